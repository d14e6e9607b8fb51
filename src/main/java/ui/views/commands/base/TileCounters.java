package ui.views.commands.base;

import javax.swing.JFrame;

import ui.frmwork.cmd.CommandHandler;
import ui.views.ViewContext;
import ui.views.design.DesignKind;

/**
 * The base of the command handlers that work in one view context (a design, the hardware manager,
 * a block design): it keeps the context and its frame, and tells in which kinds of design the
 * command is offered (every kind, unless a handler says otherwise).
 */
public abstract class TileCounters extends CommandHandler {

  protected final ViewContext viewContext;
  protected final JFrame frame;
  /** The panel view of the context (its dashboards in a hardware manager), null elsewhere. */
  protected final ui.views.base.DashboardEditor blockDesignView =
      window instanceof ViewContext ? ((ViewContext) window).getDiagramPanelView() : null;

  protected TileCounters(ViewContext viewContext) {
    super(viewContext);
    this.viewContext = viewContext;
    this.frame = viewContext == null ? null : viewContext.getFrame();
  }

  public ViewContext getViewContext() {
    return viewContext;
  }

  /** Whether the command is offered in a kind of design. */
  public boolean isAvailableIn(DesignKind designKind) {
    return true;
  }

  /** Whether the command is offered in the design kind of its own context. */
  public boolean isAvailable() {
    return viewContext != null && isAvailableIn(viewContext.getDesignKind());
  }

  @Override
  public boolean isVisibleByDefault() {
    return viewContext == null || viewContext.getDesignKind() == null || isAvailable();
  }

  private String targetPackage;

  /** The file a packaging command opens next (an IP's component or an interface definition). */
  public void setTargetPackage(String path) {
    targetPackage = path;
  }

  public String getTargetPackage() {
    return targetPackage;
  }
}
