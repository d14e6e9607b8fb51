/*
 * Builds a Swing window that shows regression results as a grid with one row per test and one
 * column per results root, plus two tables of logged internal exceptions, and can write these
 * tables to a spreadsheet. The constructor builds and shows the window on the event thread, loads
 * a ResultDatabase on the calling thread, then fills the tables back on the event thread. fill()
 * runs again on every time-range change and rebuilds the shared lists paths, kinds, filteredRows
 * and unfilteredRows. Lookups such as columnKind and infoAt read those lists, so they only match
 * the grid's current model after a fill. Export goes through writeSpreadsheet, and exportFinished
 * records the last exported file in the status line.
 */
package ui.frmwork.tracker;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import ui.dialog.ExportSpreadsheetDialog;
import ui.utils.AppEnvironment;
import ui.utils.table.grid.ResourceTable;

/**
 * The tracker window: a status-coloured grid of GUI regression results (one row per test, one
 * result column per results root) and two tables of the internal exceptions (IEs) that the tests
 * logged, in tabs, with a time-range filter and a spreadsheet export.
 * <p>
 * The constructor builds the window, reads the roots on the calling thread (it may take a while)
 * and then fills the tables. When an output file is given, the result grid is also written to it
 * as a spreadsheet.
 */
public class TrackerView {

    // ============================================================================================
    // Results

    /** A test status, with the colours its cells get. */
    public enum Result {
        /**
         * Declaration order matters: Record.compareTo and the TreeMap of counts in fill both use
         * it, so PASS sorts first and CRASH last.
         */
        PASS("PASS", new Color(0xC6EFCE), new Color(0x006100)),
        FAIL("FAIL", new Color(0xFFC7CE), new Color(0x9C0006)),
        TIME("TIMEOUT", new Color(0xFFEB9C), new Color(0x9C5700)),
        EXFL("EXPECTED FAIL", new Color(0xDDEBF7), new Color(0x1F4E78)),
        UNPS("UNEXPECTED PASS", new Color(0xFFF2CC), new Color(0x7F6000)),
        CRASH("CRASH", new Color(0xC00000), Color.WHITE);

        public final String label;
        public final Color background;
        public final Color foreground;

        Result(String label, Color background, Color foreground) {
            this.label = label;
            this.background = background;
            this.foreground = foreground;
        }

        /** The status of a result file line such as "STATUS: PASS"; null for an unknown one. */
        static Result fromStatusLine(String line) {
            // Surrounding blanks are ignored and the prefixes are tried in order, so the first
            // match wins; a null line throws NullPointerException. CRASH has no branch, so no
            // status line maps to it.
            String l = line.trim();
            if (l.startsWith(R.STATUS_PASS)) {
                return PASS;
            }
            if (l.startsWith(R.STATUS_FAIL)) {
                return FAIL;
            }
            if (l.startsWith(R.STATUS_TIME)) {
                return TIME;
            }
            if (l.startsWith(R.STATUS_EXFL)) {
                return EXFL;
            }
            if (l.startsWith(R.STATUS_UNPS)) {
                return UNPS;
            }
            // Callers must handle null for a status they don't recognise.
            return null;
        }
    }

    /** The result of one test under one root: a cell of the result grid. */
    public static class Record implements Comparable<Record> {
        /**
         * tooltipText, compareTo, toString and the renderer all dereference this, so a Record
         * needs a status before it is shown.
         */
        Result status;
        /** The folder of the test's result files; a click opens it. */
        File ieDir;
        File resultFile;
        String testPath;
        String rootLabel;
        String build;
        /**
         * Milliseconds since the epoch, compared with rangeStart() in fill.
         */
        long time;
        boolean cleanExit;
        final List<String> signatures = new ArrayList<>();
        final Map<String, String> metrics = new LinkedHashMap<>();
        final List<File> crashLogs = new ArrayList<>();
        final List<File> screenshots = new ArrayList<>();
        final List<List<Object>> exceptions = new ArrayList<>();

