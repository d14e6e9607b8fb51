/*
 * Exposes a large set of named settings as instance methods. Each method forwards its call to a
 * static method of the imported pspmc class and returns that String result unchanged. The class
 * has no fields, so nothing is cached, and each call reaches the static layer at the moment it is
 * made. Every getter here takes no arguments and calls the delegate named PSPMCParameters_
 * followed by the getter's own name, without checking, converting or parsing the value. No call
 * order is required. A caller that reads several related settings gets separate, independent reads
 * rather than one combined snapshot taken at a single moment.
 */
package ui.data.coregen.parameters;

import ui.data.pspmc.pspmc;

/**
 * Holds no state of its own, so one shared instance and many fresh instances behave the same:
 * every method reads through the static pspmc calls. To add a setting, add one more forwarding
 * method with the same name pairing. Because every delegate returns String, pointing a getter at
 * the wrong delegate still compiles, and the compiler will not catch the mix-up.
 */
public class PspmcParameterReader {
	
	/**
	 * Passes through whatever the delegate returns, including null or an empty string. Nothing
	 * here catches exceptions, so anything the delegate throws reaches the caller directly.
	 */
	public String getDesignMode() {
		return pspmc.PSPMCParameters_getDesignMode();
	}
	
	/**
	 * Starts the Qspi getters. The enable value and the settings after it come from separate
	 * delegate calls, and this class does not tie them together. Mode and clock values are still
	 * returned whatever the enable value says.
	 */
	public String getQspiEnable() {
		return pspmc.PSPMCParameters_getQspiEnable();
	}
	
	public String getQspiMode() {
		return pspmc.PSPMCParameters_getQspiMode();
	}
	
	/**
	 * Returned as text like every other value here. A caller that needs a number or a fixed choice
	 * must parse or compare the string itself, because this class does neither.
	 */
	public String getQspiDataMode() {
		return pspmc.PSPMCParameters_getQspiDataMode();
	}
	
	public String getQspiClkSrc() {
		return pspmc.PSPMCParameters_getQspiClkSrc();
	}
	
	/**
	 * RefClk and ActClk come from two distinct delegates. This class does not derive one from the
	 * other, so any relation between the two values is settled inside the pspmc layer.
	 */
	public String getQspiRefClk() {
		return pspmc.PSPMCParameters_getQspiRefClk();
	}
	
	public String getQspiActClk() {
		return pspmc.PSPMCParameters_getQspiActClk();
	}
	
	/**
	 * The loopback enable and its IO value are read by two independent calls. A caller that checks
	 * the enable first and then reads the IO makes two separate trips to the static layer.
	 */
	public String getQspiLoopbackClkEnable() {
		return pspmc.PSPMCParameters_getQspiLoopbackClkEnable();
	}
	
	public String getQspiLoopbackClkIO() {
		return pspmc.PSPMCParameters_getQspiLoopbackClkIO();
	}
	
	/**
	 * The Ospi getters follow the Qspi pattern but with a shorter set: there is no data-mode
	 * getter and no loopback getter for this group.
	 */
	public String getOspiEnable() {
		return pspmc.PSPMCParameters_getOspiEnable();
	}
	
	public String getOspiMode() {
		return pspmc.PSPMCParameters_getOspiMode();
	}
	
	public String getOspiClkSrc() {
		return pspmc.PSPMCParameters_getOspiClkSrc();
	}
	
	public String getOspiRefClk() {
		return pspmc.PSPMCParameters_getOspiRefClk();
	}
	
	public String getOspiActClk() {
		return pspmc.PSPMCParameters_getOspiActClk();
	}
	
	/**
	 * Sd0 and Sd1 have parallel getter sets that call different delegates. Editing one group
	 * leaves the other untouched, so a change meant for both must be made in both places.
	 */
	public String getSd0Enable() {
		return pspmc.PSPMCParameters_getSd0Enable();
	}
	
	public String getSd0SlotType() {
		return pspmc.PSPMCParameters_getSd0SlotType();
	}
	
	/**
	 * A width comes back as a String. If the delegate returns "8", the caller receives the text
	 * "8" and not the int 8, and any non-numeric text is passed on as it is.
	 */
	public String getSd0DataTransferWidth() {
		return pspmc.PSPMCParameters_getSd0DataTransferWidth();
	}
	
	/**
	 * The Detect, BusPower, Wp and Reset settings each have an Enable getter here and a matching
	 * IO getter further down. The two halves of each pair are read by separate calls.
	 */
	public String getSd0DetectEnable() {
		return pspmc.PSPMCParameters_getSd0DetectEnable();
	}
	
	public String getSd0BusPowerEnable() {
		return pspmc.PSPMCParameters_getSd0BusPowerEnable();
	}
	
	
	public String getSd0WpEnable() {
		return pspmc.PSPMCParameters_getSd0WpEnable();
	}
	
	
	public String getSd0ResetEnable() {
		return pspmc.PSPMCParameters_getSd0ResetEnable();
	}
	
	public String getSd0ClkSrc() {
		return pspmc.PSPMCParameters_getSd0ClkSrc();
	}
	
	public String getSd0RefClk() {
		return pspmc.PSPMCParameters_getSd0RefClk();
	}
	
	public String getSd0ActClk() {
		return pspmc.PSPMCParameters_getSd0ActClk();
	}
	
	/**
	 * The IO getters return their values exactly as the delegate gives them. Nothing here checks
	 * that the matching Enable getter returned an enabled value before the IO value is read.
	 */
	public String getSd0IO() {
		return pspmc.PSPMCParameters_getSd0IO();
	}
	
	public String getSd0DetectIO() {
		return pspmc.PSPMCParameters_getSd0DetectIO();
	}
	
	public String getSd0BusPowerIO() {
		return pspmc.PSPMCParameters_getSd0BusPowerIO();
	}
	
	public String getSd0WpIO() {
		return pspmc.PSPMCParameters_getSd0WpIO();
	}
	
	public String getSd0ResetIO() {
		return pspmc.PSPMCParameters_getSd0ResetIO();
	}
	
	/**
	 * These getters spell the prefix SD0 where the earlier ones use Sd0, and each matches its
	 * delegate letter for letter. Java names are case-sensitive, so the delegate name must be
	 * copied exactly when editing.
	 */
	public String getSD0Clk50SdrItap() {
		return pspmc.PSPMCParameters_getSD0Clk50SdrItap();
	}
	
	public String getSD0Clk50DdrItap() {
		return pspmc.PSPMCParameters_getSD0Clk50DdrItap();
	}
	
	public String getSD0Clk50SdrOtap() {
		return pspmc.PSPMCParameters_getSD0Clk50SdrOtap();
	}
	
	public String getSD0Clk50DdrOtap() {
		return pspmc.PSPMCParameters_getSD0Clk50DdrOtap();
	}
	
	/**
	 * There are two Itap getters and four Otap getters for this group. Each value is fetched
	 * separately, and the getters do not form a table that can be indexed by clock rate.
	 */
	public String getSD0Clk100SdrOtap() {
		return pspmc.PSPMCParameters_getSD0Clk100SdrOtap();
	}
	
	public String getSD0Clk200SdrOtap() {
		return pspmc.PSPMCParameters_getSD0Clk200SdrOtap();
	}
	
	/**
	 * The Sd1 block mirrors the Sd0 block getter for getter, but every call goes to an Sd1
	 * delegate, so values for the two groups never mix.
	 */
	public String getSd1Enable() {
		return pspmc.PSPMCParameters_getSd1Enable();
	}
	
	public String getSd1SlotType() {
		return pspmc.PSPMCParameters_getSd1SlotType();
	}
	
	public String getSd1DataTransferWidth() {
		return pspmc.PSPMCParameters_getSd1DataTransferWidth();
	}
	
	public String getSd1DetectEnable() {
		return pspmc.PSPMCParameters_getSd1DetectEnable();
	}
	
	public String getSd1BusPowerEnable() {
		return pspmc.PSPMCParameters_getSd1BusPowerEnable();
	}
	
	public String getSd1WpEnable() {
		return pspmc.PSPMCParameters_getSd1WpEnable();
	}
	
	public String getSd1ResetEnable() {
		return pspmc.PSPMCParameters_getSd1ResetEnable();
	}
	
