/*
 * Builds the ports panel, which shows the design's signals either grouped in a tree table or as a
 * flat table, and switches between the two through a card layout driven by a toolbar toggle. The
 * constructor builds the notification overlay, both views and the toolbar, then registers with the
 * netlist, design model, object filter, application controller and the Tcl event registry; cleanup
 * removes those same registrations. Tcl events reaching handleTclEvent become incremental add or
 * remove calls, rebuilds or repaints, mostly applied to both views together. When group messages
 * end, both views are cleared if the tree has no rows. For memory-controller designs the toolbar
 * gains a link that opens either the byte planner or the advanced I/O planner.
 */
package ui.views.signals;

import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.table.TableModel;

import ui.AppController;
import ui.bdcmd.PortPlacer;
import ui.data.Design;
import ui.data.ObjectFilter;
import ui.data.common.BuildInfo;
import ui.data.device.diff.DiffPairType;
import ui.data.signal.Bus;
import ui.data.signal.BusBit;
import ui.data.signal.BusIterator;
import ui.data.signal.BusPortSet;
import ui.data.signal.Interface;
import ui.data.signal.Signal;
import ui.data.signal.SignalCollection;
import ui.data.signal.SignalIterator;
import ui.data.signal.SignalTree;
import ui.dlg.planner.BytePlannerDialog;
import ui.dlg.planner.advancedio.AdvancedIoPlannerDialog;
import ui.dlg.common.table.SearchablePanel;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.frmwork.event.Event2;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.EventListener2;
import ui.frmwork.event.TclEvent;
import ui.frmwork.event.TclEventType;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.resource.PAResourceQtoS;
import ui.resource.utils.HResourceUtils;
import ui.utils.AppEnvironment;
import ui.utils.table.ComponentFactory;
import ui.utils.time.Clock;
import ui.utils.swing.Dialogs;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.swing.label.RecordableLabel;
import ui.utils.swing.panel.DescriptionLabel;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.toggle.LinkButton;
import ui.utils.swing.toggle.ResourceButton;
import ui.utils.table.grid.ResourceTable;
import ui.utils.table.grid.TableUtils2;
import ui.utils.table.grid.TreeTable2;
import ui.views.BaseView;
import ui.views.DesignView;
import ui.views.ViewType2;

/**
 * The SignalsView is the top level container for the PortsWorkspace.  It
 * contain the TableView and TreeTableView.
 */
public class SignalsView extends BaseView implements ActionListener, AppController.Listener, EventListener2, EventHandler2
{
    /**
     * Card keys: the same strings must be used when the cards are added and when they are shown,
     * or CardLayout shows nothing new.
     */
    private static String tableCardName = "table";
    private static String treeTableCardName = "treetable";
    /**
     * Source of the design model, netlist, signal data, object filter and commands; the
     * constructor refuses a view whose design model is null.
     */
    private DesignView floorplan;
    private CardLayout cardLayout;
    private JPanel cardPanel;
    private TableView tableView;
    private TreeTableView treeTableView;
    /**
     * Overlay bar about memory instances; it must exist before createToolBar runs, because that
     * method may call setNotificationVisible(false) on it.
     */
    private ComponentFactory notificationPanel;
    /**
     * Backs the auto-scroll check box; the autoscroll_to_selection branch of actionPerformed reads
     * its selected state.
     */
    private SwingUtils.ToggleAction autoScrollAction;

