package ui.views.systembuilder;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import engine.Engine;
import ui.AppController;
import ui.ProjectView;
import ui.data.model.BlockDesign;
import ui.frmwork.CommandId;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.rsbcmdi;
import ui.views.BaseView;
import ui.views.ViewContext2;
import ui.views.ViewType2;
import ui.views.container.ViewContainer;
import ui.views.manager.ViewManager;

/**
 * Opens the block design windows of the program: the handlers of the flow menu's "Create Block
 * Design" and "Open Block Design" (and of the go-to-IP-integrator item), the view factory of the
 * block design diagram (ViewType2.SYSTEM_BUILDER), and a window for every block design the engine
 * opens (RSB_DESIGN_OPEN), whether the dialog or a Tcl command opened it.
 */
public final class BlockDesignViewFactory {

    private static final Map<Long, BlockDesignView> VIEWS = new HashMap<>();
    /** The tab of the main window that shows a design's own view area (address editor, address map...). */
    private static final Map<Long, BaseView> EDITORS = new HashMap<>();
    /**
     * The main menu's block design items (Window > Design, Signals, Board, Address Editor, Address
     * Map, Isolation Editor, Platform Setup; File > Save Block Design; Set Platform; the sources' Add Module
     * to Block Design) that the open design's window runs with the action it registered under the same name.
     */
    private static final CommandId[] MENU_ACTIONS = {CommandId.SYSTEMTREE_WINDOW, CommandId.SIGNAL_TREE_WINDOW,
            CommandId.SYSTEM_BOARD_INTERFACE_WINDOW, CommandId.ADDRESS_EDITOR_WINDOW, CommandId.ADDRESS_MAP_HTML_WINDOW,
            CommandId.ADDRESS_MAP_HTML_BROWSER, CommandId.ISOLATION_EDITOR_HTML_WINDOW, CommandId.ISOLATION_EDITOR_HTML_BROWSER,
            CommandId.SAVE_RSB_DESIGN, CommandId.SAVE_RSB_DESIGN_AS, CommandId.VSI_IMPORT_PLATFORM, CommandId.ADD_MODULE_TO_BD,
            CommandId.PLATFORM_SETUP_WINDOW};
    private static ViewContainer activeContainer;
    private static boolean registered;

    private BlockDesignViewFactory() {
    }

    /** Registers the handlers and the view factory (the application calls it once at start). */
    public static synchronized void register() {
        if (registered) {
            return;
        }
        registered = true;
        rsbcmdi.init();
        ProjectView.addHandlerFactory(GuiCommand.CREATE_BLOCK_DESIGN, CreateHandler::new);
        ProjectView.addHandlerFactory(GuiCommand.OPEN_BLOCK_DESIGN, OpenHandler::new);
        ProjectView.addHandlerFactory(GuiCommand.GOTO_IP_INTEGRATOR, OpenHandler::new);
        ProjectView.addHandlerFactory(GuiCommand.VSI_COMPILE_PLATFORM, owner -> new ScriptDialogHandler(owner, false));
        ProjectView.addHandlerFactory(GuiCommand.VSI_GENERATE_SYSTEM, owner -> new ScriptDialogHandler(owner, true));
        for (CommandId id : MENU_ACTIONS) {
            ProjectView.addHandlerFactory(GuiCommand.valueOf(id.name()), owner -> new DesignActionHandler(owner, id));
        }
        // the design tree popup's (and the sources') "Create Partition Definition..." opens the window's
        // Create Partition dialog (CreatePartitionAction) for the selected hierarchy
        ProjectView.addHandlerFactory(GuiCommand.CREATE_PARTITION_DEFINITION,
                owner -> new DesignActionHandler(owner, CommandId.CREATE_RSB_PARTITION));
        ViewManager.registerFactory(ViewType2.SYSTEM_BUILDER, context -> {
            BlockDesignView v = viewOf(context);
            if (v == null) {
                return null;
            }
            DesignPanel canvas = new DesignPanel(v, v.getBlockDesign().getTopCell());
            if (v.getDiagramPanel() != null) {
                v.getDiagramPanel().registerCanvas(canvas);
            }
            return canvas;
        });
        Engine.listen(e -> {
            if (e.type.equals("RSB_DESIGN_OPEN") && e.handles.length > 0) {
                long h = e.handles[0];
                SwingUtilities.invokeLater(() -> show(BlockDesign.of(h)));
            } else if (e.type.equals("RSB_DESIGN_CLOSE") && e.handles.length > 0) {
                long h = e.handles[0];
                SwingUtilities.invokeLater(() -> closed(h));
            }
        });
    }

    /** The container new block design windows open in (the main window's). */
    public static synchronized void setContainer(ViewContainer container) {
        activeContainer = container;
    }

