// Stand-in for the customizer JNI proxy of a native IP customizer (controller, component, GUI view).
package ui.customizerjni;

/** Ties one customization's controller, component and GUI view together. */
public class HACGCCustomizer {
  private final HACGCController controller;
  private final HACGCComponent component;
  private final HACGCIpView ipView;

  public HACGCCustomizer() {
    controller = new HACGCController();
    component = new HACGCComponent(controller.getDRCModel());
    ipView = new HACGCIpView(component);
  }

  public HACGCController getController() {
    return controller;
  }

  public HACGCComponent getComponent() {
    return component;
  }

  public HACGCIpView getIpView() {
    return ipView;
  }

  /** Sets a sub-preset parameter back to its first choice (its default). */
  public void resetSubPreset(String paramName) {
    HACGCCustomDRCModel drc = controller.getDRCModel();
    HACGCCustomDRCModel.Info info = drc.info(paramName);
    drc.setValue(paramName, info.choices.isEmpty() ? "" : info.choices.get(0).getFirst());
  }
}