	public String getSd1ClkSrc() {
		return pspmc.PSPMCParameters_getSd1ClkSrc();
	}
	
	public String getSd1RefClk() {
		return pspmc.PSPMCParameters_getSd1RefClk();
	}
	
	public String getSd1ActClk() {
		return pspmc.PSPMCParameters_getSd1ActClk();
	}
	
	public String getSd1IO() {
		return pspmc.PSPMCParameters_getSd1IO();
	}
	
	public String getSd1DetectIO() {
		return pspmc.PSPMCParameters_getSd1DetectIO();
	}
	
	public String getSd1BusPowerIO() {
		return pspmc.PSPMCParameters_getSd1BusPowerIO();
	}
	
	public String getSd1WpIO() {
		return pspmc.PSPMCParameters_getSd1WpIO();
	}
	
	public String getSd1ResetIO() {
		return pspmc.PSPMCParameters_getSd1ResetIO();
	}
	
	/**
	 * The same SD1 casing rule applies here as for the SD0 tap getters above: each method name
	 * must match its delegate's spelling exactly.
	 */
	public String getSD1Clk50SdrItap() {
		return pspmc.PSPMCParameters_getSD1Clk50SdrItap();
	}
	
	public String getSD1Clk50DdrItap() {
		return pspmc.PSPMCParameters_getSD1Clk50DdrItap();
	}
	
	public String getSD1Clk50SdrOtap() {
		return pspmc.PSPMCParameters_getSD1Clk50SdrOtap();
	}
	
	public String getSD1Clk50DdrOtap() {
		return pspmc.PSPMCParameters_getSD1Clk50DdrOtap();
	}
	
	public String getSD1Clk100SdrOtap() {
		return pspmc.PSPMCParameters_getSD1Clk100SdrOtap();
	}
	
	public String getSD1Clk200SdrOtap() {
		return pspmc.PSPMCParameters_getSD1Clk200SdrOtap();
	}
	
	/**
	 * The IO getter is declared before the Enable getter. Declaration order has no effect on
	 * behaviour, and either can be called first, since neither depends on state left by the other.
	 */
	public String getSmapIO() {
		return pspmc.PSPMCParameters_getSmapIO();
	}
	
	public String getSmapEnable() {
		return pspmc.PSPMCParameters_getSmapEnable();
	}
	
	/**
	 * The I2cPmc group uses ClkFreq and ActClkFreq, while several groups further down use
	 * ActualClkFreq. Callers must use each exact name, because there is no shared accessor that
	 * hides the difference.
	 */
	public String getI2cPmcEnable() {
		return pspmc.PSPMCParameters_getI2cPmcEnable();
	}
	
	public String getI2cPmcIO() {
		return pspmc.PSPMCParameters_getI2cPmcIO();
	}
	
	public String getI2cPmcClkSrc() {
		return pspmc.PSPMCParameters_getI2cPmcClkSrc();
	}
	
	/**
	 * The requested and actual frequencies are two separate strings. This class does not compare
	 * them or compute a difference; a caller that wants one must parse both.
	 */
	public String getI2cPmcClkFreq() {
		return pspmc.PSPMCParameters_getI2cPmcClkFreq();
	}
	
	public String getI2cPmcActClkFreq() {
		return pspmc.PSPMCParameters_getI2cPmcActClkFreq();
	}
	
	/**
	 * PmcGpioEmio and the PsGpioEmio getters further down read different delegates, so the two
	 * width values are independent of each other here.
	 */
	public String getPmcGpioEmioEnable() {
		return pspmc.PSPMCParameters_getPmcGpioEmioEnable();
	}
	
	public String getPmcGpioEmioWidth() {
		return pspmc.PSPMCParameters_getPmcGpioEmioWidth();
	}
	
	public String getWdtEnable() {
		return pspmc.PSPMCParameters_getWdtEnable();
	}
	
	public String getWdtIO() {
		return pspmc.PSPMCParameters_getWdtIO();
	}
	
	/**
	 * The period is handed over as text. Any unit or numeric range it follows is defined by the
	 * pspmc layer, not here.
	 */
	public String getWdtPeriod() {
		return pspmc.PSPMCParameters_getWdtPeriod();
	}
	
	/**
	 * Each Can group has five getters (Enable, ClkSrc, ClkFreq, ActualClkFreq, IO), and all of
	 * them forward directly.
	 */
	public String getCan0Enable() {
		return pspmc.PSPMCParameters_getCan0Enable();
	}
	
	public String getCan0ClkSrc() {
		return pspmc.PSPMCParameters_getCan0ClkSrc();
	}
	
	public String getCan0ClkFreq() {
		return pspmc.PSPMCParameters_getCan0ClkFreq();
	}
	
	public String getCan0ActualClkFreq() {
		return pspmc.PSPMCParameters_getCan0ActualClkFreq();
	}
	
	public String getCan0IO() {
		return pspmc.PSPMCParameters_getCan0IO();
	}
	
	/**
	 * Can1 repeats the Can0 set against its own delegates. A value changed for Can0 in the static
	 * layer does not show up here.
	 */
	public String getCan1Enable() {
		return pspmc.PSPMCParameters_getCan1Enable();
	}
	
	
	public String getCan1ClkSrc() {
		return pspmc.PSPMCParameters_getCan1ClkSrc();
	}
	
	public String getCan1ClkFreq() {
		return pspmc.PSPMCParameters_getCan1ClkFreq();
	}
	
	public String getCan1ActualClkFreq() {
		return pspmc.PSPMCParameters_getCan1ActualClkFreq();
	}
	
	public String getCan1IO() {
		return pspmc.PSPMCParameters_getCan1IO();
	}
	
	/**
	 * MdioEnable and Mdio are separate getters with separate delegates. Reading one does not read
	 * the other, and they can disagree without this class noticing.
	 */
	public String getEnet0Enable() {
		return pspmc.PSPMCParameters_getEnet0Enable();
	}
	
	public String getEnet0MdioEnable() {
		return pspmc.PSPMCParameters_getEnet0MdioEnable();
	}
	
	public String getEnet0ClkSrc() {
		return pspmc.PSPMCParameters_getEnet0ClkSrc();
	}
	
	public String getEnet0ClkFreq() {
		return pspmc.PSPMCParameters_getEnet0ClkFreq();
	}
	
	/**
	 * As with the other ActualClkFreq getters, the result is a string and is returned unparsed, so
	 * an empty string reaches the caller as an empty string.
	 */
	public String getEnet0ActualClkFreq() {
		return pspmc.PSPMCParameters_getEnet0ActualClkFreq();
	}
	
	public String getEnet0IO() {
		return pspmc.PSPMCParameters_getEnet0IO();
	}
	
	public String getEnet0Mdio() {
		return pspmc.PSPMCParameters_getEnet0Mdio();
	}
	
	/**
	 * Enet1 mirrors Enet0 getter for getter. The Ptp and Fifo values for both groups are read by
	 * getters much further down, not in this block.
	 */
	public String getEnet1Enable() {
		return pspmc.PSPMCParameters_getEnet1Enable();
	}
	
	public String getEnet1MdioEnable() {
		return pspmc.PSPMCParameters_getEnet1MdioEnable();
	}
	
	public String getEnet1ClkSrc() {
		return pspmc.PSPMCParameters_getEnet1ClkSrc();
	}
	
	public String getEnet1ClkFreq() {
		return pspmc.PSPMCParameters_getEnet1ClkFreq();
	}
	
	public String getEnet1ActualClkFreq() {
		return pspmc.PSPMCParameters_getEnet1ActualClkFreq();
	}
	
	public String getEnet1IO() {
		return pspmc.PSPMCParameters_getEnet1IO();
	}
	
	public String getEnet1Mdio() {
		return pspmc.PSPMCParameters_getEnet1Mdio();
	}
	
	/**
	 * GemTsu has an Enable and an IO getter here, and a clock-pair getter later alongside the Enet
	 * Ptp and Fifo getters.
	 */
	public String getGemTsuEnable() {
		return pspmc.PSPMCParameters_getGemTsuEnable();
	}
	
	public String getGemTsuIO() {
		return pspmc.PSPMCParameters_getGemTsuIO();
	}
	
	/**
	 * The Usb group has just these two forwarding getters.
	 */
	public String getUsbEnable() {
		return pspmc.PSPMCParameters_getUsbEnable();
	}
	
