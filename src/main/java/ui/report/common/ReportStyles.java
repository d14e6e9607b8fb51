package ui.report.common;

import java.awt.Color;

/** Colours shared by the power report's panels. */
public final class ReportStyles {

	/** Text colour of a section's description line (dark blue). */
	public static final Color HIGHLIGHT_COLOR = new Color(0x1F, 0x4E, 0x79);

	private ReportStyles() {
	}
}
