/*
 * Builds a board catalog in the engine with two items, one marked unsupported, and wraps it in a
 * hub. It installs both and checks that only the supported one becomes a board. It then raises
 * that board's revision to show the item as an update.
 */
package ui.dlg.store;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.frmwork.xhub.XHub;
import ui.frmwork.xhub.XItem;
import ui.frmwork.xhub.XItemState;
import ui.utils.Catalogs;
import ui.utils.ItemUtils;

/** Installing a store board adds it to the board repository; unsupported items are skipped. */
class StoreInstallTest {

  @Test
  void installAddsBoardAndSkipsUnsupported() {
    // Looked up first and created only when absent, so the test also runs when the catalog already
    // exists.
    EngineObject cat = Engine.find("xhub_catalog", Catalogs.BOARD_CATALOG);
    if (cat == null) cat = Engine.create("xhub_catalog", Catalogs.BOARD_CATALOG, null);
    Engine.create("xhub_item", "sit.com:a:part0:1.0", cat).set("vendor", "sit.com").set("revision", "1.0");
    Engine.create("xhub_item", "sit.com:b:part0:1.0", cat).set("vendor", "sit.com").set("revision", "1.0")
        .set("supported", "false");
    XHub hub = new XHub(cat);
    XItem a = null;
    XItem b = null;
    // Items are picked by name from the not-installed list; if either is absent, a or b stays null
    // and the install or state check fails.
    for (XItem i : ItemUtils.getNotInstalledItems(hub)) {
      if (i.getName().equals("sit.com:a:part0:1.0")) a = i;
      if (i.getName().equals("sit.com:b:part0:1.0")) b = i;
    }
    // b carries supported=false, so it must stay NOT_INSTALLED and get no board, while a gets one.
    ItemUtils.install(null, List.of(a, b));
    assertEquals(XItemState.INSTALLED, a.getState());
    assertNotNull(Engine.find("board", "sit.com:a:part0:1.0"));
    assertEquals(XItemState.NOT_INSTALLED, b.getState());
    assertNull(Engine.find("board", "sit.com:b:part0:1.0"));
    // Revision 1.1 now differs from the installed 1.0, which the state reports as UPDATE_AVAILABLE
    // and the update list includes.
    a.getEngineObject().set("revision", "1.1");
    assertEquals(XItemState.UPDATE_AVAILABLE, a.getState());
    assertEquals(true, ItemUtils.getUpdateItems(hub).contains(a));
  }
}
