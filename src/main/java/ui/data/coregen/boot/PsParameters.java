/*
 * Reads a large set of named configuration values, all as strings, by forwarding each getter to a
 * static accessor on pspmc. The accessor's name is the getter's name with PSParameters_ in front,
 * with the three exceptions noted below. The class extends PspmcParameterReader, and most getters
 * are @Override implementations of that reader's contract, so code holding the base type receives
 * these values. A smaller group, made up of the Primary and Secondary variants and the per-mode SD
 * getters, carries no @Override. No fields are held, and nothing is cached, parsed, defaulted or
 * cross-checked: every call goes straight to pspmc, so each result is whatever pspmc returns at
 * that moment, and no call order is required.
 */
package ui.data.coregen.boot;

import ui.data.coregen.parameters.PspmcParameterReader;
import ui.data.pspmc.pspmc;

/**
 * Because this class is not abstract, every abstract method PspmcParameterReader declares must be
 * implemented here or higher in the chain. Adding such a method to the base without a matching
 * getter here stops the build.
 */
public class PsParameters extends PspmcParameterReader {
	/**
	 * Like every getter in this class, this takes no arguments, does no work of its own and
	 * returns pspmc's string as is. Any test of the design mode's value is up to the caller.
	 */
	@Override
	public String getDesignMode() {
		return pspmc.PSParameters_getDesignMode();
	}
	/**
	 * This is the first exception to the name pairing. The base-contract QSPI enable is served by
	 * the QspiPrimaryEnable accessor rather than by one named QspiEnable. Callers using the reader
	 * type therefore see the primary setting under the plain name, and the secondary setting has
	 * its own getter below.
	 */
	@Override
	public String getQspiEnable() {
		return pspmc.PSParameters_getQspiPrimaryEnable();
	}
	public String getQspiSecondaryEnable() {
		return pspmc.PSParameters_getQspiSecondaryEnable();
	}
	@Override
	public String getQspiMode() {
		return pspmc.PSParameters_getQspiMode();
	}
	@Override
	public String getQspiDataMode() {
		return pspmc.PSParameters_getQspiDataMode();
	}
	/**
	 * ClkSrc, RefClk and ActClk are three separate pspmc reads. A caller comparing RefClk with
	 * ActClk makes two independent calls, and nothing here keeps the pair consistent between them.
	 * The same trio repeats for OSPI and for both SD controllers.
	 */
	@Override
	public String getQspiClkSrc() {
		return pspmc.PSParameters_getQspiClkSrc();
	}
	@Override
	public String getQspiRefClk() {
		return pspmc.PSParameters_getQspiRefClk();
	}
	@Override
	public String getQspiActClk() {
		return pspmc.PSParameters_getQspiActClk();
	}
	/**
	 * The loopback enable and its IO come back from separate accessors. No check here makes the IO
	 * value depend on the enable flag.
	 */
	@Override
	public String getQspiLoopbackClkEnable() {
		return pspmc.PSParameters_getQspiLoopbackClkEnable();
	}
	@Override
	public String getQspiLoopbackClkIO() {
		return pspmc.PSParameters_getQspiLoopbackClkIO();
	}

	/**
	 * This is the second exception to the name pairing. As with QSPI, the base-contract enable
	 * reads OspiPrimaryEnable.
	 */
	@Override
	public String getOspiEnable() {
		return pspmc.PSParameters_getOspiPrimaryEnable();
	}
	public String getOspiSecondaryEnable() {
		return pspmc.PSParameters_getOspiSecondaryEnable();
	}
	/**
	 * The OSPI set has no DataMode getter, unlike QSPI. Its mode and its clock values each come
	 * from their own accessor.
	 */
	@Override
	public String getOspiMode() {
		return pspmc.PSParameters_getOspiMode();
	}
	@Override
	public String getOspiClkSrc() {
		return pspmc.PSParameters_getOspiClkSrc();
	}
	@Override
	public String getOspiRefClk() {
		return pspmc.PSParameters_getOspiRefClk();
	}
	@Override
	public String getOspiActClk() {
		return pspmc.PSParameters_getOspiActClk();
	}

	public String getSd0_20_SecondaryEnable() {
		return pspmc.PSParameters_getSd0_20_SecondaryEnable();
	}
	public String getSd0_20_IO() {
		return pspmc.PSParameters_getSd0_20_IO();
	}
	public String getSd0_20_IOType() {
		return pspmc.PSParameters_getSd0_20_IOType();
	}
	public String getSd0_30_PrimaryEnable() {
		return pspmc.PSParameters_getSd0_30_PrimaryEnable();
	}
	public String getSd0_30_SecondaryEnable() {
		return pspmc.PSParameters_getSd0_30_SecondaryEnable();
	}
	public String getSd0_30_IO() {
		return pspmc.PSParameters_getSd0_30_IO();
	}
	public String getSd0_30_IOType() {
		return pspmc.PSParameters_getSd0_30_IOType();
	}
	
	/**
	 * The _30AD_ group matches _30_ getter for getter but calls distinct pspmc accessors. The two
	 * modes never share a value through this class.
	 */
	public String getSd0_30AD_PrimaryEnable() {
		return pspmc.PSParameters_getSd0_30AD_PrimaryEnable();
	}
	public String getSd0_30AD_SecondaryEnable() {
		return pspmc.PSParameters_getSd0_30AD_SecondaryEnable();
	}
	public String getSd0_30AD_IO() {
		return pspmc.PSParameters_getSd0_30AD_IO();
	}
	public String getSd0_30AD_IOType() {
		return pspmc.PSParameters_getSd0_30AD_IOType();
	}
	
	/**
	 * The Emmc group is spelled without underscores, in both the getter names and the pspmc
	 * accessors. A text search for "Sd0_" therefore finds the other three groups but not this one.
	 */
	public String getSd0EmmcPrimaryEnable() {
		return pspmc.PSParameters_getSd0EmmcPrimaryEnable();
	}
	public String getSd0EmmcSecondaryEnable() {
		return pspmc.PSParameters_getSd0EmmcSecondaryEnable();
	}
	public String getSd0EmmcIO() {
		return pspmc.PSParameters_getSd0EmmcIO();
	}
	public String getSd0EmmcIOType() {
		return pspmc.PSParameters_getSd0EmmcIOType();
	}
	
	/**
	 * SD1 repeats the SD0 mode layout with index 1 in both the getter names and the accessor
	 * names. No code is shared between the controllers, so an edit to one set does not carry over
	 * to the other.
	 */
	public String getSd1_20_SecondaryEnable() {
		return pspmc.PSParameters_getSd1_20_SecondaryEnable();
	}
	public String getSd1_20_IO() {
		return pspmc.PSParameters_getSd1_20_IO();
	}
	public String getSd1_20_IOType() {
		return pspmc.PSParameters_getSd1_20_IOType();
	}
	public String getSd1_30_PrimaryEnable() {
		return pspmc.PSParameters_getSd1_30_PrimaryEnable();
	}
	public String getSd1_30_SecondaryEnable() {
		return pspmc.PSParameters_getSd1_30_SecondaryEnable();
	}
	public String getSd1_30_IO() {
		return pspmc.PSParameters_getSd1_30_IO();
	}
	public String getSd1_30_IOType() {
		return pspmc.PSParameters_getSd1_30_IOType();
	}
	
	/**
	 * The SD1 _30AD_ getters, like the SD0 ones, are independent of the SD1 _30_ getters above.
	 * Each reads its own accessor.
	 */
	public String getSd1_30AD_PrimaryEnable() {
		return pspmc.PSParameters_getSd1_30AD_PrimaryEnable();
	}
	public String getSd1_30AD_SecondaryEnable() {
		return pspmc.PSParameters_getSd1_30AD_SecondaryEnable();
	}
	public String getSd1_30AD_IO() {
		return pspmc.PSParameters_getSd1_30AD_IO();
	}
	public String getSd1_30AD_IOType() {
		return pspmc.PSParameters_getSd1_30AD_IOType();
	}
	
	public String getSd1EmmcPrimaryEnable() {
		return pspmc.PSParameters_getSd1EmmcPrimaryEnable();
	}
	public String getSd1EmmcSecondaryEnable() {
		return pspmc.PSParameters_getSd1EmmcSecondaryEnable();
	}
	public String getSd1EmmcIO() {
		return pspmc.PSParameters_getSd1EmmcIO();
	}
	public String getSd1EmmcIOType() {
		return pspmc.PSParameters_getSd1EmmcIOType();
	}
	
