/*
 * Three grouped radio buttons choose where an I/O planning project gets its ports, and "not now"
 * is selected at the start. Each click makes the type page reapply its page enabling, so the XDC
 * or CSV import page turns on only for the matching choice. PageFlow and ProjectTypePage read
 * isXdcChosen and isCsvChosen.
 */
package ui.dlg.project.template;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

import ui.dlg.project.wizard.ProjectWizard;

/** How the I/O planning project gets its ports: from an XDC file, a CSV file, or not now. */
public class IoPortsPage extends WizardPage {
  private static final long serialVersionUID = 1L;

  private final JRadioButton csv = new JRadioButton("Import I/O ports from a CSV (comma-separated value) file");
  private final JRadioButton xdc = new JRadioButton("Import I/O ports from an XDC file");
  private final JRadioButton none = new JRadioButton(
      "Do not import I/O ports at this time. You can use File | Import I/O ports later, or else create ports manually.", true);

  public IoPortsPage(ProjectWizard wizard) {
    super(wizard, "Import Ports");
    ButtonGroup g = new ButtonGroup();
    for (JRadioButton b : new JRadioButton[] {csv, xdc, none}) {
      g.add(b);
      b.addActionListener(e -> {
        // getSourcesPage can return null, as PageFlow allows, so the listener checks for it before
        // calling applyType.
        if (wizard.getSourcesPage() != null) {
          wizard.getSourcesPage().applyType();
        }
      });
    }
  }

  @Override
  protected void initContentPane() {
    addComponent(csv);
    addComponent(xdc);
    addComponent(none);
  }

  public boolean isXdcChosen() {
    return xdc.isSelected();
  }

  public boolean isCsvChosen() {
    return csv.isSelected();
  }
}
