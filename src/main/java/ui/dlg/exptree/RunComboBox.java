/*
 * Lists a project's experiment runs in a combo box, each wrapped as ExperimentRunInfo. With
 * multiple runs it offers every non-hidden design and preselects the active one; otherwise it
 * holds a single entry for the design source's design. Rendering appends an "(active)" marker to
 * the active run's text, and the preferred size widens by that marker's width so the marked label
 * fits.
 */
package ui.dlg.exptree;

import java.awt.Dimension;
import java.util.Collection;

import ui.data.Design;
import ui.data.experiment.ExperimentColumns;
import ui.data.experiment.ExperimentRunInfo;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.project.Project;
import ui.utils.swing.combo.ComboBox;

public class RunComboBox extends ComboBox {
  
  private static final String ACTIVE_SUFFIX = " (active)";
  private Project project;
  
  public RunComboBox(Project project, HResource img) {
    super(img);
    this.project = project;
    if (project.hasMultipleRuns()) {
      for (Design design : ExperimentColumns.getInstance().getDesigns(project)) {
        if (design.isHidden()) {
          continue;
        }
        ExperimentRunInfo nodeInfo = new ExperimentRunInfo(design);
        addItem(nodeInfo);
        if (project.isActive(design)) {
          setSelectedItem(nodeInfo);
        }
      }
    } else {
      addItem(new ExperimentRunInfo(project.getDesignSource().getDesign()));
    }
  }

  /**
   * Adds the given items as they are, with no hidden-design filtering and no preselection.
   */
  public RunComboBox(Project project, HResource img, Collection<Object> items) {
    super(img);
    this.project = project;
    for (Object item : items) {
      addItem(item);
    }
  }

  public Object getSelectedObject() {
    return getSelectedItem();
  }

  @Override
  public Icons getItemIcon(Object item) {
    return Icons.NETLIST_FILE;
  }

  @Override
  public String getItemText(Object value) {
    // Matches by the item's toString against the active run's name, and only when the project has
    // multiple runs.
    if (project.hasMultipleRuns() && value.toString().equals(project.getActiveRun().getName())) {
      return value.toString() + ACTIVE_SUFFIX;
    }
    return super.getItemText(value);
  }

  @Override public Dimension getPreferredSize() {
    // The suffix width is measured in the current font and added whether or not any item carries
    // the marker.
    int width = getFontMetrics(getFont()).stringWidth(ACTIVE_SUFFIX);
    return new Dimension(super.getPreferredSize().width + width, super.getPreferredSize().height);
  }
}