	/**
	 * These are the base-contract SD0 getters, which are separate from the mode variants above.
	 * For example, getSd0IO and getSd0_30_IO call different pspmc accessors, and nothing here
	 * picks between them by mode.
	 */
	@Override
	public String getSd0Enable() {
		return pspmc.PSParameters_getSd0Enable();
	}
	@Override
	public String getSd0SlotType() {
		return pspmc.PSParameters_getSd0SlotType();
	}
	@Override
	public String getSd0DataTransferWidth() {
		return pspmc.PSParameters_getSd0DataTransferWidth();
	}
	/**
	 * Each optional SD0 signal (Detect, BusPower, Wp and Reset) has an enable here and a matching
	 * IO getter further down. The two halves of each pair are read separately, so an IO value is
	 * returned whatever the enable holds.
	 */
	@Override
	public String getSd0DetectEnable() {
		return pspmc.PSParameters_getSd0DetectEnable();
	}
	@Override
	public String getSd0BusPowerEnable() {
		return pspmc.PSParameters_getSd0BusPowerEnable();
	}
	@Override
	public String getSd0WpEnable() {
		return pspmc.PSParameters_getSd0WpEnable();
	}
	@Override
	public String getSd0ResetEnable() {
		return pspmc.PSParameters_getSd0ResetEnable();
	}
	@Override
	public String getSd0ClkSrc() {
		return pspmc.PSParameters_getSd0ClkSrc();
	}
	@Override
	public String getSd0RefClk() {
		return pspmc.PSParameters_getSd0RefClk();
	}
	@Override
	public String getSd0ActClk() {
		return pspmc.PSParameters_getSd0ActClk();
	}
	/**
	 * The IO getters follow in the same order as the enables above: DetectIO, BusPowerIO, WpIO,
	 * ResetIO. The controller's own IO comes first.
	 */
	@Override
	public String getSd0IO() {
		return pspmc.PSParameters_getSd0IO();
	}
	@Override
	public String getSd0DetectIO() {
		return pspmc.PSParameters_getSd0DetectIO();
	}
	@Override
	public String getSd0BusPowerIO() {
		return pspmc.PSParameters_getSd0BusPowerIO();
	}
	@Override
	public String getSd0WpIO() {
		return pspmc.PSParameters_getSd0WpIO();
	}
	@Override
	public String getSd0ResetIO() {
		return pspmc.PSParameters_getSd0ResetIO();
	}
	/**
	 * The six tap getters use an upper-case SD0 prefix, and the pspmc accessors use the same
	 * spelling. Itap getters cover only Clk50, in Sdr and Ddr. Otap getters also cover Clk100Sdr
	 * and Clk200Sdr.
	 */
	@Override
	public String getSD0Clk50SdrItap() {
		return pspmc.PSParameters_getSD0Clk50SdrItap();
	}
	@Override
	public String getSD0Clk50DdrItap() {
		return pspmc.PSParameters_getSD0Clk50DdrItap();
	}
	@Override
	public String getSD0Clk50SdrOtap() {
		return pspmc.PSParameters_getSD0Clk50SdrOtap();
	}
	@Override
	public String getSD0Clk50DdrOtap() {
		return pspmc.PSParameters_getSD0Clk50DdrOtap();
	}
	@Override
	public String getSD0Clk100SdrOtap() {
		return pspmc.PSParameters_getSD0Clk100SdrOtap();
	}
	@Override
	public String getSD0Clk200SdrOtap() {
		return pspmc.PSParameters_getSD0Clk200SdrOtap();
	}
	
	/**
	 * SD1 has the same 21 base-contract getters as SD0, in the same order, and each reads the
	 * index-1 accessor. With every getter returning String, a copy that kept Sd0 in the accessor
	 * name would still compile, so both names must change together.
	 */
	@Override
	public String getSd1Enable() {
		return pspmc.PSParameters_getSd1Enable();
	}
	@Override
	public String getSd1SlotType() {
		return pspmc.PSParameters_getSd1SlotType();
	}
	@Override
	public String getSd1DataTransferWidth() {
		return pspmc.PSParameters_getSd1DataTransferWidth();
	}
	@Override
	public String getSd1DetectEnable() {
		return pspmc.PSParameters_getSd1DetectEnable();
	}
	@Override
	public String getSd1BusPowerEnable() {
		return pspmc.PSParameters_getSd1BusPowerEnable();
	}
	@Override
	public String getSd1WpEnable() {
		return pspmc.PSParameters_getSd1WpEnable();
	}
	@Override
	public String getSd1ResetEnable() {
		return pspmc.PSParameters_getSd1ResetEnable();
	}
	@Override
	public String getSd1ClkSrc() {
		return pspmc.PSParameters_getSd1ClkSrc();
	}
	@Override
	public String getSd1RefClk() {
		return pspmc.PSParameters_getSd1RefClk();
	}
	@Override
	public String getSd1ActClk() {
		return pspmc.PSParameters_getSd1ActClk();
	}
	@Override
	public String getSd1IO() {
		return pspmc.PSParameters_getSd1IO();
	}
	@Override
	public String getSd1DetectIO() {
		return pspmc.PSParameters_getSd1DetectIO();
	}
	@Override
	public String getSd1BusPowerIO() {
		return pspmc.PSParameters_getSd1BusPowerIO();
	}
	@Override
	public String getSd1WpIO() {
		return pspmc.PSParameters_getSd1WpIO();
	}
	@Override
	public String getSd1ResetIO() {
		return pspmc.PSParameters_getSd1ResetIO();
	}
	/**
	 * The SD1 tap getters keep the upper-case SD1 prefix and the same six-tap split as SD0. Their
	 * values are read independently of the SD0 taps.
	 */
	@Override
	public String getSD1Clk50SdrItap() {
		return pspmc.PSParameters_getSD1Clk50SdrItap();
	}
	@Override
	public String getSD1Clk50DdrItap() {
		return pspmc.PSParameters_getSD1Clk50DdrItap();
	}
	@Override
	public String getSD1Clk50SdrOtap() {
		return pspmc.PSParameters_getSD1Clk50SdrOtap();
	}
	@Override
	public String getSD1Clk50DdrOtap() {
		return pspmc.PSParameters_getSD1Clk50DdrOtap();
	}
	@Override
	public String getSD1Clk100SdrOtap() {
		return pspmc.PSParameters_getSD1Clk100SdrOtap();
	}
	@Override
	public String getSD1Clk200SdrOtap() {
		return pspmc.PSParameters_getSD1Clk200SdrOtap();
	}
	/**
	 * The Smap IO is read on its own accessor, independent of the enable below.
	 */
	@Override
	public String getSmapIO() {
		return pspmc.PSParameters_getSmapIO();
	}
	/**
	 * This is the third and last exception to the name pairing. getSmapEnable reads
	 * SmapPrimaryEnable, following the same pattern as the QSPI and OSPI enables.
	 */
	@Override
	public String getSmapEnable() {
		return pspmc.PSParameters_getSmapPrimaryEnable();
	}

	/**
	 * In the PMC-side I2C set, the actual frequency is named ActClkFreq, while the I2c0 and I2c1
	 * sets use ActualClkFreq. Keep the exact spelling when calling or overriding either.
	 */
	@Override
	public String getI2cPmcEnable() {
		return pspmc.PSParameters_getI2cPmcEnable();
	}
	@Override
	public String getI2cPmcIO() {
		return pspmc.PSParameters_getI2cPmcIO();
	}
	@Override
	public String getI2cPmcClkSrc() {
		return pspmc.PSParameters_getI2cPmcClkSrc();
	}
	@Override
	public String getI2cPmcClkFreq() {
		return pspmc.PSParameters_getI2cPmcClkFreq();
	}
	@Override
	public String getI2cPmcActClkFreq() {
		return pspmc.PSParameters_getI2cPmcActClkFreq();
	}

	/**
	 * The PMC GPIO Emio enable and width come from separate accessors, and nothing here ties the
	 * width to the enable. A numeric width must be parsed by the caller.
	 */
	@Override
	public String getPmcGpioEmioEnable() {
		return pspmc.PSParameters_getPmcGpioEmioEnable();
	}
	@Override
	public String getPmcGpioEmioWidth() {
		return pspmc.PSParameters_getPmcGpioEmioWidth();
	}

	/**
	 * WdtPeriod is returned as text like every other value, so any arithmetic on it needs the
	 * caller to parse it first.
	 */
	@Override
	public String getWdtEnable() {
		return pspmc.PSParameters_getWdtEnable();
	}
	@Override
	public String getWdtIO() {
		return pspmc.PSParameters_getWdtIO();
	}
	@Override
	public String getWdtPeriod() {
		return pspmc.PSParameters_getWdtPeriod();
	}

