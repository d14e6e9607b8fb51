package ui.data.coregen.parameters;

/**
 * One column of a parameter table: its title, the editor of its cells ("text", "combo",
 * "iocombo", "checkbox" or "" for the cell's own), its preferred width, whether it is read-only
 * and whether it is the header (row name) column.
 */
public class ColumnSpec {
    public static final int DEFAULT_WIDTH = 100;

    private final String title;
    private String editor = "";
    private int width = DEFAULT_WIDTH;
    private boolean readOnly;
    private boolean header;

    public ColumnSpec(String title) {
        this.title = title == null ? "" : title;
    }

    public ColumnSpec(String title, String editor, int width, boolean readOnly, boolean header) {
        this(title);
        this.editor = editor == null ? "" : editor;
        this.width = width > 0 ? width : DEFAULT_WIDTH;
        this.readOnly = readOnly;
        this.header = header;
    }

    public String getTitle() {
        return title;
    }

    public String getEditor() {
        return editor;
    }

    public int getWidth() {
        return width;
    }

    public int getPreferredWidth() {
        return width;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public boolean isHeader() {
        return header;
    }

    @Override
    public String toString() {
        return title;
    }
}
