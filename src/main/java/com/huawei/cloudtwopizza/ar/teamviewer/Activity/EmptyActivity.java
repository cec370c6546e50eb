/*
 * Hosts the activity pop-ups on an empty layout and decides, from the TYPE_JUMP extra, which one
 * to show or which server check to run first. onCreate does nothing unless a synced account
 * exists. Otherwise it either shows a dialog at once or calls MyPresenter. The presenter's answers
 * come back through onSuccess under an action name. Those answers decide whether a dialog appears,
 * an EventBus event is posted, or the activity simply finishes.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.Activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.huawei.cloudtwopizza.ar.teamviewer.ARTeamViewerApplication;
import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.ar.teamviewer.base.BaseActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.common.constants.EventBusConstant;
import com.huawei.cloudtwopizza.ar.teamviewer.common.entity.EventBusEvent;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.ar.teamviewer.my.presenter.MyPresenter;

import org.greenrobot.eventbus.EventBus;

public class EmptyActivity extends BaseActivity {
    private static final String TAG = "EmptyActivity";

    private ActivityDialog mDialog;
    private MyPresenter myPresenter;
    private String type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_activity_layout);
        // Callers must supply this extra. A missing one leaves type null, and the equals calls
        // below then throw NullPointerException whenever an account exists.
        type = getIntent().getStringExtra(ActivityConstant.TYPE_JUMP);
        Log.d(TAG, "type : " + type);
        myPresenter = new MyPresenter(this);
        AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
        // Without a synced account nothing is shown, and the activity stays open on the empty
        // layout.
        if (accountEntity != null) {
            String acctID = accountEntity.getAcctId();
            if (mDialog != null) {
                Log.d(TAG, "dialog is showed");
                mDialog.dismiss();
                return;
            }
            if (type.equals(ActivityConstant.TYPE_HOME)) {
                mDialog = new ActivityDialog(this, ActivityConstant.FIRST_LOGIN, "1");
                mDialog.show();
            } else if (type.equals(ActivityConstant.TYPE_AVCHAT)) {
                // The call dialog shows the fixed number 5 right away. The server calls below run
                // alongside it rather than gating it.
                mDialog = new ActivityDialog(this, ActivityConstant.FIRST_CALL, "5");
                mDialog.show();

                myPresenter.dialogIsShow(1, acctID, 2, ARTeamViewerApplication.CONTEXT.getImei());
                // The second check runs only when the shared activityMap has an entry under key 3.
                if (ActivityConstant.activityMap.size() > 0 && ActivityConstant.activityMap.get(3) != null) {
                    myPresenter.newActivityJudgement(acctID,"9", ARTeamViewerApplication.CONTEXT.getImei(), Build.MODEL);
                }
            } else if (type.equals(ActivityConstant.TYPE_QUESTIONNAIRE)) {
                Log.d(TAG, "dialogIsShow type = 3");
                // Unlike the other types, the questionnaire dialog waits for the server reply
                // handled in onSuccess.
                myPresenter.dialogIsShow(1, acctID, 3, ARTeamViewerApplication.CONTEXT.getImei());
            } else if (type.equals(ActivityConstant.TYPE_GUIDE)) {
                NewActivityDialog newActivityDialog = new NewActivityDialog(this,ActivityConstant.FIRST_LOGIN);
                newActivityDialog.show();
            } else if (type.equals(ActivityConstant.TYPE_NEW_AVCHAT)){
                myPresenter.newActivityJudgement(acctID,"9", ARTeamViewerApplication.CONTEXT.getImei(), Build.MODEL);
            }
        }
    }

    @Override
    public void onSuccess(String methodName, Object data) {
        super.onSuccess(methodName, data);
        if ("action_dialog_is_show".equals(methodName)) {
            // A reply that cannot be read as a DialogInfoEntity finishes the activity.
            DialogInfoEntity dialogInfoEntity = myPresenter.getParcel().opt(data, DialogInfoEntity.class);
            if (dialogInfoEntity == null) {
                finish();
                return;
            }
            Log.d(TAG, "entity = " + dialogInfoEntity.toString());
            if (dialogInfoEntity.getIsReward() == 1) {
                Log.d(TAG, "dialog is showing!");
                // Only the questionnaire type gets a dialog here, showing the server's prize as
                // its number. Any other type with a reward leaves the screen open.
                if (!type.equals(ActivityConstant.TYPE_AVCHAT) && type.equals(ActivityConstant.TYPE_QUESTIONNAIRE)) {
                    mDialog = new ActivityDialog(this, ActivityConstant.FIRST_WRITE_QUESTIONNAIRE, dialogInfoEntity.getPrize());
                    mDialog.show();
                }
            } else if (mDialog == null) {
                // A dialog already shown (the call's) finishes the activity when it closes.
                finish();
            }
        } else if ("action_questionnaire_is_show".equals(methodName)) {
            QuestionnaireEntity entity = myPresenter.getParcel().opt(data, QuestionnaireEntity.class);
            if (entity == null) {
                return;
            }
            // Nothing is shown for this reply. Listeners elsewhere receive event 1015 when
            // getIsShow is 1, and 1012 for any other value.
            if (entity.getIsShow() == 1) {
                EventBusEvent event = new EventBusEvent(EventBusConstant.TYPE_USER_WRITE_QUESTIONNAIRE);
                EventBus.getDefault().post(event);
            } else {
                EventBusEvent event = new EventBusEvent(EventBusConstant.TYPE_CLOSE_MY_QUESTIONNAIRE_ENTER);
                EventBus.getDefault().post(event);
            }
        } else if ("action_get_judgement".equals(methodName)) {
            JudgementEntity entity = myPresenter.getParcel().opt(data, JudgementEntity.class);
            if (entity == null) {
                finish();
                return;
            }
            // A reward opens NewActivityDialog only for the two matched type values. No reward
            // finishes the activity, unless the call's dialog is showing.
            if (entity.getIsReward() == 1) {
                Log.d(TAG,"type = " + type);
                if (type.equals(ActivityConstant.TYPE_NEW_AVCHAT)) {
                    NewActivityDialog newActivityDialog = new NewActivityDialog(this,ActivityConstant.FIRST_CALL);
                    newActivityDialog.show();
                } else if (type.equals(ActivityConstant.FIRST_LOGIN)) {
                    NewActivityDialog newActivityDialog = new NewActivityDialog(this,ActivityConstant.FIRST_LOGIN);
                    newActivityDialog.show();
                }
            } else if (mDialog == null) {
                finish();
            }
        }
    }
}