	/**
	 * Each CAN instance has five getters: Enable, ClkSrc, ClkFreq, ActualClkFreq and IO. No getter
	 * takes an instance index, so code choosing an instance at run time must call the numbered
	 * getter by name.
	 */
	@Override
	public String getCan0Enable() {
		return pspmc.PSParameters_getCan0Enable();
	}
	@Override
	public String getCan0ClkSrc() {
		return pspmc.PSParameters_getCan0ClkSrc();
	}
	@Override
	public String getCan0ClkFreq() {
		return pspmc.PSParameters_getCan0ClkFreq();
	}
	@Override
	public String getCan0ActualClkFreq() {
		return pspmc.PSParameters_getCan0ActualClkFreq();
	}
	@Override
	public String getCan0IO() {
		return pspmc.PSParameters_getCan0IO();
	}
	/**
	 * Can1 mirrors Can0 exactly, with the index changed in both the method name and the pspmc
	 * accessor.
	 */
	@Override
	public String getCan1Enable() {
		return pspmc.PSParameters_getCan1Enable();
	}
	@Override
	public String getCan1ClkSrc() {
		return pspmc.PSParameters_getCan1ClkSrc();
	}
	@Override
	public String getCan1ClkFreq() {
		return pspmc.PSParameters_getCan1ClkFreq();
	}
	@Override
	public String getCan1ActualClkFreq() {
		return pspmc.PSParameters_getCan1ActualClkFreq();
	}
	@Override
	public String getCan1IO() {
		return pspmc.PSParameters_getCan1IO();
	}

	/**
	 * Each Enet instance has seven getters. MdioEnable and Mdio are distinct accessors, so reading
	 * the Mdio setting does not consult the flag.
	 */
	@Override
	public String getEnet0Enable() {
		return pspmc.PSParameters_getEnet0Enable();
	}
	@Override
	public String getEnet0MdioEnable() {
		return pspmc.PSParameters_getEnet0MdioEnable();
	}
	@Override
	public String getEnet0ClkSrc() {
		return pspmc.PSParameters_getEnet0ClkSrc();
	}
	@Override
	public String getEnet0ClkFreq() {
		return pspmc.PSParameters_getEnet0ClkFreq();
	}
	@Override
	public String getEnet0ActualClkFreq() {
		return pspmc.PSParameters_getEnet0ActualClkFreq();
	}
	@Override
	public String getEnet0IO() {
		return pspmc.PSParameters_getEnet0IO();
	}
	@Override
	public String getEnet0Mdio() {
		return pspmc.PSParameters_getEnet0Mdio();
	}
	/**
	 * Enet1 repeats the Enet0 set in the same order, with index 1 throughout. Its Ptp and Fifo
	 * getters sit further down with Enet0's.
	 */
	@Override
	public String getEnet1Enable() {
		return pspmc.PSParameters_getEnet1Enable();
	}
	@Override
	public String getEnet1MdioEnable() {
		return pspmc.PSParameters_getEnet1MdioEnable();
	}
	@Override
	public String getEnet1ClkSrc() {
		return pspmc.PSParameters_getEnet1ClkSrc();
	}
	@Override
	public String getEnet1ClkFreq() {
		return pspmc.PSParameters_getEnet1ClkFreq();
	}
	@Override
	public String getEnet1ActualClkFreq() {
		return pspmc.PSParameters_getEnet1ActualClkFreq();
	}
	@Override
	public String getEnet1IO() {
		return pspmc.PSParameters_getEnet1IO();
	}
	@Override
	public String getEnet1Mdio() {
		return pspmc.PSParameters_getEnet1Mdio();
	}
	
	/**
	 * The GemTsu enable and IO are read here. The related getGemTsuClockPair sits with the Enet
	 * Ptp and Fifo getters further down.
	 */
	@Override
	public String getGemTsuEnable() {
		return pspmc.PSParameters_getGemTsuEnable();
	}
	@Override
	public String getGemTsuIO() {
		return pspmc.PSParameters_getGemTsuIO();
	}

	@Override
	public String getUsbEnable() {
		return pspmc.PSParameters_getUsbEnable();
	}
	@Override
	public String getUsbIO() {
		return pspmc.PSParameters_getUsbIO();
	}

	/**
	 * Root resets have both IO and Dir getters, and Ep resets have IO getters only. The single
	 * PcieResetEnable flag is read independently of all six.
	 */
	@Override
	public String getPcieResetEnable() {
		return pspmc.PSParameters_getPcieResetEnable();
	}
	@Override
	public String getPcieEpReset1IO() {
		return pspmc.PSParameters_getPcieEpReset1IO();
	}
	@Override
	public String getPcieEpReset2IO() {
		return pspmc.PSParameters_getPcieEpReset2IO();
	}
	@Override
	public String getPcieRootReset1IO() {
		return pspmc.PSParameters_getPcieRootReset1IO();
	}
	@Override
	public String getPcieRootReset2IO() {
		return pspmc.PSParameters_getPcieRootReset2IO();
	}
	@Override
	public String getPcieRootReset1Dir() {
		return pspmc.PSParameters_getPcieRootReset1Dir();
	}
	@Override
	public String getPcieRootReset2Dir() {
		return pspmc.PSParameters_getPcieRootReset2Dir();
	}

	/**
	 * Each UART instance has eight getters. BaudRate is read separately from ClkFreq and
	 * ActualClkFreq, and no value is derived from another here.
	 */
	@Override
	public String getUart0Enable() {
		return pspmc.PSParameters_getUart0Enable();
	}
	@Override
	public String getUart0RtsCtsEnable() {
		return pspmc.PSParameters_getUart0RtsCtsEnable();
	}
	@Override
	public String getUart0ClkSrc() {
		return pspmc.PSParameters_getUart0ClkSrc();
	}
	@Override
	public String getUart0ClkFreq() {
		return pspmc.PSParameters_getUart0ClkFreq();
	}
	@Override
	public String getUart0ActualClkFreq() {
		return pspmc.PSParameters_getUart0ActualClkFreq();
	}
	@Override
	public String getUart0BaudRate() {
		return pspmc.PSParameters_getUart0BaudRate();
	}
	@Override
	public String getUart0IO() {
		return pspmc.PSParameters_getUart0IO();
	}
	/**
	 * The enable getter above is named RtsCts, and this IO getter is named RtcCts. Each matches
	 * its pspmc accessor exactly, so overrides and calls must use the spelling as it stands.
	 */
	@Override
	public String getUart0RtcCtsIO() {
		return pspmc.PSParameters_getUart0RtcCtsIO();
	}
	/**
	 * Uart1 repeats the eight Uart0 getters with index 1, including the RtsCts and RtcCts
	 * spellings.
	 */
	@Override
	public String getUart1Enable() {
		return pspmc.PSParameters_getUart1Enable();
	}
	@Override
	public String getUart1RtsCtsEnable() {
		return pspmc.PSParameters_getUart1RtsCtsEnable();
	}
	@Override
	public String getUart1ClkSrc() {
		return pspmc.PSParameters_getUart1ClkSrc();
	}
	@Override
	public String getUart1ClkFreq() {
		return pspmc.PSParameters_getUart1ClkFreq();
	}
	@Override
	public String getUart1ActualClkFreq() {
		return pspmc.PSParameters_getUart1ActualClkFreq();
	}
	@Override
	public String getUart1BaudRate() {
		return pspmc.PSParameters_getUart1BaudRate();
	}
	@Override
	public String getUart1IO() {
		return pspmc.PSParameters_getUart1IO();
	}
	@Override
	public String getUart1RtcCtsIO() {
		return pspmc.PSParameters_getUart1RtcCtsIO();
	}

	/**
	 * Each SPI instance has three Ss lines, Ss0 to Ss2, each with its own enable and IO getter.
	 * Add the controller's Enable, ClkSrc, ClkFreq, ActualClkFreq and IO, and each instance has
	 * eleven getters.
	 */
	@Override
	public String getSpi0Enable() {
		return pspmc.PSParameters_getSpi0Enable();
	}
	@Override
	public String getSpi0Ss0Enable() {
		return pspmc.PSParameters_getSpi0Ss0Enable();
	}
	@Override
	public String getSpi0Ss1Enable() {
		return pspmc.PSParameters_getSpi0Ss1Enable();
	}
	@Override
	public String getSpi0Ss2Enable() {
		return pspmc.PSParameters_getSpi0Ss2Enable();
	}
	@Override
	public String getSpi0ClkSrc() {
		return pspmc.PSParameters_getSpi0ClkSrc();
	}
	@Override
	public String getSpi0ClkFreq() {
		return pspmc.PSParameters_getSpi0ClkFreq();
	}
	@Override
	public String getSpi0ActualClkFreq() {
		return pspmc.PSParameters_getSpi0ActualClkFreq();
	}
	@Override
	public String getSpi0IO() {
		return pspmc.PSParameters_getSpi0IO();
	}
	@Override
	public String getSpi0Ss0IO() {
		return pspmc.PSParameters_getSpi0Ss0IO();
	}
	@Override
	public String getSpi0Ss1IO() {
		return pspmc.PSParameters_getSpi0Ss1IO();
	}
	@Override
	public String getSpi0Ss2IO() {
		return pspmc.PSParameters_getSpi0Ss2IO();
	}
	/**
	 * Spi1 repeats the eleven Spi0 getters in the same order, each reading the index-1 accessor.
	 */
	@Override
	public String getSpi1Enable() {
		return pspmc.PSParameters_getSpi1Enable();
	}
	@Override
	public String getSpi1Ss0Enable() {
		return pspmc.PSParameters_getSpi1Ss0Enable();
	}
	@Override
	public String getSpi1Ss1Enable() {
		return pspmc.PSParameters_getSpi1Ss1Enable();
	}
	@Override
	public String getSpi1Ss2Enable() {
		return pspmc.PSParameters_getSpi1Ss2Enable();
	}
	@Override
	public String getSpi1ClkSrc() {
		return pspmc.PSParameters_getSpi1ClkSrc();
	}
	@Override
	public String getSpi1ClkFreq() {
		return pspmc.PSParameters_getSpi1ClkFreq();
	}
	@Override
	public String getSpi1ActualClkFreq() {
		return pspmc.PSParameters_getSpi1ActualClkFreq();
	}
	@Override
	public String getSpi1IO() {
		return pspmc.PSParameters_getSpi1IO();
	}
	@Override
	public String getSpi1Ss0IO() {
		return pspmc.PSParameters_getSpi1Ss0IO();
	}
	@Override
	public String getSpi1Ss1IO() {
		return pspmc.PSParameters_getSpi1Ss1IO();
	}
	@Override
	public String getSpi1Ss2IO() {
		return pspmc.PSParameters_getSpi1Ss2IO();
	}

