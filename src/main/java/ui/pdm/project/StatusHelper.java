/*
 * Applies decoded PDM model messages to the project view and keeps the static state that links
 * report sections to their detail table views. handleResult is the entry point: it optionally
 * shows a blocking message first, then applies status labels, a frame reload, any dialog packet
 * and per-section node updates, in that order. storeNode and forgetNode maintain a cache of views
 * keyed by section id and data id. recordPendingNode notes views whose state must be sent back,
 * and flushPending turns those notes into NodeUpdate entries on an outgoing builder and then
 * clears them. The remaining members look up the active view, desktop and sections, or are small
 * Swing, timing and prompt helpers.
 */
package ui.pdm.project;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import ui.MainWindow;
import ui.bdcmd.ProjectGuard;
import ui.binding.ComponentRegistry;
import ui.binding.data.source.DataEvent;
import ui.dialog.TaskDialog;
import ui.dlg.common.chooser.FileChooser;
import ui.dlg.project.ProjectDirectory;
import ui.frmwork.event.Event2;
import ui.frmwork.events.EventBus;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.EventListener2;
import ui.frmwork.events.EventSink;
import ui.icon.Icons;
import ui.pdm.config.AppConfig;
import ui.pdm.menu.handles.ItemHandle;
import ui.pdm.menu.PdmMenuItem;
import ui.report.spec.model.ChartValue;
import ui.report.spec.model.ComponentSpec;
import ui.report.spec.model.ImageSpec;
import ui.pdm.proto.messages.LayoutSpec;
import ui.pdm.proto.messages.NodeUpdate;
import ui.pdm.proto.messages.NodeUpdateList;
import ui.pdm.model.data.PdmModel;
import ui.pdm.model.data.Severity;
import ui.pdm.settings.RecentRegistry;
import ui.pdm.registry.RegistryFactory;
import app.treetable.TreeTableDetailView;
import ui.h.l.project.DialogPacketWindow;
import ui.h.l.project.MessageBoxPresenter;
import ui.pdm.panel.PdmContainerPanel;
import ui.pdm.panel.PdmDocumentHost;
import ui.gettingstarted.PdmGettingStartedView;
import ui.pdm.panel.PdmStatusLabel;
import ui.pdm.panel.PdmProjectView;
import ui.report.parts.ReportSectionPanel2;
import ui.report.tab.NavigableReportTab;
import ui.report.navtree.NavigationTree;
import ui.report.navtree.NavigationNode;
import ui.resource.RDIResource;
import ui.frmwork.AppContext;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.collections.ListUtils;
import ui.utils.collections.pairs.Pair2;
import ui.utils.files.FileFilter2;
import ui.utils.files.FileNames;
import ui.utils.swing.Dialogs;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.borders.ColoredBorder;
import ui.utils.swing.html.pane.HtmlPanel;
import ui.utils.swing.panel.DescriptionLabel;
import ui.utils.swing.tree.BaseTreeNode;
import ui.utils.swing.tree.PanelBase;
import ui.utils.swing.tables.grid.spec.proto.TableSpec;
import ui.utils.swing.tables.grid.spec.proto.TablePart;
import ui.utils.swing.tables.grid.spec.proto.TableData;
import ui.utils.swing.tree.TreeValidator;
import ui.utils.table.grid.TableUtils2;
import ui.utils.table.grid.TreeTable2;
import ui.utils.time.Clock;
import ui.views.ViewContext2;
import ui.views.base.SplitGroup;
import ui.frmwork.BackgroundTask;

/**
 * Static helpers for the PDM project view.
 */
public final class StatusHelper {

    private static final boolean disabledFlag = false;

    /**
     * Shared event bus, created once in the static initializer; postEvent, cancelEvent and
     * dispatchAction all act on this single instance.
     */
    private static EventBus bus;

	/**
	 * Holds whatever setArchitectureDropDownCurrentValue stored; getConfig returns null until that
	 * setter has run.
	 */
	private static AppConfig configHolder;

	/**
	 * Section id mapped to the data ids recorded by recordPendingNode. Being a set, a repeated
	 * record of the same id adds nothing; flushPending consumes the whole map and then clears it.
	 */
	private static HashMap<Long, Set<Long>> pendingSelections = new HashMap<>();
	
	/**
	 * Read only by isDebugMode, which also requires an internal environment.
	 */
	private static boolean verboseMode = false;
	
	/**
	 * Read only by isTracking, which also requires an internal environment.
	 */
	private static boolean trackingEnabled = false;
	
	/**
	 * Returned by getStatusPanel; applyStatus writes the status label message into it.
	 */
	private static PdmStatusLabel statusPanel = new PdmStatusLabel();

