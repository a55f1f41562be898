package com.calnedor.appforkids;

import android.content.Context;

/**
 * Whether the splash screen asks for a review, and the store page of this app that the review
 * opens, built the way PromotionViews builds its store URLs.
 */
public class RateInfo {
    // asked from the third start on, at most three times, and never once the app is reviewed
    private static final int FIRST_START = 3;
    private static final int MAX_TIMES_SHOWN = 3;

    private final boolean show;
    private final String storeUrl;

    private RateInfo(boolean show, String storeUrl) {
        this.show = show;
        this.storeUrl = storeUrl;
    }

    public static RateInfo load(Context context) throws BillingManager.ResourceMissingException {
        // For example: not reviewed, started 3 times and shown twice gives true. A third showing
        // stops it.
        boolean show = !AppSettings.hasReviewed(context)
                && AppSettings.getTimesStarted(context) >= FIRST_START
                && AppSettings.getReviewShowedCount(context) < MAX_TIMES_SHOWN;

        String packageName = context.getPackageName();
        String storeUrl = AppSettings.getStore() == AppSettings.Store.AMAZON
                ? "amzn://apps/android?p=" + packageName
                : "market://details?id=" + packageName;
        return new RateInfo(show, storeUrl);
    }

    public boolean shouldShow() {
        return show;
    }

    public String getStoreUrl() {
        return storeUrl;
    }
}
