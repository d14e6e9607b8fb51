/*
 * Loads lint results from the native report manager into a tree table and lets the user waive
 * them. loadRules builds three levels: an ID-prefix node at the root, one parent per rule ID, and
 * each reported result under its parent, with occurrence numbers counted per ID. Waived results go
 * into a "Waived" group under their parent, or are left out, depending on the flags. The table's
 * File Name cells become links that open the source at the reported line, while waived rows and
 * label groups are drawn disabled. The context menu turns the selection into waiver entries, opens
 * the waiver dialog and reloads after a successful run. The visible and waived counts are shared
 * fields, reset on each load.
 */
package ui.views.lint;

import com.jidesoft.grid.Expandable;
import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.grid.RolloverTableUtils;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TreeTableCellRenderer;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ToolTipManager;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.data.ObjectType;
import ui.data.SelectableObject;
import ui.data.common.ExecutionContext;
import ui.data.common.LabelNode;
import ui.data.common.artifact.ArtifactRef;
import ui.data.linter.linteri;
import ui.dialog.BaseTreePanel;
import ui.dialog.CellTypeSource;
import ui.dlg.common.table.CellRendererFactory;
import ui.dlg.waiver.WaiverDialog;
import ui.dlg.waiver.WaiverEntry;
import ui.frmwork.BackgroundTask;
import ui.frmwork.resource.HResource;
import ui.menu.ResourceMenuItem;
import ui.resource.PAResourceItoN;
import ui.utils.StringUtils3;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.toggle.LinkButton;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.TreeTable2;
import ui.views.SourceOpener;
import ui.views.ViewContext;

/**
 * The Tree table panel displaying Lint results
 */
public class LintTreeTablePanel extends BaseTreePanel {

    // rule counts
    private int visibleRuleCount = 0;
    /**
     * Both counts are written only by addRuleIfVisible during loadRules and read through
     * getRuleCounts.
     */
    private int waivedRuleCount = 0;

    // waiver label at the top nodes
    private static final String WAIVED_LABEL = "Waived";

    /**
     * Create a new tree table panel
     *
     * @param context View context
     */
    public LintTreeTablePanel(ViewContext context) {
        super(context, true, PAResourceItoN.LinterTreeTablePanel_TREE_TABLE);

        String title = "Tree Table";

        // create table model
        List<LintRuleNode> rules = new ArrayList<>();
        // The model starts empty; loadRules fills it.
        tableModel = new RuleTableModel(rules);
        setTableModel(tableModel);

        // Installs JIDE rollover handling, which lets the link cells answer the mouse as it passes
        // over them.
        RolloverTableUtils.install(table);
    }

    @Override
    public TreeTable2 getTable() {
        return table;
    }

    @Override
    public SortableTable createTable() {

        // create table
        table = new TreeTable2(getResource()) {

            @Override
            public TableCellRenderer getCellRenderer(int row, int column) {

                // get renderer for cell
                TableCellRenderer renderer = new CellRendererFactory.CellRenderer(LintTreeTablePanel.this);
                LintRuleNode lintRuleNode = getRuleAtRow(row);
                // Waived rows and label groups get their component disabled and skip the link
                // check, so their File Name cell is never a link.
                if (lintRuleNode.isWaived() || lintRuleNode.isGroup()) {
                    renderer.getTableCellRendererComponent(LintTreeTablePanel.this.table, getValueAt(row, column), false, false, row, column).setEnabled(false);
                }
                else {
                    if (isLinkCell(row, column)) {
                        // Returned directly, without the tree wrapper, because the file column is
                        // not the tree column.
                        renderer = new LocationLinkRenderer(getRuleAtRow(row));
                        return renderer;
                    }
                }

                // see if this is the tree column
                if (column == getExpandableColumnViewIndex()) {

                    // get tree renderer
                    TableCellRenderer treeRenderer = createCellRenderer();
                    ((TreeTableCellRenderer) treeRenderer).setActualCellRenderer(renderer);
                    // The tree column wraps the chosen renderer so the expand handles and
                    // indentation are drawn around it.
                    return treeRenderer;
                }

                return renderer;
            }

            @Override
            public TableCellEditor getCellEditor(int row, int column) {

                // check for editor from model
                int modelRow = TableModelWrapperUtils.getActualColumnAt(LintTreeTablePanel.this.table.getModel(),
                        LintTreeTablePanel.this.table.convertColumnIndexToModel(column), LintTreeTablePanel.this.tableModel);
                // Same test as the renderer, so an unwaived result's file cell edits as a link and
                // a click reaches LocationLinkRenderer.actionPerformed.
                if (!(getRuleAtRow(row).isWaived()) && isLinkCell(row, column)) {
                    return new LocationLinkRenderer(getRuleAtRow(row));
                }
                return super.getColumnCellEditor(modelRow);
            }

            private boolean isLinkCell(int row, int column) {
                // Unwraps the view column through the sorting and filtering wrappers to the
                // RuleTableModel column, so a moved column still matches COL_FILE_NAME.
                int rtlColumn = TableModelWrapperUtils.getActualColumnAt(LintTreeTablePanel.this.table.getModel(),
                        LintTreeTablePanel.this.table.convertColumnIndexToModel(column), LintTreeTablePanel.this.tableModel);
                LintRuleNode lintRuleNode = getRuleAtRow(row);
                if ((rtlColumn == RuleTableModel.COL_FILE_NAME) && lintRuleNode.getFileName() != null) {
                    return true;
                }
                return false;
            }

            // Converts a view row to the RuleTableModel row through the same wrappers; the cast
            // assumes every row is a LintRuleNode.
            private LintRuleNode getRuleAtRow(int row) {
                int modelRow = TableModelWrapperUtils.getActualRowAt(LintTreeTablePanel.this.table.getModel(),
                        LintTreeTablePanel.this.table.convertRowIndexToModel(row), LintTreeTablePanel.this.tableModel);
                return (LintRuleNode) LintTreeTablePanel.this.tableModel.getTypedRow(modelRow);

            }
        };

        return table;
    }

