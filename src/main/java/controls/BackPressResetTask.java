package controls;
// LOCALHACK
public final class BackPressResetTask extends java.util.TimerTask {
    public void run() { com.zj.ruokeplayer.MainActivity.backPressedOnce = false; }
}
