/*
 * Builds and queries a system diagram from a report of protobuf system diagram metadata. load
 * reads the report text from memory, an archive or disk and deserializes it. It then builds, in
 * order, the devices, the non-reserved clocks, the per-SLR resources and the platform. For each
 * user region it next builds the kernels with their arguments and ports, the compute units with
 * their clock bindings, and finally the connections between compute units and devices. The
 * resulting instance holds these collections plus flags from the xclbin, and its lookup methods
 * scan them linearly, returning the first match by name or null.
 */
package ui.sysdiagram.model;

import com.google.protobuf.InvalidProtocolBufferException;
import com.xilinx.frank.frameworks.BuildSummary;
import com.xilinx.frank.frameworks.ProfileAnalyzerSystemDiagramSerializerImpl;
import com.xilinx.frank.frameworks.Report;
import com.xilinx.frank.frameworks.Summary;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.function.Predicate;

import ui.core.build.BuildCommands;
import ui.sysdiagram.model.KernelArgument.ArgumentDirection;
import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.dispatch.pb.ProfileAnalyzerSystemDiagram;
import ui.utils.StringUtils4;
import ui.utils.collections.pairs.Pair2;
import ui.utils.io.FileUtils2;

/**
 * System diagram model built from the protobuf system diagram metadata
 */
public class SystemDiagram {
	private final Platform2 xsa;
	private final Collection<Device> devices;
	private final Collection<KernelNode> kernels;
	private final Collection<ComputeUnit> computeUnits;
	private final Collection<Clock> clocks;
	/**
	 * These three start at their defaults; load sets them after construction from the xclbin's
	 * generated-by block.
	 */
	private boolean systemCompileFlow = false;
	private String linkUuid = "";
	private String options = "";

	/**
	 * May be null; formatUtilizationTime then reports "N/A".
	 */
	protected Profile.ProfileSummary summary;

	private SystemDiagram(Platform2 xsa, Collection<Device> devices,
			Collection<KernelNode> kernels, Collection<ComputeUnit> computeUnits, Collection<Clock> clocks,
			Profile.ProfileSummary summary) {
		this.xsa = xsa;
		this.devices = devices;
		this.kernels = kernels;
		this.computeUnits = computeUnits;
		this.clocks = clocks;
		this.summary = summary;
	}
	
	public Profile.ProfileSummary getSummary() {
		return summary;
	}

	public boolean getSystemCompileFlow() {
		return systemCompileFlow;
	}
	
	public String getLinkUuid() {
		return linkUuid;
	}

	public String getOptions() {
		return options;
	}
	
	public ArrayList<Device> getNonHiddenDevices() {
		// Filters a copy, so the diagram's own device collection is left intact.
		ArrayList<Device> filteredDevices = new ArrayList<Device>(devices);
		filteredDevices.removeIf(new Predicate<Device>() {
			@Override
			public boolean test(Device o) {
				return o.isHidden();
			}
		});
		return filteredDevices;
	}

	public Platform2 getXsa() {
		return this.xsa;
	}

	public Collection<Device> getDevices() {
		return devices;
	}

	public Collection<KernelNode> getKernels() {
		return kernels;
	}

	public Collection<ComputeUnit> getComputeUnits() {
		return computeUnits;
	}

	public Collection<Clock> getClocks() {
		return clocks;
	}

	public Clock getClock(String name) {
		for (Clock clock : clocks) {
			if (clock.getName().equals(name))
				return clock;
		}
		return null;
	}

	public void enableSystemCompileFlow() {
		systemCompileFlow = true;
	}

	public void setLinkUuid(String linkUuid) {
		this.linkUuid = linkUuid;
	}
	
	public void setOptions(String options) {
		this.options = options;
	}

