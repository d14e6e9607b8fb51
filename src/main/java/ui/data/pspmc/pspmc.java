package ui.data.pspmc;

/**
 * PSPMC Native method declarations.
 */
public class pspmc {

  /**
   * Every method in this class is static native, so its body lives in a native library. The JVM
   * binds each declaration to an exported symbol built from the package, the class name and the
   * method name, with each underscore in a Java name written as _1. For example,
   * get_HACGCPSPMCCustomDRCModel_VALUE binds to
   * Java_ui_data_pspmc_pspmc_get_1HACGCPSPMCCustomDRCModel_1VALUE. A call links only once a
   * library exporting that symbol is loaded into the JVM. If none is found, UnsatisfiedLinkError
   * is thrown at the first call, not when the class loads. Renaming the package, the class or any
   * method, or changing a parameter or return type, breaks that binding even though the Java side
   * still compiles. These nine int ids are read from native code on every call, so they are not
   * compile-time constants: the compiler cannot inline them and they cannot be used as case labels
   * in a switch.
   */
  public static final native int get_HACGCPSPMCCustomDRCModel_VALUE();
  public static final native int get_HACGCPSPMCCustomDRCModel_TYPE();
  public static final native int get_HACGCPSPMCCustomDRCModel_RANGE();
  public static final native int get_HACGCPSPMCCustomDRCModel_ENABLED();
  public static final native int get_HACGCPSPMCCustomDRCModel_VISIBLE();
  public static final native int get_HACGCPSPMCCustomDRCModel_DISPLAY_NAME();
  public static final native int get_HACGCPSPMCCustomDRCModel_DESCRIPTION();
  public static final native int get_HACGCPSPMCCustomDRCModel_ERRMSG();
  public static final native int get_HACGCPSPMCCustomDRCModel_UNKNOWN();

  // HACGCPSPMCCustomDRCModel
  public static final native int HACGCPSPMCCustomDRCModel_guiGetStartSupplyID(long ptr);
  /**
   * ptr is a raw long passed straight through, and the Java side checks nothing about it, not even
   * zero. This method returns void, so whatever it yields comes back through what retInfo refers
   * to. A raw long is not a reference the garbage collector sees, so whatever holds the memory
   * behind retInfo has to stay reachable until the call returns. infoID is a plain int, and
   * nothing at compile time limits it to a valid set.
   */
  public static final native void HACGCPSPMCCustomDRCModel_getParamInfo(long ptr, String paramName, int infoID,
      long retInfo);
  /**
   * The value is passed as text whatever the parameter's type, so numbers and flags are formatted
   * by the caller. No type check happens on the Java side.
   */
  public static final native void HACGCPSPMCCustomDRCModel_guiSetParam(long ptr, String paramName, String value);
  /**
   * Batch form of guiSetParam. The values travel as a raw long, not as a Java collection, so Java
   * code can neither build nor inspect them through this call.
   */
  public static final native void HACGCPSPMCCustomDRCModel_guiSetParams(long ptr, long paramValue);
  /**
   * Returns a raw long rather than a Java object. The garbage collector does not manage what it
   * refers to, so any release of that data happens outside Java memory management.
   */
  public static final native long HACGCPSPMCCustomDRCModel_getSubPresetChoicesForSubPresetParam(long ptr,
      String subPresetParam);
  /**
   * The answer for one infoKey of one sub-preset parameter comes back as a String. The declaration
   * does not rule out null, so callers that dereference the result should handle that case.
   */
  public static final native String HACGCPSPMCCustomDRCModel_getSubPresetInfoForSubPresetParam(long ptr,
      String subPresetParam, String infoKey);
  /**
   * Unlike guiSetParam, this takes only a value and no parameter name, so the caller does not
   * choose here which sub-preset it applies to.
   */
  public static final native void HACGCPSPMCCustomDRCModel_guiSetSubPresetParam(long ptr, String presetValue);
  /**
   * The whole set of user-modified parameters comes back as one String rather than a map, and its
   * layout is defined outside this class.
   */
  public static final native String HACGCPSPMCCustomDRCModel_getUserModifiedParams(long ptr);
  /**
   * Void return: the configuration for paramName is delivered through what ret refers to, which
   * the caller supplies and must keep valid for the duration of the call.
   */
  public static final native void HACGCPSPMCCustomDRCModel_getCurrentConfiguration(long ptr, String paramName, long ret);
  /**
   * Takes the set as a single String, the same form getUserModifiedParams returns. Any parsing or
   * validation of it happens on the native side, because Java does no checking here.
   */
  public static final native void HACGCPSPMCCustomDRCModel_setUserModifiedParams(long ptr, String paramVaue);
  /**
   * The mapping list comes back as a raw long handle, not a Java list, so it can only be read
   * through native calls that accept such a handle.
   */
  public static final native long HACGCPSPMCCustomDRCModel_getParamChoicesMappingList(long ptr, String paramName);
  /**
   * Both selectors are Strings, so even the presence flag travels as text rather than as a
   * boolean.
   */
  public static final native String HACGCPSPMCCustomDRCModel_getSysmonData(long ptr, String strSysMonPresent,
      String strParamSelected);
  /**
   * Declared only for the PSPMC model in this class. The PSXL model section has no counterpart, so
   * code shared across both models cannot call it unconditionally.
   */
  public static final native String HACGCPSPMCCustomDRCModel_getBootModeOfSDPeripheral(long ptr, String strParamSelected);

  /**
   * The PSXL model has its own set of these info ids, read through separate native entry points.
   * Nothing in this class makes them equal to the PSPMC ids, so read each model's ids from its own
   * getters rather than assuming they match.
   */
  public static final native int get_HACGCPSXLCustomDRCModel_VALUE();
  public static final native int get_HACGCPSXLCustomDRCModel_TYPE();
  public static final native int get_HACGCPSXLCustomDRCModel_RANGE();
  public static final native int get_HACGCPSXLCustomDRCModel_ENABLED();
  public static final native int get_HACGCPSXLCustomDRCModel_VISIBLE();
  public static final native int get_HACGCPSXLCustomDRCModel_DISPLAY_NAME();
  public static final native int get_HACGCPSXLCustomDRCModel_DESCRIPTION();
  public static final native int get_HACGCPSXLCustomDRCModel_ERRMSG();
  public static final native int get_HACGCPSXLCustomDRCModel_UNKNOWN();

  // HACGCPSXLCustomDRCModel
  public static final native void HACGCPSXLCustomDRCModel_guiSetParam(long ptr, String paramName, String paramValue);
  /**
   * Same raw-handle batch form as the PSPMC model's guiSetParams. The values cannot be built or
   * read from Java through this declaration.
   */
  public static final native void HACGCPSXLCustomDRCModel_guiSetParams(long ptr, long paramValues);
  /**
   * Same shape as the PSPMC getParamInfo: void return, with the result written through retInfo and
   * infoID checked only on the native side. Pass ids read from the get_HACGCPSXLCustomDRCModel_
   * getters above.
   */
  public static final native void HACGCPSXLCustomDRCModel_getParamInfo(long ptr, String paramName, int infoID,
      long retInfo);
  /**
   * Void return: the occupied pins are delivered through what pins refers to, which the caller
   * supplies and must keep valid until the call returns.
   */
  public static final native void HACGCPSXLCustomDRCModel_getMioOccupiedPins(long ptr, long pins);
  /**
   * The only boolean query on either model. It takes the model handle, so unlike the parameter
   * getters below its answer is tied to the ptr passed in.
   */
  public static final native boolean HACGCPSXLCustomDRCModel_isPSBankAvailable(long ptr);
  /**
   * Only the method name and the parameter and return types take part in binding, so parameter
   * names such as paramName1 or paramVaue can change freely, but their order and types cannot.
   * Adding an overload under an existing name would require the native side to export the longer,
   * signature-qualified symbol for it.
   */
  public static final native long HACGCPSXLCustomDRCModel_getParamChoicesMappingList(long ptr, String paramName1);
  public static final native String HACGCPSXLCustomDRCModel_getUserModifiedParams(long ptr);
  /**
   * Same int-returning query and signature as the PSPMC model's guiGetStartSupplyID, but a
   * separate native entry point.
   */
  public static final native int HACGCPSXLCustomDRCModel_guiGetStartSupplyID(long ptr);
  /**
   * Takes the same two text selectors as the PSPMC model's getSysmonData.
   */
  public static final native String HACGCPSXLCustomDRCModel_getSysmonData(long ptr, String strSysMonPresent,
      String strParamSelected);

  // PSPMCParameters
  public static final native String PSPMCParameters_getDesignMode();

  /**
   * The PSPMCParameters_ getters take no handle. Their answer comes from whatever state the native
   * library holds at call time, not from a model the caller names. Every getter returns text, even
   * for enables, widths and frequencies, so callers parse and compare strings. Nothing guarantees
   * the same String instance on each call, so compare with equals(), not ==. The declarations also
   * do not rule out a null return. Being static, these getters cannot be overridden for tests, so
   * any caller that uses them needs the native library loaded.
   */
  public static final native String PSPMCParameters_getQspiEnable();
  public static final native String PSPMCParameters_getQspiMode();
  public static final native String PSPMCParameters_getQspiDataMode();
  public static final native String PSPMCParameters_getQspiClkSrc();
  public static final native String PSPMCParameters_getQspiRefClk();
  public static final native String PSPMCParameters_getQspiActClk();
  public static final native String PSPMCParameters_getQspiLoopbackClkEnable();
  public static final native String PSPMCParameters_getQspiLoopbackClkIO();

  public static final native String PSPMCParameters_getOspiEnable();
  public static final native String PSPMCParameters_getOspiMode();
  public static final native String PSPMCParameters_getOspiClkSrc();
  public static final native String PSPMCParameters_getOspiRefClk();
  public static final native String PSPMCParameters_getOspiActClk();

  public static final native String PSPMCParameters_getSd0Enable();
  public static final native String PSPMCParameters_getSd0SlotType();
  public static final native String PSPMCParameters_getSd0DataTransferWidth();
  public static final native String PSPMCParameters_getSd0DetectEnable();
  public static final native String PSPMCParameters_getSd0BusPowerEnable();
  public static final native String PSPMCParameters_getSd0WpEnable();
  public static final native String PSPMCParameters_getSd0ResetEnable();
  public static final native String PSPMCParameters_getSd0ClkSrc();
  public static final native String PSPMCParameters_getSd0RefClk();
  public static final native String PSPMCParameters_getSd0ActClk();
  public static final native String PSPMCParameters_getSd0IO();
  public static final native String PSPMCParameters_getSd0DetectIO();
  public static final native String PSPMCParameters_getSd0BusPowerIO();
  public static final native String PSPMCParameters_getSd0WpIO();
  public static final native String PSPMCParameters_getSd0ResetIO();
  /**
   * These tap getters are spelled SD0 and SD1, while the rest of the block uses Sd0 and Sd1.
   * Symbol lookup is case-sensitive, so the spelling has to match the exported symbol exactly, and
   * making the casing consistent would break the link.
   */
  public static final native String PSPMCParameters_getSD0Clk50SdrItap();
  public static final native String PSPMCParameters_getSD0Clk50DdrItap();
  public static final native String PSPMCParameters_getSD0Clk50SdrOtap();
  public static final native String PSPMCParameters_getSD0Clk50DdrOtap();
  public static final native String PSPMCParameters_getSD0Clk100SdrOtap();
  public static final native String PSPMCParameters_getSD0Clk200SdrOtap();
  /**
   * Declaration order plays no part in binding. These SD1 tap getters sitting in the SD0 block
   * still reach their own symbols, and the groups in this class can be reordered freely.
   */
  public static final native String PSPMCParameters_getSD1Clk50SdrItap();
  public static final native String PSPMCParameters_getSD1Clk50DdrItap();
  public static final native String PSPMCParameters_getSD1Clk50SdrOtap();
  public static final native String PSPMCParameters_getSD1Clk50DdrOtap();
  public static final native String PSPMCParameters_getSD1Clk100SdrOtap();
  public static final native String PSPMCParameters_getSD1Clk200SdrOtap();

  public static final native String PSPMCParameters_getSd1Enable();
  public static final native String PSPMCParameters_getSd1SlotType();
  public static final native String PSPMCParameters_getSd1DataTransferWidth();
  public static final native String PSPMCParameters_getSd1DetectEnable();
  public static final native String PSPMCParameters_getSd1BusPowerEnable();
  public static final native String PSPMCParameters_getSd1WpEnable();
  public static final native String PSPMCParameters_getSd1ResetEnable();
  public static final native String PSPMCParameters_getSd1ClkSrc();
  public static final native String PSPMCParameters_getSd1RefClk();
  public static final native String PSPMCParameters_getSd1ActClk();
  public static final native String PSPMCParameters_getSd1IO();
  public static final native String PSPMCParameters_getSd1DetectIO();
  public static final native String PSPMCParameters_getSd1BusPowerIO();
  public static final native String PSPMCParameters_getSd1WpIO();
  public static final native String PSPMCParameters_getSd1ResetIO();

  public static final native String PSPMCParameters_getSmapEnable();
  public static final native String PSPMCParameters_getSmapIO();

  public static final native String PSPMCParameters_getEMMCEnable();
  public static final native String PSPMCParameters_getEMMCIO();

  public static final native String PSPMCParameters_getI2cPmcEnable();
  public static final native String PSPMCParameters_getI2cPmcIO();
  public static final native String PSPMCParameters_getI2cPmcClkSrc();
  public static final native String PSPMCParameters_getI2cPmcClkFreq();
  public static final native String PSPMCParameters_getI2cPmcActClkFreq();

