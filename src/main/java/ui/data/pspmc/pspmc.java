/*
 * Exposes a flat set of static entry points for reading and changing hardware-configuration
 * parameters, and each one calls the PspmcNatives method of the same name with its arguments in
 * the same order, returning that result without change. The class has no fields, so nothing is
 * cached or shared here: two calls in a row both reach PspmcNatives, and they may return different
 * values if the store changed between them. The model methods take a long ptr first and carry both
 * reads and writes. The three parameter families (PSPMCParameters_, PSXLParameters_,
 * PSParameters_) take no argument and return strings. No call order is checked here, and nothing
 * catches exceptions from PspmcNatives, so they reach the caller unchanged.
 */
package ui.data.pspmc;

/**
 * PSPMC Native method declarations.
 */
public class pspmc {

  /**
   * Every method in this class hands its call to the engine's parameter store (PspmcNatives, a
   * stand-in that holds the values in memory), under the same name and signature.
   * These nine int ids are read by the engine on every call, so they are not
   * compile-time constants: the compiler cannot inline them and they cannot be used as case labels
   * in a switch.
   */
  public static final int get_HACGCPSPMCCustomDRCModel_VALUE() { return PspmcNatives.get_HACGCPSPMCCustomDRCModel_VALUE(); }
  /**
   * Each id getter is its own call into PspmcNatives, and nothing here makes the nine returned
   * ints differ from one another. Code that compares a value against them should read them at run
   * time instead of copying numbers into its own constants.
   */
  public static final int get_HACGCPSPMCCustomDRCModel_TYPE() { return PspmcNatives.get_HACGCPSPMCCustomDRCModel_TYPE(); }
  public static final int get_HACGCPSPMCCustomDRCModel_RANGE() { return PspmcNatives.get_HACGCPSPMCCustomDRCModel_RANGE(); }
  /**
   * The ENABLED and VISIBLE ids come back as plain ints like the others. This class holds no
   * mapping from an id to a meaning, so interpreting a result fetched with one of them is left
   * entirely to the caller.
   */
  public static final int get_HACGCPSPMCCustomDRCModel_ENABLED() { return PspmcNatives.get_HACGCPSPMCCustomDRCModel_ENABLED(); }
  public static final int get_HACGCPSPMCCustomDRCModel_VISIBLE() { return PspmcNatives.get_HACGCPSPMCCustomDRCModel_VISIBLE(); }
  public static final int get_HACGCPSPMCCustomDRCModel_DISPLAY_NAME() { return PspmcNatives.get_HACGCPSPMCCustomDRCModel_DISPLAY_NAME(); }
  /**
   * These getters return int, the same type as the infoID argument of getParamInfo below.
   * getParamInfo forwards whatever int it receives without a range check, so nothing here limits
   * infoID to one of these nine results.
   */
  public static final int get_HACGCPSPMCCustomDRCModel_DESCRIPTION() { return PspmcNatives.get_HACGCPSPMCCustomDRCModel_DESCRIPTION(); }
  public static final int get_HACGCPSPMCCustomDRCModel_ERRMSG() { return PspmcNatives.get_HACGCPSPMCCustomDRCModel_ERRMSG(); }
  /**
   * The id getters take no model pointer, so their results do not depend on which model instance a
   * caller holds. The same nine values serve every ptr passed to the model methods that follow.
   */
  public static final int get_HACGCPSPMCCustomDRCModel_UNKNOWN() { return PspmcNatives.get_HACGCPSPMCCustomDRCModel_UNKNOWN(); }

  // HACGCPSPMCCustomDRCModel
  public static final int HACGCPSPMCCustomDRCModel_guiGetStartSupplyID(long ptr) { return PspmcNatives.HACGCPSPMCCustomDRCModel_guiGetStartSupplyID(ptr); }
  /**
   * Returns nothing, so any information found for paramName and infoID can reach the caller only
   * through the retInfo handle or through state held by PspmcNatives. All four arguments are
   * forwarded as given, with no null, zero or range check on ptr, paramName, infoID or retInfo.
   */
  public static final void HACGCPSPMCCustomDRCModel_getParamInfo(long ptr, String paramName, int infoID,
      long retInfo) { PspmcNatives.HACGCPSPMCCustomDRCModel_getParamInfo(ptr, paramName, infoID, retInfo); }
  /**
   * Forwards one name and one value, both as strings. Nothing here validates the name, converts
   * the value or rejects null or empty input, so an unknown name reaches PspmcNatives as it is.
   * The method is void, so its effect can only be seen through later reads on the same ptr.
   */
  public static final void HACGCPSPMCCustomDRCModel_guiSetParam(long ptr, String paramName, String value) { PspmcNatives.HACGCPSPMCCustomDRCModel_guiSetParam(ptr, paramName, value); }
  /**
   * Unlike guiSetParam, which takes a single name and value as strings, this passes a whole batch
   * as one long handle. The layout behind that handle is not defined or checked in this class.
   */
  public static final void HACGCPSPMCCustomDRCModel_guiSetParams(long ptr, long paramValue) { PspmcNatives.HACGCPSPMCCustomDRCModel_guiSetParams(ptr, paramValue); }
  /**
   * The choices come back as a bare long, not as Java objects. Every method in this class returns
   * a String, int, long, boolean or nothing, so no method here turns such a long into strings or
   * lists.
   */
  public static final long HACGCPSPMCCustomDRCModel_getSubPresetChoicesForSubPresetParam(long ptr,
      String subPresetParam) { return PspmcNatives.HACGCPSPMCCustomDRCModel_getSubPresetChoicesForSubPresetParam(ptr, subPresetParam); }
  /**
   * Takes the sub-preset parameter and an info key as strings and returns the answer as one
   * String. The set of accepted keys, and what comes back for a key that is not accepted, are
   * decided inside PspmcNatives.
   */
  public static final String HACGCPSPMCCustomDRCModel_getSubPresetInfoForSubPresetParam(long ptr,
      String subPresetParam, String infoKey) { return PspmcNatives.HACGCPSPMCCustomDRCModel_getSubPresetInfoForSubPresetParam(ptr, subPresetParam, infoKey); }
  /**
   * Takes only a preset value, unlike guiSetParam, so no argument here names the parameter it
   * applies to. Any link to a parameter chosen earlier must be kept by PspmcNatives for the given
   * ptr.
   */
  public static final void HACGCPSPMCCustomDRCModel_guiSetSubPresetParam(long ptr, String presetValue) { PspmcNatives.HACGCPSPMCCustomDRCModel_guiSetSubPresetParam(ptr, presetValue); }
  /**
   * The modified parameters come back as one String. setUserModifiedParams below accepts a single
   * String for the same kind of ptr, so a value read here can be passed back to it with no
   * conversion in this class.
   */
  public static final String HACGCPSPMCCustomDRCModel_getUserModifiedParams(long ptr) { return PspmcNatives.HACGCPSPMCCustomDRCModel_getUserModifiedParams(ptr); }
  /**
   * Like getParamInfo, this is void and writes its answer through the ret handle, not a return
   * value. ptr, paramName and ret are forwarded unchecked, so a zero or stale handle goes straight
   * to PspmcNatives.
   */
  public static final void HACGCPSPMCCustomDRCModel_getCurrentConfiguration(long ptr, String paramName, long ret) { PspmcNatives.HACGCPSPMCCustomDRCModel_getCurrentConfiguration(ptr, paramName, ret); }
  /**
   * The argument is forwarded exactly as received under the name paramVaue. Null and empty strings
   * are not filtered, and nothing is returned, so the caller cannot tell from this call whether
   * the value was applied.
   */
  public static final void HACGCPSPMCCustomDRCModel_setUserModifiedParams(long ptr, String paramVaue) { PspmcNatives.HACGCPSPMCCustomDRCModel_setUserModifiedParams(ptr, paramVaue); }
  /**
   * Returns a long handle for one named parameter, like getSubPresetChoicesForSubPresetParam
   * above. Both take a single string key and give back a long that this class does not read.
   */
  public static final long HACGCPSPMCCustomDRCModel_getParamChoicesMappingList(long ptr, String paramName) { return PspmcNatives.HACGCPSPMCCustomDRCModel_getParamChoicesMappingList(ptr, paramName); }
  /**
   * Both selector arguments are strings and are forwarded unparsed and without defaults. The
   * combined result comes back as one String, and any structure inside it is not interpreted here.
   */
  public static final String HACGCPSPMCCustomDRCModel_getSysmonData(long ptr, String strSysMonPresent,
      String strParamSelected) { return PspmcNatives.HACGCPSPMCCustomDRCModel_getSysmonData(ptr, strSysMonPresent, strParamSelected); }
  /**
   * This entry, like the sub-preset methods, getCurrentConfiguration and setUserModifiedParams,
   * exists only for the PSPMC model in this class. Code shared between the two models cannot call
   * it through a PSXL ptr.
   */
  public static final String HACGCPSPMCCustomDRCModel_getBootModeOfSDPeripheral(long ptr, String strParamSelected) { return PspmcNatives.HACGCPSPMCCustomDRCModel_getBootModeOfSDPeripheral(ptr, strParamSelected); }

  /**
   * The PSXL model has its own nine id getters, each a separate PspmcNatives call. Nothing here
   * links their values to the PSPMC ids above, so an id read for one model should not be assumed
   * valid for the other.
   */
  public static final int get_HACGCPSXLCustomDRCModel_VALUE() { return PspmcNatives.get_HACGCPSXLCustomDRCModel_VALUE(); }
  public static final int get_HACGCPSXLCustomDRCModel_TYPE() { return PspmcNatives.get_HACGCPSXLCustomDRCModel_TYPE(); }
  public static final int get_HACGCPSXLCustomDRCModel_RANGE() { return PspmcNatives.get_HACGCPSXLCustomDRCModel_RANGE(); }
  public static final int get_HACGCPSXLCustomDRCModel_ENABLED() { return PspmcNatives.get_HACGCPSXLCustomDRCModel_ENABLED(); }
  public static final int get_HACGCPSXLCustomDRCModel_VISIBLE() { return PspmcNatives.get_HACGCPSXLCustomDRCModel_VISIBLE(); }
  /**
   * DISPLAY_NAME, DESCRIPTION and ERRMSG are ids returned as ints, not the strings themselves. Any
   * text has to be fetched through getParamInfo with one of these ids as infoID.
   */
  public static final int get_HACGCPSXLCustomDRCModel_DISPLAY_NAME() { return PspmcNatives.get_HACGCPSXLCustomDRCModel_DISPLAY_NAME(); }
  public static final int get_HACGCPSXLCustomDRCModel_DESCRIPTION() { return PspmcNatives.get_HACGCPSXLCustomDRCModel_DESCRIPTION(); }
  public static final int get_HACGCPSXLCustomDRCModel_ERRMSG() { return PspmcNatives.get_HACGCPSXLCustomDRCModel_ERRMSG(); }
  public static final int get_HACGCPSXLCustomDRCModel_UNKNOWN() { return PspmcNatives.get_HACGCPSXLCustomDRCModel_UNKNOWN(); }

  // HACGCPSXLCustomDRCModel
  public static final void HACGCPSXLCustomDRCModel_guiSetParam(long ptr, String paramName, String paramValue) { PspmcNatives.HACGCPSXLCustomDRCModel_guiSetParam(ptr, paramName, paramValue); }
  /**
   * Takes the whole batch as one long handle, named paramValues here, mirroring the PSPMC
   * guiSetParams. This model's single-value guiSetParam names its value argument paramValue.
   */
  public static final void HACGCPSXLCustomDRCModel_guiSetParams(long ptr, long paramValues) { PspmcNatives.HACGCPSXLCustomDRCModel_guiSetParams(ptr, paramValues); }
  /**
   * Has the same signature and void result as the PSPMC getParamInfo, so results again arrive only
   * through retInfo. The PSXL id getters above are the values of matching int type for infoID.
   */
  public static final void HACGCPSXLCustomDRCModel_getParamInfo(long ptr, String paramName, int infoID,
      long retInfo) { PspmcNatives.HACGCPSXLCustomDRCModel_getParamInfo(ptr, paramName, infoID, retInfo); }
  /**
   * Void with a long pins argument, so the list of occupied pins can only be delivered through
   * that handle. The PSPMC model group in this class has no counterpart.
   */
  public static final void HACGCPSXLCustomDRCModel_getMioOccupiedPins(long ptr, long pins) { PspmcNatives.HACGCPSXLCustomDRCModel_getMioOccupiedPins(ptr, pins); }
  /**
   * This is the only method in the class that returns a Java boolean. The parameter getters below
   * return their enable settings as strings that callers must compare or parse themselves.
   */
  public static final boolean HACGCPSXLCustomDRCModel_isPSBankAvailable(long ptr) { return PspmcNatives.HACGCPSXLCustomDRCModel_isPSBankAvailable(ptr); }
  /**
   * Same shape as the PSPMC getParamChoicesMappingList: one string key forwarded unchanged and a
   * long handle returned, with the argument named paramName1 here.
   */
  public static final long HACGCPSXLCustomDRCModel_getParamChoicesMappingList(long ptr, String paramName1) { return PspmcNatives.HACGCPSXLCustomDRCModel_getParamChoicesMappingList(ptr, paramName1); }
  /**
   * Returns the modified parameters as one String. Within this class, only the PSPMC model has a
   * matching setUserModifiedParams, so no PSXL setter takes this value back.
   */
  public static final String HACGCPSXLCustomDRCModel_getUserModifiedParams(long ptr) { return PspmcNatives.HACGCPSXLCustomDRCModel_getUserModifiedParams(ptr); }
  /**
   * Returns an int and takes only ptr. The value is not cached, so every call asks PspmcNatives
   * again for the given model instance.
   */
  public static final int HACGCPSXLCustomDRCModel_guiGetStartSupplyID(long ptr) { return PspmcNatives.HACGCPSXLCustomDRCModel_guiGetStartSupplyID(ptr); }
  /**
   * Signature matches the PSPMC getSysmonData, but it is a distinct PspmcNatives method. Passing a
   * PSPMC ptr here or a PSXL ptr there is not caught by this class, because both are plain longs.
   */
  public static final String HACGCPSXLCustomDRCModel_getSysmonData(long ptr, String strSysMonPresent,
      String strParamSelected) { return PspmcNatives.HACGCPSXLCustomDRCModel_getSysmonData(ptr, strSysMonPresent, strParamSelected); }

  // PSPMCParameters
  public static final String PSPMCParameters_getDesignMode() { return PspmcNatives.PSPMCParameters_getDesignMode(); }

  /**
   * The PSPMCParameters_ getters take no handle, unlike the model methods above, so PspmcNatives
   * alone decides which design's values they read. Callers holding different model pointers still
   * reach the same getter and get the same answer.
   */
  public static final String PSPMCParameters_getQspiEnable() { return PspmcNatives.PSPMCParameters_getQspiEnable(); }
  public static final String PSPMCParameters_getQspiMode() { return PspmcNatives.PSPMCParameters_getQspiMode(); }
  /**
   * Every getter in this family returns a String, including those named for modes, widths and
   * frequencies. No parsing, trimming or null check happens here, so callers converting to numbers
   * must handle every form PspmcNatives may return.
   */
  public static final String PSPMCParameters_getQspiDataMode() { return PspmcNatives.PSPMCParameters_getQspiDataMode(); }
  public static final String PSPMCParameters_getQspiClkSrc() { return PspmcNatives.PSPMCParameters_getQspiClkSrc(); }
  /**
   * RefClk and ActClk are fetched by separate calls with nothing in between that ties them
   * together. A caller comparing requested and actual clocks should read both with no parameter
   * write in between.
   */
  public static final String PSPMCParameters_getQspiRefClk() { return PspmcNatives.PSPMCParameters_getQspiRefClk(); }
  public static final String PSPMCParameters_getQspiActClk() { return PspmcNatives.PSPMCParameters_getQspiActClk(); }
  public static final String PSPMCParameters_getQspiLoopbackClkEnable() { return PspmcNatives.PSPMCParameters_getQspiLoopbackClkEnable(); }
  /**
   * LoopbackClkIO is a separate getter from LoopbackClkEnable. Reading the IO value does not
   * consult the enable, so callers decide themselves whether the IO setting matters.
   */
  public static final String PSPMCParameters_getQspiLoopbackClkIO() { return PspmcNatives.PSPMCParameters_getQspiLoopbackClkIO(); }

  /**
   * The OSPI group has Enable, Mode, clock and ActClk getters but no DataMode getter, unlike the
   * QSPI group above. The PSXL and PS families follow the same split.
   */
  public static final String PSPMCParameters_getOspiEnable() { return PspmcNatives.PSPMCParameters_getOspiEnable(); }
  public static final String PSPMCParameters_getOspiMode() { return PspmcNatives.PSPMCParameters_getOspiMode(); }
  public static final String PSPMCParameters_getOspiClkSrc() { return PspmcNatives.PSPMCParameters_getOspiClkSrc(); }
  public static final String PSPMCParameters_getOspiRefClk() { return PspmcNatives.PSPMCParameters_getOspiRefClk(); }
  public static final String PSPMCParameters_getOspiActClk() { return PspmcNatives.PSPMCParameters_getOspiActClk(); }

  /**
   * The Sd0 getters use the getSd0 prefix, while the tap getters from getSD0Clk50SdrItap on use
   * getSD0 and getSD1. Each name must match its PspmcNatives method exactly, so renaming one side
   * alone breaks compilation.
   */
  public static final String PSPMCParameters_getSd0Enable() { return PspmcNatives.PSPMCParameters_getSd0Enable(); }
  public static final String PSPMCParameters_getSd0SlotType() { return PspmcNatives.PSPMCParameters_getSd0SlotType(); }
  public static final String PSPMCParameters_getSd0DataTransferWidth() { return PspmcNatives.PSPMCParameters_getSd0DataTransferWidth(); }
  /**
   * DetectEnable, BusPowerEnable, WpEnable and ResetEnable are each a separate call. Each has a
   * matching IO getter further down, and no getter here checks an enable before returning its IO
   * value.
   */
  public static final String PSPMCParameters_getSd0DetectEnable() { return PspmcNatives.PSPMCParameters_getSd0DetectEnable(); }
  public static final String PSPMCParameters_getSd0BusPowerEnable() { return PspmcNatives.PSPMCParameters_getSd0BusPowerEnable(); }
  public static final String PSPMCParameters_getSd0WpEnable() { return PspmcNatives.PSPMCParameters_getSd0WpEnable(); }
  public static final String PSPMCParameters_getSd0ResetEnable() { return PspmcNatives.PSPMCParameters_getSd0ResetEnable(); }
  public static final String PSPMCParameters_getSd0ClkSrc() { return PspmcNatives.PSPMCParameters_getSd0ClkSrc(); }
  public static final String PSPMCParameters_getSd0RefClk() { return PspmcNatives.PSPMCParameters_getSd0RefClk(); }
  public static final String PSPMCParameters_getSd0ActClk() { return PspmcNatives.PSPMCParameters_getSd0ActClk(); }
  /**
   * The IO getters return their pin selection as a String, like everything else in this family.
   * The same value is not cross-checked against other peripherals' IO getters here.
   */
  public static final String PSPMCParameters_getSd0IO() { return PspmcNatives.PSPMCParameters_getSd0IO(); }
  public static final String PSPMCParameters_getSd0DetectIO() { return PspmcNatives.PSPMCParameters_getSd0DetectIO(); }
  public static final String PSPMCParameters_getSd0BusPowerIO() { return PspmcNatives.PSPMCParameters_getSd0BusPowerIO(); }
  public static final String PSPMCParameters_getSd0WpIO() { return PspmcNatives.PSPMCParameters_getSd0WpIO(); }
  public static final String PSPMCParameters_getSd0ResetIO() { return PspmcNatives.PSPMCParameters_getSd0ResetIO(); }
  /**
   * The six tap getters per slot cover Clk50 SDR and DDR input taps and Clk50, Clk100 and Clk200
   * output taps. All of them are read independently, with no check that slot Sd0 is enabled.
   */
  public static final String PSPMCParameters_getSD0Clk50SdrItap() { return PspmcNatives.PSPMCParameters_getSD0Clk50SdrItap(); }
  public static final String PSPMCParameters_getSD0Clk50DdrItap() { return PspmcNatives.PSPMCParameters_getSD0Clk50DdrItap(); }
  public static final String PSPMCParameters_getSD0Clk50SdrOtap() { return PspmcNatives.PSPMCParameters_getSD0Clk50SdrOtap(); }
  public static final String PSPMCParameters_getSD0Clk50DdrOtap() { return PspmcNatives.PSPMCParameters_getSD0Clk50DdrOtap(); }
  public static final String PSPMCParameters_getSD0Clk100SdrOtap() { return PspmcNatives.PSPMCParameters_getSD0Clk100SdrOtap(); }
  public static final String PSPMCParameters_getSD0Clk200SdrOtap() { return PspmcNatives.PSPMCParameters_getSD0Clk200SdrOtap(); }
  /**
   * The SD1 tap getters sit in this Sd0 block, not with the Sd1 getters below. The Sd1 block has
   * no tap getters of its own, so SD1 tap values must be looked up here.
   */
  public static final String PSPMCParameters_getSD1Clk50SdrItap() { return PspmcNatives.PSPMCParameters_getSD1Clk50SdrItap(); }
  public static final String PSPMCParameters_getSD1Clk50DdrItap() { return PspmcNatives.PSPMCParameters_getSD1Clk50DdrItap(); }
  public static final String PSPMCParameters_getSD1Clk50SdrOtap() { return PspmcNatives.PSPMCParameters_getSD1Clk50SdrOtap(); }
  public static final String PSPMCParameters_getSD1Clk50DdrOtap() { return PspmcNatives.PSPMCParameters_getSD1Clk50DdrOtap(); }
  public static final String PSPMCParameters_getSD1Clk100SdrOtap() { return PspmcNatives.PSPMCParameters_getSD1Clk100SdrOtap(); }
  public static final String PSPMCParameters_getSD1Clk200SdrOtap() { return PspmcNatives.PSPMCParameters_getSD1Clk200SdrOtap(); }

  /**
   * The Sd1 block repeats the Sd0 layout from Enable through ResetIO: fifteen getters, each
   * forwarding to the PspmcNatives method of the same name.
   */
  public static final String PSPMCParameters_getSd1Enable() { return PspmcNatives.PSPMCParameters_getSd1Enable(); }
  public static final String PSPMCParameters_getSd1SlotType() { return PspmcNatives.PSPMCParameters_getSd1SlotType(); }
  public static final String PSPMCParameters_getSd1DataTransferWidth() { return PspmcNatives.PSPMCParameters_getSd1DataTransferWidth(); }
  public static final String PSPMCParameters_getSd1DetectEnable() { return PspmcNatives.PSPMCParameters_getSd1DetectEnable(); }
  public static final String PSPMCParameters_getSd1BusPowerEnable() { return PspmcNatives.PSPMCParameters_getSd1BusPowerEnable(); }
  public static final String PSPMCParameters_getSd1WpEnable() { return PspmcNatives.PSPMCParameters_getSd1WpEnable(); }
  public static final String PSPMCParameters_getSd1ResetEnable() { return PspmcNatives.PSPMCParameters_getSd1ResetEnable(); }
  public static final String PSPMCParameters_getSd1ClkSrc() { return PspmcNatives.PSPMCParameters_getSd1ClkSrc(); }
  public static final String PSPMCParameters_getSd1RefClk() { return PspmcNatives.PSPMCParameters_getSd1RefClk(); }
  public static final String PSPMCParameters_getSd1ActClk() { return PspmcNatives.PSPMCParameters_getSd1ActClk(); }
  public static final String PSPMCParameters_getSd1IO() { return PspmcNatives.PSPMCParameters_getSd1IO(); }
  public static final String PSPMCParameters_getSd1DetectIO() { return PspmcNatives.PSPMCParameters_getSd1DetectIO(); }
  public static final String PSPMCParameters_getSd1BusPowerIO() { return PspmcNatives.PSPMCParameters_getSd1BusPowerIO(); }
  public static final String PSPMCParameters_getSd1WpIO() { return PspmcNatives.PSPMCParameters_getSd1WpIO(); }
  public static final String PSPMCParameters_getSd1ResetIO() { return PspmcNatives.PSPMCParameters_getSd1ResetIO(); }

  /**
   * Smap has only an enable and an IO getter in this family. The PS family further down names its
   * enable getSmapPrimaryEnable instead.
   */
  public static final String PSPMCParameters_getSmapEnable() { return PspmcNatives.PSPMCParameters_getSmapEnable(); }
  public static final String PSPMCParameters_getSmapIO() { return PspmcNatives.PSPMCParameters_getSmapIO(); }

  /**
   * EMMC has only Enable and IO here. The PSXL family below has eleven EMMC getters, including
   * Coherency, clock and reset settings.
   */
  public static final String PSPMCParameters_getEMMCEnable() { return PspmcNatives.PSPMCParameters_getEMMCEnable(); }
  public static final String PSPMCParameters_getEMMCIO() { return PspmcNatives.PSPMCParameters_getEMMCIO(); }

  /**
   * The I2cPmc group returns both ClkFreq and ActClkFreq. The two come from separate calls, so
   * nothing here keeps them in step if a write lands between the reads.
   */
  public static final String PSPMCParameters_getI2cPmcEnable() { return PspmcNatives.PSPMCParameters_getI2cPmcEnable(); }
  public static final String PSPMCParameters_getI2cPmcIO() { return PspmcNatives.PSPMCParameters_getI2cPmcIO(); }
  public static final String PSPMCParameters_getI2cPmcClkSrc() { return PspmcNatives.PSPMCParameters_getI2cPmcClkSrc(); }
  public static final String PSPMCParameters_getI2cPmcClkFreq() { return PspmcNatives.PSPMCParameters_getI2cPmcClkFreq(); }
  public static final String PSPMCParameters_getI2cPmcActClkFreq() { return PspmcNatives.PSPMCParameters_getI2cPmcActClkFreq(); }

  /**
   * The EMIO width is returned as a String like the enable, so any numeric use needs parsing by
   * the caller. No bounds are applied in this class.
   */
  public static final String PSPMCParameters_getPmcGpioEmioEnable() { return PspmcNatives.PSPMCParameters_getPmcGpioEmioEnable(); }
  public static final String PSPMCParameters_getPmcGpioEmioWidth() { return PspmcNatives.PSPMCParameters_getPmcGpioEmioWidth(); }

  /**
   * Three Wdt getters: Enable, IO and Period. Period is a String too, and no unit or range is
   * checked here.
   */
  public static final String PSPMCParameters_getWdtEnable() { return PspmcNatives.PSPMCParameters_getWdtEnable(); }
  public static final String PSPMCParameters_getWdtIO() { return PspmcNatives.PSPMCParameters_getWdtIO(); }
  public static final String PSPMCParameters_getWdtPeriod() { return PspmcNatives.PSPMCParameters_getWdtPeriod(); }

  /**
   * Can0 and Can1 each have five getters: Enable, ClkSrc, ClkFreq, ActualClkFreq and IO. The
   * actual frequency is a separate call from the requested one.
   */
  public static final String PSPMCParameters_getCan0Enable() { return PspmcNatives.PSPMCParameters_getCan0Enable(); }
  public static final String PSPMCParameters_getCan0ClkSrc() { return PspmcNatives.PSPMCParameters_getCan0ClkSrc(); }
  public static final String PSPMCParameters_getCan0ClkFreq() { return PspmcNatives.PSPMCParameters_getCan0ClkFreq(); }
  public static final String PSPMCParameters_getCan0ActualClkFreq() { return PspmcNatives.PSPMCParameters_getCan0ActualClkFreq(); }
  public static final String PSPMCParameters_getCan0IO() { return PspmcNatives.PSPMCParameters_getCan0IO(); }

  public static final String PSPMCParameters_getCan1Enable() { return PspmcNatives.PSPMCParameters_getCan1Enable(); }
  public static final String PSPMCParameters_getCan1ClkSrc() { return PspmcNatives.PSPMCParameters_getCan1ClkSrc(); }
  public static final String PSPMCParameters_getCan1ClkFreq() { return PspmcNatives.PSPMCParameters_getCan1ClkFreq(); }
  public static final String PSPMCParameters_getCan1ActualClkFreq() { return PspmcNatives.PSPMCParameters_getCan1ActualClkFreq(); }
  public static final String PSPMCParameters_getCan1IO() { return PspmcNatives.PSPMCParameters_getCan1IO(); }

  /**
   * Each Enet group has seven getters. MdioEnable and Mdio sit beside IO, and the Ptp and Fifo
   * getters for these controllers appear separately after the AXI getters further down.
   */
  public static final String PSPMCParameters_getEnet0Enable() { return PspmcNatives.PSPMCParameters_getEnet0Enable(); }
  public static final String PSPMCParameters_getEnet0MdioEnable() { return PspmcNatives.PSPMCParameters_getEnet0MdioEnable(); }
  public static final String PSPMCParameters_getEnet0ClkSrc() { return PspmcNatives.PSPMCParameters_getEnet0ClkSrc(); }
  public static final String PSPMCParameters_getEnet0ClkFreq() { return PspmcNatives.PSPMCParameters_getEnet0ClkFreq(); }
  public static final String PSPMCParameters_getEnet0ActualClkFreq() { return PspmcNatives.PSPMCParameters_getEnet0ActualClkFreq(); }
  public static final String PSPMCParameters_getEnet0IO() { return PspmcNatives.PSPMCParameters_getEnet0IO(); }
  public static final String PSPMCParameters_getEnet0Mdio() { return PspmcNatives.PSPMCParameters_getEnet0Mdio(); }

