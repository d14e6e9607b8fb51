package ui.profile.util;

/**
 * Arithmetic of the profile tables.
 */
public class MathUtils {

	/** value as a percent of total; 0 when total is not positive. */
	public static float percent(float value, float total) {
		return total > 0 ? 100.0f * value / total : 0.0f;
	}
}
