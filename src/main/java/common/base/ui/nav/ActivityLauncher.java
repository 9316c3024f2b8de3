/*
 * Starts the target with a bare explicit Intent, with no extras or flags, so the target must be
 * declared in the manifest.
 */
package common.base.ui.nav;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens another screen of the app from the given one.
 */
public class ActivityLauncher {

    public static void start(Activity from, Class<?> target)
    {
        from.startActivity(new Intent(from, target));
    }
}
