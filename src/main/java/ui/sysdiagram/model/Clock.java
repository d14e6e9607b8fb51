package ui.sysdiagram.model;

import ui.dispatch.pb.ProfileAnalyzerSystemDiagram;

/**
 * A clock of the platform: its default frequency and, when the build asked for one, the requested
 * and achieved frequencies (MHz).
 */
public class Clock {
	private final ProfileAnalyzerSystemDiagram.Clock clock;

	public Clock(ProfileAnalyzerSystemDiagram.Clock clock) {
		this.clock = clock;
	}

	public String getId() {
		return clock.getId();
	}

	public String getName() {
		return clock.getName().isEmpty() ? clock.getId() : clock.getName();
	}

	/** "Scalable" or "Fixed" ("" when unknown). */
	public String getTypeName() {
		ProfileAnalyzerSystemDiagram.Clock.Type t = clock.getType();
		if (t == ProfileAnalyzerSystemDiagram.Clock.Type.UNKNOWN || t == ProfileAnalyzerSystemDiagram.Clock.Type.UNRECOGNIZED) {
			return "";
		}
		String n = t.name().toLowerCase();
		return Character.toUpperCase(n.charAt(0)) + n.substring(1);
	}

	public float getDefaultFrequency() {
		return clock.getFrequency();
	}

	public boolean hasRequestedFrequency() {
		return clock.getRequestedFrequency() > 0;
	}

	public float getRequestedFrequency() {
		return clock.getRequestedFrequency();
	}

	public float getAchievedFrequency() {
		return clock.getAchievedFrequency();
	}

	@Override
	public String toString() {
		return getName();
	}
}
