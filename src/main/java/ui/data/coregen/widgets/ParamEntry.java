/*
 * Describes one parameter by name, description, explanation and recommended value, and on setup
 * builds its editor widget and name label. The attribute "widgetType" picks a combo box, check box
 * or text edit editor. applyInputVerifier can only attach a verifier once setup has produced a
 * text edit editor.
 */
package ui.data.coregen.widgets;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.data.coregen.param.CheckBoxWidget;
import ui.data.coregen.param.TextEditWidget;
import ui.data.coregen.psconfig.tree.ParamDescriptor;
import ui.data.coregen.psconfig.tree.ParamInputVerifier;
import ui.utils.swing.label.RecordableLabel;

public class ParamEntry extends ParamDescriptor {
    public ParamEntry (String name, String description, String explanation, String recommended) {
        super(name, description, explanation, recommended);
    }

    @Override
    public void setup (HACGCJModel model, HACGCGuiParam paramIn) {
        // Setup runs once: after an editor or label exists, later calls keep the first parameter
        // and widgets.
        if ((editor == null) && (nameLabel == null)) {
            param = paramIn;

            // An unmatched widgetType leaves the editor null, but the enabled state and the label
            // are still set.
            if (getAttribute("widgetType").equals("comboBox")) {
                editor = new ComboBoxWidget (model, param, null);
            } else if (getAttribute("widgetType").equals("checkBox")) {
                editor = new CheckBoxWidget (model, param, null);
            } else if (getAttribute("widgetType").equals("textEdit")) {
                editor = new TextEditWidget (model, param, null);
            }

            enabled = param.getEnabled ();
            nameLabel = new RecordableLabel (getAttribute("name"));
        }
    }

    public HACGCGuiParam getParam () {
        return(param);
    }

    public void applyInputVerifier (ParamInputVerifier verifier) {
        if (editor != null && editor instanceof TextEditWidget) {
            ((TextEditWidget)editor).getTextField ().setInputVerifier (verifier);
        }
    }
}
