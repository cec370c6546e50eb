/*
 * Shows the translation layout, starts HomeActivity and finishes at once, so it does not stay in
 * the back stack; onSuccess ignores every result.
 */
package com.huawei.cloudtwopizza.ar.teamviewer;

import android.content.Intent;
import android.os.Bundle;

import com.huawei.cloudtwopizza.storm.foundation.view.FoundActivity;

public class MainActivity extends FoundActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translation);
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public void onSuccess(String path, Object o) {

    }
}
