/*
 * Exposes configuration values as String getters by forwarding each no-argument call straight to a
 * same-purpose static method on the pspmc class and returning the result unchanged. The class
 * extends PspmcParameterReader: getters marked @Override replace members inherited from that base
 * type, while unmarked ones exist only on this subclass, so code holding the base type must cast
 * to reach them. No fields are declared, nothing is cached, parsed or checked, and no getter
 * depends on another having been called first. The value's format, its freshness and what comes
 * back when a setting is absent are all decided by pspmc. Getters are grouped by peripheral or
 * feature, in the order the section comments give.
 */
package ui.data.coregen.psxconfig;

import ui.data.coregen.parameters.PspmcParameterReader;
import ui.data.pspmc.pspmc;

/**
 * Holds no state of its own, because every call is static on pspmc. Any two instances of this
 * class therefore return the same values at the same moment, and a new instance is no cheaper or
 * fresher than an existing one.
 */
public class PsxlParameters extends PspmcParameterReader {
    public String getUsb0Enable() {
        return pspmc.PSXLParameters_getUsb0Enable();
    }

    /**
     * The Coherency and RouteThroughFPD pair recurs for USB, QSPI, OSPI, the SD IO families, eMMC,
     * both Enet blocks and every ADMA channel. Each half is a separate pspmc query, so a caller
     * that needs both makes two calls, and this class does nothing to keep the two consistent if
     * pspmc changes in between.
     */
    public String getUsb0Coherency() {
        return pspmc.PSXLParameters_getUsb0Coherency();
    }

    public String getUsb0RouteThroughFPD() {
        return pspmc.PSXLParameters_getUsb0RouteThroughFPD();
    }

    /**
     * IO and IOType come back as two independent strings. Any check that a chosen pin set fits its
     * type, or that IO is only read while Enable is set, has to be made by the caller, because
     * nothing here links the getters.
     */
    public String getUsb0IO() {
        return pspmc.PSXLParameters_getUsb0IO();
    }

    /**
     * Returns the pspmc string verbatim. A caller that compares it against fixed text must use the
     * exact spelling pspmc produces, since no trimming or case folding happens here.
     */
    public String getUsb0IOType() {
        return pspmc.PSXLParameters_getUsb0IOType();
    }

    public String getUsb1Enable() {
        return pspmc.PSXLParameters_getUsb1Enable();
    }

    public String getUsb1Coherency() {
        return pspmc.PSXLParameters_getUsb1Coherency();
    }

    public String getUsb1RouteThroughFPD() {
        return pspmc.PSXLParameters_getUsb1RouteThroughFPD();
    }

    public String getUsb1IO() {
        return pspmc.PSXLParameters_getUsb1IO();
    }

    public String getUsb1IOType() {
        return pspmc.PSXLParameters_getUsb1IOType();
    }

    /**
     * The I3cI2c0 and I3cI2c1 blocks each expose a requested ClkFreq, an ActClkFreq, a Div0 and a
     * ClkSrc as separate strings. This class computes none of them from the others, so any rule
     * tying the actual frequency to the source and divisor lives outside this file.
     */
    public String getI3cI2c0Enable() {
        return pspmc.PSXLParameters_getI3cI2c0Enable();
    }

    /**
     * The actual frequency is whatever pspmc reports. It is not recomputed from getI3cI2c0Div0 or
     * getI3cI2c0ClkFreq, so the three values can be read at different moments and still be shown
     * side by side.
     */
    public String getI3cI2c0ActClkFreq() {
        return pspmc.PSXLParameters_getI3cI2c0ActClkFreq();
    }

    /**
     * The divisor comes back as a String even though it is numeric in name. A caller that needs
     * arithmetic must parse it and handle a value that does not parse, because no conversion
     * happens here.
     */
    public String getI3cI2c0Div0() {
        return pspmc.PSXLParameters_getI3cI2c0Div0();
    }

    public String getI3cI2c0ClkFreq() {
        return pspmc.PSXLParameters_getI3cI2c0ClkFreq();
    }

    public String getI3cI2c0ClkSrc() {
        return pspmc.PSXLParameters_getI3cI2c0ClkSrc();
    }

    /**
     * Type, IO and IOType for each I3C/I2C controller are separate queries. Switching this block's
     * type in pspmc does not make these getters return anything different on their own; each
     * simply reflects pspmc at call time.
     */
    public String getI3cI2c0Type() {
        return pspmc.PSXLParameters_getI3cI2c0Type();
    }

    public String getI3cI2c0IO() {
        return pspmc.PSXLParameters_getI3cI2c0IO();
    }

    public String getI3cI2c0IOType() {
        return pspmc.PSXLParameters_getI3cI2c0IOType();
    }

    /**
     * This block mirrors the I3cI2c0 block above getter for getter, differing only in the
     * controller number in both the Java name and the pspmc name. A change to one block usually
     * needs the same change in the other.
     */
    public String getI3cI2c1Enable() {
        return pspmc.PSXLParameters_getI3cI2c1Enable();
    }

    public String getI3cI2c1ActClkFreq() {
        return pspmc.PSXLParameters_getI3cI2c1ActClkFreq();
    }

    public String getI3cI2c1Div0() {
        return pspmc.PSXLParameters_getI3cI2c1Div0();
    }

    public String getI3cI2c1ClkFreq() {
        return pspmc.PSXLParameters_getI3cI2c1ClkFreq();
    }

    public String getI3cI2c1ClkSrc() {
        return pspmc.PSXLParameters_getI3cI2c1ClkSrc();
    }

    public String getI3cI2c1Type() {
        return pspmc.PSXLParameters_getI3cI2c1Type();
    }

    public String getI3cI2c1IO() {
        return pspmc.PSXLParameters_getI3cI2c1IO();
    }

    public String getI3cI2c1IOType() {
        return pspmc.PSXLParameters_getI3cI2c1IOType();
    }

    @Override
    public String getPmcToNoC() {
        return pspmc.PSXLParameters_getPmcToNoC();
    }

    @Override
    public String getNoCToPmc() {
        return pspmc.PSXLParameters_getNoCToPmc();
    }

    /**
     * Forwards the design mode string unchanged. Any branching on its value belongs to callers;
     * this class has no mode-dependent behaviour and answers every getter the same way whatever
     * mode pspmc reports.
     */
    @Override
    public String getDesignMode() {
        return pspmc.PSXLParameters_getDesignMode();
    }

    // Quadspi Configuration
    @Override
    public String getQspiEnable() {
        // The base-type name getQspiEnable is answered by pspmc's primary-enable query. The
        // secondary enable is reachable only through getQspiSecondaryEnable below, so a caller
        // holding a PspmcParameterReader sees just the primary state.
        return pspmc.PSXLParameters_getQspiPrimaryEnable();
    }

    /**
     * Returns only the secondary enable. A caller that wants to know whether QSPI is on in any
     * form must combine this with getQspiEnable, since no getter here merges the two.
     */
    public String getQspiSecondaryEnable() {
        return pspmc.PSXLParameters_getQspiSecondaryEnable();
    }

    /**
     * Coherency and FPD routing for QSPI exist only on this subclass, so they are invisible to
     * code typed against the base reader without a cast.
     */
    public String getQspiCoherency() {
        return pspmc.PSXLParameters_getQspiCoherency();
    }

    public String getQspiRouteThroughFPD() {
        return pspmc.PSXLParameters_getQspiRouteThroughFPD();
    }

    @Override
    public String getQspiMode() {
        // Mode and DataMode are independent strings. This class does not validate that a data mode
        // is legal for the chosen mode; that rule, if any, is enforced elsewhere.
        return pspmc.PSXLParameters_getQspiMode();
    }

    @Override
    public String getQspiDataMode() {
        return pspmc.PSXLParameters_getQspiDataMode();
    }

    @Override
    public String getQspiClkSrc() {
        // ClkSrc, RefClk and ActClk are three separate queries. Nothing here relates the actual
        // clock to the reference or to the source, so a displayed set of the three is only as
        // consistent as pspmc makes it.
        return pspmc.PSXLParameters_getQspiClkSrc();
    }

    @Override
    public String getQspiRefClk() {
        return pspmc.PSXLParameters_getQspiRefClk();
    }

    @Override
    public String getQspiActClk() {
        return pspmc.PSXLParameters_getQspiActClk();
    }

    @Override
    public String getQspiLoopbackClkEnable() {
        // The loopback clock enable and its IO are separate getters. The IO string is returned
        // whether or not loopback is enabled, so callers should consult getQspiLoopbackClkEnable
        // before acting on getQspiLoopbackClkIO.
        return pspmc.PSXLParameters_getQspiLoopbackClkEnable();
    }

    @Override
    public String getQspiLoopbackClkIO() {
        return pspmc.PSXLParameters_getQspiLoopbackClkIO();
    }

    // Ospi configuration
    @Override
    public String getOspiEnable() {
        // As with QSPI, the inherited getOspiEnable forwards to pspmc's primary-enable query, and
        // the secondary state is exposed only by getOspiSecondaryEnable on this subclass.
        return pspmc.PSXLParameters_getOspiPrimaryEnable();
    }

    /**
     * Subclass-only, like the OSPI coherency, FPD routing, IO and IOType getters that follow. Code
     * working through the base type sees OSPI enable, mode and clocks but no pin or routing
     * detail.
     */
    public String getOspiSecondaryEnable() {
        return pspmc.PSXLParameters_getOspiSecondaryEnable();
    }

    public String getOspiCoherency() {
        return pspmc.PSXLParameters_getOspiCoherency();
    }

    public String getOspiRouteThroughFPD() {
        return pspmc.PSXLParameters_getOspiRouteThroughFPD();
    }

    @Override
    public String getOspiMode() {
        return pspmc.PSXLParameters_getOspiMode();
    }

    @Override
    public String getOspiClkSrc() {
        return pspmc.PSXLParameters_getOspiClkSrc();
    }

    @Override
    public String getOspiRefClk() {
        return pspmc.PSXLParameters_getOspiRefClk();
    }

    @Override
    public String getOspiActClk() {
        return pspmc.PSXLParameters_getOspiActClk();
    }

    /**
     * In the OSPI block IOType is declared before IO, the reverse of most other blocks.
     * Declaration order has no effect on behaviour; each getter is an independent forward.
     */
    public String getOspiIOType() {
        return pspmc.PSXLParameters_getOspiIOType();
    }

    public String getOspiIO() {
        return pspmc.PSXLParameters_getOspiIO();
    }

    public String getSdIo20PrimaryEnable() {
        // The SD IO getters drop the underscores pspmc uses, so getSdIo20X forwards to
        // PSXLParameters_getSdIo_20_X, getSdIo30X to PSXLParameters_getSdIo_30_X and getSdIo30ADX
        // to PSXLParameters_getSdIo_30AD_X. Searching pspmc for a Java name needs that mapping.
        return pspmc.PSXLParameters_getSdIo_20_PrimaryEnable();
    }

    public String getSdIo20SecondaryEnable() {
        return pspmc.PSXLParameters_getSdIo_20_SecondaryEnable();
    }

    public String getSdIo20DataTransferWidth() {
        // Data transfer width arrives as a String. Callers that size buses or compare widths must
        // parse it themselves and decide what to do with text that is not a number.
        return pspmc.PSXLParameters_getSdIo_20_DataTransferWidth();
    }

    public String getSdIo20Coherency() {
        return pspmc.PSXLParameters_getSdIo_20_Coherency();
    }

    public String getSdIo20RouteThroughFPD() {
        return pspmc.PSXLParameters_getSdIo_20_RouteThroughFPD();
    }

    public String getSdIo20IO() {
        return pspmc.PSXLParameters_getSdIo_20_IO();
    }

    public String getSdIo20IOType() {
        return pspmc.PSXLParameters_getSdIo_20_IOType();
    }

