/*
 * Opens the IP packager on a component with one memory map and one address space, then checks the
 * tables on the Addressing and Memory page. The packager command is given the component file and
 * run on the event thread. The packager view is then taken from the container's views, and the
 * page is shown before its facet is read. Edits that add, refuse and remove memory maps run on the
 * event thread, and each is followed by settle so the table has refreshed before its row names are
 * compared.
 */
package ui.views.addressspace;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.data.coregen.CoreGenParams;
import ui.data.coregen.MemoryMap;
import ui.dlg.portcmd.PackagerEditor;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandHandler;
import ui.menu2.AppCommands;
import ui.views.BaseView;
import ui.views.interfaces.PackagerItem;
import ui.views.packager.AddressingAndMemoryPanel;
import ui.views.packager.FacetContentPanel;
import ui.views.packager.PackagerView;
import ui.views.packager.addressspace.rows.AddressSpaceRowNode;
import ui.views.packager.tools.IpPackagerCommand;

/** The Addressing and Memory page lists the memory maps and address spaces and follows edits. */
class MemoryMapFacetTableTest {

  /**
   * Map s_axi holds block reg0 with register CTRL, and space m_axi holds segment ddr; the
   * assertions below expect these names.
   */
  private static final String COMPONENT = "<spirit:component xmlns:spirit=\"x\"><spirit:vendor>acme</spirit:vendor>"
      + "<spirit:library>user</spirit:library><spirit:name>regs</spirit:name><spirit:version>1.0</spirit:version>"
      + "<spirit:memoryMaps><spirit:memoryMap><spirit:name>s_axi</spirit:name><spirit:addressBlock>"
      + "<spirit:name>reg0</spirit:name><spirit:baseAddress>0</spirit:baseAddress><spirit:range>4096</spirit:range>"
      + "<spirit:width>32</spirit:width><spirit:register><spirit:name>CTRL</spirit:name>"
      + "<spirit:addressOffset>0x4</spirit:addressOffset><spirit:size>32</spirit:size></spirit:register>"
      + "</spirit:addressBlock></spirit:memoryMap></spirit:memoryMaps>"
      + "<spirit:addressSpaces><spirit:addressSpace><spirit:name>m_axi</spirit:name><spirit:range>4G</spirit:range>"
      + "<spirit:width>32</spirit:width><spirit:segments><spirit:segment><spirit:name>ddr</spirit:name>"
      + "<spirit:addressOffset>0x80000000</spirit:addressOffset><spirit:range>1G</spirit:range></spirit:segment>"
      + "</spirit:segments></spirit:addressSpace></spirit:addressSpaces></spirit:component>";

  /**
   * Three empty tasks waited on in turn, so refreshes that queue further refreshes have finished
   * before state is read.
   */
  private static void settle() throws Exception {
    for (int i = 0; i < 3; i++) {
      SwingUtilities.invokeAndWait(() -> { });
    }
  }

  /**
   * Row names in table order, read from the table model's rows.
   */
  private static List<String> names(BaseFacetPanel table) {
    List<String> out = new ArrayList<>();
    for (AddressSpaceRowNode r : table.tableModel.getRows()) {
      out.add(r.getName());
    }
    return out;
  }

  @Test
  void addressingPageListsMapsAndSpacesAndFollowsEdits() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0]));
    File dir = Files.createTempDirectory("addressing").toFile();
    // The project goes into a p subfolder of the temp directory, which also receives
    // component.xml.
    assertEquals(0, AppController.getInstance().execute("create_project am {" + dir + "/p}"));
    settle();
    File xml = new File(dir, "component.xml");
    Files.write(xml.toPath(), COMPONENT.getBytes());
    CommandHandler handler = ctx[0].getViewContainer().getCommandHandler(GuiCommand.IP_PACKAGER);
    ((IpPackagerCommand) handler).setComponentFile(xml.getPath());
    SwingUtilities.invokeAndWait(handler::execute);
    settle();
    PackagerView view = null;
    // When more than one packager view is open, the last one listed is kept.
    for (BaseView v : ctx[0].getViewContainer().getViewManager().getViews()) {
      if (v instanceof PackagerView) {
        view = (PackagerView) v;
      }
    }
    assertNotNull(view);
    PackagerView packager = view;
    SwingUtilities.invokeAndWait(() -> assertTrue(packager.showPage(PackagerItem.ADDRESSING_AND_MEMORY)));
    AddressingAndMemoryPanel page =
        (AddressingAndMemoryPanel) ((FacetContentPanel) view.getPage(PackagerItem.ADDRESSING_AND_MEMORY)).getFacet();
    MemoryMapFacetTable maps = page.getMemoryMapTable();
    AddressSpaceFacetPanel spaces = page.getAddressSpaceTable();
    assertEquals(List.of("s_axi"), names(maps));
    assertEquals(List.of("m_axi"), names(spaces));

    // a memory map row expands into its address blocks (with the register under the block)
    Map<String, ?> children = maps.tableModel.getChildValueAt(0);
    assertEquals(List.of("Address Blocks"), new ArrayList<>(children.keySet()));
    Component blocks = (Component) children.get("Address Blocks");
    // The block facet counts two objects: reg0 and the CTRL register nested under it.
    assertEquals(2, ((ExpandableFacet) blocks).getObjectCount());
    assertEquals(List.of("Segments"), new ArrayList<>(spaces.tableModel.getChildValueAt(0).keySet()));

    CoreGenParams params = maps.getIpComponent();
    SwingUtilities.invokeAndWait(() -> PackagerEditor.addMemoryMap(params, "mem1"));
    settle();
    assertEquals(List.of("s_axi", "mem1"), names(maps));
    // a map of a name the component has already, or of a blank name, is not added
    SwingUtilities.invokeAndWait(() -> assertNull(PackagerEditor.addMemoryMap(params, "s_axi")));
    SwingUtilities.invokeAndWait(() -> assertNull(PackagerEditor.addMemoryMap(params, "  ")));
    settle();
    assertEquals(List.of("s_axi", "mem1"), names(maps));
    SwingUtilities.invokeAndWait(() -> PackagerEditor.removeMemoryMap(params, "s_axi"));
    settle();
    assertEquals(List.of("mem1"), names(maps));
    // After s_axi is removed, only the new mem1 is left, with no address blocks, so its row has
    // nothing to expand.
    MemoryMap mem1 = params.findMemoryMap("mem1");
    assertTrue(mem1.getAddressBlocks().isEmpty());
    assertTrue(!maps.tableModel.isExpandable(0));
  }
}
