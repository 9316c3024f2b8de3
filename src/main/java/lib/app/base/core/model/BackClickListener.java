/*
 * Forwards any click to ShowTwoYear.finishActivity for the screen it holds; the tests show this
 * works even before the content is shown.
 */
package lib.app.base.core.model;

import android.view.View;

import com.example.mls.mdsliuyao.cs.ShowTwoYear;

/**
 * The back icon of the two-year screen: closes that screen.
 */
public class BackClickListener implements View.OnClickListener {

    private final ShowTwoYear screen;

    public BackClickListener(ShowTwoYear screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        ShowTwoYear.finishActivity(screen);
    }
}
