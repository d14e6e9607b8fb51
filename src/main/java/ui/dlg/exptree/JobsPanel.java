/*
 * Builds a left-aligned row with a label and a combo box that offers job counts from 1 up to this
 * machine's processor count. Both carry a tooltip naming the host and its processor count.
 * loadPreferredJobs seeds the selection from AppSettings and savePreferredJobs writes it back.
 * Both use one of two keys, picked by the multipleRuns flag given at construction, and the static
 * defaultJobs reads the same key with the processor count as fallback. Callers follow changes
 * through item listeners attached to the combo.
 */
package ui.dlg.exptree;

import java.awt.FlowLayout;
import java.awt.event.ItemListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ui.frmwork.AppSettings;
import ui.resource.PAResourceItoN;
import ui.utils.AppEnvironment;
import ui.utils.html.HtmlFormatter;
import ui.utils.swing.combo.ComboBox;

public class JobsPanel extends JPanel {

  private JLabel jobsLabel;
  private ComboBox jobsCombo;
  /**
   * Picks the settings key: multiple-run launches and single launches keep separate stored job
   * counts.
   */
  private boolean multipleRuns;
  
  public JobsPanel(boolean multipleRuns) {
    this.multipleRuns = multipleRuns;
    setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));
    
    int processors = Runtime.getRuntime().availableProcessors();
    String hasString = AppEnvironment.getHostName() + " " + PAResourceItoN.NumJobsChooser_HAS + " " + processors + " " + PAResourceItoN.NumJobsChooser_AVAILABLE_PROCESSORS;
    String text = PAResourceItoN.NumJobsChooser_SPECIFY_NUMBER_OF_CONCURRENT_JOBS + ". \n";
    String toolTip = HtmlFormatter.toHtml(text + hasString);

    jobsCombo = new ComboBox(PAResourceItoN.NumJobsChooser_NUMBER_OF_JOBS);
    // Items are boxed Integers 1..processors; on an 8-core host that is 1 to 8. Later containsItem
    // checks test against exactly this range.
    for (int i = 1; i <= processors; i++) {
      jobsCombo.addItem(i);
    }
    
    jobsLabel = jobsCombo.createLabel("Number of jobs:", SwingConstants.TRAILING);
    jobsLabel.setLabelFor(jobsCombo);
    jobsLabel.setDisplayedMnemonic('J');

    add(jobsLabel);
    add(jobsCombo);
    
    jobsCombo.setToolTipText(toolTip);
    jobsLabel.setToolTipText(toolTip);
  }
  
  private void selectCappedJobs(int defaultJobs) {
    // Clamps the fallback so it is usually a listed item; a default of 16 on a 4-core host selects
    // 4. A value below 1 is not raised.
    defaultJobs = Math.min(Runtime.getRuntime().availableProcessors(), defaultJobs);
    jobsCombo.setSelectedItem(defaultJobs);
  }

  public boolean trySelectJobs(int preferredJobs) {
    // An unlisted count leaves the current selection unchanged and reports false.
    if (!jobsCombo.containsItem(preferredJobs)) {
      return false;
    }
    jobsCombo.setSelectedItem(preferredJobs);
    return true;
  }
  
  @Override
  public void setEnabled(boolean enabled) {
    // Toggles only the label and combo; the panel's own enabled state is not passed to super.
    jobsLabel.setEnabled(enabled);
    jobsCombo.setEnabled(enabled);
  }

  public Integer getSelectedJobs() {
    return (Integer) jobsCombo.getSelectedItem();
  }

  /** The number of jobs chosen (the stored default when none is offered). */
  public int getJobCount() {
    Integer jobs = getSelectedJobs();
    // When nothing is selected, the stored setting for this panel's key is used, defaulting to the
    // processor count.
    return jobs != null ? jobs : defaultJobs(multipleRuns);
  }

  public void loadPreferredJobs(int defaultJobs) {
    AppSettings settings = AppSettings.getInstance();
    int preferredJobs = settings.getInt(multipleRuns ? "LAUNCH_NUM_JOBS_MULTIPLE_RUNS" : "LAUNCH_NUM_JOBS", defaultJobs);
    // The stored value wins only when it is offered; otherwise the caller's default is capped and
    // selected.
    if (jobsCombo.containsItem(preferredJobs)) {
      jobsCombo.setSelectedItem(preferredJobs);
    } else {
      selectCappedJobs(defaultJobs);
    }
  }

  public void savePreferredJobs() {
    AppSettings settings = AppSettings.getInstance();
    settings.setInt(multipleRuns ? "LAUNCH_NUM_JOBS_MULTIPLE_RUNS" : "LAUNCH_NUM_JOBS", getSelectedJobs());
  }
  
  public static int defaultJobs(boolean multipleRuns) {
    AppSettings settings = AppSettings.getInstance();
    // Static, so a job count can be read without building a panel.
    return settings.getInt(multipleRuns ? "LAUNCH_NUM_JOBS_MULTIPLE_RUNS" : "LAUNCH_NUM_JOBS", Runtime.getRuntime().availableProcessors());
  }
  
  public void addJobsListener(ItemListener listener) {
    jobsCombo.addItemListener(listener);
  }

  public void removeJobsListener(ItemListener listener) {
    jobsCombo.removeItemListener(listener);
  }
}
