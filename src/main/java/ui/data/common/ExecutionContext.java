package ui.data.common;

import engine.Engine;
import engine.EngineObject;

/**
 * The context in which the engine runs a long command for the GUI: its name and its state, which
 * the engine and the GUI both read and set (an engine object of kind "execution_context" with the
 * property "state"). The states have the values of the task results (BackgroundTask): success 0,
 * failure 1, cancelled 2.
 */
public class ExecutionContext {

  public static final int SUCCESS = 0;
  public static final int SUCCEEDED = SUCCESS;
  public static final int COMPLETED = SUCCESS;
  public static final int RESULT_OK = SUCCESS;
  public static final int FAILED = 1;
  public static final int ERROR = FAILED;
  public static final int CANCELLED = 2;
  public static final int CANCELED = CANCELLED;
  public static final int READY = 3;
  public static final int TASK_RUNNING = 4;

  private final EngineObject object;

  public ExecutionContext(String name) {
    object = Engine.create("execution_context", name, null);
    object.set("state", READY);
  }

  public long getHandle() {
    return object.handle();
  }

  public long nativeHandle() {
    return object.handle();
  }

  public String getName() {
    return object.name;
  }

  public void setState(int state) {
    object.set("state", state);
  }

  public int getState() {
    Object s = object.get("state");
    return s instanceof Number ? ((Number) s).intValue() : READY;
  }

  /** The line the status bar shows for the running task. */
  public void setStatusMessage(String message) {
    object.set("status_message", message == null ? "" : message);
  }

  public String getStatusMessage() {
    Object m = object.get("status_message");
    return m == null ? "" : m.toString();
  }

  /** Whether the user may give input (the GUI is not blocked by the task). */
  public void setInputEnabled(boolean enabled) {
    object.set("input_enabled", enabled);
  }

  public boolean isInputEnabled() {
    return !Boolean.FALSE.equals(object.get("input_enabled"));
  }

  public boolean isCancelled() {
    return getState() == CANCELLED;
  }

  /** The handle of a context for a native call: 0 for none. */
  public static long toNative(ExecutionContext context) {
    return context == null ? 0 : context.nativeHandle();
  }

  @Override
  public String toString() {
    return object.name + " [" + getState() + "]";
  }
}
