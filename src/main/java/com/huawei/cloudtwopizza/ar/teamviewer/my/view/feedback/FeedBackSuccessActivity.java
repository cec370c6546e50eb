/*
 * Shows a feedback-success screen with a fixed title, where the back view and the close button
 * both just finish the activity. ButterKnife.bind must follow setContentView, because binding
 * looks the views up in the inflated layout.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.view.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.storm.foundation.view.FoundActivity;

public class FeedBackSuccessActivity extends FoundActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_success);
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.feedback_title));

    }

    /**
     * Both ids lead to the same result, so the switch only tells the two apart.
     */
    @OnClick({R.id.ll_left, R.id.btn_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.btn_close:
                finish();
                break;
            default:

        }
    }


    /**
     * Required by the base activity; this screen handles no result here.
     */
    @Override
    public void onSuccess(String action, Object data) {

    }


}
