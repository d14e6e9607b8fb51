package ui.data.design;

import java.lang.ref.Cleaner;
import java.util.ArrayList;
import java.util.List;

import engine.Engine;

/**
 * A list of design files that the engine fills through its id (a handle registered with the engine
 * for as long as the vector is reachable).
 */
public class FileVector {

  private static final Cleaner CLEANER = Cleaner.create();

  private final List<DesignFile> m_files = new ArrayList<>();
  private final long m_id;

  public FileVector() {
    m_id = Engine.register(this);
    long id = m_id;
    CLEANER.register(this, () -> Engine.release(id));
  }

  public long getId() {
    return m_id;
  }

  synchronized void add(DesignFile file) {
    m_files.add(file);
  }

  public synchronized int size() {
    return m_files.size();
  }

  /** Walks a copy of the files, in the order the engine gave them. */
  public synchronized FileIterator fileIterator() {
    return new FileIterator(new ArrayList<>(m_files));
  }

  public synchronized List<DesignFile> toList() {
    return new ArrayList<>(m_files);
  }
}
