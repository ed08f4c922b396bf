/*
 * Keeps a copy-on-write list of observers and calls update() on each when notifyObservers() runs;
 * subclasses supply onReceive and decide when to notify.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

import android.content.BroadcastReceiver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A broadcast receiver that keeps a list of {@link Observer}s and notifies them on demand.
 */
public abstract class ObservableBroadcastReceiver extends BroadcastReceiver {

    private final List<Observer> observers = new CopyOnWriteArrayList<>();

    public void register(Observer observer) {
        // Null and duplicate registrations are ignored, so each observer is told once per
        // notification.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregister(Observer observer) {
        observers.remove(observer);
    }

    public void notifyObservers() {
        // Iteration walks a snapshot, so observers may unregister during a notification.
        for (Observer observer : observers) {
            observer.update();
        }
    }
}
