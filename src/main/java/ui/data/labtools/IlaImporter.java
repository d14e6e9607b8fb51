package ui.data.labtools;

import java.awt.Window;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import ui.frmwork.AppContext;
import ui.project.Project;
import ui.utils.swing.Dialogs;

/**
 * File > Import > Import ILA Data: reads a capture file into the captures of the current
 * project's hardware session.
 */
public class IlaImporter {

  private final Window m_owner;

  public IlaImporter(Window owner) {
    m_owner = owner;
  }

  /** Asks for a capture file and imports it; a file that cannot be read is reported. */
  public void showDialog() {
    JFileChooser chooser = new JFileChooser();
    chooser.setDialogTitle("Import ILA Data");
    chooser.setFileFilter(new FileNameExtensionFilter("ILA capture data (*.csv)", "csv"));
    if (chooser.showOpenDialog(m_owner) != JFileChooser.APPROVE_OPTION) {
      return;
    }
    try {
      importFile(AppContext.getProject(), chooser.getSelectedFile());
    } catch (IOException e) {
      Dialogs.showMessage(m_owner, e.getMessage(), "Import ILA Data", 0);
    }
  }

  /** Reads a capture file into a project's captures and returns the capture. */
  public static IlaCapture importFile(Project project, File file) throws IOException {
    if (project == null) {
      throw new IOException("No project is open");
    }
    IlaCapture capture = IlaCapture.read(file);
    project.getLabTools().getIlaData().addCapture(capture);
    return capture;
  }
}