	/**
	 * Each of I2c0 and I2c1 has five getters. The clock source and the two frequencies come back
	 * as text with no computation here.
	 */
	@Override
	public String getI2c0Enable() {
		return pspmc.PSParameters_getI2c0Enable();
	}
	@Override
	public String getI2c0ClkSrc() {
		return pspmc.PSParameters_getI2c0ClkSrc();
	}
	@Override
	public String getI2c0ClkFreq() {
		return pspmc.PSParameters_getI2c0ClkFreq();
	}
	@Override
	public String getI2c0ActualClkFreq() {
		return pspmc.PSParameters_getI2c0ActualClkFreq();
	}
	@Override
	public String getI2c0IO() {
		return pspmc.PSParameters_getI2c0IO();
	}
	@Override
	public String getI2c1Enable() {
		return pspmc.PSParameters_getI2c1Enable();
	}
	@Override
	public String getI2c1ClkSrc() {
		return pspmc.PSParameters_getI2c1ClkSrc();
	}
	@Override
	public String getI2c1ClkFreq() {
		return pspmc.PSParameters_getI2c1ClkFreq();
	}
	@Override
	public String getI2c1ActualClkFreq() {
		return pspmc.PSParameters_getI2c1ActualClkFreq();
	}
	@Override
	public String getI2c1IO() {
		return pspmc.PSParameters_getI2c1IO();
	}

	/**
	 * Each of the four Ttc instances, 0 to 3, has eight getters: three enables (instance, Clk and
	 * Waveout), ClkSrc, ClkFreq, ActualClkFreq, ClockIO and WaveoutIO.
	 */
	@Override
	public String getTtc0Enable() {
		return pspmc.PSParameters_getTtc0Enable();
	}
	@Override
	public String getTtc0ClkEnable() {
		return pspmc.PSParameters_getTtc0ClkEnable();
	}
	@Override
	public String getTtc0WaveoutEnable() {
		return pspmc.PSParameters_getTtc0WaveoutEnable();
	}
	@Override
	public String getTtc0ClkSrc() {
		return pspmc.PSParameters_getTtc0ClkSrc();
	}
	@Override
	public String getTtc0ClkFreq() {
		return pspmc.PSParameters_getTtc0ClkFreq();
	}
	@Override
	public String getTtc0ActualClkFreq() {
		return pspmc.PSParameters_getTtc0ActualClkFreq();
	}
	@Override
	public String getTtc0ClockIO() {
		return pspmc.PSParameters_getTtc0ClockIO();
	}
	@Override
	public String getTtc0WaveoutIO() {
		return pspmc.PSParameters_getTtc0WaveoutIO();
	}
	
	/**
	 * Ttc1 keeps the Ttc0 order, with index 1 in both names.
	 */
	@Override
	public String getTtc1Enable() {
		return pspmc.PSParameters_getTtc1Enable();
	}
	@Override
	public String getTtc1ClkEnable() {
		return pspmc.PSParameters_getTtc1ClkEnable();
	}
	@Override
	public String getTtc1WaveoutEnable() {
		return pspmc.PSParameters_getTtc1WaveoutEnable();
	}
	@Override
	public String getTtc1ClkSrc() {
		return pspmc.PSParameters_getTtc1ClkSrc();
	}
	@Override
	public String getTtc1ClkFreq() {
		return pspmc.PSParameters_getTtc1ClkFreq();
	}
	@Override
	public String getTtc1ActualClkFreq() {
		return pspmc.PSParameters_getTtc1ActualClkFreq();
	}
	@Override
	public String getTtc1ClockIO() {
		return pspmc.PSParameters_getTtc1ClockIO();
	}
	@Override
	public String getTtc1WaveoutIO() {
		return pspmc.PSParameters_getTtc1WaveoutIO();
	}
	
	/**
	 * Ttc2 keeps the same eight-getter layout, with index 2 in both names.
	 */
	@Override
	public String getTtc2Enable() {
		return pspmc.PSParameters_getTtc2Enable();
	}
	@Override
	public String getTtc2ClkEnable() {
		return pspmc.PSParameters_getTtc2ClkEnable();
	}
	@Override
	public String getTtc2WaveoutEnable() {
		return pspmc.PSParameters_getTtc2WaveoutEnable();
	}
	@Override
	public String getTtc2ClkSrc() {
		return pspmc.PSParameters_getTtc2ClkSrc();
	}
	@Override
	public String getTtc2ClkFreq() {
		return pspmc.PSParameters_getTtc2ClkFreq();
	}
	@Override
	public String getTtc2ActualClkFreq() {
		return pspmc.PSParameters_getTtc2ActualClkFreq();
	}
	@Override
	public String getTtc2ClockIO() {
		return pspmc.PSParameters_getTtc2ClockIO();
	}
	@Override
	public String getTtc2WaveoutIO() {
		return pspmc.PSParameters_getTtc2WaveoutIO();
	}
	
	/**
	 * Ttc3 is the last timer set and again keeps the same layout, with index 3 in both names.
	 */
	@Override
	public String getTtc3Enable() {
		return pspmc.PSParameters_getTtc3Enable();
	}
	@Override
	public String getTtc3ClkEnable() {
		return pspmc.PSParameters_getTtc3ClkEnable();
	}
	@Override
	public String getTtc3WaveoutEnable() {
		return pspmc.PSParameters_getTtc3WaveoutEnable();
	}
	@Override
	public String getTtc3ClkSrc() {
		return pspmc.PSParameters_getTtc3ClkSrc();
	}
	@Override
	public String getTtc3ClkFreq() {
		return pspmc.PSParameters_getTtc3ClkFreq();
	}
	@Override
	public String getTtc3ActualClkFreq() {
		return pspmc.PSParameters_getTtc3ActualClkFreq();
	}
	@Override
	public String getTtc3ClockIO() {
		return pspmc.PSParameters_getTtc3ClockIO();
	}
	@Override
	public String getTtc3WaveoutIO() {
		return pspmc.PSParameters_getTtc3WaveoutIO();
	}

	/**
	 * Unlike the Ttc, Can, Uart, Spi and I2c sets, each Wwdt set has no ClkSrc getter. It reads
	 * Enable, ClkFreq, ActualClkFreq and two IO values, IO and ClockIO.
	 */
	@Override
	public String getWwdt0Enable() {
		return pspmc.PSParameters_getWwdt0Enable();
	}

	@Override
	public String getWwdt0ClkFreq() {
		return pspmc.PSParameters_getWwdt0ClkFreq();
	}
	@Override
	public String getWwdt0ActualClkFreq() {
		return pspmc.PSParameters_getWwdt0ActualClkFreq();
	}
	@Override
	public String getWwdt0IO() {
		return pspmc.PSParameters_getWwdt0IO();
	}
	@Override
	public String getWwdt0ClockIO() {
		return pspmc.PSParameters_getWwdt0ClockIO();
	}
	
	/**
	 * Wwdt1 mirrors Wwdt0, with index 1 in both names.
	 */
	@Override
	public String getWwdt1Enable() {
		return pspmc.PSParameters_getWwdt1Enable();
	}

