// Stand-in for the native library behind ui.data.pspmc.pspmc (the PS/PMC parameter engine of the
// processing-system customizer). Each method has the name and signature of a `static native` method
// of pspmc and does its work in memory:
//  - the PSPMCParameters_/PSParameters_/PSXLParameters_ getters name parameter keys: each gives the
//    key made of its family prefix (PMC_, PS_, PSX_) and its getter name in upper snake case
//    (PSParameters_getQspiMode gives "PS_QSPI_MODE");
//  - the HACGCPSPMCCustomDRCModel_/HACGCPSXLCustomDRCModel_ functions read and write the parameter
//    store (ui.customizerjni.HACGCCustomDRCModel) registered in the engine under the pointer; a set
//    that changes values sends PSPMC_UPDATE_GUI with the names of those parameters, as the engine does;
//  - the get_*_VALUE/TYPE/... ids are the ordinals of DrcModelBase.ParamField.
package ui.data.pspmc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import engine.Engine;
import engine.EngineEvent;
import ui.customizerjni.HACGCCustomDRCModel;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStrItr;

public final class PspmcNatives {
  private PspmcNatives() {
  }

  /** The parameter info ids, in the order of DrcModelBase.ParamField. */
  private static final String[] INFO = {"VALUE", "TYPE", "RANGE", "ENABLED", "VISIBLE", "DISPLAY_NAME", "DESCRIPTION", "ERRMSG", "UNKNOWN"};

  private static HACGCCustomDRCModel drc(long ptr) {
    HACGCCustomDRCModel d = Engine.get(ptr, HACGCCustomDRCModel.class);
    if (d == null) {
      throw new IllegalArgumentException("no DRC model under pointer " + ptr);
    }
    return d;
  }

  /** Adds one parameter's information of the given id to the string list under retInfo. */
  @SuppressWarnings("unchecked")
  static void paramInfo(long ptr, String name, int infoID, long retInfo) {
    List<String> ret = Engine.get(retInfo, List.class);
    if (ret == null || !drc(ptr).hasParam(name)) {
      return;
    }
    HACGCCustomDRCModel.Info i = drc(ptr).info(name);
    String id = infoID >= 0 && infoID < INFO.length ? INFO[infoID] : "UNKNOWN";
    switch (id) {
      case "VALUE": ret.add(i.value); break;
      case "TYPE": ret.add(i.choices.isEmpty() ? "string" : "choice"); break;
      case "RANGE":
        for (String r : i.range.isEmpty() ? new String[0] : i.range.split(",")) {
          ret.add(r);
        }
        break;
      case "ENABLED": ret.add(Boolean.toString(i.enabled)); break;
      case "VISIBLE": ret.add("true"); break;
      case "DISPLAY_NAME": ret.add(i.displayName.isEmpty() ? name : i.displayName); break;
      case "DESCRIPTION": ret.add(i.properties.getOrDefault("description", "")); break;
      case "ERRMSG": if (!i.error.isEmpty()) { ret.add(i.error); } break;
      default: break;
    }
  }

  static void setParams(long ptr, long vector) {
    HACGCVectorPairStrStr v = new HACGCVectorPairStrStr(vector, false);
    List<String> names = new ArrayList<>();
    for (HACGCVectorPairStrStrItr it = v.createIter(); it.hasNext();) {
      HACGCPairStrStr p = it.next();
      if (!drc(ptr).getValue(p.getFirst()).equals(p.getSecond())) {
        names.add(p.getFirst());
      }
      drc(ptr).setValue(p.getFirst(), p.getSecond());
    }
    updateGui(names);
  }

  /** Sets one parameter as the GUI does, and tells the GUI when its value changed. */
  static void setParam(long ptr, String name, String value) {
    boolean changed = !drc(ptr).getValue(name).equals(value);
    drc(ptr).setValue(name, value);
    updateGui(changed ? Collections.singletonList(name) : Collections.emptyList());
  }

  /** Tells the GUI which parameters changed: PSPMC_UPDATE_GUI with the handle of their names. */
  static void updateGui(List<String> names) {
    if (!names.isEmpty()) {
      Engine.fire(new EngineEvent("PSPMC_UPDATE_GUI", "post", new long[] {Engine.register(new ArrayList<>(names))}, null));
    }
  }

  /** A new vector (its pointer) of the choices (id, text) of a parameter. */
  static long choices(long ptr, String name) {
    HACGCVectorPairStrStr v = new HACGCVectorPairStrStr();
    if (drc(ptr).hasParam(name)) {
      for (HACGCPairStrStr p : drc(ptr).info(name).choices) {
        v.push_back(new HACGCPairStrStr(p.getFirst(), p.getSecond()));
      }
    }
    return HACGCVectorPairStrStr.getCPtr(v);
  }

  public static int get_HACGCPSPMCCustomDRCModel_VALUE() {
    return 0;
  }

  public static int get_HACGCPSPMCCustomDRCModel_TYPE() {
    return 1;
  }

  public static int get_HACGCPSPMCCustomDRCModel_RANGE() {
    return 2;
  }

  public static int get_HACGCPSPMCCustomDRCModel_ENABLED() {
    return 3;
  }

  public static int get_HACGCPSPMCCustomDRCModel_VISIBLE() {
    return 4;
  }

  public static int get_HACGCPSPMCCustomDRCModel_DISPLAY_NAME() {
    return 5;
  }

  public static int get_HACGCPSPMCCustomDRCModel_DESCRIPTION() {
    return 6;
  }

  public static int get_HACGCPSPMCCustomDRCModel_ERRMSG() {
    return 7;
  }

  public static int get_HACGCPSPMCCustomDRCModel_UNKNOWN() {
    return 8;
  }

  public static int HACGCPSPMCCustomDRCModel_guiGetStartSupplyID(long ptr) {
    return drc(ptr).getStartSupplyId();
  }

  public static void HACGCPSPMCCustomDRCModel_getParamInfo(long ptr, String paramName, int infoID, long retInfo) {
    paramInfo(ptr, paramName, infoID, retInfo);
  }

  public static void HACGCPSPMCCustomDRCModel_guiSetParam(long ptr, String paramName, String value) {
    setParam(ptr, paramName, value);
  }

  public static void HACGCPSPMCCustomDRCModel_guiSetParams(long ptr, long paramValue) {
    setParams(ptr, paramValue);
  }

  public static long HACGCPSPMCCustomDRCModel_getSubPresetChoicesForSubPresetParam(long ptr, String subPresetParam) {
    return choices(ptr, subPresetParam);
  }

  public static String HACGCPSPMCCustomDRCModel_getSubPresetInfoForSubPresetParam(long ptr, String subPresetParam, String infoKey) {
    return drc(ptr).getParamProperty(subPresetParam, "subpreset info");
  }

  public static void HACGCPSPMCCustomDRCModel_guiSetSubPresetParam(long ptr, String presetValue) {
    setParam(ptr, "SUB_PRESET", presetValue);
  }

  public static String HACGCPSPMCCustomDRCModel_getUserModifiedParams(long ptr) {
    return drc(ptr).getUserModifiedParams();
  }

  public static void HACGCPSPMCCustomDRCModel_getCurrentConfiguration(long ptr, String paramName, long ret) {
    paramInfo(ptr, paramName, 0, ret);
  }

  public static void HACGCPSPMCCustomDRCModel_setUserModifiedParams(long ptr, String paramVaue) {
    drc(ptr).setUserModifiedParams(paramVaue);
  }

  public static long HACGCPSPMCCustomDRCModel_getParamChoicesMappingList(long ptr, String paramName) {
    return choices(ptr, paramName);
  }

  public static String HACGCPSPMCCustomDRCModel_getSysmonData(long ptr, String strSysMonPresent, String strParamSelected) {
    return drc(ptr).getSysmonData(strSysMonPresent, strParamSelected);
  }

  public static String HACGCPSPMCCustomDRCModel_getBootModeOfSDPeripheral(long ptr, String strParamSelected) {
    return drc(ptr).getParamProperty(strParamSelected, "boot mode");
  }

  public static int get_HACGCPSXLCustomDRCModel_VALUE() {
    return 0;
  }

  public static int get_HACGCPSXLCustomDRCModel_TYPE() {
    return 1;
  }

  public static int get_HACGCPSXLCustomDRCModel_RANGE() {
    return 2;
  }

  public static int get_HACGCPSXLCustomDRCModel_ENABLED() {
    return 3;
  }

  public static int get_HACGCPSXLCustomDRCModel_VISIBLE() {
    return 4;
  }

  public static int get_HACGCPSXLCustomDRCModel_DISPLAY_NAME() {
    return 5;
  }

  public static int get_HACGCPSXLCustomDRCModel_DESCRIPTION() {
    return 6;
  }

  public static int get_HACGCPSXLCustomDRCModel_ERRMSG() {
    return 7;
  }

  public static int get_HACGCPSXLCustomDRCModel_UNKNOWN() {
    return 8;
  }

  public static void HACGCPSXLCustomDRCModel_guiSetParam(long ptr, String paramName, String paramValue) {
    setParam(ptr, paramName, paramValue);
  }

  public static void HACGCPSXLCustomDRCModel_guiSetParams(long ptr, long paramValues) {
    setParams(ptr, paramValues);
  }

  public static void HACGCPSXLCustomDRCModel_getParamInfo(long ptr, String paramName, int infoID, long retInfo) {
    paramInfo(ptr, paramName, infoID, retInfo);
  }

  public static void HACGCPSXLCustomDRCModel_getMioOccupiedPins(long ptr, long pins) {
    occupiedPins(ptr, pins);
  }

  public static boolean HACGCPSXLCustomDRCModel_isPSBankAvailable(long ptr) {
    return drc(ptr).isPsBankAvailable();
  }

  public static long HACGCPSXLCustomDRCModel_getParamChoicesMappingList(long ptr, String paramName1) {
    return choices(ptr, paramName1);
  }

  public static String HACGCPSXLCustomDRCModel_getUserModifiedParams(long ptr) {
    return drc(ptr).getUserModifiedParams();
  }

  public static int HACGCPSXLCustomDRCModel_guiGetStartSupplyID(long ptr) {
    return drc(ptr).getStartSupplyId();
  }

  public static String HACGCPSXLCustomDRCModel_getSysmonData(long ptr, String strSysMonPresent, String strParamSelected) {
    return drc(ptr).getSysmonData(strSysMonPresent, strParamSelected);
  }

  public static String PSPMCParameters_getDesignMode() {
    return "PMC_DESIGN_MODE";
  }

  public static String PSPMCParameters_getQspiEnable() {
    return "PMC_QSPI_ENABLE";
  }

  public static String PSPMCParameters_getQspiMode() {
    return "PMC_QSPI_MODE";
  }

  public static String PSPMCParameters_getQspiDataMode() {
    return "PMC_QSPI_DATA_MODE";
  }

  public static String PSPMCParameters_getQspiClkSrc() {
    return "PMC_QSPI_CLK_SRC";
  }

  public static String PSPMCParameters_getQspiRefClk() {
    return "PMC_QSPI_REF_CLK";
  }

  public static String PSPMCParameters_getQspiActClk() {
    return "PMC_QSPI_ACT_CLK";
  }

  public static String PSPMCParameters_getQspiLoopbackClkEnable() {
    return "PMC_QSPI_LOOPBACK_CLK_ENABLE";
  }

  public static String PSPMCParameters_getQspiLoopbackClkIO() {
    return "PMC_QSPI_LOOPBACK_CLK_IO";
  }

  public static String PSPMCParameters_getOspiEnable() {
    return "PMC_OSPI_ENABLE";
  }

  public static String PSPMCParameters_getOspiMode() {
    return "PMC_OSPI_MODE";
  }

  public static String PSPMCParameters_getOspiClkSrc() {
    return "PMC_OSPI_CLK_SRC";
  }

  public static String PSPMCParameters_getOspiRefClk() {
    return "PMC_OSPI_REF_CLK";
  }

  public static String PSPMCParameters_getOspiActClk() {
    return "PMC_OSPI_ACT_CLK";
  }

  public static String PSPMCParameters_getSd0Enable() {
    return "PMC_SD0_ENABLE";
  }

  public static String PSPMCParameters_getSd0SlotType() {
    return "PMC_SD0_SLOT_TYPE";
  }

  public static String PSPMCParameters_getSd0DataTransferWidth() {
    return "PMC_SD0_DATA_TRANSFER_WIDTH";
  }

  public static String PSPMCParameters_getSd0DetectEnable() {
    return "PMC_SD0_DETECT_ENABLE";
  }

  public static String PSPMCParameters_getSd0BusPowerEnable() {
    return "PMC_SD0_BUS_POWER_ENABLE";
  }

  public static String PSPMCParameters_getSd0WpEnable() {
    return "PMC_SD0_WP_ENABLE";
  }

  public static String PSPMCParameters_getSd0ResetEnable() {
    return "PMC_SD0_RESET_ENABLE";
  }

  public static String PSPMCParameters_getSd0ClkSrc() {
    return "PMC_SD0_CLK_SRC";
  }

  public static String PSPMCParameters_getSd0RefClk() {
    return "PMC_SD0_REF_CLK";
  }

  public static String PSPMCParameters_getSd0ActClk() {
    return "PMC_SD0_ACT_CLK";
  }

  public static String PSPMCParameters_getSd0IO() {
    return "PMC_SD0_IO";
  }

  public static String PSPMCParameters_getSd0DetectIO() {
    return "PMC_SD0_DETECT_IO";
  }

  public static String PSPMCParameters_getSd0BusPowerIO() {
    return "PMC_SD0_BUS_POWER_IO";
  }

  public static String PSPMCParameters_getSd0WpIO() {
    return "PMC_SD0_WP_IO";
  }

  public static String PSPMCParameters_getSd0ResetIO() {
    return "PMC_SD0_RESET_IO";
  }

  public static String PSPMCParameters_getSD0Clk50SdrItap() {
    return "PMC_SD0_CLK50_SDR_ITAP";
  }

  public static String PSPMCParameters_getSD0Clk50DdrItap() {
    return "PMC_SD0_CLK50_DDR_ITAP";
  }

  public static String PSPMCParameters_getSD0Clk50SdrOtap() {
    return "PMC_SD0_CLK50_SDR_OTAP";
  }

  public static String PSPMCParameters_getSD0Clk50DdrOtap() {
    return "PMC_SD0_CLK50_DDR_OTAP";
  }

  public static String PSPMCParameters_getSD0Clk100SdrOtap() {
    return "PMC_SD0_CLK100_SDR_OTAP";
  }

  public static String PSPMCParameters_getSD0Clk200SdrOtap() {
    return "PMC_SD0_CLK200_SDR_OTAP";
  }

  public static String PSPMCParameters_getSD1Clk50SdrItap() {
    return "PMC_SD1_CLK50_SDR_ITAP";
  }

  public static String PSPMCParameters_getSD1Clk50DdrItap() {
    return "PMC_SD1_CLK50_DDR_ITAP";
  }

  public static String PSPMCParameters_getSD1Clk50SdrOtap() {
    return "PMC_SD1_CLK50_SDR_OTAP";
  }

  public static String PSPMCParameters_getSD1Clk50DdrOtap() {
    return "PMC_SD1_CLK50_DDR_OTAP";
  }

  public static String PSPMCParameters_getSD1Clk100SdrOtap() {
    return "PMC_SD1_CLK100_SDR_OTAP";
  }

  public static String PSPMCParameters_getSD1Clk200SdrOtap() {
    return "PMC_SD1_CLK200_SDR_OTAP";
  }

  public static String PSPMCParameters_getSd1Enable() {
    return "PMC_SD1_ENABLE";
  }

  public static String PSPMCParameters_getSd1SlotType() {
    return "PMC_SD1_SLOT_TYPE";
  }

  public static String PSPMCParameters_getSd1DataTransferWidth() {
    return "PMC_SD1_DATA_TRANSFER_WIDTH";
  }

  public static String PSPMCParameters_getSd1DetectEnable() {
    return "PMC_SD1_DETECT_ENABLE";
  }

  public static String PSPMCParameters_getSd1BusPowerEnable() {
    return "PMC_SD1_BUS_POWER_ENABLE";
  }

  public static String PSPMCParameters_getSd1WpEnable() {
    return "PMC_SD1_WP_ENABLE";
  }

  public static String PSPMCParameters_getSd1ResetEnable() {
    return "PMC_SD1_RESET_ENABLE";
  }

  public static String PSPMCParameters_getSd1ClkSrc() {
    return "PMC_SD1_CLK_SRC";
  }

  public static String PSPMCParameters_getSd1RefClk() {
    return "PMC_SD1_REF_CLK";
  }

  public static String PSPMCParameters_getSd1ActClk() {
    return "PMC_SD1_ACT_CLK";
  }

  public static String PSPMCParameters_getSd1IO() {
    return "PMC_SD1_IO";
  }

  public static String PSPMCParameters_getSd1DetectIO() {
    return "PMC_SD1_DETECT_IO";
  }

  public static String PSPMCParameters_getSd1BusPowerIO() {
    return "PMC_SD1_BUS_POWER_IO";
  }

  public static String PSPMCParameters_getSd1WpIO() {
    return "PMC_SD1_WP_IO";
  }

  public static String PSPMCParameters_getSd1ResetIO() {
    return "PMC_SD1_RESET_IO";
  }

  public static String PSPMCParameters_getSmapEnable() {
    return "PMC_SMAP_ENABLE";
  }

  public static String PSPMCParameters_getSmapIO() {
    return "PMC_SMAP_IO";
  }

  public static String PSPMCParameters_getEMMCEnable() {
    return "PMC_EMMC_ENABLE";
  }

  public static String PSPMCParameters_getEMMCIO() {
    return "PMC_EMMCIO";
  }

  public static String PSPMCParameters_getI2cPmcEnable() {
    return "PMC_I2C_PMC_ENABLE";
  }

  public static String PSPMCParameters_getI2cPmcIO() {
    return "PMC_I2C_PMC_IO";
  }

  public static String PSPMCParameters_getI2cPmcClkSrc() {
    return "PMC_I2C_PMC_CLK_SRC";
  }

  public static String PSPMCParameters_getI2cPmcClkFreq() {
    return "PMC_I2C_PMC_CLK_FREQ";
  }

  public static String PSPMCParameters_getI2cPmcActClkFreq() {
    return "PMC_I2C_PMC_ACT_CLK_FREQ";
  }

  public static String PSPMCParameters_getPmcGpioEmioEnable() {
    return "PMC_PMC_GPIO_EMIO_ENABLE";
  }

  public static String PSPMCParameters_getPmcGpioEmioWidth() {
    return "PMC_PMC_GPIO_EMIO_WIDTH";
  }

  public static String PSPMCParameters_getWdtEnable() {
    return "PMC_WDT_ENABLE";
  }

  public static String PSPMCParameters_getWdtIO() {
    return "PMC_WDT_IO";
  }

  public static String PSPMCParameters_getWdtPeriod() {
    return "PMC_WDT_PERIOD";
  }

  public static String PSPMCParameters_getCan0Enable() {
    return "PMC_CAN0_ENABLE";
  }

  public static String PSPMCParameters_getCan0ClkSrc() {
    return "PMC_CAN0_CLK_SRC";
  }

  public static String PSPMCParameters_getCan0ClkFreq() {
    return "PMC_CAN0_CLK_FREQ";
  }

  public static String PSPMCParameters_getCan0ActualClkFreq() {
    return "PMC_CAN0_ACTUAL_CLK_FREQ";
  }

  public static String PSPMCParameters_getCan0IO() {
    return "PMC_CAN0_IO";
  }

  public static String PSPMCParameters_getCan1Enable() {
    return "PMC_CAN1_ENABLE";
  }

  public static String PSPMCParameters_getCan1ClkSrc() {
    return "PMC_CAN1_CLK_SRC";
  }

  public static String PSPMCParameters_getCan1ClkFreq() {
    return "PMC_CAN1_CLK_FREQ";
  }

  public static String PSPMCParameters_getCan1ActualClkFreq() {
    return "PMC_CAN1_ACTUAL_CLK_FREQ";
  }

  public static String PSPMCParameters_getCan1IO() {
    return "PMC_CAN1_IO";
  }

  public static String PSPMCParameters_getEnet0Enable() {
    return "PMC_ENET0_ENABLE";
  }

  public static String PSPMCParameters_getEnet0MdioEnable() {
    return "PMC_ENET0_MDIO_ENABLE";
  }

  public static String PSPMCParameters_getEnet0ClkSrc() {
    return "PMC_ENET0_CLK_SRC";
  }

  public static String PSPMCParameters_getEnet0ClkFreq() {
    return "PMC_ENET0_CLK_FREQ";
  }

  public static String PSPMCParameters_getEnet0ActualClkFreq() {
    return "PMC_ENET0_ACTUAL_CLK_FREQ";
  }

  public static String PSPMCParameters_getEnet0IO() {
    return "PMC_ENET0_IO";
  }

  public static String PSPMCParameters_getEnet0Mdio() {
    return "PMC_ENET0_MDIO";
  }

  public static String PSPMCParameters_getEnet1Enable() {
    return "PMC_ENET1_ENABLE";
  }

  public static String PSPMCParameters_getEnet1MdioEnable() {
    return "PMC_ENET1_MDIO_ENABLE";
  }

  public static String PSPMCParameters_getEnet1ClkSrc() {
    return "PMC_ENET1_CLK_SRC";
  }

  public static String PSPMCParameters_getEnet1ClkFreq() {
    return "PMC_ENET1_CLK_FREQ";
  }

  public static String PSPMCParameters_getEnet1ActualClkFreq() {
    return "PMC_ENET1_ACTUAL_CLK_FREQ";
  }

  public static String PSPMCParameters_getEnet1IO() {
    return "PMC_ENET1_IO";
  }

  public static String PSPMCParameters_getEnet1Mdio() {
    return "PMC_ENET1_MDIO";
  }

  public static String PSPMCParameters_getGemTsuEnable() {
    return "PMC_GEM_TSU_ENABLE";
  }

  public static String PSPMCParameters_getGemTsuIO() {
    return "PMC_GEM_TSU_IO";
  }

  public static String PSPMCParameters_getUsbEnable() {
    return "PMC_USB_ENABLE";
  }

  public static String PSPMCParameters_getUsbIO() {
    return "PMC_USB_IO";
  }

  public static String PSPMCParameters_getPsPcie1PeripheralEnable() {
    return "PMC_PS_PCIE1_PERIPHERAL_ENABLE";
  }

  public static String PSPMCParameters_getPsPcie2PeripheralEnable() {
    return "PMC_PS_PCIE2_PERIPHERAL_ENABLE";
  }

  public static String PSPMCParameters_getPcieResetEnable() {
    return "PMC_PCIE_RESET_ENABLE";
  }

  public static String PSPMCParameters_getPmcMioPlPcieEnable() {
    return "PMC_PMC_MIO_PL_PCIE_ENABLE";
  }

  public static String PSPMCParameters_getPcieEpReset1IO() {
    return "PMC_PCIE_EP_RESET1_IO";
  }

  public static String PSPMCParameters_getPcieEpReset2IO() {
    return "PMC_PCIE_EP_RESET2_IO";
  }

  public static String PSPMCParameters_getPcieRootReset1IO() {
    return "PMC_PCIE_ROOT_RESET1_IO";
  }

  public static String PSPMCParameters_getPcieRootReset2IO() {
    return "PMC_PCIE_ROOT_RESET2_IO";
  }

  public static String PSPMCParameters_getPcieRootReset1Dir() {
    return "PMC_PCIE_ROOT_RESET1_DIR";
  }

  public static String PSPMCParameters_getPcieRootReset2Dir() {
    return "PMC_PCIE_ROOT_RESET2_DIR";
  }

  public static String PSPMCParameters_getUart0Enable() {
    return "PMC_UART0_ENABLE";
  }

  public static String PSPMCParameters_getUart0RtsCtsEnable() {
    return "PMC_UART0_RTS_CTS_ENABLE";
  }

  public static String PSPMCParameters_getUart0ClkSrc() {
    return "PMC_UART0_CLK_SRC";
  }

  public static String PSPMCParameters_getUart0ClkFreq() {
    return "PMC_UART0_CLK_FREQ";
  }

  public static String PSPMCParameters_getUart0ActualClkFreq() {
    return "PMC_UART0_ACTUAL_CLK_FREQ";
  }

  public static String PSPMCParameters_getUart0BaudRate() {
    return "PMC_UART0_BAUD_RATE";
  }

  public static String PSPMCParameters_getUart0IO() {
    return "PMC_UART0_IO";
  }

  public static String PSPMCParameters_getUart0RtcCtsIO() {
    return "PMC_UART0_RTC_CTS_IO";
  }

  public static String PSPMCParameters_getUart1Enable() {
    return "PMC_UART1_ENABLE";
  }

  public static String PSPMCParameters_getUart1RtsCtsEnable() {
    return "PMC_UART1_RTS_CTS_ENABLE";
  }

