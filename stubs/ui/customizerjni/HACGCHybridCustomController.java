// Stand-in for the customizer JNI proxy of the hybrid (Java GUI + native DRC) custom controller.
package ui.customizerjni;

import engine.Engine;

/** Wraps the native controller named by a pointer and gives its DRC model. */
public class HACGCHybridCustomController {
  private final HACGCController controller;

  public HACGCHybridCustomController(long cptr, boolean cMemoryOwn) {
    HACGCController c = Engine.get(cptr, HACGCController.class);
    controller = c != null ? c : new HACGCController();
  }

  public HACGCCustomDRCModel getDRCModel() {
    return controller.getDRCModel();
  }
}
