package app.listener;

/**
 * Stand-in for the update library's check listener (XUpdate is refused by the registry): told when
 * the check request starts and when its answer (or error) is in.
 */
public interface UpdateListener {
    void onStart();

    void onFinish();
}