        public String tooltipText() {
            // The tooltip is HTML so Swing renders the bold label; every text taken from a field
            // is escaped so a '<' or '&' in a path cannot break the markup.
            StringBuilder b = new StringBuilder("<html><b>").append(status.label).append("</b> ")
                    .append(escape(testPath)).append(" (").append(escape(rootLabel)).append(')');
            b.append(R.HTML_INDENT).append("Result: ").append(escape(resultFile.getPath()));
            // The long is boxed to a Long, which format(Object) reads as epoch milliseconds in the
            // default time zone.
            b.append(R.HTML_INDENT).append("Date: ").append(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(time));
            if (build != null) {
                b.append(R.HTML_INDENT).append("Build: ").append(escape(build));
            }
            // Each signature is shown in #9C0006, the same dark red as FAIL's foreground.
            for (String s : signatures) {
                b.append(R.HTML_INDENT).append("<font color=\"#9C0006\">").append(escape(s)).append("</font>");
            }
            for (Map.Entry<String, String> m : metrics.entrySet()) {
                b.append(R.HTML_INDENT).append(escape(m.getKey())).append(": ").append(escape(m.getValue()));
            }
            if (!exceptions.isEmpty()) {
                b.append(R.HTML_INDENT).append(exceptions.size()).append(" internal exception(s)");
            }
            if (!crashLogs.isEmpty()) {
                b.append(R.HTML_INDENT).append("Crash log: ").append(escape(crashLogs.get(0).getName()));
            }
            if (!screenshots.isEmpty()) {
                b.append(R.HTML_INDENT).append(screenshots.size()).append(" screenshot(s)");
            }
            // Only results other than PASS get the click hint.
            if (status != Result.PASS) {
                b.append(R.HTML_INDENT).append("<i>Click to open the result files</i>");
            }
            return b.append("</html>").toString();
        }

        @Override
        public int compareTo(Record o) {
            // Sorts by enum order, not by label: FAIL comes before TIME although "FAIL" >
            // "TIMEOUT" is false either way; equal statuses compare as 0.
            return status.compareTo(o.status);
        }

        @Override
        public String toString() {
            // Plain text output of a Record, such as the default renderer text, is its status
            // label.
            return status.label;
        }
    }

    /** Renders a result cell: its status, centred; failures in bold. */
    class CellRenderer extends DefaultTableCellRenderer {
        CellRenderer() {
            setHorizontalAlignment(SwingConstants.CENTER);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            // The table's colours: the result colours a cell was last given do not carry to a cell without a result.
            setBackground(null);
            setForeground(null);
            Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // Description columns show their text as it is, left aligned.
            if (!(value instanceof Record)) {
                // One renderer instance draws every cell, so the alignment must be set on each
                // call. An empty cell in a result column stays centred, while path and description
                // text is left aligned.
                setHorizontalAlignment(columnKind(column) == KIND_RESULT ? SwingConstants.CENTER : SwingConstants.LEADING);
                return c;
            }
            Record record = (Record) value;
            // A previous call for a description column may have left the alignment leading, so it
            // is reset here.
            setHorizontalAlignment(SwingConstants.CENTER);
            setText(record.status.label);
            // Every status except PASS is bold, so TIMEOUT and CRASH are bold too.
            c.setFont(record.status != Result.PASS ? c.getFont().deriveFont(Font.BOLD) : c.getFont().deriveFont(Font.PLAIN));
            return c;
        }
    }

