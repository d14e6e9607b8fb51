package ui.dlg.exptree;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JPanel;

import ui.PlanAhead;
import ui.data.Design;
import ui.data.state.StaleReason;
import ui.dialog.BaseDialog2;
import ui.dialog.FormPanel;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.resource.utils.HResourceUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.DescriptionLabel;
import ui.utils.swing.toggle.DialogButton;
import ui.utils.swing.toggle.LinkButton;
import ui.views.design.DesignKind;
import ui.views.StaleWarning;

/**
 * Dialog used to show a warning when attempting to open an out-of-date run design.
 * <p>
 * Depending on the number of designs in this dialog, slightly different messages are displayed.
 * In the case of a single stale run, the warning popup describes the reason for which this run is out-of-date.
 * 
 */
public class StaleRunDialog extends BaseDialog2 {

  private Project project;
  private ArrayList<Design> designs = new ArrayList<Design>();

  /**
   * Construct a StaleRunDialog, for a single run
   * 
   * @param project PlanAhead project
   * @param nodes the run for which this warning needs to be displayed.
   */
  public StaleRunDialog(Project project, Design nodes) {
    // The title is "Implementation is Out-of-date" or "Synthesis is Out-of-date", depending on
    // whether the run is implemented.
    super(PlanAhead.getInstance().getProjectFrame(project), 2, (nodes.isImplemented() ? "Implementation" : "Synthesis") + " is Out-of-date");
    designs.add(nodes);
    this.project = project;
    init();
  }

  /**
   * Construct a StaleRunDialog, for multiple runs
   * 
   * @param project PlanAhead project
   * @param nodes a list of runs (all of which are out-of-date for some reason)
   */
  public StaleRunDialog(Project project, ArrayList<Design> nodes) {
    // The title is taken from the first design only, so an empty list throws here. The caller's
    // list is then kept as is.
    super(PlanAhead.getInstance().getProjectFrame(project), 2, (nodes.get(0).isImplemented() ? "Implementation" : "Synthesis") + " is Out-of-date");
    this.designs = nodes;
    this.project = project;
    init();
  }

  @Override
  protected String getHelpTopic() {
    return null;
  }

  @Override
  protected Component createMessage() {
    FormPanel mainPane = new FormPanel(false, SwingUtils.getDefaultInsets());

    // Grid row counter. Each text row takes the current value and moves it on by one.
    int line=0;
    //Case where a single run is out-of-date
    if (designs.size()==1) {
      StaleReason reason = new StaleReason();
      
      Design design = designs.get(0);
      // The reason is read only when this returns true. Otherwise no reason rows are added, and
      // the question lands on row 0.
      if (design.isOutOfDate(project, reason)) {
        String labelText = 
          design.isImplemented() 
          ? "You are opening an implemented design that is now out-of-date because: "
          : "You are opening a synthesized design that is now out-of-date because: ";
         
        
        mainPane.addTextLine(0, line++, labelText );
        
        String logMsg = DesignKind.RESULTS_ANALYSIS.getDesignName() + " is Out-of-date";
        if (!design.isImplemented()){
          logMsg = DesignKind.NETLIST_PLANNING.getDesignName() + " is Out-of-date";
        }
        
        StaleWarning staleWarning = new StaleWarning(reason, PlanAhead.getInstance().getProjectFrame(project).getMainFrame(), logMsg);
        // Lower-cased and stripped of a trailing period so it reads as the end of the "because: "
        // sentence. For example, "Sources changed." becomes "sources changed".
        String reasonText = reason.getMessage().toLowerCase();
        if (reasonText.endsWith(".")) {
          reasonText = reasonText.substring(0,reasonText.length()-1);
        }
        if (staleWarning.getInfoLink()!=null) {
          // The reason label and the optional link share this row. The row counter advances only
          // after the link is placed, or in the else branch below.
          mainPane.addLabel(0, line, reasonText, false);
        } else { //Without a link button, the reason is quoted.
          mainPane.addLabel(0, line, "'"+reasonText+"'", false);
        }
        
        // Add link button ("more info"), if the warning provides one.
        if (staleWarning.getInfoLink() != null) {
          LinkButton b = new LinkButton("more info", PAResourceQtoS.StaleRunDialog_MORE_INFO);
          b.setMnemonic(' ');
          b.addActionListener(staleWarning.getInfoLink().getActionListener());
          b.setBorder(SwingUtils.createEmptyBorder(0, 4, 0, 0));
          // Column 1 puts the link to the right of the reason text on the same row. The row
          // counter advances here.
          mainPane.addToGrid(1, line++, 1,
                             GridBagConstraints.WEST,
                             GridBagConstraints.NONE,
                             1.0, b);
        } else {
          // Keeps the row count the same as in the link case, so the question always goes on the
          // next row.
          ++line;
        }
       
        
      }
      String question;
      if (design.isImplemented()){
        question = "OK to open the out-of-date design?";
      }else{
        question = "Would you like to open the out-of-date design or re-run synthesis?";
      }
      
      DescriptionLabel label = new DescriptionLabel(question);
      label.setBorder(SwingUtils.createEmptyBorder(14, 0, 0, 0));
      // The question sits on the row after the reason, or on row 0 when no reason was shown.
      mainPane.addComponent(0, line, label, true);
      
    } else {
      
      //Case where multiple runs are out-of-date
      String help;
      // The wording for several runs is chosen from the first design only. The other designs are
      // assumed to be of the same kind.
      if (designs.get(0).isImplemented()){
        help = "You are opening "+DesignKind.RESULTS_ANALYSIS.getDesignName().toLowerCase()+"s that are now out-of-date.";
        mainPane.addLabel(0, line++, help, true);
      }else{
        help = "You are opening "+DesignKind.NETLIST_PLANNING.getDesignName().toLowerCase()+"s that are now out-of-date.";
        mainPane.addLabel(0, line++, help, true);
      }
      
      

      DescriptionLabel label = new DescriptionLabel("Would you like to go ahead with opening the designs?");
      label.setBorder(SwingUtils.createEmptyBorder(14, 0, 0, 0));
      mainPane.addComponent(0, line, label, true);
    }
    return mainPane;
  }

