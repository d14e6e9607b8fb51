package ui.utils.swing.tree;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import com.jidesoft.swing.JideSplitPane;

import ui.views.LimitButton;
import ui.views.ViewContext2;

/**
 * A report shown as a tab: a navigation tree (with its tool bar, {@link BaseToolBar}) beside the
 * panel of the selected section, and a footer strip ({@link FooterPanel}). Sections are registered
 * with the tab's {@link SectionRegistry} under the section names of their tree nodes; selecting a
 * node shows its section. Subclasses make the tree, the root node and the tool bar, and may put more
 * panes (e.g. a summary) below the main area through {@link #getSplitPane()}.
 */
@SuppressWarnings("serial")
public abstract class BaseReportTab extends JPanel implements TreeSelectionListener {

    /** The document a report tab is shown in: it gives the tab its view context. */
    public interface DocumentHost {
        ViewContext2 getContext();
    }

    private final ViewContext2 context;
    /** The document the tab is shown in (may be null). */
    protected DocumentHost documentPanel;
    /** The navigation tree (made by createTree). */
    protected BaseTree tree;
    /** The tree side: tool bar and tree panel (made by createToolBar). */
    protected BaseToolBar toolBarHost;
    /** The section panels by section name. */
    protected final SectionRegistry sectionRegistry;

    private final JideSplitPane splitPane = new JideSplitPane(JideSplitPane.VERTICAL_SPLIT);
    private final JideSplitPane mainSplit = new JideSplitPane(JideSplitPane.HORIZONTAL_SPLIT);
    private final CardLayout sectionCards = new CardLayout();
    private final JPanel sectionArea = new JPanel(sectionCards);
    private final BaseTreeNode root;
    private FooterPanel footer;
    private boolean cleanedUp;

    /**
     * @param context the view context (null: the document's)
     * @param documentPanel the document the tab is shown in
     * @param showTitle whether the report's name is shown above the tab
     * @param showFooter whether the footer strip (out-of-date notice and update button) is shown
     */
    protected BaseReportTab(ViewContext2 context, DocumentHost documentPanel, boolean showTitle, boolean showFooter) {
        super(new BorderLayout());
        this.context = context;
        this.documentPanel = documentPanel;
        this.sectionRegistry = new SectionRegistry();
        sectionArea.add(new JPanel(), "");

        tree = createTree();
        root = createRootNode();
        if (root != null) {
            tree.setRoot(root);
        }
        tree.addTreeSelectionListener(this);
        toolBarHost = createToolBar(tree);

        mainSplit.setProportionalLayout(true);
        mainSplit.add(toolBarHost);
        mainSplit.add(sectionArea);
        mainSplit.setProportions(new double[] { getDefaultSplitRatio() });
        splitPane.setProportionalLayout(true);
        splitPane.add(mainSplit);
        add(splitPane, BorderLayout.CENTER);

        if (showTitle) {
            JLabel title = new JLabel(getReportName());
            title.setBorder(BorderFactory.createEmptyBorder(4, 6, 4, 6));
            add(title, BorderLayout.NORTH);
        }
        if (showFooter) {
            footer = createFooter();
            if (footer != null) {
                add(footer, BorderLayout.SOUTH);
            }
        }
    }

    // ---- made by subclasses ----

    /** The navigation tree (an empty tree by default). */
    protected BaseTree createTree() {
        return new BaseTree(this, null, null);
    }

    /** The root node of the tree, or null to keep the tree's own (empty) root. */
    protected BaseTreeNode createRootNode() {
        return new BaseTreeNode(new NodeData(getReportName(), (Integer) null), true);
    }

    /** The tree side (a plain tree panel under the standard tool bar by default). */
    protected BaseToolBar createToolBar(BaseTree reportTree) {
        return new BaseToolBar(this, reportTree, true) {
            @Override
            protected BaseTreePanel createTreePanel(BaseReportTab holder, BaseTree t) {
                return new BaseTreePanel(holder, t);
            }
        };
    }

    protected FooterPanel createFooter() {
        return new FooterPanel(this, true);
    }

    /** The button of the footer that brings the report up to date; none by default. */
    protected LimitButton createIncrementalCalculateAction() {
        return null;
    }

    /** The footer's "out of date" notice; none by default. */
    protected LimitButton createPowerOutOfDateAction() {
        return null;
    }

