package ui.views.waveform.nameval;

import ui.views.waveform.WaveformView;
import ui.views.waveform.executive.protobuf.WVNameValue.WVNameNode;

/** The Value column of the waveform: each row's value at the cursor. */
public class SignalValueList extends SignalRowList {

  public SignalValueList(WaveformView view, NameValuePanel panel) {
    super(view, panel);
  }

  void setScrollPane(NameValuePanel.ContentScrollPane scrollPane) {
    super.setScrollPane(scrollPane);
  }

  @Override
  protected String text(WVNameNode node, int row) {
    return node.getValue();
  }
}