	public String getUsbIO() {
		return pspmc.PSPMCParameters_getUsbIO();
	}
	
	/**
	 * The 1 and 2 peripheral enables are independent reads. Nothing here enforces any rule about
	 * which combinations are allowed.
	 */
	public String getPsPcie1PeripheralEnable() {
		return pspmc.PSPMCParameters_getPsPcie1PeripheralEnable();
	}
	
	public String getPsPcie2PeripheralEnable() {
		return pspmc.PSPMCParameters_getPsPcie2PeripheralEnable();
	}
	
	/**
	 * One reset-enable value sits beside four separate reset IO getters and two direction getters.
	 * All seven are fetched independently.
	 */
	public String getPcieResetEnable() {
		return pspmc.PSPMCParameters_getPcieResetEnable();
	}
	
	public String getPmcMioPlPcieEnable() {
		return pspmc.PSPMCParameters_getPmcMioPlPcieEnable();
	}
	
	public String getPcieEpReset1IO() {
		return pspmc.PSPMCParameters_getPcieEpReset1IO();
	}
	
	public String getPcieEpReset2IO() {
		return pspmc.PSPMCParameters_getPcieEpReset2IO();
	}
	
	public String getPcieRootReset1IO() {
		return pspmc.PSPMCParameters_getPcieRootReset1IO();
	}
	
	public String getPcieRootReset2IO() {
		return pspmc.PSPMCParameters_getPcieRootReset2IO();
	}
	
	/**
	 * Each direction string is returned as is. The set of valid direction values is defined
	 * outside this class.
	 */
	public String getPcieRootReset1Dir() {
		return pspmc.PSPMCParameters_getPcieRootReset1Dir();
	}
	
	public String getPcieRootReset2Dir() {
		return pspmc.PSPMCParameters_getPcieRootReset2Dir();
	}
	
	/**
	 * Each Uart group has eight getters, covering enable, RtsCts enable, clock source and
	 * frequencies, baud rate and IO values.
	 */
	public String getUart0Enable() {
		return pspmc.PSPMCParameters_getUart0Enable();
	}
	
	public String getUart0RtsCtsEnable() {
		return pspmc.PSPMCParameters_getUart0RtsCtsEnable();
	}
	
	public String getUart0ClkSrc() {
		return pspmc.PSPMCParameters_getUart0ClkSrc();
	}
	
	public String getUart0ClkFreq() {
		return pspmc.PSPMCParameters_getUart0ClkFreq();
	}
	
	public String getUart0ActualClkFreq() {
		return pspmc.PSPMCParameters_getUart0ActualClkFreq();
	}
	
	/**
	 * The baud rate is a String. If the delegate returns "115200", the caller gets that text and
	 * must parse it to use it as a number.
	 */
	public String getUart0BaudRate() {
		return pspmc.PSPMCParameters_getUart0BaudRate();
	}
	
	public String getUart0IO() {
		return pspmc.PSPMCParameters_getUart0IO();
	}
	
	public String getUart0RtcCtsIO() {
		return pspmc.PSPMCParameters_getUart0RtcCtsIO();
	}
	
	/**
	 * Uart1 repeats the Uart0 set against Uart1 delegates, so the two groups can be configured
	 * differently without affecting each other.
	 */
	public String getUart1Enable() {
		return pspmc.PSPMCParameters_getUart1Enable();
	}
	
	public String getUart1RtsCtsEnable() {
		return pspmc.PSPMCParameters_getUart1RtsCtsEnable();
	}
	
	public String getUart1ClkSrc() {
		return pspmc.PSPMCParameters_getUart1ClkSrc();
	}
	
	public String getUart1ClkFreq() {
		return pspmc.PSPMCParameters_getUart1ClkFreq();
	}
	
	public String getUart1ActualClkFreq() {
		return pspmc.PSPMCParameters_getUart1ActualClkFreq();
	}
	
	public String getUart1BaudRate() {
		return pspmc.PSPMCParameters_getUart1BaudRate();
	}
	
	public String getUart1IO() {
		return pspmc.PSPMCParameters_getUart1IO();
	}
	
	public String getUart1RtcCtsIO() {
		return pspmc.PSPMCParameters_getUart1RtcCtsIO();
	}
	
	/**
	 * Each Spi group has three numbered Ss enables and three matching Ss IO getters. Numbers 0, 1
	 * and 2 each have a named method, not an indexed one.
	 */
	public String getSpi0Enable() {
		return pspmc.PSPMCParameters_getSpi0Enable();
	}
	
	public String getSpi0Ss0Enable() {
		return pspmc.PSPMCParameters_getSpi0Ss0Enable();
	}
	
	public String getSpi0Ss1Enable() {
		return pspmc.PSPMCParameters_getSpi0Ss1Enable();
	}
	
	public String getSpi0Ss2Enable() {
		return pspmc.PSPMCParameters_getSpi0Ss2Enable();
	}
	
	public String getSpi0ClkSrc() {
		return pspmc.PSPMCParameters_getSpi0ClkSrc();
	}
	
	public String getSpi0ClkFreq() {
		return pspmc.PSPMCParameters_getSpi0ClkFreq();
	}
	
	public String getSpi0ActualClkFreq() {
		return pspmc.PSPMCParameters_getSpi0ActualClkFreq();
	}
	
	/**
	 * IO values for the main Spi0 lines and for each Ss line are read separately. A caller
	 * collecting all four makes four calls.
	 */
	public String getSpi0IO() {
		return pspmc.PSPMCParameters_getSpi0IO();
	}
	
	public String getSpi0Ss0IO() {
		return pspmc.PSPMCParameters_getSpi0Ss0IO();
	}
	
	public String getSpi0Ss1IO() {
		return pspmc.PSPMCParameters_getSpi0Ss1IO();
	}
	
	public String getSpi0Ss2IO() {
		return pspmc.PSPMCParameters_getSpi0Ss2IO();
	}
	
	/**
	 * The Spi1 getters map one to one onto Spi1 delegates, in the same shape as the Spi0 block.
	 */
	public String getSpi1Enable() {
		return pspmc.PSPMCParameters_getSpi1Enable();
	}
	
	public String getSpi1Ss0Enable() {
		return pspmc.PSPMCParameters_getSpi1Ss0Enable();
	}
	
	public String getSpi1Ss1Enable() {
		return pspmc.PSPMCParameters_getSpi1Ss1Enable();
	}
	
	public String getSpi1Ss2Enable() {
		return pspmc.PSPMCParameters_getSpi1Ss2Enable();
	}
	
	public String getSpi1ClkSrc() {
		return pspmc.PSPMCParameters_getSpi1ClkSrc();
	}
	
	public String getSpi1ClkFreq() {
		return pspmc.PSPMCParameters_getSpi1ClkFreq();
	}
	
	public String getSpi1ActualClkFreq() {
		return pspmc.PSPMCParameters_getSpi1ActualClkFreq();
	}
	
	public String getSpi1IO() {
		return pspmc.PSPMCParameters_getSpi1IO();
	}
	
	public String getSpi1Ss0IO() {
		return pspmc.PSPMCParameters_getSpi1Ss0IO();
	}
	
	public String getSpi1Ss1IO() {
		return pspmc.PSPMCParameters_getSpi1Ss1IO();
	}
	
	public String getSpi1Ss2IO() {
		return pspmc.PSPMCParameters_getSpi1Ss2IO();
	}
	
	/**
	 * The I2c0 and I2c1 blocks each have five getters with the same suffixes as the Can blocks.
	 */
	public String getI2c0Enable() {
		return pspmc.PSPMCParameters_getI2c0Enable();
	}
	
	public String getI2c0ClkSrc() {
		return pspmc.PSPMCParameters_getI2c0ClkSrc();
	}
	
	public String getI2c0ClkFreq() {
		return pspmc.PSPMCParameters_getI2c0ClkFreq();
	}
	
	public String getI2c0ActualClkFreq() {
		return pspmc.PSPMCParameters_getI2c0ActualClkFreq();
	}
	
	public String getI2c0IO() {
		return pspmc.PSPMCParameters_getI2c0IO();
	}
	
	public String getI2c1Enable() {
		return pspmc.PSPMCParameters_getI2c1Enable();
	}
	
