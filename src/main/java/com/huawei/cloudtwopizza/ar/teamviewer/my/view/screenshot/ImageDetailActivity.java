/*
 * Shows a full-screen, swipeable pager of local images, opened on the image the caller picked.
 * onCreate makes the system bars translucent, binds the views and installs the inner adapter. It
 * then reads the imgPath and imageList extras and passes them to setData, which fills the list,
 * finds the picked image's index and moves the pager there. Each page inflates its own view and
 * loads its image from disk. Tapping any image toggles the header through the isHide flag, which
 * all pages share, and the back arrow closes the screen.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.view.screenshot;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.huawei.cloudtwopizza.storm.foundation.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.foundation.view.FoundActivity;

import java.util.ArrayList;
import java.util.List;

import me.panpf.sketch.SketchImageView;

public class ImageDetailActivity extends FoundActivity {

    @BindView(R.id.image_vp)
    ViewPager imageVp;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    private ViewPagerAdapter mViewPagerAdapter;
    /**
     * Shared by every page: true means the next tap hides the header, and false means the next tap
     * shows it again.
     */
    private boolean isHide = true;
    private String TAG = "ImageDetailActivity: ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarStatusBarTranslucent();
        setContentView(R.layout.activity_image_detail);
        ButterKnife.bind(this);
        mViewPagerAdapter = new ViewPagerAdapter();
        imageVp.setAdapter(mViewPagerAdapter);
        rlHead.setBackgroundResource(R.color.transparent);
        ivLeft.setImageResource(R.drawable.backblack);
        getScreenshotImgs();
    }

    public void setNavigationBarStatusBarTranslucent() {
        // Lets the layout draw under the status and navigation bars; the two colour calls below
        // then make those bars see-through.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    private void getScreenshotImgs() {
        Intent intent = getIntent();
        String imgPath = intent.getStringExtra("imgPath");
        ArrayList<String> imageList = intent.getStringArrayListExtra("imageList");
        // Passes the extras straight through; as ScreenshotActivity.onImageClicked sets them,
        // imgPath is one of the entries of imageList.
        mViewPagerAdapter.setData(imageList, imgPath);
    }

    @OnClick(R.id.iv_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String method, Object success) {

    }

    class ViewPagerAdapter extends PagerAdapter {

        private String imgPath = "";
        private List<String> imageList = new ArrayList<>();

        /**
         * Clears the list before copying, so a second call replaces the pages instead of appending
         * to them. setCurrentItem runs after notifyDataSetChanged, so the pager already knows the
         * new page count when it jumps to the clicked index.
         */
        public void setData(List<String> list, String imgPath) {
            imageList.clear();
            this.imgPath = imgPath;
            imageList.addAll(list);
            int clickPosition = getPosition();
            notifyDataSetChanged();
            imageVp.setCurrentItem(clickPosition);
            FoundEnvironment.getLogManager().d(TAG + "setData:", "imgPath->" + imgPath + "clickPosition->" + clickPosition);
        }

        /**
         * Linear search for the first entry equal to imgPath. If nothing matches, including when
         * imgPath is null, it returns 0. For example, the list [a, b, c] with imgPath b gives 1.
         */
        public int getPosition() {
            int clickPosition = 0;
            for (int i = 0; i < imageList.size(); i++) {
                if (imageList.get(i).equals(imgPath)) {
                    clickPosition = i;
                    break;
                }
            }
            return clickPosition;
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page is identified by the very view that instantiateItem returned for it.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated without a parent and added to the container below, so destroyItem can
            // remove that same view object.
            View view = LayoutInflater.from(ImageDetailActivity.this).inflate(R.layout.clicked_image_detail, null);
            SketchImageView clickDetailIv = view.findViewById(R.id.image_detail);
            String imgUrl = imageList.get(position);
            if (imgUrl != null) {
                ImageLoader.loadLocalImage(container.getContext(), imgUrl, clickDetailIv, R.drawable.default_picture);
            }
            /**
             * 点击切换
             */
            clickDetailIv.setOnClickListener(v -> {
                // Only the header layout changes. The flag flips after every tap, so the first tap
                // hides the header and the second shows it again.
                if (isHide) {
                    llHead.setVisibility(View.GONE);
                } else {
                    llHead.setVisibility(View.VISIBLE);
                }
                isHide = !isHide;
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