	// schedule messages here to be displayed sequentially in a modal dialog
	private static LinkedList<BackgroundTask> pendingDialogs = new LinkedList<>();
	
	/**
	 * Returned by getSecondaryPanel; applyStatus writes the secondary message into it.
	 */
	private static PdmStatusLabel secondaryPanel = new PdmStatusLabel();
	
	/**
	 * Set by markStart. logElapsed measures from this value, so without markStart the elapsed time
	 * counts from zero.
	 */
	private static long startTime = 0;
	private static long lastTimestamp = 0; 
	
	// key = sectionId => value = (dataId => detail view)
	private static HashMap<Long, HashMap<Long, TreeTableDetailView>> nodesBySection = new HashMap<>();

	static {
		bus = new EventBus();
	}
	
	/**
	 * A null model returns at once with no side effects. With blockingFlag set, the message is
	 * presented before status, refresh, dialog and section updates are applied.
	 */
	public static void handleResult(ViewContext2 context, final PdmModel pdmModel, boolean blockingFlag) {
		
		if (pdmModel == null) {
			return;
		}

		if (blockingFlag) {
			handleBlocking(context, pdmModel);
		}
		
		applyStatus(pdmModel);
		
		handleRefresh(pdmModel);
		
		// The dialog itself is deferred with invokeLater, so it appears only after this method and
		// the section updates below have finished.
		showResultDialog(context, pdmModel);

		applySections(pdmModel);
		
		ignoreResult(context, pdmModel);
	}

	/**
	 * The frame and then the table are focused before the selection changes. A null cell range
	 * leaves the current selection untouched.
	 */
	public static void selectCell(TreeTable2 treeTable) {

		TableUtils2.focus(getViewFrame());

		// focus the table before changing the selection
		treeTable.requestFocusInWindow();		
		treeTable.grabFocus();

		Pair2<Integer, Integer> range = TableUtils2.getCellRange(treeTable);
		if (range == null) {
			return;
		}

        // With toggle and extend both true, JTable applies the anchor cell's selection state to
        // every cell between the anchor and (first, second).
        treeTable.changeSelection(range.getFirst(), range.getSecond(), true, true);
	}
	
	/**
	 * The key comes from the view's first cell: its row is the section id and the column of its
	 * first part is the data id. For example, row 7 and column 42 give {7: {42}}, and recording
	 * that view again leaves the map unchanged.
	 */
	public static void recordPendingNode(TreeTableDetailView view) {

		TableData cell = getCellOf(view);
		long sectionId = cell.getRow();
		long dataId = getItem(cell).getColumn();

		if (pendingSelections.containsKey(sectionId)) {
			pendingSelections.get(sectionId).add(dataId);
		} else {
			Set<Long> pending = new HashSet<>();
			pending.add(dataId);
			pendingSelections.put(sectionId, pending);
		}
	}
	
	/**
	 * Counterpart of cancelEvent; both go through the shared bus.
	 */
	public static void postEvent(EventListener2 listener) {
		bus.post(listener);
	}
	
	public static void ignoreEvent(EventHandler2 handler) {
	}

	/**
	 * Reinserts the view frame into the desktop with Placement.NONE.
	 */
	public static void resetLayout() {
		getDesktop().insertView(getViewFrame(), SplitGroup.Placement.NONE, false, true);
	}
	

	/**
	 * Uses the same section and data id keys as recordPendingNode. A later view with the same pair
	 * replaces the earlier one, which is what lets applySections and flushPending reach the
	 * current view.
	 */
	public static void storeNode(TreeTableDetailView view) {

		TableData cell = getCellOf(view);
		
		long sectionId = cell.getRow();
		long dataId = getItem(cell).getColumn();
		
		HashMap<Long, TreeTableDetailView> nodes = null;

		if (nodesBySection.containsKey(sectionId)) {
			nodes = nodesBySection.get(sectionId);
		} else {
			nodes = new HashMap<Long, TreeTableDetailView>();
		}
		
		nodes.put(dataId, view);
		// Putting the map back is only needed when it was newly created; for an existing section
		// it stores the same map again.
		nodesBySection.put(sectionId, nodes);
	}
	