    private static String escape(String s) {
        // The ampersand is replaced first, so the entities made by the later replacements are not
        // escaped again; "<" becomes "&lt;", not "&amp;lt;". Null gives an empty string.
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ============================================================================================
    // State read by the tables and listeners

    final JFrame frame;
    /**
     * This is the first root, either the first given one or the first default one.
     */
    final File databaseDir;
    final File outputFile;
    JTabbedPane viewTabs;
    ResultTable defaultTable;
    IeTable filteredTable;
    IeTable unfilteredTable;

    /** Test path of each model row of the result grid. */
    final List<String> paths = new ArrayList<>();
    /** IE rows of the filtered (in the time range, one per signature) and the unfiltered table. */
    final List<List<Object>> filteredRows = new ArrayList<>();
    final List<List<Object>> unfilteredRows = new ArrayList<>();

    private final ResultDatabase database;
    /**
     * Holds one KIND_* value per model column of the result grid and is rebuilt together with the
     * column names in fill.
     */
    private final List<Integer> kinds = new ArrayList<>();
    private JComboBox<String> timeRange;
    private JLabel status;
    /**
     * Stays null until the first successful export; after that, updateStatus appends it to the
     * summary.
     */
    private File lastExport;
    /**
     * Empty until the first fill.
     */
    private String summary = "";

    static final int KIND_PATH = 0;
    static final int KIND_INFO = 1;
    static final int KIND_RESULT = 2;

    /**
     * The order must match the Object[] built in ieModel and the nine widths set in fill.
     */
    private static final String[] IE_COLUMNS = {"Date", "Product", "Build", "Test", "Owner", "Exception", "Top Frame",
        "Count", "Path"};

    /**
     * Indexed by the selected combo index; -1 means no lower time bound. Index 3 gives 7 days, so
     * rangeStart is now minus 604,800,000 ms.
     */
    private static final int[] RANGE_DAYS = {1, 2, 3, 7, 14, -1};

    public TrackerView(List<File> roots, File outputFile) {
        List<File> rootList = new ArrayList<>();
        // A null list is treated like an empty one, which selects the default roots.
        if (roots != null) {
            rootList.addAll(roots);
        }
        if (rootList.isEmpty()) {
            for (String db : R.DATABASE_ROOTS) {
                rootList.add(new File(db));
            }
        }
        // At least one root is needed here, or get(0) throws IndexOutOfBoundsException.
        this.databaseDir = rootList.get(0);
        this.outputFile = outputFile;
        this.database = new ResultDatabase(rootList);
        this.frame = new JFrame(R.APP_TITLE);

        // The window is shown before the load so the retrieving message is visible meanwhile.
        // Called on the event thread, the load blocks the UI until it ends.
        onEventThread(this::buildWindow);
        database.load();
        // fill needs both the loaded database and the tables from buildWindow, hence this order.
        // An export failure is only reported in the status line and logged.
        onEventThread(() -> {
            fill();
            if (outputFile != null) {
                try {
                    writeSpreadsheet(outputFile, defaultTable, filteredTable);
                    exportFinished(outputFile);
                } catch (IOException e) {
                    status.setText("Export to " + outputFile + " failed: " + e.getMessage());
                    AppEnvironment.debug(e);
                }
            }
        });
    }

    /**
     * Runs inline on the event thread, because invokeAndWait throws an Error when called from
     * there. An exception thrown by r is logged, not propagated.
     */
    private static void onEventThread(Runnable r) {
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (InterruptedException e) {
            // Restores the interrupt flag; r may not have finished when this returns.
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            AppEnvironment.debug(e.getCause());
        }
    }

    private void buildWindow() {
        StringBuilder title = new StringBuilder(R.APP_TITLE).append(" - ");
        // The title lists every root path, comma separated.
        for (int i = 0; i < database.roots.size(); i++) {
            title.append(i > 0 ? ", " : "").append(database.roots.get(i).getPath());
        }
        frame.setTitle(title.toString());
        // Closing disposes only this window; it does not exit the JVM.
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        timeRange = new JComboBox<>(R.TIME_RANGE_LABELS.toArray(new String[0]));
        // The default is selected before the listener is added, so no fill runs against the still
        // empty database.
        timeRange.setSelectedIndex(R.TIME_RANGE_LABELS.size() - 1);
        timeRange.addActionListener(e -> fill());
        JButton export = new JButton("Export...");
        export.addActionListener(new ExportActionListener(this));

        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("Show results from:"));
        top.add(timeRange);
        top.add(export);

        // The tables get this view so they can call the lookups below.
        defaultTable = new ResultTable(this, null);
        filteredTable = new IeTable(this, null, false);
        unfilteredTable = new IeTable(this, null, true);
        viewTabs = new JTabbedPane();
        viewTabs.addTab("Results", new JScrollPane(defaultTable));
        // fill retitles tabs 1 and 2 with their row counts, so the tab order must stay.
        viewTabs.addTab("IEs", new JScrollPane(filteredTable));
        viewTabs.addTab("All IEs", new JScrollPane(unfilteredTable));

        status = new JLabel(R.MSG_RETRIEVING_FILES);
        status.setBorder(BorderFactory.createEmptyBorder(3, 6, 3, 6));

        frame.getContentPane().setLayout(new BorderLayout());
        frame.getContentPane().add(top, BorderLayout.NORTH);
        frame.getContentPane().add(viewTabs, BorderLayout.CENTER);
        frame.getContentPane().add(status, BorderLayout.SOUTH);
        frame.setSize(new Dimension(1200, 700));
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }

