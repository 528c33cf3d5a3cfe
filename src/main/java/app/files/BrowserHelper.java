/*
 * Keeps one shared instance, created on the first getInstance call, with a listener field that
 * starts null.
 */
package app.files;

public final class BrowserHelper {
    public interface Listener {
    }

    public static BrowserHelper instance;

    public Listener listener = null;

    public static BrowserHelper getInstance() {
        if (instance == null)
            instance = new BrowserHelper();
        return instance;
    }
}
