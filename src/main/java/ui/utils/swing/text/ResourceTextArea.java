/*
 * A text area whose component name and tool tip come from its resource; both constructors apply
 * the resource right after the superclass builds the area.
 */
package ui.utils.swing.text;

import javax.swing.JComponent;
import javax.swing.JTextArea;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.utils.swing.ToolTips;

/** A text area that carries an HResource (name and tool tip) and knows the label that names it. */
public class ResourceTextArea extends JTextArea implements iResourceComponent {

    private static final long serialVersionUID = 1L;

    private HResource m_resource;
    /**
     * Only stored and handed back; this class never fills it in itself.
     */
    private JComponent labelComponent;

    public ResourceTextArea(HResource resource) {
        super();
        setResource(resource);
    }

    public ResourceTextArea(String text, int rows, int columns, HResource resource) {
        super(text, rows, columns);
        setResource(resource);
    }

    public void setLabelComponent(JComponent label) {
        labelComponent = label;
    }

    public JComponent getLabelComponent() {
        return labelComponent;
    }

    @Override
    public HResource getResource() {
        return m_resource;
    }

    @Override
    public void setResource(HResource resource) {
        m_resource = resource;
        // A null resource is still recorded, but the name and tool tip then stay as they were.
        if (resource == null) return;
        // A name set earlier wins over the resource's enum name.
        if (getName() == null || getName().isEmpty()) setName(resource.getEnumName());
        String tip = ToolTips.textTip(null, resource);
        // An empty tip leaves any existing tool tip unchanged.
        if (tip != null && !tip.isEmpty()) setToolTipText(tip);
    }
}
