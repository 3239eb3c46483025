/*
 * Gives the app one shared CompositeSubscription, created with the lazily built singleton, to
 * which each request adds its subscription.
 */
package com.selrono.ninone.http;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Keeps every request's subscription in one place.
 */
public class RxUtils {
    private static RxUtils instance;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * synchronized so that two first callers cannot each create an instance.
     */
    public static synchronized RxUtils getInstance() {
        if (instance == null) {
            instance = new RxUtils();
        }
        return instance;
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }
}
