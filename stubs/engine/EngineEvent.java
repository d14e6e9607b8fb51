/*
 * Stand-in for the design engine: an event that the engine sends while a Tcl command runs (a
 * project opened, a file set changed...), with its type name, phase, object handles, text
 * arguments and state flags. The GUI's event manager turns it into a TclEvent (see Engine.listen).
 */
package engine;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class EngineEvent {
  public final String type;
  /** "pre", "post" or "" */
  public final String phase;
  public final long[] handles;
  public final String[] args;
  public final Set<String> flags;

  public EngineEvent(String type, String phase, long[] handles, String[] args, String... flags) {
    this.type = type;
    this.phase = phase == null ? "" : phase;
    this.handles = handles == null ? new long[0] : handles.clone();
    this.args = args == null ? new String[0] : args.clone();
    this.flags = new LinkedHashSet<>(Arrays.asList(flags));
  }

  /** A post event about one object. */
  public static EngineEvent post(String type, long handle, String... args) {
    return new EngineEvent(type, "post", new long[] {handle}, args);
  }

  @Override
  public String toString() {
    return type + "(" + phase + ") " + Arrays.toString(handles) + " " + Arrays.toString(args) + " " + flags;
  }
}
