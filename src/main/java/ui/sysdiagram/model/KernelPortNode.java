/*
 * Models a kernel port built from a protobuf port, fixing its data direction when it is created;
 * setDirection can replace that direction later. Ports compare equal when their kernels and names
 * match.
 */
package ui.sysdiagram.model;

import ui.core.sysdiagram.ColumnValue;
import ui.core.model.ObjectTypes;
import ui.sysdiagram.model.KernelArgument.ArgumentDirection;
import ui.data.ResourceBackedObject;
import ui.dispatch.pb.ProfileAnalyzerSystemDiagram;

/**
 * Represents an internal Kernel Port, as described by Kernel protoObject
 *
 */
public class KernelPortNode implements ColumnValue {
	private KernelNode kernel;
	ProfileAnalyzerSystemDiagram.port protoPort;
	private String m_name;
	private ArgumentDirection direction;
	
	public KernelPortNode(KernelNode kernel, ProfileAnalyzerSystemDiagram.port p) {
		m_name = p.getName();
		protoPort = p;
		this.kernel = kernel;
		
		// Determine direction
		direction = ArgumentDirection.UNKNOWN;
		switch (p.getDirection()) {
		case In : direction = ArgumentDirection.IN; break;
		case Out : direction = ArgumentDirection.OUT; break;
		case InOut : direction = ArgumentDirection.INOUT; break;
		// When the proto direction is none of In, Out or InOut, the mode text decides:
		// "read_write" contains both words and becomes INOUT, "read_only" becomes IN, and a mode
		// with neither word leaves UNKNOWN.
		default:
			String mode = p.getMode().toLowerCase();
			if (mode.contains("read") && mode.contains("write")) {
				direction = ArgumentDirection.INOUT;
			} else if (mode.contains("read")) {
				direction = ArgumentDirection.IN;
			} else if (mode.contains("write")) {
				direction = ArgumentDirection.OUT;
			}
		}
	}
	
	public ArgumentDirection getDirection() {
		return direction;
	}
	
	public void setDirection(ArgumentDirection dir) {
		direction = dir;
	}
	
	public KernelNode getKernel() {
		return kernel;
	}
	
	@Override
	public String getName() {
		return m_name;
	}
		
	public String getPortName() {
		return m_name;
	}
	
	public String getType() {
		return protoPort.getPortType();
	}
	
	public ProfileAnalyzerSystemDiagram.port getProtoPort() {
		return protoPort;
	}

	@Override
	public String getSelectableName(Object aSelectedObject) {
		return getName();
	}

	@Override
	public ResourceBackedObject getObjectType() {
		return ObjectTypes.FRANK_KERNEL_PORT;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	@Override
	public String getInfo(boolean isPlural) {
		return "";
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof KernelPortNode) {
			KernelPortNode other = (KernelPortNode)obj;
			// Kernel equality is by kernel name, so ports created separately for arguments with
			// the same kernel and port name count as one.
			return other.kernel.equals(kernel) && m_name.equals(other.m_name);
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		// Uses name length, so ports that are equal by name hash alike.
		return m_name.length();
	}

}
