/*
 * Builds a tabbed Swing view over a compiled solution graph and its runtime report, adding one tab
 * per table (kernels, I/O, buffers, ports, nets, tiles, interface channels, stalls, memory
 * violations, status and events) according to what the data offers. Constructors store the
 * solution and report, then initTabs creates each table, records the position its tab landed at,
 * and registers the view on each table's events and on the project's selection and event bus.
 * handleEvent uses those recorded positions to jump to the tab that best shows a newly selected
 * object, and repaints the tables on one event type. Grouping toolbar actions save a grouping key
 * per report name in application settings and then run a caller-supplied callback. cleanup
 * releases the tables and removes the listeners, so call it when the view is discarded.
 */
package aie.compile.solution.view;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;

import ui.aie.app.App;
import ui.aie.data.miner.CompileSimDataMiner;
import ui.core.model.ObjectTypes;
import ui.aie.graph.AieStatusFile;
import ui.aie.graph.AieStreamNet;
import ui.aie.graph.BufferNode;
import ui.aie.graph.Channel;
import ui.aie.graph.ConnectionEntry;
import ui.aie.graph.SolutionGraph;
import ui.aie.model.graph.kinds.NodeKinds;
import ui.profile.resources.strings.LogReportStrings;
import ui.aie.views.compile.solution.device.EventSource;
import ui.core.report.aie.graph.color.ColorProvider;
import ui.core.reports.base.ReportBase;
import ui.aie.views.report.context.ReportContext;
import ui.aie.events.EventsHeader;
import ui.aie.events.EventsTable;
import ui.aie.events.WaveformEventsPanel;
import ui.data.SelectableObject;
import ui.frmwork.AppSettings;
import ui.frmwork.event.FrameworkEvent;
import ui.frmwork.event.FrameworkEventListener;
import ui.frmwork.resource.HResource;
import com.yworks.yfiles.view.GraphComponent;
import ui.utils.swing.radio.RadioButton;
import ui.utils.swing.tabs.TabbedPane;
import ui.utils.swing.panel.ToolBar;

public class CompileSolutionView extends TabbedPane implements FrameworkEventListener {

	
	/**
	 * Each tab index stays -1 until its tab is added. It is taken from getTabCount() just before
	 * addPanel, so it holds that tab's position, and handleEvent compares the selected tab against
	 * these values.
	 */
	private int kernelsTabIndex = -1; 
	private int plTabIndex = -1;
	private int buffersTabIndex = -1;
	private int portsTabIndex = -1;
	private int netsTabIndex = -1;
	private int tilesTabIndex = -1;
	private int interfaceChannelsTabIndex = -1;
	private int stallTabIndex = -1;
	private int memoryViolationsTabIndex = -1;
	
	private SolutionGraph solution;

	FunctionTreeTable kernelsTable;
	
	BufferTreeTable buffersTable;
	
	PortsTreeTable portsTable;
	
	NetTreeTable netsTable;
	
	TileTable tilesTable;
	
	ShimTilesPanel interfaceChannelsTable;
	
	TileStatusPanel runtimeStatusTable;
	
	DmaStatusDialog dmaStatusTable;
	
	ErrorEventsTable errorEventsTable;
	
	/**
	 * Status file taken from the solution after loading. While it is null, the tile status, DMA
	 * status and error events tabs are not built.
	 */
	AieStatusFile sourceModel;
	
	StallTable stallTable;

	SimMemoryViolationsDialog memoryViolationsTable;
	
	private EventsTable eventsTable;
	
	private EventsHeader eventsHeader;
	
	private PlTable plTable;
			
	/**
	 * Set only by the third constructor. A non-null value adds the Events tab and makes
	 * isArrayReport return false.
	 */
	private WaveformEventsPanel eventSource;

	/**
	 * Report data. When it is null or closed, initTabs builds no tabs and registers no listeners.
	 */
	private ReportBase runtimeData;

	public CompileSolutionView(SolutionContext graphContext) {
		// Delegates with the context's own solution graph and deviceView false, so the full set of
		// tabs is considered.
		this(graphContext, graphContext.getSolutionGraph(), false);
	}
	