	/**
	 * A nodeNum of -1 selects the tree root, or the default node when the root cannot have
	 * children; any other value looks up the node by id. A missing node, section name or panel
	 * ends the call silently. Otherwise every table in that section reapplies its column widths
	 * before the section is laid out and repainted.
	 */
	public static void refreshSection(long nodeNum) {

		BaseTreeNode node;
		if (nodeNum == -1) {
			node = getActiveView().getTree().getTreeModel().getRootNode();
			if (!node.getAllowsChildren()) {
				node = getActiveView().getTree().getTreeModel().getDefaultNode();
			}
		} else {
			node = getActiveView().getNodeById(nodeNum);
		}

		if (node == null) {
			return;
		}

		String sectionId = node.getSectionName();
		if (sectionId == null) {
			return;
		}

		ReportSectionPanel2 section = (ReportSectionPanel2) getActiveView().getSectionRegistry().findPanel(sectionId);

		if (section == null) {
			return;
		}

		for (TreeTableDetailView view : getNodes(section)) {
			view.applyColumnWidths();
		}
		
		section.revalidate();
		section.repaint();
	}

	/**
	 * Only the first length bytes of data are parsed. A protobuf parse failure is rethrown as
	 * IllegalArgumentException with the original as its cause.
	 */
	public static PdmModel parseResult(final byte[] data, int length) {
		PdmModel.Builder pdmModel = PdmModel.newBuilder();

		// Payloads over 100000 bytes log the current method name and the size; parsing goes ahead
		// either way.
		if (length > 100000) {
			AppEnvironment.logAndPrint(new Throwable().getStackTrace()[0].getMethodName(), false, AppEnvironment.isTraceEnabled());
			AppEnvironment.logAndPrint("getPdmHandshakeData length(bytes): " + length, false, AppEnvironment.isTraceEnabled());
		}

		try {
			pdmModel.mergeFrom(data, 0, length);
		} catch (com.google.protobuf.InvalidProtocolBufferException e) {
			throw new IllegalArgumentException("Not a PDM packet: " + e.getMessage(), e);
		}

		return pdmModel.build();
	}

	/**
	 * The view is removed first, then the guard for the current project is re-enabled.
	 */
	public static void resetView() {
		removeView();
		ProjectGuard.setEnabled(AppContext.getCurrentProject(), true);
	}

	/**
	 * Builds a white panel with a compound border, the ColoredBorder outside and the padding
	 * inside, around a DescriptionLabel that holds the title.
	 */
	public static JPanel createTitledPanel(String title) {
		JPanel wrapper = new JPanel(new BorderLayout());

		ColoredBorder line = new ColoredBorder(0, 0, 1, 0);
		
		wrapper.setBorder(BorderFactory.createCompoundBorder(line, SwingUtils.createPadding(12, 15, 15, 12)));
		wrapper.setBackground(Color.WHITE);

		JPanel panel = new JPanel(new BorderLayout());
		// The inner panel is transparent so the wrapper's white background shows through.
		panel.setOpaque(false);

		DescriptionLabel label = new DescriptionLabel(title);

		SwingUtils.configure(label, false);
		panel.add(label, BorderLayout.CENTER);
		panel.setBorder(SwingUtils.createPadding(0, 0, 0, 0));
		wrapper.add(panel, BorderLayout.CENTER);
		return wrapper;
	}

	/**
	 * A negative wheel rotation (scrolling up) dispatches event 1007; zero or positive dispatches
	 * 1006. Both carry the given source and payload.
	 */
	public static MouseWheelListener wheelListener(final Object source, final Object payload) {
		return new MouseAdapter() {
			@Override
			public void mouseWheelMoved(MouseWheelEvent e) {
				if (e.getWheelRotation() < 0) {
					dispatchAction(new Event2(1007, source, payload));
				} else {
					dispatchAction(new Event2(1006, source, payload));
				}
			}
		};
	}
	/**
	 * Does nothing when timing is disabled. For example, markStart at 1000 and a call here at 1500
	 * print the formatted span of 500.
	 */
	public static void logElapsed(String label) {

		if (!AppEnvironment.isTimingEnabled()) {
			return;
		}

		lastTimestamp = Clock.now(AppEnvironment.isTimingEnabled());
		
		String message = "Elapsed Time (" + label + "): "
				+ Clock.formatElapsed(lastTimestamp - startTime, false);
		AppEnvironment.printWithNewline(message, true);
	}

	/**
	 * Builds one NodeUpdate per recorded section, with its row id set to the section id. Each
	 * recorded data id's cached view fills items into it, so storeNode must already hold a view
	 * for every recorded section and id. The map is cleared afterwards.
	 */
	public static void flushPending(PdmModel.Builder builder) {

		for (Map.Entry<Long, Set<Long>> entry : pendingSelections.entrySet()) {
			long sectionId = entry.getKey();
			Set<Long> dataIds = entry.getValue();
		
			NodeUpdate.Builder update = NodeUpdate.newBuilder();
			update.setRowId(sectionId);

			HashMap<Long, TreeTableDetailView> nodes = nodesBySection.get(sectionId);

			for (Long dataId : dataIds) {
				TreeTableDetailView node = nodes.get(dataId.longValue());
				node.fillUpdate(update);
			}
			
			NodeUpdate action = update.build();
			// Sections whose views added no items are not appended to the builder.
			if (action != null && action.getItemCount() != 0) {
				builder.getNodesBuilder().addUpdate(action);			
			}
		}

		// clear after processing
		if (pendingSelections != null) {
			pendingSelections.clear();
		}

	}
	
