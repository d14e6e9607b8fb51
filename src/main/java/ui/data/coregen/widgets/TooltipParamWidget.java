package ui.data.coregen.widgets;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCParameter;
import ui.data.coregen.param.ParamTooltipBase;
import ui.frmwork.resource.HResource;

/**
 * A parameter viewer where radio boxes are used for selecting/ranging parameter
 * settings.
 */
public class TooltipParamWidget extends ParamTooltipBase {

    String toolTipText = "";
    DescriptorRegistry descriptors;

    /**
     * Constructor
     * @param model The customizer model
     * @param param The parameter being managed
     * @param resource The associated param resource (unused)
     */
    public TooltipParamWidget (HACGCJModel model, HACGCGuiParam param, DescriptorRegistry descriptors, HResource resource) {
        // The resource argument is accepted but not passed on.
        super (model, param);
        
        this.descriptors = descriptors;
    }

    /**
     * Here we are supply our own tool tips, updated, when needed, based on parameter
     * validation.
     *
     * @param model The core model.
     */
    @Override
    public void updateToolTip (HACGCJModel model) {
        // the tooltip is always the DESCRIPTION of the parameter.
        HACGCParameter param = getParam ().getXmlData (getParam ().getName ());

        if (param == null) {
            return;
        }

        // The description is looked up on every call, even when it is not applied. The registry
        // must hold an entry for this name.
        toolTipText = descriptors.getEntry(getParam().getName()).getDescription();

        // Unlike the other parameter widgets, an invalid state still shows the description rather
        // than an error message. No name fallback or label tooltip is applied here.
        if (!param.isValidState ()) {
            // Always update the tooltip until valid state is reached.
            setToolTipText ("<html> " + toolTipText + " </html>");
            // The flag stays set while invalid, so the first valid call afterwards re-applies the
            // tooltip and clears the flag.
            getParam().setTooltipUpdated (true);
        } else if (getParam().isTooltipUpdated ()) {
            // set tooltip on the create tree and param name if it exists, flag it as not update.
            setToolTipText ("<html> " + toolTipText + " </html>");
            getParam().setTooltipUpdated (false);
        }
    }
}