	@Override
	public String getWwdt1ClkFreq() {
		return pspmc.PSParameters_getWwdt1ClkFreq();
	}
	@Override
	public String getWwdt1ActualClkFreq() {
		return pspmc.PSParameters_getWwdt1ActualClkFreq();
	}
	@Override
	public String getWwdt1IO() {
		return pspmc.PSParameters_getWwdt1IO();
	}
	@Override
	public String getWwdt1ClockIO() {
		return pspmc.PSParameters_getWwdt1ClockIO();
	}

	/**
	 * This is the PS counterpart of the PmcGpioEmio pair above, read from its own accessors.
	 * Setting one pair has no effect on the other here.
	 */
	@Override
	public String getPsGpioEmioEnable() {
		return pspmc.PSParameters_getPsGpioEmioEnable();
	}
	@Override
	public String getPsGpioEmioWidth() {
		return pspmc.PSParameters_getPsGpioEmioWidth();
	}

	/**
	 * Ingress traffic and mode are single values, while the reference clocks are per instance, 0
	 * and 1.
	 */
	@Override
	public String getHsdpIngressTraffic() {
		return pspmc.PSParameters_getHsdpIngressTraffic();
	}
	@Override
	public String getHsdpMode() {
		return pspmc.PSParameters_getHsdpMode();
	}

	@Override
	public String getHsdp0RefClk() {
		return pspmc.PSParameters_getHsdp0RefClk();
	}
	@Override
	public String getHsdp1RefClk() {
		return pspmc.PSParameters_getHsdp1RefClk();
	}

	/**
	 * GtRefClk and AuroraLineRate are two independent strings. Any relation between them is not
	 * computed here.
	 */
	@Override
	public String getGtRefClk() {
		return pspmc.PSParameters_getGtRefClk();
	}
	@Override
	public String getAuroraLineRate() {
		return pspmc.PSParameters_getAuroraLineRate();
	}

	/**
	 * The four Bscan enables are numbered 0 to 3 and each reads one accessor. CaptureEnable
	 * follows as a separate flag.
	 */
	@Override
	public String getBscan0Enable() {
		return pspmc.PSParameters_getBscan0Enable();
	}
	@Override
	public String getBscan1Enable() {
		return pspmc.PSParameters_getBscan1Enable();
	}
	@Override
	public String getBscan2Enable() {
		return pspmc.PSParameters_getBscan2Enable();
	}
	@Override
	public String getBscan3Enable() {
		return pspmc.PSParameters_getBscan3Enable();
	}
	@Override
	public String getCaptureEnable() {
		return pspmc.PSParameters_getCaptureEnable();
	}
	/**
	 * There are four Cti inputs and four Cti outputs, numbered 0 to 3. These are distinct from the
	 * FtmCti enables further down, which read other accessors.
	 */
	@Override
	public String getPsPlCtiInput0() {
		return pspmc.PSParameters_getPsPlCtiInput0();
	}
	@Override
	public String getPsPlCtiInput1() {
		return pspmc.PSParameters_getPsPlCtiInput1();
	}
	@Override
	public String getPsPlCtiInput2() {
		return pspmc.PSParameters_getPsPlCtiInput2();
	}
	@Override
	public String getPsPlCtiInput3() {
		return pspmc.PSParameters_getPsPlCtiInput3();
	}
	@Override
	public String getPsPlCtiOutput0() {
		return pspmc.PSParameters_getPsPlCtiOutput0();
	}
	@Override
	public String getPsPlCtiOutput1() {
		return pspmc.PSParameters_getPsPlCtiOutput1();
	}
	@Override
	public String getPsPlCtiOutput2() {
		return pspmc.PSParameters_getPsPlCtiOutput2();
	}
	@Override
	public String getPsPlCtiOutput3() {
		return pspmc.PSParameters_getPsPlCtiOutput3();
	}
	
	/**
	 * PeripheralEnable and PeripheralIO form an enable and IO pair. TraceWidth is returned as
	 * text, so a numeric width must be parsed by the caller.
	 */
	@Override
	public String getPsPlTraceAtbEnable() {
		return pspmc.PSParameters_getPsPlTraceAtbEnable();
	}
	@Override
	public String getPsPlStmEnable() {
		return pspmc.PSParameters_getPsPlStmEnable();
	}
	@Override
	public String getPsPlTracePeripheralEnable() {
		return pspmc.PSParameters_getPsPlTracePeripheralEnable();
	}
	@Override
	public String getPsPlTracePeripheralIO() {
		return pspmc.PSParameters_getPsPlTracePeripheralIO();
	}
	@Override
	public String getPsPlTraceWidth() {
		return pspmc.PSParameters_getPsPlTraceWidth();
	}

	/**
	 * The manual clock flag and the two reference frequencies precede the four PLL groups. No
	 * frequency here is derived from them.
	 */
	@Override
	public String getManualClockEnable() {
		return pspmc.PSParameters_getManualClockEnable();
	}
	@Override
	public String getPmcRefClkFreq() {
		return pspmc.PSParameters_getPmcRefClkFreq();
	}
	@Override
	public String getPmcPlAltRefClkFreq() {
		return pspmc.PSParameters_getPmcPlAltRefClkFreq();
	}
	/**
	 * Each of the four PLLs (Apll, Npll, Rpll and Ppll) exposes Source, FbDiv, ClkOutDiv and
	 * Divisor as separate strings. No output frequency is computed here, so any product or
	 * quotient of these values is left to the caller.
	 */
	@Override
	public String getApllSource() {
		return pspmc.PSParameters_getApllSource();
	}
	@Override
	public String getApllFbDiv() {
		return pspmc.PSParameters_getApllFbDiv();
	}
	@Override
	public String getApllClkOutDiv() {
		return pspmc.PSParameters_getApllClkOutDiv();
	}
	@Override
	public String getApllDivisor() {
		return pspmc.PSParameters_getApllDivisor();
	}
	
	/**
	 * Npll follows the same four-getter layout as Apll, reading its own accessors.
	 */
	@Override
	public String getNpllSource() {
		return pspmc.PSParameters_getNpllSource();
	}
	@Override
	public String getNpllFbDiv() {
		return pspmc.PSParameters_getNpllFbDiv();
	}
	@Override
	public String getNpllClkOutDiv() {
		return pspmc.PSParameters_getNpllClkOutDiv();
	}
	@Override
	public String getNpllDivisor() {
		return pspmc.PSParameters_getNpllDivisor();
	}
	
	/**
	 * Rpll follows the same four-getter layout as the PLLs above.
	 */
	@Override
	public String getRpllSource() {
		return pspmc.PSParameters_getRpllSource();
	}
	@Override
	public String getRpllFbDiv() {
		return pspmc.PSParameters_getRpllFbDiv();
	}
	@Override
	public String getRpllClkOutDiv() {
		return pspmc.PSParameters_getRpllClkOutDiv();
	}
	@Override
	public String getRpllDivisor() {
		return pspmc.PSParameters_getRpllDivisor();
	}
	
	/**
	 * Ppll is the last PLL group and keeps the same four getters.
	 */
	@Override
	public String getPpllSource() {
		return pspmc.PSParameters_getPpllSource();
	}
	@Override
	public String getPpllFbDiv() {
		return pspmc.PSParameters_getPpllFbDiv();
	}
	@Override
	public String getPpllClkOutDiv() {
		return pspmc.PSParameters_getPpllClkOutDiv();
	}
	@Override
	public String getPpllDivisor() {
		return pspmc.PSParameters_getPpllDivisor();
	}
	
	/**
	 * There are five paths toward the NoC and five back, and the direction is written in the
	 * getter name. For example, getPsToNoCNci0 and getNoCToPsNci0 read different accessors. The
	 * single PsToNoCCci has two return counterparts, Cci0 and Cci1.
	 */
	@Override
	public String getPsToNoCCci() {
		return pspmc.PSParameters_getPsToNoCCci();
	}
	@Override
	public String getPsToNoCNci0() {
		return pspmc.PSParameters_getPsToNoCNci0();
	}
	@Override
	public String getPsToNoCNci1() {
		return pspmc.PSParameters_getPsToNoCNci1();
	}
	@Override
	public String getRpuToNoC() {
		return pspmc.PSParameters_getRpuToNoC();
	}
	@Override
	public String getPmcToNoC() {
		return pspmc.PSParameters_getPmcToNoC();
	}
	@Override
	public String getNoCToPsNci0() {
		return pspmc.PSParameters_getNoCToPsNci0();
	}
	@Override
	public String getNoCToPsNci1() {
		return pspmc.PSParameters_getNoCToPsNci1();
	}
	@Override
	public String getNoCToPsCci0() {
		return pspmc.PSParameters_getNoCToPsCci0();
	}
	@Override
	public String getNoCToPsCci1() {
		return pspmc.PSParameters_getNoCToPsCci1();
	}
	@Override
	public String getNoCToPmc() {
		return pspmc.PSParameters_getNoCToPmc();
	}
	
