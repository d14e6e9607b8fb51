/* Stand-in for the design engine: a Tcl command that failed, with its message (see Engine). */
package engine;

public class TclError extends Exception {
  public TclError(String message) {
    super(message);
  }
}
