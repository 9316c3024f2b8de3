/*
 * Robolectric runs that print screen contents instead of asserting. menu launches the launcher
 * activity and prints its view tree. twoYear sets the two-year screen's static inputs from system
 * properties, opens it, and waits for its request. It then prints the filled screen, the closing
 * toast, or a note that nothing was requested. print walks the views depth first, one line per row
 * of visible texts and icons.
 */
package com.example.mls.mdsliuyao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mls.mdsliuyao.cs.ShowTwoYear;
import com.example.mls.mdsliuyao.cs.YearDataLoader;

import lib.app.base.core.model.AppSettings;
import lib.app.base.core.ui.ErrorHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app in Robolectric and prints what its screens show (see README); the default test
 * run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** The launcher, as Android starts it. */
    @Test
    public void menu() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity menu = Robolectric.buildActivity(SelfOpForm.class, launch).setup().get();
        System.out.println("== " + launch.getComponent().getClassName());
        print(menu.getWindow().getDecorView());
    }

    /**
     * The two-year screen against the running stand-in: -Dsource=sample|old|gm, with -DrecordId,
     * or -DgmData and -DgmParam, and -Dbase for another server address.
     */
    @Test
    public void twoYear() throws Exception {
        // Each property falls back to a default, so a plain run requests the sample from the
        // unchanged baseUrl.
        AppSettings.source = System.getProperty("source", "sample");
        AppSettings.recordId = Long.parseLong(System.getProperty("recordId", "0"));
        ErrorHandler.gmData = System.getProperty("gmData", "");
        AppSettings.gmParam = System.getProperty("gmParam", "");
        // Set before the screen is built, so its request goes to this address.
        YearDataLoader.baseUrl = System.getProperty("base", YearDataLoader.baseUrl);
        ShowTwoYear screen = Robolectric.buildActivity(ShowTwoYear.class).setup().get();
        // Polls up to 500 times at 20 ms, about 10 s, idling the main looper so the result posted
        // by the request thread is delivered. It stops early once the screen closes or shows its
        // content.
        for (int i = 0; i < 500 && !screen.isFinishing() && screen.rootLayout.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("== ShowTwoYear, source " + AppSettings.source + " at " + YearDataLoader.baseUrl);
        if (screen.isFinishing()) {
            System.out.println("closed: " + ShadowToast.getTextOfLatestToast());
        } else if (screen.rootLayout.getVisibility() != View.VISIBLE) {
            // Stays hidden when no request was made, as with source old and recordId 0.
            System.out.println("nothing requested: the screen stays empty");
        } else {
            print(screen.getWindow().getDecorView());
        }
    }

    /** One line for each group of shown texts and icons, in screen order. */
    private static void print(View view) {
        // Hidden groups are skipped along with all their children, and leaf views are handled by
        // the caller's loop.
        if (!(view instanceof ViewGroup) || !view.isShown()) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        // In a vertical LinearLayout every child gets its own line; in other groups the texts
        // collect into one line.
        boolean column = group instanceof LinearLayout && ((LinearLayout) group).getOrientation() == LinearLayout.VERTICAL;
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (!child.isShown()) {
                continue;
            }
            if (child instanceof TextView && ((TextView) child).length() > 0) {
                line.append(((TextView) child).getText()).append(' ');
            } else if (child instanceof ImageView) {
                // Icons are labelled by id name: one ending in new_iv prints as [new], and any
                // other as [back].
                String name = child.getResources().getResourceEntryName(child.getId());
                line.append(name.endsWith("new_iv") ? "[new] " : "[back] ");
            }
            // A nested group flushes the pending text first, so its own lines print after the
            // texts that precede it.
            if ((column || child instanceof ViewGroup) && line.length() > 0) {
                System.out.println(line.toString().trim());
                line.setLength(0);
            }
            print(child);
        }
        // Prints what remains; for example, a horizontal row with text A and a new_iv icon gives A
        // [new].
        if (line.length() > 0) {
            System.out.println(line.toString().trim());
        }
    }
}