	/**
	 * Parse Vitis summary, xclbin summary, and profile summary into System
	 * Diagram consumable model
	 * @param profileSummary used for utilization times. Null value is accepted and treated as Not Available.
	 */
	public static SystemDiagram load(Summary buildSummary, Report report, Profile.ProfileSummary profileSummary, boolean addSaveTempsHint,
			StringBuilder errors) {
		// Stays empty when the archive has no stream for the report or reading it fails; that
		// empty text is still passed to the deserializer.
		String content = "";
		
		if (report.supportsFileAsByteArray())
			content = new String(report.getFileAsByteArray());
		else if (buildSummary.isArchivedSummary()){
			try (InputStream reportInputStream = buildSummary.getArchiveStream(report.getReportFile());){
				if(reportInputStream != null) {
					content = FileUtils2.readStream(reportInputStream);
				}
			} catch (IOException e) {
				// content expected to be "" if IOException occurred
			}
		} else {
			File file = report.getReportFile().toFile();

			// A missing report file ends the load with null and a message in errors, and no model
			// is built.
			if(!file.exists()) {
				String error = "Unable to find file '" + file.getAbsolutePath() + "'.";

				if(addSaveTempsHint) {
					// The cast requires buildSummary to be a BuildSummary whenever
					// addSaveTempsHint is true. The hint is left out when the build command
					// already holds "--save-temps" or "-s ".
					String command = BuildCommands.getCommandLine(((BuildSummary)buildSummary).getBuildTarget());
					if(!command.contains("--save-temps") && !command.contains("-s ")) {
						error += "\nPlease add '--save-temps' switch to Vitis v++ command line and build again.";
					}
				}

				errors.append(error);
				return null;
			}
			else{
				content = FileUtils2.readFile(file);	
			}		
		}

		ArrayList<Device> devices = new ArrayList<>();
		HashMap<String, Clock> clocks = new HashMap<>();
		HashMap<String, Device> devicesById = new HashMap<>();
		HashMap<String, ComputeUnit> computeUnitsCreated = new HashMap<>();
		HashMap<String, ArrayList<Device>> devicesBySlr = new HashMap<>();
		ArrayList<SlrResources> slrResources = new ArrayList<SlrResources>();
		
		Collection<ComputeUnit> computeUnits = new ArrayList<>();
		
		ProfileAnalyzerSystemDiagramSerializerImpl serializer = new ProfileAnalyzerSystemDiagramSerializerImpl();
		
		try {
			ProfileAnalyzerSystemDiagram.outerContainer container = serializer.deserializeFromJson(content);
			String options = container.getSystemDiagramMetadata().getXclbin().getGeneratedBy().getOptions();
			
			for (ProfileAnalyzerSystemDiagram.deviceTopology deviceTopo : container.getSystemDiagramMetadata().getXsa().getDeviceTopologyList()) {
				Device d = new Device(deviceTopo);
				// Devices are keyed by topology id so connectivity entries can find them; devices
				// with an empty SLR name stay out of the SLR grouping.
				devicesById.put(deviceTopo.getId(), d);
				devices.add(d);
				String slr = deviceTopo.getSlr();
				if (!slr.isEmpty()) 
					devicesBySlr.computeIfAbsent(slr, k -> new ArrayList<>()).add(d);
			}
			
			for (ProfileAnalyzerSystemDiagram.Clock clock : container.getSystemDiagramMetadata().getXsa().getClocksList()) {
				// Reserved clocks are left out, so a compute unit reference to one gets no
				// binding; the rest are keyed by their id as text, the key looked up when compute
				// units bind clocks.
				if (!clock.getType().equals(ProfileAnalyzerSystemDiagram.Clock.Type.RESERVED)) {
					Clock clk = new Clock(clock);
					clocks.put(String.valueOf(clock.getId()), clk);
				}
			}
			
			// Only SLRs holding at least one device get an SlrResources entry; an SLR listed in
			// the resources but absent from every device topology is skipped.
			for (ProfileAnalyzerSystemDiagram.userRegion region : SystemDiagram.selectXclbin(container).getUserRegionsList()) {
				for (ProfileAnalyzerSystemDiagram.bySlr slrRes : region.getAvailableResources().getBySLRList()) {
					String slr = slrRes.getName();
					ArrayList<String> lines = new ArrayList<String>();
					lines.add("LUT: " + StringUtils4.formatCount(slrRes.getLUT()));
					lines.add("REG: " + StringUtils4.formatCount(slrRes.getREG()));
					lines.add("BRAM: " + StringUtils4.formatCount(slrRes.getBRAM()));
					lines.add("DSP: " + StringUtils4.formatCount(slrRes.getDSP()));
					if (devicesBySlr.get(slr) != null) {
						slrResources.add(new SlrResources(slr, slrRes, devicesBySlr.get(slr)));
					}
				}
			}
			
			String board = container.getSystemDiagramMetadata().getXsa().getBoard();
			ArrayList<String> lines = new ArrayList<String>();
			ProfileAnalyzerSystemDiagram.xsaAvailableResources xsaResources = container.getSystemDiagramMetadata().getXsa().getAvailableResources();
			lines.add("LUT: " + StringUtils4.formatCount(xsaResources.getLUT()));
			lines.add("REG: " + StringUtils4.formatCount(xsaResources.getREG()));
			lines.add("BRAM: " + StringUtils4.formatCount(xsaResources.getBRAM()));
			lines.add("DSP: " + StringUtils4.formatCount(xsaResources.getDSP()));
			// The platform receives every SlrResources entry gathered above plus the formatted
			// LUT, REG, BRAM and DSP counts of the whole platform.
			Platform2 xsa = new Platform2(container.getSystemDiagramMetadata().getXsa(), slrResources, lines);
			ArrayList<KernelNode> kernels = new ArrayList<>();
			HashMap<String, KernelNode> kernelsCreated = new HashMap<>();
			HashMap<String, ComputeUnit> computeUnitsById = new HashMap<>();
			// Arguments are keyed by their kernel and argument id, the same pair the connectivity
			// loop rebuilds from a compute unit's kernel.
			HashMap<Pair2<KernelNode, String>, KernelArgument> kernelArgumentsById = new HashMap<>();
			
			// Walks the regions of the same xclbin again. kernelsCreated and the id maps span all
			// regions, so a later kernel with an existing name replaces the earlier one in
			// kernelsCreated while both stay in kernels.
			for (ProfileAnalyzerSystemDiagram.userRegion region : SystemDiagram.selectXclbin(container).getUserRegionsList()) {
				for (ProfileAnalyzerSystemDiagram.kernel kern : region.getKernelsList()) {
					KernelNode kernelNode = new KernelNode(kern.getName(), kern);
					kernels.add(kernelNode);
					
					// Keep a map of ports - name to port so that we can obtain port quickly
					// when processing a kernel argument
					ArrayList<KernelPortNode> ports = new ArrayList<>();
					HashMap<String, ProfileAnalyzerSystemDiagram.port> portsProcessed = new HashMap<>();
					for (ProfileAnalyzerSystemDiagram.port p : kern.getPortsList()) {
						portsProcessed.put(p.getName(), p);
					}
					
					// Create a KernelArgument for each argument with an Id, along with appropriate KernelPort
					for (ProfileAnalyzerSystemDiagram.argument arg : kern.getArgumentsList()) {
						if (arg.getId().isEmpty())
							continue; // Ignore argument with no id
						
						// An argument naming a port the kernel does not declare gets a port built
						// with only that name; storing it lets later arguments on that name reuse
						// the same proto port.
						ProfileAnalyzerSystemDiagram.port p = portsProcessed.get(arg.getPort());
						if (p == null) {
							// port not already processed, get it off the argument
							ProfileAnalyzerSystemDiagram.port.Builder portBuilder = ProfileAnalyzerSystemDiagram.port.newBuilder();
							portBuilder.setName(arg.getPort());
							p = portBuilder.build();
							portsProcessed.put(p.getName(), p);
						}
						
						// A new port node is made for each argument; addArgument keeps only the
						// first of equal ones in the kernel's port list.
						KernelPortNode kernelPort = new KernelPortNode(kernelNode, p);
						KernelArgument kernelArgument = new KernelArgument(kernelNode, arg, kernelPort);
						kernelNode.addArgument(kernelArgument);
						kernelArgumentsById.put(new Pair2<KernelNode, String>(kernelNode, arg.getId()), kernelArgument);
					}		
					
					kernelsCreated.put(kern.getName(), kernelNode);
				}
				
				for (ProfileAnalyzerSystemDiagram.computeUnit compUnit : region.getComputeUnitsList()) {
					// A compute unit whose kernel was not listed gets a placeholder KernelNode
					// with no proto kernel. The placeholder is registered for later compute units
					// but not added to kernels, so getKernels and getKernel won't find it.
					KernelNode kernel = kernelsCreated.get(compUnit.getKernelName());
					if (kernel == null) {
						kernel = new KernelNode(compUnit.getKernelName(), null);
						kernelsCreated.put(compUnit.getKernelName(), kernel);
					}
					
					ComputeUnit cu = new ComputeUnit(compUnit.getCuName(), kernelsCreated.get(compUnit.getKernelName()), compUnit);
					computeUnits.add(cu);
					computeUnitsById.put(compUnit.getId(), cu);
					
					kernel.addComputeUnit(cu);
					
					// Bind the known clocks referenced by this compute unit
					ArrayList<ClockBinding> clockList = new ArrayList<>();
					for (ProfileAnalyzerSystemDiagram.clockRef ref : compUnit.getClocksList()) {
						Clock clk = clocks.get(ref.getId());
						if (clk != null) {
							ClockBinding cb = new ClockBinding(ref, clk);
							clockList.add(cb);
						}
					}
					cu.setClockBindings(clockList);	
				}
			
				// Process connections
				Pair2<ComputeUnit, KernelArgument> source1 = null;
				Pair2<ComputeUnit, KernelArgument> source2 = null;
				KernelArgument kaSource2 = null;
				Device device = null;
				
				// Each entry links two nodes, each either a compute unit or a device. Compute
				// units fill source1 first and then source2, while devices fill device. Two
				// compute units give a unit-to-unit link, and one unit with one device gives a
				// unit-to-device link in either node order; two devices produce nothing.
				for (ProfileAnalyzerSystemDiagram.Connectivity conn : region.getConnectivityList()) {
					if (conn.getNode1().getType().equals("compute_unit")) {
						ComputeUnit source1Cu = computeUnitsById.get(conn.getNode1().getId());
						// The argument lookup yields null when the id is unknown or belonged to an
						// argument skipped for an empty id; the checks below then skip the
						// connection.
						source1 = new Pair2<>(source1Cu, kernelArgumentsById.get(new Pair2<>(source1Cu.getKernel(), conn.getNode1().getKernelArgumentId())));
					} else {
						device = devicesById.get(conn.getNode1().getId());
					}
					
					if (conn.getNode2().getType().equals("compute_unit")) {
						ComputeUnit source2Cu = computeUnitsById.get(conn.getNode2().getId());
						if (source1 == null)  {
							source1 = new Pair2<>(source2Cu,kernelArgumentsById.get(new Pair2<>(source2Cu.getKernel(), conn.getNode2().getKernelArgumentId())));
						} else {
							source2 = new Pair2<>(source2Cu, kernelArgumentsById.get(new Pair2<>(source2Cu.getKernel(), conn.getNode2().getKernelArgumentId())));
						}
					} else {
						device = devicesById.get(conn.getNode2().getId());
					}
					
					// Node1's mode sets the directions: "Master" makes node1's argument OUT and
					// node2's IN, "Slave" does the reverse, and any other mode keeps the
					// directions set so far.
					if (source2 != null && source1.getSecond() != null && source2.getSecond() != null) {
						if (new String("Master").equals(conn.getNode1().getMode())) {
							source1.getSecond().setDirection(ArgumentDirection.OUT);
							source2.getSecond().setDirection(ArgumentDirection.IN);
						} else if (new String("Slave").equals(conn.getNode1().getMode())) {
							source1.getSecond().setDirection(ArgumentDirection.IN);
							source2.getSecond().setDirection(ArgumentDirection.OUT);
						}
						source1.getFirst().connect(source1.getSecond(), source2.getFirst(), source2.getSecond());
						
					} else if(source1 != null && device != null && source1.getSecond() != null) {
						// Reached when only one side is a compute unit. For example, with node1 a
						// device and node2 a compute unit, source1 comes from node2 and device
						// from node1.
						source1.getFirst().connect(source1.getSecond(), device);
					}
					
					// Cleared so nothing from this entry carries into the next one.
					source1 = null;
					source2 = null;
					kaSource2 = null;
					device = null;
				}
			}
			
			ProfileAnalyzerSystemDiagram.xclBinGeneratedBy xclBinGb = container.getSystemDiagramMetadata().getXclbin().getGeneratedBy();
			boolean isSystemCompileFlow = xclBinGb.getSystemCompileFlow();
			String linkUuid = xclBinGb.getLinkUuid();

			// clocks.values() is the map's live value view, in hash order rather than metadata
			// order.
			SystemDiagram systemDiagram = new SystemDiagram(xsa, devices, kernels, computeUnits, clocks.values(), profileSummary);
			if (isSystemCompileFlow) {
				systemDiagram.enableSystemCompileFlow();
			}
			systemDiagram.setLinkUuid(linkUuid);
			systemDiagram.setOptions(options);
			return systemDiagram;
		} catch (InvalidProtocolBufferException exc) {
			errors.append("Please regenerate xclbin using 'Vitis' due to protobuf changes.");
		}
		
		return null;
	}
	
