package ui.views.systembuilder;

/** The isolation editor page of the embedded web server (shown by the Isolation Editor views). */
public final class IsolationEditorHtml {

  /** The page's path after "#/" in the server's site URL. */
  public static final String ISOLATION_EDITOR_PATH = "zen/ipi/isolation";

  private IsolationEditorHtml() {
  }
}
