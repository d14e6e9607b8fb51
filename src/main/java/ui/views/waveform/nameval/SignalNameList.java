package ui.views.waveform.nameval;

import ui.views.waveform.WaveformView;
import ui.views.waveform.executive.protobuf.WVNameValue.WVNameNode;

/** The Name column of the waveform: each row's signal name, a bus with its width ("data[7:0]"). */
public class SignalNameList extends SignalRowList {

  public SignalNameList(WaveformView view, NameValuePanel panel) {
    super(view, panel);
  }

  void setScrollPane(NameValuePanel.ContentScrollPane scrollPane) {
    super.setScrollPane(scrollPane);
  }

  @Override
  protected String text(WVNameNode node, int row) {
    String name = node.getName();
    if (node.getBitWidth() > 1 && !name.endsWith("]")) {
      name += "[" + (node.getBitWidth() - 1) + ":0]";
    }
    return (node.getChildrenCount() > 0 ? (node.getExpanded() ? "- " : "+ ") : "  ") + name;
  }
}
