/*
 * Keeps the app's saved state in one SharedPreferences file: the purchase flag and date,
 * per-category unlock flags, the chosen language, and the start and review-prompt counters. Every
 * getter and setter opens that file through getPreferences, whose name begins with the store id.
 * Category availability is worked out rather than read from one key: a purchase opens every
 * non-special category, and otherwise only those flagged enabledByDefault are open. Each writer
 * calls commit, so the change is on disk before the method returns.
 */
package com.calnedor.appforkids;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import app.core.Language;
import app.core.MenuCategory;

public class AppSettings {
    /**
     * Its storeId becomes the prefix of the preferences file name in getPreferences.
     */
    private static final Store store = Store.GOOGLE_PLAY;

    /**
     * A stored value of 0 or below counts as missing, and the current moment is returned instead.
     * Callers therefore cannot tell "never purchased" from "purchased just now" by this value
     * alone.
     */
    public static Date getPurchaseDate(Context context) {
        SharedPreferences pref = getPreferences(context);

        long timestamp = pref.getLong("purchaseDate", 0);
        if (timestamp > 0) {
            return new Date(timestamp);
        } else {
            return new Date();
        }
    }

    /**
     * When purchased, this ignores the per-category booleans written by unlockAllCategories or
     * setCategoryUnlocked and returns every category whose special flag is false. Each call builds
     * a new set.
     */
    public static Set<MenuCategory> getAvailableCategories(Context context) {

        if (isPurchased(context)) {
            Set<MenuCategory> unlocked = new HashSet<>();
            for (MenuCategory category : MenuCategory.values()) {
                if(!category.special){
                    unlocked.add(category);
                }

            }
            return unlocked;
        } else {
            return getDefaultCategories();
        }

    }

    /**
     * Unlike getAvailableCategories, this reads each category's stored boolean, keyed by
     * categoryName. It falls back to the default set when the app is not purchased or when no
     * non-special category is stored as true.
     */
    public static Set<MenuCategory> getStoredUnlockedCategories(Context context) {

        Set<MenuCategory> unlocked = new HashSet<>();

        if (AppSettings.isPurchased(context)) {

            SharedPreferences pref = getPreferences(context);
            for (MenuCategory category : MenuCategory.values()) {
                if (pref.getBoolean(category.categoryName, false) && !category.special) {
                    unlocked.add(category);
                }
            }
            if(!unlocked.isEmpty()){
                return unlocked;
            }

        }
        return getDefaultCategories();

    }

    /**
     * Holds the categories flagged enabledByDefault, again leaving out special ones.
     */
    private static Set<MenuCategory> getDefaultCategories() {
        Set<MenuCategory> enabledByDefault = new HashSet<>();
        for (MenuCategory category : MenuCategory.values()) {
            if (category.enabledByDefault && !category.special) {

                enabledByDefault.add(category);
            }
        }
        return enabledByDefault;
    }

    /**
     * A non-empty stored code wins over the device locale. For example, stored "" with locale "de"
     * gives fromCode("de"), and stored "fr" with locale "de" gives fromCode("fr"). When both are
     * equal, the reassignment is simply skipped.
     */
    public static Language getAppLanguage(Context context) {
        SharedPreferences pref = getPreferences(context);
        String selectedLanguage = pref.getString("language", "");
        String language = Locale.getDefault().getLanguage();

        if (selectedLanguage.length() > 0 && !language.equals(selectedLanguage)) {
            language = selectedLanguage;
        }

        return Language.fromCode(language);


    }

    public static int getReviewShowedCount(Context context){

        SharedPreferences pref = getPreferences(context);
        int showedCount = pref.getInt("nrOfReviewShowed", 0);
        return  showedCount;
    }

    /**
     * With GOOGLE_PLAY the file name is "google" followed by the preference_file_key string.
     * MODE_PRIVATE keeps the file private to this app.
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(store.storeId + context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
    }

    public static Store getStore() {
        return store;
    }

    public static boolean hasReviewed(Context context) {
        SharedPreferences pref = getPreferences(context);
        return pref.getBoolean("hasreviewed", false);
    }

    public static void incrementTimesStarted(Context context) {
        SharedPreferences pref = getPreferences(context);

        // A missing key reads as 0, so the first start stores 1.
        int nrTimesStarted = pref.getInt("nrOfTimesStarted", 0) + 1;


        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("nrOfTimesStarted", nrTimesStarted);
        editor.commit();

    }
    public static void incrementReviewShowed(Context context) {
        SharedPreferences pref = getPreferences(context);

        // This uses the same read, add one and commit pattern as incrementTimesStarted, on
        // nrOfReviewShowed.
        int nrTimesShowed = pref.getInt("nrOfReviewShowed", 0) + 1;

        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("nrOfReviewShowed", nrTimesShowed);
        editor.commit();

    }

    public static boolean isPurchased(Context context) {
        SharedPreferences pref = getPreferences(context);
        return pref.getBoolean("purchase", false);
    }

    public static int getTimesStarted(Context context) {
        SharedPreferences pref = getPreferences(context);
        return pref.getInt("nrOfTimesStarted", 0);
    }

    public static void unlockAllCategories(Context context) {
        SharedPreferences pref = getPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        for (MenuCategory category : MenuCategory.values()) {
            if(!category.special){
                editor.putBoolean(category.categoryName, true);
            }

        }
        editor.commit();
    }

    /**
     * When it runs, this clears every key in the file, including the purchase flag and the unlock
     * flags, and then records defaultValuesSet. Later calls with force false therefore do nothing.
     */
    public static void resetPreferences(Context context, boolean force) {
        SharedPreferences pref = getPreferences(context);

        boolean isSetToDefault = pref.getBoolean("defaultValuesSet", false);

        if (!isSetToDefault || force) {
            SharedPreferences.Editor editor = pref.edit();
            editor.clear();

            editor.putBoolean("defaultValuesSet", true);
            System.out.println("going in reset prefss");
            editor.commit();
        }

    }

    public static void setHasReviewed(Context context, boolean hasReviewed) {
        SharedPreferences pref = getPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("hasreviewed", hasReviewed);
        editor.commit();
    }

    public static void setLanguage(Context context, Language language) {
        SharedPreferences pref = getPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("language", language.primaryCode);
        editor.commit();
    }

    /**
     * A true call keeps the first purchaseDate if one is already stored. A false call removes both
     * keys and ignores the purchaseDate argument.
     */
    public static void setPurchased(Context context, boolean isPurchased, Date purchaseDate) {
        SharedPreferences pref = getPreferences(context);
        SharedPreferences.Editor editor = pref.edit();

        if (isPurchased) {
            editor.putBoolean("purchase", true);
            if (!pref.contains("purchaseDate")) {
                editor.putLong("purchaseDate", purchaseDate.getTime());
            }
        } else {
            editor.remove("purchase");
            editor.remove("purchaseDate");
        }

        editor.commit();
    }

    /**
     * The flag written here is read back only by getStoredUnlockedCategories.
     */
    public static void setCategoryUnlocked(Context context, MenuCategory category, boolean isUnlocked) {
        SharedPreferences pref = getPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(category.categoryName, isUnlocked);
        editor.commit();
    }

    public enum Store {
        GOOGLE_PLAY("google"),
        AMAZON("amazon");

        public final String storeId;

        Store(String id) {
            storeId = id;
        }
    }
}
