/*
 * Click handler that hands its TkNote to TkNote.showPrivateNoteForm, which the tests show opening
 * PrivateNoteForm; the clicked view is ignored.
 */
package app.ui.common.listener;

import android.view.View;

import com.example.mls.mdsliuyao.TkNote;

/**
 * The privacy policy button of the agreement screen: opens the privacy policy.
 */
public class NoteActionClickListener implements View.OnClickListener {

    private final TkNote note;

    public NoteActionClickListener(TkNote note) {
        this.note = note;
    }

    @Override
    public void onClick(View v) {
        TkNote.showPrivateNoteForm(note);
    }
}
