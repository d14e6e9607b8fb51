/*
 * Shows a trace waveform beside either a compile solution view or a plain events table, and keeps
 * the two in step with the shared selection manager. buildView puts the new components in
 * "pending" fields, onExecutiveChanged promotes them to the active fields, and cleanup releases
 * them; primaryActive decides whether the primary or the secondary set is used. Selections from
 * other views reach handleEvent and move or select waveform rows; waveform actions reach
 * handleTclEvent and update the table or the global selection. Both paths act only while the
 * auto-scroll toggle is selected.
 */
package ui.aie.events;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.aie.graph.AieStreamNet;
import ui.aie.graph.BufferNode;
import ui.aie.graph.CellItem;
import ui.aie.graph.Channel;
import ui.aie.graph.ConnectionEntry;
import ui.aie.graph.CounterEvent;
import ui.aie.graph.EdgeItem;
import ui.aie.graph.FifoSize;
import ui.aie.graph.MemTileLocation;
import ui.aie.graph.ResolvedLink;
import ui.aie.graph.SolutionGraph;
import ui.aie.graph.TraceLog;
import ui.core.sysdiagram.ColumnValue;
import ui.core.model.ObjectTypes;
import ui.core.buildsummary.BuildSummaryData;
import ui.buildsummary.RunSummaryData;
import aie.compile.solution.view.CompileSolutionView;
import ui.core.reports.base.content.panels.ReportPanel;
import ui.frmwork.AppContext;
import ui.data.SelectableObject;
import ui.data.common.LabelNode;
import ui.data.common.artifact.ArtifactRef;
import ui.data.common.util.ListCursor;
import ui.icon.Icons;
import ui.frmwork.event.Event2;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.EventListener2;
import ui.frmwork.event.TclEvent;
import ui.frmwork.event.TclEventType;
import ui.frmwork.resource.HResource;
import ui.utils.table.CollapsibleSidePanel;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.toggle.ResourceToggleButton;
import ui.views.waveform.WaveformView;

/**
 * Report panel for trace waveforms.
 */
public class WaveformEventsPanel extends ReportPanel implements EventListener2, EventHandler2 {

    /**
     * Set from the report on each buildView. Toolbar buttons are added only when this file exists,
     * so buildView must run before populateToolBar for the buttons to appear.
     */
    private File eventsFile;
    private AieTraceReport report;
    /**
     * Split pane built for the primary view; setEventsVisible resizes it together with altSplit,
     * and either may still be null.
     */
    private CollapsibleSidePanel mainSplit;
    private CollapsibleSidePanel altSplit;
    /**
     * Plain events table currently listened to for the primary side; it is replaced from
     * pendingEventsTable in onExecutiveChanged.
     */
    private EventsTable activeEventsTable;
    /**
     * Set by buildView when no solution graph exists; it stays pending until onExecutiveChanged
     * attaches this panel as its listener.
     */
    private EventsTable pendingEventsTable;
    private EventsTable secondaryEventsTable;
    private EventsTable pendingSecondaryEventsTable;
    /**
     * Primary solution view, preferred over activeEventsTable by getEventsTable when set.
     */
    private CompileSolutionView primaryTableView;
    private CompileSolutionView pendingPrimaryTableView;
    private CompileSolutionView secondaryTableView;
    private CompileSolutionView pendingSecondaryTableView;
    /**
     * Set by a type 1 selection event that carries graph objects and cleared once a later type 7
     * event turns the current selection into waveform rows; while set, further type 1 events are
     * ignored.
     */
    private boolean hasPendingRowSelection = false;

    /* Events and auto-scroll buttons */
    private ResourceToggleButton autoScrollToggle;
    /**
     * The first toolbar built fills infoToggle and autoScrollToggle; every later build overwrites
     * these pending ones instead.
     */
    private ResourceToggleButton pendingAutoScrollToggle;
    private ResourceToggleButton infoToggle;
    private ResourceToggleButton pendingInfoToggle;

    /**
     * Package-private, so panels come from within this package.
     */
    WaveformEventsPanel(AieTraceReport report) {
        super(report);
		this.report = report;

        // Batch runs have no interactive selection, so the panel only registers with the selection
        // manager otherwise; cleanup removes the registration.
        if (!getReport().isBatchMode()) {
            AppContext.getInstance().getSelectionManager().addListener(this);
        }
    }