  public static final native String PSPMCParameters_getPmcGpioEmioEnable();
  public static final native String PSPMCParameters_getPmcGpioEmioWidth();

  public static final native String PSPMCParameters_getWdtEnable();
  public static final native String PSPMCParameters_getWdtIO();
  public static final native String PSPMCParameters_getWdtPeriod();

  public static final native String PSPMCParameters_getCan0Enable();
  public static final native String PSPMCParameters_getCan0ClkSrc();
  public static final native String PSPMCParameters_getCan0ClkFreq();
  public static final native String PSPMCParameters_getCan0ActualClkFreq();
  public static final native String PSPMCParameters_getCan0IO();

  public static final native String PSPMCParameters_getCan1Enable();
  public static final native String PSPMCParameters_getCan1ClkSrc();
  public static final native String PSPMCParameters_getCan1ClkFreq();
  public static final native String PSPMCParameters_getCan1ActualClkFreq();
  public static final native String PSPMCParameters_getCan1IO();

  public static final native String PSPMCParameters_getEnet0Enable();
  public static final native String PSPMCParameters_getEnet0MdioEnable();
  public static final native String PSPMCParameters_getEnet0ClkSrc();
  public static final native String PSPMCParameters_getEnet0ClkFreq();
  public static final native String PSPMCParameters_getEnet0ActualClkFreq();
  public static final native String PSPMCParameters_getEnet0IO();
  public static final native String PSPMCParameters_getEnet0Mdio();

  public static final native String PSPMCParameters_getEnet1Enable();
  public static final native String PSPMCParameters_getEnet1MdioEnable();
  public static final native String PSPMCParameters_getEnet1ClkSrc();
  public static final native String PSPMCParameters_getEnet1ClkFreq();
  public static final native String PSPMCParameters_getEnet1ActualClkFreq();
  public static final native String PSPMCParameters_getEnet1IO();
  public static final native String PSPMCParameters_getEnet1Mdio();

  public static final native String PSPMCParameters_getGemTsuEnable();
  public static final native String PSPMCParameters_getGemTsuIO();

  public static final native String PSPMCParameters_getUsbEnable();
  public static final native String PSPMCParameters_getUsbIO();

  /**
   * Only PCIe peripherals 1 and 2 are declared in this family, unlike the four in the PSXL family.
   */
  public static final native String PSPMCParameters_getPsPcie1PeripheralEnable();
  public static final native String PSPMCParameters_getPsPcie2PeripheralEnable();

  public static final native String PSPMCParameters_getPcieResetEnable();
  public static final native String PSPMCParameters_getPmcMioPlPcieEnable();
  public static final native String PSPMCParameters_getPcieEpReset1IO();
  public static final native String PSPMCParameters_getPcieEpReset2IO();
  public static final native String PSPMCParameters_getPcieRootReset1IO();
  public static final native String PSPMCParameters_getPcieRootReset2IO();
  public static final native String PSPMCParameters_getPcieRootReset1Dir();
  public static final native String PSPMCParameters_getPcieRootReset2Dir();


  public static final native String PSPMCParameters_getUart0Enable();
  public static final native String PSPMCParameters_getUart0RtsCtsEnable();
  public static final native String PSPMCParameters_getUart0ClkSrc();
  public static final native String PSPMCParameters_getUart0ClkFreq();
  public static final native String PSPMCParameters_getUart0ActualClkFreq();
  public static final native String PSPMCParameters_getUart0BaudRate();
  public static final native String PSPMCParameters_getUart0IO();
  public static final native String PSPMCParameters_getUart0RtcCtsIO();

  public static final native String PSPMCParameters_getUart1Enable();
  public static final native String PSPMCParameters_getUart1RtsCtsEnable();
  public static final native String PSPMCParameters_getUart1ClkSrc();
  public static final native String PSPMCParameters_getUart1ClkFreq();
  public static final native String PSPMCParameters_getUart1ActualClkFreq();
  public static final native String PSPMCParameters_getUart1BaudRate();
  public static final native String PSPMCParameters_getUart1IO();
  public static final native String PSPMCParameters_getUart1RtcCtsIO();

  public static final native String PSPMCParameters_getSpi0Enable();
  public static final native String PSPMCParameters_getSpi0Ss0Enable();
  public static final native String PSPMCParameters_getSpi0Ss1Enable();
  public static final native String PSPMCParameters_getSpi0Ss2Enable();
  public static final native String PSPMCParameters_getSpi0ClkSrc();
  public static final native String PSPMCParameters_getSpi0ClkFreq();
  public static final native String PSPMCParameters_getSpi0ActualClkFreq();
  public static final native String PSPMCParameters_getSpi0IO();
  public static final native String PSPMCParameters_getSpi0Ss0IO();
  public static final native String PSPMCParameters_getSpi0Ss1IO();
  public static final native String PSPMCParameters_getSpi0Ss2IO();

  public static final native String PSPMCParameters_getSpi1Enable();
  public static final native String PSPMCParameters_getSpi1Ss0Enable();
  public static final native String PSPMCParameters_getSpi1Ss1Enable();
  public static final native String PSPMCParameters_getSpi1Ss2Enable();
  public static final native String PSPMCParameters_getSpi1ClkSrc();
  public static final native String PSPMCParameters_getSpi1ClkFreq();
  public static final native String PSPMCParameters_getSpi1ActualClkFreq();
  public static final native String PSPMCParameters_getSpi1IO();
  public static final native String PSPMCParameters_getSpi1Ss0IO();
  public static final native String PSPMCParameters_getSpi1Ss1IO();
  public static final native String PSPMCParameters_getSpi1Ss2IO();

  public static final native String PSPMCParameters_getI2c0Enable();
  public static final native String PSPMCParameters_getI2c0ClkSrc();
  public static final native String PSPMCParameters_getI2c0ClkFreq();
  public static final native String PSPMCParameters_getI2c0ActualClkFreq();
  public static final native String PSPMCParameters_getI2c0IO();

  public static final native String PSPMCParameters_getI2c1Enable();
  public static final native String PSPMCParameters_getI2c1ClkSrc();
  public static final native String PSPMCParameters_getI2c1ClkFreq();
  public static final native String PSPMCParameters_getI2c1ActualClkFreq();
  public static final native String PSPMCParameters_getI2c1IO();

  public static final native String PSPMCParameters_getTtc0Enable();
  public static final native String PSPMCParameters_getTtc0ClkEnable();
  public static final native String PSPMCParameters_getTtc0WaveoutEnable();
  public static final native String PSPMCParameters_getTtc0ClkSrc();
  public static final native String PSPMCParameters_getTtc0ClkFreq();
  public static final native String PSPMCParameters_getTtc0ActualClkFreq();
  public static final native String PSPMCParameters_getTtc0ClockIO();
  public static final native String PSPMCParameters_getTtc0WaveoutIO();

  public static final native String PSPMCParameters_getTtc1Enable();
  public static final native String PSPMCParameters_getTtc1ClkEnable();
  public static final native String PSPMCParameters_getTtc1WaveoutEnable();
  public static final native String PSPMCParameters_getTtc1ClkSrc();
  public static final native String PSPMCParameters_getTtc1ClkFreq();
  public static final native String PSPMCParameters_getTtc1ActualClkFreq();
  public static final native String PSPMCParameters_getTtc1ClockIO();
  public static final native String PSPMCParameters_getTtc1WaveoutIO();

  public static final native String PSPMCParameters_getTtc2Enable();
  public static final native String PSPMCParameters_getTtc2ClkEnable();
  public static final native String PSPMCParameters_getTtc2WaveoutEnable();
  public static final native String PSPMCParameters_getTtc2ClkSrc();
  public static final native String PSPMCParameters_getTtc2ClkFreq();
  public static final native String PSPMCParameters_getTtc2ActualClkFreq();
  public static final native String PSPMCParameters_getTtc2ClockIO();
  public static final native String PSPMCParameters_getTtc2WaveoutIO();

  public static final native String PSPMCParameters_getTtc3Enable();
  public static final native String PSPMCParameters_getTtc3ClkEnable();
  public static final native String PSPMCParameters_getTtc3WaveoutEnable();
  public static final native String PSPMCParameters_getTtc3ClkSrc();
  public static final native String PSPMCParameters_getTtc3ClkFreq();
  public static final native String PSPMCParameters_getTtc3ActualClkFreq();
  public static final native String PSPMCParameters_getTtc3ClockIO();
  public static final native String PSPMCParameters_getTtc3WaveoutIO();

  public static final native String PSPMCParameters_getWwdt0Enable();
  public static final native String PSPMCParameters_getWwdt0ClkFreq();
  public static final native String PSPMCParameters_getWwdt0ActualClkFreq();
  public static final native String PSPMCParameters_getWwdt0IO();
  public static final native String PSPMCParameters_getWwdt0ClockIO();

  public static final native String PSPMCParameters_getWwdt1Enable();
  public static final native String PSPMCParameters_getWwdt1ClkFreq();
  public static final native String PSPMCParameters_getWwdt1ActualClkFreq();
  public static final native String PSPMCParameters_getWwdt1IO();
  public static final native String PSPMCParameters_getWwdt1ClockIO();

  public static final native String PSPMCParameters_getPsGpioEmioEnable();
  public static final native String PSPMCParameters_getPsGpioEmioWidth();

  public static final native String PSPMCParameters_getHsdpIngressTraffic();
  public static final native String PSPMCParameters_getHsdpMode();
  public static final native String PSPMCParameters_getHsdp0RefClk();
  public static final native String PSPMCParameters_getHsdp1RefClk();
  public static final native String PSPMCParameters_getGtRefClk();
  public static final native String PSPMCParameters_getAuroraLineRate();

  public static final native String PSPMCParameters_getBscan0Enable();
  public static final native String PSPMCParameters_getBscan1Enable();
  public static final native String PSPMCParameters_getBscan2Enable();
  public static final native String PSPMCParameters_getBscan3Enable();

  public static final native String PSPMCParameters_getCaptureEnable();

  public static final native String PSPMCParameters_getPsPlCtiInput0();
  public static final native String PSPMCParameters_getPsPlCtiInput1();
  public static final native String PSPMCParameters_getPsPlCtiInput2();
  public static final native String PSPMCParameters_getPsPlCtiInput3();
  public static final native String PSPMCParameters_getPsPlCtiOutput0();
  public static final native String PSPMCParameters_getPsPlCtiOutput1();
  public static final native String PSPMCParameters_getPsPlCtiOutput2();
  public static final native String PSPMCParameters_getPsPlCtiOutput3();
  public static final native String PSPMCParameters_getPsPlTraceAtbEnable();
  public static final native String PSPMCParameters_getPsPlStmEnable();
  public static final native String PSPMCParameters_getPsPlTracePeripheralEnable();
  public static final native String PSPMCParameters_getPsPlTracePeripheralIO();
  public static final native String PSPMCParameters_getPsPlTraceWidth();

  public static final native String PSPMCParameters_getManualClockEnable();
  public static final native String PSPMCParameters_getPmcRefClkFreq();
  public static final native String PSPMCParameters_getPmcPlAltRefClkFreq();

  public static final native String PSPMCParameters_getApllSource();
  public static final native String PSPMCParameters_getApllFbDiv();
  public static final native String PSPMCParameters_getApllClkOutDiv();
  public static final native String PSPMCParameters_getApllDivisor();

  public static final native String PSPMCParameters_getNpllSource();
  public static final native String PSPMCParameters_getNpllFbDiv();
  public static final native String PSPMCParameters_getNpllClkOutDiv();
  public static final native String PSPMCParameters_getNpllDivisor();

  public static final native String PSPMCParameters_getRpllSource();
  public static final native String PSPMCParameters_getRpllFbDiv();
  public static final native String PSPMCParameters_getRpllClkOutDiv();
  public static final native String PSPMCParameters_getRpllDivisor();

  public static final native String PSPMCParameters_getPpllSource();
  public static final native String PSPMCParameters_getPpllFbDiv();
  public static final native String PSPMCParameters_getPpllClkOutDiv();
  public static final native String PSPMCParameters_getPpllDivisor();

  public static final native String PSPMCParameters_getPsToNoCCci();
  public static final native String PSPMCParameters_getPsToNoCNci0();
  public static final native String PSPMCParameters_getPsToNoCNci1();
  public static final native String PSPMCParameters_getRpuToNoC();
  public static final native String PSPMCParameters_getPmcToNoC();
  public static final native String PSPMCParameters_getNoCToPsNci0();
  public static final native String PSPMCParameters_getNoCToPsNci1();
  public static final native String PSPMCParameters_getNoCToPsCci0();
  public static final native String PSPMCParameters_getNoCToPsCci1();
  public static final native String PSPMCParameters_getNoCToPmc();

  /**
   * getDdrmcHsm1ClockPort is declared only in the PSPMCParameters_ family in this class.
   */
  public static final native String PSPMCParameters_getDdrmcHsm1ClockPort();

