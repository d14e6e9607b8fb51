package ui.data.coregen.model.customizer.presets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStrItr;
import ui.data.coregen.model.ComboItem;
import ui.frmwork.resource.HResource;
import ui.utils.swing.combo.ComboBox;

/**
 * The combo of one sub-preset of a customizer (boot, clock, debug... mode): its choices are the
 * choices (id, label) of the user parameter, its selection the parameter's value. Picking a choice
 * writes the parameter; {@link #refresh()} reads choices and value back from the model without
 * writing. The selected value is the choice's label ("Custom", "JTAG Boot"...).
 */
public class PresetSelector extends ComboBox
{
    private static final long serialVersionUID = 1L;

    private final String m_paramName;
    private final String m_labelText;
    private final HACGCJModel m_model;
    private boolean m_refreshing;

    public PresetSelector(String paramName, String labelText, HACGCJModel model, HResource resource)
    {
        super(paramName, resource);
        m_paramName = paramName;
        m_labelText = labelText;
        m_model = model;
        refresh();
        addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                if (m_refreshing || !(getSelectedItem() instanceof ComboItem))
                {
                    return;
                }
                String id = ((ComboItem) getSelectedItem()).getPair().getFirst();
                if (!id.equals(m_model.getParamValue(m_paramName)))
                {
                    m_model.setParamValue(m_paramName, id);
                }
            }
        });
    }

    public String getParamName()
    {
        return m_paramName;
    }

    /** The text of the row's label (the sub-preset's description). */
    public String getLabelText()
    {
        return m_labelText;
    }

    /** Re-reads the choices of the parameter and selects its current value. */
    public void refresh()
    {
        m_refreshing = true;
        try
        {
            removeAllItems();
            HACGCVectorPairStrStr choices = new HACGCVectorPairStrStr();
            m_model.getCustomizer().getComponent().getUserParam(m_paramName).getChoicesList(choices);
            String value = m_model.getParamValue(m_paramName);
            ComboItem selected = null;
            for (HACGCVectorPairStrStrItr it = choices.createIter(); it.hasNext();)
            {
                HACGCPairStrStr choice = it.next();
                if (choice.getFirst() == null || choice.getFirst().isEmpty())
                {
                    continue;
                }
                ComboItem item = new ComboItem(new HACGCPairStrStr(choice.getFirst(), choice.getSecond()));
                addItem(item);
                if (choice.getFirst().equalsIgnoreCase(value))
                {
                    selected = item;
                }
            }
            if (selected != null)
            {
                setSelectedItem(selected);
            }
        }
        finally
        {
            m_refreshing = false;
        }
    }
}
