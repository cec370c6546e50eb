/*
 * Part of the RxPermissions 0.10 stand-in (com.tbruyelle.rxpermissions2, not served by any
 * registry): the headless fragment that asks the system for permissions and passes the answer
 * (true only when every asked permission was granted) to the waiting subject.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;

public class RxPermissionsFragment extends Fragment {
    private final SparseArray<ReplaySubject<Boolean>> mPending = new SparseArray<>();
    private int mNextCode = 1;

    public RxPermissionsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    Observable<Boolean> request(String[] permissions) {
        ReplaySubject<Boolean> subject = ReplaySubject.create();
        // request codes from fragments must fit in the lower 16 bits
        int code = mNextCode;
        mNextCode = mNextCode >= 0xffff ? 1 : mNextCode + 1;
        mPending.put(code, subject);
        requestPermissions(permissions, code);
        return subject;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ReplaySubject<Boolean> subject = mPending.get(requestCode);
        if (subject == null) {
            return;
        }
        mPending.remove(requestCode);
        // an empty answer means the request was cancelled
        boolean all = grantResults.length > 0;
        for (int result : grantResults) {
            all &= result == PackageManager.PERMISSION_GRANTED;
        }
        subject.onNext(all);
        subject.onComplete();
    }
}