    /** The block design window of a context: the context itself, or the window of its design. */
    static BlockDesignView viewOf(ViewContext2 context) {
        if (context instanceof BlockDesignView) {
            return (BlockDesignView) context;
        }
        ui.project.Project project = context instanceof ui.views.ViewContext ? ((ui.views.ViewContext) context).getProject() : null;
        BlockDesign inUse = project == null ? BlockDesign.getCurrent() : project.getBlockDesign();
        return inUse == null ? null : VIEWS.get(inUse.getHandle());
    }

    /** The window of an open design, or null. */
    public static synchronized BlockDesignView getView(BlockDesign design) {
        return design == null ? null : VIEWS.get(design.getHandle());
    }

    /**
     * Shows the window of a design: makes it (with the diagram of the design's top) the first time,
     * brings it to front afterwards. Returns null while there is no main window to show it in.
     */
    public static synchronized BlockDesignView show(BlockDesign design) {
        if (design == null || activeContainer == null || activeContainer.getProject() == null) {
            return null;
        }
        BlockDesignView view = VIEWS.get(design.getHandle());
        rsbcmdi.HRSBTcCommands_currentDesign(design.getHandle(), true);
        activeContainer.getProject().setBlockDesign(design);
        if (view == null) {
            view = new BlockDesignView(activeContainer.getMainFrame(), activeContainer.getProject());
            VIEWS.put(design.getHandle(), view);
            view.initView();
            DesignPanel top = new DesignPanel(view, design.getTopCell());
            top.setSideArea(view.getPaneArea());
            view.getDiagramPanel().registerCanvas(top);
            activeContainer.getViewManager().addView(top, true);
            BlockDesignView shownView = view;
            BaseView editors = new BaseView(ViewType2.ADDRESS_EDITOR, view, design.getName() + " - Editors") {
                @Override
                public void onActivated() {
                    super.onActivated();
                    inUse(shownView);
                }
            };
            editors.setLayout(new java.awt.BorderLayout());
            editors.add(view.getDiagramPanel(), java.awt.BorderLayout.CENTER);
            EDITORS.put(design.getHandle(), editors);
            activeContainer.getViewManager().addView(editors, false);
            ui.frmwork.AppContext.getMenuManager().refresh(); // File > Close Block Design
        }
        // the design's own diagram comes to front (not the first design's)
        for (BaseView v : activeContainer.getViewManager().getViews()) {
            if (v instanceof DesignPanel && ((DesignPanel) v).getView() == view && ((DesignPanel) v).getHierBlock() == null) {
                activeContainer.getViewManager().activate(v);
            }
        }
        return view;
    }

    /**
     * A tab of a design's window came to front: its design is the one in use (the project's block
     * design, which the window's panes act on) and the engine's current one.
     */
    static synchronized void inUse(BlockDesignView view) {
        for (Map.Entry<Long, BlockDesignView> e : VIEWS.entrySet()) {
            if (e.getValue() == view && view.getProject() != null) {
                rsbcmdi.HRSBTcCommands_currentDesign(e.getKey(), true);
                view.getProject().setBlockDesign(BlockDesign.of(e.getKey()));
            }
        }
    }

    private static synchronized void closed(long design) {
        BlockDesignView view = VIEWS.remove(design);
        if (view != null && view.getProject() != null && view.getProject().getBlockDesign() != null
                && view.getProject().getBlockDesign().getHandle() == design) {
            view.getProject().setBlockDesign(null);
        }
        BaseView editors = EDITORS.remove(design);
        if (editors != null && activeContainer != null) {
            activeContainer.getViewManager().closeView(editors, false);
            // the closed design's diagram tab goes too
            for (BaseView v : activeContainer.getViewManager().getViews()) {
                if (v instanceof DesignPanel && ((DesignPanel) v).getView() == view) {
                    activeContainer.getViewManager().closeView(v, false);
                }
            }
        }
        if (view != null) {
            view.cleanup();
            ui.frmwork.AppContext.getMenuManager().refresh();
        }
    }

    /** "Create Block Design": the create dialog; the engine's open event then shows the window. */
    static class CreateHandler extends CommandHandler {
        private final ProjectView projectView;

        CreateHandler(ProjectView owner) {
            super(owner);
            this.projectView = owner;
        }

        @Override
        protected boolean checkEnabled() {
            return projectView.getProject() != null;
        }

        @Override
        public String getHandlerName() {
            return "create_rsb_system";
        }

        @Override
        protected void run() {
            setContainer(projectView.getViewContainer());
            new CreateBlockDesignDialog(projectView.getParentComponent(), projectView.getViewContainer()).showDialog();
        }
    }

    /**
     * A main menu command run by the open block design window's action of the same name; with no
     * window (or no such action) the command goes to the main window's own handler, if it has one.
     */
    static class DesignActionHandler extends CommandHandler {
        private final ProjectView projectView;
        private final CommandId id;

