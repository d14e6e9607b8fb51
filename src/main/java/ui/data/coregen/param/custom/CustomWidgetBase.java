package ui.data.coregen.param.custom;

import java.awt.Component;
import java.awt.Container;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.data.coregen.param.ViewFactory;

/**
 * A custom widget of a customizer GUI: a page (or part of one) that the IP's GUI declares by name
 * and the customizer builds in Java. Its parameters are those of the declaration. It is enabled
 * while at least one of its parameters can be edited (or it has none); an update re-reads that
 * and refreshes the parameter editors it holds.
 */
public abstract class CustomWidgetBase extends JPanel implements HACGCJModel.HACGCJCustomizerListener
{
    private static final long serialVersionUID = 1L;

    private final HACGCJModel m_model;
    private final HACGCGuiCustomWidget m_widget;

    protected CustomWidgetBase(HACGCJModel model, HACGCGuiCustomWidget widget)
    {
        m_model = model;
        m_widget = widget;
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setName(widget.getName());
    }

    public HACGCJModel getCustomizerModel()
    {
        return m_model;
    }

    public HACGCGuiCustomWidget getCustomWidget()
    {
        return m_widget;
    }

    /** Whether the page may grow with the customizer window. */
    public boolean isStretchable()
    {
        return true;
    }

    /** A short name of the kind of widget. */
    public abstract String getTypeName();

    /** True while some parameter of the widget can be edited (or it declares none). */
    public boolean hasEditableParams()
    {
        if (m_widget.getParams().isEmpty())
        {
            return true;
        }
        for (HACGCGuiParam p : m_widget.getParams())
        {
            if (p.getEnabled())
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public void update(HACGCJModel model)
    {
        setEnabled(hasEditableParams());
        refreshEditors(this);
    }

    private static void refreshEditors(Container c)
    {
        for (Component child : c.getComponents())
        {
            if (child instanceof ViewFactory)
            {
                ((ViewFactory) child).refresh();
            }
            else if (child instanceof Container)
            {
                refreshEditors((Container) child);
            }
        }
    }

    @Override
    public void updateToolTip(HACGCJModel model)
    {
        setToolTipText(m_widget.getName());
    }

    @Override
    public void cleanup()
    {
        m_model.removeListener(this);
    }
}
