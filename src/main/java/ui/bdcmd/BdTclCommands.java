/*
 * Turns block-design edits asked for by the UI into calls on the native rsbcmdi layer, or into Tcl
 * command strings run through AppController. Nearly every editing method first calls makeCurrent,
 * which runs ProjectGuard.check, makes the given design current and resets the current instance to
 * its top hierarchy block, so the native call or command that follows acts on that design. Object
 * names inside commands come from SystemModel.getPath, describeObject or getFullName. Objects
 * reach native calls by being gathered into model list wrappers whose handles are passed. Shared
 * state lives outside the class: the native current design and instance, and AppController's undo
 * groups and refresh suspension, which several methods open and close around multi-step edits.
 */
package ui.bdcmd;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import ui.AppController;
import ui.data.SelectableObject;
import ui.data.model.AddressBlock;
import ui.data.model.AddressBlockList;
import ui.data.model.AddressNameRegistry;
import ui.data.model.AddressNameRegistryList;
import ui.data.model.AddressSegment;
import ui.data.model.AddressSegmentList;
import ui.data.model.Automation;
import ui.data.model.AutomationGroup;
import ui.data.model.AutomationList;
import ui.data.model.Block;
import ui.data.model.BlockInstance;
import ui.data.model.BlockNode;
import ui.data.model.BlockNodeList;
import ui.data.model.BlockPortItem;
import ui.data.model.BlockPortItemList;
import ui.data.model.Cell;
import ui.data.model.ExternalInterface;
import ui.data.model.ExternalInterfaceList;
import ui.data.model.ExternalPortAutomation;
import ui.data.model.ExternalPortList;
import ui.data.model.HierBlock;
import ui.data.model.InterfaceConnection;
import ui.data.model.InterfaceConnectionList;
import ui.data.model.InterfaceMode;
import ui.data.model.NamedPortItem;
import ui.data.model.NamedPortItemList;
import ui.data.model.Net;
import ui.data.model.NetConnectionAutomation;
import ui.data.model.NetConnectionIterator;
import ui.data.model.NetConnectionList;
import ui.data.model.NetPinConnection;
import ui.data.model.NetPinIterator;
import ui.data.model.NodeCollector;
import ui.data.model.PfmInterfaceOption;
import ui.data.model.PlatformInterface;
import ui.data.model.PortDirection;
import ui.data.model.SystemModel;
import ui.data.model.TextProperty;
import ui.data.common.BlockOptions;
import ui.data.common.BlockOptionsList;
import ui.data.common.artifact.ArtifactRef;
import ui.data.coregen.InterfaceItem;
import ui.data.design.DesignFile;
import ui.data.design.FileSet;
import ui.data.design.IpSourceFile;
import ui.data.design.ModuleSource;
import ui.data.partition.PartitionDefRef;
import ui.frmwork.rsbcmdi;
import ui.project.DesignNode;
import ui.project.Project;
import ui.utils.StringUtils3;
import ui.xpeguajni.GuiCallback;
import ui.xpeguajni.GuiCallbackGroupIterator;
import ui.xpeguajni.GuiCallbackGroups;
import ui.xpeguajni.PairIterator;
import ui.xpeguajni.StringPair;

/**
 * Holds no fields; every method is static and works on the objects passed in plus the native
 * layer's current design and AppController's undo and refresh state.
 */
public class BdTclCommands
{
	/**
	 * The status message, built from the file's name, is posted before the native open is
	 * requested. The design is named only by the DesignFile handle, so no makeCurrent is done
	 * here.
	 */
	public static void openDesign(Project project, DesignFile designFile)
	{
		ProjectGuard.check(project);
		AppController.getStatusReporter().showMessage("Opening " + designFile.getFile().getName());
		rsbcmdi.HRSBTcCommands_openDesign(designFile.getHandle());
	}

	/**
	 * The native save receives an empty string rather than a design, so the makeCurrent just
	 * before it is what points the save at design.
	 */
	public static void saveDesign(Project project, SystemModel design)
	{
		ProjectGuard.check(project);
		makeCurrent(project, design);
		rsbcmdi.HRSBTcCommands_saveDesign("");
	}

	/**
	 * Opens a design scoped to the given block node, passed by handle; no design is made current
	 * first.
	 */
	public static void openScopedDesign(Project project, BlockNode parent)
	{
		ProjectGuard.check(project);
		rsbcmdi.HRSBTcCommands_openScopedBD(parent.getHandle());
	}

	/**
	 * makeCurrent also runs ProjectGuard.check, so closing a design checks the project even
	 * without its own check.
	 */
	public static void closeDesign(Project project, SystemModel design)
	{
		makeCurrent(project, design);
		rsbcmdi.HRSBTcCommands_closeDesign(design.getHandle());
	}

	/**
	 * Unpinned designs are copied into a separate list and closed in a second pass, so no design
	 * is closed while the project's own collection is being iterated. Pinned designs stay open.
	 */
	public static void closeAllDesigns(Project project)
	{
		ProjectGuard.check(project);
		ArrayList<SystemModel> designs = new ArrayList<>();
		for (SystemModel design : project.getSystemModels())
			if (!design.isPinned())
				designs.add(design);

		for (SystemModel design : designs)
			closeDesign(project, design);
	}

	/**
	 * Same as the five-argument overload with dontLock set to false.
	 */
	public static void createDesign(Project project, String name, String directory, FileSet fileSet) {
		createDesign(project, name, directory, fileSet, false);
	}

	/**
	 * The default fileset is sent as an empty parent name and any other fileset by its name; for
	 * example a fileset named sources_2 gives "sources_2". No makeCurrent is done, since the
	 * design does not exist yet.
	 */
	public static void createDesign(Project project, String name, String directory, FileSet fileSet, boolean dontLock) {
		ProjectGuard.check(project);
		String parentName = "";
		if (!fileSet.equals(project.getFileSetManager().getDefaultFileSet()))
			parentName = fileSet.getName();
		rsbcmdi.HRSBTcCommands_createDesign(name, directory, parentName, dontLock);
	}

	/**
	 * The third native argument is always an empty string here, and no makeCurrent is done, so the
	 * save applies to whatever design the native layer holds as current.
	 */
	public static void saveDesignAs(Project project, String name, String directory, boolean makePrivate, boolean defaultLayout, boolean validate) {
		ProjectGuard.check(project);
		rsbcmdi.HRSBTcCommands_saveDesignAs(name, directory, "", makePrivate, defaultLayout, validate);
	}

	/**
	 * An empty directory leaves out the -dir option; for example designName sys and directory
	 * out/bd give create_bd_design -bdsource vsi_system -dir {out/bd} sys. The directory is
	 * wrapped in braces, the design name is not.
	 */
	public static void createSystemDesign(Project project, String designName, String directory)
	{
		ProjectGuard.check(project);
		String command = "create_bd_design -bdsource vsi_system";
		if (directory.length() > 0)
			command = command + " -dir {" + directory + "}";
		command = command + " " + designName;
		AppController.getInstance().execute(command);
	}

	/**
	 * Builds the same command as createSystemDesign but with vsi_platform as the bdsource, e.g.
	 * create_bd_design -bdsource vsi_platform plat when the directory is empty.
	 */
	public static void createPlatformDesign(Project project, String designName, String directory)
	{
		ProjectGuard.check(project);
		String command = "create_bd_design -bdsource vsi_platform";
		if (directory.length() > 0)
			command = command + " -dir {" + directory + "}";
		command = command + " " + designName;
		AppController.getInstance().execute(command);
	}

	/**
	 * Runs the check on the current design with evaluate rather than execute, so the status and
	 * result can be read: a non-zero status gives null, otherwise the interpreter result string is
	 * returned. No project check or makeCurrent is done.
	 */
	public static String checkModifiedDesign()
	{
		String command = "vsi::check_modified [current_bd_design]";
		AppController localRSBController = AppController.getInstance();
		if (localRSBController.evaluate(command) != 0)
			return null;
		return localRSBController.getResult();
	}

	public static void createIpCell(Project project, SystemModel design, BlockNode parent, InterfaceItem interfaceItem, String base)
	{
		makeCurrent(project, design);

		// A cell inside a sub-hierarchy is named by its full path: if getPath gives h1 for parent
		// and base is ip_0, the native call receives h1/ip_0; under the top hierarchy block base
		// is used unchanged.
		if (!design.getTopHierBlock().equals(parent)) {
			base = SystemModel.getPath((Automation) parent) + "/" + base;
		}
		// The IP is named by vendor, library, name and version joined with colons, so v, l, n and
		// 1.0 give v:l:n:1.0; the cell type is ip and the third argument is empty.
		rsbcmdi.HRSBTcCommands_createCell(interfaceItem.getVendor() + ":" + interfaceItem.getLibrary() + ":" + interfaceItem.getIpName() + ":" + interfaceItem.getVersion(), "ip", "", base);
	}

	/**
	 * Applies the named preset to the cell named by base, through the native layer, after making
	 * the design current.
	 */
	public static void setPresets(Project project, SystemModel design, String base, String presetName) {
		makeCurrent(project, design);
		rsbcmdi.HRSBTcCommands_setPresets(base, presetName);
	}

	public static void setPlatformName(Project project, SystemModel design, String filesetName, boolean compatible) {
		makeCurrent(project, design);

		String command;
		// When compatible, the project's platform name is used if isNotEmpty holds for it,
		// otherwise the design's name; the chosen name is inserted without braces. When not
		// compatible, the pfm_name property is cleared with an empty brace pair.
		if (compatible)
			command = "set_property pfm_name " + (StringUtils3.isNotEmpty(project.getPlatformName()) ? project.getPlatformName() : design.getName()) + " [get_files {" + filesetName + "}]";
		else {
			command = "set_property pfm_name {} [get_files {" + filesetName + "}]";
		}
		AppController.getInstance().execute(command);
	}

	public static void setPlatformProperties(Project project, String filesetName, String vendorName, String boardName, String configName, String upgradeVersion)
	{
		// Each of the four project properties is only written when its new value differs from the
		// project's current one, so unchanged fields cause no command.
		if (!project.getPlatformVendor().equals(vendorName))
			AppController.getInstance().execute("set_property platform.vendor {" + vendorName + "} [current_project]");
		if (!project.getPlatformBoardId().equals(boardName))
			AppController.getInstance().execute("set_property platform.board_id {" + boardName + "} [current_project]");
		if (!project.getPlatformName().equals(configName))
			AppController.getInstance().execute("set_property platform.name {" + configName + "} [current_project]");
		if (!project.getPlatformVersion().equals(upgradeVersion)) {
			AppController.getInstance().execute("set_property platform.version {" + upgradeVersion + "} [current_project]");
		}

		// The configuration id is the four-part colon form as soon as vendor, board or version is
		// non-empty: vendor a, board b, config c, version 1 give a:b:c:1; with vendor, board and
		// version all empty it is just c.
		boolean custom = (vendorName.length() > 0) || (boardName.length() > 0) || (upgradeVersion.length() > 0);
		String configurationId = custom ? String.format("%s:%s:%s:%s", new Object[] { vendorName, boardName, configName, upgradeVersion }) : configName;
		// Unlike setPlatformName, the fileset is looked up with get_files -all; this method
		// neither checks the project nor makes a design current.
		String command = String.format("set_property pfm_name {%s} [get_files -all {%s}]", new Object[] { configurationId, filesetName });
		AppController.getInstance().execute(command);
	}

