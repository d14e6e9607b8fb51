/*
 * Collects what programming a device needs: the device comes from the engine's open devices, and
 * changing it reloads both file fields from that device's current paths. showDialog builds a new
 * modal window through the base class and blocks until it closes. The Program button runs
 * validateEntries, which checks the device, then the bitstream, then the probes file, and reports
 * only the first failure in the error label.
 */
package ui.dlg.labtools;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import engine.Engine;
import engine.EngineObject;
import engine.HardwareCommands;
import ui.data.design.DesignSource;
import ui.data.labtools.FpgaDevice;
import ui.views.ViewContext;

/**
 * Program Device: the device to program (the open devices, the given one chosen first), its
 * bitstream file (required, must exist), an optional debug probes file (must exist when given) and
 * whether to verify after programming. The fields start from the device's current files.
 */
public class ProgramFpgaDialog extends CheckedEntryDialog {

  private final JComboBox<FpgaDevice> m_device = new JComboBox<>();
  private final JTextField m_bitstream = new JTextField(36);
  private final JTextField m_probes = new JTextField(36);
  private final JCheckBox m_verify = new JCheckBox("Verify device after programming");

  public ProgramFpgaDialog(ViewContext context, FpgaDevice device) {
    super(context);
    // Each device the engine lists becomes one entry. With none, the combo stays empty and
    // validateEntries refuses the dialog.
    for (EngineObject d : Engine.all(HardwareCommands.DEVICE)) {
      m_device.addItem(new FpgaDevice(d));
    }
    // setSelectedItem only changes the choice when the combo holds an equal item; otherwise the
    // first listed device stays selected.
    if (device != null) {
      m_device.setSelectedItem(device);
    }
    // Added after the initial selection, so that selection does not fire it and the explicit call
    // below fills the fields once. Later device changes replace any paths typed for the previous
    // device.
    m_device.addActionListener(e -> loadFiles());
    m_bitstream.setName("bitstream");
    m_probes.setName("probes");
    m_verify.setName("verify");
    loadFiles();
  }

  private void loadFiles() {
    FpgaDevice d = getSelectedDevice();
    // With no device selected (none open), both fields are cleared rather than left holding old
    // text.
    m_bitstream.setText(d == null ? "" : d.getBitstreamPath());
    m_probes.setText(d == null ? "" : d.getProbesPath());
  }

  public FpgaDevice getSelectedDevice() {
    return (FpgaDevice) m_device.getSelectedItem();
  }

  public String getBitstreamFile() {
    return m_bitstream.getText().trim();
  }

  public void setBitstreamFile(String path) {
    m_bitstream.setText(path);
  }

  public String getProbesFile() {
    return m_probes.getText().trim();
  }

  public void setProbesFile(String path) {
    m_probes.setText(path);
  }

  public boolean isVerifyEnabled() {
    return m_verify.isSelected();
  }

  public void setVerifyEnabled(boolean verify) {
    m_verify.setSelected(verify);
  }

  /** The design source to program from instead of the bitstream; this dialog offers none (null). */
  public DesignSource getDesignSource() {
    return null;
  }

  @Override
  public String validateEntries() {
    if (getSelectedDevice() == null) {
      return "No hardware device is open.";
    }
    if (getBitstreamFile().isEmpty()) {
      return "Enter a bitstream file.";
    }
    // isFile fails for a directory as well as for a missing path.
    if (!new File(getBitstreamFile()).isFile()) {
      return "Bitstream file not found: " + getBitstreamFile();
    }
    // The probes file is optional, so an empty field skips the existence check.
    if (!getProbesFile().isEmpty() && !new File(getProbesFile()).isFile()) {
      return "Debug probes file not found: " + getProbesFile();
    }
    return null;
  }

  public void showDialog() {
    createDialog("Program Device", "ProgramFpgaDialog");
    JPanel fields = new JPanel(new GridBagLayout());
    fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    addRow(fields, 0, "Hardware device:", m_device, null);
    addRow(fields, 1, "Bitstream file:", m_bitstream, browse(m_bitstream, "bit"));
    addRow(fields, 2, "Debug probes file:", m_probes, browse(m_probes, "ltx"));
    GridBagConstraints c = new GridBagConstraints();
    // The verify box sits under the field column (gridx 1). The error label goes in the next row
    // and spans two columns.
    c.gridy = 3;
    c.gridx = 1;
    c.anchor = GridBagConstraints.WEST;
    fields.add(m_verify, c);
    c.gridy = 4;
    c.gridwidth = 2;
    m_error.setForeground(java.awt.Color.RED);
    fields.add(m_error, c);

    m_dialog.getContentPane().add(fields, BorderLayout.CENTER);
    m_dialog.getContentPane().add(createButtons("Program"), BorderLayout.SOUTH);
    m_dialog.pack();
    m_dialog.setLocationRelativeTo(m_dialog.getOwner());
    m_dialog.setVisible(true);
  }

  private JButton browse(JTextField field, String extension) {
    JButton b = new JButton("...");
    b.addActionListener(e -> {
      // The chooser starts in the folder of the current path. An empty field leaves the chooser on
      // its default directory.
      JFileChooser chooser = new JFileChooser(field.getText().isEmpty() ? null : new File(field.getText()).getParentFile());
      chooser.setFileFilter(new javax.swing.filechooser.FileNameExtensionFilter("*." + extension, extension));
      if (chooser.showOpenDialog(m_dialog) == JFileChooser.APPROVE_OPTION) {
        field.setText(chooser.getSelectedFile().getAbsolutePath());
      }
    });
    return b;
  }

  /**
   * Puts the label in column 0 and the field in column 1, which takes all extra width. An optional
   * button goes in column 2 at its natural size.
   */
  private static void addRow(JPanel panel, int row, String label, java.awt.Component field, JButton button) {
    GridBagConstraints c = new GridBagConstraints();
    c.gridy = row;
    c.insets = new Insets(2, 2, 2, 6);
    c.anchor = GridBagConstraints.WEST;
    panel.add(new JLabel(label), c);
    c.gridx = 1;
    c.weightx = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    panel.add(field, c);
    if (button != null) {
      c.gridx = 2;
      c.weightx = 0;
      c.fill = GridBagConstraints.NONE;
      panel.add(button, c);
    }
  }
}