    @Override
    protected void addContextMenuItems(JPopupMenu popup) {
        popup.addSeparator();
        addWaiverMenuItem(popup);
    }

    /**
     * Load the results in to the table panel
     *
     * @param showAll  Whether to add the rules that are not waived
     * @param readOnly Whether to add the waived rules under a waived group
     */
    public void loadRules(boolean showAll, boolean readOnly) {

        // Clears the old rows and counts, so each load starts from an empty tree.
        tableModel.clear();
        visibleRuleCount = 0;
        waivedRuleCount = 0;

        // used for tracking rules and rule groups
        Map<String, LintRuleNode> ruleMap = new HashMap<>();
        // Maps each ID prefix to its top-level node; ruleMap maps each rule ID to its parent node.
        Map<String, LintRuleNode> ruleGroups = new HashMap<>();

        // get reporting manager
        Long rptMgr = linteri.HARTLintRptMgr_getInstance();
        // A zero handle means no report manager, and the table is left empty but still expanded
        // and refreshed.
        if (rptMgr != 0L) {
            // Asks the manager to build its output and returns the number of results, which are
            // then read by index from 0.
            int lintCount = linteri.HARTLintRptMgr_createLintOutput(rptMgr);
            // Each rule ID counts its own results. For example, A, B, A gives A#1, B#1, A#2.
            int occurrence = 1;
            Map<String, Integer> occurrences = new HashMap<>();
            for (int index = 0; index < lintCount; index++) {
                // Hidden results are skipped entirely: they get no node, no count and no
                // occurrence number.
                if (!linteri.HARTLintRptMgr_isHidden(rptMgr, index)) {
                    LintRuleNode rule = readRule(rptMgr, index, occurrence);
                    String ruleName = rule.getRuleId();
                    LintRuleNode ruleParent;
                    // The first result of an ID creates its parent node; later results of the same
                    // ID reuse it.
                    if (ruleMap.containsKey(ruleName)) {
                        // reuse the parent node of this rule ID
                        ruleParent = ruleMap.get(ruleName);
                    } else {
                        occurrence = 1;
                        ruleParent = new LintRuleNode(rule.getRuleId());
                        // The group is the ID prefix before the first dash, e.g. ID "X-12" goes
                        // under group "X". An ID with no dash is its own group.
                        ruleMap.put(rule.getRuleId(), ruleParent);

                        // the group is the rule ID prefix before the first dash
                        int dash = ruleParent.getRuleId().indexOf("-");
                        // indexOf finds the first dash, so "X-1-2" also goes under "X".
                        String groupName = dash < 0 ? ruleParent.getRuleId() : ruleParent.getRuleId().substring(0, dash);

                        LintRuleNode ruleGroup;
                        // Each prefix node is added at the root once, however many IDs share it.
                        if (!ruleGroups.containsKey(groupName)) {
                            ruleGroup = new LintRuleNode(groupName);
                            ruleGroups.put(groupName, ruleGroup);
                            addRow(null, ruleGroup, true);
                        }
                        // The new parent is appended under its prefix node; results are added to
                        // it below.
                        addRow((ExpandableDataRow) ruleGroups.get(groupName), ruleParent, true);
                    }
                    // The number passed to readRule is replaced here, so the shown occurrence
                    // comes only from this per-ID map; waived results take numbers too.
                    occurrence = occurrences.getOrDefault(ruleName, 0) + 1;
                    occurrences.put(ruleName, occurrence);
                    rule.setOccurrence(occurrence);
                    // Whether the result is attached, and where, depends on its waived state and
                    // the two flags.
                    addRuleIfVisible(showAll, readOnly, ruleParent, rule);
                }
            }
        }

        // Expands every node after the load, so results are visible without clicking.
        expandAll();
        updateView();
    }

