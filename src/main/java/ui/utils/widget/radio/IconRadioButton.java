package ui.utils.widget.radio;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JToggleButton;

import ui.frmwork.resource.HResource;
import ui.icon.Icons;

/**
 * An option button of a group: shows an icon and a label, stays pressed while it is the chosen
 * option of its group. It carries a resource (tooltip and robot id).
 */
public class IconRadioButton extends JToggleButton {

  private static final long serialVersionUID = 1L;

  private final HResource resource;

  public IconRadioButton(String label, Icons icon, HResource resource, ButtonGroup group, boolean selected) {
    this(label, icon == null ? null : icon.getIcon(), resource, group, selected);
  }

  public IconRadioButton(String label, Icon icon, HResource resource, ButtonGroup group, boolean selected) {
    super(label, icon);
    this.resource = resource;
    if (resource != null) {
      setName(resource.getEnumName());
      String d = resource.getDescription();
      if (d != null && !d.isEmpty()) {
        setToolTipText(d);
      }
    }
    if (group != null) {
      group.add(this);
    }
    setSelected(selected);
  }

  public HResource getResource() {
    return resource;
  }
}
