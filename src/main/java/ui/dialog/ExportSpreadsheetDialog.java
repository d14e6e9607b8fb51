package ui.dialog;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import ui.utils.swing.Dialogs;

/**
 * Exports a table to a spreadsheet file: the columns and rows as the table shows them (sorted and
 * filtered), all rows or only the selected ones. The file type follows the name: ".csv" comma
 * separated, ".txt"/".tsv" tab separated, anything else an Excel 2003 XML workbook (".xls").
 * {@link #onExported(String)} runs after the file is written.
 */
public class ExportSpreadsheetDialog extends BaseDialog {

    private static final long serialVersionUID = 1L;

    private final JTable table;
    private final File directory;
    private final boolean tabSeparated;
    private PathChooserField fileField;
    private JCheckBox selectedOnly;

    public ExportSpreadsheetDialog(JTable table) {
        this(table, table, null, false);
    }

    public ExportSpreadsheetDialog(Object owner, JTable table) {
        this(owner, table, null, false);
    }

    /**
     * @param directory    where the file goes by default (the working directory when null)
     * @param tabSeparated whether the default file is tab separated text instead of a workbook
     */
    public ExportSpreadsheetDialog(Object owner, JTable table, File directory, boolean tabSeparated) {
        super(owner, "Export to Spreadsheet");
        this.table = table;
        this.directory = directory != null ? directory : new File(System.getProperty("user.dir"));
        this.tabSeparated = tabSeparated;
        init();
    }

    @Override
    protected String getDescription() {
        return "Export the table to a spreadsheet file.";
    }

    @Override
    protected Component createContent() {
        FormPanel form = new FormPanel(false);
        fileField = new PathChooserField(this, "Export to Spreadsheet", "Spreadsheet Files", true,
                new String[] {tabSeparated ? "txt" : "xls", "csv", "xls", "txt"}, null);
        fileField.setPath(new File(directory, "export." + (tabSeparated ? "txt" : "xls")).getPath());
        form.addLabel(0, 0, "File:", fileField, null);
        form.addComponent(1, 0, fileField, true);
        selectedOnly = new JCheckBox("Export selected rows only", false);
        selectedOnly.setEnabled(table != null && table.getSelectedRowCount() > 0);
        form.addComponent(0, 1, selectedOnly, true);
        return form;
    }

    /** The file as typed. */
    public String getFilePath() {
        return fileField == null ? null : fileField.getPath(false, true);
    }

    @Override
    public void onConfirm() {
        String path = fileField.getPath(true, true);
        if (path == null) return;
        File file = new File(path);
        if (file.exists() && Dialogs.showConfirmDialog(this, "'" + file.getName() + "' exists. Replace it?", getTitle(),
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION && !Dialogs.isSuppressed()) {
            return;
        }
        try {
            writeSpreadsheet(table, file, selectedOnly.isSelected());
        } catch (IOException e) {
            Dialogs.showMessage(this, "Could not write '" + path + "': " + e.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
            return;
        }
        super.onConfirm();
        onExported(file.getPath());
    }

    /** Called after the file has been written. */
    public void onExported(String path) {
        // nothing by default
    }

    // ---- writing ----

    /** Writes the table as shown (its view order) to the file, in the format its name asks for. */
    public static void writeSpreadsheet(JTable table, File file, boolean selectedOnly) throws IOException {
        int[] selected = selectedOnly ? table.getSelectedRows() : null;
        String name = file.getName().toLowerCase();
        try (PrintWriter out = new PrintWriter(file, StandardCharsets.UTF_8.name())) {
            if (name.endsWith(".csv") || name.endsWith(".txt") || name.endsWith(".tsv")) {
                char sep = name.endsWith(".csv") ? ',' : '\t';
                List<String> header = new ArrayList<>();
                for (int c = 0; c < table.getColumnCount(); c++) header.add(table.getColumnName(c));
                out.println(joinCells(header, sep));
                int count = selected != null ? selected.length : table.getRowCount();
                for (int i = 0; i < count; i++) {
                    List<String> row = new ArrayList<>();
                    for (int c = 0; c < table.getColumnCount(); c++) row.add(text(table.getValueAt(selected != null ? selected[i] : i, c)));
                    out.println(joinCells(row, sep));
                }
            } else {
                writeWorkbook(out, "<Style ss:ID=\"header\"><Font ss:Bold=\"1\"/></Style>", List.of(table), t -> "Sheet1", selected, v -> null);
            }
        }
    }

    private static String text(Object v) {
        return v == null ? "" : v.toString();
    }

    private static String joinCells(List<String> cells, char sep) {
        StringBuilder sb = new StringBuilder();
        for (String s : cells) {
            if (sb.length() > 0) sb.append(sep);
            boolean quote = s.indexOf(sep) >= 0 || s.indexOf('"') >= 0 || s.indexOf('\n') >= 0;
            sb.append(quote ? '"' + s.replace("\"", "\"\"") + '"' : s);
        }
        return sb.toString();
    }

    /**
     * Writes tables as they are shown (view order) to an Excel 2003 XML workbook (Excel and LibreOffice
     * open it, also under a .xls name), one worksheet per table named by sheetName: the given rows (all
     * when null), the header in the style "header" of styles (the workbook's Style elements), each
     * cell in the style styleOf names (none for null); numbers are written as numbers.
     */
    public static void writeWorkbook(PrintWriter out, String styles, List<JTable> tables, Function<JTable, String> sheetName,
            int[] rows, Function<Object, String> styleOf) {
        out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        out.println("<?mso-application progid=\"Excel.Sheet\"?>");
        out.println("<Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\""
                + " xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\">");
        out.println(" <Styles>" + styles + "</Styles>");
        for (JTable table : tables) {
            out.println(" <Worksheet ss:Name=\"" + xml(sheetName.apply(table)) + "\"><Table>");
            out.print("  <Row>");
            for (int c = 0; c < table.getColumnCount(); c++) {
                out.print("<Cell ss:StyleID=\"header\"><Data ss:Type=\"String\">" + xml(table.getColumnName(c)) + "</Data></Cell>");
            }
            out.println("</Row>");
            int count = rows != null ? rows.length : table.getRowCount();
            for (int i = 0; i < count; i++) {
                out.print("  <Row>");
                for (int c = 0; c < table.getColumnCount(); c++) {
                    Object v = table.getValueAt(rows != null ? rows[i] : i, c);
                    String style = styleOf.apply(v);
                    boolean number = v instanceof Number || text(v).matches("-?\\d+(\\.\\d+)?([eE][-+]?\\d+)?");
                    out.print("<Cell" + (style != null ? " ss:StyleID=\"" + style + "\"" : "") + "><Data ss:Type=\""
                            + (number ? "Number" : "String") + "\">" + xml(text(v)) + "</Data></Cell>");
                }
                out.println("</Row>");
            }
            out.println(" </Table></Worksheet>");
        }
        out.println("</Workbook>");
    }

    private static String xml(String s) {
        StringBuilder b = new StringBuilder();
        for (char ch : s.toCharArray()) {
            switch (ch) {
                case '&': b.append("&amp;"); break;
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                case '"': b.append("&quot;"); break;
                case '\n': b.append("&#10;"); break;
                default:
                    if (ch >= 0x20 || ch == '\t') {
                        b.append(ch);
                    }
            }
        }
        return b.toString();
    }
}
