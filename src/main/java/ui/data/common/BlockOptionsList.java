package ui.data.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import engine.Engine;

/**
 * A list of option sets handed to an engine command, one per automation (a null entry for an
 * automation without options): the handles in a java.util.List registered in the engine.
 */
public class BlockOptionsList {

  private final List<Long> handles = Collections.synchronizedList(new ArrayList<>());
  private final long handle = Engine.register(handles);

  public void add(BlockOptions options) {
    handles.add(options == null ? 0L : options.getHandle());
  }

  /** An entry for an automation without options. */
  public void addNull() {
    handles.add(0L);
  }

  public long getHandle() {
    return handle;
  }

  public int size() {
    return handles.size();
  }
}
