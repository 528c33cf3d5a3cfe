/*
 * Timer task whose run ends the whole process with exit status zero.
 */
package app.tone;

import java.util.TimerTask;

public final class ExitTask extends TimerTask {
	@Override
	public final void run() {
		System.exit(0);
	}
}
