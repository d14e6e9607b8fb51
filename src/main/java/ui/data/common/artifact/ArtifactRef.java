package ui.data.common.artifact;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import engine.Engine;
import ui.data.common.util.ListCursor;

/**
 * A list of strings that the GUI and the engine share through a handle: file names and paths
 * handed to engine commands, and the messages (errors, reports) that engine checks give back. The
 * list is a java.util.List&lt;String&gt; registered in the engine under the handle, so the engine
 * stand-ins read and fill the same list.
 */
public class ArtifactRef implements Iterable<String> {

  /** One entry of the list, as a message. */
  public static final class Item {
    private final String text;

    Item(String text) {
      this.text = text;
    }

    public String text() {
      return text;
    }

    public String getText() {
      return text;
    }

    @Override
    public String toString() {
      return text;
    }
  }

  /** Reads the entries one by one, as messages. */
  public final class Messages {
    private int next;

    public boolean hasNext() {
      return next < size();
    }

    public String nextMessage() {
      return values.get(next++);
    }
  }

  private final List<String> values;
  private final long handle;

  /** A new empty list. */
  public ArtifactRef() {
    this(Collections.<String>emptyList());
  }

  public ArtifactRef(Collection<String> items) {
    values = Collections.synchronizedList(new ArrayList<>(items == null ? Collections.<String>emptyList() : items));
    handle = Engine.register(values);
  }

  public ArtifactRef(String[] items) {
    this(items == null ? null : java.util.Arrays.asList(items));
  }

  /** The list that the engine holds under a handle (a new empty one when the handle names none). */
  public ArtifactRef(long handle) {
    this(handle, false);
  }

  @SuppressWarnings("unchecked")
  public ArtifactRef(long handle, boolean owned) {
    List<String> l = Engine.get(handle, List.class);
    if (l == null) {
      l = Collections.synchronizedList(new ArrayList<>());
      this.handle = Engine.register(l);
    } else {
      this.handle = handle;
    }
    values = l;
  }

  // ---- handles ---------------------------------------------------------------------------------

  public long getHandle() {
    return handle;
  }

  public long nativeHandle() {
    return handle;
  }

  public long getCPtr() {
    return handle;
  }

  public long getPointer() {
    return handle;
  }

  public long getNativePointer() {
    return handle;
  }

  /** The handle of a list for a native call: 0 for none. */
  public static long getCPtr(ArtifactRef ref) {
    return ref == null ? 0 : ref.handle;
  }

  // ---- changing --------------------------------------------------------------------------------

  public void add(String s) {
    values.add(s);
  }

  public void addPath(String path) {
    values.add(path);
  }

  public void addError(String message) {
    values.add(message);
  }

  public void append(String s) {
    values.add(s);
  }

  public void clear() {
    values.clear();
  }

  // ---- reading ---------------------------------------------------------------------------------

  public int size() {
    return values.size();
  }

  public boolean isEmpty() {
    return values.isEmpty();
  }

  /** Reads the entries from the first. */
  @Override
  public ListCursor iterator() {
    return new ListCursor(handle);
  }

  public ArrayList<String> getValues() {
    synchronized (values) {
      return new ArrayList<>(values);
    }
  }

  public ArrayList<String> getNames() {
    return getValues();
  }

  public ArrayList<String> getArguments() {
    return getValues();
  }

  public ArrayList<String> getPaths() {
    return getValues();
  }

  public String[] toStringArray() {
    return getValues().toArray(new String[0]);
  }

  public void copyTo(ArrayList<String> target) {
    target.addAll(getValues());
  }

  /** The first entry, or null when the list is empty. */
  public String getFirst() {
    synchronized (values) {
      return values.isEmpty() ? null : values.get(0);
    }
  }

  public String getFirstValue() {
    return getFirst();
  }

  /** The first entry as a message ("" when the list is empty). */
  public Item first() {
    String f = getFirst();
    return new Item(f == null ? "" : f);
  }

  public Messages getMessages() {
    return new Messages();
  }

  public ListCursor cursor() {
    return new ListCursor(handle);
  }

  /** The entries, one a line. */
  public String getText() {
    return String.join("\n", getValues());
  }

  /** Appends the entries, separated by blanks. */
  public void appendTo(StringBuilder b) {
    b.append(String.join(" ", getValues()));
  }

  @Override
  public String toString() {
    return getValues().toString();
  }
}
