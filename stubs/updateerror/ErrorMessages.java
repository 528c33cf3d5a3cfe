package updateerror;

import android.util.SparseArray;

import app.error.UpdateException;

/**
 * Stand-in for the update library's error table (XUpdate is refused by the registry): the messages
 * by error code that MainActivity fills. It is the table app.error.UpdateException reads.
 */
public final class ErrorMessages {
    public static final SparseArray<String> messages = UpdateException.messages;

    private ErrorMessages() {
    }
}