	/**
	 * Prefers the xclbin at the top of the metadata and falls back to the one nested in the
	 * platform description.
	 */
	public static ProfileAnalyzerSystemDiagram.xclBin selectXclbin(ProfileAnalyzerSystemDiagram.outerContainer container) {
		if(container.getSystemDiagramMetadata().hasXclbin())
			return container.getSystemDiagramMetadata().getXclbin();
		return container.getSystemDiagramMetadata().getXsa().getXclbin();
	}
	
	/**
	 * Formats the unit's total time against its device's execution time, which
	 * getDeviceExecutionTime returns as 0 when no entry matches.
	 */
	public String formatUtilizationTime(Profile.ComputeUnitUtilization util) {
		if (summary != null){
			String loadTime = StringUtils4.formatTime(util.getTotalTime().getValue(), getDeviceExecutionTime(summary, util.getDevice()), true);
			return loadTime;
		}
		else
			return "N/A";
	}
	
	public KernelNode getKernel(String name) {
		for (KernelNode kernel : kernels) {
			if (kernel.getName().equals(name))
				return kernel;
		}
		return null;
	}
	
	public ComputeUnit getComputeUnit(String name) {
		for (ComputeUnit cu : computeUnits) {
			if (cu.getName().equals(name))
				return cu;
		}
		return null;
	}
	
