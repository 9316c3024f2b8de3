package com.example.mls.mdsliuyao;

import android.app.Activity;

/**
 * A screen of the larger app that this part only opens.
 */
public class About extends Activity {
}
