package updater;

import android.app.Application;

import java.util.Map;

import app.update.UpdateListenerRegistry;
import callback.UpdateCallback;
import http.HttpUpdateService;
import parser.UpdateParser;

/**
 * Stand-in for the update library's global settings (XUpdate is refused by the registry): what
 * MainActivity's init fills; every update check starts from them.
 */
public final class UpdateConfig implements UpdateListenerRegistry {
    private static final UpdateConfig INSTANCE = new UpdateConfig();

    public boolean isWifiOnly;
    public boolean isGet = true;
    /** Download without asking. */
    public boolean isAutoMode;
    /** The parameters sent with every check. */
    public Map<String, Object> params;
    public UpdateParser updateParser;
    /** Receives every update error. */
    public UpdateCallback updateListener;
    public HttpUpdateService httpService;
    public Application application;

    public static UpdateConfig get() {
        return INSTANCE;
    }

    @Override
    public void setCallback(UpdateCallback updateCallback) {
        updateListener = updateCallback;
    }
}