	/**
	 * With deviceView true, the memory violations, stall, status and
	 * kernels/I/O/buffers/ports/nets tabs are skipped. Only tiles and interface channels remain,
	 * and only when the solution has tiles.
	 */
	public CompileSolutionView(ReportContext context, SolutionGraph solution,
			boolean deviceView) {
		super(context.getResource());
		this.runtimeData = context.getRuntimeData();
		this.solution = solution;
		// The status file is loaded against this solution before it is stored, so the status
		// tables built later in initTabs see loaded data.
		if (this.solution.getSourceModel() != null) {
			this.solution.getSourceModel().load(solution);
		}
		this.sourceModel = this.solution.getSourceModel();
		initTabs(deviceView);
	}
	
	
	/**
	 * The tabbed pane gets no resource, and the solution comes from the report. sourceModel stays
	 * null, so no status tabs appear, but the event source adds the Events tab.
	 */
	public CompileSolutionView(WaveformEventsPanel eventSource, ReportBase runtimeData) {
		super((HResource) null);
		this.eventSource = eventSource;
		this.runtimeData = runtimeData;
		solution = runtimeData.getSolution();
		initTabs(false);
	}
	
	public EventsTable getEventsTable() {
		return eventsTable;
	}
	
	public StallTable getStallTable() {
		return stallTable;
	}
	
	/**
	 * Uses the index recorded by addStallTab, which is still -1 when no stall data existed.
	 */
	public void showStallTab() {
		this.setSelectedIndex(this.stallTabIndex);
	}
	
	public ReportBase getRuntimeData() {
		return runtimeData;
	}

	public SolutionGraph getSolution() {
		return solution;
	}
	
	public boolean isArrayReport() {
		// True only when there is no event source and the report type equals the array report
		// constant. runtimeData must be non-null here.
		if (eventSource == null && runtimeData.getReportType().equals(CompileSimDataMiner.AIE_ARRAY_REPORT)) {
			return true;
		} else {
			return false;
		}
	}

	public boolean hasEventSource() {
		return eventSource != null;
	}

	/**
	 * Offers subgraph, tile (or partition) and no-grouping buttons. Broadcast-net grouping is not
	 * among the defaults.
	 */
	public void addDefaultGroupingActions(ToolBar toolBar, String reportName, Runnable runnable) {
		List<GroupMode> defaultModes = new ArrayList<GroupMode>();
		defaultModes.add(GroupMode.GROUP_BY_SUBGRAPH);
		defaultModes.add(GroupMode.GROUP_BY_TILE);
		defaultModes.add(GroupMode.NO_GROUP);
		addGroupingActions(toolBar, reportName, runnable, defaultModes);
	}
	