  public static String PSPMCParameters_getUart1ClkSrc() {
    return "PMC_UART1_CLK_SRC";
  }

  public static String PSPMCParameters_getUart1ClkFreq() {
    return "PMC_UART1_CLK_FREQ";
  }

  public static String PSPMCParameters_getUart1ActualClkFreq() {
    return "PMC_UART1_ACTUAL_CLK_FREQ";
  }

  public static String PSPMCParameters_getUart1BaudRate() {
    return "PMC_UART1_BAUD_RATE";
  }

  public static String PSPMCParameters_getUart1IO() {
    return "PMC_UART1_IO";
  }

  public static String PSPMCParameters_getUart1RtcCtsIO() {
    return "PMC_UART1_RTC_CTS_IO";
  }

  public static String PSPMCParameters_getSpi0Enable() {
    return "PMC_SPI0_ENABLE";
  }

  public static String PSPMCParameters_getSpi0Ss0Enable() {
    return "PMC_SPI0_SS0_ENABLE";
  }

  public static String PSPMCParameters_getSpi0Ss1Enable() {
    return "PMC_SPI0_SS1_ENABLE";
  }

  public static String PSPMCParameters_getSpi0Ss2Enable() {
    return "PMC_SPI0_SS2_ENABLE";
  }

  public static String PSPMCParameters_getSpi0ClkSrc() {
    return "PMC_SPI0_CLK_SRC";
  }

  public static String PSPMCParameters_getSpi0ClkFreq() {
    return "PMC_SPI0_CLK_FREQ";
  }

  public static String PSPMCParameters_getSpi0ActualClkFreq() {
    return "PMC_SPI0_ACTUAL_CLK_FREQ";
  }

  public static String PSPMCParameters_getSpi0IO() {
    return "PMC_SPI0_IO";
  }

  public static String PSPMCParameters_getSpi0Ss0IO() {
    return "PMC_SPI0_SS0_IO";
  }

  public static String PSPMCParameters_getSpi0Ss1IO() {
    return "PMC_SPI0_SS1_IO";
  }

  public static String PSPMCParameters_getSpi0Ss2IO() {
    return "PMC_SPI0_SS2_IO";
  }

  public static String PSPMCParameters_getSpi1Enable() {
    return "PMC_SPI1_ENABLE";
  }

  public static String PSPMCParameters_getSpi1Ss0Enable() {
    return "PMC_SPI1_SS0_ENABLE";
  }

  public static String PSPMCParameters_getSpi1Ss1Enable() {
    return "PMC_SPI1_SS1_ENABLE";
  }

  public static String PSPMCParameters_getSpi1Ss2Enable() {
    return "PMC_SPI1_SS2_ENABLE";
  }

  public static String PSPMCParameters_getSpi1ClkSrc() {
    return "PMC_SPI1_CLK_SRC";
  }

  public static String PSPMCParameters_getSpi1ClkFreq() {
    return "PMC_SPI1_CLK_FREQ";
  }

  public static String PSPMCParameters_getSpi1ActualClkFreq() {
    return "PMC_SPI1_ACTUAL_CLK_FREQ";
  }

  public static String PSPMCParameters_getSpi1IO() {
    return "PMC_SPI1_IO";
  }

  public static String PSPMCParameters_getSpi1Ss0IO() {
    return "PMC_SPI1_SS0_IO";
  }

  public static String PSPMCParameters_getSpi1Ss1IO() {
    return "PMC_SPI1_SS1_IO";
  }

  public static String PSPMCParameters_getSpi1Ss2IO() {
    return "PMC_SPI1_SS2_IO";
  }

  public static String PSPMCParameters_getI2c0Enable() {
    return "PMC_I2C0_ENABLE";
  }

  public static String PSPMCParameters_getI2c0ClkSrc() {
    return "PMC_I2C0_CLK_SRC";
  }

  public static String PSPMCParameters_getI2c0ClkFreq() {
    return "PMC_I2C0_CLK_FREQ";
  }

  public static String PSPMCParameters_getI2c0ActualClkFreq() {
    return "PMC_I2C0_ACTUAL_CLK_FREQ";
  }

  public static String PSPMCParameters_getI2c0IO() {
    return "PMC_I2C0_IO";
  }

  public static String PSPMCParameters_getI2c1Enable() {
    return "PMC_I2C1_ENABLE";
  }

  public static String PSPMCParameters_getI2c1ClkSrc() {
    return "PMC_I2C1_CLK_SRC";
  }

  public static String PSPMCParameters_getI2c1ClkFreq() {
    return "PMC_I2C1_CLK_FREQ";
  }

  public static String PSPMCParameters_getI2c1ActualClkFreq() {
    return "PMC_I2C1_ACTUAL_CLK_FREQ";
  }

  public static String PSPMCParameters_getI2c1IO() {
    return "PMC_I2C1_IO";
  }

  public static String PSPMCParameters_getTtc0Enable() {
    return "PMC_TTC0_ENABLE";
  }

  public static String PSPMCParameters_getTtc0ClkEnable() {
    return "PMC_TTC0_CLK_ENABLE";
  }

  public static String PSPMCParameters_getTtc0WaveoutEnable() {
    return "PMC_TTC0_WAVEOUT_ENABLE";
  }

  public static String PSPMCParameters_getTtc0ClkSrc() {
    return "PMC_TTC0_CLK_SRC";
  }

  public static String PSPMCParameters_getTtc0ClkFreq() {
    return "PMC_TTC0_CLK_FREQ";
  }

  public static String PSPMCParameters_getTtc0ActualClkFreq() {
    return "PMC_TTC0_ACTUAL_CLK_FREQ";
  }

  public static String PSPMCParameters_getTtc0ClockIO() {
    return "PMC_TTC0_CLOCK_IO";
  }

  public static String PSPMCParameters_getTtc0WaveoutIO() {
    return "PMC_TTC0_WAVEOUT_IO";
  }

  public static String PSPMCParameters_getTtc1Enable() {
    return "PMC_TTC1_ENABLE";
  }

  public static String PSPMCParameters_getTtc1ClkEnable() {
    return "PMC_TTC1_CLK_ENABLE";
  }

  public static String PSPMCParameters_getTtc1WaveoutEnable() {
    return "PMC_TTC1_WAVEOUT_ENABLE";
  }

  public static String PSPMCParameters_getTtc1ClkSrc() {
    return "PMC_TTC1_CLK_SRC";
  }

  public static String PSPMCParameters_getTtc1ClkFreq() {
    return "PMC_TTC1_CLK_FREQ";
  }

  public static String PSPMCParameters_getTtc1ActualClkFreq() {
    return "PMC_TTC1_ACTUAL_CLK_FREQ";
  }

  public static String PSPMCParameters_getTtc1ClockIO() {
    return "PMC_TTC1_CLOCK_IO";
  }

  public static String PSPMCParameters_getTtc1WaveoutIO() {
    return "PMC_TTC1_WAVEOUT_IO";
  }

  public static String PSPMCParameters_getTtc2Enable() {
    return "PMC_TTC2_ENABLE";
  }

  public static String PSPMCParameters_getTtc2ClkEnable() {
    return "PMC_TTC2_CLK_ENABLE";
  }

  public static String PSPMCParameters_getTtc2WaveoutEnable() {
    return "PMC_TTC2_WAVEOUT_ENABLE";
  }

  public static String PSPMCParameters_getTtc2ClkSrc() {
    return "PMC_TTC2_CLK_SRC";
  }

  public static String PSPMCParameters_getTtc2ClkFreq() {
    return "PMC_TTC2_CLK_FREQ";
  }

  public static String PSPMCParameters_getTtc2ActualClkFreq() {
    return "PMC_TTC2_ACTUAL_CLK_FREQ";
  }

  public static String PSPMCParameters_getTtc2ClockIO() {
    return "PMC_TTC2_CLOCK_IO";
  }

  public static String PSPMCParameters_getTtc2WaveoutIO() {
    return "PMC_TTC2_WAVEOUT_IO";
  }

  public static String PSPMCParameters_getTtc3Enable() {
    return "PMC_TTC3_ENABLE";
  }

  public static String PSPMCParameters_getTtc3ClkEnable() {
    return "PMC_TTC3_CLK_ENABLE";
  }

  public static String PSPMCParameters_getTtc3WaveoutEnable() {
    return "PMC_TTC3_WAVEOUT_ENABLE";
  }

  public static String PSPMCParameters_getTtc3ClkSrc() {
    return "PMC_TTC3_CLK_SRC";
  }

  public static String PSPMCParameters_getTtc3ClkFreq() {
    return "PMC_TTC3_CLK_FREQ";
  }

  public static String PSPMCParameters_getTtc3ActualClkFreq() {
    return "PMC_TTC3_ACTUAL_CLK_FREQ";
  }

  public static String PSPMCParameters_getTtc3ClockIO() {
    return "PMC_TTC3_CLOCK_IO";
  }

  public static String PSPMCParameters_getTtc3WaveoutIO() {
    return "PMC_TTC3_WAVEOUT_IO";
  }

  public static String PSPMCParameters_getWwdt0Enable() {
    return "PMC_WWDT0_ENABLE";
  }

  public static String PSPMCParameters_getWwdt0ClkFreq() {
    return "PMC_WWDT0_CLK_FREQ";
  }

  public static String PSPMCParameters_getWwdt0ActualClkFreq() {
    return "PMC_WWDT0_ACTUAL_CLK_FREQ";
  }

  public static String PSPMCParameters_getWwdt0IO() {
    return "PMC_WWDT0_IO";
  }

  public static String PSPMCParameters_getWwdt0ClockIO() {
    return "PMC_WWDT0_CLOCK_IO";
  }

  public static String PSPMCParameters_getWwdt1Enable() {
    return "PMC_WWDT1_ENABLE";
  }

  public static String PSPMCParameters_getWwdt1ClkFreq() {
    return "PMC_WWDT1_CLK_FREQ";
  }

  public static String PSPMCParameters_getWwdt1ActualClkFreq() {
    return "PMC_WWDT1_ACTUAL_CLK_FREQ";
  }

  public static String PSPMCParameters_getWwdt1IO() {
    return "PMC_WWDT1_IO";
  }

  public static String PSPMCParameters_getWwdt1ClockIO() {
    return "PMC_WWDT1_CLOCK_IO";
  }

  public static String PSPMCParameters_getPsGpioEmioEnable() {
    return "PMC_PS_GPIO_EMIO_ENABLE";
  }

  public static String PSPMCParameters_getPsGpioEmioWidth() {
    return "PMC_PS_GPIO_EMIO_WIDTH";
  }

  public static String PSPMCParameters_getHsdpIngressTraffic() {
    return "PMC_HSDP_INGRESS_TRAFFIC";
  }

  public static String PSPMCParameters_getHsdpMode() {
    return "PMC_HSDP_MODE";
  }

  public static String PSPMCParameters_getHsdp0RefClk() {
    return "PMC_HSDP0_REF_CLK";
  }

  public static String PSPMCParameters_getHsdp1RefClk() {
    return "PMC_HSDP1_REF_CLK";
  }

  public static String PSPMCParameters_getGtRefClk() {
    return "PMC_GT_REF_CLK";
  }

  public static String PSPMCParameters_getAuroraLineRate() {
    return "PMC_AURORA_LINE_RATE";
  }

  public static String PSPMCParameters_getBscan0Enable() {
    return "PMC_BSCAN0_ENABLE";
  }

  public static String PSPMCParameters_getBscan1Enable() {
    return "PMC_BSCAN1_ENABLE";
  }

  public static String PSPMCParameters_getBscan2Enable() {
    return "PMC_BSCAN2_ENABLE";
  }

  public static String PSPMCParameters_getBscan3Enable() {
    return "PMC_BSCAN3_ENABLE";
  }

  public static String PSPMCParameters_getCaptureEnable() {
    return "PMC_CAPTURE_ENABLE";
  }

  public static String PSPMCParameters_getPsPlCtiInput0() {
    return "PMC_PS_PL_CTI_INPUT0";
  }

  public static String PSPMCParameters_getPsPlCtiInput1() {
    return "PMC_PS_PL_CTI_INPUT1";
  }

  public static String PSPMCParameters_getPsPlCtiInput2() {
    return "PMC_PS_PL_CTI_INPUT2";
  }

  public static String PSPMCParameters_getPsPlCtiInput3() {
    return "PMC_PS_PL_CTI_INPUT3";
  }

  public static String PSPMCParameters_getPsPlCtiOutput0() {
    return "PMC_PS_PL_CTI_OUTPUT0";
  }

  public static String PSPMCParameters_getPsPlCtiOutput1() {
    return "PMC_PS_PL_CTI_OUTPUT1";
  }

  public static String PSPMCParameters_getPsPlCtiOutput2() {
    return "PMC_PS_PL_CTI_OUTPUT2";
  }

  public static String PSPMCParameters_getPsPlCtiOutput3() {
    return "PMC_PS_PL_CTI_OUTPUT3";
  }

  public static String PSPMCParameters_getPsPlTraceAtbEnable() {
    return "PMC_PS_PL_TRACE_ATB_ENABLE";
  }

  public static String PSPMCParameters_getPsPlStmEnable() {
    return "PMC_PS_PL_STM_ENABLE";
  }

  public static String PSPMCParameters_getPsPlTracePeripheralEnable() {
    return "PMC_PS_PL_TRACE_PERIPHERAL_ENABLE";
  }

  public static String PSPMCParameters_getPsPlTracePeripheralIO() {
    return "PMC_PS_PL_TRACE_PERIPHERAL_IO";
  }

  public static String PSPMCParameters_getPsPlTraceWidth() {
    return "PMC_PS_PL_TRACE_WIDTH";
  }

  public static String PSPMCParameters_getManualClockEnable() {
    return "PMC_MANUAL_CLOCK_ENABLE";
  }

  public static String PSPMCParameters_getPmcRefClkFreq() {
    return "PMC_PMC_REF_CLK_FREQ";
  }

  public static String PSPMCParameters_getPmcPlAltRefClkFreq() {
    return "PMC_PMC_PL_ALT_REF_CLK_FREQ";
  }

  public static String PSPMCParameters_getApllSource() {
    return "PMC_APLL_SOURCE";
  }

  public static String PSPMCParameters_getApllFbDiv() {
    return "PMC_APLL_FB_DIV";
  }

  public static String PSPMCParameters_getApllClkOutDiv() {
    return "PMC_APLL_CLK_OUT_DIV";
  }

  public static String PSPMCParameters_getApllDivisor() {
    return "PMC_APLL_DIVISOR";
  }

  public static String PSPMCParameters_getNpllSource() {
    return "PMC_NPLL_SOURCE";
  }

  public static String PSPMCParameters_getNpllFbDiv() {
    return "PMC_NPLL_FB_DIV";
  }

  public static String PSPMCParameters_getNpllClkOutDiv() {
    return "PMC_NPLL_CLK_OUT_DIV";
  }

  public static String PSPMCParameters_getNpllDivisor() {
    return "PMC_NPLL_DIVISOR";
  }

  public static String PSPMCParameters_getRpllSource() {
    return "PMC_RPLL_SOURCE";
  }

  public static String PSPMCParameters_getRpllFbDiv() {
    return "PMC_RPLL_FB_DIV";
  }

  public static String PSPMCParameters_getRpllClkOutDiv() {
    return "PMC_RPLL_CLK_OUT_DIV";
  }

  public static String PSPMCParameters_getRpllDivisor() {
    return "PMC_RPLL_DIVISOR";
  }

  public static String PSPMCParameters_getPpllSource() {
    return "PMC_PPLL_SOURCE";
  }

  public static String PSPMCParameters_getPpllFbDiv() {
    return "PMC_PPLL_FB_DIV";
  }

  public static String PSPMCParameters_getPpllClkOutDiv() {
    return "PMC_PPLL_CLK_OUT_DIV";
  }

  public static String PSPMCParameters_getPpllDivisor() {
    return "PMC_PPLL_DIVISOR";
  }

  public static String PSPMCParameters_getPsToNoCCci() {
    return "PMC_PS_TO_NO_C_CCI";
  }

  public static String PSPMCParameters_getPsToNoCNci0() {
    return "PMC_PS_TO_NO_C_NCI0";
  }

  public static String PSPMCParameters_getPsToNoCNci1() {
    return "PMC_PS_TO_NO_C_NCI1";
  }

  public static String PSPMCParameters_getRpuToNoC() {
    return "PMC_RPU_TO_NO_C";
  }

  public static String PSPMCParameters_getPmcToNoC() {
    return "PMC_PMC_TO_NO_C";
  }

  public static String PSPMCParameters_getNoCToPsNci0() {
    return "PMC_NO_C_TO_PS_NCI0";
  }

  public static String PSPMCParameters_getNoCToPsNci1() {
    return "PMC_NO_C_TO_PS_NCI1";
  }

  public static String PSPMCParameters_getNoCToPsCci0() {
    return "PMC_NO_C_TO_PS_CCI0";
  }

  public static String PSPMCParameters_getNoCToPsCci1() {
    return "PMC_NO_C_TO_PS_CCI1";
  }

  public static String PSPMCParameters_getNoCToPmc() {
    return "PMC_NO_C_TO_PMC";
  }

  public static String PSPMCParameters_getDdrmcHsm1ClockPort() {
    return "PMC_DDRMC_HSM1_CLOCK_PORT";
  }

  public static String PSPMCParameters_getIrqLpdEnable() {
    return "PMC_IRQ_LPD_ENABLE";
  }

  public static String PSPMCParameters_getIrqFpdEnable() {
    return "PMC_IRQ_FPD_ENABLE";
  }

  public static String PSPMCParameters_getIrqPmcEnable() {
    return "PMC_IRQ_PMC_ENABLE";
  }

  public static String PSPMCParameters_getIrq0Enable() {
    return "PMC_IRQ0_ENABLE";
  }

  public static String PSPMCParameters_getIrq1Enable() {
    return "PMC_IRQ1_ENABLE";
  }

  public static String PSPMCParameters_getIrq2Enable() {
    return "PMC_IRQ2_ENABLE";
  }

  public static String PSPMCParameters_getIrq3Enable() {
    return "PMC_IRQ3_ENABLE";
  }

  public static String PSPMCParameters_getIrq4Enable() {
    return "PMC_IRQ4_ENABLE";
  }

  public static String PSPMCParameters_getIrq5Enable() {
    return "PMC_IRQ5_ENABLE";
  }

  public static String PSPMCParameters_getIrq6Enable() {
    return "PMC_IRQ6_ENABLE";
  }

  public static String PSPMCParameters_getIrq7Enable() {
    return "PMC_IRQ7_ENABLE";
  }

  public static String PSPMCParameters_getIrq8Enable() {
    return "PMC_IRQ8_ENABLE";
  }

  public static String PSPMCParameters_getIrq9Enable() {
    return "PMC_IRQ9_ENABLE";
  }

  public static String PSPMCParameters_getIrq10Enable() {
    return "PMC_IRQ10_ENABLE";
  }

  public static String PSPMCParameters_getIrq11Enable() {
    return "PMC_IRQ11_ENABLE";
  }

  public static String PSPMCParameters_getIrq12Enable() {
    return "PMC_IRQ12_ENABLE";
  }

  public static String PSPMCParameters_getIrq13Enable() {
    return "PMC_IRQ13_ENABLE";
  }

  public static String PSPMCParameters_getIrq14Enable() {
    return "PMC_IRQ14_ENABLE";
  }

  public static String PSPMCParameters_getIrq15Enable() {
    return "PMC_IRQ15_ENABLE";
  }

  public static String PSPMCParameters_getFtmCtiIn0Enable() {
    return "PMC_FTM_CTI_IN0_ENABLE";
  }

  public static String PSPMCParameters_getFtmCtiIn1Enable() {
    return "PMC_FTM_CTI_IN1_ENABLE";
  }

  public static String PSPMCParameters_getFtmCtiIn2Enable() {
    return "PMC_FTM_CTI_IN2_ENABLE";
  }

  public static String PSPMCParameters_getFtmCtiIn3Enable() {
    return "PMC_FTM_CTI_IN3_ENABLE";
  }

  public static String PSPMCParameters_getFtmCtiOut0Enable() {
    return "PMC_FTM_CTI_OUT0_ENABLE";
  }

  public static String PSPMCParameters_getFtmCtiOut1Enable() {
    return "PMC_FTM_CTI_OUT1_ENABLE";
  }

  public static String PSPMCParameters_getFtmCtiOut2Enable() {
    return "PMC_FTM_CTI_OUT2_ENABLE";
  }

  public static String PSPMCParameters_getFtmCtiOut3Enable() {
    return "PMC_FTM_CTI_OUT3_ENABLE";
  }

  public static String PSPMCParameters_getRpuInterruptEnable() {
    return "PMC_RPU_INTERRUPT_ENABLE";
  }

  public static String PSPMCParameters_getApuInterruptEnable() {
    return "PMC_APU_INTERRUPT_ENABLE";
  }

  public static String PSPMCParameters_getRpuEventEnable() {
    return "PMC_RPU_EVENT_ENABLE";
  }

  public static String PSPMCParameters_getProcEventBusEnable() {
    return "PMC_PROC_EVENT_BUS_ENABLE";
  }

  public static String PSPMCParameters_getGenIpiPmcEnable() {
    return "PMC_GEN_IPI_PMC_ENABLE";
  }

  public static String PSPMCParameters_getGenIpiPmcMaster() {
    return "PMC_GEN_IPI_PMC_MASTER";
  }

  public static String PSPMCParameters_getGenIpiPmcNoBufEnable() {
    return "PMC_GEN_IPI_PMC_NO_BUF_ENABLE";
  }

  public static String PSPMCParameters_getGenIpiPmcNoBufMaster() {
    return "PMC_GEN_IPI_PMC_NO_BUF_MASTER";
  }

  public static String PSPMCParameters_getGenIpiPsmEnable() {
    return "PMC_GEN_IPI_PSM_ENABLE";
  }

  public static String PSPMCParameters_getGenIpiPsmMaster() {
    return "PMC_GEN_IPI_PSM_MASTER";
  }

  public static String PSPMCParameters_getGenIpi0Enable() {
    return "PMC_GEN_IPI0_ENABLE";
  }

  public static String PSPMCParameters_getGenIpi0Master() {
    return "PMC_GEN_IPI0_MASTER";
  }

  public static String PSPMCParameters_getGenIpi1Enable() {
    return "PMC_GEN_IPI1_ENABLE";
  }

  public static String PSPMCParameters_getGenIpi1Master() {
    return "PMC_GEN_IPI1_MASTER";
  }

  public static String PSPMCParameters_getGenIpi2Enable() {
    return "PMC_GEN_IPI2_ENABLE";
  }

  public static String PSPMCParameters_getGenIpi2Master() {
    return "PMC_GEN_IPI2_MASTER";
  }

  public static String PSPMCParameters_getGenIpi3Enable() {
    return "PMC_GEN_IPI3_ENABLE";
  }

  public static String PSPMCParameters_getGenIpi3Master() {
    return "PMC_GEN_IPI3_MASTER";
  }

  public static String PSPMCParameters_getGenIpi4Enable() {
    return "PMC_GEN_IPI4_ENABLE";
  }

  public static String PSPMCParameters_getGenIpi4Master() {
    return "PMC_GEN_IPI4_MASTER";
  }

  public static String PSPMCParameters_getGenIpi5Enable() {
    return "PMC_GEN_IPI5_ENABLE";
  }

  public static String PSPMCParameters_getGenIpi5Master() {
    return "PMC_GEN_IPI5_MASTER";
  }

  public static String PSPMCParameters_getGenIpi6Enable() {
    return "PMC_GEN_IPI6_ENABLE";
  }

  public static String PSPMCParameters_getGenIpi6Master() {
    return "PMC_GEN_IPI6_MASTER";
  }

  public static String PSPMCParameters_getPsFabricResets() {
    return "PMC_PS_FABRIC_RESETS";
  }

  public static String PSPMCParameters_getMAxiGP0() {
    return "PMC_M_AXI_GP0";
  }

  public static String PSPMCParameters_getMAxiGP0DataWidth() {
    return "PMC_M_AXI_GP0_DATA_WIDTH";
  }

  public static String PSPMCParameters_getMAxiGP2() {
    return "PMC_M_AXI_GP2";
  }

  public static String PSPMCParameters_getMAxiGP2DataWidth() {
    return "PMC_M_AXI_GP2_DATA_WIDTH";
  }

  public static String PSPMCParameters_getSAxiGP0() {
    return "PMC_S_AXI_GP0";
  }

  public static String PSPMCParameters_getSAxiGP0DataWidth() {
    return "PMC_S_AXI_GP0_DATA_WIDTH";
  }

  public static String PSPMCParameters_getSAxiGP2() {
    return "PMC_S_AXI_GP2";
  }

  public static String PSPMCParameters_getSAxiGP2DataWidth() {
    return "PMC_S_AXI_GP2_DATA_WIDTH";
  }

