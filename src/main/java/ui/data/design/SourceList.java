package ui.data.design;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import engine.Engine;

/**
 * A list of sources handed to the engine: a list of file handles registered under its own handle,
 * so the engine commands read (and fill) the same list.
 */
public class SourceList {

  private final List<Long> m_handles = Collections.synchronizedList(new ArrayList<>());
  private final long m_handle;

  public SourceList() {
    m_handle = Engine.register(m_handles);
  }

  public SourceList(Collection<? extends DesignFile> files) {
    this();
    if (files != null) {
      for (DesignFile f : files) {
        m_handles.add(f.getHandle());
      }
    }
  }

  public long nativeHandle() {
    return m_handle;
  }

  public void add(DesignFile file) {
    if (file != null) {
      m_handles.add(file.getHandle());
    }
  }

  public int size() {
    return m_handles.size();
  }

  public SourceIterator sourceIterator() {
    List<SourceFile> out = new ArrayList<>();
    synchronized (m_handles) {
      for (Long h : m_handles) {
        out.add(new SourceFile(h));
      }
    }
    return new SourceIterator(out);
  }
}
