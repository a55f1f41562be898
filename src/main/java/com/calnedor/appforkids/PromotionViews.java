/*
 * Builds the promotion UI that advertises other apps: a small corner icon and a popup listing two
 * or three apps with a title and a close button. A PromotionConfig, obtained through
 * createForStore, picks the per-language app lists and the store URL format. It also picks one
 * random icon at construction, which createAppIcon displays. createPromotionView inflates the
 * popup and sizes and positions every child from GameUtils.shortSide and GameUtils.longSide. Each
 * child that gets a loaded drawable is registered on the container with registerRecycleView.
 * supportsPromotion gates promotion on how many times the app has been started.
 */
package com.calnedor.appforkids;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Locale;
import java.util.Random;

/**
 * Static helpers only; all sizes are computed in pixels at call time from GameUtils screen
 * dimensions, so they follow whatever GameUtils holds when called.
 */
public class PromotionViews {
    /**
     * Returns a view that is not attached to any parent; the caller must add it to a FrameLayout
     * for the BOTTOM|END gravity in its layout params to take effect.
     */
    public static ImageView createAppIcon(Context context, PromotionConfig promotionConfig) {
        Resources r = context.getResources();
        int drawableId = promotionConfig.selectedIcon;

        int promotion_view_icon_width = GameUtils.scaleToWidth(154);
        // Height comes from GameUtils.calcHeightFromWidth, given the drawable and the scaled
        // width, so it matches the same drawable that is loaded below.
        int promotion_view_icon_height = GameUtils.calcHeightFromWidth(r, promotion_view_icon_width, drawableId);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(promotion_view_icon_width, promotion_view_icon_height, Gravity.BOTTOM | Gravity.END);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(lp);

        Drawable drawable = GameUtils.loadScaledDrawable(r, drawableId);
        GameUtils.setBackground(imageView, drawable);

        return imageView;
    }

    /**
     * The returned container starts GONE and is not attached to parent, which is passed only so
     * inflation can create matching layout params; the caller adds and shows it.
     */
    public static FrameLayoutWithRecycleMethod createPromotionView(Context context, FrameLayout parent, final PromotionConfig promotionConfig) {
        final int min_side = GameUtils.shortSide;
        // Title spans three quarters of the short side, rounded; for shortSide 720 this is
        // (int)(540 + 0.5) = 540.
        final int promotion_view_title_width = (int)(0.75f * min_side + 0.5f);
        final int promotion_view_title_height = GameUtils.calcHeightFromWidth(context.getResources(), promotion_view_title_width, R.drawable.promotion_view_title);

        // Left margin that centres the title horizontally: for shortSide 720 and width 540,
        // (int)(360 - 270 + 0.5) = 90.
        final int promotion_view_title_margin_left = (int)(0.5 * min_side - 0.5 * promotion_view_title_width + 0.5);

        // Small truncated offsets from the top-end corner; for shortSide 720, right = (int)9.36 =
        // 9 and top = (int)10.8 = 10.
        final int settings_close_button_right_margin = (int)(min_side * 0.013);
        final int settings_close_button_top_margin = (int)(min_side * 0.015);


        // The cast requires the root of the promotion_view layout to be a
        // FrameLayoutWithRecycleMethod, otherwise this throws ClassCastException.
        FrameLayoutWithRecycleMethod v = (FrameLayoutWithRecycleMethod)LayoutInflater.from(context).inflate(R.layout.promotion_view, parent, false);

        v.setVisibility(View.GONE);

        GameUtils.setBackground(v, GameUtils.loadScaledDrawable(context.getResources(), R.drawable.iphone_popup_moreapps_background_640x960));

        // The container itself is registered because it just received a loaded background
        // drawable, as each child does below.
        v.registerRecycleView(v);

        FrameLayout.LayoutParams lp;
        ImageView iv;

        lp = new FrameLayout.LayoutParams(promotion_view_title_width, promotion_view_title_height, Gravity.TOP | Gravity.START);
        lp.setMargins(promotion_view_title_margin_left, 0, 0, 0);
        iv = v.findViewById(R.id.promotion_title);
        iv.setLayoutParams(lp);
        GameUtils.setBackground(iv, GameUtils.loadScaledDrawable(context.getResources(), R.drawable.promotion_view_title));
        v.registerRecycleView(iv);


        // Close button is sized by height rather than width; for shortSide 720, (int)93.6 = 93,
        // and the width is derived from the drawable.
        int close_button_height = (int)(min_side * 0.13);
        int close_button_width = GameUtils.calcWidthFromHeight(context.getResources(), close_button_height, R.drawable.settings_close_button_60x60);

        lp = new FrameLayout.LayoutParams(close_button_width, close_button_height, Gravity.TOP | Gravity.END);
        lp.setMargins(0, settings_close_button_top_margin, settings_close_button_right_margin, 0);
        iv = v.findViewById(R.id.promotion_close_button);
        iv.setLayoutParams(lp);
        // Tag values under PROMOTION_CHECK_TYPE_KEY distinguish the close button ("CLOSE") from
        // app icons ("PROMOTION") for code that reads these keys.
        iv.setTag(R.string.PROMOTION_CHECK_TYPE_KEY, "CLOSE");
        GameUtils.setBackground(iv, GameUtils.loadScaledDrawable(context.getResources(), R.drawable.settings_close_button_60x60));
        v.registerRecycleView(iv);

        // Only lengths 2 and 3 add icons; any other length leaves the icon views untouched. Every
        // branch of initForLanguage produces 2 or 3 entries.
        if (promotionConfig.iconIds.length == 2) {
            addTwoIcons(v, promotionConfig, promotion_view_title_height);
        } else if (promotionConfig.iconIds.length == 3) {
            addThreeIcons(v, promotionConfig, promotion_view_title_height);
        }

        return v;
    }


