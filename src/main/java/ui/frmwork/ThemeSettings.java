package ui.frmwork;

import java.awt.Color;

import javax.swing.UIManager;

/** The look of the application: whether a dark theme is in use. */
public final class ThemeSettings {

	private ThemeSettings() {
	}

	/** True when the panels of the current look and feel are dark (luminance below one half). */
	public static boolean isDarkTheme() {
		Color bg = UIManager.getColor("Panel.background");
		if (bg == null) {
			return false;
		}
		double luminance = 0.299 * bg.getRed() + 0.587 * bg.getGreen() + 0.114 * bg.getBlue();
		return luminance < 128;
	}
}
