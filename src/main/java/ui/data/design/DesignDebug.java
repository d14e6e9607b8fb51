package ui.data.design;

/** Whether design-graph tracing is printed: set by the system property "design.debug". */
public final class DesignDebug {

  private DesignDebug() {
  }

  public static boolean isEnabled() {
    return Boolean.getBoolean("design.debug");
  }
}
