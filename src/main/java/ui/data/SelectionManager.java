package ui.data;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import ui.frmwork.event.AppEvent;
import ui.frmwork.event.EventListener2;

/**
 * The selection of a view context: the selected objects in the order they were selected, the
 * primary (last selected) one, and the marks (objects shown in a color). Listeners get an event
 * {@value #OBJECTS_SELECTED} with the newly selected objects, then {@value #SELECTION_CHANGED} with
 * the whole selection; {@value #MARKS_CHANGED} after marks changed. Between beginUpdate and
 * endUpdate (or beginSelectionUpdate / endSelectionUpdate) the events wait and are sent once.
 */
public class SelectionManager implements Iterable<SelectableObject>, ObjectFilter {

  /** Objects were selected; the event's object is the collection of them. */
  public static final int OBJECTS_SELECTED = 1;
  /** The selection changed; the event's object is the selection. */
  public static final int SELECTION_CHANGED = 7;
  /** The marks changed; the event's object is the map of marks. */
  public static final int MARKS_CHANGED = 103;

  private static final Color[] CYCLE_COLORS = {new Color(255, 0, 0), new Color(0, 176, 0), new Color(0, 96, 255),
      new Color(255, 160, 0), new Color(192, 0, 192), new Color(0, 192, 192), new Color(160, 96, 0)};

  private final LinkedHashSet<SelectableObject> selection = new LinkedHashSet<>();
  private final List<SelectableObject> added = new ArrayList<>();
  private final List<SelectableObject> removed = new ArrayList<>();
  private final Map<Color, List<SelectableObject>> marks = new LinkedHashMap<>();
  private final List<EventListener2> listeners = new CopyOnWriteArrayList<>();
  private final List<EventListener2> selectionListeners = new CopyOnWriteArrayList<>();
  /** The listeners registered for single objects (addListener(Iterator, Object)). */
  private final Map<Object, List<Object>> objectListeners = new java.util.HashMap<>();
  private SelectableObject primary;
  private SelectableObject focused;
  private Object sourceTree;
  private int updateDepth;
  private boolean pending;
  private Object pendingSource;

  public SelectionManager() {
  }

  // ---- listeners -------------------------------------------------------------------------------

  @Override
  public void addListener(EventListener2 l) {
    if (l != null && !listeners.contains(l)) {
      listeners.add(l);
    }
  }

  @Override
  public void removeListener(EventListener2 l) {
    listeners.remove(l);
  }

  /**
   * Registers a listener for each of the objects: whenever one of them is selected or deselected,
   * the listener is told once per change (an EventListener2 gets the selection event, a component
   * repaints, a Runnable runs).
   */
  public synchronized void addListener(Iterator<?> objects, Object listener) {
    while (listener != null && objects != null && objects.hasNext()) {
      List<Object> l = objectListeners.computeIfAbsent(objects.next(), k -> new ArrayList<>());
      if (!l.contains(listener)) {
        l.add(listener);
      }
    }
  }

  /** Removes a listener registered for single objects (addListener(Iterator, Object)) from all of them. */
  public synchronized void removeObjectListener(Object listener) {
    objectListeners.values().removeIf(l -> l.remove(listener) && l.isEmpty());
  }

  /** A listener of the selection alone (not of the marks). */
  public void addSelectionListener(EventListener2 l) {
    if (l != null && !selectionListeners.contains(l)) {
      selectionListeners.add(l);
    }
  }

  public void removeSelectionListener(EventListener2 l) {
    selectionListeners.remove(l);
  }

  /** The tree that the selection was last made in (its own changes are not mirrored back into it). */
  public void setSourceTree(Object tree) {
    sourceTree = tree;
  }

  public Object getSourceTree() {
    return sourceTree;
  }

  // ---- updates ---------------------------------------------------------------------------------

  public synchronized void beginUpdate() {
    updateDepth++;
  }