    /**
     * Returns a value in [0, bound) from a fresh Random each call; bound must be positive or
     * nextInt throws IllegalArgumentException.
     */
    private static int randomIndex(int bound) {
        return new Random().nextInt(bound);
    }

    /**
     * Stacks three icons in one centred column directly under the title. Each icon's top is the
     * previous top plus that icon's height plus a fixed spacing.
     */
    private static void addThreeIcons(FrameLayoutWithRecycleMethod v, PromotionConfig promotionConfig, int promotion_view_title_height) {
        final int min_side = GameUtils.shortSide;
        final int promotion_view_title_margin_top = 0;

        // All icons share this width, and each height is derived per drawable, so icons of
        // different proportions get different heights. For shortSide 720 the width is 295.
        int promotion_view_icon_width = (int)(0.41f * min_side);
        // Spacing is taken from the long side, not the short side; for longSide 1280, (int)(38.4 +
        // 0.5) = 38.
        final int promotion_view_icon_spacing_3 = (int)(0.03f * GameUtils.longSide + 0.5f);
        // The title sits at top 0, so the first icon begins exactly at the title's bottom edge.
        final int promotion_view_icon_margin_top = promotion_view_title_margin_top + promotion_view_title_height;
        // Centres the column: for shortSide 720 and width 295, (int)(360 - 147.5 + 0.5) = 213.
        final int promotion_view_icon_margin_left = (int)(0.5f * min_side - 0.5f * promotion_view_icon_width + 0.5f);

        FrameLayout.LayoutParams lp;
        ImageView iv;

        // each icon is placed below the previous one
        int promotion_view_icon_margin_top_2;
        int promotion_view_icon_margin_top_3;

        {
            int promotion_view_icon_height = GameUtils.calcHeightFromWidth(v.getResources(), promotion_view_icon_width, promotionConfig.popupIconIds[0]);
            final int promotion_view_icon_margin_top_1 = promotion_view_icon_margin_top;

            lp = new FrameLayout.LayoutParams(promotion_view_icon_width, promotion_view_icon_height, Gravity.TOP | Gravity.START);
            lp.setMargins(promotion_view_icon_margin_left, promotion_view_icon_margin_top_1, 0, 0);
            iv = v.findViewById(R.id.promotion_promotion_icon_1);
            // FIT_START keeps the image at the top-left of its box, and the background is cleared
            // so only the image drawable shows.
            iv.setScaleType(ImageView.ScaleType.FIT_START);
            iv.setImageDrawable(GameUtils.loadScaledDrawable(v.getResources(), promotionConfig.popupIconIds[0]));
            iv.setBackgroundResource(0);
            iv.setTag(R.string.PROMOTION_CHECK_TYPE_KEY, "PROMOTION");
            // The URL at the same index as the popup icon is attached, relying on popupIconIds and
            // storeUrls being parallel arrays.
            iv.setTag(R.string.PROMOTION_URL_KEY, promotionConfig.storeUrls[0]);
            iv.setVisibility(View.VISIBLE);
            iv.setLayoutParams(lp);
            v.registerRecycleView(iv);

            // Running top for the next icon; with title height 100, icon height 295 and spacing
            // 38, icon 2 starts at 100 + 295 + 38 = 433.
            promotion_view_icon_margin_top_2 = promotion_view_icon_margin_top_1 + (promotion_view_icon_height + promotion_view_icon_spacing_3);
        }

        {
            int promotion_view_icon_height = GameUtils.calcHeightFromWidth(v.getResources(), promotion_view_icon_width, promotionConfig.popupIconIds[1]);

            lp = new FrameLayout.LayoutParams(promotion_view_icon_width, promotion_view_icon_height, Gravity.TOP | Gravity.START);
            lp.setMargins(promotion_view_icon_margin_left, promotion_view_icon_margin_top_2, 0, 0);
            iv = v.findViewById(R.id.promotion_promotion_icon_2);
            iv.setScaleType(ImageView.ScaleType.FIT_START);
            iv.setImageDrawable(GameUtils.loadScaledDrawable(v.getResources(), promotionConfig.popupIconIds[1]));
            iv.setBackgroundResource(0);
            iv.setTag(R.string.PROMOTION_CHECK_TYPE_KEY, "PROMOTION");
            iv.setTag(R.string.PROMOTION_URL_KEY, promotionConfig.storeUrls[1]);
            iv.setVisibility(View.VISIBLE);
            iv.setLayoutParams(lp);
            v.registerRecycleView(iv);

            promotion_view_icon_margin_top_3 = promotion_view_icon_margin_top_2 + (promotion_view_icon_height + promotion_view_icon_spacing_3);
        }

        {
            int promotion_view_icon_height = GameUtils.calcHeightFromWidth(v.getResources(), promotion_view_icon_width, promotionConfig.popupIconIds[2]);

            lp = new FrameLayout.LayoutParams(promotion_view_icon_width, promotion_view_icon_height, Gravity.TOP | Gravity.START);
            lp.setMargins(promotion_view_icon_margin_left, promotion_view_icon_margin_top_3, 0, 0);
            iv = v.findViewById(R.id.promotion_promotion_icon_3);
            iv.setScaleType(ImageView.ScaleType.FIT_START);
            iv.setImageDrawable(GameUtils.loadScaledDrawable(v.getResources(), promotionConfig.popupIconIds[2]));
            iv.setBackgroundResource(0);
            iv.setTag(R.string.PROMOTION_CHECK_TYPE_KEY, "PROMOTION");
            iv.setTag(R.string.PROMOTION_URL_KEY, promotionConfig.storeUrls[2]);
            iv.setVisibility(View.VISIBLE);
            iv.setLayoutParams(lp);
            v.registerRecycleView(iv);
        }
    }