    public File getEventsFile() {
        return eventsFile;
    }

    /**
     * Returns the table for the side chosen by primaryActive, taking the one inside the solution
     * view when that view exists and the plain table otherwise; the result may be null, which
     * callers check before use.
     */
    public EventsTable getEventsTable() {
        if (primaryActive) {
            if (primaryTableView != null) {
                return primaryTableView.getEventsTable();
            } else {
                return activeEventsTable;
            }
        } else {
            if (secondaryTableView != null) {
                return secondaryTableView.getEventsTable();
            } else {
                return secondaryEventsTable;
            }
        }
    }

    /**
     * Solution graph taken from the report's summary data, which may be build or run data; any
     * other kind gives null, which disables the graph-based lookups in handleEvent and
     * selectTransaction.
     */
    public SolutionGraph getDataAccess() {
        if (getReport().getSummaryData() instanceof BuildSummaryData) {
            return ((BuildSummaryData) getReport().getSummaryData()).getSolutionGraph(); 
        } else if (getReport().getSummaryData() instanceof RunSummaryData) {
            return ((RunSummaryData) getReport().getSummaryData()).getSolutionGraph();
        }
        
        return null;
    }

    @Override
    protected void buildView(long start, long window) {
        // When the events file is missing or absent, the base class builds its default view
        // instead.
        eventsFile = ((AieTraceReport) getReport()).getEventsFile();
        if (eventsFile != null && eventsFile.exists()) {
            
            WaveformView waveformView = createWaveformView(start, window);
            waveformView.setReport((AieTraceReport) getReport());
            // Whether the view is primary or secondary decides which pending fields and which
            // viewPanels slot the new components go to.
            boolean viewingPrimary = !waveformView.isSecondary();

            /* The split pane for waveform and events table */
            CollapsibleSidePanel splitPane = new CollapsibleSidePanel(0);
            // The waveform view is added first, so it becomes the first region of the split and
            // takes the 0.7 proportion.
            splitPane.setShowGripper(true);
            splitPane.add(waveformView);
            
            /* Solution table view when a solution graph is available */
            if (getReport().getSolutionGraph() != null) {
                // With a solution graph the table area holds a CompileSolutionView whose own
                // events table later replaces the plain table as the listened-to table.
                CompileSolutionView compileSolutionView = new CompileSolutionView(this, getReport());
                splitPane.add(compileSolutionView);
                if (waveformView.isSecondary()) {
                    this.pendingSecondaryTableView = compileSolutionView;
                } else {
                    this.pendingPrimaryTableView = compileSolutionView;
                }
            /* Plain events table otherwise */
            } else {
                // Without a graph the plain events table is shown under its header in a
                // BorderLayout panel.
                EventsTable pendingEventsTable = new EventsTable(this);
                EventsHeader pendingEventsHeader = new EventsHeader(this);
                JPanel panel = new JPanel(new BorderLayout());
                panel.add(pendingEventsHeader, BorderLayout.NORTH);
                panel.add(pendingEventsTable, BorderLayout.CENTER);
                splitPane.add(panel);
                if (waveformView.isSecondary()) {
                    pendingSecondaryEventsTable = pendingEventsTable;
                } else {
                    this.pendingEventsTable = pendingEventsTable;
                }
            }
            
            /* Configure the split pane layout and add to report panel */
            splitPane.setProportionalLayout(true);
            // 0.7 gives the waveform 70% of the space and the table 30%; setEventsVisible uses the
            // same value to restore this layout.
            splitPane.setProportions(new double[] { 0.7 });
            // Clearing the slot first stops a rebuild from stacking a second split pane onto the
            // old one.
            viewPanels.getPanel(viewingPrimary).removeAll();
            viewPanels.getPanel(viewingPrimary).add(splitPane, BorderLayout.CENTER);
            /* Track the panels */
            if (viewingPrimary) {
                this.mainSplit = splitPane;
            } else {
                this.altSplit = splitPane;
            }

            /* set up waveform listeners */
            attachWaveformView(waveformView, viewingPrimary);

            // Components were changed after the panel may have been laid out, so the layout is
            // recomputed.
            revalidate();
        } else {
            super.buildView(start, window);
        }
    }

