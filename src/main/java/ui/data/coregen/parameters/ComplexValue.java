package ui.data.coregen.parameters;

import java.util.List;

import ui.data.coregen.model.ComboItem;

/**
 * One parameter of a parameter source as a table cell or widget shows it: its value, its choices,
 * its error and whether it can be edited, plus the kind of widget that edits it. The value is read
 * once and kept until invalidate() (or an edit) makes the next read go to the source again.
 */
public class ComplexValue {

    /** The widget kinds a parameter can be edited with. */
    public enum WidgetType {
        LABEL, TEXTFIELD, CHECKBOX, COMBOBOX, IO_CONFIG, RADIO_GROUP, SUBPRESET
    }

    private final DrcModelBase source;
    private final String name;
    private WidgetType widgetType;
    private String value;
    private String tooltip;

    public ComplexValue(DrcModelBase source, String name, WidgetType widgetType) {
        this.source = source;
        this.name = name;
        this.widgetType = widgetType;
    }

    public String getName() {
        return name;
    }

    public WidgetType getWidgetType() {
        return widgetType;
    }

    /** Changes the widget kind (a table column may edit the same parameter another way). */
    public void setWidgetType(WidgetType widgetType) {
        this.widgetType = widgetType;
    }

    /**
     * Sets the parameter back to its default: the first value of its range (its first choice),
     * or empty when it has none.
     */
    public void resetToDefault() {
        List<ComboItem> items = getComboItems();
        if (!items.isEmpty()) {
            setStringValue(items.get(0).getPair().getFirst());
            return;
        }
        java.util.ArrayList<String> range = new java.util.ArrayList<>();
        for (String r : source.getParamRange(name)) {
            range.add(r);
        }
        setStringValue(range.isEmpty() ? "" : range.get(0));
    }

    public DrcModelBase getParameterModel() {
        return source;
    }

    /** The parameter's value as text, read from the source once until invalidated. */
    public String getStringValue() {
        if (value == null) {
            value = source.getParamValue(name);
            if (value == null) {
                value = "";
            }
        }
        return value;
    }

    /** A check box parameter gives a Boolean ("1" or "true" is checked); any other its text. */
    public Object getValue() {
        String v = getStringValue();
        if (widgetType == WidgetType.CHECKBOX) {
            return Boolean.valueOf(isTrue(v));
        }
        return v;
    }

    private static boolean isTrue(String v) {
        return "1".equals(v.trim()) || "true".equalsIgnoreCase(v.trim());
    }

    /** Writes a value to the source; a check box takes true/false (or 1/0) and stores 1/0. */
    public void setStringValue(String newValue) {
        String v = newValue == null ? "" : newValue;
        if (widgetType == WidgetType.CHECKBOX) {
            v = isTrue(v) ? "1" : "0";
        }
        source.setParamValue(name, v);
        value = null;
    }

    public void setValue(String newValue) {
        setStringValue(newValue);
    }

    /** Forgets the value read, so the next read goes to the source. */
    public void invalidate() {
        value = null;
    }

    public List<ComboItem> getComboItems() {
        return source.getChoices(name);
    }

    public String getDisplayName() {
        return source.getParamTitle(name);
    }

    public boolean isEnabled() {
        return source.isParamEnabled(name);
    }

    public String getErrorMessage() {
        String e = source.getParamError(name);
        return e == null ? "" : e;
    }

    public boolean hasError() {
        return !getErrorMessage().isEmpty();
    }

    /** The tooltip set on this value, else the parameter's help, else its range. */
    public String getTooltip() {
        if (tooltip != null) {
            return tooltip;
        }
        String help = source.getParamHelp(name);
        if (help != null && !help.isEmpty()) {
            return help;
        }
        String range = String.join(", ", source.getParamRange(name));
        return range.isEmpty() ? "" : "Range: " + range;
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }

    @Override
    public String toString() {
        return getStringValue();
    }
}