	/**
	 * All buttons share one ButtonGroup, so only one can be selected. Each button's initial state
	 * is read from settings through the matching is*Grouping check. Buttons always appear in the
	 * fixed order below, whatever the collection's order. A mode outside the four checked here,
	 * such as GROUP_BY_PARTITION passed directly, produces no button.
	 */
	public void addGroupingActions(ToolBar toolBar, String reportName, Runnable runnable, Collection<GroupMode> modes) {
		ButtonGroup bgroup = new ButtonGroup();
		List<RadioButton> actions = new ArrayList<RadioButton>();
		if (modes.contains(GroupMode.GROUP_BY_SUBGRAPH)) {
			GroupAction action = new GroupAction(GroupMode.GROUP_BY_SUBGRAPH, reportName, runnable);
			String title = "Group by Subgraph";
			RadioButton button = new RadioButton(
					(String) action.getValue(Action.NAME), bgroup, isSubgraphGrouping(reportName), LogReportStrings.AieCompileSolutionView_GROUP_BY_SUBGRAPH);
			new GroupAction(GroupMode.GROUP_BY_SUBGRAPH, reportName, runnable);
			button.setAction(action);
			actions.add(button);
		}
		if (modes.contains(GroupMode.GROUP_BY_TILE)) {
			// A partitioned solution shows the partition label. Both modes store the key
			// "GROUP_BY_TILE", so isTileGrouping still matches after the user picks it.
			GroupMode tileMode = solution.isPartitioned() ? GroupMode.GROUP_BY_PARTITION : GroupMode.GROUP_BY_TILE;
			GroupAction action = new GroupAction(tileMode, reportName, runnable);
			String title = "Group by Tile";
			RadioButton button = new RadioButton(
					(String) action.getValue(Action.NAME), bgroup, isTileGrouping(reportName), LogReportStrings.AieCompileSolutionView_GROUP_BY_TILE);
			button.setAction(action);
			actions.add(button);
		}
		if (modes.contains(GroupMode.GROUP_BY_BROADCAST_NET)) {
			GroupAction action = new GroupAction(GroupMode.GROUP_BY_BROADCAST_NET, reportName, runnable);
			String title = "Group by broadcast net";
			RadioButton button = new RadioButton(
					(String) action.getValue(Action.NAME), bgroup, isBroadcastNetGrouping(reportName), LogReportStrings.AieCompileSolutionView_GROUP_BY_BROADCAST_NET);
			button.setAction(action);
			actions.add(button);
		}
		if (modes.contains(GroupMode.NO_GROUP)) {
			GroupAction action = new GroupAction(GroupMode.NO_GROUP, reportName, runnable);
			String title = "No Grouping";
			RadioButton button = new RadioButton(
					(String) action.getValue(Action.NAME), bgroup, isNoGrouping(reportName), LogReportStrings.AieCompileSolutionView_NO_GROUPING);
			button.setAction(action);
			actions.add(button);
		}
		toolBar.addActions(actions);
	}
	
	/**
	 * The lookup falls back to the subgraph key when nothing is stored for the report. With no
	 * saved choice, "GROUP_BY_SUBGRAPH" is returned, so this check is true while the tile and
	 * no-group checks, which use the same default, are false.
	 */
	public boolean isSubgraphGrouping(String reportName) {
		return AppSettings.getInstance().getString(reportName,
				GroupMode.GROUP_BY_SUBGRAPH.getKey()).equals(
				GroupMode.GROUP_BY_SUBGRAPH.getKey());
	}
	
	public boolean isTileGrouping(String reportName) {
		return AppSettings.getInstance().getString(reportName,
				GroupMode.GROUP_BY_SUBGRAPH.getKey()).equals(
				GroupMode.GROUP_BY_TILE.getKey());
	}
	
	/**
	 * Falls back to the no-group key instead, so a report with nothing stored returns false here.
	 */
	public boolean isBroadcastNetGrouping(String reportName) {
		return AppSettings.getInstance().getString(reportName,
				GroupMode.NO_GROUP.getKey()).equals(
				GroupMode.GROUP_BY_BROADCAST_NET.getKey());
	}
	
	public boolean isNoGrouping(String reportName) {
		return AppSettings.getInstance().getString(reportName,
				GroupMode.GROUP_BY_SUBGRAPH.getKey()).equals(
				GroupMode.NO_GROUP.getKey());
	}
	
	/**
	 * Name, command and tooltip are all the mode label. Performing the action saves the mode key
	 * under the report name and then runs the callback.
	 */
	public class GroupAction extends AbstractAction {
		private GroupMode mode;
		String reportName;
		private Runnable callback;

		public GroupAction(GroupMode mode, String reportName, Runnable callback) {
			this.mode = mode;
			this.callback = callback;
			this.reportName = reportName;
			putValue(NAME, mode.getLabel());
			putValue(ACTION_COMMAND_KEY, mode.getLabel());
			putValue(SHORT_DESCRIPTION, mode.getLabel());
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// The key is stored before the callback runs, so a callback that reads the is*Grouping
			// checks already sees the new mode. A partition action stores "GROUP_BY_TILE".
			AppSettings.getInstance().setString(this.reportName, mode.getKey());
			callback.run();
		}
	}
	