        DesignActionHandler(ProjectView owner, CommandId id) {
            super(owner);
            this.projectView = owner;
            this.id = id;
        }

        private javax.swing.Action action() {
            BlockDesignView view = viewOf(projectView);
            return view == null ? null : view.getAction(id);
        }

        private CommandHandler fallback() {
            ViewContext2 parent = projectView.getParentContext();
            return parent == null ? null : parent.findHandler(getDescriptor());
        }

        @Override
        protected boolean checkEnabled() {
            javax.swing.Action action = action();
            CommandHandler other = action == null ? fallback() : null;
            return action != null ? action.isEnabled() : other != null && other.canExecute();
        }

        @Override
        public String getHandlerName() {
            return id.name().toLowerCase();
        }

        @Override
        protected void run() {
            javax.swing.Action action = action();
            CommandHandler other = action == null ? fallback() : null;
            if (action != null) {
                action.actionPerformed(new java.awt.event.ActionEvent(projectView, java.awt.event.ActionEvent.ACTION_PERFORMED, id.name()));
                // the main window's tab that holds the pane or the editor the action showed comes to front
                BlockDesignView view = viewOf(projectView);
                java.awt.Component shown = action instanceof ui.views.actions.PaneAction ? view.getPaneArea()
                        : id == CommandId.ADDRESS_EDITOR_WINDOW || id == CommandId.PLATFORM_SETUP_WINDOW
                                || id.name().endsWith("_HTML_WINDOW") ? view.getDiagramPanel() : null;
                BaseView tab = shown == null ? null : (BaseView) SwingUtilities.getAncestorOfClass(BaseView.class, shown);
                if (tab != null) {
                    projectView.getViewContainer().getViewManager().activate(tab);
                }
            } else if (other != null) {
                other.execute();
            }
        }
    }

    /**
     * The VSI flow menu's "Compile Platform" and "Generate System": the dialog that picks the
     * project's platform (or system) file and runs its script; it starts from the open design. A
     * project without such a file is told so.
     */
    static class ScriptDialogHandler extends CommandHandler {
        private final ProjectView projectView;
        private final boolean system;

        ScriptDialogHandler(ProjectView owner, boolean system) {
            super(owner);
            this.projectView = owner;
            this.system = system;
        }

        @Override
        protected boolean checkEnabled() {
            return projectView.getProject() != null;
        }

        @Override
        public String getHandlerName() {
            return system ? "vsi_generate_system" : "vsi_compile_platform";
        }

        @Override
        protected void run() {
            BlockDesignView open = viewOf(projectView);
            ui.views.ViewContext context = open != null ? open : projectView;
            ui.project.SourceManager sources = projectView.getProject().getSourceManager();
            if ((system ? sources.getSystemFiles() : sources.getPlatformFiles()).isEmpty()) {
                ui.utils.swing.Dialogs.showMessage(projectView.getParentComponent(), "The project has no " + (system ? "system" : "platform")
                        + " file (under design_src/vsi_" + (system ? "system" : "platform") + ") to " + (system ? "generate." : "compile."),
                        system ? "Generate System" : "Compile Platform", javax.swing.JOptionPane.ERROR_MESSAGE);
            } else if (system) {
                new GenerateSystemDialog(projectView.getParentComponent(), context).showDialog();
            } else {
                new CompilePlatformDialog(projectView.getParentComponent(), context).showDialog();
            }
        }
    }

    /** "Open Block Design": the open design, or the one chosen among the project's. */
    static class OpenHandler extends CommandHandler {
        private final ProjectView projectView;

        OpenHandler(ProjectView owner) {
            super(owner);
            this.projectView = owner;
        }

        @Override
        protected boolean checkEnabled() {
            return projectView.getProject() != null;
        }

        @Override
        public String getHandlerName() {
            return "open_rsb_system";
        }

        @Override
        protected void run() {
            setContainer(projectView.getViewContainer());
            java.util.List<BlockDesign> open = BlockDesign.all(projectView.getProject().getHandle());
            if (open.isEmpty()) {
                ui.utils.swing.Dialogs.showMessage(projectView.getParentComponent(),
                        "The project has no open block design. Use Create Block Design, or open_bd_design in the Tcl console.",
                        "Open Block Design", JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            BlockDesign chosen = open.size() == 1 ? open.get(0)
                    : (BlockDesign) ui.utils.swing.Dialogs.showInputDialog(projectView.getParentComponent(), "Block design:", null,
                            "Open Block Design", JOptionPane.PLAIN_MESSAGE, null, open.toArray(), open.get(0));
            if (chosen != null) {
                AppController.getInstance().execute("current_bd_design {" + chosen.getName() + "}");
                show(chosen);
            }
        }
    }
}
