/*
 * Every presenter shares the same lifecycle: attachView before any request, addSubscription for
 * each request's Disposable, and unsubcrible or detachView at the end. The composite is created
 * lazily and made again after disposal, so the same presenter can be attached again and start new
 * requests.
 */
package com.quaretor.gold.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the MVP presenters: holds the attached view in {@link #mView} and the RxJava2
 * subscriptions of the requests it started. {@link #unsubcrible()} (called by BaseActivity /
 * BaseFragment when they are destroyed) or {@link #detachView()} disposes every subscription, so no
 * result reaches a destroyed view, and drops the view.
 *
 * @param <V> the view contract
 */
public class BasePresenter<V> implements BasePresenterI {

    /**
     * Public, and null between detachView and the next attachView, so callbacks arriving in that
     * gap find no view.
     */
    public V mView;

    /** Context of the attached screen (activity or fragment's activity). */
    protected Context mContext;

    /**
     * Null until the first addSubscription, and null again after unsubcrible.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * @param view    the screen's view contract
     * @param context the screen's context
     */
    public void attachView(V view, Context context) {
        this.mView = view;
        this.mContext = context;
    }

    /** Disposes the running requests and drops the view. */
    public void detachView() {
        // Disposing first stops pending results before the view reference is cleared.
        unsubcrible();
        this.mView = null;
        this.mContext = null;
    }

    /** Keeps a request's subscription so that it is disposed with the view. */
    public void addSubscription(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        // A disposed CompositeDisposable disposes anything added to it at once, so a fresh one is
        // made before adding.
        if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    @Override
    public boolean checkNetWork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which is reported as offline just like a network that is
        // not yet connected.
        return info != null && info.isConnected();
    }

    @Override
    public void unsubcrible() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
    }
}
