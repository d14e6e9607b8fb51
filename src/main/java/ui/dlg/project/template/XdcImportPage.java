package ui.dlg.project.template;

import java.io.File;

import ui.dlg.project.wizard.ProjectWizard;

/** Import XDC: Import I/O ports from an XDC file. */
public class XdcImportPage extends FileImportPage {
  private static final long serialVersionUID = 1L;

  public XdcImportPage(ProjectWizard wizard) {
    super(wizard, "Import XDC", "Import I/O ports from an XDC file.", "XDC file:", "xdc");
  }

  public File getXdcFile() {
    return getFile();
  }
}