	/**
	 * Yields one binding per compute unit whose kernel has the given name and holds the argument;
	 * the list is empty when none do.
	 */
	public Collection<ArgumentBinding> getArgumentBindings(String kernelName, String argumentName) {
		Collection<ArgumentBinding> argumentBindings = new ArrayList<>();
		
		for (ComputeUnit cu : computeUnits) {
			if (cu.getKernel().getName().equals(kernelName)) {
				KernelArgument argument = cu.getKernel().getArgument(argumentName);
				if (argument != null)
					argumentBindings.add(new ArgumentBinding(cu, argument));
			}
		}
		
		return argumentBindings;
	}
	
	/**
	 * Returns the first binding whose compute unit has the given name, or null.
	 */
	public ArgumentBinding  getArgumentBinding(String cuName, String kernelName, String argumentName) {
		for (ArgumentBinding arg : getArgumentBindings(kernelName, argumentName)) {
			if (arg.getComputeUnit().getName().equals(cuName)) {
				return arg;
			}
		}
		return null;
	}
	
	/**
	 * Collects the devices reached through any compute unit argument, each once and in discovery
	 * order, then appends the visible devices flagged to show while unconnected.
	 */
	public ArrayList<Device> getConnectedDevices() {
		ArrayList<Device> devices = new ArrayList<Device>();
		for (ComputeUnit cu : getComputeUnits()) {
			for (KernelArgument arg : cu.getKernel().getArguments()) {
				// A null result is skipped like an empty one.
				ArrayList<Device> argDevices = cu.getDevicesOf(arg);
				if(argDevices == null)
					continue;
				for (Device device : argDevices) {
					if (!devices.contains(device)) {
						devices.add(device);
					}
				}
			}
		}
		
		// Add visible devices that are not reached through a connection but should still be shown
		for (Device device : getNonHiddenDevices()) {
			if (!devices.contains(device) && device.isShownUnconnected()) {
				devices.add(device);
			}
		}
		
		return devices;
	}
	
