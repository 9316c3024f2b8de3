/*
 * Both helpers append into the caller's builder, so it grows with each call: concat on a builder
 * holding a, with x and y, returns axy.
 */
package lib.util.text.strings;

import android.util.Log;

/**
 * Text helpers that build on a StringBuilder.
 */
public class AppUtils {

    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static void appendAndLog(StringBuilder builder, String text, String tag) {
        Log.v(tag, builder.append(text).toString());
    }
}
