/*
 * Builds a Swing panel that edits one kind of timing constraint by pairing a constraint editor
 * with a table panel chosen by that kind. The constructor calls init, which sets a border layout
 * and places whatever createEditor returns in the center. createEditor picks a dedicated editor
 * and table for listed XDC commands, or a generic editor and base table otherwise, then loads the
 * matching constraints from the model's timing data. The query, apply, reload, cleanup and
 * toString methods all go through the table panel stored during construction.
 */
package ui.views.constraints;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JPanel;

import ui.data.timing.constraints.model.ConstraintKind;
import ui.data.timing.constraints.model.TimingConstraints;
import ui.data.timing.constraints.model.XdcCommand;
import ui.resource.PAResourceEtoH;
import ui.views.timing.constraints.edit.clockgroups.ClockGroupsEditor;
import ui.views.timing.constraints.edit.clockgroups.ClockGroupsTablePanel;
import ui.views.timing.constraints.edit.paths.FromThruToTablePanel;

public class TimingEditPanel
  extends JPanel
{
  /**
   * Set once inside createEditor during construction; it also holds the editor that
   * applyTimingData reloads.
   */
  private ConstraintTablePanel tablePPanel;

  public TimingEditPanel(ConstraintEditorContext context, ConstraintKind constraint)
  {
    init(context, constraint);
  }

  protected void init(ConstraintEditorContext context, ConstraintKind constraint)
  {
    setLayout(new BorderLayout());
    // "Center" is the string value of BorderLayout.CENTER, so the table panel fills the whole
    // panel.
    add(createEditor(context, constraint), "Center");
  }

  private JPanel createEditor(ConstraintEditorContext context, ConstraintKind constraint)
  {
    ConstraintEditorModel model = context.getModel();
    // Read once and handed to whichever editor is built, so every editor starts from the same
    // TimingConstraints object.
    TimingConstraints timingData = model.getTimingData().getTimingConstraints();
    ConstraintEditor editor = null;
    String pathTableTitle = "Edit From Thru To Table";
    // Only XdcCommand kinds can select a dedicated pair; any other ConstraintKind, or an
    // XdcCommand with no case below, leaves both editor and tablePPanel null for the fallback
    // steps.
    if ((constraint instanceof XdcCommand)) {
      switch ((XdcCommand)constraint) {
      case CREATE_CLOCK: 
        editor = new CreateClockEditor(timingData);
        this.tablePPanel = new CreateClockTablePanel(model, editor);
        break;
      case CREATE_GENERATED_CLOCK: 
        editor = new CreateGeneratedClockEditor(timingData);
        this.tablePPanel = new CreateGeneratedClockTablePanel(model, editor);
        break;
      case RENAME_AUTO_DERIVED_CLOCK: 
        editor = new RenameAutoDerivedClockEditor(timingData);
        this.tablePPanel = new RenameAutoDerivedClockTablePanel(model, editor);
        break;
      case SET_CLOCK_LATENCY: 
        editor = new ClockLatencyEditor(timingData);
        this.tablePPanel = new ClockLatencyTablePanel(model, editor);
        break;
      case SET_CLOCK_UNCERTAINTY: 
        editor = new ClockUncertaintyEditor(timingData);
        this.tablePPanel = new ClockUncertaintyTablePanel(model, editor);
        break;
      case SET_CLOCK_SENSE: 
        editor = new ClockSenseEditor(timingData);
        this.tablePPanel = new ClockSenseTablePanel(model, editor);
        break;
      case SET_INPUT_DELAY: 
        editor = new InputDelayEditor(timingData);
        // Input and output delay use different editors but share IoDelayTablePanel, so that table
        // must handle both.
        this.tablePPanel = new IoDelayTablePanel(model, editor);
        break;
      case SET_OUTPUT_DELAY: 
        editor = new OutputDelayEditor(timingData);
        this.tablePPanel = new IoDelayTablePanel(model, editor);
        break;
      case SET_FALSE_PATH: 
        editor = new FalsePathEditor(timingData);
        // The false path, multicycle path, max delay and min delay cases all use
        // FromThruToTablePanel with the same title resource and differ only in the editor passed
        // in.
        this.tablePPanel = new FromThruToTablePanel(model, editor, 
        		PAResourceEtoH.EditXdcPanel_EDIT_FROM_THRU_TO_TABLE);
        break;
      case SET_MULTICYCLE_PATH: 
        editor = new MulticyclePathEditor(timingData);
        this.tablePPanel = new FromThruToTablePanel(model, editor, 
        		PAResourceEtoH.EditXdcPanel_EDIT_FROM_THRU_TO_TABLE);
        break;
      case SET_MAX_DELAY: 
        editor = new MaxDelayEditor(timingData);
        this.tablePPanel = new FromThruToTablePanel(model, editor, 
        		PAResourceEtoH.EditXdcPanel_EDIT_FROM_THRU_TO_TABLE);
        break;
      case SET_MIN_DELAY: 
        editor = new MinDelayEditor(timingData);
        this.tablePPanel = new FromThruToTablePanel(model, editor, 
        		PAResourceEtoH.EditXdcPanel_EDIT_FROM_THRU_TO_TABLE);
        break;
      case SET_DATA_CHECK: 
        editor = new DataCheckEditor(timingData);
        this.tablePPanel = new DataCheckTablePanel(model, editor);
        break;
      case GROUP_PATH: 
        editor = new GroupPathEditor(timingData);
        this.tablePPanel = new GroupPathTablePanel(model, editor);
        break;
      case SET_CLOCK_GROUPS: 
        editor = new ClockGroupsEditor(timingData);
        this.tablePPanel = new ClockGroupsTablePanel(model, editor);
        break;
      case SET_MAX_FANOUT: 
        editor = new MaxFanoutEditor(timingData);
        this.tablePPanel = new MaxFanoutTablePanel(model, editor);
        break;
      case SET_CASE_ANALYSIS: 
        editor = new CaseAnalysisEditor(timingData);
        this.tablePPanel = new CaseAnalysisTablePanel(model, editor);
        break;
      case SET_INPUT_JITTER: 
        editor = new InputJitterEditor(timingData);
        this.tablePPanel = new InputJitterTablePanel(model, editor);
        break;
      case SET_SYSTEM_JITTER: 
        editor = new SystemJitterEditor(timingData);
        this.tablePPanel = new SystemJitterTablePanel(model, editor);
        break;
      case SET_EXTERNAL_DELAY: 
        editor = new ExternalDelayEditor(timingData);
        this.tablePPanel = new ExternalDelayTablePanel(model, editor);
        break;
      case SET_DISABLE_TIMING: 
        editor = new DisableTimingEditor(timingData);
        this.tablePPanel = new DisableTimingTablePanel(model, editor);
        break;
      case SET_BUS_SKEW: 
        editor = new BusSkewEditor(timingData);
        this.tablePPanel = new BusSkewTablePanel(model, editor);
        break;
      case SET_MAX_TIME_BORROW: 
        editor = new MaxTimeBorrowEditor(timingData);
        this.tablePPanel = new MaxTimeBorrowTablePanel(model, editor);
      }
    }
    // No dedicated editor for this constraint kind: fall back to a generic one
    if (editor == null) {
      // The generic editor reports the requested kind and asks the model which commands belong to
      // it; constraint and model are captured from the enclosing method.
      editor = new ConstraintEditor(timingData)
      {
        @Override
        public ConstraintKind getConstraint()
        {
          return constraint;
        }

        @Override
        public ArrayList<XdcCommand> getCommands()
        {
          return model.getCommandsFor(getConstraint());
        }
      };
    }
    // The editor receives only the constraints whose commands appear in its own command list, so a
    // CreateClockEditor gets just the entries getByCommands returns for its commands.
    editor.setConstraints(timingData.getByCommands(editor.getCommands()));
    // A null table here means no switch case ran, so the generic editor is wrapped in the base
    // ConstraintTablePanel with the plain table title.
    if (this.tablePPanel == null) {
      String tableTitle = "Table";
      this.tablePPanel = new ConstraintTablePanel(model, editor, 
    		  PAResourceEtoH.EditXdcPanel_TABLE);
    }
    return this.tablePPanel;
  }
  public ConstraintTablePanel getTablePanel(){
  	return tablePPanel;
  }
  /**
   * Delegates to the table panel, which reads the kind from its editor rather than from the
   * constructor argument.
   */
  public ConstraintKind getConstraint()
  {
    return getTablePanel().getConstraint();
  }

  public int getRowCount()
  {
    return getTablePanel().getRowCount();
  }

  public boolean isModified()
  {
    return getTablePanel().isModified();
  }

  public boolean isEmpty()
  {
    return getTablePanel().isEmpty();
  }

  /**
   * Reloads the editor from a new TimingConstraints, filtered by the same command list used at
   * construction; it does not call reload on the table itself.
   */
  public void applyTimingData(TimingConstraints timingData)
  {
    this.tablePPanel.getEditor().setConstraints(timingData.getByCommands(this.tablePPanel.getEditor().getCommands()));
  }

  /**
   * Unlike the other delegating methods, this one tolerates a table panel that was never created.
   */
  public void reload()
  {
    if (this.tablePPanel != null) {
      this.tablePPanel.reload();
    }
  }

  /**
   * Passes cleanup to the table panel; nothing else in this class is released.
   */
  public void cleanup()
  {
    this.tablePPanel.cleanup();
  }

  @Override
  public String toString()
  {
    // Prefixes the constraint kind to JPanel's default string, e.g. a create-clock panel prints
    // that enum value followed by the component description.
    return getConstraint() + super.toString();
  }
}
