package ui.data.coregen.psconfig.tree;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JLabel;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.data.coregen.param.ViewFactory;

/**
 * What a customizer page knows of one parameter before it shows it: its name, description
 * (tooltip), explanation, recommended value and further attributes (e.g. "widgetType": comboBox,
 * checkBox or textEdit). {@link #setup} binds it to the GUI parameter and makes its editor and
 * name label, which the page then places.
 */
public class ParamDescriptor
{
    private final Map<String, String> m_attributes = new LinkedHashMap<String, String>();

    protected HACGCGuiParam param;
    protected ViewFactory editor;
    protected JLabel nameLabel;
    protected boolean enabled = true;

    public ParamDescriptor(String name, String description, String explanation, String recommended)
    {
        m_attributes.put("name", name == null ? "" : name);
        m_attributes.put("description", description == null ? "" : description);
        m_attributes.put("explanation", explanation == null ? "" : explanation);
        m_attributes.put("recommended", recommended == null ? "" : recommended);
    }

    /** An attribute, "" when it is not set. */
    public String getAttribute(String key)
    {
        String v = m_attributes.get(key);
        return v == null ? "" : v;
    }

    public void setAttribute(String key, String value)
    {
        m_attributes.put(key, value == null ? "" : value);
    }

    public String getName()
    {
        return getAttribute("name");
    }

    public String getDescription()
    {
        return getAttribute("description");
    }

    public String getExplanation()
    {
        return getAttribute("explanation");
    }

    public String getRecommended()
    {
        return getAttribute("recommended");
    }

    /** Binds the descriptor to its GUI parameter; subclasses also make the editor and label. */
    public void setup(HACGCJModel model, HACGCGuiParam paramIn)
    {
        param = paramIn;
        enabled = paramIn.getEnabled();
    }

    public ViewFactory getEditor()
    {
        return editor;
    }

    public JLabel getNameLabel()
    {
        return nameLabel;
    }

    public boolean isEnabled()
    {
        return enabled;
    }
}
