/*
 * Lets the user pick one capture of the project's ILA data and a file, then writes the capture
 * there. The constructor fills the capture list once, and setFileName and setCapture can preset
 * both fields before the dialog shows. execute runs export and hands on to the base dialog's
 * execute only when export returns null. Otherwise the returned reason is shown and the dialog
 * stays open.
 */
package ui.views.hardware;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ui.data.labtools.IlaCapture;
import ui.dialog.BaseDialog;
import ui.utils.swing.Dialogs;
import ui.views.HardwareView;

/**
 * File > Export > Export ILA Data: writes one logic-analyzer capture of the hardware session to a
 * file (see {@link IlaCapture} for the format).
 */
@SuppressWarnings("serial")
public class IlaExportDialog extends BaseDialog {

  private final HardwareView m_view;
  private final JComboBox<IlaCapture> m_captures = new JComboBox<>();
  private final JTextField m_file = new JTextField(30);

  public IlaExportDialog(HardwareView view, Window owner) {
    super(owner, "Export ILA Data");
    m_view = view;
    // The captures are read only here, so captures added after the dialog is built do not appear
    // in it.
    for (IlaCapture c : view.getProject().getLabTools().getIlaData().getCaptures()) {
      m_captures.addItem(c);
    }
    m_captures.setName("ILA_EXPORT_CAPTURE");
    m_file.setName("ILA_EXPORT_FILE");
  }

  /** Presets the file to write. */
  public void setFileName(String fileName) {
    m_file.setText(fileName);
  }

  public void setCapture(IlaCapture capture) {
    m_captures.setSelectedItem(capture);
  }

  @Override
  protected Component createContent() {
    JPanel p = new JPanel(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(3, 3, 3, 3);
    c.anchor = GridBagConstraints.WEST;
    p.add(new JLabel("ILA capture:"), c);
    c.gridx = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1;
    p.add(m_captures, c);
    c.gridx = 0;
    c.gridy = 1;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0;
    p.add(new JLabel("File:"), c);
    JPanel f = new JPanel(new BorderLayout(4, 0));
    f.add(m_file, BorderLayout.CENTER);
    JButton browse = new JButton("...");
    browse.addActionListener(e -> {
      JFileChooser chooser = new JFileChooser();
      // An empty field proposes ila_data.csv. Otherwise the chooser starts at the typed path,
      // which may be relative.
      chooser.setSelectedFile(new File(m_file.getText().isEmpty() ? "ila_data.csv" : m_file.getText()));
      if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
        m_file.setText(chooser.getSelectedFile().getPath());
      }
    });
    f.add(browse, BorderLayout.EAST);
    c.gridx = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1;
    p.add(f, c);
    return p;
  }

  /** Writes the capture; a wrong input is reported and keeps the dialog open. */
  @Override
  public void execute() {
    // export returns null on success and a message on failure, so a null check is the only success
    // test here.
    String error = export();
    if (error != null) {
      Dialogs.showMessage(this, error, "Export ILA Data", 0);
      return;
    }
    super.execute();
  }

  /** Writes the selected capture to the file; the reason when it cannot, else null. */
  public String export() {
    IlaCapture capture = (IlaCapture) m_captures.getSelectedItem();
    if (capture == null) {
      return "There is no ILA capture to export.";
    }
    String path = m_file.getText().trim();
    if (path.isEmpty()) {
      return "Enter the file to write.";
    }
    File file = new File(path);
    // A relative path is resolved against the project's directory, so "out/a.csv" becomes
    // out/a.csv inside it. Without a project or project directory, the path stays relative to the
    // process's working directory.
    if (!file.isAbsolute() && m_view.getProject() != null && m_view.getProject().getDirectory() != null) {
      file = new File(m_view.getProject().getDirectory(), path);
    }
    // getAbsoluteFile gives a bare name such as "a.csv" a parent to check. The folder is never
    // created, so a missing one is reported instead.
    File dir = file.getAbsoluteFile().getParentFile();
    if (dir == null || !dir.isDirectory()) {
      return "The folder of '" + file.getPath() + "' does not exist.";
    }
    try {
      // Only an IOException becomes a returned reason; any other exception from write propagates
      // to the caller.
      capture.write(file);
    } catch (IOException e) {
      return "Cannot write '" + file.getPath() + "': " + e.getMessage();
    }
    return null;
  }
}