  public static String PSPMCParameters_getAceLite() {
    return "PMC_ACE_LITE";
  }

  public static String PSPMCParameters_getSAxiGP4() {
    return "PMC_S_AXI_GP4";
  }

  public static String PSPMCParameters_getSAxiGP4DataWidth() {
    return "PMC_S_AXI_GP4_DATA_WIDTH";
  }

  public static String PSPMCParameters_getSAxiAcp() {
    return "PMC_S_AXI_ACP";
  }

  public static String PSPMCParameters_getSAxiAce() {
    return "PMC_S_AXI_ACE";
  }

  public static String PSPMCParameters_getEnet0Ptp() {
    return "PMC_ENET0_PTP";
  }

  public static String PSPMCParameters_getEnet0Fifo() {
    return "PMC_ENET0_FIFO";
  }

  public static String PSPMCParameters_getEnet1Ptp() {
    return "PMC_ENET1_PTP";
  }

  public static String PSPMCParameters_getEnet1Fifo() {
    return "PMC_ENET1_FIFO";
  }

  public static String PSPMCParameters_getGemTsuClockPair() {
    return "PMC_GEM_TSU_CLOCK_PAIR";
  }

  public static String PSPMCParameters_getAdmaCh0Enable() {
    return "PMC_ADMA_CH0_ENABLE";
  }

  public static String PSPMCParameters_getAdmaCh1Enable() {
    return "PMC_ADMA_CH1_ENABLE";
  }

  public static String PSPMCParameters_getAdmaCh2Enable() {
    return "PMC_ADMA_CH2_ENABLE";
  }

  public static String PSPMCParameters_getAdmaCh3Enable() {
    return "PMC_ADMA_CH3_ENABLE";
  }

  public static String PSPMCParameters_getAdmaCh4Enable() {
    return "PMC_ADMA_CH4_ENABLE";
  }

  public static String PSPMCParameters_getAdmaCh5Enable() {
    return "PMC_ADMA_CH5_ENABLE";
  }

  public static String PSPMCParameters_getAdmaCh6Enable() {
    return "PMC_ADMA_CH6_ENABLE";
  }

  public static String PSPMCParameters_getAdmaCh7Enable() {
    return "PMC_ADMA_CH7_ENABLE";
  }

  public static String PSPMCParameters_getSysMonCustomPreset() {
    return "PMC_SYS_MON_CUSTOM_PRESET";
  }

  public static String PSPMCParameters_getSysMonAlarms() {
    return "PMC_SYS_MON_ALARMS";
  }

  public static String PSPMCParameters_getSysMonInterfaceToUse() {
    return "PMC_SYS_MON_INTERFACE_TO_USE";
  }

  public static String PSPMCParameters_getSysMonPMBusUnRestricted() {
    return "PMC_SYS_MON_PM_BUS_UN_RESTRICTED";
  }

  public static String PSPMCParameters_getSysMonPMBusAddress() {
    return "PMC_SYS_MON_PM_BUS_ADDRESS";
  }

  public static String PSPMCParameters_getSysMonI2CPeriIO() {
    return "PMC_SYS_MON_I2_C_PERI_IO";
  }

  public static String PSPMCParameters_getSysMonRefSrc() {
    return "PMC_SYS_MON_REF_SRC";
  }

  public static String PSPMCParameters_getSysMonEnableIntVolMonitor() {
    return "PMC_SYS_MON_ENABLE_INT_VOL_MONITOR";
  }

  public static String PSPMCParameters_getSysVolAvgSamples() {
    return "PMC_SYS_VOL_AVG_SAMPLES";
  }

  public static String PSPMCParameters_getSysMonDeviceOverTempLower() {
    return "PMC_SYS_MON_DEVICE_OVER_TEMP_LOWER";
  }

  public static String PSPMCParameters_getSysMonDeviceOverTempUpper() {
    return "PMC_SYS_MON_DEVICE_OVER_TEMP_UPPER";
  }

  public static String PSPMCParameters_getSysMonTempAlarmType() {
    return "PMC_SYS_MON_TEMP_ALARM_TYPE";
  }

  public static String PSPMCParameters_getSysMonDeviceTempLower() {
    return "PMC_SYS_MON_DEVICE_TEMP_LOWER";
  }

  public static String PSPMCParameters_getSysMonDeviceTempUpper() {
    return "PMC_SYS_MON_DEVICE_TEMP_UPPER";
  }

  public static String PSPMCParameters_getPmcOTCheckEnable() {
    return "PMC_PMC_OT_CHECK_ENABLE";
  }

  public static String PSPMCParameters_getPmcOTCheckDelay() {
    return "PMC_PMC_OT_CHECK_DELAY";
  }

  public static String PSPMCParameters_getGlitchType() {
    return "PMC_GLITCH_TYPE";
  }

  public static String PSPMCParameters_getGlitchDepthSensitivity() {
    return "PMC_GLITCH_DEPTH_SENSITIVITY";
  }

  public static String PSPMCParameters_getGlitchMinPulseWidth() {
    return "PMC_GLITCH_MIN_PULSE_WIDTH";
  }

  public static String PSPMCParameters_getGlitchVccPmcValue() {
    return "PMC_GLITCH_VCC_PMC_VALUE";
  }

  public static String PSPMCParameters_getKatEnable() {
    return "PMC_KAT_ENABLE";
  }

  public static String PSPMCParameters_getXilSemCramScanStrategy() {
    return "PMC_XIL_SEM_CRAM_SCAN_STRATEGY";
  }

  public static String PSPMCParameters_getXilSemConfigMemScan() {
    return "PMC_XIL_SEM_CONFIG_MEM_SCAN";
  }

  public static String PSPMCParameters_getXilSemErrorHandleOptions() {
    return "PMC_XIL_SEM_ERROR_HANDLE_OPTIONS";
  }

  public static String PSPMCParameters_getXilSemMemEccSw() {
    return "PMC_XIL_SEM_MEM_ECC_SW";
  }

  public static String PSPMCParameters_getXilSemConfigNpiScan() {
    return "PMC_XIL_SEM_CONFIG_NPI_SCAN";
  }

  public static String PSPMCParameters_getXilSemConfigNpiScanStrategy() {
    return "PMC_XIL_SEM_CONFIG_NPI_SCAN_STRATEGY";
  }

  public static String PSPMCParameters_getXilSemConfigNpiScanInterval() {
    return "PMC_XIL_SEM_CONFIG_NPI_SCAN_INTERVAL";
  }

  public static String PSPMCParameters_getXilSemAdvPmcGpoEnable() {
    return "PMC_XIL_SEM_ADV_PMC_GPO_ENABLE";
  }

  public static String PSPMCParameters_getXilSemNpiChecksumSw() {
    return "PMC_XIL_SEM_NPI_CHECKSUM_SW";
  }

  public static String PSPMCParameters_getCFURefClkCScanActualFreq() {
    return "PMC_CFU_REF_CLK_C_SCAN_ACTUAL_FREQ";
  }

  public static String PSPMCParameters_getCFURefClkCScanDivisor() {
    return "PMC_CFU_REF_CLK_C_SCAN_DIVISOR";
  }

  public static String PSPMCParameters_getCFURefClkCScanReqFreq() {
    return "PMC_CFU_REF_CLK_C_SCAN_REQ_FREQ";
  }

  public static String PSPMCParameters_getCFURefClkCScanSrcSel() {
    return "PMC_CFU_REF_CLK_C_SCAN_SRC_SEL";
  }

  public static String PSPMCParameters_getTamperJtagDetectEnable() {
    return "PMC_TAMPER_JTAG_DETECT_ENABLE";
  }

  public static String PSPMCParameters_getTamperJtagDetectEraseBram() {
    return "PMC_TAMPER_JTAG_DETECT_ERASE_BRAM";
  }

  public static String PSPMCParameters_getTamperJtagDetectResponse() {
    return "PMC_TAMPER_JTAG_DETECT_RESPONSE";
  }

  public static String PSPMCParameters_getTamperTempEnable() {
    return "PMC_TAMPER_TEMP_ENABLE";
  }

  public static String PSPMCParameters_getTamperTempEraseBram() {
    return "PMC_TAMPER_TEMP_ERASE_BRAM";
  }

  public static String PSPMCParameters_getTamperTempResponse() {
    return "PMC_TAMPER_TEMP_RESPONSE";
  }

  public static String PSPMCParameters_getTamperSUP0TO31Enable() {
    return "PMC_TAMPER_SUP0_TO31_ENABLE";
  }

  public static String PSPMCParameters_getTamperSUP0TO31EraseBram() {
    return "PMC_TAMPER_SUP0_TO31_ERASE_BRAM";
  }

  public static String PSPMCParameters_getTamperSUP0TO31Response() {
    return "PMC_TAMPER_SUP0_TO31_RESPONSE";
  }

  public static String PSPMCParameters_getTamperSUP32TO63Enable() {
    return "PMC_TAMPER_SUP32_TO63_ENABLE";
  }

  public static String PSPMCParameters_getTamperSUP32TO63EraseBram() {
    return "PMC_TAMPER_SUP32_TO63_ERASE_BRAM";
  }

  public static String PSPMCParameters_getTamperSUP32TO63Response() {
    return "PMC_TAMPER_SUP32_TO63_RESPONSE";
  }

  public static String PSPMCParameters_getTamperSUP64TO95Enable() {
    return "PMC_TAMPER_SUP64_TO95_ENABLE";
  }

  public static String PSPMCParameters_getTamperSUP64TO95EraseBram() {
    return "PMC_TAMPER_SUP64_TO95_ERASE_BRAM";
  }

  public static String PSPMCParameters_getTamperSUP64TO95Response() {
    return "PMC_TAMPER_SUP64_TO95_RESPONSE";
  }

  public static String PSPMCParameters_getTamperSUP96TO127Enable() {
    return "PMC_TAMPER_SUP96_TO127_ENABLE";
  }

  public static String PSPMCParameters_getTamperSUP96TO127EraseBram() {
    return "PMC_TAMPER_SUP96_TO127_ERASE_BRAM";
  }

  public static String PSPMCParameters_getTamperSUP96TO127Response() {
    return "PMC_TAMPER_SUP96_TO127_RESPONSE";
  }

  public static String PSPMCParameters_getTamperSUP128TO151Enable() {
    return "PMC_TAMPER_SUP128_TO151_ENABLE";
  }

  public static String PSPMCParameters_getTamperSUP128TO151EraseBram() {
    return "PMC_TAMPER_SUP128_TO151_ERASE_BRAM";
  }

  public static String PSPMCParameters_getTamperSUP128TO151Response() {
    return "PMC_TAMPER_SUP128_TO151_RESPONSE";
  }

  public static String PSPMCParameters_getTamperVCCIODIOBEnable() {
    return "PMC_TAMPER_VCCIODIOB_ENABLE";
  }

  public static String PSPMCParameters_getTamperVCCIODIOBEraseBram() {
    return "PMC_TAMPER_VCCIODIOB_ERASE_BRAM";
  }

  public static String PSPMCParameters_getTamperVCCIODIOBResponse() {
    return "PMC_TAMPER_VCCIODIOB_RESPONSE";
  }

  public static String PSPMCParameters_getTamperGLITCHDETECTEnable() {
    return "PMC_TAMPER_GLITCHDETECT_ENABLE";
  }

  public static String PSPMCParameters_getTamperGLITCHDETECTEraseBram() {
    return "PMC_TAMPER_GLITCHDETECT_ERASE_BRAM";
  }

  public static String PSPMCParameters_getTamperGLITCHDETECTResponse() {
    return "PMC_TAMPER_GLITCHDETECT_RESPONSE";
  }

  public static String PSPMCParameters_getTamperTriggerEnable() {
    return "PMC_TAMPER_TRIGGER_ENABLE";
  }

  public static String PSPMCParameters_getTamperTriggerEraseBram() {
    return "PMC_TAMPER_TRIGGER_ERASE_BRAM";
  }

  public static String PSPMCParameters_getTamperTriggerResponse() {
    return "PMC_TAMPER_TRIGGER_RESPONSE";
  }

  public static String PSPMCParameters_getTamperEXTMIOEnable() {
    return "PMC_TAMPER_EXTMIO_ENABLE";
  }

  public static String PSPMCParameters_getTamperEXTMIOEraseBram() {
    return "PMC_TAMPER_EXTMIO_ERASE_BRAM";
  }

  public static String PSPMCParameters_getTamperEXTMIOResponse() {
    return "PMC_TAMPER_EXTMIO_RESPONSE";
  }

  public static String PSPMCParameters_getTamperEXTIO() {
    return "PMC_TAMPER_EXTIO";
  }

  public static String PSPMCParameters_getPowerR5ActiveBlocks() {
    return "PMC_POWER_R5_ACTIVE_BLOCKS";
  }

  public static String PSPMCParameters_getPowerR5Load() {
    return "PMC_POWER_R5_LOAD";
  }

  public static String PSPMCParameters_getPowerA72ActiveBlocks() {
    return "PMC_POWER_A72_ACTIVE_BLOCKS";
  }

  public static String PSPMCParameters_getPowerA72Load() {
    return "PMC_POWER_A72_LOAD";
  }

  public static String PSPMCParameters_getPowerPmcCoreSubsystemLoad() {
    return "PMC_POWER_PMC_CORE_SUBSYSTEM_LOAD";
  }

  public static String PSPMCParameters_getPowerPsLpdInterconnectLoad() {
    return "PMC_POWER_PS_LPD_INTERCONNECT_LOAD";
  }

  public static String PSPMCParameters_getPowerPsFpdInterconnectLoad() {
    return "PMC_POWER_PS_FPD_INTERCONNECT_LOAD";
  }

  public static String PSPMCParameters_getPowerPsTcmActiveBlocks() {
    return "PMC_POWER_PS_TCM_ACTIVE_BLOCKS";
  }

  public static String PSPMCParameters_getPowerPsOcmActiveBlocks() {
    return "PMC_POWER_PS_OCM_ACTIVE_BLOCKS";
  }

  public static String PSPMCParameters_getPowerPmcBank0IO() {
    return "PMC_POWER_PMC_BANK0_IO";
  }

  public static String PSPMCParameters_getPowerPmcBank1IO() {
    return "PMC_POWER_PMC_BANK1_IO";
  }

  public static String PSPMCParameters_getPowerPsBank2IO() {
    return "PMC_POWER_PS_BANK2_IO";
  }

  public static String PSPMCParameters_getPowerPsBank3IO() {
    return "PMC_POWER_PS_BANK3_IO";
  }

  public static String PSPMCParameters_getQuadQ0L0Usage() {
    return "PMC_QUAD_Q0_L0_USAGE";
  }

  public static String PSPMCParameters_getQuadQ0L1Usage() {
    return "PMC_QUAD_Q0_L1_USAGE";
  }

  public static String PSPMCParameters_getQuadQ0L2Usage() {
    return "PMC_QUAD_Q0_L2_USAGE";
  }

  public static String PSPMCParameters_getQuadQ0L3Usage() {
    return "PMC_QUAD_Q0_L3_USAGE";
  }

  public static String PSPMCParameters_getQuadQ1L0Usage() {
    return "PMC_QUAD_Q1_L0_USAGE";
  }

  public static String PSPMCParameters_getQuadQ1L1Usage() {
    return "PMC_QUAD_Q1_L1_USAGE";
  }

  public static String PSPMCParameters_getQuadQ1L2Usage() {
    return "PMC_QUAD_Q1_L2_USAGE";
  }

  public static String PSPMCParameters_getQuadQ1L3Usage() {
    return "PMC_QUAD_Q1_L3_USAGE";
  }

  public static String PSPMCParameters_getQuadQ2L0Usage() {
    return "PMC_QUAD_Q2_L0_USAGE";
  }

  public static String PSPMCParameters_getQuadQ2L1Usage() {
    return "PMC_QUAD_Q2_L1_USAGE";
  }

  public static String PSPMCParameters_getQuadQ2L2Usage() {
    return "PMC_QUAD_Q2_L2_USAGE";
  }

  public static String PSPMCParameters_getQuadQ2L3Usage() {
    return "PMC_QUAD_Q2_L3_USAGE";
  }

  public static String PSPMCParameters_getQuadQ3L0Usage() {
    return "PMC_QUAD_Q3_L0_USAGE";
  }

  public static String PSPMCParameters_getQuadQ3L1Usage() {
    return "PMC_QUAD_Q3_L1_USAGE";
  }

  public static String PSPMCParameters_getQuadQ3L2Usage() {
    return "PMC_QUAD_Q3_L2_USAGE";
  }

  public static String PSPMCParameters_getQuadQ3L3Usage() {
    return "PMC_QUAD_Q3_L3_USAGE";
  }

  public static String PSXLParameters_getUsb0Enable() {
    return "PSX_USB0_ENABLE";
  }

  public static String PSXLParameters_getUsb0Coherency() {
    return "PSX_USB0_COHERENCY";
  }

  public static String PSXLParameters_getUsb0RouteThroughFPD() {
    return "PSX_USB0_ROUTE_THROUGH_FPD";
  }

  public static String PSXLParameters_getUsb0IO() {
    return "PSX_USB0_IO";
  }

  public static String PSXLParameters_getUsb0IOType() {
    return "PSX_USB0_IO_TYPE";
  }

  public static String PSXLParameters_getUsb1Enable() {
    return "PSX_USB1_ENABLE";
  }

  public static String PSXLParameters_getUsb1Coherency() {
    return "PSX_USB1_COHERENCY";
  }

  public static String PSXLParameters_getUsb1RouteThroughFPD() {
    return "PSX_USB1_ROUTE_THROUGH_FPD";
  }

  public static String PSXLParameters_getUsb1IO() {
    return "PSX_USB1_IO";
  }

  public static String PSXLParameters_getUsb1IOType() {
    return "PSX_USB1_IO_TYPE";
  }

  public static String PSXLParameters_getI3cI2c0Enable() {
    return "PSX_I3C_I2C0_ENABLE";
  }

  public static String PSXLParameters_getI3cI2c0ActClkFreq() {
    return "PSX_I3C_I2C0_ACT_CLK_FREQ";
  }

  public static String PSXLParameters_getI3cI2c0Div0() {
    return "PSX_I3C_I2C0_DIV0";
  }

  public static String PSXLParameters_getI3cI2c0ClkFreq() {
    return "PSX_I3C_I2C0_CLK_FREQ";
  }

  public static String PSXLParameters_getI3cI2c0ClkSrc() {
    return "PSX_I3C_I2C0_CLK_SRC";
  }

  public static String PSXLParameters_getI3cI2c0Type() {
    return "PSX_I3C_I2C0_TYPE";
  }

  public static String PSXLParameters_getI3cI2c0IO() {
    return "PSX_I3C_I2C0_IO";
  }

  public static String PSXLParameters_getI3cI2c0IOType() {
    return "PSX_I3C_I2C0_IO_TYPE";
  }

  public static String PSXLParameters_getI3cI2c1Enable() {
    return "PSX_I3C_I2C1_ENABLE";
  }

  public static String PSXLParameters_getI3cI2c1ActClkFreq() {
    return "PSX_I3C_I2C1_ACT_CLK_FREQ";
  }

  public static String PSXLParameters_getI3cI2c1Div0() {
    return "PSX_I3C_I2C1_DIV0";
  }

  public static String PSXLParameters_getI3cI2c1ClkFreq() {
    return "PSX_I3C_I2C1_CLK_FREQ";
  }

  public static String PSXLParameters_getI3cI2c1ClkSrc() {
    return "PSX_I3C_I2C1_CLK_SRC";
  }

  public static String PSXLParameters_getI3cI2c1Type() {
    return "PSX_I3C_I2C1_TYPE";
  }

  public static String PSXLParameters_getI3cI2c1IO() {
    return "PSX_I3C_I2C1_IO";
  }

  public static String PSXLParameters_getI3cI2c1IOType() {
    return "PSX_I3C_I2C1_IO_TYPE";
  }

  public static String PSXLParameters_getPmcToNoC() {
    return "PSX_PMC_TO_NO_C";
  }

  public static String PSXLParameters_getNoCToPmc() {
    return "PSX_NO_C_TO_PMC";
  }

  public static String PSXLParameters_getDesignMode() {
    return "PSX_DESIGN_MODE";
  }

  public static String PSXLParameters_getQspiPrimaryEnable() {
    return "PSX_QSPI_PRIMARY_ENABLE";
  }

  public static String PSXLParameters_getQspiSecondaryEnable() {
    return "PSX_QSPI_SECONDARY_ENABLE";
  }

  public static String PSXLParameters_getQspiCoherency() {
    return "PSX_QSPI_COHERENCY";
  }

  public static String PSXLParameters_getQspiRouteThroughFPD() {
    return "PSX_QSPI_ROUTE_THROUGH_FPD";
  }

  public static String PSXLParameters_getQspiMode() {
    return "PSX_QSPI_MODE";
  }

  public static String PSXLParameters_getQspiDataMode() {
    return "PSX_QSPI_DATA_MODE";
  }

  public static String PSXLParameters_getQspiClkSrc() {
    return "PSX_QSPI_CLK_SRC";
  }

  public static String PSXLParameters_getQspiRefClk() {
    return "PSX_QSPI_REF_CLK";
  }

  public static String PSXLParameters_getQspiActClk() {
    return "PSX_QSPI_ACT_CLK";
  }

  public static String PSXLParameters_getQspiLoopbackClkEnable() {
    return "PSX_QSPI_LOOPBACK_CLK_ENABLE";
  }

  public static String PSXLParameters_getQspiLoopbackClkIO() {
    return "PSX_QSPI_LOOPBACK_CLK_IO";
  }

  public static String PSXLParameters_getOspiPrimaryEnable() {
    return "PSX_OSPI_PRIMARY_ENABLE";
  }

  public static String PSXLParameters_getOspiSecondaryEnable() {
    return "PSX_OSPI_SECONDARY_ENABLE";
  }

  public static String PSXLParameters_getOspiCoherency() {
    return "PSX_OSPI_COHERENCY";
  }

  public static String PSXLParameters_getOspiRouteThroughFPD() {
    return "PSX_OSPI_ROUTE_THROUGH_FPD";
  }

  public static String PSXLParameters_getOspiMode() {
    return "PSX_OSPI_MODE";
  }

  public static String PSXLParameters_getOspiClkSrc() {
    return "PSX_OSPI_CLK_SRC";
  }

  public static String PSXLParameters_getOspiRefClk() {
    return "PSX_OSPI_REF_CLK";
  }

  public static String PSXLParameters_getOspiActClk() {
    return "PSX_OSPI_ACT_CLK";
  }

  public static String PSXLParameters_getOspiIO() {
    return "PSX_OSPI_IO";
  }

  public static String PSXLParameters_getOspiIOType() {
    return "PSX_OSPI_IO_TYPE";
  }

  public static String PSXLParameters_getSdIo_20_PrimaryEnable() {
    return "PSX_SD_IO_20_PRIMARY_ENABLE";
  }

  public static String PSXLParameters_getSdIo_20_SecondaryEnable() {
    return "PSX_SD_IO_20_SECONDARY_ENABLE";
  }

  public static String PSXLParameters_getSdIo_20_DataTransferWidth() {
    return "PSX_SD_IO_20_DATA_TRANSFER_WIDTH";
  }

  public static String PSXLParameters_getSdIo_20_Coherency() {
    return "PSX_SD_IO_20_COHERENCY";
  }

  public static String PSXLParameters_getSdIo_20_RouteThroughFPD() {
    return "PSX_SD_IO_20_ROUTE_THROUGH_FPD";
  }

  public static String PSXLParameters_getSdIo_20_IO() {
    return "PSX_SD_IO_20_IO";
  }

  public static String PSXLParameters_getSdIo_20_IOType() {
    return "PSX_SD_IO_20_IO_TYPE";
  }

  public static String PSXLParameters_getSdIo_20_DetectEnable() {
    return "PSX_SD_IO_20_DETECT_ENABLE";
  }

  public static String PSXLParameters_getSdIo_20_BusPowerEnable() {
    return "PSX_SD_IO_20_BUS_POWER_ENABLE";
  }

  public static String PSXLParameters_getSdIo_20_WpEnable() {
    return "PSX_SD_IO_20_WP_ENABLE";
  }

  public static String PSXLParameters_getSdIo_20_DetectIO() {
    return "PSX_SD_IO_20_DETECT_IO";
  }

  public static String PSXLParameters_getSdIo_20_BusPowerIO() {
    return "PSX_SD_IO_20_BUS_POWER_IO";
  }

  public static String PSXLParameters_getSdIo_20_WpIO() {
    return "PSX_SD_IO_20_WP_IO";
  }

  public static String PSXLParameters_getSdIo_30_PrimaryEnable() {
    return "PSX_SD_IO_30_PRIMARY_ENABLE";
  }

  public static String PSXLParameters_getSdIo_30_SecondaryEnable() {
    return "PSX_SD_IO_30_SECONDARY_ENABLE";
  }

