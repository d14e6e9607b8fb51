/*
 * Static helpers that build and edit an AXI peripheral description held by native code, each
 * passing wrapper pointers to ptgeniJNI and rewrapping the returned pointer. createAxiPeripheral
 * yields the CoreGenParams that the other calls take as their first argument, so it comes first.
 * Returned CoreGenParams and BusInterface wrappers do not own their native objects, while the
 * interface-type, interface-mode and AXI-interface lists are wrapped as owned.
 */
package ui.ptgen;

import ui.data.common.artifact.ArtifactRef;
import ui.data.coregen.AxiPeripheralInterfaces;
import ui.data.coregen.BusInterface;
import ui.data.coregen.CoreGenParams;

public class Peripheral {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public Peripheral(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Null maps to pointer 0, which the static methods below pass on to native code as is.
   */
  public static long getCPtr(Peripheral obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // An owning wrapper cannot be released from Java: ownership is dropped and then the call
      // throws, so a second delete only zeroes the pointer.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public static CoreGenParams createAxiPeripheral(String PeripheralName, String Version, String DesignPath, String Repo, String BasicBoard, ArtifactRef SelFacets) {
    long cPtr = ptgeniJNI.Peripheral_createAxiPeripheral(PeripheralName, Version, DesignPath, Repo, BasicBoard, ArtifactRef.getCPtr(SelFacets));
    // A native 0 becomes null instead of a wrapper around pointer 0.
    return (cPtr == 0) ? null : new CoreGenParams(cPtr, false);
  }

  public static boolean setPeripheralCompatibility(CoreGenParams peri, String targetDevice, String bsd) {
    return ptgeniJNI.Peripheral_setPeripheralCompatiblity(CoreGenParams.getCPtr(peri), targetDevice, bsd);
  }

  public static BusInterface addPeripheralInterface(CoreGenParams peri, String intfName, String intfType, String intfMode) {
    long cPtr = ptgeniJNI.Peripheral_addPeripheralInterface(CoreGenParams.getCPtr(peri), intfName, intfType, intfMode);
    return (cPtr == 0) ? null : new BusInterface(cPtr, false);
  }

  public static boolean removePeripheralInterface(CoreGenParams peri, BusInterface intf) {
    return ptgeniJNI.Peripheral_removePeripheralInterface(CoreGenParams.getCPtr(peri), BusInterface.getCPtr(intf));
  }

  public static ArtifactRef getAllInterfaceTypes() {
    // Wrapped as owning with no 0 check, unlike the pointer results above, so the caller's delete
    // frees the native list.
    return new ArtifactRef(ptgeniJNI.Peripheral_getAllInterfaceTypes(), true);
  }

  public static ArtifactRef getAllInterfaceModes() {
    return new ArtifactRef(ptgeniJNI.Peripheral_getAllInterfaceModes(), true);
  }

  public static boolean validateFacet(CoreGenParams peri, String interfaceMode, ArtifactRef selFacets) {
    return ptgeniJNI.Peripheral_validateFacet(CoreGenParams.getCPtr(peri), interfaceMode, ArtifactRef.getCPtr(selFacets));
  }

  public static boolean isIPExistsOnDisk(CoreGenParams coreInst) {
    return ptgeniJNI.Peripheral_isPeriIPExistsOnDisk(CoreGenParams.getCPtr(coreInst));
  }

  public static String getSimExampleDesignFile(CoreGenParams peri) {
    return ptgeniJNI.Peripheral_getSimExampleDesignFile(CoreGenParams.getCPtr(peri));
  }

  public static String getDebugHwExampleDesignFile(CoreGenParams peri) {
    return ptgeniJNI.Peripheral_getDebugHwExampleDesignFile(CoreGenParams.getCPtr(peri));
  }

  public static boolean enableInterrupt(CoreGenParams periIp) {
    return ptgeniJNI.Peripheral_enableInterrupt(CoreGenParams.getCPtr(periIp));
  }

  public static boolean disableInterrupt(CoreGenParams periIp) {
    return ptgeniJNI.Peripheral_disableInterrupt(CoreGenParams.getCPtr(periIp));
  }

  public static int getAllAxiInterfaceCount(CoreGenParams peri) {
    return ptgeniJNI.Peripheral_getAllAxiInterfaceCount(CoreGenParams.getCPtr(peri));
  }

  public static AxiPeripheralInterfaces getAllAxiPeripheralInterfaces(CoreGenParams peri) {
    // Also owned by the returned wrapper; getAllAxiInterfaceCount reads the count separately from
    // the same peri.
    return new AxiPeripheralInterfaces(ptgeniJNI.Peripheral_getAllAxiPeripheralInterfaces(CoreGenParams.getCPtr(peri)), true);
  }

}
