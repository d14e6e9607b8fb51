/*
 * Wraps the native root GUI data, which is built from a Template and holds a default-UI flag and a
 * wizard-mode flag. It also offers queries about parameters added to the GUI. As a container it
 * inherits the add methods. Its lookups return non-owning wrappers, or null for a 0 handle.
 */
package ui.frmwork;

import ui.data.common.artifact.ArtifactRef;

public class HCEDGuiData extends HCEDGuiCommonParent {
  private transient long swigCPtr;

  public HCEDGuiData(long cPtr, boolean cMemoryOwn) {
    super(cedcmdi.HCEDGuiData_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(HCEDGuiData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cedcmdi.delete_HCEDGuiData(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * Allocates natively and takes ownership. The template is passed by handle.
   */
  public HCEDGuiData(Template template, boolean defaultUI) {
    this(cedcmdi.new_HCEDGuiData(Template.getCPtr(template), defaultUI), true);
  }

  @Override
  public int getElementType() {
    return cedcmdi.HCEDGuiData_getElementType(swigCPtr);
  }

  public boolean isDefaultUI() {
    return cedcmdi.HCEDGuiData_getDefaultUI(swigCPtr);
  }

  public void setDefaultUI(boolean defaultUI) {
    cedcmdi.HCEDGuiData_setDefaultUI(swigCPtr, defaultUI);
  }

  public Template getTemplate() {
    long cPtr = cedcmdi.HCEDGuiData_getTemplate(swigCPtr);
    return (cPtr == 0) ? null : new Template(cPtr, false);
  }

  public boolean isParamAdded(String paramName) {
    return cedcmdi.HCEDGuiData_isParamAdded(swigCPtr, paramName);
  }

  public void addParamToGui(HCEDGuiParam param) {
    cedcmdi.HCEDGuiData_addParamToGUI(swigCPtr, HCEDGuiParam.getCPtr(param));
  }

  public HCEDGuiParam getGuiParam(String paramName) {
    long cPtr = cedcmdi.HCEDGuiData_getGuiParam(swigCPtr, paramName);
    return (cPtr == 0) ? null : new HCEDGuiParam(cPtr, false);
  }

  public boolean isWizardMode() {
    return cedcmdi.HCEDGuiData_isWizardMode(swigCPtr);
  }

  public void setWizardMode(boolean wizardMode) {
    cedcmdi.HCEDGuiData_setWizardMode(swigCPtr, wizardMode);
  }

  /**
   * Returns an owning ArtifactRef, so the caller's delete releases it.
   */
  public ArtifactRef getInvalidPageAndErrorMessage() {
    return new ArtifactRef(cedcmdi.HCEDGuiData_getInvalidPageAndErrorMessage(swigCPtr), true);
  }

}
