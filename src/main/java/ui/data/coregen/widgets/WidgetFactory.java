/*
 * Creates customizer pages and parameter widgets by name or widget type, giving each one the
 * DescriptorRegistry kept on the model. createPage maps a case-insensitive page name to its page
 * class. createWidget maps the four CIPS widget types to the combo, text, check box and tooltip
 * widgets. Both methods return null for names or types they do not recognise, so callers must
 * handle that.
 */
package ui.data.coregen.widgets;

import java.awt.Dimension;

import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGPGuiParam;
import ui.customizerjni.HACGPGuiParam.HACGCGuiWidgetType;
import ui.data.coregen.param.ViewFactory;
import ui.data.coregen.param.custom.CustomWidgetBase;
import ui.utils.swing.label.RecordableLabel;

public class WidgetFactory {

    /**
     * The registry is cached in the model's object slot. Every page and widget built for one model
     * therefore shares a single registry, created lazily on first use. The cast expects that slot
     * to hold either a DescriptorRegistry or null.
     */
    private static DescriptorRegistry getOrCreateRegistry (HACGCJModel model) {
        DescriptorRegistry m = (DescriptorRegistry)model.getObject ();
        if (m == null) {
            m = new DescriptorRegistry(model);
            model.setObject (m);
        }

        return m;
    }

    public static CustomWidgetBase createPage (
            String name,
            HACGCJModel model,
            HACGCGuiCustomWidget customWidget) {
        DescriptorRegistry registry = getOrCreateRegistry(model);

        // Names are compared ignoring case, so "mainpage" and "MainPage" build the same page.
        if (name.equalsIgnoreCase ("IOConfigPage")) {
                return new IOConfigPage(model, customWidget, registry);
        } else if (name.equalsIgnoreCase ("MainPage")) {
            return new MainPage (model, customWidget, registry);
        } else if (name.equalsIgnoreCase ("ClockPage")) {
            return new ClockPage (model, customWidget, registry);
        } else if (name.equalsIgnoreCase ("SysmonPage")) {
            return new SysmonPage (model, customWidget, registry);
        } else if (name.equalsIgnoreCase ("SupplyMonitorPage")) {
            // Only this page receives its name, which its buildPage checks again before creating
            // the panel.
            return new SupplyMonitorPage (name, model, customWidget, registry);
        } else if (name.equalsIgnoreCase ("OcSupplyMonitorPage")) {
            return new OcSupplyMonitorPage (model, customWidget, registry);
        } else if (name.equalsIgnoreCase ("TamperWidget")) {
            return new TamperWidget (model, customWidget, registry);
        } else if (name.equalsIgnoreCase ("MemScanWidget")) {
            return new MemScanWidget (model, customWidget, registry);
        } else if (name.equalsIgnoreCase ("ErrHandleWidget")) {
            return new ErrHandleWidget (model, customWidget, registry);
        } else if (name.equalsIgnoreCase ("MemGoldenECCWidget")) {
            return new MemGoldenECCWidget (model, customWidget, registry);
        }

        // Unknown page names produce null rather than an exception.
        return null;
    }

    public static ViewFactory createWidget (
            HACGPGuiParam.HACGCGuiWidgetType wType,
            HACGCJModel                      model, 
            HACGCGuiParam                    param) {
        DescriptorRegistry registry = getOrCreateRegistry (model);

        // Plain combo box and text box types are not handled here; only the CIPS variants are, and
        // each is built with a null resource.
        if (wType.equals (HACGCGuiWidgetType.HACGC_GUI_CIPS_COMBO_BOX)) {
            return new ComboParamWidget(model, param, registry, null);
        } else if (wType.equals (HACGCGuiWidgetType.HACGC_GUI_CIPS_TEXT_BOX)) {
            // The width of sixteen "O" characters in a label's default font sets the text box
            // width. The height is kept from the widget's own preferred size.
            RecordableLabel widthRef = new RecordableLabel ("OOOOOOOOOOOOOOOO");
            int width = (int)widthRef.getPreferredSize ().getWidth ();

            TextParamWidget tpw = new TextParamWidget (model, param, registry, null);
            tpw.setPreferredSize(
                new Dimension(width, (int) tpw.getPreferredSize().getHeight())
            );
            return tpw;
        } else if (wType.equals (HACGCGuiWidgetType.HACGC_GUI_CIPS_CHECK_BOX)) {
            return new CheckBoxParamWidget(model, param, registry, null);
        }
        else if (wType.equals (HACGCGuiWidgetType.HACGC_GUI_CIPS_RADIO_BOX)) {
            return new TooltipParamWidget(model, param, registry, null);
        }

        // Any other widget type returns null.
        return null;
    }
}