  public void endUpdate() {
    boolean fire;
    synchronized (this) {
      updateDepth = Math.max(0, updateDepth - 1);
      fire = updateDepth == 0 && pending;
    }
    if (fire) {
      fireSelectionChanged(pendingSource);
    }
  }

  public void beginSelectionUpdate() {
    beginUpdate();
  }

  public void endSelectionUpdate() {
    endUpdate();
  }

  public synchronized boolean isUpdating() {
    return updateDepth > 0;
  }

  /** Forgets the objects added and removed since the last change event. */
  public synchronized void clearChanges() {
    added.clear();
    removed.clear();
  }

  private void changed(Object source) {
    synchronized (this) {
      if (updateDepth > 0) {
        pending = true;
        pendingSource = source;
        return;
      }
    }
    fireSelectionChanged(source);
  }

  /** Sends the change events now (the objects selected since the last events, then the selection). */
  public void fireSelectionChanged(Object source) {
    List<SelectableObject> newly;
    List<SelectableObject> all;
    List<Object> watchers = new ArrayList<>();
    synchronized (this) {
      pending = false;
      pendingSource = null;
      newly = new ArrayList<>(added);
      for (SelectableObject o : concat(added, removed)) {
        for (Object l : objectListeners.getOrDefault(o, Collections.emptyList())) {
          if (!watchers.contains(l)) {
            watchers.add(l);
          }
        }
      }
      added.clear();
      removed.clear();
      all = new ArrayList<>(selection);
    }
    if (!newly.isEmpty()) {
      fire(new AppEvent(OBJECTS_SELECTED, source, newly), true);
    }
    AppEvent changedEvent = new AppEvent(SELECTION_CHANGED, source, all);
    fire(changedEvent, true);
    for (Object l : watchers) {
      if (l instanceof EventListener2) {
        ((EventListener2) l).handleEvent(changedEvent);
      } else if (l instanceof Component) {
        ((Component) l).repaint();
      } else if (l instanceof Runnable) {
        ((Runnable) l).run();
      }
    }
  }

  private static List<SelectableObject> concat(List<SelectableObject> a, List<SelectableObject> b) {
    List<SelectableObject> all = new ArrayList<>(a);
    all.addAll(b);
    return all;
  }

  private void fire(AppEvent e, boolean selectionEvent) {
    // while it is delivered, the event is the application's current event (listeners ask for its source)
    ui.frmwork.event.Event2 previous = ui.AppController.getCurrentEvent();
    ui.AppController.getInstance().setCurrentEvent(e);
    try {
      for (EventListener2 l : listeners) {
        l.handleEvent(e);
      }
      if (selectionEvent) {
        for (EventListener2 l : selectionListeners) {
          l.handleEvent(e);
        }
      }
    } finally {
      ui.AppController.getInstance().setCurrentEvent(previous);
    }
  }

  // ---- changing the selection ------------------------------------------------------------------

  private synchronized boolean addOne(SelectableObject o) {
    if (o == null) {
      return false;
    }
    if (selection.add(o)) {
      added.add(o);
      removed.remove(o);
    }
    primary = o;
    focused = o;
    return true;
  }

  private synchronized boolean removeOne(Object o) {
    if (o == null || !selection.remove(o)) {
      return false;
    }
    removed.add((SelectableObject) o);
    added.remove(o);
    if (primary == o) {
      primary = selection.isEmpty() ? null : last();
    }
    if (focused == o) {
      focused = primary;
    }
    return true;
  }

  private SelectableObject last() {
    SelectableObject l = null;
    for (SelectableObject s : selection) {
      l = s;
    }
    return l;
  }

  private synchronized boolean clearAll() {
    if (selection.isEmpty()) {
      return false;
    }
    removed.addAll(selection);
    selection.clear();
    primary = null;
    focused = null;
    return true;
  }

  /** Makes the object the whole selection; false for null. */
  public boolean select(SelectableObject o) {
    return select(o, null);
  }

