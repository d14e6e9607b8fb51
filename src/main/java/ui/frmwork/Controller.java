/*
 * Wraps a native controller through a long handle, forwarding every operation to xguifrmwrki. A
 * controller comes from createController, which returns a non-owning wrapper, so delete on it only
 * clears the handle. Accessors that return native objects wrap them without ownership and give
 * null for a 0 handle. applyRuleConfiguration instead returns an owning ArtifactRef. Two methods
 * fill an object the caller supplies rather than returning a new one.
 */
package ui.frmwork;

import ui.data.common.artifact.ArtifactRef;

public class Controller {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public Controller(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(Controller obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @Override
    protected void finalize() {
        delete();
    }

    /**
     * Frees the native controller only when this wrapper owns it. Ownership is dropped first, so
     * repeated calls, including the one from finalize, do nothing.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                xguifrmwrki.delete_HXController(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    /**
     * Returns null when the native call yields a 0 handle. The wrapper is built with cMemoryOwn
     * false, so its delete leaves the native controller alive.
     */
    public static Controller createController(OptionHolder holder) {
        long cPtr = xguifrmwrki.HXController_createController(OptionHolder.getCPtr(holder));
        return (cPtr == 0) ? null : new Controller(cPtr, false);
    }

    /**
     * Returns a non-owning view, or null when the native side returns 0.
     */
    public HXGuiData getGuiData() {
        long cPtr = xguifrmwrki.HXController_getGuiData(swigCPtr);
        return (cPtr == 0) ? null : new HXGuiData(cPtr, false);
    }

    /**
     * Returns a non-owning view of the controller's component, or null for a 0 handle.
     */
    public Component2 getComponent() {
        long cPtr = xguifrmwrki.HXController_getComponent(swigCPtr);
        return (cPtr == 0) ? null : new Component2(cPtr, false);
    }

    public void deleteConfiguration() {
        xguifrmwrki.HXController_deleteConfiguration(swigCPtr);
    }

    public int findSupportedComponents() {
        return xguifrmwrki.HXController_findSupportedComponents(swigCPtr);
    }

    public boolean canApplyComponent() {
        return xguifrmwrki.HXController_canApplyComponent(swigCPtr);
    }

    public boolean fillUserParameters() {
        return xguifrmwrki.HXController_fillUserParameters(swigCPtr);
    }

    public void storeGuiLayoutInformation() {
        xguifrmwrki.HXController_storeGuiLayoutInformation(swigCPtr);
    }

    public boolean init() {
        return xguifrmwrki.HXController_init(swigCPtr);
    }

    public void initDependencyInformation() {
        xguifrmwrki.HXController_initDependencyInformation(swigCPtr);
    }

    public void initialiseDependencyInformation() {
        xguifrmwrki.HXController_initialiseDependencyInformation(swigCPtr);
    }

    public void dump(Dumper out) {
        xguifrmwrki.HXController_dump(swigCPtr, Dumper.getCPtr(out));
    }

    /**
     * The result wrapper is created with ownership, so calling delete on it releases the native
     * artifact it refers to.
     */
    public ArtifactRef applyRuleConfiguration(ArtifactRef resultRefArt, String userParamName) {
        return new ArtifactRef(xguifrmwrki.HXController_applyRuleConfiguration(swigCPtr,
                ArtifactRef.getCPtr(resultRefArt), userParamName), true);
    }

    public boolean addGroupProcInfo(String groupName, String procName, ArtifactRef resultRefArt, ArtifactRef procInfoRefArt) {
        return xguifrmwrki.HXController_addGroupProcInfo(swigCPtr, groupName,
                procName, ArtifactRef.getCPtr(resultRefArt), ArtifactRef.getCPtr(procInfoRefArt));
    }

    /**
     * Fills the supplied list in place. A null list is passed on as a 0 handle.
     */
    public void getChangedUserParamList(UserParamList list) {
        xguifrmwrki.HXController_getChangedUserParamList(swigCPtr, UserParamList.getCPtr(list));
    }

    public void addGuiUserAction(String paramName, String actionData) {
        xguifrmwrki.HXController_addGUIUserAction(swigCPtr, paramName, actionData);
    }

    public void setValue(String name, String value) {
        xguifrmwrki.HXController_setValue(swigCPtr, name, value);
    }

    /**
     * The two overloads map to separate native entry points: one takes an artifact reference and
     * the other a ValueList.
     */
    public void setValueList(ArtifactRef valRefArt) {
        xguifrmwrki.HXController_setValueList__SWIG_0(swigCPtr, ArtifactRef.getCPtr(valRefArt));
    }

    public void setValueList(ValueList valueList) {
        xguifrmwrki.HXController_setValueList__SWIG_1(swigCPtr, ValueList.getCPtr(valueList));
    }

    public void applyValues(ValueSet valSet, ValueOptions valueOpts) {
        xguifrmwrki.HXController_applyValues(swigCPtr, ValueSet.getCPtr(valSet), ValueOptions.getCPtr(valueOpts));
    }

    /**
     * Writes the controller's group proc info field directly from the handle of the given list.
     */
    public void setGroupProcInfos(GroupProcInfoList procInfoList) {
        xguifrmwrki.set_HXController_m_groupProcInfos(swigCPtr, GroupProcInfoList.getCPtr(procInfoList));
    }

    /**
     * Reads that same field back as a non-owning wrapper, or null for a 0 handle.
     */
    public GroupProcInfoList getGroupProcInfos() {
        long cPtr = xguifrmwrki.get_HXController_m_groupProcInfos(swigCPtr);
        return (cPtr == 0) ? null : new GroupProcInfoList(cPtr, false);
    }

    public void clearGroupProcInfo() {
        xguifrmwrki.HXController_clearGroupProcInfo(swigCPtr);
    }

    public void resetConfiguration() {
        xguifrmwrki.HXController_resetConfiguration(swigCPtr);
    }

    /**
     * Fills errorMsgs in place rather than returning a new object.
     */
    public void getAllParamErrorMessages(ArtifactRef errorMsgs) {
        xguifrmwrki.HXController_getAllParamErrorMessages(swigCPtr, ArtifactRef.getCPtr(errorMsgs));
    }

}