    public String getSdIo20DetectEnable() {
        // Detect, BusPower and Wp each have an Enable getter and a separate IO getter. The IO
        // value is returned whatever its Enable reports, because no getter here checks the other,
        // so callers should test the Enable first.
        return pspmc.PSXLParameters_getSdIo_20_DetectEnable();
    }

    public String getSdIo20BusPowerEnable() {
        return pspmc.PSXLParameters_getSdIo_20_BusPowerEnable();
    }

    public String getSdIo20WpEnable() {
        return pspmc.PSXLParameters_getSdIo_20_WpEnable();
    }

    public String getSdIo20DetectIO() {
        return pspmc.PSXLParameters_getSdIo_20_DetectIO();
    }

    public String getSdIo20BusPowerIO() {
        return pspmc.PSXLParameters_getSdIo_20_BusPowerIO();
    }

    public String getSdIo20WpIO() {
        return pspmc.PSXLParameters_getSdIo_20_WpIO();
    }

    public String getSdIo30PrimaryEnable() {
        // The SdIo30 family repeats the SdIo20 layout one for one: primary and secondary enable,
        // width, coherency, routing, IO and IOType, then the Detect, BusPower and Wp enable and IO
        // pairs.
        return pspmc.PSXLParameters_getSdIo_30_PrimaryEnable();
    }

    public String getSdIo30SecondaryEnable() {
        return pspmc.PSXLParameters_getSdIo_30_SecondaryEnable();
    }

    public String getSdIo30DataTransferWidth() {
        return pspmc.PSXLParameters_getSdIo_30_DataTransferWidth();
    }

    public String getSdIo30Coherency() {
        return pspmc.PSXLParameters_getSdIo_30_Coherency();
    }

    public String getSdIo30RouteThroughFPD() {
        return pspmc.PSXLParameters_getSdIo_30_RouteThroughFPD();
    }

    public String getSdIo30IO() {
        return pspmc.PSXLParameters_getSdIo_30_IO();
    }

    public String getSdIo30IOType() {
        return pspmc.PSXLParameters_getSdIo_30_IOType();
    }

    public String getSdIo30DetectEnable() {
        return pspmc.PSXLParameters_getSdIo_30_DetectEnable();
    }

    public String getSdIo30BusPowerEnable() {
        return pspmc.PSXLParameters_getSdIo_30_BusPowerEnable();
    }

    public String getSdIo30WpEnable() {
        return pspmc.PSXLParameters_getSdIo_30_WpEnable();
    }

    public String getSdIo30DetectIO() {
        return pspmc.PSXLParameters_getSdIo_30_DetectIO();
    }

    public String getSdIo30BusPowerIO() {
        return pspmc.PSXLParameters_getSdIo_30_BusPowerIO();
    }

    public String getSdIo30WpIO() {
        return pspmc.PSXLParameters_getSdIo_30_WpIO();
    }

    public String getSdIo30ADPrimaryEnable() {
        // The SdIo30AD family follows the same layout again under its own pspmc prefix. None of
        // the three SD IO families has @Override, so all of them exist only on this subclass.
        return pspmc.PSXLParameters_getSdIo_30AD_PrimaryEnable();
    }

    public String getSdIo30ADSecondaryEnable() {
        return pspmc.PSXLParameters_getSdIo_30AD_SecondaryEnable();
    }

    public String getSdIo30DataTransferWidthDup() {
        return pspmc.PSXLParameters_getSdIo_30_DataTransferWidth();
    }

    public String getSdIo30ADCoherency() {
        // Coherency and routing for this family are read from the 30AD queries, independent of the
        // SdIo30 values above, so the two families can report different settings at the same time.
        return pspmc.PSXLParameters_getSdIo_30AD_Coherency();
    }

    public String getSdIo30ADRouteThroughFPD() {
        return pspmc.PSXLParameters_getSdIo_30AD_RouteThroughFPD();
    }

    public String getSdIo30ADIO() {
        return pspmc.PSXLParameters_getSdIo_30AD_IO();
    }

    public String getSdIo30ADIOType() {
        return pspmc.PSXLParameters_getSdIo_30AD_IOType();
    }

    public String getSdIo30ADDetectEnable() {
        return pspmc.PSXLParameters_getSdIo_30AD_DetectEnable();
    }

    public String getSdIo30ADBusPowerEnable() {
        return pspmc.PSXLParameters_getSdIo_30AD_BusPowerEnable();
    }

    public String getSdIo30ADWpEnable() {
        return pspmc.PSXLParameters_getSdIo_30AD_WpEnable();
    }

    public String getSdIo30ADDetectIO() {
        return pspmc.PSXLParameters_getSdIo_30AD_DetectIO();
    }

    public String getSdIo30ADBusPowerIO() {
        return pspmc.PSXLParameters_getSdIo_30AD_BusPowerIO();
    }

    public String getSdIo30ADWpIO() {
        return pspmc.PSXLParameters_getSdIo_30AD_WpIO();
    }

    @Override
    public String getSd0Enable() {
        // Sd0 and Sd1 are the base-type SD getters, separate from the SdIo20, SdIo30 and SdIo30AD
        // families above. Each forwards to its own pspmc query, and neither set is derived from
        // the other in this class.
        return pspmc.PSXLParameters_getSd0Enable();
    }

    @Override
    public String getSd0SlotType() {
        return pspmc.PSXLParameters_getSd0SlotType();
    }

    @Override
    public String getSd0DataTransferWidth() {
        return pspmc.PSXLParameters_getSd0DataTransferWidth();
    }

    @Override
    public String getSd0ResetEnable() {
        return pspmc.PSXLParameters_getSd0ResetEnable();
    }

    @Override
    public String getSd0ClkSrc() {
        return pspmc.PSXLParameters_getSd0ClkSrc();
    }

    @Override
    public String getSd0RefClk() {
        return pspmc.PSXLParameters_getSd0RefClk();
    }

    @Override
    public String getSd0ActClk() {
        return pspmc.PSXLParameters_getSd0ActClk();
    }

    @Override
    public String getSd0IO() {
        return pspmc.PSXLParameters_getSd0IO();
    }

    /**
     * Sd0 is the only one of the two base SD slots with an IOType getter, and that getter is not
     * an override, so base-type callers cannot read it without a cast.
     */
    public String getSd0IOType() {
        return pspmc.PSXLParameters_getSd0IOType();
    }

    @Override
    public String getSd0ResetIO() {
        return pspmc.PSXLParameters_getSd0ResetIO();
    }

    @Override
    public String getSD0Clk50SdrItap() {
        // Each SD slot exposes six tap getters, split by the number after Clk (50, 100 or 200), by
        // Sdr or Ddr, and by Itap or Otap. No getter picks one of them from the slot's clock
        // settings; choosing which applies is left to the caller.
        return pspmc.PSXLParameters_getSD0Clk50SdrItap();
    }

    @Override
    public String getSD0Clk50DdrItap() {
        return pspmc.PSXLParameters_getSD0Clk50DdrItap();
    }

    @Override
    public String getSD0Clk50SdrOtap() {
        return pspmc.PSXLParameters_getSD0Clk50SdrOtap();
    }

    @Override
    public String getSD0Clk50DdrOtap() {
        return pspmc.PSXLParameters_getSD0Clk50DdrOtap();
    }

    @Override
    public String getSD0Clk100SdrOtap() {
        return pspmc.PSXLParameters_getSD0Clk100SdrOtap();
    }

    @Override
    public String getSD0Clk200SdrOtap() {
        return pspmc.PSXLParameters_getSD0Clk200SdrOtap();
    }

    @Override
    public String getSd1Enable() {
        // Sd1 differs from Sd0 in shape: it adds Detect, BusPower and Wp enable and IO getters but
        // has no IOType getter. Code that loops over both slots must allow for that difference.
        return pspmc.PSXLParameters_getSd1Enable();
    }

    @Override
    public String getSd1SlotType() {
        return pspmc.PSXLParameters_getSd1SlotType();
    }

    @Override
    public String getSd1DataTransferWidth() {
        return pspmc.PSXLParameters_getSd1DataTransferWidth();
    }

    @Override
    public String getSd1DetectEnable() {
        return pspmc.PSXLParameters_getSd1DetectEnable();
    }

    @Override
    public String getSd1BusPowerEnable() {
        return pspmc.PSXLParameters_getSd1BusPowerEnable();
    }

    @Override
    public String getSd1WpEnable() {
        return pspmc.PSXLParameters_getSd1WpEnable();
    }

    @Override
    public String getSd1ResetEnable() {
        return pspmc.PSXLParameters_getSd1ResetEnable();
    }

    @Override
    public String getSd1ClkSrc() {
        return pspmc.PSXLParameters_getSd1ClkSrc();
    }

    @Override
    public String getSd1RefClk() {
        return pspmc.PSXLParameters_getSd1RefClk();
    }

    @Override
    public String getSd1ActClk() {
        return pspmc.PSXLParameters_getSd1ActClk();
    }

    @Override
    public String getSd1IO() {
        return pspmc.PSXLParameters_getSd1IO();
    }

    @Override
    public String getSd1DetectIO() {
        // The Detect, BusPower, Wp and Reset IO getters return their strings whatever the matching
        // Enable reports. This class applies no enable gating, so callers should check the enable
        // first.
        return pspmc.PSXLParameters_getSd1DetectIO();
    }

    @Override
    public String getSd1BusPowerIO() {
        return pspmc.PSXLParameters_getSd1BusPowerIO();
    }

    @Override
    public String getSd1WpIO() {
        return pspmc.PSXLParameters_getSd1WpIO();
    }

    @Override
    public String getSd1ResetIO() {
        return pspmc.PSXLParameters_getSd1ResetIO();
    }

    @Override
    public String getSD1Clk50SdrItap() {
        return pspmc.PSXLParameters_getSD1Clk50SdrItap();
    }

    @Override
    public String getSD1Clk50DdrItap() {
        return pspmc.PSXLParameters_getSD1Clk50DdrItap();
    }

    @Override
    public String getSD1Clk50SdrOtap() {
        return pspmc.PSXLParameters_getSD1Clk50SdrOtap();
    }

    @Override
    public String getSD1Clk50DdrOtap() {
        return pspmc.PSXLParameters_getSD1Clk50DdrOtap();
    }

    @Override
    public String getSD1Clk100SdrOtap() {
        return pspmc.PSXLParameters_getSD1Clk100SdrOtap();
    }

    @Override
    public String getSD1Clk200SdrOtap() {
        return pspmc.PSXLParameters_getSD1Clk200SdrOtap();
    }

    @Override
    public String getSmapIO() {
        // Smap IO and enable are two separate forwards, and the IO getter is declared first. As
        // elsewhere, reading the IO does not imply the feature is enabled.
        return pspmc.PSXLParameters_getSmapIO();
    }

    @Override
    public String getSmapEnable() {
        return pspmc.PSXLParameters_getSmapEnable();
    }

    public String getEmmcPrimaryEnable() {
        // The eMMC getters are spelled Emmc in Java and EMMC in pspmc, for example getEmmcIO
        // forwards to PSXLParameters_getEMMCIO. None of them is an override, so the whole eMMC
        // block is reachable only through this subclass.
        return pspmc.PSXLParameters_getEMMCPrimaryEnable();
    }

    public String getEmmcSecondaryEnable() {
        return pspmc.PSXLParameters_getEMMCSecondaryEnable();
    }

    public String getEmmcCoherency() {
        return pspmc.PSXLParameters_getEMMCCoherency();
    }

    public String getEmmcRouteThroughFPD() {
        return pspmc.PSXLParameters_getEMMCRouteThroughFPD();
    }

    public String getEmmcIO() {
        return pspmc.PSXLParameters_getEMMCIO();
    }

    public String getEmmcIOType() {
        return pspmc.PSXLParameters_getEMMCIOType();
    }

