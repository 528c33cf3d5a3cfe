package android.support.v4.media;

/**
 * Merged string helper: a builder started with one text.
 */
public final class e_2 {

    private e_2() {
    }

    public static StringBuilder a(String text) {
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        return builder;
    }
}
