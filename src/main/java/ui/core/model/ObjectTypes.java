package ui.core.model;

import javax.swing.Icon;

import ui.data.ResourceBackedObject;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;

/**
 * The kinds of objects of the analyzer's reports that views show and select (system diagram nodes,
 * AI Engine tiles and graph objects, model graph objects, trace rows). Each has a display name and
 * the icon of the same name in {@link Icons} when there is one.
 */
public enum ObjectTypes implements ResourceBackedObject {
	FRANK_HOST("Host"),
	FRANK_KERNEL("Kernel"),
	FRANK_KERNEL_PORT("Kernel Port"),
	FRANK_COMPUTE_UNIT("Compute Unit"),
	FRANK_COMPUTE_UNIT_PORT("Compute Unit Port"),
	FRANK_COMPUTE_UNIT_STREAM("Compute Unit Stream"),
	FRANK_DEVICE("Device"),
	FRANK_MEMORY("Memory"),
	FRANK_NOC_PORT("NoC Port"),
	FRANK_COUNTER("Counter"),
	FRANK_AIE_ARRAY_TILE("AI Engine Tile"),
	FRANK_AIE_SHIM_TILE("Interface Tile"),
	FRANK_AIE_BLOCK_INSTANCE("Kernel Instance"),
	FRANK_AIE_BLOCK_INSTANCE_PORT("Kernel Instance Port"),
	FRANK_AIE_BUFFER_INSTANCE("Buffer"),
	FRANK_AIE_CASCADE_STALL("Cascade Stall"),
	FRANK_AIE_FIFO_SITE("FIFO"),
	FRANK_AIE_NET("Net"),
	FRANK_AIE_SHIM_TRACE_SITE("Trace Site"),
	FRANK_AIE_SITE_CONNECTION("Connection"),
	FRANK_AIE_STREAM_SWITCH_SITE("Stream Switch"),
	FRANK_FLEXML_DESIGN("Design"),
	FRANK_FLEXML_LAYER("Layer"),
	FRANK_FLEXML_BLOCK("Block"),
	FRANK_FLEXML_BLOCK_PORT("Block Port"),
	FRANK_FLEXML_PORT("Port"),
	FRANK_FLEXML_OPERATOR("Operator"),
	FRANK_FLEXML_CONNECTION("Connection"),
	FRANK_FLEXML_DATA_TRANSFER("Data Transfer"),
	FRANK_FLEXML_MAPPED_GRAPH_REPORT("Mapped Graph"),
	FRANK_TRACE_AIE_EVENTS_TABLE_ROW("Trace Event");

	private final String name;
	private HResource resource;

	ObjectTypes(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	/** The icon of this kind, or null when there is none. */
	public Icon getIcon() {
		try {
			return Icons.valueOf(name()).getIcon();
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	@Override
	public Object getTypeKey() {
		return this;
	}

	@Override
	public synchronized void setResource(HResource resource) {
		this.resource = resource;
	}

	@Override
	public synchronized HResource getResource() {
		return resource;
	}

	@Override
	public String toString() {
		return name;
	}
}
