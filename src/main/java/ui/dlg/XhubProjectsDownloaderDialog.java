package ui.dlg;

import java.awt.Window;

import ui.project.Project;

/**
 * Downloads the latest example projects from an example-project repository into the local
 * example store (see XhubDownloaderDialog).
 */
public class XhubProjectsDownloaderDialog extends XhubDownloaderDialog {

  public XhubProjectsDownloaderDialog(Window owner, Project project) {
    super(owner, project, "Example Projects", "XHUB_EXAMPLE_PROJECTS_REPOSITORY", "XHUB_EXAMPLE_PROJECTS_STORE_DIR");
  }
}
