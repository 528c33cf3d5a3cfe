package listener;

import app.update.UpdateInstaller;

/**
 * Stand-in for the update library's installer type (XUpdate is refused by the registry): the
 * installer (UpdateInstaller), told when an install was handed on.
 */
public interface InstallListener extends UpdateInstaller {
    void onFinish();
}
