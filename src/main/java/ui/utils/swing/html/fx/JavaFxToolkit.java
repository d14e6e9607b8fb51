package ui.utils.swing.html.fx;

import java.awt.GraphicsEnvironment;

import com.sun.javafx.application.PlatformImpl;

import javafx.application.Platform;

import ui.utils.AppEnvironment;

/**
 * Starts the JavaFX toolkit once and the same way for every part that shows pages with it (the log
 * and HTML viewers, the embedded-browser stand-in): on the calling thread, before any JavaFX panel is
 * made. A toolkit that cannot start (no display, no native library) is remembered, so that no later
 * caller waits for it.
 */
public final class JavaFxToolkit {
	private static Boolean started;

	private JavaFxToolkit() {
	}

	/** Starts the toolkit unless it was started (or failed) before; whether it runs. */
	public static synchronized boolean start() {
		if (started == null) {
			started = false;
			if (!GraphicsEnvironment.isHeadless()) {
				try {
					PlatformImpl.startup(() -> { });
					Platform.setImplicitExit(false);
					started = true;
				} catch (RuntimeException | Error e) {
					AppEnvironment.log("JavaFX cannot start: " + e);
				}
			}
		}
		return started;
	}

	/** Runs the block on the JavaFX thread (the toolkit started first); nothing when it cannot start. */
	public static void runLater(Runnable block) {
		if (start()) {
			Platform.runLater(block);
		}
	}
}
