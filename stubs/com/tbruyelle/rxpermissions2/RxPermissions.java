// Stand-in for RxPermissions 0.9 (com.tbruyelle.rxpermissions2.RxPermissions): request(permissions) gives
// an Observable that emits true when all of them are granted and false otherwise. Permissions already
// granted answer at once; the others are asked for through a hidden fragment (RxPermissionsFragment) of
// the activity or fragment given, and answer with the user's choice.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {
    static final String TAG = "RxPermissions";

    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /** Emits true once when every permission is granted, false when any is refused. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                if (isGranted(permissions)) {
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }
                FragmentManager manager = fragmentManager();
                if (manager == null) {
                    emitter.onNext(false);
                    emitter.onComplete();
                    return;
                }
                RxPermissionsFragment requester = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
                if (requester == null) {
                    requester = new RxPermissionsFragment();
                    manager.beginTransaction().add(requester, TAG).commitNowAllowingStateLoss();
                }
                requester.request(permissions, new RxPermissionsFragment.Callback() {
                    @Override
                    public void onResult(boolean granted) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(granted);
                            emitter.onComplete();
                        }
                    }
                });
            }
        });
    }

    /** True when every permission is granted now (always before Android 6.0). */
    private boolean isGranted(String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        Context context = activity != null ? activity : fragment.getContext();
        if (context == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private FragmentManager fragmentManager() {
        if (activity != null) {
            return activity.isFinishing() ? null : activity.getSupportFragmentManager();
        }
        return fragment.isAdded() ? fragment.getChildFragmentManager() : null;
    }
}