	/**
	 * The three domain enables, Lpd, Fpd and Pmc, come first. Sixteen numbered enables follow,
	 * Irq0 to Irq15, each mapped one-to-one to its accessor.
	 */
	@Override
	public String getIrqLpdEnable() {
		return pspmc.PSParameters_getIrqLpdEnable();
	}
	@Override
	public String getIrqFpdEnable() {
		return pspmc.PSParameters_getIrqFpdEnable();
	}
	@Override
	public String getIrqPmcEnable() {
		return pspmc.PSParameters_getIrqPmcEnable();
	}
	@Override
	public String getIrq0Enable() {
		return pspmc.PSParameters_getIrq0Enable();
	}
	@Override
	public String getIrq1Enable() {
		return pspmc.PSParameters_getIrq1Enable();
	}
	@Override
	public String getIrq2Enable() {
		return pspmc.PSParameters_getIrq2Enable();
	}
	@Override
	public String getIrq3Enable() {
		return pspmc.PSParameters_getIrq3Enable();
	}
	@Override
	public String getIrq4Enable() {
		return pspmc.PSParameters_getIrq4Enable();
	}
	@Override
	public String getIrq5Enable() {
		return pspmc.PSParameters_getIrq5Enable();
	}
	@Override
	public String getIrq6Enable() {
		return pspmc.PSParameters_getIrq6Enable();
	}
	@Override
	public String getIrq7Enable() {
		return pspmc.PSParameters_getIrq7Enable();
	}
	@Override
	public String getIrq8Enable() {
		return pspmc.PSParameters_getIrq8Enable();
	}
	@Override
	public String getIrq9Enable() {
		return pspmc.PSParameters_getIrq9Enable();
	}
	@Override
	public String getIrq10Enable() {
		return pspmc.PSParameters_getIrq10Enable();
	}
	@Override
	public String getIrq11Enable() {
		return pspmc.PSParameters_getIrq11Enable();
	}
	@Override
	public String getIrq12Enable() {
		return pspmc.PSParameters_getIrq12Enable();
	}
	@Override
	public String getIrq13Enable() {
		return pspmc.PSParameters_getIrq13Enable();
	}
	@Override
	public String getIrq14Enable() {
		return pspmc.PSParameters_getIrq14Enable();
	}
	@Override
	public String getIrq15Enable() {
		return pspmc.PSParameters_getIrq15Enable();
	}
	/**
	 * There are eight Ftm Cti enables, In0 to In3 and Out0 to Out3, separate from the PsPlCti
	 * settings above.
	 */
	@Override
	public String getFtmCtiIn0Enable() {
		return pspmc.PSParameters_getFtmCtiIn0Enable();
	}
	@Override
	public String getFtmCtiIn1Enable() {
		return pspmc.PSParameters_getFtmCtiIn1Enable();
	}
	@Override
	public String getFtmCtiIn2Enable() {
		return pspmc.PSParameters_getFtmCtiIn2Enable();
	}
	@Override
	public String getFtmCtiIn3Enable() {
		return pspmc.PSParameters_getFtmCtiIn3Enable();
	}
	@Override
	public String getFtmCtiOut0Enable() {
		return pspmc.PSParameters_getFtmCtiOut0Enable();
	}
	@Override
	public String getFtmCtiOut1Enable() {
		return pspmc.PSParameters_getFtmCtiOut1Enable();
	}
	@Override
	public String getFtmCtiOut2Enable() {
		return pspmc.PSParameters_getFtmCtiOut2Enable();
	}
	@Override
	public String getFtmCtiOut3Enable() {
		return pspmc.PSParameters_getFtmCtiOut3Enable();
	}
	/**
	 * The Rpu and Apu interrupt enables, the Rpu event enable and the processor event bus enable
	 * are four independent flags.
	 */
	@Override
	public String getRpuInterruptEnable() {
		return pspmc.PSParameters_getRpuInterruptEnable();
	}
	@Override
	public String getApuInterruptEnable() {
		return pspmc.PSParameters_getApuInterruptEnable();
	}
	@Override
	public String getRpuEventEnable() {
		return pspmc.PSParameters_getRpuEventEnable();
	}
	@Override
	public String getProcEventBusEnable() {
		return pspmc.PSParameters_getProcEventBusEnable();
	}
	/**
	 * Each GenIpi channel is an Enable and Master pair: Pmc, PmcNoBuf, Psm, then channels 0 to 6,
	 * making ten pairs in all. A Master value is returned whatever the matching Enable holds.
	 */
	@Override
	public String getGenIpiPmcEnable() {
		return pspmc.PSParameters_getGenIpiPmcEnable();
	}
	@Override
	public String getGenIpiPmcMaster() {
		return pspmc.PSParameters_getGenIpiPmcMaster();
	}
	@Override
	public String getGenIpiPmcNoBufEnable() {
		return pspmc.PSParameters_getGenIpiPmcNoBufEnable();
	}
	@Override
	public String getGenIpiPmcNoBufMaster() {
		return pspmc.PSParameters_getGenIpiPmcNoBufMaster();
	}
	@Override
	public String getGenIpiPsmEnable() {
		return pspmc.PSParameters_getGenIpiPsmEnable();
	}
	@Override
	public String getGenIpiPsmMaster() {
		return pspmc.PSParameters_getGenIpiPsmMaster();
	}
	@Override
	public String getGenIpi0Enable() {
		return pspmc.PSParameters_getGenIpi0Enable();
	}
	@Override
	public String getGenIpi0Master() {
		return pspmc.PSParameters_getGenIpi0Master();
	}
	@Override
	public String getGenIpi1Enable() {
		return pspmc.PSParameters_getGenIpi1Enable();
	}
	@Override
	public String getGenIpi1Master() {
		return pspmc.PSParameters_getGenIpi1Master();
	}
	@Override
	public String getGenIpi2Enable() {
		return pspmc.PSParameters_getGenIpi2Enable();
	}
	@Override
	public String getGenIpi2Master() {
		return pspmc.PSParameters_getGenIpi2Master();
	}
	@Override
	public String getGenIpi3Enable() {
		return pspmc.PSParameters_getGenIpi3Enable();
	}
	@Override
	public String getGenIpi3Master() {
		return pspmc.PSParameters_getGenIpi3Master();
	}
	@Override
	public String getGenIpi4Enable() {
		return pspmc.PSParameters_getGenIpi4Enable();
	}
	@Override
	public String getGenIpi4Master() {
		return pspmc.PSParameters_getGenIpi4Master();
	}
	@Override
	public String getGenIpi5Enable() {
		return pspmc.PSParameters_getGenIpi5Enable();
	}
	@Override
	public String getGenIpi5Master() {
		return pspmc.PSParameters_getGenIpi5Master();
	}
	@Override
	public String getGenIpi6Enable() {
		return pspmc.PSParameters_getGenIpi6Enable();
	}
	@Override
	public String getGenIpi6Master() {
		return pspmc.PSParameters_getGenIpi6Master();
	}
	
	/**
	 * PsFabricResets is a single setting, returned as text.
	 */
	@Override
	public String getPsFabricResets() {
		return pspmc.PSParameters_getPsFabricResets();
	}
	
	/**
	 * MAxiGP0 and MAxiGP2 each pair a port setting with a DataWidth read by a separate call. The
	 * SAxi ports below follow the same pattern for GP0, GP2 and GP4.
	 */
	@Override
	public String getMAxiGP0() {
		return pspmc.PSParameters_getMAxiGP0();
	}
	@Override
	public String getMAxiGP0DataWidth() {
		return pspmc.PSParameters_getMAxiGP0DataWidth();
	}
	@Override
	public String getMAxiGP2() {
		return pspmc.PSParameters_getMAxiGP2();
	}
	@Override
	public String getMAxiGP2DataWidth() {
		return pspmc.PSParameters_getMAxiGP2DataWidth();
	}
	
	@Override
	public String getSAxiGP0() {
		return pspmc.PSParameters_getSAxiGP0();
	}
	@Override
	public String getSAxiGP0DataWidth() {
		return pspmc.PSParameters_getSAxiGP0DataWidth();
	}
	@Override
	public String getSAxiGP2() {
		return pspmc.PSParameters_getSAxiGP2();
	}
	@Override
	public String getSAxiGP2DataWidth() {
		return pspmc.PSParameters_getSAxiGP2DataWidth();
	}
	
	/**
	 * AceLite has no width getter and reads one accessor.
	 */
	@Override
	public String getAceLite() {
		return pspmc.PSParameters_getAceLite();
	}
	
	@Override
	public String getSAxiGP4() {
		return pspmc.PSParameters_getSAxiGP4();
	}
	@Override
	public String getSAxiGP4DataWidth() {
		return pspmc.PSParameters_getSAxiGP4DataWidth();
	}
	