    public SignalsView(DesignView floorplan)
    {
        super(ViewType2.PORTS, floorplan);
        // Precondition: every listener and event registration below depends on the design model,
        // so construction stops here without one.
        if (floorplan.getDesignModel() == null)
        {
            throw new IllegalStateException("SignalsView needs a Floorplan");
        }
        this.floorplan = floorplan;

        setLayout(new BorderLayout());

        cardLayout = new CardLayout();
        cardPanel = new JPanel(cardLayout);
        add(cardPanel);

        // Must come before createToolBar, which may hide this panel.
        createNotificationPanel();

        // Both views must exist before the toolbar is built, because the toolbar binds its search
        // action to each of them.
        initViews();

        cardPanel.add(treeTableView, treeTableCardName);
        cardPanel.add(tableView, tableCardName);
        // Starts on the grouped tree table; from then on actionPerformed chooses the card from the
        // groupbytype toggle.
        cardLayout.show(cardPanel, treeTableCardName);
        ToolBar toolBarPanel = createToolBar();
        // createToolBar set the level to 1 before adding the planner controls; once it returns,
        // the level goes back to 0.
        toolBarPanel.setLevel(0);
        add(toolBarPanel, BorderLayout.NORTH);

        // The same three sources are detached in cleanup.
        this.floorplan.getNetlist().addListener(this);
        this.floorplan.getDesignModel().addListener(this);
        this.floorplan.getObjectFilter().addListener(this);

        AppContext ac = AppContext.getInstance();
        // Signal events are keyed by the signals name, netlist and part events by the netlist, and
        // constraint and floorplan events by the design model; cleanup drops them all with a
        // single unregister call.
        ac.register(TclEventType.SIGNAL_ADD, this.floorplan.getSignalsName(), this);
        ac.register(TclEventType.SIGNAL_DELETE, this.floorplan.getSignalsName(), this);
        ac.register(TclEventType.SIGNAL_BUS_ADD, this.floorplan.getSignalsName(), this);
        ac.register(TclEventType.SIGNAL_BUS_DELETE, this.floorplan.getSignalsName(), this);
        ac.register(TclEventType.SIGNAL_BUS_BIT_DELETE, this.floorplan.getSignalsName(), this);
        ac.register(TclEventType.SIGNAL_HIERARCHY_CHANGED, this.floorplan.getSignalsName(), this);
        ac.register(TclEventType.SIGNAL_INTERFACE_ADD, this.floorplan.getSignalsName(), this);
        ac.register(TclEventType.SIGNAL_INTERFACE_DELETE, this.floorplan.getSignalsName(), this);
        ac.register(TclEventType.SIGNAL_INTERFACE_MODIFY, this.floorplan.getSignalsName(), this);
        ac.register(TclEventType.PART_MODIFIED, this.floorplan.getNetlist(), this);
        ac.register(TclEventType.NETLIST_UPDATE, this.floorplan.getNetlist(), this);
        ac.register(TclEventType.SIGNALS_UPDATE, this.floorplan.getSignalsName(), this);
        ac.register(TclEventType.SIGNAL_RENAME, this.floorplan.getSignalsName(), this);
        ac.register(TclEventType.SIGNAL_BUS_RENAME, this.floorplan.getSignalsName(), this);
        ac.register(TclEventType.LOC_CONSTRAINT_ADD, this.floorplan.getDesignModel(), this);
        ac.register(TclEventType.LOC_CONSTRAINT_REMOVE, this.floorplan.getDesignModel(), this);
        ac.register(TclEventType.LOC_CONSTRAINT_MODIFY, this.floorplan.getDesignModel(), this);
        ac.register(TclEventType.SIGNAL_MODIFY, this.floorplan.getSignalsName(), this);
        ac.register(TclEventType.FLOORPLAN_MODIFY, this.floorplan.getDesignModel(), this);

        AppController.getInstance().addListener(this);

        String title = "Memory Byte Planner";
    }

    private void initViews()
    {
        treeTableView = new TreeTableView(floorplan);
        TreeTable2 tt = treeTableView.getTreeTable();
        // Without a saved column state the default columns are hidden, otherwise the saved state is restored.
        boolean customColumns = tt.hasCustomColumns();
        // Only the tree view is given auto-scroll at start; the flat table receives the setting
        // when the check box is toggled.
        treeTableView.rebuild();
        treeTableView.setAutoScroll(true);
        if (!customColumns)
        {
            TableColumnChooser.hideColumns(tt, tt.getColumnsToHide());
        }
        else
        {
            tt.getColumnState().restore();
        }

        tableView = new TableView(floorplan);
        // Without a saved column state the default columns are hidden, otherwise the saved state is restored.
        ResourceTable t = tableView.getTable();
        customColumns = t.hasCustomColumns();
        tableView.rebuild();
        if (!customColumns)
        {
            TableColumnChooser.hideColumns(t, t.getColumnsToHide());
        }
        else
        {
            t.getColumnState().restore();
        }
    }

