// Stand-in for the customizer JNI Java model of an IP customization (parameters, listeners).
package ui.customizerjni;

import java.util.ArrayList;
import java.util.List;

import ui.data.coregen.Vlnv;

/**
 * The model a customizer GUI edits: the IP instance, its customizer (controller, DRC model, GUI
 * view) and the listeners told when parameters change. Parameter values live in the DRC model of
 * the customizer's controller, so a value set here is what the DRC natives read back.
 */
public class HACGCJModel {

  /** Told when the model's parameters or tooltips change, and when the customizer closes. */
  public interface HACGCJCustomizerListener {
    void update(HACGCJModel model);

    void updateToolTip(HACGCJModel model);

    default void cleanup() {
    }
  }

  private final HACGCIPInst ipInst;
  private final HACGCCustomizer customizer = new HACGCCustomizer();
  private final List<HACGCJCustomizerListener> listeners = new ArrayList<>();
  private Object object;
  private Object parentDialog;

  public HACGCJModel(String instanceName, Vlnv vlnv) {
    ipInst = new HACGCIPInst(instanceName, vlnv);
    String name = vlnv == null || vlnv.getName() == null ? "" : vlnv.getName().toLowerCase();
    if (name.equals("ps_wizard")) {
      definePsCoreDefaults(ui.data.pspmc.PspmcNatives.PSParameters_getSysMonEnableIntVolMonitor());
    } else if (name.startsWith("psx") || name.equals("pspmcx")) {
      definePsCoreDefaults(ui.data.pspmc.PspmcNatives.PSXLParameters_getSysMonEnableIntVolMonitor());
    }
  }

  /**
   * The parameters of a PS core (PsCoreParams), and the system monitor parameters its customizer
   * starts with: no sysmon measurements, internal voltage monitoring (the core's own parameter)
   * off, a 0/1 switch.
   */
  private void definePsCoreDefaults(String intVoltageMonitor) {
    HACGCCustomDRCModel drc = getDRCModel();
    PsCoreParams.install(drc);
    drc.defineParam("SMON_MEASUREMENT_COUNT", "0");
    drc.defineParam(intVoltageMonitor, "0", "0", "off", "1", "on");
  }

  /** A GUI param is always a HACGCGuiParam here, so the downcast only checks the type. */
  public static HACGCGuiParam HACGPGuiParam_downcast(HACGPGuiParam param) {
    return param instanceof HACGCGuiParam ? (HACGCGuiParam) param : null;
  }

  public HACGCIPInst getIPInst() {
    return ipInst;
  }

  public HACGCCustomizer getCustomizer() {
    return customizer;
  }

  public HACGCCustomDRCModel getDRCModel() {
    return customizer.getController().getDRCModel();
  }

  public String getParamValue(String name) {
    return getDRCModel().getValue(name);
  }

  /** Sets a parameter and tells every listener (a listener may add or remove listeners). */
  public void setParamValue(String name, String value) {
    getDRCModel().setValue(name, value);
    fireUpdate();
  }

  public void fireUpdate() {
    for (HACGCJCustomizerListener l : new ArrayList<>(listeners)) {
      l.update(this);
    }
  }

  public void addListener(HACGCJCustomizerListener listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void removeListener(HACGCJCustomizerListener listener) {
    listeners.remove(listener);
  }

  /** Tells every listener that the customizer closes, then forgets them. */
  public void cleanup() {
    for (HACGCJCustomizerListener l : new ArrayList<>(listeners)) {
      l.cleanup();
    }
    listeners.clear();
  }

  /** A slot where GUI code caches one object per model (e.g. a descriptor registry). */
  public Object getObject() {
    return object;
  }

  public void setObject(Object object) {
    this.object = object;
  }

  public Object getParentDialog() {
    return parentDialog;
  }

  public void setParentDialog(Object dialog) {
    parentDialog = dialog;
  }
}