	public String getI2c1ClkSrc() {
		return pspmc.PSPMCParameters_getI2c1ClkSrc();
	}
	
	public String getI2c1ClkFreq() {
		return pspmc.PSPMCParameters_getI2c1ClkFreq();
	}
	
	public String getI2c1ActualClkFreq() {
		return pspmc.PSPMCParameters_getI2c1ActualClkFreq();
	}
	
	public String getI2c1IO() {
		return pspmc.PSPMCParameters_getI2c1IO();
	}
	
	/**
	 * Four Ttc groups follow, numbered 0 to 3, each with the same eight getters. Changing the
	 * shape of one group does not change the others.
	 */
	public String getTtc0Enable() {
		return pspmc.PSPMCParameters_getTtc0Enable();
	}
	
	public String getTtc0ClkEnable() {
		return pspmc.PSPMCParameters_getTtc0ClkEnable();
	}
	
	public String getTtc0WaveoutEnable() {
		return pspmc.PSPMCParameters_getTtc0WaveoutEnable();
	}
	
	
	public String getTtc0ClkSrc() {
		return pspmc.PSPMCParameters_getTtc0ClkSrc();
	}
	
	public String getTtc0ClkFreq() {
		return pspmc.PSPMCParameters_getTtc0ClkFreq();
	}
	
	public String getTtc0ActualClkFreq() {
		return pspmc.PSPMCParameters_getTtc0ActualClkFreq();
	}
	
	/**
	 * ClockIO and WaveoutIO are separate IO values that pair with ClkEnable and WaveoutEnable
	 * above. Each one is read on its own.
	 */
	public String getTtc0ClockIO() {
		return pspmc.PSPMCParameters_getTtc0ClockIO();
	}
	
	public String getTtc0WaveoutIO() {
		return pspmc.PSPMCParameters_getTtc0WaveoutIO();
	}
	
	/**
	 * The Ttc1 block repeats the Ttc0 layout against its own delegates.
	 */
	public String getTtc1Enable() {
		return pspmc.PSPMCParameters_getTtc1Enable();
	}
	
	public String getTtc1ClkEnable() {
		return pspmc.PSPMCParameters_getTtc1ClkEnable();
	}
	
	public String getTtc1WaveoutEnable() {
		return pspmc.PSPMCParameters_getTtc1WaveoutEnable();
	}
	
	public String getTtc1ClkSrc() {
		return pspmc.PSPMCParameters_getTtc1ClkSrc();
	}
	
	public String getTtc1ClkFreq() {
		return pspmc.PSPMCParameters_getTtc1ClkFreq();
	}
	
	public String getTtc1ActualClkFreq() {
		return pspmc.PSPMCParameters_getTtc1ActualClkFreq();
	}
	
	public String getTtc1ClockIO() {
		return pspmc.PSPMCParameters_getTtc1ClockIO();
	}
	
	public String getTtc1WaveoutIO() {
		return pspmc.PSPMCParameters_getTtc1WaveoutIO();
	}
	
	/**
	 * Ttc2 follows the same eight-getter pattern.
	 */
	public String getTtc2Enable() {
		return pspmc.PSPMCParameters_getTtc2Enable();
	}
	
	public String getTtc2ClkEnable() {
		return pspmc.PSPMCParameters_getTtc2ClkEnable();
	}
	
	public String getTtc2WaveoutEnable() {
		return pspmc.PSPMCParameters_getTtc2WaveoutEnable();
	}
	
	public String getTtc2ClkSrc() {
		return pspmc.PSPMCParameters_getTtc2ClkSrc();
	}
	
	public String getTtc2ClkFreq() {
		return pspmc.PSPMCParameters_getTtc2ClkFreq();
	}
	
	public String getTtc2ActualClkFreq() {
		return pspmc.PSPMCParameters_getTtc2ActualClkFreq();
	}
	
	public String getTtc2ClockIO() {
		return pspmc.PSPMCParameters_getTtc2ClockIO();
	}
	
	public String getTtc2WaveoutIO() {
		return pspmc.PSPMCParameters_getTtc2WaveoutIO();
	}
	
	/**
	 * Ttc3 is the last numbered Ttc group, and its getters also forward one to one.
	 */
	public String getTtc3Enable() {
		return pspmc.PSPMCParameters_getTtc3Enable();
	}
	
	public String getTtc3ClkEnable() {
		return pspmc.PSPMCParameters_getTtc3ClkEnable();
	}
	
	public String getTtc3WaveoutEnable() {
		return pspmc.PSPMCParameters_getTtc3WaveoutEnable();
	}
	
	public String getTtc3ClkSrc() {
		return pspmc.PSPMCParameters_getTtc3ClkSrc();
	}
	
	public String getTtc3ClkFreq() {
		return pspmc.PSPMCParameters_getTtc3ClkFreq();
	}
	
	public String getTtc3ActualClkFreq() {
		return pspmc.PSPMCParameters_getTtc3ActualClkFreq();
	}
	
	public String getTtc3ClockIO() {
		return pspmc.PSPMCParameters_getTtc3ClockIO();
	}
	
	public String getTtc3WaveoutIO() {
		return pspmc.PSPMCParameters_getTtc3WaveoutIO();
	}
	
	/**
	 * Each Wwdt group has five getters and no ClkSrc getter, unlike the Ttc groups.
	 */
	public String getWwdt0Enable() {
		return pspmc.PSPMCParameters_getWwdt0Enable();
	}
	
	public String getWwdt0ClkFreq() {
		return pspmc.PSPMCParameters_getWwdt0ClkFreq();
	}
	
	public String getWwdt0ActualClkFreq() {
		return pspmc.PSPMCParameters_getWwdt0ActualClkFreq();
	}
	
	public String getWwdt0IO() {
		return pspmc.PSPMCParameters_getWwdt0IO();
	}
	
	public String getWwdt0ClockIO() {
		return pspmc.PSPMCParameters_getWwdt0ClockIO();
	}
	
	/**
	 * Wwdt1 mirrors Wwdt0 against separate delegates.
	 */
	public String getWwdt1Enable() {
		return pspmc.PSPMCParameters_getWwdt1Enable();
	}
	
	public String getWwdt1ClkFreq() {
		return pspmc.PSPMCParameters_getWwdt1ClkFreq();
	}
	
	public String getWwdt1ActualClkFreq() {
		return pspmc.PSPMCParameters_getWwdt1ActualClkFreq();
	}
	
	public String getWwdt1IO() {
		return pspmc.PSPMCParameters_getWwdt1IO();
	}
	
	public String getWwdt1ClockIO() {
		return pspmc.PSPMCParameters_getWwdt1ClockIO();
	}
	
	/**
	 * The PsGpioEmio enable and width are independent of the PmcGpioEmio pair above, even though
	 * the suffixes match.
	 */
	public String getPsGpioEmioEnable() {
		return pspmc.PSPMCParameters_getPsGpioEmioEnable();
	}
	
	public String getPsGpioEmioWidth() {
		return pspmc.PSPMCParameters_getPsGpioEmioWidth();
	}
	
	/**
	 * The Hsdp getters and the Gt and Aurora getters after them are plain pass-throughs. Any rate
	 * or clock relation between them is not checked here.
	 */
	public String getHsdpIngressTraffic() {
		return pspmc.PSPMCParameters_getHsdpIngressTraffic();
	}
	
	public String getHsdpMode() {
		return pspmc.PSPMCParameters_getHsdpMode();
	}
	
	public String getHsdp0RefClk() {
		return pspmc.PSPMCParameters_getHsdp0RefClk();
	}
	
	public String getHsdp1RefClk() {
		return pspmc.PSPMCParameters_getHsdp1RefClk();
	}
	
	public String getGtRefClk() {
		return pspmc.PSPMCParameters_getGtRefClk();
	}
	
	public String getAuroraLineRate() {
		return pspmc.PSPMCParameters_getAuroraLineRate();
	}
	
	/**
	 * Four numbered Bscan enables, 0 to 3, each with its own method and delegate.
	 */
	public String getBscan0Enable() {
		return pspmc.PSPMCParameters_getBscan0Enable();
	}
	
	public String getBscan1Enable() {
		return pspmc.PSPMCParameters_getBscan1Enable();
	}
	
