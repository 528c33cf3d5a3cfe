package androidx.activity.result;

/**
 * Merged string helper: a builder started with three texts.
 */
public final class c_2 {

    private c_2() {
    }

    public static StringBuilder b(String first, String second, String third) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder;
    }
}