    /**
     * Reloads both views; only a PART_MODIFIED event calls it.
     */
    private void refreshViews()
    {
        tableView.reload();
        treeTableView.reload();
    }

    /**
     * Create the toolbar.
     */
    private ToolBar createToolBar()
    {
        // toolBar and toolBarContext are not declared in this class and so come from BaseView.
        toolBar = new ToolBar(ViewType2.PORTS, this, toolBarContext);

        // The search action is attached to the tree view, and its button is also bound to the flat
        // table so search works on either card.
        SearchablePanel.bindSearchButton(SearchablePanel.attachSearchAction(treeTableView, toolBar, this, "_signal_view"), tableView);

        // These items pass this object as listener, so their commands come back to actionPerformed
        // as collapse_all, expand_all and groupbytype.
        toolBar.addItem("collapse_all", "Collapse All", PAResourceQtoS.SignalsView_COLLAPSE_ALL, this, this, "_signals_view");
        toolBar.addItem("expand_all", "Expand All", PAResourceQtoS.SignalsView_EXPAND_ALL, this, this, "_signals_view");
        String tip = "Group by Interface and Bus";
        toolBar.addItem("groupbytype", tip, PAResourceQtoS.SignalsView_GROUP_BY_INTERFACE_AND_BUS, true, this, this, "_signals_view");
        String key = "Create";
        // When the create-ports command is available, a Create drop-down offers both create
        // commands; otherwise only the port-interface command is added.
        if (floorplan.getCommand(GuiCommand.CREATE_PORTS) != null && floorplan.getCommand(GuiCommand.CREATE_PORTS).isAvailable())
        {
            List<GuiCommand> subCommands = new ArrayList<>();
            subCommands.add(GuiCommand.CREATE_PORTS);
            subCommands.add(GuiCommand.CREATE_PORT_INTERFACE);
            toolBar.addItem(key, Icons.ADD, key, PAResourceQtoS.SignalsView_CREATE, subCommands, false);
        }
        else
        {
            toolBar.addItem(GuiCommand.CREATE_PORT_INTERFACE, this, "_signals_view");
        }
        toolBar.addItem(GuiCommand.SCHEMATIC, this, "_signals_view");
        toolBar.addItem(true, this, this, "_signals_view");
        key = "Fix All Ports";

        toolBar.setLevel(1);

        // The planner link appears only for designs PortPlacer reports as memory-controller
        // designs and when the mig.disablePhyDetection build flag is off.
        if (PortPlacer.isMigDesign(floorplan.getDesignModel()) && !BuildInfo.getInstance().getFlag("mig.disablePhyDetection"))
        {
            JPanel menuContainer = new JPanel()
            {
            };
            menuContainer.setLayout(new FlowLayout(FlowLayout.LEADING, 0, 0));

            // The same test is repeated in BytePlannerAction, so the label and the dialog that
            // opens stay matched; here it picks the label text, the link tooltip and the resource.
            boolean isAdvancedIo = floorplan.getDesignModel().getProjectInfo().getDeviceInfo().hasMigController() && AppEnvironment.isAdvancedIoEnabled();
            String mig_mitigated_io = "This design has memory controller/advanced io wizard instances.";
            String mig_non_mitigated_io = "This design has memory controller instances.";
            String label_text = isAdvancedIo ? mig_mitigated_io : mig_non_mitigated_io;
            menuContainer.add(new RecordableLabel(label_text));

            String button_text = "Open Advanced I/O Planner";
            String tooltip = "Open Byte Planner";
            String tooltip2 = isAdvancedIo ? "Open Advanced I/O Planner" : "Open Byte Planner";
            PAResourceQtoS resource = isAdvancedIo ? PAResourceQtoS.SignalsView_OPEN_ADVANCED_IO_PLANNER : PAResourceQtoS.SignalsView_OPEN_BYTE_PLANNER;

            // Each click on the link runs BytePlannerAction.actionPerformed, which may first ask
            // for confirmation.
            menuContainer.add(new LinkButton(tooltip2, new BytePlannerAction(), resource));

            toolBar.getControlBox().add(menuContainer);

        }
        else
        {
            // Get rid of memory controller instance notification
            setNotificationVisible(false);
        }

        // The anonymous subclass only forwards to this view's actionPerformed, where the selected
        // state is read from this same action.
        autoScrollAction = new SwingUtils.ToggleAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                SignalsView.this.actionPerformed(e);
            }
        };
        // The check box's clicks carry the hidden item's command (without it the command is null).
        autoScrollAction.putValue(javax.swing.Action.NAME, "Auto-scroll");
        autoScrollAction.putValue(javax.swing.Action.ACTION_COMMAND_KEY, "autoscroll_to_selection");
        // The toolbar's own autoscroll_to_selection item is hidden, and the check box added below
        // stands in its place.
        toolBar.getItem("autoscroll_to_selection").setVisible(false);
        List<Component> components = new ArrayList<>();
        components.add(new ResourceCheckBox(autoScrollAction, (HResource) null));
        toolBar.addItems(components);

        // Sets the initial enabled state of expand and collapse; toolBar was assigned above, so
        // refresh can read it.
        refresh();

        return toolBar;
    }

    @Override
    public void refresh()
    {
        // Expand and collapse apply only to the tree card, so they follow the groupbytype toggle;
        // with the toggle off the flat table is shown and both are disabled.
        boolean visible = toolBar.getItem("groupbytype").isSelected();
        toolBar.setItemEnabled("expand_all", visible);
        toolBar.setItemEnabled("collapse_all", visible);
        toolBar.refresh();
        super.refresh();
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // A switch on a String throws NullPointerException for a null command; commands not listed
        // here do nothing.
        switch (e.getActionCommand())
        {
            case "expand_all":
            {
                // Tree changes are posted to the event thread, to run after the current event
                // finishes.
                SwingUtilities.invokeLater(() -> {
                    treeTableView.expandAll();
                });
                break;
            }
            case "collapse_all":
            {
                SwingUtilities.invokeLater(() -> {
                    treeTableView.collapseAll();
                    treeTableView.restoreExpansion();
                });
                break;
            }
            case "groupbytype":
            {
                SwingUtilities.invokeLater(() -> {

                    AbstractButton btn = toolBar.getItem("groupbytype");
                    // Selected shows the tree card and unselected shows the flat table; refresh
                    // then updates expand and collapse to match.
                    cardLayout.show(cardPanel, btn.isSelected() ? treeTableCardName : tableCardName);
                    refresh();
                });
                break;
            }
            case "autoscroll_to_selection":
            {
                // Both views get the same flag, so switching cards keeps the same behaviour.
                boolean autoScroll = autoScrollAction.isSelected();
                treeTableView.setAutoScroll(autoScroll);
                tableView.setAutoScroll(autoScroll);
                if (autoScroll)
                {
                    // If autoscroll is turned on, then this view should have the custom filter
                    ObjectFilter filter = floorplan.getObjectFilter();
                    treeTableView.setFilter(filter);
                    tableView.setFilter(filter);
                }
                break;
            }
        }
    }

    //------------------------------------
    // Implements the EventHandler Methods
    //------------------------------------

    @Override
    public void handleEvent(Event2 e)
    {
        // Event id 7 refreshes the toolbar and repaints, ids 80 and 81 only repaint, and every
        // other id is ignored.
        switch (e.getEventId())
        {
            case 7:
                refresh();
                repaint();
                break;

            case 80:
            case 81:
                repaint();
                break;
        }
    }

    @Override
    public void onBeginGroup(String groupMessage)
    {

    }

    @Override
    public void onGroupMessage(String message)
    {
        // While isRodinRunning is true, group messages are ignored, so the empty-view check never
        // runs.
        if (AppEnvironment.isRodinRunning())
        {
            return;
        }
        if (message.equals("endgroup"))
        {
            onEndGroup();
        }
    }

    @Override
    public void onEndGroup()
    {
        // When a batch of updates leaves the tree with no rows, both views are cleared, which also
        // covers a full update that skipped an empty model.
        Runnable fixNoRows = new Runnable()
        {
            @Override
            public void run()
            {
                // This ensures we clear at least once if we are empty after an update
                if (treeTableView.getTreeTable().getRowCount() == 0)
                {
                    treeTableView.clear();
                    tableView.clear();
                }
            }
        };
        // On the event thread the check runs at once; from any other thread invokeAndWait blocks
        // the caller until it has run on the event thread.
        if (SwingUtilities.isEventDispatchThread())
        {
            fixNoRows.run();
        }
        else
        {
            try
            {
                SwingUtilities.invokeAndWait(fixNoRows);
            }
            catch (InterruptedException | InvocationTargetException e)
            {
            }
        }
    }

    /**
     * Shared by the toolbar link and the notification button; each of them creates its own
     * instance.
     */
    private class BytePlannerAction extends AbstractAction
    {
        private BytePlannerAction()
        {

            String description = "Edit I/O placement for memory controllers.";
            // These literal keys are the string values of Action.ACTION_COMMAND_KEY,
            // SHORT_DESCRIPTION, LONG_DESCRIPTION and LARGE_ICON_KEY.
            this.putValue("ActionCommandKey", "mig planning button");
            this.putValue("ShortDescription", "Memory Byte Planner");
            this.putValue("LongDescription", HResourceUtils.getDescription(PAResourceQtoS.SignalsView_EDIT_IO_PLACEMENT_FOR_MEMORY_CONTROLLERS));
            this.putValue("SwingLargeIconKey", Icons.BYTE_GROUP_PARTIALLY_PLACED.getIcon());
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            // A non-empty message lists top-level signals that are not connected; the user is
            // asked to confirm, and only a NO_OPTION answer stops the planner from opening.
            String message = PortPlacer.buildUnconnectedSignalsMessage(floorplan.getDesignModel());
            boolean isAdvancedIo = floorplan.getDesignModel().getProjectInfo().getDeviceInfo().hasMigController() && AppEnvironment.isAdvancedIoEnabled();

            String no_selection_message = isAdvancedIo ? "Top Level Instance Signal Missing" : "Top Level Memory Signal Missing";
            if (!message.isEmpty() && JOptionPane.NO_OPTION == Dialogs.showOptionDialog(SignalsView.this, message, no_selection_message, JOptionPane.YES_NO_OPTION))
            {
                return;
            }

            // With a memory controller on the device and advanced I/O enabled the advanced planner
            // opens; otherwise the byte planner opens.
            if (isAdvancedIo)
            {
                AdvancedIoPlannerDialog dialog = new AdvancedIoPlannerDialog(floorplan);
                dialog.show();
            }
            else
            {
                new BytePlannerDialog(SignalsView.this, floorplan.getDesignModel()).show();
            }
        }
    }

    @Override
    public void handleTclEvent(TclEvent tclEvent)
    {
        // Only handle events for the signals of the current netlist
        if (!floorplan.getSignalsName().equals(floorplan.getNetlist().getName()))
        {
            return;
        }

        // Collected across the branches so that at most one repaint of both views happens at the
        // end.
        boolean doRepaint = false;
        TclEventType et = tclEvent.getEventType();
        if (et == TclEventType.LOC_CONSTRAINT_ADD || et == TclEventType.LOC_CONSTRAINT_REMOVE || et == TclEventType.LOC_CONSTRAINT_MODIFY ||
                et == TclEventType.SIGNAL_INTERFACE_MODIFY)
        {
            doRepaint = true;
        }
        else if (et == TclEventType.SIGNAL_MODIFY)
        {
            // An id of 0 carries no signal; otherwise the negative member of a differential pair
            // is dropped from the views before the repaint.
            if (tclEvent.getId() != 0L)
            {
                Signal negPort = new Signal(tclEvent.getId());
                removeNegativeSignal(negPort);
            }
            doRepaint = true;
        }
        else if (et == TclEventType.SIGNAL_ADD)
        {
            long id = tclEvent.getId();
            Signal newPort = new Signal(id);
            treeTableView.addSignal(newPort);
            tableView.addSignal(newPort);
        }
        else if (et == TclEventType.SIGNAL_DELETE)
        {
            // The event id names a collection, so a single delete can remove several signals, each
            // from both views.
            SignalIterator ports = new SignalCollection(tclEvent.getId()).signalIterator();
            while (ports.hasNext())
            {
                Signal port = ports.nextSignal();
                treeTableView.removeSignal(port);
                tableView.removeSignal(port);
            }
        }
        else if (et == TclEventType.SIGNAL_BUS_ADD)
        {
            long id = tclEvent.getId();
            Bus bus = new Bus(id);
            treeTableView.addBus(bus);
            tableView.addBus(bus);
        }
        else if (et == TclEventType.SIGNAL_BUS_BIT_DELETE)
        {
            // A deleted bit removes its whole owning bus from both views rather than a single row.
            long id = tclEvent.getId();
            BusBit busBit = new BusBit(id);
            treeTableView.removeBus(busBit.getBus());
            tableView.removeBus(busBit.getBus());
        }
        else if (et == TclEventType.SIGNAL_BUS_DELETE)
        {
            BusIterator buses = new BusPortSet(tclEvent.getId()).busIterator();
            while (buses.hasNext())
            {
                Bus bus = buses.nextBus();
                treeTableView.removeBus(bus);
                tableView.removeBus(bus);
            }
        }
        else if (et == TclEventType.SIGNAL_HIERARCHY_CHANGED || et == TclEventType.FLOORPLAN_MODIFY)
        {
            // Hierarchy and floorplan changes rebuild both views from scratch, and the elapsed
            // time is logged.
            long start = Clock.now();
            treeTableView.resetTree();
            tableView.rebuild();
            doRepaint = true;
            AppEnvironment.logIfInternal("signals view floorplan_modify handler:" + (Clock.now() - start));
        }
        else if (et == TclEventType.SIGNAL_INTERFACE_ADD)
        {
            // Interfaces appear only in the grouped tree, so the flat table is left alone; columns
            // are packed to fit the new rows.
            long id = tclEvent.getId();
            Interface cxnTyp = new Interface(id);
            treeTableView.addInterface(cxnTyp);
            TableUtils2.packColumns(treeTableView.getTableComponent());
            doRepaint = true;
        }
        else if (et == TclEventType.SIGNAL_INTERFACE_DELETE)
        {
            long id = tclEvent.getId();
            Interface cxnTyp = new Interface(id);
            treeTableView.removeInterface(cxnTyp);
            doRepaint = true;
        }
        else if (et == TclEventType.NETLIST_UPDATE || et == TclEventType.SIGNALS_UPDATE)
        {
            // A full update refreshes structure and rows only when the underlying model already
            // has rows; an empty model is left for onEndGroup to clear.
            boolean full = tclEvent.isFullUpdate();
            if (full)
            {
                TableModel model = treeTableView.getTableComponent().getModel();
                model = TableModelWrapperUtils.getActualTableModel(model);
                if (model.getRowCount() > 0)
                {
                    treeTableView.updateStructure();
                    treeTableView.updateRows();
                    tableView.updateRows();
                }
            }
            else if (!AppEnvironment.isRodinRunning())
            {
                // For a partial update both views are cleared only while the application
                // controller is busy and isRodinRunning is false.
                if (!AppController.getInstance().isIdle())
                {
                    treeTableView.clear();
                    tableView.clear();
                }
            }
        }
        else if (et == TclEventType.SIGNAL_RENAME || et == TclEventType.SIGNAL_BUS_RENAME)
        {
            doRepaint = true;
        }
        else if (et == TclEventType.PART_MODIFIED)
        {
            // refresh both views when the part changes
            refreshViews();
        }

        // Repaint is skipped while a background task is running.
        if (doRepaint && !AppEnvironment.isBackgroundTask())
        {
            treeTableView.repaint();
            tableView.repaint();
        }
    }

    /**
     * true shows the overlay and false hides it.
     */
    private void setNotificationVisible(boolean different)
    {
        if (different)
        {
            notificationPanel.setVisible(true);
        }
        else
        {
            notificationPanel.setVisible(false);
        }
    }

    @Override
    public boolean isEmpty()
    {
        // The view counts as empty exactly when the design has no signal tree yet.
        if (floorplan.getSignalData().getSignalTree() == null)
        {
            return true;
        }

        return false;
    }

    @Override
    public void cleanup()
    {
        // Undoes each registration made in the constructor, then cleans up both child views before
        // the base class.
        AppContext.getInstance().unregister(this);

        AppController.getInstance().removeListener(this);

        floorplan.getNetlist().removeListener(this);
        floorplan.getObjectFilter().removeListener(this);
        floorplan.getDesignModel().removeListener(this);

        treeTableView.cleanup();
        tableView.cleanup();
        super.cleanup();
    }

    private void createNotificationPanel()
    {
        // The overlay sits inside a panel that has a 5-pixel left border.
        notificationPanel = new ComponentFactory(new JPanel())
        {
            @Override
            protected Border createBorder()
            {
                return SwingUtils.createBorder(0, 5, 0, 0);
            }
        };

        JPanel panel = new JPanel(new BorderLayout());
        panel.setOpaque(false);

        String tooltip = "Close notification";
        // Closing only hides the overlay; nothing here shows it again.
        ResourceButton closeButton = new ResourceButton(Icons.getCloseIcon(), null, PAResourceQtoS.SignalsView_CLOSE_NOTIFICATION);
        closeButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                notificationPanel.setVisible(false);
            }
        });

        JPanel contentPanel = ComponentFactory.createContentPanel();

        String message = "This design has memory controller instances. Use memory byte planner to do bank/byte planning.";
        DescriptionLabel messageLabel = new DescriptionLabel("<html>"
                + "<font color=\"black\">This design has memory instances. Press the </font>"
                + "</html>");
        messageLabel.setWordWrap(true);
        messageLabel.setForeground(Color.BLACK);
        contentPanel.add(messageLabel);

        tooltip = "Edit I/O placement for memory controllers.";
        // The button runs BytePlannerAction, the same action the toolbar link uses.
        contentPanel.add(ComponentFactory.createButton(Icons.BYTE_GROUP_PARTIALLY_PLACED, "Memory Byte Planner", PAResourceQtoS.SignalsView_EDIT_IO_PLACEMENT_FOR_MEMORY_CONTROLLERS, new BytePlannerAction()));
        contentPanel.add(ComponentFactory.createLabel(" button to do bank/byte planning.", PAResourceQtoS.SignalsView_BUTTON_TO_DO_BANK_BYTE_PLANNING, Color.BLACK));

        panel.add(contentPanel, BorderLayout.CENTER);

        notificationPanel.initOverlay();
        // The message panel is placed on the west side of the overlay and then moved by the icon
        // overlay offset plus 10.
        notificationPanel.addOverlayComponent(panel, SwingConstants.WEST, -1);

        SwingUtils.positionOverlay(notificationPanel, Icons.getOverlayOffset() + 10);
    }

    /**
     * For a signal in a differential pair with a defined I/O standard, removes whichever member is
     * NEG from both views. Given signal P whose mate N is NEG, N is removed; given N itself, N is
     * removed. It returns without change for a null signal or floorplan, a missing or undefined
     * standard, or no mate.
     */
    public void removeNegativeSignal(Signal signal)
    {
        if (signal == null)
        {
            return;
        }
        if (floorplan == null)
        {
            return;
        }
        Design design = floorplan.getDesignModel();
        SignalTree tree = design.getSignalData().getSignalTree();

        // The mate is looked up before the standard checks, but it is only used after they pass.
        Signal mate = tree.getDiffPairSignal(signal);

        if (tree.getIoStandard(design, signal) == null)
        {
            return;
        }
        if (!tree.getIoStandard(design, signal).isDefined())
        {
            return;
        }

        if (mate == null)
        {
            return;
        }

        // When neither member is NEG, nothing is removed.
        if (tree.getDiffPairType(signal) == DiffPairType.NEG)
        {

            tableView.removeSignal(signal);
            treeTableView.removeSignal(signal);
        }
        else
        {
            if (tree.getDiffPairType(mate) == DiffPairType.NEG)
            {
                tableView.removeSignal(mate);
                treeTableView.removeSignal(mate);
            }
        }
    }
}
