/*
 * Shows one dialog for a new educational-edition project: a name form from ProjectPageHelper with
 * its location controls hidden, and a board chooser preselected with a default board. Each edit of
 * the name field re-evaluates the Next button through updateNextButton. On finish the dialog
 * hides, runs a blocking create-project command in a TaskDialog, and only when that command stored
 * a project runs a second blocking task that creates a block design in it. The project field is
 * the state the two steps share. A failed creation clears it, shows an error and calls onCancel,
 * which deletes a directory the helper created.
 */
package ui.dlg.project.wizard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;

import javax.swing.Box;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import ui.frmwork.AppContext;
import ui.PlanAhead;
import ui.bdcmd.BdTclCommands;
import ui.bdcmd.ProjectGuard;
import ui.data.Board;
import ui.data.design.DesignCommand;
import ui.data.design.FileSet;
import ui.dialog.BaseDialog;
import ui.dialog.FormPanel;
import ui.dialog.TaskDialog;
import ui.dlg.project.ProjectPageHelper;
import ui.frmwork.BackgroundTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.utils.AppContextProvider;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.swing.Dialogs;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.RecordableLabel;
import ui.utils.timer.ActionTimer;
import ui.views.chooser.PartChooserPanel;
import ui.views.messages.MessageView;

public class NewEduProjectWizard extends BaseDialog {
  /**
   * Used both as the dialog title and as the title given to the page helper.
   */
  protected final static String NEW_EDU_TITLE = "New Vivado Educational Edition Project";

  /**
   * Set by the create-project command and reset to null when it fails; onFinish, the block design
   * task and the window lookup all read it.
   */
  protected Project project;
  protected ProjectPageHelper pageHelper;    
  private PartChooserPanel boardList;

  public NewEduProjectWizard() {
    super(AppContextProvider.getInstance(), NEW_EDU_TITLE);
    _init();
  }

  private void _init() {
    setPreferredSize(SwingUtils.dimension(670, 340));
    // The page helper and the board chooser are both built before init() runs.
    pageHelper = new ProjectPageHelper(this, NEW_EDU_TITLE, false);    
    
    boardList = new PartChooserPanel(null);
    Board board = findDefaultBoard();
    
    // With no boards available findDefaultBoard returns null and the chooser starts with nothing
    // selected.
    if (board != null) {
      boardList.setSelectedObject(board);
    }
  
    init();
  }

  /**
   * Walks the list from Board.getBoards(null) in order and returns the first board whose display
   * name contains the fixed substring below, otherwise the first board, or null when the list is
   * empty. Example: boards [A, B-match, C] give B-match, boards [A, C] give A, and no boards give
   * null.
   */
  private static Board findDefaultBoard() {
    List<Board> boards = Board.getBoards(null);
    
    // return first ZC 702 board found
    for (Board b : boards) {
      String displayName = b.getDisplayName();
      
      if (displayName.contains("ZC702")) {
        return b;
      }
    }
    
    // return first board
    if (!boards.isEmpty()) {
      return boards.get(0);
    }
    
    return null;
  }
  
  @Override
  protected String getDescription() {
    return "Specify name, location and board for a new Vivado Educational Edition project.";
  }

  @Override
  protected Component createContentPanel() {
    JPanel mainPanel = new JPanel(new BorderLayout());

    // setup FormPanel with field names and controls
    JPanel topPanel = new JPanel(new BorderLayout());
    FormPanel fPanel = new FormPanel(false);
    
    pageHelper.addPanel(fPanel, 0, 0);
    // All three DocumentListener callbacks re-check the Next button, so insertions, removals and
    // attribute changes to the name all update it.
    pageHelper.getNameField().getDocument().addDocumentListener(new DocumentListener() {
      @Override
      public void removeUpdate(DocumentEvent e) {
        updateNextButton();
      }
    
      @Override
      public void insertUpdate(DocumentEvent e) {
        updateNextButton();
      }
    
      @Override
      public void changedUpdate(DocumentEvent e) {
        updateNextButton();
      }      
    });
    
    topPanel.add(fPanel, BorderLayout.CENTER);
    topPanel.add(Box.createVerticalStrut(3), BorderLayout.SOUTH);
    mainPanel.add(topPanel, BorderLayout.NORTH);
    
    // add board selection panel
    JPanel partPanel = new JPanel(new BorderLayout());
    RecordableLabel partLabel = new RecordableLabel();
    partLabel.setBorder(SwingUtils.createTitledBorder("Select Board"));
    partPanel.add(partLabel, BorderLayout.NORTH);
    partPanel.add(boardList, BorderLayout.CENTER);
    mainPanel.add(partPanel, BorderLayout.CENTER);
    
    // hide location controls and configure the board chooser
    pageHelper.getLocationField().setVisible(false);
    pageHelper.getLocationButton().setVisible(false);    
    boardList.setFpgaVisible(false);
    boardList.setBoardVisible(true);
    boardList.setChoosersEnabled(true);
      
    return mainPanel;
  }