  /**
   * Enet1 mirrors Enet0 getter for getter. Nothing in this class checks that the two controllers
   * use different IO.
   */
  public static final String PSPMCParameters_getEnet1Enable() { return PspmcNatives.PSPMCParameters_getEnet1Enable(); }
  public static final String PSPMCParameters_getEnet1MdioEnable() { return PspmcNatives.PSPMCParameters_getEnet1MdioEnable(); }
  public static final String PSPMCParameters_getEnet1ClkSrc() { return PspmcNatives.PSPMCParameters_getEnet1ClkSrc(); }
  public static final String PSPMCParameters_getEnet1ClkFreq() { return PspmcNatives.PSPMCParameters_getEnet1ClkFreq(); }
  public static final String PSPMCParameters_getEnet1ActualClkFreq() { return PspmcNatives.PSPMCParameters_getEnet1ActualClkFreq(); }
  public static final String PSPMCParameters_getEnet1IO() { return PspmcNatives.PSPMCParameters_getEnet1IO(); }
  public static final String PSPMCParameters_getEnet1Mdio() { return PspmcNatives.PSPMCParameters_getEnet1Mdio(); }

  /**
   * GemTsu has Enable and IO here. Its clock-pair getter, getGemTsuClockPair, sits with the Enet
   * Ptp and Fifo getters further down.
   */
  public static final String PSPMCParameters_getGemTsuEnable() { return PspmcNatives.PSPMCParameters_getGemTsuEnable(); }
  public static final String PSPMCParameters_getGemTsuIO() { return PspmcNatives.PSPMCParameters_getGemTsuIO(); }

  /**
   * A single Usb controller is exposed here with Enable and IO. The PSXL family adds separate Usb0
   * and Usb1 groups alongside its own getUsbEnable.
   */
  public static final String PSPMCParameters_getUsbEnable() { return PspmcNatives.PSPMCParameters_getUsbEnable(); }
  public static final String PSPMCParameters_getUsbIO() { return PspmcNatives.PSPMCParameters_getUsbIO(); }

  /**
   * Two PsPcie peripheral enables are exposed here. The PSXL family has four, and the PS family
   * has none.
   */
  public static final String PSPMCParameters_getPsPcie1PeripheralEnable() { return PspmcNatives.PSPMCParameters_getPsPcie1PeripheralEnable(); }
  public static final String PSPMCParameters_getPsPcie2PeripheralEnable() { return PspmcNatives.PSPMCParameters_getPsPcie2PeripheralEnable(); }

  /**
   * The reset getters cover two endpoint and two root resets, plus a direction getter for each
   * root reset. All of them are read independently of getPcieResetEnable.
   */
  public static final String PSPMCParameters_getPcieResetEnable() { return PspmcNatives.PSPMCParameters_getPcieResetEnable(); }
  public static final String PSPMCParameters_getPmcMioPlPcieEnable() { return PspmcNatives.PSPMCParameters_getPmcMioPlPcieEnable(); }
  public static final String PSPMCParameters_getPcieEpReset1IO() { return PspmcNatives.PSPMCParameters_getPcieEpReset1IO(); }
  public static final String PSPMCParameters_getPcieEpReset2IO() { return PspmcNatives.PSPMCParameters_getPcieEpReset2IO(); }
  public static final String PSPMCParameters_getPcieRootReset1IO() { return PspmcNatives.PSPMCParameters_getPcieRootReset1IO(); }
  public static final String PSPMCParameters_getPcieRootReset2IO() { return PspmcNatives.PSPMCParameters_getPcieRootReset2IO(); }
  public static final String PSPMCParameters_getPcieRootReset1Dir() { return PspmcNatives.PSPMCParameters_getPcieRootReset1Dir(); }
  public static final String PSPMCParameters_getPcieRootReset2Dir() { return PspmcNatives.PSPMCParameters_getPcieRootReset2Dir(); }


  /**
   * The Uart groups pair a RtsCtsEnable getter with a RtcCtsIO getter. Each forwards to the
   * PspmcNatives method of exactly that spelling, so the two names must not be aligned on one side
   * only.
   */
  public static final String PSPMCParameters_getUart0Enable() { return PspmcNatives.PSPMCParameters_getUart0Enable(); }
  public static final String PSPMCParameters_getUart0RtsCtsEnable() { return PspmcNatives.PSPMCParameters_getUart0RtsCtsEnable(); }
  public static final String PSPMCParameters_getUart0ClkSrc() { return PspmcNatives.PSPMCParameters_getUart0ClkSrc(); }
  public static final String PSPMCParameters_getUart0ClkFreq() { return PspmcNatives.PSPMCParameters_getUart0ClkFreq(); }
  public static final String PSPMCParameters_getUart0ActualClkFreq() { return PspmcNatives.PSPMCParameters_getUart0ActualClkFreq(); }
  /**
   * BaudRate is returned as a String, separate from ClkFreq and ActualClkFreq. No divisor or rate
   * is computed here from the clock values.
   */
  public static final String PSPMCParameters_getUart0BaudRate() { return PspmcNatives.PSPMCParameters_getUart0BaudRate(); }
  public static final String PSPMCParameters_getUart0IO() { return PspmcNatives.PSPMCParameters_getUart0IO(); }
  public static final String PSPMCParameters_getUart0RtcCtsIO() { return PspmcNatives.PSPMCParameters_getUart0RtcCtsIO(); }

  /**
   * Uart1 repeats the eight Uart0 getters with the same names and spelling, each a separate
   * PspmcNatives call.
   */
  public static final String PSPMCParameters_getUart1Enable() { return PspmcNatives.PSPMCParameters_getUart1Enable(); }
  public static final String PSPMCParameters_getUart1RtsCtsEnable() { return PspmcNatives.PSPMCParameters_getUart1RtsCtsEnable(); }
  public static final String PSPMCParameters_getUart1ClkSrc() { return PspmcNatives.PSPMCParameters_getUart1ClkSrc(); }
  public static final String PSPMCParameters_getUart1ClkFreq() { return PspmcNatives.PSPMCParameters_getUart1ClkFreq(); }
  public static final String PSPMCParameters_getUart1ActualClkFreq() { return PspmcNatives.PSPMCParameters_getUart1ActualClkFreq(); }
  public static final String PSPMCParameters_getUart1BaudRate() { return PspmcNatives.PSPMCParameters_getUart1BaudRate(); }
  public static final String PSPMCParameters_getUart1IO() { return PspmcNatives.PSPMCParameters_getUart1IO(); }
  public static final String PSPMCParameters_getUart1RtcCtsIO() { return PspmcNatives.PSPMCParameters_getUart1RtcCtsIO(); }

  /**
   * Each Spi group has three slave-select enables, Ss0 to Ss2, and a matching IO getter for each.
   * They are read independently, so an IO value can be fetched for a select whose enable is off.
   */
  public static final String PSPMCParameters_getSpi0Enable() { return PspmcNatives.PSPMCParameters_getSpi0Enable(); }
  public static final String PSPMCParameters_getSpi0Ss0Enable() { return PspmcNatives.PSPMCParameters_getSpi0Ss0Enable(); }
  public static final String PSPMCParameters_getSpi0Ss1Enable() { return PspmcNatives.PSPMCParameters_getSpi0Ss1Enable(); }
  public static final String PSPMCParameters_getSpi0Ss2Enable() { return PspmcNatives.PSPMCParameters_getSpi0Ss2Enable(); }
  public static final String PSPMCParameters_getSpi0ClkSrc() { return PspmcNatives.PSPMCParameters_getSpi0ClkSrc(); }
  public static final String PSPMCParameters_getSpi0ClkFreq() { return PspmcNatives.PSPMCParameters_getSpi0ClkFreq(); }
  public static final String PSPMCParameters_getSpi0ActualClkFreq() { return PspmcNatives.PSPMCParameters_getSpi0ActualClkFreq(); }
  public static final String PSPMCParameters_getSpi0IO() { return PspmcNatives.PSPMCParameters_getSpi0IO(); }
  public static final String PSPMCParameters_getSpi0Ss0IO() { return PspmcNatives.PSPMCParameters_getSpi0Ss0IO(); }
  public static final String PSPMCParameters_getSpi0Ss1IO() { return PspmcNatives.PSPMCParameters_getSpi0Ss1IO(); }
  public static final String PSPMCParameters_getSpi0Ss2IO() { return PspmcNatives.PSPMCParameters_getSpi0Ss2IO(); }

  /**
   * Spi1 mirrors Spi0 with eleven getters of the same shapes.
   */
  public static final String PSPMCParameters_getSpi1Enable() { return PspmcNatives.PSPMCParameters_getSpi1Enable(); }
  public static final String PSPMCParameters_getSpi1Ss0Enable() { return PspmcNatives.PSPMCParameters_getSpi1Ss0Enable(); }
  public static final String PSPMCParameters_getSpi1Ss1Enable() { return PspmcNatives.PSPMCParameters_getSpi1Ss1Enable(); }
  public static final String PSPMCParameters_getSpi1Ss2Enable() { return PspmcNatives.PSPMCParameters_getSpi1Ss2Enable(); }
  public static final String PSPMCParameters_getSpi1ClkSrc() { return PspmcNatives.PSPMCParameters_getSpi1ClkSrc(); }
  public static final String PSPMCParameters_getSpi1ClkFreq() { return PspmcNatives.PSPMCParameters_getSpi1ClkFreq(); }
  public static final String PSPMCParameters_getSpi1ActualClkFreq() { return PspmcNatives.PSPMCParameters_getSpi1ActualClkFreq(); }
  public static final String PSPMCParameters_getSpi1IO() { return PspmcNatives.PSPMCParameters_getSpi1IO(); }
  public static final String PSPMCParameters_getSpi1Ss0IO() { return PspmcNatives.PSPMCParameters_getSpi1Ss0IO(); }
  public static final String PSPMCParameters_getSpi1Ss1IO() { return PspmcNatives.PSPMCParameters_getSpi1Ss1IO(); }
  public static final String PSPMCParameters_getSpi1Ss2IO() { return PspmcNatives.PSPMCParameters_getSpi1Ss2IO(); }

  /**
   * The I2c0 and I2c1 groups have five getters each, with ClkFreq and ActualClkFreq as separate
   * calls like the other clocked peripherals.
   */
  public static final String PSPMCParameters_getI2c0Enable() { return PspmcNatives.PSPMCParameters_getI2c0Enable(); }
  public static final String PSPMCParameters_getI2c0ClkSrc() { return PspmcNatives.PSPMCParameters_getI2c0ClkSrc(); }
  public static final String PSPMCParameters_getI2c0ClkFreq() { return PspmcNatives.PSPMCParameters_getI2c0ClkFreq(); }
  public static final String PSPMCParameters_getI2c0ActualClkFreq() { return PspmcNatives.PSPMCParameters_getI2c0ActualClkFreq(); }
  public static final String PSPMCParameters_getI2c0IO() { return PspmcNatives.PSPMCParameters_getI2c0IO(); }

  public static final String PSPMCParameters_getI2c1Enable() { return PspmcNatives.PSPMCParameters_getI2c1Enable(); }
  public static final String PSPMCParameters_getI2c1ClkSrc() { return PspmcNatives.PSPMCParameters_getI2c1ClkSrc(); }
  public static final String PSPMCParameters_getI2c1ClkFreq() { return PspmcNatives.PSPMCParameters_getI2c1ClkFreq(); }
  public static final String PSPMCParameters_getI2c1ActualClkFreq() { return PspmcNatives.PSPMCParameters_getI2c1ActualClkFreq(); }
  public static final String PSPMCParameters_getI2c1IO() { return PspmcNatives.PSPMCParameters_getI2c1IO(); }

  /**
   * Each Ttc group has eight getters: Enable, ClkEnable, WaveoutEnable, clock source and
   * frequencies, and separate ClockIO and WaveoutIO.
   */
  public static final String PSPMCParameters_getTtc0Enable() { return PspmcNatives.PSPMCParameters_getTtc0Enable(); }
  public static final String PSPMCParameters_getTtc0ClkEnable() { return PspmcNatives.PSPMCParameters_getTtc0ClkEnable(); }
  public static final String PSPMCParameters_getTtc0WaveoutEnable() { return PspmcNatives.PSPMCParameters_getTtc0WaveoutEnable(); }
  public static final String PSPMCParameters_getTtc0ClkSrc() { return PspmcNatives.PSPMCParameters_getTtc0ClkSrc(); }
  public static final String PSPMCParameters_getTtc0ClkFreq() { return PspmcNatives.PSPMCParameters_getTtc0ClkFreq(); }
  public static final String PSPMCParameters_getTtc0ActualClkFreq() { return PspmcNatives.PSPMCParameters_getTtc0ActualClkFreq(); }
  public static final String PSPMCParameters_getTtc0ClockIO() { return PspmcNatives.PSPMCParameters_getTtc0ClockIO(); }
  public static final String PSPMCParameters_getTtc0WaveoutIO() { return PspmcNatives.PSPMCParameters_getTtc0WaveoutIO(); }

  /**
   * Ttc1 to Ttc3 repeat the Ttc0 layout. Only the digit in each name changes, and each still
   * reaches its own PspmcNatives method.
   */
  public static final String PSPMCParameters_getTtc1Enable() { return PspmcNatives.PSPMCParameters_getTtc1Enable(); }
  public static final String PSPMCParameters_getTtc1ClkEnable() { return PspmcNatives.PSPMCParameters_getTtc1ClkEnable(); }
  public static final String PSPMCParameters_getTtc1WaveoutEnable() { return PspmcNatives.PSPMCParameters_getTtc1WaveoutEnable(); }
  public static final String PSPMCParameters_getTtc1ClkSrc() { return PspmcNatives.PSPMCParameters_getTtc1ClkSrc(); }
  public static final String PSPMCParameters_getTtc1ClkFreq() { return PspmcNatives.PSPMCParameters_getTtc1ClkFreq(); }
  public static final String PSPMCParameters_getTtc1ActualClkFreq() { return PspmcNatives.PSPMCParameters_getTtc1ActualClkFreq(); }
  public static final String PSPMCParameters_getTtc1ClockIO() { return PspmcNatives.PSPMCParameters_getTtc1ClockIO(); }
  public static final String PSPMCParameters_getTtc1WaveoutIO() { return PspmcNatives.PSPMCParameters_getTtc1WaveoutIO(); }

  public static final String PSPMCParameters_getTtc2Enable() { return PspmcNatives.PSPMCParameters_getTtc2Enable(); }
  public static final String PSPMCParameters_getTtc2ClkEnable() { return PspmcNatives.PSPMCParameters_getTtc2ClkEnable(); }
  public static final String PSPMCParameters_getTtc2WaveoutEnable() { return PspmcNatives.PSPMCParameters_getTtc2WaveoutEnable(); }
  public static final String PSPMCParameters_getTtc2ClkSrc() { return PspmcNatives.PSPMCParameters_getTtc2ClkSrc(); }
  public static final String PSPMCParameters_getTtc2ClkFreq() { return PspmcNatives.PSPMCParameters_getTtc2ClkFreq(); }
  public static final String PSPMCParameters_getTtc2ActualClkFreq() { return PspmcNatives.PSPMCParameters_getTtc2ActualClkFreq(); }
  public static final String PSPMCParameters_getTtc2ClockIO() { return PspmcNatives.PSPMCParameters_getTtc2ClockIO(); }
  public static final String PSPMCParameters_getTtc2WaveoutIO() { return PspmcNatives.PSPMCParameters_getTtc2WaveoutIO(); }

  public static final String PSPMCParameters_getTtc3Enable() { return PspmcNatives.PSPMCParameters_getTtc3Enable(); }
  public static final String PSPMCParameters_getTtc3ClkEnable() { return PspmcNatives.PSPMCParameters_getTtc3ClkEnable(); }
  public static final String PSPMCParameters_getTtc3WaveoutEnable() { return PspmcNatives.PSPMCParameters_getTtc3WaveoutEnable(); }
  public static final String PSPMCParameters_getTtc3ClkSrc() { return PspmcNatives.PSPMCParameters_getTtc3ClkSrc(); }
  public static final String PSPMCParameters_getTtc3ClkFreq() { return PspmcNatives.PSPMCParameters_getTtc3ClkFreq(); }
  public static final String PSPMCParameters_getTtc3ActualClkFreq() { return PspmcNatives.PSPMCParameters_getTtc3ActualClkFreq(); }
  public static final String PSPMCParameters_getTtc3ClockIO() { return PspmcNatives.PSPMCParameters_getTtc3ClockIO(); }
  public static final String PSPMCParameters_getTtc3WaveoutIO() { return PspmcNatives.PSPMCParameters_getTtc3WaveoutIO(); }

  /**
   * Wwdt0 and Wwdt1 each have Enable, two frequencies and two IO getters, IO and ClockIO, with no
   * clock-source getter in this family. The PSXL family splits its watchdogs into Lpd and Fpd
   * groups instead.
   */
  public static final String PSPMCParameters_getWwdt0Enable() { return PspmcNatives.PSPMCParameters_getWwdt0Enable(); }
  public static final String PSPMCParameters_getWwdt0ClkFreq() { return PspmcNatives.PSPMCParameters_getWwdt0ClkFreq(); }
  public static final String PSPMCParameters_getWwdt0ActualClkFreq() { return PspmcNatives.PSPMCParameters_getWwdt0ActualClkFreq(); }
  public static final String PSPMCParameters_getWwdt0IO() { return PspmcNatives.PSPMCParameters_getWwdt0IO(); }
  public static final String PSPMCParameters_getWwdt0ClockIO() { return PspmcNatives.PSPMCParameters_getWwdt0ClockIO(); }

  public static final String PSPMCParameters_getWwdt1Enable() { return PspmcNatives.PSPMCParameters_getWwdt1Enable(); }
  public static final String PSPMCParameters_getWwdt1ClkFreq() { return PspmcNatives.PSPMCParameters_getWwdt1ClkFreq(); }
  public static final String PSPMCParameters_getWwdt1ActualClkFreq() { return PspmcNatives.PSPMCParameters_getWwdt1ActualClkFreq(); }
  public static final String PSPMCParameters_getWwdt1IO() { return PspmcNatives.PSPMCParameters_getWwdt1IO(); }
  public static final String PSPMCParameters_getWwdt1ClockIO() { return PspmcNatives.PSPMCParameters_getWwdt1ClockIO(); }

  /**
   * PsGpioEmio mirrors PmcGpioEmio above with Enable and Width getters returned as strings.
   */
  public static final String PSPMCParameters_getPsGpioEmioEnable() { return PspmcNatives.PSPMCParameters_getPsGpioEmioEnable(); }
  public static final String PSPMCParameters_getPsGpioEmioWidth() { return PspmcNatives.PSPMCParameters_getPsGpioEmioWidth(); }

  /**
   * The Hsdp getters return the line rate and reference clocks as strings. No numeric relation
   * between them is checked here.
   */
  public static final String PSPMCParameters_getHsdpIngressTraffic() { return PspmcNatives.PSPMCParameters_getHsdpIngressTraffic(); }
  public static final String PSPMCParameters_getHsdpMode() { return PspmcNatives.PSPMCParameters_getHsdpMode(); }
  public static final String PSPMCParameters_getHsdp0RefClk() { return PspmcNatives.PSPMCParameters_getHsdp0RefClk(); }
  public static final String PSPMCParameters_getHsdp1RefClk() { return PspmcNatives.PSPMCParameters_getHsdp1RefClk(); }
  public static final String PSPMCParameters_getGtRefClk() { return PspmcNatives.PSPMCParameters_getGtRefClk(); }
  public static final String PSPMCParameters_getAuroraLineRate() { return PspmcNatives.PSPMCParameters_getAuroraLineRate(); }

  /**
   * Four Bscan enables, numbered 0 to 3, each a separate call.
   */
  public static final String PSPMCParameters_getBscan0Enable() { return PspmcNatives.PSPMCParameters_getBscan0Enable(); }
  public static final String PSPMCParameters_getBscan1Enable() { return PspmcNatives.PSPMCParameters_getBscan1Enable(); }
  public static final String PSPMCParameters_getBscan2Enable() { return PspmcNatives.PSPMCParameters_getBscan2Enable(); }
  public static final String PSPMCParameters_getBscan3Enable() { return PspmcNatives.PSPMCParameters_getBscan3Enable(); }

  /**
   * getCaptureEnable stands alone; no IO or other related getter goes with it in this family.
   */
  public static final String PSPMCParameters_getCaptureEnable() { return PspmcNatives.PSPMCParameters_getCaptureEnable(); }

  /**
   * The CTI getters come in four inputs and four outputs, followed by separate trace enables.
   * getPsPlTraceWidth returns the width as a String.
   */
  public static final String PSPMCParameters_getPsPlCtiInput0() { return PspmcNatives.PSPMCParameters_getPsPlCtiInput0(); }
  public static final String PSPMCParameters_getPsPlCtiInput1() { return PspmcNatives.PSPMCParameters_getPsPlCtiInput1(); }
  public static final String PSPMCParameters_getPsPlCtiInput2() { return PspmcNatives.PSPMCParameters_getPsPlCtiInput2(); }
  public static final String PSPMCParameters_getPsPlCtiInput3() { return PspmcNatives.PSPMCParameters_getPsPlCtiInput3(); }
  public static final String PSPMCParameters_getPsPlCtiOutput0() { return PspmcNatives.PSPMCParameters_getPsPlCtiOutput0(); }
  public static final String PSPMCParameters_getPsPlCtiOutput1() { return PspmcNatives.PSPMCParameters_getPsPlCtiOutput1(); }
  public static final String PSPMCParameters_getPsPlCtiOutput2() { return PspmcNatives.PSPMCParameters_getPsPlCtiOutput2(); }
  public static final String PSPMCParameters_getPsPlCtiOutput3() { return PspmcNatives.PSPMCParameters_getPsPlCtiOutput3(); }
  public static final String PSPMCParameters_getPsPlTraceAtbEnable() { return PspmcNatives.PSPMCParameters_getPsPlTraceAtbEnable(); }
  public static final String PSPMCParameters_getPsPlStmEnable() { return PspmcNatives.PSPMCParameters_getPsPlStmEnable(); }
  public static final String PSPMCParameters_getPsPlTracePeripheralEnable() { return PspmcNatives.PSPMCParameters_getPsPlTracePeripheralEnable(); }
  public static final String PSPMCParameters_getPsPlTracePeripheralIO() { return PspmcNatives.PSPMCParameters_getPsPlTracePeripheralIO(); }
  public static final String PSPMCParameters_getPsPlTraceWidth() { return PspmcNatives.PSPMCParameters_getPsPlTraceWidth(); }

  /**
   * getManualClockEnable comes before the reference clock frequencies and the PLL getters. This
   * class does not link it to them; each is read on its own.
   */
  public static final String PSPMCParameters_getManualClockEnable() { return PspmcNatives.PSPMCParameters_getManualClockEnable(); }
  public static final String PSPMCParameters_getPmcRefClkFreq() { return PspmcNatives.PSPMCParameters_getPmcRefClkFreq(); }
  public static final String PSPMCParameters_getPmcPlAltRefClkFreq() { return PspmcNatives.PSPMCParameters_getPmcPlAltRefClkFreq(); }

  /**
   * Each PLL group here has Source, FbDiv, ClkOutDiv and Divisor getters. No output frequency is
   * derived in this class from these parts.
   */
  public static final String PSPMCParameters_getApllSource() { return PspmcNatives.PSPMCParameters_getApllSource(); }
  public static final String PSPMCParameters_getApllFbDiv() { return PspmcNatives.PSPMCParameters_getApllFbDiv(); }
  public static final String PSPMCParameters_getApllClkOutDiv() { return PspmcNatives.PSPMCParameters_getApllClkOutDiv(); }
  public static final String PSPMCParameters_getApllDivisor() { return PspmcNatives.PSPMCParameters_getApllDivisor(); }

  public static final String PSPMCParameters_getNpllSource() { return PspmcNatives.PSPMCParameters_getNpllSource(); }
  public static final String PSPMCParameters_getNpllFbDiv() { return PspmcNatives.PSPMCParameters_getNpllFbDiv(); }
  public static final String PSPMCParameters_getNpllClkOutDiv() { return PspmcNatives.PSPMCParameters_getNpllClkOutDiv(); }
  public static final String PSPMCParameters_getNpllDivisor() { return PspmcNatives.PSPMCParameters_getNpllDivisor(); }

  /**
   * Rpll and Ppll repeat the four-getter layout of Apll and Npll.
   */
  public static final String PSPMCParameters_getRpllSource() { return PspmcNatives.PSPMCParameters_getRpllSource(); }
  public static final String PSPMCParameters_getRpllFbDiv() { return PspmcNatives.PSPMCParameters_getRpllFbDiv(); }
  public static final String PSPMCParameters_getRpllClkOutDiv() { return PspmcNatives.PSPMCParameters_getRpllClkOutDiv(); }
  public static final String PSPMCParameters_getRpllDivisor() { return PspmcNatives.PSPMCParameters_getRpllDivisor(); }

  public static final String PSPMCParameters_getPpllSource() { return PspmcNatives.PSPMCParameters_getPpllSource(); }
  public static final String PSPMCParameters_getPpllFbDiv() { return PspmcNatives.PSPMCParameters_getPpllFbDiv(); }
  public static final String PSPMCParameters_getPpllClkOutDiv() { return PspmcNatives.PSPMCParameters_getPpllClkOutDiv(); }
  public static final String PSPMCParameters_getPpllDivisor() { return PspmcNatives.PSPMCParameters_getPpllDivisor(); }

  /**
   * The NoC block in this family includes PmcToNoC and NoCToPmc. In the PSXL family those two
   * getters sit apart from its NoC block.
   */
  public static final String PSPMCParameters_getPsToNoCCci() { return PspmcNatives.PSPMCParameters_getPsToNoCCci(); }
  public static final String PSPMCParameters_getPsToNoCNci0() { return PspmcNatives.PSPMCParameters_getPsToNoCNci0(); }
  public static final String PSPMCParameters_getPsToNoCNci1() { return PspmcNatives.PSPMCParameters_getPsToNoCNci1(); }
  public static final String PSPMCParameters_getRpuToNoC() { return PspmcNatives.PSPMCParameters_getRpuToNoC(); }
  public static final String PSPMCParameters_getPmcToNoC() { return PspmcNatives.PSPMCParameters_getPmcToNoC(); }
  public static final String PSPMCParameters_getNoCToPsNci0() { return PspmcNatives.PSPMCParameters_getNoCToPsNci0(); }
  public static final String PSPMCParameters_getNoCToPsNci1() { return PspmcNatives.PSPMCParameters_getNoCToPsNci1(); }
  public static final String PSPMCParameters_getNoCToPsCci0() { return PspmcNatives.PSPMCParameters_getNoCToPsCci0(); }
  public static final String PSPMCParameters_getNoCToPsCci1() { return PspmcNatives.PSPMCParameters_getNoCToPsCci1(); }
  public static final String PSPMCParameters_getNoCToPmc() { return PspmcNatives.PSPMCParameters_getNoCToPmc(); }

  /**
   * getDdrmcHsm1ClockPort appears only in the PSPMC family in this class.
   */
  public static final String PSPMCParameters_getDdrmcHsm1ClockPort() { return PspmcNatives.PSPMCParameters_getDdrmcHsm1ClockPort(); }

  /**
   * The Irq getters cover the Lpd, Fpd and Pmc enables and sixteen numbered enables, 0 to 15, each
   * forwarded separately.
   */
  public static final String PSPMCParameters_getIrqLpdEnable() { return PspmcNatives.PSPMCParameters_getIrqLpdEnable(); }
  public static final String PSPMCParameters_getIrqFpdEnable() { return PspmcNatives.PSPMCParameters_getIrqFpdEnable(); }
  public static final String PSPMCParameters_getIrqPmcEnable() { return PspmcNatives.PSPMCParameters_getIrqPmcEnable(); }
  public static final String PSPMCParameters_getIrq0Enable() { return PspmcNatives.PSPMCParameters_getIrq0Enable(); }
  public static final String PSPMCParameters_getIrq1Enable() { return PspmcNatives.PSPMCParameters_getIrq1Enable(); }
  public static final String PSPMCParameters_getIrq2Enable() { return PspmcNatives.PSPMCParameters_getIrq2Enable(); }
  public static final String PSPMCParameters_getIrq3Enable() { return PspmcNatives.PSPMCParameters_getIrq3Enable(); }
  public static final String PSPMCParameters_getIrq4Enable() { return PspmcNatives.PSPMCParameters_getIrq4Enable(); }
  public static final String PSPMCParameters_getIrq5Enable() { return PspmcNatives.PSPMCParameters_getIrq5Enable(); }
  public static final String PSPMCParameters_getIrq6Enable() { return PspmcNatives.PSPMCParameters_getIrq6Enable(); }
  public static final String PSPMCParameters_getIrq7Enable() { return PspmcNatives.PSPMCParameters_getIrq7Enable(); }
  public static final String PSPMCParameters_getIrq8Enable() { return PspmcNatives.PSPMCParameters_getIrq8Enable(); }
  public static final String PSPMCParameters_getIrq9Enable() { return PspmcNatives.PSPMCParameters_getIrq9Enable(); }
  public static final String PSPMCParameters_getIrq10Enable() { return PspmcNatives.PSPMCParameters_getIrq10Enable(); }
  public static final String PSPMCParameters_getIrq11Enable() { return PspmcNatives.PSPMCParameters_getIrq11Enable(); }
  public static final String PSPMCParameters_getIrq12Enable() { return PspmcNatives.PSPMCParameters_getIrq12Enable(); }
  public static final String PSPMCParameters_getIrq13Enable() { return PspmcNatives.PSPMCParameters_getIrq13Enable(); }
  public static final String PSPMCParameters_getIrq14Enable() { return PspmcNatives.PSPMCParameters_getIrq14Enable(); }
  public static final String PSPMCParameters_getIrq15Enable() { return PspmcNatives.PSPMCParameters_getIrq15Enable(); }
  /**
   * Four FtmCti input enables and four output enables come before the Rpu and Apu interrupt and
   * event enables.
   */
  public static final String PSPMCParameters_getFtmCtiIn0Enable() { return PspmcNatives.PSPMCParameters_getFtmCtiIn0Enable(); }
  public static final String PSPMCParameters_getFtmCtiIn1Enable() { return PspmcNatives.PSPMCParameters_getFtmCtiIn1Enable(); }
  public static final String PSPMCParameters_getFtmCtiIn2Enable() { return PspmcNatives.PSPMCParameters_getFtmCtiIn2Enable(); }
  public static final String PSPMCParameters_getFtmCtiIn3Enable() { return PspmcNatives.PSPMCParameters_getFtmCtiIn3Enable(); }
  public static final String PSPMCParameters_getFtmCtiOut0Enable() { return PspmcNatives.PSPMCParameters_getFtmCtiOut0Enable(); }
  public static final String PSPMCParameters_getFtmCtiOut1Enable() { return PspmcNatives.PSPMCParameters_getFtmCtiOut1Enable(); }
  public static final String PSPMCParameters_getFtmCtiOut2Enable() { return PspmcNatives.PSPMCParameters_getFtmCtiOut2Enable(); }
  public static final String PSPMCParameters_getFtmCtiOut3Enable() { return PspmcNatives.PSPMCParameters_getFtmCtiOut3Enable(); }
  public static final String PSPMCParameters_getRpuInterruptEnable() { return PspmcNatives.PSPMCParameters_getRpuInterruptEnable(); }
  public static final String PSPMCParameters_getApuInterruptEnable() { return PspmcNatives.PSPMCParameters_getApuInterruptEnable(); }
  public static final String PSPMCParameters_getRpuEventEnable() { return PspmcNatives.PSPMCParameters_getRpuEventEnable(); }
  public static final String PSPMCParameters_getProcEventBusEnable() { return PspmcNatives.PSPMCParameters_getProcEventBusEnable(); }
  
