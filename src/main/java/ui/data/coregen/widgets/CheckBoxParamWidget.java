package ui.data.coregen.widgets;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCParameter;
import ui.data.coregen.param.CheckBoxWidget;
import ui.data.coregen.param.WidgetUtils;
import ui.frmwork.resource.HResource;

/**
 * A check box of a CIPS customizer parameter. Its tooltip is the parameter's description (its name
 * when the description is blank) while the value is valid, and the DRC error while it is not.
 */
public class CheckBoxParamWidget extends CheckBoxWidget {
    private static final long serialVersionUID = 1L;

    DescriptorRegistry descriptors;

    public CheckBoxParamWidget(HACGCJModel model, HACGCGuiParam param, DescriptorRegistry descriptors, HResource resource) {
        super(model, param, resource);
        this.descriptors = descriptors;
    }

    @Override
    public void updateToolTip(HACGCJModel model) {
        HACGCParameter param = getGuiParam().getXmlData(getGuiParam().getName());
        if (param.isValidState()) {
            ParamEntry entry = descriptors.getEntry(getGuiParam().getName());
            String text = entry.getDescription().trim().isEmpty() ? entry.getName() : entry.getDescription();
            setToolTipText("<html> " + text + " </html>");
        } else {
            setToolTipText("<html> " + WidgetUtils.formatMessage(this, param.getComponent().getStringErrorMessage(param)) + " </html>");
        }
    }
}