  /**
   * Next is enabled exactly when pageHelper.isComplete() reports true, and is disabled again as
   * soon as it does not.
   */
  private void updateNextButton() {
    boolean enabled = false;
    
    if (pageHelper.isComplete()) {
      enabled = true;
    }
    
    getNextButton().setEnabled(enabled);
  }
  
  private String getProjectName() {
    return pageHelper.getProjectName();
  }

  /**
   * The create-project command passes true here, while onCancel passes false to look up the path
   * of a directory that already exists.
   */
  private String getProjectDir(boolean create) {
    return pageHelper.getProjectDir(create);
  }

  protected AppContext getFrame() {
    return AppContextProvider.getInstance();
  }

  /**
   * Set timer to bring the new project window to front after wizard dialog closes,
   * and request the focus for the new project window (and hence for the first window
   * component focus policy will have selected), if visible.
   * 
   */
  private void showProjectWindowLater() {

    // Returns early when no window is found for the project, so neither the bring-to-front nor the
    // timer happens.
    AppContext window = PlanAhead.getInstance().findWindow(project);
    if (window == null) {
      return;
    }

    // This will shift focus to the project window of new tool
    window.bringToFront();
    
    // This timer will shift focus to window component defined by focus policy
    ActionListener action = new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        ((Timer)e.getSource()).stop();

        // sync flushes pending graphics output, and invokeLater then runs the focus request on the
        // event thread after the events already queued.
        Toolkit.getDefaultToolkit().sync();
        SwingUtilities.invokeLater(() -> {
            try {
              // Any exception from the visibility check, bring-to-front or focus request is
              // swallowed, so a failed focus attempt does not reach the timer.
              if (window.isVisible()) {

                // This will shift focus to the project window of new tool
                window.bringToFront();
                window.requestFocus();
              }
            } catch (Exception ignored) {
              // ignored
            }
          });
        }
      };
      
      // Fires after 1000 ms, and the timer name is derived from this dialog's window name.
      new ActionTimer(1000, action, true, (SwingUtils.getWindowName(this, true) + " To Front Timer"));
  } 
  
  @Override
  public void onCancel() {
    // Only a directory this helper reports it created is removed; File.delete removes a directory
    // only when it is empty, and its result is ignored.
    if (pageHelper.isDirCreated()) {
      String dirPath = pageHelper.getProjectDir(false);
      File dir = new File(dirPath);
      dir.delete();
    }

    super.onCancel();
  }

  @Override
  public void onFinish() {
    // The dialog is hidden before the commands run, so only the task dialogs are visible while
    // they work.
    setVisible(false);
    createProjectCommand();
    // Runs after the project command, because the block design reads the project that command
    // stores (none when it failed).
    if (project != null) {
      createBlockDesignCommand();
    }
    // Clears the board chooser after both steps, whether creation succeeded or not.
    boardList.clearSelection();
  }

  /**
   * Create new project command
   */
  private void createProjectCommand() {
      DesignCommand createProjectCommand = new DesignCommand() {
        // Holds any error recorded in execute so that onComplete can report it; it stays null on
        // success.
        public CommandFailedException failure;

        @Override public String getTitle() { return "Create Project"; }
        @Override public String getStatusMessage() { return "Creating project..."; }
        @Override public boolean isCancelable() { return false; }
        @Override public boolean isBlocking() { return true; }
        @Override public boolean isVisibleProgress() { return true; }
        @Override public String getMessageKey() { return "SHOW_CW_MSG_DIALOG_DUMMY_ALWAYS_SHOW"; }

        @Override
        public void execute() {
          // With no Board selected, nothing is made and onComplete tells the user.
          Object o = NewEduProjectWizard.this.boardList.getSelectedObject();
          Board b = null;
          
          // The instanceof test also turns a null selection or a non-Board selection into b ==
          // null.
          if (o instanceof Board) {
            b = (Board)o;
          }
          
          if (b == null) { 
            failure = new CommandFailedException("No board is selected.");
            return; 
          }
          
          try {
            NewEduProjectWizard.this.project = ProjectGuard.createProject(NewEduProjectWizard.this.getProjectName(), NewEduProjectWizard.this.getProjectDir(true), null, b, false);
            // A null result from createProject becomes a CommandFailedException with no message,
            // so it goes through the same catch as other failures, which records the failure and
            // clears project.
            if (NewEduProjectWizard.this.project == null) { throw new CommandFailedException(null); }
            // If setting the file kind throws, project is also reset to null, so onFinish skips
            // the block design step even though createProject returned a project.
            ProjectGuard.setFileKind(NewEduProjectWizard.this.project, FileSet.Kind.RTL);
          } catch (CommandFailedException e) { failure = e; NewEduProjectWizard.this.project = null; }
        }

        @Override
        public void onComplete(int result) {
          if (failure != null) {
            // A generic message gets the fixed advice text; otherwise the sanitized message
            // itself is shown. Either way onCancel follows and removes a directory this dialog
            // created.
            if (StringUtils3.isGenericError(failure.getMessage())) {
              Dialogs.showMessage(NewEduProjectWizard.this.getFrame(), "Failed to create project. Please verify the project name, location and board. " +
                  " Also, try restarting " + AppEnvironment.getProductDisplayName() + ".", "New Project", JOptionPane.ERROR_MESSAGE);
            } else {
              Dialogs.showMessage(NewEduProjectWizard.this.getFrame(), "Error encountered during project creation: " + StringUtils3.sanitize(failure.getMessage(), " "), "Project Error", JOptionPane.ERROR_MESSAGE);
            }
            // onCancel deletes the helper's directory when it created one and then runs the base
            // cancel.
            NewEduProjectWizard.this.onCancel();
          } else {
            // On success the target language is set to Verilog before the project window is
            // brought forward.
            ProjectGuard.setTargetLanguage(NewEduProjectWizard.this.project, "Verilog");
            NewEduProjectWizard.this.showProjectWindowLater();
          }
        }
    };    
    
    TaskDialog td = new TaskDialog(this, createProjectCommand);
    td.showDialog();
  }
  
  private void createBlockDesignCommand() {
    BackgroundTask createBlockDesignCommand = new BackgroundTask() {
      @Override public String getTitle() { return "Create Block Design"; }
      @Override public String getMessage() { return "Creating block design..."; }
      @Override public boolean isCancellable() { return false; }
      @Override public boolean isBlocking() { return true; }
      @Override public boolean showsProgress() { return false;}

      @Override
      public void execute() {
        // Creates a block design named "design_1" in the file set returned by the project's data
        // manager; this relies on project being non-null, which onFinish checks before calling
        // this method.
        BdTclCommands.createDesign(NewEduProjectWizard.this.project, "design_1", "", NewEduProjectWizard.this.project.getDataManager().getFileSet());
      }

      @Override
      public void onFinished(int result) {
        // Severity filters are applied only when the main view has a message view.
        MessageView messageView = NewEduProjectWizard.this.getFrame().getMainView().getMessageView();
        if (messageView != null) {
          messageView.applySeverityFilters(true, true, false, false, false, false);
        }
      }
    };    
    
    TaskDialog td = new TaskDialog(this, createBlockDesignCommand);
    td.showDialog();
  }
}
