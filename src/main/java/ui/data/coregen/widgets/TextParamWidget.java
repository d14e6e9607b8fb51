package ui.data.coregen.widgets;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCParameter;
import ui.data.coregen.param.TextEditWidget;
import ui.data.coregen.param.WidgetUtils;
import ui.frmwork.resource.HResource;

/**
 * A text box for allowing parameter settings to be entered. Possible legal values
 * are parameter dependent.
 */
public class TextParamWidget extends TextEditWidget {
    /**
     * Holds the last description-based tooltip text; the error-message path does not change it.
     */
    String toolTipText = "";

    DescriptorRegistry descriptors;

    /**
     * Constructor
     * @param model The customizer model
     * @param param The parameter being managed
     * @param resource The associate param resource 
     */
    public TextParamWidget (HACGCJModel model, HACGCGuiParam param, DescriptorRegistry descriptors, HResource resource) {
        super (model, param, resource);

        this.descriptors = descriptors;
    }

    /**
     * Here we are supply our own tool tips, updated, when needed, based on parameter
     * validation.
     * @param model The core model.
     */
    @Override
    public void updateToolTip (HACGCJModel model) {
        // valid state: DESCRIPTION (or name); invalid state: the error message.
        HACGCParameter param = getGuiParam ().getXmlData (getGuiParam ().getName ());

        if (param != null) {
            if (param.isValidState ()) {
                // set tooltip on the create tree and param name if it exists, flag it as not update.
                if (getGuiParam ().isTooltipUpdated ()) {
                    // The registry must hold an entry for this parameter name, because the result
                    // is used without a check.
                    ParamEntry descriptor = descriptors.getEntry(getGuiParam().getName());

                    toolTipText = descriptor.getDescription();

                    // A description of exactly one space is treated as blank, and the entry name
                    // is used.
                    if (toolTipText.equals (" ")) {
                        toolTipText = descriptor.getName();
                    }

                    setToolTipText ("<html> " + toolTipText + " </html>");

                    if (getParamLabel () != null) {
                        getParamLabel ().setToolTipText (
                            "<html> " + toolTipText + " </html>"
                        );
                    }

                    // Cleared so that repeated valid-state calls skip the rebuild until an invalid
                    // state sets the flag again.
                    getGuiParam ().setTooltipUpdated (false);
                }
            } else {
                String errMsg = param.getComponent().getStringErrorMessage(param);

                // A null or empty error message keeps the previous tooltip, but the flag below is
                // still set.
                if (errMsg != null && errMsg.length () > 0) {
                    setToolTipText ("<html> " + WidgetUtils.formatMessage (this,errMsg) + " </html>");

                    if (getParamLabel () != null) {
                        getParamLabel ().setToolTipText (
                            "<html> " + WidgetUtils.formatMessage(this,errMsg) + " </html>"
                        );
                    }
                }

                // Always update the tooltip until valid state is reached.
                getGuiParam ().setTooltipUpdated (true);
            }
        }
    }
}