	public static void addModule(Project project, SystemModel design, BlockNode parent, ModuleSource module, String base)
	{
		makeCurrent(project, design);
		// Same path rule as createIpCell: below the top hierarchy block, base is prefixed with the
		// parent's path and a slash.
		if (!design.getTopHierBlock().equals(parent))
			base = SystemModel.getPath((Automation) parent) + "/" + base;
		// The module source is passed by handle, so only the cell name has to be built as a
		// string.
		rsbcmdi.HRSBTcCommands_addModule(module.getHandle(), base);
	}

	public static void createModuleCell(Project project, SystemModel design, BlockNode parent, PartitionDefRef partitionDefRef, String base) {
		makeCurrent(project, design);
		if (!design.getTopHierBlock().equals(parent)) {
			base = SystemModel.getPath((Automation) parent) + "/" + base;
		}
		// With a reference named rp and base h1/rm_0 the command is create_bd_cell -type module
		// -reference rp h1/rm_0; neither name is braced.
		String command = "create_bd_cell -type module -reference " + partitionDefRef.getName() + " " + base;

		AppController.getInstance().execute(command);
	}

	public static void createPartitionBlock(Project project, SystemModel design, BlockNode parent, String name, String type) {
		makeCurrent(project, design);
		// The parent is passed by handle, so, unlike the cell-creating methods above, no path
		// prefix is built.
		rsbcmdi.HRSBTcCommands_CreatePartitionBlk(parent.getHandle(), name, type);
	}

	public static void createNewRm(Project project, SystemModel design, PartitionDefRef partitionDefRef, String name) {
		makeCurrent(project, design);
		// PartitionDefRef.handleOf supplies the handle for the partition definition.
		rsbcmdi.HRSBTcCommands_CreateNewRM(PartitionDefRef.handleOf(partitionDefRef), name);
	}

	public static void createNewRmForBlockContainer(Project project, SystemModel design, HierBlock hierBlock, String name) {
		makeCurrent(project, design);
		// The hierarchy block is passed by its handle together with the new name.
		rsbcmdi.HRSBTcCommands_CreateNewRMForBlkContainer(hierBlock.getHandle(), name);
	}

	public static void createBlockContainer(Project project, SystemModel design, BlockNode parent, String name) {
		makeCurrent(project, design);
		// The parent is passed by handle, so no path is built for the new container.
		rsbcmdi.HRSBTcCommands_CreateBlockContainer(parent.getHandle(), name);
	}

	/**
	 * Every method that calls this gets the project check, the design made current with its open
	 * flag set to true, and the current instance moved to the top hierarchy block.
	 */
	public static void makeCurrent(Project project, SystemModel design)
	{
		ProjectGuard.check(project);
		rsbcmdi.HRSBTcCommands_currentDesign(design.getHandle(), true);
		// Resetting the current instance means later commands start from the top of the design,
		// whatever instance was current before; the paths the callers build are full paths from
		// SystemModel.getPath.
		rsbcmdi.HRSBTcCommands_currentInstance(design.getTopHierBlock().getHandle());
	}

	/**
	 * Unlike makeCurrent, this does no project check, passes openDesign through as given and
	 * leaves the current instance as it was.
	 */
	public static void setCurrentDesign(SystemModel design, boolean openDesign)
	{
		rsbcmdi.HRSBTcCommands_currentDesign(design.getHandle(), openDesign);
	}

	/**
	 * An id of zero from the native layer yields null, as does an id with no matching design node
	 * in project; otherwise that node's system model is returned.
	 */
	public static SystemModel getCurrentDesign(Project project)
	{
		long designId = rsbcmdi.HRSBTcCommands_getCurrentDesign();
		if (designId != 0L) {
			DesignNode node = project.findDesignNode(designId);
			if (node != null) {
				return node.getSystemModel();
			}
		}

		return null;
	}

	public static void createHierCell(Project project, SystemModel design, BlockNode parent, String base)
	{
		makeCurrent(project, design);
		if (!design.getTopHierBlock().equals(parent))
			base = SystemModel.getPath((Automation) parent) + "/" + base;
		// The hierarchy cell is created by Tcl with base, prefixed with the parent's path when the
		// parent is not the top hierarchy block.
		AppController.getInstance().execute("create_bd_cell -type hier " + base);
	}

	public static void createInterfacePort(Project project, SystemModel design, Cell cell, String blkName, String portName, InterfaceMode interfaceMode)
	{
		makeCurrent(project, design);

		// Below the top level the interface is named by the owner's path plus blkName, and an
		// interface pin is created; at the top cell an interface port is created with the bare
		// blkName.
		if (!design.getTopCell().equals(cell))
			blkName = SystemModel.getPath((Automation) cell.getOwner()) + "/" + blkName;
		if (design.getTopCell().equals(cell))
			rsbcmdi.HRSBTcCommands_createIntfPort(portName, interfaceMode.getValue(), blkName);
		else
			rsbcmdi.HRSBTcCommands_createIntfPin(portName, interfaceMode.getValue(), blkName);
	}

	public static void createPort(Project project, SystemModel design, Cell cell, String blkName, PortDirection direction, BlockPortItem.PortType portType, boolean enabled, long freq)
	{
		makeCurrent(project, design);

		// Only a top-level port gets the port type, enabled flag and frequency; a pin on a lower
		// cell is created from its direction and its path alone.
		if (design.getTopCell().equals(cell)) {
			rsbcmdi.HRSBTcCommands_createPort(direction.getValue(), blkName, portType.getId(), enabled, freq);
		} else {
			String name = SystemModel.getPath((Automation) cell.getOwner()) + "/" + blkName;
			rsbcmdi.HRSBTcCommands_createPin(direction.getValue(), name);
		}
	}

	public static void createPortVector(Project project, SystemModel design, Cell cell, String blkName, PortDirection direction, int left, int right, BlockPortItem.PortType portType, boolean enabled, long freq)
	{
		makeCurrent(project, design);

		// Same split as createPort, with left and right giving the vector bounds; pins below the
		// top level again take no type, enabled flag or frequency.
		if (design.getTopCell().equals(cell)) {
			rsbcmdi.HRSBTcCommands_createPortVec(direction.getValue(), left, right, blkName, portType.getId(), enabled, freq);
		} else {
			String name = SystemModel.getPath((Automation) cell.getOwner()) + "/" + blkName;
			rsbcmdi.HRSBTcCommands_createPinVec(direction.getValue(), left, right, name);
		}
	}

	public static void connectInterfaceNets(Project project, SystemModel design, BlockInstance node1, BlockInstance node2)
	{
		makeCurrent(project, design);
		String netName = "";
		boolean hadNets = false;
		ArrayList connections = new ArrayList();

		// Only when both endpoints already have an interface connection is one of them removed:
		// node1's if it has no monitors and node2 is not in monitor mode, otherwise node2's under
		// the mirrored test. At most one connection is queued.
		if ((node1.getIntfConnection() != null) && (node2.getIntfConnection() != null)) {
			if ((node1.getIntfConnection().getMonitorCount() == 0) && (!node2.getMode().equals(InterfaceMode.MONITOR))) {
				connections.add(node1.getIntfConnection());
			}
			if ((connections.size() == 0) && (node2.getIntfConnection().getMonitorCount() == 0) && (!node1.getMode().equals(InterfaceMode.MONITOR))) {
				connections.add(node2.getIntfConnection());
			}
		}

		// An undo group is opened only when something is to be deleted and none is open yet, so
		// the delete and the new connection undo as one step; hadNets makes sure only a group
		// opened here is closed here.
		if ((connections.size() > 0) && (!AppController.getInstance().isUndoGroupOpen())) {
			AppController.getInstance().beginUndoGroup();
			hadNets = true;
		}

		if (connections.size() > 0) {
			deleteObjects(project, design, connections);
		}
		// The net name stays empty, so the native connect chooses it.
		rsbcmdi.HRSBTcCommands_connectIntfNet(netName, node1.getHandle(), node2.getHandle());

		if (hadNets)
			AppController.getInstance().endUndoGroup();
	}

	public static void createUniqueIntfNet(Project project, SystemModel design, BlockInstance blockInstance)
	{
		makeCurrent(project, design);
		Cell cell = null;
		// A Block takes its scope from its cell; any other instance is cast to ExternalInterface
		// and its own scope is used.
		if ((blockInstance instanceof Block))
			cell = ((Block)blockInstance).getCell().getScope();
		else {
			cell = ((ExternalInterface)blockInstance).getScope();
		}
		String newNet = blockInstance.getName();
		int netIndex = 1;
		// Candidate names are the instance name, then name_1, name_2 and so on: if S_AXI and
		// S_AXI_1 already exist in the scope, the net is named S_AXI_2.
		while (cell.findIntfNet(newNet) != null)
			newNet = blockInstance.getName() + "_" + netIndex++;
		// A zero second handle means the new interface net has only this one endpoint.
		rsbcmdi.HRSBTcCommands_connectIntfNet(newNet, blockInstance.getHandle(), 0L);
	}

	public static void createUniqueNet(Project project, SystemModel design, BlockPortItem netConnectionAutomation)
	{
		makeCurrent(project, design);
		Cell cell = null;
		// A NamedPortItem takes its scope from its cell; anything else is cast to
		// ExternalPortAutomation and its own scope is used.
		if ((netConnectionAutomation instanceof NamedPortItem))
			cell = ((NamedPortItem)netConnectionAutomation).getCell().getScope();
		else {
			cell = ((ExternalPortAutomation)netConnectionAutomation).getScope();
		}
		String newNet = netConnectionAutomation.getName();
		int netIndex = 1;
		// Same naming as createUniqueIntfNet: the port name first, then suffixes _1, _2 and so on
		// until findNet finds no such net.
		while (cell.findNet(newNet) != null)
			newNet = netConnectionAutomation.getName() + "_" + netIndex++;
		connectNet(project, design, newNet, netConnectionAutomation);
	}

	public static void connectNet(Project project, SystemModel design, String netName, BlockPortItem netConnectionAutomation)
	{
		makeCurrent(project, design);
		NamedPortItemList namedPortItems = new NamedPortItemList();
		ExternalPortList externalPorts = new ExternalPortList();
		// The native connect takes named pins and external ports in two separate lists, so the
		// single endpoint goes into the list matching its type and the other list stays empty.
		if ((netConnectionAutomation instanceof NamedPortItem))
			namedPortItems.add((NamedPortItem)netConnectionAutomation);
		else {
			externalPorts.add((ExternalPortAutomation)netConnectionAutomation);
		}
		rsbcmdi.HRSBTcCommands_connectNet(netName, externalPorts.getHandle(), namedPortItems.getHandle());
	}

