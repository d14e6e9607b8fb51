/*
 * Shows a single-choice parameter as a left-aligned row of radio buttons. refresh reads the
 * choices from the parameter's XML data and rebuilds the buttons only when their ids differ from
 * m_ids. It then marks the button whose id equals the model value and applies the enabled state. A
 * click writes that button's id to the model. The constructor registers as a model listener, and
 * cleanup removes it.
 */
package ui.data.coregen.param;

import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStrItr;

/**
 * A row of radio buttons for one GUI parameter, one per choice (id, label) of the parameter; the
 * button of the current value is selected. Picking a button writes its id; every model update
 * rebuilds the buttons when the choices changed and selects the value again. The panel's tooltip
 * is shared by its buttons.
 */
public class ParamTooltipBase extends JPanel implements ViewFactory, HACGCJModel.HACGCJCustomizerListener
{
    private static final long serialVersionUID = 1L;

    private final HACGCJModel m_model;
    private final HACGCGuiParam m_param;
    /**
     * m_buttons and m_ids are parallel lists: the button at index i writes the id at index i.
     */
    private final List<JRadioButton> m_buttons = new ArrayList<JRadioButton>();
    private final List<String> m_ids = new ArrayList<String>();
    /**
     * Replaced on each rebuild, so buttons that were removed do not stay in the group that keeps
     * one selection.
     */
    private ButtonGroup m_group = new ButtonGroup();
    private boolean m_refreshing;

    public ParamTooltipBase(HACGCJModel model, HACGCGuiParam param)
    {
        super(new FlowLayout(FlowLayout.LEFT, 6, 0));
        m_model = model;
        m_param = param;
        setName(param.getName());
        refresh();
        model.addListener(this);
    }

    public HACGCGuiParam getParam()
    {
        return m_param;
    }

    @Override
    public HACGCGuiParam getGuiParam()
    {
        return m_param;
    }

    public HACGCJModel getModel()
    {
        return m_model;
    }

    @Override
    public JComponent getView()
    {
        return this;
    }

    /** The radio buttons, one per choice. */
    public List<JRadioButton> getButtons()
    {
        return m_buttons;
    }

    @Override
    public String getValue()
    {
        // Returns the id of the first selected button, or "" when no button is selected.
        for (int i = 0; i < m_buttons.size(); i++)
        {
            if (m_buttons.get(i).isSelected())
            {
                return m_ids.get(i);
            }
        }
        return "";
    }

    private List<HACGCPairStrStr> choices()
    {
        List<HACGCPairStrStr> out = new ArrayList<HACGCPairStrStr>();
        HACGCVectorPairStrStr list = new HACGCVectorPairStrStr();
        m_param.getXmlData(m_param.getName()).getChoicesList(list);
        for (HACGCVectorPairStrStrItr it = list.createIter(); it.hasNext();)
        {
            out.add(it.next());
        }
        return out;
    }

    @Override
    public void refresh()
    {
        m_refreshing = true;
        try
        {
            List<HACGCPairStrStr> choices = choices();
            List<String> ids = new ArrayList<String>();
            for (HACGCPairStrStr c : choices)
            {
                ids.add(c.getFirst());
            }
            // The lists are compared in order, so the same ids in a new order cause a rebuild. A
            // change of labels alone, with the same ids, keeps the old buttons and their old
            // texts.
            if (!ids.equals(m_ids))
            {
                removeAll();
                m_buttons.clear();
                m_ids.clear();
                m_group = new ButtonGroup();
                for (HACGCPairStrStr c : choices)
                {
                    final String id = c.getFirst();
                    JRadioButton button = new JRadioButton(
                            c.getSecond() == null || c.getSecond().isEmpty() ? id : c.getSecond());
                    button.setName(m_param.getName() + "." + id);
                    // New buttons copy the panel's current tooltip, because earlier setToolTipText
                    // calls reached only the old buttons.
                    button.setToolTipText(getToolTipText());
                    button.addActionListener(e -> {
                        // Writes only outside refresh and only when the id differs from the stored
                        // value.
                        if (!m_refreshing && !id.equals(m_model.getParamValue(m_param.getName())))
                        {
                            m_model.setParamValue(m_param.getName(), id);
                        }
                    });
                    m_group.add(button);
                    m_buttons.add(button);
                    m_ids.add(id);
                    add(button);
                }
                revalidate();
            }
            String value = m_model.getParamValue(m_param.getName());
            boolean enabled = m_param.getEnabled();
            for (int i = 0; i < m_buttons.size(); i++)
            {
                // The match is case-sensitive: a stored "jtag" does not select the button of id
                // "JTAG".
                m_buttons.get(i).setSelected(m_ids.get(i).equals(value));
                m_buttons.get(i).setEnabled(enabled);
            }
        }
        finally
        {
            m_refreshing = false;
        }
    }

    @Override
    public void setToolTipText(String text)
    {
        super.setToolTipText(text);
        // Field initializers run after the JPanel constructor, so a call made during that
        // constructor would find m_buttons still null.
        if (m_buttons != null)
        {
            for (JRadioButton b : m_buttons)
            {
                b.setToolTipText(text);
            }
        }
    }

    @Override
    public void update(HACGCJModel model)
    {
        refresh();
        updateToolTip(model);
    }

    /** The tooltip: the parameter's name by default. */
    @Override
    public void updateToolTip(HACGCJModel model)
    {
        // Sets only the name, never an error message; the overridden setToolTipText passes it on
        // to every button.
        setToolTipText(m_param.getName());
    }

    @Override
    public void cleanup()
    {
        // Stops update calls from the model after the panel is discarded.
        m_model.removeListener(this);
    }
}
