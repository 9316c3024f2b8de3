package com.example.mls.mdsliuyao.cs;

import android.app.Activity;

/**
 * A screen of the larger app that this part only opens.
 */
public class CsListShowForm extends Activity {
}
