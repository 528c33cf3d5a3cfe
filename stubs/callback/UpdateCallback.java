package callback;

/**
 * Stand-in for the update library's failure callback (XUpdate is refused by the registry): receives
 * every error of an update check, download or install, with its message from the error table.
 */
public interface UpdateCallback {
    void onFailure(app.error.UpdateException error);
}