	/**
	 * The label is for display and the key is for persistence. Partition and tile share a key, so
	 * a stored setting cannot tell them apart.
	 */
	public static enum GroupMode {
		GROUP_BY_SUBGRAPH("Group by Subgraph", "GROUP_BY_SUBGRAPH"),
		GROUP_BY_TILE("Group by Tile", "GROUP_BY_TILE"),
		GROUP_BY_PARTITION("Group by Partition", "GROUP_BY_TILE"),
		GROUP_BY_BROADCAST_NET("Group by broadcast net", "GROUP_BY_BROADCAST_NET"),
		NO_GROUP("No Grouping", "NO_GROUP");
		private String label;
		private String key;

		public static GroupMode fromName(String name) {
			// Looks up the constant name, such as "NO_GROUP", not the label or key. Enum.valueOf
			// throws IllegalArgumentException for an unknown name and NullPointerException for
			// null.
			return CompileSolutionView.GroupMode.valueOf(GroupMode.class, name);
		}

		GroupMode(String label, String key) {
			this.label = label;
			this.key = key;
		}

		public String getLabel() {
			return label;
		}

		public String getKey() {
			return key;
		}	
	}
	
	/**
	 * Tabs are added in this order: memory violations, stalls, tile status, DMA status, error
	 * events, events, kernels, I/O, buffers, ports, nets, tiles, interface channels. Any of them
	 * may be absent.
	 */
	private void initTabs(boolean deviceView) {
		if (getRuntimeData() == null || getRuntimeData().isClosed()) {
			return;
		}
		
		if (!deviceView) {
			addMemoryViolationsTab();
			addStallTab();
		}
		
		// The status, DMA and error tabs need the status file. Their positions are not kept in
		// index fields, so handleEvent never switches to them.
		if (!deviceView && getSourceModel() != null) {
			JPanel rsPanel = new JPanel(new BorderLayout());
			String rsTitle = "AI Engine Runtime Status Table";
			runtimeStatusTable = new TileStatusPanel(this, null);
			rsPanel.add(runtimeStatusTable.getPanel(), BorderLayout.NORTH);
			rsPanel.add(runtimeStatusTable, BorderLayout.CENTER);
			addPanel("Tile Status", rsPanel, null);
			// The view listens to this table's events under the name "Status"; the DMA table below
			// registers the same way.
			runtimeStatusTable.getEvents().register(this, "Status");

			JPanel dmaPanel = new JPanel(new BorderLayout());
			String dmaTitle = "AI Engine DMA Runtime Status Table";
			dmaStatusTable = new DmaStatusDialog(this, null);
			dmaPanel.add(dmaStatusTable.getStatusTable(), BorderLayout.NORTH);
			dmaPanel.add(dmaStatusTable, BorderLayout.CENTER);
			addPanel("DMA Status", dmaPanel, null);
			dmaStatusTable.getEvents().register(this, "Status");
			
			JPanel errorPanel = new JPanel(new BorderLayout());
			String errorTitle = "AI Engine Runtime Error Events Table";
			errorEventsTable = new ErrorEventsTable(getSourceModel());
			errorPanel.add(errorEventsTable, BorderLayout.CENTER);
			addPanel("Error Events", errorPanel, null);
		}
		
		if (hasEventSource()) {
			addEventsTab();
		}

		
		// Each table tab below follows one pattern: the table's own panel goes on top, the table
		// in the center, and the tab index is captured before the tab is added.
		if (!deviceView) {
			// FUNCTION KERNELs TABLE
			JPanel panel = new JPanel(new BorderLayout());
			String title = "Function Tree Table";
			kernelsTable = new FunctionTreeTable(this, LogReportStrings.AieCompileSolutionView_FUNCTION_TREE_TABLE);
			panel.add(kernelsTable.getPanel(), BorderLayout.NORTH);
			panel.add(kernelsTable, BorderLayout.CENTER);
			kernelsTabIndex = getTabCount();
			addPanel("Kernels", panel, LogReportStrings.AieCompileSolutionView_KERNELS);
			kernelsTable.getEvents().register(this, "Kernels");
			
			// PL SOURCES AND SINKS TABLE
			JPanel panel3 = new JPanel(new BorderLayout());
			String title3 = "PL Table";
			plTable = new PlTable(this, LogReportStrings.AieCompileSolutionView_PL_TABLE);
			panel3.add(plTable.getPanel(), BorderLayout.NORTH);
			panel3.add(plTable, BorderLayout.CENTER);
			plTabIndex = getTabCount();
			addPanel("I/O", panel3, LogReportStrings.AieCompileSolutionView_PL);
			plTable.getEvents().register(this, "PL");

			// BUFFER TABLE
			if (solution.hasTiles()) {
				JPanel panel2 = new JPanel(new BorderLayout());
				String title2 = "Buffer Tree Table";
				buffersTable = new BufferTreeTable(this, LogReportStrings.AieCompileSolutionView_BUFFER_TREE_TABLE);
				panel2.add(buffersTable.getPanel(), BorderLayout.NORTH);
				panel2.add(buffersTable, BorderLayout.CENTER);
				buffersTabIndex = getTabCount();
				addPanel("Buffers", panel2, LogReportStrings.AieCompileSolutionView_BUFFERS);
				buffersTable.getEvents().register(this, "Buffers");
			}

			// PORTS TABLE
			JPanel panel5 = new JPanel(new BorderLayout());
			String title5 = "Ports Tree Table";
			portsTable = new PortsTreeTable(this, LogReportStrings.AieCompileSolutionView_PORTS_TREE_TABLE);
			panel5.add(portsTable.getPanel(), BorderLayout.NORTH);
			panel5.add(portsTable, BorderLayout.CENTER);
			portsTabIndex = getTabCount();
			addPanel("Ports", panel5, LogReportStrings.AieCompileSolutionView_PORTS);
			portsTable.getEvents().register(this, "Ports");


			// NETS TABLE
			JPanel panel6 = new JPanel(new BorderLayout());
			String title6 = "Net Tree Table";
			netsTable = new NetTreeTable(this, LogReportStrings.AieCompileSolutionView_NET_TREE_TABLE);
			panel6.add(netsTable.getPanel(), BorderLayout.NORTH);
			panel6.add(netsTable, BorderLayout.CENTER);
			netsTabIndex = getTabCount();
			addPanel("Nets", panel6, LogReportStrings.AieCompileSolutionView_NETS);
			netsTable.getEvents().register(this, "Nets");
	
		}
		
		// Built in device view as well, when the solution has tiles.
		if (solution.hasTiles()) {
			JPanel panel4 = new JPanel(new BorderLayout());
			String title4 = "Tile Table";
			tilesTable = new TileTable(this, LogReportStrings.AieCompileSolutionView_TILE_TABLE );
			panel4.add(tilesTable.getPanel(), BorderLayout.NORTH);
			panel4.add(tilesTable, BorderLayout.CENTER);
			tilesTabIndex = getTabCount();
			addPanel("Tiles", panel4, LogReportStrings.AieCompileSolutionView_TILES);
			tilesTable.getEvents().register(this, "Tiles");			

			JPanel panel9 = new JPanel(new BorderLayout());
			String title9 = "Interface Channels Table";
			interfaceChannelsTable = new ShimTilesPanel(this, null);
			panel9.add(interfaceChannelsTable.getTilesTable(), BorderLayout.NORTH);
			panel9.add(interfaceChannelsTable, BorderLayout.CENTER);
			interfaceChannelsTabIndex = getTabCount();
			addPanel("Interface Channels", panel9, null);
			interfaceChannelsTable.getEvents().register(this, "Interface Channels");	
		}
		
		// Registered after every table exists. cleanup removes both listeners.
		App.getProject().getSelection().addListener(this);
		App.getProject().getEventBus().addListener(this);
	}


