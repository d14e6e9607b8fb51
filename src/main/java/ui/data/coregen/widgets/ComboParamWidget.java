/*
 * Shows a parameter's allowed settings as a combo box, keeps the selection in step with the
 * parameter's current value, and reports the chosen value back. refreshItems reads the parameter's
 * XML data and either rebuilds the item list or just reselects an item; getValue returns the first
 * string of the selected item's pair, and that is the same string refreshItems compares with the
 * current value. updateToolTip switches between the registry description and the validation error.
 * Two flags decide when work is redone: the GUI parameter's tooltip-updated flag and the XML
 * parameter's range-updated flag.
 */
package ui.data.coregen.widgets;

import java.awt.event.ActionListener;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCParameter;
import ui.customizerjni.HACGCParameter.HACGCParamRange;
import ui.customizerjni.HACGCUtils;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStrItr;
import ui.customizerjni.HACGPGuiParam.HACGCGuiWidgetType;
import ui.data.coregen.model.ComboItem;
import ui.data.coregen.param.ParamWidgetBase;
import ui.data.coregen.psconfig.tree.ToolTipFormatter;
import ui.frmwork.resource.HResource;

/**
 * A combobox for selecting parameter settings.
 */
public class ComboParamWidget extends ParamWidgetBase implements ActionListener {

    /**
     * Last description text set as the tooltip; only the valid-state branch writes it.
     */
    String toolTipText = "";
    /**
     * Lookup of description entries by parameter name; the factory gives every widget of a model
     * the same registry.
     */
    DescriptorRegistry descriptors;

    /**
     * Constructor
     * @param model The customizer model
     * @param param The parameter being managed
     * @param resource The associate param resource 
     */
    public ComboParamWidget (HACGCJModel model, HACGCGuiParam param, DescriptorRegistry descriptors, HResource resource) {
        super (model, param, resource);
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
        // if we are in valid state, set tooltip to the DESCRIPTION (or the name).
        // if we are in invalid state, set tooltip to the error message.
        HACGCParameter param = getParam ().getXmlData (getParam ().getName ());

        // Without XML data the tooltips are left exactly as they were.
        if (param != null) {
            // The flag makes the description be written once after each recovery: every invalid
            // call sets it true, and the first valid call afterwards writes the description and
            // clears it.
            if (param.isValidState ()) {
                // set tooltip on the create tree and param name if it exists, flag it as not update.
                if (getParam().isTooltipUpdated ()) {
                    ParamEntry paramEntry = descriptors.getEntry(getParam().getName());

                    toolTipText = paramEntry.getDescription ();

                    // A description of a single space counts as empty, so the entry's name is
                    // shown instead.
                    if (toolTipText.equals (" ")) {
                        toolTipText = paramEntry.getName();
                    }

                    // The "<html>" wrapper makes Swing render the text as HTML, so markup in the
                    // description or error is honoured.
                    setToolTipText ("<html> " + toolTipText + " </html>");

                    // The widget may have no name label, so the label is updated only when one
                    // exists.
                    if (getNameLabel () != null) {
                        getNameLabel ().setToolTipText ("<html> " + toolTipText + " </html>");
                    }

                    getParam().setTooltipUpdated (false);
                }
            } else {
                String errMsg = param.getComponent().getStringErrorMessage(param);

                // A null or empty message leaves the previous tooltip in place, but the flag below
                // is still set.
                if (errMsg != null && errMsg.length () > 0) {
                    setToolTipText ("<html> " + ToolTipFormatter.formatMessage (this,errMsg) + " </html>");

                    if (getNameLabel () != null) {
                        getNameLabel ().setToolTipText ("<html> " + ToolTipFormatter.formatMessage (this,errMsg) + " </html>");
                    }
                }

                // Always update the tooltip until valid state is reached.
                getParam().setTooltipUpdated (true);
            }
        }
    }
    
