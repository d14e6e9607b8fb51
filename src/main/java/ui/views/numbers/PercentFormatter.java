package ui.views.numbers;

/**
 * Percentages as shown in labels.
 */
public class PercentFormatter {

	/**
	 * A percentage as a whole number: rounded half up (12.5 gives 13), or cut to its whole part when
	 * truncate is set (12.9 gives 12). Values between 0 and 1 show as 1, so a small share is not shown
	 * as none.
	 */
	public static int roundPercent(double percent, boolean truncate) {
		if (percent > 0 && percent < 1) {
			return 1;
		}
		return (int) (truncate ? Math.floor(percent) : Math.floor(percent + 0.5));
	}
}
