/*
 * Static inputs read by the two-year screen, so they must be set before it opens; they persist
 * until changed.
 */
package lib.app.base.core.model;

/**
 * What the result screens ask the server for, set by the screen that opens them.
 */
public class AppSettings {

    /** "old" (a saved record), "gm" (the entered data) or "sample". */
    public static String source = "";
    public static long recordId = 0;
    public static String gmParam = "";
}
