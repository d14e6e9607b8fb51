/*
 * A JLabel holding an HResource; setting a non-null resource gives the label the resource's enum
 * name and a tool tip made from its text and that resource.
 */
package ui.utils.swing;

import javax.swing.JLabel;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;

/** A label that carries an HResource: its name, and a tool tip with the resource's description. */
public class ResourceLabel extends JLabel implements iResourceComponent {

    private static final long serialVersionUID = 1L;

    private HResource m_resource;

    public ResourceLabel(String text, HResource resource) {
        super(text);
        setResource(resource);
    }

    @Override
    public HResource getResource() {
        return m_resource;
    }

    @Override
    public void setResource(HResource resource) {
        m_resource = resource;
        // A null resource is stored but leaves the earlier name and tip as they were.
        if (resource == null) return;
        setName(resource.getEnumName());
        String tip = ToolTips.textTip(getText(), resource);
        if (tip != null && !tip.isEmpty()) setToolTipText(tip);
    }
}