	public String getBscan2Enable() {
		return pspmc.PSPMCParameters_getBscan2Enable();
	}
	
	public String getBscan3Enable() {
		return pspmc.PSPMCParameters_getBscan3Enable();
	}
	
	public String getCaptureEnable() {
		return pspmc.PSPMCParameters_getCaptureEnable();
	}
	
	/**
	 * There are four CtiInput getters and four CtiOutput getters, all read separately, with no
	 * indexed form.
	 */
	public String getPsPlCtiInput0() {
		return pspmc.PSPMCParameters_getPsPlCtiInput0();
	}
	
	public String getPsPlCtiInput1() {
		return pspmc.PSPMCParameters_getPsPlCtiInput1();
	}
	
	public String getPsPlCtiInput2() {
		return pspmc.PSPMCParameters_getPsPlCtiInput2();
	}
	
	public String getPsPlCtiInput3() {
		return pspmc.PSPMCParameters_getPsPlCtiInput3();
	}
	
	public String getPsPlCtiOutput0() {
		return pspmc.PSPMCParameters_getPsPlCtiOutput0();
	}
	
	public String getPsPlCtiOutput1() {
		return pspmc.PSPMCParameters_getPsPlCtiOutput1();
	}
	
	public String getPsPlCtiOutput2() {
		return pspmc.PSPMCParameters_getPsPlCtiOutput2();
	}
	
	public String getPsPlCtiOutput3() {
		return pspmc.PSPMCParameters_getPsPlCtiOutput3();
	}
	
	/**
	 * The trace-related enables, IO and width are independent reads. The width is text and is not
	 * parsed.
	 */
	public String getPsPlTraceAtbEnable() {
		return pspmc.PSPMCParameters_getPsPlTraceAtbEnable();
	}
	
	public String getPsPlStmEnable() {
		return pspmc.PSPMCParameters_getPsPlStmEnable();
	}
	
	public String getPsPlTracePeripheralEnable() {
		return pspmc.PSPMCParameters_getPsPlTracePeripheralEnable();
	}
	
	
	public String getPsPlTracePeripheralIO() {
		return pspmc.PSPMCParameters_getPsPlTracePeripheralIO();
	}
	
	public String getPsPlTraceWidth() {
		return pspmc.PSPMCParameters_getPsPlTraceWidth();
	}
	
	/**
	 * The manual clock enable is read independently of the reference frequencies and PLL values
	 * that follow. This class does not switch between them based on its value.
	 */
	public String getManualClockEnable() {
		return pspmc.PSPMCParameters_getManualClockEnable();
	}
	
	public String getPmcRefClkFreq() {
		return pspmc.PSPMCParameters_getPmcRefClkFreq();
	}
	
	public String getPmcPlAltRefClkFreq() {
		return pspmc.PSPMCParameters_getPmcPlAltRefClkFreq();
	}
	
	/**
	 * For each PLL group (Apll, Npll, Rpll, Ppll) four strings are returned: Source, FbDiv,
	 * ClkOutDiv and Divisor. No frequency is computed from them here, so any arithmetic on them
	 * lives in the caller or the pspmc layer.
	 */
	public String getApllSource() {
		return pspmc.PSPMCParameters_getApllSource();
	}
	
	public String getApllFbDiv() {
		return pspmc.PSPMCParameters_getApllFbDiv();
	}
	
	public String getApllClkOutDiv() {
		return pspmc.PSPMCParameters_getApllClkOutDiv();
	}
	
	public String getApllDivisor() {
		return pspmc.PSPMCParameters_getApllDivisor();
	}
	
	/**
	 * The Npll values come from Npll delegates and have the same four-getter shape as Apll.
	 */
	public String getNpllSource() {
		return pspmc.PSPMCParameters_getNpllSource();
	}
	
	public String getNpllFbDiv() {
		return pspmc.PSPMCParameters_getNpllFbDiv();
	}
	
	public String getNpllClkOutDiv() {
		return pspmc.PSPMCParameters_getNpllClkOutDiv();
	}
	
	public String getNpllDivisor() {
		return pspmc.PSPMCParameters_getNpllDivisor();
	}
	
	/**
	 * Rpll repeats the four-getter shape.
	 */
	public String getRpllSource() {
		return pspmc.PSPMCParameters_getRpllSource();
	}
	
	public String getRpllFbDiv() {
		return pspmc.PSPMCParameters_getRpllFbDiv();
	}
	
	public String getRpllClkOutDiv() {
		return pspmc.PSPMCParameters_getRpllClkOutDiv();
	}
	
	public String getRpllDivisor() {
		return pspmc.PSPMCParameters_getRpllDivisor();
	}
	
	/**
	 * Ppll is the last of the four PLL groups, with the same forwarding getters.
	 */
	public String getPpllSource() {
		return pspmc.PSPMCParameters_getPpllSource();
	}
	
	public String getPpllFbDiv() {
		return pspmc.PSPMCParameters_getPpllFbDiv();
	}
	
	public String getPpllClkOutDiv() {
		return pspmc.PSPMCParameters_getPpllClkOutDiv();
	}
	
	public String getPpllDivisor() {
		return pspmc.PSPMCParameters_getPpllDivisor();
	}
	
	/**
	 * The NoC connection getters for each direction return separate strings. Each named port has
	 * its own method.
	 */
	public String getPsToNoCCci() {
		return pspmc.PSPMCParameters_getPsToNoCCci();
	}
	
	public String getPsToNoCNci0() {
		return pspmc.PSPMCParameters_getPsToNoCNci0();
	}
	
	public String getPsToNoCNci1() {
		return pspmc.PSPMCParameters_getPsToNoCNci1();
	}
	
	public String getRpuToNoC() {
		return pspmc.PSPMCParameters_getRpuToNoC();
	}
	
	public String getPmcToNoC() {
		return pspmc.PSPMCParameters_getPmcToNoC();
	}
	
	public String getNoCToPsNci0() {
		return pspmc.PSPMCParameters_getNoCToPsNci0();
	}
	
	public String getNoCToPsNci1() {
		return pspmc.PSPMCParameters_getNoCToPsNci1();
	}
	
	public String getNoCToPsCci0() {
		return pspmc.PSPMCParameters_getNoCToPsCci0();
	}
	
	public String getNoCToPsCci1() {
		return pspmc.PSPMCParameters_getNoCToPsCci1();
	}
	
	public String getNoCToPmc() {
		return pspmc.PSPMCParameters_getNoCToPmc();
	}
	
	/**
	 * A single forwarding getter for this clock port value.
	 */
	public String getDdrmcHsm1ClockPort() {
		return pspmc.PSPMCParameters_getDdrmcHsm1ClockPort();
	}
	
	/**
	 * The Lpd, Fpd and Pmc interrupt enables come first, followed by the numbered ones.
	 */
	public String getIrqLpdEnable() {
		return pspmc.PSPMCParameters_getIrqLpdEnable();
	}
	
	public String getIrqFpdEnable() {
		return pspmc.PSPMCParameters_getIrqFpdEnable();
	}
	
	public String getIrqPmcEnable() {
		return pspmc.PSPMCParameters_getIrqPmcEnable();
	}
	
	/**
	 * Sixteen numbered getters, Irq0Enable to Irq15Enable, each with its own delegate. There is no
	 * indexed accessor, so a loop over them must call each one by name.
	 */
	public String getIrq0Enable() {
		return pspmc.PSPMCParameters_getIrq0Enable();
	}
	
	public String getIrq1Enable() {
		return pspmc.PSPMCParameters_getIrq1Enable();
	}
	
	public String getIrq2Enable() {
		return pspmc.PSPMCParameters_getIrq2Enable();
	}
	
	public String getIrq3Enable() {
		return pspmc.PSPMCParameters_getIrq3Enable();
	}
	
	public String getIrq4Enable() {
		return pspmc.PSPMCParameters_getIrq4Enable();
	}
	
	public String getIrq5Enable() {
		return pspmc.PSPMCParameters_getIrq5Enable();
	}
	
	public String getIrq6Enable() {
		return pspmc.PSPMCParameters_getIrq6Enable();
	}
	
	public String getIrq7Enable() {
		return pspmc.PSPMCParameters_getIrq7Enable();
	}
	
