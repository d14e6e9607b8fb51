package ui.data.coregen.widgets;

import java.util.LinkedHashMap;
import java.util.Map;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.function.Function;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import ui.customizerjni.HACGCCustomDRCModel;
import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.data.coregen.param.ParamWidgetBase;
import ui.data.coregen.param.TextEditWidget;
import ui.data.coregen.param.ViewFactory;
import ui.utils.swing.label.RecordableLabel;

/**
 * The parameter descriptors of one customizer model, one ParamEntry per parameter name, made on
 * first use from what the model's DRC model holds of the parameter: the description is its
 * "description" property, else its display name, else " " (blank: the widgets then show the name);
 * the explanation and recommended value are its "explanation" and "recommended" properties; the
 * widget type is comboBox for a parameter with choices, checkBox for a true/false value, else
 * textEdit. WidgetFactory keeps one registry per model (in the model's object slot).
 */
public class DescriptorRegistry
{
    private final HACGCJModel m_model;
    private final Map<String, ParamEntry> m_entries = new LinkedHashMap<String, ParamEntry>();

    public DescriptorRegistry(HACGCJModel model)
    {
        m_model = model;
    }

    public HACGCJModel getModel()
    {
        return m_model;
    }

    /** The descriptor of a parameter (made from the model the first time). */
    public ParamEntry getEntry(String name)
    {
        ParamEntry entry = m_entries.get(name);
        if (entry == null)
        {
            entry = createEntry(name);
            m_entries.put(name, entry);
        }
        return entry;
    }

    /** Registers a descriptor given by the GUI (replacing the one made from the model). */
    public void register(ParamEntry entry)
    {
        m_entries.put(entry.getName(), entry);
    }

    public boolean hasEntry(String name)
    {
        return m_entries.containsKey(name);
    }

    /**
     * A titled form of a custom widget's parameters: one row per parameter, its label (the
     * parameter's description, else its name) and the editor that editors makes for it (e.g.
     * WidgetFactory.createWidget by widget type; parameters it makes none for are left out). The
     * label gets the editor's tooltip.
     */
    public JPanel createForm(String title, HACGCGuiCustomWidget widget, Function<HACGCGuiParam, ViewFactory> editors)
    {
        JPanel form = new JPanel(new GridBagLayout());
        form.setBorder(BorderFactory.createTitledBorder(title));
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 4, 2, 4);
        c.anchor = GridBagConstraints.LINE_START;
        int row = 0;
        for (HACGCGuiParam param : widget.getParams())
        {
            ViewFactory editor = editors.apply(param);
            if (editor == null)
            {
                continue;
            }
            String description = getEntry(param.getName()).getDescription().trim();
            RecordableLabel label = new RecordableLabel(description.isEmpty() ? param.getName() : description);
            if (editor instanceof ParamWidgetBase)
            {
                ((ParamWidgetBase) editor).setNameLabel(label);
            }
            else if (editor instanceof TextEditWidget)
            {
                ((TextEditWidget) editor).setParamLabel(label);
            }
            c.gridy = row++;
            c.gridx = 0;
            c.weightx = 0;
            c.fill = GridBagConstraints.NONE;
            form.add(label, c);
            c.gridx = 1;
            c.weightx = 1;
            c.fill = GridBagConstraints.HORIZONTAL;
            form.add(editor.getView(), c);
        }
        return form;
    }

    private ParamEntry createEntry(String name)
    {
        HACGCCustomDRCModel drc = m_model.getDRCModel();
        String description = drc.getParamProperty(name, "description");
        if (description.isEmpty() && drc.hasParam(name))
        {
            description = drc.info(name).displayName;
        }
        ParamEntry entry = new ParamEntry(name, description.isEmpty() ? " " : description,
                drc.getParamProperty(name, "explanation"), drc.getParamProperty(name, "recommended"));
        String value = drc.getValue(name);
        String type;
        if (drc.hasParam(name) && !drc.info(name).choices.isEmpty())
        {
            type = "comboBox";
        }
        else if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value))
        {
            type = "checkBox";
        }
        else
        {
            type = "textEdit";
        }
        entry.setAttribute("widgetType", type);
        return entry;
    }
}
