package ui.views.report.hls.pragma.items;

import com.autoesl.autopilot.ui.models.bindinfo.PragmaLoop;

import ui.icon.Icons;

/** A loop row of the HLS bind tree. */
public class LoopItem extends PragmaItem
{
  public LoopItem(PragmaLoop loop)
  {
    super(loop, Kind.LOOP);
  }

  @Override
  protected Icons getIconValue() { return Icons.REFRESH; }
}
