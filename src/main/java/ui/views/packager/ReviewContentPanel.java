/*
 * Builds the review step of the IP packager, which summarizes the IP and lists the actions that
 * will follow packaging, and then runs the packaging itself. The Package button checks the VLNV,
 * then runs PackagingTask in a TaskDialog; its execute step saves the component, deploys it to the
 * catalog and writes archives, and onFinished gathers errors and critical warnings and reports
 * them. For Edit IP projects, the user then either closes the project windows or starts
 * UpgradeTask, which finishes packaging and refreshes the catalog. Settings and archive dialogs,
 * packager Tcl events and project events trigger rebuildPanel, so the text on the panel tracks the
 * current AppSettings values.
 */
package ui.views.packager;

import com.jidesoft.swing.JideBoxLayout;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.frmwork.AppContext;
import ui.PlanAhead;
import ui.bdcmd.DesignCommands;
import ui.bdcmd.ProjectGuard;
import ui.data.common.BuildInfo;
import ui.data.common.ExecutionContext;
import ui.data.common.artifact.ArtifactRef;
import ui.data.coregen.CoreGenParams;
import ui.data.coregen.CoreGenService;
import ui.data.coregen.IpRepository;
import ui.data.coregen.RepositoryUtils;
import ui.data.coregen.packagerTasks;
import ui.data.model.BlockDesign;
import ui.data.design.DesignInstance;
import ui.dlg.common.DialogUtils;
import ui.dialog.FormPanel;
import ui.dialog.TaskDialog;
import ui.dlg.packager.model.events.PackagerEvent;
import ui.dlg.packager.model.events.PackagerObjectType;
import ui.dlg.packager.core.support.PackagerUtils;
import ui.dlg.packager.dialogs.ArchiveOptionsDialog;
import ui.dlg.packager.dialogs.MessageSummaryDialog;
import ui.dlg.portcmd.AddressConverter;
import ui.dlg.portcmd.PackagerEditor;
import ui.dlg.project.pages.ProjectSettingsPage;
import ui.dlg.settings.SettingsDialog;
import ui.dlg.settings.pages.ip.IpSettingsPage;
import ui.frmwork.AppSettings;
import ui.frmwork.GuiCommand;
import ui.frmwork.TclEventDispatcher;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.event.Event2;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.TclEvent;
import ui.frmwork.event.TclEventType;
import ui.frmwork.messages.MessageEntry;
import ui.frmwork.messages.MessageHandle;
import ui.frmwork.messages.MessageList;
import ui.project.Project;
import ui.ptgen.Peripheral;
import ui.resource.PAResourceQtoS;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.WindowUtils;
import ui.utils.swing.Dialogs;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.scroll.MarginPanel;
import ui.utils.swing.color.ColorScheme;
import ui.utils.swing.toggle.DialogButton;
import ui.views.ViewContext;
import ui.views.settings.SettingsView;
import ui.views.common.report.UpgradeReport;
import ui.views.common.settings.ProjectSettingsPanels;
import ui.views.messages.MessageType;
import ui.frmwork.BackgroundTask;
import ui.views.interfaces.FacetContext;
import ui.views.interfaces.PackagerItem;

public class ReviewContentPanel extends PackagerContentPanel {
   /**
    * Created once, and kept while DialogUtils reports it alive, by buildAfterPackagingPanel;
    * PackagingTask later reads the archive path from it, so the path shown and the path written
    * come from the same object.
    */
   private ArchiveOptionsDialog archiveOptions;

   public ReviewContentPanel(FacetContext facetContext) {
      super(facetContext, PackagerItem.REVIEW);
   }

   @Override
   protected void init() {
      super.init();
   }

