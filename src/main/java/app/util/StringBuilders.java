package app.util;

/**
 * String helpers: a builder started with one text or with three.
 */
public final class StringBuilders {

    private StringBuilders() {
    }

    public static StringBuilder start(String text) {
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        return builder;
    }

    /**
     * Arguments are appended in order. A null argument becomes the text "null", and the one-text
     * start does the same.
     */
    public static StringBuilder start(String first, String second, String third) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder;
    }
}