    public String getEmmcClockSource() {
        // eMMC names its clock getters ClockSource and RequestedFrequency, unlike the ClkSrc and
        // ClkFreq pattern of most other blocks. The values are still raw strings, and no
        // actual-frequency getter exists for this block here.
        return pspmc.PSXLParameters_getEMMCClockSource();
    }

    public String getEmmcRequestedFrequency() {
        return pspmc.PSXLParameters_getEMMCRequestedFrequency();
    }

    public String getEmmcResetEnable() {
        // The reset enable and reset IO are independent. The reset IO string is returned even when
        // the reset is disabled, so callers gate on getEmmcResetEnable.
        return pspmc.PSXLParameters_getEMMCResetEnable();
    }

    public String getEmmcResetIO() {
        return pspmc.PSXLParameters_getEMMCResetIO();
    }

    public String getEmmcDataTransferMode() {
        return pspmc.PSXLParameters_getEMMCDataTransferMode();
    }

    @Override
    public String getI2cPmcEnable() {
        // The PMC I2C block exposes enable, IO, clock source, requested and actual frequency as
        // five separate strings; the actual frequency is not derived here from the other two clock
        // values.
        return pspmc.PSXLParameters_getI2cPmcEnable();
    }

    @Override
    public String getI2cPmcIO() {
        return pspmc.PSXLParameters_getI2cPmcIO();
    }

    @Override
    public String getI2cPmcClkSrc() {
        return pspmc.PSXLParameters_getI2cPmcClkSrc();
    }

    @Override
    public String getI2cPmcClkFreq() {
        return pspmc.PSXLParameters_getI2cPmcClkFreq();
    }

    @Override
    public String getI2cPmcActClkFreq() {
        return pspmc.PSXLParameters_getI2cPmcActClkFreq();
    }

    @Override
    public String getPmcGpioEmioEnable() {
        // The EMIO width is numeric in meaning but returned as text. A caller sizing a port must
        // parse it, and nothing here checks it against getPmcGpioEmioEnable.
        return pspmc.PSXLParameters_getPmcGpioEmioEnable();
    }

    @Override
    public String getPmcGpioEmioWidth() {
        return pspmc.PSXLParameters_getPmcGpioEmioWidth();
    }

    @Override
    public String getWdtEnable() {
        // Watchdog enable, IO and period are separate strings. The period is returned unparsed, so
        // any unit handling or range check belongs to the caller.
        return pspmc.PSXLParameters_getWdtEnable();
    }

    @Override
    public String getWdtIO() {
        return pspmc.PSXLParameters_getWdtIO();
    }

    @Override
    public String getWdtPeriod() {
        return pspmc.PSXLParameters_getWdtPeriod();
    }

    @Override
    public String getCan0Enable() {
        // CAN blocks spell the achieved clock ActualClkFreq where QSPI and SD use ActClk. The
        // spelling follows pspmc's own method names in each case, which matters when matching a
        // getter to its source.
        return pspmc.PSXLParameters_getCan0Enable();
    }

    @Override
    public String getCan0ClkSrc() {
        return pspmc.PSXLParameters_getCan0ClkSrc();
    }

    @Override
    public String getCan0ClkFreq() {
        return pspmc.PSXLParameters_getCan0ClkFreq();
    }

    @Override
    public String getCan0ActualClkFreq() {
        return pspmc.PSXLParameters_getCan0ActualClkFreq();
    }

    @Override
    public String getCan0IO() {
        return pspmc.PSXLParameters_getCan0IO();
    }

    public String getCan0IOType() {
        // CanNIOType is subclass-only, while the rest of each CAN block is inherited. Base-type
        // callers therefore see a CAN controller's IO but not its IO type.
        return pspmc.PSXLParameters_getCan0IOType();
    }

    @Override
    public String getCan1Enable() {
        return pspmc.PSXLParameters_getCan1Enable();
    }

    @Override
    public String getCan1ClkSrc() {
        return pspmc.PSXLParameters_getCan1ClkSrc();
    }

    @Override
    public String getCan1ClkFreq() {
        return pspmc.PSXLParameters_getCan1ClkFreq();
    }

    @Override
    public String getCan1ActualClkFreq() {
        return pspmc.PSXLParameters_getCan1ActualClkFreq();
    }

    @Override
    public String getCan1IO() {
        return pspmc.PSXLParameters_getCan1IO();
    }

    public String getCan1IOType() {
        return pspmc.PSXLParameters_getCan1IOType();
    }

    // Enet 0
    @Override
    public String getEnet0Enable() {
        // The Enet 0 block mixes inherited and subclass-only getters: coherency, routing, Mode,
        // IOType and MdioType are subclass-only, the rest override base members.
        return pspmc.PSXLParameters_getEnet0Enable();
    }

    public String getEnet0Coherency() {
        return pspmc.PSXLParameters_getEnet0Coherency();
    }

    public String getEnet0RouteThroughFPD() {
        return pspmc.PSXLParameters_getEnet0RouteThroughFPD();
    }

    @Override
    public String getEnet0MdioEnable() {
        // MDIO is split across three getters: MdioEnable, Mdio and MdioType. Mdio and MdioType are
        // returned independently of MdioEnable, so callers should gate on the enable.
        return pspmc.PSXLParameters_getEnet0MdioEnable();
    }

    @Override
    public String getEnet0ClkSrc() {
        return pspmc.PSXLParameters_getEnet0ClkSrc();
    }

    @Override
    public String getEnet0ClkFreq() {
        return pspmc.PSXLParameters_getEnet0ClkFreq();
    }

    @Override
    public String getEnet0ActualClkFreq() {
        return pspmc.PSXLParameters_getEnet0ActualClkFreq();
    }

    public String getEnet0Mode() {
        // The Ethernet mode is a subclass-only string. Nothing here checks it against the clock
        // getters, so a mode and a frequency read together may come from different moments if
        // pspmc changes between calls.
        return pspmc.PSXLParameters_getEnet0Mode();
    }

    @Override
    public String getEnet0IO() {
        return pspmc.PSXLParameters_getEnet0IO();
    }

    public String getEnet0IOType() {
        return pspmc.PSXLParameters_getEnet0IOType();
    }

    @Override
    public String getEnet0Mdio() {
        return pspmc.PSXLParameters_getEnet0Mdio();
    }

    public String getEnet0MdioType() {
        return pspmc.PSXLParameters_getEnet0MdioType();
    }

    // Enet 1
    @Override
    public String getEnet1Enable() {
        // Enet 1 mirrors Enet 0 exactly, with the same split between inherited and subclass-only
        // getters, so edits to one block normally need matching edits to the other.
        return pspmc.PSXLParameters_getEnet1Enable();
    }

    public String getEnet1Coherency() {
        return pspmc.PSXLParameters_getEnet1Coherency();
    }

    public String getEnet1RouteThroughFPD() {
        return pspmc.PSXLParameters_getEnet1RouteThroughFPD();
    }

    @Override
    public String getEnet1MdioEnable() {
        return pspmc.PSXLParameters_getEnet1MdioEnable();
    }

    @Override
    public String getEnet1ClkSrc() {
        return pspmc.PSXLParameters_getEnet1ClkSrc();
    }

    @Override
    public String getEnet1ClkFreq() {
        return pspmc.PSXLParameters_getEnet1ClkFreq();
    }

    @Override
    public String getEnet1ActualClkFreq() {
        return pspmc.PSXLParameters_getEnet1ActualClkFreq();
    }

    public String getEnet1Mode() {
        return pspmc.PSXLParameters_getEnet1Mode();
    }

    @Override
    public String getEnet1IO() {
        return pspmc.PSXLParameters_getEnet1IO();
    }

    public String getEnet1IOType() {
        return pspmc.PSXLParameters_getEnet1IOType();
    }

    @Override
    public String getEnet1Mdio() {
        return pspmc.PSXLParameters_getEnet1Mdio();
    }

    public String getEnet1MdioType() {
        return pspmc.PSXLParameters_getEnet1MdioType();
    }

    @Override
    public String getGemTsuEnable() {
        // The GEM TSU enable and IO are inherited, while the IO type is subclass-only. The related
        // getGemTsuClockPair appears later in the PTP section, not here.
        return pspmc.PSXLParameters_getGemTsuEnable();
    }

    @Override
    public String getGemTsuIO() {
        return pspmc.PSXLParameters_getGemTsuIO();
    }

    public String getGemTsuIOType() {
        return pspmc.PSXLParameters_getGemTsuIOType();
    }

    @Override
    public String getUsbEnable() {
        // These base-type USB getters have no controller number and forward to their own pspmc
        // queries, unrelated in this class to the numbered USB 0 and USB 1 getters at the top.
        return pspmc.PSXLParameters_getUsbEnable();
    }

    @Override
    public String getUsbIO() {
        return pspmc.PSXLParameters_getUsbIO();
    }

    @Override
    public String getPsPcie1PeripheralEnable() {
        // Only PCIe slots 1 and 2 are overrides. The slot 3 and slot 4 peripheral enable, endpoint
        // reset IO, root reset IO and root reset Dir getters exist only on this subclass, so a
        // base-type caller sees two slots.
        return pspmc.PSXLParameters_getPsPcie1PeripheralEnable();
    }

    @Override
    public String getPsPcie2PeripheralEnable() {
        return pspmc.PSXLParameters_getPsPcie2PeripheralEnable();
    }

    public String getPsPcie3PeripheralEnable() {
        return pspmc.PSXLParameters_getPsPcie3PeripheralEnable();
    }

    public String getPsPcie4PeripheralEnable() {
        return pspmc.PSXLParameters_getPsPcie4PeripheralEnable();
    }

    @Override
    public String getPcieResetEnable() {
        // One reset enable covers the PCIe reset getters below. This class does not consult it
        // before returning any reset IO or Dir string.
        return pspmc.PSXLParameters_getPcieResetEnable();
    }

    @Override
    public String getPmcMioPlPcieEnable() {
        return pspmc.PSXLParameters_getPmcMioPlPcieEnable();
    }

    @Override
    public String getPcieEpReset1IO() {
        // Endpoint and root reset IO are separate getters per slot, and each forwards
        // independently; nothing here stops a caller from reading both for the same slot.
        return pspmc.PSXLParameters_getPcieEpReset1IO();
    }

    @Override
    public String getPcieEpReset2IO() {
        return pspmc.PSXLParameters_getPcieEpReset2IO();
    }

    public String getPcieEpReset3IO() {
        return pspmc.PSXLParameters_getPcieEpReset3IO();
    }

    public String getPcieEpReset4IO() {
        return pspmc.PSXLParameters_getPcieEpReset4IO();
    }

    @Override
    public String getPcieRootReset1IO() {
        return pspmc.PSXLParameters_getPcieRootReset1IO();
    }

    @Override
    public String getPcieRootReset2IO() {
        return pspmc.PSXLParameters_getPcieRootReset2IO();
    }

    public String getPcieRootReset3IO() {
        return pspmc.PSXLParameters_getPcieRootReset3IO();
    }

    public String getPcieRootReset4IO() {
        return pspmc.PSXLParameters_getPcieRootReset4IO();
    }

    @Override
    public String getPcieRootReset1Dir() {
        // The Dir getters report a direction string per root reset. The text is passed through
        // unchanged, so callers comparing it must match pspmc's spelling exactly.
        return pspmc.PSXLParameters_getPcieRootReset1Dir();
    }

    @Override
    public String getPcieRootReset2Dir() {
        return pspmc.PSXLParameters_getPcieRootReset2Dir();
    }

    public String getPcieRootReset3Dir() {
        return pspmc.PSXLParameters_getPcieRootReset3Dir();
    }

    public String getPcieRootReset4Dir() {
        return pspmc.PSXLParameters_getPcieRootReset4Dir();
    }

