/*
 * Shows a project's messages in a filterable tree, with a toolbar, a per-severity filter bar and
 * an overlay that covers the tree when nothing is visible. A constructor builds the
 * MessageFilterModel, then init creates the filter bar, the tree (which shares that model and the
 * FilterUpdater), the toolbar and the overlay, runs the first reload and registers for framework,
 * project and controller events. Incoming events mostly wrap their tree and model changes between
 * filterModel.beginUpdate and endUpdate. Background loads in addMessages hand their results back
 * through a Worker2, whose completion adds the entries and asks the FilterUpdater to recount
 * severities. A nesting counter in setAdjusting holds back those recounts until the outermost
 * adjustment ends, and cleanup undoes the registrations and waits for any running load.
 */
package ui.views.messages;

import com.jidesoft.action.Chevron;
import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.tree.DefaultMutableTreeNode;

import org.jdesktop.swingx.JXPanel;

import ui.AppController;
import ui.frmwork.cmd.StandardCommand;
import ui.frmwork.keys.ShortcutRegistry;
import ui.dlg.common.table.SearchablePanel;
import ui.utils.swing.color.ColorScheme;
import ui.utils.swing.SwingUtils;
import ui.utils.StringUtils3;
import ui.frmwork.messages.types.MessageTypes;
import ui.data.common.BuildInfo;
import ui.icon.Icons;
import ui.utils.AppEnvironment;
import ui.frmwork.messages.GroupRef;
import ui.frmwork.AppContext;
import ui.views.ViewType2;
import ui.data.msgmgr.messagemanageri;
import ui.dialog.DontShowThisDialog;
import ui.dialog.FormPanel;
import ui.dialog.DialogButtons.DialogOption;
import ui.menu.ResourceCheckBoxMenuItem;
import ui.frmwork.resource.HResource;
import ui.frmwork.Worker2;
import ui.frmwork.event.TclEventType;
import ui.resource.PAResourceItoN;
import ui.resource.utils.HResourceUtils;
import ui.utils.table.ComponentFactory;
import ui.utils.table.popup.Popup2;
import ui.utils.swing.toggle.DialogButton;
import ui.utils.swing.toggle.ToolbarButton;
import ui.utils.swing.tree.TreeValidator;
import ui.views.interfaces.PackagerItem;
import ui.views.BaseView;
import ui.views.LimitToggleBar;
import ui.views.LimitButton;
import ui.views.ActionHandler;
import ui.views.settings.SettingsView;

/**
 * One instance acts as the listener for property changes on itself, AppController notifications,
 * both kinds of framework event and MessageFilterModel callbacks. The first three are registered
 * in init and installListeners, and the filter model receives the view in its constructor. The
 * hub, project and controller registrations are removed again in cleanup.
 */
