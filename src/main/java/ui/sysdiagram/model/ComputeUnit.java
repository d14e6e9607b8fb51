package ui.sysdiagram.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ui.dispatch.pb.ProfileAnalyzerSystemDiagram;

/**
 * A compute unit (an instance of a kernel) of the system diagram: its clocks and where each of its
 * arguments connects, to devices (memories) or to an argument of another compute unit (a stream).
 */
public class ComputeUnit {

	/** A stream from an argument of this compute unit to an argument of another one. */
	public static class StreamConnection {
		private final KernelArgument argument;
		private final ComputeUnit other;
		private final KernelArgument otherArgument;

		public StreamConnection(KernelArgument argument, ComputeUnit other, KernelArgument otherArgument) {
			this.argument = argument;
			this.other = other;
			this.otherArgument = otherArgument;
		}

		public KernelArgument getArgument() {
			return argument;
		}

		public ComputeUnit getOther() {
			return other;
		}

		public KernelArgument getOtherArgument() {
			return otherArgument;
		}
	}

	private final String name;
	private final KernelNode kernel;
	private final ProfileAnalyzerSystemDiagram.computeUnit proto;
	private ArrayList<ClockBinding> clockBindings = new ArrayList<>();
	private final Map<KernelArgument, ArrayList<Device>> devicesByArgument = new LinkedHashMap<>();
	private final List<StreamConnection> streams = new ArrayList<>();

	public ComputeUnit(String name, KernelNode kernel, ProfileAnalyzerSystemDiagram.computeUnit proto) {
		this.name = name;
		this.kernel = kernel;
		this.proto = proto;
	}

	public String getName() {
		return name;
	}

	public KernelNode getKernel() {
		return kernel;
	}

	public String getBaseAddress() {
		return proto != null ? proto.getBaseAddress() : "";
	}

	public ArrayList<ClockBinding> getClockBindings() {
		return clockBindings;
	}

	public void setClockBindings(ArrayList<ClockBinding> bindings) {
		this.clockBindings = bindings != null ? bindings : new ArrayList<>();
	}

	/** Connects an argument to a device (kept once per device). */
	public void connect(KernelArgument argument, Device device) {
		ArrayList<Device> list = devicesByArgument.computeIfAbsent(argument, k -> new ArrayList<>());
		if (!list.contains(device)) {
			list.add(device);
		}
	}

	/** Connects an argument to an argument of another compute unit (a stream). */
	public void connect(KernelArgument argument, ComputeUnit other, KernelArgument otherArgument) {
		streams.add(new StreamConnection(argument, other, otherArgument));
	}

	/** The devices an argument connects to, or null when it connects to none. */
	public ArrayList<Device> getDevicesOf(KernelArgument argument) {
		return devicesByArgument.get(argument);
	}

	public List<StreamConnection> getStreamConnections() {
		return streams;
	}

	@Override
	public String toString() {
		return name;
	}
}
