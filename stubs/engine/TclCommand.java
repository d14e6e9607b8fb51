/* Stand-in for the design engine: the handler of one Tcl command (see Engine). */
package engine;

import java.util.List;

@FunctionalInterface
public interface TclCommand {
  /** Runs the command with its arguments and returns its result. */
  String run(List<String> args) throws TclError;
}
