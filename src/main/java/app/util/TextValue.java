/*
 * Immutable string holder. hasText is false for null or empty text, and toString returns the text
 * itself, which may be null.
 */
package app.util;

import android.text.TextUtils;

/**
 * 文本值对象
 */
public final class TextValue {

    public final String text;

    public TextValue(String text) {
        this.text = text;
    }

    public boolean hasText() {
        return !TextUtils.isEmpty(text);
    }

    @Override
    public String toString() {
        return text;
    }
}
