/*
 * Lists the menu categories, each with its button icon, name and three flags, and gives each a
 * theme and a lazily loaded picture set.
 */
package app.core;

import android.content.res.Resources;

import com.calnedor.appforkids.R;
import com.calnedor.appforkids.Theme;

public enum MenuCategory {

	/**
	 * ANIMALS_1 and QUIZ are enabled by default; QUIZ is also special and rewarding.
	 */
	ANIMALS_1(R.drawable.iphone5_menu_button_0, "animals_1", true),
	ANIMALS_2(R.drawable.iphone5_menu_button_1, "animals_2"),
	VEHICLES(R.drawable.iphone5_menu_button_2, "vehicles"),
	MUSIC(R.drawable.iphone5_menu_button_3, "music"),
	HOME(R.drawable.iphone5_menu_button_4, "home"),
	FRUITS(R.drawable.iphone5_menu_button_5, "fruits"),
	CLOTHES(R.drawable.iphone5_menu_button_6, "clothes"),
	COLORS(R.drawable.iphone5_menu_button_7, "colors", false, false, false),
	QUIZ(R.drawable.iphone5_menu_button_8, "quiz", true, true, true);

	public final String categoryName;
	public final int iconRes;
	public final boolean special;
	public final boolean enabledByDefault;
	public final boolean rewarding;

	private PictureSet cachedPictureSet;

	/**
	 * The shorter constructors chain to the full one, passing false for each flag they omit.
	 */
	MenuCategory(final int iconRes, final String categoryName) {
		this(iconRes, categoryName, false, false, false);
	}

	MenuCategory(final int iconRes, final String categoryName, final boolean enabledByDefault) {
		this(iconRes, categoryName, enabledByDefault, false, false);
	}

	MenuCategory(final int iconRes, final String categoryName, final boolean enabledByDefault,
		final boolean special, final boolean rewarding) {
		this.iconRes = iconRes;
		this.categoryName = categoryName;
		this.enabledByDefault = enabledByDefault;
		this.special = special;
		this.rewarding = rewarding;

	}

	public Theme createTheme() {
		return Theme.create(this);

	}

	/**
	 * Builds the set on the first call and keeps it on the constant, which lives as long as the
	 * enum class; later calls return that same set and ignore the resources argument.
	 */
	public PictureSet getPictureSet(final Resources resources) {
		if (cachedPictureSet == null)
			cachedPictureSet = PictureSet.forCategory(this, resources);
		return cachedPictureSet;
	}

}
