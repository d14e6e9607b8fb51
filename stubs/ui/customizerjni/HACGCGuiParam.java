// Stand-in for the customizer JNI proxy of a native GUI parameter bound to a component parameter.
package ui.customizerjni;

/** A GUI parameter whose value is the component parameter of the same name. */
public class HACGCGuiParam extends HACGPGuiParam {
  private final HACGCComponent component;
  private boolean tooltipUpdated;

  public HACGCGuiParam(HACGCComponent component, String name, HACGCGuiWidgetType widget) {
    super(name, widget);
    this.component = component;
  }

  /** The component parameter named paramName. */
  public HACGCParameter getXmlData(String paramName) {
    return new HACGCParameter(component, paramName);
  }

  /** Whether the DRC model lets the parameter be edited now. */
  public boolean getEnabled() {
    return component.getDRCModel().info(name).enabled;
  }

  public HACGCComponent getComponent() {
    return component;
  }

  public boolean isTooltipUpdated() {
    return tooltipUpdated;
  }

  public void setTooltipUpdated(boolean updated) {
    tooltipUpdated = updated;
  }
}
