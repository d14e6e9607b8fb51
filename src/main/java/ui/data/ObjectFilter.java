package ui.data;

import java.util.ArrayList;

import ui.frmwork.event.EventListener2;

/** A source of selected objects that views filter on and listen to (a selection manager). */
public interface ObjectFilter {

  void addListener(EventListener2 l);

  void removeListener(EventListener2 l);

  /** The selected objects of the types. */
  ArrayList<SelectableObject> getSelectedObjects(Object[] types);

  boolean isSelected(SelectableObject o);

  /** Whether an object is among the selected ones. */
  boolean contains(Object o);
}
