/*
 * Contract for handing an UpdateCallback to an implementation through setCallback.
 */
package app.update;

import callback.UpdateCallback;

public interface UpdateListenerRegistry {
    void setCallback(UpdateCallback updateCallback);
}
