package ui.frmwork;

/**
 * A list of engine objects that a Tcl command filled (get_bd_cells, show_objects...): the engine
 * list under a handle. {@link #objectIterator()} walks its objects.
 */
public class TclObjectList {

  private final long m_handle;

  /** A new empty engine list, to hand to a command that fills it. */
  public TclObjectList() {
    this(rsbcmdi.HRSBList_create());
  }

  /** The engine list of a handle (an event's objects). */
  public TclObjectList(long handle) {
    m_handle = handle;
  }

  public long getHandle() {
    return m_handle;
  }

  /** The handles of the objects, in list order. */
  public long[] getHandles() {
    return m_handle == 0 ? new long[0] : rsbcmdi.HRSBList_items(m_handle);
  }

  public int size() {
    return getHandles().length;
  }

  public boolean isEmpty() {
    return size() == 0;
  }

  public TclObjectIterator objectIterator() {
    return new TclObjectIterator(getHandles());
  }
}
