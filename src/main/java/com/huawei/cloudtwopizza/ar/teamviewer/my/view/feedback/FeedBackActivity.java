/*
 * Collects a feedback report: the typed text, an optional contact number, gallery screenshots and,
 * if the box is ticked, the app log. These go to MyPresenter.feedBack along with a zip path built
 * from the log directory. onCreate asks the presenter for the account's check info. Its reply in
 * onSuccess may clear isFill, which lets checkInfo accept an empty contact without the dialog.
 * Gallery results and item removals edit mPicList, and setPicVisiable keeps the adapter and the
 * add button in step with it. A successful submit deletes the zip, opens the success screen and
 * closes this one.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.view.feedback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.ar.teamviewer.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.ar.teamviewer.common.utils.FileUtil;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.PictureEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.presenter.MyPresenter;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.CheckContactInfoDialog;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.feedback.entity.CheckEntity;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;
import com.huawei.cloudtwopizza.storm.foundation.view.FoundActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;

public class FeedBackActivity extends FoundActivity {

    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.et_feed_content)
    EditText etFeedContent;
    @BindView(R.id.et_userInfo)
    EditText etUserInfo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.push_chx)
    CheckBox pushChx;
    @BindView(R.id.screenshot_re)
    RecyclerView screenshotRe;
    @BindView(R.id.screenshot_im)
    ImageView screenshotIm;

    private ScreenshotAdapter mScreenshotAdapter;
    private MyPresenter mMyPresenter;

    private String TAG = "FeedBackActivity: ";
    /**
     * Built once, when the activity object is constructed, from the account id and a 14-digit
     * local timestamp, so every submit from this screen reuses the same zip name.
     */
    private String AR_LOG_ZIP_FILE = "/f11125c2_" + getAccId() + "_" +
            new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()) + ".zip";
    /**
     * Full zip path of the last submit, kept so onSuccess can delete that exact file.
     */
    private String currentZipPath = "";

    private String EMPTY_STRING = "";
    /**
     * Log directory from FileUtil.getAppLog, set by a gallery pick or by a ticked log box at
     * submit; onSuccess deletes the zip only when this is non-empty, then resets it.
     */
    private String mLogPath = EMPTY_STRING;

    private List<PictureEntity> picList = new ArrayList<>();

    /**
     * isCheck drops to false once the contact dialog has been shown, so the prompt appears at most
     * once per screen.
     */
    private boolean isCheck = true;
    /**
     * Drops to false when the check-info reply carries an isFill other than 1; from then on an
     * empty contact never raises the dialog.
     */
    private boolean isFill = true;

    private int REQUEST_GALLERY_SELECT = 2;

    /**
     * Gallery picks; its size decides whether the add button shows. A submit uploads them, plus the
     * log path when the box is ticked.
     */
    private List<String> mPicList = new ArrayList<>();
    private CheckContactInfoDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);

        tvTitle.setText(getString(R.string.feedback_title));
        mMyPresenter = new MyPresenter(this);
        mDialog = new CheckContactInfoDialog(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        screenshotRe.setLayoutManager(linearLayoutManager);
        mScreenshotAdapter = new ScreenshotAdapter(this);

        // Fires the check-info request early, so its reply can reach onSuccess under
        // action_get_check_info before the user submits.
        mMyPresenter.checkUserInfo(getAccId());

        screenshotRe.setAdapter(mScreenshotAdapter);

        etFeedContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                // Shows the running character count, e.g. 12 characters typed gives "12".
                int len = s.length();
                String showText = Integer.toString(len);
                tvCount.setText(showText);

            }
        });


        mScreenshotAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, CommonViewHolder holder, int position) {
            }

            @Override
            public boolean onItemLongClick(View view, CommonViewHolder holder, int position) {
                return false;
            }


            @Override
            public void onItemElementClick(View view, CommonViewHolder holder, int position, int elementId, Object data) {
                // Deletes the picture whose element tagged CLICK_DELETE_PICTURE was clicked; position
                // indexes mPicList directly, which works because setPicVisiable hands the adapter
                // that same list.
                if (elementId == CLICK_DELETE_PICTURE) {
                    mPicList.remove(position);
                    setPicVisiable();

                }

            }
        });
    }

    /**
     * 校验手机号 true = 通过
     *
     * @param info 手机号
     * @return true = 通过
     */
    private boolean checkInfo(String info) {
        // With an empty contact, the first submit shows the dialog and is blocked if the dialog is
        // idle and isFill is still true; any later submit, or one after isFill is cleared, lets
        // the empty contact through.
        if (TextUtils.isEmpty(info)) {
            if (mDialog == null) {
                return true;
            }
            if (!mDialog.isShowing() && isCheck && isFill) {
                isCheck = false;
                mDialog.show();
                return false;
            }
            return true;
        } else if (TextUtils.isDigitsOnly(info)) {
            // A digits-only value must be exactly 11 long, e.g. 10 digits shows the format toast
            // and blocks the submit.
            if (info.length() != 11) {
                showToastShort(getString(R.string.incorrect_format));
                return false;
            }
        } else {
            // Anything with a non-digit, such as a plus sign or a space, is rejected with the
            // illegal-character toast.
            showToastShort(getString(R.string.existence_of_illegal_characters));
            return false;
        }
        return true;
    }

    public static int CLICK_DELETE_PICTURE;


    private String getAccId() {
        // With no synced account the id is empty, and that empty id also goes into the zip name
        // and the check-info request.
        AccountEntity mAccountEntity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
        if (mAccountEntity != null) {
            return mAccountEntity.getAcctId();
        } else {
            return "";
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GALLERY_SELECT && resultCode == Activity.RESULT_OK && data != null) {
            List<String> path = Matisse.obtainPathResult(data);
            // Any returned path already in the list is removed first, so addAll appends it once,
            // at the end; e.g. list [a, b] with picks [b, c] becomes [a], then [a, b, c].
            for (String item : path) {
                if (FileUtil.isFile(item)) {
                    if (!mPicList.contains(item)) {
                        continue;
                    }
                }
                mPicList.remove(item);
            }
            mPicList.addAll(path);
            // A gallery pick also records the log directory, so a later successful submit deletes
            // the zip even when the log box was never ticked.
            mLogPath = FileUtil.getAppLog();
            setPicVisiable();
        }
    }

    private void setPicVisiable() {
        // The add button hides at four or more pictures; one pick is capped at four by
        // maxSelectable, but successive picks accumulate.
        if (mPicList.size() >= 4) {
            screenshotIm.setVisibility(View.GONE);
        } else {
            screenshotIm.setVisibility(View.VISIBLE);
        }
        mScreenshotAdapter.update(mPicList, true);
        mScreenshotAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.ll_left, R.id.btn_submit, R.id.screenshot_im, R.id.feed_content_log_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.screenshot_im:
                // Opens the Matisse picker for JPEG and PNG with no camera capture; the result
                // comes back to onActivityResult under REQUEST_GALLERY_SELECT.
                Matisse.from(FeedBackActivity.this)
                        .choose(EnumSet.of(MimeType.JPEG, MimeType.PNG))
                        .capture(false)
                        .countable(true)
                        .maxSelectable(4)
                        .thumbnailScale(0.85f)
                        .imageEngine(new Glide4Engine())
                        .forResult(REQUEST_GALLERY_SELECT);
                break;
            case R.id.ll_left:
                finish();
                break;

            case R.id.feed_content_log_tv:
                Intent intent = new Intent(FeedBackActivity.this, FeedBackHistoryActivity.class);
                startActivity(intent);
                break;

            case R.id.btn_submit:
                String content = etFeedContent.getText().toString();

                // Empty feedback text stops the submit with a hint toast before the contact is
                // even checked.
                if (TextUtils.isEmpty(content)) {
                    showToastShort(getString(R.string.feedback_content_error_hint));
                    return;
                }

                String userInfo = etUserInfo.getText().toString();

                //校验格式
                if (!checkInfo(userInfo)) {
                    return;
                }

                // A ticked box adds the log path as one more entry in this submit's upload list.
                List<String> files = new ArrayList<>(mPicList);
                if (pushChx.isChecked()) {
                    mLogPath = FileUtil.getAppLog();
                    files.add(mLogPath);
                }

                // The zip path joins the log directory with the fixed name from AR_LOG_ZIP_FILE,
                // and the presenter receives it with the pictures, text and contact.
                currentZipPath = mLogPath + AR_LOG_ZIP_FILE;
                mMyPresenter.feedBack(files, currentZipPath, content, userInfo);

                break;
        }
    }

    @Override
    public void onSuccess(String taskToken, Object parcelData) {
        //Activity Destroyed, return
        if (!isCreate()) {
            return;
        }
        if ("action_feedback".equals(taskToken)) {
            HttpBaseResult baseResult = mMyPresenter.getParcel().opt(parcelData, HttpBaseResult.class);
            // Only result code 200 counts as success; any other leaves the screen open so the user
            // can try again.
            if (baseResult != null && baseResult.getResultCode() == 200) {

                if (!mLogPath.equals(EMPTY_STRING)) {
                    FileUtil.delete(currentZipPath);
                    mLogPath = EMPTY_STRING;
                }

                Intent intent = new Intent(FeedBackActivity.this, FeedBackSuccessActivity.class);
                startActivity(intent);
                finish();
            }
        }

        // The check-info reply only ever clears isFill; nothing here sets it back to true.
        if ("action_get_check_info".equals(taskToken)) {
            CheckEntity baseResult = mMyPresenter.getParcel().opt(parcelData, CheckEntity.class);
            if (baseResult != null && baseResult.getResultCode() == 200) {
                if (baseResult.getIsFill() != 1) {
                    isFill = false;
                }
            }
        }

    }
}