  public static String PSXLParameters_getSdIo_30_DataTransferWidth() {
    return "PSX_SD_IO_30_DATA_TRANSFER_WIDTH";
  }

  public static String PSXLParameters_getSdIo_30_Coherency() {
    return "PSX_SD_IO_30_COHERENCY";
  }

  public static String PSXLParameters_getSdIo_30_RouteThroughFPD() {
    return "PSX_SD_IO_30_ROUTE_THROUGH_FPD";
  }

  public static String PSXLParameters_getSdIo_30_IO() {
    return "PSX_SD_IO_30_IO";
  }

  public static String PSXLParameters_getSdIo_30_IOType() {
    return "PSX_SD_IO_30_IO_TYPE";
  }

  public static String PSXLParameters_getSdIo_30_DetectEnable() {
    return "PSX_SD_IO_30_DETECT_ENABLE";
  }

  public static String PSXLParameters_getSdIo_30_BusPowerEnable() {
    return "PSX_SD_IO_30_BUS_POWER_ENABLE";
  }

  public static String PSXLParameters_getSdIo_30_WpEnable() {
    return "PSX_SD_IO_30_WP_ENABLE";
  }

  public static String PSXLParameters_getSdIo_30_DetectIO() {
    return "PSX_SD_IO_30_DETECT_IO";
  }

  public static String PSXLParameters_getSdIo_30_BusPowerIO() {
    return "PSX_SD_IO_30_BUS_POWER_IO";
  }

  public static String PSXLParameters_getSdIo_30_WpIO() {
    return "PSX_SD_IO_30_WP_IO";
  }

  public static String PSXLParameters_getSdIo_30AD_PrimaryEnable() {
    return "PSX_SD_IO_30_AD_PRIMARY_ENABLE";
  }

  public static String PSXLParameters_getSdIo_30AD_SecondaryEnable() {
    return "PSX_SD_IO_30_AD_SECONDARY_ENABLE";
  }

  public static String PSXLParameters_getSdIo_30AD_DataTransferWidth() {
    return "PSX_SD_IO_30_AD_DATA_TRANSFER_WIDTH";
  }

  public static String PSXLParameters_getSdIo_30AD_Coherency() {
    return "PSX_SD_IO_30_AD_COHERENCY";
  }

  public static String PSXLParameters_getSdIo_30AD_RouteThroughFPD() {
    return "PSX_SD_IO_30_AD_ROUTE_THROUGH_FPD";
  }

  public static String PSXLParameters_getSdIo_30AD_IO() {
    return "PSX_SD_IO_30_AD_IO";
  }

  public static String PSXLParameters_getSdIo_30AD_IOType() {
    return "PSX_SD_IO_30_AD_IO_TYPE";
  }

  public static String PSXLParameters_getSdIo_30AD_DetectEnable() {
    return "PSX_SD_IO_30_AD_DETECT_ENABLE";
  }

  public static String PSXLParameters_getSdIo_30AD_BusPowerEnable() {
    return "PSX_SD_IO_30_AD_BUS_POWER_ENABLE";
  }

  public static String PSXLParameters_getSdIo_30AD_WpEnable() {
    return "PSX_SD_IO_30_AD_WP_ENABLE";
  }

  public static String PSXLParameters_getSdIo_30AD_DetectIO() {
    return "PSX_SD_IO_30_AD_DETECT_IO";
  }

  public static String PSXLParameters_getSdIo_30AD_BusPowerIO() {
    return "PSX_SD_IO_30_AD_BUS_POWER_IO";
  }

  public static String PSXLParameters_getSdIo_30AD_WpIO() {
    return "PSX_SD_IO_30_AD_WP_IO";
  }

  public static String PSXLParameters_getSd0Enable() {
    return "PSX_SD0_ENABLE";
  }

  public static String PSXLParameters_getSd0SlotType() {
    return "PSX_SD0_SLOT_TYPE";
  }

  public static String PSXLParameters_getSd0DataTransferWidth() {
    return "PSX_SD0_DATA_TRANSFER_WIDTH";
  }

  public static String PSXLParameters_getSd0ResetEnable() {
    return "PSX_SD0_RESET_ENABLE";
  }

  public static String PSXLParameters_getSd0ClkSrc() {
    return "PSX_SD0_CLK_SRC";
  }

  public static String PSXLParameters_getSd0RefClk() {
    return "PSX_SD0_REF_CLK";
  }

  public static String PSXLParameters_getSd0ActClk() {
    return "PSX_SD0_ACT_CLK";
  }

  public static String PSXLParameters_getSd0IO() {
    return "PSX_SD0_IO";
  }

  public static String PSXLParameters_getSd0IOType() {
    return "PSX_SD0_IO_TYPE";
  }

  public static String PSXLParameters_getSd0ResetIO() {
    return "PSX_SD0_RESET_IO";
  }

  public static String PSXLParameters_getSD0Clk50SdrItap() {
    return "PSX_SD0_CLK50_SDR_ITAP";
  }

  public static String PSXLParameters_getSD0Clk50DdrItap() {
    return "PSX_SD0_CLK50_DDR_ITAP";
  }

  public static String PSXLParameters_getSD0Clk50SdrOtap() {
    return "PSX_SD0_CLK50_SDR_OTAP";
  }

  public static String PSXLParameters_getSD0Clk50DdrOtap() {
    return "PSX_SD0_CLK50_DDR_OTAP";
  }

  public static String PSXLParameters_getSD0Clk100SdrOtap() {
    return "PSX_SD0_CLK100_SDR_OTAP";
  }

  public static String PSXLParameters_getSD0Clk200SdrOtap() {
    return "PSX_SD0_CLK200_SDR_OTAP";
  }

  public static String PSXLParameters_getSd1Enable() {
    return "PSX_SD1_ENABLE";
  }

  public static String PSXLParameters_getSd1SlotType() {
    return "PSX_SD1_SLOT_TYPE";
  }

  public static String PSXLParameters_getSd1DataTransferWidth() {
    return "PSX_SD1_DATA_TRANSFER_WIDTH";
  }

  public static String PSXLParameters_getSd1DetectEnable() {
    return "PSX_SD1_DETECT_ENABLE";
  }

  public static String PSXLParameters_getSd1BusPowerEnable() {
    return "PSX_SD1_BUS_POWER_ENABLE";
  }

  public static String PSXLParameters_getSd1WpEnable() {
    return "PSX_SD1_WP_ENABLE";
  }

  public static String PSXLParameters_getSd1ResetEnable() {
    return "PSX_SD1_RESET_ENABLE";
  }

  public static String PSXLParameters_getSd1ClkSrc() {
    return "PSX_SD1_CLK_SRC";
  }

  public static String PSXLParameters_getSd1RefClk() {
    return "PSX_SD1_REF_CLK";
  }

  public static String PSXLParameters_getSd1ActClk() {
    return "PSX_SD1_ACT_CLK";
  }

  public static String PSXLParameters_getSd1IO() {
    return "PSX_SD1_IO";
  }

  public static String PSXLParameters_getSd1DetectIO() {
    return "PSX_SD1_DETECT_IO";
  }

  public static String PSXLParameters_getSd1BusPowerIO() {
    return "PSX_SD1_BUS_POWER_IO";
  }

  public static String PSXLParameters_getSd1WpIO() {
    return "PSX_SD1_WP_IO";
  }

  public static String PSXLParameters_getSd1ResetIO() {
    return "PSX_SD1_RESET_IO";
  }

  public static String PSXLParameters_getSD1Clk50SdrItap() {
    return "PSX_SD1_CLK50_SDR_ITAP";
  }

  public static String PSXLParameters_getSD1Clk50DdrItap() {
    return "PSX_SD1_CLK50_DDR_ITAP";
  }

  public static String PSXLParameters_getSD1Clk50SdrOtap() {
    return "PSX_SD1_CLK50_SDR_OTAP";
  }

  public static String PSXLParameters_getSD1Clk50DdrOtap() {
    return "PSX_SD1_CLK50_DDR_OTAP";
  }

  public static String PSXLParameters_getSD1Clk100SdrOtap() {
    return "PSX_SD1_CLK100_SDR_OTAP";
  }

  public static String PSXLParameters_getSD1Clk200SdrOtap() {
    return "PSX_SD1_CLK200_SDR_OTAP";
  }

  public static String PSXLParameters_getSmapEnable() {
    return "PSX_SMAP_ENABLE";
  }

  public static String PSXLParameters_getSmapIO() {
    return "PSX_SMAP_IO";
  }

  public static String PSXLParameters_getEMMCPrimaryEnable() {
    return "PSX_EMMC_PRIMARY_ENABLE";
  }

  public static String PSXLParameters_getEMMCSecondaryEnable() {
    return "PSX_EMMC_SECONDARY_ENABLE";
  }

  public static String PSXLParameters_getEMMCCoherency() {
    return "PSX_EMMC_COHERENCY";
  }

  public static String PSXLParameters_getEMMCRouteThroughFPD() {
    return "PSX_EMMC_ROUTE_THROUGH_FPD";
  }

  public static String PSXLParameters_getEMMCIO() {
    return "PSX_EMMCIO";
  }

  public static String PSXLParameters_getEMMCIOType() {
    return "PSX_EMMCIO_TYPE";
  }

  public static String PSXLParameters_getEMMCClockSource() {
    return "PSX_EMMC_CLOCK_SOURCE";
  }

  public static String PSXLParameters_getEMMCRequestedFrequency() {
    return "PSX_EMMC_REQUESTED_FREQUENCY";
  }

  public static String PSXLParameters_getEMMCResetEnable() {
    return "PSX_EMMC_RESET_ENABLE";
  }

  public static String PSXLParameters_getEMMCResetIO() {
    return "PSX_EMMC_RESET_IO";
  }

  public static String PSXLParameters_getEMMCDataTransferMode() {
    return "PSX_EMMC_DATA_TRANSFER_MODE";
  }

  public static String PSXLParameters_getI2cPmcEnable() {
    return "PSX_I2C_PMC_ENABLE";
  }

  public static String PSXLParameters_getI2cPmcIO() {
    return "PSX_I2C_PMC_IO";
  }

  public static String PSXLParameters_getI2cPmcClkSrc() {
    return "PSX_I2C_PMC_CLK_SRC";
  }

  public static String PSXLParameters_getI2cPmcClkFreq() {
    return "PSX_I2C_PMC_CLK_FREQ";
  }

  public static String PSXLParameters_getI2cPmcActClkFreq() {
    return "PSX_I2C_PMC_ACT_CLK_FREQ";
  }

  public static String PSXLParameters_getPmcGpioEmioEnable() {
    return "PSX_PMC_GPIO_EMIO_ENABLE";
  }

  public static String PSXLParameters_getPmcGpioEmioWidth() {
    return "PSX_PMC_GPIO_EMIO_WIDTH";
  }

  public static String PSXLParameters_getWdtEnable() {
    return "PSX_WDT_ENABLE";
  }

  public static String PSXLParameters_getWdtIO() {
    return "PSX_WDT_IO";
  }

  public static String PSXLParameters_getWdtPeriod() {
    return "PSX_WDT_PERIOD";
  }

  public static String PSXLParameters_getCan0Enable() {
    return "PSX_CAN0_ENABLE";
  }

  public static String PSXLParameters_getCan0ClkSrc() {
    return "PSX_CAN0_CLK_SRC";
  }

  public static String PSXLParameters_getCan0ClkFreq() {
    return "PSX_CAN0_CLK_FREQ";
  }

  public static String PSXLParameters_getCan0ActualClkFreq() {
    return "PSX_CAN0_ACTUAL_CLK_FREQ";
  }

  public static String PSXLParameters_getCan0IO() {
    return "PSX_CAN0_IO";
  }

  public static String PSXLParameters_getCan0IOType() {
    return "PSX_CAN0_IO_TYPE";
  }

  public static String PSXLParameters_getCan1Enable() {
    return "PSX_CAN1_ENABLE";
  }

  public static String PSXLParameters_getCan1ClkSrc() {
    return "PSX_CAN1_CLK_SRC";
  }

  public static String PSXLParameters_getCan1ClkFreq() {
    return "PSX_CAN1_CLK_FREQ";
  }

  public static String PSXLParameters_getCan1ActualClkFreq() {
    return "PSX_CAN1_ACTUAL_CLK_FREQ";
  }

  public static String PSXLParameters_getCan1IO() {
    return "PSX_CAN1_IO";
  }

  public static String PSXLParameters_getCan1IOType() {
    return "PSX_CAN1_IO_TYPE";
  }

  public static String PSXLParameters_getEnet0Enable() {
    return "PSX_ENET0_ENABLE";
  }

  public static String PSXLParameters_getEnet0Coherency() {
    return "PSX_ENET0_COHERENCY";
  }

  public static String PSXLParameters_getEnet0RouteThroughFPD() {
    return "PSX_ENET0_ROUTE_THROUGH_FPD";
  }

  public static String PSXLParameters_getEnet0MdioEnable() {
    return "PSX_ENET0_MDIO_ENABLE";
  }

  public static String PSXLParameters_getEnet0ClkSrc() {
    return "PSX_ENET0_CLK_SRC";
  }

  public static String PSXLParameters_getEnet0ClkFreq() {
    return "PSX_ENET0_CLK_FREQ";
  }

  public static String PSXLParameters_getEnet0ActualClkFreq() {
    return "PSX_ENET0_ACTUAL_CLK_FREQ";
  }

  public static String PSXLParameters_getEnet0Mode() {
    return "PSX_ENET0_MODE";
  }

  public static String PSXLParameters_getEnet0IO() {
    return "PSX_ENET0_IO";
  }

  public static String PSXLParameters_getEnet0IOType() {
    return "PSX_ENET0_IO_TYPE";
  }

  public static String PSXLParameters_getEnet0Mdio() {
    return "PSX_ENET0_MDIO";
  }

  public static String PSXLParameters_getEnet0MdioType() {
    return "PSX_ENET0_MDIO_TYPE";
  }

  public static String PSXLParameters_getEnet1Enable() {
    return "PSX_ENET1_ENABLE";
  }

  public static String PSXLParameters_getEnet1Coherency() {
    return "PSX_ENET1_COHERENCY";
  }

  public static String PSXLParameters_getEnet1RouteThroughFPD() {
    return "PSX_ENET1_ROUTE_THROUGH_FPD";
  }

  public static String PSXLParameters_getEnet1MdioEnable() {
    return "PSX_ENET1_MDIO_ENABLE";
  }

  public static String PSXLParameters_getEnet1ClkSrc() {
    return "PSX_ENET1_CLK_SRC";
  }

  public static String PSXLParameters_getEnet1ClkFreq() {
    return "PSX_ENET1_CLK_FREQ";
  }

  public static String PSXLParameters_getEnet1ActualClkFreq() {
    return "PSX_ENET1_ACTUAL_CLK_FREQ";
  }

  public static String PSXLParameters_getEnet1Mode() {
    return "PSX_ENET1_MODE";
  }

  public static String PSXLParameters_getEnet1IO() {
    return "PSX_ENET1_IO";
  }

  public static String PSXLParameters_getEnet1IOType() {
    return "PSX_ENET1_IO_TYPE";
  }

  public static String PSXLParameters_getEnet1Mdio() {
    return "PSX_ENET1_MDIO";
  }

  public static String PSXLParameters_getEnet1MdioType() {
    return "PSX_ENET1_MDIO_TYPE";
  }

  public static String PSXLParameters_getGemTsuEnable() {
    return "PSX_GEM_TSU_ENABLE";
  }

  public static String PSXLParameters_getGemTsuIO() {
    return "PSX_GEM_TSU_IO";
  }

  public static String PSXLParameters_getGemTsuIOType() {
    return "PSX_GEM_TSU_IO_TYPE";
  }

  public static String PSXLParameters_getUsbEnable() {
    return "PSX_USB_ENABLE";
  }

  public static String PSXLParameters_getUsbIO() {
    return "PSX_USB_IO";
  }

  public static String PSXLParameters_getPsPcie1PeripheralEnable() {
    return "PSX_PS_PCIE1_PERIPHERAL_ENABLE";
  }

  public static String PSXLParameters_getPsPcie2PeripheralEnable() {
    return "PSX_PS_PCIE2_PERIPHERAL_ENABLE";
  }

  public static String PSXLParameters_getPsPcie3PeripheralEnable() {
    return "PSX_PS_PCIE3_PERIPHERAL_ENABLE";
  }

  public static String PSXLParameters_getPsPcie4PeripheralEnable() {
    return "PSX_PS_PCIE4_PERIPHERAL_ENABLE";
  }

  public static String PSXLParameters_getPmcMioPlPcieEnable() {
    return "PSX_PMC_MIO_PL_PCIE_ENABLE";
  }

  public static String PSXLParameters_getPcieResetEnable() {
    return "PSX_PCIE_RESET_ENABLE";
  }

  public static String PSXLParameters_getPcieEpReset1IO() {
    return "PSX_PCIE_EP_RESET1_IO";
  }

  public static String PSXLParameters_getPcieEpReset2IO() {
    return "PSX_PCIE_EP_RESET2_IO";
  }

  public static String PSXLParameters_getPcieEpReset3IO() {
    return "PSX_PCIE_EP_RESET3_IO";
  }

  public static String PSXLParameters_getPcieEpReset4IO() {
    return "PSX_PCIE_EP_RESET4_IO";
  }

  public static String PSXLParameters_getPcieRootReset1IO() {
    return "PSX_PCIE_ROOT_RESET1_IO";
  }

  public static String PSXLParameters_getPcieRootReset2IO() {
    return "PSX_PCIE_ROOT_RESET2_IO";
  }

  public static String PSXLParameters_getPcieRootReset3IO() {
    return "PSX_PCIE_ROOT_RESET3_IO";
  }

  public static String PSXLParameters_getPcieRootReset4IO() {
    return "PSX_PCIE_ROOT_RESET4_IO";
  }

  public static String PSXLParameters_getPcieRootReset1Dir() {
    return "PSX_PCIE_ROOT_RESET1_DIR";
  }

  public static String PSXLParameters_getPcieRootReset2Dir() {
    return "PSX_PCIE_ROOT_RESET2_DIR";
  }

  public static String PSXLParameters_getPcieRootReset3Dir() {
    return "PSX_PCIE_ROOT_RESET3_DIR";
  }

  public static String PSXLParameters_getPcieRootReset4Dir() {
    return "PSX_PCIE_ROOT_RESET4_DIR";
  }

  public static String PSXLParameters_getUart0Enable() {
    return "PSX_UART0_ENABLE";
  }

  public static String PSXLParameters_getUart0RtsCtsEnable() {
    return "PSX_UART0_RTS_CTS_ENABLE";
  }

  public static String PSXLParameters_getUart0ClkSrc() {
    return "PSX_UART0_CLK_SRC";
  }

  public static String PSXLParameters_getUart0ClkFreq() {
    return "PSX_UART0_CLK_FREQ";
  }

  public static String PSXLParameters_getUart0ActualClkFreq() {
    return "PSX_UART0_ACTUAL_CLK_FREQ";
  }

  public static String PSXLParameters_getUart0BaudRate() {
    return "PSX_UART0_BAUD_RATE";
  }

  public static String PSXLParameters_getUart0IO() {
    return "PSX_UART0_IO";
  }

  public static String PSXLParameters_getUart0IOType() {
    return "PSX_UART0_IO_TYPE";
  }

  public static String PSXLParameters_getUart0RtcCtsIO() {
    return "PSX_UART0_RTC_CTS_IO";
  }

  public static String PSXLParameters_getUart0RtcCtsIOType() {
    return "PSX_UART0_RTC_CTS_IO_TYPE";
  }

  public static String PSXLParameters_getUart1Enable() {
    return "PSX_UART1_ENABLE";
  }

  public static String PSXLParameters_getUart1RtsCtsEnable() {
    return "PSX_UART1_RTS_CTS_ENABLE";
  }

  public static String PSXLParameters_getUart1ClkSrc() {
    return "PSX_UART1_CLK_SRC";
  }

  public static String PSXLParameters_getUart1ClkFreq() {
    return "PSX_UART1_CLK_FREQ";
  }

  public static String PSXLParameters_getUart1ActualClkFreq() {
    return "PSX_UART1_ACTUAL_CLK_FREQ";
  }

  public static String PSXLParameters_getUart1BaudRate() {
    return "PSX_UART1_BAUD_RATE";
  }

  public static String PSXLParameters_getUart1IO() {
    return "PSX_UART1_IO";
  }

  public static String PSXLParameters_getUart1IOType() {
    return "PSX_UART1_IO_TYPE";
  }

  public static String PSXLParameters_getUart1RtcCtsIO() {
    return "PSX_UART1_RTC_CTS_IO";
  }

  public static String PSXLParameters_getUart1RtcCtsIOType() {
    return "PSX_UART1_RTC_CTS_IO_TYPE";
  }

  public static String PSXLParameters_getSpi0Enable() {
    return "PSX_SPI0_ENABLE";
  }

  public static String PSXLParameters_getSpi0Ss0Enable() {
    return "PSX_SPI0_SS0_ENABLE";
  }

  public static String PSXLParameters_getSpi0Ss1Enable() {
    return "PSX_SPI0_SS1_ENABLE";
  }

  public static String PSXLParameters_getSpi0Ss2Enable() {
    return "PSX_SPI0_SS2_ENABLE";
  }

  public static String PSXLParameters_getSpi0ClkSrc() {
    return "PSX_SPI0_CLK_SRC";
  }

  public static String PSXLParameters_getSpi0ClkFreq() {
    return "PSX_SPI0_CLK_FREQ";
  }

  public static String PSXLParameters_getSpi0ActualClkFreq() {
    return "PSX_SPI0_ACTUAL_CLK_FREQ";
  }

  public static String PSXLParameters_getSpi0IO() {
    return "PSX_SPI0_IO";
  }

  public static String PSXLParameters_getSpi0IOType() {
    return "PSX_SPI0_IO_TYPE";
  }

  public static String PSXLParameters_getSpi0Ss0IO() {
    return "PSX_SPI0_SS0_IO";
  }

  public static String PSXLParameters_getSpi0Ss1IO() {
    return "PSX_SPI0_SS1_IO";
  }

  public static String PSXLParameters_getSpi0Ss2IO() {
    return "PSX_SPI0_SS2_IO";
  }

  public static String PSXLParameters_getSpi1Enable() {
    return "PSX_SPI1_ENABLE";
  }

  public static String PSXLParameters_getSpi1Ss0Enable() {
    return "PSX_SPI1_SS0_ENABLE";
  }

  public static String PSXLParameters_getSpi1Ss1Enable() {
    return "PSX_SPI1_SS1_ENABLE";
  }

  public static String PSXLParameters_getSpi1Ss2Enable() {
    return "PSX_SPI1_SS2_ENABLE";
  }

  public static String PSXLParameters_getSpi1ClkSrc() {
    return "PSX_SPI1_CLK_SRC";
  }

  public static String PSXLParameters_getSpi1ClkFreq() {
    return "PSX_SPI1_CLK_FREQ";
  }

  public static String PSXLParameters_getSpi1ActualClkFreq() {
    return "PSX_SPI1_ACTUAL_CLK_FREQ";
  }

  public static String PSXLParameters_getSpi1IO() {
    return "PSX_SPI1_IO";
  }

  public static String PSXLParameters_getSpi1IOType() {
    return "PSX_SPI1_IO_TYPE";
  }

  public static String PSXLParameters_getSpi1Ss0IO() {
    return "PSX_SPI1_SS0_IO";
  }

  public static String PSXLParameters_getSpi1Ss1IO() {
    return "PSX_SPI1_SS1_IO";
  }

  public static String PSXLParameters_getSpi1Ss2IO() {
    return "PSX_SPI1_SS2_IO";
  }

  public static String PSXLParameters_getI2c0Enable() {
    return "PSX_I2C0_ENABLE";
  }

  public static String PSXLParameters_getI2c0ClkSrc() {
    return "PSX_I2C0_CLK_SRC";
  }

  public static String PSXLParameters_getI2c0ClkFreq() {
    return "PSX_I2C0_CLK_FREQ";
  }

  public static String PSXLParameters_getI2c0ActualClkFreq() {
    return "PSX_I2C0_ACTUAL_CLK_FREQ";
  }

  public static String PSXLParameters_getI2c0IO() {
    return "PSX_I2C0_IO";
  }

  public static String PSXLParameters_getI2c1Enable() {
    return "PSX_I2C1_ENABLE";
  }

  public static String PSXLParameters_getI2c1ClkSrc() {
    return "PSX_I2C1_CLK_SRC";
  }

  public static String PSXLParameters_getI2c1ClkFreq() {
    return "PSX_I2C1_CLK_FREQ";
  }

  public static String PSXLParameters_getI2c1ActualClkFreq() {
    return "PSX_I2C1_ACTUAL_CLK_FREQ";
  }

