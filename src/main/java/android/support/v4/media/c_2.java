package android.support.v4.media;

import app.dialog.ConfirmDialog;

/**
 * The preset list's single-choice callback: every choice is taken.
 */
public final class c_2 implements ConfirmDialog.SingleChoiceListener {
    public static final c_2 a = new c_2();

    @Override
    public boolean onChoice(ConfirmDialog dialog, int which, CharSequence text) {
        return true;
    }
}
