// Stand-in for the customizer JNI proxy of a native user parameter of an IP component.
package ui.customizerjni;

/** A user-settable parameter of a component (the preset and configuration parameters). */
public class HACGCUserParameter extends HACGCParameter {
  public HACGCUserParameter(HACGCComponent component, String name) {
    super(component, name);
  }
}
