package ui.views.mathengine;

import java.awt.BorderLayout;
import java.io.File;

import ui.dlg.common.chooser.FileChooser;
import ui.utils.StringUtils3;
import ui.utils.swing.panel.ToolBar;
import ui.views.BaseView;
import ui.views.ViewType;
import ui.views.container.ViewContainer;

/**
 * The Math Engine view (Window &gt; Math Engine): the buffer table of a math-engine kernel
 * (KernelTableView), read from the kernel buffer file picked with the tool bar's Open button.
 */
public class MathEngineView extends BaseView {

  public static final ViewType TYPE = ViewType.MATHENGINE_VIEW;

  private final KernelTableView kernelTable;

  public MathEngineView(ViewContainer container) {
    super(TYPE, container);
    kernelTable = new KernelTableView(container);
    toolBar = new ToolBar(TYPE, this, toolBarContext);
    toolBar.addActionButton("open_kernel_file", "Open Kernel File...", null, this, e -> chooseFile(), "_math_engine_view");
    add(toolBar, BorderLayout.NORTH);
    add(kernelTable, BorderLayout.CENTER);
  }

  /** The table of the kernel's buffers. */
  public KernelTableView getKernelTable() {
    return kernelTable;
  }

  /** Shows the buffers of a kernel buffer file; the view's title names the file. */
  public void loadFile(File file) {
    kernelTable.loadFile(file.getPath());
    setTitle(TYPE.getName() + " - " + file.getName());
  }

  private void chooseFile() {
    String path = FileChooser.selectFile(getParentComponent(), "Open Kernel Buffer File", null, "Kernel Buffer Files", false);
    if (StringUtils3.isNotEmpty(path)) {
      loadFile(new File(path));
    }
  }
}