  public static String PSXLParameters_getI2c1IO() {
    return "PSX_I2C1_IO";
  }

  public static String PSXLParameters_getTtc0Enable() {
    return "PSX_TTC0_ENABLE";
  }

  public static String PSXLParameters_getTtc0ClkEnable() {
    return "PSX_TTC0_CLK_ENABLE";
  }

  public static String PSXLParameters_getTtc0WaveoutEnable() {
    return "PSX_TTC0_WAVEOUT_ENABLE";
  }

  public static String PSXLParameters_getTtc0ClkSrc() {
    return "PSX_TTC0_CLK_SRC";
  }

  public static String PSXLParameters_getTtc0ClkFreq() {
    return "PSX_TTC0_CLK_FREQ";
  }

  public static String PSXLParameters_getTtc0ActualClkFreq() {
    return "PSX_TTC0_ACTUAL_CLK_FREQ";
  }

  public static String PSXLParameters_getTtc0ClockIO() {
    return "PSX_TTC0_CLOCK_IO";
  }

  public static String PSXLParameters_getTtc0ClockIOType() {
    return "PSX_TTC0_CLOCK_IO_TYPE";
  }

  public static String PSXLParameters_getTtc0WaveoutIO() {
    return "PSX_TTC0_WAVEOUT_IO";
  }

  public static String PSXLParameters_getTtc0WaveoutIOType() {
    return "PSX_TTC0_WAVEOUT_IO_TYPE";
  }

  public static String PSXLParameters_getTtc1Enable() {
    return "PSX_TTC1_ENABLE";
  }

  public static String PSXLParameters_getTtc1ClkEnable() {
    return "PSX_TTC1_CLK_ENABLE";
  }

  public static String PSXLParameters_getTtc1WaveoutEnable() {
    return "PSX_TTC1_WAVEOUT_ENABLE";
  }

  public static String PSXLParameters_getTtc1ClkSrc() {
    return "PSX_TTC1_CLK_SRC";
  }

  public static String PSXLParameters_getTtc1ClkFreq() {
    return "PSX_TTC1_CLK_FREQ";
  }

  public static String PSXLParameters_getTtc1ActualClkFreq() {
    return "PSX_TTC1_ACTUAL_CLK_FREQ";
  }

  public static String PSXLParameters_getTtc1ClockIO() {
    return "PSX_TTC1_CLOCK_IO";
  }

  public static String PSXLParameters_getTtc1ClockIOType() {
    return "PSX_TTC1_CLOCK_IO_TYPE";
  }

  public static String PSXLParameters_getTtc1WaveoutIO() {
    return "PSX_TTC1_WAVEOUT_IO";
  }

  public static String PSXLParameters_getTtc1WaveoutIOType() {
    return "PSX_TTC1_WAVEOUT_IO_TYPE";
  }

  public static String PSXLParameters_getTtc2Enable() {
    return "PSX_TTC2_ENABLE";
  }

  public static String PSXLParameters_getTtc2ClkEnable() {
    return "PSX_TTC2_CLK_ENABLE";
  }

  public static String PSXLParameters_getTtc2WaveoutEnable() {
    return "PSX_TTC2_WAVEOUT_ENABLE";
  }

  public static String PSXLParameters_getTtc2ClkSrc() {
    return "PSX_TTC2_CLK_SRC";
  }

  public static String PSXLParameters_getTtc2ClkFreq() {
    return "PSX_TTC2_CLK_FREQ";
  }

  public static String PSXLParameters_getTtc2ActualClkFreq() {
    return "PSX_TTC2_ACTUAL_CLK_FREQ";
  }

  public static String PSXLParameters_getTtc2ClockIO() {
    return "PSX_TTC2_CLOCK_IO";
  }

  public static String PSXLParameters_getTtc2ClockIOType() {
    return "PSX_TTC2_CLOCK_IO_TYPE";
  }

  public static String PSXLParameters_getTtc2WaveoutIO() {
    return "PSX_TTC2_WAVEOUT_IO";
  }

  public static String PSXLParameters_getTtc2WaveoutIOType() {
    return "PSX_TTC2_WAVEOUT_IO_TYPE";
  }

  public static String PSXLParameters_getTtc3Enable() {
    return "PSX_TTC3_ENABLE";
  }

  public static String PSXLParameters_getTtc3ClkEnable() {
    return "PSX_TTC3_CLK_ENABLE";
  }

  public static String PSXLParameters_getTtc3WaveoutEnable() {
    return "PSX_TTC3_WAVEOUT_ENABLE";
  }

  public static String PSXLParameters_getTtc3ClkSrc() {
    return "PSX_TTC3_CLK_SRC";
  }

  public static String PSXLParameters_getTtc3ClkFreq() {
    return "PSX_TTC3_CLK_FREQ";
  }

  public static String PSXLParameters_getTtc3ActualClkFreq() {
    return "PSX_TTC3_ACTUAL_CLK_FREQ";
  }

  public static String PSXLParameters_getTtc3ClockIO() {
    return "PSX_TTC3_CLOCK_IO";
  }

  public static String PSXLParameters_getTtc3ClockIOType() {
    return "PSX_TTC3_CLOCK_IO_TYPE";
  }

  public static String PSXLParameters_getTtc3WaveoutIO() {
    return "PSX_TTC3_WAVEOUT_IO";
  }

  public static String PSXLParameters_getTtc3WaveoutIOType() {
    return "PSX_TTC3_WAVEOUT_IO_TYPE";
  }

  public static String PSXLParameters_getLpdWwdt0Enable() {
    return "PSX_LPD_WWDT0_ENABLE";
  }

  public static String PSXLParameters_getLpdWwdt0IO() {
    return "PSX_LPD_WWDT0_IO";
  }

  public static String PSXLParameters_getLpdWwdt0IOType() {
    return "PSX_LPD_WWDT0_IO_TYPE";
  }

  public static String PSXLParameters_getLpdWwdt0Clock() {
    return "PSX_LPD_WWDT0_CLOCK";
  }

  public static String PSXLParameters_getLpdWwdt1Enable() {
    return "PSX_LPD_WWDT1_ENABLE";
  }

  public static String PSXLParameters_getLpdWwdt1IO() {
    return "PSX_LPD_WWDT1_IO";
  }

  public static String PSXLParameters_getLpdWwdt1IOType() {
    return "PSX_LPD_WWDT1_IO_TYPE";
  }

  public static String PSXLParameters_getLpdWwdt1Clock() {
    return "PSX_LPD_WWDT1_CLOCK";
  }

  public static String PSXLParameters_getLpdWwdtRefCtrlSrcSel() {
    return "PSX_LPD_WWDT_REF_CTRL_SRC_SEL";
  }

  public static String PSXLParameters_getFpdWwdt0Enable() {
    return "PSX_FPD_WWDT0_ENABLE";
  }

  public static String PSXLParameters_getFpdWwdt0Clock() {
    return "PSX_FPD_WWDT0_CLOCK";
  }

  public static String PSXLParameters_getFpdWwdt1Enable() {
    return "PSX_FPD_WWDT1_ENABLE";
  }

  public static String PSXLParameters_getFpdWwdt1Clock() {
    return "PSX_FPD_WWDT1_CLOCK";
  }

  public static String PSXLParameters_getFpdWwdt2Enable() {
    return "PSX_FPD_WWDT2_ENABLE";
  }

  public static String PSXLParameters_getFpdWwdt2Clock() {
    return "PSX_FPD_WWDT2_CLOCK";
  }

  public static String PSXLParameters_getFpdWwdt3Enable() {
    return "PSX_FPD_WWDT3_ENABLE";
  }

  public static String PSXLParameters_getFpdWwdt3Clock() {
    return "PSX_FPD_WWDT3_CLOCK";
  }

  public static String PSXLParameters_getFpdWwdtRefCtrlSrcSel() {
    return "PSX_FPD_WWDT_REF_CTRL_SRC_SEL";
  }

  public static String PSXLParameters_getPsGpioEmioEnable() {
    return "PSX_PS_GPIO_EMIO_ENABLE";
  }

  public static String PSXLParameters_getPsGpioEmioWidth() {
    return "PSX_PS_GPIO_EMIO_WIDTH";
  }

  public static String PSXLParameters_getHsdpIngressTraffic() {
    return "PSX_HSDP_INGRESS_TRAFFIC";
  }

  public static String PSXLParameters_getHsdpMode() {
    return "PSX_HSDP_MODE";
  }

  public static String PSXLParameters_getHsdp0RefClk() {
    return "PSX_HSDP0_REF_CLK";
  }

  public static String PSXLParameters_getHsdp1RefClk() {
    return "PSX_HSDP1_REF_CLK";
  }

  public static String PSXLParameters_getGtRefClk() {
    return "PSX_GT_REF_CLK";
  }

  public static String PSXLParameters_getAuroraLineRate() {
    return "PSX_AURORA_LINE_RATE";
  }

  public static String PSXLParameters_getBscan0Enable() {
    return "PSX_BSCAN0_ENABLE";
  }

  public static String PSXLParameters_getBscan1Enable() {
    return "PSX_BSCAN1_ENABLE";
  }

  public static String PSXLParameters_getBscan2Enable() {
    return "PSX_BSCAN2_ENABLE";
  }

  public static String PSXLParameters_getBscan3Enable() {
    return "PSX_BSCAN3_ENABLE";
  }

  public static String PSXLParameters_getCaptureEnable() {
    return "PSX_CAPTURE_ENABLE";
  }

  public static String PSXLParameters_getPsPlCtiInput0() {
    return "PSX_PS_PL_CTI_INPUT0";
  }

  public static String PSXLParameters_getPsPlCtiInput1() {
    return "PSX_PS_PL_CTI_INPUT1";
  }

  public static String PSXLParameters_getPsPlCtiInput2() {
    return "PSX_PS_PL_CTI_INPUT2";
  }

  public static String PSXLParameters_getPsPlCtiInput3() {
    return "PSX_PS_PL_CTI_INPUT3";
  }

  public static String PSXLParameters_getPsPlCtiOutput0() {
    return "PSX_PS_PL_CTI_OUTPUT0";
  }

  public static String PSXLParameters_getPsPlCtiOutput1() {
    return "PSX_PS_PL_CTI_OUTPUT1";
  }

  public static String PSXLParameters_getPsPlCtiOutput2() {
    return "PSX_PS_PL_CTI_OUTPUT2";
  }

  public static String PSXLParameters_getPsPlCtiOutput3() {
    return "PSX_PS_PL_CTI_OUTPUT3";
  }

  public static String PSXLParameters_getPsPlTraceAtbEnable() {
    return "PSX_PS_PL_TRACE_ATB_ENABLE";
  }

  public static String PSXLParameters_getPsPlStmEnable() {
    return "PSX_PS_PL_STM_ENABLE";
  }

  public static String PSXLParameters_getPsPlTracePeripheralEnable() {
    return "PSX_PS_PL_TRACE_PERIPHERAL_ENABLE";
  }

  public static String PSXLParameters_getPsPlTracePeripheralIO() {
    return "PSX_PS_PL_TRACE_PERIPHERAL_IO";
  }

  public static String PSXLParameters_getPsPlTracePeripheralIOType() {
    return "PSX_PS_PL_TRACE_PERIPHERAL_IO_TYPE";
  }

  public static String PSXLParameters_getPsPlTraceWidth() {
    return "PSX_PS_PL_TRACE_WIDTH";
  }

  public static String PSXLParameters_getManualClockEnable() {
    return "PSX_MANUAL_CLOCK_ENABLE";
  }

  public static String PSXLParameters_getPmcRefClkFreq() {
    return "PSX_PMC_REF_CLK_FREQ";
  }

  public static String PSXLParameters_getPmcPlAltRefClkFreq() {
    return "PSX_PMC_PL_ALT_REF_CLK_FREQ";
  }

  public static String PSXLParameters_getApllSource() {
    return "PSX_APLL_SOURCE";
  }

  public static String PSXLParameters_getApllFbDiv() {
    return "PSX_APLL_FB_DIV";
  }

  public static String PSXLParameters_getApllClkOutDiv() {
    return "PSX_APLL_CLK_OUT_DIV";
  }

  public static String PSXLParameters_getApllDivisor() {
    return "PSX_APLL_DIVISOR";
  }

  public static String PSXLParameters_getApll1Source() {
    return "PSX_APLL1_SOURCE";
  }

  public static String PSXLParameters_getApll1FbDiv() {
    return "PSX_APLL1_FB_DIV";
  }

  public static String PSXLParameters_getApll1ClkOutDiv() {
    return "PSX_APLL1_CLK_OUT_DIV";
  }

  public static String PSXLParameters_getApll2Source() {
    return "PSX_APLL2_SOURCE";
  }

  public static String PSXLParameters_getApll2FbDiv() {
    return "PSX_APLL2_FB_DIV";
  }

  public static String PSXLParameters_getApll2ClkOutDiv() {
    return "PSX_APLL2_CLK_OUT_DIV";
  }

  public static String PSXLParameters_getNpllSource() {
    return "PSX_NPLL_SOURCE";
  }

  public static String PSXLParameters_getNpllFbDiv() {
    return "PSX_NPLL_FB_DIV";
  }

  public static String PSXLParameters_getNpllClkOutDiv() {
    return "PSX_NPLL_CLK_OUT_DIV";
  }

  public static String PSXLParameters_getNpllDivisor() {
    return "PSX_NPLL_DIVISOR";
  }

  public static String PSXLParameters_getRpllSource() {
    return "PSX_RPLL_SOURCE";
  }

  public static String PSXLParameters_getRpllFbDiv() {
    return "PSX_RPLL_FB_DIV";
  }

  public static String PSXLParameters_getRpllClkOutDiv() {
    return "PSX_RPLL_CLK_OUT_DIV";
  }

  public static String PSXLParameters_getRpllDivisor() {
    return "PSX_RPLL_DIVISOR";
  }

  public static String PSXLParameters_getPpllSource() {
    return "PSX_PPLL_SOURCE";
  }

  public static String PSXLParameters_getPpllFbDiv() {
    return "PSX_PPLL_FB_DIV";
  }

  public static String PSXLParameters_getPpllClkOutDiv() {
    return "PSX_PPLL_CLK_OUT_DIV";
  }

  public static String PSXLParameters_getPpllDivisor() {
    return "PSX_PPLL_DIVISOR";
  }

  public static String PSXLParameters_getFlxpllSource() {
    return "PSX_FLXPLL_SOURCE";
  }

  public static String PSXLParameters_getFlxpllFbDiv() {
    return "PSX_FLXPLL_FB_DIV";
  }

  public static String PSXLParameters_getFlxpllClkOutDiv() {
    return "PSX_FLXPLL_CLK_OUT_DIV";
  }

  public static String PSXLParameters_getPsToNoCCci() {
    return "PSX_PS_TO_NO_C_CCI";
  }

  public static String PSXLParameters_getPsToNoCNci0() {
    return "PSX_PS_TO_NO_C_NCI0";
  }

  public static String PSXLParameters_getPsToNoCNci1() {
    return "PSX_PS_TO_NO_C_NCI1";
  }

  public static String PSXLParameters_getRpuToNoC() {
    return "PSX_RPU_TO_NO_C";
  }

  public static String PSXLParameters_getNoCToPsNci0() {
    return "PSX_NO_C_TO_PS_NCI0";
  }

  public static String PSXLParameters_getNoCToPsNci1() {
    return "PSX_NO_C_TO_PS_NCI1";
  }

  public static String PSXLParameters_getNoCAxiFPD2() {
    return "PSX_NO_C_AXI_FPD2";
  }

  public static String PSXLParameters_getNoCAxiFPD3() {
    return "PSX_NO_C_AXI_FPD3";
  }

  public static String PSXLParameters_getNoCToPsCci0() {
    return "PSX_NO_C_TO_PS_CCI0";
  }

  public static String PSXLParameters_getNoCToPsCci1() {
    return "PSX_NO_C_TO_PS_CCI1";
  }

  public static String PSXLParameters_getPsFabricResets() {
    return "PSX_PS_FABRIC_RESETS";
  }

  public static String PSXLParameters_getMAxiGP0() {
    return "PSX_M_AXI_GP0";
  }

  public static String PSXLParameters_getMAxiGP0DataWidth() {
    return "PSX_M_AXI_GP0_DATA_WIDTH";
  }

  public static String PSXLParameters_getMAxiGP2() {
    return "PSX_M_AXI_GP2";
  }

  public static String PSXLParameters_getMAxiGP2DataWidth() {
    return "PSX_M_AXI_GP2_DATA_WIDTH";
  }

  public static String PSXLParameters_getSAxiGP0() {
    return "PSX_S_AXI_GP0";
  }

  public static String PSXLParameters_getSAxiGP0DataWidth() {
    return "PSX_S_AXI_GP0_DATA_WIDTH";
  }

  public static String PSXLParameters_getAceLite0() {
    return "PSX_ACE_LITE0";
  }

  public static String PSXLParameters_getPlAxiFpd1() {
    return "PSX_PL_AXI_FPD1";
  }

  public static String PSXLParameters_getPlAxiFpd1DataWidth() {
    return "PSX_PL_AXI_FPD1_DATA_WIDTH";
  }

  public static String PSXLParameters_getAceLite1() {
    return "PSX_ACE_LITE1";
  }

  public static String PSXLParameters_getPlAxiFpd2() {
    return "PSX_PL_AXI_FPD2";
  }

  public static String PSXLParameters_getPlAxiFpd2DataWidth() {
    return "PSX_PL_AXI_FPD2_DATA_WIDTH";
  }

  public static String PSXLParameters_getAceLite2() {
    return "PSX_ACE_LITE2";
  }

  public static String PSXLParameters_getPlAxiFpd3() {
    return "PSX_PL_AXI_FPD3";
  }

  public static String PSXLParameters_getPlAxiFpd3DataWidth() {
    return "PSX_PL_AXI_FPD3_DATA_WIDTH";
  }

  public static String PSXLParameters_getAceLite3() {
    return "PSX_ACE_LITE3";
  }

  public static String PSXLParameters_getSAxiGP2() {
    return "PSX_S_AXI_GP2";
  }

  public static String PSXLParameters_getSAxiGP2DataWidth() {
    return "PSX_S_AXI_GP2_DATA_WIDTH";
  }

  public static String PSXLParameters_getSAxiGP4() {
    return "PSX_S_AXI_GP4";
  }

  public static String PSXLParameters_getSAxiGP4DataWidth() {
    return "PSX_S_AXI_GP4_DATA_WIDTH";
  }

  public static String PSXLParameters_getSAxiAcp() {
    return "PSX_S_AXI_ACP";
  }

  public static String PSXLParameters_getSAxiAcpCluster() {
    return "PSX_S_AXI_ACP_CLUSTER";
  }

  public static String PSXLParameters_getSAxiAce() {
    return "PSX_S_AXI_ACE";
  }

  public static String PSXLParameters_getSPlChiFpd() {
    return "PSX_S_PL_CHI_FPD";
  }

  public static String PSXLParameters_getEnet0Ptp() {
    return "PSX_ENET0_PTP";
  }

  public static String PSXLParameters_getEnet0Fifo() {
    return "PSX_ENET0_FIFO";
  }

  public static String PSXLParameters_getEnet1Ptp() {
    return "PSX_ENET1_PTP";
  }

  public static String PSXLParameters_getEnet1Fifo() {
    return "PSX_ENET1_FIFO";
  }

  public static String PSXLParameters_getGemTsuClockPair() {
    return "PSX_GEM_TSU_CLOCK_PAIR";
  }

  public static String PSXLParameters_getAdmaCh0Enable() {
    return "PSX_ADMA_CH0_ENABLE";
  }

  public static String PSXLParameters_getAdmaCh1Enable() {
    return "PSX_ADMA_CH1_ENABLE";
  }

  public static String PSXLParameters_getAdmaCh2Enable() {
    return "PSX_ADMA_CH2_ENABLE";
  }

  public static String PSXLParameters_getAdmaCh3Enable() {
    return "PSX_ADMA_CH3_ENABLE";
  }

  public static String PSXLParameters_getAdmaCh4Enable() {
    return "PSX_ADMA_CH4_ENABLE";
  }

  public static String PSXLParameters_getAdmaCh5Enable() {
    return "PSX_ADMA_CH5_ENABLE";
  }

  public static String PSXLParameters_getAdmaCh6Enable() {
    return "PSX_ADMA_CH6_ENABLE";
  }

  public static String PSXLParameters_getAdmaCh7Enable() {
    return "PSX_ADMA_CH7_ENABLE";
  }

  public static String PSXLParameters_getAdmaCh0Coherency() {
    return "PSX_ADMA_CH0_COHERENCY";
  }

  public static String PSXLParameters_getAdmaCh1Coherency() {
    return "PSX_ADMA_CH1_COHERENCY";
  }

  public static String PSXLParameters_getAdmaCh2Coherency() {
    return "PSX_ADMA_CH2_COHERENCY";
  }

  public static String PSXLParameters_getAdmaCh3Coherency() {
    return "PSX_ADMA_CH3_COHERENCY";
  }

  public static String PSXLParameters_getAdmaCh4Coherency() {
    return "PSX_ADMA_CH4_COHERENCY";
  }

  public static String PSXLParameters_getAdmaCh5Coherency() {
    return "PSX_ADMA_CH5_COHERENCY";
  }

  public static String PSXLParameters_getAdmaCh6Coherency() {
    return "PSX_ADMA_CH6_COHERENCY";
  }

  public static String PSXLParameters_getAdmaCh7Coherency() {
    return "PSX_ADMA_CH7_COHERENCY";
  }

  public static String PSXLParameters_getAdmaCh0RouteThroughFPD() {
    return "PSX_ADMA_CH0_ROUTE_THROUGH_FPD";
  }

  public static String PSXLParameters_getAdmaCh1RouteThroughFPD() {
    return "PSX_ADMA_CH1_ROUTE_THROUGH_FPD";
  }

  public static String PSXLParameters_getAdmaCh2RouteThroughFPD() {
    return "PSX_ADMA_CH2_ROUTE_THROUGH_FPD";
  }

  public static String PSXLParameters_getAdmaCh3RouteThroughFPD() {
    return "PSX_ADMA_CH3_ROUTE_THROUGH_FPD";
  }

  public static String PSXLParameters_getAdmaCh4RouteThroughFPD() {
    return "PSX_ADMA_CH4_ROUTE_THROUGH_FPD";
  }

  public static String PSXLParameters_getAdmaCh5RouteThroughFPD() {
    return "PSX_ADMA_CH5_ROUTE_THROUGH_FPD";
  }

  public static String PSXLParameters_getAdmaCh6RouteThroughFPD() {
    return "PSX_ADMA_CH6_ROUTE_THROUGH_FPD";
  }

  public static String PSXLParameters_getAdmaCh7RouteThroughFPD() {
    return "PSX_ADMA_CH7_ROUTE_THROUGH_FPD";
  }

  public static String PSXLParameters_getIrqLpdEnable() {
    return "PSX_IRQ_LPD_ENABLE";
  }

  public static String PSXLParameters_getIrqFpdEnable() {
    return "PSX_IRQ_FPD_ENABLE";
  }

  public static String PSXLParameters_getIrqPmcEnable() {
    return "PSX_IRQ_PMC_ENABLE";
  }

  public static String PSXLParameters_getIrq0Enable() {
    return "PSX_IRQ0_ENABLE";
  }

  public static String PSXLParameters_getIrq1Enable() {
    return "PSX_IRQ1_ENABLE";
  }

  public static String PSXLParameters_getIrq2Enable() {
    return "PSX_IRQ2_ENABLE";
  }

  public static String PSXLParameters_getIrq3Enable() {
    return "PSX_IRQ3_ENABLE";
  }

  public static String PSXLParameters_getIrq4Enable() {
    return "PSX_IRQ4_ENABLE";
  }

  public static String PSXLParameters_getIrq5Enable() {
    return "PSX_IRQ5_ENABLE";
  }

  public static String PSXLParameters_getIrq6Enable() {
    return "PSX_IRQ6_ENABLE";
  }

  public static String PSXLParameters_getIrq7Enable() {
    return "PSX_IRQ7_ENABLE";
  }

  public static String PSXLParameters_getIrq8Enable() {
    return "PSX_IRQ8_ENABLE";
  }

  public static String PSXLParameters_getIrq9Enable() {
    return "PSX_IRQ9_ENABLE";
  }

  public static String PSXLParameters_getIrq10Enable() {
    return "PSX_IRQ10_ENABLE";
  }

  public static String PSXLParameters_getIrq11Enable() {
    return "PSX_IRQ11_ENABLE";
  }

  public static String PSXLParameters_getIrq12Enable() {
    return "PSX_IRQ12_ENABLE";
  }

  public static String PSXLParameters_getIrq13Enable() {
    return "PSX_IRQ13_ENABLE";
  }

  public static String PSXLParameters_getIrq14Enable() {
    return "PSX_IRQ14_ENABLE";
  }

