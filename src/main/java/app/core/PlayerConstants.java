/*
 * Holds one static int constant, DEFAULT_VALUE, set to 0 in a static initializer.
 */
package app.core;

import java.util.ArrayList;

public final class PlayerConstants {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        new ArrayList<>();
    }
}
