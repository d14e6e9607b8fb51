package ui.pragma.bindtree;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.autoesl.autopilot.ui.models.bindinfo.PragmaLoop;
import com.autoesl.autopilot.ui.models.bindinfo.PragmaOpType;
import com.autoesl.autopilot.ui.models.bindinfo.PragmaStorageType;
import com.autoesl.autopilot.ui.models.module.ModuleInfo;

import org.junit.jupiter.api.Test;

import ui.utils.table.grid.TreeTable2;

/** The HLS bind tree of a module: functions, loops and their bound operations (or storages). */
class BindTreeDialogTest {

  @Test
  void operationTreeShowsBoundOperationsUnderTheirLoop() {
    ModuleInfo module = new ModuleInfo("top");
    PragmaLoop loop = new PragmaLoop("loop1", "");
    loop.setSource("/src/top.cpp", 12);
    PragmaOpType add = new PragmaOpType("add_ln14", "loop1");
    add.setOp("add");
    add.setImpl("fabric");
    add.setLatency(2);
    add.setDsp("undef");
    PragmaStorageType buf = new PragmaStorageType("buf", "loop1");
    buf.setStorage("ram_1p");
    module.addPragmaDetail(add);  // listed before its loop: the tree still puts it under the loop
    module.addPragmaDetail(loop);
    module.addPragmaDetail(buf);

    BindTreeDialog dialog = new BindTreeDialog(module, true);
    dialog.expandAll();
    TreeTable2 table = dialog.getTreeTable();

    // top, loop1, add_ln14: the storage is not shown in operation mode
    assertEquals(3, table.getRowCount());
    PragmaTreeNode op = (PragmaTreeNode) table.getRowAt(2);
    assertEquals("add_ln14", op.getCellValue(OpTableModel.COLUMN_NAME));
    assertEquals("add", op.getCellValue(OpTableModel.COLUMN_OP));
    assertEquals("2", op.getCellValue(OpTableModel.COLUMN_LATENCY));
    assertEquals("", op.getCellValue(OpTableModel.COLUMN_DSP));
    assertEquals(12, ((PragmaTreeNode) table.getRowAt(1)).getLineNumber());
  }
}
