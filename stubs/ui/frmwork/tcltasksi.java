/*
 * Stand-in for the engine's Tcl task manager interface (JNI class tcltasksi): whether a GUI event
 * (a command started from the GUI) is being processed, which the automation banner waits for.
 */
package ui.frmwork;

public final class tcltasksi {

  private static int activeGuiEvents;

  private tcltasksi() {
  }

  /** 1 while a GUI event is being processed, 0 otherwise. */
  public static synchronized int task_manager_isGUIEventActive() {
    return activeGuiEvents > 0 ? 1 : 0;
  }

  public static synchronized void task_manager_beginGUIEvent() {
    activeGuiEvents++;
  }

  public static synchronized void task_manager_endGUIEvent() {
    activeGuiEvents = Math.max(0, activeGuiEvents - 1);
  }
}