   @Override
   public void rebuildPanel() {
      // Clearing first lets the panel be rebuilt any number of times without stacking duplicate
      // sections.
      this.contentPanel.removeAll();
      CoreGenParams params = this.getCoreGenParams();
      assert params != null;

      Project project = this.facetContext.getViewContext().getProject();
      // An IP counts as already packaged when the project's IP catalog holds an entry under its
      // VLNV key; this picks between the "Package IP" and "Re-Package IP" labels below.
      boolean alreadyPackaged = project.getIpCatalog().findIp(params.getVLNV().getKey()) != null;
      JPanel jPanel = new JPanel();
      jPanel.setBorder(SwingUtils.createEmptyBorder(10, 10, 10, 10));
      jPanel.setLayout(new JideBoxLayout(jPanel, 3));
      jPanel.add(this.buildSummaryPanel(params), "flexible");
      // A null result means no message group has changes to merge, and the section is then left
      // out of the layout.
      Component mergePanel = this.buildMergePanel(params);
      if (mergePanel != null) {
         jPanel.add(mergePanel, "flexible");
      }

      jPanel.add(this.buildAfterPackagingPanel(alreadyPackaged, project.isEditIpProject()), "flexible");
      MarginPanel marginPanel = new MarginPanel(jPanel);
      marginPanel.setBorder(SwingUtils.createTopBorder());
      this.contentPanel.add(marginPanel, "Center");
      JPanel buttonPanel = new JPanel(new FlowLayout(1));
      buttonPanel.setBackground(ColorScheme.getPanelBackground());
      String buttonText = alreadyPackaged ? "Re-Package IP" : "Package IP";
      DialogButton dialogButton = new DialogButton(buttonText, alreadyPackaged ? PAResourceQtoS.ReviewContentPanel_RE_PACKAGE_IP : PAResourceQtoS.ReviewContentPanel_PACKAGE_IP);
      // The listener does nothing while the application is busy, so packaging never starts on top
      // of another running task.
      dialogButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent actionEvent) {
            if (!AppEnvironment.warnIfBusy(ReviewContentPanel.this)) {
               CoreGenParams coreGenParams = ReviewContentPanel.this.getCoreGenParams();
               ArtifactRef errors = new ArtifactRef();
               String errorMsg = "Packaging an IP with invalid VLNV is not allowed. Please resolve below errors before packaging.\n";
               // When validateFacet returns true, the VLNV errors it added to the collection are
               // joined one per line after the header text and shown, and packaging is not
               // started; otherwise PackagingTask runs in a TaskDialog.
               if (Peripheral.validateFacet(coreGenParams, "VLNV", errors)) {
                  Iterator iterator = errors.iterator();

                  while (iterator.hasNext()) {
                     String s = (String)iterator.next();
                     errorMsg = errorMsg + s + "\n";
                  }

                  Dialogs.showMessage(ReviewContentPanel.this, errorMsg, "Error", 0);
               } else {
                  new TaskDialog(ReviewContentPanel.this.facetContext.getDialogParent(), new PackagingTask(ReviewContentPanel.this.facetContext.getViewContext())).start();
               }
            }
         }
      });
      buttonPanel.add(dialogButton);
      this.contentPanel.add(buttonPanel, "Last");
      // A floated dockable is revalidated explicitly so the new children are laid out there as
      // well.
      if (this.facetContext.getDockable() != null && this.facetContext.getDockable().isFloated()) {
         this.revalidate();
      }
   }

   @Override
   protected void refreshSettings(CoreGenParams params) {
      // The banner is hidden before any check, so it only stays visible when the parameters carry
      // project changes or the facet is in Edit IP mode, and is then reconfigured for that mode.
      boolean showBanner = PackagerUtils.hasProjectChanges(params) || this.facetContext.isEditIpMode();
      this.statusBanner.setVisible(false);
      if (showBanner) {
         this.statusBanner.configure(this.facetContext.isEditIpMode());
         this.statusBanner.setVisible(true);
      }
   }

   public void refreshStatus() {
      this.refreshSettings(this.facetContext.getParams());
   }

   /**
    * Adds one label and button row for each PackagerItem whose message group has project changes
    * that can be merged, and wraps the rows in a section only when at least one row was added.
    */
   private Component buildMergePanel(CoreGenParams params) {
      FormPanel formPanel = new FormPanel();
      int row = 0;

      for (PackagerItem item : PackagerItem.values()) {
         if (PackagerUtils.canMergeChanges(this.facetContext.getViewContext().getProject(), params, item.getMessageGroup())) {
            formPanel.addLabel(0, row, "Merge project changes to " + item.getLabel(), false);
            formPanel.addButton(1, row++, "Merge changes", PAResourceQtoS.ReviewContentPanel_MERGE_CHANGES, new ActionListener() {
               @Override
               public void actionPerformed(ActionEvent actionEvent) {
                  // The project is saved before the merge, so the merge works from what is on
                  // disk; each button captures its own item, so it only merges that item's message
                  // group.
                  ProjectGuard.ensureSaved(ReviewContentPanel.this.facetContext.getViewContext().getProject());
                  CoreGenService.mergeProjectChanges(params, item.getMessageGroup());
               }
            }, true);
         }
      }

      return !formPanel.isEmpty() ? this.createSection("Edit IP Project Changes", formPanel, false) : null;
   }

   /**
    * Describes what will happen after packaging, based on the archive, encryption, deploy, delete
    * and close settings. The defaults read here (auto deploy and auto delete on, auto archive and
    * auto close off) match the ones PackagingTask and UpgradeTask read, so the text agrees with
    * what actually happens.
    */
   private JComponent buildAfterPackagingPanel(boolean alreadyPackaged, boolean editIpProject) {
      FormPanel formPanel = new FormPanel();
      int row = 0;
      // Reusing a live dialog and refreshing it keeps any edits made in it while bringing its
      // paths up to date.
      if (!DialogUtils.isAlive(this.archiveOptions)) {
         this.archiveOptions = new ArchiveOptionsDialog(this.facetContext);
      } else {
         this.archiveOptions.refresh();
      }

      String usagetext = "The following automatic actions will be taken after clicking '%sPackage IP'. You can change your settings using the link below to automatically add to the catalog, generate an archive, and/or close the window.";
      String filePath;
      // A plain archive is described when auto archive is on and either the environment does not
      // support encrypted archives or encryption is turned off. For example, auto archive on,
      // encryption on and support present fails this test and falls to the encrypted branch, which
      // does not check auto archive at all.
      if (AppSettings.getSettings().getBoolean("PACKAGER_AUTO_ARCHIVE", false) && (!AppEnvironment.isEncryptedArchiveIp() || !AppSettings.getSettings().getBoolean("PACKAGER_ENCRYPT_IP", false) && AppEnvironment.isEncryptedArchiveIp())) {
         // GUI and robot sessions show the display form of the path from the dialog; any other
         // session shows the full archive path.
         if (AppEnvironment.isGuiOrRobot()) {
            filePath = this.archiveOptions.getDisplayPath(300, true);
         } else {
            filePath = this.archiveOptions.getArchivePath();
         }

         formPanel.addLabel(0, row++, "Create archive of IP - " + filePath, false);
         formPanel.addButton(0, row++, "edit", PAResourceQtoS.ReviewContentPanel_EDIT, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
               // Deferring the open lets the button's action event finish before the dialog
               // appears.
               SwingUtilities.invokeLater(() -> {
                  ReviewContentPanel.this.archiveOptions.open();
               });
            }
         }, true);
      } else if (AppSettings.getSettings().getBoolean("PACKAGER_ENCRYPT_IP", false) && AppEnvironment.isEncryptedArchiveIp()) {
         if (AppEnvironment.isGuiOrRobot()) {
            filePath = this.archiveOptions.getDisplayPath(300, true);
         } else {
            filePath = this.archiveOptions.getArchivePath();
         }

         formPanel.addLabel(0, row++, "Create encrypted archive of IP - " + filePath, false);
         formPanel.addButton(0, row++, "edit", PAResourceQtoS.ReviewContentPanel_EDIT, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
               SwingUtilities.invokeLater(() -> {
                  ReviewContentPanel.this.archiveOptions.open();
               });
            }
         }, true);
      } else {
         formPanel.addLabel(0, row++, "An archive will not be generated. Use the settings link below to change your preference", true);
      }

      // Edit IP projects are told only whether the project will be deleted; the catalog and
      // auto-close lines are shown only for ordinary projects.
      if (editIpProject) {
         if (AppSettings.getSettings().getBoolean("PACKAGER_AUTO_DELETE_IP_PROJECT", true)) {
            formPanel.addLabel(0, row++, "Project will be removed after completion", true);
         } else {
            formPanel.addLabel(0, row++, "This project will remain on disk after completion", true);
         }
      } else {
         if (AppSettings.getSettings().getBoolean("PACKAGER_AUTO_DEPLOY", true)) {
            Project project = this.facetContext.getViewContext().getProject();
            filePath = this.facetContext.getParams().getRootDirectory();
            // The label shows the location of the repository that holds the root directory, or the
            // root directory itself when no repository is found for it.
            IpRepository ipRepository = project.getRepositoryManager().findRepository(filePath);
            FormPanel repositoryPanel = new FormPanel(false);
            repositoryPanel.addLabel(0, 0, "IP will be made available in the catalog using the repository - ", true);
            repositoryPanel.addLabel(0, 1, ipRepository != null ? ipRepository.getLocation() : filePath, true);
            formPanel.addComponent(0, row++, repositoryPanel, true);
         }

         if (AppSettings.getSettings().getBoolean("PACKAGER_AUTO_CLOSE", false)) {
            formPanel.addLabel(0, row++, "IP Packager window will close upon successful completion", true);
         }
      }

      formPanel.addButton(0, row++, "Edit packaging settings", PAResourceQtoS.ReviewContentPanel_EDIT_PACKAGING_SETTINGS, new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent actionEvent) {
            SwingUtilities.invokeLater(() -> {
               ReviewContentPanel.this.openPackagerSettings();
            });
         }
      }, true);
      return this.createSection("After Packaging", formPanel, false);
   }

   /**
    * Opens the IP packaging settings through the IP_SETTINGS command, and does nothing if the
    * command is missing or cannot run.
    */
   private void openPackagerSettings() {
      CommandHandler command = this.facetContext.getViewContext().getCommand(GuiCommand.IP_SETTINGS);
      if (command != null && command.canExecute()) {
         SettingsDialog settingsDialog;
         // In GUI or robot mode the settings dialog is made non-modal, so the packager stays
         // usable while settings are edited; otherwise the command runs on its own.
         if (AppEnvironment.isGuiOrRobot() && command instanceof SettingsView) {
            settingsDialog = ((SettingsView)command).getSettingsDialog(true);
            settingsDialog.setModal(false);
            settingsDialog.showDialog();
         } else {
            command.execute();
         }

         // select the IP page once the settings are showing
         SwingUtilities.invokeLater(() -> {
            // The page is selected on a later event-queue pass so the dialog is already showing.
            // With merged settings, the IP page is chosen inside the existing dialog; otherwise
            // the project's "IP" settings page is looked up and selected.
            if (AppEnvironment.isMergeSettings()) {
               if (command instanceof SettingsView) {
                  SettingsDialog existingDialog = ((SettingsView)command).getSettingsDialog(false);
                  if (existingDialog != null) {
                     existingDialog.selectPage(IpSettingsPage.getPageKey());
                  }
               }
            } else {
               ((ProjectSettingsPage)ProjectSettingsPanels.panelsByProject.get(this.facetContext.getViewContext().getProject()).findPage("IP")).select();
            }

         });
      }
   }

   /**
    * Shows the display name, description and root directory of the IP as a read-only "Summary"
    * section.
    */
   private JComponent buildSummaryPanel(CoreGenParams params) {
      FormPanel formPanel = new FormPanel(false);
      int row = 0;
      formPanel.addLabel(0, row, "Display name:", false);
      formPanel.addLabel(1, row++, params.getDisplayName(), true);
      formPanel.addLabeledField(0, row++, "Description:", params.getDescription(), true);
      formPanel.addTextField(0, row++, "Root directory:", params.getRootDirectory(), PAResourceQtoS.ReviewContentPanel_ROOT_DIRECTORY, false, true);
      return this.createSection("Summary", formPanel, false);
   }

   @Override
   public void handleEvent(Event2 event2) {
      // Events 285 and 287 both lead to a rebuild when the event object is a CoreGenParams with
      // this panel's identifier. The event 285 that PackagingTask fires after packaging carries
      // the params, so it matches this check. Events whose source is the settings or archive
      // dialog also lead to a rebuild, because the text on the panel depends on those settings.
      switch (event2.getId()) {
         case 285:
         case 287:
            if (event2.getObject() instanceof CoreGenParams && this.getCoreGenParams() != null && this.getCoreGenParams().getIdentifier().equals(((CoreGenParams)event2.getObject()).getIdentifier())) {
               this.rebuildPanel();
            }

            if (event2.getSource() instanceof SettingsDialog || event2.getSource() instanceof ArchiveOptionsDialog) {
               this.rebuildPanel();
            }
            break;
         default:
            break;
      }

   }

   @Override
   public void handleTclEvent(TclEvent tclEvent) {
      // The base class handles the event first; this panel then reacts only to packager events
      // that match its own parameters.
      super.handleTclEvent(tclEvent);

      PackagerEvent packagerEvent = new PackagerEvent(tclEvent);
      switch(tclEvent.getType()) {
         case PACKAGER_OBJECT_CHANGE:
            // Only component-level changes rebuild the panel; changes to other packager object
            // types are ignored here.
            if (packagerEvent.matches(this.getCoreGenParams()) && packagerEvent.getObjectType() == PackagerObjectType.COMPONENT) {
               this.rebuildPanel();
            }
            break;
         case PACKAGER_MESSAGE_RESET:
         case PACKAGER_MESSAGE_UPDATE:
            // Message resets and updates for other IPs return early, so only this IP's messages
            // are refreshed.
            if (!(new PackagerEvent(tclEvent)).matches(this.getCoreGenParams())) {
               return;
            }

            this.refreshMessages();
            break;
         default:
            break;
      }

   }

   /**
    * Finishes an Edit IP packaging run once the user chooses to keep working. It closes or deletes
    * the IP project, refreshes the catalog of the project that is current afterwards, and lists
    * any instances upgraded in a block design. It listens for IP_UPGRADE_COMPLETE from the start
    * of execute until onFinished.
    */
   private static class UpgradeTask extends BackgroundTask implements EventHandler2 {
      /**
       * Becomes true only when an IP_UPGRADE_COMPLETE event carries two non-zero handles;
       * upgradedInstances stays null until then.
       */
      private boolean hasUpgradedInstances = false;
      private ArrayList<DesignInstance> upgradedInstances;
      private String rootDirectory;
      CoreGenParams ip;
      private final ViewContext viewContext;

      private UpgradeTask(ViewContext viewContext, String rootDirectory, CoreGenParams coreGenParams) {
         super(viewContext);
         this.viewContext = viewContext;
         this.rootDirectory = rootDirectory;
         this.ip = coreGenParams;
      }

      @Override
      public String getTitle() {
         return "Package IP";
      }

      @Override
      public String getMessage() {
         return "Updating IP instances...";
      }

      @Override
      public boolean isCancellable() {
         return false;
      }

      @Override
      public void execute() {
         // The listener is added before any project work starts, so an upgrade-complete event
         // raised during that work is not missed.
         TclEventDispatcher.getDispatcher().addListener(TclEventType.IP_UPGRADE_COMPLETE, null, this);
         if (this.viewContext != null) {
            ProjectGuard.ensureSaved(this.viewContext.getProject());
            if (BuildInfo.getBuildInfo().isFeatureEnabled("ips.repoChangeMonitor")) {
               String repositoryPath = this.ip.getRepositoryPath();
               boolean isFromRepo = this.ip.isFromRepository();
               // The catalog is refreshed against the repository path when the IP came from a
               // repository, and against the packaging root directory otherwise.
               String catalogPath = isFromRepo ? repositoryPath : this.rootDirectory;
               if (isFromRepo) {
                  CoreGenService.updateRepositoryCopy(this.ip);
               }

               // With auto delete on, the project is deleted; otherwise it is closed, and the
               // setting passed to closeProject is false on that branch.
               if (AppSettings.getSettings().getBoolean("PACKAGER_AUTO_DELETE_IP_PROJECT", true)) {
                  CoreGenService.deleteProject(this.viewContext.getProject().getName());
               } else {
                  ProjectGuard.closeProject(this.viewContext.getProject(), AppSettings.getSettings().getBoolean("PACKAGER_AUTO_DELETE_IP_PROJECT", true));
               }

               // The project that is current after the close, if any, is the one whose catalog
               // gets refreshed. If it already contains the path as a repository, or no repository
               // matches it, the whole catalog is updated; otherwise only the matching repository
               // is refreshed.
               Project currentProject = ProjectGuard.getCurrentProject();
               if (currentProject != null) {
                  IpRepository catalogRepository = currentProject.getRepositoryManager().findRepository(catalogPath);
                  if (RepositoryUtils.containsRepository(currentProject, catalogPath, true) || catalogRepository == null) {
                     DesignCommands.updateIpCatalog(currentProject, false);
                  } else {
                     DesignCommands.refreshRepo(currentProject, catalogRepository.getLocation());
                  }
               }
            } else {
               // Without the repository-change feature, finishing is handed to completePackaging
               // with the auto delete and auto deploy settings.
               CoreGenService.completePackaging(AppSettings.getSettings().getBoolean("PACKAGER_AUTO_DELETE_IP_PROJECT", true), AppSettings.getSettings().getBoolean("PACKAGER_AUTO_DEPLOY", true));
            }

         }
      }

      @Override
      public void onFinished(int status) {
         // The listener is removed first so events after the task ends are no longer collected,
         // then the active window's view is updated and the upgrade report is shown if instances
         // were gathered.
         TclEventDispatcher.getDispatcher().removeListener(this);
         AppContext appContext = WindowUtils.getActiveWindow();
         if (appContext != null) {
            appContext.updateView(1);
         }

         if (appContext != null && this.hasUpgradedInstances) {
            UpgradeReport.show(appContext.getDesignView(), this.upgradedInstances);
         }

         ReviewContentPanel.closeProjectWindows();
      }

      @Override
      public void handleTclEvent(TclEvent tclEvent) {
         switch(tclEvent.getType()) {
            case IP_UPGRADE_COMPLETE:
               long firstHandle = tclEvent.getFirstHandle();
               long secondHandle = tclEvent.getSecondHandle();
               // Both handles must be non-zero; the first handle is wrapped as the block design
               // whose upgrade result lists the instances.
               if (firstHandle != 0L && secondHandle != 0L) {
                  BlockDesign blockDesign = new BlockDesign(firstHandle);
                  this.upgradedInstances = new ArrayList<>(blockDesign.getUpgradeResult().getInstances());
                  this.hasUpgradedInstances = true;
               }
               break;
            default:
               break;
         }
      }

      @Override
      public boolean isBlocking() {
         return true;
      }

      public String getMessageDialogKey() {
         return "SHOW_CW_MSG_DIALOG_PACKAGE_IP";
      }
   }

   /**
    * Does the packaging work in the background for the IP in the facet context, then reports the
    * result in onFinished. It is an inner class because it reads the panel's archive options and
    * params.
    */
   private class PackagingTask extends BackgroundTask {
      private PackagingTask(ViewContext viewContext) {
         super(viewContext);
      }

      @Override
      public String getTitle() {
         return "Package IP";
      }

      @Override
      public String getMessage() {
         return "Packaging IP...";
      }

      @Override
      public void execute() {
         // Every application window prepares its workspace before any files are written.
         Iterator iterator = PlanAhead.getApplication().getWindows().iterator();

         while(iterator.hasNext()) {
            AppContext window = (AppContext)iterator.next();
            window.getWorkspace().prepareForPackaging();
         }

         CoreGenParams newParams = ReviewContentPanel.this.facetContext.getParams();
         Project project = ReviewContentPanel.this.facetContext.getViewContext().getProject();
         AppSettings settings = AppSettings.getSettings();
         // With the repository-change feature on, an Edit IP project gets a new timestamp and
         // revision only if it is unlocked and not already up to date, and the include-source flag
         // follows whether a source project is named. Otherwise any unlocked IP gets the bump, for
         // example revision 4 becoming 5.
         if (BuildInfo.getBuildInfo().isFeatureEnabled("ips.repoChangeMonitor") && project.isEditIpProject()) {
            if (!newParams.isLocked() && !CoreGenService.isUpToDate(project.getName(), newParams)) {
               CoreGenService.updateTimestamp(newParams);
               CoreGenService.setRevision(newParams, newParams.getRevision() + 1L);
               CoreGenService.setIncludeSourceProject(newParams, StringUtils3.isNotEmpty(newParams.getSourceProject()));
            }
         } else if (!newParams.isLocked()) {
            CoreGenService.updateTimestamp(newParams);
            CoreGenService.setRevision(newParams, newParams.getRevision() + 1L);
            if (project.isEditIpProject() && StringUtils3.isNotEmpty(newParams.getSourceProject())) {
               CoreGenService.setIncludeSourceProject(newParams, true);
            }
         }

         // A locked IP skips all saving below, but deployment and archiving still run.
         if (!newParams.isLocked()) {
            if (newParams.isUpgradePending() || PackagerHelper.requiresUpgradeReset(newParams)) {
               CoreGenService.resetUpgradeInfo(newParams, "", 0, 0, "");
            }

            if (BuildInfo.getBuildInfo().isFeatureEnabled("ips.enableSimplifiedBoardSupportFlow") && (newParams.hasBoardParts() || newParams.hasBoardInterfaces())) {
               CoreGenService.updateBoardSupport(newParams);
            }

            CoreGenService.updateFileGroups(newParams);
            // Kernel properties are marked modified only for an RTL kernel whose control protocol
            // is not "user_managed".
            boolean bmodified = newParams.isRtlKernel() && !CoreGenService.getControlProtocol(newParams).equals("user_managed");
            CoreGenService.updateKernelProperties(newParams, newParams.isRtlKernel(), bmodified, false, false);
            packagerTasks.PackagerTasks_saveComponent(AddressConverter.x(newParams));
            // Marking the panel's params saved after saveComponent clears their unsaved state, so
            // project-change checks start from the saved component.
            ReviewContentPanel.this.getCoreGenParams().markSaved();
            // For example, with root directory /ip/foo and name k, the kernel file becomes
            // /ip/foo/../xo/k.xo, and the root directory is passed as the source folder.
            if (newParams.isRtlKernel()) {
               // the kernel object goes to <root>/../xo/<name>.xo
               DesignCommands.packageRtlKernelFromPackager(new File(newParams.getRootDirectory() + File.separator + ".." + File.separator + "xo" + File.separator + newParams.getName() + ".xo"), newParams.getName(), new File(newParams.getRootDirectory()), CoreGenService.getControlProtocol(newParams));
            }
         }

         // Deployment applies only to ordinary projects; it uses the same update-versus-refresh
         // rule as UpgradeTask, based on the root directory.
         if (settings.getBoolean("PACKAGER_AUTO_DEPLOY", true) && !project.isEditIpProject()) {
            String rootDir = newParams.getRootDirectory();
            IpRepository rootRepository = project.getRepositoryManager().findRepository(rootDir);
            if (RepositoryUtils.containsRepository(project, rootDir, true) || rootRepository == null) {
               DesignCommands.updateIpCatalog(project, false);
            } else {
               DesignCommands.refreshRepo(project, rootRepository.getLocation());
            }
         }

         File file;
         // These branches follow the same archive and encryption rules as the panel text.
         // prepareArchive runs before the archive is written, and the encrypted branch also passes
         // the key file setting, which is empty when unset.
         if (settings.getBoolean("PACKAGER_AUTO_ARCHIVE", false) && (!AppEnvironment.isEncryptedArchiveIp() || !settings.getBoolean("PACKAGER_ENCRYPT_IP", false) && AppEnvironment.isEncryptedArchiveIp())) {
            PackagerUtils.prepareArchive(newParams, false, false);
            file = new File(ReviewContentPanel.this.archiveOptions.getArchivePath());
            packagerTasks.PackagerTasks_archiveComponent(AddressConverter.x(newParams), file.getPath(), false, "");
         } else if (settings.getBoolean("PACKAGER_ENCRYPT_IP", false) && AppEnvironment.isEncryptedArchiveIp()) {
            PackagerUtils.prepareArchive(newParams, false, false);
            file = new File(ReviewContentPanel.this.archiveOptions.getArchivePath());
            String encryptKeyFile = settings.getString("PACKAGER_ENCRYPT_IP_KEY_FILE", "");
            packagerTasks.PackagerTasks_archiveComponent(AddressConverter.x(newParams), file.getPath(), true, encryptKeyFile);
         }

      }

      /**
       * Returns true when the params name a non-empty source project, or when the auto-include
       * source archive setting is on; null params count as having no source project.
       */
      private boolean includeSourceArchive(CoreGenParams coreGenParams) {
         String sourceProject = coreGenParams != null ? coreGenParams.getSourceProject() : null;
         boolean autoInclude = AppSettings.getSettings().getBoolean("PACKAGER_AUTO_INCLUDE_SOURCE_PROJECT_ARCHIVE", false);
         return StringUtils3.isNotEmpty(sourceProject) || autoInclude;
      }

      @Override
      public void onFinished(int status) {
         // The base handling runs first; the rest happens only for a completed run. The null
         // checks on facetContext and params fall back to null or empty strings so reporting can
         // go on.
         super.onFinished(status);
         if (status == ExecutionContext.COMPLETED) {
            Project project = ReviewContentPanel.this.facetContext == null || ReviewContentPanel.this.facetContext.getViewContext() == null ? null : ReviewContentPanel.this.facetContext.getViewContext().getProject();
            final CoreGenParams cgp = ReviewContentPanel.this.facetContext == null ? null : ReviewContentPanel.this.facetContext.getParams();
            final String rootPath = cgp == null ? "" : cgp.getRootDirectory();
            final String packageLocation = cgp == null ? "" : cgp.getPackageLocation();
            String displayName = cgp == null ? "" : cgp.getDisplayName();
            // Auto close applies only to ordinary projects. In every other case with a project,
            // event 285 is fired with the params, which leads open panels for the same IP to
            // rebuild.
            if (AppSettings.getSettings().getBoolean("PACKAGER_AUTO_CLOSE", false) && project != null && !project.isEditIpProject()) {
               PackagerEditor.closePackager(cgp != null ? cgp.getPackagerKey() : "");
            } else if (project != null) {
               project.fireEvent(new Event2(285, ReviewContentPanel.this.facetContext, cgp));
            }

            ArrayList<MessageEntry> errorList = new ArrayList();
            ArrayList<MessageEntry> cwList = new ArrayList();
            if (cgp != null) {
               PackagerItem[] items;
               int count = (items = PackagerItem.values()).length;

               for(int index = 0; index < count; ++index) {
                  PackagerItem item = items[index];
                  // Items whose message group is -1 are skipped. For the rest, the filtered errors
                  // and critical warnings of their group are collected across all items.
                  if (item.getMessageGroup() != -1) {
                     MessageHandle msgs = cgp.getMessageHandle(item.getMessageGroup());
                     if (msgs != null && project != null) {
                        MessageList errMsgList = msgs.getMessages(MessageEntry.MessageTypes.ERROR, true, true, project.getMessageFilter());
                        MessageList cwMsgList = msgs.getMessages(MessageEntry.MessageTypes.CRITICAL_WARNING, true, true, project.getMessageFilter());
                        if (errMsgList.size() > 0) {
                           ArrayList<MessageEntry> errs = this.collectMessages(errMsgList);
                           errorList.addAll(errs);
                        }

                        if (cwMsgList.size() > 0) {
                           ArrayList<MessageEntry> cws = this.collectMessages(cwMsgList);
                           cwList.addAll(cws);
                        }
                     }
                  }
               }
            }

            // show warnings, critical warnings and errors
            byte flags = (byte)(MessageType.warning.getMask() | MessageType.critical_warning.getMask() | MessageType.error.getMask());
            // The log filter admits warnings, critical warnings and errors; errors are logged
            // before critical warnings.
            messageLog.setMessageFilter(flags);

            int index;
            for(index = 0; index < errorList.size(); ++index) {
               messageLog.addMessage(errorList.get(index).getMessage(), MessageType.error);
            }

            for(index = 0; index < cwList.size(); ++index) {
               messageLog.addMessage(cwList.get(index).getMessage(), MessageType.critical_warning);
            }

            // With no errors or critical warnings, an Edit IP project is asked whether to close. A
            // positive answer closes every project window; any other answer starts UpgradeTask.
            // Other projects just get a success message.
            if (errorList.size() <= 0 && cwList.size() <= 0) {
               if (project != null && project.isEditIpProject()) {
                  String message = "Finished packaging '" + displayName + "' successfully.\n";
                  message = message + "Package IP Location: " + packageLocation;
                  message = message + "\n \nDo you want to close the project?";
                  if (Dialogs.showConfirm(ReviewContentPanel.this.facetContext.getDialogParent(), message, "Close Project", 0) == 1) {
                     ReviewContentPanel.closeProjectWindows();
                  } else {
                     new TaskDialog(ReviewContentPanel.this.facetContext.getViewContext().getMainFrame(), new UpgradeTask(ReviewContentPanel.this.facetContext.getViewContext(), rootPath, ReviewContentPanel.this.getCoreGenParams())).start();
                  }
               } else {
                  Dialogs.showMessage(ReviewContentPanel.this.facetContext.getDialogParent(), "Finished packaging '" + displayName + "' successfully", "Package IP", 1);
               }
            } else {
               (new MessageSummaryDialog(ReviewContentPanel.this.facetContext, WindowUtils.getActiveFrame(), "SHOW_CW_MSG_DIALOG_DUMMY_ALWAYS_SHOW", messageLog) {
                  @Override
                  public void onClose() {
                     super.onClose();
                     if (project.isEditIpProject()) {
                        String message = "Do you want to close the project?";
                        message = message + " \nPackage IP Location: " + packageLocation;
                        if (Dialogs.showConfirm(ReviewContentPanel.this.facetContext.getDialogParent(), message, "Close Project", 0) == 1) {
                           ReviewContentPanel.closeProjectWindows();
                        } else {
                           new TaskDialog(ReviewContentPanel.this.facetContext.getViewContext().getMainFrame(), new UpgradeTask(ReviewContentPanel.this.facetContext.getViewContext(), rootPath, ReviewContentPanel.this.getCoreGenParams())).start();
                        }
                     }

                  }
               }).display();
            }

         }
      }

      public String getMessageDialogKey() {
         return "SHOW_CW_MSG_DIALOG_PACKAGE_IP";
      }

      /**
       * Copies the entries of the message list into a new list, so the caller can combine lists
       * from several groups.
       */
      private ArrayList<MessageEntry> collectMessages(MessageList msgList) {
         ArrayList<MessageEntry> list = new ArrayList();
         Iterator iterator = msgList.getEntries().iterator();

         while(iterator.hasNext()) {
            MessageEntry msg = (MessageEntry)iterator.next();
            list.add(msg);
         }

         return list;
      }
   }

   /**
    * Closes the open project in the workspace of every application window; this is used both when
    * the user picks close and at the end of UpgradeTask.
    */
   private static void closeProjectWindows() {
      for (AppContext window : PlanAhead.getApplication().getWindows()) {
         window.getWorkspace().closeProject();
      }
   }
}