    /** Brings the report up to date (the footer's button); subclasses that have one run it. */
    public abstract void runIncrementalCalculate();

    public abstract String getReportName();

    public abstract String getReportType();

    /** The help id of the report (its name by default). */
    public String getReportHelpId() {
        return getReportName();
    }

    /** The share of the width the tree side takes. */
    protected double getDefaultSplitRatio() {
        return 0.25;
    }

    // ---- parts ----

    /** The tab's title: the report's name. */
    public String getTitle() {
        return getReportName();
    }

    /** The view context: the one given, else the document's. */
    public ViewContext2 getContext() {
        if (context != null) {
            return context;
        }
        return documentPanel != null ? documentPanel.getContext() : null;
    }

    public DocumentHost getDocumentPanel() {
        return documentPanel;
    }

    public BaseTree getTree() {
        return tree;
    }

    public BaseToolBar getToolBarHost() {
        return toolBarHost;
    }

    public BaseTreePanel getTreePanel() {
        return toolBarHost != null ? toolBarHost.getTreePanel() : null;
    }

    public FooterPanel getFooter() {
        return footer;
    }

    /** Shows or hides the footer's "out of date" notice. */
    public void setOutOfDate(boolean outOfDate) {
        if (footer != null) {
            footer.setOutOfDate(outOfDate);
        }
    }

    /** The vertical split holding the main area (tree and section); more panes go below it. */
    public JideSplitPane getSplitPane() {
        return splitPane;
    }

    public SectionRegistry getSectionRegistry() {
        return sectionRegistry;
    }

    /** The section name whose panel is shown, or null. */
    public String getShownSection() {
        return sectionRegistry.shown;
    }

    // ---- selection ----

    @Override
    public void valueChanged(TreeSelectionEvent event) {
        notifyTreeSelection(event);
    }

    /** Shows the section of the selected node (when it has a panel) and updates the tool bar. */
    protected void notifyTreeSelection(TreeSelectionEvent event) {
        BaseTreeNode node = tree == null ? null : tree.getSelectedNode();
        if (node != null && sectionRegistry.hasPanel(node.getSectionName())) {
            sectionRegistry.getSectionContent(node.getSectionName());
        }
        if (toolBarHost != null) {
            toolBarHost.updateState();
        }
    }

    public boolean isCleanedUp() {
        return cleanedUp;
    }

    /** Releases the tab: the section panels, the tree's listeners and the content. */
    public void cleanup() {
        if (cleanedUp) {
            return;
        }
        cleanedUp = true;
        if (tree != null) {
            tree.removeTreeSelectionListener(this);
        }
        for (PanelBase panel : sectionRegistry.getPanels().values()) {
            panel.cleanup();
        }
        sectionRegistry.getPanels().clear();
        sectionArea.removeAll();
        removeAll();
    }

    /**
     * The section panels of the tab by section name. A panel's content is put in the tab's section
     * area when it is first shown.
     */
    public class SectionRegistry {
        private final Map<String, PanelBase> panels = new LinkedHashMap<>();
        private final Map<String, Component> added = new LinkedHashMap<>();
        private String shown;

        /** Keeps the panel under its id (a panel of the same id is replaced). */
        public void register(PanelBase panel) {
            String id = panel.getKey();
            PanelBase old = panels.put(id, panel);
            Component oldContent = added.remove(id);
            if (old != null && old != panel && oldContent != null) {
                sectionArea.remove(oldContent);
            }
        }

        public boolean hasPanel(String sectionName) {
            return sectionName != null && panels.containsKey(sectionName);
        }

        public PanelBase findPanel(String sectionName) {
            return sectionName == null ? null : panels.get(sectionName);
        }

        /** The panels by id (live: the tab's cleanup clears it). */
        public Map<String, PanelBase> getPanels() {
            return panels;
        }

        /**
         * Shows the section's panel in the section area and returns its content; null (nothing
         * shown) when no panel has that name.
         */
        public Component getSectionContent(String sectionName) {
            PanelBase panel = findPanel(sectionName);
            if (panel == null) {
                return null;
            }
            Component content = added.get(sectionName);
            if (content == null) {
                content = panel.getContent();
                added.put(sectionName, content);
                sectionArea.add(content, sectionName);
            }
            shown = sectionName;
            sectionCards.show(sectionArea, sectionName);
            sectionArea.revalidate();
            return content;
        }
    }
}
