/*
 * Models one kernel of the diagram, collecting its arguments, the distinct ports those arguments
 * use and its compute units. The protobuf kernel is kept when one was available. Kernels compare
 * equal by name alone, and ports are deduplicated through KernelPortNode equality.
 */
package ui.sysdiagram.model;

import java.util.ArrayList;
import java.util.Collection;

import ui.core.sysdiagram.ColumnValue;
import ui.core.model.ObjectTypes;
import ui.data.ResourceBackedObject;
import ui.dispatch.pb.ProfileAnalyzerSystemDiagram;

/**
 * Represents an internal Kernel hardware node
 */
public class KernelNode implements ColumnValue {
	private String m_name;
	private ArrayList<KernelArgument> arguments = new ArrayList<>();
	private ArrayList<KernelPortNode> ports = new ArrayList<>();
	private ArrayList<ComputeUnit> computeUnits = new ArrayList<>();
	/**
	 * Null when the kernel is only known through a compute unit that names it.
	 */
	private ProfileAnalyzerSystemDiagram.kernel protoKernel;	// optional
	
	public KernelNode(String name, ProfileAnalyzerSystemDiagram.kernel protoKernel) {
		m_name = name;
		this.protoKernel = protoKernel;
	}
	
	public ProfileAnalyzerSystemDiagram.kernel getProtoKernel() {
		return protoKernel;
	}
	
	/**
	 * Each port is listed once: a second argument whose port equals one already listed (same
	 * kernel name and port name) adds only the argument.
	 */
	public void addArgument(KernelArgument argument) {
		arguments.add(argument);
		if (!ports.contains(argument.getPortNode()))
			ports.add(argument.getPortNode());
	}
	
	@Override
	public String getName() {
		return m_name;
	}
	
	public Collection<KernelPortNode> getPorts() {
		return ports;
	}
	
	public KernelPortNode getPort(String name) {
		for (KernelPortNode port : ports) {
			if (port.getName().equals(name))
				return port;
		}
		return null;
	}
	
	public Collection<ComputeUnit> getComputeUnits() {
		return computeUnits;
	}
	
	public Collection<KernelArgument> getArguments() {
		return arguments;
	}
	
	public void addComputeUnits(Collection<ComputeUnit> computeUnits) {
		this.computeUnits.addAll(computeUnits);
	}
	
	public void addComputeUnit(ComputeUnit computeUnit) {
		this.computeUnits.add(computeUnit);
	}
	
	public KernelArgument getArgument(String name) {
		for (KernelArgument argument : arguments) {
			if (argument.getName().equals(name))
				return argument;
		}
		return null;
	}
	
	@Override
	public String getSelectableName(Object aSelectedObject) {
		return getName();
	}

	@Override
	public ResourceBackedObject getObjectType() {
		return ObjectTypes.FRANK_KERNEL;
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
		return (obj instanceof KernelNode) && (((KernelNode)obj).m_name.equals(m_name));
	}
	
	@Override
	public int hashCode() {
		// Name length keeps equal-named kernels hashing alike, as equals requires; different names
		// of the same length share a bucket.
		return m_name.length();
	}
}
