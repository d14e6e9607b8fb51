package ui.data.xgd.util;

import java.util.logging.Logger;

/** Times drawing steps and logs those that take longer than a limit. */
public final class Profiler {

	private static final Logger LOG = Logger.getLogger(Profiler.class.getName());

	private Profiler() {
	}

	public static long start() {
		return System.nanoTime();
	}

	/** Logs the step with its time when it took more than limit seconds. */
	public static void log(String step, long start, float limit) {
		double seconds = (System.nanoTime() - start) / 1e9;
		if (seconds > limit) {
			LOG.fine(String.format("%s %.3f s", step, seconds));
		}
	}
}
