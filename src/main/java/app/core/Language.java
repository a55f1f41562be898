/*
 * Describes each selectable app language with its two flag drawables and the locale codes it
 * answers to. fromCode maps a code string back to a constant, and createFlagSelector turns a
 * constant's flags into a drawable that swaps images with the checked state, for use on checkable
 * views.
 */
package app.core;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

import com.calnedor.appforkids.GameUtils;
import com.calnedor.appforkids.R;

public enum Language {
    en(R.drawable.flag_0_eng, R.drawable.flag_1_eng, "en"),
    fr(R.drawable.flag_0_fre, R.drawable.flag_1_fre, "fr"),
    de(R.drawable.flag_0_ger, R.drawable.flag_1_ger, "de"),
    sv(R.drawable.flag_0_swe, R.drawable.flag_1_swe, "sv"),
    nl(R.drawable.flag_0_dut, R.drawable.flag_1_dut, "nl"),
    ru(R.drawable.flag_0_rus, R.drawable.flag_1_rus, "ru"),
    it(R.drawable.flag_0_ita, R.drawable.flag_1_ita, "it"),
    es(R.drawable.flag_0_spa, R.drawable.flag_1_spa, "es"),
    da(R.drawable.flag_0_dan, R.drawable.flag_1_dan, "da"),
    nb_nn(R.drawable.flag_0_nor, R.drawable.flag_1_nor, "nb", "nn");

    public final int normalFlagRes;
    public final int selectedFlagRes;
    public final String[] codes;
    public final String primaryCode;

    /**
     * primaryCode is the first code given, so nb_nn reports "nb"; each constant must pass at least
     * one code or codes[0] throws.
     */
    Language(final int normalFlagRes, final int selectedFlagRes, final String... codes) {
        this.normalFlagRes = normalFlagRes;
        this.selectedFlagRes = selectedFlagRes;
        this.codes = codes;
        this.primaryCode = codes[0];
    }

    public static StateListDrawable createFlagSelector(final Resources res, final Language language, final int width,
                                                       final int height) {
        final BitmapDrawable unselectedFlag = GameUtils.loadScaledBitmap(res, width, height, language.normalFlagRes);
        final BitmapDrawable selectedFlag = GameUtils.loadScaledBitmap(res, width, height, language.selectedFlagRes);

        StateListDrawable states = new StateListDrawable();
        // A StateListDrawable uses the first entry whose states match, so the checked entry comes
        // first and the wildcard entry last catches any state the other two miss.
        states.addState(new int[]{android.R.attr.state_checked}, selectedFlag);
        states.addState(new int[]{-android.R.attr.state_checked}, unselectedFlag);
        states.addState(StateSet.WILD_CARD, unselectedFlag);

        return states;
    }

    /**
     * Scans every code of every constant in declaration order; "nn" returns nb_nn, while null or
     * an unlisted code such as "pt" falls back to en.
     */
    public static Language fromCode(String code) {
        if (code != null) {
            Language[] languages = values();
            for (Language language : languages) {
                for (String langCode : language.codes) {
                    if (langCode.equals(code)) {
                        return language;
                    }
                }
            }
        }
        return Language.en;
    }
}