    /**
     * Lays out two icons in the same centred column. Unlike the three-icon layout, it leaves an
     * extra gap below the title and spaces the icons by a quarter of the icon width.
     */
    private static void addTwoIcons(FrameLayoutWithRecycleMethod v, PromotionConfig promotionConfig, int promotion_view_title_height) {
        final int min_side = GameUtils.shortSide;

        // Extra gap of 15% of the short side below the title; for shortSide 720 that is 108 plus
        // the title height.
        final int promotion_view_icon_margin_top = (int)(0.15f * min_side) + promotion_view_title_height;

        int promotion_view_icon_width = (int)(0.41f * min_side);
        // For icon width 295, spacing is (int)73.75 = 73.
        final int promotion_view_icon_spacing_2 = (int)(0.25f * promotion_view_icon_width);
        final int promotion_view_icon_margin_left = (int)(0.5f * min_side - 0.5f * promotion_view_icon_width + 0.5f);

        // the second icon is placed below the first one
        int promotion_view_icon_margin_top_2;

        {
            int promotion_view_icon_height = GameUtils.calcHeightFromWidth(v.getResources(), promotion_view_icon_width, promotionConfig.popupIconIds[0]);
            final int promotion_view_icon_margin_top_1 = promotion_view_icon_margin_top;

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(promotion_view_icon_width, promotion_view_icon_height, Gravity.TOP | Gravity.START);
            lp.setMargins(promotion_view_icon_margin_left, promotion_view_icon_margin_top_1, 0, 0);
            ImageView iv;
            iv = v.findViewById(R.id.promotion_promotion_icon_1);
            iv.setScaleType(ImageView.ScaleType.FIT_START);
            iv.setBackgroundResource(0);
            iv.setImageDrawable(GameUtils.loadScaledDrawable(v.getResources(), promotionConfig.popupIconIds[0]));
            iv.setTag(R.string.PROMOTION_CHECK_TYPE_KEY, "PROMOTION");
            iv.setTag(R.string.PROMOTION_URL_KEY, promotionConfig.storeUrls[0]);
            iv.setVisibility(View.VISIBLE);
            iv.setLayoutParams(lp);
            v.registerRecycleView(iv);

            // With title height 100 and icon height 295, icon 1 is at 208 and icon 2 at 208 + 295
            // + 73 = 576.
            promotion_view_icon_margin_top_2 = promotion_view_icon_margin_top_1 + (promotion_view_icon_height + promotion_view_icon_spacing_2);
        }

        {
            int promotion_view_icon_height = GameUtils.calcHeightFromWidth(v.getResources(), promotion_view_icon_width, promotionConfig.popupIconIds[1]);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(promotion_view_icon_width, promotion_view_icon_height, Gravity.TOP | Gravity.START);
            lp.setMargins(promotion_view_icon_margin_left, promotion_view_icon_margin_top_2, 0, 0);
            ImageView iv = v.findViewById(R.id.promotion_promotion_icon_2);
            iv.setScaleType(ImageView.ScaleType.FIT_START);
            iv.setImageResource(promotionConfig.popupIconIds[1]);
            iv.setBackgroundResource(0);
            iv.setImageDrawable(GameUtils.loadScaledDrawable(v.getResources(), promotionConfig.popupIconIds[1]));
            iv.setVisibility(View.VISIBLE);
            iv.setTag(R.string.PROMOTION_CHECK_TYPE_KEY, "PROMOTION");
            iv.setTag(R.string.PROMOTION_URL_KEY, promotionConfig.storeUrls[1]);
            iv.setLayoutParams(lp);
            v.registerRecycleView(iv);
        }
    }

