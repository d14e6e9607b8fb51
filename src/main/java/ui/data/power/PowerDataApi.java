/*
 * Declares, without implementing them, the queries and updates a power view makes on a power
 * analysis of a design. Most calls are keyed by an int: a component type, a setting or environment
 * type, a supply index or a confidence index. The nested Groups interface hands out the int ids
 * that stand for component types and their groupings. Component and Setting each pair an int value
 * with an HResource that callers may replace through setResource. The add methods take a Project
 * and a Design before the key or type and the value.
 */
package ui.data.power;

import java.awt.Color;
import java.util.ArrayList;

import ui.data.Design;
import ui.data.device.card.DaughterCard;
import ui.data.common.artifact.ArtifactRef;
import ui.frmwork.resource.HResource;
import ui.project.DesignNode;
import ui.project.Project;

/**
 * What the power views read from a power analysis of a design: results, power per hierarchy and
 * component type, thermal and environment values, supplies, rate and default settings, and the
 * component groups.
 */
public interface PowerDataApi {

    /** A type of power-consuming component (clocks, logic, block RAM, transceivers...). */
    interface Component {
        int getValue();

        Color getColor();

        HResource getResource();

        void setResource(HResource resource);
    }

    /** A setting of the analysis (a rate, an environment value, a default). */
    interface Setting {
        int getValue();

        HResource getResource();

        void setResource(HResource resource);
    }

    /** How component types are grouped for display. */
    interface Groups {
        int getClockId();

        int getLogicId();

        int getBramId();

        int getDspId();

        /**
         * One of the getters that return int[] rather than a single id, as do getPs7Ids,
         * getQuiescentIds, getDynamicIds, getPcieGtIds and getIpIds.
         */
        int[] getGtIds();

        int getTransceiverId();

        int getIoId();

        int[] getPs7Ids();

        int[] getQuiescentIds();

        boolean isPs7Part(int type);

        boolean isPs7(int type);

        int getSignalId();

        int getSignalDataId();

        int getMmcmId();

        int getPllId();

        int getClkMgrId();

        int getQuiescentId();

        int getQuiescentPlId();

        int getQuiescentPsId();

        int getQuiescentHbmId();

        int getHbmId();

        int getPs8Id();

        int getStaticId();

        int getHardIpId();

        int getMaxId();

        int getTotal();

        int[] getDynamicIds();

        /**
         * Takes an int value and returns a Color, the same signature as
         * PowerRegistry.getColorForValue.
         */
        Color getColorForValue(int value);

        boolean isReportable(int value);

        boolean isSelectableComponent(int value);

        boolean isSignalType(int value);

        boolean isGtType(int value);

        boolean isPcieGt(int type);

        int[] getPcieGtIds();

        boolean isPcieIp(int type);

        int getGroupFor(int value);

        boolean isIpBlock(int value);

        int[] getIpIds();
    }

    void releaseNative();

    /**
     * Results are addressed by name here and in hasResult; getResult returns a name and
     * deleteResult takes none.
     */
    void setResult(String name);

    String getResult();

    void deleteResult();

    boolean hasResult(String name);

    boolean isMaxCurrentExceeded();

    boolean isRefreshFlagSet();

    String getTopCellViewName();

    ArrayList<String> getHierList();

    /**
     * Power per hierarchy comes in two forms, by HierNode here and by name string in
     * getHierNamePower, both with the same int type.
     */
    float getPower(ui.data.HierNode node, int type);

    float getHierNamePower(String name, int type);

    float getNetlistPower(int type);

    /**
     * Totals take a DaughterCard, named device here and card in getTotalOffChipPower.
     */
    float getTotalOnChipPower(DaughterCard device);

    void calculateHierarchyPower();

    float getTotalOffChipPower(DaughterCard card);

    String getDescription(DesignNode node, DaughterCard device);

    HResource getPowerResource(int type);

    String getPowerName(int type);

    String getPowerDetail(int type);

    PowerDataApi.Component findComponentByName(String component);

    int getComponentCount();

    Groups getComponentGroups();

    boolean isSupportedPart(DaughterCard part);