  /**
   * Each GenIpi channel has an Enable and a Master getter. The Pmc, PmcNoBuf and Psm channels come
   * first, then channels 0 to 6.
   */
  public static final String PSPMCParameters_getGenIpiPmcEnable() { return PspmcNatives.PSPMCParameters_getGenIpiPmcEnable(); }
  public static final String PSPMCParameters_getGenIpiPmcMaster() { return PspmcNatives.PSPMCParameters_getGenIpiPmcMaster(); }
  public static final String PSPMCParameters_getGenIpiPmcNoBufEnable() { return PspmcNatives.PSPMCParameters_getGenIpiPmcNoBufEnable(); }
  public static final String PSPMCParameters_getGenIpiPmcNoBufMaster() { return PspmcNatives.PSPMCParameters_getGenIpiPmcNoBufMaster(); }
  public static final String PSPMCParameters_getGenIpiPsmEnable() { return PspmcNatives.PSPMCParameters_getGenIpiPsmEnable(); }
  public static final String PSPMCParameters_getGenIpiPsmMaster() { return PspmcNatives.PSPMCParameters_getGenIpiPsmMaster(); }
  public static final String PSPMCParameters_getGenIpi0Enable() { return PspmcNatives.PSPMCParameters_getGenIpi0Enable(); }
  public static final String PSPMCParameters_getGenIpi0Master() { return PspmcNatives.PSPMCParameters_getGenIpi0Master(); }
  public static final String PSPMCParameters_getGenIpi1Enable() { return PspmcNatives.PSPMCParameters_getGenIpi1Enable(); }
  public static final String PSPMCParameters_getGenIpi1Master() { return PspmcNatives.PSPMCParameters_getGenIpi1Master(); }
  public static final String PSPMCParameters_getGenIpi2Enable() { return PspmcNatives.PSPMCParameters_getGenIpi2Enable(); }
  public static final String PSPMCParameters_getGenIpi2Master() { return PspmcNatives.PSPMCParameters_getGenIpi2Master(); }
  public static final String PSPMCParameters_getGenIpi3Enable() { return PspmcNatives.PSPMCParameters_getGenIpi3Enable(); }
  public static final String PSPMCParameters_getGenIpi3Master() { return PspmcNatives.PSPMCParameters_getGenIpi3Master(); }
  public static final String PSPMCParameters_getGenIpi4Enable() { return PspmcNatives.PSPMCParameters_getGenIpi4Enable(); }
  public static final String PSPMCParameters_getGenIpi4Master() { return PspmcNatives.PSPMCParameters_getGenIpi4Master(); }
  public static final String PSPMCParameters_getGenIpi5Enable() { return PspmcNatives.PSPMCParameters_getGenIpi5Enable(); }
  public static final String PSPMCParameters_getGenIpi5Master() { return PspmcNatives.PSPMCParameters_getGenIpi5Master(); }
  public static final String PSPMCParameters_getGenIpi6Enable() { return PspmcNatives.PSPMCParameters_getGenIpi6Enable(); }
  public static final String PSPMCParameters_getGenIpi6Master() { return PspmcNatives.PSPMCParameters_getGenIpi6Master(); }

  /**
   * PsFabricResets is a single String getter; any count or list it holds is not parsed here.
   */
  public static final String PSPMCParameters_getPsFabricResets() { return PspmcNatives.PSPMCParameters_getPsFabricResets(); }

  /**
   * The AXI getters pair each port with a DataWidth getter, except getAceLite, getSAxiAcp and
   * getSAxiAce, which have no width getter in this family.
   */
  public static final String PSPMCParameters_getMAxiGP0() { return PspmcNatives.PSPMCParameters_getMAxiGP0(); }
  public static final String PSPMCParameters_getMAxiGP0DataWidth() { return PspmcNatives.PSPMCParameters_getMAxiGP0DataWidth(); }
  public static final String PSPMCParameters_getMAxiGP2() { return PspmcNatives.PSPMCParameters_getMAxiGP2(); }
  public static final String PSPMCParameters_getMAxiGP2DataWidth() { return PspmcNatives.PSPMCParameters_getMAxiGP2DataWidth(); }
  public static final String PSPMCParameters_getSAxiGP0() { return PspmcNatives.PSPMCParameters_getSAxiGP0(); }
  public static final String PSPMCParameters_getSAxiGP0DataWidth() { return PspmcNatives.PSPMCParameters_getSAxiGP0DataWidth(); }
  public static final String PSPMCParameters_getSAxiGP2() { return PspmcNatives.PSPMCParameters_getSAxiGP2(); }
  public static final String PSPMCParameters_getSAxiGP2DataWidth() { return PspmcNatives.PSPMCParameters_getSAxiGP2DataWidth(); }
  public static final String PSPMCParameters_getAceLite() { return PspmcNatives.PSPMCParameters_getAceLite(); }
  public static final String PSPMCParameters_getSAxiGP4() { return PspmcNatives.PSPMCParameters_getSAxiGP4(); }
  public static final String PSPMCParameters_getSAxiGP4DataWidth() { return PspmcNatives.PSPMCParameters_getSAxiGP4DataWidth(); }
  public static final String PSPMCParameters_getSAxiAcp() { return PspmcNatives.PSPMCParameters_getSAxiAcp(); }
  public static final String PSPMCParameters_getSAxiAce() { return PspmcNatives.PSPMCParameters_getSAxiAce(); }

  /**
   * The Enet Ptp and Fifo getters, with getGemTsuClockPair, are separate from the Enet0 and Enet1
   * blocks above, but they still go to PspmcNatives under their own names.
   */
  public static final String PSPMCParameters_getEnet0Ptp() { return PspmcNatives.PSPMCParameters_getEnet0Ptp(); }
  public static final String PSPMCParameters_getEnet0Fifo() { return PspmcNatives.PSPMCParameters_getEnet0Fifo(); }
  public static final String PSPMCParameters_getEnet1Ptp() { return PspmcNatives.PSPMCParameters_getEnet1Ptp(); }
  public static final String PSPMCParameters_getEnet1Fifo() { return PspmcNatives.PSPMCParameters_getEnet1Fifo(); }
  public static final String PSPMCParameters_getGemTsuClockPair() { return PspmcNatives.PSPMCParameters_getGemTsuClockPair(); }

  /**
   * Eight Adma channel enables, Ch0 to Ch7. The PSXL family adds Coherency and RouteThroughFPD
   * getters for each channel.
   */
  public static final String PSPMCParameters_getAdmaCh0Enable() { return PspmcNatives.PSPMCParameters_getAdmaCh0Enable(); }
  public static final String PSPMCParameters_getAdmaCh1Enable() { return PspmcNatives.PSPMCParameters_getAdmaCh1Enable(); }
  public static final String PSPMCParameters_getAdmaCh2Enable() { return PspmcNatives.PSPMCParameters_getAdmaCh2Enable(); }
  public static final String PSPMCParameters_getAdmaCh3Enable() { return PspmcNatives.PSPMCParameters_getAdmaCh3Enable(); }
  public static final String PSPMCParameters_getAdmaCh4Enable() { return PspmcNatives.PSPMCParameters_getAdmaCh4Enable(); }
  public static final String PSPMCParameters_getAdmaCh5Enable() { return PspmcNatives.PSPMCParameters_getAdmaCh5Enable(); }
  public static final String PSPMCParameters_getAdmaCh6Enable() { return PspmcNatives.PSPMCParameters_getAdmaCh6Enable(); }
  public static final String PSPMCParameters_getAdmaCh7Enable() { return PspmcNatives.PSPMCParameters_getAdmaCh7Enable(); }

  /**
   * The SysMon getters include paired Lower and Upper values for device temperature and
   * over-temperature. No ordering between Lower and Upper is checked here.
   */
  public static final String PSPMCParameters_getSysMonCustomPreset() { return PspmcNatives.PSPMCParameters_getSysMonCustomPreset(); }
  public static final String PSPMCParameters_getSysMonAlarms() { return PspmcNatives.PSPMCParameters_getSysMonAlarms(); }
  public static final String PSPMCParameters_getSysMonInterfaceToUse() { return PspmcNatives.PSPMCParameters_getSysMonInterfaceToUse(); }
  public static final String PSPMCParameters_getSysMonPMBusUnRestricted() { return PspmcNatives.PSPMCParameters_getSysMonPMBusUnRestricted(); }
  public static final String PSPMCParameters_getSysMonPMBusAddress() { return PspmcNatives.PSPMCParameters_getSysMonPMBusAddress(); }
  public static final String PSPMCParameters_getSysMonI2CPeriIO() { return PspmcNatives.PSPMCParameters_getSysMonI2CPeriIO(); }
  public static final String PSPMCParameters_getSysMonRefSrc() { return PspmcNatives.PSPMCParameters_getSysMonRefSrc(); }
  public static final String PSPMCParameters_getSysMonEnableIntVolMonitor() { return PspmcNatives.PSPMCParameters_getSysMonEnableIntVolMonitor(); }
  /**
   * getSysVolAvgSamples keeps the SysVol prefix, not SysMon, and must match PspmcNatives under
   * exactly that name.
   */
  public static final String PSPMCParameters_getSysVolAvgSamples() { return PspmcNatives.PSPMCParameters_getSysVolAvgSamples(); }
  public static final String PSPMCParameters_getSysMonDeviceOverTempLower() { return PspmcNatives.PSPMCParameters_getSysMonDeviceOverTempLower(); }
  public static final String PSPMCParameters_getSysMonDeviceOverTempUpper() { return PspmcNatives.PSPMCParameters_getSysMonDeviceOverTempUpper(); }
  public static final String PSPMCParameters_getSysMonTempAlarmType() { return PspmcNatives.PSPMCParameters_getSysMonTempAlarmType(); }
  public static final String PSPMCParameters_getSysMonDeviceTempLower() { return PspmcNatives.PSPMCParameters_getSysMonDeviceTempLower(); }
  public static final String PSPMCParameters_getSysMonDeviceTempUpper() { return PspmcNatives.PSPMCParameters_getSysMonDeviceTempUpper(); }

  /**
   * PmcOTCheckEnable and PmcOTCheckDelay are separate calls. The delay is returned whether or not
   * the check is enabled.
   */
  public static final String PSPMCParameters_getPmcOTCheckEnable() { return PspmcNatives.PSPMCParameters_getPmcOTCheckEnable(); }
  public static final String PSPMCParameters_getPmcOTCheckDelay() { return PspmcNatives.PSPMCParameters_getPmcOTCheckDelay(); }
  
  /**
   * The four Glitch getters return type, sensitivity, pulse width and a Vcc value, all as strings
   * with no unit conversion here.
   */
  public static final String PSPMCParameters_getGlitchType() { return PspmcNatives.PSPMCParameters_getGlitchType(); }
  public static final String PSPMCParameters_getGlitchDepthSensitivity() { return PspmcNatives.PSPMCParameters_getGlitchDepthSensitivity(); }
  public static final String PSPMCParameters_getGlitchMinPulseWidth() { return PspmcNatives.PSPMCParameters_getGlitchMinPulseWidth(); }
  public static final String PSPMCParameters_getGlitchVccPmcValue() { return PspmcNatives.PSPMCParameters_getGlitchVccPmcValue(); }

  /**
   * getKatEnable stands alone and returns a String like the other enables.
   */
  public static final String PSPMCParameters_getKatEnable() { return PspmcNatives.PSPMCParameters_getKatEnable(); }
  
  /**
   * Nine XilSem getters cover the scan strategies, the NPI scan interval and software option
   * enables. Each is read independently.
   */
  public static final String PSPMCParameters_getXilSemCramScanStrategy() { return PspmcNatives.PSPMCParameters_getXilSemCramScanStrategy(); }
  public static final String PSPMCParameters_getXilSemConfigMemScan() { return PspmcNatives.PSPMCParameters_getXilSemConfigMemScan(); }
  public static final String PSPMCParameters_getXilSemErrorHandleOptions() { return PspmcNatives.PSPMCParameters_getXilSemErrorHandleOptions(); }
  public static final String PSPMCParameters_getXilSemMemEccSw() { return PspmcNatives.PSPMCParameters_getXilSemMemEccSw(); }
  public static final String PSPMCParameters_getXilSemConfigNpiScan() { return PspmcNatives.PSPMCParameters_getXilSemConfigNpiScan(); }
  public static final String PSPMCParameters_getXilSemConfigNpiScanStrategy() { return PspmcNatives.PSPMCParameters_getXilSemConfigNpiScanStrategy(); }
  public static final String PSPMCParameters_getXilSemConfigNpiScanInterval() { return PspmcNatives.PSPMCParameters_getXilSemConfigNpiScanInterval(); }
  public static final String PSPMCParameters_getXilSemAdvPmcGpoEnable() { return PspmcNatives.PSPMCParameters_getXilSemAdvPmcGpoEnable(); }
  public static final String PSPMCParameters_getXilSemNpiChecksumSw() { return PspmcNatives.PSPMCParameters_getXilSemNpiChecksumSw(); }
  
  /**
   * The CFU reference clock has actual frequency, divisor, requested frequency and source getters.
   * The actual value is not computed here from the others.
   */
  public static final String PSPMCParameters_getCFURefClkCScanActualFreq() { return PspmcNatives.PSPMCParameters_getCFURefClkCScanActualFreq(); }
  public static final String PSPMCParameters_getCFURefClkCScanDivisor() { return PspmcNatives.PSPMCParameters_getCFURefClkCScanDivisor(); }
  public static final String PSPMCParameters_getCFURefClkCScanReqFreq() { return PspmcNatives.PSPMCParameters_getCFURefClkCScanReqFreq(); }
  public static final String PSPMCParameters_getCFURefClkCScanSrcSel() { return PspmcNatives.PSPMCParameters_getCFURefClkCScanSrcSel(); }
  
  /**
   * The tamper block repeats an Enable, EraseBram and Response getter for each source and ends
   * with a lone getTamperEXTIO, giving thirty-four getters in all.
   */
  public static final String PSPMCParameters_getTamperJtagDetectEnable() { return PspmcNatives.PSPMCParameters_getTamperJtagDetectEnable(); }
  public static final String PSPMCParameters_getTamperJtagDetectEraseBram() { return PspmcNatives.PSPMCParameters_getTamperJtagDetectEraseBram(); }
  public static final String PSPMCParameters_getTamperJtagDetectResponse() { return PspmcNatives.PSPMCParameters_getTamperJtagDetectResponse(); }
  public static final String PSPMCParameters_getTamperTempEnable() { return PspmcNatives.PSPMCParameters_getTamperTempEnable(); }
  public static final String PSPMCParameters_getTamperTempEraseBram() { return PspmcNatives.PSPMCParameters_getTamperTempEraseBram(); }
  public static final String PSPMCParameters_getTamperTempResponse() { return PspmcNatives.PSPMCParameters_getTamperTempResponse(); }
  /**
   * The SUP sources are split by ranges written into the names, from SUP0TO31 to SUP128TO151. Each
   * range has its own three getters.
   */
  public static final String PSPMCParameters_getTamperSUP0TO31Enable() { return PspmcNatives.PSPMCParameters_getTamperSUP0TO31Enable(); }
  public static final String PSPMCParameters_getTamperSUP0TO31EraseBram() { return PspmcNatives.PSPMCParameters_getTamperSUP0TO31EraseBram(); }
  public static final String PSPMCParameters_getTamperSUP0TO31Response() { return PspmcNatives.PSPMCParameters_getTamperSUP0TO31Response(); }
  public static final String PSPMCParameters_getTamperSUP32TO63Enable() { return PspmcNatives.PSPMCParameters_getTamperSUP32TO63Enable(); }
  public static final String PSPMCParameters_getTamperSUP32TO63EraseBram() { return PspmcNatives.PSPMCParameters_getTamperSUP32TO63EraseBram(); }
  public static final String PSPMCParameters_getTamperSUP32TO63Response() { return PspmcNatives.PSPMCParameters_getTamperSUP32TO63Response(); }
  public static final String PSPMCParameters_getTamperSUP64TO95Enable() { return PspmcNatives.PSPMCParameters_getTamperSUP64TO95Enable(); }
  public static final String PSPMCParameters_getTamperSUP64TO95EraseBram() { return PspmcNatives.PSPMCParameters_getTamperSUP64TO95EraseBram(); }
  public static final String PSPMCParameters_getTamperSUP64TO95Response() { return PspmcNatives.PSPMCParameters_getTamperSUP64TO95Response(); }
  public static final String PSPMCParameters_getTamperSUP96TO127Enable() { return PspmcNatives.PSPMCParameters_getTamperSUP96TO127Enable(); }
  public static final String PSPMCParameters_getTamperSUP96TO127EraseBram() { return PspmcNatives.PSPMCParameters_getTamperSUP96TO127EraseBram(); }
  public static final String PSPMCParameters_getTamperSUP96TO127Response() { return PspmcNatives.PSPMCParameters_getTamperSUP96TO127Response(); }
  public static final String PSPMCParameters_getTamperSUP128TO151Enable() { return PspmcNatives.PSPMCParameters_getTamperSUP128TO151Enable(); }
  public static final String PSPMCParameters_getTamperSUP128TO151EraseBram() { return PspmcNatives.PSPMCParameters_getTamperSUP128TO151EraseBram(); }
  public static final String PSPMCParameters_getTamperSUP128TO151Response() { return PspmcNatives.PSPMCParameters_getTamperSUP128TO151Response(); }
  /**
   * VCCIODIOB, GLITCHDETECT, Trigger and EXTMIO follow the same triple pattern as the SUP ranges
   * above.
   */
  public static final String PSPMCParameters_getTamperVCCIODIOBEnable() { return PspmcNatives.PSPMCParameters_getTamperVCCIODIOBEnable(); }
  public static final String PSPMCParameters_getTamperVCCIODIOBEraseBram() { return PspmcNatives.PSPMCParameters_getTamperVCCIODIOBEraseBram(); }
  public static final String PSPMCParameters_getTamperVCCIODIOBResponse() { return PspmcNatives.PSPMCParameters_getTamperVCCIODIOBResponse(); }
  public static final String PSPMCParameters_getTamperGLITCHDETECTEnable() { return PspmcNatives.PSPMCParameters_getTamperGLITCHDETECTEnable(); }
  public static final String PSPMCParameters_getTamperGLITCHDETECTEraseBram() { return PspmcNatives.PSPMCParameters_getTamperGLITCHDETECTEraseBram(); }
  public static final String PSPMCParameters_getTamperGLITCHDETECTResponse() { return PspmcNatives.PSPMCParameters_getTamperGLITCHDETECTResponse(); }
  public static final String PSPMCParameters_getTamperTriggerEnable() { return PspmcNatives.PSPMCParameters_getTamperTriggerEnable(); }
  public static final String PSPMCParameters_getTamperTriggerEraseBram() { return PspmcNatives.PSPMCParameters_getTamperTriggerEraseBram(); }
  public static final String PSPMCParameters_getTamperTriggerResponse() { return PspmcNatives.PSPMCParameters_getTamperTriggerResponse(); }
  public static final String PSPMCParameters_getTamperEXTMIOEnable() { return PspmcNatives.PSPMCParameters_getTamperEXTMIOEnable(); }
  public static final String PSPMCParameters_getTamperEXTMIOEraseBram() { return PspmcNatives.PSPMCParameters_getTamperEXTMIOEraseBram(); }
  public static final String PSPMCParameters_getTamperEXTMIOResponse() { return PspmcNatives.PSPMCParameters_getTamperEXTMIOResponse(); }
  /**
   * getTamperEXTIO has no Enable, EraseBram or Response companions, so it is read without
   * reference to getTamperEXTMIOEnable.
   */
  public static final String PSPMCParameters_getTamperEXTIO() { return PspmcNatives.PSPMCParameters_getTamperEXTIO(); }

  /**
   * The Power getters return active block counts, loads and bank IO values as strings. No totals
   * are computed here.
   */
  public static final String PSPMCParameters_getPowerR5ActiveBlocks() { return PspmcNatives.PSPMCParameters_getPowerR5ActiveBlocks(); }
  public static final String PSPMCParameters_getPowerR5Load() { return PspmcNatives.PSPMCParameters_getPowerR5Load(); }
  public static final String PSPMCParameters_getPowerA72ActiveBlocks() { return PspmcNatives.PSPMCParameters_getPowerA72ActiveBlocks(); }
  public static final String PSPMCParameters_getPowerA72Load() { return PspmcNatives.PSPMCParameters_getPowerA72Load(); }
  public static final String PSPMCParameters_getPowerPmcCoreSubsystemLoad() { return PspmcNatives.PSPMCParameters_getPowerPmcCoreSubsystemLoad(); }
  public static final String PSPMCParameters_getPowerPsLpdInterconnectLoad() { return PspmcNatives.PSPMCParameters_getPowerPsLpdInterconnectLoad(); }
  public static final String PSPMCParameters_getPowerPsFpdInterconnectLoad() { return PspmcNatives.PSPMCParameters_getPowerPsFpdInterconnectLoad(); }
  public static final String PSPMCParameters_getPowerPsTcmActiveBlocks() { return PspmcNatives.PSPMCParameters_getPowerPsTcmActiveBlocks(); }
  public static final String PSPMCParameters_getPowerPsOcmActiveBlocks() { return PspmcNatives.PSPMCParameters_getPowerPsOcmActiveBlocks(); }
  /**
   * Four bank IO getters follow: PmcBank0 and PmcBank1, then PsBank2 and PsBank3.
   */
  public static final String PSPMCParameters_getPowerPmcBank0IO() { return PspmcNatives.PSPMCParameters_getPowerPmcBank0IO(); }
  public static final String PSPMCParameters_getPowerPmcBank1IO() { return PspmcNatives.PSPMCParameters_getPowerPmcBank1IO(); }
  public static final String PSPMCParameters_getPowerPsBank2IO() { return PspmcNatives.PSPMCParameters_getPowerPsBank2IO(); }
  public static final String PSPMCParameters_getPowerPsBank3IO() { return PspmcNatives.PSPMCParameters_getPowerPsBank3IO(); }

  /**
   * Sixteen Quad usage getters, one for each of quads Q0 to Q3 and lanes L0 to L3, each a separate
   * call.
   */
  public static final String PSPMCParameters_getQuadQ0L0Usage() { return PspmcNatives.PSPMCParameters_getQuadQ0L0Usage(); }
  public static final String PSPMCParameters_getQuadQ0L1Usage() { return PspmcNatives.PSPMCParameters_getQuadQ0L1Usage(); }
  public static final String PSPMCParameters_getQuadQ0L2Usage() { return PspmcNatives.PSPMCParameters_getQuadQ0L2Usage(); }
  public static final String PSPMCParameters_getQuadQ0L3Usage() { return PspmcNatives.PSPMCParameters_getQuadQ0L3Usage(); }
  public static final String PSPMCParameters_getQuadQ1L0Usage() { return PspmcNatives.PSPMCParameters_getQuadQ1L0Usage(); }
  public static final String PSPMCParameters_getQuadQ1L1Usage() { return PspmcNatives.PSPMCParameters_getQuadQ1L1Usage(); }
  public static final String PSPMCParameters_getQuadQ1L2Usage() { return PspmcNatives.PSPMCParameters_getQuadQ1L2Usage(); }
  public static final String PSPMCParameters_getQuadQ1L3Usage() { return PspmcNatives.PSPMCParameters_getQuadQ1L3Usage(); }
  public static final String PSPMCParameters_getQuadQ2L0Usage() { return PspmcNatives.PSPMCParameters_getQuadQ2L0Usage(); }
  public static final String PSPMCParameters_getQuadQ2L1Usage() { return PspmcNatives.PSPMCParameters_getQuadQ2L1Usage(); }
  public static final String PSPMCParameters_getQuadQ2L2Usage() { return PspmcNatives.PSPMCParameters_getQuadQ2L2Usage(); }
  public static final String PSPMCParameters_getQuadQ2L3Usage() { return PspmcNatives.PSPMCParameters_getQuadQ2L3Usage(); }
  /**
   * The Q3 lane getters end the PSPMC family; the PSXL family that follows repeats this grid.
   */
  public static final String PSPMCParameters_getQuadQ3L0Usage() { return PspmcNatives.PSPMCParameters_getQuadQ3L0Usage(); }
  public static final String PSPMCParameters_getQuadQ3L1Usage() { return PspmcNatives.PSPMCParameters_getQuadQ3L1Usage(); }
  public static final String PSPMCParameters_getQuadQ3L2Usage() { return PspmcNatives.PSPMCParameters_getQuadQ3L2Usage(); }
  public static final String PSPMCParameters_getQuadQ3L3Usage() { return PspmcNatives.PSPMCParameters_getQuadQ3L3Usage(); }
  

  /**
   * The PSXLParameters_ family starts with Usb0 and Usb1 groups that have no match in the PSPMC or
   * PS families. Like those families, its getters take no arguments and return the String
   * unchanged.
   */
  public static final String PSXLParameters_getUsb0Enable() { return PspmcNatives.PSXLParameters_getUsb0Enable(); }
  /**
   * Coherency and RouteThroughFPD getters recur across many PSXL peripherals. The PSPMC and PS
   * families in this class have none.
   */
  public static final String PSXLParameters_getUsb0Coherency() { return PspmcNatives.PSXLParameters_getUsb0Coherency(); }
  public static final String PSXLParameters_getUsb0RouteThroughFPD() { return PspmcNatives.PSXLParameters_getUsb0RouteThroughFPD(); }
  public static final String PSXLParameters_getUsb0IO() { return PspmcNatives.PSXLParameters_getUsb0IO(); }
  /**
   * IOType getters appear throughout the PSXL family, paired with IO getters. In this class the
   * PSPMC family has none, and the PS family has them only in its Sd and Emmc groups.
   */
  public static final String PSXLParameters_getUsb0IOType() { return PspmcNatives.PSXLParameters_getUsb0IOType(); }

  /**
   * Usb1 mirrors Usb0 with five getters.
   */
  public static final String PSXLParameters_getUsb1Enable() { return PspmcNatives.PSXLParameters_getUsb1Enable(); }
  public static final String PSXLParameters_getUsb1Coherency() { return PspmcNatives.PSXLParameters_getUsb1Coherency(); }
  public static final String PSXLParameters_getUsb1RouteThroughFPD() { return PspmcNatives.PSXLParameters_getUsb1RouteThroughFPD(); }
  public static final String PSXLParameters_getUsb1IO() { return PspmcNatives.PSXLParameters_getUsb1IO(); }
  public static final String PSXLParameters_getUsb1IOType() { return PspmcNatives.PSXLParameters_getUsb1IOType(); }

  /**
   * The I3cI2c groups add Div0 and Type getters next to the usual clock and IO ones. ActClkFreq
   * and ClkFreq are separate calls.
   */
  public static final String PSXLParameters_getI3cI2c0Enable() { return PspmcNatives.PSXLParameters_getI3cI2c0Enable(); }
  public static final String PSXLParameters_getI3cI2c0ActClkFreq() { return PspmcNatives.PSXLParameters_getI3cI2c0ActClkFreq(); }
  public static final String PSXLParameters_getI3cI2c0Div0() { return PspmcNatives.PSXLParameters_getI3cI2c0Div0(); }
  public static final String PSXLParameters_getI3cI2c0ClkFreq() { return PspmcNatives.PSXLParameters_getI3cI2c0ClkFreq(); }
  public static final String PSXLParameters_getI3cI2c0ClkSrc() { return PspmcNatives.PSXLParameters_getI3cI2c0ClkSrc(); }
  public static final String PSXLParameters_getI3cI2c0Type() { return PspmcNatives.PSXLParameters_getI3cI2c0Type(); }
  public static final String PSXLParameters_getI3cI2c0IO() { return PspmcNatives.PSXLParameters_getI3cI2c0IO(); }
  public static final String PSXLParameters_getI3cI2c0IOType() { return PspmcNatives.PSXLParameters_getI3cI2c0IOType(); }

  /**
   * I3cI2c1 repeats the eight-getter layout of I3cI2c0.
   */
  public static final String PSXLParameters_getI3cI2c1Enable() { return PspmcNatives.PSXLParameters_getI3cI2c1Enable(); }
  public static final String PSXLParameters_getI3cI2c1ActClkFreq() { return PspmcNatives.PSXLParameters_getI3cI2c1ActClkFreq(); }
  public static final String PSXLParameters_getI3cI2c1Div0() { return PspmcNatives.PSXLParameters_getI3cI2c1Div0(); }
  public static final String PSXLParameters_getI3cI2c1ClkFreq() { return PspmcNatives.PSXLParameters_getI3cI2c1ClkFreq(); }
  public static final String PSXLParameters_getI3cI2c1ClkSrc() { return PspmcNatives.PSXLParameters_getI3cI2c1ClkSrc(); }
  public static final String PSXLParameters_getI3cI2c1Type() { return PspmcNatives.PSXLParameters_getI3cI2c1Type(); }
  public static final String PSXLParameters_getI3cI2c1IO() { return PspmcNatives.PSXLParameters_getI3cI2c1IO(); }
  public static final String PSXLParameters_getI3cI2c1IOType() { return PspmcNatives.PSXLParameters_getI3cI2c1IOType(); }