    @Override
    protected void populateToolBar(ToolBar rToolBar){
        super.populateToolBar(rToolBar);
        // The two toggles only make sense when buildView found an events file, so they are added
        // only then.
        if (eventsFile != null && eventsFile.exists()) {
            rToolBar.addSeparator();
            // The Info toggle starts selected, matching the 0.7 layout in which the table is
            // visible.
            ResourceToggleButton button = rToolBar.addToggleButton("Info", "Show Events table", (HResource) null, true);
            button.setAction(new AbstractAction() {
                @Override public void actionPerformed(ActionEvent e) {
                    // The action reads the button's new selected state and shows or hides the
                    // table in both split panes.
                    setEventsVisible(button.isSelected());
                }
            });
            button.setIcon(Icons.INFORMATION.getIcon());
            button.setToolTipText("Show Events table");
            // Starts selected, so handleEvent and handleTclEvent sync the views by default;
            // clearing it stops both.
            ResourceToggleButton autoScrollBtn = rToolBar.addToggleButton("autoscroll_to_selection", "Auto scroll to selection", (HResource) null, true);
            autoScrollBtn.setIcon(Icons.AUTO_FIT_SELECTION.getIcon());

            // The first pair of buttons built is kept as the primary set; any later build goes
            // into the pending pair used when primaryActive is false.
            if (this.infoToggle == null) {
                this.infoToggle = button;
                this.autoScrollToggle = autoScrollBtn;
            } else {
                this.pendingInfoToggle = button;
                this.pendingAutoScrollToggle = autoScrollBtn;
            }
        }
    }

    /*
     * Control the visibility of the Events table.
     */
    public void setEventsVisible(boolean visible) {
        // Both sides are changed together so the primary and secondary views keep the same layout;
        // a side that has not been built yet is skipped.
        CollapsibleSidePanel[] panes = new CollapsibleSidePanel[] { mainSplit, altSplit };
        for (CollapsibleSidePanel pane : panes) {
            if (pane == null) {
                continue;
            }

            if (visible) {
                // Restores the 70/30 split and the gripper so the user can drag it again.
                pane.setProportions(new double[] { 0.7 });
                pane.setShowGripper(true);
            } else {
                // A single proportion of 1 gives the waveform all the space, hiding the table, and
                // the gripper is hidden so it cannot be dragged back open.
                pane.setProportions(new double[] { 1 });
                pane.setShowGripper(false);
            }
            pane.repaint();
        }
        revalidate();
    }

    /* Get the Info toggle */
    public ResourceToggleButton getInfoToggle() {
        // Picks the toggle for the side shown; it is null until populateToolBar has added one for
        // that side.
        return primaryActive ? this.infoToggle : this.pendingInfoToggle;
    }

    /* Get the Auto-scroll toggle */
    public ResourceToggleButton getAutoScrollToggle() {
        return primaryActive ? this.autoScrollToggle : this.pendingAutoScrollToggle;
    }

    public void onRefresh() {
    }

