/*
 * Base new-project wizard built on a dialog launcher: it builds the page list, holds the project
 * being created, and exposes each page through getters that pages and subclasses use to navigate.
 * addPages always builds the start, name and source import pages. When the Tcl flag is off it also
 * builds the board, type, import, template, summary, design source and I/O pages; when the flag is
 * on it adds only an example page, and most page fields stay null. Each page change moves focus to
 * the focus button, showing the wizard schedules bringing the current project's window to front,
 * and cancel removes a directory the name page created and cleans up the template and summary
 * pages.
 */
package ui.dlg.project.wizard;

import com.jidesoft.dialog.AbstractDialogPage;
import com.jidesoft.dialog.PageList;
import com.jidesoft.wizard.WizardDialogPane;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import ui.frmwork.AppContext;
import ui.PlanAhead;
import ui.dlg.project.template.BoardPageBase;
import ui.dlg.project.template.CsvImportPage;
import ui.dlg.project.template.DesignSourcePage;
import ui.dlg.project.template.ExamplePage;
import ui.dlg.project.template.IntroPage;
import ui.dlg.project.template.IoPortsPage;
import ui.dlg.project.template.ProjectNamePageBase;
import ui.dlg.project.template.ProjectOptionsPage;
import ui.dlg.project.template.ProjectTypePage;
import ui.dlg.project.template.SettingsImportPage;
import ui.dlg.project.template.SourceImportPage;
import ui.dlg.project.template.StartPage;
import ui.dlg.project.template.SummaryPage;
import ui.dlg.project.template.TemplateProjectPage;
import ui.dlg.project.template.TimingImportPage;
import ui.dlg.project.template.XdcImportPage;
import ui.project.Project;
import ui.utils.AppContextProvider;
import ui.utils.AppEnvironment;
import ui.utils.gui.dialogs.DialogLauncher;
import ui.utils.swing.SwingUtils;
import ui.utils.timer.ActionTimer;

/**
 * New Project Wizard
 *
 */
public class ProjectWizard extends DialogLauncher {
  
  /**
   * The default title used by the owner-only constructor.
   */
  public static final String NEW_PROJECT_TITLE = "New Project";

  /**
   * Set through setProject and read by showProjectWindowLater when the wizard is shown.
   */
  protected Project currentProject;
  /**
   * Protected so that subclasses can assign their own page types to it in addPages, as the example
   * wizard does.
   */
  protected ProjectNamePageBase namePage;
  protected BoardPageBase boardPage;
  
  private ProjectTypePage sourcesPage;
  private TimingImportPage timingImportPage;
  private SettingsImportPage settingsImportPage;
  private ExamplePage examplePage;
  protected SourceImportPage sourceImportPage;
  private XdcImportPage xdcImportPage;
  private CsvImportPage csvImportPage;
  /**
   * Also protected for subclasses; the cleanup in onCancel reaches any page a subclass assigns
   * here.
   */
  protected TemplateProjectPage templatePage;
  protected SummaryPage summaryPage;
  private IntroPage introPage;
  private IoPortsPage ioPortsPage;
  protected DesignSourcePage designSourcePage;
  protected DesignSourcePage defaultPartPage;  
  private ProjectOptionsPage optionsPage;
  
  public ProjectWizard(String title) {
	// Resolves the owner to the application context's main frame.
	this(AppContextProvider.getInstance().getMainFrame(), title);   
  }
  
  /**
   * Base class ctor
   * 
   * @param owner - parent window for modality
   */
  public ProjectWizard(Component owner) {
	this(owner, NEW_PROJECT_TITLE);
  }
  
  /**
   * Base class ctor
   * 
   * @param owner  - parent window for modality
   * @param title  - window title
   */
  public ProjectWizard(Component owner, String title) {
    super(owner, title);
    // The layout is initialised first; then the navigation panel is hidden and a 1100x700
    // preferred size, scaled for the display, is applied.
    initLayout();
    setNavigationVisible(false);
    setPreferredSize(SwingUtils.scaled(new Dimension(1100,700)));
  }
  
