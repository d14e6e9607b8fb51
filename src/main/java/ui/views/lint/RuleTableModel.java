/*
 * Defines the five columns of the lint tree table over LintRuleNode rows. The COL_ indexes are
 * what LintRuleNode.getCellValue and the panel's link checks compare against, and COLUMN_NAMES
 * holds the header for each index. The column count is the length of that array.
 */
package ui.views.lint;

import java.util.List;

import ui.utils.table.grid.ExpandableTreeModel;

public class RuleTableModel extends ExpandableTreeModel {

    // columns
    protected static final int COL_RULE_ID = 0;
    protected static final int COL_RTL_NAME = 1;
    protected static final int COL_RTL_HIERARCHY = 2;
    protected static final int COL_MESSAGE_BODY = 3;
    protected static final int COL_FILE_NAME = 4;
    protected static final int COL_EXTRA = 5;

    // column names
    protected static final String[] COLUMN_NAMES = {"Rule ID", "RTL Name", "RTL Hierarchy", "Message Body", "File Name"};

    /**
     * Create a new table model
     */
    public RuleTableModel(List<LintRuleNode> rules)
    {
        super(rules);
    }

    @Override
    public String getColumnName(int column) {
        // Valid column indexes are 0 to 4, the positions in COLUMN_NAMES.
        return COLUMN_NAMES[column];
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return super.getColumnClass(column);
    }

    @Override
    public int getColumnCount() {
        return COLUMN_NAMES.length;
    }

}
