/*
 * Subclasses give the host and, if they like, an interceptor. getNetwork builds one Retrofit
 * client from them on first use and hands out API proxies through INetworkEngine. Each request
 * goes through doRxSubscribe: onIntercept first checks the network, then the Flowable is
 * subscribed and its disposable kept, so onDestroy can cancel it. The parcel format is one static
 * instance, shared by every HttpPresenter.
 */
package com.huawei.cloudtwopizza.storm.foundation.arch.impl;

import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFoundView;
import com.huawei.cloudtwopizza.storm.foundation.http.INetworkEngine;
import com.huawei.cloudtwopizza.storm.foundation.http.NetworkUtil;
import com.huawei.cloudtwopizza.storm.foundation.parcel.IParcelFormat;
import com.huawei.cloudtwopizza.storm.foundation.parcel.ParcelFormatImpl;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A presenter whose requests go through Retrofit (JSON by Gson, answers as RxJava Flowables) to
 * getCurrentHost(), or to the host that the system property "storm.http.host" names. Requests run
 * on an io thread and report on the main thread; onDestroy cancels those still running.
 */
public abstract class HttpPresenter extends FoundPresenter {

    /**
     * When set, this property's value replaces getCurrentHost() as the base URL. It is read only
     * once, when getNetwork first builds the client.
     */
    public static final String HOST_PROPERTY = "storm.http.host";

    private static final IParcelFormat PARCEL = new ParcelFormatImpl();

    /**
     * Holds the subscription of each running request; onDestroy clears it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Built lazily by getNetwork and then reused, so later changes to the host or the interceptor
     * have no effect on this presenter.
     */
    private INetworkEngine network;

    public HttpPresenter(IFoundView iView) {
        super(iView);
    }

    protected abstract String getCurrentHost();

    /**
     * The default, null, adds no interceptor to the client.
     */
    protected Interceptor interceptor() {
        return null;
    }

    public INetworkEngine getNetwork() {
        if (network == null) {
            OkHttpClient.Builder client = new OkHttpClient.Builder();
            Interceptor interceptor = interceptor();
            if (interceptor != null) {
                client.addInterceptor(interceptor);
            }
            // getCurrentHost() is called even when the property is set, because it is evaluated as
            // the default argument. Retrofit rejects a base URL that does not end in a slash.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty(HOST_PROPERTY, getCurrentHost()))
                    .client(client.build())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            // http(api) becomes Retrofit.create(api), a proxy whose methods return what the API
            // interface declares, here Flowables through the RxJava2 adapter.
            network = retrofit::create;
        }
        return network;
    }

    public IParcelFormat getParcel() {
        return PARCEL;
    }

    protected <T> void doRxSubscribe(String action, Flowable<T> flowable, FoundSubscriber<T> subscriber) {
        // Without a network the request is dropped here, and the subscriber gets no callback at
        // all.
        if (onIntercept(action)) {
            return;
        }
        // The work runs on the io scheduler and the callbacks on the main thread. For add to
        // accept the result of subscribeWith, FoundSubscriber is itself a Disposable.
        disposables.add(flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber));
    }

    /**
     * Without a network the request is not sent and the view is told so.
     */
    @Override
    public boolean onIntercept(String action) {
        // NetworkUtil gives 0 for no connected network; any other value lets the request through.
        if (NetworkUtil.getNetworkType() != 0) {
            return false;
        }
        // With no view, the request is still blocked but nobody is told.
        if (getIView() != null) {
            getIView().onFail(action, "无法连接网络");
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // clear disposes the running requests but, unlike dispose, leaves the container usable for
        // later adds.
        disposables.clear();
        super.onDestroy();
    }
}