    // ============================================================================================
    // Filling the tables

    /** The oldest time shown under the selected range; 0 for "All Available". */
    private long rangeStart() {
        // Before buildWindow there is no combo, which gives the unlimited range.
        int index = timeRange == null ? -1 : timeRange.getSelectedIndex();
        int days = index < 0 || index >= RANGE_DAYS.length ? -1 : RANGE_DAYS[index];
        // The 24L keeps the product in long arithmetic; 1 day is 86,400,000 ms.
        return days < 0 ? 0 : System.currentTimeMillis() - days * 24L * 3600 * 1000;
    }

    /** (Re)builds the three tables for the selected time range. */
    void fill() {
        long since = rangeStart();
        List<String> columns = new ArrayList<>();
        // kinds and columns grow in step, so kinds.get(i) describes model column i.
        kinds.clear();
        columns.add("Test");
        kinds.add(KIND_PATH);
        // Each entry gives the header at [0] and the key into test.info at [1]; a missing key
        // shows as an empty string.
        for (String[] info : ResultDatabase.INFO_COLUMNS) {
            columns.add(info[0]);
            kinds.add(KIND_INFO);
        }
        for (String label : database.rootLabels) {
            columns.add(label);
            kinds.add(KIND_RESULT);
        }

        paths.clear();
        List<Object[]> data = new ArrayList<>();
        Map<Result, Integer> counts = new TreeMap<>();
        // A test gets a row only if at least one of its results lies in the range, and paths stays
        // parallel to these rows.
        for (ResultDatabase.TestRow test : database.tests) {
            Object[] row = new Object[columns.size()];
            boolean any = false;
            row[0] = test.path;
            int c = 1;
            for (String[] info : ResultDatabase.INFO_COLUMNS) {
                row[c++] = test.info.getOrDefault(info[1], "");
            }
            // c advances even for a null or too old result, so each result keeps its root's column
            // and the cell stays null.
            for (Record record : test.results) {
                if (record != null && record.time >= since) {
                    row[c] = record;
                    any = true;
                    // counts tallies results, not tests: a test with two roots can add two.
                    counts.merge(record.status, 1, Integer::sum);
                }
                c++;
            }
            if (any) {
                data.add(row);
                paths.add(test.path);
            }
        }
        // A new model resets the column widths, so they are set again below.
        defaultTable.setModel(readOnlyModel(data, columns.toArray(new String[0])));
        for (int c = 0; c < defaultTable.getColumnCount(); c++) {
            int kind = columnKind(c);
            String name = defaultTable.getColumnName(c);
            // The path column gets 260, result columns get 130, a column named like the
            // description key (ignoring case) gets 320, and any other column gets 70.
            defaultTable.getColumnModel().getColumn(c).setPreferredWidth(kind == KIND_PATH ? 260
                    : kind == KIND_RESULT ? 130 : R.DESCRIPTION_KEY.equalsIgnoreCase(name) ? 320 : 70);
        }

        unfilteredRows.clear();
        // The unfiltered table ignores the time range and lists every IE.
        unfilteredRows.addAll(database.ies);
        filteredRows.clear();
        Map<String, List<Object>> bySignature = new LinkedHashMap<>();
        for (List<Object> ie : database.ies) {
            // The time value must be a Long and the count an Integer, or these casts throw
            // ClassCastException.
            if ((Long) ie.get(ResultDatabase.IE_TIME) < since) {
                continue;
            }
            String text = (String) ie.get(ResultDatabase.IE_TEXT);
            // The signature is the exception plus its top frame. The first IE in database order
            // with a given signature is copied and kept, so the count updates do not touch the
            // database rows. With three matching IEs, the copy's count grows by two from its own
            // value.
            String key = ie.get(ResultDatabase.IE_EXCEPTION) + "|" + ResultDatabase.topFrame(text);
            List<Object> first = bySignature.get(key);
            if (first == null) {
                List<Object> copy = new ArrayList<>(ie);
                bySignature.put(key, copy);
                filteredRows.add(copy);
            } else {
                first.set(ResultDatabase.IE_COUNT, (Integer) first.get(ResultDatabase.IE_COUNT) + 1);
            }
        }
        filteredTable.setModel(ieModel(filteredRows));
        unfilteredTable.setModel(ieModel(unfilteredRows));
        for (JTable ieTable : new JTable[] {filteredTable, unfilteredTable}) {
            // The widths follow IE_COLUMNS; the loop stops at whichever length is shorter.
            int[] widths = {110, 60, 180, 200, 70, 320, 320, 50, 300};
            for (int c = 0; c < ieTable.getColumnCount() && c < widths.length; c++) {
                ieTable.getColumnModel().getColumn(c).setPreferredWidth(widths[c]);
            }
        }
        viewTabs.setTitleAt(1, "IEs (" + filteredRows.size() + ")");
        viewTabs.setTitleAt(2, "All IEs (" + unfilteredRows.size() + ")");

        // Example: "12 tests, 10 PASS, 2 FAIL; 3 distinct IE(s) of 7", with the statuses in enum
        // order.
        StringBuilder summary = new StringBuilder().append(paths.size()).append(paths.size() == 1 ? " test" : " tests");
        for (Map.Entry<Result, Integer> e : counts.entrySet()) {
            summary.append(", ").append(e.getValue()).append(' ').append(e.getKey().label);
        }
        summary.append("; ").append(filteredRows.size()).append(" distinct IE(s) of ").append(unfilteredRows.size());
        this.summary = summary.toString();
        updateStatus();
        frame.repaint();
    }