  /** Makes the object the whole selection; false for null. */
  public boolean select(SelectableObject o, Object source) {
    if (o == null) {
      return false;
    }
    clearAll();
    addOne(o);
    changed(source);
    return true;
  }

  /** Makes the object the whole selection (as select). */
  public boolean selectObject(SelectableObject o, Object source) {
    return select(o, source);
  }

  /**
   * Brings an object into view: views that follow the selection scroll to it, so an object that
   * is not selected yet is selected.
   */
  public void scrollToObject(SelectableObject o) {
    if (o != null && !getSelection().contains(o)) {
      select(o, this);
    }
  }

  /** Makes the objects the whole selection. */
  public void select(Collection<? extends SelectableObject> objects, Object source) {
    setSelection(objects == null ? Collections.<SelectableObject>emptyIterator() : objects.iterator(), source);
  }

  public void select(Iterator<? extends SelectableObject> objects, Object source) {
    setSelection(objects, source);
  }

  /** Adds the objects of the rows a tree added to its selection (a ctrl-click) to the selection. */
  public void select(List<? extends SelectableObject> objects, javax.swing.JTree tree) {
    addToSelection(objects.iterator(), tree);
  }

  /** Makes one object the selection (nothing for null). */
  public void setSelection(SelectableObject object, Object source) {
    setSelection(object == null ? Collections.<SelectableObject>emptyIterator() : Collections.singletonList(object).iterator(), source);
  }

  public void setSelection(Iterator<? extends SelectableObject> objects, Object source) {
    List<SelectableObject> before;
    List<SelectableObject> addedBefore;
    List<SelectableObject> removedBefore;
    synchronized (this) {
      before = new ArrayList<>(selection);
      addedBefore = new ArrayList<>(added);
      removedBefore = new ArrayList<>(removed);
    }
    clearAll();
    while (objects != null && objects.hasNext()) {
      addOne(objects.next());
    }
    synchronized (this) {
      if (before.equals(new ArrayList<>(selection))) {
        // The same selection again is no change: a view that mirrors the selection into its
        // tree would otherwise answer its own event again and again.
        added.clear();
        added.addAll(addedBefore);
        removed.clear();
        removed.addAll(removedBefore);
        return;
      }
    }
    changed(source);
  }

  /** Adds the objects to the selection. */
  @SuppressWarnings({"rawtypes", "unchecked"})
  public void selectAll(Iterator objects, Object source) {
    while (objects != null && objects.hasNext()) {
      Object o = objects.next();
      if (o instanceof SelectableObject) {
        addOne((SelectableObject) o);
      }
    }
    changed(source);
  }

  public void addToSelection(Iterator<? extends Object> objects, Object source) {
    selectAll(objects, source);
  }

  public void add(SelectableObject o, Object source) {
    addOne(o);
    changed(source);
  }

  public void deselect(SelectableObject o, Object source) {
    if (removeOne(o)) {
      changed(source);
    }
  }

  public void deselect(Iterator<? extends SelectableObject> objects, Object source) {
    boolean any = false;
    while (objects != null && objects.hasNext()) {
      any |= removeOne(objects.next());
    }
    if (any) {
      changed(source);
    }
  }

  public void unselect(SelectableObject o, Object source) {
    deselect(o, source);
  }

  public void removeObject(Object o, Object source) {
    if (removeOne(o)) {
      changed(source);
    }
  }

  /** Selects the object when it is not selected, else deselects it. */
  public void toggle(SelectableObject o, Object source) {
    if (isSelected(o)) {
      deselect(o, source);
    } else {
      add(o, source);
    }
  }

  public void clearSelection() {
    clearSelection(null);
  }

  public void clearSelection(Object source) {
    if (clearAll()) {
      changed(source);
    }
  }

  /** Sends the selection again (after a model changed the objects in place). */
  public void applySelection(Object source) {
    changed(source);
  }