  /**
   * In this family, PmcToNoC and NoCToPmc sit here rather than in the NoC block further down.
   */
  public static final String PSXLParameters_getPmcToNoC() { return PspmcNatives.PSXLParameters_getPmcToNoC(); }
  public static final String PSXLParameters_getNoCToPmc() { return PspmcNatives.PSXLParameters_getNoCToPmc(); }

  /**
   * getDesignMode forwards to PSXLParameters_getDesignMode, a different PspmcNatives method from
   * the PSPMC and PS getDesignMode.
   */
  public static final String PSXLParameters_getDesignMode() { return PspmcNatives.PSXLParameters_getDesignMode(); }

  /**
   * QSPI here has PrimaryEnable and SecondaryEnable instead of the single getQspiEnable of the
   * PSPMC family. Both are separate calls.
   */
  public static final String PSXLParameters_getQspiPrimaryEnable() { return PspmcNatives.PSXLParameters_getQspiPrimaryEnable(); }
  public static final String PSXLParameters_getQspiSecondaryEnable() { return PspmcNatives.PSXLParameters_getQspiSecondaryEnable(); }
  public static final String PSXLParameters_getQspiCoherency() { return PspmcNatives.PSXLParameters_getQspiCoherency(); }
  public static final String PSXLParameters_getQspiRouteThroughFPD() { return PspmcNatives.PSXLParameters_getQspiRouteThroughFPD(); }
  public static final String PSXLParameters_getQspiMode() { return PspmcNatives.PSXLParameters_getQspiMode(); }
  public static final String PSXLParameters_getQspiDataMode() { return PspmcNatives.PSXLParameters_getQspiDataMode(); }
  public static final String PSXLParameters_getQspiClkSrc() { return PspmcNatives.PSXLParameters_getQspiClkSrc(); }
  public static final String PSXLParameters_getQspiRefClk() { return PspmcNatives.PSXLParameters_getQspiRefClk(); }
  public static final String PSXLParameters_getQspiActClk() { return PspmcNatives.PSXLParameters_getQspiActClk(); }
  public static final String PSXLParameters_getQspiLoopbackClkEnable() { return PspmcNatives.PSXLParameters_getQspiLoopbackClkEnable(); }
  public static final String PSXLParameters_getQspiLoopbackClkIO() { return PspmcNatives.PSXLParameters_getQspiLoopbackClkIO(); }

  /**
   * OSPI in this family adds Primary and Secondary enables, Coherency, RouteThroughFPD, IO and
   * IOType. It still has no DataMode getter.
   */
  public static final String PSXLParameters_getOspiPrimaryEnable() { return PspmcNatives.PSXLParameters_getOspiPrimaryEnable(); }
  public static final String PSXLParameters_getOspiSecondaryEnable() { return PspmcNatives.PSXLParameters_getOspiSecondaryEnable(); }
  public static final String PSXLParameters_getOspiCoherency() { return PspmcNatives.PSXLParameters_getOspiCoherency(); }
  public static final String PSXLParameters_getOspiRouteThroughFPD() { return PspmcNatives.PSXLParameters_getOspiRouteThroughFPD(); }
  public static final String PSXLParameters_getOspiMode() { return PspmcNatives.PSXLParameters_getOspiMode(); }
  public static final String PSXLParameters_getOspiClkSrc() { return PspmcNatives.PSXLParameters_getOspiClkSrc(); }
  public static final String PSXLParameters_getOspiRefClk() { return PspmcNatives.PSXLParameters_getOspiRefClk(); }
  public static final String PSXLParameters_getOspiActClk() { return PspmcNatives.PSXLParameters_getOspiActClk(); }
  public static final String PSXLParameters_getOspiIO() { return PspmcNatives.PSXLParameters_getOspiIO(); }
  public static final String PSXLParameters_getOspiIOType() { return PspmcNatives.PSXLParameters_getOspiIOType(); }

  /**
   * Each SdIo group has thirteen getters: two enables, width, Coherency, RouteThroughFPD, IO,
   * IOType, and Detect, BusPower and Wp enables with their IO getters.
   */
  public static final String PSXLParameters_getSdIo_20_PrimaryEnable() { return PspmcNatives.PSXLParameters_getSdIo_20_PrimaryEnable(); }
  public static final String PSXLParameters_getSdIo_20_SecondaryEnable() { return PspmcNatives.PSXLParameters_getSdIo_20_SecondaryEnable(); }
  public static final String PSXLParameters_getSdIo_20_DataTransferWidth() { return PspmcNatives.PSXLParameters_getSdIo_20_DataTransferWidth(); }
  public static final String PSXLParameters_getSdIo_20_Coherency() { return PspmcNatives.PSXLParameters_getSdIo_20_Coherency(); }
  public static final String PSXLParameters_getSdIo_20_RouteThroughFPD() { return PspmcNatives.PSXLParameters_getSdIo_20_RouteThroughFPD(); }
  public static final String PSXLParameters_getSdIo_20_IO() { return PspmcNatives.PSXLParameters_getSdIo_20_IO(); }
  public static final String PSXLParameters_getSdIo_20_IOType() { return PspmcNatives.PSXLParameters_getSdIo_20_IOType(); }
  public static final String PSXLParameters_getSdIo_20_DetectEnable() { return PspmcNatives.PSXLParameters_getSdIo_20_DetectEnable(); }
  public static final String PSXLParameters_getSdIo_20_BusPowerEnable() { return PspmcNatives.PSXLParameters_getSdIo_20_BusPowerEnable(); }
  public static final String PSXLParameters_getSdIo_20_WpEnable() { return PspmcNatives.PSXLParameters_getSdIo_20_WpEnable(); }
  public static final String PSXLParameters_getSdIo_20_DetectIO() { return PspmcNatives.PSXLParameters_getSdIo_20_DetectIO(); }
  public static final String PSXLParameters_getSdIo_20_BusPowerIO() { return PspmcNatives.PSXLParameters_getSdIo_20_BusPowerIO(); }
  public static final String PSXLParameters_getSdIo_20_WpIO() { return PspmcNatives.PSXLParameters_getSdIo_20_WpIO(); }

  /**
   * SdIo_30 repeats the SdIo_20 layout with the _30_ infix.
   */
  public static final String PSXLParameters_getSdIo_30_PrimaryEnable() { return PspmcNatives.PSXLParameters_getSdIo_30_PrimaryEnable(); }
  public static final String PSXLParameters_getSdIo_30_SecondaryEnable() { return PspmcNatives.PSXLParameters_getSdIo_30_SecondaryEnable(); }
  public static final String PSXLParameters_getSdIo_30_DataTransferWidth() { return PspmcNatives.PSXLParameters_getSdIo_30_DataTransferWidth(); }
  public static final String PSXLParameters_getSdIo_30_Coherency() { return PspmcNatives.PSXLParameters_getSdIo_30_Coherency(); }
  public static final String PSXLParameters_getSdIo_30_RouteThroughFPD() { return PspmcNatives.PSXLParameters_getSdIo_30_RouteThroughFPD(); }
  public static final String PSXLParameters_getSdIo_30_IO() { return PspmcNatives.PSXLParameters_getSdIo_30_IO(); }
  public static final String PSXLParameters_getSdIo_30_IOType() { return PspmcNatives.PSXLParameters_getSdIo_30_IOType(); }
  public static final String PSXLParameters_getSdIo_30_DetectEnable() { return PspmcNatives.PSXLParameters_getSdIo_30_DetectEnable(); }
  public static final String PSXLParameters_getSdIo_30_BusPowerEnable() { return PspmcNatives.PSXLParameters_getSdIo_30_BusPowerEnable(); }
  public static final String PSXLParameters_getSdIo_30_WpEnable() { return PspmcNatives.PSXLParameters_getSdIo_30_WpEnable(); }
  public static final String PSXLParameters_getSdIo_30_DetectIO() { return PspmcNatives.PSXLParameters_getSdIo_30_DetectIO(); }
  public static final String PSXLParameters_getSdIo_30_BusPowerIO() { return PspmcNatives.PSXLParameters_getSdIo_30_BusPowerIO(); }
  public static final String PSXLParameters_getSdIo_30_WpIO() { return PspmcNatives.PSXLParameters_getSdIo_30_WpIO(); }

  /**
   * SdIo_30AD repeats the layout with the _30AD_ infix, which must match PspmcNatives exactly.
   */
  public static final String PSXLParameters_getSdIo_30AD_PrimaryEnable() { return PspmcNatives.PSXLParameters_getSdIo_30AD_PrimaryEnable(); }
  public static final String PSXLParameters_getSdIo_30AD_SecondaryEnable() { return PspmcNatives.PSXLParameters_getSdIo_30AD_SecondaryEnable(); }
  public static final String PSXLParameters_getSdIo_30AD_DataTransferWidth() { return PspmcNatives.PSXLParameters_getSdIo_30AD_DataTransferWidth(); }
  public static final String PSXLParameters_getSdIo_30AD_Coherency() { return PspmcNatives.PSXLParameters_getSdIo_30AD_Coherency(); }
  public static final String PSXLParameters_getSdIo_30AD_RouteThroughFPD() { return PspmcNatives.PSXLParameters_getSdIo_30AD_RouteThroughFPD(); }
  public static final String PSXLParameters_getSdIo_30AD_IO() { return PspmcNatives.PSXLParameters_getSdIo_30AD_IO(); }
  public static final String PSXLParameters_getSdIo_30AD_IOType() { return PspmcNatives.PSXLParameters_getSdIo_30AD_IOType(); }
  public static final String PSXLParameters_getSdIo_30AD_DetectEnable() { return PspmcNatives.PSXLParameters_getSdIo_30AD_DetectEnable(); }
  public static final String PSXLParameters_getSdIo_30AD_BusPowerEnable() { return PspmcNatives.PSXLParameters_getSdIo_30AD_BusPowerEnable(); }
  public static final String PSXLParameters_getSdIo_30AD_WpEnable() { return PspmcNatives.PSXLParameters_getSdIo_30AD_WpEnable(); }
  public static final String PSXLParameters_getSdIo_30AD_DetectIO() { return PspmcNatives.PSXLParameters_getSdIo_30AD_DetectIO(); }
  public static final String PSXLParameters_getSdIo_30AD_BusPowerIO() { return PspmcNatives.PSXLParameters_getSdIo_30AD_BusPowerIO(); }
  public static final String PSXLParameters_getSdIo_30AD_WpIO() { return PspmcNatives.PSXLParameters_getSdIo_30AD_WpIO(); }

  /**
   * The PSXL Sd0 group has IOType and the SD0 tap getters but no Detect, BusPower or Wp getters.
   * The Sd1 group below has those but no IOType.
   */
  public static final String PSXLParameters_getSd0Enable() { return PspmcNatives.PSXLParameters_getSd0Enable(); }
  public static final String PSXLParameters_getSd0SlotType() { return PspmcNatives.PSXLParameters_getSd0SlotType(); }
  public static final String PSXLParameters_getSd0DataTransferWidth() { return PspmcNatives.PSXLParameters_getSd0DataTransferWidth(); }
  public static final String PSXLParameters_getSd0ResetEnable() { return PspmcNatives.PSXLParameters_getSd0ResetEnable(); }
  public static final String PSXLParameters_getSd0ClkSrc() { return PspmcNatives.PSXLParameters_getSd0ClkSrc(); }
  public static final String PSXLParameters_getSd0RefClk() { return PspmcNatives.PSXLParameters_getSd0RefClk(); }
  public static final String PSXLParameters_getSd0ActClk() { return PspmcNatives.PSXLParameters_getSd0ActClk(); }
  public static final String PSXLParameters_getSd0IO() { return PspmcNatives.PSXLParameters_getSd0IO(); }
  public static final String PSXLParameters_getSd0IOType() { return PspmcNatives.PSXLParameters_getSd0IOType(); }
  public static final String PSXLParameters_getSd0ResetIO() { return PspmcNatives.PSXLParameters_getSd0ResetIO(); }
  /**
   * The SD0 tap getters here are the PSXL ones, separate PspmcNatives methods from the PSPMC and
   * PS taps of the same suffix.
   */
  public static final String PSXLParameters_getSD0Clk50SdrItap() { return PspmcNatives.PSXLParameters_getSD0Clk50SdrItap(); }
  public static final String PSXLParameters_getSD0Clk50DdrItap() { return PspmcNatives.PSXLParameters_getSD0Clk50DdrItap(); }
  public static final String PSXLParameters_getSD0Clk50SdrOtap() { return PspmcNatives.PSXLParameters_getSD0Clk50SdrOtap(); }
  public static final String PSXLParameters_getSD0Clk50DdrOtap() { return PspmcNatives.PSXLParameters_getSD0Clk50DdrOtap(); }
  public static final String PSXLParameters_getSD0Clk100SdrOtap() { return PspmcNatives.PSXLParameters_getSD0Clk100SdrOtap(); }
  public static final String PSXLParameters_getSD0Clk200SdrOtap() { return PspmcNatives.PSXLParameters_getSD0Clk200SdrOtap(); }

  /**
   * The PSXL Sd1 group has fifteen getters, from Enable through ResetIO.
   */
  public static final String PSXLParameters_getSd1Enable() { return PspmcNatives.PSXLParameters_getSd1Enable(); }
  public static final String PSXLParameters_getSd1SlotType() { return PspmcNatives.PSXLParameters_getSd1SlotType(); }
  public static final String PSXLParameters_getSd1DataTransferWidth() { return PspmcNatives.PSXLParameters_getSd1DataTransferWidth(); }
  public static final String PSXLParameters_getSd1DetectEnable() { return PspmcNatives.PSXLParameters_getSd1DetectEnable(); }
  public static final String PSXLParameters_getSd1BusPowerEnable() { return PspmcNatives.PSXLParameters_getSd1BusPowerEnable(); }
  public static final String PSXLParameters_getSd1WpEnable() { return PspmcNatives.PSXLParameters_getSd1WpEnable(); }
  public static final String PSXLParameters_getSd1ResetEnable() { return PspmcNatives.PSXLParameters_getSd1ResetEnable(); }
  public static final String PSXLParameters_getSd1ClkSrc() { return PspmcNatives.PSXLParameters_getSd1ClkSrc(); }
  public static final String PSXLParameters_getSd1RefClk() { return PspmcNatives.PSXLParameters_getSd1RefClk(); }
  public static final String PSXLParameters_getSd1ActClk() { return PspmcNatives.PSXLParameters_getSd1ActClk(); }
  public static final String PSXLParameters_getSd1IO() { return PspmcNatives.PSXLParameters_getSd1IO(); }
  public static final String PSXLParameters_getSd1DetectIO() { return PspmcNatives.PSXLParameters_getSd1DetectIO(); }
  public static final String PSXLParameters_getSd1BusPowerIO() { return PspmcNatives.PSXLParameters_getSd1BusPowerIO(); }
  public static final String PSXLParameters_getSd1WpIO() { return PspmcNatives.PSXLParameters_getSd1WpIO(); }
  public static final String PSXLParameters_getSd1ResetIO() { return PspmcNatives.PSXLParameters_getSd1ResetIO(); }
  /**
   * In this family the SD1 tap getters sit inside the Sd1 block, unlike the PSPMC and PS families,
   * where they follow the SD0 taps.
   */
  public static final String PSXLParameters_getSD1Clk50SdrItap() { return PspmcNatives.PSXLParameters_getSD1Clk50SdrItap(); }
  public static final String PSXLParameters_getSD1Clk50DdrItap() { return PspmcNatives.PSXLParameters_getSD1Clk50DdrItap(); }
  public static final String PSXLParameters_getSD1Clk50SdrOtap() { return PspmcNatives.PSXLParameters_getSD1Clk50SdrOtap(); }
  public static final String PSXLParameters_getSD1Clk50DdrOtap() { return PspmcNatives.PSXLParameters_getSD1Clk50DdrOtap(); }
  public static final String PSXLParameters_getSD1Clk100SdrOtap() { return PspmcNatives.PSXLParameters_getSD1Clk100SdrOtap(); }
  public static final String PSXLParameters_getSD1Clk200SdrOtap() { return PspmcNatives.PSXLParameters_getSD1Clk200SdrOtap(); }

  /**
   * Smap has Enable and IO here, as in the PSPMC family.
   */
  public static final String PSXLParameters_getSmapEnable() { return PspmcNatives.PSXLParameters_getSmapEnable(); }
  public static final String PSXLParameters_getSmapIO() { return PspmcNatives.PSXLParameters_getSmapIO(); }

  /**
   * The PSXL EMMC group has eleven getters, from Primary and Secondary enables through clock,
   * reset and DataTransferMode.
   */
  public static final String PSXLParameters_getEMMCPrimaryEnable() { return PspmcNatives.PSXLParameters_getEMMCPrimaryEnable(); }
  public static final String PSXLParameters_getEMMCSecondaryEnable() { return PspmcNatives.PSXLParameters_getEMMCSecondaryEnable(); }
  public static final String PSXLParameters_getEMMCCoherency() { return PspmcNatives.PSXLParameters_getEMMCCoherency(); }
  public static final String PSXLParameters_getEMMCRouteThroughFPD() { return PspmcNatives.PSXLParameters_getEMMCRouteThroughFPD(); }
  public static final String PSXLParameters_getEMMCIO() { return PspmcNatives.PSXLParameters_getEMMCIO(); }
  public static final String PSXLParameters_getEMMCIOType() { return PspmcNatives.PSXLParameters_getEMMCIOType(); }
  /**
   * EMMCClockSource and EMMCRequestedFrequency use longer names than the ClkSrc and ClkFreq used
   * elsewhere, and must match PspmcNatives as written.
   */
  public static final String PSXLParameters_getEMMCClockSource() { return PspmcNatives.PSXLParameters_getEMMCClockSource(); }
  public static final String PSXLParameters_getEMMCRequestedFrequency() { return PspmcNatives.PSXLParameters_getEMMCRequestedFrequency(); }
  public static final String PSXLParameters_getEMMCResetEnable() { return PspmcNatives.PSXLParameters_getEMMCResetEnable(); }
  public static final String PSXLParameters_getEMMCResetIO() { return PspmcNatives.PSXLParameters_getEMMCResetIO(); }
  public static final String PSXLParameters_getEMMCDataTransferMode() { return PspmcNatives.PSXLParameters_getEMMCDataTransferMode(); }
  
  /**
   * I2cPmc in this family has the same five getters as in the PSPMC family, with no IOType.
   */
  public static final String PSXLParameters_getI2cPmcEnable() { return PspmcNatives.PSXLParameters_getI2cPmcEnable(); }
  public static final String PSXLParameters_getI2cPmcIO() { return PspmcNatives.PSXLParameters_getI2cPmcIO(); }
  public static final String PSXLParameters_getI2cPmcClkSrc() { return PspmcNatives.PSXLParameters_getI2cPmcClkSrc(); }
  public static final String PSXLParameters_getI2cPmcClkFreq() { return PspmcNatives.PSXLParameters_getI2cPmcClkFreq(); }
  public static final String PSXLParameters_getI2cPmcActClkFreq() { return PspmcNatives.PSXLParameters_getI2cPmcActClkFreq(); }

  public static final String PSXLParameters_getPmcGpioEmioEnable() { return PspmcNatives.PSXLParameters_getPmcGpioEmioEnable(); }
  public static final String PSXLParameters_getPmcGpioEmioWidth() { return PspmcNatives.PSXLParameters_getPmcGpioEmioWidth(); }

  /**
   * Wdt has the same three getters as in the other families.
   */
  public static final String PSXLParameters_getWdtEnable() { return PspmcNatives.PSXLParameters_getWdtEnable(); }
  public static final String PSXLParameters_getWdtIO() { return PspmcNatives.PSXLParameters_getWdtIO(); }
  public static final String PSXLParameters_getWdtPeriod() { return PspmcNatives.PSXLParameters_getWdtPeriod(); }

  /**
   * Can0 and Can1 here each add an IOType getter, giving six per controller.
   */
  public static final String PSXLParameters_getCan0Enable() { return PspmcNatives.PSXLParameters_getCan0Enable(); }
  public static final String PSXLParameters_getCan0ClkSrc() { return PspmcNatives.PSXLParameters_getCan0ClkSrc(); }
  public static final String PSXLParameters_getCan0ClkFreq() { return PspmcNatives.PSXLParameters_getCan0ClkFreq(); }
  public static final String PSXLParameters_getCan0ActualClkFreq() { return PspmcNatives.PSXLParameters_getCan0ActualClkFreq(); }
  public static final String PSXLParameters_getCan0IO() { return PspmcNatives.PSXLParameters_getCan0IO(); }
  public static final String PSXLParameters_getCan0IOType() { return PspmcNatives.PSXLParameters_getCan0IOType(); }

  public static final String PSXLParameters_getCan1Enable() { return PspmcNatives.PSXLParameters_getCan1Enable(); }
  public static final String PSXLParameters_getCan1ClkSrc() { return PspmcNatives.PSXLParameters_getCan1ClkSrc(); }
  public static final String PSXLParameters_getCan1ClkFreq() { return PspmcNatives.PSXLParameters_getCan1ClkFreq(); }
  public static final String PSXLParameters_getCan1ActualClkFreq() { return PspmcNatives.PSXLParameters_getCan1ActualClkFreq(); }
  public static final String PSXLParameters_getCan1IO() { return PspmcNatives.PSXLParameters_getCan1IO(); }
  public static final String PSXLParameters_getCan1IOType() { return PspmcNatives.PSXLParameters_getCan1IOType(); }

  /**
   * The PSXL Enet groups have twelve getters each, adding Coherency, RouteThroughFPD, Mode, IOType
   * and MdioType to the PSPMC set.
   */
  public static final String PSXLParameters_getEnet0Enable() { return PspmcNatives.PSXLParameters_getEnet0Enable(); }
  public static final String PSXLParameters_getEnet0Coherency() { return PspmcNatives.PSXLParameters_getEnet0Coherency(); }
  public static final String PSXLParameters_getEnet0RouteThroughFPD() { return PspmcNatives.PSXLParameters_getEnet0RouteThroughFPD(); }
  public static final String PSXLParameters_getEnet0MdioEnable() { return PspmcNatives.PSXLParameters_getEnet0MdioEnable(); }
  public static final String PSXLParameters_getEnet0ClkSrc() { return PspmcNatives.PSXLParameters_getEnet0ClkSrc(); }
  public static final String PSXLParameters_getEnet0ClkFreq() { return PspmcNatives.PSXLParameters_getEnet0ClkFreq(); }
  public static final String PSXLParameters_getEnet0ActualClkFreq() { return PspmcNatives.PSXLParameters_getEnet0ActualClkFreq(); }
  public static final String PSXLParameters_getEnet0Mode() { return PspmcNatives.PSXLParameters_getEnet0Mode(); }
  public static final String PSXLParameters_getEnet0IO() { return PspmcNatives.PSXLParameters_getEnet0IO(); }
  public static final String PSXLParameters_getEnet0IOType() { return PspmcNatives.PSXLParameters_getEnet0IOType(); }
  public static final String PSXLParameters_getEnet0Mdio() { return PspmcNatives.PSXLParameters_getEnet0Mdio(); }
  public static final String PSXLParameters_getEnet0MdioType() { return PspmcNatives.PSXLParameters_getEnet0MdioType(); }

  /**
   * Enet1 mirrors Enet0 getter for getter.
   */
  public static final String PSXLParameters_getEnet1Enable() { return PspmcNatives.PSXLParameters_getEnet1Enable(); }
  public static final String PSXLParameters_getEnet1Coherency() { return PspmcNatives.PSXLParameters_getEnet1Coherency(); }
  public static final String PSXLParameters_getEnet1RouteThroughFPD() { return PspmcNatives.PSXLParameters_getEnet1RouteThroughFPD(); }
  public static final String PSXLParameters_getEnet1MdioEnable() { return PspmcNatives.PSXLParameters_getEnet1MdioEnable(); }
  public static final String PSXLParameters_getEnet1ClkSrc() { return PspmcNatives.PSXLParameters_getEnet1ClkSrc(); }
  public static final String PSXLParameters_getEnet1ClkFreq() { return PspmcNatives.PSXLParameters_getEnet1ClkFreq(); }
  public static final String PSXLParameters_getEnet1ActualClkFreq() { return PspmcNatives.PSXLParameters_getEnet1ActualClkFreq(); }
  public static final String PSXLParameters_getEnet1Mode() { return PspmcNatives.PSXLParameters_getEnet1Mode(); }
  public static final String PSXLParameters_getEnet1IO() { return PspmcNatives.PSXLParameters_getEnet1IO(); }
  public static final String PSXLParameters_getEnet1IOType() { return PspmcNatives.PSXLParameters_getEnet1IOType(); }
  public static final String PSXLParameters_getEnet1Mdio() { return PspmcNatives.PSXLParameters_getEnet1Mdio(); }
  public static final String PSXLParameters_getEnet1MdioType() { return PspmcNatives.PSXLParameters_getEnet1MdioType(); }

  /**
   * GemTsu adds an IOType getter here.
   */
  public static final String PSXLParameters_getGemTsuEnable() { return PspmcNatives.PSXLParameters_getGemTsuEnable(); }
  public static final String PSXLParameters_getGemTsuIO() { return PspmcNatives.PSXLParameters_getGemTsuIO(); }
  public static final String PSXLParameters_getGemTsuIOType() { return PspmcNatives.PSXLParameters_getGemTsuIOType(); }
  
  /**
   * A generic Usb pair, Enable and IO, exists in this family next to the Usb0 and Usb1 groups.
   * Each is a distinct PspmcNatives method.
   */
  public static final String PSXLParameters_getUsbEnable() { return PspmcNatives.PSXLParameters_getUsbEnable(); }
  public static final String PSXLParameters_getUsbIO() { return PspmcNatives.PSXLParameters_getUsbIO(); }

  /**
   * Four PsPcie peripheral enables here, numbered 1 to 4.
   */
  public static final String PSXLParameters_getPsPcie1PeripheralEnable() { return PspmcNatives.PSXLParameters_getPsPcie1PeripheralEnable(); }
  public static final String PSXLParameters_getPsPcie2PeripheralEnable() { return PspmcNatives.PSXLParameters_getPsPcie2PeripheralEnable(); }
  public static final String PSXLParameters_getPsPcie3PeripheralEnable() { return PspmcNatives.PSXLParameters_getPsPcie3PeripheralEnable(); }
  public static final String PSXLParameters_getPsPcie4PeripheralEnable() { return PspmcNatives.PSXLParameters_getPsPcie4PeripheralEnable(); }

  /**
   * PCIe resets here cover four endpoints and four roots, each root with a direction getter.
   * getPmcMioPlPcieEnable comes before getPcieResetEnable in this family.
   */
  public static final String PSXLParameters_getPmcMioPlPcieEnable() { return PspmcNatives.PSXLParameters_getPmcMioPlPcieEnable(); }
  public static final String PSXLParameters_getPcieResetEnable() { return PspmcNatives.PSXLParameters_getPcieResetEnable(); }
  public static final String PSXLParameters_getPcieEpReset1IO() { return PspmcNatives.PSXLParameters_getPcieEpReset1IO(); }
  public static final String PSXLParameters_getPcieEpReset2IO() { return PspmcNatives.PSXLParameters_getPcieEpReset2IO(); }
  public static final String PSXLParameters_getPcieEpReset3IO() { return PspmcNatives.PSXLParameters_getPcieEpReset3IO(); }
  public static final String PSXLParameters_getPcieEpReset4IO() { return PspmcNatives.PSXLParameters_getPcieEpReset4IO(); }
  public static final String PSXLParameters_getPcieRootReset1IO() { return PspmcNatives.PSXLParameters_getPcieRootReset1IO(); }
  public static final String PSXLParameters_getPcieRootReset2IO() { return PspmcNatives.PSXLParameters_getPcieRootReset2IO(); }
  public static final String PSXLParameters_getPcieRootReset3IO() { return PspmcNatives.PSXLParameters_getPcieRootReset3IO(); }
  public static final String PSXLParameters_getPcieRootReset4IO() { return PspmcNatives.PSXLParameters_getPcieRootReset4IO(); }
  public static final String PSXLParameters_getPcieRootReset1Dir() { return PspmcNatives.PSXLParameters_getPcieRootReset1Dir(); }
  public static final String PSXLParameters_getPcieRootReset2Dir() { return PspmcNatives.PSXLParameters_getPcieRootReset2Dir(); }
  public static final String PSXLParameters_getPcieRootReset3Dir() { return PspmcNatives.PSXLParameters_getPcieRootReset3Dir(); }
  public static final String PSXLParameters_getPcieRootReset4Dir() { return PspmcNatives.PSXLParameters_getPcieRootReset4Dir(); }

  /**
   * Each PSXL Uart group has ten getters, adding IOType for both IO and RtcCtsIO.
   */
  public static final String PSXLParameters_getUart0Enable() { return PspmcNatives.PSXLParameters_getUart0Enable(); }
  public static final String PSXLParameters_getUart0RtsCtsEnable() { return PspmcNatives.PSXLParameters_getUart0RtsCtsEnable(); }
  public static final String PSXLParameters_getUart0ClkSrc() { return PspmcNatives.PSXLParameters_getUart0ClkSrc(); }
  public static final String PSXLParameters_getUart0ClkFreq() { return PspmcNatives.PSXLParameters_getUart0ClkFreq(); }
  public static final String PSXLParameters_getUart0ActualClkFreq() { return PspmcNatives.PSXLParameters_getUart0ActualClkFreq(); }
  public static final String PSXLParameters_getUart0BaudRate() { return PspmcNatives.PSXLParameters_getUart0BaudRate(); }
  public static final String PSXLParameters_getUart0IO() { return PspmcNatives.PSXLParameters_getUart0IO(); }
  public static final String PSXLParameters_getUart0IOType() { return PspmcNatives.PSXLParameters_getUart0IOType(); }
  public static final String PSXLParameters_getUart0RtcCtsIO() { return PspmcNatives.PSXLParameters_getUart0RtcCtsIO(); }
  public static final String PSXLParameters_getUart0RtcCtsIOType() { return PspmcNatives.PSXLParameters_getUart0RtcCtsIOType(); }