	/**
	 * Used by wheelListener; the shared bus delivers the event.
	 */
	public static void dispatchAction(Event2 event) {			
		bus.dispatch(event);
	}

	/**
	 * TreeValidator.collect fills paths from the tree. Only paths ending in a NavigationNode with
	 * severity ERROR are kept, in path order; nodes without a severity are skipped.
	 */
	public static List<NavigationNode> getErrorNodes(NavigationTree tm) {

		List<TreePath> paths = new ArrayList<TreePath>();
		List<NavigationNode> list = new ArrayList<NavigationNode>();

		TreeValidator.collect(tm, null, paths, true);

		for (TreePath path : paths) {
			if (!(path.getLastPathComponent() instanceof NavigationNode)) {
				continue;
			}

			NavigationNode node = (NavigationNode) path.getLastPathComponent();

			if (node.getSeverity() != null && node.getSeverity().equals(Severity.ERROR)) {
				list.add(node);
			}
		}

		return list;
	}


	
	public static MainWindow getMainWindow() {
		return AppContext.getMainWindow();
	}

	/**
	 * Returns an empty list when there is no active view or the registry has no panels. Every
	 * registered panel is cast to ReportSectionPanel2, so the registry must hold only that type.
	 */
	public static List<ReportSectionPanel2> getSections() {
		
		if (getActiveView() == null || getActiveView().getSectionRegistry().getPanels().isEmpty()) {
			return Collections.emptyList();
		}

		List<PanelBase> chs = new ArrayList<PanelBase>(getActiveView().getSectionRegistry().getPanels().values());
		List<ReportSectionPanel2> sections = new ArrayList<ReportSectionPanel2>(chs.size());

		for (PanelBase child : chs) {
			sections.add((ReportSectionPanel2) child);
		}
		
		return sections;
	}


	/**
	 * Concatenates every section's tables in section order; the per-section capacity of four only
	 * sizes the initial list.
	 */
	public static List<TreeTableDetailView> getAllNodes() {

		List<ReportSectionPanel2> sections = getSections();
		List<TreeTableDetailView> nodes = new ArrayList<TreeTableDetailView>(sections.size() * 4);
		
		for (ReportSectionPanel2 section : sections) {
			nodes.addAll(getNodes(section));
		}
		
		return nodes;
	}

	public static List<TreeTableDetailView> getNodes(ReportSectionPanel2 section) {
		return section.getSectionPanel().getTables();
	}

	/**
	 * The text is inserted as-is, so any markup it contains is rendered.
	 */
	public static String wrapHtml(String text) {
		return "<html>" + "<b>" + text + "</b></html>";
	}
	
	/**
	 * A null item yields null without consulting the project view.
	 */
	public static ItemHandle lookupItem(PdmMenuItem item) {
		if (item == null) {
			return null;
		}

		return (ItemHandle) getPdmProjectView().findHandler(item);
	}

	public static TablePart getItem(TableData cell) {
		return cell.getPart(0);
	}

	public static TableData getCell(TableSpec holder) {
		return holder.getData(0);
	}

	/**
	 * Reads only index 0 of the holder and then index 0 of its parts; every section and data id in
	 * this class comes from this cell.
	 */
	public static TableData getCellOf(TreeTableDetailView view) {
		return getCell(view.getCellHolder());
	}

	public static PdmProjectView getPdmProjectView() {
		return (PdmProjectView) AppContext.getViewContext();
	}

	public static AppConfig getConfig() {
		return configHolder;
	}

	/**
	 * Returns an empty string unless ProjectManager reports a save in progress. In that case the
	 * result has the form "name - [path] - ", with the path abbreviated to 100 characters.
	 */
	public static String getTitleText() {
		String title = "";
		
		if (ProjectManager.isSaveInProgress()) {
			title =
				ProjectManager.getProjectName() + " - [" + FileNames.display(StringUtils3.abbreviatePath(ProjectManager.getProjectPath(), 100, true)) + "] - ";
		}
		
		return title;
	}
	
	public static JComponent getStatusPanel() {
		return statusPanel;
	}

