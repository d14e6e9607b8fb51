/*
 * Keeps an editable list of folder paths in a DefaultListModel that the JList shows, seeded from
 * one setting string split on File.pathSeparator. The static getPaths parses that string, while
 * the Add button (a folder chooser) and addPath append a path unless the model already holds it,
 * and Remove drops the selected ones. The setting changes only in onConfirm, which joins the model
 * back into one string with the same separator.
 */
package ui.dlg;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import ui.dialog.BaseDialog;
import ui.frmwork.AppSettings;
import ui.project.Project;

/**
 * Edits the list of board repositories (local folders searched for boards), kept in the setting
 * BOARD_REPOSITORY_PATHS separated by File.pathSeparator. OK saves the list.
 */
public class BoardRepositoryDialog extends BaseDialog {

    private static final long serialVersionUID = 1L;

    public static final String PATHS_KEY = "BOARD_REPOSITORY_PATHS";

    private final Project project;
    /**
     * The model is the only copy of the edited list: the JList displays it and onConfirm reads it
     * back.
     */
    private final DefaultListModel<String> paths = new DefaultListModel<>();
    private final JList<String> list = new JList<>(paths);

    public BoardRepositoryDialog(Component parent, Project project) {
        super(parent, "Board Repositories");
        this.project = project;
        for (String p : getPaths()) {
            paths.addElement(p);
        }
    }

    /** The saved repository folders. */
    public static List<String> getPaths() {
        List<String> out = new ArrayList<>();
        // Split drops trailing empty pieces and the blank check drops inner ones; e.g. with ':' as
        // separator, "/a: /b ::/c" gives "/a", "/b", "/c".
        for (String p : AppSettings.getInstance().getString(PATHS_KEY, "").split(File.pathSeparator)) {
            if (!p.trim().isEmpty()) {
                out.add(p.trim());
            }
        }
        return out;
    }

    @Override
    protected Component createContent() {
        JPanel panel = new JPanel(new BorderLayout(0, 5));
        panel.add(new JScrollPane(list), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        JButton add = new JButton("Add...");
        add.addActionListener(e -> {
            JFileChooser fc = new JFileChooser();
            fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                addPath(fc.getSelectedFile().getPath());
            }
        });
        JButton remove = new JButton("Remove");
        remove.addActionListener(e -> {
            for (String p : list.getSelectedValuesList()) {
                paths.removeElement(p);
            }
        });
        buttons.add(add);
        buttons.add(remove);
        panel.add(buttons, BorderLayout.SOUTH);
        return panel;
    }

    /** Adds a folder once. */
    public void addPath(String path) {
        // DefaultListModel.contains compares with equals, so "/a" and "/a/" are both kept.
        if (!paths.contains(path)) {
            paths.addElement(path);
        }
    }

    public Project getProject() {
        return project;
    }

    @Override
    public void onConfirm() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            out.add(paths.get(i));
        }
        // E.g. ["/a", "/b"] is stored as "/a:/b" on a ':' platform; an empty list stores "", which
        // getPaths reads back as no paths.
        AppSettings.getInstance().setString(PATHS_KEY, String.join(File.pathSeparator, out));
        // The setting is written before the base confirm runs.
        super.onConfirm();
    }
}