    private void updateStatus() {
        status.setText(lastExport == null ? summary : summary + "; exported to " + lastExport.getPath());
    }

    /**
     * The Top Frame column is computed from the IE text each time; the full text is not shown.
     */
    private static TableModel ieModel(List<List<Object>> rows) {
        List<Object[]> data = new ArrayList<>();
        for (List<Object> ie : rows) {
            data.add(new Object[] {
                ie.get(ResultDatabase.IE_DATE), ie.get(ResultDatabase.IE_PRODUCT), ie.get(ResultDatabase.IE_BUILD),
                ie.get(ResultDatabase.IE_TEST), ie.get(ResultDatabase.IE_OWNER), ie.get(ResultDatabase.IE_EXCEPTION),
                ResultDatabase.topFrame((String) ie.get(ResultDatabase.IE_TEXT)), ie.get(ResultDatabase.IE_COUNT),
                ie.get(ResultDatabase.IE_PATH)});
        }
        return readOnlyModel(data, IE_COLUMNS);
    }

    private static TableModel readOnlyModel(List<Object[]> data, String[] columns) {
        // The rows are copied into an array, and no cell can be edited.
        return new DefaultTableModel(data.toArray(new Object[0][]), columns) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }

            @Override
            public Class<?> getColumnClass(int column) {
                // Reports the class of the first non-null value in the column, such as Record for
                // a result column, so the table sees the cells' real type. An empty or all-null
                // column gives Object. Each call scans the rows.
                for (int r = 0; r < getRowCount(); r++) {
                    Object v = getValueAt(r, column);
                    if (v != null) {
                        return v.getClass();
                    }
                }
                return Object.class;
            }
        };
    }

    // ============================================================================================
    // Lookups for ResultTable and the listeners

    /** The model row of a view row of the result grid. */
    int modelRow(int viewRow) {
        return defaultTable.getActualRowAt(viewRow);
    }

    /** 0 for the test path column, 1 for the test description columns, 2 for result columns. */
    int columnKind(int column) {
        int model = defaultTable.convertColumnIndexToModel(column);
        // Any index outside kinds, such as -1, is treated as a description column.
        return model >= 0 && model < kinds.size() ? kinds.get(model) : KIND_INFO;
    }

    /** The result shown at a view cell of the result grid, or null. */
    Record infoAt(int row, int column) {
        // The view bounds are checked before any conversion, and path and description columns
        // never yield a Record.
        if (row < 0 || column < 0 || row >= defaultTable.getRowCount() || columnKind(column) != KIND_RESULT) {
            return null;
        }
        int modelRow = modelRow(row);
        int modelColumn = defaultTable.convertColumnIndexToModel(column);
        if (modelRow < 0 || modelRow >= defaultTable.getModel().getRowCount()) {
            return null;
        }
        Object value = defaultTable.getModel().getValueAt(modelRow, modelColumn);
        return value instanceof Record ? (Record) value : null;
    }

    /** The result under the mouse in the result grid, or null. */
    Record infoFor(MouseEvent e) {
        Point p = e.getPoint();
        // rowAtPoint and columnAtPoint return -1 outside the cells, which infoAt turns into null.
        return infoAt(defaultTable.rowAtPoint(p), defaultTable.columnAtPoint(p));
    }

    /** Called when a spreadsheet has been written. */
    void exportFinished(File file) {
        lastExport = file;
        AppEnvironment.out("Tracker: exported to " + file.getPath());
        updateStatus();
    }

    // ============================================================================================
    // Spreadsheet

    /**
     * Writes tables as they are shown (view order) to an Excel 2003 XML spreadsheet, one worksheet
     * per table, header in bold and result cells in their status colours. Excel and LibreOffice
     * open it (also under a .xls name).
     */
    static void writeSpreadsheet(File file, JTable... tables) throws IOException {
        // The file is made absolute so a bare file name still has a parent folder to create.
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Can't create folder " + dir);
        }
        // Each style ID is the enum constant's name, which is also what the cell function below
        // returns for a Record, so a result cell gets its status colours.
        StringBuilder styles = new StringBuilder("<Style ss:ID=\"header\"><Font ss:Bold=\"1\"/><Interior ss:Color=\"#D9D9D9\" ss:Pattern=\"Solid\"/></Style>");
        for (Result r : Result.values()) {
            styles.append("<Style ss:ID=\"" + r.name() + "\"><Font ss:Color=\"" + hex(r.foreground) + "\"/>"
                    + "<Interior ss:Color=\"" + hex(r.background) + "\" ss:Pattern=\"Solid\"/></Style>");
        }
        // The file is written in explicit UTF-8 and closed by try-with-resources even when writing
        // fails.
        try (PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))) {
            ExportSpreadsheetDialog.writeWorkbook(out, styles.toString(), List.of(tables), TrackerView::sheetName, null,
                    v -> v instanceof Record ? ((Record) v).status.name() : null);
            // PrintWriter hides I/O errors, so checkError is the only way to notice a failed
            // write.
            if (out.checkError()) {
                throw new IOException("Write error on " + file);
            }
        }
    }

    private static String sheetName(JTable table) {
        // Every IeTable becomes a sheet named "IEs"; any other table becomes "Results".
        return table instanceof IeTable ? "IEs" : "Results";
    }

    private static String hex(Color c) {
        // For example, new Color(0x9C0006) gives "#9C0006".
        return String.format("#%02X%02X%02X", c.getRed(), c.getGreen(), c.getBlue());
    }

}
