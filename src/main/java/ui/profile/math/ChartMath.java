package ui.profile.math;

/**
 * Arithmetic of the profile charts.
 */
public class ChartMath {

	/** part as a percent of whole; 0 when whole is not positive (no time recorded). */
	public static float percentOf(float part, float whole) {
		return whole > 0 ? 100.0f * part / whole : 0.0f;
	}
}
