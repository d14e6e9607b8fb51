package ui.dlg.constraints.chooser;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import ui.data.design.DesignFileSetManager;
import ui.data.design.FileSet;
import ui.frmwork.resource.HResource;
import ui.project.Project;

/**
 * Picks one of a project's constraint sets. Choosing a set tells the action listeners, with this
 * chooser as the event source; setting the set from code does not.
 */
public class ConstraintsChooser extends JPanel {

  private final JComboBox<FileSet> m_combo = new JComboBox<>();
  private final List<ActionListener> m_listeners = new ArrayList<>();
  private boolean m_updating;

  /**
   * @param project the project whose constraint sets are offered (none without a project)
   * @param fileSet the set shown first (added to the list when the project does not list it)
   */
  public ConstraintsChooser(Project project, FileSet fileSet, HResource resource) {
    super(new BorderLayout());
    DefaultComboBoxModel<FileSet> model = new DefaultComboBoxModel<>();
    DesignFileSetManager mgr = project == null ? null : project.getFileSetManager();
    if (mgr != null) {
      for (FileSet fs : mgr.getConstrSets()) {
        model.addElement(fs);
      }
    }
    m_combo.setModel(model);
    if (resource != null) {
      m_combo.setName(resource.toString());
    }
    add(m_combo, BorderLayout.CENTER);
    setFileSet(fileSet);
    m_combo.addActionListener(e -> {
      if (!m_updating) {
        ActionEvent evt = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "constraints");
        for (ActionListener l : new ArrayList<>(m_listeners)) {
          l.actionPerformed(evt);
        }
      }
    });
  }

  public void addActionListener(ActionListener l) {
    m_listeners.add(l);
  }

  /** The chosen constraint set, or null. */
  public FileSet getFileSet() {
    return (FileSet) m_combo.getSelectedItem();
  }

  /** Shows a set (null clears the choice); a set the list lacks is added to it. */
  public void setFileSet(FileSet fileSet) {
    m_updating = true;
    try {
      if (fileSet != null && ((DefaultComboBoxModel<FileSet>) m_combo.getModel()).getIndexOf(fileSet) < 0) {
        m_combo.addItem(fileSet);
      }
      m_combo.setSelectedItem(fileSet);
    } finally {
      m_updating = false;
    }
  }
}