	public AieStatusFile getSourceModel() {
		return sourceModel;
	}

	
	/**
	 * Built only when the solution has stall data; otherwise stallTable stays null and
	 * stallTabIndex stays -1.
	 */
	public void addStallTab() {
		if (solution.getStalls() != null) {
			JPanel panel = new JPanel(new BorderLayout());
			String title = "Stall Analysis Table";
			stallTable = new StallTable(runtimeData, solution, null);
			panel.add(stallTable, BorderLayout.CENTER);
			stallTabIndex = getTabCount();
			addPanel("Stalls", panel, null);
		}
	}


	
	public void addMemoryViolationsTab() {
		// Requires guidance that is both present and non-empty.
		if (solution.getGuidance().isPresent() && solution.getGuidance().get().hasGuidance()) {
			JPanel panel = new JPanel(new BorderLayout());
			String title = "Memory Violations Table";

			memoryViolationsTable = new SimMemoryViolationsDialog(this, null);
			panel.add(memoryViolationsTable, BorderLayout.CENTER);
			
		
			memoryViolationsTabIndex = getTabCount();
			addPanel("Memory Violations", panel, null);
		}
	}


	/**
	 * Added with addTab instead of addPanel, and its position is not recorded, so selection
	 * routing never targets it.
	 */
	private void addEventsTab() {
		if (hasEventSource()) {
			eventsTable = new EventsTable(this.eventSource);
			eventsHeader = new EventsHeader(this.eventSource);
			
			JPanel eventsPanel = new JPanel(new BorderLayout());
			eventsPanel.add(eventsHeader, BorderLayout.NORTH);
			eventsPanel.add(eventsTable, BorderLayout.CENTER);
			addTab("Events", eventsPanel);
		}
	}