    // Uart 0
    @Override
    public String getUart0Enable() {
        // Uart0 and Uart1 share one layout: enable, RtsCts enable, clock source, requested and
        // actual frequency, baud rate, IO and IOType, then the RtcCts IO and its type. The enable
        // is spelled RtsCts and the pin getters RtcCts, each matching the pspmc method it calls.
        return pspmc.PSXLParameters_getUart0Enable();
    }

    @Override
    public String getUart0RtsCtsEnable() {
        return pspmc.PSXLParameters_getUart0RtsCtsEnable();
    }

    @Override
    public String getUart0ClkSrc() {
        return pspmc.PSXLParameters_getUart0ClkSrc();
    }

    @Override
    public String getUart0ClkFreq() {
        return pspmc.PSXLParameters_getUart0ClkFreq();
    }

    @Override
    public String getUart0ActualClkFreq() {
        return pspmc.PSXLParameters_getUart0ActualClkFreq();
    }

    @Override
    public String getUart0BaudRate() {
        // Baud rate comes back as a String and is not checked against the clock getters. Callers
        // needing a number must parse it and handle text that does not parse.
        return pspmc.PSXLParameters_getUart0BaudRate();
    }

    @Override
    public String getUart0IO() {
        return pspmc.PSXLParameters_getUart0IO();
    }

    public String getUart0IOType() {
        return pspmc.PSXLParameters_getUart0IOType();
    }

    @Override
    public String getUart0RtcCtsIO() {
        // The flow-control IO is returned whether or not getUart0RtsCtsEnable reports it on, so
        // callers should check the enable before using this pin string.
        return pspmc.PSXLParameters_getUart0RtcCtsIO();
    }

    public String getUart0RtcCtsIOType() {
        return pspmc.PSXLParameters_getUart0RtcCtsIOType();
    }

    // Uart 1
    @Override
    public String getUart1Enable() {
        // This block repeats the Uart 0 layout for controller 1, with the same two subclass-only
        // IOType getters.
        return pspmc.PSXLParameters_getUart1Enable();
    }

    @Override
    public String getUart1RtsCtsEnable() {
        return pspmc.PSXLParameters_getUart1RtsCtsEnable();
    }

    @Override
    public String getUart1ClkSrc() {
        return pspmc.PSXLParameters_getUart1ClkSrc();
    }

    @Override
    public String getUart1ClkFreq() {
        return pspmc.PSXLParameters_getUart1ClkFreq();
    }

    @Override
    public String getUart1ActualClkFreq() {
        return pspmc.PSXLParameters_getUart1ActualClkFreq();
    }

    @Override
    public String getUart1BaudRate() {
        return pspmc.PSXLParameters_getUart1BaudRate();
    }

    @Override
    public String getUart1IO() {
        return pspmc.PSXLParameters_getUart1IO();
    }

    public String getUart1IOType() {
        return pspmc.PSXLParameters_getUart1IOType();
    }

    @Override
    public String getUart1RtcCtsIO() {
        return pspmc.PSXLParameters_getUart1RtcCtsIO();
    }

    public String getUart1RtcCtsIOType() {
        return pspmc.PSXLParameters_getUart1RtcCtsIOType();
    }

    // Spi 0
    @Override
    public String getSpi0Enable() {
        // Each SPI controller has three slave selects, Ss0 to Ss2, each with an Enable and an IO
        // getter, all inherited. Only the controller's main IOType is subclass-only.
        return pspmc.PSXLParameters_getSpi0Enable();
    }

    @Override
    public String getSpi0Ss0Enable() {
        return pspmc.PSXLParameters_getSpi0Ss0Enable();
    }

    @Override
    public String getSpi0Ss1Enable() {
        return pspmc.PSXLParameters_getSpi0Ss1Enable();
    }

    @Override
    public String getSpi0Ss2Enable() {
        return pspmc.PSXLParameters_getSpi0Ss2Enable();
    }

    @Override
    public String getSpi0ClkSrc() {
        return pspmc.PSXLParameters_getSpi0ClkSrc();
    }

    @Override
    public String getSpi0ClkFreq() {
        return pspmc.PSXLParameters_getSpi0ClkFreq();
    }

    @Override
    public String getSpi0ActualClkFreq() {
        // The actual frequency is whatever pspmc reports and is not recomputed from ClkSrc or
        // ClkFreq, so the three can disagree if pspmc changes between calls.
        return pspmc.PSXLParameters_getSpi0ActualClkFreq();
    }

    @Override
    public String getSpi0IO() {
        return pspmc.PSXLParameters_getSpi0IO();
    }

    public String getSpi0IOType() {
        return pspmc.PSXLParameters_getSpi0IOType();
    }

    @Override
    public String getSpi0Ss0IO() {
        // Slave-select IO strings are returned even when the matching SsNEnable is off. Callers
        // iterating the three selects should skip any whose enable is not set.
        return pspmc.PSXLParameters_getSpi0Ss0IO();
    }

    @Override
    public String getSpi0Ss1IO() {
        return pspmc.PSXLParameters_getSpi0Ss1IO();
    }

    @Override
    public String getSpi0Ss2IO() {
        return pspmc.PSXLParameters_getSpi0Ss2IO();
    }

    // Spi 1
    @Override
    public String getSpi1Enable() {
        // Spi 1 mirrors Spi 0 one for one, so a change in one block's set of getters usually needs
        // the same change in the other.
        return pspmc.PSXLParameters_getSpi1Enable();
    }

    @Override
    public String getSpi1Ss0Enable() {
        return pspmc.PSXLParameters_getSpi1Ss0Enable();
    }

    @Override
    public String getSpi1Ss1Enable() {
        return pspmc.PSXLParameters_getSpi1Ss1Enable();
    }

    @Override
    public String getSpi1Ss2Enable() {
        return pspmc.PSXLParameters_getSpi1Ss2Enable();
    }

    @Override
    public String getSpi1ClkSrc() {
        return pspmc.PSXLParameters_getSpi1ClkSrc();
    }

    @Override
    public String getSpi1ClkFreq() {
        return pspmc.PSXLParameters_getSpi1ClkFreq();
    }

    @Override
    public String getSpi1ActualClkFreq() {
        return pspmc.PSXLParameters_getSpi1ActualClkFreq();
    }

    @Override
    public String getSpi1IO() {
        return pspmc.PSXLParameters_getSpi1IO();
    }

    public String getSpi1IOType() {
        return pspmc.PSXLParameters_getSpi1IOType();
    }

    @Override
    public String getSpi1Ss0IO() {
        return pspmc.PSXLParameters_getSpi1Ss0IO();
    }

    @Override
    public String getSpi1Ss1IO() {
        return pspmc.PSXLParameters_getSpi1Ss1IO();
    }

    @Override
    public String getSpi1Ss2IO() {
        return pspmc.PSXLParameters_getSpi1Ss2IO();
    }

    // I2C 0
    @Override
    public String getI2c0Enable() {
        // The two I2C controllers each expose enable, clock source, requested and actual frequency
        // and IO, all inherited; unlike most blocks they have no IOType getter here.
        return pspmc.PSXLParameters_getI2c0Enable();
    }

    @Override
    public String getI2c0ClkSrc() {
        return pspmc.PSXLParameters_getI2c0ClkSrc();
    }

    @Override
    public String getI2c0ClkFreq() {
        return pspmc.PSXLParameters_getI2c0ClkFreq();
    }

    @Override
    public String getI2c0ActualClkFreq() {
        return pspmc.PSXLParameters_getI2c0ActualClkFreq();
    }

    @Override
    public String getI2c0IO() {
        return pspmc.PSXLParameters_getI2c0IO();
    }

    // I2C 1
    @Override
    public String getI2c1Enable() {
        return pspmc.PSXLParameters_getI2c1Enable();
    }

    @Override
    public String getI2c1ClkSrc() {
        return pspmc.PSXLParameters_getI2c1ClkSrc();
    }

    @Override
    public String getI2c1ClkFreq() {
        return pspmc.PSXLParameters_getI2c1ClkFreq();
    }

    @Override
    public String getI2c1ActualClkFreq() {
        return pspmc.PSXLParameters_getI2c1ActualClkFreq();
    }

    @Override
    public String getI2c1IO() {
        return pspmc.PSXLParameters_getI2c1IO();
    }

    // TTC 0
    @Override
    public String getTtc0Enable() {
        // Each of the four TTC blocks has ten getters: three enables, clock source, requested and
        // actual frequency, then IO and IOType for both the clock and the waveout. The two IOType
        // getters are the only subclass-only ones in each block.
        return pspmc.PSXLParameters_getTtc0Enable();
    }

    @Override
    public String getTtc0ClkEnable() {
        return pspmc.PSXLParameters_getTtc0ClkEnable();
    }

    @Override
    public String getTtc0WaveoutEnable() {
        // Waveout enable and clock enable are separate from the timer enable. No getter combines
        // them, so a caller needing the waveout pin checks both Ttc0Enable and Ttc0WaveoutEnable.
        return pspmc.PSXLParameters_getTtc0WaveoutEnable();
    }

    @Override
    public String getTtc0ClkSrc() {
        return pspmc.PSXLParameters_getTtc0ClkSrc();
    }

    @Override
    public String getTtc0ClkFreq() {
        return pspmc.PSXLParameters_getTtc0ClkFreq();
    }

    @Override
    public String getTtc0ActualClkFreq() {
        return pspmc.PSXLParameters_getTtc0ActualClkFreq();
    }

    @Override
    public String getTtc0ClockIO() {
        return pspmc.PSXLParameters_getTtc0ClockIO();
    }

    public String getTtc0ClockIOType() {
        return pspmc.PSXLParameters_getTtc0ClockIOType();
    }

    @Override
    public String getTtc0WaveoutIO() {
        return pspmc.PSXLParameters_getTtc0WaveoutIO();
    }

    public String getTtc0WaveoutIOType() {
        return pspmc.PSXLParameters_getTtc0WaveoutIOType();
    }

    // TTC 1
    @Override
    public String getTtc1Enable() {
        // TTC 1, 2 and 3 repeat the TTC 0 layout; only the index in each Java name and pspmc name
        // changes.
        return pspmc.PSXLParameters_getTtc1Enable();
    }

    @Override
    public String getTtc1ClkEnable() {
        return pspmc.PSXLParameters_getTtc1ClkEnable();
    }

    @Override
    public String getTtc1WaveoutEnable() {
        return pspmc.PSXLParameters_getTtc1WaveoutEnable();
    }

    @Override
    public String getTtc1ClkSrc() {
        return pspmc.PSXLParameters_getTtc1ClkSrc();
    }

    @Override
    public String getTtc1ClkFreq() {
        return pspmc.PSXLParameters_getTtc1ClkFreq();
    }

    @Override
    public String getTtc1ActualClkFreq() {
        return pspmc.PSXLParameters_getTtc1ActualClkFreq();
    }

    @Override
    public String getTtc1ClockIO() {
        return pspmc.PSXLParameters_getTtc1ClockIO();
    }

    public String getTtc1ClockIOType() {
        return pspmc.PSXLParameters_getTtc1ClockIOType();
    }

    @Override
    public String getTtc1WaveoutIO() {
        return pspmc.PSXLParameters_getTtc1WaveoutIO();
    }

    public String getTtc1WaveoutIOType() {
        return pspmc.PSXLParameters_getTtc1WaveoutIOType();
    }

    // TTC 2
    @Override
    public String getTtc2Enable() {
        return pspmc.PSXLParameters_getTtc2Enable();
    }

    @Override
    public String getTtc2ClkEnable() {
        return pspmc.PSXLParameters_getTtc2ClkEnable();
    }

    @Override
    public String getTtc2WaveoutEnable() {
        return pspmc.PSXLParameters_getTtc2WaveoutEnable();
    }