  /** Unselects a named selection (View > Unselect Type): the selected objects of the type. */
  public void selectNamed(Object source, ResourceBackedObject named) {
    deselect(getSelected(new ResourceBackedObject[] {named}).iterator(), source);
  }

  /** Whether an object (or the object of a tree node) would be shown selected: it is selected. */
  public synchronized boolean shouldSelect(Object o) {
    if (o instanceof javax.swing.tree.DefaultMutableTreeNode && !selection.contains(o)) {
      return selection.contains(((javax.swing.tree.DefaultMutableTreeNode) o).getUserObject());
    }
    return selection.contains(o);
  }

  // ---- reading the selection -------------------------------------------------------------------

  @Override
  public synchronized Iterator<SelectableObject> iterator() {
    return new ArrayList<>(selection).iterator();
  }

  public Iterator<SelectableObject> getSelectionIterator() {
    return iterator();
  }

  public synchronized ArrayList<SelectableObject> getSelection() {
    return new ArrayList<>(selection);
  }

  /** The selected objects, in selection order. */
  public List<SelectableObject> getObjects() {
    return getSelection();
  }

  /** The selected objects that are nodes of a netlist hierarchy (cells, nets, pins, ports). */
  public List<SelectableObject> getHierarchyObjects() {
    List<SelectableObject> out = new ArrayList<>();
    for (SelectableObject o : getSelection()) {
      if (o instanceof ui.data.HierNode) {
        out.add(o);
      }
    }
    return out;
  }

  /** A place location (BEL) of the device is among the selected objects. */
  public boolean isDeviceSelected(Object device) {
    return contains(device);
  }

  /** A site of the device is among the selected objects. */
  public boolean isSiteSelected(Object site) {
    return contains(site);
  }

  public ArrayList<SelectableObject> getSelectedObjects() {
    return getSelection();
  }

  public ArrayList<SelectableObject> getCurrentSelection() {
    return getSelection();
  }

  public ArrayList<SelectableObject> getOrderedSelection() {
    return getSelection();
  }

  public synchronized int size() {
    return selection.size();
  }

  public int getSelectionCount() {
    return size();
  }

  public int getSelectedCount() {
    return size();
  }

  /** Exactly one object is selected. */
  public boolean isSingleSelected() {
    return size() == 1;
  }

  /** Several objects are selected together. */
  public boolean isGroupSelected() {
    return size() > 1;
  }

  @Override
  public synchronized boolean contains(Object o) {
    return o != null && selection.contains(o);
  }

  @Override
  public synchronized boolean isSelected(SelectableObject o) {
    return o != null && selection.contains(o);
  }

  public synchronized SelectableObject first() {
    return selection.isEmpty() ? null : selection.iterator().next();
  }

  /** The object selected first (the oldest of the selection), or null. */
  public SelectableObject getFirstObject() {
    return first();
  }

  /** The last selected object. */
  public synchronized SelectableObject getPrimary() {
    return primary;
  }

  public SelectableObject getPrimarySelection() {
    return getPrimary();
  }

  public SelectableObject getLastSelected() {
    return getPrimary();
  }

  public SelectableObject getActiveObject() {
    return getPrimary();
  }

  public SelectableObject getCurrentObject() {
    return getPrimary();
  }

  /** The only selected object, or null when none or several are selected. */
  public synchronized SelectableObject getSelectedObject() {
    return selection.size() == 1 ? primary : null;
  }

  /** Makes an object the anchor that keyboard and range selection go on from (the focused object). */
  public synchronized void setAnchor(Object source, SelectableObject anchor) {
    focused = anchor;
  }

  public synchronized SelectableObject getFocusedObject() {
    return focused;
  }

  /** The type of the primary object, or null. */
  public synchronized ResourceBackedObject getSelectedType() {
    return primary == null ? null : primary.getObjectType();
  }

