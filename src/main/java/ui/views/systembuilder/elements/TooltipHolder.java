package ui.views.systembuilder.elements;

/**
 * A tooltip holder that simply holds a string as tooltip
 */
public class TooltipHolder {

    private String tooltipText;

    /**
     * Instantiate a default tooltip holder
     */
    public TooltipHolder() { }

    /**
     * Instantiate with initial tooltip
     * @param tooltip the initial tooltip text
     */
    public TooltipHolder(String tooltip) {
        tooltipText = tooltip;
    }

    public void setTooltip(String tooltip) {
        this.tooltipText = tooltip;
    }

    /**
     * Null until a tooltip is given through the constructor or setTooltip.
     */
    public String getTooltip() { return tooltipText; }
}
