package ui.menu2;

import java.io.File;

import engine.Engine;
import engine.EngineObject;
import engine.HdlModules;
import ui.data.SelectionManager;
import ui.data.ahier.HierInstance;
import ui.frmwork.cmd.CommandHandler;
import ui.views.SourceOpener;
import ui.views.ViewContext;

/**
 * Go to Source / Go to Instantiation (the HDL line that instantiates the selected cell) and Go to
 * Definition (the line that declares the cell's module), opened in the text editor; enabled while
 * the selected object is a cell whose source the design's HDL files hold.
 */
public class GotoSourceCmd extends CommandHandler {
  private final ViewContext context;
  private final boolean definition;

  public GotoSourceCmd(ViewContext context, boolean definition) {
    super(context);
    this.context = context;
    this.definition = definition;
  }

  /** The selected cell's {file, line}, or null. */
  private String[] source() {
    SelectionManager sm = context.getSelectionManager();
    Object o = sm == null ? null : sm.getPrimarySelection();
    EngineObject cell = o instanceof HierInstance ? Engine.get(((HierInstance) o).getHandle(), EngineObject.class) : null;
    return cell == null ? null : HdlModules.source(cell, definition);
  }

  @Override
  protected boolean checkEnabled() {
    return source() != null;
  }

  @Override
  public String getHandlerName() {
    return definition ? "GotoDefinition" : "GotoSource";
  }

  @Override
  protected void run() {
    String[] s = source();
    if (s != null) {
      SourceOpener.openFile(context.getFrame(), new File(s[0]), Integer.parseInt(s[1]));
    }
  }
}
