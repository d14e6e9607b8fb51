package ui.views.document;

import org.cef.CefApp;
import org.cef.CefSettings;

/**
 * Holds one lazily created CefApp that is shared by all Monaco editors.
 */
public final class CefAppHolder {

	private CefAppHolder() {
	}

	private static CefApp instance;

	public static CefApp getInstance() {
		if (instance == null) {
			// This call will return false if CEF was already initialized
			// or fails due invalid version, missing or wrong resources.

			boolean cefStartedOK = CefApp.startup(null);
			if (cefStartedOK) {
				CefSettings settings = new CefSettings();
				settings.log_severity = CefSettings.LogSeverity.LOGSEVERITY_DISABLE;
				settings.windowless_rendering_enabled = false;

				instance = CefApp.getInstance(
						new String[] { "--disable-gpu", "--disable-gpu-compositing", "--no-sandbox" }, settings);
			}
			else {
				// instance stays null, so a later call retries startup.
				throw new RuntimeException("Init failed");
			}
		}
		return instance;
	}

	public static void dispose() {
		if (instance != null) {
			CefApp.getInstance().dispose();
			// Cleared so the next getInstance call goes through startup again.
			instance = null;
		}
	}
}
