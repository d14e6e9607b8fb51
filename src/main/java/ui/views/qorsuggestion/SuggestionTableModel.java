package ui.views.qorsuggestion;

import java.util.List;

import ui.utils.table.grid.ExpandableTreeModel;

/**
 * The model of one suggestions table: the columns are the table's titles (with the checkbox column
 * at 1 in a legalization table) and the rows are SuggestionRows.
 */
public class SuggestionTableModel extends ExpandableTreeModel<SuggestionRow> {

    private static final long serialVersionUID = 1L;

    private final String key;
    private final SuggestionData data;

    public SuggestionTableModel(List<SuggestionRow> rows, String key, SuggestionData data) {
        super(rows);
        this.key = key;
        this.data = data;
    }

    private boolean hasCheckBox() {
        return data.isLegalizationTable(key);
    }

    @Override
    public int getColumnCount() {
        return data.getColumnTitles(key).size() + (hasCheckBox() ? 1 : 0);
    }

    @Override
    public String getColumnName(int column) {
        List<String> titles = data.getColumnTitles(key);
        if (hasCheckBox()) {
            if (column == 1) {
                return "";
            }
            if (column > 1) {
                column--;
            }
        }
        return column >= 0 && column < titles.size() ? titles.get(column) : "";
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return hasCheckBox() && column == 1 ? Boolean.class : Object.class;
    }

    /** The column of source locations ("File"), or -1. */
    public int getFileColumnIndex() {
        for (int c = 0; c < getColumnCount(); c++) {
            String name = getColumnName(c);
            if (name.equalsIgnoreCase("File") || name.equalsIgnoreCase("Source File")) {
                return c;
            }
        }
        return -1;
    }
}
