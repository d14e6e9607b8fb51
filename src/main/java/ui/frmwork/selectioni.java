/*
 * Declares the static native entry points through which Java wrappers reach native highlight
 * colours, selection-vector inserts, schematic and selection commands, and address conversions. No
 * method has a Java body. Objects cross the boundary as long addresses, alongside strings and
 * booleans, and a call made before the native library is loaded fails with UnsatisfiedLinkError.
 * The conversions, named FromTclAny or FromBlk, each take one address and return another.
 */
package ui.frmwork;

/**
 * Each declaration binds to its native implementation by name and parameter types, so renaming or
 * retyping one makes calls to it fail with UnsatisfiedLinkError.
 */
public class selectioni {
  /**
   * Each HighlightColor call takes a single colour address and returns a plain value: a boolean,
   * an int or a new Java String.
   */
  public final static native boolean HighlightColor_isRGB(long jarg1);
  
  public final static native boolean HighlightColor_isColorName(long jarg1);
  
  public final static native boolean HighlightColor_isColorIndex(long jarg1);
  
  public final static native int HighlightColor_getR(long jarg1);
  
  public final static native int HighlightColor_getG(long jarg1);
  
  public final static native int HighlightColor_getB(long jarg1);
  
  public final static native String HighlightColor_getColorName(long jarg1);
  
  public final static native int HighlightColor_getColorIndex(long jarg1);
  
  /**
   * getSize and getShape return text, not numbers, so callers compare or parse them as strings.
   */
  public final static native String HighlightColor_getSize(long jarg1);
  
  public final static native String HighlightColor_getShape(long jarg1);
  
  /**
   * Every insert takes two addresses and returns void, so a failed insert cannot be read from the
   * call's result.
   */
  public final static native void HTCSelectAnyVectorHelper_insertCellview(long jarg1, long jarg1_);
  
  public final static native void HTCSelectAnyVectorHelper_insertInstance(long jarg1, long jarg1_);
  
  public final static native void HTCSelectAnyVectorHelper_insertPblock(long jarg1, long jarg1_);
  
  public final static native void HTCSelectAnyVectorHelper_insertNet(long jarg1, long jarg1_);
  
  public final static native void HTCSelectAnyVectorHelper_insertTerminal(long jarg1, long jarg1_);
  
  public final static native void HTCSelectAnyVectorHelper_insertInstTerm(long jarg1, long jarg1_);
  
  public final static native void HTCSelectAnyVectorHelper_insertSite(long jarg1, long jarg1_);
  
  public final static native void HTCSelectAnyVectorHelper_insertPkgBank(long jarg1, long jarg1_);
  
  public final static native void HTCSelectAnyVectorHelper_insertClockRegion(long jarg1, long jarg1_);
  
  public final static native void HTCSelectAnyVectorHelper_insertDebugCore(long jarg1, long jarg1_);
  
  public final static native void HTCSelectAnyVectorHelper_insertDebugPort(long jarg1, long jarg1_);
  
  public final static native void HTCSelectAnyVectorHelper_insertSrcFile(long jarg1, long jarg1_);
  
  public final static native void HTCSelectAnyVectorHelper_insertFileSet(long jarg1, long jarg1_);
  
  public final static native void HTCSelectAnyVectorHelper_insertSigInterface(long jarg1, long jarg1_);
  
  public final static native void HTCSelectAnyVectorHelper_insertPRMFlavor(long jarg1, long jarg1_);
  
  public final static native void HTCSelectAnyVectorHelper_insertSignal(long jarg1, long jarg1_);
  
  public final static native void HTCSelectAnyVectorHelper_insertSitePin(long jarg1, long jarg1_);
  
  public final static native void HTCSelectAnyVectorHelper_insertBelPin(long jarg1, long jarg1_);
  
  public final static native void HTCSelectAnyVectorHelper_insertBel(long jarg1, long jarg1_);
  
  public final static native void HTCSelectAnyVectorHelper_insertPkgPin(long jarg1, long jarg1_);
  
  public final static native void HTCSelectAnyVectorHelper_insertTile(long jarg1, long jarg1_);
  
  public final static native void HTCSelectAnyVectorHelper_insertNode(long jarg1, long jarg1_);
  
  public final static native void HTCSelectAnyVectorHelper_insertWireInstance(long jarg1, long jarg1_);
  