    @Override
    public void handleEvent(Event2 event) { 
        // The base class handles the event first; the syncing below runs only while auto-scroll is
        // on.
        super.handleEvent(event); 

        if (getAutoScrollToggle() != null && getAutoScrollToggle().isSelected()) {
            SolutionGraph data = getDataAccess();
            
            /* Respond to selections from Table View */
            if (!hasPendingRowSelection && event.getType() == 1
                    && !(event.getSource() instanceof WaveformEventsPanel)
                    && event.getObject() instanceof List<?>) {
                // Only a list that contains at least one graph object of the eight listed kinds
                // marks a pending selection; the rows are chosen later from the selection manager,
                // not from this list.
                List<?> list = (List<?>)event.getObject();
                for (Object obj : list) {
                    if (obj instanceof CellItem 
                            || obj instanceof AieStreamNet  
                            || obj instanceof EdgeItem
                            || obj instanceof MemTileLocation
                            || obj instanceof Channel
                            || obj instanceof ConnectionEntry
                            || obj instanceof BufferNode
                            || obj instanceof FifoSize) {
                        hasPendingRowSelection = true;
                        break;
                    }
                }
            } 
			// Type 7 events drive waveform navigation; counter events are handled first by
			// selectRowsForObject, then links and events table rows below.
			if (event.getType() == 7) {
				selectRowsForObject(event);
				if (event.getObject() instanceof ResolvedLink) {
					// The link name is split at the first slash into a prefix and an endpoint, and
					// the endpoint is cut at the first plus. For example "tile/port+2" gives
					// prefix "tile" and endpoint "port". A name with no slash, or one starting
					// with a slash, is skipped.
					ResolvedLink link = (ResolvedLink) event.getObject();
					List<Integer> indexes = new ArrayList<>();
					int s = link.getName().indexOf("/");
					if (s > 0) {
						String shim = link.getName().substring(s + 1);
						int splus = shim.indexOf('+');
						if (splus > 0) {
							shim = shim.substring(0, splus);
						}
						// The last argument searches the other side's rows, following
						// primaryActive; only the first match is selected.
						indexes.addAll(getWaveformView().getWaveController()
								.findRows(link.getName().substring(0, s),
										SolutionGraph.sanitizeName(shim), !primaryActive));
						if (indexes.size() > 0) {
							getWaveformView().getWaveController().selectRow(indexes.get(0));
						}
					}
				}
				// Only rows chosen in this panel's own events table, or in its inner table, move
				// the waveform; selections from elsewhere fall to the pending-selection branch.
				if (getEventsTable() != null && event.getObject() instanceof LabelNode
						&& (event.getSource() == getEventsTable() || event.getSource() == getEventsTable().getTable())) {
                    LabelNode selectedItem = (LabelNode) event.getObject();
                    if (selectedItem.getObjectType() == ObjectTypes.FRANK_TRACE_AIE_EVENTS_TABLE_ROW) {
                        // Row names begin with a time before the first comma. For "1234.56,x" the
                        // full "1234.56" plus the table's time unit moves the cursor, while the
                        // fraction is dropped for zooming, giving timestamp 1234.
                        int c = selectedItem.getName().indexOf(",");
                        if (c > 0) {
                            String time = selectedItem.getName().substring(0, c);
                            if (time.indexOf(".") > 0) {
                                time = time.substring(0, time.indexOf("."));
                            }
                            Long timestamp = Long.parseLong(time);
                            String spos = getWaveformView().getWaveController().moveCursor(selectedItem.getName().substring(0, c) + getEventsTable().getTimeUnit());
                            // Zooms to 100 time units on each side of the event: 1234 gives 1134
                            // to 1334, while 40 gives 0 to 140 because the start is clamped at
                            // zero.
                            getWaveformView().getWaveController().zoomTo(Math.max(0, timestamp - 100), timestamp + 100,
                                    getEventsTable().getTimeScale());
                            if (!spos.isEmpty()) {
                            }
                        }

                    }
                } else if (hasPendingRowSelection && data != null) {
                    // Cleared before the lookup, so a new type 1 event arriving while rows are
                    // selected can mark a fresh pending selection.
                    hasPendingRowSelection = false;
					// Uses the selection manager's whole current selection, not the event's
					// object, so rows reflect everything selected since the type 1 event.
					ArrayList<SelectableObject> objs = AppContext.getInstance().getSelectionManager().getSelectedObjects();
					ArrayList<Integer> indexes = findRowIndices(objs);
                    // The first match is selected alone, then all matches together when there are
                    // several, so the first row is also the focus row.
                    if (indexes.size() > 0) {
                        getWaveformView().getWaveController().selectRow(indexes.get(0));
                        if (indexes.size() > 1) {
                            getWaveformView().getWaveController().selectRows(indexes);
                        }
                    }

                    hasPendingRowSelection = false;
                }
                
            }
        }
    }

    /**
     * A helper to identify rows in the final report that correspond to the data represented by a SelectableObject.
     * @param selectables the selected objects.
     * @return Matching rows.
     */
    public ArrayList<Integer> findRowIndices(Collection<SelectableObject> selectables) {
        // Reads the graph from the report rather than through getDataAccess; with no graph an
        // empty list is returned and nothing is selected.
        SolutionGraph data = this.report.getSolutionGraph();
        ArrayList<Integer> indexes = new ArrayList<>();
        if (data == null) {
            return indexes;
        }

        /* Collect the endpoint names of the selected column values */
        ArrayList<String> ships = new ArrayList<String>();
        for (SelectableObject selectable : selectables) {
            // Only column values map to endpoint names; other selected objects are ignored. The
            // names depend on whether the waveform view is secondary.
            if (selectable instanceof ColumnValue) {
                ships.addAll(data.getEndpointNames((ColumnValue) selectable, getWaveformView().isSecondary()));
            }
        }

        /* Look up the waveform rows for each name */
        for (String shim : ships) {
            // Rows for every name are appended in order, so the list can hold the same row twice
            // when names overlap.
            List<Integer> found = getWaveformView().getWaveController().findRowsByName(shim, true, false);
            indexes.addAll(found);
        }

        return indexes;
    }