  /**
   * Defines the ordered list of wizard pages
   */
  @Override
  protected void addPages(PageList pages) {
    StartPage start = new StartPage(this);
    namePage = new ProjectNamePageBase(this);
    sourceImportPage = new SourceImportPage(this);

    pages.append(start);
    pages.append(namePage);
    // The Tcl flag picks between the full interactive page set and a single example page.
    if (!AppEnvironment.getTclFlag()) {
      boardPage = new BoardPageBase(this);
      settingsImportPage = new SettingsImportPage(this);
      ioPortsPage = new IoPortsPage(this);
      optionsPage = new ProjectOptionsPage(this);
      sourcesPage = new ProjectTypePage(this);
      introPage = new IntroPage(this);
      timingImportPage = new TimingImportPage(this);
      xdcImportPage = new XdcImportPage(this);
      csvImportPage = new CsvImportPage(this);
      
      templatePage = new TemplateProjectPage(this);
      summaryPage = new SummaryPage(this);
      designSourcePage = new DesignSourcePage(this);
      // A second DesignSourcePage with its own title, appended right after the first so the two
      // appear as separate steps.
      defaultPartPage = new DesignSourcePage(this, "Default board or part");

      pages.append(boardPage);
      pages.append(sourcesPage);
      pages.append(introPage);
      pages.append(settingsImportPage);
      pages.append(templatePage);
      pages.append(summaryPage);
      pages.append(designSourcePage);
      pages.append(defaultPartPage);

      pages.append(ioPortsPage);
      pages.append(xdcImportPage);
      pages.append(csvImportPage);
    } else {
      // In this branch boardPage, templatePage, summaryPage and the other optional pages stay
      // null, and their getters return null.
      examplePage = new ExamplePage(this);
      pages.append(examplePage);      
    }
  }

  /**
   * Brings the new project window to the front once the wizard has been shown.
   */
  @Override
  public void onWizardShown() {
    // The base handling runs first; then the window lookup is scheduled.
    super.onWizardShown();
    showProjectWindowLater();
  }
  
  /**
   * Moves focus to the focus button after the current wizard page changes,
   * if that button exists and is enabled.
   */
  @Override
  public void onPageChanged(AbstractDialogPage page) {
	super.onPageChanged(page);
	// The focus button can be null or disabled, and in either case focus is left where it is.
	AbstractButton focusButton = getFocusButton();
	
	// request focus for current button
	if ((focusButton != null) && focusButton.isEnabled()) {
	  focusButton.requestFocusInWindow();
	}
  }
  
  /**
   * Set current page.
   */
  @Override
  public boolean setCurrentPage(AbstractDialogPage page, boolean _forward) {
    // Delegates unchanged to the base implementation.
    return super.setCurrentPage(page, _forward);
  }
  