  public static String PSXLParameters_getIrq15Enable() {
    return "PSX_IRQ15_ENABLE";
  }

  public static String PSXLParameters_getFtmCtiIn0Enable() {
    return "PSX_FTM_CTI_IN0_ENABLE";
  }

  public static String PSXLParameters_getFtmCtiIn1Enable() {
    return "PSX_FTM_CTI_IN1_ENABLE";
  }

  public static String PSXLParameters_getFtmCtiIn2Enable() {
    return "PSX_FTM_CTI_IN2_ENABLE";
  }

  public static String PSXLParameters_getFtmCtiIn3Enable() {
    return "PSX_FTM_CTI_IN3_ENABLE";
  }

  public static String PSXLParameters_getFtmCtiOut0Enable() {
    return "PSX_FTM_CTI_OUT0_ENABLE";
  }

  public static String PSXLParameters_getFtmCtiOut1Enable() {
    return "PSX_FTM_CTI_OUT1_ENABLE";
  }

  public static String PSXLParameters_getFtmCtiOut2Enable() {
    return "PSX_FTM_CTI_OUT2_ENABLE";
  }

  public static String PSXLParameters_getFtmCtiOut3Enable() {
    return "PSX_FTM_CTI_OUT3_ENABLE";
  }

  public static String PSXLParameters_getRpuInterruptEnable() {
    return "PSX_RPU_INTERRUPT_ENABLE";
  }

  public static String PSXLParameters_getApuInterruptEnable() {
    return "PSX_APU_INTERRUPT_ENABLE";
  }

  public static String PSXLParameters_getRpuEventEnable() {
    return "PSX_RPU_EVENT_ENABLE";
  }

  public static String PSXLParameters_getProcEventBusEnable() {
    return "PSX_PROC_EVENT_BUS_ENABLE";
  }

  public static String PSXLParameters_getGenIpiPmcEnable() {
    return "PSX_GEN_IPI_PMC_ENABLE";
  }

  public static String PSXLParameters_getGenIpiPmcMaster() {
    return "PSX_GEN_IPI_PMC_MASTER";
  }

  public static String PSXLParameters_getGenIpiPmcNoBufEnable() {
    return "PSX_GEN_IPI_PMC_NO_BUF_ENABLE";
  }

  public static String PSXLParameters_getGenIpiPmcNoBufMaster() {
    return "PSX_GEN_IPI_PMC_NO_BUF_MASTER";
  }

  public static String PSXLParameters_getGenIpiPsmEnable() {
    return "PSX_GEN_IPI_PSM_ENABLE";
  }

  public static String PSXLParameters_getGenIpiPsmMaster() {
    return "PSX_GEN_IPI_PSM_MASTER";
  }

  public static String PSXLParameters_getGenIpi0Enable() {
    return "PSX_GEN_IPI0_ENABLE";
  }

  public static String PSXLParameters_getGenIpi0Master() {
    return "PSX_GEN_IPI0_MASTER";
  }

  public static String PSXLParameters_getGenIpi1Enable() {
    return "PSX_GEN_IPI1_ENABLE";
  }

  public static String PSXLParameters_getGenIpi1Master() {
    return "PSX_GEN_IPI1_MASTER";
  }

  public static String PSXLParameters_getGenIpi2Enable() {
    return "PSX_GEN_IPI2_ENABLE";
  }

  public static String PSXLParameters_getGenIpi2Master() {
    return "PSX_GEN_IPI2_MASTER";
  }

  public static String PSXLParameters_getGenIpi3Enable() {
    return "PSX_GEN_IPI3_ENABLE";
  }

  public static String PSXLParameters_getGenIpi3Master() {
    return "PSX_GEN_IPI3_MASTER";
  }

  public static String PSXLParameters_getGenIpi4Enable() {
    return "PSX_GEN_IPI4_ENABLE";
  }

  public static String PSXLParameters_getGenIpi4Master() {
    return "PSX_GEN_IPI4_MASTER";
  }

  public static String PSXLParameters_getGenIpi5Enable() {
    return "PSX_GEN_IPI5_ENABLE";
  }

  public static String PSXLParameters_getGenIpi5Master() {
    return "PSX_GEN_IPI5_MASTER";
  }

  public static String PSXLParameters_getGenIpi6Enable() {
    return "PSX_GEN_IPI6_ENABLE";
  }

  public static String PSXLParameters_getGenIpi6Master() {
    return "PSX_GEN_IPI6_MASTER";
  }

  public static String PSXLParameters_getCmnConfigMode() {
    return "PSX_CMN_CONFIG_MODE";
  }

  public static String PSXLParameters_getSysMonCustomPreset() {
    return "PSX_SYS_MON_CUSTOM_PRESET";
  }

  public static String PSXLParameters_getSysMonAlarms() {
    return "PSX_SYS_MON_ALARMS";
  }

  public static String PSXLParameters_getSysMonInterfaceToUse() {
    return "PSX_SYS_MON_INTERFACE_TO_USE";
  }

  public static String PSXLParameters_getSysMonPMBusUnRestricted() {
    return "PSX_SYS_MON_PM_BUS_UN_RESTRICTED";
  }

  public static String PSXLParameters_getSysMonPMBusAddress() {
    return "PSX_SYS_MON_PM_BUS_ADDRESS";
  }

  public static String PSXLParameters_getSysMonI2CPeriIO() {
    return "PSX_SYS_MON_I2_C_PERI_IO";
  }

  public static String PSXLParameters_getSysMonRefSrc() {
    return "PSX_SYS_MON_REF_SRC";
  }

  public static String PSXLParameters_getSysMonEnableIntVolMonitor() {
    return "PSX_SYS_MON_ENABLE_INT_VOL_MONITOR";
  }

  public static String PSXLParameters_getSysVolAvgSamples() {
    return "PSX_SYS_VOL_AVG_SAMPLES";
  }

  public static String PSXLParameters_getSysMonDeviceOverTempLower() {
    return "PSX_SYS_MON_DEVICE_OVER_TEMP_LOWER";
  }

  public static String PSXLParameters_getSysMonDeviceOverTempUpper() {
    return "PSX_SYS_MON_DEVICE_OVER_TEMP_UPPER";
  }

  public static String PSXLParameters_getSysMonTempAlarmType() {
    return "PSX_SYS_MON_TEMP_ALARM_TYPE";
  }

  public static String PSXLParameters_getSysMonDeviceTempLower() {
    return "PSX_SYS_MON_DEVICE_TEMP_LOWER";
  }

  public static String PSXLParameters_getSysMonDeviceTempUpper() {
    return "PSX_SYS_MON_DEVICE_TEMP_UPPER";
  }

  public static String PSXLParameters_getPmcOTCheckEnable() {
    return "PSX_PMC_OT_CHECK_ENABLE";
  }

  public static String PSXLParameters_getPmcOTCheckDelay() {
    return "PSX_PMC_OT_CHECK_DELAY";
  }

  public static String PSXLParameters_getGlitchType() {
    return "PSX_GLITCH_TYPE";
  }

  public static String PSXLParameters_getGlitchDepthSensitivity() {
    return "PSX_GLITCH_DEPTH_SENSITIVITY";
  }

  public static String PSXLParameters_getGlitchMinPulseWidth() {
    return "PSX_GLITCH_MIN_PULSE_WIDTH";
  }

  public static String PSXLParameters_getGlitchVccPmcValue() {
    return "PSX_GLITCH_VCC_PMC_VALUE";
  }

  public static String PSXLParameters_getKatEnable() {
    return "PSX_KAT_ENABLE";
  }

  public static String PSXLParameters_getXilSemCramScanStrategy() {
    return "PSX_XIL_SEM_CRAM_SCAN_STRATEGY";
  }

  public static String PSXLParameters_getXilSemConfigMemScan() {
    return "PSX_XIL_SEM_CONFIG_MEM_SCAN";
  }

  public static String PSXLParameters_getXilSemErrorHandleOptions() {
    return "PSX_XIL_SEM_ERROR_HANDLE_OPTIONS";
  }

  public static String PSXLParameters_getXilSemMemEccSw() {
    return "PSX_XIL_SEM_MEM_ECC_SW";
  }

  public static String PSXLParameters_getXilSemConfigNpiScan() {
    return "PSX_XIL_SEM_CONFIG_NPI_SCAN";
  }

  public static String PSXLParameters_getXilSemConfigNpiScanStrategy() {
    return "PSX_XIL_SEM_CONFIG_NPI_SCAN_STRATEGY";
  }

  public static String PSXLParameters_getXilSemConfigNpiScanInterval() {
    return "PSX_XIL_SEM_CONFIG_NPI_SCAN_INTERVAL";
  }

  public static String PSXLParameters_getXilSemAdvPmcGpoEnable() {
    return "PSX_XIL_SEM_ADV_PMC_GPO_ENABLE";
  }

  public static String PSXLParameters_getXilSemNpiChecksumSw() {
    return "PSX_XIL_SEM_NPI_CHECKSUM_SW";
  }

  public static String PSXLParameters_getCFURefClkCScanActualFreq() {
    return "PSX_CFU_REF_CLK_C_SCAN_ACTUAL_FREQ";
  }

  public static String PSXLParameters_getCFURefClkCScanDivisor() {
    return "PSX_CFU_REF_CLK_C_SCAN_DIVISOR";
  }

  public static String PSXLParameters_getCFURefClkCScanReqFreq() {
    return "PSX_CFU_REF_CLK_C_SCAN_REQ_FREQ";
  }

  public static String PSXLParameters_getCFURefClkCScanSrcSel() {
    return "PSX_CFU_REF_CLK_C_SCAN_SRC_SEL";
  }

  public static String PSXLParameters_getTamperJtagDetectEnable() {
    return "PSX_TAMPER_JTAG_DETECT_ENABLE";
  }

  public static String PSXLParameters_getTamperJtagDetectEraseBram() {
    return "PSX_TAMPER_JTAG_DETECT_ERASE_BRAM";
  }

  public static String PSXLParameters_getTamperJtagDetectResponse() {
    return "PSX_TAMPER_JTAG_DETECT_RESPONSE";
  }

  public static String PSXLParameters_getTamperTempEnable() {
    return "PSX_TAMPER_TEMP_ENABLE";
  }

  public static String PSXLParameters_getTamperTempEraseBram() {
    return "PSX_TAMPER_TEMP_ERASE_BRAM";
  }

  public static String PSXLParameters_getTamperTempResponse() {
    return "PSX_TAMPER_TEMP_RESPONSE";
  }

  public static String PSXLParameters_getTamperSUP0TO31Enable() {
    return "PSX_TAMPER_SUP0_TO31_ENABLE";
  }

  public static String PSXLParameters_getTamperSUP0TO31EraseBram() {
    return "PSX_TAMPER_SUP0_TO31_ERASE_BRAM";
  }

  public static String PSXLParameters_getTamperSUP0TO31Response() {
    return "PSX_TAMPER_SUP0_TO31_RESPONSE";
  }

  public static String PSXLParameters_getTamperSUP32TO63Enable() {
    return "PSX_TAMPER_SUP32_TO63_ENABLE";
  }

  public static String PSXLParameters_getTamperSUP32TO63EraseBram() {
    return "PSX_TAMPER_SUP32_TO63_ERASE_BRAM";
  }

  public static String PSXLParameters_getTamperSUP32TO63Response() {
    return "PSX_TAMPER_SUP32_TO63_RESPONSE";
  }

  public static String PSXLParameters_getTamperSUP64TO95Enable() {
    return "PSX_TAMPER_SUP64_TO95_ENABLE";
  }

  public static String PSXLParameters_getTamperSUP64TO95EraseBram() {
    return "PSX_TAMPER_SUP64_TO95_ERASE_BRAM";
  }

  public static String PSXLParameters_getTamperSUP64TO95Response() {
    return "PSX_TAMPER_SUP64_TO95_RESPONSE";
  }

  public static String PSXLParameters_getTamperSUP96TO127Enable() {
    return "PSX_TAMPER_SUP96_TO127_ENABLE";
  }

  public static String PSXLParameters_getTamperSUP96TO127EraseBram() {
    return "PSX_TAMPER_SUP96_TO127_ERASE_BRAM";
  }

  public static String PSXLParameters_getTamperSUP96TO127Response() {
    return "PSX_TAMPER_SUP96_TO127_RESPONSE";
  }

  public static String PSXLParameters_getTamperSUP128TO151Enable() {
    return "PSX_TAMPER_SUP128_TO151_ENABLE";
  }

  public static String PSXLParameters_getTamperSUP128TO151EraseBram() {
    return "PSX_TAMPER_SUP128_TO151_ERASE_BRAM";
  }

  public static String PSXLParameters_getTamperSUP128TO151Response() {
    return "PSX_TAMPER_SUP128_TO151_RESPONSE";
  }

  public static String PSXLParameters_getTamperVCCIODIOBEnable() {
    return "PSX_TAMPER_VCCIODIOB_ENABLE";
  }

  public static String PSXLParameters_getTamperVCCIODIOBEraseBram() {
    return "PSX_TAMPER_VCCIODIOB_ERASE_BRAM";
  }

  public static String PSXLParameters_getTamperVCCIODIOBResponse() {
    return "PSX_TAMPER_VCCIODIOB_RESPONSE";
  }

  public static String PSXLParameters_getTamperGLITCHDETECTEnable() {
    return "PSX_TAMPER_GLITCHDETECT_ENABLE";
  }

  public static String PSXLParameters_getTamperGLITCHDETECTEraseBram() {
    return "PSX_TAMPER_GLITCHDETECT_ERASE_BRAM";
  }

  public static String PSXLParameters_getTamperGLITCHDETECTResponse() {
    return "PSX_TAMPER_GLITCHDETECT_RESPONSE";
  }

  public static String PSXLParameters_getTamperTriggerEnable() {
    return "PSX_TAMPER_TRIGGER_ENABLE";
  }

  public static String PSXLParameters_getTamperTriggerEraseBram() {
    return "PSX_TAMPER_TRIGGER_ERASE_BRAM";
  }

  public static String PSXLParameters_getTamperTriggerResponse() {
    return "PSX_TAMPER_TRIGGER_RESPONSE";
  }

  public static String PSXLParameters_getTamperEXTMIOEnable() {
    return "PSX_TAMPER_EXTMIO_ENABLE";
  }

  public static String PSXLParameters_getTamperEXTMIOEraseBram() {
    return "PSX_TAMPER_EXTMIO_ERASE_BRAM";
  }

  public static String PSXLParameters_getTamperEXTMIOResponse() {
    return "PSX_TAMPER_EXTMIO_RESPONSE";
  }

  public static String PSXLParameters_getTamperEXTIO() {
    return "PSX_TAMPER_EXTIO";
  }

  public static String PSXLParameters_getPowerR5ActiveBlocks() {
    return "PSX_POWER_R5_ACTIVE_BLOCKS";
  }

  public static String PSXLParameters_getPowerR5Load() {
    return "PSX_POWER_R5_LOAD";
  }

  public static String PSXLParameters_getPowerA72ActiveBlocks() {
    return "PSX_POWER_A72_ACTIVE_BLOCKS";
  }

  public static String PSXLParameters_getPowerA72Load() {
    return "PSX_POWER_A72_LOAD";
  }

  public static String PSXLParameters_getPowerPmcCoreSubsystemLoad() {
    return "PSX_POWER_PMC_CORE_SUBSYSTEM_LOAD";
  }

  public static String PSXLParameters_getPowerPsLpdInterconnectLoad() {
    return "PSX_POWER_PS_LPD_INTERCONNECT_LOAD";
  }

  public static String PSXLParameters_getPowerPsFpdInterconnectLoad() {
    return "PSX_POWER_PS_FPD_INTERCONNECT_LOAD";
  }

  public static String PSXLParameters_getPowerPsTcmActiveBlocks() {
    return "PSX_POWER_PS_TCM_ACTIVE_BLOCKS";
  }

  public static String PSXLParameters_getPowerPsOcmActiveBlocks() {
    return "PSX_POWER_PS_OCM_ACTIVE_BLOCKS";
  }

  public static String PSXLParameters_getPowerPmcBank0IO() {
    return "PSX_POWER_PMC_BANK0_IO";
  }

  public static String PSXLParameters_getPowerPmcBank1IO() {
    return "PSX_POWER_PMC_BANK1_IO";
  }

  public static String PSXLParameters_getPowerPsBank2IO() {
    return "PSX_POWER_PS_BANK2_IO";
  }

  public static String PSXLParameters_getPowerPsBank3IO() {
    return "PSX_POWER_PS_BANK3_IO";
  }

  public static String PSXLParameters_getQuadQ0L0Usage() {
    return "PSX_QUAD_Q0_L0_USAGE";
  }

  public static String PSXLParameters_getQuadQ0L1Usage() {
    return "PSX_QUAD_Q0_L1_USAGE";
  }

  public static String PSXLParameters_getQuadQ0L2Usage() {
    return "PSX_QUAD_Q0_L2_USAGE";
  }

  public static String PSXLParameters_getQuadQ0L3Usage() {
    return "PSX_QUAD_Q0_L3_USAGE";
  }

  public static String PSXLParameters_getQuadQ1L0Usage() {
    return "PSX_QUAD_Q1_L0_USAGE";
  }

  public static String PSXLParameters_getQuadQ1L1Usage() {
    return "PSX_QUAD_Q1_L1_USAGE";
  }

  public static String PSXLParameters_getQuadQ1L2Usage() {
    return "PSX_QUAD_Q1_L2_USAGE";
  }

  public static String PSXLParameters_getQuadQ1L3Usage() {
    return "PSX_QUAD_Q1_L3_USAGE";
  }

  public static String PSXLParameters_getQuadQ2L0Usage() {
    return "PSX_QUAD_Q2_L0_USAGE";
  }

  public static String PSXLParameters_getQuadQ2L1Usage() {
    return "PSX_QUAD_Q2_L1_USAGE";
  }

  public static String PSXLParameters_getQuadQ2L2Usage() {
    return "PSX_QUAD_Q2_L2_USAGE";
  }

  public static String PSXLParameters_getQuadQ2L3Usage() {
    return "PSX_QUAD_Q2_L3_USAGE";
  }

  public static String PSXLParameters_getQuadQ3L0Usage() {
    return "PSX_QUAD_Q3_L0_USAGE";
  }

  public static String PSXLParameters_getQuadQ3L1Usage() {
    return "PSX_QUAD_Q3_L1_USAGE";
  }

  public static String PSXLParameters_getQuadQ3L2Usage() {
    return "PSX_QUAD_Q3_L2_USAGE";
  }

  public static String PSXLParameters_getQuadQ3L3Usage() {
    return "PSX_QUAD_Q3_L3_USAGE";
  }

  public static String PSParameters_getDesignMode() {
    return "PS_DESIGN_MODE";
  }

  public static String PSParameters_getQspiPrimaryEnable() {
    return "PS_QSPI_PRIMARY_ENABLE";
  }

  public static String PSParameters_getQspiSecondaryEnable() {
    return "PS_QSPI_SECONDARY_ENABLE";
  }

  public static String PSParameters_getQspiMode() {
    return "PS_QSPI_MODE";
  }

  public static String PSParameters_getQspiDataMode() {
    return "PS_QSPI_DATA_MODE";
  }

  public static String PSParameters_getQspiClkSrc() {
    return "PS_QSPI_CLK_SRC";
  }

  public static String PSParameters_getQspiRefClk() {
    return "PS_QSPI_REF_CLK";
  }

  public static String PSParameters_getQspiActClk() {
    return "PS_QSPI_ACT_CLK";
  }

  public static String PSParameters_getQspiLoopbackClkEnable() {
    return "PS_QSPI_LOOPBACK_CLK_ENABLE";
  }

  public static String PSParameters_getQspiLoopbackClkIO() {
    return "PS_QSPI_LOOPBACK_CLK_IO";
  }

  public static String PSParameters_getOspiPrimaryEnable() {
    return "PS_OSPI_PRIMARY_ENABLE";
  }

  public static String PSParameters_getOspiSecondaryEnable() {
    return "PS_OSPI_SECONDARY_ENABLE";
  }

  public static String PSParameters_getOspiMode() {
    return "PS_OSPI_MODE";
  }

  public static String PSParameters_getOspiClkSrc() {
    return "PS_OSPI_CLK_SRC";
  }

  public static String PSParameters_getOspiRefClk() {
    return "PS_OSPI_REF_CLK";
  }

  public static String PSParameters_getOspiActClk() {
    return "PS_OSPI_ACT_CLK";
  }

  public static String PSParameters_getSd0_20_SecondaryEnable() {
    return "PS_SD0_20_SECONDARY_ENABLE";
  }

  public static String PSParameters_getSd0_20_IO() {
    return "PS_SD0_20_IO";
  }

  public static String PSParameters_getSd0_20_IOType() {
    return "PS_SD0_20_IO_TYPE";
  }

  public static String PSParameters_getSd0_30_PrimaryEnable() {
    return "PS_SD0_30_PRIMARY_ENABLE";
  }

  public static String PSParameters_getSd0_30_SecondaryEnable() {
    return "PS_SD0_30_SECONDARY_ENABLE";
  }

  public static String PSParameters_getSd0_30_IO() {
    return "PS_SD0_30_IO";
  }

  public static String PSParameters_getSd0_30_IOType() {
    return "PS_SD0_30_IO_TYPE";
  }

  public static String PSParameters_getSd0_30AD_PrimaryEnable() {
    return "PS_SD0_30_AD_PRIMARY_ENABLE";
  }

  public static String PSParameters_getSd0_30AD_SecondaryEnable() {
    return "PS_SD0_30_AD_SECONDARY_ENABLE";
  }

  public static String PSParameters_getSd0_30AD_IO() {
    return "PS_SD0_30_AD_IO";
  }

  public static String PSParameters_getSd0_30AD_IOType() {
    return "PS_SD0_30_AD_IO_TYPE";
  }

  public static String PSParameters_getSd0EmmcPrimaryEnable() {
    return "PS_SD0_EMMC_PRIMARY_ENABLE";
  }

  public static String PSParameters_getSd0EmmcSecondaryEnable() {
    return "PS_SD0_EMMC_SECONDARY_ENABLE";
  }

  public static String PSParameters_getSd0EmmcIO() {
    return "PS_SD0_EMMC_IO";
  }

  public static String PSParameters_getSd0EmmcIOType() {
    return "PS_SD0_EMMC_IO_TYPE";
  }

  public static String PSParameters_getSd1_20_SecondaryEnable() {
    return "PS_SD1_20_SECONDARY_ENABLE";
  }

  public static String PSParameters_getSd1_20_IO() {
    return "PS_SD1_20_IO";
  }

  public static String PSParameters_getSd1_20_IOType() {
    return "PS_SD1_20_IO_TYPE";
  }

  public static String PSParameters_getSd1_30_PrimaryEnable() {
    return "PS_SD1_30_PRIMARY_ENABLE";
  }

  public static String PSParameters_getSd1_30_SecondaryEnable() {
    return "PS_SD1_30_SECONDARY_ENABLE";
  }

  public static String PSParameters_getSd1_30_IO() {
    return "PS_SD1_30_IO";
  }

  public static String PSParameters_getSd1_30_IOType() {
    return "PS_SD1_30_IO_TYPE";
  }

  public static String PSParameters_getSd1_30AD_PrimaryEnable() {
    return "PS_SD1_30_AD_PRIMARY_ENABLE";
  }

  public static String PSParameters_getSd1_30AD_SecondaryEnable() {
    return "PS_SD1_30_AD_SECONDARY_ENABLE";
  }

  public static String PSParameters_getSd1_30AD_IO() {
    return "PS_SD1_30_AD_IO";
  }

  public static String PSParameters_getSd1_30AD_IOType() {
    return "PS_SD1_30_AD_IO_TYPE";
  }

  public static String PSParameters_getSd1EmmcPrimaryEnable() {
    return "PS_SD1_EMMC_PRIMARY_ENABLE";
  }

  public static String PSParameters_getSd1EmmcSecondaryEnable() {
    return "PS_SD1_EMMC_SECONDARY_ENABLE";
  }

  public static String PSParameters_getSd1EmmcIO() {
    return "PS_SD1_EMMC_IO";
  }

  public static String PSParameters_getSd1EmmcIOType() {
    return "PS_SD1_EMMC_IO_TYPE";
  }

  public static String PSParameters_getSd0Enable() {
    return "PS_SD0_ENABLE";
  }

  public static String PSParameters_getSd0SlotType() {
    return "PS_SD0_SLOT_TYPE";
  }

  public static String PSParameters_getSd0DataTransferWidth() {
    return "PS_SD0_DATA_TRANSFER_WIDTH";
  }

  public static String PSParameters_getSd0DetectEnable() {
    return "PS_SD0_DETECT_ENABLE";
  }

  public static String PSParameters_getSd0BusPowerEnable() {
    return "PS_SD0_BUS_POWER_ENABLE";
  }