    /**
     * Select the waveform rows corresponding to the selected counter event.
     */
    private void selectRowsForObject(Event2 event) {
        // Stays null unless the event carries a counter event, so most type 7 events pass through
        // with no effect.
        CounterEvent counterEvent = null;

        /* Convert to a single counter event at a time */
        if (event.getObject() instanceof CounterEvent) {
            // A list is accepted when its first element is a counter event, but the event then
            // used is the first counter event in the selection manager, not that list element.
            counterEvent = (CounterEvent)event.getObject();
        } else if (event.getObject() instanceof ArrayList && ((ArrayList<?>)event.getObject()).get(0) instanceof CounterEvent) {
            /* Use the first selected counter event */
            for (SelectableObject selectable : AppContext.getInstance().getSelectionManager().getSelectedObjects()) {
                if (selectable instanceof CounterEvent) {
                    counterEvent = (CounterEvent)selectable;
                    break;
                }
            }
        }

        if (counterEvent != null) {
            // Counter events that the current solution graph does not contain are ignored, so an
            // event from another run never moves this waveform.
            if (getDataAccess() != null && getDataAccess().containsEvent(counterEvent)) {
                // Tile rows are keyed as column underscore row: column 3, row 2 gives "3_2",
                // combined with the sanitized port name.
                List<Integer> rows = getWaveformView().getWaveController().findRows(counterEvent.getTile().getColumn() + "_" 
                                                        + counterEvent.getTile().getRow(), 
                                                                SolutionGraph.sanitizeName(counterEvent.getPortName()), 
                                                                !primaryActive);
                if (rows.size() > 0) {
                    // Previous selection and markers are removed first, so only the markers for
                    // the current event or events remain.
                    getWaveformView().getWaveController().clearSelection();
                    getWaveformView().getWaveController().clearMarkers();
                    // With several objects selected, a marker is placed for each counter event
                    // that has a row, and the last such event becomes the one the cursor, zoom and
                    // row selection use.
                    if (AppContext.getInstance().getSelectionManager().getSelectedObjects().size() > 1) {
                        for (SelectableObject selectable : AppContext.getInstance().getSelectionManager().getSelectedObjects()) {
                            if (selectable instanceof CounterEvent) {
                                CounterEvent sCounterEvent = (CounterEvent)selectable;
                                List<Integer> sRows = getWaveformView().getWaveController().findRows(sCounterEvent.getTile().getColumn() + "_" + sCounterEvent.getTile().getRow(), SolutionGraph.sanitizeName(sCounterEvent.getPortName()), !primaryActive);
                                if (sRows.size() > 0) {
                                    getWaveformView().getWaveController().placeMarker(sRows.get(0), sCounterEvent.getTime(), getEventsTable().getTimeScale());
                                    counterEvent = sCounterEvent;
                                    rows = sRows;
                                }
                            }
                        }
                    } else {
                        getWaveformView().getWaveController().placeMarker(rows.get(0), counterEvent.getTime(), getEventsTable().getTimeScale());
                    }
                    // The cursor takes a string of time plus the table's time unit, the same
                    // format used for events table rows.
                    getWaveformView().getWaveController().moveCursor(counterEvent.getTime() + getEventsTable().getTimeUnit()); // move cursor to the event time
                    

                    // Expands the tile's "_lock_group" row, searched with false as the last
                    // argument instead of following primaryActive, so the lock signals under it
                    // are visible.
                    List<Integer> lockRows = getWaveformView().getWaveController().findRows(counterEvent.getTile().getColumn() + "_" + counterEvent.getTile().getRow(), "_lock_group", false); 
                    if (lockRows.size() > 0) {
                        getWaveformView().getWaveController().expandRow(lockRows.get(0));
                    }

                    /* Expand the first lock row of the tile */
                    List<Integer> tileLockRows = getWaveformView().getWaveController().findLockRows(counterEvent.getTile().getColumn() + "_" + counterEvent.getTile().getRow());
                    if (tileLockRows.size() > 0) {
                        getWaveformView().getWaveController().expandRow(tileLockRows.get(0));
                    }
                    
                    // The window spans 100 units before the event to 100 after its end: time 500
                    // with duration 50 gives 400 to 650, with the start clamped at zero.
                    getWaveformView().getWaveController().zoomTo(Math.max(0, counterEvent.getTime() - 100), counterEvent.getTime() + 100 + counterEvent.getDuration(),
                            getEventsTable().getTimeScale());
                    // Selecting the row last leaves the event's own row selected after the
                    // expansions above.
                    getWaveformView().getWaveController().selectRow(rows.get(0)); // select event row
                }
            }
        }
    }

