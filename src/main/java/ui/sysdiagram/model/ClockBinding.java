package ui.sysdiagram.model;

import ui.dispatch.pb.ProfileAnalyzerSystemDiagram;

/**
 * A clock of a compute unit: the compute unit's reference (its clock port) bound to the platform
 * clock it names.
 */
public class ClockBinding {
	private final ProfileAnalyzerSystemDiagram.clockRef ref;
	private final Clock clock;

	public ClockBinding(ProfileAnalyzerSystemDiagram.clockRef ref, Clock clock) {
		this.ref = ref;
		this.clock = clock;
	}

	public Clock getClock() {
		return clock;
	}

	/** The compute unit's clock port. */
	public String getPort() {
		return ref.getPort();
	}
}
