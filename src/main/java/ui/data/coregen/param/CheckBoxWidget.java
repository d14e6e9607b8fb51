/*
 * Keeps a check box in step with one boolean parameter of the customizer model. The constructor
 * shows the stored value through refresh and then registers as a model listener. A click writes
 * "true" or "false" back, and update re-reads the value, the enabled state and the error tooltip.
 * cleanup must be called to unregister the box.
 */
package ui.data.coregen.param;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.frmwork.resource.HResource;

/**
 * A check box of one boolean GUI parameter: checked is "true" (a stored "1" counts as checked
 * too); a click writes "true" or "false", every model update shows the value again.
 */
public class CheckBoxWidget extends JCheckBox implements ViewFactory, HACGCJModel.HACGCJCustomizerListener
{
    private static final long serialVersionUID = 1L;

    private final HACGCJModel m_model;
    private final HACGCGuiParam m_param;
    /**
     * True only while refresh sets the box from the model, so the click listener writes nothing
     * during that time.
     */
    private boolean m_refreshing;

    public CheckBoxWidget(HACGCJModel model, HACGCGuiParam param, HResource resource)
    {
        m_model = model;
        m_param = param;
        setName(resource != null ? resource.getEnumName() : param.getName());
        refresh();
        addActionListener(e -> {
            // The stored value is normalized before the comparison, so a stored "1" and a checked
            // box count as equal and no write is made.
            if (!m_refreshing && !getValue().equals(normalize(m_model.getParamValue(m_param.getName()))))
            {
                m_model.setParamValue(m_param.getName(), getValue());
            }
        });
        model.addListener(this);
    }

    /**
     * Maps a stored value to "true" or "false": "TRUE" and "1" give "true", while null, "0" or
     * "yes" give "false".
     */
    static String normalize(String value)
    {
        return "true".equalsIgnoreCase(value) || "1".equals(value) ? "true" : "false";
    }

    @Override
    public JComponent getView()
    {
        return this;
    }

    @Override
    public HACGCGuiParam getGuiParam()
    {
        return m_param;
    }

    @Override
    public String getValue()
    {
        return isSelected() ? "true" : "false";
    }

    @Override
    public void refresh()
    {
        m_refreshing = true;
        try
        {
            setSelected("true".equals(normalize(m_model.getParamValue(m_param.getName()))));
            setEnabled(m_param.getEnabled());
        }
        finally
        {
            m_refreshing = false;
        }
    }

    @Override
    public void update(HACGCJModel model)
    {
        refresh();
        updateToolTip(model);
    }

    @Override
    public void updateToolTip(HACGCJModel model)
    {
        // With no error the tooltip is the parameter's name; otherwise it is the error,
        // line-wrapped by formatMessage and placed inside html tags.
        String error = m_param.getXmlData(m_param.getName()).getComponent()
                .getStringErrorMessage(m_param.getXmlData(m_param.getName()));
        setToolTipText(error == null || error.isEmpty() ? m_param.getName()
                : "<html> " + WidgetUtils.formatMessage(this, error) + " </html>");
    }

    @Override
    public void cleanup()
    {
        // Without this the model keeps calling update on a box that is no longer shown.
        m_model.removeListener(this);
    }
}
