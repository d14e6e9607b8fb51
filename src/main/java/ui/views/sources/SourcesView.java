/*
 * Builds the Sources window as a tabbed pane with one JTree per view type in TABS, each over a
 * model from the project's file set manager. Each tree pushes its selected files and sets into the
 * window's selection manager, and after a structure change it selects again the objects that were
 * selected. Right-clicks open a popup of SourceMenu items made in a private MenuContext that
 * shares the window's selection and lends the project as a design model when the window has none.
 * Delete in that context is served by RemoveFiles, and cleanup hands every model back to the file
 * set manager.
 */
package ui.views.sources;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import com.jidesoft.tree.SortableTreeModel;

import ui.bdcmd.DesignCommands;
import ui.data.DesignModel;
import ui.data.SelectableObject;
import ui.data.common.artifact.ArtifactRef;
import ui.data.design.DesignFile;
import ui.data.design.DesignFileSetManager;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.StandardCommand;
import ui.menu.ResourceMenuItem;
import ui.menu.SourceMenu;
import ui.utils.swing.Dialogs;
import ui.views.BaseView;
import ui.views.ViewContext;
import ui.views.ViewType2;
import ui.views.sources.SourcesTreeModel.ViewType;

/**
 * Window > Sources: the project's sources in the trees the file set manager makes
 * (DesignFileSetManager.createTreeModel), one tab per kind. Selected files and file sets become the
 * window's selection, which the Sources commands work on; the popup holds the Sources menu's items
 * (SourceMenu) for them.
 */
public class SourcesView extends BaseView {

    private static final long serialVersionUID = 1L;

    public static final ViewType2 TYPE = ViewType2.SOURCES;

    /**
     * Array order is tab order, hierarchy first; the partition view has no tab here.
     */
    private static final ViewType[] TABS = {ViewType.HIER, ViewType.IP, ViewType.LIBRARY, ViewType.COMPILE_ORDER};

    private final ViewContext m_context;
    private final DesignFileSetManager m_sets;
    /**
     * Holds each model made in the constructor, so cleanup can give every one back to the manager.
     */
    private final List<SortableTreeModel> m_models = new ArrayList<>();
    private final JTabbedPane m_tabs = new JTabbedPane(JTabbedPane.BOTTOM);
    private final ViewContext m_menuContext;

    public SourcesView(ViewContext context) {
        super(TYPE, context);
        m_context = context;
        // MenuContext reads m_context in its constructor, so m_context has to be assigned first.
        m_menuContext = new MenuContext();
        // Without a project there is no manager and no tab, and cleanup then skips the models.
        m_sets = context.getProject() == null ? null : context.getProject().getFileSetManager();
        if (m_sets != null) {
            for (ViewType type : TABS) {
                SortableTreeModel model = m_sets.createTreeModel(type);
                m_models.add(model);
                m_tabs.addTab(type.getLabel(), new JScrollPane(createTree(model)));
            }
        }
        add(m_tabs, BorderLayout.CENTER);
        // Delete in this window (the popup's Remove File from Project) removes the selected files.
        m_menuContext.registerHandler(StandardCommand.DELETE, new RemoveFiles(context));
    }

    /**
     * The context the Sources menu is made in: the window's commands and selection (the files
     * selected in the trees), and the project's sources as its model while the window has no open
     * design.
     */
    private final class MenuContext extends ViewContext {
        MenuContext() {
            super(m_context.getAppContext(), m_context.getProject(), null);
        }

        @Override
        public ui.data.SelectionManager getSelectionManager() {
            // Both selection getters return the window's own selection, so menu items act on what
            // is selected in the trees.
            return m_context.getSelectionManager();
        }

        @Override
        public ui.data.SelectionManager getSelection() {
            return m_context.getSelectionManager();
        }

        @Override
        public synchronized DesignModel getModel() {
            DesignModel model = m_context.getModel();
            // With no open design but a project, each call wraps the project's native handle in a
            // new DesignModel; with no project the window's model (null) is returned.
            return model != null || getProject() == null ? model : new DesignModel(getProject(), getProject().nativeHandle());
        }
    }

    /** The selected files of the window's selection. */
    static List<DesignFile> selectedFiles(ViewContext context) {
        List<DesignFile> out = new ArrayList<>();
        // Only files count: a selection of one file set and two files gives a list of two.
        for (SelectableObject o : context.getSelectionManager().getSelectedObjects()) {
            if (o instanceof DesignFile) {
                out.add((DesignFile) o);
            }
        }
        return out;
    }

    /** Remove File from Project: the selected files leave their file sets, once the user agrees. */
    static class RemoveFiles extends CommandHandler {
        private final ViewContext context;

        RemoveFiles(ViewContext context) {
            super(context);
            this.context = context;
        }

        @Override
        protected boolean checkEnabled() {
            // Enabled only with a project, while the context is not busy, and with at least one
            // selected file.
            return context.getProject() != null && !context.isBusy() && !selectedFiles(context).isEmpty();
        }

        @Override
        public String getHandlerName() {
            return "RemoveSources";
        }

        @Override
        protected void run() {
            List<DesignFile> files = selectedFiles(context);
            // Anything but Yes, closing the dialog included, leaves every file in place.
            if (Dialogs.showConfirm(context.getParentComponent(), "Remove " + files.size() + " file(s) from the project?",
                    "Remove Sources", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
                return;
            }
            // Each file goes out of its own file set with its own call, so a selection spanning
            // several sets is handled file by file.
            for (DesignFile f : files) {
                ArtifactRef paths = new ArtifactRef();
                paths.add(f.getPath());
                DesignCommands.removeSources(context.getProject(), f.getFileSet(), paths, true);
            }
        }
    }

