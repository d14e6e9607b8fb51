package ui.utils.progress.tracking;

import ui.utils.AppEnvironment;
import ui.utils.time.Clock;

/**
 * Logs how long a loading step took, when it took at least the given number of seconds (so quick
 * steps stay out of the log).
 */
public final class ProgressTracker {

	private ProgressTracker() {
	}

	/**
	 * @param message    what was loaded
	 * @param start      the Clock.now() reading taken when the step began
	 * @param minSeconds the shortest duration that is logged
	 */
	public static void logProgress(String message, long start, float minSeconds) {
		long elapsed = Clock.now() - start;
		if (elapsed >= (long) (minSeconds * 1000f)) {
			AppEnvironment.printWithNewline(message + ": " + Clock.formatElapsed(elapsed, false), true);
		}
	}
}
