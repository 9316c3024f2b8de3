package com.example.mls.mdsliuyao.member;

import android.app.Activity;

/**
 * A screen of the larger app that this part only opens.
 */
public class Donator extends Activity {
}