  /**
   * Uart1 mirrors Uart0, including the RtcCts spelling in its IO names.
   */
  public static final String PSXLParameters_getUart1Enable() { return PspmcNatives.PSXLParameters_getUart1Enable(); }
  public static final String PSXLParameters_getUart1RtsCtsEnable() { return PspmcNatives.PSXLParameters_getUart1RtsCtsEnable(); }
  public static final String PSXLParameters_getUart1ClkSrc() { return PspmcNatives.PSXLParameters_getUart1ClkSrc(); }
  public static final String PSXLParameters_getUart1ClkFreq() { return PspmcNatives.PSXLParameters_getUart1ClkFreq(); }
  public static final String PSXLParameters_getUart1ActualClkFreq() { return PspmcNatives.PSXLParameters_getUart1ActualClkFreq(); }
  public static final String PSXLParameters_getUart1BaudRate() { return PspmcNatives.PSXLParameters_getUart1BaudRate(); }
  public static final String PSXLParameters_getUart1IO() { return PspmcNatives.PSXLParameters_getUart1IO(); }
  public static final String PSXLParameters_getUart1IOType() { return PspmcNatives.PSXLParameters_getUart1IOType(); }
  public static final String PSXLParameters_getUart1RtcCtsIO() { return PspmcNatives.PSXLParameters_getUart1RtcCtsIO(); }
  public static final String PSXLParameters_getUart1RtcCtsIOType() { return PspmcNatives.PSXLParameters_getUart1RtcCtsIOType(); }  

  /**
   * Each PSXL Spi group has one IOType getter for its main IO. The three slave-select IO getters
   * have none.
   */
  public static final String PSXLParameters_getSpi0Enable() { return PspmcNatives.PSXLParameters_getSpi0Enable(); }
  public static final String PSXLParameters_getSpi0Ss0Enable() { return PspmcNatives.PSXLParameters_getSpi0Ss0Enable(); }
  public static final String PSXLParameters_getSpi0Ss1Enable() { return PspmcNatives.PSXLParameters_getSpi0Ss1Enable(); }
  public static final String PSXLParameters_getSpi0Ss2Enable() { return PspmcNatives.PSXLParameters_getSpi0Ss2Enable(); }
  public static final String PSXLParameters_getSpi0ClkSrc() { return PspmcNatives.PSXLParameters_getSpi0ClkSrc(); }
  public static final String PSXLParameters_getSpi0ClkFreq() { return PspmcNatives.PSXLParameters_getSpi0ClkFreq(); }
  public static final String PSXLParameters_getSpi0ActualClkFreq() { return PspmcNatives.PSXLParameters_getSpi0ActualClkFreq(); }
  public static final String PSXLParameters_getSpi0IO() { return PspmcNatives.PSXLParameters_getSpi0IO(); }
  public static final String PSXLParameters_getSpi0IOType() { return PspmcNatives.PSXLParameters_getSpi0IOType(); }
  public static final String PSXLParameters_getSpi0Ss0IO() { return PspmcNatives.PSXLParameters_getSpi0Ss0IO(); }
  public static final String PSXLParameters_getSpi0Ss1IO() { return PspmcNatives.PSXLParameters_getSpi0Ss1IO(); }
  public static final String PSXLParameters_getSpi0Ss2IO() { return PspmcNatives.PSXLParameters_getSpi0Ss2IO(); }

  /**
   * Spi1 mirrors Spi0 with twelve getters.
   */
  public static final String PSXLParameters_getSpi1Enable() { return PspmcNatives.PSXLParameters_getSpi1Enable(); }
  public static final String PSXLParameters_getSpi1Ss0Enable() { return PspmcNatives.PSXLParameters_getSpi1Ss0Enable(); }
  public static final String PSXLParameters_getSpi1Ss1Enable() { return PspmcNatives.PSXLParameters_getSpi1Ss1Enable(); }
  public static final String PSXLParameters_getSpi1Ss2Enable() { return PspmcNatives.PSXLParameters_getSpi1Ss2Enable(); }
  public static final String PSXLParameters_getSpi1ClkSrc() { return PspmcNatives.PSXLParameters_getSpi1ClkSrc(); }
  public static final String PSXLParameters_getSpi1ClkFreq() { return PspmcNatives.PSXLParameters_getSpi1ClkFreq(); }
  public static final String PSXLParameters_getSpi1ActualClkFreq() { return PspmcNatives.PSXLParameters_getSpi1ActualClkFreq(); }
  public static final String PSXLParameters_getSpi1IO() { return PspmcNatives.PSXLParameters_getSpi1IO(); }
  public static final String PSXLParameters_getSpi1IOType() { return PspmcNatives.PSXLParameters_getSpi1IOType(); }
  public static final String PSXLParameters_getSpi1Ss0IO() { return PspmcNatives.PSXLParameters_getSpi1Ss0IO(); }
  public static final String PSXLParameters_getSpi1Ss1IO() { return PspmcNatives.PSXLParameters_getSpi1Ss1IO(); }
  public static final String PSXLParameters_getSpi1Ss2IO() { return PspmcNatives.PSXLParameters_getSpi1Ss2IO(); }

  /**
   * The I2c groups in this family have five getters each and no IOType, unlike most other PSXL
   * peripherals.
   */
  public static final String PSXLParameters_getI2c0Enable() { return PspmcNatives.PSXLParameters_getI2c0Enable(); }
  public static final String PSXLParameters_getI2c0ClkSrc() { return PspmcNatives.PSXLParameters_getI2c0ClkSrc(); }
  public static final String PSXLParameters_getI2c0ClkFreq() { return PspmcNatives.PSXLParameters_getI2c0ClkFreq(); }
  public static final String PSXLParameters_getI2c0ActualClkFreq() { return PspmcNatives.PSXLParameters_getI2c0ActualClkFreq(); }
  public static final String PSXLParameters_getI2c0IO() { return PspmcNatives.PSXLParameters_getI2c0IO(); }

  public static final String PSXLParameters_getI2c1Enable() { return PspmcNatives.PSXLParameters_getI2c1Enable(); }
  public static final String PSXLParameters_getI2c1ClkSrc() { return PspmcNatives.PSXLParameters_getI2c1ClkSrc(); }
  public static final String PSXLParameters_getI2c1ClkFreq() { return PspmcNatives.PSXLParameters_getI2c1ClkFreq(); }
  public static final String PSXLParameters_getI2c1ActualClkFreq() { return PspmcNatives.PSXLParameters_getI2c1ActualClkFreq(); }
  public static final String PSXLParameters_getI2c1IO() { return PspmcNatives.PSXLParameters_getI2c1IO(); }

  /**
   * Each PSXL Ttc group has ten getters, adding IOType for both ClockIO and WaveoutIO.
   */
  public static final String PSXLParameters_getTtc0Enable() { return PspmcNatives.PSXLParameters_getTtc0Enable(); }
  public static final String PSXLParameters_getTtc0ClkEnable() { return PspmcNatives.PSXLParameters_getTtc0ClkEnable(); }
  public static final String PSXLParameters_getTtc0WaveoutEnable() { return PspmcNatives.PSXLParameters_getTtc0WaveoutEnable(); }
  public static final String PSXLParameters_getTtc0ClkSrc() { return PspmcNatives.PSXLParameters_getTtc0ClkSrc(); }
  public static final String PSXLParameters_getTtc0ClkFreq() { return PspmcNatives.PSXLParameters_getTtc0ClkFreq(); }
  public static final String PSXLParameters_getTtc0ActualClkFreq() { return PspmcNatives.PSXLParameters_getTtc0ActualClkFreq(); }
  public static final String PSXLParameters_getTtc0ClockIO() { return PspmcNatives.PSXLParameters_getTtc0ClockIO(); }
  public static final String PSXLParameters_getTtc0ClockIOType() { return PspmcNatives.PSXLParameters_getTtc0ClockIOType(); }
  public static final String PSXLParameters_getTtc0WaveoutIO() { return PspmcNatives.PSXLParameters_getTtc0WaveoutIO(); }
  public static final String PSXLParameters_getTtc0WaveoutIOType() { return PspmcNatives.PSXLParameters_getTtc0WaveoutIOType(); }

  /**
   * Ttc1 to Ttc3 repeat the Ttc0 layout.
   */
  public static final String PSXLParameters_getTtc1Enable() { return PspmcNatives.PSXLParameters_getTtc1Enable(); }
  public static final String PSXLParameters_getTtc1ClkEnable() { return PspmcNatives.PSXLParameters_getTtc1ClkEnable(); }
  public static final String PSXLParameters_getTtc1WaveoutEnable() { return PspmcNatives.PSXLParameters_getTtc1WaveoutEnable(); }
  public static final String PSXLParameters_getTtc1ClkSrc() { return PspmcNatives.PSXLParameters_getTtc1ClkSrc(); }
  public static final String PSXLParameters_getTtc1ClkFreq() { return PspmcNatives.PSXLParameters_getTtc1ClkFreq(); }
  public static final String PSXLParameters_getTtc1ActualClkFreq() { return PspmcNatives.PSXLParameters_getTtc1ActualClkFreq(); }
  public static final String PSXLParameters_getTtc1ClockIO() { return PspmcNatives.PSXLParameters_getTtc1ClockIO(); }
  public static final String PSXLParameters_getTtc1ClockIOType() { return PspmcNatives.PSXLParameters_getTtc1ClockIOType(); }
  public static final String PSXLParameters_getTtc1WaveoutIO() { return PspmcNatives.PSXLParameters_getTtc1WaveoutIO(); }
  public static final String PSXLParameters_getTtc1WaveoutIOType() { return PspmcNatives.PSXLParameters_getTtc1WaveoutIOType(); }

  public static final String PSXLParameters_getTtc2Enable() { return PspmcNatives.PSXLParameters_getTtc2Enable(); }
  public static final String PSXLParameters_getTtc2ClkEnable() { return PspmcNatives.PSXLParameters_getTtc2ClkEnable(); }
  public static final String PSXLParameters_getTtc2WaveoutEnable() { return PspmcNatives.PSXLParameters_getTtc2WaveoutEnable(); }
  public static final String PSXLParameters_getTtc2ClkSrc() { return PspmcNatives.PSXLParameters_getTtc2ClkSrc(); }
  public static final String PSXLParameters_getTtc2ClkFreq() { return PspmcNatives.PSXLParameters_getTtc2ClkFreq(); }
  public static final String PSXLParameters_getTtc2ActualClkFreq() { return PspmcNatives.PSXLParameters_getTtc2ActualClkFreq(); }
  public static final String PSXLParameters_getTtc2ClockIO() { return PspmcNatives.PSXLParameters_getTtc2ClockIO(); }
  public static final String PSXLParameters_getTtc2ClockIOType() { return PspmcNatives.PSXLParameters_getTtc2ClockIOType(); }
  public static final String PSXLParameters_getTtc2WaveoutIO() { return PspmcNatives.PSXLParameters_getTtc2WaveoutIO(); }
  public static final String PSXLParameters_getTtc2WaveoutIOType() { return PspmcNatives.PSXLParameters_getTtc2WaveoutIOType(); }

  public static final String PSXLParameters_getTtc3Enable() { return PspmcNatives.PSXLParameters_getTtc3Enable(); }
  public static final String PSXLParameters_getTtc3ClkEnable() { return PspmcNatives.PSXLParameters_getTtc3ClkEnable(); }
  public static final String PSXLParameters_getTtc3WaveoutEnable() { return PspmcNatives.PSXLParameters_getTtc3WaveoutEnable(); }
  public static final String PSXLParameters_getTtc3ClkSrc() { return PspmcNatives.PSXLParameters_getTtc3ClkSrc(); }
  public static final String PSXLParameters_getTtc3ClkFreq() { return PspmcNatives.PSXLParameters_getTtc3ClkFreq(); }
  public static final String PSXLParameters_getTtc3ActualClkFreq() { return PspmcNatives.PSXLParameters_getTtc3ActualClkFreq(); }
  public static final String PSXLParameters_getTtc3ClockIO() { return PspmcNatives.PSXLParameters_getTtc3ClockIO(); }
  public static final String PSXLParameters_getTtc3ClockIOType() { return PspmcNatives.PSXLParameters_getTtc3ClockIOType(); }
  public static final String PSXLParameters_getTtc3WaveoutIO() { return PspmcNatives.PSXLParameters_getTtc3WaveoutIO(); }
  public static final String PSXLParameters_getTtc3WaveoutIOType() { return PspmcNatives.PSXLParameters_getTtc3WaveoutIOType(); }
  
  /**
   * The Lpd watchdogs each have Enable, IO, IOType and Clock, plus one shared RefCtrlSrcSel getter
   * for the Lpd group.
   */
  public static final String PSXLParameters_getLpdWwdt0Enable() { return PspmcNatives.PSXLParameters_getLpdWwdt0Enable(); }
  public static final String PSXLParameters_getLpdWwdt0IO() { return PspmcNatives.PSXLParameters_getLpdWwdt0IO(); }
  public static final String PSXLParameters_getLpdWwdt0IOType() { return PspmcNatives.PSXLParameters_getLpdWwdt0IOType(); }
  public static final String PSXLParameters_getLpdWwdt0Clock() { return PspmcNatives.PSXLParameters_getLpdWwdt0Clock(); }
  public static final String PSXLParameters_getLpdWwdt1Enable() { return PspmcNatives.PSXLParameters_getLpdWwdt1Enable(); }
  public static final String PSXLParameters_getLpdWwdt1IO() { return PspmcNatives.PSXLParameters_getLpdWwdt1IO(); }
  public static final String PSXLParameters_getLpdWwdt1IOType() { return PspmcNatives.PSXLParameters_getLpdWwdt1IOType(); }
  public static final String PSXLParameters_getLpdWwdt1Clock() { return PspmcNatives.PSXLParameters_getLpdWwdt1Clock(); }
  public static final String PSXLParameters_getLpdWwdtRefCtrlSrcSel() { return PspmcNatives.PSXLParameters_getLpdWwdtRefCtrlSrcSel(); }
  /**
   * The four Fpd watchdogs have only Enable and Clock, no IO getters, plus their own shared
   * RefCtrlSrcSel.
   */
  public static final String PSXLParameters_getFpdWwdt0Enable() { return PspmcNatives.PSXLParameters_getFpdWwdt0Enable(); }
  public static final String PSXLParameters_getFpdWwdt0Clock() { return PspmcNatives.PSXLParameters_getFpdWwdt0Clock(); }
  public static final String PSXLParameters_getFpdWwdt1Enable() { return PspmcNatives.PSXLParameters_getFpdWwdt1Enable(); }
  public static final String PSXLParameters_getFpdWwdt1Clock() { return PspmcNatives.PSXLParameters_getFpdWwdt1Clock(); }
  public static final String PSXLParameters_getFpdWwdt2Enable() { return PspmcNatives.PSXLParameters_getFpdWwdt2Enable(); }
  public static final String PSXLParameters_getFpdWwdt2Clock() { return PspmcNatives.PSXLParameters_getFpdWwdt2Clock(); }
  public static final String PSXLParameters_getFpdWwdt3Enable() { return PspmcNatives.PSXLParameters_getFpdWwdt3Enable(); }
  public static final String PSXLParameters_getFpdWwdt3Clock() { return PspmcNatives.PSXLParameters_getFpdWwdt3Clock(); }
  public static final String PSXLParameters_getFpdWwdtRefCtrlSrcSel() { return PspmcNatives.PSXLParameters_getFpdWwdtRefCtrlSrcSel(); }

  /**
   * PsGpioEmio has Enable and Width, as in the PSPMC family.
   */
  public static final String PSXLParameters_getPsGpioEmioEnable() { return PspmcNatives.PSXLParameters_getPsGpioEmioEnable(); }
  public static final String PSXLParameters_getPsGpioEmioWidth() { return PspmcNatives.PSXLParameters_getPsGpioEmioWidth(); }

  /**
   * The Hsdp getters match the PSPMC set name for name but reach PSXL-prefixed PspmcNatives
   * methods.
   */
  public static final String PSXLParameters_getHsdpIngressTraffic() { return PspmcNatives.PSXLParameters_getHsdpIngressTraffic(); }
  public static final String PSXLParameters_getHsdpMode() { return PspmcNatives.PSXLParameters_getHsdpMode(); }
  public static final String PSXLParameters_getHsdp0RefClk() { return PspmcNatives.PSXLParameters_getHsdp0RefClk(); }
  public static final String PSXLParameters_getHsdp1RefClk() { return PspmcNatives.PSXLParameters_getHsdp1RefClk(); }
  public static final String PSXLParameters_getGtRefClk() { return PspmcNatives.PSXLParameters_getGtRefClk(); }
  public static final String PSXLParameters_getAuroraLineRate() { return PspmcNatives.PSXLParameters_getAuroraLineRate(); }

  /**
   * Four Bscan enables here as well.
   */
  public static final String PSXLParameters_getBscan0Enable() { return PspmcNatives.PSXLParameters_getBscan0Enable(); }
  public static final String PSXLParameters_getBscan1Enable() { return PspmcNatives.PSXLParameters_getBscan1Enable(); }
  public static final String PSXLParameters_getBscan2Enable() { return PspmcNatives.PSXLParameters_getBscan2Enable(); }
  public static final String PSXLParameters_getBscan3Enable() { return PspmcNatives.PSXLParameters_getBscan3Enable(); }

  public static final String PSXLParameters_getCaptureEnable() { return PspmcNatives.PSXLParameters_getCaptureEnable(); }

  /**
   * The CTI and trace getters match the PSPMC set, plus getPsPlTracePeripheralIOType.
   */
  public static final String PSXLParameters_getPsPlCtiInput0() { return PspmcNatives.PSXLParameters_getPsPlCtiInput0(); }
  public static final String PSXLParameters_getPsPlCtiInput1() { return PspmcNatives.PSXLParameters_getPsPlCtiInput1(); }
  public static final String PSXLParameters_getPsPlCtiInput2() { return PspmcNatives.PSXLParameters_getPsPlCtiInput2(); }
  public static final String PSXLParameters_getPsPlCtiInput3() { return PspmcNatives.PSXLParameters_getPsPlCtiInput3(); }
  public static final String PSXLParameters_getPsPlCtiOutput0() { return PspmcNatives.PSXLParameters_getPsPlCtiOutput0(); }
  public static final String PSXLParameters_getPsPlCtiOutput1() { return PspmcNatives.PSXLParameters_getPsPlCtiOutput1(); }
  public static final String PSXLParameters_getPsPlCtiOutput2() { return PspmcNatives.PSXLParameters_getPsPlCtiOutput2(); }
  public static final String PSXLParameters_getPsPlCtiOutput3() { return PspmcNatives.PSXLParameters_getPsPlCtiOutput3(); }
  public static final String PSXLParameters_getPsPlTraceAtbEnable() { return PspmcNatives.PSXLParameters_getPsPlTraceAtbEnable(); }
  public static final String PSXLParameters_getPsPlStmEnable() { return PspmcNatives.PSXLParameters_getPsPlStmEnable(); }
  public static final String PSXLParameters_getPsPlTracePeripheralEnable() { return PspmcNatives.PSXLParameters_getPsPlTracePeripheralEnable(); }
  public static final String PSXLParameters_getPsPlTracePeripheralIO() { return PspmcNatives.PSXLParameters_getPsPlTracePeripheralIO(); }
  public static final String PSXLParameters_getPsPlTracePeripheralIOType() { return PspmcNatives.PSXLParameters_getPsPlTracePeripheralIOType(); }
  public static final String PSXLParameters_getPsPlTraceWidth() { return PspmcNatives.PSXLParameters_getPsPlTraceWidth(); }

  /**
   * Manual clock and reference frequency getters come before the PLL groups.
   */
  public static final String PSXLParameters_getManualClockEnable() { return PspmcNatives.PSXLParameters_getManualClockEnable(); }
  public static final String PSXLParameters_getPmcRefClkFreq() { return PspmcNatives.PSXLParameters_getPmcRefClkFreq(); }
  public static final String PSXLParameters_getPmcPlAltRefClkFreq() { return PspmcNatives.PSXLParameters_getPmcPlAltRefClkFreq(); }

  /**
   * Apll has four getters, but Apll1 and Apll2 have only Source, FbDiv and ClkOutDiv, with no
   * Divisor getter.
   */
  public static final String PSXLParameters_getApllSource() { return PspmcNatives.PSXLParameters_getApllSource(); }
  public static final String PSXLParameters_getApllFbDiv() { return PspmcNatives.PSXLParameters_getApllFbDiv(); }
  public static final String PSXLParameters_getApllClkOutDiv() { return PspmcNatives.PSXLParameters_getApllClkOutDiv(); }
  public static final String PSXLParameters_getApllDivisor() { return PspmcNatives.PSXLParameters_getApllDivisor(); }

  /**
   * Apll1 and Apll2 exist only in this family in this class.
   */
  public static final String PSXLParameters_getApll1Source() { return PspmcNatives.PSXLParameters_getApll1Source(); }
  public static final String PSXLParameters_getApll1FbDiv() { return PspmcNatives.PSXLParameters_getApll1FbDiv(); }
  public static final String PSXLParameters_getApll1ClkOutDiv() { return PspmcNatives.PSXLParameters_getApll1ClkOutDiv(); }

  public static final String PSXLParameters_getApll2Source() { return PspmcNatives.PSXLParameters_getApll2Source(); }
  public static final String PSXLParameters_getApll2FbDiv() { return PspmcNatives.PSXLParameters_getApll2FbDiv(); }
  public static final String PSXLParameters_getApll2ClkOutDiv() { return PspmcNatives.PSXLParameters_getApll2ClkOutDiv(); }

  /**
   * Npll, Rpll and Ppll keep the four-getter layout, including Divisor.
   */
  public static final String PSXLParameters_getNpllSource() { return PspmcNatives.PSXLParameters_getNpllSource(); }
  public static final String PSXLParameters_getNpllFbDiv() { return PspmcNatives.PSXLParameters_getNpllFbDiv(); }
  public static final String PSXLParameters_getNpllClkOutDiv() { return PspmcNatives.PSXLParameters_getNpllClkOutDiv(); }
  public static final String PSXLParameters_getNpllDivisor() { return PspmcNatives.PSXLParameters_getNpllDivisor(); }

  public static final String PSXLParameters_getRpllSource() { return PspmcNatives.PSXLParameters_getRpllSource(); }
  public static final String PSXLParameters_getRpllFbDiv() { return PspmcNatives.PSXLParameters_getRpllFbDiv(); }
  public static final String PSXLParameters_getRpllClkOutDiv() { return PspmcNatives.PSXLParameters_getRpllClkOutDiv(); }
  public static final String PSXLParameters_getRpllDivisor() { return PspmcNatives.PSXLParameters_getRpllDivisor(); }

  public static final String PSXLParameters_getPpllSource() { return PspmcNatives.PSXLParameters_getPpllSource(); }
  public static final String PSXLParameters_getPpllFbDiv() { return PspmcNatives.PSXLParameters_getPpllFbDiv(); }
  public static final String PSXLParameters_getPpllClkOutDiv() { return PspmcNatives.PSXLParameters_getPpllClkOutDiv(); }
  public static final String PSXLParameters_getPpllDivisor() { return PspmcNatives.PSXLParameters_getPpllDivisor(); }

  /**
   * Flxpll appears only in this family and, like Apll1 and Apll2, has no Divisor getter.
   */
  public static final String PSXLParameters_getFlxpllSource() { return PspmcNatives.PSXLParameters_getFlxpllSource(); }
  public static final String PSXLParameters_getFlxpllFbDiv() { return PspmcNatives.PSXLParameters_getFlxpllFbDiv(); }
  public static final String PSXLParameters_getFlxpllClkOutDiv() { return PspmcNatives.PSXLParameters_getFlxpllClkOutDiv(); }
 
  /**
   * This NoC block has no PmcToNoC or NoCToPmc, which sit higher up, and it adds NoCAxiFPD2 and
   * NoCAxiFPD3.
   */
  public static final String PSXLParameters_getPsToNoCCci() { return PspmcNatives.PSXLParameters_getPsToNoCCci(); }
  public static final String PSXLParameters_getPsToNoCNci0() { return PspmcNatives.PSXLParameters_getPsToNoCNci0(); }
  public static final String PSXLParameters_getPsToNoCNci1() { return PspmcNatives.PSXLParameters_getPsToNoCNci1(); }
  public static final String PSXLParameters_getRpuToNoC() { return PspmcNatives.PSXLParameters_getRpuToNoC(); }
  public static final String PSXLParameters_getNoCToPsNci0() { return PspmcNatives.PSXLParameters_getNoCToPsNci0(); }
  public static final String PSXLParameters_getNoCToPsNci1() { return PspmcNatives.PSXLParameters_getNoCToPsNci1(); }
  public static final String PSXLParameters_getNoCAxiFPD2() { return PspmcNatives.PSXLParameters_getNoCAxiFPD2(); }
  public static final String PSXLParameters_getNoCAxiFPD3() { return PspmcNatives.PSXLParameters_getNoCAxiFPD3(); }
  public static final String PSXLParameters_getNoCToPsCci0() { return PspmcNatives.PSXLParameters_getNoCToPsCci0(); }
  public static final String PSXLParameters_getNoCToPsCci1() { return PspmcNatives.PSXLParameters_getNoCToPsCci1(); }

  public static final String PSXLParameters_getPsFabricResets() { return PspmcNatives.PSXLParameters_getPsFabricResets(); }

  /**
   * The AXI block here has more port getters than the other families, such as AceLite0 to AceLite3
   * and PlAxiFpd1 to PlAxiFpd3.
   */
  public static final String PSXLParameters_getMAxiGP0() { return PspmcNatives.PSXLParameters_getMAxiGP0(); }
  public static final String PSXLParameters_getMAxiGP0DataWidth() { return PspmcNatives.PSXLParameters_getMAxiGP0DataWidth(); }
  public static final String PSXLParameters_getMAxiGP2() { return PspmcNatives.PSXLParameters_getMAxiGP2(); }
  public static final String PSXLParameters_getMAxiGP2DataWidth() { return PspmcNatives.PSXLParameters_getMAxiGP2DataWidth(); }
  public static final String PSXLParameters_getSAxiGP0() { return PspmcNatives.PSXLParameters_getSAxiGP0(); }
  public static final String PSXLParameters_getSAxiGP0DataWidth() { return PspmcNatives.PSXLParameters_getSAxiGP0DataWidth(); }
  /**
   * Each PlAxiFpd port has a DataWidth getter, and its AceLite companion does not. All are read
   * independently.
   */
  public static final String PSXLParameters_getAceLite0() { return PspmcNatives.PSXLParameters_getAceLite0(); }
  public static final String PSXLParameters_getPlAxiFpd1() { return PspmcNatives.PSXLParameters_getPlAxiFpd1(); }
  public static final String PSXLParameters_getPlAxiFpd1DataWidth() { return PspmcNatives.PSXLParameters_getPlAxiFpd1DataWidth(); }
  public static final String PSXLParameters_getAceLite1() { return PspmcNatives.PSXLParameters_getAceLite1(); }
  public static final String PSXLParameters_getPlAxiFpd2() { return PspmcNatives.PSXLParameters_getPlAxiFpd2(); }
  public static final String PSXLParameters_getPlAxiFpd2DataWidth() { return PspmcNatives.PSXLParameters_getPlAxiFpd2DataWidth(); }
  public static final String PSXLParameters_getAceLite2() { return PspmcNatives.PSXLParameters_getAceLite2(); }
  public static final String PSXLParameters_getPlAxiFpd3() { return PspmcNatives.PSXLParameters_getPlAxiFpd3(); }
  public static final String PSXLParameters_getPlAxiFpd3DataWidth() { return PspmcNatives.PSXLParameters_getPlAxiFpd3DataWidth(); }
  public static final String PSXLParameters_getAceLite3() { return PspmcNatives.PSXLParameters_getAceLite3(); }
  public static final String PSXLParameters_getSAxiGP2() { return PspmcNatives.PSXLParameters_getSAxiGP2(); }
  public static final String PSXLParameters_getSAxiGP2DataWidth() { return PspmcNatives.PSXLParameters_getSAxiGP2DataWidth(); }
  public static final String PSXLParameters_getSAxiGP4() { return PspmcNatives.PSXLParameters_getSAxiGP4(); }
  public static final String PSXLParameters_getSAxiGP4DataWidth() { return PspmcNatives.PSXLParameters_getSAxiGP4DataWidth(); }
  public static final String PSXLParameters_getSAxiAcp() { return PspmcNatives.PSXLParameters_getSAxiAcp(); }
  /**
   * getSAxiAcpCluster and getSPlChiFpd have no counterparts in the PSPMC or PS families.
   */
  public static final String PSXLParameters_getSAxiAcpCluster() { return PspmcNatives.PSXLParameters_getSAxiAcpCluster(); }
  public static final String PSXLParameters_getSAxiAce() { return PspmcNatives.PSXLParameters_getSAxiAce(); }
  public static final String PSXLParameters_getSPlChiFpd() { return PspmcNatives.PSXLParameters_getSPlChiFpd(); }
  /**
   * The Enet Ptp and Fifo getters and getGemTsuClockPair follow directly on from the AXI block in
   * this family.
   */
  public static final String PSXLParameters_getEnet0Ptp() { return PspmcNatives.PSXLParameters_getEnet0Ptp(); }
  public static final String PSXLParameters_getEnet0Fifo() { return PspmcNatives.PSXLParameters_getEnet0Fifo(); }
  public static final String PSXLParameters_getEnet1Ptp() { return PspmcNatives.PSXLParameters_getEnet1Ptp(); }
  public static final String PSXLParameters_getEnet1Fifo() { return PspmcNatives.PSXLParameters_getEnet1Fifo(); }
  public static final String PSXLParameters_getGemTsuClockPair() { return PspmcNatives.PSXLParameters_getGemTsuClockPair(); }

