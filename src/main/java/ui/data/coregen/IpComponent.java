package ui.data.coregen;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import engine.Engine;
import engine.EngineObject;

/**
 * An IP instance of the project as an IP status report lists it (an engine object of kind "ip" in
 * the report's catalog). Properties: IP_DEF (the VLNV of its definition), DISPLAY_NAME, FILE (its
 * .xci/.bd), SOURCE_PATH, GROUP / PARENT_GROUP (the block design or container it is in), PARENT (the
 * key of the instance it is nested in), CURRENT_VERSION and LATEST_VERSION ("major.minor", with an
 * optional revision "major.minor (Rev. n)"), PART_SUPPORTED, LICENSE, RECOMMENDATION, CHANGE_LOG
 * (path), IS_LOCKED, IS_READ_ONLY, IS_EXTERNAL, IS_DERIVED, IS_GENERATED, AFFECTS_DESIGN,
 * UPGRADE_SELECTED, OPT_OUT_BLOCKED, CELL (the handle of a block design IP's cell).
 */
public class IpComponent {

    /** How the instance's version compares with the catalog's. */
    public enum VersionChange {
        UP_TO_DATE("Up-to-date"), MAJOR_VERS_CHANGE("Major version change"), MINOR_VERS_CHANGE("Minor version change"),
        REV_CHANGE("Revision change"), PART_CHANGE("IP part is not supported"), IP_READONLY("IP is read-only"),
        IPDEF_NOT_FOUND("IP definition not found"), UNKNOWN("Unknown");

        private final String m_text;

        VersionChange(String text) {
            m_text = text;
        }

        public String getText() {
            return m_text;
        }

        @Override
        public String toString() {
            return m_text;
        }
    }

    /** The status values, as getStatus() gives them (the same constants as VersionChange). */
    public static final class Status {
        public static final VersionChange UP_TO_DATE = VersionChange.UP_TO_DATE;
        public static final VersionChange MAJOR_VERS_CHANGE = VersionChange.MAJOR_VERS_CHANGE;
        public static final VersionChange MINOR_VERS_CHANGE = VersionChange.MINOR_VERS_CHANGE;
        public static final VersionChange REV_CHANGE = VersionChange.REV_CHANGE;
        public static final VersionChange PART_CHANGE = VersionChange.PART_CHANGE;
        public static final VersionChange IP_READONLY = VersionChange.IP_READONLY;
        public static final VersionChange IPDEF_NOT_FOUND = VersionChange.IPDEF_NOT_FOUND;
        public static final VersionChange UNKNOWN = VersionChange.UNKNOWN;

        private Status() {
        }
    }

    private final long handle;

    public IpComponent(long handle) {
        this.handle = handle;
    }

    public long getHandle() {
        return handle;
    }

    private EngineObject object() {
        return Engine.get(handle, EngineObject.class);
    }

    private String property(String key) {
        EngineObject o = object();
        return o == null ? "" : o.getString(key, "");
    }

    private boolean flag(String key, boolean dflt) {
        String v = property(key);
        return v.isEmpty() ? dflt : v.equals("1") || v.equalsIgnoreCase("true");
    }

    public String getIPComponentName() {
        EngineObject o = object();
        return o == null ? "" : o.name;
    }

    public String getDefinitionKey() {
        return property("IP_DEF");
    }

    public boolean hasDisplayName() {
        return !property("DISPLAY_NAME").isEmpty();
    }

    public String getDisplayName() {
        return hasDisplayName() ? property("DISPLAY_NAME") : getIPComponentName();
    }

    public String getFilePath() {
        return property("FILE");
    }

    public String getSourcePath() {
        String s = property("SOURCE_PATH");
        return s.isEmpty() ? getFilePath() : s;
    }

    public String getGroup() {
        return property("GROUP");
    }

    public String getParentGroup() {
        return property("PARENT_GROUP");
    }

    public String getParentKey() {
        return property("PARENT");
    }

    public boolean isNested() {
        return !getParentKey().isEmpty();
    }

    public String getLicenseStatus() {
        return property("LICENSE");
    }

    public boolean isLocked() {
        return flag("IS_LOCKED", false);
    }

    public boolean isExternal() {
        return flag("IS_EXTERNAL", false);
    }

    public boolean isDerived() {
        return flag("IS_DERIVED", false);
    }

    public boolean isFullyGenerated() {
        return flag("IS_GENERATED", false);
    }

    public boolean affectsDesign() {
        return flag("AFFECTS_DESIGN", true);
    }

    /** The report selected the instance for upgrade (UPGRADE_SELECTED: it was behind the catalog and not locked). */
    public boolean isUpgradeSelected() {
        return flag("UPGRADE_SELECTED", false);
    }

    /** (Un)selects the IP itself for upgrade as its Upgrade box is (un)ticked (the UPGRADE_SELECTED that Upgrade Selected takes). */
    public void selectForUpgrade(boolean selected) {
        EngineObject ip = property("CELL").isEmpty() ? Engine.find("file", getFilePath()) : Engine.get(Long.parseLong(property("CELL")), EngineObject.class);
        if (ip != null) {
            ip.set("UPGRADE_SELECTED", selected ? "1" : "0");
        }
    }

    public boolean isOptOutBlocked() {
        return flag("OPT_OUT_BLOCKED", false);
    }

