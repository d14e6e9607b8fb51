/*
 * Wraps one native GUI interface object from the pdmi bindings and forwards Java calls to it,
 * always passing the inherited nativeHandle first. A single shared instance is created lazily by
 * getInstance, whose constructor allocates the native object, and dispose releases that object.
 * The methods cover handshake data, the device and architecture drop-down selections, and
 * read-only project details such as path, file name, project name and design name. Drop-down lists
 * and values come back through ArtifactRef objects whose native pointers the bindings fill.
 */
package ui.pdm.project;

import ui.data.common.NativeInterface;
import ui.data.common.artifact.ArtifactRef;
import ui.data.pdm.pdmi;

public final class PdmGuiInterface extends NativeInterface {
    /**
     * Cached singleton, which stays null until getInstance first runs.
     */
    private static PdmGuiInterface instance;

    // -----------------------------------------------------------------------
    // Constructors
    // -----------------------------------------------------------------------
    private PdmGuiInterface() {
        // Allocates the native object and hands it to NativeInterface, which supplies the
        // nativeHandle that every method below uses.
        super(pdmi.new_PDMEGuiInterface());
    }

    // -----------------------------------------------------------------------
    // Public Methods
    // -----------------------------------------------------------------------
    public static PdmGuiInterface getInstance() {
        // Lazy creation: the first call allocates the native object, and later calls return the
        // same wrapper.
        if (instance == null) instance = new PdmGuiInterface();
        return instance;
    }

    // Interface
    @Override
    public final void dispose() {
        // Releases the native object behind nativeHandle, so no native call should go through this
        // wrapper afterwards.
        pdmi.delete_PDMEGuiInterface(nativeHandle);
    }

    /**
     * Writes into the caller's array at offset rather than returning a new array, so the caller
     * owns and sizes the buffer.
     */
    public void getHandshakeData(final byte[] byteArray, final int offset) {
        pdmi.PDMEGuiInterface_getPdmHandshakeDataByteArray(nativeHandle, byteArray, offset);
    }

    /**
     * Passes the current retry, debug and tracking flags from StatusHelper plus a fixed false. The
     * native result is narrowed to int by a cast, so a value beyond the int range would wrap.
     */
    public int getHandshakeDataSize(final byte[] byteArray, final int offset) {
        return (int) pdmi.PDMEGuiInterface_getPdmHandshakeDataSize(nativeHandle, byteArray, offset,
                StatusHelper.shouldRetry(), StatusHelper.isDebugMode(), StatusHelper.isTracking(), false);
    }

    // Device / Architecture selections
    public String getSelectedDeviceName() {
        return pdmi.PDMEGuiInterface_getSelectedDeviceName(nativeHandle);
    }

    public String getSelectedDeviceToolTip() {
        return pdmi.PDMEGuiInterface_getSelectedDeviceToolTip(nativeHandle);
    }

    public void resetDeviceSelectionDropDowns() {
        pdmi.PDMEGuiInterface_resetDeviceSelectionDropDowns(nativeHandle);
    }

    /**
     * Creates a fresh ArtifactRef on each call and lets the native side fill it through its
     * pointer.
     */
    public ArtifactRef getDeviceSelectionDropDownsList() {
        ArtifactRef ref = new ArtifactRef();
        pdmi.PDMEGuiInterface_getDeviceSelectionDropDownsList(nativeHandle, ref.getNativePointer());
        return ref;
    }

    /**
     * ddIndex selects the drop-down. Its values are written into the caller-supplied ref, and the
     * native int result is returned unchanged.
     */
    public int getDeviceSelectionDropDownValues(int ddIndex, ArtifactRef ref) {
        return pdmi.PDMEGuiInterface_getDeviceSelectionDropDownValues(nativeHandle, ddIndex, ref.getNativePointer());
    }

    public void setDeviceSelectionDropDownCurrentValue(int ddIndex, String value) {
        pdmi.PDMEGuiInterface_setDeviceSelectionDropDownCurrentValue(nativeHandle, ddIndex, value);
    }

    /**
     * The same pattern as the device drop-downs, applied to the architecture selection.
     */
    public ArtifactRef getArchitectureDropDownsList() {
        ArtifactRef ref = new ArtifactRef();
        pdmi.PDMEGuiInterface_getArchitectureDropDownsList(nativeHandle, ref.getNativePointer());
        return ref;
    }

    public int getArchitectureDropDownValues(int ddIndex, ArtifactRef ref) {
        return pdmi.PDMEGuiInterface_getArchitectureDropDownValues(nativeHandle, ddIndex, ref.getNativePointer());
    }

    public void setArchitectureDropDownCurrentValue(int ddIndex, String value) {
        pdmi.PDMEGuiInterface_setArchitectureDropDownCurrentValue(nativeHandle, ddIndex, value);
    }

    public boolean hasPartForSelectedArchitecture() {
        return pdmi.PDMEGuiInterface_hasPartForSelectedArchitecture(nativeHandle);
    }

    /**
     * Project details are fetched from the native side on every call, and nothing is cached in
     * Java.
     */
    public String getProjectPath() {
        return pdmi.PDMEGuiInterface_getProjectPath(nativeHandle);
    }

    public String getProjectFileName() {
        return pdmi.PDMEGuiInterface_getProjectFileName(nativeHandle);
    }

    public String getProjectName() {
        return pdmi.PDMEGuiInterface_getProjectName(nativeHandle);
    }

    public String getCurrentDesignName() {
        return pdmi.PDMEGuiInterface_getCurrentDesignName(nativeHandle);
    }

}