  /**
   * Set timer to bring the new project window to front after wizard dialog closes,
   * and request the focus for the new project window (and hence for the first window
   * component focus policy will have selected), if visible.
   * 
   */
  private void showProjectWindowLater() {

	// Looks up the window for currentProject and, when one is found, brings it forward at once and
	// again after a 1000 ms one-shot timer, as in the educational wizard.
	AppContext window = PlanAhead.getInstance().findWindow(currentProject);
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

		Toolkit.getDefaultToolkit().sync();
		SwingUtilities.invokeLater(() -> {
            try {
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
	  
	  // The timer name is derived from this wizard's window name.
	  new ActionTimer(1000, action, true, (SwingUtils.getWindowName(this, true) + " To Front Timer"));
  } 

  /**
   * Called when cancel button is pressed. Cleans up any work needed in
   * case the user cancels.
   * <p>
   * If a cancel occurs:
   * 0. if new project dir was created, deletes it
   * 1. cleans up the template and summary pages
   */
  @Override
  public void onCancel() {
    // namePage can be null if cancel runs before addPages; only a directory the helper reports it
    // created is removed, and File.delete does so only when the directory is empty.
    if (namePage != null && namePage.getHelper().isDirCreated()) {
      String dirPath = namePage.getHelper().getProjectDir(false);
      File dir = new File(dirPath);
      dir.delete();
    }
	// The template and summary pages are null when the Tcl flag is on or a subclass does not build
	// them, hence the null checks before cleanup.
	if (templatePage != null) {
	  templatePage.cleanup();
	}

    if (summaryPage != null) {
      summaryPage.cleanup();    	
    }
  	
    // The base cancel runs last, after the directory removal and the page cleanup.
    super.onCancel();
  }
  
  /**
   * Returns the application context singleton, not the owner passed to the constructor.
   */
  protected AppContext getFrame() {
	return AppContextProvider.getInstance();

  }
  
  public ProjectNamePageBase getNamePage() {
	return namePage;
  }
  
  public BoardPageBase getBoardPage() {
	return boardPage;
  }
  
  public ProjectTypePage getSourcesPage() {
	return sourcesPage;
  }
  
  public SettingsImportPage getSettingsImportPage() {
	return settingsImportPage;
  }
  
  public ExamplePage getExamplePage() {
    return examplePage;
  }
  
  public SourceImportPage getSourceImportPage() {
	return sourceImportPage;
  }
  
  public XdcImportPage getXdcImportPage() {
	return xdcImportPage;
  }
  
  public CsvImportPage getCsvImportPage() {
	return csvImportPage;
  }
  
  public TemplateProjectPage getTemplatePage() {
    return templatePage;
  }

  public SummaryPage getSummaryPage() {
    return summaryPage;
  }

  public ProjectOptionsPage getOptionsPage() {
    return optionsPage;
  }
  
  public IntroPage getIntroPage() {
	return introPage;
  }
  
  public IoPortsPage getIoPortsPage() {
	return ioPortsPage;
  }
  
  public DesignSourcePage getDesignSourcePage() {
	return designSourcePage;
  }

  public DesignSourcePage getDefaultPartPage() {
    return defaultPartPage;
  }
  
  public TimingImportPage getTimingImportPage() {
	return timingImportPage;
  }
	
  public WizardDialogPane getWizardDialogPane() {
    // Exposes the wizard dialog pane held by the base class.
    return _wizardDialogPane;
  }
  
  public Project getProject() {
	return currentProject;
  }
  
  public void setProject(Project project) {
	// Replaces the project used for the window lookup when the wizard is shown.
	currentProject = project;
  }

  /**
   * Declares fixed captions and descriptions for the project type, import, copy-sources and I/O
   * port choices as local strings.
   */
  public void initPageTexts() {
    String s0 = "Project Template Tree";
    String s1 = "Select file containing ISE placement results to import into new project";
    String importTitle = "Import timing results";

    String s3 = "RTL Project: You will be able to add sources, create block designs in IP Integrator, generate IP, run RTL analysis, synthesis, implementation, design planning and analysis.";
    String s5 = "Do not specify sources at this time";
    String s6 = "Project is an extensible Vitis platform";
    String s7 = "Post-synthesis Project: You will be able to add sources, view device resources, run design analysis, planning and implementation.";
    String s9 = "I/O Planning Project: Do not specify design sources. You will be able to view part/package resources.";
    String s11 = "Imported Project. Create a project from a Synplify, XST or ISE Project File.";

    String s12 = "Configure an Example Design. Create a new Vivado project from a predefined template";
    String importxst = "Import settings and sources from XST (Contoso Synthesis Technology) project file";
    String xsttitle = "Import XST";

    String importsynplify = "Import settings from Synplify project file";
    String synplifytitle = "Import Synplify";
    String s13 = "Do not import settings and sources from XST or Synplify project files at this time.";
    String s14 = "Do not import settings at this time";

    String s15 = "Specify XST file";
    String s16 = "Specify Synplify file";
    String copy = "Copy the source files into your new project directory";
    String header = "Copy sources into project";
    String caption = "Next Page";

    String s18 = "Import I/O ports from a CSV (comma-separated value) file";
    String s19 = "Import CSV";
    String s20 = "Import I/O ports from an XDC file";
    String s21 = "Import XDC";
    String s22 = "Do not import I/O ports at this time. You can use File | Import I/O ports later, or else create ports manually.";
    String s23 = "Do not import I/O ports at this time";
    String s24 = "Choose XDC file";
    String s25 = "Specify CSV file";
    String s26 = "Project is an extensible Vitis platform";
    String s27 = "Import sources and settings from an ISE project file";
    String s28 = "Import sources and settings from an XST (Contoso Synthesis Technology) project file";
    String s29 = "Specify ISE file";

    String s30 = "Import Timing";
  }
}
