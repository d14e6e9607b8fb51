package ui.data.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Icon;

import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;
import ui.icon.Icons;

/**
 * A node of a tree that stands for no design object: a label that groups other objects (a
 * folder of nets, "Read Path", "Unconnected"...). It has a type, a name, an optional icon, whether
 * it shows a check box, and the objects put under it.
 */
public class LabelNode implements SelectableObject {

  private final ResourceBackedObject type;
  private String name;
  private Icon icon;
  private Icons iconSpec;
  private boolean checkable = true;
  private final List<Object> children = new ArrayList<>();

  public LabelNode(ResourceBackedObject type) {
    this(type, "");
  }

  public LabelNode(ResourceBackedObject type, String name) {
    this.type = type;
    this.name = name == null ? "" : name;
  }

  @Override
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name == null ? "" : name;
  }

  @Override
  public ResourceBackedObject getObjectType() {
    return type;
  }

  @Override
  public String getTypeName() {
    return type == null ? "" : type.getName();
  }

  @Override
  public String getSelectableName(Object on) {
    return name;
  }

  /** The name, with the number of objects under the label when asked. */
  @Override
  public String getInfo(boolean withCount) {
    return withCount && !children.isEmpty() ? name + " (" + children.size() + ")" : name;
  }

  /** The icon: the one set, else the icon of the icon constant set, else none. */
  public Icon getIcon() {
    if (icon != null) {
      return icon;
    }
    return iconSpec == null ? null : iconSpec.getIcon();
  }

  public void setIcon(Icon icon) {
    this.icon = icon;
  }

  public void setIcon(Icons icon) {
    setIconSpec(icon);
  }

  public void setIconSpec(Icons iconSpec) {
    this.iconSpec = iconSpec;
    this.icon = null;
  }

  public Icons getIconSpec() {
    return iconSpec;
  }

  public boolean isCheckable() {
    return checkable;
  }

  public void setCheckable(boolean checkable) {
    this.checkable = checkable;
  }

  /** Puts an object under the label. */
  public void addChild(Object child) {
    if (child != null) {
      children.add(child);
    }
  }

  /** Puts each of the objects under the label. */
  public void addPins(java.util.Iterator<?> pins) {
    while (pins != null && pins.hasNext()) {
      addChild(pins.next());
    }
  }

  public List<Object> getChildren() {
    return Collections.unmodifiableList(children);
  }

  @Override
  public String toString() {
    return name;
  }
}
