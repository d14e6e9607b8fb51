package ui.dlg.pshybrid;

import java.util.ArrayList;

import ui.AppController;
import ui.customizerjni.HACGCJModel;
import ui.data.SelectableObject;
import ui.data.coregen.Vlnv;
import ui.data.coregen.parameters.DrcModelBase;
import ui.data.model.BlockNode;
import ui.dlg.customize.core.pshybrid.item.PsHybridItem;
import ui.frmwork.cmd.CommandHandler;
import ui.views.ViewContext;

/**
 * "Customize Block..." for a PS/PSX hybrid core (IP ps_wizard, or a psx core): opens the
 * PsHybridCustomizerDialog on the selected block. The core's item is named by the model's
 * parameter key (PS_PMC_CONFIG / PSX_PMCX_CONFIG), which is the item the panel fills with pages.
 * Disabled for any other selection (the block design's own Customize Block action handles those).
 */
public class CustomizePsHybridCmd extends CommandHandler {
    private final ViewContext viewContext;

    public CustomizePsHybridCmd(ViewContext viewContext) {
        super(viewContext);
        this.viewContext = viewContext;
    }

    /** The one selected block when it is a PS/PSX hybrid core, else null. */
    BlockNode selectedCore() {
        BlockNode found = null;
        for (SelectableObject o : viewContext.getSelection()) {
            if (found != null || !(o instanceof BlockNode)) {
                return null;
            }
            found = (BlockNode) o;
        }
        return found != null && found.isCustomizable() && isHybridCore(found.getVlnv()) ? found : null;
    }

    /** ps_wizard, or a psx core (pspmcx, psx_wizard...). */
    public static boolean isHybridCore(String vlnv) {
        if (vlnv == null || vlnv.isEmpty()) {
            return false;
        }
        String name = Vlnv.parse(vlnv).getName();
        return name != null && (name.equalsIgnoreCase("ps_wizard") || name.toLowerCase().startsWith("psx")
                || name.equalsIgnoreCase("pspmcx"));
    }

    @Override
    protected boolean checkEnabled() {
        return selectedCore() != null;
    }

    @Override
    public String getHandlerName() {
        return "CustomizePsHybridCmd";
    }

    @Override
    protected void run() {
        BlockNode block = selectedCore();
        if (block == null) {
            return;
        }
        HACGCJModel model = new HACGCJModel(block.getName(), Vlnv.parse(block.getVlnv()));
        String key = DrcModelBase.getParamKey(model);
        // The block's stored configuration is what the pages start from.
        String stored = block.getProperty("CONFIG." + key);
        model.getDRCModel().defineParam(key, stored);
        ArrayList<PsHybridItem> items = new ArrayList<>();
        items.add(new PsHybridItem(key, block.getName(), model));
        PsHybridCustomizerDialog dialog = new PsHybridCustomizerDialog(viewContext.getParentComponent(), viewContext, model, items, 0);
        dialog.showDialog();
        String command = applyCommand(block.getFullName(), key, stored, model.getParamValue(key));
        if (dialog.isOkSelected() && !command.isEmpty()) {
            AppController.getInstance().execute(command);
        }
    }

    /** The command that stores a changed configuration on the block ("" when it did not change). */
    static String applyCommand(String blockPath, String key, String stored, String config) {
        if (config == null || config.isEmpty() || config.equals(stored)) {
            return "";
        }
        return "set_property CONFIG." + key + " {" + config + "} [get_bd_cells {" + blockPath + "}]";
    }
}
