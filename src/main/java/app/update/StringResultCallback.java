/*
 * Adapts an async callback to a ParamsProcessor.ResultCallback, passing errors through and casting
 * the success result to String before forwarding it.
 */
package app.update;

import api.ParamsProcessor;

import callback.AsyncCallback;

public final class StringResultCallback extends AsyncCallback {

    public final ParamsProcessor.ResultCallback listener;

    public StringResultCallback(ParamsProcessor.ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object asyncResult) {
        // A non-String result throws ClassCastException here and never reaches the listener.
        String result = (String) asyncResult;
        listener.onSuccess(result);
    }

    @Override
    public void onError(Exception e) {
        listener.onError(e);
    }
}
