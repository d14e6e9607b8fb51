/*
 * Fills the box from the parameter's choices and reads back the chosen choice's id as the value.
 * refreshItems rebuilds every item from the customizer's current value, with this widget's own
 * action handling detached meanwhile; getValue then returns the id (first of the pair) of whatever
 * item is selected.
 */
package ui.data.coregen.widgets;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStrItr;
import ui.data.coregen.model.ComboItem;
import ui.data.coregen.param.ParamWidgetBase;
import ui.frmwork.resource.HResource;

/**
 * The plain combo-box editor of a parameter descriptor: one item per choice (id, label) of the
 * parameter, the current value selected (a value that is no choice is shown as an item of its
 * own).
 */
public class ComboBoxWidget extends ParamWidgetBase
{
    private static final long serialVersionUID = 1L;

    public ComboBoxWidget(HACGCJModel model, HACGCGuiParam param, HResource resource)
    {
        super(model, param, resource);
    }

    @Override
    protected void refreshItems()
    {
        // Detached so that removing, adding and selecting items here do not reach this widget's
        // own action handling; it is reattached at the end.
        removeActionListener(this);
        removeAllItems();
        HACGCVectorPairStrStr choices = new HACGCVectorPairStrStr();
        getParam().getXmlData(getParam().getName()).getChoicesList(choices);
        String value = getCustomizerModel().getParamValue(getParam().getName());
        ComboItem selected = null;
        for (HACGCVectorPairStrStrItr it = choices.createIter(); it.hasNext();)
        {
            HACGCPairStrStr c = it.next();
            ComboItem item = new ComboItem(new HACGCPairStrStr(c.getFirst(), c.getSecond()));
            addItem(item);
            // The match ignores case: a value "AUTO" selects the choice with id "auto". If several
            // choices match, the last one wins.
            if (c.getFirst().equalsIgnoreCase(value))
            {
                selected = item;
            }
        }
        // An empty value that matches no choice adds no item.
        if (selected == null && !value.isEmpty())
        {
            selected = new ComboItem(new HACGCPairStrStr(value, value));
            addItem(selected);
        }
        if (selected != null)
        {
            setSelectedItem(selected);
        }
        addActionListener(this);
    }

    @Override
    public String getValue()
    {
        Object item = getSelectedItem();
        // No selection, or any item that is not a ComboItem, reads as "".
        return item instanceof ComboItem ? ((ComboItem) item).getPair().getFirst() : "";
    }
}