	public static void connectNet(Project project, SystemModel design, Cell cell, BlockPortItem netConnectionAutomation1, BlockPortItem netConnectionAutomation2)
	{
		makeCurrent(project, design);
		NamedPortItemList namedPortItems = new NamedPortItemList();
		ExternalPortList externalPorts = new ExternalPortList();
		// Each endpoint is sorted by type; two named pins end up together in one list in the order
		// given, with the external list empty.
		if ((netConnectionAutomation1 instanceof NamedPortItem))
			namedPortItems.add((NamedPortItem)netConnectionAutomation1);
		else {
			externalPorts.add((ExternalPortAutomation)netConnectionAutomation1);
		}
		if ((netConnectionAutomation2 instanceof NamedPortItem))
			namedPortItems.add((NamedPortItem)netConnectionAutomation2);
		else {
			externalPorts.add((ExternalPortAutomation)netConnectionAutomation2);
		}
		// An empty net name is passed, so the native layer names the net.
		rsbcmdi.HRSBTcCommands_connectNet("", externalPorts.getHandle(), namedPortItems.getHandle());
	}

	public static void reconnectNet(Project project, SystemModel design, BlockPortItem netConnectionAutomation, Collection<BlockPortItem> nets)
	{
		makeCurrent(project, design);
		// The ports are copied into a native list so the whole set is passed by one handle.
		BlockPortItemList netsCollection = new BlockPortItemList();
		for (BlockPortItem port : nets) {
			netsCollection.add(port);
		}
		// Display refresh is suspended while the native layer rewires the net and resumed after it
		// returns.
		AppController.getInstance().suspendRefresh();
		rsbcmdi.HRSBTcCommands_reconnectNet(netConnectionAutomation.getNetHandle(), netsCollection.getHandle());
		AppController.getInstance().resumeRefresh();
	}

	/**
	 * Connects onPin to the existing net netConnectionAutomation by putting onPin and the net's
	 * driver, or failing that its first INOUT pin, into the endpoint lists. If onPin sits on
	 * another net, that net is cleared out first inside an undo group.
	 */
	private static void connectNetPins(Project project, SystemModel design, Cell cell, NetConnectionAutomation netConnectionAutomation, BlockPortItem onPin)
	{
		makeCurrent(project, design);
		NamedPortItemList namedPortItems = new NamedPortItemList();
		ExternalPortList externalPorts = new ExternalPortList();
		if ((onPin instanceof NamedPortItem))
			namedPortItems.add((NamedPortItem)onPin);
		else {
			externalPorts.add((ExternalPortAutomation)onPin);
		}
		NetPinConnection netPinConnectionAutomation = netConnectionAutomation.getDriver();
		if (netPinConnectionAutomation == null) {
			// without a driver, the first bidirectional pin of the net is used
			NetPinIterator netIter = netConnectionAutomation.getPinIterator();
			while (netIter.hasNext()) {
				NetPinConnection candidate = netIter.nextPin();
				if (candidate.getPort().getDirection().equals(PortDirection.INOUT)) {
					netPinConnectionAutomation = candidate;
					break;
				}
			}
		}
		// If no driver and no INOUT pin is found, only onPin is sent to the connect call.
		if (netPinConnectionAutomation != null) {
			BlockPortItem port = netPinConnectionAutomation.getPort();
			if ((port instanceof NamedPortItem))
				namedPortItems.add((NamedPortItem)port);
			else {
				externalPorts.add((ExternalPortAutomation)port);
			}
		}
		NetConnectionAutomation cxn = onPin.getNet();
		boolean hadNet = false;
		// Before connecting, onPin's current net is dealt with: a net whose only pin is onPin is
		// deleted whole, and a net with more than one load just loses onPin. A net with exactly
		// one load and more than one pin is left as it is.
		if (cxn != null) {
			// The undo group is opened only if none is open, and hadNet records that so the same
			// method closes it.
			if (!AppController.getInstance().isUndoGroupOpen()) {
				AppController.getInstance().beginUndoGroup();
				hadNet = true;
			}
			if (cxn.getPinCount() == 1L) {
				ArrayList connections = new ArrayList();
				connections.add(cxn);
				deleteObjects(project, design, connections);
			}
			else if (cxn.getLoadCount() > 1L) {
				ArrayList pins = new ArrayList();
				pins.add(onPin);
				disconnectNet(project, design, cxn, pins);
			}
		}
		// The net argument is a Tcl query, [get_bd_nets path], so the connect joins the existing
		// net instead of creating a new one.
		rsbcmdi.HRSBTcCommands_connectNet("[get_bd_nets " + SystemModel.getPath(netConnectionAutomation) + "]", externalPorts.getHandle(), namedPortItems.getHandle());
		if (hadNet)
			AppController.getInstance().endUndoGroup();
	}

	public static void excludeAddrSegments(Project project, SystemModel design, Collection<AddressSegment> addressSegments)
	{
		makeCurrent(project, design);
		// The segments are copied into a native list and excluded with one native call.
		AddressSegmentList segs = new AddressSegmentList();
		for (AddressSegment s : addressSegments) {
			segs.add(s);
		}
		rsbcmdi.HRSBTcCommands_excludeAddrSegments(segs.getHandle());
	}

	public static void excludeAddrBlocks(Project project, SystemModel design, Collection<AddressNameRegistry> addressSpaces, Collection<AddressBlock> addressBlocks)
	{
		makeCurrent(project, design);
		// Address spaces and address blocks go into two separate native lists, passed together in
		// one call.
		AddressNameRegistryList spd = new AddressNameRegistryList();
		for (AddressNameRegistry s : addressSpaces) {
			spd.add(s);
		}
		AddressBlockList ab = new AddressBlockList();
		for (AddressBlock ad : addressBlocks) {
			ab.add(ad);
		}
		rsbcmdi.HRSBTcCommands_excludeAddrBlocks(spd.getHandle(), ab.getHandle());
	}

	public static void includeAddrSegments(Project project, SystemModel design, Collection<AddressSegment> addressSegments)
	{
		makeCurrent(project, design);
		// Mirror of excludeAddrSegments: the segments are copied into a native list and included
		// by one native call.
		AddressSegmentList segs = new AddressSegmentList();
		for (AddressSegment s : addressSegments) {
			segs.add(s);
		}
		rsbcmdi.HRSBTcCommands_includeAddrSegments(segs.getHandle());
	}

	public static void refreshModules(Project project, SystemModel design, Collection<BlockNode> cellCollection)
	{
		makeCurrent(project, design);
		// The cells to refresh are copied into a native list and passed by one handle.
		BlockNodeList cells = new BlockNodeList();
		for (BlockNode cell : cellCollection) {
			cells.add(cell);
		}
		rsbcmdi.HRSBTcCommands_refreshModules(cells.getHandle());
	}

	/**
	 * Deletes the selection plus any net or interface connection that would be left with at most
	 * one endpoint. The caller's collection is edited in place when it holds a Net or
	 * AutomationGroup, so it must then be modifiable. TextProperty entries are reset rather than
	 * deleted.
	 */
	public static void deleteObjects(Project project, SystemModel design, Collection<SelectableObject> objects)
	{
		makeCurrent(project, design);
		HashSet<SelectableObject> others = new HashSet<>();
		ArrayList<SelectableObject> selectableObjects = new ArrayList<>();
		ArrayList<SelectableObject> pObjs = new ArrayList<>();

		// groups are replaced by their members
		for (SelectableObject item : objects) {
			SelectableObject object = item;
			if (object instanceof Net) {
				selectableObjects.add(object);
				for (Automation member : ((Net)object).getMembers()) {
					pObjs.add((SelectableObject)member);
				}
			} else if ((object instanceof AutomationGroup)) {
				selectableObjects.add(object);
				for (Automation member : ((AutomationGroup)object).getMembers()) {
					pObjs.add((SelectableObject)member);
				}
			}
		}
		// The groups themselves are taken out and their members put in, so everything below works
		// on members only.
		objects.removeAll(selectableObjects);
		objects.addAll(pObjs);
		SelectableObject object;
		for (SelectableObject item : objects) {
			object = item;

			// A Block stands for its interface connection and its inner interface, and a
			// NamedPortItem for its net and its inner port. Connections not already selected are
			// noted in others, and the inner object is then tested again in the chain below.
			if ((object instanceof Block)) {
				InterfaceConnection intfConn = ((Block)object).getIntfConnection();
				if ((intfConn != null) && (!objects.contains(intfConn)))
					others.add(intfConn);
				object = ((Block)object).getInnerInterface();
			}
			else if ((object instanceof NamedPortItem)) {
				NetConnectionAutomation netConn = ((NamedPortItem)object).getNet();
				if ((netConn != null) && (!objects.contains(netConn)))
					others.add(netConn);
				object = ((NamedPortItem)object).getInnerPort();
			}

			// Only the first net an external port is on is taken into account, since the iterator
			// is read once.
			if ((object instanceof ExternalPortAutomation)) {
				NetConnectionIterator netIt = ((ExternalPortAutomation)object).getNetIterator();
				if (netIt.hasNext()) {
					NetConnectionAutomation netConn = netIt.nextNet();
					if (!objects.contains(netConn)) {
						others.add(netConn);
					}
				}
			} else if ((object instanceof ExternalInterface)) {
				InterfaceConnection intfConn = ((ExternalInterface)object).getIntfConnection();
				if ((intfConn != null) && (!objects.contains(intfConn)))
					others.add(intfConn);
			}
			else if ((object instanceof BlockNode)) {
				BlockNode localBlockNode = (BlockNode)object;
				for (SelectableObject selectableObject : localBlockNode.getPinObjects()) {
					if (!objects.contains(selectableObject)) {
						others.add(selectableObject);
					}
				}
				for (SelectableObject selectableObject : localBlockNode.getIntfPinObjects()) {
					if (!objects.contains(selectableObject))
						others.add(selectableObject);
				}
			}
		}
		AutomationList objs = new AutomationList();

		// connections left with at most one endpoint are deleted as well
		for (SelectableObject item : others) {
			object = item;
			if ((object instanceof InterfaceConnection)) {
				InterfaceConnection intfConn = (InterfaceConnection)object;
				// An endpoint counts as removed when it is selected, when an external interface's
				// boundary pin is selected, or when a Block's cell is selected. A connection with
				// three endpoints, two of them on cells being deleted, ends at one and is deleted;
				// with only one removed it stays.
				int intCount = intfConn.getEndpoints().size();
				for (BlockInstance bInst : intfConn.getEndpoints()) {
					if (((bInst instanceof ExternalInterface)) && ((objects.contains(bInst)) || (objects.contains(((ExternalInterface)bInst).getBoundaryPin()))) || (((bInst instanceof Block)) && (objects.contains(((Block)bInst).getCell())))) {
						intCount--;
					}
				}
				if (intCount <= 1)
					objs.add((Automation)object);
			}
			else if ((object instanceof NetConnectionAutomation)) {
				NetConnectionAutomation netConn = (NetConnectionAutomation)object;
				// Same count for nets: a pin is removed when it or its cell is selected, an
				// external port when it or its boundary pin is selected. Entries of others that
				// are neither kind are not added by this pass.
				long intCount = netConn.getPinCount();
				for (BlockPortItem port : netConn.getPins()) {

					if (((port instanceof NamedPortItem)) && ((objects.contains(port)) || (objects.contains(((NamedPortItem)port).getCell()))))
					{
						intCount -= 1L;
					}
					else if (((port instanceof ExternalPortAutomation)) && ((objects.contains(port)) || (objects.contains(((ExternalPortAutomation)port).getBoundaryPin()))))
					{
						intCount -= 1L;
					}
				}
				if (intCount <= 1L)
					objs.add(netConn);
			}
		}
		for (SelectableObject item : objects) {
			object = item;

			if ((object instanceof ExternalInterface)) {
				ExternalInterface externalInterface = (ExternalInterface)object;

				// An external interface below the top level is deleted through its boundary pin.
				if (!externalInterface.getScope().isTop()) {
					object = externalInterface.getBoundaryPin();
				}
			}

			// Text properties are reset by Tcl right away, before the single native delete below.
			if ((object instanceof TextProperty)) {
				resetTextProperty(project, design, (TextProperty)object);
			}
			else {
				objs.add((Automation)object);
			}
		}

		// All objects go to the native layer in one call, and no call is made when nothing is left
		// to delete.
		if (objs.size() > 0)
			rsbcmdi.HRSBTcCommands_deleteObjects(objs.getHandle());
	}

