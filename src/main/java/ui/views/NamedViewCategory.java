/*
 * Holds a view kind's names and resource; getName, getLabel, getCaption and toString all return
 * the one name, and isHidden is always false, so the kind is listed in the window menus.
 */
package ui.views;

import ui.frmwork.resource.HResource;

/** A shown view kind whose name is also its label and caption. */
public class NamedViewCategory implements ViewCategory {

  private final String name;
  private final String shortName;
  private final HResource resource;

  /**
   * Arguments are stored unchecked, so a null name makes getName, getLabel, getCaption and
   * toString all return null.
   */
  public NamedViewCategory(String name, String shortName, HResource resource) {
    this.name = name;
    this.shortName = shortName;
    this.resource = resource;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String getLabel() {
    return name;
  }

  @Override
  public String getCaption() {
    return name;
  }

  @Override
  public String getShortName() {
    return shortName;
  }

  @Override
  public HResource getResource() {
    return resource;
  }

  @Override
  public boolean isHidden() {
    return false;
  }

  @Override
  public String toString() {
    return getName();
  }
}
