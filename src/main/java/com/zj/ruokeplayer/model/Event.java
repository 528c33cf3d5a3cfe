package com.zj.ruokeplayer.model;

/**
 * A message on app.core.EventBus: a command such as "setPos", "scanMusic" or "scanMusicEnd" and
 * the data that goes with it.
 */
public class Event {

    /**
     * Both fields start as null. The type of data is not fixed and is whatever the sender set.
     */
    private String command;
    private Object data;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
