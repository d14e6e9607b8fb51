// Stand-in for the customizer JNI proxy of a native IP component (the parameters of a core).
package ui.customizerjni;

/** The component being customized; its parameters live in the controller's DRC model. */
public class HACGCComponent {
  private final HACGCCustomDRCModel drcModel;

  public HACGCComponent(HACGCCustomDRCModel drcModel) {
    this.drcModel = drcModel;
  }

  HACGCCustomDRCModel getDRCModel() {
    return drcModel;
  }

  public HACGCUserParameter getUserParam(String name) {
    return new HACGCUserParameter(this, name);
  }

  /** The error the DRC model holds for the parameter, "" when it is valid. */
  public String getStringErrorMessage(HACGCParameter param) {
    return drcModel.info(param.getName()).error;
  }
}
