// Stand-in for the customizer JNI proxy of a native IP customization controller.
package ui.customizerjni;

import engine.Engine;

/** The controller of one customization: it owns the DRC model holding the parameters. */
public class HACGCController {
  private final HACGCCustomDRCModel drcModel;
  private final long cptr;

  public HACGCController() {
    this(new HACGCCustomDRCModel());
  }

  public HACGCController(HACGCCustomDRCModel drcModel) {
    this.drcModel = drcModel;
    cptr = Engine.register(this);
  }

  public static long getCPtr(HACGCController obj) {
    return obj == null ? 0 : obj.cptr;
  }

  public HACGCCustomDRCModel getDRCModel() {
    return drcModel;
  }
}