  /**
   * Eight Adma channel enables; the Coherency and RouteThroughFPD groups that follow repeat the
   * same channel numbers.
   */
  public static final String PSXLParameters_getAdmaCh0Enable() { return PspmcNatives.PSXLParameters_getAdmaCh0Enable(); }
  public static final String PSXLParameters_getAdmaCh1Enable() { return PspmcNatives.PSXLParameters_getAdmaCh1Enable(); }
  public static final String PSXLParameters_getAdmaCh2Enable() { return PspmcNatives.PSXLParameters_getAdmaCh2Enable(); }
  public static final String PSXLParameters_getAdmaCh3Enable() { return PspmcNatives.PSXLParameters_getAdmaCh3Enable(); }
  public static final String PSXLParameters_getAdmaCh4Enable() { return PspmcNatives.PSXLParameters_getAdmaCh4Enable(); }
  public static final String PSXLParameters_getAdmaCh5Enable() { return PspmcNatives.PSXLParameters_getAdmaCh5Enable(); }
  public static final String PSXLParameters_getAdmaCh6Enable() { return PspmcNatives.PSXLParameters_getAdmaCh6Enable(); }
  public static final String PSXLParameters_getAdmaCh7Enable() { return PspmcNatives.PSXLParameters_getAdmaCh7Enable(); }

  /**
   * The per-channel Coherency values are read separately from the enables, so a caller gets a
   * value even for a disabled channel.
   */
  public static final String PSXLParameters_getAdmaCh0Coherency() { return PspmcNatives.PSXLParameters_getAdmaCh0Coherency(); }
  public static final String PSXLParameters_getAdmaCh1Coherency() { return PspmcNatives.PSXLParameters_getAdmaCh1Coherency(); }
  public static final String PSXLParameters_getAdmaCh2Coherency() { return PspmcNatives.PSXLParameters_getAdmaCh2Coherency(); }
  public static final String PSXLParameters_getAdmaCh3Coherency() { return PspmcNatives.PSXLParameters_getAdmaCh3Coherency(); }
  public static final String PSXLParameters_getAdmaCh4Coherency() { return PspmcNatives.PSXLParameters_getAdmaCh4Coherency(); }
  public static final String PSXLParameters_getAdmaCh5Coherency() { return PspmcNatives.PSXLParameters_getAdmaCh5Coherency(); }
  public static final String PSXLParameters_getAdmaCh6Coherency() { return PspmcNatives.PSXLParameters_getAdmaCh6Coherency(); }
  public static final String PSXLParameters_getAdmaCh7Coherency() { return PspmcNatives.PSXLParameters_getAdmaCh7Coherency(); }

  /**
   * RouteThroughFPD is one getter per channel, Ch0 to Ch7.
   */
  public static final String PSXLParameters_getAdmaCh0RouteThroughFPD() { return PspmcNatives.PSXLParameters_getAdmaCh0RouteThroughFPD(); }
  public static final String PSXLParameters_getAdmaCh1RouteThroughFPD() { return PspmcNatives.PSXLParameters_getAdmaCh1RouteThroughFPD(); }
  public static final String PSXLParameters_getAdmaCh2RouteThroughFPD() { return PspmcNatives.PSXLParameters_getAdmaCh2RouteThroughFPD(); }
  public static final String PSXLParameters_getAdmaCh3RouteThroughFPD() { return PspmcNatives.PSXLParameters_getAdmaCh3RouteThroughFPD(); }
  public static final String PSXLParameters_getAdmaCh4RouteThroughFPD() { return PspmcNatives.PSXLParameters_getAdmaCh4RouteThroughFPD(); }
  public static final String PSXLParameters_getAdmaCh5RouteThroughFPD() { return PspmcNatives.PSXLParameters_getAdmaCh5RouteThroughFPD(); }
  public static final String PSXLParameters_getAdmaCh6RouteThroughFPD() { return PspmcNatives.PSXLParameters_getAdmaCh6RouteThroughFPD(); }
  public static final String PSXLParameters_getAdmaCh7RouteThroughFPD() { return PspmcNatives.PSXLParameters_getAdmaCh7RouteThroughFPD(); }

  /**
   * The Irq, FtmCti and interrupt-enable getters match the PSPMC set name for name.
   */
  public static final String PSXLParameters_getIrqLpdEnable() { return PspmcNatives.PSXLParameters_getIrqLpdEnable(); }
  public static final String PSXLParameters_getIrqFpdEnable() { return PspmcNatives.PSXLParameters_getIrqFpdEnable(); }
  public static final String PSXLParameters_getIrqPmcEnable() { return PspmcNatives.PSXLParameters_getIrqPmcEnable(); }
  public static final String PSXLParameters_getIrq0Enable() { return PspmcNatives.PSXLParameters_getIrq0Enable(); }
  public static final String PSXLParameters_getIrq1Enable() { return PspmcNatives.PSXLParameters_getIrq1Enable(); }
  public static final String PSXLParameters_getIrq2Enable() { return PspmcNatives.PSXLParameters_getIrq2Enable(); }
  public static final String PSXLParameters_getIrq3Enable() { return PspmcNatives.PSXLParameters_getIrq3Enable(); }
  public static final String PSXLParameters_getIrq4Enable() { return PspmcNatives.PSXLParameters_getIrq4Enable(); }
  public static final String PSXLParameters_getIrq5Enable() { return PspmcNatives.PSXLParameters_getIrq5Enable(); }
  public static final String PSXLParameters_getIrq6Enable() { return PspmcNatives.PSXLParameters_getIrq6Enable(); }
  public static final String PSXLParameters_getIrq7Enable() { return PspmcNatives.PSXLParameters_getIrq7Enable(); }
  public static final String PSXLParameters_getIrq8Enable() { return PspmcNatives.PSXLParameters_getIrq8Enable(); }
  public static final String PSXLParameters_getIrq9Enable() { return PspmcNatives.PSXLParameters_getIrq9Enable(); }
  public static final String PSXLParameters_getIrq10Enable() { return PspmcNatives.PSXLParameters_getIrq10Enable(); }
  public static final String PSXLParameters_getIrq11Enable() { return PspmcNatives.PSXLParameters_getIrq11Enable(); }
  public static final String PSXLParameters_getIrq12Enable() { return PspmcNatives.PSXLParameters_getIrq12Enable(); }
  public static final String PSXLParameters_getIrq13Enable() { return PspmcNatives.PSXLParameters_getIrq13Enable(); }
  public static final String PSXLParameters_getIrq14Enable() { return PspmcNatives.PSXLParameters_getIrq14Enable(); }
  public static final String PSXLParameters_getIrq15Enable() { return PspmcNatives.PSXLParameters_getIrq15Enable(); }
  public static final String PSXLParameters_getFtmCtiIn0Enable() { return PspmcNatives.PSXLParameters_getFtmCtiIn0Enable(); }
  public static final String PSXLParameters_getFtmCtiIn1Enable() { return PspmcNatives.PSXLParameters_getFtmCtiIn1Enable(); }
  public static final String PSXLParameters_getFtmCtiIn2Enable() { return PspmcNatives.PSXLParameters_getFtmCtiIn2Enable(); }
  public static final String PSXLParameters_getFtmCtiIn3Enable() { return PspmcNatives.PSXLParameters_getFtmCtiIn3Enable(); }
  public static final String PSXLParameters_getFtmCtiOut0Enable() { return PspmcNatives.PSXLParameters_getFtmCtiOut0Enable(); }
  public static final String PSXLParameters_getFtmCtiOut1Enable() { return PspmcNatives.PSXLParameters_getFtmCtiOut1Enable(); }
  public static final String PSXLParameters_getFtmCtiOut2Enable() { return PspmcNatives.PSXLParameters_getFtmCtiOut2Enable(); }
  public static final String PSXLParameters_getFtmCtiOut3Enable() { return PspmcNatives.PSXLParameters_getFtmCtiOut3Enable(); }
  public static final String PSXLParameters_getRpuInterruptEnable() { return PspmcNatives.PSXLParameters_getRpuInterruptEnable(); }
  public static final String PSXLParameters_getApuInterruptEnable() { return PspmcNatives.PSXLParameters_getApuInterruptEnable(); }
  public static final String PSXLParameters_getRpuEventEnable() { return PspmcNatives.PSXLParameters_getRpuEventEnable(); }
  public static final String PSXLParameters_getProcEventBusEnable() { return PspmcNatives.PSXLParameters_getProcEventBusEnable(); }

  /**
   * The GenIpi getters match the PSPMC layout: Enable and Master per channel.
   */
  public static final String PSXLParameters_getGenIpiPmcEnable() { return PspmcNatives.PSXLParameters_getGenIpiPmcEnable(); }
  public static final String PSXLParameters_getGenIpiPmcMaster() { return PspmcNatives.PSXLParameters_getGenIpiPmcMaster(); }
  public static final String PSXLParameters_getGenIpiPmcNoBufEnable() { return PspmcNatives.PSXLParameters_getGenIpiPmcNoBufEnable(); }
  public static final String PSXLParameters_getGenIpiPmcNoBufMaster() { return PspmcNatives.PSXLParameters_getGenIpiPmcNoBufMaster(); }
  public static final String PSXLParameters_getGenIpiPsmEnable() { return PspmcNatives.PSXLParameters_getGenIpiPsmEnable(); }
  public static final String PSXLParameters_getGenIpiPsmMaster() { return PspmcNatives.PSXLParameters_getGenIpiPsmMaster(); }
  public static final String PSXLParameters_getGenIpi0Enable() { return PspmcNatives.PSXLParameters_getGenIpi0Enable(); }
  public static final String PSXLParameters_getGenIpi0Master() { return PspmcNatives.PSXLParameters_getGenIpi0Master(); }
  public static final String PSXLParameters_getGenIpi1Enable() { return PspmcNatives.PSXLParameters_getGenIpi1Enable(); }
  public static final String PSXLParameters_getGenIpi1Master() { return PspmcNatives.PSXLParameters_getGenIpi1Master(); }
  public static final String PSXLParameters_getGenIpi2Enable() { return PspmcNatives.PSXLParameters_getGenIpi2Enable(); }
  public static final String PSXLParameters_getGenIpi2Master() { return PspmcNatives.PSXLParameters_getGenIpi2Master(); }
  public static final String PSXLParameters_getGenIpi3Enable() { return PspmcNatives.PSXLParameters_getGenIpi3Enable(); }
  public static final String PSXLParameters_getGenIpi3Master() { return PspmcNatives.PSXLParameters_getGenIpi3Master(); }
  public static final String PSXLParameters_getGenIpi4Enable() { return PspmcNatives.PSXLParameters_getGenIpi4Enable(); }
  public static final String PSXLParameters_getGenIpi4Master() { return PspmcNatives.PSXLParameters_getGenIpi4Master(); }
  public static final String PSXLParameters_getGenIpi5Enable() { return PspmcNatives.PSXLParameters_getGenIpi5Enable(); }
  public static final String PSXLParameters_getGenIpi5Master() { return PspmcNatives.PSXLParameters_getGenIpi5Master(); }
  public static final String PSXLParameters_getGenIpi6Enable() { return PspmcNatives.PSXLParameters_getGenIpi6Enable(); }
  public static final String PSXLParameters_getGenIpi6Master() { return PspmcNatives.PSXLParameters_getGenIpi6Master(); }

      
  /**
   * getCmnConfigMode appears only in the PSXL family in this class.
   */
  public static final String PSXLParameters_getCmnConfigMode() { return PspmcNatives.PSXLParameters_getCmnConfigMode(); }
  
  /**
   * The SysMon getters match the PSPMC set of fourteen, including getSysVolAvgSamples with its
   * SysVol prefix.
   */
  public static final String PSXLParameters_getSysMonCustomPreset() { return PspmcNatives.PSXLParameters_getSysMonCustomPreset(); }
  public static final String PSXLParameters_getSysMonAlarms() { return PspmcNatives.PSXLParameters_getSysMonAlarms(); }
  public static final String PSXLParameters_getSysMonInterfaceToUse() { return PspmcNatives.PSXLParameters_getSysMonInterfaceToUse(); }
  public static final String PSXLParameters_getSysMonPMBusUnRestricted() { return PspmcNatives.PSXLParameters_getSysMonPMBusUnRestricted(); }
  public static final String PSXLParameters_getSysMonPMBusAddress() { return PspmcNatives.PSXLParameters_getSysMonPMBusAddress(); }
  public static final String PSXLParameters_getSysMonI2CPeriIO() { return PspmcNatives.PSXLParameters_getSysMonI2CPeriIO(); }
  public static final String PSXLParameters_getSysMonRefSrc() { return PspmcNatives.PSXLParameters_getSysMonRefSrc(); }
  public static final String PSXLParameters_getSysMonEnableIntVolMonitor() { return PspmcNatives.PSXLParameters_getSysMonEnableIntVolMonitor(); }
  public static final String PSXLParameters_getSysVolAvgSamples() { return PspmcNatives.PSXLParameters_getSysVolAvgSamples(); }
  public static final String PSXLParameters_getSysMonDeviceOverTempLower() { return PspmcNatives.PSXLParameters_getSysMonDeviceOverTempLower(); }
  public static final String PSXLParameters_getSysMonDeviceOverTempUpper() { return PspmcNatives.PSXLParameters_getSysMonDeviceOverTempUpper(); }
  public static final String PSXLParameters_getSysMonTempAlarmType() { return PspmcNatives.PSXLParameters_getSysMonTempAlarmType(); }
  public static final String PSXLParameters_getSysMonDeviceTempLower() { return PspmcNatives.PSXLParameters_getSysMonDeviceTempLower(); }
  public static final String PSXLParameters_getSysMonDeviceTempUpper() { return PspmcNatives.PSXLParameters_getSysMonDeviceTempUpper(); }

  /**
   * The OT check, Glitch and Kat getters follow as in the PSPMC family.
   */
  public static final String PSXLParameters_getPmcOTCheckEnable() { return PspmcNatives.PSXLParameters_getPmcOTCheckEnable(); }
  public static final String PSXLParameters_getPmcOTCheckDelay() { return PspmcNatives.PSXLParameters_getPmcOTCheckDelay(); }
  
  public static final String PSXLParameters_getGlitchType() { return PspmcNatives.PSXLParameters_getGlitchType(); }
  public static final String PSXLParameters_getGlitchDepthSensitivity() { return PspmcNatives.PSXLParameters_getGlitchDepthSensitivity(); }
  public static final String PSXLParameters_getGlitchMinPulseWidth() { return PspmcNatives.PSXLParameters_getGlitchMinPulseWidth(); }
  public static final String PSXLParameters_getGlitchVccPmcValue() { return PspmcNatives.PSXLParameters_getGlitchVccPmcValue(); }

  public static final String PSXLParameters_getKatEnable() { return PspmcNatives.PSXLParameters_getKatEnable(); }
  
  /**
   * Nine XilSem getters, each forwarded separately.
   */
  public static final String PSXLParameters_getXilSemCramScanStrategy() { return PspmcNatives.PSXLParameters_getXilSemCramScanStrategy(); }
  public static final String PSXLParameters_getXilSemConfigMemScan() { return PspmcNatives.PSXLParameters_getXilSemConfigMemScan(); }
  public static final String PSXLParameters_getXilSemErrorHandleOptions() { return PspmcNatives.PSXLParameters_getXilSemErrorHandleOptions(); }
  public static final String PSXLParameters_getXilSemMemEccSw() { return PspmcNatives.PSXLParameters_getXilSemMemEccSw(); }
  public static final String PSXLParameters_getXilSemConfigNpiScan() { return PspmcNatives.PSXLParameters_getXilSemConfigNpiScan(); }
  public static final String PSXLParameters_getXilSemConfigNpiScanStrategy() { return PspmcNatives.PSXLParameters_getXilSemConfigNpiScanStrategy(); }
  public static final String PSXLParameters_getXilSemConfigNpiScanInterval() { return PspmcNatives.PSXLParameters_getXilSemConfigNpiScanInterval(); }
  public static final String PSXLParameters_getXilSemAdvPmcGpoEnable() { return PspmcNatives.PSXLParameters_getXilSemAdvPmcGpoEnable(); }
  public static final String PSXLParameters_getXilSemNpiChecksumSw() { return PspmcNatives.PSXLParameters_getXilSemNpiChecksumSw(); }

  /**
   * Four CFU reference clock getters.
   */
  public static final String PSXLParameters_getCFURefClkCScanActualFreq() { return PspmcNatives.PSXLParameters_getCFURefClkCScanActualFreq(); }
  public static final String PSXLParameters_getCFURefClkCScanDivisor() { return PspmcNatives.PSXLParameters_getCFURefClkCScanDivisor(); }
  public static final String PSXLParameters_getCFURefClkCScanReqFreq() { return PspmcNatives.PSXLParameters_getCFURefClkCScanReqFreq(); }
  public static final String PSXLParameters_getCFURefClkCScanSrcSel() { return PspmcNatives.PSXLParameters_getCFURefClkCScanSrcSel(); }
  
  /**
   * The tamper block again has thirty-four getters: Enable, EraseBram and Response triples plus a
   * lone getTamperEXTIO.
   */
  public static final String PSXLParameters_getTamperJtagDetectEnable() { return PspmcNatives.PSXLParameters_getTamperJtagDetectEnable(); }
  public static final String PSXLParameters_getTamperJtagDetectEraseBram() { return PspmcNatives.PSXLParameters_getTamperJtagDetectEraseBram(); }
  public static final String PSXLParameters_getTamperJtagDetectResponse() { return PspmcNatives.PSXLParameters_getTamperJtagDetectResponse(); }
  public static final String PSXLParameters_getTamperTempEnable() { return PspmcNatives.PSXLParameters_getTamperTempEnable(); }
  public static final String PSXLParameters_getTamperTempEraseBram() { return PspmcNatives.PSXLParameters_getTamperTempEraseBram(); }
  public static final String PSXLParameters_getTamperTempResponse() { return PspmcNatives.PSXLParameters_getTamperTempResponse(); }
  public static final String PSXLParameters_getTamperSUP0TO31Enable() { return PspmcNatives.PSXLParameters_getTamperSUP0TO31Enable(); }
  public static final String PSXLParameters_getTamperSUP0TO31EraseBram() { return PspmcNatives.PSXLParameters_getTamperSUP0TO31EraseBram(); }
  public static final String PSXLParameters_getTamperSUP0TO31Response() { return PspmcNatives.PSXLParameters_getTamperSUP0TO31Response(); }
  public static final String PSXLParameters_getTamperSUP32TO63Enable() { return PspmcNatives.PSXLParameters_getTamperSUP32TO63Enable(); }
  public static final String PSXLParameters_getTamperSUP32TO63EraseBram() { return PspmcNatives.PSXLParameters_getTamperSUP32TO63EraseBram(); }
  public static final String PSXLParameters_getTamperSUP32TO63Response() { return PspmcNatives.PSXLParameters_getTamperSUP32TO63Response(); }
  public static final String PSXLParameters_getTamperSUP64TO95Enable() { return PspmcNatives.PSXLParameters_getTamperSUP64TO95Enable(); }
  public static final String PSXLParameters_getTamperSUP64TO95EraseBram() { return PspmcNatives.PSXLParameters_getTamperSUP64TO95EraseBram(); }
  public static final String PSXLParameters_getTamperSUP64TO95Response() { return PspmcNatives.PSXLParameters_getTamperSUP64TO95Response(); }
  public static final String PSXLParameters_getTamperSUP96TO127Enable() { return PspmcNatives.PSXLParameters_getTamperSUP96TO127Enable(); }
  public static final String PSXLParameters_getTamperSUP96TO127EraseBram() { return PspmcNatives.PSXLParameters_getTamperSUP96TO127EraseBram(); }
  public static final String PSXLParameters_getTamperSUP96TO127Response() { return PspmcNatives.PSXLParameters_getTamperSUP96TO127Response(); }
  public static final String PSXLParameters_getTamperSUP128TO151Enable() { return PspmcNatives.PSXLParameters_getTamperSUP128TO151Enable(); }
  public static final String PSXLParameters_getTamperSUP128TO151EraseBram() { return PspmcNatives.PSXLParameters_getTamperSUP128TO151EraseBram(); }
  public static final String PSXLParameters_getTamperSUP128TO151Response() { return PspmcNatives.PSXLParameters_getTamperSUP128TO151Response(); }
  public static final String PSXLParameters_getTamperVCCIODIOBEnable() { return PspmcNatives.PSXLParameters_getTamperVCCIODIOBEnable(); }
  public static final String PSXLParameters_getTamperVCCIODIOBEraseBram() { return PspmcNatives.PSXLParameters_getTamperVCCIODIOBEraseBram(); }
  public static final String PSXLParameters_getTamperVCCIODIOBResponse() { return PspmcNatives.PSXLParameters_getTamperVCCIODIOBResponse(); }
  public static final String PSXLParameters_getTamperGLITCHDETECTEnable() { return PspmcNatives.PSXLParameters_getTamperGLITCHDETECTEnable(); }
  public static final String PSXLParameters_getTamperGLITCHDETECTEraseBram() { return PspmcNatives.PSXLParameters_getTamperGLITCHDETECTEraseBram(); }
  public static final String PSXLParameters_getTamperGLITCHDETECTResponse() { return PspmcNatives.PSXLParameters_getTamperGLITCHDETECTResponse(); }
  public static final String PSXLParameters_getTamperTriggerEnable() { return PspmcNatives.PSXLParameters_getTamperTriggerEnable(); }
  public static final String PSXLParameters_getTamperTriggerEraseBram() { return PspmcNatives.PSXLParameters_getTamperTriggerEraseBram(); }
  public static final String PSXLParameters_getTamperTriggerResponse() { return PspmcNatives.PSXLParameters_getTamperTriggerResponse(); }
  public static final String PSXLParameters_getTamperEXTMIOEnable() { return PspmcNatives.PSXLParameters_getTamperEXTMIOEnable(); }
  public static final String PSXLParameters_getTamperEXTMIOEraseBram() { return PspmcNatives.PSXLParameters_getTamperEXTMIOEraseBram(); }
  public static final String PSXLParameters_getTamperEXTMIOResponse() { return PspmcNatives.PSXLParameters_getTamperEXTMIOResponse(); }
  public static final String PSXLParameters_getTamperEXTIO() { return PspmcNatives.PSXLParameters_getTamperEXTIO(); }

  /**
   * Thirteen Power getters, matching the PSPMC names.
   */
  public static final String PSXLParameters_getPowerR5ActiveBlocks() { return PspmcNatives.PSXLParameters_getPowerR5ActiveBlocks(); }
  public static final String PSXLParameters_getPowerR5Load() { return PspmcNatives.PSXLParameters_getPowerR5Load(); }
  public static final String PSXLParameters_getPowerA72ActiveBlocks() { return PspmcNatives.PSXLParameters_getPowerA72ActiveBlocks(); }
  public static final String PSXLParameters_getPowerA72Load() { return PspmcNatives.PSXLParameters_getPowerA72Load(); }
  public static final String PSXLParameters_getPowerPmcCoreSubsystemLoad() { return PspmcNatives.PSXLParameters_getPowerPmcCoreSubsystemLoad(); }
  public static final String PSXLParameters_getPowerPsLpdInterconnectLoad() { return PspmcNatives.PSXLParameters_getPowerPsLpdInterconnectLoad(); }
  public static final String PSXLParameters_getPowerPsFpdInterconnectLoad() { return PspmcNatives.PSXLParameters_getPowerPsFpdInterconnectLoad(); }
  public static final String PSXLParameters_getPowerPsTcmActiveBlocks() { return PspmcNatives.PSXLParameters_getPowerPsTcmActiveBlocks(); }
  public static final String PSXLParameters_getPowerPsOcmActiveBlocks() { return PspmcNatives.PSXLParameters_getPowerPsOcmActiveBlocks(); }
  public static final String PSXLParameters_getPowerPmcBank0IO() { return PspmcNatives.PSXLParameters_getPowerPmcBank0IO(); }
  public static final String PSXLParameters_getPowerPmcBank1IO() { return PspmcNatives.PSXLParameters_getPowerPmcBank1IO(); }
  public static final String PSXLParameters_getPowerPsBank2IO() { return PspmcNatives.PSXLParameters_getPowerPsBank2IO(); }
  public static final String PSXLParameters_getPowerPsBank3IO() { return PspmcNatives.PSXLParameters_getPowerPsBank3IO(); }
  
  /**
   * The sixteen Quad usage getters close the PSXL family.
   */
  public static final String PSXLParameters_getQuadQ0L0Usage() { return PspmcNatives.PSXLParameters_getQuadQ0L0Usage(); }
  public static final String PSXLParameters_getQuadQ0L1Usage() { return PspmcNatives.PSXLParameters_getQuadQ0L1Usage(); }
  public static final String PSXLParameters_getQuadQ0L2Usage() { return PspmcNatives.PSXLParameters_getQuadQ0L2Usage(); }
  public static final String PSXLParameters_getQuadQ0L3Usage() { return PspmcNatives.PSXLParameters_getQuadQ0L3Usage(); }
  public static final String PSXLParameters_getQuadQ1L0Usage() { return PspmcNatives.PSXLParameters_getQuadQ1L0Usage(); }
  public static final String PSXLParameters_getQuadQ1L1Usage() { return PspmcNatives.PSXLParameters_getQuadQ1L1Usage(); }
  public static final String PSXLParameters_getQuadQ1L2Usage() { return PspmcNatives.PSXLParameters_getQuadQ1L2Usage(); }
  public static final String PSXLParameters_getQuadQ1L3Usage() { return PspmcNatives.PSXLParameters_getQuadQ1L3Usage(); }
  public static final String PSXLParameters_getQuadQ2L0Usage() { return PspmcNatives.PSXLParameters_getQuadQ2L0Usage(); }
  public static final String PSXLParameters_getQuadQ2L1Usage() { return PspmcNatives.PSXLParameters_getQuadQ2L1Usage(); }
  public static final String PSXLParameters_getQuadQ2L2Usage() { return PspmcNatives.PSXLParameters_getQuadQ2L2Usage(); }
  public static final String PSXLParameters_getQuadQ2L3Usage() { return PspmcNatives.PSXLParameters_getQuadQ2L3Usage(); }
  public static final String PSXLParameters_getQuadQ3L0Usage() { return PspmcNatives.PSXLParameters_getQuadQ3L0Usage(); }
  public static final String PSXLParameters_getQuadQ3L1Usage() { return PspmcNatives.PSXLParameters_getQuadQ3L1Usage(); }
  public static final String PSXLParameters_getQuadQ3L2Usage() { return PspmcNatives.PSXLParameters_getQuadQ3L2Usage(); }
  public static final String PSXLParameters_getQuadQ3L3Usage() { return PspmcNatives.PSXLParameters_getQuadQ3L3Usage(); }

  // --------------- PSXL Parameters --- END -----------------

  // PSParameters
  public static final String PSParameters_getDesignMode() { return PspmcNatives.PSParameters_getDesignMode(); }

  /**
   * The PSParameters_ family has no ptr argument and returns strings, like the other two. Its QSPI
   * getters use Primary and Secondary enables without Coherency or RouteThroughFPD.
   */
  public static final String PSParameters_getQspiPrimaryEnable() { return PspmcNatives.PSParameters_getQspiPrimaryEnable(); }
  public static final String PSParameters_getQspiSecondaryEnable() { return PspmcNatives.PSParameters_getQspiSecondaryEnable(); }
  public static final String PSParameters_getQspiMode() { return PspmcNatives.PSParameters_getQspiMode(); }
  public static final String PSParameters_getQspiDataMode() { return PspmcNatives.PSParameters_getQspiDataMode(); }
  public static final String PSParameters_getQspiClkSrc() { return PspmcNatives.PSParameters_getQspiClkSrc(); }
  public static final String PSParameters_getQspiRefClk() { return PspmcNatives.PSParameters_getQspiRefClk(); }
  public static final String PSParameters_getQspiActClk() { return PspmcNatives.PSParameters_getQspiActClk(); }
  public static final String PSParameters_getQspiLoopbackClkEnable() { return PspmcNatives.PSParameters_getQspiLoopbackClkEnable(); }
  public static final String PSParameters_getQspiLoopbackClkIO() { return PspmcNatives.PSParameters_getQspiLoopbackClkIO(); }

  /**
   * OSPI here has Primary and Secondary enables, Mode and the three clock getters, with no IO,
   * IOType or DataMode.
   */
  public static final String PSParameters_getOspiPrimaryEnable() { return PspmcNatives.PSParameters_getOspiPrimaryEnable(); }
  public static final String PSParameters_getOspiSecondaryEnable() { return PspmcNatives.PSParameters_getOspiSecondaryEnable(); }
  public static final String PSParameters_getOspiMode() { return PspmcNatives.PSParameters_getOspiMode(); }
  public static final String PSParameters_getOspiClkSrc() { return PspmcNatives.PSParameters_getOspiClkSrc(); }
  public static final String PSParameters_getOspiRefClk() { return PspmcNatives.PSParameters_getOspiRefClk(); }
  public static final String PSParameters_getOspiActClk() { return PspmcNatives.PSParameters_getOspiActClk(); }