    /** Instances inside a block design or container are shown expanded; top-level ones collapsed. */
    public boolean isExpandedByDefault() {
        return !getGroup().isEmpty();
    }

    /** The design the instance is in can be opened (it is in a block design). */
    public boolean canOpenDesign() {
        return !getGroup().isEmpty() && !isExternal();
    }

    private static int[] version(String v) {
        // "major.minor" with an optional "(Rev. n)"
        int[] out = {-1, -1, 0};
        String s = v.trim();
        int rev = s.indexOf("(Rev.");
        if (rev >= 0) {
            try {
                out[2] = Integer.parseInt(s.substring(rev + 5).replace(")", "").trim());
            } catch (NumberFormatException e) {
                out[2] = 0;
            }
            s = s.substring(0, rev).trim();
        }
        String[] p = s.split("\\.");
        try {
            out[0] = Integer.parseInt(p[0]);
            out[1] = p.length > 1 ? Integer.parseInt(p[1]) : 0;
        } catch (NumberFormatException e) {
            out[0] = -1;
        }
        return out;
    }

    /** How the instance compares with the catalog's definition. */
    public VersionChange getVersionChange() {
        if (object() == null) {
            return VersionChange.UNKNOWN;
        }
        String latest = property("LATEST_VERSION");
        if (latest.isEmpty()) {
            return VersionChange.IPDEF_NOT_FOUND;
        }
        if (flag("IS_READ_ONLY", false)) {
            return VersionChange.IP_READONLY;
        }
        if (!flag("PART_SUPPORTED", true)) {
            return VersionChange.PART_CHANGE;
        }
        int[] cur = version(property("CURRENT_VERSION"));
        int[] lat = version(latest);
        if (cur[0] < 0 || lat[0] < 0) {
            return VersionChange.UNKNOWN;
        }
        if (cur[0] != lat[0]) {
            return VersionChange.MAJOR_VERS_CHANGE;
        }
        if (cur[1] != lat[1]) {
            return VersionChange.MINOR_VERS_CHANGE;
        }
        return cur[2] != lat[2] ? VersionChange.REV_CHANGE : VersionChange.UP_TO_DATE;
    }

    public VersionChange getStatus() {
        return getVersionChange();
    }

    /** The instance should be upgraded: it is behind the catalog and not locked. */
    public boolean needsUpgrade() {
        VersionChange c = getVersionChange();
        return !isLocked() && (c == VersionChange.MAJOR_VERS_CHANGE || c == VersionChange.MINOR_VERS_CHANGE || c == VersionChange.REV_CHANGE);
    }

    /** The status as text ("Up-to-date", "Major version change (1.0 -> 2.0)"...); long adds the versions. */
    public String getStatusText(boolean longForm) {
        VersionChange c = getVersionChange();
        String text = isLocked() && c != VersionChange.UP_TO_DATE ? "IP is locked: " + c.getText() : c.getText();
        if (longForm && (c == VersionChange.MAJOR_VERS_CHANGE || c == VersionChange.MINOR_VERS_CHANGE || c == VersionChange.REV_CHANGE)) {
            text += " (" + property("CURRENT_VERSION") + " -> " + property("LATEST_VERSION") + ")";
        }
        return text;
    }

    /** What to do about the instance (RECOMMENDATION, else derived from the status); html wraps lines. */
    public String getRecommendationText(boolean html) {
        String r = property("RECOMMENDATION");
        if (r.isEmpty()) {
            if (needsUpgrade()) {
                r = "Upgrade IP";
            } else if (getVersionChange() == VersionChange.IPDEF_NOT_FOUND) {
                r = "Add the IP repository that holds the definition";
            }
        }
        return html && !r.isEmpty() ? "<html>" + r.replace("\n", "<br>") + "</html>" : r;
    }

    public String getChangeLogPath() {
        return property("CHANGE_LOG");
    }

    public boolean hasChangeLog() {
        String p = getChangeLogPath();
        return !p.isEmpty() && new File(p).isFile();
    }

    /** The change log's text ("" when there is none or it cannot be read). */
    public String getChangeLogText() {
        if (!hasChangeLog()) {
            return "";
        }
        try {
            return new String(Files.readAllBytes(new File(getChangeLogPath()).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IpComponent && ((IpComponent) o).handle == handle;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(handle);
    }

    @Override
    public String toString() {
        return getIPComponentName();
    }

    /** The log of the instance's last upgrade (UPGRADE_LOG), "" when there is none. */
    public String getUpgradeLogPath() {
        return property("UPGRADE_LOG");
    }

    public boolean hasUpgradeLog() {
        String p = getUpgradeLogPath();
        return !p.isEmpty() && new File(p).isFile();
    }

    /** The product guide of the instance's IP (PRODUCT_GUIDE: a URL or a file), "" when there is none. */
    public String getProductGuide() {
        return property("PRODUCT_GUIDE");
    }

    public boolean hasProductGuide() {
        return !getProductGuide().isEmpty();
    }

    /** Opens the product guide in the browser (a file as a file URL). */
    public void openProductGuide() {
        String guide = getProductGuide();
        if (guide.isEmpty()) {
            return;
        }
        String url = guide.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.*") ? guide : new File(guide).toURI().toString();
        ui.utils.SystemUtils.openUrl(null, url);
    }
}
