package ui.data.common.vectors;

import java.lang.ref.Cleaner;
import java.util.ArrayList;
import java.util.List;

import engine.Engine;

/**
 * A list of strings that the engine can read and fill through its id (a handle registered with the
 * engine for as long as the vector is reachable).
 */
public class StringVector {

  private static final Cleaner CLEANER = Cleaner.create();

  private final List<String> m_items = new ArrayList<>();
  private final long m_id;

  public StringVector() {
    m_id = Engine.register(this);
    long id = m_id;
    CLEANER.register(this, () -> Engine.release(id));
  }

  public long getId() {
    return m_id;
  }

  public synchronized void add(String s) {
    m_items.add(s);
  }

  public synchronized int size() {
    return m_items.size();
  }

  public synchronized String get(int index) {
    return m_items.get(index);
  }

  /** A copy of the strings, in order. */
  public synchronized List<String> toList() {
    return new ArrayList<>(m_items);
  }
}
