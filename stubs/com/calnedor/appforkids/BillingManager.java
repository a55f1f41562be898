package com.calnedor.appforkids;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the app's Google Play Billing client, which can't be had here (the library is not
 * served and there is no store). It connects at once, is ready until released, offers no price of
 * its own and answers unpaid: a purchase never completes. Only a test's own call to
 * reportPurchaseForTest delivers a completed or revoked purchase to the connected callback.
 */
public class BillingManager {

    private static BillingCallback callback;
    private static boolean ready;

    public static void connect(Context context, BillingCallback billingCallback) {
        callback = billingCallback;
        ready = true;
    }

    public static boolean isReady() {
        return ready;
    }

    /**
     * No store, no price: null leaves the layout's price text in place.
     */
    public static String getPrice() {
        return null;
    }

    /**
     * Unpaid: the purchase never completes.
     */
    public static void purchase(Activity activity) {
    }

    public static void release() {
        ready = false;
        callback = null;
    }

    /**
     * Test hook only: reports a completed (true) or revoked (false) purchase to the callback given
     * to connect, if any.
     */
    public static void reportPurchaseForTest(boolean completed) {
        if (callback == null) {
            return;
        }
        if (completed) {
            callback.onPurchaseCompleted();
        } else {
            callback.onPurchaseRevoked();
        }
    }

    public abstract static class BillingCallback {
        public abstract void onPurchaseCompleted();

        public abstract void onPurchaseRevoked();
    }

    public static class ResourceMissingException extends Exception {
    }
}
