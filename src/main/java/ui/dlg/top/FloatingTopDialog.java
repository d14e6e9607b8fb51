package ui.dlg.top;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import ui.data.design.DesignEntry;
import ui.data.design.DesignFile;
import ui.data.design.FileSet;
import ui.project.Project;
import ui.utils.collections.pairs.Pair2;
import ui.utils.swing.Dialogs;

/**
 * Asks what to do about source sets whose top module is not confirmed: let the tool find and set
 * the tops, pick each set's top by hand (one choice per set among the modules its files define),
 * or stop managing the hierarchy (display only). Modal; with dialogs suppressed nothing is shown
 * and the dialog ends cancelled.
 */
public class FloatingTopDialog extends JDialog {

  private final List<DesignEntry> m_entries;
  private final List<JComboBox<String>> m_choices = new ArrayList<>();
  private final JRadioButton m_auto = new JRadioButton("Let the tool find and set the top modules", true);
  private final JRadioButton m_manual = new JRadioButton("Choose the top modules");
  private final JRadioButton m_displayOnly = new JRadioButton("Do not manage the hierarchy (display only)");
  private boolean m_ok;

  public FloatingTopDialog(Component parent, Project project, List<DesignEntry> entries) {
    super(parent instanceof Window ? (Window) parent : parent == null ? null : SwingUtilities.getWindowAncestor(parent),
        "Top Module Not Confirmed", ModalityType.APPLICATION_MODAL);
    m_entries = new ArrayList<>(entries);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    ButtonGroup group = new ButtonGroup();
    group.add(m_auto);
    group.add(m_manual);
    group.add(m_displayOnly);

    JPanel options = new JPanel(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridwidth = 2;
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets(2, 4, 2, 4);
    options.add(new JLabel("The top module of these sources is not confirmed:"), c);
    options.add(m_auto, c);
    options.add(m_manual, c);
    c.gridwidth = 1;
    for (DesignEntry e : m_entries) {
      JComboBox<String> box = new JComboBox<>(candidates(e).toArray(new String[0]));
      box.setEnabled(false);
      m_choices.add(box);
      c.gridx = 0;
      c.insets = new Insets(2, 24, 2, 4);
      options.add(new JLabel(e.getName() + ":"), c);
      c.gridx = 1;
      options.add(box, c);
    }
    c.gridx = 0;
    c.gridwidth = 2;
    c.insets = new Insets(2, 4, 2, 4);
    options.add(m_displayOnly, c);
    m_manual.addItemListener(ev -> {
      for (JComboBox<String> box : m_choices) {
        box.setEnabled(m_manual.isSelected());
      }
    });

    JButton ok = new JButton("OK");
    ok.addActionListener(ev -> close(true));
    JButton cancel = new JButton("Cancel");
    cancel.addActionListener(ev -> close(false));
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(ok);
    buttons.add(cancel);

    JPanel content = new JPanel(new BorderLayout());
    content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
    content.add(options, BorderLayout.CENTER);
    content.add(buttons, BorderLayout.SOUTH);
    setContentPane(content);
    getRootPane().setDefaultButton(ok);
    pack();
    setLocationRelativeTo(getOwner());
  }

  /** The modules a set's files could make its top: the current top first, then one per HDL file. */
  static List<String> candidates(DesignEntry entry) {
    List<String> out = new ArrayList<>();
    FileSet fs = entry.getFileSet();
    if (fs == null) {
      return out;
    }
    if (!fs.getTopName().isEmpty()) {
      out.add(fs.getTopName());
    }
    for (DesignFile f : fs.getAllFiles()) {
      if (f.isEnabled() && f.getLanguage() != null && f.getLanguage().isHdl()) {
        String name = new File(f.getPath()).getName();
        int dot = name.indexOf('.');
        String module = dot < 0 ? name : name.substring(0, dot);
        if (!out.contains(module)) {
          out.add(module);
        }
      }
    }
    return out;
  }

  private void close(boolean ok) {
    m_ok = ok;
    dispose();
  }

  /** Shows the dialog and waits for the answer (nothing is shown while dialogs are suppressed). */
  public void showDialog() {
    if (Dialogs.isSuppressed()) {
      m_ok = false;
      return;
    }
    setVisible(true);
  }

  public boolean isOk() {
    return m_ok;
  }

  public boolean isDisplayOnlySelected() {
    return m_displayOnly.isSelected();
  }

  public boolean isManualTopSelected() {
    return m_manual.isSelected();
  }

  public void selectManualTop() {
    m_manual.setSelected(true);
  }

  /** The chosen top per set: (module name, the set's design entry); sets with no choice are left out. */
  public List<Pair2<String, DesignEntry>> getSelectedTops() {
    List<Pair2<String, DesignEntry>> out = new ArrayList<>();
    for (int i = 0; i < m_entries.size(); i++) {
      Object top = m_choices.get(i).getSelectedItem();
      if (top != null) {
        out.add(new Pair2<>(top.toString(), m_entries.get(i)));
      }
    }
    return out;
  }
}