  public static final native String PSPMCParameters_getIrqLpdEnable();
  public static final native String PSPMCParameters_getIrqFpdEnable();
  public static final native String PSPMCParameters_getIrqPmcEnable();
  public static final native String PSPMCParameters_getIrq0Enable();
  public static final native String PSPMCParameters_getIrq1Enable();
  public static final native String PSPMCParameters_getIrq2Enable();
  public static final native String PSPMCParameters_getIrq3Enable();
  public static final native String PSPMCParameters_getIrq4Enable();
  public static final native String PSPMCParameters_getIrq5Enable();
  public static final native String PSPMCParameters_getIrq6Enable();
  public static final native String PSPMCParameters_getIrq7Enable();
  public static final native String PSPMCParameters_getIrq8Enable();
  public static final native String PSPMCParameters_getIrq9Enable();
  public static final native String PSPMCParameters_getIrq10Enable();
  public static final native String PSPMCParameters_getIrq11Enable();
  public static final native String PSPMCParameters_getIrq12Enable();
  public static final native String PSPMCParameters_getIrq13Enable();
  public static final native String PSPMCParameters_getIrq14Enable();
  public static final native String PSPMCParameters_getIrq15Enable();
  public static final native String PSPMCParameters_getFtmCtiIn0Enable();
  public static final native String PSPMCParameters_getFtmCtiIn1Enable();
  public static final native String PSPMCParameters_getFtmCtiIn2Enable();
  public static final native String PSPMCParameters_getFtmCtiIn3Enable();
  public static final native String PSPMCParameters_getFtmCtiOut0Enable();
  public static final native String PSPMCParameters_getFtmCtiOut1Enable();
  public static final native String PSPMCParameters_getFtmCtiOut2Enable();
  public static final native String PSPMCParameters_getFtmCtiOut3Enable();
  public static final native String PSPMCParameters_getRpuInterruptEnable();
  public static final native String PSPMCParameters_getApuInterruptEnable();
  public static final native String PSPMCParameters_getRpuEventEnable();
  public static final native String PSPMCParameters_getProcEventBusEnable();
  
  public static final native String PSPMCParameters_getGenIpiPmcEnable();
  public static final native String PSPMCParameters_getGenIpiPmcMaster();
  public static final native String PSPMCParameters_getGenIpiPmcNoBufEnable();
  public static final native String PSPMCParameters_getGenIpiPmcNoBufMaster();
  public static final native String PSPMCParameters_getGenIpiPsmEnable();
  public static final native String PSPMCParameters_getGenIpiPsmMaster();
  public static final native String PSPMCParameters_getGenIpi0Enable();
  public static final native String PSPMCParameters_getGenIpi0Master();
  public static final native String PSPMCParameters_getGenIpi1Enable();
  public static final native String PSPMCParameters_getGenIpi1Master();
  public static final native String PSPMCParameters_getGenIpi2Enable();
  public static final native String PSPMCParameters_getGenIpi2Master();
  public static final native String PSPMCParameters_getGenIpi3Enable();
  public static final native String PSPMCParameters_getGenIpi3Master();
  public static final native String PSPMCParameters_getGenIpi4Enable();
  public static final native String PSPMCParameters_getGenIpi4Master();
  public static final native String PSPMCParameters_getGenIpi5Enable();
  public static final native String PSPMCParameters_getGenIpi5Master();
  public static final native String PSPMCParameters_getGenIpi6Enable();
  public static final native String PSPMCParameters_getGenIpi6Master();

  public static final native String PSPMCParameters_getPsFabricResets();

  public static final native String PSPMCParameters_getMAxiGP0();
  public static final native String PSPMCParameters_getMAxiGP0DataWidth();
  public static final native String PSPMCParameters_getMAxiGP2();
  public static final native String PSPMCParameters_getMAxiGP2DataWidth();
  public static final native String PSPMCParameters_getSAxiGP0();
  public static final native String PSPMCParameters_getSAxiGP0DataWidth();
  public static final native String PSPMCParameters_getSAxiGP2();
  public static final native String PSPMCParameters_getSAxiGP2DataWidth();
  public static final native String PSPMCParameters_getAceLite();
  public static final native String PSPMCParameters_getSAxiGP4();
  public static final native String PSPMCParameters_getSAxiGP4DataWidth();
  public static final native String PSPMCParameters_getSAxiAcp();
  public static final native String PSPMCParameters_getSAxiAce();

  public static final native String PSPMCParameters_getEnet0Ptp();
  public static final native String PSPMCParameters_getEnet0Fifo();
  public static final native String PSPMCParameters_getEnet1Ptp();
  public static final native String PSPMCParameters_getEnet1Fifo();
  public static final native String PSPMCParameters_getGemTsuClockPair();

  public static final native String PSPMCParameters_getAdmaCh0Enable();
  public static final native String PSPMCParameters_getAdmaCh1Enable();
  public static final native String PSPMCParameters_getAdmaCh2Enable();
  public static final native String PSPMCParameters_getAdmaCh3Enable();
  public static final native String PSPMCParameters_getAdmaCh4Enable();
  public static final native String PSPMCParameters_getAdmaCh5Enable();
  public static final native String PSPMCParameters_getAdmaCh6Enable();
  public static final native String PSPMCParameters_getAdmaCh7Enable();

  public static final native String PSPMCParameters_getSysMonCustomPreset();
  public static final native String PSPMCParameters_getSysMonAlarms();
  public static final native String PSPMCParameters_getSysMonInterfaceToUse();
  public static final native String PSPMCParameters_getSysMonPMBusUnRestricted();
  public static final native String PSPMCParameters_getSysMonPMBusAddress();
  public static final native String PSPMCParameters_getSysMonI2CPeriIO();
  public static final native String PSPMCParameters_getSysMonRefSrc();
  public static final native String PSPMCParameters_getSysMonEnableIntVolMonitor();
  public static final native String PSPMCParameters_getSysVolAvgSamples();
  public static final native String PSPMCParameters_getSysMonDeviceOverTempLower();
  public static final native String PSPMCParameters_getSysMonDeviceOverTempUpper();
  public static final native String PSPMCParameters_getSysMonTempAlarmType();
  public static final native String PSPMCParameters_getSysMonDeviceTempLower();
  public static final native String PSPMCParameters_getSysMonDeviceTempUpper();

  public static final native String PSPMCParameters_getPmcOTCheckEnable();
  public static final native String PSPMCParameters_getPmcOTCheckDelay();
  
  public static final native String PSPMCParameters_getGlitchType();
  public static final native String PSPMCParameters_getGlitchDepthSensitivity();
  public static final native String PSPMCParameters_getGlitchMinPulseWidth();
  public static final native String PSPMCParameters_getGlitchVccPmcValue();

  public static final native String PSPMCParameters_getKatEnable();
  
  public static final native String PSPMCParameters_getXilSemCramScanStrategy();
  public static final native String PSPMCParameters_getXilSemConfigMemScan();
  public static final native String PSPMCParameters_getXilSemErrorHandleOptions();
  public static final native String PSPMCParameters_getXilSemMemEccSw();
  public static final native String PSPMCParameters_getXilSemConfigNpiScan();
  public static final native String PSPMCParameters_getXilSemConfigNpiScanStrategy();
  public static final native String PSPMCParameters_getXilSemConfigNpiScanInterval();
  public static final native String PSPMCParameters_getXilSemAdvPmcGpoEnable();
  public static final native String PSPMCParameters_getXilSemNpiChecksumSw();
  
  public static final native String PSPMCParameters_getCFURefClkCScanActualFreq();
  public static final native String PSPMCParameters_getCFURefClkCScanDivisor();
  public static final native String PSPMCParameters_getCFURefClkCScanReqFreq();
  public static final native String PSPMCParameters_getCFURefClkCScanSrcSel();
  
  public static final native String PSPMCParameters_getTamperJtagDetectEnable();
  public static final native String PSPMCParameters_getTamperJtagDetectEraseBram();
  public static final native String PSPMCParameters_getTamperJtagDetectResponse();
  public static final native String PSPMCParameters_getTamperTempEnable();
  public static final native String PSPMCParameters_getTamperTempEraseBram();
  public static final native String PSPMCParameters_getTamperTempResponse();
  public static final native String PSPMCParameters_getTamperSUP0TO31Enable();
  public static final native String PSPMCParameters_getTamperSUP0TO31EraseBram();
  public static final native String PSPMCParameters_getTamperSUP0TO31Response();
  public static final native String PSPMCParameters_getTamperSUP32TO63Enable();
  public static final native String PSPMCParameters_getTamperSUP32TO63EraseBram();
  public static final native String PSPMCParameters_getTamperSUP32TO63Response();
  public static final native String PSPMCParameters_getTamperSUP64TO95Enable();
  public static final native String PSPMCParameters_getTamperSUP64TO95EraseBram();
  public static final native String PSPMCParameters_getTamperSUP64TO95Response();
  public static final native String PSPMCParameters_getTamperSUP96TO127Enable();
  public static final native String PSPMCParameters_getTamperSUP96TO127EraseBram();
  public static final native String PSPMCParameters_getTamperSUP96TO127Response();
  public static final native String PSPMCParameters_getTamperSUP128TO151Enable();
  public static final native String PSPMCParameters_getTamperSUP128TO151EraseBram();
  public static final native String PSPMCParameters_getTamperSUP128TO151Response();
  public static final native String PSPMCParameters_getTamperVCCIODIOBEnable();
  public static final native String PSPMCParameters_getTamperVCCIODIOBEraseBram();
  public static final native String PSPMCParameters_getTamperVCCIODIOBResponse();
  public static final native String PSPMCParameters_getTamperGLITCHDETECTEnable();
  public static final native String PSPMCParameters_getTamperGLITCHDETECTEraseBram();
  public static final native String PSPMCParameters_getTamperGLITCHDETECTResponse();
  public static final native String PSPMCParameters_getTamperTriggerEnable();
  public static final native String PSPMCParameters_getTamperTriggerEraseBram();
  public static final native String PSPMCParameters_getTamperTriggerResponse();
  public static final native String PSPMCParameters_getTamperEXTMIOEnable();
  public static final native String PSPMCParameters_getTamperEXTMIOEraseBram();
  public static final native String PSPMCParameters_getTamperEXTMIOResponse();
  public static final native String PSPMCParameters_getTamperEXTIO();

  public static final native String PSPMCParameters_getPowerR5ActiveBlocks();
  public static final native String PSPMCParameters_getPowerR5Load();
  public static final native String PSPMCParameters_getPowerA72ActiveBlocks();
  public static final native String PSPMCParameters_getPowerA72Load();
  public static final native String PSPMCParameters_getPowerPmcCoreSubsystemLoad();
  public static final native String PSPMCParameters_getPowerPsLpdInterconnectLoad();
  public static final native String PSPMCParameters_getPowerPsFpdInterconnectLoad();
  public static final native String PSPMCParameters_getPowerPsTcmActiveBlocks();
  public static final native String PSPMCParameters_getPowerPsOcmActiveBlocks();
  public static final native String PSPMCParameters_getPowerPmcBank0IO();
  public static final native String PSPMCParameters_getPowerPmcBank1IO();
  public static final native String PSPMCParameters_getPowerPsBank2IO();
  public static final native String PSPMCParameters_getPowerPsBank3IO();

  public static final native String PSPMCParameters_getQuadQ0L0Usage();
  public static final native String PSPMCParameters_getQuadQ0L1Usage();
  public static final native String PSPMCParameters_getQuadQ0L2Usage();
  public static final native String PSPMCParameters_getQuadQ0L3Usage();
  public static final native String PSPMCParameters_getQuadQ1L0Usage();
  public static final native String PSPMCParameters_getQuadQ1L1Usage();
  public static final native String PSPMCParameters_getQuadQ1L2Usage();
  public static final native String PSPMCParameters_getQuadQ1L3Usage();
  public static final native String PSPMCParameters_getQuadQ2L0Usage();
  public static final native String PSPMCParameters_getQuadQ2L1Usage();
  public static final native String PSPMCParameters_getQuadQ2L2Usage();
  public static final native String PSPMCParameters_getQuadQ2L3Usage();
  public static final native String PSPMCParameters_getQuadQ3L0Usage();
  public static final native String PSPMCParameters_getQuadQ3L1Usage();
  public static final native String PSPMCParameters_getQuadQ3L2Usage();
  public static final native String PSPMCParameters_getQuadQ3L3Usage();
  

  /**
   * The PSXLParameters_ getters start here, ahead of their getDesignMode, and run up to the END
   * marker below. Like the PSPMC getters, they take no handle and return text. Many peripherals
   * here add Coherency, RouteThroughFPD and IOType getters that the PSPMCParameters_ family lacks.
   * Code moved from one family to another therefore has to check that each name exists under the
   * new prefix.
   */
  public static final native String PSXLParameters_getUsb0Enable();
  public static final native String PSXLParameters_getUsb0Coherency();
  public static final native String PSXLParameters_getUsb0RouteThroughFPD();
  public static final native String PSXLParameters_getUsb0IO();
  public static final native String PSXLParameters_getUsb0IOType();

  public static final native String PSXLParameters_getUsb1Enable();
  public static final native String PSXLParameters_getUsb1Coherency();
  public static final native String PSXLParameters_getUsb1RouteThroughFPD();
  public static final native String PSXLParameters_getUsb1IO();
  public static final native String PSXLParameters_getUsb1IOType();

  public static final native String PSXLParameters_getI3cI2c0Enable();
  public static final native String PSXLParameters_getI3cI2c0ActClkFreq();
  public static final native String PSXLParameters_getI3cI2c0Div0();
  public static final native String PSXLParameters_getI3cI2c0ClkFreq();
  public static final native String PSXLParameters_getI3cI2c0ClkSrc();
  public static final native String PSXLParameters_getI3cI2c0Type();
  public static final native String PSXLParameters_getI3cI2c0IO();
  public static final native String PSXLParameters_getI3cI2c0IOType();

  public static final native String PSXLParameters_getI3cI2c1Enable();
  public static final native String PSXLParameters_getI3cI2c1ActClkFreq();
  public static final native String PSXLParameters_getI3cI2c1Div0();
  public static final native String PSXLParameters_getI3cI2c1ClkFreq();
  public static final native String PSXLParameters_getI3cI2c1ClkSrc();
  public static final native String PSXLParameters_getI3cI2c1Type();
  public static final native String PSXLParameters_getI3cI2c1IO();
  public static final native String PSXLParameters_getI3cI2c1IOType();

