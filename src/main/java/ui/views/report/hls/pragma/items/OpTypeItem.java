package ui.views.report.hls.pragma.items;

import com.autoesl.autopilot.ui.models.bindinfo.PragmaOpType;

import ui.icon.Icons;

/** A bound-operation row of the HLS bind tree: the operation and its DSPs. */
public class OpTypeItem extends PragmaItem
{
  private final PragmaOpType op;

  public OpTypeItem(PragmaOpType op)
  {
    super(op, Kind.OPERATION);
    this.op = op;
  }

  @Override
  public String getOp() { return op.getOp(); }

  @Override
  public String getDsp() { return op.getDsp(); }

  @Override
  protected Icons getIconValue() { return Icons.SIM_STEP; }
}
