package ui.views.hardware;

import java.util.Map;
import java.util.WeakHashMap;

import ui.frmwork.cmd.CommandHandler;
import ui.views.HardwareView;
import ui.views.container.ViewContainer;

/**
 * Flow > Open Hardware Manager: shows the window's hardware manager context (made once per window
 * and project), so that the hardware commands (import and export of ILA data, programming...)
 * work in it. It needs no project (the start page opens it too).
 */
public class OpenHardwareManagerCmd extends CommandHandler {

  private static final Map<ViewContainer, HardwareView> VIEWS = new WeakHashMap<>();

  private final ViewContainer m_container;

  public OpenHardwareManagerCmd(ViewContainer container) {
    super(container);
    m_container = container;
  }

  @Override
  protected boolean checkEnabled() {
    return true;
  }

  @Override
  public String getHandlerName() {
    return "OpenHardwareManager";
  }

  @Override
  protected void run() {
    HardwareView hw = getHardwareView(m_container);
    m_container.showContext(hw);
    if (hw != null) {
      ui.views.hardware.HardwareTreeView.show(m_container, hw);
    }
  }

  /** The hardware manager context of a window for its project (or for none). */
  public static synchronized HardwareView getHardwareView(ViewContainer container) {
    HardwareView hw = VIEWS.get(container);
    if (hw == null || hw.getProject() != container.getProject()) {
      hw = new HardwareView(container.getAppContext(), container.getProject());
      VIEWS.put(container, hw);
    }
    return hw;
  }

  /** Closes the hardware manager context of a window (its project changed, or the window closed). */
  public static synchronized void close(ViewContainer container) {
    HardwareView hw = VIEWS.remove(container);
    if (hw != null) {
      hw.cleanupHandlers();
    }
  }
}
