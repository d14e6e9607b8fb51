package ui.views.waveform.nameval;

import javax.swing.JScrollPane;

import ui.views.waveform.WaveformView;
import ui.views.waveform.executive.protobuf.WVNameValue.WVNameNode;

/** The index column at the west edge of the waveform: each row's index (its number from 1 when unset). */
public class SignalIndexList extends SignalRowList {

  public SignalIndexList(WaveformView view, NameValuePanel panel) {
    super(view, panel);
  }

  @Override
  public void setScrollPane(JScrollPane scrollPane) {
    super.setScrollPane(scrollPane);
  }

  @Override
  protected String text(WVNameNode node, int row) {
    return Integer.toString(node.hasIndex() ? node.getIndex() : row + 1);
  }
}
