package ui.data;

import java.util.ArrayList;
import java.util.Iterator;

/** A component that holds a selection of its own (a plot, a panel) that can be read and set. */
public interface SelectionHolder {

  Selection getChildSelection();

  void applyChildSelection(Selection selection);

  /** Makes the objects the selection of this holder. */
  default void selectAll(Iterator<?> objects, Object source) {
    ArrayList<Object> list = new ArrayList<>();
    while (objects != null && objects.hasNext()) {
      list.add(objects.next());
    }
    applyChildSelection(new Selection(list));
  }
}