    /**
     * Read a rule from a Linter report
     *
     * @param rptMgr      Linter report manager
     * @param idx         Index into the report manager
     * @param occurrence  Occurrence number of the rule
     */
    private LintRuleNode readRule(long rptMgr, int idx, int occurrence) {
        // Reads each field with a separate native call for the same index and builds one
        // report-backed node.
        LintRuleNode rule;
        String ruleName = linteri.HARTLintRptMgr_ruleID(rptMgr, idx);
        String rtlName = linteri.HARTLintRptMgr_rtlName(rptMgr, idx);
        String rtlHier = linteri.HARTLintRptMgr_rtlHier(rptMgr, idx);
        String msgBody = linteri.HARTLintRptMgr_msgBody(rptMgr, idx);
        String fileName = linteri.HARTLintRptMgr_fileName(rptMgr, idx);
        int lineNum = linteri.HARTLintRptMgr_lineNum(rptMgr, idx);
        String longHelp = linteri.HARTLintRptMgr_longHelp2(rptMgr, idx);
        String waiverRtlName = linteri.HARTLintRptMgr_waiver_option_rtl_name(rptMgr, idx);
        String waiverRtlHier = linteri.HARTLintRptMgr_waiver_option_rtl_hierarchy(rptMgr, idx);
        String waiverRtlFile = linteri.HARTLintRptMgr_waiver_option_rtl_file(rptMgr, idx);
        boolean isWaived = linteri.HARTLintRptMgr_isWaived(rptMgr, idx);

        // build rule
        rule = new LintRuleNode(rptMgr, idx, occurrence, ruleName, rtlName, rtlHier, msgBody, fileName, lineNum,
                longHelp, waiverRtlName, waiverRtlFile, waiverRtlHier, isWaived);
        return rule;
    }

