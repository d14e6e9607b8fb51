package ui.utilization.report;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import ui.core.view.report.doc.ReportView;
import ui.project.reports.standard.utilization.section.SectionTreeNode;
import ui.utils.files.FileChecks;

/**
 * The view of a utilization report: the report's {@link UtilizationTreeView} ("Report Contents" with
 * "Accelerator Utilization" and "Device Utilization", one section per report type whose file was
 * found) beside the text of the selected section (binary reports show their path and size).
 */
public class UtilizationReportView extends ReportView {

    public static final String ROOT = "Report Contents";
    public static final String ACCELERATOR = "Accelerator Utilization";
    public static final String DEVICE = "Device Utilization";

    private final UtilizationTreeView treeView;
    private final JTextArea text = new JTextArea();

    public UtilizationReportView(UtilizationReport report) {
        super(report);
        text.setEditable(false);
        text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        treeView = new UtilizationTreeView(report);
        treeView.initTree();
        treeView.setContent(new JScrollPane(text));
        treeView.getTree().addTreeSelectionListener(e -> showSelected());
        add(treeView, BorderLayout.CENTER);
    }

    public UtilizationTreeView getTreeView() {
        return treeView;
    }

    public JTree getTree() {
        return treeView.getTree();
    }

    public String getShownText() {
        return text.getText();
    }

    /** The section of a tree node, or null. */
    private SectionTreeNode sectionOf(Object node) {
        if (treeView.getSections() == null) {
            return null;
        }
        for (SectionTreeNode s : treeView.getSections()) {
            if (s.holds(node)) {
                return s;
            }
        }
        return null;
    }

    /** Selects the section of a file (shows its text); false when the report has no such section. */
    public boolean selectFile(File file) {
        if (treeView.getSections() == null) {
            return false;
        }
        for (SectionTreeNode s : treeView.getSections()) {
            if (file != null && file.equals(s.getFile())) {
                DefaultMutableTreeNode node = s.getNode();
                getTree().setSelectionPath(new TreePath(node.getPath()));
                return true;
            }
        }
        return false;
    }

    private void showSelected() {
        TreePath path = getTree().getSelectionPath();
        SectionTreeNode section = path == null ? null : sectionOf(path.getLastPathComponent());
        File f = section == null ? null : section.getFile();
        if (f == null) {
            text.setText("");
            return;
        }
        if (FileChecks.isTextReportFile(f) || FileChecks.isXmlReportFile(f)) {
            try {
                text.setText(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            } catch (IOException ex) {
                text.setText("Cannot read " + f.getPath() + ": " + ex.getMessage());
            }
        } else {
            text.setText(f.getPath() + "\n" + f.length() + " bytes");
        }
        text.setCaretPosition(0);
    }
}