    /**
     * Invoke the stall table initializing for the selected event.
     */
    private void selectTransaction(final ArrayList<String> objects, String time) {
        // Needs both a graph and its transaction resolver; without either the wave transaction
        // selection is dropped.
        if (getDataAccess() != null && getDataAccess().getTransactionResolver() != null) {
            // The resolver matches the clicked wave objects and time to a counter event for the
            // side given by primaryActive.
            final CounterEvent counterEvent = getDataAccess().getTransactionResolver().findCounterEvent(objects, time, primaryActive);
            if (counterEvent != null) {
                // The stall tab is shown in each solution view present, so both sides display the
                // same counter event.
                primaryTableView.showStallTab();
                primaryTableView.getStallTable().showCounterEvent(counterEvent);
                if (secondaryTableView != null) {
                    secondaryTableView.showStallTab();
                    secondaryTableView.getStallTable().showCounterEvent(counterEvent);
                }
                // The global selection change is queued on the Swing event thread instead of being
                // made inside this handler; passing this panel as the source lets handleEvent
                // ignore its own type 1 selection.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override public void run() {
                        AppContext.getInstance().getSelectionManager().selectReplacing(counterEvent, WaveformEventsPanel.this);
                    }
                });
            }
        }
    }

    @Override
    public void handleTclEvent(TclEvent event) {
        // Both branches call the base handler; the auto-scroll toggle only decides whether the
        // waveform actions are mirrored first.
        if (getAutoScrollToggle() != null && getAutoScrollToggle().isSelected()) {
            TclEventType type = event.getEventType();
            switch (type) {
                case WAVEFORM_MOVE_CURSOR:
                    // Only the first item of the argument is used as the time; a negative parse
                    // result is ignored.
                    ArtifactRef ref = new ArtifactRef(event.getArgument(0), false);
                    if (!ref.isEmpty()) {
                        long timestamp = TraceLog.parseDuration(ref.getFirst());
                        if (timestamp >= 0) {
                            moveCursorTo(timestamp);
                        }
                    }
                    break;
                case WAVEFORM_SELECTED_WAVE_OBJECT_NAMES:
                    // Without a solution graph, wave names cannot be turned into objects and the
                    // selection is left unchanged.
                    SolutionGraph data = getDataAccess();
                    if (data != null) {
                        ArtifactRef wref = new ArtifactRef(event.getArgument(0), false);
                        ArrayList<SelectableObject> objs = new ArrayList<SelectableObject>();
                        boolean refresh = false;
                        /* Collect the objects matching the selected wave names */
                        if (!wref.isEmpty()) {
                            ListCursor curs = wref.cursor();
                            while (curs.hasNext()) {
                                String ship = curs.nextValue();
                                // Each wave name is looked up together with its signal's path in
                                // the wave controller, and every object found is collected.
                                for (SelectableObject selectable : data.findObjects(ship, getWaveformView().getWaveController().getSignalPath(getWaveformView().getWaveController().findSignal(ship)))) {
                                    if (!AppContext.getInstance().getSelectionManager().isSelected(selectable)) {
                                        // The selection is republished only if at least one found
                                        // object is not already selected, so a wave selection
                                        // already shown in the selection manager is not sent
                                        // again.
                                        refresh = true;
                                    }
                                    objs.add(selectable);
                                }
                            }
                        }
                        if (refresh && objs.size() > 0) {
                            /* Re-trigger the selection event */
                            if (AppContext.getInstance().getSelectionManager().getCurrentObject() instanceof CounterEvent) {
                                AppContext.getInstance().getSelectionManager().selectReplacing(objs.iterator(), this);
                            }
                            else {
                                AppContext.getInstance().getSelectionManager().select(objs.iterator(), this);
                            }
                        }
                    }
                    break;
                case WAVEFORM_SELECTED_WAVE_TRANSACTION:
                    // Argument 1 is turned into a transaction time by the wave controller, and the
                    // event id, cast to int, picks the transaction's objects.
                    String wargs = getWaveformView().getWaveController().resolveTransactionTime(event.getArgument(1));
                    long id = event.getId();
                    selectTransaction(getWaveformView().getTransactionObjects((int) id), wargs);

                default:
                    break;
            }
            super.handleTclEvent(event);
        } else {
            super.handleTclEvent(event);
        }
    }

    /* Move the cursor to the specified location */
    private void moveCursorTo(Long timestamp) {
        // The cursor move is forwarded to the events table, which selects the event at that
        // timestamp; with no table nothing happens.
        if (getEventsTable() != null) {
            getEventsTable().selectEventAt(timestamp);
        }
    }

    @Override
    protected void onExecutiveChanged(ui.views.waveform.executive.WaveformExecutive wec)
    {
        // Promotes the pending components made by buildView. For each of the four slots, an old
        // component that differs from its pending replacement is cleaned up, and a non-null
        // pending one becomes active with this panel as its listener.
        super.onExecutiveChanged(wec);

        /* Switch the Events tables */
        if ((activeEventsTable != null) & (activeEventsTable != pendingEventsTable)) {
            // The old table stops notifying this panel before its cleanup, so a discarded table
            // cannot send selection events.
            activeEventsTable.getEventSupport().removeListener(this);
            activeEventsTable.cleanup();
        }
        if (pendingEventsTable != null) {
            pendingEventsTable.getEventSupport().addListener(this);
            activeEventsTable = pendingEventsTable;
        }

        /* Replace first CompileSolutionView */
        if ((primaryTableView != null)
                & (primaryTableView != pendingPrimaryTableView)) {
            // Only the old view is cleaned up here; listeners go on the new view's inner events
            // table, which getEventsTable returns.
            primaryTableView.cleanup();
        }
        if (pendingPrimaryTableView != null) {
            pendingPrimaryTableView.getEventsTable().getEventSupport().addListener(this);
            this.primaryTableView = pendingPrimaryTableView;
        }

        /* Clean up inactive views */
        if ((secondaryEventsTable != null) & (secondaryEventsTable != pendingSecondaryEventsTable)) {
            secondaryEventsTable.getEventSupport().removeListener(this);
            secondaryEventsTable.cleanup();
        }
        if (pendingSecondaryEventsTable != null) {
            pendingSecondaryEventsTable.getEventSupport().addListener(this);
            this.secondaryEventsTable = pendingSecondaryEventsTable;
        }

        /* Replace second CompileSolutionView */
        if ((secondaryTableView != null) & (secondaryTableView != pendingSecondaryTableView)) {
            secondaryTableView.cleanup();
        }
        if (pendingSecondaryTableView != null) {
            pendingSecondaryTableView.getEventsTable().getEventSupport().addListener(this);
            this.secondaryTableView = pendingSecondaryTableView;
        }
    }

    @Override
    public void cleanup() {
        /* Disable all event listeners */
        if (AppContext.getInstance() != null) {
            // Undoes the registration made in the constructor, so the selection manager drops this
            // panel.
            AppContext.getInstance().getSelectionManager().removeListener(this);
        }

        /* Clean subordinate components */
        if (activeEventsTable != null) {
            activeEventsTable.getEventSupport().removeListener(this);
            this.activeEventsTable.cleanup();
            this.activeEventsTable = null;
        }

        if (primaryTableView != null) {
            this.primaryTableView.cleanup();
            this.primaryTableView = null;
        }
        if (secondaryEventsTable != null) {
            secondaryEventsTable.getEventSupport().removeListener(this);
            this.secondaryEventsTable.cleanup();
            this.secondaryEventsTable = null;
        }
        if (secondaryTableView != null) {
            this.secondaryTableView.cleanup();
            this.secondaryTableView = null;
        }

        // Pending references are dropped without cleanup; a component that was promoted was
        // already cleaned up above through its active field.
        pendingPrimaryTableView = null;
        pendingSecondaryTableView = null;
        pendingEventsTable = null;
        pendingSecondaryEventsTable = null;

        // The base class is cleaned up last, after all components owned by this panel are
        // released.
        super.cleanup();
    }
}
