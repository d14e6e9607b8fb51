package ui.dlg.customize.core.pshybrid.item;

import ui.customizerjni.HACGCIPInst;
import ui.customizerjni.HACGCJModel;

/**
 * One item of a PS/PSX hybrid customizer: a configuration stored in the parent core under the
 * parameter {@link #getName()} (PS_PMC_CONFIG, PSX_PMCX_CONFIG, a CPM configuration...), shown in a
 * tab titled {@link #getDisplayName()}. The item's core model is the customization its pages edit;
 * its definition is the IP definition of that core. An item whose definition changed since its
 * configuration was stored is dirty: the stored configuration is cleared before it is applied again.
 */
public class PsHybridItem
{
    private final String m_name;
    private final String m_displayName;
    private final HACGCJModel m_coreModel;
    private boolean m_dirty;

    public PsHybridItem(String name, String displayName, HACGCJModel coreModel)
    {
        m_name = name;
        m_displayName = displayName == null || displayName.isEmpty() ? name : displayName;
        m_coreModel = coreModel;
    }

    /** The parameter of the parent core that stores this item's configuration. */
    public String getName()
    {
        return m_name;
    }

    public String getDisplayName()
    {
        return m_displayName;
    }

    /** The customization of the item's core, or null when the core could not be loaded. */
    public HACGCJModel getCoreModel()
    {
        return m_coreModel;
    }

    /** The IP definition of the item's core; null without a core model. */
    public HACGCIPInst.Definition getDefinition()
    {
        if (m_coreModel == null || m_coreModel.getIPInst() == null)
        {
            return null;
        }
        return m_coreModel.getIPInst().getDefinition();
    }

    public boolean isDirty()
    {
        return m_dirty;
    }

    public void setDirty(boolean dirty)
    {
        m_dirty = dirty;
    }

    @Override
    public String toString()
    {
        return m_displayName;
    }
}
