package ui.data.coregen.param;

import java.awt.BorderLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.frmwork.resource.HResource;

/**
 * A text editor of one GUI parameter: Enter or leaving the field writes the text to the model
 * (unless it is the parameter's value already, or an input verifier of the field refuses it);
 * every model update shows the parameter's value and enabled state again.
 */
public class TextEditWidget extends JPanel implements ViewFactory, HACGCJModel.HACGCJCustomizerListener
{
    private static final long serialVersionUID = 1L;

    private final HACGCJModel m_model;
    private final HACGCGuiParam m_param;
    private final JTextField m_textField = new JTextField(16);
    private JLabel m_paramLabel;

    public TextEditWidget(HACGCJModel model, HACGCGuiParam param, HResource resource)
    {
        super(new BorderLayout());
        m_model = model;
        m_param = param;
        m_textField.setName(resource != null ? resource.getEnumName() : param.getName());
        add(m_textField, BorderLayout.CENTER);
        m_textField.addActionListener(e -> commit());
        m_textField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent e)
            {
                commit();
            }
        });
        refresh();
        model.addListener(this);
    }

    /** Writes the typed text to the model when it changed and the field's verifier accepts it. */
    public void commit()
    {
        if (m_textField.getInputVerifier() != null && !m_textField.getInputVerifier().verify(m_textField))
        {
            return;
        }
        String value = getValue();
        if (!value.equals(m_model.getParamValue(m_param.getName())))
        {
            m_model.setParamValue(m_param.getName(), value);
        }
    }

    public JTextField getTextField()
    {
        return m_textField;
    }

    public HACGCJModel getModel()
    {
        return m_model;
    }

    @Override
    public HACGCGuiParam getGuiParam()
    {
        return m_param;
    }

    /** The label naming the parameter in its page (it gets the same tooltip), or null. */
    public JLabel getParamLabel()
    {
        return m_paramLabel;
    }

    public void setParamLabel(JLabel label)
    {
        m_paramLabel = label;
    }

    @Override
    public JComponent getView()
    {
        return this;
    }

    @Override
    public String getValue()
    {
        return m_textField.getText().trim();
    }

    @Override
    public void refresh()
    {
        String value = m_model.getParamValue(m_param.getName());
        if (!m_textField.getText().equals(value))
        {
            m_textField.setText(value);
        }
        boolean enabled = m_param.getEnabled();
        m_textField.setEnabled(enabled);
        setEnabled(enabled);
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
        m_textField.setToolTipText(text);
        if (m_paramLabel != null)
        {
            m_paramLabel.setToolTipText(text);
        }
    }

    @Override
    public void cleanup()
    {
        m_model.removeListener(this);
    }
}
