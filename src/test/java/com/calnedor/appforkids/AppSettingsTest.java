/*
 * Checks how AppSettings' purchase state shapes the categories it reports: unpurchased, only
 * ANIMALS_1 counts; purchased, every category but QUIZ is available and stored unlocks count, and
 * the kept purchase date is set by the first purchase after each revocation.
 */
package com.calnedor.appforkids;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.Date;
import java.util.EnumSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.MenuCategory;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void unpurchasedOnlyTheDefaultCategoryIsAvailablePurchasedAllButTheSpecialOne() {
        // An unlock stored while unpaid does not widen the available set.
        AppSettings.setCategoryUnlocked(context, MenuCategory.MUSIC, true);
        assertEquals(EnumSet.of(MenuCategory.ANIMALS_1), AppSettings.getAvailableCategories(context));

        AppSettings.setPurchased(context, true, new Date());
        assertEquals(EnumSet.complementOf(EnumSet.of(MenuCategory.QUIZ)), AppSettings.getAvailableCategories(context));
    }

    @Test
    public void theFirstPurchaseDateIsKeptUntilThePurchaseIsRevoked() {
        AppSettings.setPurchased(context, true, new Date(1000));
        AppSettings.setPurchased(context, true, new Date(2000));
        assertEquals(new Date(1000), AppSettings.getPurchaseDate(context));

        // Revoking ends the kept date, so the purchase at 4000 ms starts a new one.
        AppSettings.setPurchased(context, false, new Date(3000));
        AppSettings.setPurchased(context, true, new Date(4000));
        assertEquals(new Date(4000), AppSettings.getPurchaseDate(context));
    }

    @Test
    public void storedUnlocksCountOnlyWhenPurchasedAndFallBackToTheDefaultWhenNoneIsSet() {
        AppSettings.setCategoryUnlocked(context, MenuCategory.MUSIC, true);
        AppSettings.setCategoryUnlocked(context, MenuCategory.QUIZ, true);
        assertEquals(EnumSet.of(MenuCategory.ANIMALS_1), AppSettings.getStoredUnlockedCategories(context));

        AppSettings.setPurchased(context, true, new Date());
        // QUIZ, unlocked together with MUSIC, is left out once purchased.
        assertEquals(EnumSet.of(MenuCategory.MUSIC), AppSettings.getStoredUnlockedCategories(context));

        AppSettings.setCategoryUnlocked(context, MenuCategory.MUSIC, false);
        // With MUSIC cleared no stored unlock remains, so ANIMALS_1 comes back as the default.
        assertEquals(EnumSet.of(MenuCategory.ANIMALS_1), AppSettings.getStoredUnlockedCategories(context));
    }
}