	public String getIrq8Enable() {
		return pspmc.PSPMCParameters_getIrq8Enable();
	}
	
	public String getIrq9Enable() {
		return pspmc.PSPMCParameters_getIrq9Enable();
	}
	
	public String getIrq10Enable() {
		return pspmc.PSPMCParameters_getIrq10Enable();
	}
	
	public String getIrq11Enable() {
		return pspmc.PSPMCParameters_getIrq11Enable();
	}
	
	public String getIrq12Enable() {
		return pspmc.PSPMCParameters_getIrq12Enable();
	}
	
	public String getIrq13Enable() {
		return pspmc.PSPMCParameters_getIrq13Enable();
	}
	
	public String getIrq14Enable() {
		return pspmc.PSPMCParameters_getIrq14Enable();
	}
	
	public String getIrq15Enable() {
		return pspmc.PSPMCParameters_getIrq15Enable();
	}
	
	/**
	 * Four FtmCtiIn and four FtmCtiOut enables, each read by its own call.
	 */
	public String getFtmCtiIn0Enable() {
		return pspmc.PSPMCParameters_getFtmCtiIn0Enable();
	}
	
	public String getFtmCtiIn1Enable() {
		return pspmc.PSPMCParameters_getFtmCtiIn1Enable();
	}
	
	public String getFtmCtiIn2Enable() {
		return pspmc.PSPMCParameters_getFtmCtiIn2Enable();
	}
	
	public String getFtmCtiIn3Enable() {
		return pspmc.PSPMCParameters_getFtmCtiIn3Enable();
	}
	
	public String getFtmCtiOut0Enable() {
		return pspmc.PSPMCParameters_getFtmCtiOut0Enable();
	}
	
	public String getFtmCtiOut1Enable() {
		return pspmc.PSPMCParameters_getFtmCtiOut1Enable();
	}
	
	public String getFtmCtiOut2Enable() {
		return pspmc.PSPMCParameters_getFtmCtiOut2Enable();
	}
	
	public String getFtmCtiOut3Enable() {
		return pspmc.PSPMCParameters_getFtmCtiOut3Enable();
	}
	
	/**
	 * The Rpu and Apu interrupt enables and the event enables are separate values, and none of
	 * them depends on another here.
	 */
	public String getRpuInterruptEnable() {
		return pspmc.PSPMCParameters_getRpuInterruptEnable();
	}
	
	public String getApuInterruptEnable() {
		return pspmc.PSPMCParameters_getApuInterruptEnable();
	}
	
	public String getRpuEventEnable() {
		return pspmc.PSPMCParameters_getRpuEventEnable();
	}
	
	public String getProcEventBusEnable() {
		return pspmc.PSPMCParameters_getProcEventBusEnable();
	}
	
	/**
	 * Each GenIpi entry has an Enable getter and a Master getter. The Master value is returned
	 * whatever the Enable value is.
	 */
	public String getGenIpiPmcEnable() {
		return pspmc.PSPMCParameters_getGenIpiPmcEnable();
	}
	
	public String getGenIpiPmcMaster() {
		return pspmc.PSPMCParameters_getGenIpiPmcMaster();
	}
	
	public String getGenIpiPmcNoBufEnable() {
		return pspmc.PSPMCParameters_getGenIpiPmcNoBufEnable();
	}
	
	public String getGenIpiPmcNoBufMaster() {
		return pspmc.PSPMCParameters_getGenIpiPmcNoBufMaster();
	}
	
	public String getGenIpiPsmEnable() {
		return pspmc.PSPMCParameters_getGenIpiPsmEnable();
	}
	
	public String getGenIpiPsmMaster() {
		return pspmc.PSPMCParameters_getGenIpiPsmMaster();
	}
	
	/**
	 * The numbered GenIpi entries, 0 to 6, follow the same Enable and Master pairing as the Pmc
	 * and Psm entries above.
	 */
	public String getGenIpi0Enable() {
		return pspmc.PSPMCParameters_getGenIpi0Enable();
	}
	
	public String getGenIpi0Master() {
		return pspmc.PSPMCParameters_getGenIpi0Master();
	}
	
	public String getGenIpi1Enable() {
		return pspmc.PSPMCParameters_getGenIpi1Enable();
	}
	
	public String getGenIpi1Master() {
		return pspmc.PSPMCParameters_getGenIpi1Master();
	}
	
	public String getGenIpi2Enable() {
		return pspmc.PSPMCParameters_getGenIpi2Enable();
	}
	
	public String getGenIpi2Master() {
		return pspmc.PSPMCParameters_getGenIpi2Master();
	}
	
	public String getGenIpi3Enable() {
		return pspmc.PSPMCParameters_getGenIpi3Enable();
	}
	
	public String getGenIpi3Master() {
		return pspmc.PSPMCParameters_getGenIpi3Master();
	}
	
	public String getGenIpi4Enable() {
		return pspmc.PSPMCParameters_getGenIpi4Enable();
	}
	
	public String getGenIpi4Master() {
		return pspmc.PSPMCParameters_getGenIpi4Master();
	}
	
	public String getGenIpi5Enable() {
		return pspmc.PSPMCParameters_getGenIpi5Enable();
	}
	
	public String getGenIpi5Master() {
		return pspmc.PSPMCParameters_getGenIpi5Master();
	}
	
	public String getGenIpi6Enable() {
		return pspmc.PSPMCParameters_getGenIpi6Enable();
	}
	
	public String getGenIpi6Master() {
		return pspmc.PSPMCParameters_getGenIpi6Master();
	}
	
	/**
	 * A single forwarding getter. Whatever form the value takes, such as a count or a list, is
	 * defined by the pspmc layer.
	 */
	public String getPsFabricResets() {
		return pspmc.PSPMCParameters_getPsFabricResets();
	}
	
	/**
	 * Each AXI port getter has a matching DataWidth getter. The width is text, and nothing here
	 * checks that it matches the port's enable value.
	 */
	public String getMAxiGP0() {
		return pspmc.PSPMCParameters_getMAxiGP0();
	}
	
	public String getMAxiGP0DataWidth() {
		return pspmc.PSPMCParameters_getMAxiGP0DataWidth();
	}
	
	public String getMAxiGP2() {
		return pspmc.PSPMCParameters_getMAxiGP2();
	}
	
	public String getMAxiGP2DataWidth() {
		return pspmc.PSPMCParameters_getMAxiGP2DataWidth();
	}
	
	public String getSAxiGP0() {
		return pspmc.PSPMCParameters_getSAxiGP0();
	}
	
	public String getSAxiGP0DataWidth() {
		return pspmc.PSPMCParameters_getSAxiGP0DataWidth();
	}
	
	public String getSAxiGP2() {
		return pspmc.PSPMCParameters_getSAxiGP2();
	}
	
	public String getSAxiGP2DataWidth() {
		return pspmc.PSPMCParameters_getSAxiGP2DataWidth();
	}
	
	/**
	 * AceLite, Acp and Ace have no width getters, unlike the GP ports around them.
	 */
	public String getAceLite() {
		return pspmc.PSPMCParameters_getAceLite();
	}
	
	public String getSAxiGP4() {
		return pspmc.PSPMCParameters_getSAxiGP4();
	}
	
	public String getSAxiGP4DataWidth() {
		return pspmc.PSPMCParameters_getSAxiGP4DataWidth();
	}
	
	public String getSAxiAcp() {
		return pspmc.PSPMCParameters_getSAxiAcp();
	}
	
	public String getSAxiAce() {
		return pspmc.PSPMCParameters_getSAxiAce();
	}
	
	/**
	 * The Ptp and Fifo values for Enet0 and Enet1 sit here rather than with the Enet groups above,
	 * but they forward the same way.
	 */
	public String getEnet0Ptp() {
		return pspmc.PSPMCParameters_getEnet0Ptp();
	}
	
	public String getEnet0Fifo() {
		return pspmc.PSPMCParameters_getEnet0Fifo();
	}
	
	public String getEnet1Ptp() {
		return pspmc.PSPMCParameters_getEnet1Ptp();
	}
	
	public String getEnet1Fifo() {
		return pspmc.PSPMCParameters_getEnet1Fifo();
	}
	
	public String getGemTsuClockPair() {
		return pspmc.PSPMCParameters_getGemTsuClockPair();
	}
	