	public static void groupCells(Project project, SystemModel design, Collection<BlockNode> nodes, String leafName, String hierName)
	{
		makeCurrent(project, design);
		// The cells are copied into a native list; leafName and hierName go with it to the native
		// group call.
		BlockNodeList cells = new BlockNodeList();
		for (BlockNode cell : nodes) {
			cells.add(cell);
		}
		rsbcmdi.HRSBTcCommands_groupCells(leafName, hierName, cells.getHandle());
	}

	public static void ungroupCells(Project project, SystemModel design, Collection<BlockNode> nodes, String base)
	{
		makeCurrent(project, design);
		// The cells are copied into a native list; base goes with it to the native ungroup call.
		BlockNodeList cells = new BlockNodeList();
		for (BlockNode cell : nodes) {
			cells.add(cell);
		}
		rsbcmdi.HRSBTcCommands_ungroupCells(base, cells.getHandle());
	}

	public static void moveCells(Project project, SystemModel design, HierBlock hier, ArrayList<BlockNode> nodes)
	{
		makeCurrent(project, design);
		// The cells are moved under hier by its hierarchy handle, with an empty name argument.
		BlockNodeList cells = new BlockNodeList();
		for (BlockNode cell : nodes) {
			cells.add(cell);
		}
		rsbcmdi.HRSBTcCommands_moveCells("", hier.getHierHandle(), cells.getHandle());
	}

	public static void setPortName(Project project, SystemModel design, ExternalPortAutomation externalPortAutomation, String text)
	{
		makeCurrent(project, design);
		String command;
		// A port in the top scope is found with get_bd_ports and one in a lower scope with
		// get_bd_pins; the new name is inserted without braces.
		if (externalPortAutomation.getScope().isTop())
			command = "set_property name " + text + " [get_bd_ports " + SystemModel.getPath(externalPortAutomation) + "]";
		else {
			command = "set_property name " + text + " [get_bd_pins " + SystemModel.getPath(externalPortAutomation) + "]";
		}
		AppController.getInstance().execute(command);
	}

	public static void setTextProperty(Project project, SystemModel design, TextProperty textAutomation)
	{
		makeCurrent(project, design);
		textAutomation.getPropertyName();

		String objectName = "";
		// With no target the property is set on the current design; otherwise describeObject
		// builds the query for the target. The text is wrapped in braces, so a value with spaces
		// stays one Tcl word.
		if (textAutomation.getTarget() == null)
			objectName = " [current_bd_design]";
		else {
			objectName = describeObject(textAutomation.getTarget());
		}
		String command = "set_property " + textAutomation.getPropertyName() + " {" + textAutomation.getText() + "} " + objectName;
		AppController.getInstance().execute(command);
	}

	public static void resetTextProperty(Project project, SystemModel design, TextProperty textAutomation)
	{
		makeCurrent(project, design);
		String objectName = "";
		// Same target choice as setTextProperty; the value is an empty brace pair, which clears
		// the property.
		if (textAutomation.getTarget() == null)
			objectName = " [current_bd_design]";
		else {
			objectName = describeObject(textAutomation.getTarget());
		}
		String command = "set_property " + textAutomation.getPropertyName() + " {} " + objectName;
		AppController.getInstance().execute(command);
	}

	public static void writeBdTcl(Project project, SystemModel design, String projectSaveFile)
	{
		makeCurrent(project, design);
		new File(projectSaveFile).exists();

		// The file path is braced, and -force lets the command overwrite an existing file.
		String command = "write_bd_tcl -force {" + projectSaveFile + "}";

		AppController.getInstance().execute(command);
	}

	public static void addAxiClock(Project project, SystemModel design, ExternalInterface externalInterface, ExternalPortAutomation externalPortAutomation)
	{
		makeCurrent(project, design);
		// The native call is given the complete list of interfaces for the clock port each time,
		// so adding means fetching the current associated interfaces, appending one and sending
		// them all.
		ArrayList<ExternalInterface> interfaceList = externalPortAutomation.getAssociatedInterfaces(design);
		interfaceList.add(externalInterface);

		ExternalInterfaceList interfaces = new ExternalInterfaceList();
		for (ExternalInterface intf : interfaceList) {
			interfaces.add(intf);
		}
		rsbcmdi.HRSBTcCommands_setAxiClk(interfaces.getHandle(), externalPortAutomation.getHandle());
	}

	public static void removeAxiClock(Project project, SystemModel design, ExternalInterface externalInterface, ExternalPortAutomation externalPortAutomation)
	{
		makeCurrent(project, design);
		// ArrayList.remove drops the first equal entry; an interface that is not in the list
		// leaves it unchanged, and the same list is sent again.
		ArrayList<ExternalInterface> interfaceList = externalPortAutomation.getAssociatedInterfaces(design);
		interfaceList.remove(externalInterface);

		ExternalInterfaceList interfaces = new ExternalInterfaceList();
		for (ExternalInterface intf : interfaceList) {
			interfaces.add(intf);
		}
		rsbcmdi.HRSBTcCommands_setAxiClk(interfaces.getHandle(), externalPortAutomation.getHandle());
	}

	public static void addResetPort(Project project, SystemModel design, ExternalPortAutomation resetPort, ExternalPortAutomation externalPortAutomation)
	{
		makeCurrent(project, design);
		// Same full-list pattern as addAxiClock, for the reset ports tied to the port: current
		// list plus resetPort.
		ArrayList<ExternalPortAutomation> portList = externalPortAutomation.getAssociatedResets(design);
		portList.add(resetPort);

		ExternalPortList ports = new ExternalPortList();
		for (ExternalPortAutomation port : portList) {
			ports.add(port);
		}
		rsbcmdi.HRSBTcCommands_setResetPorts(ports.getHandle(), externalPortAutomation.getHandle());
	}

	public static void removeResetPort(Project project, SystemModel design, ExternalPortAutomation resetPort, ExternalPortAutomation externalPortAutomation)
	{
		makeCurrent(project, design);
		// The current reset list minus the first entry equal to resetPort is sent back in full.
		ArrayList<ExternalPortAutomation> portList = externalPortAutomation.getAssociatedResets(design);
		portList.remove(resetPort);

		ExternalPortList ports = new ExternalPortList();
		for (ExternalPortAutomation port : portList) {
			ports.add(port);
		}
		rsbcmdi.HRSBTcCommands_setResetPorts(ports.getHandle(), externalPortAutomation.getHandle());
	}

	public static void setPortFrequency(Project project, SystemModel design, ExternalPortAutomation externalPortAutomation, long freqHz)
	{
		makeCurrent(project, design);
		// The frequency is written as a plain number, e.g. 100000000 gives set_property
		// CONFIG.FREQ_HZ 100000000 on the port's path.
		String command = "set_property CONFIG.FREQ_HZ " + freqHz + " [get_bd_ports " + SystemModel.getPath(externalPortAutomation) + "]";
		AppController.getInstance().execute(command);
	}

	public static void setPortSensitivity(Project project, SystemModel design, ExternalPortAutomation externalPortAutomation, boolean level, boolean high)
	{
		makeCurrent(project, design);
		String command = "set_property CONFIG.SENSITIVITY ";
		// level and high map to LEVEL_HIGH or LEVEL_LOW; with level false they map to EDGE_RISING
		// or EDGE_FALLING.
		if (level)
			command = command + "LEVEL_" + (high ? "HIGH" : "LOW");
		else
			command = command + "EDGE_" + (high ? "RISING" : "FALLING");
		command = command + " [get_bd_ports " + SystemModel.getPath(externalPortAutomation) + "]";
		AppController.getInstance().execute(command);
	}

	public static void setPortPolarity(Project project, SystemModel design, ExternalPortAutomation externalPortAutomation, boolean high)
	{
		makeCurrent(project, design);
		String command = "set_property CONFIG.";
		// A reset port gets CONFIG.POLARITY ACTIVE_HIGH or ACTIVE_LOW; any other port type gets
		// CONFIG.SENSITIVITY LEVEL_HIGH or LEVEL_LOW.
		command = command + (externalPortAutomation.getPortType().equals(BlockPortItem.PortType.RESET) ? "POLARITY ACTIVE_" : "SENSITIVITY LEVEL_");
		command = command + (high ? "HIGH" : "LOW");
		command = command + " [get_bd_ports " + SystemModel.getPath(externalPortAutomation) + "]";
		AppController.getInstance().execute(command);
	}

	public static void setIntfPortName(Project project, SystemModel design, ExternalInterface externalInterface, String text)
	{
		makeCurrent(project, design);
		String command;
		// A top-scope interface is found with get_bd_intf_ports and a lower one with
		// get_bd_intf_pins; the new name is not braced.
		if (externalInterface.getScope().isTop())
			command = "set_property name " + text + " [get_bd_intf_ports " + SystemModel.getPath(externalInterface) + "]";
		else {
			command = "set_property name " + text + " [get_bd_intf_pins " + SystemModel.getPath(externalInterface) + "]";
		}
		AppController.getInstance().execute(command);
	}

