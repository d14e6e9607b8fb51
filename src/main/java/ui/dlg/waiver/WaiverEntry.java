package ui.dlg.waiver;

import engine.Engine;

/**
 * One waiver to create: the kind of check it waives, the rule id, and the RTL object (name,
 * file, hierarchy) it is limited to; null or empty fields waive the rule for any object. The
 * source is the row it was made from (such as a lint violation).
 */
public class WaiverEntry {

    /** The checks a waiver can apply to. */
    public enum WaiverType {
        LINT, CDC, METHODOLOGY, DRC;

        /** The type named by a text (ignoring case), LINT when none matches. */
        public static WaiverType fromString(String text) {
            if (text != null) {
                for (WaiverType t : values()) {
                    if (t.name().equalsIgnoreCase(text.trim())) {
                        return t;
                    }
                }
            }
            return LINT;
        }
    }

    private final Object source;
    private WaiverType waiverType = WaiverType.LINT;
    private String ruleId;
    private String rtlName;
    private String rtlFile;
    private String rtlHierarchy;
    private String description = "";

    public WaiverEntry(Object source) {
        this.source = source;
    }

    public Object getSource() {
        return source;
    }

    public WaiverType getWaiverType() {
        return waiverType;
    }

    public void setWaiverType(WaiverType waiverType) {
        this.waiverType = waiverType;
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public String getRtlName() {
        return rtlName;
    }

    public void setRtlName(String rtlName) {
        this.rtlName = rtlName;
    }

    public String getRtlFile() {
        return rtlFile;
    }

    public void setRtlFile(String rtlFile) {
        this.rtlFile = rtlFile;
    }

    public String getRtlHierarchy() {
        return rtlHierarchy;
    }

    public void setRtlHierarchy(String rtlHierarchy) {
        this.rtlHierarchy = rtlHierarchy;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description == null ? "" : description;
    }

    /** The create_waiver command for this entry; empty object fields are left out. */
    public String toCommand() {
        StringBuilder b = new StringBuilder("create_waiver -type ").append(waiverType.name());
        b.append(" -id ").append(Engine.quote(ruleId == null ? "" : ruleId));
        append(b, "-rtl_name", rtlName);
        append(b, "-rtl_hier", rtlHierarchy);
        append(b, "-rtl_file", rtlFile);
        append(b, "-description", description);
        return b.toString();
    }

    private static void append(StringBuilder b, String option, String value) {
        if (value != null && !value.isEmpty()) {
            b.append(' ').append(option).append(' ').append(Engine.quote(value));
        }
    }
}