	/**
	 * Eight numbered AdmaCh enables, Ch0 to Ch7, each with its own method.
	 */
	public String getAdmaCh0Enable() {
		return pspmc.PSPMCParameters_getAdmaCh0Enable();
	}
	
	public String getAdmaCh1Enable() {
		return pspmc.PSPMCParameters_getAdmaCh1Enable();
	}
	
	public String getAdmaCh2Enable() {
		return pspmc.PSPMCParameters_getAdmaCh2Enable();
	}
	
	public String getAdmaCh3Enable() {
		return pspmc.PSPMCParameters_getAdmaCh3Enable();
	}
	
	public String getAdmaCh4Enable() {
		return pspmc.PSPMCParameters_getAdmaCh4Enable();
	}
	
	public String getAdmaCh5Enable() {
		return pspmc.PSPMCParameters_getAdmaCh5Enable();
	}
	
	public String getAdmaCh6Enable() {
		return pspmc.PSPMCParameters_getAdmaCh6Enable();
	}
	
	public String getAdmaCh7Enable() {
		return pspmc.PSPMCParameters_getAdmaCh7Enable();
	}
	
	/**
	 * The SysMon getters return preset, alarm, interface, PMBus and reference settings as separate
	 * strings.
	 */
	public String getSysMonCustomPreset() {
		return pspmc.PSPMCParameters_getSysMonCustomPreset();
	}
	
	public String getSysMonAlarms() {
		return pspmc.PSPMCParameters_getSysMonAlarms();
	}
	
	public String getSysMonInterfaceToUse() {
		return pspmc.PSPMCParameters_getSysMonInterfaceToUse();
	}
	
	public String getSysMonPMBusUnRestricted() {
		return pspmc.PSPMCParameters_getSysMonPMBusUnRestricted();
	}
	
	/**
	 * The address comes back as a string. Whatever numeric form it holds is passed on without
	 * parsing.
	 */
	public String getSysMonPMBusAddress() {
		return pspmc.PSPMCParameters_getSysMonPMBusAddress();
	}
	
	public String getSysMonI2CPeriIO() {
		return pspmc.PSPMCParameters_getSysMonI2CPeriIO();
	}
	
	public String getSysMonRefSrc() {
		return pspmc.PSPMCParameters_getSysMonRefSrc();
	}
	
	public String getSysMonEnableIntVolMonitor() {
		return pspmc.PSPMCParameters_getSysMonEnableIntVolMonitor();
	}
	
	/**
	 * This getter lacks the SysMon prefix but still pairs with its delegate of the same name.
	 */
	public String getSysVolAvgSamples() {
		return pspmc.PSPMCParameters_getSysVolAvgSamples();
	}
	
	/**
	 * Lower and upper limits are read separately. Nothing here checks that the lower value is
	 * below the upper one, and both stay text.
	 */
	public String getSysMonDeviceOverTempLower() {
		return pspmc.PSPMCParameters_getSysMonDeviceOverTempLower();
	}
	
	public String getSysMonDeviceOverTempUpper() {
		return pspmc.PSPMCParameters_getSysMonDeviceOverTempUpper();
	}
	
	public String getSysMonTempAlarmType() {
		return pspmc.PSPMCParameters_getSysMonTempAlarmType();
	}
	
	public String getSysMonDeviceTempLower() {
		return pspmc.PSPMCParameters_getSysMonDeviceTempLower();
	}
	
	public String getSysMonDeviceTempUpper() {
		return pspmc.PSPMCParameters_getSysMonDeviceTempUpper();
	}
	
	/**
	 * The enable and delay for this check are independent reads. The delay is not parsed.
	 */
	public String getPmcOTCheckEnable() {
		return pspmc.PSPMCParameters_getPmcOTCheckEnable();
	}
	
	public String getPmcOTCheckDelay() {
		return pspmc.PSPMCParameters_getPmcOTCheckDelay();
	}
	
	/**
	 * Four glitch settings, each a plain pass-through with no range check.
	 */
	public String getGlitchType() {
		return pspmc.PSPMCParameters_getGlitchType();
	}
	
	public String getGlitchDepthSensitivity() {
		return pspmc.PSPMCParameters_getGlitchDepthSensitivity();
	}
	
	public String getGlitchMinPulseWidth() {
		return pspmc.PSPMCParameters_getGlitchMinPulseWidth();
	}
	
	public String getGlitchVccPmcValue() {
		return pspmc.PSPMCParameters_getGlitchVccPmcValue();
	}
	
	public String getKatEnable() {
		return pspmc.PSPMCParameters_getKatEnable();
	}
	
	/**
	 * The XilSem getters cover memory and Npi scan settings. The scan interval is a string, and
	 * its unit is set outside this class.
	 */
	public String getXilSemConfigMemScan() {
		return pspmc.PSPMCParameters_getXilSemConfigMemScan();
	}
	
	public String getXilSemCramScanStrategy() {
		return pspmc.PSPMCParameters_getXilSemCramScanStrategy();
	}
	
	public String getXilSemErrorHandleOptions() {
		return pspmc.PSPMCParameters_getXilSemErrorHandleOptions();
	}
	
	public String getXilSemMemEccSw() {
		return pspmc.PSPMCParameters_getXilSemMemEccSw();
	}
	
	public String getXilSemConfigNpiScanStrategy() {
		return pspmc.PSPMCParameters_getXilSemConfigNpiScanStrategy();
	}
	
	public String getXilSemConfigNpiScanInterval() {
		return pspmc.PSPMCParameters_getXilSemConfigNpiScanInterval();
	}
	
	public String getXilSemConfigNpiScan() {
		return pspmc.PSPMCParameters_getXilSemConfigNpiScan();
	}
	
	public String getXilSemNpiChecksumSw() {
		return pspmc.PSPMCParameters_getXilSemNpiChecksumSw();
	}
	
	public String getXilSemAdvPmcGpoEnable() {
		return pspmc.PSPMCParameters_getXilSemAdvPmcGpoEnable();
	}
	
	/**
	 * The actual frequency, divisor, requested frequency and source selector are four separate
	 * reads. The actual value is not computed here from the divisor.
	 */
	public String getCFURefClkCScanActualFreq() {
		return pspmc.PSPMCParameters_getCFURefClkCScanActualFreq();
	}
	
	public String getCFURefClkCScanDivisor() {
		return pspmc.PSPMCParameters_getCFURefClkCScanDivisor();
	}
	
	public String getCFURefClkCScanReqFreq() {
		return pspmc.PSPMCParameters_getCFURefClkCScanReqFreq();
	}
	
	public String getCFURefClkCScanSrcSel() {
		return pspmc.PSPMCParameters_getCFURefClkCScanSrcSel();
	}
	
	/**
	 * Each tamper source has an Enable, EraseBram and Response triplet read independently. There
	 * are eleven such triplets in this block.
	 */
	public String getTamperJtagDetectEnable() {
		return pspmc.PSPMCParameters_getTamperJtagDetectEnable();
	}
	
	public String getTamperJtagDetectEraseBram() {
		return pspmc.PSPMCParameters_getTamperJtagDetectEraseBram();
	}
	
	public String getTamperJtagDetectResponse() {
		return pspmc.PSPMCParameters_getTamperJtagDetectResponse();
	}
	
	public String getTamperTempEnable() {
		return pspmc.PSPMCParameters_getTamperTempEnable();
	}
	
	public String getTamperTempEraseBram() {
		return pspmc.PSPMCParameters_getTamperTempEraseBram();
	}
	
	public String getTamperTempResponse() {
		return pspmc.PSPMCParameters_getTamperTempResponse();
	}
	
	/**
	 * The SUP range names are kept exactly as in the delegates. There is one triplet per range,
	 * and they are not grouped into an array.
	 */
	public String getTamperSUP0TO31Enable() {
		return pspmc.PSPMCParameters_getTamperSUP0TO31Enable();
	}
	
	public String getTamperSUP0TO31EraseBram() {
		return pspmc.PSPMCParameters_getTamperSUP0TO31EraseBram();
	}
	
	public String getTamperSUP0TO31Response() {
		return pspmc.PSPMCParameters_getTamperSUP0TO31Response();
	}
	
	public String getTamperSUP32TO63Enable() {
		return pspmc.PSPMCParameters_getTamperSUP32TO63Enable();
	}
	
