package ui.core.report.summary.page;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import com.xilinx.frank.frameworks.BuildStep;

/**
 * Shows a config (ini) file of a build step, as the summary page's command line links it: its path
 * and its text, read-only; a file that cannot be read shows why.
 */
class ConfigFilePanel extends JPanel {

  private static final long serialVersionUID = 1L;

  private final JTextArea text = new JTextArea();

  ConfigFilePanel(BuildStep.IniFile config) {
    super(new BorderLayout(0, 4));
    Path file = config.m_file;
    add(new JLabel(file == null ? "" : file.toString()), BorderLayout.NORTH);
    text.setEditable(false);
    text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, text.getFont().getSize()));
    text.setText(read(file));
    text.setCaretPosition(0);
    JScrollPane scroll = new JScrollPane(text);
    scroll.setPreferredSize(new Dimension(500, 300));
    add(scroll, BorderLayout.CENTER);
  }

  String getText() {
    return text.getText();
  }

  static String read(Path file) {
    if (file == null) {
      return "";
    }
    try {
      return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    } catch (IOException e) {
      return "Cannot read " + file + ": " + e.getMessage();
    }
  }
}
