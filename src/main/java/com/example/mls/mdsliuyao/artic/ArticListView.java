package com.example.mls.mdsliuyao.artic;

import android.app.Activity;

/**
 * A screen of the larger app that this part only opens.
 */
public class ArticListView extends Activity {
}