	/**
	 * Returns the live queue, so callers add tasks to it directly, and showPendingDialog removes
	 * them one at a time.
	 */
	public static LinkedList<BackgroundTask> getPendingDialogs() {
		return pendingDialogs;
	}

	/**
	 * Null when no report tab is active.
	 */
	public static NavigationTree getTree() {

		NavigableReportTab canvas = getActiveView();

		if (canvas == null) {
			return null;
		}

		return canvas.getNavigationTree();
	}

	/**
	 * Serializes params, asks PdmGuiInterface how many handshake bytes those bytes produce, then
	 * reads that many into a buffer one byte larger. Only the first length bytes are parsed: a
	 * size of 250 gives a 251-byte buffer of which 250 are parsed. A non-positive size or a parse
	 * failure returns null, and the failure is logged.
	 */
	public static PdmModel cloneMessage(final PdmModel params) {
		final byte[] data = params.toByteArray();

		int length = PdmGuiInterface.getInstance().getHandshakeDataSize(data, data.length);

		if (length <= 0) {
			return null;
		}

		byte[] result = new byte[length + 1];
		PdmGuiInterface.getInstance().getHandshakeData(result, result.length - 1);

		PdmModel model;
		try {
			model = parseResult(result, result.length - 1);
		} catch (Exception e) {
			AppEnvironment.debug(e);
			model = null;
		}
		return model;
	}

	public static PdmGettingStartedView getGettingStarted() {
		return (PdmGettingStartedView) AppContext.getGettingStartedView();
	}

	public static PdmContainerPanel getViewFrame() {
		return (PdmContainerPanel) getMainWindow().getViewFrame();
	}

	/**
	 * Null when no project view exists.
	 */
	public static PdmDocumentHost getDesktop() {
		return getPdmProjectView() == null ? null : (PdmDocumentHost) getPdmProjectView().getDiagramView();
	}

	public static RecentRegistry getRegistry() {
		return RegistryFactory.getRegistry();
	}

	/**
	 * Null when the view frame has no current entry.
	 */
	public static NavigableReportTab getActiveView() {
		if (getViewFrame().getCurrent() != null) {
			return getViewFrame().getCurrent().getTabs();
		}
		return null;
	}

	public static JComponent getSecondaryPanel() {
		return secondaryPanel;
	}

	/**
	 * Uses the desktop's window ancestor when a desktop exists, otherwise the environment's active
	 * window.
	 */
	public static Window getWindow() {

		if (getDesktop() != null) {
			return SwingUtilities.getWindowAncestor(getDesktop());
		} else {
			return AppEnvironment.getActiveWindow();
		}
	}
	
	/**
	 * Null when the part has no tooltip. A positive wrap width abbreviates the text to that width,
	 * while zero or a negative width keeps the full text.
	 */
	public static String getItemTooltip(TablePart item) {
		
		String result = null;
		if (!item.hasTooltip()) {
			return result;
		}
		
		result = item.getTooltip();
		
		int w = item.getWrapWidth();		
		if (w > 0) {
			result = StringUtils3.abbreviate(result, w, 0, true);
		}
		return result;
	}
	
	/** The tooltip of a report table (see getItemTooltip). */
	public static String getTooltip(TablePart item) {
		return getItemTooltip(item);
	}

	/** The tooltip of a table section, or null when it has none. */
	public static String getTooltip(ui.utils.swing.tables.grid.spec.proto.SectionSpec section) {
		return section.hasToolTip() ? section.getToolTip() : null;
	}

	/**
	 * Abbreviates to a width of 40.
	 */
	public static String truncate(String value) {
		return StringUtils3.abbreviate(value, 40, 0, true);
	}
	
	/**
	 * Compares alias with each Icons constant name exactly and returns the first match's icon. An
	 * unknown or null alias returns null.
	 */
	public static Icon iconFor(String alias) {
		
		Icon icon = null;
		
		for (Icons item : Icons.values()) {
			if (item.name().equals(alias)) {
				return item.getIcon();
			}
		}
		
		return icon;
	}
	
	/**
	 * Offers a single file filter. A cancelled chooser returns null without a message, while a
	 * blank path shows the error dialog with the path appended and also returns null.
	 */
	public static String promptForInput(ViewContext2 context, String[] filterNames, String dialogTitle, String filterDescription, boolean mustExist, String errorTitle, String errorMessage) {

		ArrayList<FileFilter2> filters = new ArrayList<FileFilter2>(1);
		filters.add(new FileFilter2(filterNames, filterDescription));
		
		String path = FileChooser.choose(context.getOwner(), dialogTitle, filters, ProjectDirectory.getDefault(), mustExist);
		if (path == null) {
			return null;
		}
			
		if (!StringUtils3.isNotBlank(path)) {
			String msg = errorMessage + " - " + path;
			Dialogs.showMessage(context.getWindow(), msg, errorTitle, JOptionPane.ERROR_MESSAGE);
			return null;
		}
		
		return path;
		
	}
	