    /**
     * From here most thermal, unit, grade and process getters take a boolean nop; the thermal
     * margin getters and the is...Unit checks take no argument.
     */
    int getAirflow(boolean nop);

    float getAmbientTemp(boolean nop);

    float getJunctionTemp(boolean nop);

    boolean isJunctionTempUser(boolean nop);

    boolean isThetaJaUser(boolean nop);

    float getThetaSA(boolean nop);

    String getHeatSink(boolean nop);

    String getBoardType(boolean nop);

    String getBoardLayers(boolean nop);

    float getThermalMargin();

    float getThermalMarginInWatts();

    float getThermalMarginMax();

    float getThetaJA(boolean nop);

    String getPowerUnit(boolean nop);

    String getCurrentUnit(boolean nop);

    String getVoltageUnit(boolean nop);

    boolean isPowerUnitWatts();

    boolean isVoltageUnitVolts();

    boolean isCurrentUnitAmps();

    String getDeviceGrade(boolean nop);

    String getProcessType(boolean nop);

    String getCharacterizationStatus();

    String getCharacterizationVersion();

    String getCharacterizationDate();

    boolean isVoltageIdSupportedForPart();

    boolean isVoltageIdSupported();

    boolean isVoltageIdUsed();

    void setIncludeInfoSupplies(boolean include);

    String getSupplyTableInfoFootnote();

    int getMaxComponentId();

    int getOverallComponentId();

    String getConfidenceName(int index);

    String getConfidenceLevel(int index);

    String getConfidenceDetail(int index);

    /**
     * Supplies are read one field per call by an int index, and the voltage and its source also
     * take the nop flag.
     */
    int getNumSupplies();

    String getSupplyName(int index);

    float getSupplyVoltage(int index, boolean nop);

    boolean isPowerUpCurrent(int index);

    float getSupplyDynamicCurrent(int index);

    float getSupplyStaticCurrent(int index);

    float getSupplyCurrentBudget(int index);

    float getSupplyVoltageMin(int index);

    float getSupplyVoltageMax(int index);

    /**
     * Returns an int, not text, for the source of the supply voltage.
     */
    int getSupplyVoltageSrc(int index, boolean nop);

    void addCustomValue(Project project, Design design, String key, float val);

    String getPowerSettingUnits(int type);

    String getPowerSettingName(int type);

    String getPowerSettingType(int type);

    float getPowerSettingMin(int type);

    float getPowerSettingMax(int type);

    float getPowerSettingDefault(int type);

    ui.frmwork.resource.HResource getRateSettingResource(int type);

    int getPowerSettingDefaultSrc(int type);

    /**
     * Settings come back as ArrayList<Setting>, here and in getDeviceSettings and
     * getEnvironmentSettings.
     */
    ArrayList<Setting> getRateSettings();

    void addRateSetting(Project project, Design design, int selectedSetting, float settingValue);

    String getEnvironmentName(int type);

    boolean isRangeType(int type);

    boolean isListType(int type);

    float getEnvRangeMin(int type);

    float getEnvRangeMax(int type);

    /**
     * Declared void with an ArtifactRef parameter, so the list reaches the caller only through
     * that argument; its second parameter is an int nop, where the other nop parameters are
     * boolean.
     */
    void getAirflowList(ArtifactRef list, int nop);

    /**
     * Also void with an ArtifactRef argument, keyed by an int type.
     */
    void getEnvList(ArtifactRef list, int type);

    String getEnvironmentUnit(int type);

    String getEnvironmentDisplay(int type, boolean nop);

    float getEnvironmentValue(int type, boolean nop);

    String getEnvironmentText(int type, boolean nop);

    int getEnvironSrc(int type, boolean nop);

    HResource getEnvironmentResource(int type);

    ArrayList<Setting> getDeviceSettings();

    ArrayList<Setting> getEnvironmentSettings();

    /**
     * Takes the environment value as a String, where the rate and default adders take a float.
     */
    void addEnvironmentSetting(Project project, Design design, int type, String str);

    void addDefaultSetting(Project project, Design design, int selectedSetting, float settingValue);

    TypeCmds getTypeCmds();
}