  /** The type shared by all selected objects, or null when none is selected or types differ. */
  public synchronized ResourceBackedObject getSelectionType() {
    ResourceBackedObject t = null;
    for (SelectableObject s : selection) {
      if (t == null) {
        t = s.getObjectType();
      } else if (!t.equals(s.getObjectType())) {
        return null;
      }
    }
    return t;
  }

  private static boolean isOneOf(SelectableObject s, Object[] types) {
    Object t = s.getObjectType();
    for (Object type : types) {
      if (type != null && type.equals(t)) {
        return true;
      }
    }
    return false;
  }

  /** The selected objects of the types. */
  public synchronized ArrayList<SelectableObject> getSelected(Object[] types) {
    ArrayList<SelectableObject> out = new ArrayList<>();
    for (SelectableObject s : selection) {
      if (types == null || isOneOf(s, types)) {
        out.add(s);
      }
    }
    return out;
  }

  /** The last selected object of a type, or null. */
  public synchronized SelectableObject getSelected(ResourceBackedObject type) {
    SelectableObject found = null;
    for (SelectableObject s : selection) {
      if (type != null && type.equals(s.getObjectType())) {
        found = s;
      }
    }
    return found;
  }

  @Override
  public ArrayList<SelectableObject> getSelectedObjects(Object[] types) {
    return getSelected(types);
  }

  public ArrayList<SelectableObject> getSelectedOfTypes(Object[] types) {
    return getSelected(types);
  }

  public ArrayList<SelectableObject> getObjectsOfTypes(Object[] types) {
    return getSelected(types);
  }

  public ArrayList<SelectableObject> filterObjects(Object[] types) {
    return getSelected(types);
  }

  public ArrayList<SelectableObject> getSelectedObjectsOfType(Object[] types) {
    return getSelected(types);
  }

  public ArrayList<SelectableObject> getObjectsOfType(ResourceBackedObject type) {
    return getSelected(new Object[] {type});
  }

  public ArrayList<SelectableObject> getOfType(ResourceBackedObject type) {
    return getSelected(new Object[] {type});
  }

  public ArrayList<SelectableObject> filterByType(ResourceBackedObject type) {
    return getSelected(new Object[] {type});
  }

  public ArrayList<SelectableObject> getSelectedOfType(ResourceBackedObject type) {
    return getSelected(new Object[] {type});
  }

  public ArrayList<SelectableObject> getSelectedByKind(ResourceBackedObject kind) {
    return getSelected(new Object[] {kind});
  }

  /** The selected objects that are instances of a class. */
  @SuppressWarnings("unchecked")
  public synchronized <T> ArrayList<T> getObjectsOfType(Class<T> c) {
    ArrayList<T> out = new ArrayList<>();
    for (SelectableObject s : selection) {
      if (c.isInstance(s)) {
        out.add((T) s);
      }
    }
    return out;
  }

  /** The first selected object, or null when nothing is selected. */
  public synchronized SelectableObject getFirstSelected() {
    List<SelectableObject> all = getSelection();
    return all.isEmpty() ? null : all.get(0);
  }

  /** The types of the selected objects, each once, in selection order. */
  public synchronized Collection<ResourceBackedObject> getSelectedTypes() {
    LinkedHashSet<ResourceBackedObject> types = new LinkedHashSet<>();
    for (SelectableObject o : getSelection()) {
      if (o.getObjectType() != null) {
        types.add(o.getObjectType());
      }
    }
    return types;
  }

  /** The first selected object of a type, or null. */
  public synchronized SelectableObject getFirstOfType(ResourceBackedObject type) {
    for (SelectableObject s : selection) {
      if (type != null && type.equals(s.getObjectType())) {
        return s;
      }
    }
    return null;
  }

  public boolean hasType(ResourceBackedObject type) {
    return getFirstOfType(type) != null;
  }

  public boolean hasSelected(ResourceBackedObject type) {
    return hasType(type);
  }

  public boolean containsType(ResourceBackedObject type) {
    return hasType(type);
  }

  /** The types of the selected objects, by name (View > Unselect Type lists them). */
  public synchronized Collection<ResourceBackedObject> getNamedSelections() {
    return getSelectedTypes();
  }

