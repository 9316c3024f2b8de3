package com.example.mls.mdsliuyao.Xl;

import android.app.Activity;

/**
 * A screen of the larger app that this part only opens.
 */
public class XlListView extends Activity {
}
