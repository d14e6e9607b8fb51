/*
 * Collects files and directories in a list model, lets the user pick a target file set of the kind
 * the AddSourceType asks for, and on OK expands directories into source files and passes them to
 * DesignCommands, either importing (copying) them or adding them where they are. createContent
 * fills the combo from the project's file sets filtered by that kind. updateOk keeps OK enabled
 * only while the list is non-empty and a set is selected, and the constructor, addPaths and Remove
 * each re-run it. okPressed returns without closing when nothing is listed, no set is chosen or
 * the NGC check refuses.
 */
package ui.dlg.addfiles;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import ui.bdcmd.DesignCommands;
import ui.data.common.artifact.ArtifactRef;
import ui.data.design.FileSet;
import ui.data.design.FileSetKind;
import ui.dialog.BaseDialog;
import ui.dlg.project.NgcFileChecks;
import ui.project.Project;

/**
 * Add Sources: the files and directories to add to a design or simulation source set (constraint
 * sets are not offered, AddSourceType has no constraints kind). A directory stands for the RTL (gate
 * project: netlist) files in it, with "Include subdirectories" also those below it. "Copy sources
 * into project" imports the files, otherwise they are added where they are. NGC/NGO files are
 * refused for a part that does not support them, and the dialog stays open.
 */
public class AddSourcesDialog extends BaseDialog {

    private final Project project;
    private final AddSourceType type;
    /**
     * These components are created in createContent, not at construction.
     */
    JComboBox<FileSet> fileSetCombo;
    final DefaultListModel<File> files = new DefaultListModel<>();
    JCheckBox recurseBox;
    JCheckBox copyBox;

    public AddSourcesDialog(Component parent, Project project, AddSourceType type) {
        super(parent, type.getTitle());
        this.project = project;
        this.type = type;
        initDialog();
        updateOk();
    }

    @Override
    protected Component createContent() {
        fileSetCombo = new JComboBox<>();
        // Simulation types map to SIMULATION sets and every other type to SOURCES sets, so only
        // sets of that one kind are offered.
        FileSetKind kind = type.isSimulationSources() ? FileSetKind.SIMULATION : FileSetKind.SOURCES;
        for (Iterator<FileSet> it = project.getFileSetManager().getFileSets().iterator(); it.hasNext(); ) {
            FileSet fs = it.next();
            if (fs.getKind() == kind) {
                fileSetCombo.addItem(fs);
            }
        }
        FileSet defaultSet = project.getFileSetManager().getDefaultSrcSet();
        // The default source set is preselected only for design sources; for simulation sets the
        // combo keeps its own initial selection.
        if (kind == FileSetKind.SOURCES && defaultSet != null) {
            fileSetCombo.setSelectedItem(defaultSet);
        }
        JPanel top = new JPanel(new BorderLayout(5, 0));
        top.add(new JLabel("Specify " + (kind == FileSetKind.SOURCES ? "design" : "simulation") + " set:"), BorderLayout.WEST);
        top.add(fileSetCombo, BorderLayout.CENTER);

        JButton addFiles = new JButton("Add Files...");
        addFiles.addActionListener(e -> choose(JFileChooser.FILES_ONLY));
        JButton addDirs = new JButton("Add Directories...");
        addDirs.addActionListener(e -> choose(JFileChooser.DIRECTORIES_ONLY));
        JList<File> list = new JList<>(files);
        JButton remove = new JButton("Remove");
        remove.addActionListener(e -> {
            for (File f : list.getSelectedValuesList()) {
                files.removeElement(f);
            }
            updateOk();
        });
        JPanel buttons = new JPanel(new GridLayout(0, 1, 0, 5));
        buttons.add(addFiles);
        buttons.add(addDirs);
        buttons.add(remove);
        JPanel east = new JPanel(new BorderLayout());
        east.add(buttons, BorderLayout.NORTH);

        recurseBox = new JCheckBox("Include subdirectories", true);
        copyBox = new JCheckBox("Copy sources into project", false);
        JPanel options = new JPanel(new GridLayout(0, 1));
        options.add(recurseBox);
        options.add(copyBox);

        JPanel panel = new JPanel(new BorderLayout(5, 5));
        panel.add(top, BorderLayout.NORTH);
        JScrollPane scroll = new JScrollPane(list);
        scroll.setPreferredSize(new java.awt.Dimension(480, 200));
        panel.add(scroll, BorderLayout.CENTER);
        panel.add(east, BorderLayout.EAST);
        panel.add(options, BorderLayout.SOUTH);
        return panel;
    }

    @Override
    protected String getDescription() {
        return "Specify files or directories to add to your project.";
    }

    private void choose(int mode) {
        // The chooser opens in the project directory and allows multiple selection, so it returns
        // an array.
        JFileChooser chooser = new JFileChooser(project.getProjectDirectory());
        chooser.setFileSelectionMode(mode);
        chooser.setMultiSelectionEnabled(true);
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            addPaths(chooser.getSelectedFiles());
        }
    }

    /** Adds files or directories to the list (each once). */
    void addPaths(File... paths) {
        for (File f : paths) {
            // File.equals compares paths, so "a/b" and "./a/b" are kept as separate entries.
            if (!files.contains(f)) {
                files.addElement(f);
            }
        }
        updateOk();
    }

    private void updateOk() {
        if (getOkButton() != null) {
            getOkButton().setEnabled(!files.isEmpty() && fileSetCombo.getSelectedItem() != null);
        }
    }

    /** The listed files with each directory replaced by the source files in it (and below it). */
    List<File> expandedFiles() {
        ArtifactRef paths = new ArtifactRef();
        for (File f : Collections.list(files.elements())) {
            paths.addPath(f.getPath());
        }
        // Gate-level netlists are collected when either the type asks for them or the project is a
        // gate project; e.g. an RTL type in a gate project still uses GATE.
        FileSet.Kind kind = type.isGatelevel() || project.isGateProject() ? FileSet.Kind.GATE : FileSet.Kind.RTL;
        List<File> out = new ArrayList<>();
        // The "Include subdirectories" box decides whether folders below each listed directory are
        // searched too.
        for (String p : SourceFileUtils.expandDirectoryPaths(kind, paths, recurseBox.isSelected())) {
            out.add(new File(p));
        }
        return out;
    }

    @Override
    public void okPressed() {
        FileSet fileSet = (FileSet) fileSetCombo.getSelectedItem();
        // Repeats the updateOk conditions because okPressed is public and can be called while the
        // button state is stale.
        if (files.isEmpty() || fileSet == null) {
            return;
        }
        List<File> toAdd = expandedFiles();
        // The check runs on the expanded list, so NGC/NGO files found inside listed directories
        // are caught as well; returning before super.okPressed keeps the dialog open.
        if (!NgcFileChecks.checkNgcFiles(this, type.getTitle(), toAdd, project.getDefaultPart())) {
            return;
        }
        if (copyBox.isSelected()) {
            // Both branches pass the same arguments; only import versus add-in-place differs.
            DesignCommands.importSourcesToLibrary(project, fileSet, toAdd, null, false, true);
        } else {
            DesignCommands.addFilesWithLibrary(project, fileSet, toAdd, null, false, true);
        }
        // The dialog closes only after the files have been handed over.
        super.okPressed();
    }
}
