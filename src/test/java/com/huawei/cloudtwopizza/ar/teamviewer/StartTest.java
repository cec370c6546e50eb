package com.huawei.cloudtwopizza.ar.teamviewer;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.huawei.cloudtwopizza.ar.teamviewer.launch.LaunchActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.ContactFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherForwardsToHomeWithItsTwoTabs() throws Exception {
        TestSupport.backend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO);
        ActivityController<LaunchActivity> launchController = Robolectric.buildActivity(LaunchActivity.class).setup();
        LaunchActivity launch = launchController.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());

        ActivityController<HomeActivity> homeController = Robolectric.buildActivity(HomeActivity.class, next).setup();
        HomeActivity home = homeController.get();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("联系人", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.main_bottom_item_text)).getText().toString());
        assertTrue(home.getSupportFragmentManager().getFragments().get(0) instanceof ContactFragment);
        homeController.pause().stop().destroy();
        launchController.pause().stop().destroy();
    }
}