    private void addWaiverMenuItem(JPopupMenu popup) {

        // Disabled when any selected result is already waived; an empty selection leaves it
        // enabled.
        ResourceMenuItem menuItem = new ResourceMenuItem("Create Waiver...", PAResourceItoN.LinterTreeTablePanel_CREATE_WAIVER);
        List<SelectableObject> selected = getSelectedObjects();
        boolean enabled = true;
        for (SelectableObject obj : selected) {
            if (obj instanceof LintRuleNode && (((LintRuleNode) obj).isWaived())) {
                enabled = false;
                break;
            }
        }
        menuItem.setEnabled(enabled);

        // handle menu action
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Every selected LintRuleNode is converted, including parent and group nodes,
                // while other selected objects are skipped.
                ArrayList<WaiverEntry> waivers = new ArrayList<>();
                for (SelectableObject obj : selected) {
                    if (obj instanceof LintRuleNode) {
                        waivers.add(toWaiverEntry((LintRuleNode) obj));
                    }
                }
                openWaiverDialog(waivers);
            }
        });
        popup.add(menuItem);
    }

    public void openWaiverDialog(ArrayList<WaiverEntry> selected) {
        // Reloads the view only on SUCCESS; any other result leaves the table unchanged.
        BackgroundTask.TaskListener listener = new BackgroundTask.TaskListener() {
            @Override
            public void taskEnded(int result) {
                // reload when the task succeeded
                if (result == ExecutionContext.SUCCESS) {
                    reload(viewContext.getModel());
                }
            }
        };

        // Opens the dialog with the LINT waiver type and the listener that reloads the view
        // afterwards.
        new WaiverDialog(viewContext, WaiverEntry.WaiverType.fromString("LINT"), selected, listener).showDialog();

    }

    /**
     * Converts a lint rule to a waiver entry
     *
     * @param rule Lint rule
     * @return Waiver entry
     */
    public WaiverEntry toWaiverEntry(LintRuleNode rule) {
        // The RTL fields come from the node's RtlInfo; nodes without one, such as parents and
        // groups, give nulls.
        final WaiverEntry waiverEntry = new WaiverEntry(rule);
        waiverEntry.setWaiverType(WaiverEntry.WaiverType.LINT);
        waiverEntry.setRuleId(rule.getRuleId());
        waiverEntry.setRtlName(rule.getRtlInfo() != null ? rule.getRtlInfo().getRtlName() : null);
        waiverEntry.setRtlFile(rule.getRtlInfo() != null ? rule.getRtlInfo().getRtlFile() : null);
        waiverEntry.setRtlHierarchy(rule.getRtlInfo() != null ? rule.getRtlInfo().getRtlHierarchy() : null);
        return waiverEntry;
    }

    /**
     * Collects the category names the manager returns; the set drops duplicates and keeps no
     * order.
     */
    public Set<String> getRuleCategories(long rptMgr) {
        // read out rule categories
        long aref = linteri.HARTLintRptMgr_ruleCategories(rptMgr);
        ArtifactRef ruleCategoriesRef = new ArtifactRef(aref);
        Set<String> ruleCategories = new HashSet<>();
        for (String ruleCategory : ruleCategoriesRef) {
            ruleCategories.add(ruleCategory);
        }
        return ruleCategories;
    }

    /**
     * Serves as both renderer and editor for one File Name cell; the path, line and base name are
     * copied from the row when it is built.
     */
    protected class LocationLinkRenderer extends HyperlinkTableCellEditorRenderer implements ActionListener {
        private RolloverButton linkButton;
        private String filePath;
        private int lineNumber;
        private String fileBaseName;

        public LocationLinkRenderer(LintRuleNode rule) {
            this.filePath = rule.getFileName();
            this.lineNumber = rule.getLineNumber();
            this.fileBaseName = rule.getFileBaseName();
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // An empty or null path makes the click do nothing.
            if (StringUtils3.isNotEmpty(filePath)) {
                SourceOpener.openFile(viewContext.getFrame(), new File(filePath), lineNumber);
            }
        }

        @Override
        public Component createTableCellEditorRendererComponent(JTable table, int row, int column) {
            // A new button for each call; registering it with the tooltip manager makes
            // getToolTipText show the action command.
            linkButton = new RolloverButton(fileBaseName, null);
            ToolTipManager.sharedInstance().registerComponent(linkButton);
            linkButton.addActionListener(this);
            return linkButton;
        }

        @Override
        public void configureTableCellEditorRendererComponent(JTable table, Component rendererComp,
            boolean isRendererComponent, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            super.configureTableCellEditorRendererComponent(table, rendererComp, isRendererComponent, value, isSelected, hasFocus, row, column);
            // The action command is the cell text, e.g. "top.v : 12", which the button also uses
            // as its tooltip.
            linkButton.setActionCommand(value.toString());
            linkButton.setRolloverEnabled(true);
            // Follows the table's selection colours so the link cell matches the rest of the row.
            if (isSelected) {
                rendererComp.setBackground(table.getSelectionBackground());
                rendererComp.setForeground(table.getSelectionForeground());
            } else {
                rendererComp.setBackground(table.getBackground());
                rendererComp.setForeground(table.getForeground());
            }
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // Each render builds and configures a fresh button.
            Component component = createTableCellEditorRendererComponent(table, row, column);
            configureTableCellEditorRendererComponent(table, component, true, value, isSelected, hasFocus, row, column);
            return component;
        }
    }

    /**
     * Link button drawn flat, without focus or recording; states 1 and 2 reuse the current
     * foreground colour.
     */
    private class RolloverButton extends LinkButton {
        private RolloverButton(String text, HResource appResource) {
            super(text, appResource);
            setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
            setContentAreaFilled(false);
            setOpaque(true);
            setRequestFocusEnabled(false);
            setBorder(SwingUtils.emptyBorder(1, 1, 1, 1));
            setRecordable(false);
            setForegroundOfState(2, getForeground());
            setForegroundOfState(1, getForeground());
            // Fires the action on mouse press, so the file opens at once without waiting for a
            // full click.
            addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    Object source = e.getSource();
                    if (!(source instanceof RolloverButton)) {
                        return;
                    }
                    fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
                        getActionCommand(), EventQueue.getMostRecentEventTime(), 0));
                }
            });
        }

        @Override
        public boolean isHoverable() {
            return false;
        }

        @Override
        public String getToolTipText() {
            // Tooltip is the action command set in configureTableCellEditorRendererComponent.
            return getActionCommand();
        }
    }


    /////////////////////////////////////////////////////////////////////////
    //
    //  Tree Operations
    //
    /////////////////////////////////////////////////////////////////////////

    /**
     * Collects all rule elements recursively in this branch
     */
    @SuppressWarnings("unchecked")
    public void collectRules(ExpandableDataRow node, List<LintRuleNode> list) {
        // add nodes to list
        if (node.hasChildren()) {

            // recurse on children (so we can handle groups)
            for (ExpandableDataRow child : (List<ExpandableDataRow>) node.getChildren()) {
                // Children with children are recursed into; a childless child is collected through
                // getData, so a parent left empty by the load flags is collected too.
                if (child.hasChildren()) {
                    collectRules(child, list);
                } else if (child.getData() instanceof LintRuleNode) {
                    list.add((LintRuleNode) child.getData());
                }
            }
        } else {
            // no children; just add
            list.add((LintRuleNode) node);
        }
    }

    /**
     * Gets the visible and waived rule counts for this sheet
     *
     * @return Array with index 0 being visible rules count and index 1 being waived rules count
     */
    public int[] getRuleCounts() {
        // Counts come from the last loadRules; waived results are counted even when they are not
        // shown.
        return new int[]{visibleRuleCount, waivedRuleCount};
    }


    /**
     * Find or create a group based on the given name
     *
     * @param groupNode Search inside this group for an entry with the name
     * @param name      Name of the group to look for
     */
    public LintRuleNode findOrCreateGroup(LintRuleNode groupNode, String name) {

        // search for existing group
        List<?> children;
        // A null group searches the root's children.
        if (groupNode != null) {
            children = groupNode.getChildren();
        } else {
            children = ((Expandable) tableModel.getRoot()).getChildren();
        }
        for (Object child : children) {
            if (!(child instanceof LintRuleNode)) {
                continue;
            }
            LintRuleNode childNode = (LintRuleNode) child;
            if (childNode.isGroup()) {
                // Only LabelNode groups match, and only among direct children.
                if (name.equals(childNode.getNamedObject().getName())) {
                    return childNode;
                }
            }
        }

        // create new group
        LintRuleNode group = new LintRuleNode(new LabelNode(ObjectType.NONE, name));
        addChild((ExpandableDataRow) groupNode, group);

        return group;
    }

    @SuppressWarnings("Duplicates")
    private void addRuleIfVisible(boolean showAll, boolean readOnly, LintRuleNode lintParentNode, LintRuleNode rule) {
        // Waived results always raise the waived count but are only attached in read-only mode,
        // under a "Waived" group of their parent.
        if (rule.isWaived()) {
            // add to waiver list
            waivedRuleCount++;
            if (readOnly) {
                LintRuleNode waivedNode = findOrCreateGroup(lintParentNode, WAIVED_LABEL);
                addChild((ExpandableDataRow) waivedNode, (ExpandableDataRow) rule);
            }
        } else {
            // add to visible list
            if (showAll) {
                // Unwaived results are counted and attached only when showAll is set.
                visibleRuleCount++;
                addRuleNode(lintParentNode, rule);
            }
        }
    }

    /**
     * Add a rule under the given parent, before its first group node if there is one
     *
     * @param parentNode Parent node, or null for the root
     * @param rule       Rule to add
     */
    private void addRuleNode(LintRuleNode parentNode, LintRuleNode rule) {
        // find index to insert entry into
        int index = findChildIndex(parentNode);

        // With no group child the result is appended; otherwise it goes before the first group,
        // e.g. children [A# 1, Waived] take A# 3 at index 1.
        if (index == -1) {
            // add to the end
            addChild((ExpandableDataRow) parentNode, (ExpandableDataRow) rule);
        } else {
            // insert
            if (parentNode != null) {
                insertChild(parentNode, rule, index);
            } else {
                insertRow(rule, index, true);
            }
        }
    }

    /**
     * Finds the index of the first group node among the children
     *
     * @param parentNode Parent node, or null for the root
     * @return Index of the first group child, or -1 if there is none
     */
    private int findChildIndex(LintRuleNode parentNode) {
        List<?> children;
        if (parentNode != null) {
            children = parentNode.getChildren();
        } else {
            children = ((Expandable) tableModel.getRoot()).getChildren();
        }
        for (Object child : children) {
            if (!(child instanceof LintRuleNode)) {
                continue;
            }
            LintRuleNode childNode = (LintRuleNode) child;
            // Only LabelNode groups count here, which in this panel means the "Waived" group, so
            // results stay above it.
            if (childNode.isGroup()) {
                if (parentNode != null) {
                    return parentNode.getChildIndex(childNode);
                } else {
                    return ((Expandable) tableModel.getRoot()).getChildIndex(childNode);
                }
            }
        }
        return -1;
    }
}