  public static final native String PSXLParameters_getPmcToNoC();
  public static final native String PSXLParameters_getNoCToPmc();

  public static final native String PSXLParameters_getDesignMode();

  public static final native String PSXLParameters_getQspiPrimaryEnable();
  public static final native String PSXLParameters_getQspiSecondaryEnable();
  public static final native String PSXLParameters_getQspiCoherency();
  public static final native String PSXLParameters_getQspiRouteThroughFPD();
  public static final native String PSXLParameters_getQspiMode();
  public static final native String PSXLParameters_getQspiDataMode();
  public static final native String PSXLParameters_getQspiClkSrc();
  public static final native String PSXLParameters_getQspiRefClk();
  public static final native String PSXLParameters_getQspiActClk();
  public static final native String PSXLParameters_getQspiLoopbackClkEnable();
  public static final native String PSXLParameters_getQspiLoopbackClkIO();

  public static final native String PSXLParameters_getOspiPrimaryEnable();
  public static final native String PSXLParameters_getOspiSecondaryEnable();
  public static final native String PSXLParameters_getOspiCoherency();
  public static final native String PSXLParameters_getOspiRouteThroughFPD();
  public static final native String PSXLParameters_getOspiMode();
  public static final native String PSXLParameters_getOspiClkSrc();
  public static final native String PSXLParameters_getOspiRefClk();
  public static final native String PSXLParameters_getOspiActClk();
  public static final native String PSXLParameters_getOspiIO();
  public static final native String PSXLParameters_getOspiIOType();

  /**
   * Names such as getSdIo_20_PrimaryEnable carry extra underscores, and each one becomes _1 in the
   * native symbol. This one binds to
   * Java_ui_data_pspmc_pspmc_PSXLParameters_1getSdIo_120_1PrimaryEnable. The same applies to the
   * _30_ and _30AD_ groups below, so editing these underscores changes the symbol that is looked
   * up.
   */
  public static final native String PSXLParameters_getSdIo_20_PrimaryEnable();
  public static final native String PSXLParameters_getSdIo_20_SecondaryEnable();
  public static final native String PSXLParameters_getSdIo_20_DataTransferWidth();
  public static final native String PSXLParameters_getSdIo_20_Coherency();
  public static final native String PSXLParameters_getSdIo_20_RouteThroughFPD();
  public static final native String PSXLParameters_getSdIo_20_IO();
  public static final native String PSXLParameters_getSdIo_20_IOType();
  public static final native String PSXLParameters_getSdIo_20_DetectEnable();
  public static final native String PSXLParameters_getSdIo_20_BusPowerEnable();
  public static final native String PSXLParameters_getSdIo_20_WpEnable();
  public static final native String PSXLParameters_getSdIo_20_DetectIO();
  public static final native String PSXLParameters_getSdIo_20_BusPowerIO();
  public static final native String PSXLParameters_getSdIo_20_WpIO();

  public static final native String PSXLParameters_getSdIo_30_PrimaryEnable();
  public static final native String PSXLParameters_getSdIo_30_SecondaryEnable();
  public static final native String PSXLParameters_getSdIo_30_DataTransferWidth();
  public static final native String PSXLParameters_getSdIo_30_Coherency();
  public static final native String PSXLParameters_getSdIo_30_RouteThroughFPD();
  public static final native String PSXLParameters_getSdIo_30_IO();
  public static final native String PSXLParameters_getSdIo_30_IOType();
  public static final native String PSXLParameters_getSdIo_30_DetectEnable();
  public static final native String PSXLParameters_getSdIo_30_BusPowerEnable();
  public static final native String PSXLParameters_getSdIo_30_WpEnable();
  public static final native String PSXLParameters_getSdIo_30_DetectIO();
  public static final native String PSXLParameters_getSdIo_30_BusPowerIO();
  public static final native String PSXLParameters_getSdIo_30_WpIO();

  public static final native String PSXLParameters_getSdIo_30AD_PrimaryEnable();
  public static final native String PSXLParameters_getSdIo_30AD_SecondaryEnable();
  public static final native String PSXLParameters_getSdIo_30AD_DataTransferWidth();
  public static final native String PSXLParameters_getSdIo_30AD_Coherency();
  public static final native String PSXLParameters_getSdIo_30AD_RouteThroughFPD();
  public static final native String PSXLParameters_getSdIo_30AD_IO();
  public static final native String PSXLParameters_getSdIo_30AD_IOType();
  public static final native String PSXLParameters_getSdIo_30AD_DetectEnable();
  public static final native String PSXLParameters_getSdIo_30AD_BusPowerEnable();
  public static final native String PSXLParameters_getSdIo_30AD_WpEnable();
  public static final native String PSXLParameters_getSdIo_30AD_DetectIO();
  public static final native String PSXLParameters_getSdIo_30AD_BusPowerIO();
  public static final native String PSXLParameters_getSdIo_30AD_WpIO();

  public static final native String PSXLParameters_getSd0Enable();
  public static final native String PSXLParameters_getSd0SlotType();
  public static final native String PSXLParameters_getSd0DataTransferWidth();
  public static final native String PSXLParameters_getSd0ResetEnable();
  public static final native String PSXLParameters_getSd0ClkSrc();
  public static final native String PSXLParameters_getSd0RefClk();
  public static final native String PSXLParameters_getSd0ActClk();
  public static final native String PSXLParameters_getSd0IO();
  public static final native String PSXLParameters_getSd0IOType();
  public static final native String PSXLParameters_getSd0ResetIO();
  /**
   * Same SD0/SD1 spelling as the tap getters in the PSPMC block. Because the lookup is
   * case-sensitive, the mixed casing has to stay as it is.
   */
  public static final native String PSXLParameters_getSD0Clk50SdrItap();
  public static final native String PSXLParameters_getSD0Clk50DdrItap();
  public static final native String PSXLParameters_getSD0Clk50SdrOtap();
  public static final native String PSXLParameters_getSD0Clk50DdrOtap();
  public static final native String PSXLParameters_getSD0Clk100SdrOtap();
  public static final native String PSXLParameters_getSD0Clk200SdrOtap();

  public static final native String PSXLParameters_getSd1Enable();
  public static final native String PSXLParameters_getSd1SlotType();
  public static final native String PSXLParameters_getSd1DataTransferWidth();
  public static final native String PSXLParameters_getSd1DetectEnable();
  public static final native String PSXLParameters_getSd1BusPowerEnable();
  public static final native String PSXLParameters_getSd1WpEnable();
  public static final native String PSXLParameters_getSd1ResetEnable();
  public static final native String PSXLParameters_getSd1ClkSrc();
  public static final native String PSXLParameters_getSd1RefClk();
  public static final native String PSXLParameters_getSd1ActClk();
  public static final native String PSXLParameters_getSd1IO();
  public static final native String PSXLParameters_getSd1DetectIO();
  public static final native String PSXLParameters_getSd1BusPowerIO();
  public static final native String PSXLParameters_getSd1WpIO();
  public static final native String PSXLParameters_getSd1ResetIO();
  public static final native String PSXLParameters_getSD1Clk50SdrItap();
  public static final native String PSXLParameters_getSD1Clk50DdrItap();
  public static final native String PSXLParameters_getSD1Clk50SdrOtap();
  public static final native String PSXLParameters_getSD1Clk50DdrOtap();
  public static final native String PSXLParameters_getSD1Clk100SdrOtap();
  public static final native String PSXLParameters_getSD1Clk200SdrOtap();

  public static final native String PSXLParameters_getSmapEnable();
  public static final native String PSXLParameters_getSmapIO();

  public static final native String PSXLParameters_getEMMCPrimaryEnable();
  public static final native String PSXLParameters_getEMMCSecondaryEnable();
  public static final native String PSXLParameters_getEMMCCoherency();
  public static final native String PSXLParameters_getEMMCRouteThroughFPD();
  public static final native String PSXLParameters_getEMMCIO();
  public static final native String PSXLParameters_getEMMCIOType();
  public static final native String PSXLParameters_getEMMCClockSource();
  public static final native String PSXLParameters_getEMMCRequestedFrequency();
  public static final native String PSXLParameters_getEMMCResetEnable();
  public static final native String PSXLParameters_getEMMCResetIO();
  public static final native String PSXLParameters_getEMMCDataTransferMode();
  
  public static final native String PSXLParameters_getI2cPmcEnable();
  public static final native String PSXLParameters_getI2cPmcIO();
  public static final native String PSXLParameters_getI2cPmcClkSrc();
  public static final native String PSXLParameters_getI2cPmcClkFreq();
  public static final native String PSXLParameters_getI2cPmcActClkFreq();

  public static final native String PSXLParameters_getPmcGpioEmioEnable();
  public static final native String PSXLParameters_getPmcGpioEmioWidth();

  public static final native String PSXLParameters_getWdtEnable();
  public static final native String PSXLParameters_getWdtIO();
  public static final native String PSXLParameters_getWdtPeriod();

  public static final native String PSXLParameters_getCan0Enable();
  public static final native String PSXLParameters_getCan0ClkSrc();
  public static final native String PSXLParameters_getCan0ClkFreq();
  public static final native String PSXLParameters_getCan0ActualClkFreq();
  public static final native String PSXLParameters_getCan0IO();
  public static final native String PSXLParameters_getCan0IOType();

  public static final native String PSXLParameters_getCan1Enable();
  public static final native String PSXLParameters_getCan1ClkSrc();
  public static final native String PSXLParameters_getCan1ClkFreq();
  public static final native String PSXLParameters_getCan1ActualClkFreq();
  public static final native String PSXLParameters_getCan1IO();
  public static final native String PSXLParameters_getCan1IOType();

  public static final native String PSXLParameters_getEnet0Enable();
  public static final native String PSXLParameters_getEnet0Coherency();
  public static final native String PSXLParameters_getEnet0RouteThroughFPD();
  public static final native String PSXLParameters_getEnet0MdioEnable();
  public static final native String PSXLParameters_getEnet0ClkSrc();
  public static final native String PSXLParameters_getEnet0ClkFreq();
  public static final native String PSXLParameters_getEnet0ActualClkFreq();
  public static final native String PSXLParameters_getEnet0Mode();
  public static final native String PSXLParameters_getEnet0IO();
  public static final native String PSXLParameters_getEnet0IOType();
  public static final native String PSXLParameters_getEnet0Mdio();
  public static final native String PSXLParameters_getEnet0MdioType();

  public static final native String PSXLParameters_getEnet1Enable();
  public static final native String PSXLParameters_getEnet1Coherency();
  public static final native String PSXLParameters_getEnet1RouteThroughFPD();
  public static final native String PSXLParameters_getEnet1MdioEnable();
  public static final native String PSXLParameters_getEnet1ClkSrc();
  public static final native String PSXLParameters_getEnet1ClkFreq();
  public static final native String PSXLParameters_getEnet1ActualClkFreq();
  public static final native String PSXLParameters_getEnet1Mode();
  public static final native String PSXLParameters_getEnet1IO();
  public static final native String PSXLParameters_getEnet1IOType();
  public static final native String PSXLParameters_getEnet1Mdio();
  public static final native String PSXLParameters_getEnet1MdioType();

  public static final native String PSXLParameters_getGemTsuEnable();
  public static final native String PSXLParameters_getGemTsuIO();
  public static final native String PSXLParameters_getGemTsuIOType();
  
  public static final native String PSXLParameters_getUsbEnable();
  public static final native String PSXLParameters_getUsbIO();

  /**
   * This family declares four PCIe peripheral enables, with matching reset IO and direction
   * getters for 1 to 4 below. The PSPMCParameters_ family declares only 1 and 2.
   */
  public static final native String PSXLParameters_getPsPcie1PeripheralEnable();
  public static final native String PSXLParameters_getPsPcie2PeripheralEnable();
  public static final native String PSXLParameters_getPsPcie3PeripheralEnable();
  public static final native String PSXLParameters_getPsPcie4PeripheralEnable();

  public static final native String PSXLParameters_getPmcMioPlPcieEnable();
  public static final native String PSXLParameters_getPcieResetEnable();
  public static final native String PSXLParameters_getPcieEpReset1IO();
  public static final native String PSXLParameters_getPcieEpReset2IO();
  public static final native String PSXLParameters_getPcieEpReset3IO();
  public static final native String PSXLParameters_getPcieEpReset4IO();
  public static final native String PSXLParameters_getPcieRootReset1IO();
  public static final native String PSXLParameters_getPcieRootReset2IO();
  public static final native String PSXLParameters_getPcieRootReset3IO();
  public static final native String PSXLParameters_getPcieRootReset4IO();
  public static final native String PSXLParameters_getPcieRootReset1Dir();
  public static final native String PSXLParameters_getPcieRootReset2Dir();
  public static final native String PSXLParameters_getPcieRootReset3Dir();
  public static final native String PSXLParameters_getPcieRootReset4Dir();

  public static final native String PSXLParameters_getUart0Enable();
  public static final native String PSXLParameters_getUart0RtsCtsEnable();
  public static final native String PSXLParameters_getUart0ClkSrc();
  public static final native String PSXLParameters_getUart0ClkFreq();
  public static final native String PSXLParameters_getUart0ActualClkFreq();
  public static final native String PSXLParameters_getUart0BaudRate();
  public static final native String PSXLParameters_getUart0IO();
  public static final native String PSXLParameters_getUart0IOType();
  public static final native String PSXLParameters_getUart0RtcCtsIO();
  public static final native String PSXLParameters_getUart0RtcCtsIOType();