  public static String PSParameters_getSd0WpEnable() {
    return "PS_SD0_WP_ENABLE";
  }

  public static String PSParameters_getSd0ResetEnable() {
    return "PS_SD0_RESET_ENABLE";
  }

  public static String PSParameters_getSd0ClkSrc() {
    return "PS_SD0_CLK_SRC";
  }

  public static String PSParameters_getSd0RefClk() {
    return "PS_SD0_REF_CLK";
  }

  public static String PSParameters_getSd0ActClk() {
    return "PS_SD0_ACT_CLK";
  }

  public static String PSParameters_getSd0IO() {
    return "PS_SD0_IO";
  }

  public static String PSParameters_getSd0DetectIO() {
    return "PS_SD0_DETECT_IO";
  }

  public static String PSParameters_getSd0BusPowerIO() {
    return "PS_SD0_BUS_POWER_IO";
  }

  public static String PSParameters_getSd0WpIO() {
    return "PS_SD0_WP_IO";
  }

  public static String PSParameters_getSd0ResetIO() {
    return "PS_SD0_RESET_IO";
  }

  public static String PSParameters_getSD0Clk50SdrItap() {
    return "PS_SD0_CLK50_SDR_ITAP";
  }

  public static String PSParameters_getSD0Clk50DdrItap() {
    return "PS_SD0_CLK50_DDR_ITAP";
  }

  public static String PSParameters_getSD0Clk50SdrOtap() {
    return "PS_SD0_CLK50_SDR_OTAP";
  }

  public static String PSParameters_getSD0Clk50DdrOtap() {
    return "PS_SD0_CLK50_DDR_OTAP";
  }

  public static String PSParameters_getSD0Clk100SdrOtap() {
    return "PS_SD0_CLK100_SDR_OTAP";
  }

  public static String PSParameters_getSD0Clk200SdrOtap() {
    return "PS_SD0_CLK200_SDR_OTAP";
  }

  public static String PSParameters_getSD1Clk50SdrItap() {
    return "PS_SD1_CLK50_SDR_ITAP";
  }

  public static String PSParameters_getSD1Clk50DdrItap() {
    return "PS_SD1_CLK50_DDR_ITAP";
  }

  public static String PSParameters_getSD1Clk50SdrOtap() {
    return "PS_SD1_CLK50_SDR_OTAP";
  }

  public static String PSParameters_getSD1Clk50DdrOtap() {
    return "PS_SD1_CLK50_DDR_OTAP";
  }

  public static String PSParameters_getSD1Clk100SdrOtap() {
    return "PS_SD1_CLK100_SDR_OTAP";
  }

  public static String PSParameters_getSD1Clk200SdrOtap() {
    return "PS_SD1_CLK200_SDR_OTAP";
  }

  public static String PSParameters_getSd1Enable() {
    return "PS_SD1_ENABLE";
  }

  public static String PSParameters_getSd1SlotType() {
    return "PS_SD1_SLOT_TYPE";
  }

  public static String PSParameters_getSd1DataTransferWidth() {
    return "PS_SD1_DATA_TRANSFER_WIDTH";
  }

  public static String PSParameters_getSd1DetectEnable() {
    return "PS_SD1_DETECT_ENABLE";
  }

  public static String PSParameters_getSd1BusPowerEnable() {
    return "PS_SD1_BUS_POWER_ENABLE";
  }

  public static String PSParameters_getSd1WpEnable() {
    return "PS_SD1_WP_ENABLE";
  }

  public static String PSParameters_getSd1ResetEnable() {
    return "PS_SD1_RESET_ENABLE";
  }

  public static String PSParameters_getSd1ClkSrc() {
    return "PS_SD1_CLK_SRC";
  }

  public static String PSParameters_getSd1RefClk() {
    return "PS_SD1_REF_CLK";
  }

  public static String PSParameters_getSd1ActClk() {
    return "PS_SD1_ACT_CLK";
  }

  public static String PSParameters_getSd1IO() {
    return "PS_SD1_IO";
  }

  public static String PSParameters_getSd1DetectIO() {
    return "PS_SD1_DETECT_IO";
  }

  public static String PSParameters_getSd1BusPowerIO() {
    return "PS_SD1_BUS_POWER_IO";
  }

  public static String PSParameters_getSd1WpIO() {
    return "PS_SD1_WP_IO";
  }

  public static String PSParameters_getSd1ResetIO() {
    return "PS_SD1_RESET_IO";
  }

  public static String PSParameters_getSmapPrimaryEnable() {
    return "PS_SMAP_PRIMARY_ENABLE";
  }

  public static String PSParameters_getSmapIO() {
    return "PS_SMAP_IO";
  }

  public static String PSParameters_getEMMCEnable() {
    return "PS_EMMC_ENABLE";
  }

  public static String PSParameters_getEMMCIO() {
    return "PS_EMMCIO";
  }

  public static String PSParameters_getI2cPmcEnable() {
    return "PS_I2C_PMC_ENABLE";
  }

  public static String PSParameters_getI2cPmcIO() {
    return "PS_I2C_PMC_IO";
  }

  public static String PSParameters_getI2cPmcClkSrc() {
    return "PS_I2C_PMC_CLK_SRC";
  }

  public static String PSParameters_getI2cPmcClkFreq() {
    return "PS_I2C_PMC_CLK_FREQ";
  }

  public static String PSParameters_getI2cPmcActClkFreq() {
    return "PS_I2C_PMC_ACT_CLK_FREQ";
  }

  public static String PSParameters_getPmcGpioEmioEnable() {
    return "PS_PMC_GPIO_EMIO_ENABLE";
  }

  public static String PSParameters_getPmcGpioEmioWidth() {
    return "PS_PMC_GPIO_EMIO_WIDTH";
  }

  public static String PSParameters_getWdtEnable() {
    return "PS_WDT_ENABLE";
  }

  public static String PSParameters_getWdtIO() {
    return "PS_WDT_IO";
  }

  public static String PSParameters_getWdtPeriod() {
    return "PS_WDT_PERIOD";
  }

  public static String PSParameters_getCan0Enable() {
    return "PS_CAN0_ENABLE";
  }

  public static String PSParameters_getCan0ClkSrc() {
    return "PS_CAN0_CLK_SRC";
  }

  public static String PSParameters_getCan0ClkFreq() {
    return "PS_CAN0_CLK_FREQ";
  }

  public static String PSParameters_getCan0ActualClkFreq() {
    return "PS_CAN0_ACTUAL_CLK_FREQ";
  }

  public static String PSParameters_getCan0IO() {
    return "PS_CAN0_IO";
  }

  public static String PSParameters_getCan1Enable() {
    return "PS_CAN1_ENABLE";
  }

  public static String PSParameters_getCan1ClkSrc() {
    return "PS_CAN1_CLK_SRC";
  }

  public static String PSParameters_getCan1ClkFreq() {
    return "PS_CAN1_CLK_FREQ";
  }

  public static String PSParameters_getCan1ActualClkFreq() {
    return "PS_CAN1_ACTUAL_CLK_FREQ";
  }

  public static String PSParameters_getCan1IO() {
    return "PS_CAN1_IO";
  }

  public static String PSParameters_getEnet0Enable() {
    return "PS_ENET0_ENABLE";
  }

  public static String PSParameters_getEnet0MdioEnable() {
    return "PS_ENET0_MDIO_ENABLE";
  }

  public static String PSParameters_getEnet0ClkSrc() {
    return "PS_ENET0_CLK_SRC";
  }

  public static String PSParameters_getEnet0ClkFreq() {
    return "PS_ENET0_CLK_FREQ";
  }

  public static String PSParameters_getEnet0ActualClkFreq() {
    return "PS_ENET0_ACTUAL_CLK_FREQ";
  }

  public static String PSParameters_getEnet0IO() {
    return "PS_ENET0_IO";
  }

  public static String PSParameters_getEnet0Mdio() {
    return "PS_ENET0_MDIO";
  }

  public static String PSParameters_getEnet1Enable() {
    return "PS_ENET1_ENABLE";
  }

  public static String PSParameters_getEnet1MdioEnable() {
    return "PS_ENET1_MDIO_ENABLE";
  }

  public static String PSParameters_getEnet1ClkSrc() {
    return "PS_ENET1_CLK_SRC";
  }

  public static String PSParameters_getEnet1ClkFreq() {
    return "PS_ENET1_CLK_FREQ";
  }

  public static String PSParameters_getEnet1ActualClkFreq() {
    return "PS_ENET1_ACTUAL_CLK_FREQ";
  }

  public static String PSParameters_getEnet1IO() {
    return "PS_ENET1_IO";
  }

  public static String PSParameters_getEnet1Mdio() {
    return "PS_ENET1_MDIO";
  }

  public static String PSParameters_getGemTsuEnable() {
    return "PS_GEM_TSU_ENABLE";
  }

  public static String PSParameters_getGemTsuIO() {
    return "PS_GEM_TSU_IO";
  }

  public static String PSParameters_getUsbEnable() {
    return "PS_USB_ENABLE";
  }

  public static String PSParameters_getUsbIO() {
    return "PS_USB_IO";
  }

  public static String PSParameters_getPcieResetEnable() {
    return "PS_PCIE_RESET_ENABLE";
  }

  public static String PSParameters_getPcieEpReset1IO() {
    return "PS_PCIE_EP_RESET1_IO";
  }

  public static String PSParameters_getPcieEpReset2IO() {
    return "PS_PCIE_EP_RESET2_IO";
  }

  public static String PSParameters_getPcieRootReset1IO() {
    return "PS_PCIE_ROOT_RESET1_IO";
  }

  public static String PSParameters_getPcieRootReset2IO() {
    return "PS_PCIE_ROOT_RESET2_IO";
  }

  public static String PSParameters_getPcieRootReset1Dir() {
    return "PS_PCIE_ROOT_RESET1_DIR";
  }

  public static String PSParameters_getPcieRootReset2Dir() {
    return "PS_PCIE_ROOT_RESET2_DIR";
  }

  public static String PSParameters_getUart0Enable() {
    return "PS_UART0_ENABLE";
  }

  public static String PSParameters_getUart0RtsCtsEnable() {
    return "PS_UART0_RTS_CTS_ENABLE";
  }

  public static String PSParameters_getUart0ClkSrc() {
    return "PS_UART0_CLK_SRC";
  }

  public static String PSParameters_getUart0ClkFreq() {
    return "PS_UART0_CLK_FREQ";
  }

  public static String PSParameters_getUart0ActualClkFreq() {
    return "PS_UART0_ACTUAL_CLK_FREQ";
  }

  public static String PSParameters_getUart0BaudRate() {
    return "PS_UART0_BAUD_RATE";
  }

  public static String PSParameters_getUart0IO() {
    return "PS_UART0_IO";
  }

  public static String PSParameters_getUart0RtcCtsIO() {
    return "PS_UART0_RTC_CTS_IO";
  }

  public static String PSParameters_getUart1Enable() {
    return "PS_UART1_ENABLE";
  }

  public static String PSParameters_getUart1RtsCtsEnable() {
    return "PS_UART1_RTS_CTS_ENABLE";
  }

  public static String PSParameters_getUart1ClkSrc() {
    return "PS_UART1_CLK_SRC";
  }

  public static String PSParameters_getUart1ClkFreq() {
    return "PS_UART1_CLK_FREQ";
  }

  public static String PSParameters_getUart1ActualClkFreq() {
    return "PS_UART1_ACTUAL_CLK_FREQ";
  }

  public static String PSParameters_getUart1BaudRate() {
    return "PS_UART1_BAUD_RATE";
  }

  public static String PSParameters_getUart1IO() {
    return "PS_UART1_IO";
  }

  public static String PSParameters_getUart1RtcCtsIO() {
    return "PS_UART1_RTC_CTS_IO";
  }

  public static String PSParameters_getSpi0Enable() {
    return "PS_SPI0_ENABLE";
  }

  public static String PSParameters_getSpi0Ss0Enable() {
    return "PS_SPI0_SS0_ENABLE";
  }

  public static String PSParameters_getSpi0Ss1Enable() {
    return "PS_SPI0_SS1_ENABLE";
  }

  public static String PSParameters_getSpi0Ss2Enable() {
    return "PS_SPI0_SS2_ENABLE";
  }

  public static String PSParameters_getSpi0ClkSrc() {
    return "PS_SPI0_CLK_SRC";
  }

  public static String PSParameters_getSpi0ClkFreq() {
    return "PS_SPI0_CLK_FREQ";
  }

  public static String PSParameters_getSpi0ActualClkFreq() {
    return "PS_SPI0_ACTUAL_CLK_FREQ";
  }

  public static String PSParameters_getSpi0IO() {
    return "PS_SPI0_IO";
  }

  public static String PSParameters_getSpi0Ss0IO() {
    return "PS_SPI0_SS0_IO";
  }

  public static String PSParameters_getSpi0Ss1IO() {
    return "PS_SPI0_SS1_IO";
  }

  public static String PSParameters_getSpi0Ss2IO() {
    return "PS_SPI0_SS2_IO";
  }

  public static String PSParameters_getSpi1Enable() {
    return "PS_SPI1_ENABLE";
  }

  public static String PSParameters_getSpi1Ss0Enable() {
    return "PS_SPI1_SS0_ENABLE";
  }

  public static String PSParameters_getSpi1Ss1Enable() {
    return "PS_SPI1_SS1_ENABLE";
  }

  public static String PSParameters_getSpi1Ss2Enable() {
    return "PS_SPI1_SS2_ENABLE";
  }

  public static String PSParameters_getSpi1ClkSrc() {
    return "PS_SPI1_CLK_SRC";
  }

  public static String PSParameters_getSpi1ClkFreq() {
    return "PS_SPI1_CLK_FREQ";
  }

  public static String PSParameters_getSpi1ActualClkFreq() {
    return "PS_SPI1_ACTUAL_CLK_FREQ";
  }

  public static String PSParameters_getSpi1IO() {
    return "PS_SPI1_IO";
  }

  public static String PSParameters_getSpi1Ss0IO() {
    return "PS_SPI1_SS0_IO";
  }

  public static String PSParameters_getSpi1Ss1IO() {
    return "PS_SPI1_SS1_IO";
  }

  public static String PSParameters_getSpi1Ss2IO() {
    return "PS_SPI1_SS2_IO";
  }

  public static String PSParameters_getI2c0Enable() {
    return "PS_I2C0_ENABLE";
  }

  public static String PSParameters_getI2c0ClkSrc() {
    return "PS_I2C0_CLK_SRC";
  }

  public static String PSParameters_getI2c0ClkFreq() {
    return "PS_I2C0_CLK_FREQ";
  }

  public static String PSParameters_getI2c0ActualClkFreq() {
    return "PS_I2C0_ACTUAL_CLK_FREQ";
  }

  public static String PSParameters_getI2c0IO() {
    return "PS_I2C0_IO";
  }

  public static String PSParameters_getI2c1Enable() {
    return "PS_I2C1_ENABLE";
  }

  public static String PSParameters_getI2c1ClkSrc() {
    return "PS_I2C1_CLK_SRC";
  }

  public static String PSParameters_getI2c1ClkFreq() {
    return "PS_I2C1_CLK_FREQ";
  }

  public static String PSParameters_getI2c1ActualClkFreq() {
    return "PS_I2C1_ACTUAL_CLK_FREQ";
  }

  public static String PSParameters_getI2c1IO() {
    return "PS_I2C1_IO";
  }

  public static String PSParameters_getTtc0Enable() {
    return "PS_TTC0_ENABLE";
  }

  public static String PSParameters_getTtc0ClkEnable() {
    return "PS_TTC0_CLK_ENABLE";
  }

  public static String PSParameters_getTtc0WaveoutEnable() {
    return "PS_TTC0_WAVEOUT_ENABLE";
  }

  public static String PSParameters_getTtc0ClkSrc() {
    return "PS_TTC0_CLK_SRC";
  }

  public static String PSParameters_getTtc0ClkFreq() {
    return "PS_TTC0_CLK_FREQ";
  }

  public static String PSParameters_getTtc0ActualClkFreq() {
    return "PS_TTC0_ACTUAL_CLK_FREQ";
  }

  public static String PSParameters_getTtc0ClockIO() {
    return "PS_TTC0_CLOCK_IO";
  }

  public static String PSParameters_getTtc0WaveoutIO() {
    return "PS_TTC0_WAVEOUT_IO";
  }

  public static String PSParameters_getTtc1Enable() {
    return "PS_TTC1_ENABLE";
  }

  public static String PSParameters_getTtc1ClkEnable() {
    return "PS_TTC1_CLK_ENABLE";
  }

  public static String PSParameters_getTtc1WaveoutEnable() {
    return "PS_TTC1_WAVEOUT_ENABLE";
  }

  public static String PSParameters_getTtc1ClkSrc() {
    return "PS_TTC1_CLK_SRC";
  }

  public static String PSParameters_getTtc1ClkFreq() {
    return "PS_TTC1_CLK_FREQ";
  }

  public static String PSParameters_getTtc1ActualClkFreq() {
    return "PS_TTC1_ACTUAL_CLK_FREQ";
  }

  public static String PSParameters_getTtc1ClockIO() {
    return "PS_TTC1_CLOCK_IO";
  }

  public static String PSParameters_getTtc1WaveoutIO() {
    return "PS_TTC1_WAVEOUT_IO";
  }

  public static String PSParameters_getTtc2Enable() {
    return "PS_TTC2_ENABLE";
  }

  public static String PSParameters_getTtc2ClkEnable() {
    return "PS_TTC2_CLK_ENABLE";
  }

  public static String PSParameters_getTtc2WaveoutEnable() {
    return "PS_TTC2_WAVEOUT_ENABLE";
  }

  public static String PSParameters_getTtc2ClkSrc() {
    return "PS_TTC2_CLK_SRC";
  }

  public static String PSParameters_getTtc2ClkFreq() {
    return "PS_TTC2_CLK_FREQ";
  }

  public static String PSParameters_getTtc2ActualClkFreq() {
    return "PS_TTC2_ACTUAL_CLK_FREQ";
  }

  public static String PSParameters_getTtc2ClockIO() {
    return "PS_TTC2_CLOCK_IO";
  }

  public static String PSParameters_getTtc2WaveoutIO() {
    return "PS_TTC2_WAVEOUT_IO";
  }

  public static String PSParameters_getTtc3Enable() {
    return "PS_TTC3_ENABLE";
  }

  public static String PSParameters_getTtc3ClkEnable() {
    return "PS_TTC3_CLK_ENABLE";
  }

  public static String PSParameters_getTtc3WaveoutEnable() {
    return "PS_TTC3_WAVEOUT_ENABLE";
  }

  public static String PSParameters_getTtc3ClkSrc() {
    return "PS_TTC3_CLK_SRC";
  }

  public static String PSParameters_getTtc3ClkFreq() {
    return "PS_TTC3_CLK_FREQ";
  }

  public static String PSParameters_getTtc3ActualClkFreq() {
    return "PS_TTC3_ACTUAL_CLK_FREQ";
  }

  public static String PSParameters_getTtc3ClockIO() {
    return "PS_TTC3_CLOCK_IO";
  }

  public static String PSParameters_getTtc3WaveoutIO() {
    return "PS_TTC3_WAVEOUT_IO";
  }

  public static String PSParameters_getWwdt0Enable() {
    return "PS_WWDT0_ENABLE";
  }

  public static String PSParameters_getWwdt0ClkFreq() {
    return "PS_WWDT0_CLK_FREQ";
  }

  public static String PSParameters_getWwdt0ActualClkFreq() {
    return "PS_WWDT0_ACTUAL_CLK_FREQ";
  }

  public static String PSParameters_getWwdt0IO() {
    return "PS_WWDT0_IO";
  }

  public static String PSParameters_getWwdt0ClockIO() {
    return "PS_WWDT0_CLOCK_IO";
  }

  public static String PSParameters_getWwdt1Enable() {
    return "PS_WWDT1_ENABLE";
  }

  public static String PSParameters_getWwdt1ClkFreq() {
    return "PS_WWDT1_CLK_FREQ";
  }

  public static String PSParameters_getWwdt1ActualClkFreq() {
    return "PS_WWDT1_ACTUAL_CLK_FREQ";
  }

  public static String PSParameters_getWwdt1IO() {
    return "PS_WWDT1_IO";
  }

  public static String PSParameters_getWwdt1ClockIO() {
    return "PS_WWDT1_CLOCK_IO";
  }

  public static String PSParameters_getPsGpioEmioEnable() {
    return "PS_PS_GPIO_EMIO_ENABLE";
  }

  public static String PSParameters_getPsGpioEmioWidth() {
    return "PS_PS_GPIO_EMIO_WIDTH";
  }

  public static String PSParameters_getHsdpIngressTraffic() {
    return "PS_HSDP_INGRESS_TRAFFIC";
  }

  public static String PSParameters_getHsdpMode() {
    return "PS_HSDP_MODE";
  }

  public static String PSParameters_getHsdp0RefClk() {
    return "PS_HSDP0_REF_CLK";
  }

  public static String PSParameters_getHsdp1RefClk() {
    return "PS_HSDP1_REF_CLK";
  }

  public static String PSParameters_getGtRefClk() {
    return "PS_GT_REF_CLK";
  }

  public static String PSParameters_getAuroraLineRate() {
    return "PS_AURORA_LINE_RATE";
  }

  public static String PSParameters_getBscan0Enable() {
    return "PS_BSCAN0_ENABLE";
  }

  public static String PSParameters_getBscan1Enable() {
    return "PS_BSCAN1_ENABLE";
  }

  public static String PSParameters_getBscan2Enable() {
    return "PS_BSCAN2_ENABLE";
  }

  public static String PSParameters_getBscan3Enable() {
    return "PS_BSCAN3_ENABLE";
  }

  public static String PSParameters_getCaptureEnable() {
    return "PS_CAPTURE_ENABLE";
  }

  public static String PSParameters_getPsPlCtiInput0() {
    return "PS_PS_PL_CTI_INPUT0";
  }

  public static String PSParameters_getPsPlCtiInput1() {
    return "PS_PS_PL_CTI_INPUT1";
  }

  public static String PSParameters_getPsPlCtiInput2() {
    return "PS_PS_PL_CTI_INPUT2";
  }

  public static String PSParameters_getPsPlCtiInput3() {
    return "PS_PS_PL_CTI_INPUT3";
  }

  public static String PSParameters_getPsPlCtiOutput0() {
    return "PS_PS_PL_CTI_OUTPUT0";
  }

  public static String PSParameters_getPsPlCtiOutput1() {
    return "PS_PS_PL_CTI_OUTPUT1";
  }

  public static String PSParameters_getPsPlCtiOutput2() {
    return "PS_PS_PL_CTI_OUTPUT2";
  }

  public static String PSParameters_getPsPlCtiOutput3() {
    return "PS_PS_PL_CTI_OUTPUT3";
  }

  public static String PSParameters_getPsPlTraceAtbEnable() {
    return "PS_PS_PL_TRACE_ATB_ENABLE";
  }

  public static String PSParameters_getPsPlStmEnable() {
    return "PS_PS_PL_STM_ENABLE";
  }

  public static String PSParameters_getPsPlTracePeripheralEnable() {
    return "PS_PS_PL_TRACE_PERIPHERAL_ENABLE";
  }

  public static String PSParameters_getPsPlTracePeripheralIO() {
    return "PS_PS_PL_TRACE_PERIPHERAL_IO";
  }

  public static String PSParameters_getPsPlTraceWidth() {
    return "PS_PS_PL_TRACE_WIDTH";
  }

  public static String PSParameters_getManualClockEnable() {
    return "PS_MANUAL_CLOCK_ENABLE";
  }

  public static String PSParameters_getPmcRefClkFreq() {
    return "PS_PMC_REF_CLK_FREQ";
  }

  public static String PSParameters_getPmcPlAltRefClkFreq() {
    return "PS_PMC_PL_ALT_REF_CLK_FREQ";
  }

  public static String PSParameters_getApllSource() {
    return "PS_APLL_SOURCE";
  }

  public static String PSParameters_getApllFbDiv() {
    return "PS_APLL_FB_DIV";
  }

  public static String PSParameters_getApllClkOutDiv() {
    return "PS_APLL_CLK_OUT_DIV";
  }

  public static String PSParameters_getApllDivisor() {
    return "PS_APLL_DIVISOR";
  }

  public static String PSParameters_getNpllSource() {
    return "PS_NPLL_SOURCE";
  }

  public static String PSParameters_getNpllFbDiv() {
    return "PS_NPLL_FB_DIV";
  }

  public static String PSParameters_getNpllClkOutDiv() {
    return "PS_NPLL_CLK_OUT_DIV";
  }

  public static String PSParameters_getNpllDivisor() {
    return "PS_NPLL_DIVISOR";
  }

  public static String PSParameters_getRpllSource() {
    return "PS_RPLL_SOURCE";
  }

  public static String PSParameters_getRpllFbDiv() {
    return "PS_RPLL_FB_DIV";
  }

