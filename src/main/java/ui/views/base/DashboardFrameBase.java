package ui.views.base;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JScrollPane;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.event.DockableFrameListener;

import ui.frmwork.AppContext;
import ui.utils.swing.Dialogs;

/**
 * The frame a hardware dashboard is shown in (keyed by the dashboard's title). A frame whose
 * dashboard layout cannot be read reports it (showCorruptedLayoutError) and closes.
 */
@SuppressWarnings("serial")
public class DashboardFrameBase extends DockableFrame {

  private final AppContext m_context;

  public DashboardFrameBase(AppContext context, DockableFrameListener listener, String key) {
    super(key);
    m_context = context;
    if (listener != null) {
      addDockableFrameListener(listener);
    }
  }

  public AppContext getAppContext() {
    return m_context;
  }

  /** Shows a component (the dashboard) in the frame, scrolled when taller than the frame. */
  public void setContent(Component content) {
    removeAll();
    add(new JScrollPane(content), BorderLayout.CENTER);
    revalidate();
  }

  /** Tells the user that the frame's layout is corrupted, then closes the frame. */
  public void showCorruptedLayoutError() {
    Dialogs.showMessage(this, "The layout of '" + getTitle() + "' is corrupted and it is closed.", "Dashboard Layout", 2);
    closeFrame();
  }
}
