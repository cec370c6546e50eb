package com.huawei.cloudtwopizza.ar.teamviewer;

import android.app.*;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.huawei.cloudtwopizza.ar.teamviewer.Activity.*;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.PfcGlobal;
import com.huawei.cloudtwopizza.ar.teamviewer.common.utils.FileUtil;
import com.huawei.cloudtwopizza.ar.teamviewer.launch.LaunchActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.launch.service.*;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.ActivityBannerEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.update.view.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.lang.reflect.Field;
import java.util.*;
import java.util.stream.*;

import static android.Manifest.permission.*;
import static com.huawei.cloudtwopizza.ar.teamviewer.TestSupport.*;
import static com.huawei.cloudtwopizza.ar.teamviewer.launch.service.DownLoadImgService.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Map<Integer, ActivityInfo.DataBean> activities = new HashMap<>(ActivityConstant.activityMap);
    private PfcGlobal pfc;

    /** FileProvider keeps the folders of the first test in the JVM. */
    @Before
    public void setUp() throws Exception {
        freshPreferences();
        pfc = GlobalHandle.getInstance().getPfcGlobal();
        backend();
        shadowOf(app).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE, RECORD_AUDIO);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** activityMap, the AR Engine scan and the config preferences outlive a test. */
    @After
    public void restore() {
        GlobalHandle.getInstance().updateHwArEngine();
        ActivityConstant.activityMap.clear();
        ActivityConstant.activityMap.putAll(activities);
        pfc.launchInfo("");
        pfc.bannerInfo("");
        pfc.image("");
        pfc.bgImage("");
    }

    @Test
    public void appUpdateDownloadsAfterARetryAndInstalls() throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().checkUpdate(true);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof FoundUpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本", text(dialog, R.id.tv_title));
        assertEquals("1. 通话更稳定\n2. 修复已知问题", text(dialog, R.id.tv_content));

        // the download folder can't be made: the download fails and the dialog offers it again
        File folder = new File(FileUtil.getAppDownLoadFolder());
        assertTrue(folder.getParentFile().mkdirs() && folder.createNewFile());
        dialog.findViewById(R.id.bt_update).performClick();
        runService(DownLoadService.class, startedServices(DownLoadService.class));
        waitUntil(() -> "重新下载".equals(text(dialog, R.id.bt_update)));

        assertTrue(folder.delete());
        dialog.findViewById(R.id.bt_update).performClick();
        Service service = runService(DownLoadService.class, startedServices(DownLoadService.class)).get();
        assertEquals(DownLoadService.NOTIFICATION_ID, shadowOf(service).getLastForegroundNotificationId());
        Intent install = nextView();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(218, new File(folder, install.getData().getLastPathSegment()).length());
        assertEquals("100/100", text(dialog, R.id.tv_update));
        assertFalse(dialog.isShowing());

        // up to date: said so when asked
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 59;
        home.get().checkUpdate(true);
        waitUntil(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        home.pause().stop().destroy();
    }

    @Test
    public void arEngineCheckOffersTheMarket() throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().checkArEngineVersion(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("温馨提示", text(dialog, R.id.tv_title));
        assertEquals("您的AR Engine版本过低，请更新后使用", text(dialog, R.id.tv_content));
        dialog.findViewById(R.id.bt_update).performClick();
        assertEquals("您的手机暂不支持AR Engine", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        installArEngine(51);
        home.get().checkArEngineVersion(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_update).performClick();
        Intent market = nextView();
        assertEquals("market://details?id=com.huawei.arengine.service", market.getDataString());
        assertEquals("com.huawei.appmarket", market.getPackage());

        installArEngine(52);
        home.get().checkArEngineVersion(true);
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        home.pause().stop().destroy();
    }

    @Test
    public void configSyncKeepsImagesCurrentForSplashAndBanners() throws Exception {
        File old11 = file("bannerV_11_0.jpg"), gone = file("bannerV_99_1.jpg");
        pfc.setBannerInfo(new Gson().fromJson("{data:[{id:'11',version:'0'},{id:'99',version:'1'}]}", ActivityBannerEntity.class));
        pfc.setImage(new Gson().fromJson("{'11':'" + old11 + "','99':'" + gone + "'}", LinkedHashMap.class));
        ActivityController<LaunchActivity> splash = Robolectric.buildActivity(LaunchActivity.class).setup();
        idle(3000);
        runService(ConfigCheckService.class, startedServices(ConfigCheckService.class));
        waitUntil(() -> pfc.getLaunchInfo() != null && !pfc.getImage().containsKey("99"));
        assertFalse(gone.exists() || old11.exists());
        List<Intent> downloads = startedServices(DownLoadImgService.class);
        assertEquals("[bannerV_11_1.jpg, bannerV_13_1.jpg, bgV_11_1.jpg, bgV_13_1.jpg, launchV1.jpg]", names(downloads));
        runService(DownLoadImgService.class, downloads);
        waitAdvancing(() -> pfc.getLaunchInfo().getData().getLocalImgUrl() != null && pfc.getImage().size() == 2
                && pfc.getBGImage() != null && pfc.getBGImage().size() == 2);
        splash.pause().stop().destroy();

        // the next start's splash shows the launch image for its time (extend1 "3": 3 s)
        ARTeamViewerApplication.CONTEXT.setIsNeedLaunch(true);
        shadowOf(app).clearNextStartedActivities();
        LaunchActivity next = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        waitUntil(() -> ((ImageView) next.findViewById(R.id.iv_launch)).getDrawable() != null);
        idle(2900);
        assertNull(shadowOf(app).getNextStartedActivity());
        idle(200);
        assertNotNull(startedActivity(HomeActivity.class));

        // its sync downloads what is missing (banner 13's image was lost), not banner 11 again
        Map<?, ?> image = pfc.getImage();
        image.remove("13");
        pfc.setImage((LinkedHashMap<?, ?>) image);
        runService(ConfigCheckService.class, startedServices(ConfigCheckService.class));
        List<Intent> again = new ArrayList<>();
        waitUntil(() -> again.addAll(startedServices(DownLoadImgService.class)) && again.size() == 2);
        assertEquals("[bannerV_13_1.jpg, bgV_13_1.jpg]", names(again));
    }

    private void installArEngine(int versionCode) {
        PackageInfo engine = new PackageInfo();
        engine.packageName = "com.huawei.arengine.service";
        engine.versionCode = versionCode;
        engine.applicationInfo = new ApplicationInfo();
        engine.applicationInfo.packageName = engine.packageName;
        shadowOf(app.getPackageManager()).installPackage(engine);
        GlobalHandle.getInstance().updateHwArEngine();
    }

    /** The image names that DownLoadImgService start requests carry, sorted. */
    private static String names(List<Intent> intents) {
        return intents.stream().flatMap(i -> Stream.of(IMAGE_NAME, BANNER_IMAGE_NAME, BANNER_IMAGE_BG_NAME).map(i::getStringExtra))
                .filter(Objects::nonNull).sorted().collect(Collectors.toList()).toString();
    }

    /** Waits for an ACTION_VIEW activity start (installer, market). */
    private Intent nextView() throws InterruptedException {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_VIEW.equals(i.getAction())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static File file(String name) throws Exception {
        File file = new File(com.netease.nim.avchatkit.util.FileUtil.getActivityImageFolder(), name);
        assertTrue(file.getParentFile().mkdirs() | file.createNewFile());
        return file;
    }
}