    private JTree createTree(SortableTreeModel model) {
        JTree tree = new JTree(model);
        // The root is only a label node, so it is hidden and the sets beneath it get handles
        // instead.
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        // Each change of the tree selection replaces the window's selection, with this view named
        // as its source.
        tree.addTreeSelectionListener(e -> m_context.getSelectionManager().select(selectedObjects(tree), this));
        // a tree read again (after a change of the sources) selects again what was selected and is still listed
        model.addTreeModelListener(new javax.swing.event.TreeModelListener() {
            @Override
            public void treeStructureChanged(javax.swing.event.TreeModelEvent e) {
                // The objects are read as the selection stands when the event arrives; the
                // reselection is queued on the event thread and walks the whole tree from the
                // root.
                List<SelectableObject> selected = selectedObjects(tree);
                if (!selected.isEmpty()) {
                    javax.swing.SwingUtilities.invokeLater(() -> reselect(tree, new TreePath(tree.getModel().getRoot()), selected));
                }
            }

            @Override
            public void treeNodesChanged(javax.swing.event.TreeModelEvent e) {
            }

            @Override
            public void treeNodesInserted(javax.swing.event.TreeModelEvent e) {
            }

            @Override
            public void treeNodesRemoved(javax.swing.event.TreeModelEvent e) {
            }
        });
        tree.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // Both press and release are checked because platforms differ in which of them is
                // the popup trigger.
                showPopup(tree, e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                showPopup(tree, e);
            }
        });
        return tree;
    }

    /** Adds to the tree's selection the nodes below a path that show one of the objects. */
    private static void reselect(JTree tree, TreePath path, List<SelectableObject> objects) {
        Object node = path.getLastPathComponent();
        // Matching is by equals on the user object, and paths are added without clearing, so a
        // file shown under several parents gets all its nodes selected.
        if (node instanceof DefaultMutableTreeNode && objects.contains(((DefaultMutableTreeNode) node).getUserObject())) {
            tree.addSelectionPath(path);
        }
        // Depth-first over the model's children, recursing into every subtree.
        for (int i = 0; i < tree.getModel().getChildCount(node); i++) {
            reselect(tree, path.pathByAddingChild(tree.getModel().getChild(node, i)), objects);
        }
    }

    /** The files and file sets of the selected nodes. */
    public static List<SelectableObject> selectedObjects(JTree tree) {
        List<SelectableObject> out = new ArrayList<>();
        TreePath[] paths = tree.getSelectionPaths();
        // getSelectionPaths gives null when nothing is selected.
        for (TreePath p : paths == null ? new TreePath[0] : paths) {
            Object node = p.getLastPathComponent();
            // Nodes holding a plain value, such as a library group named by a String, add nothing.
            Object value = node instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) node).getUserObject() : null;
            if (value instanceof SelectableObject) {
                out.add((SelectableObject) value);
            }
        }
        return out;
    }

    private void showPopup(JTree tree, MouseEvent e) {
        if (!e.isPopupTrigger()) {
            return;
        }
        TreePath path = tree.getPathForLocation(e.getX(), e.getY());
        // A right-click on an unselected row makes it the only selection, while one on a selected
        // row keeps a multiple selection; a click beside every row leaves the selection as it is.
        if (path != null && !tree.isPathSelected(path)) {
            tree.setSelectionPath(path);
        }
        createPopup(selectedObjects(tree)).show(tree, e.getX(), e.getY());
    }

    /** The Sources popup of a selection: the Sources menu's items, in groups. */
    public JPopupMenu createPopup(List<SelectableObject> selection) {
        // The menu is made in the menu context, so its items see the window's selection and its
        // Delete handler.
        SourceMenu menu = new SourceMenu(m_menuContext, selection);
        JPopupMenu popup = new JPopupMenu();
        // Four groups (open and file properties, enabling and placement, output products and
        // exports, add and delete), separated by the helper below.
        add(popup, menu.getOpenSelectedSourcesItem(), menu.getReplaceSourceFileItem(), menu.getSetLibraryItem(),
            menu.getSetFileTypeItem(), menu.getSetUsedInPropItem());
        add(popup, menu.getEnableSourceItem(), menu.getDisableSourceItem(), menu.getMoveToSimSetItem(), menu.getMoveToDesignSetItem(),
            menu.getSetTopModuleItem(), menu.getAutoFileOrderItem());
        add(popup, menu.getGenerateCompositeFileItem(), menu.getResetCompositeFileItem(), menu.getCreateTopHdlItem(),
            menu.getViewInstTemplItem(), menu.getCreateTestbenchItem(), menu.getExportForSimulationItem(), menu.getExportForSynthesisItem());
        add(popup, menu.getAddSourcesItem(), menu.getDeleteItem());
        return popup;
    }

    private static void add(JPopupMenu popup, ResourceMenuItem... items) {
        // A separator goes before each group except when the popup is still empty.
        if (popup.getComponentCount() > 0) {
            popup.addSeparator();
        }
        for (ResourceMenuItem item : items) {
            // Null items are skipped.
            if (item != null) {
                popup.add(item);
            }
        }
    }

    @Override
    public void cleanup() {
        if (m_sets != null) {
            for (SortableTreeModel model : m_models) {
                // Every model made for the tabs is returned to the file set manager before the
                // base view cleans up.
                m_sets.removeTreeModel(model);
            }
        }
        super.cleanup();
    }
}
