/*
 * Carries an update error code with a message built from a shared code-to-text table, adding any
 * caller detail in parentheses.
 */
package app.error;

import android.text.TextUtils;
import android.util.SparseArray;

/**
 * 异常类
 */
public final class UpdateException extends Throwable {

    public final int code;

    private static String buildMessage(int code, String message) {
        String result = messages.get(code);
        // A code missing from the table gives an empty message, and the caller's detail is dropped
        // too.
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        // The literal "null" counts as no detail: with table text "X", detail "null" gives "X" and
        // detail "io" gives "X(io)".
        if (TextUtils.isEmpty(message) || message.equals("null")) {
            return result;
        }
        return result.concat("(").concat(message).concat(")");
    }

    @Override
    public String toString() {
        return this.getMessage();
    }

    public final static SparseArray<String> messages = new SparseArray<>();

    public UpdateException(int code, String message) {
        super(buildMessage(code, message));
        this.code = code;
    }

}
