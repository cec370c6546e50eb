package com.huawei.cloudtwopizza.storm.foundation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.huawei.cloudtwopizza.ar.teamviewer.update.entity.ResponseUpdateEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.update.presenter.UpdatePresenter;
import com.huawei.cloudtwopizza.storm.foundation.arch.impl.HttpPresenter;
import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFoundView;
import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFragment;
import com.huawei.cloudtwopizza.storm.foundation.parcel.ParcelFormatImpl;
import com.huawei.cloudtwopizza.storm.foundation.view.FragmentVisibility;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        System.clearProperty(HttpPresenter.HOST_PROPERTY);
    }

    @Test
    public void requestReportsTheEntityOn200AndTheErrorTextOtherwise() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/api/stormcommon/v1/version/update", exchange -> {
            boolean first = calls.incrementAndGet() == 1;
            byte[] body = (first ? "{\"resultCode\":200,\"needUpdate\":true,\"desc\":\"新版本\"}" : "维护中")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(first ? 200 : 503, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty(HttpPresenter.HOST_PROPERTY, "http://localhost:" + server.getAddress().getPort() + "/api/");
        RecordingView view = new RecordingView();

        new UpdatePresenter(view).checkUpdate(false);
        waitFor(view, 1);
        new UpdatePresenter(view).checkUpdate(false);
        waitFor(view, 2);

        ResponseUpdateEntity entity = (ResponseUpdateEntity) view.results.get(0);
        assertTrue(entity.isNeedUpdate());
        assertEquals("新版本", entity.getDesc());
        assertEquals("fail action_check_update 维护中", view.results.get(1));
    }

    @Test
    public void requestWithoutNetworkIsNotSent() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        RecordingView view = new RecordingView();

        new UpdatePresenter(view).checkUpdate(false);

        assertEquals(Arrays.asList("fail action_check_update 无法连接网络"), view.results);
    }

    @Test
    public void parcelFormatRoundTripsAndOptsResults() {
        ParcelFormatImpl parcel = new ParcelFormatImpl();
        ResponseUpdateEntity entity = parcel.object("{\"needUpdate\":true,\"updateUrl\":\"u\"}", ResponseUpdateEntity.class);

        ResponseUpdateEntity back = parcel.object(parcel.string(entity), ResponseUpdateEntity.class);
        List<ResponseUpdateEntity> list = parcel.opts(Arrays.asList(entity), ResponseUpdateEntity.class);

        assertEquals("u", back.getUpdateUrl());
        assertSame(entity, parcel.opt(entity, ResponseUpdateEntity.class));
        assertNull(parcel.opt(null, ResponseUpdateEntity.class));
        assertSame(entity, list.get(0));
        assertEquals("u", parcel.opt(parcel.string(entity), ResponseUpdateEntity.class).getUpdateUrl());
    }

    @Test
    public void fragmentIsVisibleOnlyWhileResumedShownAndHinted() {
        List<String> calls = new ArrayList<>();
        FragmentVisibility visibility = new FragmentVisibility(new RecordingFragment(calls));

        visibility.onResume();
        visibility.onHiddenChanged(true);
        visibility.onHiddenChanged(false);
        visibility.setUserVisibleHint(false);
        visibility.onPause();
        visibility.setUserVisibleHint(true);

        assertEquals(Arrays.asList("visible", "invisible", "visible", "invisible"), calls);
    }

    private static void waitFor(RecordingView view, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (view.results.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static class RecordingView implements IFoundView {
        final List<Object> results = new ArrayList<>();

        @Override
        public Context context() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public void start(String path, String loading, boolean cancel) {
        }

        @Override
        public void onFail(String path, String fail) {
            results.add("fail " + path + " " + fail);
        }

        @Override
        public void onFinish(String path) {
        }

        @Override
        public void onProgress(String path, long current, long total) {
        }

        @Override
        public void onSuccess(String path, Object t) {
            results.add(t);
        }
    }

    private static class RecordingFragment extends RecordingView implements IFragment {
        private final List<String> calls;

        RecordingFragment(List<String> calls) {
            this.calls = calls;
        }

        @Override
        public void onVisible() {
            calls.add("visible");
        }

        @Override
        public void onInvisible() {
            calls.add("invisible");
        }

        @Override
        public boolean visible() {
            return false;
        }
    }
}