  @Override protected void addButtons(JPanel panel) {
    // synthesis designs get their own buttons
    Design design = designs.get(0);
    if (design.isSynthesis()) {
      addSynthesisButtons(panel);
      return;
    }

    okButton = createButton("Yes", PAResourceQtoS.StaleRunDialog_YES);
    okButton.setActionCommand("ok");
    DialogButton ok = okButton;    
    // The affirmative button is always "Yes". Only the label of the negative button depends on
    // whether the design is implemented.
    if (design.isImplemented()){
      cancelButton = createButton("No", PAResourceQtoS.StaleRunDialog_NO);
    }else{
      cancelButton = createButton("Cancel", PAResourceQtoS.StaleRunDialog_CANCEL);
    }
    cancelButton.setActionCommand("cancel");
    DialogButton no = cancelButton;
    ok.addActionListener(this);
    ok.setDefaultCapable(true);
    no.addActionListener(this);
    setDialogButtons(new ArrayList<DialogButton>(Arrays.asList(new DialogButton[]{ok,no})));
    panel.add(ok);
    panel.add(no);
    // Pressing Enter triggers "Yes".
    getRootPane().setDefaultButton(ok);
  }

  protected void addSynthesisButtons( JPanel panel ) {
    // add synthesis specific buttons
    panel.setLayout((new FlowLayout(FlowLayout.RIGHT)));
    //Use a different tip caption for the open design button
    HResourceUtils.ms_tipUseCaption = "Open out-of-date Synthesis Design";
    // The tip caption must be assigned before each createButton call, so the order of these steps
    // matters.
    okButton = createButton("Open Design", PAResourceQtoS.StaleRunDialog_OPEN_DESIGN);
    okButton.setActionCommand("ok");
    DialogButton ok = okButton;
    //Use a different tip caption for the Launch button
    HResourceUtils.ms_tipUseCaption = "Launch Synthesis";
    applyButton = createButton("Run Synthesis", PAResourceQtoS.StaleRunDialog_RUN_SYNTHESIS);
    applyButton.setActionCommand("apply");
    DialogButton apply = applyButton;    
    cancelButton = createButton("Cancel", PAResourceQtoS.StaleRunDialog_NO);
    cancelButton.setActionCommand("cancel");
    DialogButton cancel = cancelButton;
    ok.addActionListener(this);
    ok.setDefaultCapable(true);
    apply.addActionListener(this);
    cancel.addActionListener(this);
    // Each button reports its action command ("ok", "apply" or "cancel") to this dialog's
    // listener.
    setDialogButtons(new ArrayList<DialogButton>(Arrays.asList(new DialogButton[]{ok,apply,cancel})));
    panel.add(ok);
    panel.add(apply);
    panel.add(cancel);
    getRootPane().setDefaultButton(ok);
  }

  @Override
  public void onOk() {
    super.onOk();
  }

  @Override protected void onShown() {
    super.onShown();

    // Sizing happens after the base class has shown the dialog, so it fits the built message and
    // buttons.
    fitToContent();
  }

}
