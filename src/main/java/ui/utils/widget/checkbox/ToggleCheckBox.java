package ui.utils.widget.checkbox;

import javax.swing.JCheckBox;

import ui.frmwork.resource.HResource;

/** A check box that carries a resource: its description is the tooltip, its name the robot's id. */
public class ToggleCheckBox extends JCheckBox {

  private static final long serialVersionUID = 1L;

  private final HResource resource;

  public ToggleCheckBox(String label, HResource resource, boolean selected) {
    super(label, selected);
    this.resource = resource;
    if (resource != null) {
      setName(resource.getEnumName());
      String d = resource.getDescription();
      if (d != null && !d.isEmpty()) {
        setToolTipText(d);
      }
    }
  }

  public HResource getResource() {
    return resource;
  }
}
