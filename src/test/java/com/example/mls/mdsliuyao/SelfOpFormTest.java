/*
 * Robolectric tests of the launcher menu, SelfOpForm, driven through its public views. Each test
 * seeds SharedPreferences or the param file, launches the screen the way the launcher does, clicks
 * rows, and checks labels, badges, toasts and the next started activity. Login state comes from
 * the mobile key that AppGlobal.isLoggedIn reads, and badge state comes from the versions that
 * AppGlobal's mark methods store. TkNoteTest reuses assertOpened.
 */
package com.example.mls.mdsliuyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.example.mls.mdsliuyao.artic.ArticListView;
import com.example.mls.mdsliuyao.cs.CsListShowForm;
import com.example.mls.mdsliuyao.us.NoteListView;
import com.example.mls.mdsliuyao.us.ULogin;

import common.app.core.main.session.SessionState;
import common.app.core.main.util.AppGlobal;
import common.app.core.main.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class SelfOpFormTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The menu as the launcher starts it. */
    private ActivityController<SelfOpForm> launch() {
        // Fails fast if the manifest's launcher entry is not SelfOpForm, because the intent's
        // component comes from the manifest.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SelfOpForm.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, so the screen is fully shown on return.
        return Robolectric.buildActivity(SelfOpForm.class, intent).setup();
    }

    private SharedPreferences prefs() {
        // This is the preference file AppGlobal.isLoggedIn reads, so writes here decide the login
        // state the screen sees.
        return context.getSharedPreferences(AppGlobal.prefsName, Context.MODE_PRIVATE);
    }

    /** The row opened the given screen, and the manifest declares it. */
    static void assertOpened(Activity from, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls check
        // consecutive launches.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing opened", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // A null resolve means the target is missing from the manifest and would fail at runtime.
        assertNotNull(from.getPackageManager().resolveActivity(next, 0));
    }

    @Test
    public void loggedOutShowsLoginLabelsAndRefusesGatedRows() {
        // No mobile is stored, so isLoggedIn returns false and the logged-out labels are expected.
        SelfOpForm form = launch().get();
        assertEquals("个人中心(未登录)", form.selfText.getText().toString());
        assertEquals("", form.selfMobileText.getText().toString());
        assertEquals("登录", form.exitText.getText().toString());

        form.shareLayout.performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals(View.VISIBLE, form.sampleNewIcon.getVisibility());

        // About needs no login, and while logged out the exit row opens the login screen instead
        // of asking to log out.
        form.aboutLayout.performClick();
        assertOpened(form, About.class);
        form.exitLayout.performClick();
        assertOpened(form, ULogin.class);
    }

    @Test
    public void loggedInShowsMobileAndOpensGatedRows() {
        // Any stored mobile other than the logout placeholder counts as logged in.
        prefs().edit().putString(AppGlobal.mobileKey, "13800138000").commit();
        SelfOpForm form = launch().get();
        assertEquals("个人中心", form.selfText.getText().toString());
        assertEquals("13800138000", form.selfMobileText.getText().toString());
        assertEquals("退出登录", form.exitText.getText().toString());

        form.futureLayout.performClick();
        assertOpened(form, CsListShowForm.class);
        // Opening the share row is expected to hide the sample badge at once, without a resume.
        form.shareLayout.performClick();
        assertOpened(form, ArticListView.class);
        assertEquals(View.INVISIBLE, form.sampleNewIcon.getVisibility());
    }

    @Test
    public void badgesFollowTheParamFileAndOpeningNotesClearsItsBadge() throws Exception {
        // Uses the same FileUtil path as AppGlobal.storeVersion, so the screen reads these values.
        String path = new FileUtil().getFilePath("param");
        Properties stored = new Properties();
        // Practice is stored at 1, equal to latestPracticeVersion 1, so it gets no badge; sample
        // at 0 is lower, so it gets a badge; note is absent, so it also gets a badge.
        stored.setProperty(AppGlobal.practiceVersionKey, "1");
        stored.setProperty(AppGlobal.sampleVersionKey, "0");
        try (FileOutputStream out = new FileOutputStream(path)) {
            stored.store(out, null);
        }
        ActivityController<SelfOpForm> controller = launch();
        SelfOpForm form = controller.get();
        assertEquals(View.INVISIBLE, form.practiceNewIcon.getVisibility());
        assertEquals(View.VISIBLE, form.sampleNewIcon.getVisibility());
        assertEquals(View.VISIBLE, form.noteNewIcon.getVisibility());

        form.noteLayout.performClick();
        assertOpened(form, NoteListView.class);
        // The test expects the note badge gone after a pause and resume, with the sample badge
        // left as it was.
        controller.pause().resume();
        assertEquals(View.INVISIBLE, form.noteNewIcon.getVisibility());
        assertEquals(View.VISIBLE, form.sampleNewIcon.getVisibility());
        Properties now = new Properties();
        try (FileInputStream in = new FileInputStream(path)) {
            now.load(in);
        }
        // storeVersion kept sample_version at 0 while writing note_version as latestNoteVersion,
        // which is 1.
        assertEquals("1", now.getProperty(AppGlobal.noteVersionKey));
        assertEquals("0", now.getProperty(AppGlobal.sampleVersionKey));
    }

    @Test
    public void logoutAsksFirstAndConfirmLogsOut() {
        prefs().edit().putString(AppGlobal.mobileKey, "13800138000").putString(AppGlobal.saltKey, "abc").commit();
        // Static state survives between tests, so it is set here to show that logout clears it.
        SessionState.active = true;
        SelfOpForm form = launch().get();

        form.exitLayout.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出登录?", shadowOf(dialog).getMessage().toString());
        // The negative button must leave both the stored login and the screen as they were.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the click work posted to it before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(form.isFinishing());
        assertEquals("13800138000", prefs().getString(AppGlobal.mobileKey, null));

        form.exitLayout.performClick();
        // Confirming overwrites the stored login keys with placeholders instead of removing them,
        // clears the session flag and closes the menu.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("000000000", prefs().getString(AppGlobal.mobileKey, null));
        assertEquals("000", prefs().getString(AppGlobal.saltKey, null));
        assertEquals("00", prefs().getString(AppGlobal.codeKey, null));
        assertFalse(SessionState.active);
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        // A fresh launch reads the placeholder mobile, which isLoggedIn treats as logged out.
        SelfOpForm again = launch().get();
        assertEquals("个人中心(未登录)", again.selfText.getText().toString());
        assertEquals("登录", again.exitText.getText().toString());
    }
}
