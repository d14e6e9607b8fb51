package ui.utils.swing.tables.base;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import ui.views.ViewCategory;
import ui.views.ViewContext2;

/**
 * The component of a report view that shows the output of a report file (a text report such as a
 * timing summary) in a view context. Its size follows its content. The report's lines are read once,
 * when first asked for; a missing or unreadable file gives no lines.
 */
public class SizedComponent extends JPanel {

    private static final long serialVersionUID = 1L;

    private final ViewCategory category;
    private final ViewContext2 viewContext;
    private final String absPath;
    private List<String> lines;
    private JTextArea textArea;

    /** A component of a view context that shows no report file (subclasses fill it). */
    public SizedComponent(ViewContext2 viewContext) {
        this(null, viewContext, null);
    }

    /**
     * @param category    the kind of report
     * @param viewContext the view context the component is shown in
     * @param absPath     the absolute path of the report file
     */
    public SizedComponent(ViewCategory category, ViewContext2 viewContext, String absPath) {
        super(new BorderLayout());
        this.category = category;
        this.viewContext = viewContext;
        this.absPath = absPath;
        setOpaque(false);
    }

    public ViewCategory getCategory() {
        return category;
    }

    public ViewContext2 getViewContext() {
        return viewContext;
    }

    /** The path of the report file, or null. */
    public String getPath() {
        return absPath;
    }

    /** The lines of the report file (read on the first call); empty when there is no readable file. */
    public List<String> getLines() {
        if (lines == null) {
            lines = readLines(absPath);
        }
        return Collections.unmodifiableList(lines);
    }

    /** Reads the report again (after it was rewritten) and shows it. */
    public void reload() {
        lines = readLines(absPath);
        if (textArea != null) {
            textArea.setText(String.join("\n", lines));
            textArea.setCaretPosition(0);
        }
        revalidate();
    }

    /** Shows the report text (monospaced, read-only) in the component. */
    public void showText() {
        if (textArea == null) {
            textArea = new JTextArea();
            textArea.setEditable(false);
            textArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, textArea.getFont().getSize()));
            add(new JScrollPane(textArea), BorderLayout.CENTER);
        }
        textArea.setText(String.join("\n", getLines()));
        textArea.setCaretPosition(0);
        revalidate();
    }

    /**
     * The table view of the report, for components that show their report as a table (such as a
     * timing summary); null here: the report is shown as text.
     */
    protected TableViewBase createView(SizedComponent component, ui.Settings settings,
            ui.utils.swing.tables.base.columns.spec.ColumnSpecs spec, boolean isSorted,
            ui.frmwork.resource.HResource resource) {
        return null;
    }

    /** Shows the report in the table view that createView makes (its model reads the report's lines), else as text. */
    public void showReport(ui.Settings settings, ui.utils.swing.tables.base.columns.spec.ColumnSpecs spec,
            boolean isSorted, ui.frmwork.resource.HResource resource) {
        TableViewBase view = createView(this, settings, spec, isSorted, resource);
        if (view == null) {
            showText();
            return;
        }
        removeAll();
        textArea = null;
        add(view, BorderLayout.CENTER);
        revalidate();
    }

    /** Forgets the lines read. */
    public void cleanup() {
        lines = null;
        if (textArea != null) {
            textArea.setText("");
        }
    }

    private static List<String> readLines(String path) {
        if (path == null || path.isEmpty()) {
            return new ArrayList<>();
        }
        Path p = Paths.get(path);
        if (!Files.isRegularFile(p)) {
            return new ArrayList<>();
        }
        try {
            return new ArrayList<>(Files.readAllLines(p, StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            try {
                return new ArrayList<>(Files.readAllLines(p, StandardCharsets.ISO_8859_1));
            } catch (IOException e2) {
                return new ArrayList<>();
            }
        }
    }

    /** The title of the component: the report file's name. */
    public String getTitle() {
        if (absPath == null) {
            return "";
        }
        Path name = Paths.get(absPath).getFileName();
        return name == null ? absPath : name.toString();
    }
}
