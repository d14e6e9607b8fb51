package ui.data.coregen.parameters;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import ui.customizerjni.HACGCCustomDRCModel;
import ui.customizerjni.HACGCHybridCustomController;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStrItr;
import ui.data.common.artifact.ArtifactRef;
import ui.data.coregen.model.ComboItem;
import ui.data.device.model.DeviceInfo;

/**
 * The parameter source of a customizer's pages: the native DRC (design-rule-check) model of the
 * core, named by nativePtr. The base reads and writes the DRC model directly; a subclass may route
 * every call through its own natives (PsxDrcModel does, through pspmc).
 */
public abstract class DrcModelBase {

    /** The information ids of the DRC model's getParamInfo. */
    public enum ParamField {
        VALUE, TYPE, RANGE, ENABLED, VISIBLE, DISPLAY_NAME, DESCRIPTION, ERRMSG, UNKNOWN;

        public int getId() {
            return ordinal();
        }
    }

    protected final long nativePtr;
    protected final HACGCHybridCustomController controller;
    protected final HACGCJModel model;
    private DeviceInfo deviceInfo;
    private boolean readOnly;

    protected DrcModelBase(long cptr, HACGCHybridCustomController hit, HACGCJModel model) {
        this.nativePtr = cptr;
        this.controller = hit;
        this.model = model;
    }

    /** The parameter of the parent model that stores a core's configuration. */
    public static String getParamKey(HACGCJModel model) {
        if (model != null && model.getIPInst() != null
                && "ps_wizard".equalsIgnoreCase(model.getIPInst().getDefinition().getName())) {
            return "PS_PMC_CONFIG";
        }
        return "PSX_PMCX_CONFIG";
    }

    /** A name as typed or shown, made comparable: trimmed, inner runs of blanks made one blank. */
    public static String normalizeName(String name) {
        if (name == null) {
            return "";
        }
        return name.trim().replaceAll("\\s+", " ");
    }

    /** The text shown for a parameter or peripheral name: without a "CONFIG." prefix. */
    public static String toDisplayName(String name) {
        String n = normalizeName(name);
        return n.startsWith("CONFIG.") ? n.substring("CONFIG.".length()) : n;
    }

    /** The native DRC model this source reads (engine stand-in object under nativePtr). */
    protected HACGCCustomDRCModel drc() {
        HACGCCustomDRCModel d = Engine.get(nativePtr, HACGCCustomDRCModel.class);
        if (d == null) {
            d = controller != null ? controller.getDRCModel() : null;
        }
        if (d == null) {
            throw new IllegalStateException("no DRC model under handle " + nativePtr);
        }
        return d;
    }

    /** The reader of the parameter keys of this core. */
    protected abstract PspmcParameterReader getModel();

    public PspmcParameterReader getParameterReader() {
        return getModel();
    }

    public HACGCJModel getJModel() {
        return model;
    }

    public String getParamValue(String key) {
        return drc().getValue(key);
    }

    public void setParamValue(String key, String newValue) {
        drc().setValue(key, newValue);
    }

    /** Sets every pair (name, value) of params. */
    public void setParams(HACGCVectorPairStrStr params) {
        for (HACGCVectorPairStrStrItr it = params.createIter(); it.hasNext();) {
            HACGCPairStrStr p = it.next();
            setParamValue(p.getFirst(), p.getSecond());
        }
    }

    public boolean hasParam(String key) {
        return drc().hasParam(key);
    }

    public String getParamError(String key) {
        return hasParam(key) ? drc().info(key).error : "";
    }

    public ArtifactRef getParamRange(String key) {
        ArtifactRef ret = new ArtifactRef();
        if (hasParam(key) && !drc().info(key).range.isEmpty()) {
            for (String r : drc().info(key).range.split(",")) {
                ret.add(r);
            }
        }
        return ret;
    }

    public boolean isParamEnabled(String key) {
        return !hasParam(key) || drc().info(key).enabled;
    }