	public static void setNetName(Project project, SystemModel design, NetConnectionAutomation netConnectionAutomation, String text)
	{
		makeCurrent(project, design);
		// Renames the net found by its path; the new name is inserted without braces.
		String command = "set_property name " + text + " [get_bd_nets " + SystemModel.getPath(netConnectionAutomation) + "]";
		AppController.getInstance().execute(command);
	}

	public static void setIntfNetName(Project project, SystemModel design, InterfaceConnection interfaceConnection, String text)
	{
		makeCurrent(project, design);
		// Renames the interface net found by its path; the new name is not braced.
		String command = "set_property name " + text + " [get_bd_intf_nets " + SystemModel.getPath(interfaceConnection) + "]";
		AppController.getInstance().execute(command);
	}

	public static void setCellName(Project project, SystemModel design, BlockNode blockNode, String text)
	{
		makeCurrent(project, design);
		// Renames the cell found by its path; the new name is not braced.
		String command = "set_property name " + text + " [get_bd_cells " + SystemModel.getPath((Automation) blockNode) + "]";
		AppController.getInstance().execute(command);
	}

	public static boolean canMakeExternal(Collection<SelectableObject> objects) {
		// An empty collection answers false without asking the native layer; no design is made
		// current for this query.
		if (objects.size() == 0)
			return false;
		AutomationList selectableObjects = new AutomationList();
		selectableObjects.addAll(objects);
		return rsbcmdi.HRSBTcCommands_canMakeExternal(selectableObjects.getHandle());
	}

	public static void makeExternal(Project project, SystemModel design, Collection<SelectableObject> objects) {
		// An empty collection returns before makeCurrent, so nothing changes.
		if (objects.size() == 0)
			return;
		makeCurrent(project, design);
		AutomationList selectableObjects = new AutomationList();
		selectableObjects.addAll(objects);
		rsbcmdi.HRSBTcCommands_makeExternal(selectableObjects.getHandle());
	}

	public static void makeBlkPortExternal(Project project, SystemModel design, NamedPortItem namedPortItem, String partName, BlockPortItem.PortType portType, boolean enabled, long freq)
	{
		makeCurrent(project, design);
		// The pin is passed by handle with the new port name, the port type's id, the enabled flag
		// and the frequency.
		rsbcmdi.HRSBTcCommands_makeBlkPortExternal(namedPortItem.getHandle(), partName, portType.getId(), enabled, freq);
	}

	public static void makeBlkIntfPortExternal(Project project, SystemModel design, Block block, String intfName, InterfaceMode interfaceMode)
	{
		makeCurrent(project, design);
		// The block is passed by handle with the interface name and the mode's value.
		rsbcmdi.HRSBTcCommands_makeBlkIntfPortExternal(block.getHandle(), intfName, interfaceMode.getValue());
	}

	public static void disconnectNet(Project project, SystemModel design, NetConnectionAutomation netConnectionAutomation, Collection<BlockPortItem> ports)
	{
		makeCurrent(project, design);
		ExternalPortList externalPorts = new ExternalPortList();
		NamedPortItemList namedPortItems = new NamedPortItemList();
		// Anything that is not an ExternalPortAutomation is cast to NamedPortItem.
		for (BlockPortItem onPort : ports) {

			if ((onPort instanceof ExternalPortAutomation))
				externalPorts.add((ExternalPortAutomation)onPort);
			else
				namedPortItems.add((NamedPortItem)onPort);
		}
		// When the ports to disconnect are all but one of the net's pins the whole net is deleted
		// instead: a net with 3 pins losing 2 gives 3 == 2 + 1, so deleteObjects removes it.
		if (netConnectionAutomation.getPinCount() == ports.size() + 1)
			deleteObjects(project, design, Collections.singletonList(netConnectionAutomation));
		else
			rsbcmdi.HRSBTcCommands_disconnectNet(netConnectionAutomation.getHandle(), externalPorts.getHandle(), namedPortItems.getHandle());
	}

	public static void disconnectIntfNet(Project project, SystemModel design, InterfaceConnection interfaceConnection, Collection<BlockInstance> nodes) {
		makeCurrent(project, design);
		NodeCollector blkIntfInsts = new NodeCollector();
		for (BlockInstance node : nodes) {
			blkIntfInsts.add(node);
		}
		// Same rule for interface connections: if disconnecting nodes would leave a single
		// endpoint, the connection is deleted through deleteObjects.
		if (interfaceConnection.getEndpoints().size() == nodes.size() + 1)
			deleteObjects(project, design, Collections.singletonList(interfaceConnection));
		else
			rsbcmdi.HRSBTcCommands_disconnectIntfNet(interfaceConnection.getHandle(), blkIntfInsts.getHandle());
	}

	public static void setCellLocation(Project project, SystemModel design, BlockNode blockNode, String x, String y, String z)
	{
		makeCurrent(project, design);
		// The location holds three values, x, y and z, joined by spaces inside braces.
		String command = "set_property location {" + x + " " + y + " " + z + "}";
		command = command + " [get_bd_cells " + SystemModel.getPath((Automation) blockNode) + "]";
		AppController.getInstance().execute(command);
	}

	public static void setIntfPortLocation(Project project, SystemModel design, ExternalInterface externalInterface, String x, String y)
	{
		makeCurrent(project, design);
		String command;
		// Top-scope interfaces are placed through get_bd_intf_ports and lower ones through
		// get_bd_intf_pins, with the two coordinates braced together.
		if (externalInterface.getScope().isTop()) {
			command = "set_property location {" + x + " " + y + "}";
			command = command + " [get_bd_intf_ports " + SystemModel.getPath(externalInterface) + "]";
		} else {
			command = "set_property location {" + x + " " + y + "}";
			command = command + " [get_bd_intf_pins " + SystemModel.getPath(externalInterface) + "]";
		}
		AppController.getInstance().execute(command);
	}

	public static void setPortLocation(Project project, SystemModel design, ExternalPortAutomation externalPortAutomation, String x, String y)
	{
		makeCurrent(project, design);
		String command;
		// Top-scope ports are placed through get_bd_ports and lower ones through get_bd_pins.
		if (externalPortAutomation.getScope().isTop()) {
			command = "set_property location {" + x + " " + y + "}";
			command = command + " [get_bd_ports " + SystemModel.getPath(externalPortAutomation) + "]";
		} else {
			command = "set_property location {" + x + " " + y + "}";
			command = command + " [get_bd_pins " + SystemModel.getPath(externalPortAutomation) + "]";
		}
		AppController.getInstance().execute(command);
	}

	public static void setCellScreenSize(Project project, SystemModel design, BlockNode blockNode, String screenSize)
	{
		makeCurrent(project, design);
		// The screen size string is wrapped in braces as given.
		String command = "set_property screensize {" + screenSize + "}";
		command = command + " [get_bd_cells " + SystemModel.getPath((Automation) blockNode) + "]";
		AppController.getInstance().execute(command);
	}

	public static void assignAddress(Project project, SystemModel design, AddressNameRegistry addressNameRegistry, AddressBlock addressBlock, boolean force) {
		makeCurrent(project, design);
		// The target address space is named by its full name and the segment by its path; force
		// adds -force at the end.
		String command = "assign_bd_address -target_address_space " + addressNameRegistry.getFullName() + " ";
		command = command + "[get_bd_addr_segs " + SystemModel.getPath(addressBlock) + "]";
		command = command + (force ? " -force" : "");
		AppController.getInstance().execute(command);
	}

	public static void assignAddressSegments(Project project, SystemModel design, Collection<? extends SelectableObject> collection) {
		makeCurrent(project, design);
		StringBuilder command = new StringBuilder("assign_bd_address ");
		// Only AddressBlock entries are listed, each followed by a space inside the braces; other
		// selected objects are skipped.
		command.append("[get_bd_addr_segs {");
		for (SelectableObject selectableObject : collection)
			if ((selectableObject instanceof AddressBlock))
				command.append(SystemModel.getPath((Automation)selectableObject) + " ");
		command.append("}]");
		AppController.getInstance().execute(command.toString());
	}

	public static void deleteObjects2(Project project, SystemModel design, Collection<SelectableObject> collection) {
		// Passes the collection straight to deleteObjects, with the same in-place editing of it.
		deleteObjects(project, design, collection);
	}

	public static void clearAddressAssignments(Project project, SystemModel design) {
		makeCurrent(project, design);
		// Both assigned and excluded address segments are deleted in one command.
		String command = "delete_bd_objs [get_bd_addr_segs] [get_bd_addr_segs -excluded]";
		AppController.getInstance().execute(command);
	}

	public static void setSegmentName(Project project, SystemModel design, AddressSegment addressSegment, String value)
	{
		makeCurrent(project, design);
		// The segment is looked up by its braced path; the new name is not braced.
		String command = "set_property name " + value + " [get_bd_addr_segs {" + SystemModel.getPath(addressSegment) + "}]";
		AppController.getInstance().execute(command);
	}

	public static void setSegmentOffset(Project project, SystemModel design, AddressSegment addressSegment, String offset) {
		makeCurrent(project, design);
		// The offset string is inserted as given, e.g. 0x40000000.
		String command = "set_property offset " + offset + " [get_bd_addr_segs {" + SystemModel.getPath(addressSegment) + "}]";
		AppController.getInstance().execute(command);
	}

	public static void setSegmentRange(Project project, SystemModel design, AddressSegment addressSegment, String range)
	{
		makeCurrent(project, design);
		// The range string is inserted as given, e.g. 64K.
		String command = "set_property range " + range + " [get_bd_addr_segs {" + SystemModel.getPath(addressSegment) + "}]";
		AppController.getInstance().execute(command);
	}

	public static void assignSegmentOffsets(Project project, SystemModel design, ArrayList<AddressSegment> addressSegmentVector) {
		makeCurrent(project, design);
		// One assign command runs per segment, each taking the offset and range of that segment
		// and applying them to its target segment; no undo group is opened here.
		for (AddressSegment addressSegment : addressSegmentVector) {
			String command = "assign_bd_address -offset " + addressSegment.getOffset() + " -range ";
			command = command + addressSegment.getRange() + " [get_bd_addr_segs ";
			command = command + SystemModel.getPath(addressSegment.getTargetSegment()) + "]";
			AppController.getInstance().execute(command);
		}
	}

	public static void toggleTrace(Project project, SystemModel design, Collection<SelectableObject> objects) {
		// An empty selection returns before makeCurrent; otherwise only interface connections are
		// listed.
		if (objects.isEmpty())
			return;
		makeCurrent(project, design);
		String command = "vsi_toggle_trace ";
		StringBuilder output = new StringBuilder("");
		for (SelectableObject selectableObject : objects)
			if ((selectableObject instanceof InterfaceConnection)) {
				output.append(SystemModel.getPath((Automation)selectableObject) + " ");
			}
		command = command + "[get_bd_intf_nets {" + output.toString() + "}]";
		AppController.getInstance().execute(command);
	}