    /**
     * True from the tenth recorded start onward, as counted by AppSettings.getTimesStarted.
     */
    static boolean supportsPromotion(Context context) {
        return AppSettings.getTimesStarted(context) >= 10;
    }

    private static class MarketPromotion extends PromotionConfig {
        @Override
        protected String buildStoreUrl(String packageName) {
            return "market://details?id=" + packageName;
        }
    }

    private static class AmazonPromotion extends PromotionConfig {
        @Override
        protected String buildStoreUrl(String packageName) {
            return "amzn://apps/android?p=" + packageName;
        }
    }

    /**
     * Holds three parallel arrays, where index i of iconIds, popupIconIds and storeUrls describes
     * the same app. It also holds one icon index chosen at random when constructed.
     */
    public static abstract class PromotionConfig {
        /**
         * Called from the base constructor through initForLanguage, before any subclass field
         * initializers run, so implementations must depend only on the argument.
         */
        protected abstract String buildStoreUrl(String packageName);

        /**
         * Private, but readable from PromotionViews because nested class members are visible to
         * the enclosing class; its length selects the popup layout.
         */
        private int[] iconIds;
        public int[] popupIconIds;
        public String[] storeUrls;
        private final int randomIndex;
        /**
         * Fixed for the lifetime of the config; createAppIcon shows this drawable.
         */
        public final int selectedIcon;