    /** The choices (id, text) of a combo-box parameter; empty for any other parameter. */
    public List<ComboItem> getChoices(String paramId) {
        List<ComboItem> ret = new ArrayList<ComboItem>();
        if (hasParam(paramId)) {
            for (HACGCPairStrStr p : drc().info(paramId).choices) {
                ret.add(new ComboItem(new HACGCPairStrStr(p.getFirst(), p.getSecond())));
            }
        }
        return ret;
    }

    /** The text shown for the current value: the display text of the matching choice, else the value. */
    public String getParamDisplayValue(String key) {
        String value = getParamValue(key);
        for (ComboItem item : getChoices(key)) {
            if (item.getPair().getFirst().equalsIgnoreCase(value)) {
                return item.toString();
            }
        }
        return value;
    }

    /** A named property of a parameter (e.g. "slr id" of a sysmon measurement); "" when none. */
    public String getParamProperty(String key, String property) {
        if (key == null || !hasParam(key)) {
            return "";
        }
        String v = drc().info(key).properties.get(property);
        return v == null ? "" : v;
    }

    /** The note shown under a parameter's widgets (its "note" property), "" when none. */
    public String getNote(String key) {
        return getParamProperty(key, "note");
    }

    public String getParamHelp(String paramId) {
        return hasParam(paramId) ? drc().info(paramId).properties.getOrDefault("help", "") : "";
    }

    /** The title of a parameter: its name shown as display text. */
    public String getParamTitle(String id) {
        return toDisplayName(id);
    }

    /** The title the DRC model gives a parameter, else its display name. */
    protected String lookupParamTitle(String id) {
        if (hasParam(id) && !drc().info(id).displayName.isEmpty()) {
            return drc().info(id).displayName;
        }
        return toDisplayName(id);
    }

    public String getUserModifiedParams() {
        return drc().getUserModifiedParams();
    }

    public String getSysmonData(String param, String valueString) {
        return drc().getSysmonData(param, valueString);
    }

    public int getStartSupplyId() {
        return drc().getStartSupplyId();
    }

    /** The folder (ending with a slash) of the GUI data files (the XML table definitions). */
    public abstract String getGuiDataPath();

    /** The table definitions shipped with the program (resources under GUI_DATA_RESOURCE). */
    public static final String GUI_DATA_RESOURCE = "/ui/data/coregen/guidata/";
    public static final String[] GUI_DATA_FILES = {"ClockMonitor.xml", "TamperVoltages.xml",
        "SupplySysmonInterface.xml", "SysmonOnChipTree.xml", "CMNTree.xml"};
    private static String bundledGuiData;

    /**
     * The folder the XML table definitions are read from (ending with a separator): the core's
     * GUI data folder when it exists, else a folder holding the definitions shipped with the
     * program.
     */
    public String getDocPath() {
        String dir = getGuiDataPath();
        if (dir != null && new java.io.File(dir).isDirectory()) {
            return dir;
        }
        return getBundledGuiDataPath();
    }

    /** Copies the shipped definitions to a temporary folder once and gives that folder. */
    public static synchronized String getBundledGuiDataPath() {
        if (bundledGuiData == null) {
            try {
                java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("guidata");
                dir.toFile().deleteOnExit();
                for (String name : GUI_DATA_FILES) {
                    try (java.io.InputStream in = DrcModelBase.class.getResourceAsStream(GUI_DATA_RESOURCE + name)) {
                        if (in != null) {
                            java.nio.file.Path file = dir.resolve(name);
                            java.nio.file.Files.copy(in, file);
                            file.toFile().deleteOnExit();
                        }
                    }
                }
                bundledGuiData = dir.toString() + java.io.File.separator;
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException("Cannot unpack the parameter table definitions", e);
            }
        }
        return bundledGuiData;
    }

    public boolean isPsBankAvailable() {
        return drc().isPsBankAvailable();
    }

    public boolean supportsSysmon() {
        return false;
    }

