/*
 * A loading dialog with a custom style and layout. setMessage only stores the text, and onCreate
 * writes it to tvContent. An empty message, or one longer than 16 characters, becomes the default
 * text. show does nothing while the owning Activity is finishing.
 */
package com.huawei.cloudtwopizza.storm.foundation.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.foundation.R;

/**
 * describe a progress dialog with a loading message
 */
public class FoundProgressDialog extends AlertDialog  {
    private final String DEFAULT_MSG ="请稍候...";
    private  TextView tvContent;
    private CharSequence  message;
    protected FoundProgressDialog(@NonNull Context context) {
        super(context, R.style.FoundProgressDialog);
    }

    public static FoundProgressDialog build(@NonNull Context context){
        return new FoundProgressDialog(context);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.found_dialog_layout);
        tvContent=findViewById(R.id.tvContent);
        // An empty or null stored message is replaced by the default here.
        message= TextUtils.isEmpty(message)?DEFAULT_MSG:message;
        tvContent.setText(message);
    }

    @Override
    public void setMessage(CharSequence message) {
        // For example, a 20-character message becomes DEFAULT_MSG, while a 5-character one is
        // kept; an empty one is kept until onCreate replaces it.
        this.message=!TextUtils.isEmpty(message)&&message.length()>16?DEFAULT_MSG:message;
    }

    @Override
    public void show() {
        // getContext() is the theme wrapper made for the style; the owner is its base context.
        Context context = ((ContextThemeWrapper) getContext()).getBaseContext();
        // Showing a dialog for an Activity that is finishing can fail with a window token error,
        // so the call is skipped.
        if (context instanceof Activity && ((Activity) context).isFinishing()){

        }else {
            super.show();
        }
    }
}
