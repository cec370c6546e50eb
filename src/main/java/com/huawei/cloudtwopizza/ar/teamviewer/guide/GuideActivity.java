/*
 * Shows the guide layout and closes the screen when either the skip text or the experience button
 * is tapped. The three view fields and the click handler are filled in by ButterKnife.bind. That
 * call must come after setContentView so the ids can be found in the inflated layout.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.ar.teamviewer.base.BaseActivity;

public class GuideActivity extends BaseActivity {
    @BindView(R.id.user_info_skip)
    TextView userInfoSkip;
    @BindView(R.id.guide_bg)
    ImageView guideBg;
    @BindView(R.id.experience_btn)
    ImageView experienceBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity);

        // Binding fills userInfoSkip, guideBg and experienceBtn and routes both clicks to
        // onViewClicked; reading those fields before this line gives null.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.user_info_skip, R.id.experience_btn})
    public void onViewClicked() {
        finish();
    }
}