	public static void setHdlAttribute(Project project, SystemModel design, InterfaceConnection interfaceConnection, String name, String value) {
		makeCurrent(project, design);
		// Name and value are each braced; the interface net is found by its full name rather than
		// its path.
		String command = "vsi::set_hdl_attr {" + name + "} {" + value + "} ";
		command = command + "[get_bd_intf_nets {" + interfaceConnection.getFullName() + "}]";
		AppController.getInstance().execute(command);
	}

	public static void makeSystemInterface(Project project, SystemModel design, Collection<SelectableObject> objects) {
		if (objects.isEmpty())
			return;
		makeCurrent(project, design);

		String command = "vsi_make_system_interface ";
		StringBuilder output = new StringBuilder("");
		// Two separate commands may run: one for Block entries as interface pins and one for
		// NamedPortItem entries as pins, each only if such entries exist.
		for (SelectableObject selectableObject : objects)
			if ((selectableObject instanceof Block)) {
				output.append(SystemModel.getPath((Automation)selectableObject) + " ");
			}
		if (output.length() > 0) {
			command = command + "[get_bd_intf_pins {" + output.toString().trim() + "}]";
			AppController.getInstance().execute(command);
		}

		command = "vsi_make_system_interface ";
		output = new StringBuilder("");
		for (SelectableObject selectableObject : objects)
			if ((selectableObject instanceof NamedPortItem)) {
				output.append(SystemModel.getPath((Automation)selectableObject) + " ");
			}
		if (output.length() > 0) {
			command = command + "[get_bd_pins {" + output.toString().trim() + "}]";
			AppController.getInstance().execute(command);
		}
	}

	public static void connectSystemInterface(Project project, SystemModel design, Collection<SelectableObject> objects) {
		if (objects.isEmpty())
			return;
		makeCurrent(project, design);

		String command = "vsi_connect_system_interface ";
		StringBuilder output = new StringBuilder("");
		// Unlike makeSystemInterface, once any Block is found only the interface-pin command runs
		// and the method returns, so pins are used only when no Block is in the selection.
		for (SelectableObject selectableObject : objects)
			if ((selectableObject instanceof Block)) {
				output.append(SystemModel.getPath((Automation)selectableObject) + " ");
			}
		if (output.length() > 0) {
			command = command + "[get_bd_intf_pins {" + output.toString().trim() + "}]";
			AppController.getInstance().execute(command);
			return;
		}

		command = "vsi_connect_system_interface ";
		output = new StringBuilder("");
		for (SelectableObject selectableObject : objects) {
			if ((selectableObject instanceof NamedPortItem)) {
				output.append(SystemModel.getPath((Automation)selectableObject) + " ");
			}
		}

		if (output.length() > 0) {
			command = command + "[get_bd_pins {" + output.toString().trim() + "}]";
			AppController.getInstance().execute(command);
		}
	}

	public static void setDebug(Project project, SystemModel design, Collection<SelectableObject> objects, boolean debug, boolean useDebug) {
		if (objects.isEmpty())
			return;
		// Clearing with useDebug set goes through unobserveConnections instead of a property.
		// Otherwise useDebug picks HDL_ATTRIBUTE.DEBUG or HDL_ATTRIBUTE.MARK_DEBUG, and debug
		// gives true or an empty brace pair: useDebug false and debug false clears MARK_DEBUG.
		if ((useDebug) && (!debug)) {
			unobserveConnections(project, design, objects);
			return;
		}
		makeCurrent(project, design);
		String command = "set_property" + (useDebug ? " HDL_ATTRIBUTE.DEBUG " : " HDL_ATTRIBUTE.MARK_DEBUG ") + (debug ? "true" : "{}") + " ";
		StringBuilder output = new StringBuilder("");
		// Only net connections are listed; interface connections are handled by setIntfDebug.
		for (SelectableObject selectableObject : objects)
			if ((selectableObject instanceof NetConnectionAutomation)) {
				output.append(SystemModel.getPath((Automation)selectableObject) + " ");
			}
		command = command + "[get_bd_nets {" + output.toString() + "}]";
		AppController.getInstance().execute(command);
	}

	public static void setIntfDebug(Project project, SystemModel design, Collection<SelectableObject> objects, boolean debug, boolean useDebug) {
		if (objects.isEmpty())
			return;
		// Same choice of property and value as setDebug, applied to interface connections, and the
		// listed paths are trimmed.
		if ((useDebug) && (!debug)) {
			unobserveConnections(project, design, objects);
			return;
		}
		makeCurrent(project, design);
		String command = "set_property" + (useDebug ? " HDL_ATTRIBUTE.DEBUG " : " HDL_ATTRIBUTE.MARK_DEBUG ") + (debug ? "true" : "{}") + " ";
		StringBuilder output = new StringBuilder("");
		for (SelectableObject selectableObject : objects)
			if ((selectableObject instanceof InterfaceConnection)) {
				output.append(SystemModel.getPath((Automation)selectableObject) + " ");
			}
		command = command + "[get_bd_intf_nets {" + output.toString().trim() + "}]";
		AppController.getInstance().execute(command);
	}

	public static void setSimAttribute(Project project, SystemModel design, Collection<SelectableObject> objects, boolean sim) {
		if (objects.isEmpty())
			return;
		makeCurrent(project, design);
		// sim true sets SIM_ATTRIBUTE.MARK_SIM to true and false clears it with an empty brace
		// pair, on every selected interface connection.
		String command = "set_property" + " SIM_ATTRIBUTE.MARK_SIM " + (sim ? "true" : "{}") + " ";
		StringBuilder output = new StringBuilder("");
		for (SelectableObject selectableObject : objects)
			if ((selectableObject instanceof InterfaceConnection)) {
				output.append(SystemModel.getPath((Automation)selectableObject) + " ");
			}
		command = command + "[get_bd_intf_nets {" + output.toString().trim() + "}]";
		AppController.getInstance().execute(command);
	}

	public static void setPresets(Project project, SystemModel design, String presetName, Collection<SelectableObject> cellCollection) {
		makeCurrent(project, design);
		BlockNodeList cells = new BlockNodeList();
		// Only BlockNode entries are passed on; the native syncVariants call gets the preset name
		// and those cells.
		for (SelectableObject cell : cellCollection) {
			if ((cell instanceof BlockNode))
				cells.add((BlockNode)cell);
		}
		rsbcmdi.HRSBTcCommands_syncVariants(presetName, cells.getHandle());
	}

	public static void unobserveConnections(Project project, SystemModel design, Collection<SelectableObject> objects) {
		makeCurrent(project, design);
		NetConnectionList netConnections = new NetConnectionList();
		InterfaceConnectionList intfConnections = new InterfaceConnectionList();
		// Net connections go into one list and every other object is cast to InterfaceConnection
		// and goes into the other.
		for (SelectableObject connection : objects) {
			if ((connection instanceof NetConnectionAutomation))
				netConnections.add((NetConnectionAutomation)connection);
			else
				intfConnections.add((InterfaceConnection)connection);
		}
		rsbcmdi.HRSBTcCommands_unObserveConnections(intfConnections.getHandle(), netConnections.getHandle());
	}

	public static void autoAssignAddresses(Project project, SystemModel design) {
		makeCurrent(project, design);
		// Runs assign_bd_address with no arguments on the current design.
		AppController.getInstance().execute("assign_bd_address");
	}

	public static void regenerateLayout(Project project, SystemModel design, HierBlock hier, boolean routeAreaOnly) {
		makeCurrent(project, design);
		String routing = "";
		// For a hierarchy other than the top, -hierarchy limits the layout: a hierarchy at path h1
		// with routeAreaOnly gives regenerate_bd_layout -hierarchy [get_bd_cells h1] -routing.
		if (!hier.equals(design.getTopHierBlock()))
			routing = " -hierarchy [get_bd_cells " + SystemModel.getPath((Automation) hier) + "]";
		if (routeAreaOnly)
			AppController.getInstance().execute("regenerate_bd_layout" + routing + " -routing");
		else
			AppController.getInstance().execute("regenerate_bd_layout" + routing);
	}

	public static void validateDesign(Project project, SystemModel design) {
		makeCurrent(project, design);
		// -force is added only when the design has locked objects and overrides are not allowed.
		if ((design.hasLockedObjects()) && (!design.isOverrideAllowed()))
			AppController.getInstance().execute("validate_bd_design -force");
		else
			AppController.getInstance().execute("validate_bd_design");
	}

	public static void copyObjects(Project project, SystemModel design, HierBlock destinationHier, SystemModel sourceBd, Collection<SelectableObject> objects) {
		makeCurrent(project, design);
		// objects to copy, grouped by their parent hierarchy in the source design
		HashMap<HierBlock, ArrayList<Automation>> groups = new HashMap<>();
		for (SelectableObject item : objects) {
			SelectableObject object = item;

			// Blocks are copied through their inner interface and named pins through their inner
			// port; objects that resolve to null are skipped.
			if ((object instanceof Block))
				object = ((Block)object).getInnerInterface();
			else if ((object instanceof NamedPortItem))
				object = ((NamedPortItem)object).getInnerPort();
			if (object == null)
				continue;
			HierBlock parent = sourceBd.findParentHier(object);
			// Objects with no parent hierarchy, or whose parent is itself selected, are not
			// grouped.
			if ((parent != null) && (!objects.contains(parent))) {
				// Inside a non-top hierarchy, external interfaces and ports are copied through
				// their boundary pins.
				if (!parent.getInnerScope().isTop()) {
					if ((object instanceof ExternalInterface))
						object = ((ExternalInterface)object).getBoundaryPin();
					else if ((object instanceof ExternalPortAutomation))
						object = ((ExternalPortAutomation)object).getBoundaryPin();
				}
				ArrayList<Automation> from = new ArrayList<>();
				// An existing group gets the object added; otherwise the new list starts the
				// group.
				if (groups.containsKey(parent)) {
					groups.get(parent).add((Automation)object);
					continue;
				}
				from.add((Automation)object);
				groups.put(parent, from);
			}
		}

		// One native copy runs per parent hierarchy; with more than one group they are wrapped in
		// an undo group so the copy undoes as one step. HashMap order decides the order of the
		// copies.
		if (groups.size() > 1)
			AppController.getInstance().beginUndoGroup();
		for (ArrayList<Automation> from : groups.values()) {
			AutomationList objs = new AutomationList();
			for (Automation automation : from) {
				objs.add(automation);
			}
			rsbcmdi.HRSBTcCommands_copyObjects("", design.getHandle(), destinationHier.getHierHandle(), sourceBd.getHandle(), objs.getHandle());
		}
		if (groups.size() > 1)
			AppController.getInstance().endUndoGroup();
	}

