package app.dialog;

/**
 * The preset list's single-choice callback: every choice is taken.
 */
public final class AcceptAnyChoice implements ConfirmDialog.SingleChoiceListener {
    public static final AcceptAnyChoice INSTANCE = new AcceptAnyChoice();

    @Override
    public boolean onChoice(ConfirmDialog dialog, int which, CharSequence text) {
        // Returning true makes ConfirmDialog store the tapped index in selectedIndex.
        return true;
    }
}
