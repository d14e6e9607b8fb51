/*
 * Shared status colors and helpers for result text fields. Each color blends a base color by the
 * given factor. setPassFail writes PASS or FAIL with the matching color; colorByStatus recolors a
 * field from its current text.
 */
package ui.views.calibration;

import java.awt.Color;

import ui.utils.StringUtils3;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.ColorScheme;
import ui.utils.swing.text.TextField;

public class StatusStyles {
	public static final Color PASS_COLOR = ColorScheme.blend(Color.GREEN, 0.4f);
	public static final Color FAIL_COLOR = ColorScheme.blend(Color.RED, 0.3f);
	public static final Color WARNING_COLOR = ColorScheme.blend(Color.ORANGE, 0.3f);
	public static final Color CAUTION_COLOR = ColorScheme.blend(Color.YELLOW, 0.3f);
	public static final Color PROGRESS_COLOR = ColorScheme.blend(Color.BLUE, 0.3f);

	
	public static void setPassFail(TextField target, boolean isGood) {
		if (isGood) {
			target.setText("PASS");
			target.setForeground(PASS_COLOR);
		}
		else {
			target.setText("FAIL");
			target.setForeground(FAIL_COLOR);
		}
	}

	public static void styleResultLabel(TextField lbl) {
		lbl.setBorder(SwingUtils.createEmptyBorder(0, 0, 0, 0));
		// Style 1 is Font.BOLD.
		lbl.setFont(lbl.getFont().deriveFont(1));
	}

	public static void colorByStatus(TextField target) {
        // A null field or one without text is left unchanged.
        if (target != null && StringUtils3.hasText(target.getText())) {
            // Matching is case-insensitive, so "Underflow" gets FAIL_COLOR. Text matching no case
            // keeps its current foreground color.
            switch (target.getText().toUpperCase()) {
                case "PASS":
                case "GOOD":
                case "RUNNING":
                    target.setForeground(StatusStyles.PASS_COLOR);
                    break;
                case "WARNING":
                case "NOT RUNNING":
                    target.setForeground(StatusStyles.WARNING_COLOR);
                    break;
                case "IN-PROGRESS":
                    target.setForeground(StatusStyles.PROGRESS_COLOR);
                    break;
                case "FAIL":
                case "ERROR":
                case "SYSTEM ERROR":
                case "POST-CAL ERROR":
                case "UNDERFLOW":
                case "OVERFLOW":
                case "UNDERFLOW AND OVERFLOW":
                    target.setForeground(StatusStyles.FAIL_COLOR);
                    break;
            }
        }		
	}
}
