/*
 * Shows a short toast naming the numeric code and always returns true; the class also carries the
 * gm input as a static field.
 */
package lib.app.base.core.ui;

import android.app.Activity;
import android.widget.Toast;

/**
 * Tells the user about an error code that the server answered.
 */
public class ErrorHandler {

    /** The entered data of a "gm" request, set by the screen that opens the result. */
    public static String gmData = "";

    public static boolean handleError(int code, Activity activity) {
        Toast.makeText(activity, "请求失败，错误码：" + code, Toast.LENGTH_SHORT).show();
        return true;
    }
}
