package appcontext;

/**
 * Holds the application, set by MainActivity when it is created.
 */
public final class Application {

    public static android.app.Application context;

    private Application() {
    }
}
