package ui.dlg.project.template;

import java.io.File;

import ui.dlg.project.wizard.ProjectWizard;

/** Import CSV: Import I/O ports from a CSV (comma-separated value) file. */
public class CsvImportPage extends FileImportPage {
  private static final long serialVersionUID = 1L;

  public CsvImportPage(ProjectWizard wizard) {
    super(wizard, "Import CSV", "Import I/O ports from a CSV (comma-separated value) file.", "CSV file:", "csv");
  }

  public File getCsvFile() {
    return getFile();
  }
}