  // ---- marks -----------------------------------------------------------------------------------

  public Color getDefaultMarkColor() {
    return CYCLE_COLORS[0];
  }

  /** The colors that "mark with cycle colors" gives the selected objects in turn. */
  public List<Color> getMarkCycleColors() {
    List<Color> out = new ArrayList<>();
    Collections.addAll(out, CYCLE_COLORS);
    return out;
  }

  /** Marks the objects in a color (an object has one mark: its former one goes). */
  public void mark(Collection<? extends SelectableObject> objects, Color color, Object source) {
    synchronized (this) {
      for (SelectableObject o : objects) {
        unmarkOne(o);
        marks.computeIfAbsent(color, c -> new ArrayList<>()).add(o);
      }
    }
    fire(new AppEvent(MARKS_CHANGED, source, getMarks()), false);
  }

  /** Marks the objects, as they are shown in the schematic of the main window too. */
  public void markInSchematic(Component frame, Object session, Collection<? extends SelectableObject> objects,
      Color color) {
    mark(objects, color, frame);
  }

  private void unmarkOne(Object o) {
    Iterator<Map.Entry<Color, List<SelectableObject>>> it = marks.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry<Color, List<SelectableObject>> e = it.next();
      e.getValue().remove(o);
      if (e.getValue().isEmpty()) {
        it.remove();
      }
    }
  }

  public void unmark(Iterator<? extends SelectableObject> objects, Object source) {
    synchronized (this) {
      while (objects.hasNext()) {
        unmarkOne(objects.next());
      }
    }
    fire(new AppEvent(MARKS_CHANGED, source, getMarks()), false);
  }

  /** The marks: for each color, the objects in it. */
  public synchronized Map<Color, List<SelectableObject>> getMarks() {
    Map<Color, List<SelectableObject>> copy = new LinkedHashMap<>();
    for (Map.Entry<Color, List<SelectableObject>> e : marks.entrySet()) {
      copy.put(e.getKey(), new ArrayList<>(e.getValue()));
    }
    return copy;
  }

  public synchronized boolean hasMarks() {
    return !marks.isEmpty();
  }

  /** Unmarking is blocked while a design is locked for edits by a running task. */
  public boolean isUnmarkBlocked(Object design, Collection<?> objects) {
    return objects == null || objects.isEmpty() || ui.utils.AppEnvironment.isBackgroundTask();
  }

  // ---- the names the trace views use ------------------------------------------------------------

  /** Adds an object to the selection (as add). */
  public void addSelection(SelectableObject o, Object source) {
    add(o, source);
  }

  /** Adds the objects to the selection (as addToSelection). */
  public void addSelections(Iterator<? extends SelectableObject> objects, Object source) {
    addToSelection(objects, source);
  }

  /**
   * Makes a selected object the primary one and announces it: the listeners get a selection event
   * whose object is that object.
   */
  public void notifySelection(Object source, SelectableObject primaryObject) {
    synchronized (this) {
      if (primaryObject != null && selection.contains(primaryObject)) {
        primary = primaryObject;
        focused = primaryObject;
      }
    }
    fire(new AppEvent(SELECTION_CHANGED, source, primaryObject), true);
  }

  /** Makes the object the whole selection, replacing what was selected (as select). */
  public boolean selectReplacing(SelectableObject o, Object source) {
    return select(o, source);
  }

  /** Makes the objects the whole selection, replacing what was selected (as setSelection). */
  public void selectReplacing(Iterator<? extends SelectableObject> objects, Object source) {
    setSelection(objects, source);
  }

  /** The selected objects of a type. */
  public ArrayList<SelectableObject> getObjects(ResourceBackedObject type) {
    return getSelectedOfType(type);
  }

  /** The primary selected object, or null when nothing is selected. */
  public SelectableObject getSelected() {
    return getPrimary();
  }
}
