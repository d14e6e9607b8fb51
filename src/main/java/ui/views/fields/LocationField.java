package ui.views.fields;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import com.jidesoft.hints.ListDataIntelliHints;

import engine.Engine;
import engine.EngineObject;
import ui.views.DesignView;

/**
 * A field for a device location (an I/O site such as "AB12"): typing offers the free site names of
 * the device as hints. What is typed is only checked by the caller (DeviceDatabase.findLocation).
 */
public class LocationField extends JTextField {

    private final DesignView view;

    public LocationField(DesignView view) {
        super(12);
        this.view = view;
        setName("LocationField");
        ListDataIntelliHints<String> hints = new ListDataIntelliHints<>(this, siteNames());
        hints.setCaseSensitive(false);
    }

    public DesignView getView() {
        return view;
    }

    /** The location typed (trimmed). */
    public String getLocationName() {
        return getText().trim();
    }

    /** The location names of the device's I/O sites that are not kept for the processor system. */
    private static List<String> siteNames() {
        List<String> names = new ArrayList<>();
        for (EngineObject site : Engine.all("site")) {
            String reserved = site.getString("IS_RESERVED", "");
            if (!reserved.equalsIgnoreCase("true") && !reserved.equals("1")) {
                names.add(site.getString("LOC", site.name));
            }
        }
        return names;
    }
}