        public PromotionConfig() {
            initForLanguage();
            // This call resolves to the outer static method, not the field of the same name, since
            // Java keeps method and field names apart.
            randomIndex = randomIndex(iconIds.length);
            selectedIcon = iconIds[randomIndex];
        }

        private void initForLanguage() {
            // The default locale is read once at construction; a later locale change does not
            // alter an existing config.
            String language = Locale.getDefault().getLanguage();
            switch (language) {
                // Danish and both Norwegian codes share the three-app set.
                case "da":
                case "nb":
                case "nn":
                    iconIds = new int[]{
                            R.drawable.app_icon_1,
                            R.drawable.app_icon_2,
                            R.drawable.app_icon_3,
                    };
                    popupIconIds = new int[]{
                            R.drawable.app_icon_in_popup_1,
                            R.drawable.app_icon_in_popup_2,
                            R.drawable.app_icon_in_popup_3,
                    };
                    storeUrls = new String[]{
                            buildStoreUrl("com.calnedor.peekaboo"),
                            buildStoreUrl("com.calnedor.puzzlefortoddlersfree"),
                            buildStoreUrl("com.calnedor.puzzleforchildren"),
                    };
                    break;
                // These languages get only two apps, which sends createPromotionView to the
                // two-icon layout.
                case "fi":
                case "ja":
                case "pt":
                case "tr":
                    iconIds = new int[]{
                            R.drawable.app_icon_2,
                            R.drawable.app_icon_3,
                    };

                    popupIconIds = new int[]{
                            R.drawable.app_icon_in_popup_2,
                            R.drawable.app_icon_in_popup_3,
                    };
                    storeUrls = new String[]{
                            buildStoreUrl("com.calnedor.puzzlefortoddlersfree"),
                            buildStoreUrl("com.calnedor.puzzleforchildren")
                    };
                    break;
                // Any other language, including an empty language code, falls back to this
                // three-app set.
                default:
                    iconIds = new int[]{
                            R.drawable.app_icon_0,
                            R.drawable.app_icon_3,
                            R.drawable.app_icon_1,
                    };
                    popupIconIds = new int[]{
                            R.drawable.app_icon_in_popup_0,
                            R.drawable.app_icon_in_popup_3,
                            R.drawable.app_icon_in_popup_1,
                    };
                    storeUrls = new String[]{
                            buildStoreUrl("com.calnedor.gameforkids"),
                            buildStoreUrl("com.calnedor.puzzleforchildren"),
                            buildStoreUrl("com.calnedor.peekaboo")
                    };
                    break;
            }
        }

        public static PromotionConfig createForStore() {
            return AppSettings.getStore() == AppSettings.Store.AMAZON ? new AmazonPromotion() : new MarketPromotion();
        }
    }
}