    @Override
    public String getTtc2ClkSrc() {
        return pspmc.PSXLParameters_getTtc2ClkSrc();
    }

    @Override
    public String getTtc2ClkFreq() {
        return pspmc.PSXLParameters_getTtc2ClkFreq();
    }

    @Override
    public String getTtc2ActualClkFreq() {
        return pspmc.PSXLParameters_getTtc2ActualClkFreq();
    }

    @Override
    public String getTtc2ClockIO() {
        return pspmc.PSXLParameters_getTtc2ClockIO();
    }

    public String getTtc2ClockIOType() {
        return pspmc.PSXLParameters_getTtc2ClockIOType();
    }

    @Override
    public String getTtc2WaveoutIO() {
        return pspmc.PSXLParameters_getTtc2WaveoutIO();
    }

    public String getTtc2WaveoutIOType() {
        return pspmc.PSXLParameters_getTtc2WaveoutIOType();
    }

    // TTC 3
    @Override
    public String getTtc3Enable() {
        return pspmc.PSXLParameters_getTtc3Enable();
    }

    @Override
    public String getTtc3ClkEnable() {
        return pspmc.PSXLParameters_getTtc3ClkEnable();
    }

    @Override
    public String getTtc3WaveoutEnable() {
        return pspmc.PSXLParameters_getTtc3WaveoutEnable();
    }

    @Override
    public String getTtc3ClkSrc() {
        return pspmc.PSXLParameters_getTtc3ClkSrc();
    }

    @Override
    public String getTtc3ClkFreq() {
        return pspmc.PSXLParameters_getTtc3ClkFreq();
    }

    @Override
    public String getTtc3ActualClkFreq() {
        return pspmc.PSXLParameters_getTtc3ActualClkFreq();
    }

    @Override
    public String getTtc3ClockIO() {
        return pspmc.PSXLParameters_getTtc3ClockIO();
    }

    public String getTtc3ClockIOType() {
        return pspmc.PSXLParameters_getTtc3ClockIOType();
    }

    @Override
    public String getTtc3WaveoutIO() {
        return pspmc.PSXLParameters_getTtc3WaveoutIO();
    }

    public String getTtc3WaveoutIOType() {
        return pspmc.PSXLParameters_getTtc3WaveoutIOType();
    }

    // WWDT
    public String getLpdWwdt0Enable() {
        // None of the WWDT getters is an override. Lpd watchdogs 0 and 1 each have Enable, IO,
        // IOType and Clock, while Fpd watchdogs 0 to 3 have only Enable and Clock, and each side
        // has one RefCtrlSrcSel.
        return pspmc.PSXLParameters_getLpdWwdt0Enable();
    }

    public String getLpdWwdt0IO() {
        return pspmc.PSXLParameters_getLpdWwdt0IO();
    }

    public String getLpdWwdt0IOType() {
        return pspmc.PSXLParameters_getLpdWwdt0IOType();
    }

    public String getLpdWwdt0Clock() {
        return pspmc.PSXLParameters_getLpdWwdt0Clock();
    }

    public String getLpdWwdt1Enable() {
        return pspmc.PSXLParameters_getLpdWwdt1Enable();
    }

    public String getLpdWwdt1IO() {
        return pspmc.PSXLParameters_getLpdWwdt1IO();
    }

    public String getLpdWwdt1IOType() {
        return pspmc.PSXLParameters_getLpdWwdt1IOType();
    }

    public String getLpdWwdt1Clock() {
        return pspmc.PSXLParameters_getLpdWwdt1Clock();
    }

    public String getLpdWwdtRefCtrlSrcSel() {
        // One source-select string covers both Lpd watchdogs. Their individual Clock getters are
        // separate forwards, and nothing here checks them against this selection.
        return pspmc.PSXLParameters_getLpdWwdtRefCtrlSrcSel();
    }

    public String getFpdWwdt0Enable() {
        return pspmc.PSXLParameters_getFpdWwdt0Enable();
    }

    public String getFpdWwdt0Clock() {
        return pspmc.PSXLParameters_getFpdWwdt0Clock();
    }

    public String getFpdWwdt1Enable() {
        return pspmc.PSXLParameters_getFpdWwdt1Enable();
    }

    public String getFpdWwdt1Clock() {
        return pspmc.PSXLParameters_getFpdWwdt1Clock();
    }

    public String getFpdWwdt2Enable() {
        return pspmc.PSXLParameters_getFpdWwdt2Enable();
    }

    public String getFpdWwdt2Clock() {
        return pspmc.PSXLParameters_getFpdWwdt2Clock();
    }

    public String getFpdWwdt3Enable() {
        return pspmc.PSXLParameters_getFpdWwdt3Enable();
    }

    public String getFpdWwdt3Clock() {
        return pspmc.PSXLParameters_getFpdWwdt3Clock();
    }

    public String getFpdWwdtRefCtrlSrcSel() {
        // The Fpd source select plays the same role for Fpd watchdogs 0 to 3 and is likewise
        // unchecked against their Clock getters.
        return pspmc.PSXLParameters_getFpdWwdtRefCtrlSrcSel();
    }

    @Override
    public String getPsGpioEmioEnable() {
        // The PS GPIO EMIO enable and width parallel the PMC GPIO pair earlier, with the width
        // again returned as unparsed text.
        return pspmc.PSXLParameters_getPsGpioEmioEnable();
    }

    @Override
    public String getPsGpioEmioWidth() {
        return pspmc.PSXLParameters_getPsGpioEmioWidth();
    }

    // HSDP
    @Override
    public String getHsdpIngressTraffic() {
        // The HSDP ingress traffic and mode strings are passed through as is. The two reference
        // clock getters that follow are independent queries for instances 0 and 1.
        return pspmc.PSXLParameters_getHsdpIngressTraffic();
    }

    @Override
    public String getHsdpMode() {
        return pspmc.PSXLParameters_getHsdpMode();
    }

    @Override
    public String getHsdp0RefClk() {
        return pspmc.PSXLParameters_getHsdp0RefClk();
    }

    @Override
    public String getHsdp1RefClk() {
        return pspmc.PSXLParameters_getHsdp1RefClk();
    }

    // GT
    @Override
    public String getGtRefClk() {
        // The GT reference clock and Aurora line rate are separate strings; this class does not
        // derive one from the other.
        return pspmc.PSXLParameters_getGtRefClk();
    }

    @Override
    public String getAuroraLineRate() {
        return pspmc.PSXLParameters_getAuroraLineRate();
    }

    // Debug
    // JTAG
    @Override
    public String getBscan0Enable() {
        // Four boundary-scan enables, Bscan0 to Bscan3, each an independent inherited forward.
        // Callers counting enabled instances must call all four.
        return pspmc.PSXLParameters_getBscan0Enable();
    }

    @Override
    public String getBscan1Enable() {
        return pspmc.PSXLParameters_getBscan1Enable();
    }

    @Override
    public String getBscan2Enable() {
        return pspmc.PSXLParameters_getBscan2Enable();
    }

    @Override
    public String getBscan3Enable() {
        return pspmc.PSXLParameters_getBscan3Enable();
    }

    @Override
    public String getCaptureEnable() {
        return pspmc.PSXLParameters_getCaptureEnable();
    }

    @Override
    public String getPsPlCtiInput0() {
        // The PS-PL CTI getters come in four inputs and four outputs, indexed 0 to 3. These are
        // distinct from the FtmCti enables in the interrupt section, which forward to different
        // pspmc methods.
        return pspmc.PSXLParameters_getPsPlCtiInput0();
    }

    @Override
    public String getPsPlCtiInput1() {
        return pspmc.PSXLParameters_getPsPlCtiInput1();
    }

    @Override
    public String getPsPlCtiInput2() {
        return pspmc.PSXLParameters_getPsPlCtiInput2();
    }

    @Override
    public String getPsPlCtiInput3() {
        return pspmc.PSXLParameters_getPsPlCtiInput3();
    }

    @Override
    public String getPsPlCtiOutput0() {
        return pspmc.PSXLParameters_getPsPlCtiOutput0();
    }

    @Override
    public String getPsPlCtiOutput1() {
        return pspmc.PSXLParameters_getPsPlCtiOutput1();
    }

    @Override
    public String getPsPlCtiOutput2() {
        return pspmc.PSXLParameters_getPsPlCtiOutput2();
    }

    @Override
    public String getPsPlCtiOutput3() {
        return pspmc.PSXLParameters_getPsPlCtiOutput3();
    }

    @Override
    public String getPsPlTraceAtbEnable() {
        // Trace ATB, STM and peripheral trace each have their own enable. Only the peripheral
        // trace has IO, IOType and width getters, with the IOType subclass-only.
        return pspmc.PSXLParameters_getPsPlTraceAtbEnable();
    }

    @Override
    public String getPsPlStmEnable() {
        return pspmc.PSXLParameters_getPsPlStmEnable();
    }

    @Override
    public String getPsPlTracePeripheralEnable() {
        return pspmc.PSXLParameters_getPsPlTracePeripheralEnable();
    }

    @Override
    public String getPsPlTracePeripheralIO() {
        return pspmc.PSXLParameters_getPsPlTracePeripheralIO();
    }

    public String getPsPlTracePeripheralIOType() {
        return pspmc.PSXLParameters_getPsPlTracePeripheralIOType();
    }

    @Override
    public String getPsPlTraceWidth() {
        return pspmc.PSXLParameters_getPsPlTraceWidth();
    }

    // PLL Configuration
    @Override
    public String getManualClockEnable() {
        // The PLL section starts with the manual clock switch and the two reference frequencies.
        // No PLL getter below reads these to compute a value; every divisor and source is returned
        // as pspmc reports it.
        return pspmc.PSXLParameters_getManualClockEnable();
    }

    @Override
    public String getPmcRefClkFreq() {
        return pspmc.PSXLParameters_getPmcRefClkFreq();
    }

    @Override
    public String getPmcPlAltRefClkFreq() {
        return pspmc.PSXLParameters_getPmcPlAltRefClkFreq();
    }

    // APLL
    @Override
    public String getApllSource() {
        // APLL, NPLL, RPLL and PPLL each have Source, FbDiv, ClkOutDiv and Divisor getters, all
        // inherited. No output frequency is computed here, so callers combining these values must
        // parse each string first.
        return pspmc.PSXLParameters_getApllSource();
    }

    @Override
    public String getApllFbDiv() {
        return pspmc.PSXLParameters_getApllFbDiv();
    }

    @Override
    public String getApllClkOutDiv() {
        return pspmc.PSXLParameters_getApllClkOutDiv();
    }

    @Override
    public String getApllDivisor() {
        return pspmc.PSXLParameters_getApllDivisor();
    }

    public String getApll1Source() {
        // Apll1 and Apll2 expose only Source, FbDiv and ClkOutDiv, with no Divisor getter, and
        // none of them is an override, so base-type callers cannot see these two PLLs.
        return pspmc.PSXLParameters_getApll1Source();
    }

    public String getApll1FbDiv() {
        return pspmc.PSXLParameters_getApll1FbDiv();
    }

    public String getApll1ClkOutDiv() {
        return pspmc.PSXLParameters_getApll1ClkOutDiv();
    }

    public String getApll2Source() {
        return pspmc.PSXLParameters_getApll2Source();
    }

    public String getApll2FbDiv() {
        return pspmc.PSXLParameters_getApll2FbDiv();
    }

    public String getApll2ClkOutDiv() {
        return pspmc.PSXLParameters_getApll2ClkOutDiv();
    }

    // NPLL
    @Override
    public String getNpllSource() {
        // NPLL repeats the four-getter pattern of the APLL block.
        return pspmc.PSXLParameters_getNpllSource();
    }

    @Override
    public String getNpllFbDiv() {
        return pspmc.PSXLParameters_getNpllFbDiv();
    }

