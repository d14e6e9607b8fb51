package ui.views.systembuilder;

import com.jidesoft.docking.DockableFrame;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;

import ui.data.BoardComponentPart;
import ui.data.SelectableObject;
import ui.data.SelectionManager;
import ui.data.model.AutomationHelper;
import ui.data.common.BuildInfo;
import ui.data.device.board.DeviceBoardPart;
import ui.dlg.common.table.SearchablePanel;
import ui.frmwork.AppContext;
import ui.frmwork.event.Event2;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.EventListener2;
import ui.frmwork.event.TclEvent;
import ui.frmwork.event.TclEventType;
import ui.icon.Icons;
import ui.resource.PAResourceQtoS;
import ui.resource.utils.HResourceUtils;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.toggle.ResourceToggleButton;
import ui.utils.swing.toggle.ToolbarButton;
import ui.views.BaseView;
import ui.views.ViewType2;

/**
 * This view presents a tree of the board components of a block design.
 */
public class SystemBoardView extends BaseView implements ActionListener, EventListener2, EventHandler2 {
    private transient BlockDesignView boardContext;
    private transient SelectionManager selection;
    private static final String boardInterfaceKey = "_board_interface_view";

    // components
    protected ComponentTree componentTree;
    private ResourceToggleButton connectedOnlyToggle;

    /**
     * Registers for BOARD_MODIFIED events and selection changes whether or not a board
     * configuration exists, so a configuration added later can still bring the tab back.
     */
    public SystemBoardView(final BlockDesignView bdView) {
        super(ViewType2.SYSTEM_BOARD_COMPONENTS, bdView);

        // Cache variables
        this.boardContext = bdView;
        this.selection = boardContext.getSelectionManager();

        // The tree and the toolbar are only built when a board configuration
        // exists.
        if (AutomationHelper.forDesign(boardContext.getBlockDesign()).getBoardInfo().getConfig() != null) {
            // componentTree and toolBar stay null when the constructor sees no configuration, so
            // any code that uses them must run only after they were built.
            componentTree = new ComponentTree(bdView);
            add(componentTree, BorderLayout.CENTER);
            buildToolbar();
            add(toolBar, BorderLayout.NORTH);
        }
      
        // The listener is bound to this design's board part, so changes to other boards do not
        // reach handleTclEvent.
        AppContext.getEventDispatcher().addTclListener(TclEventType.BOARD_MODIFIED, boardContext.getBoardPart(),
            this);
        selection.addSelectionListener(this);
    }

    /**
     * Handle the {@link TclEventType#BOARD_MODIFIED} event
     */
    @Override
    public void handleTclEvent(TclEvent event) {
        TclEventType type = event.getEventType();

        if (type == TclEventType.BOARD_MODIFIED) {
            // Show the tab when the board part has a configuration, hide it
            // otherwise
            if (boardContext.getBoardPart().getBoardConfig() != null) {
                if (componentTree == null) {
                    componentTree = new ComponentTree(boardContext);
                    add(componentTree, BorderLayout.CENTER);
                    buildToolbar();
                    add(toolBar, BorderLayout.NORTH);
                }
                boardContext.getDocumentFrame().getViewManager().showView(ViewType2.SYSTEM_BOARD_COMPONENTS, false);
            } else {
                boardContext.getDocumentFrame().getViewManager().hideView(ViewType2.SYSTEM_BOARD_COMPONENTS);
            }

        }
    }

    /**
     * The view is empty when the board part has no configuration.
     * 
     * @see ui.views.BaseView#isEmpty()
     */
    @Override
    public boolean isEmpty(){
        return (boardContext.getBoardPart().getBoardConfig() == null);
    }

    /**
     * This board interface tab needs to be hidden when the board part has no
     * configuration, or when the block design is a system design without
     * connections.
     */
    @Override
    public boolean hasNothingToShow() {
        // If the BoardPart's configuration is null, then nothing can be
        // connected
        if (boardContext.getBoardPart().getBoardConfig() == null) {
            return true;
        }

        // Hide this tab if the BlockDesign is SYSTEM, but no connections exist
        // for this part (a tree not built yet shows none).
        if (boardContext.getBlockDesign().isSystemDesign() && (componentTree == null || !componentTree.hasConnections())) {
            return true;
        }

        return false;
    }

