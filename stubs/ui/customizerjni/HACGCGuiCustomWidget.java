// Stand-in for the customizer JNI proxy of a native custom-widget declaration of a customizer GUI.
package ui.customizerjni;

/** A custom widget the IP's GUI declares: its name (the page it builds) and its parameters. */
public class HACGCGuiCustomWidget {
  private final String name;
  private final java.util.List<HACGCGuiParam> params = new java.util.ArrayList<>();

  public HACGCGuiCustomWidget(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public java.util.List<HACGCGuiParam> getParams() {
    return params;
  }

  public void addParam(HACGCGuiParam param) {
    params.add(param);
  }
}
