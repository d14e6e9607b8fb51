/*
 * Five grouped radio buttons choose the project type, with RTL selected at the start, and a
 * checkbox lets an RTL project skip its sources. Any change to a button or the checkbox calls
 * applyType, which turns on the wizard pages of the chosen flow and turns the others off. getType
 * maps the selected button back to Type, and setType does the reverse and then reapplies the
 * enabling. PageFlow reads getType to order the pages, and SummaryPage writes the type's name as
 * PROJECT_TYPE.
 */
package ui.dlg.project.template;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;

import ui.dlg.project.wizard.ProjectWizard;

/**
 * The kind of project: RTL, post-synthesis, I/O planning, imported or example. The choice enables
 * the pages of its flow (sources and part for RTL and post-synthesis; I/O ports for I/O planning;
 * the import page for imported projects; the template page for examples).
 */
public class ProjectTypePage extends WizardPage {
  private static final long serialVersionUID = 1L;

  /**
   * SummaryPage writes these constant names straight into the PROJECT_TYPE property, so renaming
   * one changes the generated command.
   */
  public enum Type {
    RTL, POST_SYNTHESIS, IO_PLANNING, IMPORTED, EXAMPLE
  }

  private final JRadioButton rtl = new JRadioButton("<html><b>RTL Project</b>: add sources, create block designs, generate IP, run"
      + " RTL analysis, synthesis, implementation, design planning and analysis.</html>", true);
  private final JRadioButton postSynth = new JRadioButton("<html><b>Post-synthesis Project</b>: add sources, view device resources,"
      + " run design analysis, planning and implementation.</html>");
  private final JRadioButton ioPlanning = new JRadioButton("<html><b>I/O Planning Project</b>: do not specify design sources; view"
      + " part/package resources.</html>");
  private final JRadioButton imported = new JRadioButton("<html><b>Imported Project</b>: create a project from a Synplify, XST or"
      + " ISE project file.</html>");
  private final JRadioButton example = new JRadioButton("<html><b>Example Project</b>: create a new project from a predefined"
      + " template.</html>");
  private final JCheckBox noSources = new JCheckBox("Do not specify sources at this time");

  public ProjectTypePage(ProjectWizard wizard) {
    super(wizard, "Project Type", "Specify the type of project to create.");
    ButtonGroup g = new ButtonGroup();
    for (JRadioButton b : new JRadioButton[] {rtl, postSynth, ioPlanning, imported, example}) {
      g.add(b);
      b.addActionListener(e -> applyType());
    }
    noSources.addActionListener(e -> applyType());
  }

  @Override
  protected void initContentPane() {
    super.initContentPane();
    addComponent(rtl);
    addComponent(noSources);
    addComponent(postSynth);
    addComponent(ioPlanning);
    addComponent(imported);
    addComponent(example);
    // Applies the starting RTL choice once the content exists, so the other flows' pages start
    // disabled.
    applyType();
  }

  public Type getType() {
    if (postSynth.isSelected()) {
      return Type.POST_SYNTHESIS;
    }
    if (ioPlanning.isSelected()) {
      return Type.IO_PLANNING;
    }
    if (imported.isSelected()) {
      return Type.IMPORTED;
    }
    // RTL is the fallback whenever none of the other four buttons is selected.
    return example.isSelected() ? Type.EXAMPLE : Type.RTL;
  }

  public void setType(Type type) {
    switch (type) {
      case POST_SYNTHESIS: postSynth.setSelected(true); break;
      case IO_PLANNING: ioPlanning.setSelected(true); break;
      case IMPORTED: imported.setSelected(true); break;
      case EXAMPLE: example.setSelected(true); break;
      default: rtl.setSelected(true);
    }
    applyType();
  }

  /**
   * The checkbox counts only for RTL: a box ticked before switching type stays ticked but
   * disabled, and is ignored.
   */
  public boolean isSkipSources() {
    return noSources.isSelected() && getType() == Type.RTL;
  }

  /**
   * Null pages are skipped, since a wizard need not supply every page.
   */
  private static void enable(com.jidesoft.dialog.AbstractDialogPage page, boolean on) {
    if (page != null) {
      page.setPageEnabled(on);
    }
  }

  /** Enables the pages of the chosen flow and disables the others. */
  public void applyType() {
    Type t = getType();
    noSources.setEnabled(t == Type.RTL);
    // The board page is turned off for every type; the part comes from the default-part or
    // design-source page instead.
    enable(wizard.getBoardPage(), false);
    enable(wizard.getIntroPage(), t == Type.IMPORTED);
    enable(wizard.getSettingsImportPage(), t == Type.IMPORTED);
    enable(wizard.getTemplatePage(), t == Type.EXAMPLE);
    enable(wizard.getDesignSourcePage(), t == Type.EXAMPLE);
    // An example project takes its part from the design-source page, and every other type takes it
    // from the default-part page.
    enable(wizard.getDefaultPartPage(), t != Type.EXAMPLE);
    enable(wizard.getIoPortsPage(), t == Type.IO_PLANNING);
    boolean io = t == Type.IO_PLANNING;
    // An import page is on only when the type is I/O planning and its radio choice is selected.
    // For example, I/O planning with CSV chosen enables the CSV page and leaves the XDC page off.
    enable(wizard.getXdcImportPage(), io && wizard.getIoPortsPage() != null && wizard.getIoPortsPage().isXdcChosen());
    enable(wizard.getCsvImportPage(), io && wizard.getIoPortsPage() != null && wizard.getIoPortsPage().isCsvChosen());
    // This method never enables the timing import page.
    enable(wizard.getTimingImportPage(), false);
  }
}