    /** MIO (PS bank) pins cannot be offered as IO locations when the PS bank is not available. */
    public boolean excludesMioPins() {
        return !isPsBankAvailable();
    }

    /** True when more than one parameter of the core uses the IO location ioValue. */
    public boolean isInConflict(String ioValue) {
        if (ioValue == null || ioValue.isEmpty() || ioValue.equalsIgnoreCase("none")) {
            return false;
        }
        int users = 0;
        for (String name : drc().getParamNames()) {
            if (ioValue.equals(getParamValue(name))) {
                users++;
            }
        }
        return users > 1;
    }

    /** True for a core with only the PMC (no PS peripherals): the PMC-only design mode. */
    public boolean isPmcOnly() {
        return isPmcxOnly() || "pmc_only".equalsIgnoreCase(getParamValue(getModel().getDesignMode()));
    }

    /** True for a PSX core whose IP has only the PMCX (no PS) part. */
    public boolean isPmcxOnly() {
        return "1".equals(getParamValue("PMCX_ONLY"));
    }

    /** True for a PSX core (IP definition pspmcx or a psx... core). */
    public boolean isPsxMode() {
        if (model == null || model.getIPInst() == null) {
            return false;
        }
        String name = model.getIPInst().getDefinition().getName().toLowerCase();
        return name.startsWith("psx") || name.equals("pspmcx");
    }

    /** The number of SLRs of the device (1 when the device is not known). */
    public int getSlrCount() {
        return deviceInfo == null ? 1 : deviceInfo.getSlrCount();
    }

    /** The parameter prefix of a block: "PMC" is "PMCX" on a PSX core, else unchanged. */
    public String getPrefix(String block) {
        return isPsxMode() ? block + "X" : block;
    }

    /** The simplified layout (only the basic peripherals) when the design mode says so. */
    public boolean isSimplified() {
        String mode = getParamValue(getModel().getDesignMode());
        return "1".equals(mode) || "simplified".equalsIgnoreCase(mode);
    }

    /** Cross trigger (and parallel trace) is unsupported when the core has no cross-trigger input. */
    public boolean isCrossTriggerUnsupported() {
        return !hasParam(getModel().getFtmCtiIn0Enable());
    }

    /** Devices of the 102/105 HSDP layout (by their description). */
    public boolean isHsdp102Layout() {
        String d = deviceInfo == null ? "" : deviceInfo.getDescription();
        return d.contains("102") || d.contains("105");
    }

    /** A model of the hybrid (PS/PSX) customizer, which is made with a hybrid controller. */
    public boolean isPsxDevice() {
        return controller != null;
    }

    /** The first supply id the sysmon supplies may use. */
    public int getMinSupplyId() {
        return getStartSupplyId();
    }

    public String getProperty(String key, String property) {
        return getParamProperty(key, property);
    }

    /** A read-only core shows its settings without letting them be changed. */
    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /** Whether the core has the parameter key (an empty key is never supported). */
    public boolean isSupported(String key) {
        return key != null && !key.isEmpty() && hasParam(key);
    }

    /** PSX cores choose an IO type (MIO or EMIO bank) for their boot devices. */
    public boolean hasIoType() {
        return isPsxMode();
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * The core's configuration as stored in the parent model: the user-modified parameters, but the
     * parameter the configuration is stored in (no value of it).
     */
    public String getConfigValue() {
        String key = getParamKey(model);
        StringBuilder b = new StringBuilder();
        for (java.util.Map.Entry<String, String> e : ui.utils.ParamMapParser.parse(getUserModifiedParams()).entrySet()) {
            if (!e.getKey().equals(key)) {
                String v = e.getValue();
                b.append(b.length() == 0 ? "" : " ").append(e.getKey()).append(' ')
                        .append(v.isEmpty() || v.contains(" ") ? "{" + v + "}" : v);
            }
        }
        return b.toString();
    }

    /** Applies stored values (name, value) over the core's parameters. */
    public void setOverrides(HACGCVectorPairStrStr overrides) {
        setParams(overrides);
    }
}
