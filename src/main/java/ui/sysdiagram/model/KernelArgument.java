package ui.sysdiagram.model;

import ui.dispatch.pb.ProfileAnalyzerSystemDiagram;

/**
 * An argument of a kernel: its name, the kernel port it is passed on, and its direction (set from the
 * connections of the diagram, else the port's).
 */
public class KernelArgument {

	public enum ArgumentDirection {
		IN, OUT, INOUT, UNKNOWN
	}

	private final KernelNode kernel;
	private final ProfileAnalyzerSystemDiagram.argument argument;
	private final KernelPortNode port;
	private ArgumentDirection direction;

	public KernelArgument(KernelNode kernel, ProfileAnalyzerSystemDiagram.argument argument, KernelPortNode port) {
		this.kernel = kernel;
		this.argument = argument;
		this.port = port;
		this.direction = port != null ? port.getDirection() : ArgumentDirection.UNKNOWN;
	}

	public String getName() {
		return argument.getName().isEmpty() ? argument.getId() : argument.getName();
	}

	public String getId() {
		return argument.getId();
	}

	public KernelNode getKernel() {
		return kernel;
	}

	public KernelPortNode getPortNode() {
		return port;
	}

	public ArgumentDirection getDirection() {
		return direction;
	}

	public void setDirection(ArgumentDirection direction) {
		this.direction = direction;
	}

	@Override
	public String toString() {
		return getName();
	}
}
