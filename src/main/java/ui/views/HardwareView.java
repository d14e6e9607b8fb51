package ui.views;

import ui.frmwork.AppContext;
import ui.project.Project;
import ui.views.design.DesignKind;

/**
 * The context of the hardware manager of a window (Flow > Open Hardware Manager): the views and
 * commands of program and debug (targets, devices, logic-analyzer captures) work in it. With a
 * project, each capture of a core (the core's status becomes FULL) is added to the project's
 * captures, which File > Export > Export ILA Data writes.
 */
public class HardwareView extends ViewContext {

  private final java.util.List<Runnable> m_hardwareListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
  /** What hears the engine's captures (with a project); cleanupHandlers removes it. */
  private java.util.function.Consumer<engine.EngineEvent> m_captureListener;

  public HardwareView(AppContext appContext, Project project) {
    super(appContext, project, null);
    if (project != null) {
      m_captureListener = e -> {
        if (e.type.equals("HW_ILA_CHANGE") && e.args.length > 1 && e.args[0].equals("STATUS.CORE_STATUS") && e.args[1].equals("FULL")) {
          upload(engine.Engine.get(e.handles[0], engine.EngineObject.class));
        }
      };
      engine.Engine.listen(m_captureListener);
    }
    // the hardware popup's commands, and Window > Hardware (the hardware tree)
    ui.views.tools.HardwareMenuCmds.register(this);
    registerHandler(ui.frmwork.GuiCommand.HARDWARE_WINDOW, new ui.frmwork.cmd.CommandHandler(this) {
      @Override
      protected boolean checkEnabled() {
        return getViewContainer() != null;
      }

      @Override
      public String getHandlerName() {
        return "HardwareWindow";
      }

      @Override
      protected void run() {
        ui.views.hardware.HardwareTreeView.show(getViewContainer(), HardwareView.this);
      }
    });
  }

  /** Adds a core's newest capture (its hw_ila_data: PROBES and SAMPLES, a list of rows) to the project's captures. */
  private void upload(engine.EngineObject core) {
    java.util.List<engine.EngineObject> data = core == null ? java.util.List.of() : core.children("hw_ila_data");
    if (data.isEmpty()) {
      return;
    }
    engine.EngineObject d = data.get(data.size() - 1);
    ui.data.labtools.IlaCapture capture = new ui.data.labtools.IlaCapture(d.name, engine.Engine.split(d.getString("PROBES", "")));
    for (String row : engine.Engine.split(d.getString("SAMPLES", ""))) {
      capture.addSample(engine.Engine.split(row).toArray(new String[0]));
    }
    getProject().getLabTools().getIlaData().addCapture(capture);
  }

  /** Runs when a hardware command changed the hardware (the hardware tree rebuilds). */
  public void addHardwareListener(Runnable listener) {
    m_hardwareListeners.add(listener);
  }

  public void removeHardwareListener(Runnable listener) {
    m_hardwareListeners.remove(listener);
  }

  /** Tells the listeners that the hardware changed. */
  public void hardwareChanged() {
    for (Runnable r : m_hardwareListeners) {
      r.run();
    }
  }

  /** The hardware manager closes: it no longer adds captures, its dashboards close, and its handlers go. */
  @Override
  public void cleanupHandlers() {
    engine.Engine.unlisten(m_captureListener);
    ui.views.base.DashboardEditor.release(this);
    super.cleanupHandlers();
  }

  @Override
  public DesignKind getDesignKind() {
    return DesignKind.PROGRAM_DEBUG;
  }

  @Override
  public boolean isHardwareView() {
    return true;
  }

  /** The dashboards of this hardware manager. */
  public ui.views.base.DashboardEditor getDashboardManager() {
    return ui.views.base.DashboardEditor.of(this);
  }

  @Override
  public String toString() {
    return "Hardware Manager";
  }
}