	public String getTamperSUP32TO63EraseBram() {
		return pspmc.PSPMCParameters_getTamperSUP32TO63EraseBram();
	}
	
	public String getTamperSUP32TO63Response() {
		return pspmc.PSPMCParameters_getTamperSUP32TO63Response();
	}
	
	public String getTamperSUP64TO95Enable() {
		return pspmc.PSPMCParameters_getTamperSUP64TO95Enable();
	}
	
	public String getTamperSUP64TO95EraseBram() {
		return pspmc.PSPMCParameters_getTamperSUP64TO95EraseBram();
	}
	
	public String getTamperSUP64TO95Response() {
		return pspmc.PSPMCParameters_getTamperSUP64TO95Response();
	}
	
	public String getTamperSUP96TO127Enable() {
		return pspmc.PSPMCParameters_getTamperSUP96TO127Enable();
	}
	
	public String getTamperSUP96TO127EraseBram() {
		return pspmc.PSPMCParameters_getTamperSUP96TO127EraseBram();
	}
	
	public String getTamperSUP96TO127Response() {
		return pspmc.PSPMCParameters_getTamperSUP96TO127Response();
	}
	
	public String getTamperSUP128TO151Enable() {
		return pspmc.PSPMCParameters_getTamperSUP128TO151Enable();
	}
	
	public String getTamperSUP128TO151EraseBram() {
		return pspmc.PSPMCParameters_getTamperSUP128TO151EraseBram();
	}
	
	public String getTamperSUP128TO151Response() {
		return pspmc.PSPMCParameters_getTamperSUP128TO151Response();
	}
	
	/**
	 * The VCCIODIOB and GLITCHDETECT triplets follow the same Enable, EraseBram and Response
	 * pattern.
	 */
	public String getTamperVCCIODIOBEnable() {
		return pspmc.PSPMCParameters_getTamperVCCIODIOBEnable();
	}
	
	public String getTamperVCCIODIOBEraseBram() {
		return pspmc.PSPMCParameters_getTamperVCCIODIOBEraseBram();
	}
	
	public String getTamperVCCIODIOBResponse() {
		return pspmc.PSPMCParameters_getTamperVCCIODIOBResponse();
	}
	
	public String getTamperGLITCHDETECTEnable() {
		return pspmc.PSPMCParameters_getTamperGLITCHDETECTEnable();
	}
	
	public String getTamperGLITCHDETECTEraseBram() {
		return pspmc.PSPMCParameters_getTamperGLITCHDETECTEraseBram();
	}
	
	public String getTamperGLITCHDETECTResponse() {
		return pspmc.PSPMCParameters_getTamperGLITCHDETECTResponse();
	}
	
	/**
	 * The Trigger triplet follows the same pattern as the ones above.
	 */
	public String getTamperTriggerEnable() {
		return pspmc.PSPMCParameters_getTamperTriggerEnable();
	}
	
	public String getTamperTriggerEraseBram() {
		return pspmc.PSPMCParameters_getTamperTriggerEraseBram();
	}
	
	public String getTamperTriggerResponse() {
		return pspmc.PSPMCParameters_getTamperTriggerResponse();
	}
	
	/**
	 * EXTMIO is the last triplet. The single EXTIO getter after it has no Enable or Response
	 * partner.
	 */
	public String getTamperEXTMIOEnable() {
		return pspmc.PSPMCParameters_getTamperEXTMIOEnable();
	}
	
	public String getTamperEXTMIOEraseBram() {
		return pspmc.PSPMCParameters_getTamperEXTMIOEraseBram();
	}
	
	public String getTamperEXTMIOResponse() {
		return pspmc.PSPMCParameters_getTamperEXTMIOResponse();
	}
	
	public String getTamperEXTIO() {
		return pspmc.PSPMCParameters_getTamperEXTIO();
	}
	
	/**
	 * The Power getters return the active-block and load values for each named unit as text.
	 * Nothing here sums them or runs any power calculation on them.
	 */
	public String getPowerR5ActiveBlocks() {
		return pspmc.PSPMCParameters_getPowerR5ActiveBlocks();
	}
	
	public String getPowerR5Load() {
		return pspmc.PSPMCParameters_getPowerR5Load();
	}
	
	public String getPowerA72ActiveBlocks() {
		return pspmc.PSPMCParameters_getPowerA72ActiveBlocks();
	}
	
	public String getPowerA72Load() {
		return pspmc.PSPMCParameters_getPowerA72Load();
	}
	
	public String getPowerPmcCoreSubsystemLoad() {
		return pspmc.PSPMCParameters_getPowerPmcCoreSubsystemLoad();
	}
	
	public String getPowerPsLpdInterconnectLoad() {
		return pspmc.PSPMCParameters_getPowerPsLpdInterconnectLoad();
	}
	
	public String getPowerPsFpdInterconnectLoad() {
		return pspmc.PSPMCParameters_getPowerPsFpdInterconnectLoad();
	}
	
	public String getPowerPsTcmActiveBlocks() {
		return pspmc.PSPMCParameters_getPowerPsTcmActiveBlocks();
	}
	
	public String getPowerPsOcmActiveBlocks() {
		return pspmc.PSPMCParameters_getPowerPsOcmActiveBlocks();
	}
	
	/**
	 * The four bank IO getters, Bank0 to Bank3, each read their own delegate.
	 */
	public String getPowerPmcBank0IO() {
		return pspmc.PSPMCParameters_getPowerPmcBank0IO();
	}
	
	public String getPowerPmcBank1IO() {
		return pspmc.PSPMCParameters_getPowerPmcBank1IO();
	}
	
	public String getPowerPsBank2IO() {
		return pspmc.PSPMCParameters_getPowerPsBank2IO();
	}
	
	public String getPowerPsBank3IO() {
		return pspmc.PSPMCParameters_getPowerPsBank3IO();
	}
	
	/**
	 * Sixteen Quad getters cover Q0 to Q3 crossed with L0 to L3, each named explicitly. A caller
	 * walking every combination must call all sixteen methods.
	 */
	public String getQuadQ0L0Usage() {
		return pspmc.PSPMCParameters_getQuadQ0L0Usage();
	}
	
	public String getQuadQ0L1Usage() {
		return pspmc.PSPMCParameters_getQuadQ0L1Usage();
	}
	
	public String getQuadQ0L2Usage() {
		return pspmc.PSPMCParameters_getQuadQ0L2Usage();
	}
	
	public String getQuadQ0L3Usage() {
		return pspmc.PSPMCParameters_getQuadQ0L3Usage();
	}
	
	public String getQuadQ1L0Usage() {
		return pspmc.PSPMCParameters_getQuadQ1L0Usage();
	}
	
	public String getQuadQ1L1Usage() {
		return pspmc.PSPMCParameters_getQuadQ1L1Usage();
	}
	
	public String getQuadQ1L2Usage() {
		return pspmc.PSPMCParameters_getQuadQ1L2Usage();
	}
	
	public String getQuadQ1L3Usage() {
		return pspmc.PSPMCParameters_getQuadQ1L3Usage();
	}
	
	public String getQuadQ2L0Usage() {
		return pspmc.PSPMCParameters_getQuadQ2L0Usage();
	}
	
	public String getQuadQ2L1Usage() {
		return pspmc.PSPMCParameters_getQuadQ2L1Usage();
	}
	
	public String getQuadQ2L2Usage() {
		return pspmc.PSPMCParameters_getQuadQ2L2Usage();
	}
	
	public String getQuadQ2L3Usage() {
		return pspmc.PSPMCParameters_getQuadQ2L3Usage();
	}
	
	public String getQuadQ3L0Usage() {
		return pspmc.PSPMCParameters_getQuadQ3L0Usage();
	}
	
	public String getQuadQ3L1Usage() {
		return pspmc.PSPMCParameters_getQuadQ3L1Usage();
	}
	
	public String getQuadQ3L2Usage() {
		return pspmc.PSPMCParameters_getQuadQ3L2Usage();
	}
	
	/**
	 * The last getter forwards in the same way, and the class ends without any shared helper or
	 * bulk accessor.
	 */
	public String getQuadQ3L3Usage() {
		return pspmc.PSPMCParameters_getQuadQ3L3Usage();
	}

}