  public final static native void HTCSelectAnyVectorHelper_insertArcInstance(long jarg1, long jarg1_);
  
  public final static native void HTCSelectAnyVectorHelper_insertChip(long jarg1, long jarg1_);
  
  public final static native void HTCSelectAnyVectorHelper_insertRSBBlk(long jarg1, long jarg1_);
  
  public final static native void HTCSelectAnyVectorHelper_insertRSBBlkPort(long jarg1, long jarg1_);
  
  public final static native void HTCSelectAnyVectorHelper_insertRSBExtPort(long jarg1, long jarg1_);
  
  public final static native void HTCSelectAnyVectorHelper_insertRSBBlkBif(long jarg1, long jarg1_);
  
  public final static native void HTCSelectAnyVectorHelper_insertRSBExtBif(long jarg1, long jarg1_);
  
  public final static native void HTCSelectAnyVectorHelper_insertRSBBifConn(long jarg1, long jarg1_);
  
  public final static native void HTCSelectAnyVectorHelper_insertRSBNet(long jarg1, long jarg1_);
  
  public final static native void HTCSelectAnyVectorHelper_insertRSBAddrSpace(long jarg1, long jarg1_);
  
  public final static native void HTCSelectAnyVectorHelper_insertRSBAddrSegment(long jarg1, long jarg1_);
  
  public final static native void HTCSelectAnyVectorHelper_insertRSBAddrBlk(long jarg1, long jarg1_);
  
  public final static native void HTCSelectAnyVectorHelper_insertRSBDiagram(long jarg1, long jarg1_);
  
  public final static native void HTCSelectAnyVectorHelper_insertExpRun(long jarg1, long jarg1_);
  
  /**
   * Like every insert here, these pass both addresses straight to native code, and nothing on the
   * Java side checks either one for zero.
   */
  public final static native void HTCSelectAnyVectorHelper_insertStaPath(long jarg1, long jarg1_);
  
  public final static native void HTCSelectAnyVectorHelper_insertDataflowPath(long jarg1, long jarg1_);
  
  public final static native void HTCSelectAnyVectorHelper_insertBoardBusIntf(long jarg1, long jarg1_);
  
  public final static native void HTCSelectAnyVectorHelper_insertBoardComponent(long jarg1, long jarg1_);
  
  public final static native void HTCSelectAnyVectorHelper_insertXilinxClock(long jarg1, long jarg1_);
  
  /**
   * Takes a String, four booleans and one address; the parameter named jarg5_ is the sixth, so
   * argument order, not parameter name, fixes each argument's meaning.
   */
  public final static native void HTCShowSchematicCommands_showSchematic(String jarg1, boolean jarg2, boolean jarg3, boolean jarg4, boolean jarg5, long jarg5_);
  
  /**
   * selectObjects returns nothing, while the mark, highlight, unmark and unhighlight calls that
   * take an address report a boolean.
   */
  public final static native void HTCSelectionCommands_selectObjects(long jarg1, boolean jarg2, boolean jarg3);
  
  public final static native boolean HTCSelectionCommands_markObjects(long jarg1, String jarg2, String jarg3);
  
  /**
   * highlightObjects takes one String beside the address, where markObjects takes two.
   */
  public final static native boolean HTCSelectionCommands_highlightObjects(long jarg1, String jarg2);
  
  public final static native boolean HTCSelectionCommands_unmarkObjects(long jarg1);
  
  /**
   * unmarkAll and unhighlightAll take no argument, so what they clear is state kept on the native
   * side.
   */
  public final static native void HTCSelectionCommands_unmarkAll();
  
  public final static native boolean HTCSelectionCommands_unhighlightObjects(long jarg1);
  
  public final static native void HTCSelectionCommands_unhighlightAll();
  
  /**
   * The leaf variants return void, unlike highlightObjects and unhighlightObjects.
   */
  public final static native void HTCSelectionCommands_highlightLeafObjects(long jarg1, String jarg2);
  
  public final static native void HTCSelectionCommands_unhighlightLeafObjects(long jarg1);
  
  /**
   * Each conversion returns a bare address; turning it into a Java object is up to the caller, in
   * the way CellVector.createIterator wraps its native result and returns null for zero.
   */
  public final static native long SWIGLHCellviewFromTclAny(long jarg1);
  
  public final static native long SWIGLHInstanceFromTclAny(long jarg1);
  