    @Override
    public String getNpllClkOutDiv() {
        return pspmc.PSXLParameters_getNpllClkOutDiv();
    }

    @Override
    public String getNpllDivisor() {
        return pspmc.PSXLParameters_getNpllDivisor();
    }

    // RPLL
    @Override
    public String getRpllSource() {
        // RPLL repeats the same four-getter pattern under its own pspmc methods.
        return pspmc.PSXLParameters_getRpllSource();
    }

    @Override
    public String getRpllFbDiv() {
        return pspmc.PSXLParameters_getRpllFbDiv();
    }

    @Override
    public String getRpllClkOutDiv() {
        return pspmc.PSXLParameters_getRpllClkOutDiv();
    }

    @Override
    public String getRpllDivisor() {
        return pspmc.PSXLParameters_getRpllDivisor();
    }

    // PPLL
    @Override
    public String getPpllSource() {
        // PPLL is the last of the four PLLs that the base reader declares.
        return pspmc.PSXLParameters_getPpllSource();
    }

    @Override
    public String getPpllFbDiv() {
        return pspmc.PSXLParameters_getPpllFbDiv();
    }

    @Override
    public String getPpllClkOutDiv() {
        return pspmc.PSXLParameters_getPpllClkOutDiv();
    }

    @Override
    public String getPpllDivisor() {
        return pspmc.PSXLParameters_getPpllDivisor();
    }

    public String getFlxpllSource() {
        // Flxpll has the three-getter shape of Apll1 and Apll2, with no Divisor, and is
        // subclass-only.
        return pspmc.PSXLParameters_getFlxpllSource();
    }

    public String getFlxpllFbDiv() {
        return pspmc.PSXLParameters_getFlxpllFbDiv();
    }

    public String getFlxpllClkOutDiv() {
        return pspmc.PSXLParameters_getFlxpllClkOutDiv();
    }

    // NoC Clocks
    @Override
    public String getPsToNoCCci() {
        // The NoC clock getters are inherited except NoCAxiFPD2 and NoCAxiFPD3, which exist only
        // on this subclass. Each value is a separate forward with no relation enforced between
        // directions.
        return pspmc.PSXLParameters_getPsToNoCCci();
    }

    @Override
    public String getPsToNoCNci0() {
        return pspmc.PSXLParameters_getPsToNoCNci0();
    }

    @Override
    public String getPsToNoCNci1() {
        return pspmc.PSXLParameters_getPsToNoCNci1();
    }

    @Override
    public String getRpuToNoC() {
        return pspmc.PSXLParameters_getRpuToNoC();
    }

    @Override
    public String getNoCToPsNci0() {
        return pspmc.PSXLParameters_getNoCToPsNci0();
    }

    @Override
    public String getNoCToPsNci1() {
        return pspmc.PSXLParameters_getNoCToPsNci1();
    }

    public String getNoCAxiFPD2() {
        // Subclass-only, so this clock is invisible to code that reads NoC clocks through
        // PspmcParameterReader.
        return pspmc.PSXLParameters_getNoCAxiFPD2();
    }

    public String getNoCAxiFPD3() {
        return pspmc.PSXLParameters_getNoCAxiFPD3();
    }

    @Override
    public String getNoCToPsCci0() {
        return pspmc.PSXLParameters_getNoCToPsCci0();
    }

    @Override
    public String getNoCToPsCci1() {
        return pspmc.PSXLParameters_getNoCToPsCci1();
    }

    // Interrupts
    @Override
    public String getIrqLpdEnable() {
        // The interrupt section has nineteen enable getters: Lpd, Fpd and Pmc, then Irq0 to Irq15.
        // All are overrides, and each forwards independently, so checking whether any interrupt is
        // on takes nineteen calls.
        return pspmc.PSXLParameters_getIrqLpdEnable();
    }

    @Override
    public String getIrqFpdEnable() {
        return pspmc.PSXLParameters_getIrqFpdEnable();
    }

    @Override
    public String getIrqPmcEnable() {
        return pspmc.PSXLParameters_getIrqPmcEnable();
    }

    @Override
    public String getIrq0Enable() {
        // The numbered interrupt enables run from 0 to 15 with no gaps; a caller that walks them
        // by index has to call each named getter, since no indexed accessor exists here.
        return pspmc.PSXLParameters_getIrq0Enable();
    }

    @Override
    public String getIrq1Enable() {
        return pspmc.PSXLParameters_getIrq1Enable();
    }

    @Override
    public String getIrq2Enable() {
        return pspmc.PSXLParameters_getIrq2Enable();
    }

    @Override
    public String getIrq3Enable() {
        return pspmc.PSXLParameters_getIrq3Enable();
    }

    @Override
    public String getIrq4Enable() {
        return pspmc.PSXLParameters_getIrq4Enable();
    }

    @Override
    public String getIrq5Enable() {
        return pspmc.PSXLParameters_getIrq5Enable();
    }

    @Override
    public String getIrq6Enable() {
        return pspmc.PSXLParameters_getIrq6Enable();
    }

    @Override
    public String getIrq7Enable() {
        return pspmc.PSXLParameters_getIrq7Enable();
    }

    @Override
    public String getIrq8Enable() {
        return pspmc.PSXLParameters_getIrq8Enable();
    }

    @Override
    public String getIrq9Enable() {
        return pspmc.PSXLParameters_getIrq9Enable();
    }

    @Override
    public String getIrq10Enable() {
        return pspmc.PSXLParameters_getIrq10Enable();
    }

    @Override
    public String getIrq11Enable() {
        return pspmc.PSXLParameters_getIrq11Enable();
    }

    @Override
    public String getIrq12Enable() {
        return pspmc.PSXLParameters_getIrq12Enable();
    }

    @Override
    public String getIrq13Enable() {
        return pspmc.PSXLParameters_getIrq13Enable();
    }

    @Override
    public String getIrq14Enable() {
        return pspmc.PSXLParameters_getIrq14Enable();
    }

    @Override
    public String getIrq15Enable() {
        return pspmc.PSXLParameters_getIrq15Enable();
    }

    // CTI
    @Override
    public String getFtmCtiIn0Enable() {
        // FtmCti has four input and four output enables, In0 to In3 and Out0 to Out3, all
        // inherited and read one call each.
        return pspmc.PSXLParameters_getFtmCtiIn0Enable();
    }

    @Override
    public String getFtmCtiIn1Enable() {
        return pspmc.PSXLParameters_getFtmCtiIn1Enable();
    }

    @Override
    public String getFtmCtiIn2Enable() {
        return pspmc.PSXLParameters_getFtmCtiIn2Enable();
    }

    @Override
    public String getFtmCtiIn3Enable() {
        return pspmc.PSXLParameters_getFtmCtiIn3Enable();
    }

    @Override
    public String getFtmCtiOut0Enable() {
        return pspmc.PSXLParameters_getFtmCtiOut0Enable();
    }

    @Override
    public String getFtmCtiOut1Enable() {
        return pspmc.PSXLParameters_getFtmCtiOut1Enable();
    }

    @Override
    public String getFtmCtiOut2Enable() {
        return pspmc.PSXLParameters_getFtmCtiOut2Enable();
    }

    @Override
    public String getFtmCtiOut3Enable() {
        return pspmc.PSXLParameters_getFtmCtiOut3Enable();
    }

    @Override
    public String getRpuInterruptEnable() {
        // The Rpu and Apu interrupt enables, the Rpu event enable and the processor event bus
        // enable are four unrelated forwards despite sitting together.
        return pspmc.PSXLParameters_getRpuInterruptEnable();
    }

    @Override
    public String getApuInterruptEnable() {
        return pspmc.PSXLParameters_getApuInterruptEnable();
    }

    @Override
    public String getRpuEventEnable() {
        return pspmc.PSXLParameters_getRpuEventEnable();
    }

    @Override
    public String getProcEventBusEnable() {
        return pspmc.PSXLParameters_getProcEventBusEnable();
    }
    
    @Override
    public String getGenIpiPmcEnable() {
        // The IPI getters come in ten Enable and Master pairs: Pmc, PmcNoBuf, Psm, then 0 to 6.
        // All twenty are overrides, and a Master string is returned whatever its Enable reports.
        return pspmc.PSXLParameters_getGenIpiPmcEnable();
    }

    @Override
    public String getGenIpiPmcMaster() {
        return pspmc.PSXLParameters_getGenIpiPmcMaster();
    }

    @Override
    public String getGenIpiPmcNoBufEnable() {
        return pspmc.PSXLParameters_getGenIpiPmcNoBufEnable();
    }

    @Override
    public String getGenIpiPmcNoBufMaster() {
        return pspmc.PSXLParameters_getGenIpiPmcNoBufMaster();
    }

    @Override
    public String getGenIpiPsmEnable() {
        return pspmc.PSXLParameters_getGenIpiPsmEnable();
    }

    @Override
    public String getGenIpiPsmMaster() {
        return pspmc.PSXLParameters_getGenIpiPsmMaster();
    }

    @Override
    public String getGenIpi0Enable() {
        return pspmc.PSXLParameters_getGenIpi0Enable();
    }

    @Override
    public String getGenIpi0Master() {
        // The pattern continues through getGenIpi6Master. Adding an IPI channel means adding both
        // an Enable and a Master getter to keep the pairs complete.
        return pspmc.PSXLParameters_getGenIpi0Master();
    }

    @Override
    public String getGenIpi1Enable() {
        return pspmc.PSXLParameters_getGenIpi1Enable();
    }

    @Override
    public String getGenIpi1Master() {
        return pspmc.PSXLParameters_getGenIpi1Master();
    }

    @Override
    public String getGenIpi2Enable() {
        return pspmc.PSXLParameters_getGenIpi2Enable();
    }

    @Override
    public String getGenIpi2Master() {
        return pspmc.PSXLParameters_getGenIpi2Master();
    }

    @Override
    public String getGenIpi3Enable() {
        return pspmc.PSXLParameters_getGenIpi3Enable();
    }

    @Override
    public String getGenIpi3Master() {
        return pspmc.PSXLParameters_getGenIpi3Master();
    }

    @Override
    public String getGenIpi4Enable() {
        return pspmc.PSXLParameters_getGenIpi4Enable();
    }

    @Override
    public String getGenIpi4Master() {
        return pspmc.PSXLParameters_getGenIpi4Master();
    }

    @Override
    public String getGenIpi5Enable() {
        return pspmc.PSXLParameters_getGenIpi5Enable();
    }

    @Override
    public String getGenIpi5Master() {
        return pspmc.PSXLParameters_getGenIpi5Master();
    }

    @Override
    public String getGenIpi6Enable() {
        return pspmc.PSXLParameters_getGenIpi6Enable();
    }

    @Override
    public String getGenIpi6Master() {
        return pspmc.PSXLParameters_getGenIpi6Master();
    }

    public String getCmnConfigMode() {
        // CmnConfigMode is subclass-only and unrelated in this class to the IPI getters before it.
        return pspmc.PSXLParameters_getCmnConfigMode();
    }

    // PS Fabric Reset
    @Override
    public String getPsFabricResets() {
        // The fabric reset setting comes back as one string; no per-reset breakdown is offered
        // here.
        return pspmc.PSXLParameters_getPsFabricResets();
    }

    // Fabric - MAxiGP
    @Override
    public String getMAxiGP0() {
        // Master AXI ports 0 and 2 each pair an enable-style getter with a DataWidth getter. The
        // width is returned as text whether or not the port is on.
        return pspmc.PSXLParameters_getMAxiGP0();
    }

    @Override
    public String getMAxiGP0DataWidth() {
        return pspmc.PSXLParameters_getMAxiGP0DataWidth();
    }

    @Override
    public String getMAxiGP2() {
        return pspmc.PSXLParameters_getMAxiGP2();
    }

    @Override
    public String getMAxiGP2DataWidth() {
        return pspmc.PSXLParameters_getMAxiGP2DataWidth();
    }

