/*
 * A list of source files plus a checkbox for copying them. Add Files appends one chosen file
 * unless it is already listed. SummaryPage turns the list, in order, into import_files when
 * copying or add_files -norecurse otherwise.
 */
package ui.dlg.project.template;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JScrollPane;

import ui.dlg.common.chooser.FileChooser;
import ui.dlg.project.wizard.ProjectWizard;
import ui.utils.files.FileFilter2;

/** The source files to add to the new project, and whether they are copied into it. */
public class SourceImportPage extends WizardPage {
  private static final long serialVersionUID = 1L;

  private final DefaultListModel<File> model = new DefaultListModel<>();
  private final JCheckBox copySources = new JCheckBox("Copy sources into project");

  public SourceImportPage(ProjectWizard wizard) {
    super(wizard, "Add Sources", "Specify the design source files to add to your project.");
  }

  @Override
  protected void initContentPane() {
    super.initContentPane();
    addComponent(new JScrollPane(new JList<>(model)));
    JButton add = new JButton("Add Files...");
    add.addActionListener(e -> {
      // A null result from the chooser adds nothing.
      String f = FileChooser.chooseFile(this, "Add Sources", new ArrayList<FileFilter2>(), null, false);
      if (f != null) {
        addFile(new File(f));
      }
    });
    addComponent(add);
    addComponent(copySources);
  }

  public void addFile(File file) {
    // File.equals compares abstract pathnames, so a path already listed is not added twice; null
    // is ignored.
    if (file != null && !model.contains(file)) {
      model.addElement(file);
    }
  }

  public List<File> getFiles() {
    // Copies the model into a new list, so changing the returned list leaves the page unchanged.
    List<File> out = new ArrayList<>();
    for (int i = 0; i < model.size(); i++) {
      out.add(model.get(i));
    }
    return out;
  }

  public boolean isCopySources() {
    return copySources.isSelected();
  }

  public void setCopySources(boolean copy) {
    copySources.setSelected(copy);
  }
}
