package com.example.mls.mdsliuyao.us;

import android.app.Activity;

/**
 * A screen of the larger app that this part only opens.
 */
public class PracticeListView extends Activity {
}
