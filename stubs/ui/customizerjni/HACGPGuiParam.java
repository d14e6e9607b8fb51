// Stand-in for the customizer JNI proxy of a native GUI parameter (base class).
package ui.customizerjni;

/** A parameter as the customizer GUI shows it: a name and the kind of widget that edits it. */
public class HACGPGuiParam {

  /** The widget kinds of GUI parameters. */
  public enum HACGCGuiWidgetType {
    HACGC_GUI_TEXT_BOX, HACGC_GUI_COMBO_BOX, HACGC_GUI_CHECK_BOX, HACGC_GUI_RADIO_GROUP,
    HACGC_GUI_CIPS_COMBO_BOX, HACGC_GUI_CIPS_TEXT_BOX, HACGC_GUI_CIPS_CHECK_BOX, HACGC_GUI_CIPS_RADIO_BOX
  }

  protected final String name;
  protected final HACGCGuiWidgetType widget;

  public HACGPGuiParam(String name, HACGCGuiWidgetType widget) {
    this.name = name;
    this.widget = widget;
  }

  public String getName() {
    return name;
  }

  public HACGCGuiWidgetType getWidget() {
    return widget;
  }
}
