package com.example.mls.mdsliuyao.pp;

import android.app.Activity;

/**
 * A screen of the larger app that this part only opens.
 */
public class PPHistoryListForm extends Activity {
}
