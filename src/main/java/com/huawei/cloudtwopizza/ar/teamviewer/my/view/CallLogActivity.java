/*
 * Lists call records. onCreate asks MyPresenter for the call-log list with argument 0, and the
 * reply comes back through onSuccess under "action_get_call_log_list". The RecyclerView gets a
 * layout manager and adapter only when the reply holds at least one record, so an empty reply
 * leaves an empty screen. Tapping ll_left closes the screen.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.ar.teamviewer.my.adapter.CallLogAdapter;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.GetRecordResultEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.RecordEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.presenter.MyPresenter;
import com.huawei.cloudtwopizza.storm.foundation.view.FoundActivity;

import java.util.List;

public class CallLogActivity extends FoundActivity {

    @BindView(R.id.rc_call_log)
    RecyclerView rcCallLog;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    private MyPresenter mMyPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_log);
        ButterKnife.bind(this);

        mMyPresenter = new MyPresenter(this);
        // The reply may arrive later through onSuccess, so the request can go out before the title
        // is set.
        mMyPresenter.getCallLogList(0);

        tvTitle.setText(getString(R.string.call_log_title));
    }

    @Override
    public void onSuccess(String action, Object data) {
        if ("action_get_call_log_list".equals(action)) {
            GetRecordResultEntity listData = mMyPresenter.getParcel().opt(data, GetRecordResultEntity.class);
            // A null result from opt means the data couldn't be read as GetRecordResultEntity, and
            // nothing is shown.
            if (listData != null) {
                List<RecordEntity> list = listData.getData();
                if (list.size() > 0) {
                    LinearLayoutManager manager = new LinearLayoutManager(this);
                    rcCallLog.setLayoutManager(manager);

                    // A new adapter is built for each reply; update fills it with the records
                    // before the refresh call.
                    CallLogAdapter adapter = new CallLogAdapter(this);
                    rcCallLog.setAdapter(adapter);
                    adapter.update(list, true);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @OnClick(R.id.ll_left)
    public void onViewClicked() {
        finish();
    }
}
