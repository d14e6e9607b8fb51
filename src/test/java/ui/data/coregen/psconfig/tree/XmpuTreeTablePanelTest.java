package ui.data.coregen.psconfig.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGPGuiParam.HACGCGuiWidgetType;
import ui.data.coregen.Vlnv;
import ui.frmwork.AppSettings;
import ui.menu.ResourcePopupMenu;

/**
 * The factory's isolation panel shows the customizer's subsystems; Add Slaves and
 * Add Master write the customizer parameters; with EDIT_ENABLE "0" the menu and table are off.
 */
class XmpuTreeTablePanelTest {

    @Test
    void menuActionsChangeTheCustomizerModelWhileEditingIsEnabled(@TempDir File dir) throws Exception {
        File guidata = new File(dir, "PS/8series/data/zynqconfig/guidata");
        guidata.mkdirs();
        Files.writeString(new File(guidata, "XMPUTree.xml").toPath(),
            "<document><params><param id='1' name='XMPU_ENABLE' value='1'/></params></document>");
        AppSettings.getInstance().setString("INSTALL_PATH_PS", dir.getPath());
        HACGCJModel model = new HACGCJModel("ps_0", new Vlnv("test", "ip", "ps", "1.0"));
        model.getDRCModel().defineParam("XMPU_SLAVE_LIST", "", "DDR", "0x0-0x7FFFFFFF");
        model.getDRCModel().defineParam("EDIT_ENABLE", "1");
        for (String p : new String[] { "XMPU_SLAVE_LIST", "EDIT_ENABLE" }) {
            model.getCustomizer().getIpView().addGuiParam(p, HACGCGuiWidgetType.HACGC_GUI_TEXT_BOX);
        }
        try {
            TreePanelFactory.resetInstance();
            XmpuTreeTablePanel panel = (XmpuTreeTablePanel) TreePanelFactory.getInstance(model).createPanel("Isolation Configuration");
            model.setParamValue("XMPU_SUBSYSTEMS", "Secure,Open");
            assertEquals(2, panel.tableModel.getRows(true).size(), "one row per subsystem");

            JMenu secure = (JMenu) panel.buildContextMenu(true, panel).getComponent(0);
            for (java.awt.Component c : secure.getMenuComponents()) {
                if (c instanceof JMenuItem && "Add Slaves".equals(((JMenuItem) c).getText())) {
                    ((JMenuItem) c).getAction().actionPerformed(null);
                }
            }
            assertEquals("Secure#DDR:0x00000000-0x7FFFFFFF|Open#", model.getParamValue("XMPU_SLAVES"));

            java.util.Vector<String> names = new java.util.Vector<>(java.util.List.of("APU"));
            panel.addItems(names, new java.util.Vector<>(java.util.List.of("0x0060")));
            assertEquals("Secure#APU:0x0060|Open#", model.getParamValue("XMPU_MASTERS"));
            assertEquals(7, panel.tableModel.getRows(true).size(), "Secure: Masters/APU, Slaves/DDR/segment; Open");

            model.setParamValue("EDIT_ENABLE", "0");
            ResourcePopupMenu menu = panel.buildContextMenu(true, panel);
            assertNull(menu, "no menu while editing is off");
            assertFalse(panel.treeTable.isEnabled());
        } finally {
            AppSettings.getInstance().remove("INSTALL_PATH_PS");
            TreePanelFactory.resetInstance();
        }
    }
}
