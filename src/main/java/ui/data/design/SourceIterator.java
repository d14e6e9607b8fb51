package ui.data.design;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Goes once through sources (of a file set or a source list); also usable in a for-each loop. */
public class SourceIterator implements Iterator<SourceFile>, Iterable<SourceFile> {

  private final List<SourceFile> m_sources;
  private int m_next;

  public SourceIterator(List<SourceFile> sources) {
    m_sources = new ArrayList<>(sources);
  }

  /** The sources of a file set, in compile order. */
  public static SourceIterator of(FileSet set) {
    List<SourceFile> out = new ArrayList<>();
    if (set != null) {
      for (DesignFile f : set.getAllFiles()) {
        out.add(SourceFile.of(f));
      }
    }
    return new SourceIterator(out);
  }

  @Override
  public boolean hasNext() {
    return m_next < m_sources.size();
  }

  @Override
  public SourceFile next() {
    if (!hasNext()) {
      throw new java.util.NoSuchElementException();
    }
    return m_sources.get(m_next++);
  }

  public SourceFile nextSource() {
    return next();
  }

  @Override
  public Iterator<SourceFile> iterator() {
    return this;
  }
}