  /**
   * The Sd0_20 group has SecondaryEnable, IO and IOType. The Sd0_30, Sd0_30AD and Sd0Emmc groups
   * each also have PrimaryEnable, so they have four getters.
   */
  public static final String PSParameters_getSd0_20_SecondaryEnable() { return PspmcNatives.PSParameters_getSd0_20_SecondaryEnable(); }
  public static final String PSParameters_getSd0_20_IO() { return PspmcNatives.PSParameters_getSd0_20_IO(); }
  public static final String PSParameters_getSd0_20_IOType() { return PspmcNatives.PSParameters_getSd0_20_IOType(); }
  public static final String PSParameters_getSd0_30_PrimaryEnable() { return PspmcNatives.PSParameters_getSd0_30_PrimaryEnable(); }
  public static final String PSParameters_getSd0_30_SecondaryEnable() { return PspmcNatives.PSParameters_getSd0_30_SecondaryEnable(); }
  public static final String PSParameters_getSd0_30_IO() { return PspmcNatives.PSParameters_getSd0_30_IO(); }
  public static final String PSParameters_getSd0_30_IOType() { return PspmcNatives.PSParameters_getSd0_30_IOType(); }
  public static final String PSParameters_getSd0_30AD_PrimaryEnable() { return PspmcNatives.PSParameters_getSd0_30AD_PrimaryEnable(); }
  public static final String PSParameters_getSd0_30AD_SecondaryEnable() { return PspmcNatives.PSParameters_getSd0_30AD_SecondaryEnable(); }
  public static final String PSParameters_getSd0_30AD_IO() { return PspmcNatives.PSParameters_getSd0_30AD_IO(); }
  public static final String PSParameters_getSd0_30AD_IOType() { return PspmcNatives.PSParameters_getSd0_30AD_IOType(); }
  /**
   * The Sd0Emmc getters belong to this family's Sd0 set and are separate from getEMMCEnable and
   * getEMMCIO further down.
   */
  public static final String PSParameters_getSd0EmmcPrimaryEnable() { return PspmcNatives.PSParameters_getSd0EmmcPrimaryEnable(); }
  public static final String PSParameters_getSd0EmmcSecondaryEnable() { return PspmcNatives.PSParameters_getSd0EmmcSecondaryEnable(); }
  public static final String PSParameters_getSd0EmmcIO() { return PspmcNatives.PSParameters_getSd0EmmcIO(); }
  public static final String PSParameters_getSd0EmmcIOType() { return PspmcNatives.PSParameters_getSd0EmmcIOType(); }

  /**
   * The Sd1 variant groups repeat the Sd0 layout.
   */
  public static final String PSParameters_getSd1_20_SecondaryEnable() { return PspmcNatives.PSParameters_getSd1_20_SecondaryEnable(); }
  public static final String PSParameters_getSd1_20_IO() { return PspmcNatives.PSParameters_getSd1_20_IO(); }
  public static final String PSParameters_getSd1_20_IOType() { return PspmcNatives.PSParameters_getSd1_20_IOType(); }
  public static final String PSParameters_getSd1_30_PrimaryEnable() { return PspmcNatives.PSParameters_getSd1_30_PrimaryEnable(); }
  public static final String PSParameters_getSd1_30_SecondaryEnable() { return PspmcNatives.PSParameters_getSd1_30_SecondaryEnable(); }
  public static final String PSParameters_getSd1_30_IO() { return PspmcNatives.PSParameters_getSd1_30_IO(); }
  public static final String PSParameters_getSd1_30_IOType() { return PspmcNatives.PSParameters_getSd1_30_IOType(); }
  public static final String PSParameters_getSd1_30AD_PrimaryEnable() { return PspmcNatives.PSParameters_getSd1_30AD_PrimaryEnable(); }
  public static final String PSParameters_getSd1_30AD_SecondaryEnable() { return PspmcNatives.PSParameters_getSd1_30AD_SecondaryEnable(); }
  public static final String PSParameters_getSd1_30AD_IO() { return PspmcNatives.PSParameters_getSd1_30AD_IO(); }
  public static final String PSParameters_getSd1_30AD_IOType() { return PspmcNatives.PSParameters_getSd1_30AD_IOType(); }
  public static final String PSParameters_getSd1EmmcPrimaryEnable() { return PspmcNatives.PSParameters_getSd1EmmcPrimaryEnable(); }
  public static final String PSParameters_getSd1EmmcSecondaryEnable() { return PspmcNatives.PSParameters_getSd1EmmcSecondaryEnable(); }
  public static final String PSParameters_getSd1EmmcIO() { return PspmcNatives.PSParameters_getSd1EmmcIO(); }
  public static final String PSParameters_getSd1EmmcIOType() { return PspmcNatives.PSParameters_getSd1EmmcIOType(); }

  /**
   * The plain Sd0 group follows the PSPMC layout, with the SD0 and SD1 tap getters placed after
   * Sd0ResetIO.
   */
  public static final String PSParameters_getSd0Enable() { return PspmcNatives.PSParameters_getSd0Enable(); }
  public static final String PSParameters_getSd0SlotType() { return PspmcNatives.PSParameters_getSd0SlotType(); }
  public static final String PSParameters_getSd0DataTransferWidth() { return PspmcNatives.PSParameters_getSd0DataTransferWidth(); }
  public static final String PSParameters_getSd0DetectEnable() { return PspmcNatives.PSParameters_getSd0DetectEnable(); }
  public static final String PSParameters_getSd0BusPowerEnable() { return PspmcNatives.PSParameters_getSd0BusPowerEnable(); }
  public static final String PSParameters_getSd0WpEnable() { return PspmcNatives.PSParameters_getSd0WpEnable(); }
  public static final String PSParameters_getSd0ResetEnable() { return PspmcNatives.PSParameters_getSd0ResetEnable(); }
  public static final String PSParameters_getSd0ClkSrc() { return PspmcNatives.PSParameters_getSd0ClkSrc(); }
  public static final String PSParameters_getSd0RefClk() { return PspmcNatives.PSParameters_getSd0RefClk(); }
  public static final String PSParameters_getSd0ActClk() { return PspmcNatives.PSParameters_getSd0ActClk(); }
  public static final String PSParameters_getSd0IO() { return PspmcNatives.PSParameters_getSd0IO(); }
  public static final String PSParameters_getSd0DetectIO() { return PspmcNatives.PSParameters_getSd0DetectIO(); }
  public static final String PSParameters_getSd0BusPowerIO() { return PspmcNatives.PSParameters_getSd0BusPowerIO(); }
  public static final String PSParameters_getSd0WpIO() { return PspmcNatives.PSParameters_getSd0WpIO(); }
  public static final String PSParameters_getSd0ResetIO() { return PspmcNatives.PSParameters_getSd0ResetIO(); }
  public static final String PSParameters_getSD0Clk50SdrItap() { return PspmcNatives.PSParameters_getSD0Clk50SdrItap(); }
  public static final String PSParameters_getSD0Clk50DdrItap() { return PspmcNatives.PSParameters_getSD0Clk50DdrItap(); }
  public static final String PSParameters_getSD0Clk50SdrOtap() { return PspmcNatives.PSParameters_getSD0Clk50SdrOtap(); }
  public static final String PSParameters_getSD0Clk50DdrOtap() { return PspmcNatives.PSParameters_getSD0Clk50DdrOtap(); }
  public static final String PSParameters_getSD0Clk100SdrOtap() { return PspmcNatives.PSParameters_getSD0Clk100SdrOtap(); }
  public static final String PSParameters_getSD0Clk200SdrOtap() { return PspmcNatives.PSParameters_getSD0Clk200SdrOtap(); }
  /**
   * As in the PSPMC family, the SD1 tap getters sit in the Sd0 block, and the Sd1 block below has
   * none.
   */
  public static final String PSParameters_getSD1Clk50SdrItap() { return PspmcNatives.PSParameters_getSD1Clk50SdrItap(); }
  public static final String PSParameters_getSD1Clk50DdrItap() { return PspmcNatives.PSParameters_getSD1Clk50DdrItap(); }
  public static final String PSParameters_getSD1Clk50SdrOtap() { return PspmcNatives.PSParameters_getSD1Clk50SdrOtap(); }
  public static final String PSParameters_getSD1Clk50DdrOtap() { return PspmcNatives.PSParameters_getSD1Clk50DdrOtap(); }
  public static final String PSParameters_getSD1Clk100SdrOtap() { return PspmcNatives.PSParameters_getSD1Clk100SdrOtap(); }
  public static final String PSParameters_getSD1Clk200SdrOtap() { return PspmcNatives.PSParameters_getSD1Clk200SdrOtap(); }

  /**
   * Sd1 has fifteen getters, from Enable through ResetIO.
   */
  public static final String PSParameters_getSd1Enable() { return PspmcNatives.PSParameters_getSd1Enable(); }
  public static final String PSParameters_getSd1SlotType() { return PspmcNatives.PSParameters_getSd1SlotType(); }
  public static final String PSParameters_getSd1DataTransferWidth() { return PspmcNatives.PSParameters_getSd1DataTransferWidth(); }
  public static final String PSParameters_getSd1DetectEnable() { return PspmcNatives.PSParameters_getSd1DetectEnable(); }
  public static final String PSParameters_getSd1BusPowerEnable() { return PspmcNatives.PSParameters_getSd1BusPowerEnable(); }
  public static final String PSParameters_getSd1WpEnable() { return PspmcNatives.PSParameters_getSd1WpEnable(); }
  public static final String PSParameters_getSd1ResetEnable() { return PspmcNatives.PSParameters_getSd1ResetEnable(); }
  public static final String PSParameters_getSd1ClkSrc() { return PspmcNatives.PSParameters_getSd1ClkSrc(); }
  public static final String PSParameters_getSd1RefClk() { return PspmcNatives.PSParameters_getSd1RefClk(); }
  public static final String PSParameters_getSd1ActClk() { return PspmcNatives.PSParameters_getSd1ActClk(); }
  public static final String PSParameters_getSd1IO() { return PspmcNatives.PSParameters_getSd1IO(); }
  public static final String PSParameters_getSd1DetectIO() { return PspmcNatives.PSParameters_getSd1DetectIO(); }
  public static final String PSParameters_getSd1BusPowerIO() { return PspmcNatives.PSParameters_getSd1BusPowerIO(); }
  public static final String PSParameters_getSd1WpIO() { return PspmcNatives.PSParameters_getSd1WpIO(); }
  public static final String PSParameters_getSd1ResetIO() { return PspmcNatives.PSParameters_getSd1ResetIO(); }

  /**
   * Smap's enable here is getSmapPrimaryEnable, not getSmapEnable, and forwards under that name.
   */
  public static final String PSParameters_getSmapPrimaryEnable() { return PspmcNatives.PSParameters_getSmapPrimaryEnable(); }
  public static final String PSParameters_getSmapIO() { return PspmcNatives.PSParameters_getSmapIO(); }

  /**
   * EMMC has only Enable and IO in this family.
   */
  public static final String PSParameters_getEMMCEnable() { return PspmcNatives.PSParameters_getEMMCEnable(); }
  public static final String PSParameters_getEMMCIO() { return PspmcNatives.PSParameters_getEMMCIO(); }

  /**
   * The I2cPmc, PmcGpioEmio and Wdt getters match the PSPMC set.
   */
  public static final String PSParameters_getI2cPmcEnable() { return PspmcNatives.PSParameters_getI2cPmcEnable(); }
  public static final String PSParameters_getI2cPmcIO() { return PspmcNatives.PSParameters_getI2cPmcIO(); }
  public static final String PSParameters_getI2cPmcClkSrc() { return PspmcNatives.PSParameters_getI2cPmcClkSrc(); }
  public static final String PSParameters_getI2cPmcClkFreq() { return PspmcNatives.PSParameters_getI2cPmcClkFreq(); }
  public static final String PSParameters_getI2cPmcActClkFreq() { return PspmcNatives.PSParameters_getI2cPmcActClkFreq(); }

  public static final String PSParameters_getPmcGpioEmioEnable() { return PspmcNatives.PSParameters_getPmcGpioEmioEnable(); }
  public static final String PSParameters_getPmcGpioEmioWidth() { return PspmcNatives.PSParameters_getPmcGpioEmioWidth(); }

  public static final String PSParameters_getWdtEnable() { return PspmcNatives.PSParameters_getWdtEnable(); }
  public static final String PSParameters_getWdtIO() { return PspmcNatives.PSParameters_getWdtIO(); }
  public static final String PSParameters_getWdtPeriod() { return PspmcNatives.PSParameters_getWdtPeriod(); }

  /**
   * The Can groups have five getters each, with no IOType.
   */
  public static final String PSParameters_getCan0Enable() { return PspmcNatives.PSParameters_getCan0Enable(); }
  public static final String PSParameters_getCan0ClkSrc() { return PspmcNatives.PSParameters_getCan0ClkSrc(); }
  public static final String PSParameters_getCan0ClkFreq() { return PspmcNatives.PSParameters_getCan0ClkFreq(); }
  public static final String PSParameters_getCan0ActualClkFreq() { return PspmcNatives.PSParameters_getCan0ActualClkFreq(); }
  public static final String PSParameters_getCan0IO() { return PspmcNatives.PSParameters_getCan0IO(); }

  public static final String PSParameters_getCan1Enable() { return PspmcNatives.PSParameters_getCan1Enable(); }
  public static final String PSParameters_getCan1ClkSrc() { return PspmcNatives.PSParameters_getCan1ClkSrc(); }
  public static final String PSParameters_getCan1ClkFreq() { return PspmcNatives.PSParameters_getCan1ClkFreq(); }
  public static final String PSParameters_getCan1ActualClkFreq() { return PspmcNatives.PSParameters_getCan1ActualClkFreq(); }
  public static final String PSParameters_getCan1IO() { return PspmcNatives.PSParameters_getCan1IO(); }

  /**
   * The Enet groups have seven getters each, as in the PSPMC family.
   */
  public static final String PSParameters_getEnet0Enable() { return PspmcNatives.PSParameters_getEnet0Enable(); }
  public static final String PSParameters_getEnet0MdioEnable() { return PspmcNatives.PSParameters_getEnet0MdioEnable(); }
  public static final String PSParameters_getEnet0ClkSrc() { return PspmcNatives.PSParameters_getEnet0ClkSrc(); }
  public static final String PSParameters_getEnet0ClkFreq() { return PspmcNatives.PSParameters_getEnet0ClkFreq(); }
  public static final String PSParameters_getEnet0ActualClkFreq() { return PspmcNatives.PSParameters_getEnet0ActualClkFreq(); }
  public static final String PSParameters_getEnet0IO() { return PspmcNatives.PSParameters_getEnet0IO(); }
  public static final String PSParameters_getEnet0Mdio() { return PspmcNatives.PSParameters_getEnet0Mdio(); }

  public static final String PSParameters_getEnet1Enable() { return PspmcNatives.PSParameters_getEnet1Enable(); }
  public static final String PSParameters_getEnet1MdioEnable() { return PspmcNatives.PSParameters_getEnet1MdioEnable(); }
  public static final String PSParameters_getEnet1ClkSrc() { return PspmcNatives.PSParameters_getEnet1ClkSrc(); }
  public static final String PSParameters_getEnet1ClkFreq() { return PspmcNatives.PSParameters_getEnet1ClkFreq(); }
  public static final String PSParameters_getEnet1ActualClkFreq() { return PspmcNatives.PSParameters_getEnet1ActualClkFreq(); }
  public static final String PSParameters_getEnet1IO() { return PspmcNatives.PSParameters_getEnet1IO(); }
  public static final String PSParameters_getEnet1Mdio() { return PspmcNatives.PSParameters_getEnet1Mdio(); }

  public static final String PSParameters_getGemTsuEnable() { return PspmcNatives.PSParameters_getGemTsuEnable(); }
  public static final String PSParameters_getGemTsuIO() { return PspmcNatives.PSParameters_getGemTsuIO(); }

  /**
   * A single Usb pair, Enable and IO.
   */
  public static final String PSParameters_getUsbEnable() { return PspmcNatives.PSParameters_getUsbEnable(); }
  public static final String PSParameters_getUsbIO() { return PspmcNatives.PSParameters_getUsbIO(); }

  /**
   * The PCIe reset getters cover two endpoints and two roots. This family has no PsPcie peripheral
   * enables and no getPmcMioPlPcieEnable.
   */
  public static final String PSParameters_getPcieResetEnable() { return PspmcNatives.PSParameters_getPcieResetEnable(); }
  public static final String PSParameters_getPcieEpReset1IO() { return PspmcNatives.PSParameters_getPcieEpReset1IO(); }
  public static final String PSParameters_getPcieEpReset2IO() { return PspmcNatives.PSParameters_getPcieEpReset2IO(); }
  public static final String PSParameters_getPcieRootReset1IO() { return PspmcNatives.PSParameters_getPcieRootReset1IO(); }
  public static final String PSParameters_getPcieRootReset2IO() { return PspmcNatives.PSParameters_getPcieRootReset2IO(); }
  public static final String PSParameters_getPcieRootReset1Dir() { return PspmcNatives.PSParameters_getPcieRootReset1Dir(); }
  public static final String PSParameters_getPcieRootReset2Dir() { return PspmcNatives.PSParameters_getPcieRootReset2Dir(); }

  /**
   * The Uart groups match the PSPMC layout, including the RtcCts spelling.
   */
  public static final String PSParameters_getUart0Enable() { return PspmcNatives.PSParameters_getUart0Enable(); }
  public static final String PSParameters_getUart0RtsCtsEnable() { return PspmcNatives.PSParameters_getUart0RtsCtsEnable(); }
  public static final String PSParameters_getUart0ClkSrc() { return PspmcNatives.PSParameters_getUart0ClkSrc(); }
  public static final String PSParameters_getUart0ClkFreq() { return PspmcNatives.PSParameters_getUart0ClkFreq(); }
  public static final String PSParameters_getUart0ActualClkFreq() { return PspmcNatives.PSParameters_getUart0ActualClkFreq(); }
  public static final String PSParameters_getUart0BaudRate() { return PspmcNatives.PSParameters_getUart0BaudRate(); }
  public static final String PSParameters_getUart0IO() { return PspmcNatives.PSParameters_getUart0IO(); }
  public static final String PSParameters_getUart0RtcCtsIO() { return PspmcNatives.PSParameters_getUart0RtcCtsIO(); }

  public static final String PSParameters_getUart1Enable() { return PspmcNatives.PSParameters_getUart1Enable(); }
  public static final String PSParameters_getUart1RtsCtsEnable() { return PspmcNatives.PSParameters_getUart1RtsCtsEnable(); }
  public static final String PSParameters_getUart1ClkSrc() { return PspmcNatives.PSParameters_getUart1ClkSrc(); }
  public static final String PSParameters_getUart1ClkFreq() { return PspmcNatives.PSParameters_getUart1ClkFreq(); }
  public static final String PSParameters_getUart1ActualClkFreq() { return PspmcNatives.PSParameters_getUart1ActualClkFreq(); }
  public static final String PSParameters_getUart1BaudRate() { return PspmcNatives.PSParameters_getUart1BaudRate(); }
  public static final String PSParameters_getUart1IO() { return PspmcNatives.PSParameters_getUart1IO(); }
  public static final String PSParameters_getUart1RtcCtsIO() { return PspmcNatives.PSParameters_getUart1RtcCtsIO(); }

  /**
   * The Spi groups have eleven getters each, with no IOType.
   */
  public static final String PSParameters_getSpi0Enable() { return PspmcNatives.PSParameters_getSpi0Enable(); }
  public static final String PSParameters_getSpi0Ss0Enable() { return PspmcNatives.PSParameters_getSpi0Ss0Enable(); }
  public static final String PSParameters_getSpi0Ss1Enable() { return PspmcNatives.PSParameters_getSpi0Ss1Enable(); }
  public static final String PSParameters_getSpi0Ss2Enable() { return PspmcNatives.PSParameters_getSpi0Ss2Enable(); }
  public static final String PSParameters_getSpi0ClkSrc() { return PspmcNatives.PSParameters_getSpi0ClkSrc(); }
  public static final String PSParameters_getSpi0ClkFreq() { return PspmcNatives.PSParameters_getSpi0ClkFreq(); }
  public static final String PSParameters_getSpi0ActualClkFreq() { return PspmcNatives.PSParameters_getSpi0ActualClkFreq(); }
  public static final String PSParameters_getSpi0IO() { return PspmcNatives.PSParameters_getSpi0IO(); }
  public static final String PSParameters_getSpi0Ss0IO() { return PspmcNatives.PSParameters_getSpi0Ss0IO(); }
  public static final String PSParameters_getSpi0Ss1IO() { return PspmcNatives.PSParameters_getSpi0Ss1IO(); }
  public static final String PSParameters_getSpi0Ss2IO() { return PspmcNatives.PSParameters_getSpi0Ss2IO(); }

  public static final String PSParameters_getSpi1Enable() { return PspmcNatives.PSParameters_getSpi1Enable(); }
  public static final String PSParameters_getSpi1Ss0Enable() { return PspmcNatives.PSParameters_getSpi1Ss0Enable(); }
  public static final String PSParameters_getSpi1Ss1Enable() { return PspmcNatives.PSParameters_getSpi1Ss1Enable(); }
  public static final String PSParameters_getSpi1Ss2Enable() { return PspmcNatives.PSParameters_getSpi1Ss2Enable(); }
  public static final String PSParameters_getSpi1ClkSrc() { return PspmcNatives.PSParameters_getSpi1ClkSrc(); }
  public static final String PSParameters_getSpi1ClkFreq() { return PspmcNatives.PSParameters_getSpi1ClkFreq(); }
  public static final String PSParameters_getSpi1ActualClkFreq() { return PspmcNatives.PSParameters_getSpi1ActualClkFreq(); }
  public static final String PSParameters_getSpi1IO() { return PspmcNatives.PSParameters_getSpi1IO(); }
  public static final String PSParameters_getSpi1Ss0IO() { return PspmcNatives.PSParameters_getSpi1Ss0IO(); }
  public static final String PSParameters_getSpi1Ss1IO() { return PspmcNatives.PSParameters_getSpi1Ss1IO(); }
  public static final String PSParameters_getSpi1Ss2IO() { return PspmcNatives.PSParameters_getSpi1Ss2IO(); }

  /**
   * The I2c groups have five getters each.
   */
  public static final String PSParameters_getI2c0Enable() { return PspmcNatives.PSParameters_getI2c0Enable(); }
  public static final String PSParameters_getI2c0ClkSrc() { return PspmcNatives.PSParameters_getI2c0ClkSrc(); }
  public static final String PSParameters_getI2c0ClkFreq() { return PspmcNatives.PSParameters_getI2c0ClkFreq(); }
  public static final String PSParameters_getI2c0ActualClkFreq() { return PspmcNatives.PSParameters_getI2c0ActualClkFreq(); }
  public static final String PSParameters_getI2c0IO() { return PspmcNatives.PSParameters_getI2c0IO(); }

  public static final String PSParameters_getI2c1Enable() { return PspmcNatives.PSParameters_getI2c1Enable(); }
  public static final String PSParameters_getI2c1ClkSrc() { return PspmcNatives.PSParameters_getI2c1ClkSrc(); }
  public static final String PSParameters_getI2c1ClkFreq() { return PspmcNatives.PSParameters_getI2c1ClkFreq(); }
  public static final String PSParameters_getI2c1ActualClkFreq() { return PspmcNatives.PSParameters_getI2c1ActualClkFreq(); }
  public static final String PSParameters_getI2c1IO() { return PspmcNatives.PSParameters_getI2c1IO(); }

  /**
   * The Ttc groups have eight getters each, with no IOType.
   */
  public static final String PSParameters_getTtc0Enable() { return PspmcNatives.PSParameters_getTtc0Enable(); }
  public static final String PSParameters_getTtc0ClkEnable() { return PspmcNatives.PSParameters_getTtc0ClkEnable(); }
  public static final String PSParameters_getTtc0WaveoutEnable() { return PspmcNatives.PSParameters_getTtc0WaveoutEnable(); }
  public static final String PSParameters_getTtc0ClkSrc() { return PspmcNatives.PSParameters_getTtc0ClkSrc(); }
  public static final String PSParameters_getTtc0ClkFreq() { return PspmcNatives.PSParameters_getTtc0ClkFreq(); }
  public static final String PSParameters_getTtc0ActualClkFreq() { return PspmcNatives.PSParameters_getTtc0ActualClkFreq(); }
  public static final String PSParameters_getTtc0ClockIO() { return PspmcNatives.PSParameters_getTtc0ClockIO(); }
  public static final String PSParameters_getTtc0WaveoutIO() { return PspmcNatives.PSParameters_getTtc0WaveoutIO(); }

  public static final String PSParameters_getTtc1Enable() { return PspmcNatives.PSParameters_getTtc1Enable(); }
  public static final String PSParameters_getTtc1ClkEnable() { return PspmcNatives.PSParameters_getTtc1ClkEnable(); }
  public static final String PSParameters_getTtc1WaveoutEnable() { return PspmcNatives.PSParameters_getTtc1WaveoutEnable(); }
  public static final String PSParameters_getTtc1ClkSrc() { return PspmcNatives.PSParameters_getTtc1ClkSrc(); }
  public static final String PSParameters_getTtc1ClkFreq() { return PspmcNatives.PSParameters_getTtc1ClkFreq(); }
  public static final String PSParameters_getTtc1ActualClkFreq() { return PspmcNatives.PSParameters_getTtc1ActualClkFreq(); }
  public static final String PSParameters_getTtc1ClockIO() { return PspmcNatives.PSParameters_getTtc1ClockIO(); }
  public static final String PSParameters_getTtc1WaveoutIO() { return PspmcNatives.PSParameters_getTtc1WaveoutIO(); }

  public static final String PSParameters_getTtc2Enable() { return PspmcNatives.PSParameters_getTtc2Enable(); }
  public static final String PSParameters_getTtc2ClkEnable() { return PspmcNatives.PSParameters_getTtc2ClkEnable(); }
  public static final String PSParameters_getTtc2WaveoutEnable() { return PspmcNatives.PSParameters_getTtc2WaveoutEnable(); }
  public static final String PSParameters_getTtc2ClkSrc() { return PspmcNatives.PSParameters_getTtc2ClkSrc(); }
  public static final String PSParameters_getTtc2ClkFreq() { return PspmcNatives.PSParameters_getTtc2ClkFreq(); }
  public static final String PSParameters_getTtc2ActualClkFreq() { return PspmcNatives.PSParameters_getTtc2ActualClkFreq(); }
  public static final String PSParameters_getTtc2ClockIO() { return PspmcNatives.PSParameters_getTtc2ClockIO(); }
  public static final String PSParameters_getTtc2WaveoutIO() { return PspmcNatives.PSParameters_getTtc2WaveoutIO(); }

  public static final String PSParameters_getTtc3Enable() { return PspmcNatives.PSParameters_getTtc3Enable(); }
  public static final String PSParameters_getTtc3ClkEnable() { return PspmcNatives.PSParameters_getTtc3ClkEnable(); }
  public static final String PSParameters_getTtc3WaveoutEnable() { return PspmcNatives.PSParameters_getTtc3WaveoutEnable(); }
  public static final String PSParameters_getTtc3ClkSrc() { return PspmcNatives.PSParameters_getTtc3ClkSrc(); }
  public static final String PSParameters_getTtc3ClkFreq() { return PspmcNatives.PSParameters_getTtc3ClkFreq(); }
  public static final String PSParameters_getTtc3ActualClkFreq() { return PspmcNatives.PSParameters_getTtc3ActualClkFreq(); }
  public static final String PSParameters_getTtc3ClockIO() { return PspmcNatives.PSParameters_getTtc3ClockIO(); }
  public static final String PSParameters_getTtc3WaveoutIO() { return PspmcNatives.PSParameters_getTtc3WaveoutIO(); }

  /**
   * The Wwdt groups match the PSPMC layout: Enable, two frequencies and two IO getters.
   */
  public static final String PSParameters_getWwdt0Enable() { return PspmcNatives.PSParameters_getWwdt0Enable(); }
  public static final String PSParameters_getWwdt0ClkFreq() { return PspmcNatives.PSParameters_getWwdt0ClkFreq(); }
  public static final String PSParameters_getWwdt0ActualClkFreq() { return PspmcNatives.PSParameters_getWwdt0ActualClkFreq(); }
  public static final String PSParameters_getWwdt0IO() { return PspmcNatives.PSParameters_getWwdt0IO(); }
  public static final String PSParameters_getWwdt0ClockIO() { return PspmcNatives.PSParameters_getWwdt0ClockIO(); }

  public static final String PSParameters_getWwdt1Enable() { return PspmcNatives.PSParameters_getWwdt1Enable(); }
  public static final String PSParameters_getWwdt1ClkFreq() { return PspmcNatives.PSParameters_getWwdt1ClkFreq(); }
  public static final String PSParameters_getWwdt1ActualClkFreq() { return PspmcNatives.PSParameters_getWwdt1ActualClkFreq(); }
  public static final String PSParameters_getWwdt1IO() { return PspmcNatives.PSParameters_getWwdt1IO(); }
  public static final String PSParameters_getWwdt1ClockIO() { return PspmcNatives.PSParameters_getWwdt1ClockIO(); }

  public static final String PSParameters_getPsGpioEmioEnable() { return PspmcNatives.PSParameters_getPsGpioEmioEnable(); }
  public static final String PSParameters_getPsGpioEmioWidth() { return PspmcNatives.PSParameters_getPsGpioEmioWidth(); }

  /**
   * The Hsdp, Bscan, Capture and CTI getters match the PSPMC set name for name.
   */
  public static final String PSParameters_getHsdpIngressTraffic() { return PspmcNatives.PSParameters_getHsdpIngressTraffic(); }
  public static final String PSParameters_getHsdpMode() { return PspmcNatives.PSParameters_getHsdpMode(); }
  public static final String PSParameters_getHsdp0RefClk() { return PspmcNatives.PSParameters_getHsdp0RefClk(); }
  public static final String PSParameters_getHsdp1RefClk() { return PspmcNatives.PSParameters_getHsdp1RefClk(); }
  public static final String PSParameters_getGtRefClk() { return PspmcNatives.PSParameters_getGtRefClk(); }
  public static final String PSParameters_getAuroraLineRate() { return PspmcNatives.PSParameters_getAuroraLineRate(); }

  public static final String PSParameters_getBscan0Enable() { return PspmcNatives.PSParameters_getBscan0Enable(); }
  public static final String PSParameters_getBscan1Enable() { return PspmcNatives.PSParameters_getBscan1Enable(); }
  public static final String PSParameters_getBscan2Enable() { return PspmcNatives.PSParameters_getBscan2Enable(); }
  public static final String PSParameters_getBscan3Enable() { return PspmcNatives.PSParameters_getBscan3Enable(); }

  public static final String PSParameters_getCaptureEnable() { return PspmcNatives.PSParameters_getCaptureEnable(); }

