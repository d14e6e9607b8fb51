package ui.data.design;

import java.util.List;

import engine.Engine;
import engine.EngineObject;

/** The files of a file set named by an event's id (the set's handle); none when the set is gone. */
public class FileSetContents {

  private final long m_handle;

  public FileSetContents(long fileSetHandle) {
    m_handle = fileSetHandle;
  }

  public List<DesignFile> getFiles() {
    EngineObject o = Engine.get(m_handle, EngineObject.class);
    return o == null || !o.kind.equals(FileSet.KIND) ? new java.util.ArrayList<>() : new FileSet(m_handle).getAllFiles();
  }
}
