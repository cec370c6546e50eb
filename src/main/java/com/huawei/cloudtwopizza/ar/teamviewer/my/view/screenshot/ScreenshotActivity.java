/*
 * Lists the images from the camera image folder in a three-column grid grouped by day, and lets
 * the user open one or delete some or all of them. Each onStart runs GetScreenshotImgsTask on a
 * worker thread and observes its LiveData. The resulting map feeds the adapter and is flattened
 * into imageList, which goes to ImageDetailActivity when an image is tapped. The title-bar toggle
 * switches manage mode, which shows the delete menu and puts the adapter into selection mode. A
 * deletion asks for confirmation, runs in DeleteTask off the main thread and then reloads the
 * folder.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.view.screenshot;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.android.hms.agent.common.ThreadUtil;
import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.ar.teamviewer.common.constants.EventBusConstant;
import com.huawei.cloudtwopizza.ar.teamviewer.common.entity.EventBusEvent;
import com.huawei.cloudtwopizza.ar.teamviewer.common.widget.DeleteSurePopWindow;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.screenshot.adapter.OnImageInteractionListener;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.screenshot.adapter.ScreenshotAdapter;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.screenshot.adapter.SectionedSpanSizeLookup;
import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.huawei.cloudtwopizza.storm.foundation.view.FoundActivity;
import com.netease.nim.avchatkit.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScreenshotActivity extends FoundActivity implements OnImageInteractionListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.bottom_menu)
    View bottomMenuLayout;
    @BindView(R.id.ll_hint)
    LinearLayout llHint;
    private ScreenshotAdapter mAdapter;
    private GetScreenshotImgsTask getScreenshotImgsTask;
    /**
     * Holds the last grouped result; convertData reads it, so it must be replaced before
     * convertData runs.
     */
    private Map<String, List<String>> imageMap = new LinkedHashMap<>();
    /**
     * Flat copy of every path in imageMap's key order, so its indices line up with the pager pages
     * in ImageDetailActivity.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    private String TAG = "ScreenshotActivity: ";
    /**
     * Mirrors the right title text and the bottom menu; toggleManageMode keeps it in step with the
     * adapter's selection mode.
     */
    private boolean inManageMode = false;

    /**
     * Assigned through setListener. While it is null, the select-all and unselect paths skip the
     * marking and the redraw, but delete-all still asks to delete every image.
     */
    public IsSelectAllImageListerner listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screenshot);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.screenshot_title));
        tvRight.setText(getString(R.string.screenshot_title_manage));
        mAdapter = new ScreenshotAdapter(this, this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(mAdapter, layoutManager));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloading in onStart rather than onCreate means that coming back from the detail screen,
        // or from another app, picks up files added or removed in the meantime.
        getScreenshotImgs();
    }

    private void getScreenshotImgs() {
        showLoading(getString(R.string.screenshot_loading), false);
        getScreenshotImgsTask = new GetScreenshotImgsTask();
        // Each call builds a new task with its own LiveData. The observer is tied to this
        // activity's lifecycle, so results stop arriving once it is destroyed.
        ThreadUtil.INST.excute(getScreenshotImgsTask);
        getScreenshotImgsTask.getResult().observe(this, map -> {
            // A null or empty result empties the grid, hides the delete menu and shows the empty
            // hint.
            if (map != null && map.size() != 0) {
                FoundEnvironment.getLogManager().d(TAG + "getScreenshotImgs:", map.toString());
                hideLoading();
                llHint.setVisibility(View.GONE);
                // The adapter receives the same map instance that imageMap then points to.
                mAdapter.setData(map);
                imageMap = map;
                convertData();
            } else {
                hideLoading();
                imageMap = new LinkedHashMap<>();
                mAdapter.setData(imageMap);
                convertData();
                bottomMenuLayout.setVisibility(View.GONE);
                llHint.setVisibility(View.VISIBLE);
            }
        });
    }

    private void convertData() {
        // Rebuilds the list from scratch on each load. For example, a first day [a, b] and a
        // second day [c] give [a, b, c].
        imageList.clear();
        Set<String> strings = imageMap.keySet();
        for (String key : strings) {
            List<String> list = imageMap.get(key);
            imageList.addAll(list);
        }
    }

    /**
     * 切换删除选择项
     */
    private void toggleManageMode() {
        // Branches on the old flag, so the UI switches before the flag and the adapter's selection
        // mode flip.
        if (inManageMode) {
            exitManageMode();
        } else {
            enterManageMode();
        }
        mAdapter.toggleSelectionMode();
        inManageMode = !inManageMode;
    }

    /**
     * 显示删除选择项
     */
    private void enterManageMode() {
        tvRight.setText(getString(R.string.screenshot_title_cancel));
        bottomMenuLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏删除选择项
     */
    private void exitManageMode() {
        tvRight.setText(getString(R.string.screenshot_title_manage));
        bottomMenuLayout.setVisibility(View.GONE);
    }

    @OnClick({R.id.ll_left, R.id.ll_right, R.id.tv_delete, R.id.tv_delete_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.ll_right:
                toggleManageMode();
                break;
            case R.id.tv_delete:
                // Deletes only the adapter's checked paths; an empty set just shows a toast.
                delete(mAdapter.getCheckedImgList(), getString(R.string.screenshot_dialog_message));
                break;
            case R.id.tv_delete_all:
                // Marks every image as selected and redraws before the confirmation appears, so
                // the grid shows what will be removed. The set passed on is the adapter's full
                // list either way.
                if (listener != null) {
                    listener.selectAllImageListerner(true);
                    mAdapter.notifyDataSetChanged();
                }
                delete(mAdapter.getAllImgList(), getString(R.string.screenshot_dialog_message_all));
                break;
            default:
                break;
        }
    }

    /**
     * 接收EventBus事件
     *
     * @param eventBusEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(EventBusEvent eventBusEvent) {
        // Only the unselected event type is handled: it clears the select-all state through the
        // listener and redraws the grid.
        if (eventBusEvent.getType() == EventBusConstant.TYPR_SET_IMAGE_UNSELECTED) {
            Log.d("test+", "onReceive: " + eventBusEvent);

            if (listener != null) {
                listener.selectAllImageListerner(false);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 删除选择好的图片
     */
    private void delete(Set<String> checkedImgList, String message) {
        if (checkedImgList.size() <= 0) {
            showToastShort(getString(R.string.screenshot_delete_no_capture));
            return;
        }
        showDeleteSureWindow(checkedImgList, message);
    }

    /**
     * 显示是否删除图片
     *
     * @param checkedImgList 选择好的图片路径
     */
    public void showDeleteSureWindow(Set<String> checkedImgList, String message) {
        // The delete task runs only when the confirm action in the popup is clicked; the popup is
        // anchored on the title.
        DeleteSurePopWindow deleteSurePopWindow = new DeleteSurePopWindow(this, v -> new DeleteTask().execute(checkedImgList), message);
        deleteSurePopWindow.show(tvTitle);
    }

    @Override
    public void onCheckedChanged(Set<String> checkedImgList) {
        for (String path : checkedImgList) {
            Log.d("dbshi", "path=" + path);
        }
    }

    @Override
    public void onImageClicked(String imgPath) {
        Intent intent = new Intent(this, ImageDetailActivity.class);
        intent.putExtra("imgPath", imgPath);
        intent.putStringArrayListExtra("imageList", imageList);
        startActivity(intent);
    }

    @Override
    public void onSuccess(String method, Object success) {
    }

    /**
     * 删除图片异步类
     */
    class DeleteTask extends AsyncTask<Set<String>, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading("删除中", false);
        }

        @SuppressWarnings({"ResultOfMethodCallIgnored", "UnnecessaryContinue"})
        @Override
        protected Boolean doInBackground(Set<String>... sets) {
            // Only the first set is used. Missing files are skipped, a failed delete is logged,
            // and each successful delete is passed to FileUtil.scanDeleteFile. The task returns
            // true whatever happened.
            Set<String> pathList = sets[0];

            for (String path : pathList) {
                File file = new File(path);
                if (!file.exists()) {
                    continue;
                }
                boolean result = file.delete();
                if (!result) {
                    Log.e("dbshi", "delete fail, path=" + path);
                    continue;
                } else {
                    FileUtil.scanDeleteFile(ScreenshotActivity.this, path);
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Reloads the folder so that the grid and imageList reflect what is actually left on
            // disk.
            hideLoading();
            getScreenshotImgs();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so this activity stops receiving events once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 是否全部选中
     *
     * @param listener
     */
    public void setListener(IsSelectAllImageListerner listener) {
        this.listener = listener;
    }

    /**
     * Receives true when delete-all is pressed and false when the unselected event arrives.
     */
    public interface IsSelectAllImageListerner {
        void selectAllImageListerner(boolean isSelectAll);
    }
}