  public static final String PSParameters_getPsPlCtiInput0() { return PspmcNatives.PSParameters_getPsPlCtiInput0(); }
  public static final String PSParameters_getPsPlCtiInput1() { return PspmcNatives.PSParameters_getPsPlCtiInput1(); }
  public static final String PSParameters_getPsPlCtiInput2() { return PspmcNatives.PSParameters_getPsPlCtiInput2(); }
  public static final String PSParameters_getPsPlCtiInput3() { return PspmcNatives.PSParameters_getPsPlCtiInput3(); }
  public static final String PSParameters_getPsPlCtiOutput0() { return PspmcNatives.PSParameters_getPsPlCtiOutput0(); }
  public static final String PSParameters_getPsPlCtiOutput1() { return PspmcNatives.PSParameters_getPsPlCtiOutput1(); }
  public static final String PSParameters_getPsPlCtiOutput2() { return PspmcNatives.PSParameters_getPsPlCtiOutput2(); }
  public static final String PSParameters_getPsPlCtiOutput3() { return PspmcNatives.PSParameters_getPsPlCtiOutput3(); }
  public static final String PSParameters_getPsPlTraceAtbEnable() { return PspmcNatives.PSParameters_getPsPlTraceAtbEnable(); }
  public static final String PSParameters_getPsPlStmEnable() { return PspmcNatives.PSParameters_getPsPlStmEnable(); }
  public static final String PSParameters_getPsPlTracePeripheralEnable() { return PspmcNatives.PSParameters_getPsPlTracePeripheralEnable(); }
  public static final String PSParameters_getPsPlTracePeripheralIO() { return PspmcNatives.PSParameters_getPsPlTracePeripheralIO(); }
  public static final String PSParameters_getPsPlTraceWidth() { return PspmcNatives.PSParameters_getPsPlTraceWidth(); }

  /**
   * The clock and PLL getters keep the four-getter layout for each PLL.
   */
  public static final String PSParameters_getManualClockEnable() { return PspmcNatives.PSParameters_getManualClockEnable(); }
  public static final String PSParameters_getPmcRefClkFreq() { return PspmcNatives.PSParameters_getPmcRefClkFreq(); }
  public static final String PSParameters_getPmcPlAltRefClkFreq() { return PspmcNatives.PSParameters_getPmcPlAltRefClkFreq(); }

  public static final String PSParameters_getApllSource() { return PspmcNatives.PSParameters_getApllSource(); }
  public static final String PSParameters_getApllFbDiv() { return PspmcNatives.PSParameters_getApllFbDiv(); }
  public static final String PSParameters_getApllClkOutDiv() { return PspmcNatives.PSParameters_getApllClkOutDiv(); }
  public static final String PSParameters_getApllDivisor() { return PspmcNatives.PSParameters_getApllDivisor(); }

  public static final String PSParameters_getNpllSource() { return PspmcNatives.PSParameters_getNpllSource(); }
  public static final String PSParameters_getNpllFbDiv() { return PspmcNatives.PSParameters_getNpllFbDiv(); }
  public static final String PSParameters_getNpllClkOutDiv() { return PspmcNatives.PSParameters_getNpllClkOutDiv(); }
  public static final String PSParameters_getNpllDivisor() { return PspmcNatives.PSParameters_getNpllDivisor(); }

  public static final String PSParameters_getRpllSource() { return PspmcNatives.PSParameters_getRpllSource(); }
  public static final String PSParameters_getRpllFbDiv() { return PspmcNatives.PSParameters_getRpllFbDiv(); }
  public static final String PSParameters_getRpllClkOutDiv() { return PspmcNatives.PSParameters_getRpllClkOutDiv(); }
  public static final String PSParameters_getRpllDivisor() { return PspmcNatives.PSParameters_getRpllDivisor(); }

  public static final String PSParameters_getPpllSource() { return PspmcNatives.PSParameters_getPpllSource(); }
  public static final String PSParameters_getPpllFbDiv() { return PspmcNatives.PSParameters_getPpllFbDiv(); }
  public static final String PSParameters_getPpllClkOutDiv() { return PspmcNatives.PSParameters_getPpllClkOutDiv(); }
  public static final String PSParameters_getPpllDivisor() { return PspmcNatives.PSParameters_getPpllDivisor(); }

  /**
   * This NoC block includes PmcToNoC and NoCToPmc, as in the PSPMC family.
   */
  public static final String PSParameters_getPsToNoCCci() { return PspmcNatives.PSParameters_getPsToNoCCci(); }
  public static final String PSParameters_getPsToNoCNci0() { return PspmcNatives.PSParameters_getPsToNoCNci0(); }
  public static final String PSParameters_getPsToNoCNci1() { return PspmcNatives.PSParameters_getPsToNoCNci1(); }
  public static final String PSParameters_getRpuToNoC() { return PspmcNatives.PSParameters_getRpuToNoC(); }
  public static final String PSParameters_getPmcToNoC() { return PspmcNatives.PSParameters_getPmcToNoC(); }
  public static final String PSParameters_getNoCToPsNci0() { return PspmcNatives.PSParameters_getNoCToPsNci0(); }
  public static final String PSParameters_getNoCToPsNci1() { return PspmcNatives.PSParameters_getNoCToPsNci1(); }
  public static final String PSParameters_getNoCToPsCci0() { return PspmcNatives.PSParameters_getNoCToPsCci0(); }
  public static final String PSParameters_getNoCToPsCci1() { return PspmcNatives.PSParameters_getNoCToPsCci1(); }
  public static final String PSParameters_getNoCToPmc() { return PspmcNatives.PSParameters_getNoCToPmc(); }

  /**
   * The Irq and FtmCti getters match the other families.
   */
  public static final String PSParameters_getIrqLpdEnable() { return PspmcNatives.PSParameters_getIrqLpdEnable(); }
  public static final String PSParameters_getIrqFpdEnable() { return PspmcNatives.PSParameters_getIrqFpdEnable(); }
  public static final String PSParameters_getIrqPmcEnable() { return PspmcNatives.PSParameters_getIrqPmcEnable(); }
  public static final String PSParameters_getIrq0Enable() { return PspmcNatives.PSParameters_getIrq0Enable(); }
  public static final String PSParameters_getIrq1Enable() { return PspmcNatives.PSParameters_getIrq1Enable(); }
  public static final String PSParameters_getIrq2Enable() { return PspmcNatives.PSParameters_getIrq2Enable(); }
  public static final String PSParameters_getIrq3Enable() { return PspmcNatives.PSParameters_getIrq3Enable(); }
  public static final String PSParameters_getIrq4Enable() { return PspmcNatives.PSParameters_getIrq4Enable(); }
  public static final String PSParameters_getIrq5Enable() { return PspmcNatives.PSParameters_getIrq5Enable(); }
  public static final String PSParameters_getIrq6Enable() { return PspmcNatives.PSParameters_getIrq6Enable(); }
  public static final String PSParameters_getIrq7Enable() { return PspmcNatives.PSParameters_getIrq7Enable(); }
  public static final String PSParameters_getIrq8Enable() { return PspmcNatives.PSParameters_getIrq8Enable(); }
  public static final String PSParameters_getIrq9Enable() { return PspmcNatives.PSParameters_getIrq9Enable(); }
  public static final String PSParameters_getIrq10Enable() { return PspmcNatives.PSParameters_getIrq10Enable(); }
  public static final String PSParameters_getIrq11Enable() { return PspmcNatives.PSParameters_getIrq11Enable(); }
  public static final String PSParameters_getIrq12Enable() { return PspmcNatives.PSParameters_getIrq12Enable(); }
  public static final String PSParameters_getIrq13Enable() { return PspmcNatives.PSParameters_getIrq13Enable(); }
  public static final String PSParameters_getIrq14Enable() { return PspmcNatives.PSParameters_getIrq14Enable(); }
  public static final String PSParameters_getIrq15Enable() { return PspmcNatives.PSParameters_getIrq15Enable(); }
  public static final String PSParameters_getFtmCtiIn0Enable() { return PspmcNatives.PSParameters_getFtmCtiIn0Enable(); }
  public static final String PSParameters_getFtmCtiIn1Enable() { return PspmcNatives.PSParameters_getFtmCtiIn1Enable(); }
  public static final String PSParameters_getFtmCtiIn2Enable() { return PspmcNatives.PSParameters_getFtmCtiIn2Enable(); }
  public static final String PSParameters_getFtmCtiIn3Enable() { return PspmcNatives.PSParameters_getFtmCtiIn3Enable(); }
  public static final String PSParameters_getFtmCtiOut0Enable() { return PspmcNatives.PSParameters_getFtmCtiOut0Enable(); }
  public static final String PSParameters_getFtmCtiOut1Enable() { return PspmcNatives.PSParameters_getFtmCtiOut1Enable(); }
  public static final String PSParameters_getFtmCtiOut2Enable() { return PspmcNatives.PSParameters_getFtmCtiOut2Enable(); }
  public static final String PSParameters_getFtmCtiOut3Enable() { return PspmcNatives.PSParameters_getFtmCtiOut3Enable(); }
  public static final String PSParameters_getRpuInterruptEnable() { return PspmcNatives.PSParameters_getRpuInterruptEnable(); }
  public static final String PSParameters_getApuInterruptEnable() { return PspmcNatives.PSParameters_getApuInterruptEnable(); }
  public static final String PSParameters_getRpuEventEnable() { return PspmcNatives.PSParameters_getRpuEventEnable(); }
  public static final String PSParameters_getProcEventBusEnable() { return PspmcNatives.PSParameters_getProcEventBusEnable(); }
  
  /**
   * The GenIpi getters match the other families.
   */
  public static final String PSParameters_getGenIpiPmcEnable() { return PspmcNatives.PSParameters_getGenIpiPmcEnable(); }
  public static final String PSParameters_getGenIpiPmcMaster() { return PspmcNatives.PSParameters_getGenIpiPmcMaster(); }
  public static final String PSParameters_getGenIpiPmcNoBufEnable() { return PspmcNatives.PSParameters_getGenIpiPmcNoBufEnable(); }
  public static final String PSParameters_getGenIpiPmcNoBufMaster() { return PspmcNatives.PSParameters_getGenIpiPmcNoBufMaster(); }
  public static final String PSParameters_getGenIpiPsmEnable() { return PspmcNatives.PSParameters_getGenIpiPsmEnable(); }
  public static final String PSParameters_getGenIpiPsmMaster() { return PspmcNatives.PSParameters_getGenIpiPsmMaster(); }
  public static final String PSParameters_getGenIpi0Enable() { return PspmcNatives.PSParameters_getGenIpi0Enable(); }
  public static final String PSParameters_getGenIpi0Master() { return PspmcNatives.PSParameters_getGenIpi0Master(); }
  public static final String PSParameters_getGenIpi1Enable() { return PspmcNatives.PSParameters_getGenIpi1Enable(); }
  public static final String PSParameters_getGenIpi1Master() { return PspmcNatives.PSParameters_getGenIpi1Master(); }
  public static final String PSParameters_getGenIpi2Enable() { return PspmcNatives.PSParameters_getGenIpi2Enable(); }
  public static final String PSParameters_getGenIpi2Master() { return PspmcNatives.PSParameters_getGenIpi2Master(); }
  public static final String PSParameters_getGenIpi3Enable() { return PspmcNatives.PSParameters_getGenIpi3Enable(); }
  public static final String PSParameters_getGenIpi3Master() { return PspmcNatives.PSParameters_getGenIpi3Master(); }
  public static final String PSParameters_getGenIpi4Enable() { return PspmcNatives.PSParameters_getGenIpi4Enable(); }
  public static final String PSParameters_getGenIpi4Master() { return PspmcNatives.PSParameters_getGenIpi4Master(); }
  public static final String PSParameters_getGenIpi5Enable() { return PspmcNatives.PSParameters_getGenIpi5Enable(); }
  public static final String PSParameters_getGenIpi5Master() { return PspmcNatives.PSParameters_getGenIpi5Master(); }
  public static final String PSParameters_getGenIpi6Enable() { return PspmcNatives.PSParameters_getGenIpi6Enable(); }
  public static final String PSParameters_getGenIpi6Master() { return PspmcNatives.PSParameters_getGenIpi6Master(); }

  public static final String PSParameters_getPsFabricResets() { return PspmcNatives.PSParameters_getPsFabricResets(); }

  /**
   * The AXI getters match the PSPMC set, with getAceLite, getSAxiAcp and getSAxiAce lacking width
   * getters.
   */
  public static final String PSParameters_getMAxiGP0() { return PspmcNatives.PSParameters_getMAxiGP0(); }
  public static final String PSParameters_getMAxiGP0DataWidth() { return PspmcNatives.PSParameters_getMAxiGP0DataWidth(); }
  public static final String PSParameters_getMAxiGP2() { return PspmcNatives.PSParameters_getMAxiGP2(); }
  public static final String PSParameters_getMAxiGP2DataWidth() { return PspmcNatives.PSParameters_getMAxiGP2DataWidth(); }
  public static final String PSParameters_getSAxiGP0() { return PspmcNatives.PSParameters_getSAxiGP0(); }
  public static final String PSParameters_getSAxiGP0DataWidth() { return PspmcNatives.PSParameters_getSAxiGP0DataWidth(); }
  public static final String PSParameters_getSAxiGP2() { return PspmcNatives.PSParameters_getSAxiGP2(); }
  public static final String PSParameters_getSAxiGP2DataWidth() { return PspmcNatives.PSParameters_getSAxiGP2DataWidth(); }
  public static final String PSParameters_getAceLite() { return PspmcNatives.PSParameters_getAceLite(); }
  public static final String PSParameters_getSAxiGP4() { return PspmcNatives.PSParameters_getSAxiGP4(); }
  public static final String PSParameters_getSAxiGP4DataWidth() { return PspmcNatives.PSParameters_getSAxiGP4DataWidth(); }
  public static final String PSParameters_getSAxiAcp() { return PspmcNatives.PSParameters_getSAxiAcp(); }
  public static final String PSParameters_getSAxiAce() { return PspmcNatives.PSParameters_getSAxiAce(); }
  /**
   * The Enet Ptp and Fifo getters and getGemTsuClockPair follow the AXI block directly.
   */
  public static final String PSParameters_getEnet0Ptp() { return PspmcNatives.PSParameters_getEnet0Ptp(); }
  public static final String PSParameters_getEnet0Fifo() { return PspmcNatives.PSParameters_getEnet0Fifo(); }
  public static final String PSParameters_getEnet1Ptp() { return PspmcNatives.PSParameters_getEnet1Ptp(); }
  public static final String PSParameters_getEnet1Fifo() { return PspmcNatives.PSParameters_getEnet1Fifo(); }
  public static final String PSParameters_getGemTsuClockPair() { return PspmcNatives.PSParameters_getGemTsuClockPair(); }

  /**
   * Eight Adma enables, with no Coherency or routing getters in this family.
   */
  public static final String PSParameters_getAdmaCh0Enable() { return PspmcNatives.PSParameters_getAdmaCh0Enable(); }
  public static final String PSParameters_getAdmaCh1Enable() { return PspmcNatives.PSParameters_getAdmaCh1Enable(); }
  public static final String PSParameters_getAdmaCh2Enable() { return PspmcNatives.PSParameters_getAdmaCh2Enable(); }
  public static final String PSParameters_getAdmaCh3Enable() { return PspmcNatives.PSParameters_getAdmaCh3Enable(); }
  public static final String PSParameters_getAdmaCh4Enable() { return PspmcNatives.PSParameters_getAdmaCh4Enable(); }
  public static final String PSParameters_getAdmaCh5Enable() { return PspmcNatives.PSParameters_getAdmaCh5Enable(); }
  public static final String PSParameters_getAdmaCh6Enable() { return PspmcNatives.PSParameters_getAdmaCh6Enable(); }
  public static final String PSParameters_getAdmaCh7Enable() { return PspmcNatives.PSParameters_getAdmaCh7Enable(); }

  /**
   * The SysMon getters match the other families.
   */
  public static final String PSParameters_getSysMonCustomPreset() { return PspmcNatives.PSParameters_getSysMonCustomPreset(); }
  public static final String PSParameters_getSysMonAlarms() { return PspmcNatives.PSParameters_getSysMonAlarms(); }
  public static final String PSParameters_getSysMonInterfaceToUse() { return PspmcNatives.PSParameters_getSysMonInterfaceToUse(); }
  public static final String PSParameters_getSysMonPMBusUnRestricted() { return PspmcNatives.PSParameters_getSysMonPMBusUnRestricted(); }
  public static final String PSParameters_getSysMonPMBusAddress() { return PspmcNatives.PSParameters_getSysMonPMBusAddress(); }
  public static final String PSParameters_getSysMonI2CPeriIO() { return PspmcNatives.PSParameters_getSysMonI2CPeriIO(); }
  public static final String PSParameters_getSysMonRefSrc() { return PspmcNatives.PSParameters_getSysMonRefSrc(); }
  public static final String PSParameters_getSysMonEnableIntVolMonitor() { return PspmcNatives.PSParameters_getSysMonEnableIntVolMonitor(); }
  public static final String PSParameters_getSysVolAvgSamples() { return PspmcNatives.PSParameters_getSysVolAvgSamples(); }
  public static final String PSParameters_getSysMonDeviceOverTempLower() { return PspmcNatives.PSParameters_getSysMonDeviceOverTempLower(); }
  public static final String PSParameters_getSysMonDeviceOverTempUpper() { return PspmcNatives.PSParameters_getSysMonDeviceOverTempUpper(); }
  public static final String PSParameters_getSysMonTempAlarmType() { return PspmcNatives.PSParameters_getSysMonTempAlarmType(); }
  public static final String PSParameters_getSysMonDeviceTempLower() { return PspmcNatives.PSParameters_getSysMonDeviceTempLower(); }
  public static final String PSParameters_getSysMonDeviceTempUpper() { return PspmcNatives.PSParameters_getSysMonDeviceTempUpper(); }

  /**
   * The OT check, Glitch, Kat, XilSem and CFU getters follow in the same order as in the PSPMC
   * family.
   */
  public static final String PSParameters_getPmcOTCheckEnable() { return PspmcNatives.PSParameters_getPmcOTCheckEnable(); }
  public static final String PSParameters_getPmcOTCheckDelay() { return PspmcNatives.PSParameters_getPmcOTCheckDelay(); }
  
  public static final String PSParameters_getGlitchType() { return PspmcNatives.PSParameters_getGlitchType(); }
  public static final String PSParameters_getGlitchDepthSensitivity() { return PspmcNatives.PSParameters_getGlitchDepthSensitivity(); }
  public static final String PSParameters_getGlitchMinPulseWidth() { return PspmcNatives.PSParameters_getGlitchMinPulseWidth(); }
  public static final String PSParameters_getGlitchVccPmcValue() { return PspmcNatives.PSParameters_getGlitchVccPmcValue(); }

  public static final String PSParameters_getKatEnable() { return PspmcNatives.PSParameters_getKatEnable(); }
  
  public static final String PSParameters_getXilSemCramScanStrategy() { return PspmcNatives.PSParameters_getXilSemCramScanStrategy(); }
  public static final String PSParameters_getXilSemConfigMemScan() { return PspmcNatives.PSParameters_getXilSemConfigMemScan(); }
  public static final String PSParameters_getXilSemErrorHandleOptions() { return PspmcNatives.PSParameters_getXilSemErrorHandleOptions(); }
  public static final String PSParameters_getXilSemMemEccSw() { return PspmcNatives.PSParameters_getXilSemMemEccSw(); }
  public static final String PSParameters_getXilSemConfigNpiScan() { return PspmcNatives.PSParameters_getXilSemConfigNpiScan(); }
  public static final String PSParameters_getXilSemConfigNpiScanStrategy() { return PspmcNatives.PSParameters_getXilSemConfigNpiScanStrategy(); }
  public static final String PSParameters_getXilSemConfigNpiScanInterval() { return PspmcNatives.PSParameters_getXilSemConfigNpiScanInterval(); }
  public static final String PSParameters_getXilSemAdvPmcGpoEnable() { return PspmcNatives.PSParameters_getXilSemAdvPmcGpoEnable(); }
  public static final String PSParameters_getXilSemNpiChecksumSw() { return PspmcNatives.PSParameters_getXilSemNpiChecksumSw(); }
  
  public static final String PSParameters_getCFURefClkCScanActualFreq() { return PspmcNatives.PSParameters_getCFURefClkCScanActualFreq(); }
  public static final String PSParameters_getCFURefClkCScanDivisor() { return PspmcNatives.PSParameters_getCFURefClkCScanDivisor(); }
  public static final String PSParameters_getCFURefClkCScanReqFreq() { return PspmcNatives.PSParameters_getCFURefClkCScanReqFreq(); }
  public static final String PSParameters_getCFURefClkCScanSrcSel() { return PspmcNatives.PSParameters_getCFURefClkCScanSrcSel(); }
  
  /**
   * The tamper block has the same thirty-four getters as the other families.
   */
  public static final String PSParameters_getTamperJtagDetectEnable() { return PspmcNatives.PSParameters_getTamperJtagDetectEnable(); }
  public static final String PSParameters_getTamperJtagDetectEraseBram() { return PspmcNatives.PSParameters_getTamperJtagDetectEraseBram(); }
  public static final String PSParameters_getTamperJtagDetectResponse() { return PspmcNatives.PSParameters_getTamperJtagDetectResponse(); }
  public static final String PSParameters_getTamperTempEnable() { return PspmcNatives.PSParameters_getTamperTempEnable(); }
  public static final String PSParameters_getTamperTempEraseBram() { return PspmcNatives.PSParameters_getTamperTempEraseBram(); }
  public static final String PSParameters_getTamperTempResponse() { return PspmcNatives.PSParameters_getTamperTempResponse(); }
  public static final String PSParameters_getTamperSUP0TO31Enable() { return PspmcNatives.PSParameters_getTamperSUP0TO31Enable(); }
  public static final String PSParameters_getTamperSUP0TO31EraseBram() { return PspmcNatives.PSParameters_getTamperSUP0TO31EraseBram(); }
  public static final String PSParameters_getTamperSUP0TO31Response() { return PspmcNatives.PSParameters_getTamperSUP0TO31Response(); }
  public static final String PSParameters_getTamperSUP32TO63Enable() { return PspmcNatives.PSParameters_getTamperSUP32TO63Enable(); }
  public static final String PSParameters_getTamperSUP32TO63EraseBram() { return PspmcNatives.PSParameters_getTamperSUP32TO63EraseBram(); }
  public static final String PSParameters_getTamperSUP32TO63Response() { return PspmcNatives.PSParameters_getTamperSUP32TO63Response(); }
  public static final String PSParameters_getTamperSUP64TO95Enable() { return PspmcNatives.PSParameters_getTamperSUP64TO95Enable(); }
  public static final String PSParameters_getTamperSUP64TO95EraseBram() { return PspmcNatives.PSParameters_getTamperSUP64TO95EraseBram(); }
  public static final String PSParameters_getTamperSUP64TO95Response() { return PspmcNatives.PSParameters_getTamperSUP64TO95Response(); }
  public static final String PSParameters_getTamperSUP96TO127Enable() { return PspmcNatives.PSParameters_getTamperSUP96TO127Enable(); }
  public static final String PSParameters_getTamperSUP96TO127EraseBram() { return PspmcNatives.PSParameters_getTamperSUP96TO127EraseBram(); }
  public static final String PSParameters_getTamperSUP96TO127Response() { return PspmcNatives.PSParameters_getTamperSUP96TO127Response(); }
  public static final String PSParameters_getTamperSUP128TO151Enable() { return PspmcNatives.PSParameters_getTamperSUP128TO151Enable(); }
  public static final String PSParameters_getTamperSUP128TO151EraseBram() { return PspmcNatives.PSParameters_getTamperSUP128TO151EraseBram(); }
  public static final String PSParameters_getTamperSUP128TO151Response() { return PspmcNatives.PSParameters_getTamperSUP128TO151Response(); }
  public static final String PSParameters_getTamperVCCIODIOBEnable() { return PspmcNatives.PSParameters_getTamperVCCIODIOBEnable(); }
  public static final String PSParameters_getTamperVCCIODIOBEraseBram() { return PspmcNatives.PSParameters_getTamperVCCIODIOBEraseBram(); }
  public static final String PSParameters_getTamperVCCIODIOBResponse() { return PspmcNatives.PSParameters_getTamperVCCIODIOBResponse(); }
  public static final String PSParameters_getTamperGLITCHDETECTEnable() { return PspmcNatives.PSParameters_getTamperGLITCHDETECTEnable(); }
  public static final String PSParameters_getTamperGLITCHDETECTEraseBram() { return PspmcNatives.PSParameters_getTamperGLITCHDETECTEraseBram(); }
  public static final String PSParameters_getTamperGLITCHDETECTResponse() { return PspmcNatives.PSParameters_getTamperGLITCHDETECTResponse(); }
  public static final String PSParameters_getTamperTriggerEnable() { return PspmcNatives.PSParameters_getTamperTriggerEnable(); }
  public static final String PSParameters_getTamperTriggerEraseBram() { return PspmcNatives.PSParameters_getTamperTriggerEraseBram(); }
  public static final String PSParameters_getTamperTriggerResponse() { return PspmcNatives.PSParameters_getTamperTriggerResponse(); }
  public static final String PSParameters_getTamperEXTMIOEnable() { return PspmcNatives.PSParameters_getTamperEXTMIOEnable(); }
  public static final String PSParameters_getTamperEXTMIOEraseBram() { return PspmcNatives.PSParameters_getTamperEXTMIOEraseBram(); }
  public static final String PSParameters_getTamperEXTMIOResponse() { return PspmcNatives.PSParameters_getTamperEXTMIOResponse(); }
  public static final String PSParameters_getTamperEXTIO() { return PspmcNatives.PSParameters_getTamperEXTIO(); }

  /**
   * Thirteen Power getters.
   */
  public static final String PSParameters_getPowerR5ActiveBlocks() { return PspmcNatives.PSParameters_getPowerR5ActiveBlocks(); }
  public static final String PSParameters_getPowerR5Load() { return PspmcNatives.PSParameters_getPowerR5Load(); }
  public static final String PSParameters_getPowerA72ActiveBlocks() { return PspmcNatives.PSParameters_getPowerA72ActiveBlocks(); }
  public static final String PSParameters_getPowerA72Load() { return PspmcNatives.PSParameters_getPowerA72Load(); }
  public static final String PSParameters_getPowerPmcCoreSubsystemLoad() { return PspmcNatives.PSParameters_getPowerPmcCoreSubsystemLoad(); }
  public static final String PSParameters_getPowerPsLpdInterconnectLoad() { return PspmcNatives.PSParameters_getPowerPsLpdInterconnectLoad(); }
  public static final String PSParameters_getPowerPsFpdInterconnectLoad() { return PspmcNatives.PSParameters_getPowerPsFpdInterconnectLoad(); }
  public static final String PSParameters_getPowerPsTcmActiveBlocks() { return PspmcNatives.PSParameters_getPowerPsTcmActiveBlocks(); }
  public static final String PSParameters_getPowerPsOcmActiveBlocks() { return PspmcNatives.PSParameters_getPowerPsOcmActiveBlocks(); }
  public static final String PSParameters_getPowerPmcBank0IO() { return PspmcNatives.PSParameters_getPowerPmcBank0IO(); }
  public static final String PSParameters_getPowerPmcBank1IO() { return PspmcNatives.PSParameters_getPowerPmcBank1IO(); }
  public static final String PSParameters_getPowerPsBank2IO() { return PspmcNatives.PSParameters_getPowerPsBank2IO(); }
  public static final String PSParameters_getPowerPsBank3IO() { return PspmcNatives.PSParameters_getPowerPsBank3IO(); }
  
  /**
   * Sixteen Quad usage getters, Q0 to Q3 by L0 to L3.
   */
  public static final String PSParameters_getQuadQ0L0Usage() { return PspmcNatives.PSParameters_getQuadQ0L0Usage(); }
  public static final String PSParameters_getQuadQ0L1Usage() { return PspmcNatives.PSParameters_getQuadQ0L1Usage(); }
  public static final String PSParameters_getQuadQ0L2Usage() { return PspmcNatives.PSParameters_getQuadQ0L2Usage(); }
  public static final String PSParameters_getQuadQ0L3Usage() { return PspmcNatives.PSParameters_getQuadQ0L3Usage(); }
  public static final String PSParameters_getQuadQ1L0Usage() { return PspmcNatives.PSParameters_getQuadQ1L0Usage(); }
  public static final String PSParameters_getQuadQ1L1Usage() { return PspmcNatives.PSParameters_getQuadQ1L1Usage(); }
  public static final String PSParameters_getQuadQ1L2Usage() { return PspmcNatives.PSParameters_getQuadQ1L2Usage(); }
  public static final String PSParameters_getQuadQ1L3Usage() { return PspmcNatives.PSParameters_getQuadQ1L3Usage(); }
  public static final String PSParameters_getQuadQ2L0Usage() { return PspmcNatives.PSParameters_getQuadQ2L0Usage(); }
  public static final String PSParameters_getQuadQ2L1Usage() { return PspmcNatives.PSParameters_getQuadQ2L1Usage(); }
  public static final String PSParameters_getQuadQ2L2Usage() { return PspmcNatives.PSParameters_getQuadQ2L2Usage(); }
  public static final String PSParameters_getQuadQ2L3Usage() { return PspmcNatives.PSParameters_getQuadQ2L3Usage(); }
  public static final String PSParameters_getQuadQ3L0Usage() { return PspmcNatives.PSParameters_getQuadQ3L0Usage(); }
  public static final String PSParameters_getQuadQ3L1Usage() { return PspmcNatives.PSParameters_getQuadQ3L1Usage(); }
  public static final String PSParameters_getQuadQ3L2Usage() { return PspmcNatives.PSParameters_getQuadQ3L2Usage(); }
  /**
   * The last getter of the class. Like every other member it holds nothing locally and returns the
   * PspmcNatives result as it is.
   */
  public static final String PSParameters_getQuadQ3L3Usage() { return PspmcNatives.PSParameters_getQuadQ3L3Usage(); }
}
