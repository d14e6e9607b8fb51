package ui.data.coregen.param;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.frmwork.resource.HResource;

/**
 * A combo-box editor of one GUI parameter. The subclass fills the items from the parameter
 * ({@link #refreshItems()}, which detaches this listener while it changes items and attaches it
 * again at its end) and tells the value of the selection ({@link #getValue()}). A selection by the
 * user writes the value to the model; every model update refills the items, re-reads the enabled
 * state and the tooltip.
 */
public abstract class ParamWidgetBase extends JComboBox<Object>
        implements ViewFactory, HACGCJModel.HACGCJCustomizerListener, ActionListener
{
    private static final long serialVersionUID = 1L;

    private final HACGCJModel m_model;
    private final HACGCGuiParam m_param;
    private final HResource m_resource;
    private JLabel m_nameLabel;

    protected ParamWidgetBase(HACGCJModel model, HACGCGuiParam param, HResource resource)
    {
        m_model = model;
        m_param = param;
        m_resource = resource;
        setName(resource != null ? resource.getEnumName() : param.getName());
        refreshItems();
        // exactly one registration, whatever refreshItems left
        removeActionListener(this);
        addActionListener(this);
        setEnabled(param.getEnabled());
        model.addListener(this);
    }

    /** Fills the items from the parameter and selects its current value. */
    protected abstract void refreshItems();

    /** The value of the selected item, as the parameter stores it; "" without a selection. */
    @Override
    public abstract String getValue();

    public HACGCJModel getCustomizerModel()
    {
        return m_model;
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

    public HResource getResource()
    {
        return m_resource;
    }

    /** The label that names the parameter in its page (it gets the same tooltip), or null. */
    public JLabel getNameLabel()
    {
        return m_nameLabel;
    }

    public void setNameLabel(JLabel label)
    {
        m_nameLabel = label;
    }

    @Override
    public JComponent getView()
    {
        return this;
    }

    /** A user selection writes the value, unless it is the parameter's value already. */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        String value = getValue();
        if (!value.equals(m_model.getParamValue(m_param.getName())))
        {
            m_model.setParamValue(m_param.getName(), value);
        }
    }

    @Override
    public void refresh()
    {
        refreshItems();
        setEnabled(m_param.getEnabled());
    }

    @Override
    public void update(HACGCJModel model)
    {
        refresh();
        updateToolTip(model);
    }

    /** The tooltip: by default the parameter's error while it has one, else its name. */
    @Override
    public void updateToolTip(HACGCJModel model)
    {
        String error = m_param.getXmlData(m_param.getName()).getComponent()
                .getStringErrorMessage(m_param.getXmlData(m_param.getName()));
        setToolTipText(error == null || error.isEmpty() ? m_param.getName()
                : "<html> " + WidgetUtils.formatMessage(this, error) + " </html>");
    }

    @Override
    public void setToolTipText(String text)
    {
        super.setToolTipText(text);
        if (m_nameLabel != null)
        {
            m_nameLabel.setToolTipText(text);
        }
    }

    @Override
    public void cleanup()
    {
        m_model.removeListener(this);
    }
}
