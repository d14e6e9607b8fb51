package ui.sysdiagram.model;

import java.util.ArrayList;
import java.util.Collection;

import ui.dispatch.pb.ProfileAnalyzerSystemDiagram;

/**
 * The resources of one SLR (super logic region) available to the user region, and the devices placed
 * in it.
 */
public class SlrResources {
	private final String name;
	private final ProfileAnalyzerSystemDiagram.bySlr resources;
	private final ArrayList<Device> devices;

	public SlrResources(String name, ProfileAnalyzerSystemDiagram.bySlr resources, Collection<Device> devices) {
		this.name = name;
		this.resources = resources;
		this.devices = new ArrayList<>(devices);
	}

	public String getName() {
		return name;
	}

	public ArrayList<Device> getDevices() {
		return devices;
	}

	public long getLut() {
		return resources.getLUT();
	}

	public long getReg() {
		return resources.getREG();
	}

	public long getBram() {
		return resources.getBRAM();
	}

	public long getDsp() {
		return resources.getDSP();
	}
}