	/**
	 * Acp and Ace have no DataWidth getters, unlike the SAxiGP ports above.
	 */
	@Override
	public String getSAxiAcp() {
		return pspmc.PSParameters_getSAxiAcp();
	}
	@Override
	public String getSAxiAce() {
		return pspmc.PSParameters_getSAxiAce();
	}
	
	/**
	 * The Ptp and Fifo settings for both Enet instances sit here, apart from the Enet getters
	 * above. GemTsuClockPair closes the group.
	 */
	@Override
	public String getEnet0Ptp() {
		return pspmc.PSParameters_getEnet0Ptp();
	}
	@Override
	public String getEnet0Fifo() {
		return pspmc.PSParameters_getEnet0Fifo();
	}
	@Override
	public String getEnet1Ptp() {
		return pspmc.PSParameters_getEnet1Ptp();
	}
	@Override
	public String getEnet1Fifo() {
		return pspmc.PSParameters_getEnet1Fifo();
	}
	@Override
	public String getGemTsuClockPair() {
		return pspmc.PSParameters_getGemTsuClockPair();
	}
	
	/**
	 * There are eight Adma channel enables, Ch0 to Ch7, each with its own accessor.
	 */
	@Override
	public String getAdmaCh0Enable() {
		return pspmc.PSParameters_getAdmaCh0Enable();
	}
	@Override
	public String getAdmaCh1Enable() {
		return pspmc.PSParameters_getAdmaCh1Enable();
	}
	@Override
	public String getAdmaCh2Enable() {
		return pspmc.PSParameters_getAdmaCh2Enable();
	}
	@Override
	public String getAdmaCh3Enable() {
		return pspmc.PSParameters_getAdmaCh3Enable();
	}
	@Override
	public String getAdmaCh4Enable() {
		return pspmc.PSParameters_getAdmaCh4Enable();
	}
	@Override
	public String getAdmaCh5Enable() {
		return pspmc.PSParameters_getAdmaCh5Enable();
	}
	
	@Override
	public String getAdmaCh6Enable() {
		return pspmc.PSParameters_getAdmaCh6Enable();
	}
	
	@Override
	public String getAdmaCh7Enable() {
		return pspmc.PSParameters_getAdmaCh7Enable();
	}
	
	/**
	 * The temperature thresholds come as lower and upper pairs, DeviceOverTemp and DeviceTemp.
	 * They are returned as text with no check here that the lower value stays below the upper one.
	 */
	@Override
	public String getSysMonCustomPreset() {
		return pspmc.PSParameters_getSysMonCustomPreset();
	}
	@Override
	public String getSysMonAlarms() {
		return pspmc.PSParameters_getSysMonAlarms();
	}
	@Override
	public String getSysMonInterfaceToUse() {
		return pspmc.PSParameters_getSysMonInterfaceToUse();
	}
	/**
	 * The PMBus access setting and the address are separate strings. Any parsing of the address is
	 * left to the caller.
	 */
	@Override
	public String getSysMonPMBusUnRestricted() {
		return pspmc.PSParameters_getSysMonPMBusUnRestricted();
	}
	@Override
	public String getSysMonPMBusAddress() {
		return pspmc.PSParameters_getSysMonPMBusAddress();
	}
	@Override
	public String getSysMonI2CPeriIO() {
		return pspmc.PSParameters_getSysMonI2CPeriIO();
	}
	@Override
	public String getSysMonRefSrc() {
		return pspmc.PSParameters_getSysMonRefSrc();
	}
	@Override
	public String getSysMonEnableIntVolMonitor() {
		return pspmc.PSParameters_getSysMonEnableIntVolMonitor();
	}
	/**
	 * This getter uses the SysVol prefix instead of SysMon, and the pspmc accessor uses the same
	 * prefix.
	 */
	@Override
	public String getSysVolAvgSamples() {
		return pspmc.PSParameters_getSysVolAvgSamples();
	}
	@Override
	public String getSysMonDeviceOverTempLower() {
		return pspmc.PSParameters_getSysMonDeviceOverTempLower();
	}
	@Override
	public String getSysMonDeviceOverTempUpper() {
		return pspmc.PSParameters_getSysMonDeviceOverTempUpper();
	}
	@Override
	public String getSysMonTempAlarmType() {
		return pspmc.PSParameters_getSysMonTempAlarmType();
	}
	@Override
	public String getSysMonDeviceTempLower() {
		return pspmc.PSParameters_getSysMonDeviceTempLower();
	}
	@Override
	public String getSysMonDeviceTempUpper() {
		return pspmc.PSParameters_getSysMonDeviceTempUpper();
	}
	/**
	 * The PmcOT enable and delay are read independently. The delay is text.
	 */
	@Override
	public String getPmcOTCheckEnable() {
		return pspmc.PSParameters_getPmcOTCheckEnable();
	}
	@Override
	public String getPmcOTCheckDelay() {
		return pspmc.PSParameters_getPmcOTCheckDelay();
	}
	/**
	 * The four Glitch settings read separate accessors and are returned unparsed.
	 */
	@Override
	public String getGlitchType() {
		return pspmc.PSParameters_getGlitchType();
	}
	@Override
	public String getGlitchDepthSensitivity() {
		return pspmc.PSParameters_getGlitchDepthSensitivity();
	}
	@Override
	public String getGlitchMinPulseWidth() {
		return pspmc.PSParameters_getGlitchMinPulseWidth();
	}
	@Override
	public String getGlitchVccPmcValue() {
		return pspmc.PSParameters_getGlitchVccPmcValue();
	}
	@Override
	public String getKatEnable() {
		return pspmc.PSParameters_getKatEnable();
	}
	/**
	 * The XilSem settings cover scan strategies, scan interval, error handling and software
	 * checks. Each reads its own accessor with no cross-checking.
	 */
	@Override
	public String getXilSemConfigMemScan() {
		return pspmc.PSParameters_getXilSemConfigMemScan();
	}
	@Override
	public String getXilSemCramScanStrategy() {
		return pspmc.PSParameters_getXilSemCramScanStrategy();
	}
	@Override
	public String getXilSemErrorHandleOptions() {
		return pspmc.PSParameters_getXilSemErrorHandleOptions();
	}
	@Override
	public String getXilSemMemEccSw() {
		return pspmc.PSParameters_getXilSemMemEccSw();
	}
	@Override
	public String getXilSemConfigNpiScanStrategy() {
		return pspmc.PSParameters_getXilSemConfigNpiScanStrategy();
	}
	@Override
	public String getXilSemConfigNpiScanInterval() {
		return pspmc.PSParameters_getXilSemConfigNpiScanInterval();
	}
	@Override
	public String getXilSemConfigNpiScan() {
		return pspmc.PSParameters_getXilSemConfigNpiScan();
	}
	@Override
	public String getXilSemNpiChecksumSw() {
		return pspmc.PSParameters_getXilSemNpiChecksumSw();
	}
	@Override
	public String getXilSemAdvPmcGpoEnable() {
		return pspmc.PSParameters_getXilSemAdvPmcGpoEnable();
	}
	/**
	 * The four CScan reference clock settings are ActualFreq, Divisor, ReqFreq and SrcSel. This
	 * class returns each one as pspmc gives it and does not recompute ActualFreq from the others.
	 */
	@Override
	public String getCFURefClkCScanActualFreq() {
		return pspmc.PSParameters_getCFURefClkCScanActualFreq();
	}
	@Override
	public String getCFURefClkCScanDivisor() {
		return pspmc.PSParameters_getCFURefClkCScanDivisor();
	}
	@Override
	public String getCFURefClkCScanReqFreq() {
		return pspmc.PSParameters_getCFURefClkCScanReqFreq();
	}
	@Override
	public String getCFURefClkCScanSrcSel() {
		return pspmc.PSParameters_getCFURefClkCScanSrcSel();
	}
	
	/**
	 * Each tamper source has the same three getters, Enable, EraseBram and Response, read
	 * independently. There are eleven sources in all, ending with EXTMIO and followed by a single
	 * getTamperEXTIO.
	 */
	@Override
	public String getTamperJtagDetectEnable() {
		return pspmc.PSParameters_getTamperJtagDetectEnable();
	}
	@Override
	public String getTamperJtagDetectEraseBram() {
		return pspmc.PSParameters_getTamperJtagDetectEraseBram();
	}
	@Override
	public String getTamperJtagDetectResponse() {
		return pspmc.PSParameters_getTamperJtagDetectResponse();
	}
	
	@Override
	public String getTamperTempEnable() {
		return pspmc.PSParameters_getTamperTempEnable();
	}
	@Override
	public String getTamperTempEraseBram() {
		return pspmc.PSParameters_getTamperTempEraseBram();
	}
	@Override
	public String getTamperTempResponse() {
		return pspmc.PSParameters_getTamperTempResponse();
	}
	