    /**
     * Recreate the contents of the combo box.
     */
    @Override
    protected void refreshItems () {
        // get the xml-data for the current param
        removeActionListener (this);

        // The widget's own listener is detached just before this and re-attached only at the end,
        // so the addItem and setSelectedItem calls made here do not reach actionPerformed as if
        // the user had picked a value.
        HACGCParameter param = getParam ().getXmlData (getParam ().getName ());
        HACGCGuiWidgetType type = getParam().getWidget ();

        // Combo box, radio group and CIPS combo box share this list logic. Check boxes get a fixed
        // true/false list. For any other widget type the items are left untouched.
        if (type.equals (HACGCGuiWidgetType.HACGC_GUI_COMBO_BOX) ||
            type.equals (HACGCGuiWidgetType.HACGC_GUI_RADIO_GROUP) ||
            type.equals (HACGCGuiWidgetType.HACGC_GUI_CIPS_COMBO_BOX)) {
            // The list is rebuilt only when the parameter has a range and either that range
            // changed or the box is still empty. Otherwise the existing items are kept and only
            // the selection is redone.
            if ((param.getRangeType () != HACGCParamRange.NONE) &&
                (param.isRangeUpdated () || getItemCount () == 0)) {
                // clear it out, and recreate it everytime or if it's empty
                removeAllItems ();

                if (param.getRangeType () == HACGCParamRange.DISCRETE) {
                    HACGCVectorPairStrStr choices = new HACGCVectorPairStrStr ();
                    // Fills the supplied vector with the parameter's choice pairs; the first
                    // string of each pair is what gets matched and returned.
                    param.getChoicesList (choices);

                    HACGCPairStrStr pairItrItem;
                    HACGCVectorPairStrStrItr vecPairItr = choices.createIter ();

                    // each pair is a label/value pairing

                    while (vecPairItr.hasNext ()) {
                        pairItrItem = vecPairItr.next ();

                        // Each pair is copied into a new pair before being wrapped, so the item
                        // never holds the iterator's pair object.
                        HACGCPairStrStr pair = new HACGCPairStrStr ();
                        pair.setSecond (pairItrItem.getSecond ());
                        pair.setFirst (pairItrItem.getFirst ());

                        ComboItem cItem = new ComboItem (pair);
                        addItem (cItem);

                        if (cItem instanceof ComboItem) {
                            ComboItem combo = cItem;

                            // There is no break, so if several choices match the current value the
                            // last one stays selected.
                            if (combo.getPair ().getFirst ().equals (param.getCurrentValue ())) {
                                 setSelectedItem (cItem);
                            }
                        } else {
                            if (param.getCurrentValue ().equals (cItem)) {
                                 setSelectedItem (cItem);
                            }
                        }
                    }
                } else if (param.isFloatType ()) {
                    // The range is walked in steps of 1 from the minimum up to and including the
                    // maximum. For example, 0.5 to 2.5 gives "0.500000", "1.500000" and
                    // "2.500000". Because of the six-decimal format, an item is selected only when
                    // the current value is written the same way.
                    double min = HACGCUtils.convertStringToDouble (param.getMinimumValue ());
                    double max = HACGCUtils.convertStringToDouble (param.getMaximumValue ());

                    for (double i = min; i <= max; i++) {
                        String str = String.format ("%f", i);
                        HACGCPairStrStr pair = new HACGCPairStrStr ();
                        pair.setSecond (str);
                        pair.setFirst (str);

                        ComboItem cItem = new ComboItem (pair);
                        addItem (cItem);

                        if (cItem instanceof ComboItem) {
                            ComboItem combo = cItem;

                            if (combo.getPair ().getFirst ().equals (param.getCurrentValue ())) {
                                 setSelectedItem (cItem);
                            }
                        } else {
                            if (param.getCurrentValue ().equals (cItem)) {
                                 setSelectedItem (cItem);
                            }
                        }
                    }
                } else {
                    // For example, a minimum of 1 and a maximum of 3 gives "1", "2" and "3". If
                    // the minimum is above the maximum, no items are added and the fallback below
                    // applies.
                    long min = HACGCUtils.convertStringToLong (param.getMinimumValue ());
                    long max = HACGCUtils.convertStringToLong (param.getMaximumValue ());

                    for (long i = min; i <= max; i++) {
                        String str = String.format ("%d",i);
                        HACGCPairStrStr pair = new HACGCPairStrStr ();
                        pair.setSecond (str);
                        pair.setFirst (str);

                        ComboItem cItem = new ComboItem (pair);
                        addItem (cItem);

                        if (cItem instanceof ComboItem) {
                            ComboItem combo = cItem;

                            if (combo.getPair ().getFirst ().equals (param.getCurrentValue ())) {
                                 setSelectedItem (cItem);
                            }
                        } else {
                            if (param.getCurrentValue ().equals (cItem)) {
                                 setSelectedItem (cItem);
                            }
                        }
                    }
                }

                // we just refilled, so make sure the flag is now false.
                param.setRangeUpdated (false);
            } else {
                Object item;

                // walk through the combobox and figure out which item matches the current
                // param setting.
                for (int k = 0; k < getItemCount (); k++) {
                    item = getItemAt (k);

                    if (item instanceof ComboItem) {
                        ComboItem combo = (ComboItem)item;

                        if (combo.getPair ().getFirst ().equals (param.getCurrentValue ())) {
                             setSelectedItem (item);
                             break;
                        }
                    } else {
                        if (param.getCurrentValue ().equals (item)) {
                             setSelectedItem (item);
                        }
                    }
                }
            }

            // if all else failed, just enter the current value as the only entry
            if (getItemCount () < 1) {
                HACGCPairStrStr pair = new HACGCPairStrStr ();
                pair.setSecond (param.getCurrentValue ());
                pair.setFirst (param.getCurrentValue ());
                addItem (new ComboItem (pair));
            }
        } else if (type.equals (HACGCGuiWidgetType.HACGC_GUI_CHECK_BOX)) {
            // The check box list is rebuilt on every call. Only the exact string "true" selects
            // the true item; any other value, such as "TRUE", selects false.
            removeAllItems ();
            HACGCPairStrStr pair;

            pair = new HACGCPairStrStr ();
            pair.setSecond ("true");
            pair.setFirst ("true");
            ComboItem cItem = new ComboItem (pair);
            addItem (cItem);

            pair = new HACGCPairStrStr ();
            pair.setSecond ("false");
            pair.setFirst ("false");
            ComboItem fItem = new ComboItem (pair);
            addItem (fItem);

            if (param.getCurrentValue ().equals ("true")) {
                setSelectedItem (cItem);
            } else {
                setSelectedItem (fItem);
            }
        }

        // Re-attaching the listener here is what lets user selections be handled again after the
        // refresh.
        addActionListener (this);
    }

    /**
     * Get the selected item value.
     * @return The value.
     */
    @Override
    public String getValue () {
        // Both widget-type branches read the first string of the selected pair. The cast expects
        // every item to be a ComboItem, which holds for items added by refreshItems.
        HACGCGuiWidgetType type = getParam().getWidget ();

        if (type.equals (HACGCGuiWidgetType.HACGC_GUI_COMBO_BOX) ||
            type.equals (HACGCGuiWidgetType.HACGC_GUI_RADIO_GROUP) || 
            type.equals (HACGCGuiWidgetType.HACGC_GUI_CIPS_COMBO_BOX)) {
            ComboItem item = (ComboItem)getSelectedItem ();

            if (item != null) {
                return(item.getPair ().getFirst ());
            }
        } else if (type.equals (HACGCGuiWidgetType.HACGC_GUI_CHECK_BOX)) {
            ComboItem item = (ComboItem)getSelectedItem ();

            if (item != null) {
                return (item.getPair ().getFirst ());
            }
        }

        // Returned when nothing is selected or the widget type is none of those handled above.
        return ("");
    }
}
