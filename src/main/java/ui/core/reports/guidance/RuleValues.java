package ui.core.reports.guidance;

/**
 * Comparing the values of guidance rules (goals, thresholds) as typed by users and as stored.
 */
public class RuleValues {

	/**
	 * Whether two rule values differ: numbers compare by value (leading/trailing blanks and a unit after
	 * the number are ignored, so " 500 " equals "500.0 ms"), other texts case-insensitively. A missing
	 * value differs from a present one.
	 */
	public static boolean valuesDiffer(String a, Object b) {
		String sa = a == null ? "" : a.trim();
		String sb = b == null ? "" : String.valueOf(b).trim();
		Double na = number(sa);
		Double nb = number(sb);
		if (na != null && nb != null) {
			return Double.compare(na, nb) != 0;
		}
		return !sa.equalsIgnoreCase(sb);
	}

	private static Double number(String s) {
		String head = s.split("\\s+")[0];
		try {
			return head.isEmpty() ? null : Double.valueOf(head);
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
