package ui.dlg.project.template;

import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

import ui.dlg.project.wizard.ProjectWizard;

/**
 * Import the settings and sources of a project of an older synthesis tool: an XST project file
 * (.xst), a Synplify project file (.prj) or an ISE project file (.xise), or nothing.
 */
public class SettingsImportPage extends FileImportPage {
  private static final long serialVersionUID = 1L;

  public enum Kind {
    NONE, XST, SYNPLIFY, ISE
  }

  private final JRadioButton none = new JRadioButton("Do not import settings at this time", true);
  private final JRadioButton xst = new JRadioButton("Import settings and sources from an XST (Contoso Synthesis Technology) project file");
  private final JRadioButton synplify = new JRadioButton("Import settings from a Synplify project file");
  private final JRadioButton ise = new JRadioButton("Import sources and settings from an ISE project file");

  public SettingsImportPage(ProjectWizard wizard) {
    super(wizard, "Imported Project", "Create a project from a Synplify, XST or ISE project file.", "Project file:", "xst", "prj", "xise");
    ButtonGroup g = new ButtonGroup();
    for (JRadioButton b : new JRadioButton[] {none, xst, synplify, ise}) {
      g.add(b);
      b.addActionListener(e -> getField().setEnabled(getKind() != Kind.NONE));
    }
  }

  @Override
  protected void initContentPane() {
    addComponent(none);
    addComponent(xst);
    addComponent(synplify);
    addComponent(ise);
    super.initContentPane();
    getField().setEnabled(false);
  }

  public Kind getKind() {
    if (xst.isSelected()) {
      return Kind.XST;
    }
    if (synplify.isSelected()) {
      return Kind.SYNPLIFY;
    }
    return ise.isSelected() ? Kind.ISE : Kind.NONE;
  }

  /** The project file to import, or null. */
  public File getSettingsFile() {
    return getKind() == Kind.NONE ? null : getFile();
  }
}