    /**
     * Sets the tab title of the docking frame.
     */
    @Override
    public void configureFrame(DockableFrame frame) {
        frame.setTabTitle("Board");
        super.configureFrame(frame);
    }

    /**
     * Construct a toolbar with context-sensitive board connection buttons.
     */
    private void buildToolbar() {
        this.toolBar = new ToolBar(ViewType2.SYSTEM_BOARD_COMPONENTS, boardContext);

        // The search field is added first, so it sits ahead of the expand, collapse and filter
        // buttons.
        SearchablePanel.attachSearchAction(componentTree, toolBar, this, "_system_hierarchy");

        // Expand/collapse all buttons
        ExpandCollapseAction expandCollapseAction = new ExpandCollapseAction();
        // One action instance serves both buttons; it picks expand or collapse from the action
        // command alone.
        toolBar.addButton("collapse_all", "Collapse All", PAResourceQtoS.SystemBoardView_COLLAPSE_ALL, this,
            expandCollapseAction, boardInterfaceKey);
        toolBar.addButton("expand_all", "Expand All", PAResourceQtoS.SystemBoardView_EXPAND_ALL, this, expandCollapseAction,
            boardInterfaceKey);
        toolBar.addSeparator();
        // The toggle is kept in a field because updateButtons copies the tree's connected-only
        // state back into it.
        connectedOnlyToggle = toolBar.addToggleButton(new ToggleConnectedOnlyAction(), this, boardInterfaceKey);

        // Connect and disconnect buttons exist only for non-system designs. updateButtons relies
        // on their absence to skip the enable logic.
        if (!boardContext.getBlockDesign().isSystemDesign()) {
            // Connect interface button
            ToolbarButton button = null;
            // The label depends on BuildInfo, but the button name stays the same, so lookups and
            // command handling work with either label.
            if (BuildInfo.usesBoardComponents()) {
                button = toolBar.addButton("ConnectBoardInterface", "Connect Board Component",
                    PAResourceQtoS.SystemBoardView_CONNECT_BOARD_COMPONENT, this, this, boardInterfaceKey);
            }
            else {
                button = toolBar.addButton("ConnectBoardInterface", "Connect Board Part Interface",
                    PAResourceQtoS.SystemBoardView_CONNECT_BOARD_PART_INTERFACE, this, this, boardInterfaceKey);
            }

            // This first state depends only on whether anything is selected; updateButtons later
            // applies the finer canConnect and canDisconnect rules.
            if (selection.getSelectedObject() != null) {
                button.setEnabled(true);
            }
            else {
                button.setEnabled(false);
            }

            // Disconnect interface button
            if (BuildInfo.usesBoardComponents()) {
                button = toolBar.addButton("DisconnectBoardInterface", "Disconnect Board Component",
                    PAResourceQtoS.SystemBoardView_DISCONNECT_BOARD_COMPONENT, this, this, boardInterfaceKey);
            }
            else {
                button = toolBar.addButton("DisconnectBoardInterface", "Disconnect Board Part Interface",
                    PAResourceQtoS.SystemBoardView_DISCONNECT_BOARD_PART_INTERFACE, this, this, boardInterfaceKey);
            }

            if (selection.getSelectedObject() != null) {
                button.setEnabled(true);
            }
            else {
                button.setEnabled(false);
            }
        }
    }

    @Override
    public void handleEvent(Event2 event) {
        // Only event id 7 refreshes the toolbar state
        if (event.getId() == 7) {
            updateButtons();
        }
    }

