package appcontext;

/**
 * Holds the application, set by MainActivity when it is created.
 */
public final class AppContext {

    /**
     * Null until MainActivity sets it, so any read before that gets null.
     */
    public static android.app.Application context;

    private AppContext() {
    }
}