@SuppressWarnings("serial")
public class MessageView extends BaseView implements PropertyChangeListener, AppController.Listener, ui.frmwork.event.EventListener2,
        ui.frmwork.event.EventHandler2, MessageFilterModel.Listener {

    /**
     * Passed as the key to SearchablePanel.createSearchAction; the collapse and expand buttons use
     * the same literal string.
     */
    private static final String MESSAGE_VIEW_KEY = "_message_view";
    /**
     * Property name fired by setAdjusting and matched in propertyChange, since the view listens to
     * its own property changes.
     */
    private static final String ADJUSTING_EVENT = "MsgViewAdjusting";

    /**
     * Created lazily by ensureTree and set to null by cleanup, so event handlers that may run late
     * check it before use.
     */
    private MessageTree tree;
    private ui.project.Project project;
    private ui.views.container.ViewContainer viewHost;
    private ui.utils.swing.panel.FilterToolBar filterBar;

    private MessageFilterModel filterModel;

    /**
     * One toggle per MessageType, built in createFilterBar and recounted by FilterUpdater; the
     * status toggle only counts when BuildInfo.isStatusEnabled is true.
     */
    private SeverityToggle errorToggle, criticalToggle, warningToggle, advisoryToggle, infoToggle, statusToggle;

    /**
     * Wraps the tree; FilterUpdater puts the empty-state panel on it and shows it only when the
     * visible severity total is zero.
     */
    private ComponentFactory overlay;

    /**
     * The same instance is handed to the tree in ensureTree and is also called after background
     * loads and when an adjustment ends, so it must exist before the tree is created.
     */
    private FilterUpdater updater;

    /**
     * Only created in ViewMode.ALL, so it stays null in other modes and refreshState checks it.
     */
    private ToolbarButton clearButton;

    public ToolbarButton suppressionButton;

    /**
     * Count of open setAdjusting(true) calls; any value above zero means the view is adjusting.
     */
    private int adjustDepth = 0;
    /**
     * Non-null while a background load from addMessages is running. It blocks a second load from
     * starting and makes the empty-state panel say messages are loading.
     */
    private Worker2 messageWriter;
    private LimitToggleBar limitToggleBar;
    /**
     * The limit state last passed to setLimitAction, compared in updateLimitToggle so the button
     * is only rebuilt on a real change.
     */
    private boolean limitActive;
    /**
     * Set when a root message source refresh arrives while AppEnvironment.isRodinRunning is true;
     * refreshIfPending performs the deferred reload and clears it.
     */
    private boolean pendingRefresh;

    /**
     * Defaults to showing all messages.
     */
    public MessageView(ui.views.container.ViewContainer context) {
        this(context, ViewMode.ALL);
    }

    /**
     * The filter model must be created before init, because init hands it to the tree and
     * createToolBar reads its view mode.
     */
    public MessageView(ui.views.container.ViewContainer context, ViewMode mode) {
        super(ViewType2.MESSAGES, context);
        viewHost = context;
        filterModel = new MessageFilterModel(viewHost.getProject(), mode, this);
        init();
    }

    /**
     * Limits the view to a single message source by building the filter model from a one-element
     * handle list.
     */
    public MessageView(ui.views.container.ViewContainer context, ui.frmwork.messages.MessageHandle messageHandle) {
        super(ViewType2.MESSAGES, context);
        viewHost = context;
        ArrayList<ui.frmwork.messages.MessageHandle> handles = new ArrayList<>();
        handles.add(messageHandle);
        filterModel = new MessageFilterModel(viewHost.getProject(), handles, this);
        init();
    }

    /**
     * Calls nest, and the property change fires only when the depth crosses between zero and
     * positive. Example: true, true gives depth 2 and fires once (false to true). The first false
     * gives depth 1 and fires nothing. The second false gives depth 0 and fires true to false,
     * which propertyChange turns into a filter-state update. An unbalanced false drives the depth
     * below zero, which the assert reports when assertions are enabled.
     */
    public void setAdjusting(boolean adjusting) {
        boolean prev = isAdjusting();
        if (adjusting) {
            ++adjustDepth;
        } else {
            --adjustDepth;
        }
        assert adjustDepth >= 0;
        if (prev != isAdjusting()) {
            this.firePropertyChange(ADJUSTING_EVENT, prev, isAdjusting());
        }
    }

    public boolean isAdjusting() {
        assert adjustDepth >= 0;
        return adjustDepth > 0;
    }

    /**
     * Order matters. The updater must exist before ensureTree passes it to the tree. The filter
     * bar and tree must exist before getToolBar runs createToolBar, which reads tree grouping
     * state and embeds the filter bar's content panel. Listeners go in last, once everything they
     * touch is built.
     */
    void init() {
        project = viewHost.getProject();
        updater = new FilterUpdater();
        // Lets setAdjusting's property change reach propertyChange on this same object.
        addPropertyChangeListener(this);
        createFilterBar();
        // This ensureTree call creates the tree on first use, so the overlay wraps the one tree
        // instance the rest of the view uses.
        overlay = new ComponentFactory(ensureTree());
        JPanel overlayPanel = new JPanel(new BorderLayout());
        overlayPanel.add(getToolBar(), BorderLayout.NORTH);
        overlayPanel.add(overlay);
        this.add(overlayPanel);
        // Ends a filter model update before the first load, then reloads the tree and syncs the
        // clear button and the limit toggle.
        filterModel.endUpdate();
        tree.reload(false, false);
        refreshState();
        installListeners();
    }

    /**
     * Run events are scoped to the current project, while project rename and the message manager
     * events use a null source. The message refresh registration passes an extra false argument.
     * Design, simulation, packager, diagram and IP catalog events are registered only outside
     * ViewMode.RUN, so a run-scoped view never receives them. The IP catalog event is scoped to
     * the project's catalog.
     */
    private void installListeners() {
        AppContext eventHub = AppContext.getInstance();

        eventHub.register(TclEventType.RUN_DELETE, getProject(), this);
        eventHub.register(TclEventType.RUN_RESET, getProject(), this);
        eventHub.register(TclEventType.RUN_CURRENT, getProject(), this);
        eventHub.register(TclEventType.RUN_LAUNCH, getProject(), this);
        eventHub.register(TclEventType.RUN_MODIFY, getProject(), this);

        eventHub.register(TclEventType.PROJECT_RENAME, null, this);

        eventHub.register(TclEventType.MSGMGR_MOVEMSG, null, this);
        eventHub.register(TclEventType.MSGMGR_REFRESH_MSG, null, this, false);

        eventHub.register(TclEventType.NETLIST_UPDATE, getProject(), this);

        if (filterModel.getViewMode() != ViewMode.RUN) {
            eventHub.register(TclEventType.DESIGN_CLOSE, getProject(), this);
            eventHub.register(TclEventType.DESIGN_REFRESH, getProject(), this);
            eventHub.register(TclEventType.LAUNCH_SIM, null, this);
            eventHub.register(TclEventType.RESET_SIM, null, this);

            eventHub.register(TclEventType.PACKAGER_MESSAGE_RESET, null, this);
            eventHub.register(TclEventType.PACKAGER_MESSAGE_UPDATE, null, this);
            eventHub.register(TclEventType.PACKAGER_UNLOAD_CORE, null, this);
            eventHub.register(TclEventType.CREATE_IP_CATALOG, getProject().getIpCatalog(), this);
            eventHub.register(TclEventType.RSB_OPEN_DIAGRAM, null, this);
            eventHub.register(TclEventType.RSB_CLOSE_DIAGRAM, null, this);
        }

        project.addListener(this);
        AppController.getInstance().addListener(this);
    }

    /**
     * Cases are checked in order. A filtered-empty tree shows a sentence with a button that opens
     * the filter popup. A running background load shows a loading text. Anything else shows the
     * no-messages text. FilterUpdater builds this panel only when the visible total is zero.
     */
    private JComponent buildEmptyStatePanel() {
        JPanel panel = ComponentFactory.createPanel();
        if (tree.isFilteredEmpty()) {
            panel.add(ComponentFactory.createLabel("No messages match the current "));
            panel.add(ComponentFactory.createButton("Filter Messages", PAResourceItoN.MsgView_FILTER_MESSAGES, false, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    showFilterMenu();
                }
            }));
            panel.add(ComponentFactory.createLabel(" settings."));
        } else if (messageWriter != null) {
            panel.add(ComponentFactory.createLabel("Loading messages..."));
        } else {
            panel.add(ComponentFactory.createLabel("There are no messages to display."));
        }
        return panel;
    }

    public boolean isShowingAll() {
        return filterModel.getViewMode() == ViewMode.ALL;
    }

    /**
     * createToolBar assigns the inherited toolBar field, so the first call builds it and later
     * calls return the same bar.
     */
    @Override
    public ui.utils.swing.panel.ToolBar getToolBar() {
        if (super.getToolBar() == null) {
            createToolBar();
        }
        return super.getToolBar();
    }

    public MessageTree getTree() {
        return tree;
    }

    @Override
    public void onAdded(String message) {
    }

    @Override
    public void onRemoved(String message) {
    }

    /**
     * Runs the deferred reload on the event dispatch thread, calling it directly when already
     * there and waiting for it otherwise. pendingRefresh is cleared only after the reload, so a
     * refresh requested while Rodin was running happens once.
     */
    @Override
    public void refreshIfPending() {
        Runnable refresh = new Runnable() {
            @Override
            public void run() {
                if (pendingRefresh) {
                    tree.reload(true, true);
                    pendingRefresh = false;
                }
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            refresh.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(refresh);
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    /**
     * Returns early once tree is null, which covers both events before init finishes and events
     * after cleanup.
     */
    @Override
    public void handleTclEvent(ui.frmwork.event.TclEvent event) {
        if (tree == null) {
            return;
        }

        switch (event.getType()) {
            case DESIGN_CLOSE:
            case DESIGN_REFRESH:
            case PROJECT_RENAME:
            case LAUNCH_SIM:
            case RESET_SIM:
            case MSGMGR_MOVEMSG:
                // Only an active event reloads; inactive ones of these types are ignored.
                if (event.isActive()) {
                    tree.reload(false, false);
                }

                break;
            case RSB_CLOSE_DIAGRAM:
            case RSB_OPEN_DIAGRAM:
                // Opening or closing a diagram drops the diagram group and the model's designs
                // within one update, so the tree rebuilds once.
                filterModel.beginUpdate();
                tree.clearGroup(GroupRef.RSB_GROUP.getName());
                filterModel.clearDesigns();
                filterModel.endUpdate();
                break;
            case MSGMGR_REFRESH_MSG:
                // The payload is wrapped as a MessageHandle and matched by key. For the root
                // message source, the reload is deferred to refreshIfPending while Rodin is
                // running and done at once otherwise. For any other key, the first loaded design
                // node with the same handle key has its group cleared and its handle reset, and
                // the loop stops at that match.
                ui.frmwork.messages.MessageHandle eventMsg = new ui.frmwork.messages.MessageHandle(event.getPayload());
                ui.frmwork.messages.MessageHandle rootMsgSrc = new ui.frmwork.messages.MessageHandle(
                        messagemanageri.getRootMsgSrcHandle());
                if (eventMsg.getKey().equals(rootMsgSrc.getKey())) {
                    if (AppEnvironment.isRodinRunning()) {
                        pendingRefresh = true;
                    } else {
                        tree.reload(true, true);
                    }
                } else {
                    for (final ui.project.DesignNode item : project.getDesignNodes()) {
                        if (item.isLoaded() && item.getMessageHandle().getKey().equals(eventMsg.getKey())) {
                            try {
                                // Blocks the event's thread until the group clear and handle reset
                                // finish on the dispatch thread, so the model update is bracketed
                                // in one place.
                                SwingUtilities.invokeAndWait(() -> {
                                    filterModel.beginUpdate();
                                    tree.clearGroup(item.getName());
                                    item.getMessageHandle().reset();
                                    filterModel.endUpdate();
                                });
                            } catch (InterruptedException | InvocationTargetException e) {
                                // do nothing
                            }
                            break;
                        }
                    }
                }

                break;
            case RUN_DELETE:
                // Only flagged deletes act. A non-zero design id removes that design when
                // isRelevantDesign accepts it, and an id of zero reloads the whole tree.
                if (event.isFlagged()) {
                    long id = event.getPayload();
                    if (id != 0) {
                        ui.data.Design design = new ui.data.Design(id);
                        if (isRelevantDesign(design)) {
                            filterModel.beginUpdate();
                            tree.removeDesign(design);
                            filterModel.endUpdate();
                        }

                        break;
                    } else {
                        tree.reload(false, false);
                    }
                }

                break;
            case RUN_LAUNCH:
                if (event.isActive()) {
                    long id = event.getPayload();
                    if (id != 0) {
                        ui.data.Design design = new ui.data.Design(id);
                        // A launch clears the synthesis group only for a synthesis design that is
                        // relevant and already shown in the tree; other launches leave the tree
                        // alone.
                        if (design.isSynthesis() && isRelevantDesign(design) && isVisibleInTree(design)) {
                            filterModel.beginUpdate();
                            tree.clearGroup(GroupRef.SYNTH_GROUP.getName());
                            filterModel.updateSynthesisState();
                            filterModel.endUpdate();
                        }
                    }
                }

                break;
            // A reset removes the design's messages and, in run mode, points the model back at its
            // run design before re-adding the design, all within one update. An id of zero reloads
            // everything.
            case RUN_RESET:
                if (event.isActive()) {
                    long id = event.getPayload();
                    if (id != 0) {
                        ui.data.Design design = new ui.data.Design(id);
                        if (isRelevantDesign(design)) {
                            filterModel.beginUpdate();
                            tree.removeDesign(design);
                            if (filterModel.getViewMode() == ViewMode.RUN) {
                                filterModel.setDesign(filterModel.getRunDesign());
                            }
                            filterModel.addDesign(design);
                            filterModel.endUpdate();
                        }

                        break;
                    } else {
                        tree.reload(false, false);
                    }
                }

                break;
            case RUN_CURRENT:
                // Outside run mode, a change of current run clears the synthesis and
                // implementation groups and re-adds the selected design. When the project has
                // sub-designs, the selected design's children are re-added too, all before the
                // single endUpdate.
                if (event.isActive() && !filterModel.getViewMode().equals(ViewMode.RUN)) {
                    filterModel.beginUpdate();
                    tree.clearGroup(GroupRef.SYNTH_GROUP.getName());
                    tree.clearGroup(GroupRef.IMPL_GROUP.getName());
                    filterModel.updateSynthesisState();
                    ui.data.Design design2 = project.getSelectedDesign();
                    filterModel.addDesign(design2);
                    if (project.hasSubDesigns()) {
                        for (ui.data.Design item : design2.getChildDesigns(project)) {
                            filterModel.addDesign(item);
                        }
                    }

                    filterModel.endUpdate();
                }

                break;
            case PACKAGER_MESSAGE_RESET:
            case PACKAGER_MESSAGE_UPDATE:
                if (event.isActive()) {
                    // The payload is looked up as a PackagerItem; when none matches, nothing is
                    // cleared.
                    PackagerItem item = PackagerItem.find(event.getPayload());
                    if (item != null) {
                        tree.clearGroup(item.getName());
                    }
                }

                break;
            case PACKAGER_UNLOAD_CORE:
                // Waits for the running load and then drops the reference. Its logFinished then
                // sees a null messageWriter and skips adding entries.
                if (messageWriter != null) {
                    messageWriter.waitForThread();
                    messageWriter = null;
                }

                break;
            case NETLIST_UPDATE:
                // A static setter, so the netlist flag is shared by every MessageFilterModel
                // rather than this view's model alone.
                MessageFilterModel.setNetlistUpdated(event.isFlagged());
                break;
            case CREATE_IP_CATALOG:
                // A flagged event empties the view through clear, and any other event reloads it.
                if (event.isFlagged()) {
                    clear();
                } else {
                    tree.reload(true, true);
                }
                break;
            default:
                // do nothing
                break;
        }
    }

    /**
     * In run mode, a design is relevant only if it equals the model's run design, and never when
     * there is none. Otherwise the selected design, the active design, a root design and a
     * top-level design all qualify. Example: in ALL mode, a design that is neither root nor
     * top-level, and neither selected nor active, returns false, so a RUN_DELETE for it leaves the
     * tree untouched.
     */
    private boolean isRelevantDesign(ui.data.Design design) {
        boolean relevant = false;

        if (filterModel.getViewMode().equals(ViewMode.RUN)) {
            if (filterModel.getRunDesign() != null) {
                relevant = filterModel.getRunDesign().equals(design);
            }
        } else {
            ui.data.Design activeDesign = project.getActiveDesign();
            ui.data.Design selectedDesign = project.getSelectedDesign();
            relevant = ((selectedDesign != null && selectedDesign.equals(design))
                    || (activeDesign != null && activeDesign.equals(design)) || design.isRoot() || design.isTopLevel());
        }

        return relevant;
    }

    private boolean isVisibleInTree(ui.data.Design design) {
        return tree.containsDesign(design);
    }

    /**
     * Handles numeric event types. For type 157, only the first design of the payload list is
     * checked, so that list must hold at least one element. The second chain is separate, so types
     * 205, 158 and 159 are tested independently of 157.
     */
    @Override
    public void handleEvent(ui.frmwork.event.Event2 event) {
        if (event.getType() == 157 && event.isActive()) {
            @SuppressWarnings("unchecked")
            ArrayList<ui.data.Design> designs = (ArrayList<ui.data.Design>) event.getObject();
            if (isRelevantDesign(designs.get(0))) {
                filterModel.setDesign(filterModel.getRunDesign());
                tree.reload(false, true);
            }
        }

        if (event.getType() == 205) {
            reloadTree();
        } else if (event.getType() == 158) {
            // Invalidates the group named after each entry's design and resets the project's own
            // matching entry handle when the project has one, all within one update.
            @SuppressWarnings("unchecked") ArrayList<ui.data.design.DesignEntry> partidDesigns = (ArrayList<ui.data.design.DesignEntry>) event.getObject();
            filterModel.beginUpdate();
            for (ui.data.design.DesignEntry entry : partidDesigns) {
                tree.invalidateGroup(entry.getDesign().getName());
                ui.data.design.DesignEntry projectEntry = project.getEntries().find(entry.getDesign());
                if (projectEntry != null) {
                    projectEntry.getMessageHandle().reset();
                }
            }
            filterModel.endUpdate();
        } else if (event.getType() == 159
                && filterModel.getViewMode() == ViewMode.ALL && !BuildInfo.isInternalBuild()) {
            // Runs only in ALL mode on non-internal builds. For entries the project contains, the
            // "design_graph_" prefix is stripped from the handle key, so "design_graph_top" gives
            // "top", and that group is invalidated when the result is an identifier. The update is
            // opened lazily on the first match so endUpdate runs only if something was
            // invalidated.
            @SuppressWarnings("unchecked") ArrayList<ui.data.design.DesignEntry> hdiDesigns = (ArrayList<ui.data.design.DesignEntry>) event.getObject();
            boolean beginUpdate = false;
            for (ui.data.design.DesignEntry entry : hdiDesigns) {
                if (project.getEntries().contains(entry)) {
                    String designName = entry.getMessageHandle().getKey().replace("design_graph_", "");
                    if (StringUtils3.isIdentifier(designName)) {
                        if (!beginUpdate) {
                            filterModel.beginUpdate();
                            beginUpdate = true;
                        }
                        tree.invalidateGroup(designName);
                    }
                }
            }
            if (beginUpdate) {
                filterModel.endUpdate();
            }
        }
    }

    /**
     * Does nothing after cleanup has nulled the model. Otherwise it sets the design, ends the
     * model update, reloads and registers the listeners again.
     */
    public void setDesign(ui.data.Design design) {
        if (filterModel == null) {
            return;
        }
        filterModel.setDesign(design);
        filterModel.endUpdate();
        tree.reload(false, false);
        installListeners(); // reinstall listeners
    }

    /**
     * Opens a model update and sets no design, then reloads the tree; each step is skipped when
     * its object has already been released by cleanup.
     */
    public void clear() {
        if (filterModel != null) {
            filterModel.beginUpdate();
            filterModel.setDesign(null);
        }
        if (tree != null) {
            tree.reload(false, false);
        }
    }

    /***************************************************************************
     * Collects the given message sources in the background and adds the
     * resulting entries to the tree.
     */
    @Override
    public void addMessages(Collection<ui.utils.collections.pairs.Pair2<Object, ui.frmwork.messages.MessageHandle>> messages,
            boolean showIgnoredAndSuppressed) {
        if (tree == null) {
            return;
        }
        // A load already in progress makes this call do nothing, so the new collection is not
        // queued.
        if (messageWriter == null) {
            // The background thread works on its own copy, so the caller may change the original
            // collection afterwards.
            final ArrayList<ui.utils.collections.pairs.Pair2<Object, ui.frmwork.messages.MessageHandle>> snapshot = new ArrayList<>(messages.size());
            snapshot.addAll(messages);
            messageWriter = new Worker2("Messages View writeMessage") {
                @Override
                public Object doInBackground() {
                    return buildMessageEntries(snapshot, showIgnoredAndSuppressed);
                }

                @Override
                public void logFinished() {
                    // A null messageWriter means cleanup or PACKAGER_UNLOAD_CORE dropped this
                    // worker, so its result is discarded.
                    if (messageWriter == null) {
                        super.logFinished();
                        return;
                    }
                    // Only a non-empty result list is added, and it is added on whatever thread
                    // calls logFinished.
                    if (tree != null && getValue() != null && ((ArrayList<?>) getValue()).size() > 0) {
                        tree.addEntries((Collection) getValue());
                    }
                    // Cleared before updateFilterState so that, if the result is empty, the
                    // empty-state panel no longer reports loading.
                    messageWriter = null;
                    updater.updateFilterState();
                    super.logFinished();
                }
            };
            messageWriter.start();
        }
    }

    /**
     * Runs on the worker thread. Each pair's handle is asked for the view-supported message types,
     * using the project filter key and the ignored/suppressed choice, and only non-empty lists are
     * kept. Example: three pairs where one yields no messages produce two triples of (original
     * first value, handle, list).
     */
    private ArrayList<ui.utils.collections.tuples.Triple<Object, ui.frmwork.messages.MessageHandle, ui.frmwork.messages.MessageList>> buildMessageEntries(
            Collection<ui.utils.collections.pairs.Pair2<Object, ui.frmwork.messages.MessageHandle>> messages, boolean showIgnoredAndSuppressed) {
        ArrayList<ui.utils.collections.tuples.Triple<Object, ui.frmwork.messages.MessageHandle, ui.frmwork.messages.MessageList>> entries = new ArrayList<>();
        for (ui.utils.collections.pairs.Pair2<Object, ui.frmwork.messages.MessageHandle> item : messages) {
            ui.frmwork.messages.MessageList messageList = item.getSecond().getMessages(MessageTypes.MSG_VIEW_SUPPORTED_TYPES,
                    true, showIgnoredAndSuppressed, project.getFilterKey());
            if (messageList != null && messageList.size() > 0) {
                entries.add(new ui.utils.collections.tuples.Triple<>(item.getFirst(), item.getSecond(), messageList));
            }
        }

        return entries;
    }

    public void reloadTree() {
        tree.reload(true, false);
    }

    @Override
    public void refresh() {
        tree.refreshDisplay();
    }

    /**
     * After the listeners are removed, the model, tree and filter bar are cleaned up and nulled,
     * which makes later event handlers and setDesign return early. Waiting for the worker and
     * nulling it makes its logFinished take the discard branch.
     */
    @Override
    public void cleanup() {
        AppContext.getInstance().unregister(this);
        project.removeListener(this);
        AppController.getInstance().removeListener(this);

        if (filterModel != null) {
            filterModel.cleanup();
        }

        filterModel = null;

        if (tree != null) {
            tree.cleanup();
        }

        tree = null;

        if (filterBar != null) {
            filterBar.cleanup();
        }

        filterBar = null;
        ShortcutRegistry.getRegistry().unregister(this);

        if (messageWriter != null) {
            messageWriter.waitForThread();
            messageWriter = null;
        }
        super.cleanup();
    }

    @Override
    public boolean isEmpty() {
        // Assumes the tree still exists, so this must not be called after cleanup.
        return tree.isEmpty();
    }

    // Visual Representation Methods

    private Component createFilterBar() {
        // The anonymous refresh reloads the tree and closes the popup that holds the hide-all
        // button. Five toggles start selected with no preference key. The status toggle is stored
        // under "SHOW_STATUS_MESSAGES", starts off and is hidden unless status messages are
        // enabled. The limit toggle is appended after the toggles.
        filterBar = new ui.utils.swing.panel.FilterToolBar("msg_view_filter", viewHost) {
            @Override
            public void refresh() {
                tree.reload(false, false);
                hidePopups(getHideAllButton());
            }
        };

        String desc = "Error messages";
        errorToggle = new SeverityToggle(MessageType.error, Icons.ERROR, PAResourceItoN.MsgView_ERROR_MESSAGES, null, true);
        filterBar.addFilterItem(errorToggle);

        String ccDesc = "Critical warnings";
        criticalToggle = new SeverityToggle(MessageType.critical_warning, Icons.CRITICAL_WARNING,
                PAResourceItoN.MsgView_CRITICAL_WARNINGS, null, true);
        filterBar.addFilterItem(criticalToggle);

        String wDesc = "Warning messages";
        warningToggle = new SeverityToggle(MessageType.warning, Icons.WARNING, PAResourceItoN.MsgView_WARNING_MESSAGES, null, true);
        filterBar.addFilterItem(warningToggle);

        String aDesc = "Advisory messages";
        advisoryToggle = new SeverityToggle(MessageType.advisory, Icons.ADVISORY, PAResourceItoN.MsgView_ADVISORY_MESSAGES, null, true);
        filterBar.addFilterItem(advisoryToggle);

        String iDesc = "Information messages";
        infoToggle = new SeverityToggle(MessageType.info, Icons.INFORMATION, PAResourceItoN.MsgView_INFORMATION_MESSAGES, null, true);
        filterBar.addFilterItem(infoToggle);

        String sDesc = "Status messages";
        statusToggle = new SeverityToggle(MessageType.status, Icons.STATUS, PAResourceItoN.MsgView_STATUS_MESSAGES,
                "SHOW_STATUS_MESSAGES", false);
        filterBar.addFilterItem(statusToggle);
        statusToggle.setVisible(BuildInfo.isStatusEnabled());

        filterBar.getContentPanel().add(createLimitToggle());

        return filterBar;
    }

    /**
     * Starts in the non-limited state, with a "Show Limited Messages" button, and pins the
     * preferred size so later button changes do not resize the bar.
     */
    private JComponent createLimitToggle() {
        limitToggleBar = new LimitToggleBar();
        setLimitAction(false);
        limitToggleBar.setPreferredSize(limitToggleBar.getPreferredSize());
        return limitToggleBar;
    }

    /**
     * Limiting is active when line wrap is off. The button is rebuilt when that state changes or
     * when the bar's visibility disagrees with whether the tree holds limited messages. Example:
     * wrap on and limited messages present gives limit false and visible true; a hidden bar is
     * then rebuilt and shown.
     */
    private void updateLimitToggle() {
        boolean limit = !isLineWrapEnabled();
        boolean visible = hasLimitedMessages();
        if (limitActive != limit || limitToggleBar.isVisible() != visible) {
            limitActive = limit;
            setLimitAction(limit);
        }
    }

    /**
     * Treated as having no limited messages before the tree exists or after cleanup.
     */
    private boolean hasLimitedMessages() {
        return tree != null ? tree.hasLimited() : false;
    }

    private boolean isLineWrapEnabled() {
        return tree != null ? tree.isLineWrapEnabled() : false;
    }

    /**
     * Builds the single button for the given state. With limit true, "Hide" turns line wrap back
     * on. With limit false, "Show" first asks through MessageLimitDialog and stops if the dialog
     * is cancelled. Visibility is left untouched while the tree is null, which is the case when
     * createFilterBar runs during init.
     */
    private void setLimitAction(final boolean limit) {
        ArrayList<LimitButton> items = new ArrayList<>();
        String desc = "Hiding limited messages will restore line wrapping";
        String show = "Showing limited messages will remove line wrapping to improve the display performance";
        String name = limit ? "Hide Limited Messages" : "Show Limited Messages";
        limitToggleBar.setOpaque(false);
        items.add(new LimitButton(name, new ActionHandler() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (!limit) {
                    MessageLimitDialog cfg = new MessageLimitDialog(MessageView.this, tree.getLimit(), tree.getIdCount());
                    cfg.display();
                    if (cfg.isCancelled()) {
                        return;
                    }
                }
                // setLineWrap also calls updateLimitToggle, so the button flips to the opposite
                // label after the change.
                setLineWrap(!limit);
            }
        }, limit ? PAResourceItoN.MsgView_HIDING_LIMITED_MESSAGES_WILL_RESTORE
                : PAResourceItoN.MsgView_SHOWING_LIMITED_MESSAGES_WILL_REMOVE));
        limitToggleBar.setItems(items);
        limitToggleBar.repaint();
        if (tree != null) {
            limitToggleBar.setVisible(tree.hasLimited());
        }
    }

    private String getFilterKey() {
        return project.getFilterKey();
    }

    /**
     * Buttons are added at level 1 and the filter bar at level 0. The filter and suppression
     * buttons appear only when the Tcl flag is off, with suppression management limited to ALL
     * mode. The clear button and the options menu are also limited to ALL mode.
     */
    private ui.utils.swing.panel.ToolBar createToolBar() {

        toolBar = new ui.utils.swing.panel.ToolBar(ViewType2.MESSAGES, getContext());

        toolBar.setLevel(1);

        final JideButton searchButton = SearchablePanel.createSearchAction(toolBar, this, MESSAGE_VIEW_KEY);

        // Selecting search shows the limit bar and deselecting hides it. When messages are limited
        // while wrapping is on, the user is asked to turn wrapping off so that all messages become
        // searchable.
        searchButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (searchButton.isSelected()) {
                    limitToggleBar.showBar();
                } else {
                    limitToggleBar.hideBar();
                }

                if (searchButton.isSelected() && isLineWrapEnabled() && hasLimitedMessages()) {
                    MessageLimitDialog cfg = new MessageLimitDialog(MessageView.this, tree.getLimit(), tree.getIdCount());
                    cfg.display();
                    if (cfg.isCancelled()) {
                        return;
                    }
                    setLineWrap(false);
                }
            }
        });

        SearchablePanel.bindSearchButton(searchButton, ensureTree());

        // One action serves both buttons and tells them apart by action command.
        CollapseAction action = new CollapseAction();
        toolBar.addButton("collapse_all", "Collapse All", PAResourceItoN.MsgView_COLLAPSE_ALL, this, action, "_message_view");
        toolBar.addButton("expand_all", "Expand All", PAResourceItoN.MsgView_EXPAND_ALL, this, action, "_message_view");

        String manage = "Manage Message Suppression";

        if (!AppEnvironment.getTclFlag()) {
            suppressionButton = toolBar.addButton(new FilterAction(), PAResourceItoN.MsgView_FILTER_MESSAGES);
            if (filterModel.getViewMode().equals(ViewMode.ALL)) {
                toolBar.addButton("manage_suppression", manage, Icons.ALL_MESSAGES,
                        PAResourceItoN.MsgView_MANAGE_MESSAGE_SUPPRESSION, this,
                        new ManageSuppressionAction(),
                        "_manage_suppression", 0);
            }
        }

        if (filterModel.getViewMode().equals(ViewMode.ALL)) {
            String desc = "Clear messages resulting from user executed Tcl commands";
            clearButton = toolBar.addActionButton(new ClearUserMessagesAction(),
                    PAResourceItoN.MsgView_CLEAR_MESSAGES_RESULTING_FROM_USER_EXECUTED);
        }
        toolBar.setLevel(0);

        toolBar.addComponent(filterBar.getContentPanel());

        if (filterModel.getViewMode().equals(ViewMode.ALL)) {
            ArrayList<Component> menuItems = new ArrayList<>();
            GroupAction action2;
            ui.utils.swing.checkbox.ResourceCheckBox rccb1;

            if (!filterModel.getViewMode().equals(ViewMode.HANDLE_LIST)) {
                action2 = new GroupAction(GroupMode.groupFiles);
                rccb1 = new ui.utils.swing.checkbox.ResourceCheckBox(action2, PAResourceItoN.MsgView_GROUP_MESSAGES_BY_FILE);
                rccb1.setSelected(tree.isGroupByFile());
                menuItems.add(rccb1);
            }

            action2 = new GroupAction(GroupMode.groupMessages);
            ui.utils.swing.checkbox.ResourceCheckBox rccb2 = new ui.utils.swing.checkbox.ResourceCheckBox(action2, PAResourceItoN.MsgView_GROUP_MESSAGES_BY_ID);
            rccb2.setSelected(tree.isGroupById());
            menuItems.add(rccb2);

            // The line-wrap checkbox reuses the tree's menu item action. It is re-synced each time
            // the menu opens, because setLineWrap can change wrapping elsewhere.
            ResourceCheckBoxMenuItem lineWrapItem = tree.getLineWrapItem();
            final ui.utils.swing.checkbox.ResourceCheckBox rccb3 = new ui.utils.swing.checkbox.ResourceCheckBox(lineWrapItem.getAction(), lineWrapItem.getResource());
            rccb3.setSelected(lineWrapItem.isSelected());
            menuItems.add(rccb3);

            toolBar.addOptionsMenu(menuItems, new PopupMenuListener() {

                @Override
                public void popupMenuCanceled(PopupMenuEvent e) {
                }

                @Override
                public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                }

                @Override
                public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                    rccb3.setSelected(tree.isLineWrapEnabled());
                }
            });
        }

        return toolBar;
    }

    /**
     * The clear button is enabled only while the tree holds user messages, and the limit toggle is
     * re-synced with the current wrap state.
     */
    @Override
    public void refreshState() {
        super.refreshState();
        if (clearButton != null) {
            clearButton.setEnabled(tree.hasUserMessages());
        }
        updateLimitToggle();
    }

    // Action Methods

    private MessageTree ensureTree() {
        // Creates the tree on first call, sharing this view's filter model and updater with it;
        // init relies on this before the tree field is set.
        if (tree == null) {
            tree = new MessageTree(this, viewHost, filterModel, updater);
        }
        return tree;
    }

    public ui.project.Project getProject() {
        return project;
    }

    public void setSeverity(MessageType severity) {
        tree.selectSeverity(severity);
    }

    public void expandAll() {
        // Registers a NodeFilter with the tree's validator that accepts every node except
        // MessageNode instances.
        ensureTree().getValidator().addFilter(new TreeValidator.NodeFilter() {
            @Override
            public boolean accept(DefaultMutableTreeNode node) {
                return !(node instanceof MessageNode);
            }
        });
    }

    public void selectNode(String ordinal) {
        tree.selectNode(ordinal);
    }

    public void setGroupValue(String key1, String key2) {
        tree.setGroupValue(key1, key2);
    }

    public void removeGroup(String key) {
        tree.removeGroup(key);
    }

    public boolean hasGroup(String key) {
        return tree.hasGroup(key);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only the end of the outermost adjustment triggers a recount; the start of an adjustment
        // and nested changes are ignored.
        if (ADJUSTING_EVENT.equals(evt.getPropertyName()) && !isAdjusting()) {
            updater.updateFilterState();
        }
    }

    private class CollapseAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Any command other than "expand_all", including "collapse_all", collapses the tree.
            if ("expand_all".equals(e.getActionCommand())) {
                expandAll();
            } else {
                ensureTree().getValidator().collapseAll();
            }
        }
    }

    /**
     * Each toggle is changed only if its state differs, and the filter bar refreshes once if any
     * toggle changed. The status toggle counts only when status messages are enabled. Example:
     * showing only warnings sets the warning toggle on, turns every other toggle off and refreshes
     * once.
     */
    public void applySeverityFilters(boolean showErrors, boolean showCriticalWarnings, boolean showWarnings,
            boolean showAdvisories, boolean showInfo, boolean showStatus) {
        boolean changed = applyToggle(errorToggle, showErrors);
        changed |= applyToggle(criticalToggle, showCriticalWarnings);
        changed |= applyToggle(warningToggle, showWarnings);
        changed |= applyToggle(advisoryToggle, showAdvisories);
        changed |= applyToggle(infoToggle, showInfo);
        changed |= BuildInfo.isStatusEnabled() ? applyToggle(statusToggle, showStatus) : Boolean.FALSE;
        if (changed) {
            filterBar.refresh();
        }
    }

    /**
     * setSelected does not fire action listeners, so onCheckBoxAction is called directly to push
     * the new severity visibility to the tree.
     */
    private boolean applyToggle(SeverityToggle toggle, boolean showToggle) {
        if (toggle.isSelectedOrHidden() != showToggle) {
            toggle.setSelected(showToggle);
            toggle.onCheckBoxAction();
            return true;
        }
        return false;
    }

    public void setInfoSelected(boolean selected) {
        // doClick runs the toggle's full click handling, and only when the current state differs,
        // so a repeated call is a no-op; the setters below work the same way.
        if (infoToggle.isSelectedOrHidden() != selected) {
            infoToggle.doClick();
        }
    }

    public void setStatusSelected(boolean selected) {
        // When status messages are disabled, this request is ignored.
        if (BuildInfo.isStatusEnabled() && statusToggle.isSelectedOrHidden() != selected) {
            statusToggle.doClick();
        }
    }

    public void setWarningSelected(boolean selected) {
        if (warningToggle.isSelectedOrHidden() != selected) {
            warningToggle.doClick();
        }
    }

    public void setAdvisorySelected(boolean selected) {
        if (advisoryToggle.isSelectedOrHidden() != selected) {
            advisoryToggle.doClick();
        }
    }

    public void setCriticalSelected(boolean selected) {
        if (criticalToggle.isSelectedOrHidden() != selected) {
            criticalToggle.doClick();
        }
    }

    public void setErrorSelected(boolean selected) {
        if (errorToggle.isSelectedOrHidden() != selected) {
            errorToggle.doClick();
        }
    }

    // Execute Methods

    private void clearUserMessages() {
        // Safe to call after cleanup, because a null tree makes it do nothing.
        if (tree != null) {
            tree.clearUserMessages();
        }
    }

    /**
     * Does nothing without a tree; otherwise it changes wrapping and resyncs the limit button.
     */
    public void setLineWrap(boolean enabled) {
        if (tree != null) {
            tree.setLineWrap(enabled);
            updateLimitToggle();
        }
    }

    /**
     * Each instance controls one grouping mode, fixed at construction, and sets its own command,
     * name and descriptions for that mode.
     */
    private class GroupAction extends AbstractAction {
        private GroupMode groupMode;

        public GroupAction(GroupMode mode) {
            groupMode = mode;
            if (groupMode == GroupMode.groupFiles) {
                putValue(ACTION_COMMAND_KEY, "groupFileMessages");
                putValue(NAME, "Group by File");
                String shortDesc = "Group by File";
                putValue(SHORT_DESCRIPTION, shortDesc);
                String longDesc = "Group messages by file";
                putValue(LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceItoN.MsgView_GROUP_MESSAGES_BY_FILE));
            } else {
                putValue(ACTION_COMMAND_KEY, "groupDuplicateMessages");
                putValue(NAME, "Group by ID");
                String shortDesc = "Group by ID";
                putValue(SHORT_DESCRIPTION, shortDesc);
                String longDesc = "Group messages by ID";
                putValue(LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceItoN.MsgView_GROUP_MESSAGES_BY_ID));
            }
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The on or off state comes from the source button, and any non-button source turns
            // grouping off; the tree is reloaded after each change.
            Object source = e.getSource();
            boolean on = false;
            if (source instanceof AbstractButton) {
                on = ((AbstractButton) source).isSelected();
            }
            ensureTree().setGroupMode(groupMode, on);
            ensureTree().reload(false, false);
        }
    }

    private class FilterAction extends AbstractAction {
        private FilterAction() {
            putValue(ACTION_COMMAND_KEY, "filterMessages");
            String shortDesc = "Filter Messages";
            putValue(SHORT_DESCRIPTION, shortDesc);
            String longDesc = "Filter message by suppression or severity";
            putValue(LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceItoN.MsgView_FILTER_MESSAGE_BY_SUPPRESSION_OR_SEVERITY));
            putValue(LARGE_ICON_KEY, Icons.FILTER.getIcon());
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            showFilterMenu();
        }
    }

    public void showFilterMenu() {
        ui.utils.swing.panel.ToolBar invoker = toolBar;
        // Opens the popup five pixels up and left of the mouse pointer, anchored to the toolbar.
        Point p = MouseInfo.getPointerInfo().getLocation();
        p.x -= 5;
        p.y -= 5;
        final JXPanel panel = new JXPanel(new BorderLayout(0, 0));
        Popup2.PopupContent content = new Popup2.PopupContent() {
            @Override
            public Component getComponent() {
                return panel;
            }

            @Override
            public String getTitle() {
                return "Filter Messages";
            }
        };

        Popup2 popup = new Popup2(content, invoker);

        FormPanel form = new FormPanel();
        int itemRow = 0;

        // Each section has three radio buttons in its own ButtonGroup. Each button sets both of
        // the model's flags and reloads the tree. itemRow keeps counting across sections, so the
        // severity buttons sit on rows 3 to 5 of their own panel.
        FormPanel suppressionPanel = SwingUtils.createSection("Suppression");
        form.addComponent(0, 0, suppressionPanel, true);
        ButtonGroup suppressionGroup = new ButtonGroup();

        boolean showIgnoredAndSuppressed = filterModel.isShowingSuppressed();
        boolean showUnignoredAndUnsuppressed = filterModel.isShowingUnsuppressed();
        // "Show both" starts selected only when the model shows both suppressed and unsuppressed
        // messages.
        boolean selected = showIgnoredAndSuppressed && showUnignoredAndUnsuppressed;
        String tooltip = "Show only suppressed messages";
        suppressionPanel
                .addRadioButton(0, itemRow++, "Show suppressed",
                        PAResourceItoN.MsgView_SHOW_ONLY_SUPPRESSED_MESSAGES, suppressionGroup, true,
                        showIgnoredAndSuppressed, true)
                .addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                filterModel.setShowSuppressed(true);
                filterModel.setShowUnsuppressed(false);
                tree.reload(true, false);
            }
        });
        tooltip = "Show only unsuppressed messages";
        suppressionPanel
                .addRadioButton(0, itemRow++, "Show unsuppressed",
                        PAResourceItoN.MsgView_SHOW_ONLY_UNSUPPRESSED_MESSAGES, suppressionGroup,
                        true, showUnignoredAndUnsuppressed, true)
                .addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                filterModel.setShowSuppressed(false);
                filterModel.setShowUnsuppressed(true);
                tree.reload(true, false);
            }
        });
        tooltip = "Show suppressed and unsuppressed messages";
        suppressionPanel
                .addRadioButton(0, itemRow++, "Show both",
                        PAResourceItoN.MsgView_SHOW_SUPPRESSED_AND_UNSUPPRESSED_MESSAGES, suppressionGroup, true, selected,
                        true)
                .addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                filterModel.setShowSuppressed(true);
                filterModel.setShowUnsuppressed(true);
                tree.reload(true, false);
            }
        });

        FormPanel severityPanel = SwingUtils.createSection("Severity");
        form.addComponent(0, 1, severityPanel, true);
        ButtonGroup severityGroup = new ButtonGroup();

        boolean showModified = filterModel.isShowingModified();
        boolean showUnmodified = filterModel.isShowingUnmodified();
        // The severity section uses the same rule, applied to the modified and unmodified flags.
        selected = showModified && showUnmodified;
        severityPanel
                .addRadioButton(0, itemRow++, "Show modified", PAResourceItoN.MsgView_SHOW_MODIFIED, severityGroup, true,
                        showModified, true)
                .addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                filterModel.setShowModified(true);
                filterModel.setShowUnmodified(false);
                tree.reload(true, false);
            }
        });
        severityPanel
                .addRadioButton(0, itemRow++, "Show unmodified", PAResourceItoN.MsgView_SHOW_UNMODIFIED, severityGroup,
                        true, showUnmodified, true)
                .addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                filterModel.setShowModified(false);
                filterModel.setShowUnmodified(true);
                tree.reload(true, false);
            }
        });
        tooltip = "Show modified and unmodified severity messages";
        severityPanel
                .addRadioButton(0, itemRow++, "Show both",
                        PAResourceItoN.MsgView_SHOW_MODIFIED_AND_UNMODIFIED_SEVERITY, severityGroup, true, selected,
                        true)
                .addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                filterModel.setShowModified(true);
                filterModel.setShowUnmodified(true);
                tree.reload(true, false);
            }
        });

        panel.add(form, BorderLayout.CENTER);
        panel.setBackgroundPainter(ColorScheme.getPopupBackgroundPainter());
        popup.showAt(p.x, p.y);
    }

    private class ManageSuppressionAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            tree.manageSuppression();
        }
    }

    private class ClearUserMessagesAction extends AbstractAction {
        public ClearUserMessagesAction() {
            putValue(ACTION_COMMAND_KEY, "cleanUpMessages");
            String shortDesc = "Discard User Created Messages";
            putValue(SHORT_DESCRIPTION, shortDesc);
            String longDesc = "Clear messages resulting from user executed Tcl commands";
            putValue(LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceItoN.MsgView_CLEAR_MESSAGES_RESULTING_FROM_USER_EXECUTED_TCL));
            putValue(LARGE_ICON_KEY, Icons.TRASH.getIcon());
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            clearUserMessages();
        }
    }

    /**
     * A labeled checkbox bound to one MessageType. Toggling reloads and expands the tree and
     * closes the popup that contains the checkbox.
     */
    private class SeverityToggle extends ui.utils.swing.checkbox.LabeledCheckBox {
        private MessageType severity;

        public SeverityToggle(MessageType severity, Icons icon, HResource resource, String preferenceKey, boolean defaultState) {
            super(icon, resource, preferenceKey, defaultState);
            this.severity = severity;
        }

        @Override
        protected void onToggled() {
            tree.reload(false, false);
            expandAll();
            hidePopups(this);
        }

        @Override
        protected boolean shouldShowOnly() {
            return true;
        }

        @Override
        protected void showOnly() {
            // Exactly one of these is true, so applySeverityFilters leaves only this toggle's
            // severity visible.
            boolean showErrors = severity.equals(MessageType.error);
            boolean showCriticalWarnings = severity.equals(MessageType.critical_warning);
            boolean showWarnings = severity.equals(MessageType.warning);
            boolean showAdvisories = severity.equals(MessageType.advisory);
            boolean showInfo = severity.equals(MessageType.info);
            boolean showStatus = severity.equals(MessageType.status);
            applySeverityFilters(showErrors, showCriticalWarnings, showWarnings, showAdvisories, showInfo, showStatus);
            expandAll();
        }

        @Override
        public void onCheckBoxAction() {
            super.onCheckBoxAction();
            // Sends this toggle's visible state for its severity to the tree after the base
            // checkbox handling runs.
            tree.setSeverityVisible(severity, isSelectedOrHidden());
        }

        public MessageType getSeverity() {
            return severity;
        }
    }

    /**
     * Skips the recount while the view is adjusting. Otherwise it sums the visible counts, hiding
     * toggles with no messages and relabeling the others, and leaves out status when it is
     * disabled. A total of zero hides the filter bar and shows the empty-state overlay, and
     * anything else hides the overlay. Example: 0 errors and 2 warnings hides the error toggle,
     * gives a total of 2 and hides the overlay.
     */
    private class FilterUpdater implements MessageTreeModel.UpdateListener {
        @Override
        public void updateFilterState() {
            if (isAdjusting()) {
                return;
            }

            int total = countVisible(errorToggle) + countVisible(criticalToggle) + countVisible(warningToggle)
                    + countVisible(advisoryToggle) + countVisible(infoToggle)
                    + (BuildInfo.isStatusEnabled() ? countVisible(statusToggle) : 0);

            boolean hiddenFilter = (0 == total);

            filterBar.setHidden(hiddenFilter);

            // with nothing visible, show the empty-state panel over the tree
            if (overlay != null) {
                if (hiddenFilter) {
                    overlay.setOverlayContent(buildEmptyStatePanel());
                }
                overlay.setOverlayVisible(hiddenFilter);
            }
        }

        /**
         * Returns zero without touching the toggle when there is no tree. Otherwise it hides the
         * toggle for a zero count and puts the count into its label.
         */
        private int countVisible(SeverityToggle toggle) {
            if (tree == null) {
                return 0;
            }
            MessageType severity = toggle.getSeverity();
            int count = tree.countSeverity(severity);
            toggle.setVisible(count > 0);
            toggle.setText(MessageType.formatLabel(severity, count));
            return count;
        }
    }

    /**
     * Uses "this" when idCount is 1 or less and "these" above 1. Example: a limit of 100 with 3
     * IDs reads "limit of 100 has been reached for 3 message IDs. Additional messages with these
     * IDs".
     */
    private String buildLimitMessage(int limit, int idCount) {
        StringBuilder msg = new StringBuilder("The message display limit of ");
        msg.append(limit);
        msg.append(" has been reached for ");
        msg.append(idCount);
        msg.append(" message IDs. Additional messages with ");
        msg.append(idCount > 1 ? "these" : "this");
        msg.append(" IDs are not displayed. To display and search all messages you must disable line wrapping.\n\n");
        msg.append("Would you like to disable line wrapping?");
        return msg.toString();
    }

    /**
     * A don't-show-again dialog stored under "DISABLE_MSG_LIMIT_INFO_DIALOG", with text from
     * buildLimitMessage. When settings are merged, it offers a close option, relabels the action
     * button and adds the settings button.
     */
    private class MessageLimitDialog extends DontShowThisDialog {
        private String limitText = "The message display limit has been reached. Additional messages are not displayed. To display and search all messages you must disable line wrapping.\n\nWould you like to disable line wrapping?";

        private MessageLimitDialog(MessageView view, int limit, int idCount) {
            super(view, 1, MessageView.this.buildLimitMessage(limit, idCount), "DISABLE_MSG_LIMIT_INFO_DIALOG",
                    "Message Display Limit", false,
                    AppEnvironment.isMergeSettings() ? DialogOption.YES_NO_CLOSE_OPTION : DialogOption.YES_NO_OPTION,
                    PAResourceItoN.MsgView_MESSAGE_DISPLAY_LIMIT);

            String title = "Message Display Limit";
            if (AppEnvironment.isMergeSettings() && actionButton != null) {
                actionButton.setText("Open Message Display Settings");
                setExtraButtons(new ArrayList<>(Arrays.asList(new DialogButton[] { getSettingsButton() })));
                actionButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        if (AppEnvironment.isMergeSettings()) {
                            // Stops quietly if there is no settings view or it is unavailable. In
                            // GUI or robot mode the dialog is opened non-modally, and otherwise
                            // showSettings is used. It then stops unless the dialog is visible.
                            SettingsView settingsView = (SettingsView) viewHost.getView(StandardCommand.SETTINGS);
                            if ((settingsView == null) || !settingsView.isAvailable()) {
                                return;
                            }
                            if (AppEnvironment.isGuiOrRobot()) {
                                ui.dlg.settings.SettingsDialog settingsDialog = settingsView.getDialog(true);
                                settingsDialog.setModal(false);
                                settingsDialog.display();
                            } else {
                                settingsView.showSettings();
                            }

                            final ui.dlg.settings.SettingsDialog settingsDialog = settingsView.getDialog(false);
                            if ((settingsDialog == null) || !settingsDialog.isVisible()) {
                                return;
                            }
                            final ui.dlg.settings.pages.DisplayPage displayPage = (ui.dlg.settings.pages.DisplayPage) settingsDialog.getPage("Display");
                            settingsDialog.selectPage(displayPage);
                            // Activation is deferred to a later turn of the event dispatch thread,
                            // after the Display page has been selected.
                            SwingUtilities.invokeLater(() -> displayPage.activate());
                        }
                    }
                });
            }
        }
    }

    /**
     * Walks up the parent chain to the nearest JPopupMenu, hides it and clicks any Chevron in the
     * toolbar overflow panel. It does nothing when the chain ends without a popup.
     */
    public void hidePopups(Component component) {
        if (component == null) {
            return;
        }

        if (component instanceof JPopupMenu) {
            ((JPopupMenu) component).setVisible(false);

            for (Component c : toolBar.getOverflowPanel().getComponents()) {
                if (c instanceof Chevron) {
                    ((Chevron) c).doClick();
                }
            }
            return;
        }

        hidePopups(component.getParent());
    }
}
