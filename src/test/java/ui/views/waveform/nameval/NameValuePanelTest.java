package ui.views.waveform.nameval;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.views.waveform.WaveformView;
import ui.views.waveform.executive.WaveformExecutive;
import ui.views.waveform.executive.protobuf.WVNameValue.WVNameNode;

/** The waveform's name and value columns follow the rows the view is given. */
class NameValuePanelTest {

  @Test
  void columnsShowTheVisibleRows() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      WaveformView view = new WaveformView(new WaveformExecutive(), false);
      NameValuePanel panel = new NameValuePanel(view);
      WVNameNode bit0 = WVNameNode.newBuilder().setName("data[0]").setValue("1").build();
      WVNameNode data = WVNameNode.newBuilder().setName("data").setValue("8'hA5").setBitWidth(8)
          .setExpanded(true).addChildren(bit0).build();
      WVNameNode clk = WVNameNode.newBuilder().setName("clk").setValue("0").build();
      view.setNameNodes(Arrays.asList(clk, data));

      assertEquals(3, panel.getNameList().getModel().getSize());
      assertEquals("data[7:0]", panel.getNameList().text(data, 1).trim().substring(2));
      assertEquals("8'hA5", panel.getValueList().text(panel.getValueList().getModel().getElementAt(1), 1));

      // while the panel is not updating, new rows wait until updating is switched on again
      panel.setUpdating(false);
      view.setNameNodes(Arrays.asList(clk));
      assertEquals(3, panel.getValueList().getModel().getSize());
      panel.setUpdating(true);
      assertEquals(1, panel.getValueList().getModel().getSize());
    });
  }

  /** refreshLayout's deferred switch-on may run after cleanup; it leaves the disposed panel alone. */
  @Test
  void updatingAfterCleanupIsIgnored() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      NameValuePanel panel = new NameValuePanel(new WaveformView(new WaveformExecutive(), false));
      panel.cleanup();
      panel.setUpdating(true);
    });
  }
}