  public static final native String PSXLParameters_getUart1Enable();
  public static final native String PSXLParameters_getUart1RtsCtsEnable();
  public static final native String PSXLParameters_getUart1ClkSrc();
  public static final native String PSXLParameters_getUart1ClkFreq();
  public static final native String PSXLParameters_getUart1ActualClkFreq();
  public static final native String PSXLParameters_getUart1BaudRate();
  public static final native String PSXLParameters_getUart1IO();
  public static final native String PSXLParameters_getUart1IOType();
  public static final native String PSXLParameters_getUart1RtcCtsIO();
  public static final native String PSXLParameters_getUart1RtcCtsIOType();  

  public static final native String PSXLParameters_getSpi0Enable();
  public static final native String PSXLParameters_getSpi0Ss0Enable();
  public static final native String PSXLParameters_getSpi0Ss1Enable();
  public static final native String PSXLParameters_getSpi0Ss2Enable();
  public static final native String PSXLParameters_getSpi0ClkSrc();
  public static final native String PSXLParameters_getSpi0ClkFreq();
  public static final native String PSXLParameters_getSpi0ActualClkFreq();
  public static final native String PSXLParameters_getSpi0IO();
  public static final native String PSXLParameters_getSpi0IOType();
  public static final native String PSXLParameters_getSpi0Ss0IO();
  public static final native String PSXLParameters_getSpi0Ss1IO();
  public static final native String PSXLParameters_getSpi0Ss2IO();

  public static final native String PSXLParameters_getSpi1Enable();
  public static final native String PSXLParameters_getSpi1Ss0Enable();
  public static final native String PSXLParameters_getSpi1Ss1Enable();
  public static final native String PSXLParameters_getSpi1Ss2Enable();
  public static final native String PSXLParameters_getSpi1ClkSrc();
  public static final native String PSXLParameters_getSpi1ClkFreq();
  public static final native String PSXLParameters_getSpi1ActualClkFreq();
  public static final native String PSXLParameters_getSpi1IO();
  public static final native String PSXLParameters_getSpi1IOType();
  public static final native String PSXLParameters_getSpi1Ss0IO();
  public static final native String PSXLParameters_getSpi1Ss1IO();
  public static final native String PSXLParameters_getSpi1Ss2IO();

  public static final native String PSXLParameters_getI2c0Enable();
  public static final native String PSXLParameters_getI2c0ClkSrc();
  public static final native String PSXLParameters_getI2c0ClkFreq();
  public static final native String PSXLParameters_getI2c0ActualClkFreq();
  public static final native String PSXLParameters_getI2c0IO();

  public static final native String PSXLParameters_getI2c1Enable();
  public static final native String PSXLParameters_getI2c1ClkSrc();
  public static final native String PSXLParameters_getI2c1ClkFreq();
  public static final native String PSXLParameters_getI2c1ActualClkFreq();
  public static final native String PSXLParameters_getI2c1IO();

  public static final native String PSXLParameters_getTtc0Enable();
  public static final native String PSXLParameters_getTtc0ClkEnable();
  public static final native String PSXLParameters_getTtc0WaveoutEnable();
  public static final native String PSXLParameters_getTtc0ClkSrc();
  public static final native String PSXLParameters_getTtc0ClkFreq();
  public static final native String PSXLParameters_getTtc0ActualClkFreq();
  public static final native String PSXLParameters_getTtc0ClockIO();
  public static final native String PSXLParameters_getTtc0ClockIOType();
  public static final native String PSXLParameters_getTtc0WaveoutIO();
  public static final native String PSXLParameters_getTtc0WaveoutIOType();

  public static final native String PSXLParameters_getTtc1Enable();
  public static final native String PSXLParameters_getTtc1ClkEnable();
  public static final native String PSXLParameters_getTtc1WaveoutEnable();
  public static final native String PSXLParameters_getTtc1ClkSrc();
  public static final native String PSXLParameters_getTtc1ClkFreq();
  public static final native String PSXLParameters_getTtc1ActualClkFreq();
  public static final native String PSXLParameters_getTtc1ClockIO();
  public static final native String PSXLParameters_getTtc1ClockIOType();
  public static final native String PSXLParameters_getTtc1WaveoutIO();
  public static final native String PSXLParameters_getTtc1WaveoutIOType();

  public static final native String PSXLParameters_getTtc2Enable();
  public static final native String PSXLParameters_getTtc2ClkEnable();
  public static final native String PSXLParameters_getTtc2WaveoutEnable();
  public static final native String PSXLParameters_getTtc2ClkSrc();
  public static final native String PSXLParameters_getTtc2ClkFreq();
  public static final native String PSXLParameters_getTtc2ActualClkFreq();
  public static final native String PSXLParameters_getTtc2ClockIO();
  public static final native String PSXLParameters_getTtc2ClockIOType();
  public static final native String PSXLParameters_getTtc2WaveoutIO();
  public static final native String PSXLParameters_getTtc2WaveoutIOType();

  public static final native String PSXLParameters_getTtc3Enable();
  public static final native String PSXLParameters_getTtc3ClkEnable();
  public static final native String PSXLParameters_getTtc3WaveoutEnable();
  public static final native String PSXLParameters_getTtc3ClkSrc();
  public static final native String PSXLParameters_getTtc3ClkFreq();
  public static final native String PSXLParameters_getTtc3ActualClkFreq();
  public static final native String PSXLParameters_getTtc3ClockIO();
  public static final native String PSXLParameters_getTtc3ClockIOType();
  public static final native String PSXLParameters_getTtc3WaveoutIO();
  public static final native String PSXLParameters_getTtc3WaveoutIOType();
  
  public static final native String PSXLParameters_getLpdWwdt0Enable();
  public static final native String PSXLParameters_getLpdWwdt0IO();
  public static final native String PSXLParameters_getLpdWwdt0IOType();
  public static final native String PSXLParameters_getLpdWwdt0Clock();
  public static final native String PSXLParameters_getLpdWwdt1Enable();
  public static final native String PSXLParameters_getLpdWwdt1IO();
  public static final native String PSXLParameters_getLpdWwdt1IOType();
  public static final native String PSXLParameters_getLpdWwdt1Clock();
  public static final native String PSXLParameters_getLpdWwdtRefCtrlSrcSel();
  public static final native String PSXLParameters_getFpdWwdt0Enable();
  public static final native String PSXLParameters_getFpdWwdt0Clock();
  public static final native String PSXLParameters_getFpdWwdt1Enable();
  public static final native String PSXLParameters_getFpdWwdt1Clock();
  public static final native String PSXLParameters_getFpdWwdt2Enable();
  public static final native String PSXLParameters_getFpdWwdt2Clock();
  public static final native String PSXLParameters_getFpdWwdt3Enable();
  public static final native String PSXLParameters_getFpdWwdt3Clock();
  public static final native String PSXLParameters_getFpdWwdtRefCtrlSrcSel();

  public static final native String PSXLParameters_getPsGpioEmioEnable();
  public static final native String PSXLParameters_getPsGpioEmioWidth();

  public static final native String PSXLParameters_getHsdpIngressTraffic();
  public static final native String PSXLParameters_getHsdpMode();
  public static final native String PSXLParameters_getHsdp0RefClk();
  public static final native String PSXLParameters_getHsdp1RefClk();
  public static final native String PSXLParameters_getGtRefClk();
  public static final native String PSXLParameters_getAuroraLineRate();

  public static final native String PSXLParameters_getBscan0Enable();
  public static final native String PSXLParameters_getBscan1Enable();
  public static final native String PSXLParameters_getBscan2Enable();
  public static final native String PSXLParameters_getBscan3Enable();

  public static final native String PSXLParameters_getCaptureEnable();

  public static final native String PSXLParameters_getPsPlCtiInput0();
  public static final native String PSXLParameters_getPsPlCtiInput1();
  public static final native String PSXLParameters_getPsPlCtiInput2();
  public static final native String PSXLParameters_getPsPlCtiInput3();
  public static final native String PSXLParameters_getPsPlCtiOutput0();
  public static final native String PSXLParameters_getPsPlCtiOutput1();
  public static final native String PSXLParameters_getPsPlCtiOutput2();
  public static final native String PSXLParameters_getPsPlCtiOutput3();
  public static final native String PSXLParameters_getPsPlTraceAtbEnable();
  public static final native String PSXLParameters_getPsPlStmEnable();
  public static final native String PSXLParameters_getPsPlTracePeripheralEnable();
  public static final native String PSXLParameters_getPsPlTracePeripheralIO();
  public static final native String PSXLParameters_getPsPlTracePeripheralIOType();
  public static final native String PSXLParameters_getPsPlTraceWidth();

  public static final native String PSXLParameters_getManualClockEnable();
  public static final native String PSXLParameters_getPmcRefClkFreq();
  public static final native String PSXLParameters_getPmcPlAltRefClkFreq();

  public static final native String PSXLParameters_getApllSource();
  public static final native String PSXLParameters_getApllFbDiv();
  public static final native String PSXLParameters_getApllClkOutDiv();
  public static final native String PSXLParameters_getApllDivisor();

  /**
   * Unlike Apll, Npll, Rpll and Ppll, the Apll1, Apll2 and Flxpll groups declare no Divisor
   * getter. Code that loops over PLL groups cannot assume all four getters exist for each one.
   */
  public static final native String PSXLParameters_getApll1Source();
  public static final native String PSXLParameters_getApll1FbDiv();
  public static final native String PSXLParameters_getApll1ClkOutDiv();

  public static final native String PSXLParameters_getApll2Source();
  public static final native String PSXLParameters_getApll2FbDiv();
  public static final native String PSXLParameters_getApll2ClkOutDiv();

  public static final native String PSXLParameters_getNpllSource();
  public static final native String PSXLParameters_getNpllFbDiv();
  public static final native String PSXLParameters_getNpllClkOutDiv();
  public static final native String PSXLParameters_getNpllDivisor();

  public static final native String PSXLParameters_getRpllSource();
  public static final native String PSXLParameters_getRpllFbDiv();
  public static final native String PSXLParameters_getRpllClkOutDiv();
  public static final native String PSXLParameters_getRpllDivisor();

  public static final native String PSXLParameters_getPpllSource();
  public static final native String PSXLParameters_getPpllFbDiv();
  public static final native String PSXLParameters_getPpllClkOutDiv();
  public static final native String PSXLParameters_getPpllDivisor();

  public static final native String PSXLParameters_getFlxpllSource();
  public static final native String PSXLParameters_getFlxpllFbDiv();
  public static final native String PSXLParameters_getFlxpllClkOutDiv();
 
  public static final native String PSXLParameters_getPsToNoCCci();
  public static final native String PSXLParameters_getPsToNoCNci0();
  public static final native String PSXLParameters_getPsToNoCNci1();
  public static final native String PSXLParameters_getRpuToNoC();
  public static final native String PSXLParameters_getNoCToPsNci0();
  public static final native String PSXLParameters_getNoCToPsNci1();
  public static final native String PSXLParameters_getNoCAxiFPD2();
  public static final native String PSXLParameters_getNoCAxiFPD3();
  public static final native String PSXLParameters_getNoCToPsCci0();
  public static final native String PSXLParameters_getNoCToPsCci1();

  public static final native String PSXLParameters_getPsFabricResets();

  public static final native String PSXLParameters_getMAxiGP0();
  public static final native String PSXLParameters_getMAxiGP0DataWidth();
  public static final native String PSXLParameters_getMAxiGP2();
  public static final native String PSXLParameters_getMAxiGP2DataWidth();
  public static final native String PSXLParameters_getSAxiGP0();
  public static final native String PSXLParameters_getSAxiGP0DataWidth();
  public static final native String PSXLParameters_getAceLite0();
  public static final native String PSXLParameters_getPlAxiFpd1();
  public static final native String PSXLParameters_getPlAxiFpd1DataWidth();
  public static final native String PSXLParameters_getAceLite1();
  public static final native String PSXLParameters_getPlAxiFpd2();
  public static final native String PSXLParameters_getPlAxiFpd2DataWidth();
  public static final native String PSXLParameters_getAceLite2();
  public static final native String PSXLParameters_getPlAxiFpd3();
  public static final native String PSXLParameters_getPlAxiFpd3DataWidth();
  public static final native String PSXLParameters_getAceLite3();
  public static final native String PSXLParameters_getSAxiGP2();
  public static final native String PSXLParameters_getSAxiGP2DataWidth();
  public static final native String PSXLParameters_getSAxiGP4();
  public static final native String PSXLParameters_getSAxiGP4DataWidth();
  public static final native String PSXLParameters_getSAxiAcp();
  public static final native String PSXLParameters_getSAxiAcpCluster();
  public static final native String PSXLParameters_getSAxiAce();
  public static final native String PSXLParameters_getSPlChiFpd();
  public static final native String PSXLParameters_getEnet0Ptp();
  public static final native String PSXLParameters_getEnet0Fifo();
  public static final native String PSXLParameters_getEnet1Ptp();
  public static final native String PSXLParameters_getEnet1Fifo();
  public static final native String PSXLParameters_getGemTsuClockPair();

  public static final native String PSXLParameters_getAdmaCh0Enable();
  public static final native String PSXLParameters_getAdmaCh1Enable();
  public static final native String PSXLParameters_getAdmaCh2Enable();
  public static final native String PSXLParameters_getAdmaCh3Enable();
  public static final native String PSXLParameters_getAdmaCh4Enable();
  public static final native String PSXLParameters_getAdmaCh5Enable();
  public static final native String PSXLParameters_getAdmaCh6Enable();
  public static final native String PSXLParameters_getAdmaCh7Enable();

