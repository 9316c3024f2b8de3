/*
 * Two one-line helpers: plain string concatenation, where a null side becomes the text null, and
 * opening a screen through ActivityLauncher.
 */
package app.util.common.helper;

import android.app.Activity;

import common.base.ui.nav.ActivityLauncher;

/**
 * Small helpers for the note screens.
 */
public class AppUtils {

    public static String append(String text, String more) {
        return text + more;
    }

    public static void openActivity(Activity from, Class<?> target) {
        ActivityLauncher.start(from, target);
    }
}
