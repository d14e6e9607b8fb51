package ui.dlg.pshybrid;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.data.coregen.parameters.DrcModelBase;
import ui.data.coregen.psxconfig.PsxCustomizerModel;
import ui.dlg.customize.core.pshybrid.item.PsHybridItem;
import ui.frmwork.resource.HResource;
import ui.utils.AppEnvironment;
import ui.utils.ParamMapParser;
import ui.utils.StringUtils3;
import ui.utils.swing.toggle.DialogButton;
import ui.views.ViewContext;

/**
 * The entries of a PS/PSX hybrid customizer. Each entry is a {@link PsHybridItem}: a configuration
 * stored as a parameter map ("NAME VALUE ...") in the parameter of the parent core named by the
 * item. The entry of the current core is bound to its page model ({@link #bindCore}), which then
 * reads the stored configuration; every other entry is configured on demand in a customizer of its
 * own ({@link #configureEntry}), whose result is stored back into the parent core.
 */
public class HybridCustomizer
{
    private final PsHybridPanel m_panel;
    private final ViewContext m_context;
    private final HACGCJModel m_model;
    private final LinkedHashMap<String, PsHybridItem> m_entries = new LinkedHashMap<String, PsHybridItem>();
    private PsxCustomizerModel m_core;
    private PsHybridItem m_coreItem;

    public HybridCustomizer(PsHybridPanel panel, ViewContext context, HACGCJModel model)
    {
        m_panel = panel;
        m_context = context;
        m_model = model;
    }

    /** Registers an item; its core's dialogs open over the parent core's dialog. */
    public void prepareEntry(PsHybridItem item)
    {
        m_entries.put(item.getName(), item);
        HACGCJModel coreModel = item.getCoreModel();
        if (coreModel != null && coreModel != m_model && coreModel.getParentDialog() == null)
        {
            coreModel.setParentDialog(m_model.getParentDialog());
        }
    }

    /**
     * Forgets the stored configuration of an item (its definition changed, so the stored values
     * may not fit). The parent's listeners are not told: the customizer is still being built.
     */
    public void clearEntry(PsHybridItem item)
    {
        m_model.getDRCModel().setValue(item.getName(), "");
    }

    /**
     * Binds the page model of the current core to its item and applies the item's stored
     * configuration (every name and value of its map) to the core.
     */
    public void bindCore(PsxCustomizerModel core, PsHybridItem item)
    {
        prepareEntry(item);
        m_core = core;
        m_coreItem = item;

        String config = m_model.getParamValue(item.getName());
        if (StringUtils3.isNotBlank(config))
        {
            HashMap<String, String> configMap = ParamMapParser.parse(config);
            HACGCVectorPairStrStr overrides = new HACGCVectorPairStrStr();
            for (java.util.Map.Entry<String, String> e : configMap.entrySet())
            {
                // the storage parameter itself is no value of the configuration
                if (!e.getKey().equals(item.getName()))
                {
                    overrides.push_back(new HACGCPairStrStr(e.getKey(), e.getValue()));
                }
            }
            core.getCoreConfig().setOverrides(overrides);
        }
    }

    public PsxCustomizerModel getCore()
    {
        return m_core;
    }

    public PsHybridItem getEntry(String name)
    {
        return m_entries.get(name);
    }

    /**
     * The names of the enabled parameters of the bound core (but the parameter the configuration is
     * stored in): the values a stored configuration may carry. Empty while no core is bound.
     */
    public ArrayList<String> getEntryNames()
    {
        ArrayList<String> names = new ArrayList<String>();
        if (m_core == null || m_coreItem == null || m_coreItem.getCoreModel() == null)
        {
            return names;
        }
        DrcModelBase source = m_core.getCoreConfig();
        for (String name : m_coreItem.getCoreModel().getDRCModel().getParamNames())
        {
            // The item's own storage parameter is not one of its values.
            if (!name.equals(m_coreItem.getName()) && source.isParamEnabled(name))
            {
                names.add(name);
            }
        }
        return names;
    }

    /** The button of a placeholder tab: "Configure <item>...", disabled when the item has no core. */
    public DialogButton createEntryButton(PsHybridItem item, HResource resource, ActionListener onClick)
    {
        DialogButton button = new DialogButton("Configure " + item.getDisplayName() + "...", resource);
        button.setName("Configure." + item.getName());
        button.addActionListener(onClick);
        button.setEnabled(item.getCoreModel() != null && item.getDefinition() != null);
        return button;
    }

    /**
     * Opens the customizer of an item's own core. When it is closed with OK, the core's
     * configuration is stored in the parent core under the item's name.
     */
    public void configureEntry(PsHybridItem item)
    {
        HACGCJModel coreModel = item.getCoreModel();
        if (coreModel == null)
        {
            AppEnvironment.log("Could not configure " + item.getDisplayName() + ": its core is not loaded.");
            return;
        }
        prepareEntry(item);
        String key = DrcModelBase.getParamKey(coreModel);
        String stored = m_model.getParamValue(item.getName());
        if (StringUtils3.isNotBlank(stored))
        {
            coreModel.getDRCModel().setValue(key, stored);
        }
        ArrayList<PsHybridItem> items = new ArrayList<PsHybridItem>();
        items.add(new PsHybridItem(key, item.getDisplayName(), coreModel));
        PsHybridCustomizerDialog dialog = new PsHybridCustomizerDialog(m_panel, m_context, coreModel, items, 0);
        dialog.showDialog();
        if (dialog.isOkSelected())
        {
            storeEntry(item, coreModel.getParamValue(key));
        }
    }

    /** Stores an item's configuration in the parent core (the parent's listeners are told). */
    void storeEntry(PsHybridItem item, String config)
    {
        if (config != null && !config.isEmpty())
        {
            m_model.setParamValue(item.getName(), config);
        }
    }
}
