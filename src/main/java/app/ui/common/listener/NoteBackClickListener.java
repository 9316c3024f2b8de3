/*
 * Click handler that passes its TkNote to TkNote.closeNote on any click; the tests expect the
 * agreement screen to be finishing afterwards.
 */
package app.ui.common.listener;

import android.view.View;

import com.example.mls.mdsliuyao.TkNote;

/**
 * The back icon of the agreement screen: closes that screen.
 */
public class NoteBackClickListener implements View.OnClickListener {

    private final TkNote note;

    public NoteBackClickListener(TkNote note) {
        this.note = note;
    }

    @Override
    public void onClick(View v) {
        TkNote.closeNote(note);
    }
}