    // Fabric - SAxiGP
    @Override
    public String getSAxiGP0() {
        // SAxiGP0 and its width are inherited. AceLite0 to AceLite3 and PlAxiFpd1 to PlAxiFpd3
        // with their widths are subclass-only, so base-type callers see none of them.
        return pspmc.PSXLParameters_getSAxiGP0();
    }

    @Override
    public String getSAxiGP0DataWidth() {
        return pspmc.PSXLParameters_getSAxiGP0DataWidth();
    }

    public String getAceLite0() {
        // AceLite0 sits beside SAxiGP0, while AceLite1 to AceLite3 each follow a PlAxiFpd port.
        // Each AceLite getter is still an independent forward.
        return pspmc.PSXLParameters_getAceLite0();
    }

    public String getPlAxiFpd1() {
        return pspmc.PSXLParameters_getPlAxiFpd1();
    }

    public String getPlAxiFpd1DataWidth() {
        return pspmc.PSXLParameters_getPlAxiFpd1DataWidth();
    }

    public String getAceLite1() {
        return pspmc.PSXLParameters_getAceLite1();
    }

    public String getPlAxiFpd2() {
        return pspmc.PSXLParameters_getPlAxiFpd2();
    }

    public String getPlAxiFpd2DataWidth() {
        return pspmc.PSXLParameters_getPlAxiFpd2DataWidth();
    }

    public String getAceLite2() {
        return pspmc.PSXLParameters_getAceLite2();
    }

    public String getPlAxiFpd3() {
        return pspmc.PSXLParameters_getPlAxiFpd3();
    }

    public String getPlAxiFpd3DataWidth() {
        return pspmc.PSXLParameters_getPlAxiFpd3DataWidth();
    }

    public String getAceLite3() {
        return pspmc.PSXLParameters_getAceLite3();
    }

    @Override
    public String getSAxiGP2() {
        // SAxiGP2 and SAxiGP4 repeat the port-and-width pattern, both inherited.
        return pspmc.PSXLParameters_getSAxiGP2();
    }

    @Override
    public String getSAxiGP2DataWidth() {
        return pspmc.PSXLParameters_getSAxiGP2DataWidth();
    }

    @Override
    public String getSAxiGP4() {
        return pspmc.PSXLParameters_getSAxiGP4();
    }

    @Override
    public String getSAxiGP4DataWidth() {
        return pspmc.PSXLParameters_getSAxiGP4DataWidth();
    }

    @Override
    public String getSAxiAcp() {
        // SAxiAcp is inherited, but SAxiAcpCluster and SPlChiFpd are subclass-only. The final
        // SAxiAce getter is inherited again.
        return pspmc.PSXLParameters_getSAxiAcp();
    }

    public String getSAxiAcpCluster() {
        return pspmc.PSXLParameters_getSAxiAcpCluster();
    }

    public String getSPlChiFpd() {
        return pspmc.PSXLParameters_getSPlChiFpd();
    }

    @Override
    public String getSAxiAce() {
        return pspmc.PSXLParameters_getSAxiAce();
    }

    // PS Feature - PTP
    @Override
    public String getEnet0Ptp() {
        // PTP and FIFO settings for each Ethernet block are separate from the Enet sections above,
        // so a full picture of one Ethernet controller needs getters from both places.
        return pspmc.PSXLParameters_getEnet0Ptp();
    }

    @Override
    public String getEnet0Fifo() {
        return pspmc.PSXLParameters_getEnet0Fifo();
    }

    @Override
    public String getEnet1Ptp() {
        return pspmc.PSXLParameters_getEnet1Ptp();
    }

    @Override
    public String getEnet1Fifo() {
        return pspmc.PSXLParameters_getEnet1Fifo();
    }

    @Override
    public String getGemTsuClockPair() {
        // The TSU clock pair lives here rather than with the GemTsu enable and IO getters earlier.
        return pspmc.PSXLParameters_getGemTsuClockPair();
    }

    // PS ADMA
    @Override
    public String getAdmaCh0Enable() {
        // ADMA has eight channels, 0 to 7, each with an inherited Enable and subclass-only
        // Coherency and RouteThroughFPD getters, twenty-four in all.
        return pspmc.PSXLParameters_getAdmaCh0Enable();
    }

    @Override
    public String getAdmaCh1Enable() {
        return pspmc.PSXLParameters_getAdmaCh1Enable();
    }

    @Override
    public String getAdmaCh2Enable() {
        return pspmc.PSXLParameters_getAdmaCh2Enable();
    }

    @Override
    public String getAdmaCh3Enable() {
        return pspmc.PSXLParameters_getAdmaCh3Enable();
    }

    @Override
    public String getAdmaCh4Enable() {
        return pspmc.PSXLParameters_getAdmaCh4Enable();
    }

    @Override
    public String getAdmaCh5Enable() {
        return pspmc.PSXLParameters_getAdmaCh5Enable();
    }

    @Override
    public String getAdmaCh6Enable() {
        return pspmc.PSXLParameters_getAdmaCh6Enable();
    }

    @Override
    public String getAdmaCh7Enable() {
        return pspmc.PSXLParameters_getAdmaCh7Enable();
    }

    public String getAdmaCh0Coherency() {
        // Per-channel coherency is read independently of the channel's enable. A disabled channel
        // can still return a coherency string, so callers should check getAdmaCh0Enable first.
        return pspmc.PSXLParameters_getAdmaCh0Coherency();
    }

    public String getAdmaCh1Coherency() {
        return pspmc.PSXLParameters_getAdmaCh1Coherency();
    }

    public String getAdmaCh2Coherency() {
        return pspmc.PSXLParameters_getAdmaCh2Coherency();
    }

    public String getAdmaCh3Coherency() {
        return pspmc.PSXLParameters_getAdmaCh3Coherency();
    }

    public String getAdmaCh4Coherency() {
        return pspmc.PSXLParameters_getAdmaCh4Coherency();
    }

    public String getAdmaCh5Coherency() {
        return pspmc.PSXLParameters_getAdmaCh5Coherency();
    }

    public String getAdmaCh6Coherency() {
        return pspmc.PSXLParameters_getAdmaCh6Coherency();
    }

    public String getAdmaCh7Coherency() {
        return pspmc.PSXLParameters_getAdmaCh7Coherency();
    }

    public String getAdmaCh0RouteThroughFPD() {
        // FPD routing per channel follows the same rule: it is returned regardless of the
        // channel's enable or coherency.
        return pspmc.PSXLParameters_getAdmaCh0RouteThroughFPD();
    }

    public String getAdmaCh1RouteThroughFPD() {
        return pspmc.PSXLParameters_getAdmaCh1RouteThroughFPD();
    }

    public String getAdmaCh2RouteThroughFPD() {
        return pspmc.PSXLParameters_getAdmaCh2RouteThroughFPD();
    }

    public String getAdmaCh3RouteThroughFPD() {
        return pspmc.PSXLParameters_getAdmaCh3RouteThroughFPD();
    }

    public String getAdmaCh4RouteThroughFPD() {
        return pspmc.PSXLParameters_getAdmaCh4RouteThroughFPD();
    }

    public String getAdmaCh5RouteThroughFPD() {
        return pspmc.PSXLParameters_getAdmaCh5RouteThroughFPD();
    }

    public String getAdmaCh6RouteThroughFPD() {
        return pspmc.PSXLParameters_getAdmaCh6RouteThroughFPD();
    }

    public String getAdmaCh7RouteThroughFPD() {
        return pspmc.PSXLParameters_getAdmaCh7RouteThroughFPD();
    }

    // SysMon
    @Override
    public String getSysMonCustomPreset() {
        // The SysMon settings include paired lower and upper thresholds as separate strings. This
        // class does not check that a lower bound is below its upper bound; callers must parse and
        // compare them.
        return pspmc.PSXLParameters_getSysMonCustomPreset();
    }

    @Override
    public String getSysMonAlarms() {
        return pspmc.PSXLParameters_getSysMonAlarms();
    }

    @Override
    public String getSysMonInterfaceToUse() {
        return pspmc.PSXLParameters_getSysMonInterfaceToUse();
    }

    @Override
    public String getSysMonPMBusUnRestricted() {
        return pspmc.PSXLParameters_getSysMonPMBusUnRestricted();
    }

    @Override
    public String getSysMonPMBusAddress() {
        return pspmc.PSXLParameters_getSysMonPMBusAddress();
    }

    @Override
    public String getSysMonI2CPeriIO() {
        return pspmc.PSXLParameters_getSysMonI2CPeriIO();
    }

    @Override
    public String getSysMonRefSrc() {
        return pspmc.PSXLParameters_getSysMonRefSrc();
    }

    @Override
    public String getSysMonEnableIntVolMonitor() {
        return pspmc.PSXLParameters_getSysMonEnableIntVolMonitor();
    }

    @Override
    public String getSysVolAvgSamples() {
        // The Java name and the pspmc name both read SysVolAvgSamples, unlike the SysMon prefix on
        // its neighbours. The sample count is returned unparsed.
        return pspmc.PSXLParameters_getSysVolAvgSamples();
    }

    @Override
    public String getSysMonDeviceOverTempLower() {
        // Over-temperature and normal temperature thresholds are four separate getters, and the
        // alarm type between them is a fifth; none is interpreted here.
        return pspmc.PSXLParameters_getSysMonDeviceOverTempLower();
    }

    @Override
    public String getSysMonDeviceOverTempUpper() {
        return pspmc.PSXLParameters_getSysMonDeviceOverTempUpper();
    }

    @Override
    public String getSysMonTempAlarmType() {
        return pspmc.PSXLParameters_getSysMonTempAlarmType();
    }

    @Override
    public String getSysMonDeviceTempLower() {
        return pspmc.PSXLParameters_getSysMonDeviceTempLower();
    }

    @Override
    public String getSysMonDeviceTempUpper() {
        return pspmc.PSXLParameters_getSysMonDeviceTempUpper();
    }

    // Over Temperature
    @Override
    public String getPmcOTCheckEnable() {
        // The over-temperature check enable and its delay are independent, and the delay is
        // returned even when the check is off.
        return pspmc.PSXLParameters_getPmcOTCheckEnable();
    }

    @Override
    public String getPmcOTCheckDelay() {
        return pspmc.PSXLParameters_getPmcOTCheckDelay();
    }

    // Glitch Detection
    @Override
    public String getGlitchType() {
        // The four glitch settings are returned as raw strings. Sensitivity, pulse width and the
        // VCC value are not validated or converted here.
        return pspmc.PSXLParameters_getGlitchType();
    }

    @Override
    public String getGlitchDepthSensitivity() {
        return pspmc.PSXLParameters_getGlitchDepthSensitivity();
    }

    @Override
    public String getGlitchMinPulseWidth() {
        return pspmc.PSXLParameters_getGlitchMinPulseWidth();
    }

    @Override
    public String getGlitchVccPmcValue() {
        return pspmc.PSXLParameters_getGlitchVccPmcValue();
    }

    @Override
    public String getKatEnable() {
        return pspmc.PSXLParameters_getKatEnable();
    }

    @Override
    public String getXilSemConfigMemScan() {
        // The XilSem getters cover memory scan, CRAM strategy, error handling, ECC, NPI scan
        // settings, NPI checksum and PMC GPO enable. Each is a separate forward, and no scan
        // interval is checked against its strategy.
        return pspmc.PSXLParameters_getXilSemConfigMemScan();
    }

    @Override
    public String getXilSemCramScanStrategy() {
        return pspmc.PSXLParameters_getXilSemCramScanStrategy();
    }

    @Override
    public String getXilSemErrorHandleOptions() {
        return pspmc.PSXLParameters_getXilSemErrorHandleOptions();
    }

