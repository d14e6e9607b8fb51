package ui.views.report.hls.pragma.items;

import com.autoesl.autopilot.ui.models.bindinfo.PragmaFunction;

import ui.icon.Icons;

/** A function row of the HLS bind tree. */
public class FunctionItem extends PragmaItem
{
  public FunctionItem(PragmaFunction function)
  {
    super(function, Kind.FUNCTION);
  }

  @Override
  protected Icons getIconValue() { return Icons.BLOCK_CONTAINER; }
}
