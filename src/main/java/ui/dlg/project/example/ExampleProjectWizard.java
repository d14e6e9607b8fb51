/*
 * Builds a wizard that creates a project from an example template, chaining its pages by replacing
 * each page's Next action instead of following list order. The intro page's Next starts loading
 * example templates with a callback that moves to the template page once loading completes. The
 * template page's Next jumps back to the name page. The name page's Next validates the name and
 * directory, then moves to the design source page and refreshes it. The board selection page keeps
 * no selection of its own and reads device, board and part from the design source page.
 */
package ui.dlg.project.example;

import com.jidesoft.dialog.PageList;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import ui.data.Board;
import ui.data.Part;
import ui.data.device.card.DaughterCard;
import ui.dlg.project.wizard.ProjectWizard;
import ui.dlg.project.template.BoardPageBase;
import ui.dlg.project.template.DesignSourcePage;
import ui.dlg.project.template.ProjectNamePageBase;
import ui.dlg.project.template.SourceImportPage;
import ui.dlg.project.template.SummaryPage;
import ui.dlg.project.template.TemplateProjectPage;
import ui.frmwork.AppSettings;
import ui.utils.AppEnvironment;
import ui.utils.dialog.wizard.ContentPageBase;
import ui.utils.html.HtmlFormatter;
import ui.utils.swing.label.ResourceStyledLabel;

/**
 * Wizard to create example Vivado projects from predefined templates
 */
public class ExampleProjectWizard extends ProjectWizard {
  
  /**
   * Application settings singleton, fetched once when each wizard is constructed.
   */
  private AppSettings wizardHelper = AppSettings.getInstance();

  protected static final String OPEN_EXAMPLE_TITLE = "Open Example Project";

  /**
   * The base single-argument constructor takes the application's main frame as the owner window.
   */
  public ExampleProjectWizard() {
    super(OPEN_EXAMPLE_TITLE);
  }
  
  /**
   * Defines the ordered list of wizard pages
   */
  @Override
  protected void addPages(PageList pages) {
    // The list order is intro, name, template, design source, summary, source import, but the Next
    // overrides below make the visible sequence intro, template, name, design source.
    ExampleIntroPage intro = new ExampleIntroPage();
    namePage = new ProjectNamePage(this);
    boardPage = new BoardSelectionPage(this);
    // Anonymous subclass whose Next returns to the name page, which the list places before the
    // template page, so the user picks a template before naming the project.
    templatePage = new TemplateProjectPage(this) {
    	@Override
    	protected void setupNextAction() {
    	    setNextButtonAction(new AbstractAction("Next >") {
    	      @Override
    	      public void actionPerformed(ActionEvent e) {
    	        // Goes through the outer wizard's onPageChanged, which also moves focus to the
    	        // focus button when it is enabled.
    	        onPageChanged(ExampleProjectWizard.this.namePage);   
    	      }
    	    });
     	}
    };
    designSourcePage = new DesignSourcePage(this);
    summaryPage = new SummaryPage(this);
    sourceImportPage = new SourceImportPage(this);
 
    pages.append(intro);
    pages.append(namePage);
    pages.append(templatePage);
    pages.append(designSourcePage);
    pages.append(summaryPage);
    pages.append(sourceImportPage);
  }
  
  protected class ExampleIntroPage extends ContentPageBase {
    protected final String introText = 
    	"This wizard will guide you through the creation of a new " + AppEnvironment.getProductDisplayName() + 
    	" project from a predefined template.";
    
    public ExampleIntroPage() {
      super("Create an Example Project");
    }