  public static final native String PSXLParameters_getAdmaCh0Coherency();
  public static final native String PSXLParameters_getAdmaCh1Coherency();
  public static final native String PSXLParameters_getAdmaCh2Coherency();
  public static final native String PSXLParameters_getAdmaCh3Coherency();
  public static final native String PSXLParameters_getAdmaCh4Coherency();
  public static final native String PSXLParameters_getAdmaCh5Coherency();
  public static final native String PSXLParameters_getAdmaCh6Coherency();
  public static final native String PSXLParameters_getAdmaCh7Coherency();

  public static final native String PSXLParameters_getAdmaCh0RouteThroughFPD();
  public static final native String PSXLParameters_getAdmaCh1RouteThroughFPD();
  public static final native String PSXLParameters_getAdmaCh2RouteThroughFPD();
  public static final native String PSXLParameters_getAdmaCh3RouteThroughFPD();
  public static final native String PSXLParameters_getAdmaCh4RouteThroughFPD();
  public static final native String PSXLParameters_getAdmaCh5RouteThroughFPD();
  public static final native String PSXLParameters_getAdmaCh6RouteThroughFPD();
  public static final native String PSXLParameters_getAdmaCh7RouteThroughFPD();

  public static final native String PSXLParameters_getIrqLpdEnable();
  public static final native String PSXLParameters_getIrqFpdEnable();
  public static final native String PSXLParameters_getIrqPmcEnable();
  public static final native String PSXLParameters_getIrq0Enable();
  public static final native String PSXLParameters_getIrq1Enable();
  public static final native String PSXLParameters_getIrq2Enable();
  public static final native String PSXLParameters_getIrq3Enable();
  public static final native String PSXLParameters_getIrq4Enable();
  public static final native String PSXLParameters_getIrq5Enable();
  public static final native String PSXLParameters_getIrq6Enable();
  public static final native String PSXLParameters_getIrq7Enable();
  public static final native String PSXLParameters_getIrq8Enable();
  public static final native String PSXLParameters_getIrq9Enable();
  public static final native String PSXLParameters_getIrq10Enable();
  public static final native String PSXLParameters_getIrq11Enable();
  public static final native String PSXLParameters_getIrq12Enable();
  public static final native String PSXLParameters_getIrq13Enable();
  public static final native String PSXLParameters_getIrq14Enable();
  public static final native String PSXLParameters_getIrq15Enable();
  public static final native String PSXLParameters_getFtmCtiIn0Enable();
  public static final native String PSXLParameters_getFtmCtiIn1Enable();
  public static final native String PSXLParameters_getFtmCtiIn2Enable();
  public static final native String PSXLParameters_getFtmCtiIn3Enable();
  public static final native String PSXLParameters_getFtmCtiOut0Enable();
  public static final native String PSXLParameters_getFtmCtiOut1Enable();
  public static final native String PSXLParameters_getFtmCtiOut2Enable();
  public static final native String PSXLParameters_getFtmCtiOut3Enable();
  public static final native String PSXLParameters_getRpuInterruptEnable();
  public static final native String PSXLParameters_getApuInterruptEnable();
  public static final native String PSXLParameters_getRpuEventEnable();
  public static final native String PSXLParameters_getProcEventBusEnable();

  public static final native String PSXLParameters_getGenIpiPmcEnable();
  public static final native String PSXLParameters_getGenIpiPmcMaster();
  public static final native String PSXLParameters_getGenIpiPmcNoBufEnable();
  public static final native String PSXLParameters_getGenIpiPmcNoBufMaster();
  public static final native String PSXLParameters_getGenIpiPsmEnable();
  public static final native String PSXLParameters_getGenIpiPsmMaster();
  public static final native String PSXLParameters_getGenIpi0Enable();
  public static final native String PSXLParameters_getGenIpi0Master();
  public static final native String PSXLParameters_getGenIpi1Enable();
  public static final native String PSXLParameters_getGenIpi1Master();
  public static final native String PSXLParameters_getGenIpi2Enable();
  public static final native String PSXLParameters_getGenIpi2Master();
  public static final native String PSXLParameters_getGenIpi3Enable();
  public static final native String PSXLParameters_getGenIpi3Master();
  public static final native String PSXLParameters_getGenIpi4Enable();
  public static final native String PSXLParameters_getGenIpi4Master();
  public static final native String PSXLParameters_getGenIpi5Enable();
  public static final native String PSXLParameters_getGenIpi5Master();
  public static final native String PSXLParameters_getGenIpi6Enable();
  public static final native String PSXLParameters_getGenIpi6Master();

      
  /**
   * getCmnConfigMode is declared only in the PSXLParameters_ family in this class.
   */
  public static final native String PSXLParameters_getCmnConfigMode();
  
  public static final native String PSXLParameters_getSysMonCustomPreset();
  public static final native String PSXLParameters_getSysMonAlarms();
  public static final native String PSXLParameters_getSysMonInterfaceToUse();
  public static final native String PSXLParameters_getSysMonPMBusUnRestricted();
  public static final native String PSXLParameters_getSysMonPMBusAddress();
  public static final native String PSXLParameters_getSysMonI2CPeriIO();
  public static final native String PSXLParameters_getSysMonRefSrc();
  public static final native String PSXLParameters_getSysMonEnableIntVolMonitor();
  public static final native String PSXLParameters_getSysVolAvgSamples();
  public static final native String PSXLParameters_getSysMonDeviceOverTempLower();
  public static final native String PSXLParameters_getSysMonDeviceOverTempUpper();
  public static final native String PSXLParameters_getSysMonTempAlarmType();
  public static final native String PSXLParameters_getSysMonDeviceTempLower();
  public static final native String PSXLParameters_getSysMonDeviceTempUpper();

  public static final native String PSXLParameters_getPmcOTCheckEnable();
  public static final native String PSXLParameters_getPmcOTCheckDelay();
  
  public static final native String PSXLParameters_getGlitchType();
  public static final native String PSXLParameters_getGlitchDepthSensitivity();
  public static final native String PSXLParameters_getGlitchMinPulseWidth();
  public static final native String PSXLParameters_getGlitchVccPmcValue();

  public static final native String PSXLParameters_getKatEnable();
  
  public static final native String PSXLParameters_getXilSemCramScanStrategy();
  public static final native String PSXLParameters_getXilSemConfigMemScan();
  public static final native String PSXLParameters_getXilSemErrorHandleOptions();
  public static final native String PSXLParameters_getXilSemMemEccSw();
  public static final native String PSXLParameters_getXilSemConfigNpiScan();
  public static final native String PSXLParameters_getXilSemConfigNpiScanStrategy();
  public static final native String PSXLParameters_getXilSemConfigNpiScanInterval();
  public static final native String PSXLParameters_getXilSemAdvPmcGpoEnable();
  public static final native String PSXLParameters_getXilSemNpiChecksumSw();

  public static final native String PSXLParameters_getCFURefClkCScanActualFreq();
  public static final native String PSXLParameters_getCFURefClkCScanDivisor();
  public static final native String PSXLParameters_getCFURefClkCScanReqFreq();
  public static final native String PSXLParameters_getCFURefClkCScanSrcSel();
  
  public static final native String PSXLParameters_getTamperJtagDetectEnable();
  public static final native String PSXLParameters_getTamperJtagDetectEraseBram();
  public static final native String PSXLParameters_getTamperJtagDetectResponse();
  public static final native String PSXLParameters_getTamperTempEnable();
  public static final native String PSXLParameters_getTamperTempEraseBram();
  public static final native String PSXLParameters_getTamperTempResponse();
  public static final native String PSXLParameters_getTamperSUP0TO31Enable();
  public static final native String PSXLParameters_getTamperSUP0TO31EraseBram();
  public static final native String PSXLParameters_getTamperSUP0TO31Response();
  public static final native String PSXLParameters_getTamperSUP32TO63Enable();
  public static final native String PSXLParameters_getTamperSUP32TO63EraseBram();
  public static final native String PSXLParameters_getTamperSUP32TO63Response();
  public static final native String PSXLParameters_getTamperSUP64TO95Enable();
  public static final native String PSXLParameters_getTamperSUP64TO95EraseBram();
  public static final native String PSXLParameters_getTamperSUP64TO95Response();
  public static final native String PSXLParameters_getTamperSUP96TO127Enable();
  public static final native String PSXLParameters_getTamperSUP96TO127EraseBram();
  public static final native String PSXLParameters_getTamperSUP96TO127Response();
  public static final native String PSXLParameters_getTamperSUP128TO151Enable();
  public static final native String PSXLParameters_getTamperSUP128TO151EraseBram();
  public static final native String PSXLParameters_getTamperSUP128TO151Response();
  public static final native String PSXLParameters_getTamperVCCIODIOBEnable();
  public static final native String PSXLParameters_getTamperVCCIODIOBEraseBram();
  public static final native String PSXLParameters_getTamperVCCIODIOBResponse();
  public static final native String PSXLParameters_getTamperGLITCHDETECTEnable();
  public static final native String PSXLParameters_getTamperGLITCHDETECTEraseBram();
  public static final native String PSXLParameters_getTamperGLITCHDETECTResponse();
  public static final native String PSXLParameters_getTamperTriggerEnable();
  public static final native String PSXLParameters_getTamperTriggerEraseBram();
  public static final native String PSXLParameters_getTamperTriggerResponse();
  public static final native String PSXLParameters_getTamperEXTMIOEnable();
  public static final native String PSXLParameters_getTamperEXTMIOEraseBram();
  public static final native String PSXLParameters_getTamperEXTMIOResponse();
  public static final native String PSXLParameters_getTamperEXTIO();

  public static final native String PSXLParameters_getPowerR5ActiveBlocks();
  public static final native String PSXLParameters_getPowerR5Load();
  public static final native String PSXLParameters_getPowerA72ActiveBlocks();
  public static final native String PSXLParameters_getPowerA72Load();
  public static final native String PSXLParameters_getPowerPmcCoreSubsystemLoad();
  public static final native String PSXLParameters_getPowerPsLpdInterconnectLoad();
  public static final native String PSXLParameters_getPowerPsFpdInterconnectLoad();
  public static final native String PSXLParameters_getPowerPsTcmActiveBlocks();
  public static final native String PSXLParameters_getPowerPsOcmActiveBlocks();
  public static final native String PSXLParameters_getPowerPmcBank0IO();
  public static final native String PSXLParameters_getPowerPmcBank1IO();
  public static final native String PSXLParameters_getPowerPsBank2IO();
  public static final native String PSXLParameters_getPowerPsBank3IO();
  
  public static final native String PSXLParameters_getQuadQ0L0Usage();
  public static final native String PSXLParameters_getQuadQ0L1Usage();
  public static final native String PSXLParameters_getQuadQ0L2Usage();
  public static final native String PSXLParameters_getQuadQ0L3Usage();
  public static final native String PSXLParameters_getQuadQ1L0Usage();
  public static final native String PSXLParameters_getQuadQ1L1Usage();
  public static final native String PSXLParameters_getQuadQ1L2Usage();
  public static final native String PSXLParameters_getQuadQ1L3Usage();
  public static final native String PSXLParameters_getQuadQ2L0Usage();
  public static final native String PSXLParameters_getQuadQ2L1Usage();
  public static final native String PSXLParameters_getQuadQ2L2Usage();
  public static final native String PSXLParameters_getQuadQ2L3Usage();
  public static final native String PSXLParameters_getQuadQ3L0Usage();
  public static final native String PSXLParameters_getQuadQ3L1Usage();
  public static final native String PSXLParameters_getQuadQ3L2Usage();
  public static final native String PSXLParameters_getQuadQ3L3Usage();

  // --------------- PSXL Parameters --- END -----------------

  // PSParameters
  public static final native String PSParameters_getDesignMode();

  /**
   * The PSParameters_ getters follow the same no-handle, text-returning pattern. Here Qspi and
   * Ospi use PrimaryEnable and SecondaryEnable where the PSPMCParameters_ family uses a single
   * Enable getter, and these are distinct symbols.
   */
  public static final native String PSParameters_getQspiPrimaryEnable();
  public static final native String PSParameters_getQspiSecondaryEnable();
  public static final native String PSParameters_getQspiMode();
  public static final native String PSParameters_getQspiDataMode();
  public static final native String PSParameters_getQspiClkSrc();
  public static final native String PSParameters_getQspiRefClk();
  public static final native String PSParameters_getQspiActClk();
  public static final native String PSParameters_getQspiLoopbackClkEnable();
  public static final native String PSParameters_getQspiLoopbackClkIO();

  public static final native String PSParameters_getOspiPrimaryEnable();
  public static final native String PSParameters_getOspiSecondaryEnable();
  public static final native String PSParameters_getOspiMode();
  public static final native String PSParameters_getOspiClkSrc();
  public static final native String PSParameters_getOspiRefClk();
  public static final native String PSParameters_getOspiActClk();

