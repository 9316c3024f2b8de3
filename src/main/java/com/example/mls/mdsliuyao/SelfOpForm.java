/*
 * Drives a menu screen. onCreate binds the layout's rows and wires each click to a static helper,
 * which forwards to the matching instance method; most of those open another screen through
 * ActivityLauncher, and some first require AppGlobal.checkLogin to pass. onResume refreshes the
 * login-dependent labels, then compares the practice, sample and note versions stored in a "param"
 * properties file with AppGlobal's latest versions, which sets AppGlobal's three updated flags and
 * the matching "new" icons. Opening articles, notes or practice hides that icon and calls
 * AppGlobal's mark method. The exit row either opens the login screen or confirms and runs logout,
 * which clears stored credentials and session globals.
 */
package com.example.mls.mdsliuyao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import common.app.core.main.session.SessionState;
import common.app.core.main.util.AppGlobal;
import common.app.core.main.util.FileUtil;
import common.base.ui.nav.ActivityLauncher;

import com.example.mls.mdsliuyao.Xl.XlListView;
import com.example.mls.mdsliuyao.artic.ArticListView;
import com.example.mls.mdsliuyao.cs.CsListShowForm;
import com.example.mls.mdsliuyao.member.Donator;
import com.example.mls.mdsliuyao.pp.GuaListActivity;
import com.example.mls.mdsliuyao.pp.PPHistoryListForm;
import com.example.mls.mdsliuyao.us.FkView;
import com.example.mls.mdsliuyao.us.NoteListView;
import com.example.mls.mdsliuyao.us.PracticeListView;
import com.example.mls.mdsliuyao.us.SelfView;
import com.example.mls.mdsliuyao.us.ULogin;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class SelfOpForm extends Activity{



    /**
     * All view fields are public and stay null until onCreate binds them, so the instance methods
     * below must not run before onCreate.
     */
    public ImageView backIv;
    public LinearLayout noteLayout;
    public LinearLayout collectionLayout;
    public LinearLayout aboutLayout;
    public LinearLayout historyLayout;
    public LinearLayout shareLayout;
    public LinearLayout exciseLayout;
    public LinearLayout exitLayout;
    public LinearLayout selfLayout;
    public LinearLayout donatorLayout;
    public LinearLayout xlyzLayout;
    public LinearLayout futureLayout;

    public LinearLayout fkLayout;
    public TextView selfText;
    public TextView selfMobileText;
    public TextView exitText;

    /**
     * These three badge icons are shown or hidden in onResume from AppGlobal's updated flags, and
     * hidden again by the open method for their section.
     */
    public ImageView sampleNewIcon = null;

    public ImageView practiceNewIcon =null;
    public ImageView noteNewIcon;


    /**
     * Each static helper takes the activity explicitly and forwards to its instance method of the
     * same name, except closeForm, which calls finish; the click listeners call them with
     * SelfOpForm.this.
     */
    public static void closeForm(SelfOpForm v)
    {
        v.finish();
    }

    public static void openFk(SelfOpForm v)
    {
        v.openFk();
    }

    public static void openXlList(SelfOpForm v)
    {
        v.openXlList();
    }

    public static void openPractice(SelfOpForm v)
    {
        v.openPractice();
    }

    public static void openNote(SelfOpForm v)
    {
        v.openNote();
    }

    public static void openPpHistory(SelfOpForm v)
    {
        v.openPpHistory();
    }

    public static void openAbout(SelfOpForm v)
    {
        v.openAbout();
    }

    public static void openGuaList(SelfOpForm v)
    {
        v.openGuaList();
    }

    public static void openArtic(SelfOpForm v)
    {
        v.openArtic();
    }

    public static void logout(SelfOpForm v)
    {
        v.logout();
    }

    public static void openSelf(SelfOpForm v)
    {
        v.openSelf();
    }


    /**
     * The exit row is routed through this helper rather than logout, so a logged-in user always
     * sees a confirmation dialog first.
     */
    public static void showLogoutDialog(SelfOpForm v)
    {
        v.showLogoutDialog();
    }

    public static void openCs(SelfOpForm v)
    {
        v.openCs();
    }

    public static void openDonator(SelfOpForm v)
    {
        v.openDonator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The content view must be set before the findViewById calls below, otherwise each lookup
        // returns null and the setOnClickListener calls fail.
        setContentView(R.layout.activity_self_op_form);
        backIv = (ImageView)findViewById(R.id.sel_op_view_back_iv);
        noteLayout = (LinearLayout)findViewById(R.id.sel_op_view_note_ll);
        aboutLayout = (LinearLayout)findViewById(R.id.sel_op_view_about_ll);
        collectionLayout = (LinearLayout)findViewById(R.id.sel_op_view_collection_ll);
        historyLayout = (LinearLayout)findViewById(R.id.sel_op_view_history_ll);
        shareLayout = (LinearLayout)findViewById(R.id.sel_op_view_share_ll);
        exciseLayout = (LinearLayout)findViewById(R.id.sel_op_view_excise_ll);
        futureLayout = (LinearLayout)findViewById(R.id.sel_op_view_future_ll);

        exitLayout = (LinearLayout)findViewById(R.id.sel_op_view_exit_ll);
        selfLayout = (LinearLayout)findViewById(R.id.sel_op_view_self_ll);
        donatorLayout = (LinearLayout)findViewById(R.id.sel_op_view_donator_ll);
        xlyzLayout = (LinearLayout)findViewById(R.id.sel_op_view_xlyz_ll);
        fkLayout = (LinearLayout)findViewById(R.id.sel_op_view_fk_ll);

        selfText = (TextView)findViewById(R.id.sel_op_view_self_tv);
        selfMobileText = (TextView)findViewById(R.id.sel_op_view_self_mobile_tv);
        exitText=(TextView)findViewById(R.id.sel_op_view_exit_tv);

        practiceNewIcon = (ImageView)findViewById(R.id.sel_op_view_prctice_new_iv);
        sampleNewIcon = (ImageView)findViewById(R.id.sel_op_view_sample_new_iv);
        noteNewIcon = (ImageView)findViewById(R.id.sel_op_view_note_new_iv);

        // Finishing the activity returns to whichever screen launched it.
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelfOpForm.closeForm(SelfOpForm.this);
            }
        });


        collectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelfOpForm.openGuaList(SelfOpForm.this);
            }
        });

        historyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelfOpForm.openPpHistory(SelfOpForm.this);
            }
        });


        // Despite the field name, the share row opens the article list and is behind a login
        // check.
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelfOpForm.openArtic(SelfOpForm.this);
            }
        });

        aboutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelfOpForm.openAbout(SelfOpForm.this);
            }
        });


        noteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelfOpForm.openNote(SelfOpForm.this);
            }
        });


        // The excise row opens the practice list.
        exciseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelfOpForm.openPractice(SelfOpForm.this);
            }
        });

        exitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SelfOpForm.showLogoutDialog(SelfOpForm.this);
            }
        });

        selfLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelfOpForm.openSelf(SelfOpForm.this);
            }
        });


        xlyzLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelfOpForm.openXlList(SelfOpForm.this);
            }
        });


        donatorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelfOpForm.openDonator(SelfOpForm.this);
            }
        });

        // The row bound to the future id opens CsListShowForm and needs login.
        futureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelfOpForm.openCs(SelfOpForm.this);
            }
        });

        fkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelfOpForm.openFk(SelfOpForm.this);
            }
        });






    }

    @Override
    public void onResume() {
        super.onResume();
        AppGlobal.isLoggedIn(this);
        boolean loginFlag = AppGlobal.isLoggedIn(this);
        // When logged in, the stored mobile number is shown and the exit row reads "Log out";
        // otherwise the number is blanked, the title gets a "not logged in" suffix and the exit
        // row reads "Log in", which matches what showLogoutDialog does in each state.
        if(loginFlag)
        {
            selfText.setText("个人中心");
            selfMobileText.setText(AppGlobal.mobile);

            exitText.setText("退出登录");
        }
            else
        {
            selfMobileText.setText("");
            selfText.setText("个人中心(未登录)");

            exitText.setText("登录");
        }

        // The flags are reset before reading, so a true value from an earlier pass cannot survive
        // if the read below fails.
        AppGlobal.practiceUpdated=false;
        AppGlobal.sampleUpdated=false;
        AppGlobal.noteUpdated=false;
        try{
            FileUtil fileUtil = new FileUtil();
            FileInputStream fis = null;
            Properties pro = null;
            // Any version missing from the file counts as 0 in the comparisons below.
            String pathName = fileUtil.getFilePath("param");
            File file = new File(pathName);
            long practiceVersion=0;
            long sampleVersion=0;
            long noteVersion=0;
            //文件不存在且创建失败
            if(!file.exists() && !file.createNewFile())
            {
                // Creation failure is only logged; pro stays null, so the property read below
                // throws and the outer catch leaves all flags false.
                Log.v("test","ParamUtil createNewFile fail");
            }
            else
            {
                // A freshly created, empty file loads no keys, so all three versions stay 0.
                fis = new FileInputStream(file);
                pro = new Properties();
                pro.load(fis);
                fis.close();
            }

            // Each key is parsed on its own; an unparseable value prints a trace and leaves that
            // version at 0 without affecting the other two.
            String practiceVersionStr = pro.getProperty(AppGlobal.practiceVersionKey);
            if(practiceVersionStr!=null)
            {
                try
                {
                    practiceVersion = Long.parseLong(practiceVersionStr);
                }catch(Exception e){e.printStackTrace();}
            }
            String sampleVersionStr = pro.getProperty(AppGlobal.sampleVersionKey);
            if(sampleVersionStr!=null)
            {
                try
                {
                    sampleVersion = Long.parseLong(sampleVersionStr);
                }catch(Exception e){e.printStackTrace();}
            }
            String noteVersionStr = pro.getProperty(AppGlobal.noteVersionKey);
            if(noteVersionStr!=null)
            {
                try
                {
                    noteVersion = Long.parseLong(noteVersionStr);
                }catch(Exception e){e.printStackTrace();}
            }

            // Strict less-than: stored 5 with latest 7 sets the flag, stored 7 with latest 7 does
            // not, and a missing key (0) sets it whenever the latest is above 0.
            if(practiceVersion<AppGlobal.latestPracticeVersion)
            {
                AppGlobal.practiceUpdated=true;
            }

            if(sampleVersion<AppGlobal.latestSampleVersion)
            {
                AppGlobal.sampleUpdated=true;
            }

            if(noteVersion<AppGlobal.latestNoteVersion)
            {
                AppGlobal.noteUpdated=true;
            }

        }catch(Exception e)
        {
            e.printStackTrace();
        }



        // INVISIBLE rather than GONE keeps each badge's space in the layout, so rows do not shift
        // when it toggles.
        if(AppGlobal.sampleUpdated)
        {
            sampleNewIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            sampleNewIcon.setVisibility(View.INVISIBLE);
        }

        if(AppGlobal.practiceUpdated)
        {
            practiceNewIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            practiceNewIcon.setVisibility(View.INVISIBLE);
        }

        if(AppGlobal.noteUpdated) {
            noteNewIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            noteNewIcon.setVisibility(View.INVISIBLE);
        }
    }

    public final void openDonator()
    {
        ActivityLauncher.start(this, Donator.class);
    }

    public final void openCs()
    {
        // If checkLogin reports false the method returns without opening anything; what checkLogin
        // shows the user is decided inside AppGlobal.
        if(!AppGlobal.checkLogin(this))
        {
            return;
        }
        ActivityLauncher.start(this, CsListShowForm.class);
    }

    public final void openAbout()
    {
        ActivityLauncher.start(this, About.class);
    }

    public final void openGuaList()
    {
        ActivityLauncher.start(this, GuaListActivity.class);
    }


    public final void openPpHistory()
    {
        ActivityLauncher.start(this, PPHistoryListForm.class);
    }


    public final void openArtic()
    {
        if(!AppGlobal.checkLogin(this))
        {
            return;
        }
        ActivityLauncher.start(this, ArticListView.class);
        // The sample badge belongs to the article list: it is hidden at once, without waiting for
        // onResume, and AppGlobal.markArticleSeen records the visit.
        sampleNewIcon.setVisibility(View.INVISIBLE);

        AppGlobal.markArticleSeen();
    }


    public final void openXlList()
    {
        ActivityLauncher.start(this, XlListView.class);
    }

    public final void openNote()
    {
        // Unlike practice and articles, notes open without a login check.
        ActivityLauncher.start(this, NoteListView.class);
        noteNewIcon.setVisibility(View.INVISIBLE);

        AppGlobal.markNoteSeen();
    }

    public final void openPractice()
    {
        if(!AppGlobal.checkLogin(this))
        {
            return;
        }
        ActivityLauncher.start(this, PracticeListView.class);
        // Reached only after the login check passes, so a logged-out tap leaves the practice badge
        // and its seen state unchanged.
        practiceNewIcon.setVisibility(View.INVISIBLE);

        AppGlobal.markPracticeSeen();
    }


    public final void openFk()
    {
        if(!AppGlobal.checkLogin(this))
        {
            return;
        }
        ActivityLauncher.start(this, FkView.class);
    }

    public final void openSelf()
    {
        if(!AppGlobal.checkLogin(this))
        {
            return;
        }
        ActivityLauncher.start(this, SelfView.class);
    }

    public final void showLogoutDialog()
    {
        // A logged-out user gets the login screen instead of the dialog, matching the "Log in"
        // label set in onResume.
        boolean loginFlag = AppGlobal.isLoggedIn(SelfOpForm.this);
        if(!loginFlag)
        {
            ActivityLauncher.start(SelfOpForm.this, ULogin.class);
            return;
        }


        // The dialog asks to confirm logout: cancel only dismisses it, while confirm calls logout,
        // which also finishes this activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定退出登录?");
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {

                        logout();
                    }
                });
        builder.show();

    }


    public final void logout()
    {
        // Stored login data lives in the private preferences file named by AppGlobal.prefsName;
        // its salt, gender, mobile and code entries are overwritten with fixed values rather than
        // removed.
        SharedPreferences share = getSharedPreferences(AppGlobal.prefsName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putString(AppGlobal.saltKey, "000");
        editor.putLong(AppGlobal.genderKey, 0);
        editor.putString(AppGlobal.mobileKey, "000000000");
        editor.putString(AppGlobal.codeKey, "00");
        // commit writes synchronously before the in-memory session is cleared; its boolean result
        // is not checked.
        editor.commit();

        // Marks the shared session inactive for other code that reads SessionState.
        SessionState.active = false;

        Log.v("test", "loginout");

        AppGlobal.userName = "";
        AppGlobal.userId = 0;
        AppGlobal.sessionKey = "000000000000000000000";
        AppGlobal.sessionToken = "00000000000000000000";

        // These empty strings are the values the session key and token end with after logout.
        AppGlobal.sessionKey = "";
        AppGlobal.sessionToken = "";

        Toast.makeText(SelfOpForm.this, "已退出登录", Toast.LENGTH_SHORT).show();

        // Closing this screen after logout means the next visit runs onCreate and onResume fresh,
        // showing the logged-out labels.
        this.finish();
    }
}