    /**
     * When the user selects a different object, enable or disable the buttons
     * on the toolbar
     */
    @Override
    public void updateButtons() {
        if (componentTree == null) {
            return;
        }
        // These names must match those given to addButton in buildToolbar; either lookup returns
        // null in system designs.
        AbstractButton connect = toolBar.getButton("ConnectBoardInterface");
        AbstractButton disconnect = toolBar.getButton("DisconnectBoardInterface");

        // Runs before the early return, so the toggle also stays in sync in system designs that
        // have no connect buttons.
        connectedOnlyToggle.setSelected(componentTree.isConnectedOnly());

        if ((connect == null) || (disconnect == null)) {
            return;
        }

        // The connect button is only active for a board part that can be
        // connected
        SelectableObject so = selection.getSelectedObject();

        // Only board parts and board component parts can be connected; both buttons follow what
        // the tree allows.
        if ((so instanceof DeviceBoardPart) || (so instanceof BoardComponentPart)) {
            if (componentTree.canConnect(so)) {
                connect.setEnabled(true);
            }
            else {
                connect.setEnabled(false);
            }

            if (componentTree.canDisconnect(so)) {
                disconnect.setEnabled(true);
            }
            else {
                disconnect.setEnabled(false);
            }
        }
        else {
            // Any other selection, null included, never enables connect but may still enable
            // disconnect.
            connect.setEnabled(false);

            if (componentTree.canDisconnect(so)) {
                disconnect.setEnabled(true);
            }
            else {
                disconnect.setEnabled(false);
            }
        }
        super.updateButtons();
    }

    /**
     * Removes the listeners and releases the component tree.
     * 
     * 
     * @see ui.views.BaseView#cleanup()
     */
    @Override
    public void cleanup() {
        AppContext.getEventDispatcher().removeTclListener(this);
        // The tree is null when no board configuration existed at construction.
        if (componentTree != null) {
            componentTree.cleanup();
            componentTree = null;
        }
        // The listener is removed before the field is cleared, because nothing could reach the
        // manager afterwards.
        selection.removeSelectionListener(this);
        selection = null;
        boardContext = null;
        super.cleanup();
    }

    /**
     * Handles connect/disconnect button events.
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Edits are dropped when the design is read-only or locked; updateButtons does not check
        // this, so the buttons can look enabled.
        if (!((BlockDesignView) viewContext).isEditable() || viewContext.isLocked()) {
            return;
        }

        String command = e.getActionCommand();

        // Commands are the button names from buildToolbar, so renaming one side breaks the match.
        if (command.equals("ConnectBoardInterface")) {
            componentTree.connect(selection.getSelectedObject());
        }
        else if (command.equals("DisconnectBoardInterface")) {
            componentTree.disconnect(selection.getSelectedObject());
        }
    }

    /**
     * An action for expanding and collapsing the tree.
     * 
     *
     */
    private class ExpandCollapseAction extends AbstractAction {

        /**
         * Expand if action is "expand all"; otherwise, collapse.
         * 
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            // Only "expand_all" expands; every other command, including "collapse_all", collapses.
            if ("expand_all".equals(e.getActionCommand())) {
                componentTree.getTree().expandAll();
            }
            else {
                componentTree.getTree().collapseAll();
            }
        }
    }

    /**
     * An action for toggling "show connected only" on the component tree.
     * 
     *
     */
    private class ToggleConnectedOnlyAction extends AbstractAction {

        public ToggleConnectedOnlyAction() {
            final String action = "Show connected board interfaces only";
            // The command key is separate from the tooltip text, so the command stays fixed even
            // if the text changes.
            this.putValue(Action.ACTION_COMMAND_KEY, "SystemBoardView.ToggleConnectedOnlyAction");
            this.putValue(Action.SHORT_DESCRIPTION, "Show connected board interfaces only");
            this.putValue(Action.LONG_DESCRIPTION,
                HResourceUtils.getDescription(PAResourceQtoS.SystemBoardView_SHOW_CONNECTED_BOARD_INTERFACES_ONLY));
            this.putValue(Action.SMALL_ICON, Icons.BOARD_INTERFACE_MASTER_CONNECTED.getIcon());
        }

        /**
         * Toggle the tree's "connected only" display.
         * 
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            componentTree.toggleConnectedOnly();
            // Refreshes the buttons after the flip, so the toggle and the connect and disconnect
            // states match the tree's new mode.
            updateButtons();
        }

    }

}
