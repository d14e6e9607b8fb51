package ui.dlg.project.template;

import java.io.File;

import ui.dialog.FormPanel;
import ui.dialog.PathChooserField;
import ui.dlg.project.wizard.ProjectWizard;

/** A page that asks for one existing file of a type (an XDC, CSV, settings or timing file). */
public abstract class FileImportPage extends WizardPage {
  private static final long serialVersionUID = 1L;

  private final String label;
  private final String[] extensions;
  private PathChooserField field;

  protected FileImportPage(ProjectWizard wizard, String title, String description, String label, String... extensions) {
    super(wizard, title, description);
    this.label = label;
    this.extensions = extensions;
  }

  @Override
  protected void initContentPane() {
    super.initContentPane();
    FormPanel form = new FormPanel(false);
    form.addLabel(0, 0, label);
    form.addComponent(1, 0, getField(), true);
    addComponent(form);
  }

  protected PathChooserField getField() {
    if (field == null) {
      field = new PathChooserField(wizard, label, label, false, extensions, (ui.frmwork.resource.HResource) null);
    }
    return field;
  }

  /** The chosen file, or null when none is entered. */
  public File getFile() {
    String p = getField().getPath(false);
    return p == null ? null : new File(p);
  }

  public void setFile(File file) {
    getField().setFilePath(file == null ? "" : file.getPath());
  }

  /** A chosen file must exist. */
  public boolean isFileValid() {
    File f = getFile();
    return f == null || f.isFile();
  }
}
