package ui.views.systembuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ui.data.model.SystemModel;
import ui.frmwork.rsbcmdi;

/**
 * The attributes the canvas can show next to blocks (type, VLNV, address ranges...), with whether
 * each is shown. Saved with the design (GUI.ATTR.* properties).
 */
public class AttributeStore {

    private static final Map<String, String> LABELS = new LinkedHashMap<>();

    static {
        LABELS.put("VLNV", "IP VLNV");
        LABELS.put("TYPE", "Cell Type");
        LABELS.put("CONFIG.FREQ_HZ", "Clock Frequency");
        LABELS.put("CLK_DOMAIN", "Clock Domain");
        LABELS.put("LOCATION", "Location");
    }

    private final SystemModel model;
    private final Map<String, Boolean> visible = new LinkedHashMap<>();

    public AttributeStore(SystemModel model) {
        this.model = model;
        reloadAttributes();
    }

    public List<String> getAttributeIds() {
        return new ArrayList<>(LABELS.keySet());
    }

    public String getAttributeLabel(String id) {
        String l = LABELS.get(id);
        return l == null ? id : l;
    }

    public boolean isAttributeVisible(String id) {
        return Boolean.TRUE.equals(visible.get(id));
    }

    public void setAttributeVisible(String id, boolean show) {
        visible.put(id, show);
    }

    /** Hides every attribute (the default). */
    public void resetAttributes() {
        for (String id : LABELS.keySet()) {
            visible.put(id, false);
        }
    }

    /** Reads the shown attributes from the design. */
    public void reloadAttributes() {
        resetAttributes();
        for (String id : LABELS.keySet()) {
            if ("1".equals(model.getProperty("GUI.ATTR." + id))) {
                visible.put(id, true);
            }
        }
    }

    /** Writes the shown attributes to the design. */
    public void saveAttributes() {
        for (Map.Entry<String, Boolean> e : visible.entrySet()) {
            rsbcmdi.HRSBObject_setProperty(model.getHandle(), "GUI.ATTR." + e.getKey(), e.getValue() ? "1" : "0");
        }
    }
}