	public static void packageProject(Project project, SystemModel design) {
		makeCurrent(project, design);
		// The design name is the -module argument, not braced.
		String command = "ipx::package_project -module " + design.getName();
		AppController.getInstance().execute(command);
	}

	public static void reloadCore() {
		// Three Tcl statements in one evaluate: the XML file name of the current core is stored in
		// openedXML, the core is unloaded, and the same file is opened again. The status of
		// evaluate is not checked.
		String command = "set openedXML [get_property XML_FILE_NAME [ipx::current_core] ]; ipx::unload_core [ipx::current_core]; ipx::open_core $openedXML";
		AppController.getInstance().evaluate(command);
	}

	public static void applyBdAutomationStr(Project project, SystemModel design, String automationName, String value, String cellName)
	{
		makeCurrent(project, design);
		// The value, cell name and automation name are passed to the native layer as strings.
		rsbcmdi.HRSBTcCommands_applyBdAutomationStr(value, cellName, automationName);
	}

	public static void applyBdAutomation(Project project, SystemModel design, Automation automation, String automationName, BlockOptions blockOptions)
	{
		makeCurrent(project, design);
		// The single automation item goes into a one-entry native list with its block options.
		AutomationList cellAutomationItems = new AutomationList();
		cellAutomationItems.add(automation);
		rsbcmdi.HRSBTcCommands_applyBdAutomation(automationName, blockOptions.getHandle(), cellAutomationItems.getHandle());
	}

	public static void applyBdAutomationAll(Project project, SystemModel design, ArrayList<Automation> automationItems, ArrayList<String> automationNames, ArrayList<BlockOptions> blockOptionsOptions, ArrayList<Automation> newAutomationItems, ArtifactRef cpdcGetException)
	{
		makeCurrent(project, design);
		// The names, the block options and the automation items are parallel lists; a null options
		// entry is kept as a null slot so each position stays aligned with its item.
		ArtifactRef cpaString = new ArtifactRef(automationNames);
		AutomationList cellAutomationItems = new AutomationList();
		for (Automation automation : automationItems) {
			cellAutomationItems.add(automation);
		}

		BlockOptionsList cpoBlockOptionsOptions = new BlockOptionsList();
		for (BlockOptions blockOptions : blockOptionsOptions) {
			if (blockOptions == null) {
				cpoBlockOptionsOptions.addNull();
			} else {
				cpoBlockOptionsOptions.add(blockOptions);
			}
		}

		AutomationList newCellAutomationItems = new AutomationList();
		// The native call fills newCellAutomationItems, which is then copied into the caller's
		// newAutomationItems; cpdcGetException is passed by handle as given.
		rsbcmdi.HRSBTcCommands_applyBdAutomationAll(cpaString.getHandle(), cpoBlockOptionsOptions.getHandle(), cellAutomationItems.getHandle(), newCellAutomationItems.getHandle(), cpdcGetException.getHandle());

		for (Automation automation : newCellAutomationItems.getItems())
			newAutomationItems.add(automation);
	}

	public static void setPinParams(Project project, SystemModel design, NamedPortItem pin, GuiCallback properties)
	{
		// A null design or pin, or an empty property set, makes this a no-op.
		if ((design == null) || (pin == null) || (properties.size() == 0)) {
			return;
		}
		makeCurrent(project, design);
		StringBuilder command = new StringBuilder();
		command.append("set_property -dict [list");
		for (PairIterator it = properties.pairIterator(); it.hasNext(); ) {
			StringPair property = it.nextPair();
			String propertyName = property.getFirst();
			String propertyValue = property.getSecond();
			// A pair whose name and value both pass isNotEmpty gives CONFIG.name {value}; a pair
			// whose value fails it gives CONFIG.name {}, clearing it; a pair with only a value is
			// skipped. For FREQ_HZ=100 and PHASE empty: set_property -dict [list CONFIG.FREQ_HZ
			// {100} CONFIG.PHASE {}] [get_bd_pins fullname].
			if ((StringUtils3.isNotEmpty(propertyName)) && (StringUtils3.isNotEmpty(propertyValue))) {
				command.append(" CONFIG.").append(propertyName).append(" {").append(propertyValue).append("}");
			} else {
				if (StringUtils3.isNotEmpty(propertyValue))
					continue;
				command.append(" CONFIG.").append(propertyName).append(" {}");
			}
		}
		command.append("] [get_bd_pins " + pin.getFullName() + "]");
		AppController.getInstance().execute(command.toString());
	}

	public static void setIntfPinParams(Project project, SystemModel design, Block intfPin, GuiCallback properties)
	{
		if ((design == null) || (intfPin == null) || (properties.size() == 0)) {
			return;
		}
		makeCurrent(project, design);
		StringBuilder command = new StringBuilder();
		command.append("set_property -dict [list");
		for (PairIterator it = properties.pairIterator(); it.hasNext(); ) {
			StringPair property = it.nextPair();
			String propertyName = property.getFirst();
			String propertyValue = property.getSecond();
			if ((StringUtils3.isNotEmpty(propertyName)) && (StringUtils3.isNotEmpty(propertyValue))) {
				// A property named apertures, in any letter case, is written without the CONFIG.
				// prefix; all others get it, with the same value, clearing and skipping rules as
				// setPinParams.
				if (propertyName.equalsIgnoreCase("apertures"))
					command.append(" ");
				else {
					command.append(" CONFIG.");
				}
				command.append(propertyName).append(" {").append(propertyValue).append("}");
			} else {
				if (StringUtils3.isNotEmpty(propertyValue))
					continue;
				if (propertyName.equalsIgnoreCase("apertures"))
					command.append(" ");
				else {
					command.append(" CONFIG.");
				}
				command.append(propertyName).append(" {}");
			}
		}
		command.append("] [get_bd_intf_pins " + intfPin.getFullName() + "]");
		AppController.getInstance().execute(command.toString());
	}

	public static void setCellParam(Project project, SystemModel design, BlockNode blockNode, String paramName, String paramValue)
	{
		// Wraps the single name and value into a one-pair GuiCallback so setCellParams does the
		// work.
		GuiCallback cpaString = new GuiCallback();
		StringPair pair = new StringPair();
		pair.setFirst(paramName);
		pair.setSecond(paramValue);
		cpaString.add(pair);
		setCellParams(project, design, blockNode, cpaString);
	}

	public static void setCellParams(Project project, SystemModel design, BlockNode blockNode, GuiCallback properties)
	{
		if ((design == null) || (blockNode == null) || (properties.size() == 0)) {
			return;
		}
		makeCurrent(project, design);
		ArtifactRef names = new ArtifactRef();
		ArtifactRef values = new ArtifactRef();
		// Names and values are split into two parallel lists in iteration order, so the native
		// call pairs them by position.
		for (PairIterator it = properties.pairIterator(); it.hasNext(); ) {
			StringPair property = it.nextPair();
			names.add(property.getFirst());
			values.add(property.getSecond());
		}
		rsbcmdi.HRSBTcCommands_setCellParams(blockNode.getHandle(), names.getHandle(), values.getHandle());
	}

	/**
	 * Returns a leading space and a bracketed query, e.g. a pin with full name /c1/p gives "
	 * [get_bd_pins c1/p]". The first matching type wins, so BlockNode is tested before the port
	 * and interface types; an object matching none gives just " [name]".
	 */
	private static String describeObject(Automation objectAutomation)
	{
		String objectQuery = " [";
		if ((objectAutomation instanceof BlockNode))
			objectQuery = objectQuery + "get_bd_cells ";
		else if ((objectAutomation instanceof NamedPortItem))
			objectQuery = objectQuery + "get_bd_pins ";
		else if ((objectAutomation instanceof Block))
			objectQuery = objectQuery + "get_bd_intf_pins ";
		else if ((objectAutomation instanceof ExternalPortAutomation))
			objectQuery = objectQuery + "get_bd_ports ";
		else if ((objectAutomation instanceof ExternalInterface))
			objectQuery = objectQuery + "get_bd_intf_ports ";
		else if ((objectAutomation instanceof AddressSegment))
			objectQuery = objectQuery + "get_bd_addr_segs ";
		String objectFullName = objectAutomation.getFullName();
		// One leading slash is removed from the full name before it goes into the query.
		if (objectFullName.startsWith("/"))
			objectFullName = objectFullName.substring(1);
		objectQuery = objectQuery + objectFullName + "]";
		return objectQuery;
	}

	public static void setValueSource(Project project, SystemModel design, Automation automation, GuiCallback properties)
	{
		if (properties.size() == 0) {
			return;
		}
		makeCurrent(project, design);
		StringBuilder command = new StringBuilder();
		command.append("set_property -dict [list");

		for (PairIterator it = properties.pairIterator(); it.hasNext(); ) {
			StringPair property = it.nextPair();
			String propertyName = property.getFirst();
			String propertyValue = property.getSecond();
			// A value of exactly "true" makes the parameter's value source USER; any other value
			// makes it PROPAGATED. For CLK=true and RST=no: CONFIG.CLK.VALUE_SRC USER
			// CONFIG.RST.VALUE_SRC PROPAGATED.
			if (propertyValue.equals("true"))
				command.append(" CONFIG.").append(propertyName).append(".VALUE_SRC USER");
			else {
				command.append(" CONFIG.").append(propertyName).append(".VALUE_SRC PROPAGATED");
			}

		}

		command.append("]").append(describeObject(automation));
		AppController.getInstance().execute(command.toString());
	}

	public static void setParamGroups(Project project, SystemModel design, Automation automation, GuiCallbackGroups paramGroups)
	{
		if (paramGroups.size() == 0) {
			return;
		}
		makeCurrent(project, design);
		for (GuiCallbackGroupIterator it = paramGroups.groupIterator(); it.hasNext(); ) {
			// Each group becomes one set_property command; its pairs are first copied into a new
			// GuiCallback, and a group with no pairs sends no command.
			GuiCallback properties = it.nextGroup();
			GuiCallback params = new GuiCallback();
			for (PairIterator it2 = properties.pairIterator(); it2.hasNext(); ) {
				StringPair property = it2.nextPair();
				String propertyName = property.getFirst();
				String propertyValue = property.getSecond();
				StringPair newProperty = new StringPair();
				newProperty.setFirst(propertyName);
				newProperty.setSecond(propertyValue);
				params.add(newProperty);
			}

			if (params.size() >= 1) {
				StringBuilder command = new StringBuilder();
				command.append("set_property -dict [list");
				for (PairIterator it2 = params.pairIterator(); it2.hasNext(); ) {
					StringPair property = it2.nextPair();
					String propertyName = property.getFirst();
					String propertyValue = property.getSecond();
					// Values are appended without braces, so a value with spaces must already be
					// quoted for Tcl.
					command.append(" CONFIG.").append(propertyName).append(" " + propertyValue);
				}
				command.append("]").append(describeObject(automation));
				AppController.getInstance().execute(command.toString());
			}
			params.clear();
		}
	}