  /**
   * The underscores in names like getSd0_20_SecondaryEnable are part of the symbol. This one binds
   * to Java_ui_data_pspmc_pspmc_PSParameters_1getSd0_120_1SecondaryEnable, so the Java name must
   * keep every underscore exactly where it is.
   */
  public static final native String PSParameters_getSd0_20_SecondaryEnable();
  public static final native String PSParameters_getSd0_20_IO();
  public static final native String PSParameters_getSd0_20_IOType();
  public static final native String PSParameters_getSd0_30_PrimaryEnable();
  public static final native String PSParameters_getSd0_30_SecondaryEnable();
  public static final native String PSParameters_getSd0_30_IO();
  public static final native String PSParameters_getSd0_30_IOType();
  public static final native String PSParameters_getSd0_30AD_PrimaryEnable();
  public static final native String PSParameters_getSd0_30AD_SecondaryEnable();
  public static final native String PSParameters_getSd0_30AD_IO();
  public static final native String PSParameters_getSd0_30AD_IOType();
  public static final native String PSParameters_getSd0EmmcPrimaryEnable();
  public static final native String PSParameters_getSd0EmmcSecondaryEnable();
  public static final native String PSParameters_getSd0EmmcIO();
  public static final native String PSParameters_getSd0EmmcIOType();

  public static final native String PSParameters_getSd1_20_SecondaryEnable();
  public static final native String PSParameters_getSd1_20_IO();
  public static final native String PSParameters_getSd1_20_IOType();
  public static final native String PSParameters_getSd1_30_PrimaryEnable();
  public static final native String PSParameters_getSd1_30_SecondaryEnable();
  public static final native String PSParameters_getSd1_30_IO();
  public static final native String PSParameters_getSd1_30_IOType();
  public static final native String PSParameters_getSd1_30AD_PrimaryEnable();
  public static final native String PSParameters_getSd1_30AD_SecondaryEnable();
  public static final native String PSParameters_getSd1_30AD_IO();
  public static final native String PSParameters_getSd1_30AD_IOType();
  public static final native String PSParameters_getSd1EmmcPrimaryEnable();
  public static final native String PSParameters_getSd1EmmcSecondaryEnable();
  public static final native String PSParameters_getSd1EmmcIO();
  public static final native String PSParameters_getSd1EmmcIOType();

  public static final native String PSParameters_getSd0Enable();
  public static final native String PSParameters_getSd0SlotType();
  public static final native String PSParameters_getSd0DataTransferWidth();
  public static final native String PSParameters_getSd0DetectEnable();
  public static final native String PSParameters_getSd0BusPowerEnable();
  public static final native String PSParameters_getSd0WpEnable();
  public static final native String PSParameters_getSd0ResetEnable();
  public static final native String PSParameters_getSd0ClkSrc();
  public static final native String PSParameters_getSd0RefClk();
  public static final native String PSParameters_getSd0ActClk();
  public static final native String PSParameters_getSd0IO();
  public static final native String PSParameters_getSd0DetectIO();
  public static final native String PSParameters_getSd0BusPowerIO();
  public static final native String PSParameters_getSd0WpIO();
  public static final native String PSParameters_getSd0ResetIO();
  /**
   * Same SD0/SD1 spelling as in the other two families. Keep the casing, because the symbol lookup
   * is case-sensitive.
   */
  public static final native String PSParameters_getSD0Clk50SdrItap();
  public static final native String PSParameters_getSD0Clk50DdrItap();
  public static final native String PSParameters_getSD0Clk50SdrOtap();
  public static final native String PSParameters_getSD0Clk50DdrOtap();
  public static final native String PSParameters_getSD0Clk100SdrOtap();
  public static final native String PSParameters_getSD0Clk200SdrOtap();
  public static final native String PSParameters_getSD1Clk50SdrItap();
  public static final native String PSParameters_getSD1Clk50DdrItap();
  public static final native String PSParameters_getSD1Clk50SdrOtap();
  public static final native String PSParameters_getSD1Clk50DdrOtap();
  public static final native String PSParameters_getSD1Clk100SdrOtap();
  public static final native String PSParameters_getSD1Clk200SdrOtap();

  public static final native String PSParameters_getSd1Enable();
  public static final native String PSParameters_getSd1SlotType();
  public static final native String PSParameters_getSd1DataTransferWidth();
  public static final native String PSParameters_getSd1DetectEnable();
  public static final native String PSParameters_getSd1BusPowerEnable();
  public static final native String PSParameters_getSd1WpEnable();
  public static final native String PSParameters_getSd1ResetEnable();
  public static final native String PSParameters_getSd1ClkSrc();
  public static final native String PSParameters_getSd1RefClk();
  public static final native String PSParameters_getSd1ActClk();
  public static final native String PSParameters_getSd1IO();
  public static final native String PSParameters_getSd1DetectIO();
  public static final native String PSParameters_getSd1BusPowerIO();
  public static final native String PSParameters_getSd1WpIO();
  public static final native String PSParameters_getSd1ResetIO();

  /**
   * The name differs across families: this one is getSmapPrimaryEnable, while the PSPMC and PSXL
   * families declare getSmapEnable. Switching prefixes means switching the method name too.
   */
  public static final native String PSParameters_getSmapPrimaryEnable();
  public static final native String PSParameters_getSmapIO();

  public static final native String PSParameters_getEMMCEnable();
  public static final native String PSParameters_getEMMCIO();

  public static final native String PSParameters_getI2cPmcEnable();
  public static final native String PSParameters_getI2cPmcIO();
  public static final native String PSParameters_getI2cPmcClkSrc();
  public static final native String PSParameters_getI2cPmcClkFreq();
  public static final native String PSParameters_getI2cPmcActClkFreq();

  public static final native String PSParameters_getPmcGpioEmioEnable();
  public static final native String PSParameters_getPmcGpioEmioWidth();

  public static final native String PSParameters_getWdtEnable();
  public static final native String PSParameters_getWdtIO();
  public static final native String PSParameters_getWdtPeriod();

  public static final native String PSParameters_getCan0Enable();
  public static final native String PSParameters_getCan0ClkSrc();
  public static final native String PSParameters_getCan0ClkFreq();
  public static final native String PSParameters_getCan0ActualClkFreq();
  public static final native String PSParameters_getCan0IO();

  public static final native String PSParameters_getCan1Enable();
  public static final native String PSParameters_getCan1ClkSrc();
  public static final native String PSParameters_getCan1ClkFreq();
  public static final native String PSParameters_getCan1ActualClkFreq();
  public static final native String PSParameters_getCan1IO();

  public static final native String PSParameters_getEnet0Enable();
  public static final native String PSParameters_getEnet0MdioEnable();
  public static final native String PSParameters_getEnet0ClkSrc();
  public static final native String PSParameters_getEnet0ClkFreq();
  public static final native String PSParameters_getEnet0ActualClkFreq();
  public static final native String PSParameters_getEnet0IO();
  public static final native String PSParameters_getEnet0Mdio();

  public static final native String PSParameters_getEnet1Enable();
  public static final native String PSParameters_getEnet1MdioEnable();
  public static final native String PSParameters_getEnet1ClkSrc();
  public static final native String PSParameters_getEnet1ClkFreq();
  public static final native String PSParameters_getEnet1ActualClkFreq();
  public static final native String PSParameters_getEnet1IO();
  public static final native String PSParameters_getEnet1Mdio();

  public static final native String PSParameters_getGemTsuEnable();
  public static final native String PSParameters_getGemTsuIO();

  public static final native String PSParameters_getUsbEnable();
  public static final native String PSParameters_getUsbIO();

  public static final native String PSParameters_getPcieResetEnable();
  public static final native String PSParameters_getPcieEpReset1IO();
  public static final native String PSParameters_getPcieEpReset2IO();
  public static final native String PSParameters_getPcieRootReset1IO();
  public static final native String PSParameters_getPcieRootReset2IO();
  public static final native String PSParameters_getPcieRootReset1Dir();
  public static final native String PSParameters_getPcieRootReset2Dir();

  public static final native String PSParameters_getUart0Enable();
  public static final native String PSParameters_getUart0RtsCtsEnable();
  public static final native String PSParameters_getUart0ClkSrc();
  public static final native String PSParameters_getUart0ClkFreq();
  public static final native String PSParameters_getUart0ActualClkFreq();
  public static final native String PSParameters_getUart0BaudRate();
  public static final native String PSParameters_getUart0IO();
  public static final native String PSParameters_getUart0RtcCtsIO();

  public static final native String PSParameters_getUart1Enable();
  public static final native String PSParameters_getUart1RtsCtsEnable();
  public static final native String PSParameters_getUart1ClkSrc();
  public static final native String PSParameters_getUart1ClkFreq();
  public static final native String PSParameters_getUart1ActualClkFreq();
  public static final native String PSParameters_getUart1BaudRate();
  public static final native String PSParameters_getUart1IO();
  public static final native String PSParameters_getUart1RtcCtsIO();

  public static final native String PSParameters_getSpi0Enable();
  public static final native String PSParameters_getSpi0Ss0Enable();
  public static final native String PSParameters_getSpi0Ss1Enable();
  public static final native String PSParameters_getSpi0Ss2Enable();
  public static final native String PSParameters_getSpi0ClkSrc();
  public static final native String PSParameters_getSpi0ClkFreq();
  public static final native String PSParameters_getSpi0ActualClkFreq();
  public static final native String PSParameters_getSpi0IO();
  public static final native String PSParameters_getSpi0Ss0IO();
  public static final native String PSParameters_getSpi0Ss1IO();
  public static final native String PSParameters_getSpi0Ss2IO();

  public static final native String PSParameters_getSpi1Enable();
  public static final native String PSParameters_getSpi1Ss0Enable();
  public static final native String PSParameters_getSpi1Ss1Enable();
  public static final native String PSParameters_getSpi1Ss2Enable();
  public static final native String PSParameters_getSpi1ClkSrc();
  public static final native String PSParameters_getSpi1ClkFreq();
  public static final native String PSParameters_getSpi1ActualClkFreq();
  public static final native String PSParameters_getSpi1IO();
  public static final native String PSParameters_getSpi1Ss0IO();
  public static final native String PSParameters_getSpi1Ss1IO();
  public static final native String PSParameters_getSpi1Ss2IO();

  public static final native String PSParameters_getI2c0Enable();
  public static final native String PSParameters_getI2c0ClkSrc();
  public static final native String PSParameters_getI2c0ClkFreq();
  public static final native String PSParameters_getI2c0ActualClkFreq();
  public static final native String PSParameters_getI2c0IO();

  public static final native String PSParameters_getI2c1Enable();
  public static final native String PSParameters_getI2c1ClkSrc();
  public static final native String PSParameters_getI2c1ClkFreq();
  public static final native String PSParameters_getI2c1ActualClkFreq();
  public static final native String PSParameters_getI2c1IO();

  public static final native String PSParameters_getTtc0Enable();
  public static final native String PSParameters_getTtc0ClkEnable();
  public static final native String PSParameters_getTtc0WaveoutEnable();
  public static final native String PSParameters_getTtc0ClkSrc();
  public static final native String PSParameters_getTtc0ClkFreq();
  public static final native String PSParameters_getTtc0ActualClkFreq();
  public static final native String PSParameters_getTtc0ClockIO();
  public static final native String PSParameters_getTtc0WaveoutIO();

  public static final native String PSParameters_getTtc1Enable();
  public static final native String PSParameters_getTtc1ClkEnable();
  public static final native String PSParameters_getTtc1WaveoutEnable();
  public static final native String PSParameters_getTtc1ClkSrc();
  public static final native String PSParameters_getTtc1ClkFreq();
  public static final native String PSParameters_getTtc1ActualClkFreq();
  public static final native String PSParameters_getTtc1ClockIO();
  public static final native String PSParameters_getTtc1WaveoutIO();

  public static final native String PSParameters_getTtc2Enable();
  public static final native String PSParameters_getTtc2ClkEnable();
  public static final native String PSParameters_getTtc2WaveoutEnable();
  public static final native String PSParameters_getTtc2ClkSrc();
  public static final native String PSParameters_getTtc2ClkFreq();
  public static final native String PSParameters_getTtc2ActualClkFreq();
  public static final native String PSParameters_getTtc2ClockIO();
  public static final native String PSParameters_getTtc2WaveoutIO();

  public static final native String PSParameters_getTtc3Enable();
  public static final native String PSParameters_getTtc3ClkEnable();
  public static final native String PSParameters_getTtc3WaveoutEnable();
  public static final native String PSParameters_getTtc3ClkSrc();
  public static final native String PSParameters_getTtc3ClkFreq();
  public static final native String PSParameters_getTtc3ActualClkFreq();
  public static final native String PSParameters_getTtc3ClockIO();
  public static final native String PSParameters_getTtc3WaveoutIO();

  public static final native String PSParameters_getWwdt0Enable();
  public static final native String PSParameters_getWwdt0ClkFreq();
  public static final native String PSParameters_getWwdt0ActualClkFreq();
  public static final native String PSParameters_getWwdt0IO();
  public static final native String PSParameters_getWwdt0ClockIO();

  public static final native String PSParameters_getWwdt1Enable();
  public static final native String PSParameters_getWwdt1ClkFreq();
  public static final native String PSParameters_getWwdt1ActualClkFreq();
  public static final native String PSParameters_getWwdt1IO();
  public static final native String PSParameters_getWwdt1ClockIO();

  public static final native String PSParameters_getPsGpioEmioEnable();
  public static final native String PSParameters_getPsGpioEmioWidth();

  public static final native String PSParameters_getHsdpIngressTraffic();
  public static final native String PSParameters_getHsdpMode();
  public static final native String PSParameters_getHsdp0RefClk();
  public static final native String PSParameters_getHsdp1RefClk();
  public static final native String PSParameters_getGtRefClk();
  public static final native String PSParameters_getAuroraLineRate();

  public static final native String PSParameters_getBscan0Enable();
  public static final native String PSParameters_getBscan1Enable();
  public static final native String PSParameters_getBscan2Enable();
  public static final native String PSParameters_getBscan3Enable();

  public static final native String PSParameters_getCaptureEnable();