	/**
	 * The SUP sources are split by index ranges written into the names, from 0TO31 through
	 * 128TO151, and each range has its own trio of accessors.
	 */
	@Override
	public String getTamperSUP0TO31Enable() {
		return pspmc.PSParameters_getTamperSUP0TO31Enable();
	}
	@Override
	public String getTamperSUP0TO31EraseBram() {
		return pspmc.PSParameters_getTamperSUP0TO31EraseBram();
	}
	@Override
	public String getTamperSUP0TO31Response() {
		return pspmc.PSParameters_getTamperSUP0TO31Response();
	}
	
	@Override
	public String getTamperSUP32TO63Enable() {
		return pspmc.PSParameters_getTamperSUP32TO63Enable();
	}
	@Override
	public String getTamperSUP32TO63EraseBram() {
		return pspmc.PSParameters_getTamperSUP32TO63EraseBram();
	}
	@Override
	public String getTamperSUP32TO63Response() {
		return pspmc.PSParameters_getTamperSUP32TO63Response();
	}
	
	@Override
	public String getTamperSUP64TO95Enable() {
		return pspmc.PSParameters_getTamperSUP64TO95Enable();
	}
	@Override
	public String getTamperSUP64TO95EraseBram() {
		return pspmc.PSParameters_getTamperSUP64TO95EraseBram();
	}
	@Override
	public String getTamperSUP64TO95Response() {
		return pspmc.PSParameters_getTamperSUP64TO95Response();
	}
	
	@Override
	public String getTamperSUP96TO127Enable() {
		return pspmc.PSParameters_getTamperSUP96TO127Enable();
	}
	@Override
	public String getTamperSUP96TO127EraseBram() {
		return pspmc.PSParameters_getTamperSUP96TO127EraseBram();
	}
	@Override
	public String getTamperSUP96TO127Response() {
		return pspmc.PSParameters_getTamperSUP96TO127Response();
	}
	
	@Override
	public String getTamperSUP128TO151Enable() {
		return pspmc.PSParameters_getTamperSUP128TO151Enable();
	}
	@Override
	public String getTamperSUP128TO151EraseBram() {
		return pspmc.PSParameters_getTamperSUP128TO151EraseBram();
	}
	@Override
	public String getTamperSUP128TO151Response() {
		return pspmc.PSParameters_getTamperSUP128TO151Response();
	}
	
	@Override
	public String getTamperVCCIODIOBEnable() {
		return pspmc.PSParameters_getTamperVCCIODIOBEnable();
	}
	@Override
	public String getTamperVCCIODIOBEraseBram() {
		return pspmc.PSParameters_getTamperVCCIODIOBEraseBram();
	}
	@Override
	public String getTamperVCCIODIOBResponse() {
		return pspmc.PSParameters_getTamperVCCIODIOBResponse();
	}
	
	@Override
	public String getTamperGLITCHDETECTEnable() {
		return pspmc.PSParameters_getTamperGLITCHDETECTEnable();
	}
	@Override
	public String getTamperGLITCHDETECTEraseBram() {
		return pspmc.PSParameters_getTamperGLITCHDETECTEraseBram();
	}
	@Override
	public String getTamperGLITCHDETECTResponse() {
		return pspmc.PSParameters_getTamperGLITCHDETECTResponse();
	}
	
	@Override
	public String getTamperTriggerEnable() {
		return pspmc.PSParameters_getTamperTriggerEnable();
	}
	@Override
	public String getTamperTriggerEraseBram() {
		return pspmc.PSParameters_getTamperTriggerEraseBram();
	}
	@Override
	public String getTamperTriggerResponse() {
		return pspmc.PSParameters_getTamperTriggerResponse();
	}
	@Override
	public String getTamperEXTMIOEnable() {
		return pspmc.PSParameters_getTamperEXTMIOEnable();
	}
	@Override
	public String getTamperEXTMIOEraseBram() {
		return pspmc.PSParameters_getTamperEXTMIOEraseBram();
	}
	@Override
	public String getTamperEXTMIOResponse() {
		return pspmc.PSParameters_getTamperEXTMIOResponse();
	}
	/**
	 * getTamperEXTIO has no matching Enable, EraseBram or Response trio of its own.
	 */
	@Override
	public String getTamperEXTIO() {
		return pspmc.PSParameters_getTamperEXTIO();
	}
	/**
	 * The power settings cover ActiveBlocks and Load for R5 and A72, loads for the PMC core and
	 * the Lpd and Fpd interconnects, and active blocks for Tcm and Ocm. All are returned as text.
	 */
	@Override
	public String getPowerR5ActiveBlocks() {
		return pspmc.PSParameters_getPowerR5ActiveBlocks();
	}
	@Override
	public String getPowerR5Load() {
		return pspmc.PSParameters_getPowerR5Load();
	}
	@Override
	public String getPowerA72ActiveBlocks() {
		return pspmc.PSParameters_getPowerA72ActiveBlocks();
	}
	@Override
	public String getPowerA72Load() {
		return pspmc.PSParameters_getPowerA72Load();
	}
	@Override
	public String getPowerPmcCoreSubsystemLoad() {
		return pspmc.PSParameters_getPowerPmcCoreSubsystemLoad();
	}
	@Override
	public String getPowerPsLpdInterconnectLoad() {
		return pspmc.PSParameters_getPowerPsLpdInterconnectLoad();
	}
	@Override
	public String getPowerPsFpdInterconnectLoad() {
		return pspmc.PSParameters_getPowerPsFpdInterconnectLoad();
	}
	
	@Override
	public String getPowerPsTcmActiveBlocks() {
		return pspmc.PSParameters_getPowerPsTcmActiveBlocks();
	}
	@Override
	public String getPowerPsOcmActiveBlocks() {
		return pspmc.PSParameters_getPowerPsOcmActiveBlocks();
	}
	
	/**
	 * Banks 0 and 1 carry a Pmc prefix, and banks 2 and 3 carry a Ps prefix. The bank number alone
	 * does not name the accessor.
	 */
	@Override
	public String getPowerPmcBank0IO() {
		return pspmc.PSParameters_getPowerPmcBank0IO();
	}

	@Override
	public String getPowerPmcBank1IO() {
		return pspmc.PSParameters_getPowerPmcBank1IO();
	}
	@Override
	public String getPowerPsBank2IO() {
		return pspmc.PSParameters_getPowerPsBank2IO();
	}
	@Override
	public String getPowerPsBank3IO() {
		return pspmc.PSParameters_getPowerPsBank3IO();
	}
	/**
	 * There are sixteen usage getters, covering Q0 to Q3, each with L0 to L3. For example,
	 * getQuadQ2L1Usage reads PSParameters_getQuadQ2L1Usage, and no getter takes a quad or L index
	 * as an argument.
	 */
	@Override
	public String getQuadQ0L0Usage() {
		return pspmc.PSParameters_getQuadQ0L0Usage();
	}
	@Override
	public String getQuadQ0L1Usage() {
		return pspmc.PSParameters_getQuadQ0L1Usage();
	}
	@Override
	public String getQuadQ0L2Usage() {
		return pspmc.PSParameters_getQuadQ0L2Usage();
	}
	@Override
	public String getQuadQ0L3Usage() {
		return pspmc.PSParameters_getQuadQ0L3Usage();
	}
	@Override
	public String getQuadQ1L0Usage() {
		return pspmc.PSParameters_getQuadQ1L0Usage();
	}
	@Override
	public String getQuadQ1L1Usage() {
		return pspmc.PSParameters_getQuadQ1L1Usage();
	}
	@Override
	public String getQuadQ1L2Usage() {
		return pspmc.PSParameters_getQuadQ1L2Usage();
	}
	@Override
	public String getQuadQ1L3Usage() {
		return pspmc.PSParameters_getQuadQ1L3Usage();
	}
	@Override
	public String getQuadQ2L0Usage() {
		return pspmc.PSParameters_getQuadQ2L0Usage();
	}
	@Override
	public String getQuadQ2L1Usage() {
		return pspmc.PSParameters_getQuadQ2L1Usage();
	}
	@Override
	public String getQuadQ2L2Usage() {
		return pspmc.PSParameters_getQuadQ2L2Usage();
	}
	@Override
	public String getQuadQ2L3Usage() {
		return pspmc.PSParameters_getQuadQ2L3Usage();
	}
	@Override
	public String getQuadQ3L0Usage() {
		return pspmc.PSParameters_getQuadQ3L0Usage();
	}
	@Override
	public String getQuadQ3L1Usage() {
		return pspmc.PSParameters_getQuadQ3L1Usage();
	}
	@Override
	public String getQuadQ3L2Usage() {
		return pspmc.PSParameters_getQuadQ3L2Usage();
	}
	@Override
	public String getQuadQ3L3Usage() {
		return pspmc.PSParameters_getQuadQ3L3Usage();
	}

}
