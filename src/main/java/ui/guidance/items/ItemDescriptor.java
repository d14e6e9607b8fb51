/*
 * Strategy for reading one kind of guidance item: matches decides whether a descriptor applies to
 * an object, and the other methods extract its rule key, details, status and other fields.
 * Defaults return empty text or null, unknown severity and impact, and waivable true.
 */
package ui.guidance.items;

import ui.dispatch.pb.Guidance;

public interface ItemDescriptor {

	default Object[] getValues(Object obj) {
		return null;
	}

	default boolean hasValues (Object obj) {
		Object[] values = getValues(obj);
		return values != null && values.length > 0;
	}

	boolean matches(Object obj);

	String getRuleKey(Object obj);
	String getDetails(Object obj);

	default String getResolution(Object obj) {
		return "";
	}

	default String getThreshold(Object obj) {
		return "";
	}

	default String getActualValue(Object obj) {
		return "";
	}

	default String getDefaultText(Object obj) {
		return "";
	}

	default Guidance.RuleSpec getRuleSpec(Object obj) {
		return null;
	}

	String getStatus(Object obj);

	default boolean isWaivable() {
		return true;
	}

	default Guidance.Violation.Severity getSeverity(Object obj) {
		return Guidance.Violation.Severity.SEV_UNKNOWN;
	}

	default Guidance.Violation.Impact getImpact(Object obj) {
		return Guidance.Violation.Impact.IMPACT_UNKNOWN;
	}

  default Guidance.Resource getResource(Object obj) {return null;}
}