  public static String PSParameters_getRpllClkOutDiv() {
    return "PS_RPLL_CLK_OUT_DIV";
  }

  public static String PSParameters_getRpllDivisor() {
    return "PS_RPLL_DIVISOR";
  }

  public static String PSParameters_getPpllSource() {
    return "PS_PPLL_SOURCE";
  }

  public static String PSParameters_getPpllFbDiv() {
    return "PS_PPLL_FB_DIV";
  }

  public static String PSParameters_getPpllClkOutDiv() {
    return "PS_PPLL_CLK_OUT_DIV";
  }

  public static String PSParameters_getPpllDivisor() {
    return "PS_PPLL_DIVISOR";
  }

  public static String PSParameters_getPsToNoCCci() {
    return "PS_PS_TO_NO_C_CCI";
  }

  public static String PSParameters_getPsToNoCNci0() {
    return "PS_PS_TO_NO_C_NCI0";
  }

  public static String PSParameters_getPsToNoCNci1() {
    return "PS_PS_TO_NO_C_NCI1";
  }

  public static String PSParameters_getRpuToNoC() {
    return "PS_RPU_TO_NO_C";
  }

  public static String PSParameters_getPmcToNoC() {
    return "PS_PMC_TO_NO_C";
  }

  public static String PSParameters_getNoCToPsNci0() {
    return "PS_NO_C_TO_PS_NCI0";
  }

  public static String PSParameters_getNoCToPsNci1() {
    return "PS_NO_C_TO_PS_NCI1";
  }

  public static String PSParameters_getNoCToPsCci0() {
    return "PS_NO_C_TO_PS_CCI0";
  }

  public static String PSParameters_getNoCToPsCci1() {
    return "PS_NO_C_TO_PS_CCI1";
  }

  public static String PSParameters_getNoCToPmc() {
    return "PS_NO_C_TO_PMC";
  }

  public static String PSParameters_getIrqLpdEnable() {
    return "PS_IRQ_LPD_ENABLE";
  }

  public static String PSParameters_getIrqFpdEnable() {
    return "PS_IRQ_FPD_ENABLE";
  }

  public static String PSParameters_getIrqPmcEnable() {
    return "PS_IRQ_PMC_ENABLE";
  }

  public static String PSParameters_getIrq0Enable() {
    return "PS_IRQ0_ENABLE";
  }

  public static String PSParameters_getIrq1Enable() {
    return "PS_IRQ1_ENABLE";
  }

  public static String PSParameters_getIrq2Enable() {
    return "PS_IRQ2_ENABLE";
  }

  public static String PSParameters_getIrq3Enable() {
    return "PS_IRQ3_ENABLE";
  }

  public static String PSParameters_getIrq4Enable() {
    return "PS_IRQ4_ENABLE";
  }

  public static String PSParameters_getIrq5Enable() {
    return "PS_IRQ5_ENABLE";
  }

  public static String PSParameters_getIrq6Enable() {
    return "PS_IRQ6_ENABLE";
  }

  public static String PSParameters_getIrq7Enable() {
    return "PS_IRQ7_ENABLE";
  }

  public static String PSParameters_getIrq8Enable() {
    return "PS_IRQ8_ENABLE";
  }

  public static String PSParameters_getIrq9Enable() {
    return "PS_IRQ9_ENABLE";
  }

  public static String PSParameters_getIrq10Enable() {
    return "PS_IRQ10_ENABLE";
  }

  public static String PSParameters_getIrq11Enable() {
    return "PS_IRQ11_ENABLE";
  }

  public static String PSParameters_getIrq12Enable() {
    return "PS_IRQ12_ENABLE";
  }

  public static String PSParameters_getIrq13Enable() {
    return "PS_IRQ13_ENABLE";
  }

  public static String PSParameters_getIrq14Enable() {
    return "PS_IRQ14_ENABLE";
  }

  public static String PSParameters_getIrq15Enable() {
    return "PS_IRQ15_ENABLE";
  }

  public static String PSParameters_getFtmCtiIn0Enable() {
    return "PS_FTM_CTI_IN0_ENABLE";
  }

  public static String PSParameters_getFtmCtiIn1Enable() {
    return "PS_FTM_CTI_IN1_ENABLE";
  }

  public static String PSParameters_getFtmCtiIn2Enable() {
    return "PS_FTM_CTI_IN2_ENABLE";
  }

  public static String PSParameters_getFtmCtiIn3Enable() {
    return "PS_FTM_CTI_IN3_ENABLE";
  }

  public static String PSParameters_getFtmCtiOut0Enable() {
    return "PS_FTM_CTI_OUT0_ENABLE";
  }

  public static String PSParameters_getFtmCtiOut1Enable() {
    return "PS_FTM_CTI_OUT1_ENABLE";
  }

  public static String PSParameters_getFtmCtiOut2Enable() {
    return "PS_FTM_CTI_OUT2_ENABLE";
  }

  public static String PSParameters_getFtmCtiOut3Enable() {
    return "PS_FTM_CTI_OUT3_ENABLE";
  }

  public static String PSParameters_getRpuInterruptEnable() {
    return "PS_RPU_INTERRUPT_ENABLE";
  }

  public static String PSParameters_getApuInterruptEnable() {
    return "PS_APU_INTERRUPT_ENABLE";
  }

  public static String PSParameters_getRpuEventEnable() {
    return "PS_RPU_EVENT_ENABLE";
  }

  public static String PSParameters_getProcEventBusEnable() {
    return "PS_PROC_EVENT_BUS_ENABLE";
  }

  public static String PSParameters_getGenIpiPmcEnable() {
    return "PS_GEN_IPI_PMC_ENABLE";
  }

  public static String PSParameters_getGenIpiPmcMaster() {
    return "PS_GEN_IPI_PMC_MASTER";
  }

  public static String PSParameters_getGenIpiPmcNoBufEnable() {
    return "PS_GEN_IPI_PMC_NO_BUF_ENABLE";
  }

  public static String PSParameters_getGenIpiPmcNoBufMaster() {
    return "PS_GEN_IPI_PMC_NO_BUF_MASTER";
  }

  public static String PSParameters_getGenIpiPsmEnable() {
    return "PS_GEN_IPI_PSM_ENABLE";
  }

  public static String PSParameters_getGenIpiPsmMaster() {
    return "PS_GEN_IPI_PSM_MASTER";
  }

  public static String PSParameters_getGenIpi0Enable() {
    return "PS_GEN_IPI0_ENABLE";
  }

  public static String PSParameters_getGenIpi0Master() {
    return "PS_GEN_IPI0_MASTER";
  }

  public static String PSParameters_getGenIpi1Enable() {
    return "PS_GEN_IPI1_ENABLE";
  }

  public static String PSParameters_getGenIpi1Master() {
    return "PS_GEN_IPI1_MASTER";
  }

  public static String PSParameters_getGenIpi2Enable() {
    return "PS_GEN_IPI2_ENABLE";
  }

  public static String PSParameters_getGenIpi2Master() {
    return "PS_GEN_IPI2_MASTER";
  }

  public static String PSParameters_getGenIpi3Enable() {
    return "PS_GEN_IPI3_ENABLE";
  }

  public static String PSParameters_getGenIpi3Master() {
    return "PS_GEN_IPI3_MASTER";
  }

  public static String PSParameters_getGenIpi4Enable() {
    return "PS_GEN_IPI4_ENABLE";
  }

  public static String PSParameters_getGenIpi4Master() {
    return "PS_GEN_IPI4_MASTER";
  }

  public static String PSParameters_getGenIpi5Enable() {
    return "PS_GEN_IPI5_ENABLE";
  }

  public static String PSParameters_getGenIpi5Master() {
    return "PS_GEN_IPI5_MASTER";
  }

  public static String PSParameters_getGenIpi6Enable() {
    return "PS_GEN_IPI6_ENABLE";
  }

  public static String PSParameters_getGenIpi6Master() {
    return "PS_GEN_IPI6_MASTER";
  }

  public static String PSParameters_getPsFabricResets() {
    return "PS_PS_FABRIC_RESETS";
  }

  public static String PSParameters_getMAxiGP0() {
    return "PS_M_AXI_GP0";
  }

  public static String PSParameters_getMAxiGP0DataWidth() {
    return "PS_M_AXI_GP0_DATA_WIDTH";
  }

  public static String PSParameters_getMAxiGP2() {
    return "PS_M_AXI_GP2";
  }

  public static String PSParameters_getMAxiGP2DataWidth() {
    return "PS_M_AXI_GP2_DATA_WIDTH";
  }

  public static String PSParameters_getSAxiGP0() {
    return "PS_S_AXI_GP0";
  }

  public static String PSParameters_getSAxiGP0DataWidth() {
    return "PS_S_AXI_GP0_DATA_WIDTH";
  }

  public static String PSParameters_getSAxiGP2() {
    return "PS_S_AXI_GP2";
  }

  public static String PSParameters_getSAxiGP2DataWidth() {
    return "PS_S_AXI_GP2_DATA_WIDTH";
  }

  public static String PSParameters_getAceLite() {
    return "PS_ACE_LITE";
  }

  public static String PSParameters_getSAxiGP4() {
    return "PS_S_AXI_GP4";
  }

  public static String PSParameters_getSAxiGP4DataWidth() {
    return "PS_S_AXI_GP4_DATA_WIDTH";
  }

  public static String PSParameters_getSAxiAcp() {
    return "PS_S_AXI_ACP";
  }

  public static String PSParameters_getSAxiAce() {
    return "PS_S_AXI_ACE";
  }

  public static String PSParameters_getEnet0Ptp() {
    return "PS_ENET0_PTP";
  }

  public static String PSParameters_getEnet0Fifo() {
    return "PS_ENET0_FIFO";
  }

  public static String PSParameters_getEnet1Ptp() {
    return "PS_ENET1_PTP";
  }

  public static String PSParameters_getEnet1Fifo() {
    return "PS_ENET1_FIFO";
  }

  public static String PSParameters_getGemTsuClockPair() {
    return "PS_GEM_TSU_CLOCK_PAIR";
  }

  public static String PSParameters_getAdmaCh0Enable() {
    return "PS_ADMA_CH0_ENABLE";
  }

  public static String PSParameters_getAdmaCh1Enable() {
    return "PS_ADMA_CH1_ENABLE";
  }

  public static String PSParameters_getAdmaCh2Enable() {
    return "PS_ADMA_CH2_ENABLE";
  }

  public static String PSParameters_getAdmaCh3Enable() {
    return "PS_ADMA_CH3_ENABLE";
  }

  public static String PSParameters_getAdmaCh4Enable() {
    return "PS_ADMA_CH4_ENABLE";
  }

  public static String PSParameters_getAdmaCh5Enable() {
    return "PS_ADMA_CH5_ENABLE";
  }

  public static String PSParameters_getAdmaCh6Enable() {
    return "PS_ADMA_CH6_ENABLE";
  }

  public static String PSParameters_getAdmaCh7Enable() {
    return "PS_ADMA_CH7_ENABLE";
  }

  public static String PSParameters_getSysMonCustomPreset() {
    return "PS_SYS_MON_CUSTOM_PRESET";
  }

  public static String PSParameters_getSysMonAlarms() {
    return "PS_SYS_MON_ALARMS";
  }

  public static String PSParameters_getSysMonInterfaceToUse() {
    return "PS_SYS_MON_INTERFACE_TO_USE";
  }

  public static String PSParameters_getSysMonPMBusUnRestricted() {
    return "PS_SYS_MON_PM_BUS_UN_RESTRICTED";
  }

  public static String PSParameters_getSysMonPMBusAddress() {
    return "PS_SYS_MON_PM_BUS_ADDRESS";
  }

  public static String PSParameters_getSysMonI2CPeriIO() {
    return "PS_SYS_MON_I2_C_PERI_IO";
  }

  public static String PSParameters_getSysMonRefSrc() {
    return "PS_SYS_MON_REF_SRC";
  }

  public static String PSParameters_getSysMonEnableIntVolMonitor() {
    return "PS_SYS_MON_ENABLE_INT_VOL_MONITOR";
  }

  public static String PSParameters_getSysVolAvgSamples() {
    return "PS_SYS_VOL_AVG_SAMPLES";
  }

  public static String PSParameters_getSysMonDeviceOverTempLower() {
    return "PS_SYS_MON_DEVICE_OVER_TEMP_LOWER";
  }

  public static String PSParameters_getSysMonDeviceOverTempUpper() {
    return "PS_SYS_MON_DEVICE_OVER_TEMP_UPPER";
  }

  public static String PSParameters_getSysMonTempAlarmType() {
    return "PS_SYS_MON_TEMP_ALARM_TYPE";
  }

  public static String PSParameters_getSysMonDeviceTempLower() {
    return "PS_SYS_MON_DEVICE_TEMP_LOWER";
  }

  public static String PSParameters_getSysMonDeviceTempUpper() {
    return "PS_SYS_MON_DEVICE_TEMP_UPPER";
  }

  public static String PSParameters_getPmcOTCheckEnable() {
    return "PS_PMC_OT_CHECK_ENABLE";
  }

  public static String PSParameters_getPmcOTCheckDelay() {
    return "PS_PMC_OT_CHECK_DELAY";
  }

  public static String PSParameters_getGlitchType() {
    return "PS_GLITCH_TYPE";
  }

  public static String PSParameters_getGlitchDepthSensitivity() {
    return "PS_GLITCH_DEPTH_SENSITIVITY";
  }

  public static String PSParameters_getGlitchMinPulseWidth() {
    return "PS_GLITCH_MIN_PULSE_WIDTH";
  }

  public static String PSParameters_getGlitchVccPmcValue() {
    return "PS_GLITCH_VCC_PMC_VALUE";
  }

  public static String PSParameters_getKatEnable() {
    return "PS_KAT_ENABLE";
  }

  public static String PSParameters_getXilSemCramScanStrategy() {
    return "PS_XIL_SEM_CRAM_SCAN_STRATEGY";
  }

  public static String PSParameters_getXilSemConfigMemScan() {
    return "PS_XIL_SEM_CONFIG_MEM_SCAN";
  }

  public static String PSParameters_getXilSemErrorHandleOptions() {
    return "PS_XIL_SEM_ERROR_HANDLE_OPTIONS";
  }

  public static String PSParameters_getXilSemMemEccSw() {
    return "PS_XIL_SEM_MEM_ECC_SW";
  }

  public static String PSParameters_getXilSemConfigNpiScan() {
    return "PS_XIL_SEM_CONFIG_NPI_SCAN";
  }

  public static String PSParameters_getXilSemConfigNpiScanStrategy() {
    return "PS_XIL_SEM_CONFIG_NPI_SCAN_STRATEGY";
  }

  public static String PSParameters_getXilSemConfigNpiScanInterval() {
    return "PS_XIL_SEM_CONFIG_NPI_SCAN_INTERVAL";
  }

  public static String PSParameters_getXilSemAdvPmcGpoEnable() {
    return "PS_XIL_SEM_ADV_PMC_GPO_ENABLE";
  }

  public static String PSParameters_getXilSemNpiChecksumSw() {
    return "PS_XIL_SEM_NPI_CHECKSUM_SW";
  }

  public static String PSParameters_getCFURefClkCScanActualFreq() {
    return "PS_CFU_REF_CLK_C_SCAN_ACTUAL_FREQ";
  }

  public static String PSParameters_getCFURefClkCScanDivisor() {
    return "PS_CFU_REF_CLK_C_SCAN_DIVISOR";
  }

  public static String PSParameters_getCFURefClkCScanReqFreq() {
    return "PS_CFU_REF_CLK_C_SCAN_REQ_FREQ";
  }

  public static String PSParameters_getCFURefClkCScanSrcSel() {
    return "PS_CFU_REF_CLK_C_SCAN_SRC_SEL";
  }

  public static String PSParameters_getTamperJtagDetectEnable() {
    return "PS_TAMPER_JTAG_DETECT_ENABLE";
  }

  public static String PSParameters_getTamperJtagDetectEraseBram() {
    return "PS_TAMPER_JTAG_DETECT_ERASE_BRAM";
  }

  public static String PSParameters_getTamperJtagDetectResponse() {
    return "PS_TAMPER_JTAG_DETECT_RESPONSE";
  }

  public static String PSParameters_getTamperTempEnable() {
    return "PS_TAMPER_TEMP_ENABLE";
  }

  public static String PSParameters_getTamperTempEraseBram() {
    return "PS_TAMPER_TEMP_ERASE_BRAM";
  }

  public static String PSParameters_getTamperTempResponse() {
    return "PS_TAMPER_TEMP_RESPONSE";
  }

  public static String PSParameters_getTamperSUP0TO31Enable() {
    return "PS_TAMPER_SUP0_TO31_ENABLE";
  }

  public static String PSParameters_getTamperSUP0TO31EraseBram() {
    return "PS_TAMPER_SUP0_TO31_ERASE_BRAM";
  }

  public static String PSParameters_getTamperSUP0TO31Response() {
    return "PS_TAMPER_SUP0_TO31_RESPONSE";
  }

  public static String PSParameters_getTamperSUP32TO63Enable() {
    return "PS_TAMPER_SUP32_TO63_ENABLE";
  }

  public static String PSParameters_getTamperSUP32TO63EraseBram() {
    return "PS_TAMPER_SUP32_TO63_ERASE_BRAM";
  }

  public static String PSParameters_getTamperSUP32TO63Response() {
    return "PS_TAMPER_SUP32_TO63_RESPONSE";
  }

  public static String PSParameters_getTamperSUP64TO95Enable() {
    return "PS_TAMPER_SUP64_TO95_ENABLE";
  }

  public static String PSParameters_getTamperSUP64TO95EraseBram() {
    return "PS_TAMPER_SUP64_TO95_ERASE_BRAM";
  }

  public static String PSParameters_getTamperSUP64TO95Response() {
    return "PS_TAMPER_SUP64_TO95_RESPONSE";
  }

  public static String PSParameters_getTamperSUP96TO127Enable() {
    return "PS_TAMPER_SUP96_TO127_ENABLE";
  }

  public static String PSParameters_getTamperSUP96TO127EraseBram() {
    return "PS_TAMPER_SUP96_TO127_ERASE_BRAM";
  }

  public static String PSParameters_getTamperSUP96TO127Response() {
    return "PS_TAMPER_SUP96_TO127_RESPONSE";
  }

  public static String PSParameters_getTamperSUP128TO151Enable() {
    return "PS_TAMPER_SUP128_TO151_ENABLE";
  }

  public static String PSParameters_getTamperSUP128TO151EraseBram() {
    return "PS_TAMPER_SUP128_TO151_ERASE_BRAM";
  }

  public static String PSParameters_getTamperSUP128TO151Response() {
    return "PS_TAMPER_SUP128_TO151_RESPONSE";
  }

  public static String PSParameters_getTamperVCCIODIOBEnable() {
    return "PS_TAMPER_VCCIODIOB_ENABLE";
  }

  public static String PSParameters_getTamperVCCIODIOBEraseBram() {
    return "PS_TAMPER_VCCIODIOB_ERASE_BRAM";
  }

  public static String PSParameters_getTamperVCCIODIOBResponse() {
    return "PS_TAMPER_VCCIODIOB_RESPONSE";
  }

  public static String PSParameters_getTamperGLITCHDETECTEnable() {
    return "PS_TAMPER_GLITCHDETECT_ENABLE";
  }

  public static String PSParameters_getTamperGLITCHDETECTEraseBram() {
    return "PS_TAMPER_GLITCHDETECT_ERASE_BRAM";
  }

  public static String PSParameters_getTamperGLITCHDETECTResponse() {
    return "PS_TAMPER_GLITCHDETECT_RESPONSE";
  }

  public static String PSParameters_getTamperTriggerEnable() {
    return "PS_TAMPER_TRIGGER_ENABLE";
  }

  public static String PSParameters_getTamperTriggerEraseBram() {
    return "PS_TAMPER_TRIGGER_ERASE_BRAM";
  }

  public static String PSParameters_getTamperTriggerResponse() {
    return "PS_TAMPER_TRIGGER_RESPONSE";
  }

  public static String PSParameters_getTamperEXTMIOEnable() {
    return "PS_TAMPER_EXTMIO_ENABLE";
  }

  public static String PSParameters_getTamperEXTMIOEraseBram() {
    return "PS_TAMPER_EXTMIO_ERASE_BRAM";
  }

  public static String PSParameters_getTamperEXTMIOResponse() {
    return "PS_TAMPER_EXTMIO_RESPONSE";
  }

  public static String PSParameters_getTamperEXTIO() {
    return "PS_TAMPER_EXTIO";
  }

  public static String PSParameters_getPowerR5ActiveBlocks() {
    return "PS_POWER_R5_ACTIVE_BLOCKS";
  }

  public static String PSParameters_getPowerR5Load() {
    return "PS_POWER_R5_LOAD";
  }

  public static String PSParameters_getPowerA72ActiveBlocks() {
    return "PS_POWER_A72_ACTIVE_BLOCKS";
  }

  public static String PSParameters_getPowerA72Load() {
    return "PS_POWER_A72_LOAD";
  }

  public static String PSParameters_getPowerPmcCoreSubsystemLoad() {
    return "PS_POWER_PMC_CORE_SUBSYSTEM_LOAD";
  }

  public static String PSParameters_getPowerPsLpdInterconnectLoad() {
    return "PS_POWER_PS_LPD_INTERCONNECT_LOAD";
  }

  public static String PSParameters_getPowerPsFpdInterconnectLoad() {
    return "PS_POWER_PS_FPD_INTERCONNECT_LOAD";
  }

  public static String PSParameters_getPowerPsTcmActiveBlocks() {
    return "PS_POWER_PS_TCM_ACTIVE_BLOCKS";
  }

  public static String PSParameters_getPowerPsOcmActiveBlocks() {
    return "PS_POWER_PS_OCM_ACTIVE_BLOCKS";
  }

  public static String PSParameters_getPowerPmcBank0IO() {
    return "PS_POWER_PMC_BANK0_IO";
  }

  public static String PSParameters_getPowerPmcBank1IO() {
    return "PS_POWER_PMC_BANK1_IO";
  }

  public static String PSParameters_getPowerPsBank2IO() {
    return "PS_POWER_PS_BANK2_IO";
  }

  public static String PSParameters_getPowerPsBank3IO() {
    return "PS_POWER_PS_BANK3_IO";
  }

  public static String PSParameters_getQuadQ0L0Usage() {
    return "PS_QUAD_Q0_L0_USAGE";
  }

  public static String PSParameters_getQuadQ0L1Usage() {
    return "PS_QUAD_Q0_L1_USAGE";
  }

  public static String PSParameters_getQuadQ0L2Usage() {
    return "PS_QUAD_Q0_L2_USAGE";
  }

  public static String PSParameters_getQuadQ0L3Usage() {
    return "PS_QUAD_Q0_L3_USAGE";
  }

  public static String PSParameters_getQuadQ1L0Usage() {
    return "PS_QUAD_Q1_L0_USAGE";
  }

  public static String PSParameters_getQuadQ1L1Usage() {
    return "PS_QUAD_Q1_L1_USAGE";
  }

  public static String PSParameters_getQuadQ1L2Usage() {
    return "PS_QUAD_Q1_L2_USAGE";
  }

  public static String PSParameters_getQuadQ1L3Usage() {
    return "PS_QUAD_Q1_L3_USAGE";
  }

  public static String PSParameters_getQuadQ2L0Usage() {
    return "PS_QUAD_Q2_L0_USAGE";
  }

  public static String PSParameters_getQuadQ2L1Usage() {
    return "PS_QUAD_Q2_L1_USAGE";
  }

  public static String PSParameters_getQuadQ2L2Usage() {
    return "PS_QUAD_Q2_L2_USAGE";
  }

  public static String PSParameters_getQuadQ2L3Usage() {
    return "PS_QUAD_Q2_L3_USAGE";
  }

  public static String PSParameters_getQuadQ3L0Usage() {
    return "PS_QUAD_Q3_L0_USAGE";
  }

  public static String PSParameters_getQuadQ3L1Usage() {
    return "PS_QUAD_Q3_L1_USAGE";
  }

  public static String PSParameters_getQuadQ3L2Usage() {
    return "PS_QUAD_Q3_L2_USAGE";
  }

  public static String PSParameters_getQuadQ3L3Usage() {
    return "PS_QUAD_Q3_L3_USAGE";
  }


  /** Adds the MIO pins that parameters use (values of the form MIO n) to the string list under pins. */
  @SuppressWarnings("unchecked")
  static void occupiedPins(long ptr, long pins) {
    List<String> ret = Engine.get(pins, List.class);
    if (ret == null) {
      return;
    }
    for (String n : drc(ptr).getParamNames()) {
      String v = drc(ptr).getValue(n);
      if (v.matches("(?i).*MIO\\s*\\d+.*") && !ret.contains(v)) {
        ret.add(v);
      }
    }
  }
}