	/**
	 * A Channel counts as a violation when it carries the block flag. A ConnectionEntry is judged
	 * by its source object, checked recursively. Anything else is false.
	 */
	private boolean isViolation(SelectableObject obj) {
		if (obj instanceof Channel) {
			return ((Channel)obj).hasBlockFlag();
		} else if (obj instanceof ConnectionEntry) {
			return isViolation(((ConnectionEntry)obj).getSourceObject()); 
		} 
		return false;
			
	}
	@Override
	public void handleEvent(FrameworkEvent e) {
		int type = e.getType();
		
		// type 7: the selection changed
		if (e.getSource() instanceof EventSource) {
			// Only the tiles and interface channels tabs swap here. A selection holding site
			// connections moves from tiles to interface channels, and one holding array tiles
			// moves back. Every other tab stays put.
			if (type == 7) {
				int index = getSelectedIndex();
				if (index == tilesTabIndex) {
					if (App.getProject().getSelection().getObjects(ObjectTypes.FRANK_AIE_SITE_CONNECTION).size() > 0) {
						setSelectedIndex(interfaceChannelsTabIndex);
					}
				} else if (index == interfaceChannelsTabIndex) {
					if (App.getProject().getSelection().getObjects(ObjectTypes.FRANK_AIE_ARRAY_TILE).size() > 0) {
						setSelectedIndex(tilesTabIndex);
					}
				}
			}
		} else if ((e.getSource() instanceof ColorProvider || e.getSource() instanceof GraphComponent) && type == 7) {
			SelectableObject selected = App.getProject().getSelection().getSelected();
			if (!solution.contains(selected)) {
				return;
			}
			int index = getSelectedIndex();
			// From kernels, a violation goes to I/O, and a connection entry or non-function
			// channel goes to ports. The buffer-node and stream-net check that follows is
			// separate, so a buffer node always ends on the buffers tab.
			if (index == kernelsTabIndex) {
				if (isViolation(selected)) {
					setSelectedIndex(plTabIndex);
				} else if (selected instanceof ConnectionEntry || (selected instanceof Channel && !((Channel) selected).getKind().equals(NodeKinds.FUNCTION))) {
					setSelectedIndex(portsTabIndex);
				}
				if (selected instanceof BufferNode) {
					setSelectedIndex(buffersTabIndex);
				} else if (selected instanceof AieStreamNet) {
					setSelectedIndex(netsTabIndex);
				}

				
				
			} else if (index == buffersTabIndex) {
				if (isViolation(selected)) {
					setSelectedIndex(plTabIndex);
				} else if (selected instanceof Channel) {
					if (((Channel) selected).getKind().equals(NodeKinds.FUNCTION)) {
						setSelectedIndex(kernelsTabIndex);
					} else {
						setSelectedIndex(portsTabIndex);
					}
				} else if (selected instanceof ConnectionEntry) {
					setSelectedIndex(portsTabIndex);
				} else if (selected instanceof AieStreamNet) {
					setSelectedIndex(netsTabIndex);
				}
				
			} else if (index == portsTabIndex) {
				// From ports, only buffer nodes and stream nets cause a switch. Channels and
				// connection entries stay on ports.
				if (selected instanceof BufferNode) {
					setSelectedIndex(buffersTabIndex);
				} else if (selected instanceof AieStreamNet) {
					setSelectedIndex(netsTabIndex);
				}
				
			} else if (index == netsTabIndex) {
				if (isViolation(selected)) {
					setSelectedIndex(plTabIndex);
				} else if (selected instanceof Channel) {
					if (((Channel)selected).getKind().equals(NodeKinds.FUNCTION)) {
						setSelectedIndex(kernelsTabIndex);
					} else {
						setSelectedIndex(portsTabIndex);
					}
				} else if (selected instanceof ConnectionEntry) {
					setSelectedIndex(portsTabIndex);
				} else if (selected instanceof BufferNode) {
					setSelectedIndex(buffersTabIndex);
				}
			}
		}
		// Events of type 85 from any source repaint the tables. The null checks skip tabs that
		// were never built.
		if (type == 85) {
			if (kernelsTable != null) kernelsTable.repaint();
			if (buffersTable != null) buffersTable.repaint();
			if (portsTable != null) portsTable.repaint();
			if (netsTable != null) netsTable.repaint();
			if (tilesTable != null) tilesTable.repaint();
			if (interfaceChannelsTable != null) interfaceChannelsTable.repaint();
			if (plTable != null) plTable.repaint();
		}
	}
	
