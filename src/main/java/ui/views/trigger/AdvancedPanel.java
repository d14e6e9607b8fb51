package ui.views.trigger;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import com.jidesoft.docking.DockableFrame;

import ui.data.labtools.IlaCore;
import ui.data.labtools.IlaCoreRegistry;
import ui.views.ViewContext;

/**
 * The advanced trigger setup of a logic-analyzer core: the trigger state machine program (the
 * core's CONTROL.TSM_FILE), shown as text. The frame holding the panel is titled with the file.
 */
public class AdvancedPanel extends JPanel {

  private final ViewContext m_owner;
  private IlaCore m_core;
  private DockableFrame m_dockFrame;
  private final JTextArea m_text = new JTextArea();
  private String m_shownFile;

  public AdvancedPanel(ViewContext owner, IlaCore core) {
    super(new BorderLayout());
    m_owner = owner;
    m_core = core;
    m_text.setEditable(false);
    m_text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, m_text.getFont().getSize()));
    add(new JScrollPane(m_text), BorderLayout.CENTER);
    reload();
  }

  public ViewContext getOwner() {
    return m_owner;
  }

  public void setDockFrame(DockableFrame frame) {
    m_dockFrame = frame;
    updateTitle();
  }

  /** Reads the state machine file again when activated (the core is looked up by name). */
  public void setActive(boolean active) {
    if (active && m_core != null) {
      m_core = IlaCoreRegistry.lookupByName(m_core.getQualifiedName());
      reload();
    }
  }

  /** Shows the core's state machine file; a message when there is none or it cannot be read. */
  public void reload() {
    String path = m_core == null ? "" : m_core.getTsmFile();
    m_shownFile = path;
    if (path.isEmpty()) {
      m_text.setText("No trigger state machine file is set for this core.");
    } else {
      try {
        m_text.setText(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
      } catch (IOException e) {
        m_text.setText("Cannot read the trigger state machine file '" + path + "': " + e.getMessage());
      }
    }
    m_text.setCaretPosition(0);
    updateTitle();
  }

  private void updateTitle() {
    if (m_dockFrame != null) {
      String tab = m_dockFrame.getTabTitle();
      m_dockFrame.setTitle(m_shownFile == null || m_shownFile.isEmpty() ? tab
          : (tab == null ? "" : tab + " - ") + new File(m_shownFile).getName());
    }
  }

  public String getText() {
    return m_text.getText();
  }

  public void cleanup() {
    m_core = null;
    m_dockFrame = null;
    removeAll();
  }
}
