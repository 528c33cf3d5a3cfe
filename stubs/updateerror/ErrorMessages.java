package updateerror;

import android.util.SparseArray;

import app.error.UpdateCallback;

/**
 * Stand-in for the update library's error table (XUpdate is refused by the registry): the messages
 * by error code that MainActivity fills. It is the table app.error.UpdateCallback reads.
 */
public final class ErrorMessages {
    public static final SparseArray<String> messages = UpdateCallback.messages;

    private ErrorMessages() {
    }
}