	/**
	 * Each table's cleanup runs while it is still referenced. Afterwards the fields are cleared,
	 * so a later call finds nulls and skips them.
	 */
	public void cleanup() {
		if (eventsTable != null) {
			eventsTable.cleanup();
		}
		if (stallTable != null) {
			stallTable.cleanup();
		}
		if(kernelsTable!=null)
		{
			kernelsTable.cleanup();
		}
		if(buffersTable!=null)
		{
			buffersTable.cleanup();
		}
		if(portsTable!=null)
		{
			portsTable.cleanup();
		}
		if(netsTable!=null)
		{
			netsTable.cleanup();
		}
		
		if(tilesTable!=null)
		{
			tilesTable.cleanup();
		}
		
		if(interfaceChannelsTable!=null)
		{
			interfaceChannelsTable.cleanup();
		}
		if(plTable!=null)
		{
			plTable.cleanup();
		}
		if(runtimeStatusTable!=null)
		{
			runtimeStatusTable.cleanup();
		}
		if(dmaStatusTable!=null)
		{
			dmaStatusTable.cleanup();
		}
		this.sourceModel = null;
		this.solution = null;
		this.stallTable = null;
		this.eventsTable = null;
		this.kernelsTable = null;
		this.buffersTable=null;
		this.portsTable=null;
		this.netsTable=null;
		this.tilesTable=null;
		this.interfaceChannelsTable=null;
		this.plTable=null;
		this.eventsHeader = null;
		this.eventSource = null;
		this.dmaStatusTable=null;
		this.runtimeStatusTable=null;
		// Removes every tab from the pane.
		this.removeAll();
		// Guarded because App.getProject() can return null here. The listeners are removed only
		// when a project exists.
		if(App.getProject()!=null)
		{
			App.getProject().getSelection().removeListener(this);
			App.getProject().getEventBus().removeListener(this);
		}
	}
}