	public Device getDevice(String name) {
		for (Device device : devices) {
			if (device.getName().equals(name))
				return device;
		}
		return null;
	}

	public ArrayList<SlrResources> getSlrResources() {
		return xsa.getSlrResources();
	}

	public SlrResources getSlrResource(String name) {
		for (SlrResources slr : xsa.getSlrResources()) {
			if (slr.getName().equals(name))
				return slr;
		}
		return null;
	}

	/**
	 * Returns the same object as getXsa.
	 */
	public Platform2 getXsaDescriptor() {
		return this.xsa;
	}
	
	public KernelNode getAiEngineKernel() {
		ComputeUnit cu = getAiEngineComputeUnit();
		return cu != null ? cu.getKernel() : null;
	}
	
	/**
	 * Finds the first compute unit whose kernel is named exactly "ai_engine"; getAiEngineKernel
	 * relies on it and returns null when this does.
	 */
	public ComputeUnit getAiEngineComputeUnit() {
		for (ComputeUnit cu : computeUnits)
		{
			if (cu.getKernel().getName().equals("ai_engine"))
				return cu;
		}
		return null;
	}

	/**
	 * True as soon as any compute unit has at least one stream connection.
	 */
	public boolean hasStreamConnections() {
		for (ComputeUnit cu : getComputeUnits()) {
			if (!cu.getStreamConnections().isEmpty())
				return true;
		}
		return false;
	}

	/**
	 * Gets the execution time recorded for the given device, or 0 if none is found
	 */
	public static float getDeviceExecutionTime(Profile.ProfileSummary summary, VitisObject.Device device) {
		float runTime = 0;
		if (device == null || summary == null || summary.getSummary() == null)
			return runTime;
		
		// Takes the time of the first entry that has a time and a device equal to the given one;
		// later matches are ignored.
		for (Profile.DeviceExecutionTime entry : summary.getSummary().getDeviceExecutionTimesList()) {
			if (entry.hasDevice() && entry.getDevice().equals(device) && entry.hasTime()) {
				runTime = entry.getTime().getValue();
				break;
			}
		}
		return runTime;
	}
}