  public static final native String PSParameters_getPsPlCtiInput0();
  public static final native String PSParameters_getPsPlCtiInput1();
  public static final native String PSParameters_getPsPlCtiInput2();
  public static final native String PSParameters_getPsPlCtiInput3();
  public static final native String PSParameters_getPsPlCtiOutput0();
  public static final native String PSParameters_getPsPlCtiOutput1();
  public static final native String PSParameters_getPsPlCtiOutput2();
  public static final native String PSParameters_getPsPlCtiOutput3();
  public static final native String PSParameters_getPsPlTraceAtbEnable();
  public static final native String PSParameters_getPsPlStmEnable();
  public static final native String PSParameters_getPsPlTracePeripheralEnable();
  public static final native String PSParameters_getPsPlTracePeripheralIO();
  public static final native String PSParameters_getPsPlTraceWidth();

  public static final native String PSParameters_getManualClockEnable();
  public static final native String PSParameters_getPmcRefClkFreq();
  public static final native String PSParameters_getPmcPlAltRefClkFreq();

  public static final native String PSParameters_getApllSource();
  public static final native String PSParameters_getApllFbDiv();
  public static final native String PSParameters_getApllClkOutDiv();
  public static final native String PSParameters_getApllDivisor();

  public static final native String PSParameters_getNpllSource();
  public static final native String PSParameters_getNpllFbDiv();
  public static final native String PSParameters_getNpllClkOutDiv();
  public static final native String PSParameters_getNpllDivisor();

  public static final native String PSParameters_getRpllSource();
  public static final native String PSParameters_getRpllFbDiv();
  public static final native String PSParameters_getRpllClkOutDiv();
  public static final native String PSParameters_getRpllDivisor();

  public static final native String PSParameters_getPpllSource();
  public static final native String PSParameters_getPpllFbDiv();
  public static final native String PSParameters_getPpllClkOutDiv();
  public static final native String PSParameters_getPpllDivisor();

  public static final native String PSParameters_getPsToNoCCci();
  public static final native String PSParameters_getPsToNoCNci0();
  public static final native String PSParameters_getPsToNoCNci1();
  public static final native String PSParameters_getRpuToNoC();
  public static final native String PSParameters_getPmcToNoC();
  public static final native String PSParameters_getNoCToPsNci0();
  public static final native String PSParameters_getNoCToPsNci1();
  public static final native String PSParameters_getNoCToPsCci0();
  public static final native String PSParameters_getNoCToPsCci1();
  public static final native String PSParameters_getNoCToPmc();

  public static final native String PSParameters_getIrqLpdEnable();
  public static final native String PSParameters_getIrqFpdEnable();
  public static final native String PSParameters_getIrqPmcEnable();
  public static final native String PSParameters_getIrq0Enable();
  public static final native String PSParameters_getIrq1Enable();
  public static final native String PSParameters_getIrq2Enable();
  public static final native String PSParameters_getIrq3Enable();
  public static final native String PSParameters_getIrq4Enable();
  public static final native String PSParameters_getIrq5Enable();
  public static final native String PSParameters_getIrq6Enable();
  public static final native String PSParameters_getIrq7Enable();
  public static final native String PSParameters_getIrq8Enable();
  public static final native String PSParameters_getIrq9Enable();
  public static final native String PSParameters_getIrq10Enable();
  public static final native String PSParameters_getIrq11Enable();
  public static final native String PSParameters_getIrq12Enable();
  public static final native String PSParameters_getIrq13Enable();
  public static final native String PSParameters_getIrq14Enable();
  public static final native String PSParameters_getIrq15Enable();
  public static final native String PSParameters_getFtmCtiIn0Enable();
  public static final native String PSParameters_getFtmCtiIn1Enable();
  public static final native String PSParameters_getFtmCtiIn2Enable();
  public static final native String PSParameters_getFtmCtiIn3Enable();
  public static final native String PSParameters_getFtmCtiOut0Enable();
  public static final native String PSParameters_getFtmCtiOut1Enable();
  public static final native String PSParameters_getFtmCtiOut2Enable();
  public static final native String PSParameters_getFtmCtiOut3Enable();
  public static final native String PSParameters_getRpuInterruptEnable();
  public static final native String PSParameters_getApuInterruptEnable();
  public static final native String PSParameters_getRpuEventEnable();
  public static final native String PSParameters_getProcEventBusEnable();
  
  public static final native String PSParameters_getGenIpiPmcEnable();
  public static final native String PSParameters_getGenIpiPmcMaster();
  public static final native String PSParameters_getGenIpiPmcNoBufEnable();
  public static final native String PSParameters_getGenIpiPmcNoBufMaster();
  public static final native String PSParameters_getGenIpiPsmEnable();
  public static final native String PSParameters_getGenIpiPsmMaster();
  public static final native String PSParameters_getGenIpi0Enable();
  public static final native String PSParameters_getGenIpi0Master();
  public static final native String PSParameters_getGenIpi1Enable();
  public static final native String PSParameters_getGenIpi1Master();
  public static final native String PSParameters_getGenIpi2Enable();
  public static final native String PSParameters_getGenIpi2Master();
  public static final native String PSParameters_getGenIpi3Enable();
  public static final native String PSParameters_getGenIpi3Master();
  public static final native String PSParameters_getGenIpi4Enable();
  public static final native String PSParameters_getGenIpi4Master();
  public static final native String PSParameters_getGenIpi5Enable();
  public static final native String PSParameters_getGenIpi5Master();
  public static final native String PSParameters_getGenIpi6Enable();
  public static final native String PSParameters_getGenIpi6Master();

  public static final native String PSParameters_getPsFabricResets();

  public static final native String PSParameters_getMAxiGP0();
  public static final native String PSParameters_getMAxiGP0DataWidth();
  public static final native String PSParameters_getMAxiGP2();
  public static final native String PSParameters_getMAxiGP2DataWidth();
  public static final native String PSParameters_getSAxiGP0();
  public static final native String PSParameters_getSAxiGP0DataWidth();
  public static final native String PSParameters_getSAxiGP2();
  public static final native String PSParameters_getSAxiGP2DataWidth();
  public static final native String PSParameters_getAceLite();
  public static final native String PSParameters_getSAxiGP4();
  public static final native String PSParameters_getSAxiGP4DataWidth();
  public static final native String PSParameters_getSAxiAcp();
  public static final native String PSParameters_getSAxiAce();
  public static final native String PSParameters_getEnet0Ptp();
  public static final native String PSParameters_getEnet0Fifo();
  public static final native String PSParameters_getEnet1Ptp();
  public static final native String PSParameters_getEnet1Fifo();
  public static final native String PSParameters_getGemTsuClockPair();

  public static final native String PSParameters_getAdmaCh0Enable();
  public static final native String PSParameters_getAdmaCh1Enable();
  public static final native String PSParameters_getAdmaCh2Enable();
  public static final native String PSParameters_getAdmaCh3Enable();
  public static final native String PSParameters_getAdmaCh4Enable();
  public static final native String PSParameters_getAdmaCh5Enable();
  public static final native String PSParameters_getAdmaCh6Enable();
  public static final native String PSParameters_getAdmaCh7Enable();

  public static final native String PSParameters_getSysMonCustomPreset();
  public static final native String PSParameters_getSysMonAlarms();
  public static final native String PSParameters_getSysMonInterfaceToUse();
  public static final native String PSParameters_getSysMonPMBusUnRestricted();
  public static final native String PSParameters_getSysMonPMBusAddress();
  public static final native String PSParameters_getSysMonI2CPeriIO();
  public static final native String PSParameters_getSysMonRefSrc();
  public static final native String PSParameters_getSysMonEnableIntVolMonitor();
  public static final native String PSParameters_getSysVolAvgSamples();
  public static final native String PSParameters_getSysMonDeviceOverTempLower();
  public static final native String PSParameters_getSysMonDeviceOverTempUpper();
  public static final native String PSParameters_getSysMonTempAlarmType();
  public static final native String PSParameters_getSysMonDeviceTempLower();
  public static final native String PSParameters_getSysMonDeviceTempUpper();

  public static final native String PSParameters_getPmcOTCheckEnable();
  public static final native String PSParameters_getPmcOTCheckDelay();
  
  public static final native String PSParameters_getGlitchType();
  public static final native String PSParameters_getGlitchDepthSensitivity();
  public static final native String PSParameters_getGlitchMinPulseWidth();
  public static final native String PSParameters_getGlitchVccPmcValue();

  public static final native String PSParameters_getKatEnable();
  
  public static final native String PSParameters_getXilSemCramScanStrategy();
  public static final native String PSParameters_getXilSemConfigMemScan();
  public static final native String PSParameters_getXilSemErrorHandleOptions();
  public static final native String PSParameters_getXilSemMemEccSw();
  public static final native String PSParameters_getXilSemConfigNpiScan();
  public static final native String PSParameters_getXilSemConfigNpiScanStrategy();
  public static final native String PSParameters_getXilSemConfigNpiScanInterval();
  public static final native String PSParameters_getXilSemAdvPmcGpoEnable();
  public static final native String PSParameters_getXilSemNpiChecksumSw();
  
  public static final native String PSParameters_getCFURefClkCScanActualFreq();
  public static final native String PSParameters_getCFURefClkCScanDivisor();
  public static final native String PSParameters_getCFURefClkCScanReqFreq();
  public static final native String PSParameters_getCFURefClkCScanSrcSel();
  
  public static final native String PSParameters_getTamperJtagDetectEnable();
  public static final native String PSParameters_getTamperJtagDetectEraseBram();
  public static final native String PSParameters_getTamperJtagDetectResponse();
  public static final native String PSParameters_getTamperTempEnable();
  public static final native String PSParameters_getTamperTempEraseBram();
  public static final native String PSParameters_getTamperTempResponse();
  public static final native String PSParameters_getTamperSUP0TO31Enable();
  public static final native String PSParameters_getTamperSUP0TO31EraseBram();
  public static final native String PSParameters_getTamperSUP0TO31Response();
  public static final native String PSParameters_getTamperSUP32TO63Enable();
  public static final native String PSParameters_getTamperSUP32TO63EraseBram();
  public static final native String PSParameters_getTamperSUP32TO63Response();
  public static final native String PSParameters_getTamperSUP64TO95Enable();
  public static final native String PSParameters_getTamperSUP64TO95EraseBram();
  public static final native String PSParameters_getTamperSUP64TO95Response();
  public static final native String PSParameters_getTamperSUP96TO127Enable();
  public static final native String PSParameters_getTamperSUP96TO127EraseBram();
  public static final native String PSParameters_getTamperSUP96TO127Response();
  public static final native String PSParameters_getTamperSUP128TO151Enable();
  public static final native String PSParameters_getTamperSUP128TO151EraseBram();
  public static final native String PSParameters_getTamperSUP128TO151Response();
  public static final native String PSParameters_getTamperVCCIODIOBEnable();
  public static final native String PSParameters_getTamperVCCIODIOBEraseBram();
  public static final native String PSParameters_getTamperVCCIODIOBResponse();
  public static final native String PSParameters_getTamperGLITCHDETECTEnable();
  public static final native String PSParameters_getTamperGLITCHDETECTEraseBram();
  public static final native String PSParameters_getTamperGLITCHDETECTResponse();
  public static final native String PSParameters_getTamperTriggerEnable();
  public static final native String PSParameters_getTamperTriggerEraseBram();
  public static final native String PSParameters_getTamperTriggerResponse();
  public static final native String PSParameters_getTamperEXTMIOEnable();
  public static final native String PSParameters_getTamperEXTMIOEraseBram();
  public static final native String PSParameters_getTamperEXTMIOResponse();
  public static final native String PSParameters_getTamperEXTIO();

  public static final native String PSParameters_getPowerR5ActiveBlocks();
  public static final native String PSParameters_getPowerR5Load();
  public static final native String PSParameters_getPowerA72ActiveBlocks();
  public static final native String PSParameters_getPowerA72Load();
  public static final native String PSParameters_getPowerPmcCoreSubsystemLoad();
  public static final native String PSParameters_getPowerPsLpdInterconnectLoad();
  public static final native String PSParameters_getPowerPsFpdInterconnectLoad();
  public static final native String PSParameters_getPowerPsTcmActiveBlocks();
  public static final native String PSParameters_getPowerPsOcmActiveBlocks();
  public static final native String PSParameters_getPowerPmcBank0IO();
  public static final native String PSParameters_getPowerPmcBank1IO();
  public static final native String PSParameters_getPowerPsBank2IO();
  public static final native String PSParameters_getPowerPsBank3IO();
  
  public static final native String PSParameters_getQuadQ0L0Usage();
  public static final native String PSParameters_getQuadQ0L1Usage();
  public static final native String PSParameters_getQuadQ0L2Usage();
  public static final native String PSParameters_getQuadQ0L3Usage();
  public static final native String PSParameters_getQuadQ1L0Usage();
  public static final native String PSParameters_getQuadQ1L1Usage();
  public static final native String PSParameters_getQuadQ1L2Usage();
  public static final native String PSParameters_getQuadQ1L3Usage();
  public static final native String PSParameters_getQuadQ2L0Usage();
  public static final native String PSParameters_getQuadQ2L1Usage();
  public static final native String PSParameters_getQuadQ2L2Usage();
  public static final native String PSParameters_getQuadQ2L3Usage();
  public static final native String PSParameters_getQuadQ3L0Usage();
  public static final native String PSParameters_getQuadQ3L1Usage();
  public static final native String PSParameters_getQuadQ3L2Usage();
  public static final native String PSParameters_getQuadQ3L3Usage();
}
