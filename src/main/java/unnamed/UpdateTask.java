/*
 * Timer job that, if created with updating true, refreshes the canvas time and requests an update,
 * showing a status meanwhile; otherwise does nothing.
 */
package unnamed;

import java.util.TimerTask;

final class UpdateTask extends TimerTask {
	private boolean updating;

	private final StarMapCanvas screen;

	public UpdateTask(StarMapCanvas screen, boolean updating) {
		this.screen = screen;
		this.updating = updating;
	}

	public final void run() {
		if (updating) {
			screen.setStatus("Updating...");
			StarMapCanvas.refreshTime(screen, true);
			screen.requestUpdate(true);
			screen.setStatus("");
		}
	}
}