    @Override
    protected void initContentPane() {
      super.initContentPane();     
      String tooltipText =
    	"To create a project you will need to provide a name and a location for your project files." +
    	" Next, you will specify the type of template project you would like to create and choose a" +
    	" default part.";
      String summaryText = 
        "<html>To create a " + AppEnvironment.getProductDisplayName() + " project you will specify the type of template" +
        " project you would like to create. Next, you will need to provide a name and a location for your project files and" +
        " choose a default board.</html>";

      // introText is plain text, so it is passed through HtmlFormatter.format for the label and
      // used raw as the tooltip; summaryText already carries html tags and is used as is.
      ResourceStyledLabel introLabel = new ResourceStyledLabel(HtmlFormatter.format(introText));
      addComponent(introLabel);
      introLabel.setWrapped(true);
      introLabel.setToolTipText(introText);

      ResourceStyledLabel summaryLabel = new ResourceStyledLabel(summaryText);
      summaryLabel.setWrapped(true);
      summaryLabel.setToolTipText(tooltipText);
      addComponent(summaryLabel);
    }

    @Override
    public void setupWizardButtons() {
      // The base setup runs first, so the button events and the Next action set here are applied
      // after its defaults.
      super.setupWizardButtons();
      // button event ids as defined by JIDE's ButtonEvent
      fireButtonEvent(3299, "NEXT");
      fireButtonEvent(3302, "FINISH");
      fireButtonEvent(3307, "NEXT");

      // The Next action is installed on the wizard itself, so it replaces whatever Next action the
      // previous page set.
      ExampleProjectWizard.this.setNextAction(new AbstractAction("Next >") {
        @Override
        public void actionPerformed(ActionEvent e) {
          Runnable onFinish = new Runnable() {
            @Override
            public void run() {
              // on example template load complete
              ExampleIntroPage.this.fireButtonEvent(3301, "NEXT");
              ExampleProjectWizard.this.onPageChanged(ExampleProjectWizard.this.templatePage);              
            }
          };
          // One button event fires before template loading starts, and the callback fires another
          // only after loading completes and before the page change, so the switch to the template
          // page never happens before the templates are loaded.
          ExampleIntroPage.this.fireButtonEvent(3302, "NEXT");
          ExampleProjectWizard.this.templatePage.loadExampleTemplates(onFinish);
        }
      });
    }
  }

  protected class ProjectNamePage extends ProjectNamePageBase {
    protected static final String namePageHelp = "Enter a name for your project and specify a directory where the project data files will be stored";

    /**
     * Private, so only the enclosing wizard creates this page.
     */
    private ProjectNamePage(ExampleProjectWizard wizard) {
      super(wizard, "Project Name", namePageHelp);
    }

    @Override
    public void setupWizardButtons() {
      super.setupWizardButtons();           
      wizard.setNextAction(new AbstractAction("Next >") {
        @Override
        public void actionPerformed(ActionEvent e) {
          // isValid is checked first and simply leaves the user on the page; validate(false) and
          // isDirValid must both pass as well before the page changes.
          if (!pageHelper.isValid()) {
            return;
          }
          
          if (pageHelper.validate(false) && pageHelper.isDirValid()) {
            // The page switch happens first, then the design source panel is updated and the page
            // refreshed so it shows current data when it appears.
            ProjectNamePage.this.onPageChanged(ExampleProjectWizard.this.designSourcePage);
            ExampleProjectWizard.this.designSourcePage.getPanel().update();
            ExampleProjectWizard.this.designSourcePage.refresh();
          }
        }
      });
    }
  }

  protected class BoardSelectionPage extends BoardPageBase {
    private BoardSelectionPage(ProjectWizard _wizard) {
      super(_wizard);
    }
    
    @Override
    public boolean isBoardPageEnabled() {
      // Always reports the board page as enabled, whatever the base class decides.
      return true;
    }
    
    /**
     * Device, board and part all come from the design source page, so these getters need that page
     * to exist, which addPages ensures before any navigation.
     */
    @Override
    public DaughterCard getDevice() {
      return ExampleProjectWizard.this.designSourcePage.getDevice();
    }
    
    @Override
    public Board getBoard() {
      return ExampleProjectWizard.this.designSourcePage.getBoard();
    }

    @Override
    public Part getPart() {
      return ExampleProjectWizard.this.designSourcePage.getPart();
    }
  }
}