	/**
	 * Calling this displays the model's message through getFailureCount. The result is true only
	 * when that presenter returns exactly 1; a null model or a model without a message gives
	 * false.
	 */
	public static boolean hasBlockingError(ViewContext2 context, PdmModel model) {

		if (model == null) {
			return false;
		}
		if (model.hasMessage() && getFailureCount(context, model) == 1) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * True exactly when the model is non-null and carries a message.
	 */
	public static boolean hasContent(ViewContext2 context, PdmModel model) {

		if (model == null) {
			return false;
		}
		if (model.hasMessage()) {
			return true;
		}
		
		return false;
	}

	public static boolean isDebugMode() {
		if (AppEnvironment.isInternal() && verboseMode) {
			return true;
		}
		
		return false;
	}
	
	public static boolean shouldRetry() {
		
		if (AppEnvironment.isInternal() && AppEnvironment.isTraceEnabled()) {
		}
		
		return false;
	}
	

	/**
	 * The model must be non-null. The result is true only for a message whose severity is ERROR.
	 */
	public static boolean isErrorStatus(PdmModel model) {
		if (model.hasMessage()) {
			return model.getMessage().getSeverity().equals(Severity.ERROR);
		}
		
		return false;
	}

	public static boolean isTracking() {
		
		if (AppEnvironment.isInternal() && trackingEnabled) {
			return true;
		}
		
		return false;
	}

	/**
	 * Copies the grid cell, span, weights and insets from the spec's layout and maps fill and
	 * anchor one-to-one. Enum values not listed leave those fields as they were.
	 */
	public static void applyLayout(GridBagConstraints constraints, String key, JComponent component, ComponentSpec spec, boolean horizontalStretch, boolean verticalStretch) {
		LayoutSpec opts = spec.getLayout();

		if (component instanceof TreeTableDetailView) {
			((TreeTableDetailView) component).getTitle();
		}

		constraints.gridx = opts.getGridX();
		constraints.gridy = opts.getGridY();
		constraints.gridwidth = opts.getGridWidth();
		constraints.gridheight = opts.getGridHeight();
		constraints.weightx = opts.getWeightX();
		constraints.weighty = opts.getWeightY();
		constraints.insets = new Insets(opts.getInsetTop(), opts.getInsetLeft(), opts.getInsetBottom(), opts.getInsetRight());

		switch (opts.getFill()) {
		case NONE:
			constraints.fill = GridBagConstraints.NONE;
			break;
		case BOTH:
			constraints.fill = GridBagConstraints.BOTH;
			break;
		case VERTICAL:
			constraints.fill = GridBagConstraints.VERTICAL;
			break;
		case HORIZONTAL:
			constraints.fill = GridBagConstraints.HORIZONTAL;
			break;
		}
		switch (opts.getAnchor()) {
		case CENTER:
			constraints.anchor = GridBagConstraints.CENTER;
			break;
		case NORTH:
			constraints.anchor = GridBagConstraints.NORTH;
			break;
		case NORTHEAST:
			constraints.anchor = GridBagConstraints.NORTHEAST;
			break;
		case EAST:
			constraints.anchor = GridBagConstraints.EAST;
			break;
		case SOUTHEAST:
			constraints.anchor = GridBagConstraints.SOUTHEAST;
			break;
		case SOUTH:
			constraints.anchor = GridBagConstraints.SOUTH;
			break;
		case SOUTHWEST:
			constraints.anchor = GridBagConstraints.SOUTHWEST;
			break;
		case WEST:
			constraints.anchor = GridBagConstraints.WEST;
			break;
		case NORTHWEST:
			constraints.anchor = GridBagConstraints.NORTHWEST;
			break;
		}

		// With verticalStretch set, the component is forced to cell (0,0) with weights 1.0 and a
		// NORTHWEST anchor, keeping the spec's fill. Otherwise the spec's fill is replaced by
		// BOTH.
		if (verticalStretch) {
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.weightx = 1.0;
			constraints.weighty = 1.0;
			constraints.anchor = GridBagConstraints.NORTHWEST;
		} else {
			constraints.fill = GridBagConstraints.BOTH;
		}
	
	}
	
	/**
	 * Reloads the view frame from the whole model.
	 */
	public static void submitResult(PdmModel model) {
		getViewFrame().reload(model);
	}

	public static void cancelEvent(EventListener2 listener) {
		bus.cancel(listener);
	}

	public static void eventListenerNoop(EventSink sink) {
	}

	/**
	 * Removal happens only when both the frame and the desktop exist.
	 */
	public static void removeView() {
		if (getViewFrame() != null && getDesktop() != null) {
			getDesktop().remove(getViewFrame());
		}
	}

    /**
     * Removes a node from the cache
     */
    public static void forgetNode(TreeTableDetailView view) {
		TableData cell = getCellOf(view);
		
		// Uses the same key derivation as storeNode, so the entry removed is the one that view was
		// stored under.
		long sectionId = cell.getRow();
		
		if (nodesBySection.containsKey(sectionId)) {
			HashMap<Long, TreeTableDetailView> table = nodesBySection.get(sectionId);
			
			long dataId = getItem(cell).getColumn();
			if (table.containsKey(dataId)) {
				table.remove(dataId);
			}
			// An emptied section is dropped, so a section is present in the cache only while it
			// still has at least one view.
			if (table.isEmpty()) {
				nodesBySection.remove(sectionId);
			}
		}

	}

	public static void refreshAll() {	
		getMainWindow().refresh(getMainWindow());
	}

	/**
	 * Polls one task per call on the calling thread and builds its dialog later on the Swing
	 * thread. When the print flag is off during a background task, the polled task is not shown
	 * and is not put back in the queue.
	 */
	public static void showPendingDialog(ViewContext2 context) {
		
		final BackgroundTask  task  = getPendingDialogs().poll();
		
		if (task == null) {
			return;
		}
		
		SwingUtilities.invokeLater(() -> {
			if (!AppEnvironment.getPrintFlag() && AppEnvironment.isBackgroundTask()) {
				return;
			}
			
			TaskDialog dialog  = new TaskDialog(context.getWindow(), task);
			dialog.run();
		});

	}

	public static void setVerbose(boolean verbose) {
		StatusHelper.verboseMode = verbose;
	}

	/**
	 * Stores the config that getConfig returns.
	 */
	public static void setArchitectureDropDownCurrentValue(AppConfig config) {
		StatusHelper.configHolder = config;
	}

	public static void setTracking(boolean tracking) {
		StatusHelper.trackingEnabled = tracking;
	}

	public static void setViewVisible(boolean visible) {
		if (getViewFrame() != null) {
			getViewFrame().setVisible(visible);
		}
	}
	
	/**
	 * Returns 0 without a message. Otherwise it builds a new presenter and returns what
	 * showMessage reports, so every call displays the message again.
	 */
	public static int getFailureCount(ViewContext2 context, PdmModel model) {

		int result = 0;
		if (model.hasMessage()) {
			MessageBoxPresenter presenter = new MessageBoxPresenter(context, model.getMessage());
			result = presenter.showMessage();
		}
		return result;
	}

	/**
	 * Does nothing when timing is disabled; otherwise records the start point for logElapsed.
	 */
	public static void markStart() {

		if (!AppEnvironment.isTimingEnabled()) {
			return;
		}

		startTime = Clock.now(AppEnvironment.isTimingEnabled());
	}

	/**
	 * A present refresh field reloads the view frame with the entire model, not only the refresh
	 * part.
	 */
	private static void handleRefresh(PdmModel model) {
		if (model.hasRefresh()) {
			model.getRefresh();
			submitResult(model);
		}
	}

	/**
	 * Each update's row id names a tree node in the active view, so an active view is required
	 * here. A NavigationNode takes the description and severity when present. Annotations, notices
	 * and chart values go to the node's section panel. Items then update the cached views whose
	 * data id matches, and items without a cached view are skipped. Finally the navigation tree is
	 * refreshed so the new descriptions and severities appear.
	 */
	private static void applySections(PdmModel model) {
		
		if (!model.hasNodes()) {
			return;
		}
		
		NodeUpdateList list = model.getNodes();
		for (int row = 0; row < list.getUpdateCount(); row++) {
			NodeUpdate update = list.getUpdate(row);
			
			long sectionId = update.getRowId();
			
			BaseTreeNode node = getActiveView().getNodeById(sectionId);
			if (node instanceof NavigationNode) {
				NavigationNode n = (NavigationNode) node;
				
				if (update.hasDescription()) {
					n.setDescription(update.getDescription());
				}
				if (update.hasSeverity()) {
					n.setSeverity(update.getSeverity());
				}
			}
			
			if (node != null && update.getAnnotationCount() > 0) {
				applyAnnotations(update, node);
			}				
			if (node != null && update.getNoticeCount() > 0) {
				applyNotices(update, node);
			}	
			if (node != null && update.getChartCount() > 0) {
				applyItems(update, node);
			}
			
			// apply nodes if available
			HashMap<Long, TreeTableDetailView> nodes = nodesBySection.get(sectionId);

			// Sections without cached views skip only the item step; their annotations, notices
			// and charts have already been applied above.
			if (nodes == null) {
				continue;
			}

			for (int col = 0; col < update.getItemCount(); col++) {
				long dataId = update.getItem(col).getId();

				if (!nodes.containsKey(dataId)) {
					continue;
				}

				TreeTableDetailView view = nodes.get(dataId);
				
				view.updateCells(update.getItem(col));

			}
		}

		if (getActiveView() != null) {
			getActiveView().refreshNavigationTree();
		}
	}

	/**
	 * Finds the section panel by the node's section name and passes each image spec to it in
	 * order.
	 */
	private static void applyAnnotations(NodeUpdate update, BaseTreeNode node) {
		String sectionId = node.getSectionName();
		ReportSectionPanel2 section = (ReportSectionPanel2) getActiveView().getSectionRegistry().findPanel(sectionId);

		for (int i = 0; i < update.getAnnotationCount(); i++) {
			ImageSpec spec = update.getAnnotation(i);
			section.getSectionPanel().onImageSpec(spec);
		}
	}

	/**
	 * Finds the section panel by the node's section name and passes each notice to it in order.
	 */
	private static void applyNotices(NodeUpdate update, BaseTreeNode node) {
		String sectionId = node.getSectionName();
		ReportSectionPanel2 section = (ReportSectionPanel2) getActiveView().getSectionRegistry().findPanel(sectionId);

		for (DataEvent notice : update.getNoticeList()) {
			section.getSectionPanel().onDataEvent(notice);
		}
	}

	/**
	 * Finds the section panel by the node's section name and passes each chart value to it in
	 * order.
	 */
	private static void applyItems(NodeUpdate update, BaseTreeNode node) {
		String sectionId = node.getSectionName();
		ReportSectionPanel2 section = (ReportSectionPanel2) getActiveView().getSectionRegistry().findPanel(sectionId);

		for (ChartValue item : update.getChartList()) {
			section.getSectionPanel().onChartValue(item);
		}
	}

	private static void ignoreResult(ViewContext2 context, PdmModel model) {
	}

	/**
	 * The packet name selects a registered component handler when one exists, otherwise a generic
	 * DialogPacketWindow is shown. Either way the work runs later on the Swing thread.
	 */
	private static void showResultDialog(ViewContext2 context, final PdmModel model) {
		if (!model.hasDialog()) {
			return;
		}

		final String type = model.getDialog().getPacket().getName();

		if (ComponentRegistry.contains(type)) {
			SwingUtilities.invokeLater(() -> {
				ComponentRegistry.find(type).handle(model.getDialog().getPacket());
			});
		} else {
			SwingUtilities.invokeLater(() -> {
                new DialogPacketWindow(context, model.getDialog().getPacket()).show();
			});
		}

	}

	/**
	 * Presents the message through hasBlockingError; its boolean result is not used here.
	 */
	private static void handleBlocking(ViewContext2 context, final PdmModel model) {
		if (model.hasMessage()) {
			hasBlockingError(context, model);
		}
	}

	/**
	 * Each status field is applied only when present, so absent fields leave the labels and
	 * ProjectManager flags as they were. The label casts hold because both fields are created as
	 * PdmStatusLabel.
	 */
	private static void applyStatus(PdmModel model) {
		
		if (!model.hasStatus()) {
			return;
		}
		
		if (model.getStatus().hasLabelMessage()) {
			((PdmStatusLabel) getStatusPanel()).setMessage(model.getStatus().getLabelMessage());
		}
		if (model.getStatus().hasSecondaryMessage()) {
			((PdmStatusLabel) getSecondaryPanel()).setMessage(model.getStatus().getSecondaryMessage());
		}

		if (model.getStatus().hasSaveFlag()) {
			ProjectManager.setSaveInProgress(model.getStatus().getSaveFlag());
		}
		
		if (model.getStatus().hasSavedFlag()) {
			ProjectManager.setProjectSaved(model.getStatus().getSavedFlag());
		}
		
		if (model.getStatus().hasOpeningFlag()) {
			ProjectManager.setProjectOpening(model.getStatus().getOpeningFlag());
		}
	}

	private static HtmlPanel createViewer(String body) {
		String name = "Viewer";
		HtmlPanel viewer = new HtmlPanel(RDIResource.HGenericTreeTableView_VIEWER);
		viewer.setText(body);
		return viewer;
	}

}
