/*
 * Maps ordinal tamper getters (first to ninth, then external), the XilSEM getters and the CFU
 * clock getters to parameter names by sending every call to the one reader given at construction.
 * No name is cached: each getter asks the reader again, so a caller gets whatever the reader
 * returns at that moment. A caller that walks the tamper events in order can take the Event,
 * Zeroize and Response getters of one ordinal to get the three settings of one row.
 */
package ui.data.coregen.debugport;

import ui.data.coregen.parameters.PspmcParameterReader;

/**
 * The parameter names of the tamper and XilSEM settings of a core, read from the core's parameter
 * reader. The tamper events are ordered as the IPI table lists them: JTAG detection, temperature,
 * the five supply groups (SUP0-31 ... SUP128-151), glitch detection, trigger and the external
 * (MIO) tamper; each has an event enable, a zeroize (erase BBRAM) and a response parameter.
 */
public class ParamNames {
    /**
     * The only state, shared by all getters and fixed for the object's life because it is final.
     */
    private final PspmcParameterReader reader;

    /**
     * The reader is stored unchecked; with null, construction succeeds and the first getter call
     * throws NullPointerException.
     */
    public ParamNames(PspmcParameterReader reader) {
        this.reader = reader;
    }

    /**
     * Ordinal one is JTAG detection; the Event, Zeroize and Response getters of one ordinal read
     * the same tamper source, here its enable, erase-BBRAM and response parameters.
     */
    public String getFirstEventParam() {
        return reader.getTamperJtagDetectEnable();
    }

    public String getFirstZeroizeParam() {
        return reader.getTamperJtagDetectEraseBram();
    }

    public String getFirstResponseParam() {
        return reader.getTamperJtagDetectResponse();
    }

    public String getSecondEventParam() {
        return reader.getTamperTempEnable();
    }

    public String getSecondZeroizeParam() {
        return reader.getTamperTempEraseBram();
    }

    public String getSecondResponseParam() {
        return reader.getTamperTempResponse();
    }

    /**
     * Ordinals three to seven cover the supply groups in ascending range order, e.g. third reads
     * SUP0TO31 and seventh reads SUP128TO151.
     */
    public String getThirdEventParam() {
        return reader.getTamperSUP0TO31Enable();
    }

    public String getThirdZeroizeParam() {
        return reader.getTamperSUP0TO31EraseBram();
    }

    public String getThirdResponseParam() {
        return reader.getTamperSUP0TO31Response();
    }

    public String getFourthEventParam() {
        return reader.getTamperSUP32TO63Enable();
    }

    public String getFourthZeroizeParam() {
        return reader.getTamperSUP32TO63EraseBram();
    }

    public String getFourthResponseParam() {
        return reader.getTamperSUP32TO63Response();
    }

    public String getFifthEventParam() {
        return reader.getTamperSUP64TO95Enable();
    }

    public String getFifthZeroizeParam() {
        return reader.getTamperSUP64TO95EraseBram();
    }

    public String getFifthResponseParam() {
        return reader.getTamperSUP64TO95Response();
    }

    public String getSixthEventParam() {
        return reader.getTamperSUP96TO127Enable();
    }

    public String getSixthZeroizeParam() {
        return reader.getTamperSUP96TO127EraseBram();
    }

    public String getSixthResponseParam() {
        return reader.getTamperSUP96TO127Response();
    }

    public String getSeventhEventParam() {
        return reader.getTamperSUP128TO151Enable();
    }

    public String getSeventhZeroizeParam() {
        return reader.getTamperSUP128TO151EraseBram();
    }

    public String getSeventhResponseParam() {
        return reader.getTamperSUP128TO151Response();
    }

    /**
     * Ordinal eight reads the glitch-detect parameters and ordinal nine the trigger parameters.
     */
    public String getEighthEventParam() {
        return reader.getTamperGLITCHDETECTEnable();
    }

    public String getEighthZeroizeParam() {
        return reader.getTamperGLITCHDETECTEraseBram();
    }

    public String getEighthResponseParam() {
        return reader.getTamperGLITCHDETECTResponse();
    }

    public String getNinthEventParam() {
        return reader.getTamperTriggerEnable();
    }

    public String getNinthZeroizeParam() {
        return reader.getTamperTriggerEraseBram();
    }

    public String getNinthResponseParam() {
        return reader.getTamperTriggerResponse();
    }

    /**
     * The external MIO tamper has named getters instead of a tenth ordinal, so a walk over the
     * ordinals stops at nine and this row is read through these names, with its pin from a fourth
     * getter.
     */
    public String getExternalTamperEnableParam() {
        return reader.getTamperEXTMIOEnable();
    }

    public String getExternalTamperZeroizeParam() {
        return reader.getTamperEXTMIOEraseBram();
    }

    public String getExternalTamperResponseParam() {
        return reader.getTamperEXTMIOResponse();
    }

    /** The package pin (MIO) of the external tamper event. */
    public String getExternalTamperPinParam() {
        return reader.getTamperEXTIO();
    }

    /**
     * The XilSEM getters form two groups, configuration memory scan and NPI scan, each with an
     * enable, a scan strategy and a check parameter; the memory group adds correction and the NPI
     * group a scan interval.
     */
    public String getSemMemEnableParam() {
        return reader.getXilSemConfigMemScan();
    }

    public String getSemMemCorrectionParam() {
        return reader.getXilSemErrorHandleOptions();
    }

    public String getSemMemScanStrategyParam() {
        return reader.getXilSemCramScanStrategy();
    }

    public String getSemMemHwCheckParam() {
        return reader.getXilSemMemEccSw();
    }

    public String getSemNpiEnableParam() {
        return reader.getXilSemConfigNpiScan();
    }

    public String getSemNpiScanStrategyParam() {
        return reader.getXilSemConfigNpiScanStrategy();
    }

    public String getSemNpiScanIntervalParam() {
        return reader.getXilSemConfigNpiScanInterval();
    }

    public String getSemNpiHwCheckParam() {
        return reader.getXilSemNpiChecksumSw();
    }

    /**
     * Enable of the advanced PMC GPO output of XilSEM, outside both scan groups.
     */
    public String getSemPlGpoEnableParam() {
        return reader.getXilSemAdvPmcGpoEnable();
    }

    /**
     * The four CFU getters read the CScan reference clock parameters: source select, requested
     * frequency, divisor and actual frequency.
     */
    public String getCfuClockSourceParam() {
        return reader.getCFURefClkCScanSrcSel();
    }

    public String getCfuRequestedFreqParam() {
        return reader.getCFURefClkCScanReqFreq();
    }

    public String getCfuDivisorParam() {
        return reader.getCFURefClkCScanDivisor();
    }

    public String getCfuActualFreqParam() {
        return reader.getCFURefClkCScanActualFreq();
    }
}
