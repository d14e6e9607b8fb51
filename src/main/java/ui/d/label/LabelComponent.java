/*
 * Spinner-based component that shows a bound label value from a LabelSpec. The constructor records
 * the binding key, applies the value, tooltip, enabled state and background, and names the
 * component after the key when the spec has no field name. Edits are never reported, because
 * onUserChange does nothing.
 */
package ui.d.label;

import java.awt.Color;

import ui.binding.Bindable;
import ui.generic.model.ComponentSpec;
import ui.frmwork.resource.HResource;
import ui.utils.swing.spinner.NumberSpinner;

public class LabelComponent extends NumberSpinner implements Bindable {

    private String componentId;
    private String originalValue;

    public LabelComponent(HResource resource) {
        super(resource);
    }

    public LabelComponent(ComponentSpec.LabelSpec labelSpec) {
        super((HResource) null);
        if (labelSpec.hasBindingKey())
            componentId = labelSpec.getBindingKey();
        apply(labelSpec);
        // apply never sets the component name, so naming it afterwards gives the same result as
        // naming it first.
        if (!labelSpec.hasFieldName() && componentId != null) setName(componentId);
    }

    @Override
    public void apply(Object spec) {
        ComponentSpec.LabelSpec label = (ComponentSpec.LabelSpec) spec;
        if (label.hasValue()) {
            originalValue = label.getValue();
            setValueText(originalValue, true);
        }
        if (label.hasTooltip()) setToolTipText(label.getTooltip());
        if (label.hasDisabled()) setEnabled(!label.getDisabled());
        if (label.hasBackgroundRgb()) {
            setOpaque(true);
            setBackground(new Color(label.getBackgroundRgb()));
        }
    }

    @Override
    public String getBindingKey() {
        return componentId;
    }

    /**
     * Left empty, so changes to the label are not forwarded through the binding layer.
     */
    @Override
    public void onUserChange() {

    }
}
