/*
 * Holds app-wide static state and the login and badge helpers built on it. isLoggedIn reads the
 * stored mobile from SharedPreferences and caches it in the static mobile field, and checkLogin
 * wraps it with a toast for gated actions. Each mark method writes this build's version for one
 * section into a properties file located through FileUtil. All fields are mutable statics shared
 * by every screen for the life of the process.
 */
package common.app.core.main.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * The app's shared state: the stored login's preference keys, the session in memory, and the
 * versions behind the "new" badges.
 */
public class AppGlobal {

    // The stored login (SharedPreferences); logout overwrites these with placeholders.
    public static String prefsName = "user_info";
    public static String saltKey = "salt";
    public static String genderKey = "gender";
    public static String mobileKey = "mobile";
    public static String codeKey = "code";
    private static final String loggedOutMobile = "000000000";

    // The session in memory.
    public static String mobile = "";
    public static String userName = "";
    public static long userId = 0;
    public static String sessionKey = "";
    public static String sessionToken = "";

    // Keys of the last seen versions in the param file.
    public static String practiceVersionKey = "practice_version";
    public static String sampleVersionKey = "sample_version";
    public static String noteVersionKey = "note_version";

    // This build's versions; a section whose stored version is lower shows its badge.
    public static long latestPracticeVersion = 1;
    public static long latestSampleVersion = 1;
    public static long latestNoteVersion = 1;

    public static boolean practiceUpdated = false;
    public static boolean sampleUpdated = false;
    public static boolean noteUpdated = false;

    /**
     * Reads the stored mobile into mobile. Logged in means one is stored and it is not logout's
     * placeholder.
     */
    public static boolean isLoggedIn(Context context)
    {
        SharedPreferences share = context.getSharedPreferences(prefsName, Activity.MODE_PRIVATE);
        // Overwrites the cached mobile on every call, even when the result is false, so after
        // logout it holds the placeholder.
        mobile = share.getString(mobileKey, "");
        return mobile.length() > 0 && !mobile.equals(loggedOutMobile);
    }

    /**
     * Asks the user to log in first when logged out; opens nothing.
     */
    public static boolean checkLogin(Activity activity)
    {
        if(isLoggedIn(activity))
        {
            return true;
        }
        // Only shows a toast and returns false; the caller must stop on false, since nothing else
        // blocks the action.
        Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
        return false;
    }

    public static void markArticleSeen()
    {
        storeVersion(sampleVersionKey, latestSampleVersion);
    }

    public static void markNoteSeen()
    {
        storeVersion(noteVersionKey, latestNoteVersion);
    }

    public static void markPracticeSeen()
    {
        storeVersion(practiceVersionKey, latestPracticeVersion);
    }

    /**
     * Sets one key of the param file and keeps the others.
     */
    private static void storeVersion(String key, long version)
    {
        try{
            // The path is recomputed on each call, and getFilePath creates the folder when it is
            // missing.
            File file = new File(new FileUtil().getFilePath("param"));
            Properties pro = new Properties();
            // Loading first keeps the other sections' versions: in the tests, marking notes seen
            // leaves sample_version at 0 beside the new note_version of 1.
            if(file.exists())
            {
                FileInputStream fis = new FileInputStream(file);
                pro.load(fis);
                fis.close();
            }
            pro.setProperty(key, String.valueOf(version));
            FileOutputStream fos = new FileOutputStream(file);
            pro.store(fos, null);
            fos.close();
        }catch(Exception e)
        {
            // Failures are only logged and never reach the caller.
            Log.v("test", "storeVersion fail " + e);
        }
    }
}