    @Override
    public String getXilSemMemEccSw() {
        return pspmc.PSXLParameters_getXilSemMemEccSw();
    }

    @Override
    public String getXilSemConfigNpiScanStrategy() {
        return pspmc.PSXLParameters_getXilSemConfigNpiScanStrategy();
    }

    @Override
    public String getXilSemConfigNpiScanInterval() {
        return pspmc.PSXLParameters_getXilSemConfigNpiScanInterval();
    }

    @Override
    public String getXilSemConfigNpiScan() {
        return pspmc.PSXLParameters_getXilSemConfigNpiScan();
    }

    @Override
    public String getXilSemNpiChecksumSw() {
        return pspmc.PSXLParameters_getXilSemNpiChecksumSw();
    }

    @Override
    public String getXilSemAdvPmcGpoEnable() {
        return pspmc.PSXLParameters_getXilSemAdvPmcGpoEnable();
    }

    // CFU Reference Clock C Settings
    @Override
    public String getCFURefClkCScanActualFreq() {
        // The CFU clock getters report actual frequency, divisor, requested frequency and source
        // selection separately, and no arithmetic links the actual value to the divisor here.
        return pspmc.PSXLParameters_getCFURefClkCScanActualFreq();
    }

    @Override
    public String getCFURefClkCScanDivisor() {
        return pspmc.PSXLParameters_getCFURefClkCScanDivisor();
    }

    @Override
    public String getCFURefClkCScanReqFreq() {
        return pspmc.PSXLParameters_getCFURefClkCScanReqFreq();
    }

    @Override
    public String getCFURefClkCScanSrcSel() {
        return pspmc.PSXLParameters_getCFURefClkCScanSrcSel();
    }

    // Tamper
    @Override
    public String getTamperJtagDetectEnable() {
        // Tamper sources each have three getters, Enable, EraseBram and Response: JtagDetect,
        // Temp, five SUP ranges, VCCIODIOB, GLITCHDETECT, Trigger and EXTMIO, eleven triples in
        // all. EXTIO is the one tamper getter outside that pattern.
        return pspmc.PSXLParameters_getTamperJtagDetectEnable();
    }

    @Override
    public String getTamperJtagDetectEraseBram() {
        return pspmc.PSXLParameters_getTamperJtagDetectEraseBram();
    }

    @Override
    public String getTamperJtagDetectResponse() {
        return pspmc.PSXLParameters_getTamperJtagDetectResponse();
    }

    @Override
    public String getTamperTempEnable() {
        return pspmc.PSXLParameters_getTamperTempEnable();
    }

    @Override
    public String getTamperTempEraseBram() {
        return pspmc.PSXLParameters_getTamperTempEraseBram();
    }

    @Override
    public String getTamperTempResponse() {
        return pspmc.PSXLParameters_getTamperTempResponse();
    }

    @Override
    public String getTamperSUP0TO31Enable() {
        // The five SUP ranges each get a full triple. Handling all of them means thirty-three
        // calls plus getTamperEXTIO, since no getter aggregates them.
        return pspmc.PSXLParameters_getTamperSUP0TO31Enable();
    }

    @Override
    public String getTamperSUP0TO31EraseBram() {
        return pspmc.PSXLParameters_getTamperSUP0TO31EraseBram();
    }

    @Override
    public String getTamperSUP0TO31Response() {
        return pspmc.PSXLParameters_getTamperSUP0TO31Response();
    }

    @Override
    public String getTamperSUP32TO63Enable() {
        return pspmc.PSXLParameters_getTamperSUP32TO63Enable();
    }

    @Override
    public String getTamperSUP32TO63EraseBram() {
        return pspmc.PSXLParameters_getTamperSUP32TO63EraseBram();
    }

    @Override
    public String getTamperSUP32TO63Response() {
        return pspmc.PSXLParameters_getTamperSUP32TO63Response();
    }

    @Override
    public String getTamperSUP64TO95Enable() {
        return pspmc.PSXLParameters_getTamperSUP64TO95Enable();
    }

    @Override
    public String getTamperSUP64TO95EraseBram() {
        return pspmc.PSXLParameters_getTamperSUP64TO95EraseBram();
    }

    @Override
    public String getTamperSUP64TO95Response() {
        return pspmc.PSXLParameters_getTamperSUP64TO95Response();
    }

    @Override
    public String getTamperSUP96TO127Enable() {
        return pspmc.PSXLParameters_getTamperSUP96TO127Enable();
    }

    @Override
    public String getTamperSUP96TO127EraseBram() {
        return pspmc.PSXLParameters_getTamperSUP96TO127EraseBram();
    }

    @Override
    public String getTamperSUP96TO127Response() {
        return pspmc.PSXLParameters_getTamperSUP96TO127Response();
    }

    @Override
    public String getTamperSUP128TO151Enable() {
        return pspmc.PSXLParameters_getTamperSUP128TO151Enable();
    }

    @Override
    public String getTamperSUP128TO151EraseBram() {
        return pspmc.PSXLParameters_getTamperSUP128TO151EraseBram();
    }

    @Override
    public String getTamperSUP128TO151Response() {
        return pspmc.PSXLParameters_getTamperSUP128TO151Response();
    }

    @Override
    public String getTamperVCCIODIOBEnable() {
        return pspmc.PSXLParameters_getTamperVCCIODIOBEnable();
    }

    @Override
    public String getTamperVCCIODIOBEraseBram() {
        return pspmc.PSXLParameters_getTamperVCCIODIOBEraseBram();
    }

    @Override
    public String getTamperVCCIODIOBResponse() {
        return pspmc.PSXLParameters_getTamperVCCIODIOBResponse();
    }

    @Override
    public String getTamperGLITCHDETECTEnable() {
        return pspmc.PSXLParameters_getTamperGLITCHDETECTEnable();
    }

    @Override
    public String getTamperGLITCHDETECTEraseBram() {
        return pspmc.PSXLParameters_getTamperGLITCHDETECTEraseBram();
    }

    @Override
    public String getTamperGLITCHDETECTResponse() {
        return pspmc.PSXLParameters_getTamperGLITCHDETECTResponse();
    }

    @Override
    public String getTamperTriggerEnable() {
        return pspmc.PSXLParameters_getTamperTriggerEnable();
    }

    @Override
    public String getTamperTriggerEraseBram() {
        return pspmc.PSXLParameters_getTamperTriggerEraseBram();
    }

    @Override
    public String getTamperTriggerResponse() {
        return pspmc.PSXLParameters_getTamperTriggerResponse();
    }

    @Override
    public String getTamperEXTMIOEnable() {
        return pspmc.PSXLParameters_getTamperEXTMIOEnable();
    }

    @Override
    public String getTamperEXTMIOEraseBram() {
        return pspmc.PSXLParameters_getTamperEXTMIOEraseBram();
    }

    @Override
    public String getTamperEXTMIOResponse() {
        return pspmc.PSXLParameters_getTamperEXTMIOResponse();
    }

    @Override
    public String getTamperEXTIO() {
        // The external tamper IO is one string, returned regardless of getTamperEXTMIOEnable.
        return pspmc.PSXLParameters_getTamperEXTIO();
    }

    // Power Estimation
    @Override
    public String getPowerR5ActiveBlocks() {
        // The power estimation getters return active-block and load settings as text. Callers
        // computing totals must parse each value, because this class does no arithmetic.
        return pspmc.PSXLParameters_getPowerR5ActiveBlocks();
    }

    @Override
    public String getPowerR5Load() {
        return pspmc.PSXLParameters_getPowerR5Load();
    }

    @Override
    public String getPowerA72ActiveBlocks() {
        return pspmc.PSXLParameters_getPowerA72ActiveBlocks();
    }

    @Override
    public String getPowerA72Load() {
        return pspmc.PSXLParameters_getPowerA72Load();
    }

    @Override
    public String getPowerPmcCoreSubsystemLoad() {
        return pspmc.PSXLParameters_getPowerPmcCoreSubsystemLoad();
    }

    @Override
    public String getPowerPsLpdInterconnectLoad() {
        return  pspmc.PSXLParameters_getPowerPsLpdInterconnectLoad();
    }

    @Override
    public String getPowerPsFpdInterconnectLoad() {
        return  pspmc.PSXLParameters_getPowerPsFpdInterconnectLoad();
    }

    @Override
    public String getPowerPsTcmActiveBlocks() {
        return  pspmc.PSXLParameters_getPowerPsTcmActiveBlocks();
    }

    @Override
    public String getPowerPsOcmActiveBlocks() {
        return  pspmc.PSXLParameters_getPowerPsOcmActiveBlocks();
    }

    /**
     * The bank IO values cover PMC banks 0 and 1 and PS banks 2 and 3, each read by its own call.
     */
    @Override
    public String getPowerPmcBank0IO() {
        return  pspmc.PSXLParameters_getPowerPmcBank0IO();
    }

    @Override
    public String getPowerPmcBank1IO() {
        return  pspmc.PSXLParameters_getPowerPmcBank1IO();
    }

    @Override
    public String getPowerPsBank2IO() {
        return  pspmc.PSXLParameters_getPowerPsBank2IO();
    }

    @Override
    public String getPowerPsBank3IO() {
        return  pspmc.PSXLParameters_getPowerPsBank3IO();
    }

    // Serdes
    @Override
    public String getQuadQ0L0Usage() {
        // The Serdes getters cover four quads, Q0 to Q3, with four lanes, L0 to L3, each: sixteen
        // inherited forwards. No indexed accessor exists, so code walking all lanes must call each
        // named getter.
        return pspmc.PSXLParameters_getQuadQ0L0Usage();
    }

    @Override
    public String getQuadQ0L1Usage() {
        return pspmc.PSXLParameters_getQuadQ0L1Usage();
    }

    @Override
    public String getQuadQ0L2Usage() {
        return pspmc.PSXLParameters_getQuadQ0L2Usage();
    }

    @Override
    public String getQuadQ0L3Usage() {
        return pspmc.PSXLParameters_getQuadQ0L3Usage();
    }

    @Override
    public String getQuadQ1L0Usage() {
        // Quad 1 repeats the lane pattern of quad 0.
        return pspmc.PSXLParameters_getQuadQ1L0Usage();
    }

    @Override
    public String getQuadQ1L1Usage() {
        return pspmc.PSXLParameters_getQuadQ1L1Usage();
    }

    @Override
    public String getQuadQ1L2Usage() {
        return pspmc.PSXLParameters_getQuadQ1L2Usage();
    }

    @Override
    public String getQuadQ1L3Usage() {
        return pspmc.PSXLParameters_getQuadQ1L3Usage();
    }

    @Override
    public String getQuadQ2L0Usage() {
        // Quad 2 repeats the same four lane getters.
        return pspmc.PSXLParameters_getQuadQ2L0Usage();
    }

    @Override
    public String getQuadQ2L1Usage() {
        return pspmc.PSXLParameters_getQuadQ2L1Usage();
    }

    @Override
    public String getQuadQ2L2Usage() {
        return pspmc.PSXLParameters_getQuadQ2L2Usage();
    }

    @Override
    public String getQuadQ2L3Usage() {
        return pspmc.PSXLParameters_getQuadQ2L3Usage();
    }

    @Override
    public String getQuadQ3L0Usage() {
        return pspmc.PSXLParameters_getQuadQ3L0Usage();
    }

    @Override
    public String getQuadQ3L1Usage() {
        return pspmc.PSXLParameters_getQuadQ3L1Usage();
    }

    @Override
    public String getQuadQ3L2Usage() {
        return pspmc.PSXLParameters_getQuadQ3L2Usage();
    }

    @Override
    public String getQuadQ3L3Usage() {
        // The last lane of the last quad ends the class; nothing after it runs, and the class has
        // no cleanup or finishing step that callers must invoke.
        return pspmc.PSXLParameters_getQuadQ3L3Usage();
    }
}
