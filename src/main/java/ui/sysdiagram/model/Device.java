package ui.sysdiagram.model;

import ui.dispatch.pb.ProfileAnalyzerSystemDiagram;

/**
 * A memory or other device of the platform (one entry of the XSA's device topology) that compute
 * units connect to.
 */
public class Device {
	private final ProfileAnalyzerSystemDiagram.deviceTopology topology;

	public Device(ProfileAnalyzerSystemDiagram.deviceTopology topology) {
		this.topology = topology;
	}

	public ProfileAnalyzerSystemDiagram.deviceTopology getTopology() {
		return topology;
	}

	public String getId() {
		return topology.getId();
	}

	/** The device's name, else its id. */
	public String getName() {
		return topology.getName().isEmpty() ? topology.getId() : topology.getName();
	}

	public String getType() {
		return topology.getType();
	}

	public String getSlr() {
		return topology.getSlr();
	}

	/** An unused device of the platform is not drawn. */
	public boolean isHidden() {
		return !topology.getUsed();
	}

	/** A used device is drawn even when no compute unit connects to it. */
	public boolean isShownUnconnected() {
		return topology.getUsed();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Device && ((Device) o).getId().equals(getId()) && ((Device) o).getName().equals(getName());
	}

	@Override
	public int hashCode() {
		return getId().hashCode();
	}

	@Override
	public String toString() {
		return getName();
	}
}
