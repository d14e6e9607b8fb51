package ui.data.design;

import java.lang.ref.Cleaner;
import java.util.ArrayList;
import java.util.List;

import engine.Engine;

/**
 * A list of file sets that the engine fills through its id (a handle registered with the engine for
 * as long as the vector is reachable).
 */
public class FileSetVector {

  private static final Cleaner CLEANER = Cleaner.create();

  private final List<FileSet> m_sets = new ArrayList<>();
  private final long m_id;

  public FileSetVector() {
    m_id = Engine.register(this);
    long id = m_id;
    CLEANER.register(this, () -> Engine.release(id));
  }

  public long getId() {
    return m_id;
  }

  synchronized void add(FileSet set) {
    m_sets.add(set);
  }

  public synchronized int size() {
    return m_sets.size();
  }

  /** The sets, in the engine's order. */
  public synchronized FileSetIterator fileSets() {
    return new FileSetIterator(new ArrayList<>(m_sets));
  }
}
