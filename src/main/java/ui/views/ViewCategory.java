package ui.views;

import ui.frmwork.resource.HResource;

/** A kind of view: its names, its resource (tooltips, robot id) and whether it is hidden. */
public interface ViewCategory {
  /** The display name (e.g. "Properties"); the view manager looks views up by it. */
  String getName();

  String getLabel();

  /** The title of the view's tab. */
  String getCaption();

  String getShortName();

  HResource getResource();

  /** A hidden view is not listed in the window menus. */
  boolean isHidden();
}
