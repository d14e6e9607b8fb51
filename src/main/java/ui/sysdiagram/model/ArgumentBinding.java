package ui.sysdiagram.model;

/**
 * A kernel argument as seen on one compute unit of the kernel.
 */
public class ArgumentBinding {
	private final ComputeUnit computeUnit;
	private final KernelArgument argument;

	public ArgumentBinding(ComputeUnit computeUnit, KernelArgument argument) {
		this.computeUnit = computeUnit;
		this.argument = argument;
	}

	public ComputeUnit getComputeUnit() {
		return computeUnit;
	}

	public KernelArgument getArgument() {
		return argument;
	}

	/** The devices the argument reaches on this compute unit. */
	public java.util.List<Device> getDevices() {
		java.util.List<Device> d = computeUnit.getDevicesOf(argument);
		return d != null ? d : new java.util.ArrayList<>();
	}
}