  public final static native long SWIGPHBlockFromTclAny(long jarg1);
  
  public final static native long SWIGLHNetFromTclAny(long jarg1);
  
  public final static native long SWIGLHTerminalFromTclAny(long jarg1);
  
  public final static native long SWIGLHInstTermFromTclAny(long jarg1);
  
  public final static native long SWIGHDDMSiteFromTclAny(long jarg1);
  
  public final static native long SWIGHDARPkgBankFromTclAny(long jarg1);
  
  public final static native long SWIGHDARPkgPinFromTclAny(long jarg1);
  
  public final static native long SWIGHDARClockRegionFromTclAny(long jarg1);
  
  public final static native long SWIGDebugCoreInstFromTclAny(long jarg1);
  
  public final static native long SWIGDebugPortFromTclAny(long jarg1);
  
  public final static native long SWIGSrcFileFromTclAny(long jarg1);
  
  public final static native long SWIGFileSetFromTclAny(long jarg1);
  
  public final static native long SWIGSigIfcFromTclAny(long jarg1);
  
  public final static native long SWIGPRMFlavorFromTclAny(long jarg1);
  
  public final static native long SWIGSignalFromTclAny(long jarg1);
  
  /**
   * Spelled without From, unlike its neighbours; the binding uses this exact name.
   */
  public final static native long SWIGSitePinProxyTclAny(long jarg1);
  
  public final static native long SWIGBelPinProxyFromTclAny(long jarg1);
  
  public final static native long SWIGBelProxyFromTclAny(long jarg1);
  
  public final static native long SWIGTileFromTclAny(long jarg1);
  
  public final static native long SWIGNodeProxyFromTclAny(long jarg1);
  
  public final static native long SWIGWireInstanceProxyFromTclAny(long jarg1);
  
  public final static native long SWIGArcInstanceProxyFromTclAny(long jarg1);
  
  public final static native long SWIGChipFromTclAny(long jarg1);
  
  public final static native long SWIGRSBBlkFromTclAny(long jarg1);
  
  /**
   * Sits among the RSB conversions but has no insertRSBHierBlk counterpart among the inserts.
   */
  public final static native long SWIGRSBHierBlkFromTclAny(long jarg1);
  
  public final static native long SWIGRSBBlkPortFromTclAny(long jarg1);
  
  public final static native long SWIGRSBExtPortFromTclAny(long jarg1);
  
  public final static native long SWIGRSBBlkBifFromTclAny(long jarg1);
  
  public final static native long SWIGRSBExtBifFromTclAny(long jarg1);
  
  public final static native long SWIGRSBBifConnFromTclAny(long jarg1);
  
  public final static native long SWIGRSBNetFromTclAny(long jarg1);
  
  public final static native long SWIGRSBAddrBaseFromTclAny(long jarg1);
  
  public final static native long SWIGRSBAddrElementFromTclAny(long jarg1);
  
  public final static native long SWIGRSBDiagramFromTclAny(long jarg1);
  
  public final static native long SWIGExpRunFromTclAny(long jarg1);
  
  public final static native long SWIGStaPathFromTclAny(long jarg1);
  
  public final static native long SWIGDataflowPathFromTclAny(long jarg1);
  
  /**
   * These two convert from a Blk address, not a TclAny one, as their names state.
   */
  public final static native long SWIGHierBlkFromBlk(long jarg1);
  
  public final static native long SWIGReposBlkFromBlk(long jarg1);
  
  public final static native long SWIGBoardBusIfFromTclAny(long jarg1);
  
  public final static native long SWIGBoardCompFromTclAny(long jarg1);
  
  public final static native long SWIGXilinxClockFromTclAny(long jarg1);
  
  /**
   * None of the six Iso conversions from here on has a counterpart among the
   * HTCSelectAnyVectorHelper inserts.
   */
  public final static native long SWIGIsoCellFromTclAny(long jarg1);
  
  public final static native long SWIGIsoAccessFromTclAny(long jarg1);
  
  public final static native long SWIGIsoMasterFromTclAny(long jarg1);
  
  public final static native long SWIGIsoDomainFromTclAny(long jarg1);
  
  public final static native long SWIGIsoSlaveFromTclAny(long jarg1);
  
  public final static native long SWIGIsoProtectionUnitFromTclAny(long jarg1);
}