	public static void setUsage(Project project, SystemModel design, ExternalInterface externalInterface, String usage)
	{
		makeCurrent(project, design);
		// The interface port is found by its name, not its path, and USAGE is set on the address
		// segments attached to it.
		String command = "set_property USAGE " + usage + " [get_bd_addr_segs -of_objects [ get_bd_intf_ports " + externalInterface.getName() + "]]";
		AppController.getInstance().execute(command);
	}

	public static void setPfmInterface(Project project, SystemModel design, PfmInterfaceOption externalPortOptionsAutomation, boolean enable)
	{
		// Forwards one option as a one-element list to setPfmInterfaces.
		setPfmInterfaces(project, design, Collections.singletonList(externalPortOptionsAutomation), enable);
	}

	public static void setPfmInterfaces(Project project, SystemModel design, Collection<PfmInterfaceOption> pfmInterfaces, boolean enable)
	{
		makeCurrent(project, design);
		ArrayList<PfmInterfaceOption> handled = new ArrayList<>();

		for (PfmInterfaceOption selected : pfmInterfaces)
		{
			if (handled.contains(selected)) {
				continue;
			}
			// An option on an external port is set by its own native call with enable, its mode
			// and its options.
			if (selected.getExternalPort() != null)
				rsbcmdi.HRSBTcCommands_setExtPortPfmInterfaces(selected.getExternalPort().getHandle(), selected.getMode().getValue(), enable, selected.getOptions().getHandle());
			else {
				ArtifactRef names = new ArtifactRef();
				BlockOptionsList options = new BlockOptionsList();
				// For a cell, the native call gets the full list of enabled names for one mode, so
				// the list is rebuilt: requested options take enable, the rest keep isEnabled, and
				// options with none get a null slot.
				for (PfmInterfaceOption opt : design.getPfmInterfaceOptions(selected.getCell()))
				{
					if (opt.getMode().equals(selected.getMode())) {
						boolean willBeSelected = pfmInterfaces.contains(opt);
						// Requested options of the same cell and mode are marked handled, so a
						// later one does not rebuild the same list. With A enabled and B, C
						// requested enabled, B's pass sends A, B, C and C is skipped.
						if (willBeSelected)
							handled.add(opt);
						boolean check = willBeSelected ? enable : opt.isEnabled();
						if (check) {
							names.add(opt.getName());
							if (opt.getOptions() == null) {
								options.addNull();
							} else {
								options.add(opt.getOptions());
							}
						}
					}
				}
				rsbcmdi.HRSBTcCommands_setBlkPfmInterfaces(selected.getCell().getHandle(), selected.getMode().getValue(), names.getHandle(), options.getHandle());
			}
		}
	}

	public static void setPfmInterfaceSingle(Project project, SystemModel design, PfmInterfaceOption pfmInterface) {
		makeCurrent(project, design);
		// An option on an external port is enabled through its native call with enable fixed to
		// true.
		if (pfmInterface.getExternalPort() != null)
			rsbcmdi.HRSBTcCommands_setExtPortPfmInterfaces(pfmInterface.getExternalPort().getHandle(), pfmInterface.getMode().getValue(), true, pfmInterface.getOptions().getHandle());
		else {
			ArtifactRef names = new ArtifactRef();
			BlockOptionsList options = new BlockOptionsList();
			for (PfmInterfaceOption option : design.getPfmInterfaceOptions(pfmInterface.getCell())) {
				boolean isSame = option.getName().equals(pfmInterface.getName());
				// The cell list holds every enabled option of the same mode, plus the option whose
				// name matches the request, whatever its state or mode; for that matching entry
				// the request's options replace the stored ones.
				if ((!option.isEnabled()) || (!option.getMode().equals(pfmInterface.getMode()))) {
					if (!isSame)
						continue;
				}
				names.add(option.getName());
				BlockOptions blockOptions = isSame ? pfmInterface.getOptions() : option.getOptions();
				if (blockOptions == null)
					options.addNull();
				else {
					options.add(blockOptions);
				}
			}
			rsbcmdi.HRSBTcCommands_setBlkPfmInterfaces(pfmInterface.getCell().getHandle(), pfmInterface.getMode().getValue(), names.getHandle(), options.getHandle());
		}
	}

	public static boolean hasUpgradeLockedIPs(Project project, IpSourceFile ip) {
		ProjectGuard.check(project);
		// Without a design file the answer is false and the native layer is not asked.
		if (ip.getDesignFile() != null) {
			return rsbcmdi.HRSBTcCommands_hasUpgradeLockedIPs(ip.getDesignFile().getHandle());
		}
		return false;
	}

	public static void setLockType(Project project, SystemModel design, List<AddressSegment> segments, String lockType)
	{
		makeCurrent(project, design);

		// With at least one segment, all set_property commands run inside one undo group so they
		// undo as one step.
		boolean needToClean = false;
		if ((segments != null) && (segments.size() > 0)) {
			AppController.getInstance().beginUndoGroup();
			needToClean = true;
		}

		for (AddressSegment segment : segments) {
			// The lock type is inserted unbraced and each segment is found by its braced path.
			String command = "set_property locktype " + lockType + " [get_bd_addr_segs {" + SystemModel.getPath(segment) + "}]";

			AppController.getInstance().execute(command);
		}

		if (needToClean)
			AppController.getInstance().endUndoGroup();
	}

	// ---- members the block design actions (PopupMenuItems, PinConnectionDialog) call ----

	/** A new net of a unique name on an unconnected pin. */
	public static void createNetForPin(Project project, SystemModel design, NamedPortItem pin)
	{
		// The net takes the pin's name, or the first free name_1, name_2 and so on in the pin's
		// scope, as chosen by createUniqueNet.
		createUniqueNet(project, design, pin);
	}

	/** A new interface net of a unique name on an unconnected interface pin. */
	public static void createNetForInterfacePin(Project project, SystemModel design, Block intfPin)
	{
		// The interface net is named like the pin, or with the first free _1, _2 suffix, as chosen
		// by createUniqueIntfNet.
		createUniqueIntfNet(project, design, intfPin);
	}

	/** Connects a driver pin to a target pin inside a cell. */
	public static void connectPinToPin(Project project, SystemModel design, Cell cell, BlockPortItem driver, BlockPortItem target)
	{
		// Both endpoints go through the two-endpoint connectNet, which sorts each into the list
		// matching its type, driver before target, with an empty net name.
		connectNet(project, design, cell, driver, target);
	}

	/** Ungroups hierarchy cells (their children move one level up). */
	public static void ungroupHierarchy(Project project, SystemModel design, Collection<BlockNode> blocks, String base)
	{
		// Delegates to ungroupCells with the same base name.
		ungroupCells(project, design, blocks, base);
	}

	/** Makes an interface of the selected scalar pins (the pins are grouped into one interface pin). */
	public static void makeInterface(Project project, SystemModel design, Collection<SelectableObject> ports)
	{
		StringBuilder paths = new StringBuilder();
		// Only NamedPortItem entries are used; with none, the method returns before makeCurrent
		// and nothing runs.
		for (SelectableObject o : ports)
			if (o instanceof NamedPortItem)
				paths.append(SystemModel.getPath((Automation) o)).append(' ');
		if (paths.length() == 0)
			return;
		makeCurrent(project, design);
		AppController.getInstance().execute("make_bd_intf_pin [get_bd_pins {" + paths.toString().trim() + "}]");
	}

	/** Connects two selected pins or two selected interface pins. */
	public static void connectToInterface(Project project, SystemModel design, Collection<?> selection)
	{
		List<String> pins = new ArrayList<>();
		List<String> intfPins = new ArrayList<>();
		// Blocks count as interface pins and NamedPortItems as pins; other selected objects are
		// ignored.
		for (Object o : selection) {
			if (o instanceof Block)
				intfPins.add(SystemModel.getPath((Automation) o));
			else if (o instanceof NamedPortItem)
				pins.add(SystemModel.getPath((Automation) o));
		}
		makeCurrent(project, design);
		// Exactly two interface pins give connect_bd_intf_net; otherwise exactly two pins give
		// connect_bd_net. Any other mix runs no command, though the design has still been made
		// current.
		if (intfPins.size() == 2)
			AppController.getInstance().execute("connect_bd_intf_net [get_bd_intf_pins {" + intfPins.get(0) + "}] [get_bd_intf_pins {" + intfPins.get(1) + "}]");
		else if (pins.size() == 2)
			AppController.getInstance().execute("connect_bd_net [get_bd_pins {" + pins.get(0) + "}] [get_bd_pins {" + pins.get(1) + "}]");
	}

	/** Gives the other masters' segments of the same slave the offset and range of each segment; one undo group. */
	public static void copyToOtherMasters(Project project, SystemModel design, Collection<AddressSegment> segments)
	{
		makeCurrent(project, design);
		AppController.getInstance().beginUndoGroup();
		// The finally block closes the undo group even if a command throws, so a failure does not
		// leave the group open.
		try {
			for (AddressSegment segment : segments)
				AppController.getInstance().execute("set_property -dict [list offset " + segment.getOffset() + " range " + segment.getRange()
						+ "] [get_bd_addr_segs -of_objects [get_bd_addr_segs {" + SystemModel.getPath(segment) + "}]]");
		} finally {
			AppController.getInstance().endUndoGroup();
		}
	}

	/** Declares platform interfaces (or withdraws them). */
	public static void enableInterfaces(Project project, SystemModel design, Collection<PlatformInterface> interfaces, boolean enable)
	{
		// An empty collection returns before makeCurrent; enable writes true or false into
		// is_enabled.
		if (interfaces.isEmpty())
			return;
		makeCurrent(project, design);
		StringBuilder paths = new StringBuilder();
		// The paths come from PlatformInterface.getPath, joined by spaces inside the braces.
		for (PlatformInterface i : interfaces)
			paths.append(i.getPath()).append(' ');
		AppController.getInstance().execute("set_property is_enabled " + (enable ? "true" : "false") + " [get_bd_intf_pins {" + paths.toString().trim() + "}]");
	}

	/** Brings the boundary of the variants of hierarchy cells in line with one source variant. */
	public static void syncVariants(Project project, SystemModel design, String boundarySource, Collection<HierBlock> hierBlocks)
	{
		// An empty collection returns before makeCurrent; otherwise every hierarchy cell is synced
		// in one command.
		if (hierBlocks.isEmpty())
			return;
		makeCurrent(project, design);
		StringBuilder paths = new StringBuilder();
		for (HierBlock h : hierBlocks)
			paths.append(SystemModel.getPath((Automation) h)).append(' ');
		// The boundary source is braced, and the cells are listed by their paths in one braced
		// get_bd_cells query.
		AppController.getInstance().execute("sync_bd_variants -source {" + boundarySource + "} [get_bd_cells {" + paths.toString().trim() + "}]");
	}
}
