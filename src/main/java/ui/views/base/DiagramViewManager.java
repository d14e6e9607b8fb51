/*
 * Builds, finds, activates and closes the tabbed views of a block-design diagram area: design
 * panels per hierarchy, the address editor, the address map, the isolation editor, platform setup,
 * NoC and IP status views, all kept in the view list inherited from DiagramViewBase. The
 * constructor registers for add-object, remove-object, write-diagram and part-modified events and
 * schedules an opening timer. When the timer fires, it opens the addressing, isolation, NoC and
 * status views the design calls for, then puts the previously active tab back in front. Event
 * handling closes the panels of removed hierarchies and drops the NoC view when the part loses its
 * NoC. It also exports a hierarchy to PDF or SVG after checking the output path. Each ensure
 * method looks for an open view of its kind first and creates one only when none is found.
 */
package ui.views.base;

import com.jidesoft.document.DocumentComponent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JOptionPane;

import ui.data.common.FeatureFlags;
import ui.data.common.artifact.ArtifactRef;
import ui.data.model.AddressPath;
import ui.data.model.Cell;
import ui.data.model.HierBlock;
import ui.data.model.ObjectSet;
import ui.data.model.Serializer;
import ui.data.model.SystemModel;
import ui.frmwork.AppContext;
import ui.frmwork.event.TclEvent;
import ui.frmwork.event.TclEventType;
import ui.utils.AppEnvironment;
import ui.utils.files.FileNames;
import ui.utils.timer.ActionTimer;
import ui.utils.swing.html.fx.HtmlFxViewer;
import app.dialog.MessageDialogs;
import ui.views.BaseView;
import ui.views.ViewType2;
import ui.views.dashboard.ipstatus.IpStatusView;
import ui.views.noc.NocView;
import ui.views.systembuilder.AddressMapHtml;
import ui.views.systembuilder.IsolationEditorView;
import ui.views.systembuilder.platform.PlatformSetupView;
import ui.views.systembuilder.AddressEditorPanel;
import ui.views.systembuilder.AddrPathTab;
import ui.views.systembuilder.SystemBoardView;
import ui.views.systembuilder.DesignPanel;
import ui.views.systembuilder.BlockDesignView;
import ui.views.systembuilder.AddressMapHtmlView;
import ui.views.systembuilder.AddressMapHtmlAltView;

public class DiagramViewManager extends DiagramViewBase {

   /**
    * The owning block-design view, which supplies the design, part, device name, workspace and
    * diagram panel used throughout.
    */
   private BlockDesignView context;
   /**
    * Set once the timer has opened addressing views; after that, startOpeningTimer never creates
    * another timer.
    */
   private boolean timerStarted = false;
   /**
    * The pending opening timer, or null when none is pending; stopOpeningTimer resets it so a
    * later add-object event can schedule a new one.
    */
   private ActionTimer openingTimer = null;

   public DiagramViewManager(BlockDesignView c) {
      super(c);
      context = c;

      AppContext hd = AppContext.getInstance();

      // Object and diagram-write events are keyed to this view's block design, and part changes to
      // its part; handleTclEvent dispatches on the event kind.
      hd.addListener(TclEventType.RSB_ADD_OBJECT, context.getBlockDesign(), this);
      hd.addListener(TclEventType.RSB_REMOVE_OBJECT, context.getBlockDesign(), this);
      hd.addListener(TclEventType.RSB_WRITE_DIAGRAM, context.getBlockDesign(), this);
      hd.addListener(TclEventType.PART_MODIFIED, context.getPart(), this);

      // Schedules the first opening of the default views; nothing is scheduled in system view.
      startOpeningTimer();
   }

   @Override
   protected String getViewTitle(BaseView view) {
      if (view instanceof DesignPanel) {
      }

      return super.getViewTitle(view);
   }

   @Override
   public Collection<DesignPanel> getSystemBuilderViews() {
      // Filters the inherited view list by class into a new list, which is empty when no design
      // panel is open; the other get...Views methods work the same way.
      Collection<DesignPanel> views = new ArrayList<DesignPanel>();
      for (BaseView bv : getViews()) {
         if (bv instanceof DesignPanel) {
            views.add((DesignPanel) bv);
         }
      }
      return views;
   }

   public Collection<AddrPathTab> getObjectViews() {
      Collection<AddrPathTab> views = new ArrayList<AddrPathTab>();
      for (BaseView bv : getViews()) {
         if (bv instanceof AddrPathTab) {
            views.add((AddrPathTab) bv);
         }
      }
      return views;
   }

   public Collection<AddressEditorPanel> getAddressEditorViews() {
      Collection<AddressEditorPanel> views = new ArrayList<AddressEditorPanel>();
      for (BaseView bv : getViews()) {
         if (bv instanceof AddressEditorPanel) {
            views.add((AddressEditorPanel) bv);
         }
      }
      return views;
   }

   /**
    * Only one address-map class counts, chosen by the same flag order as create: the HTML view
    * flag wins, then the alternate view flag, else plain AddressMapHtml. So with the HTML view
    * flag on, an open AddressMapHtml is not returned.
    */
   public Collection<BaseView> getAddressMapViews() {
      Collection<BaseView> views = new ArrayList<BaseView>();
      for (BaseView bv : getViews()) {
         if (FeatureFlags.useAddressMapHtmlView()) {
            if (bv instanceof AddressMapHtmlView) {
               views.add((AddressMapHtmlView) bv);
            }
         } else if (FeatureFlags.useAddressMapHtmlAltView()) {
            if (bv instanceof AddressMapHtmlAltView) {
               views.add((AddressMapHtmlAltView) bv);
            }
         } else if (bv instanceof AddressMapHtml) {
            views.add((AddressMapHtml) bv);
         }
      }
      return views;
   }

   public Collection<PlatformSetupView> getPlatformSetupViews() {
      List<PlatformSetupView> views = new ArrayList<PlatformSetupView>();
      for (BaseView bv : getViews()) {
         if (bv instanceof PlatformSetupView) {
            views.add((PlatformSetupView) bv);
         }
      }
      return views;
   }

   public Collection<IsolationEditorView> getIsolationEditorViews() {
      Collection<IsolationEditorView> views = new ArrayList<IsolationEditorView>();
      for (BaseView bv : getViews()) {
         if (bv instanceof IsolationEditorView) {
            views.add((IsolationEditorView) bv);
         }
      }
      return views;
   }

   /**
    * Needs the address-map feature flag plus either a supported JavaFX HTML viewer or one of the
    * two alternative views selected by flag.
    */
   private boolean canShowAddressMapHtml() {
      return FeatureFlags.isAddressMapHtmlEnabled() &&
         (HtmlFxViewer.isJavaFxHtmlViewerSupported(true) ||
            FeatureFlags.useAddressMapHtmlView() || FeatureFlags.useAddressMapHtmlAltView());
   }

   /**
    * Same viewer rule as canShowAddressMapHtml, but gated by the isolation flag.
    */
   private boolean canShowIsolationHtml() {
      return FeatureFlags.isIsolationHtmlEnabled() &&
         (HtmlFxViewer.isJavaFxHtmlViewerSupported(true) ||
            FeatureFlags.useAddressMapHtmlView() || FeatureFlags.useAddressMapHtmlAltView());
   }

   /**
    * Builds a view for a view-type name matched by prefix. Each branch creates at most one view of
    * its kind and returns null when one is already open or the design lacks the feature. Unknown
    * prefixes go to the base class. Example: an ADDRESS_EDITOR request while an AddressEditorPanel
    * is open returns null.
    */
   @Override
   public DocumentComponent create(String viewType) {
      BaseView view = null;

      if (viewType.startsWith(ViewType2.SYSTEM_BUILDER.getName())) {
         if (getSystemBuilderViews().size() == 0) {
            // The main design panel always shows the design's top cell.
            view = new DesignPanel(context, context.getBlockDesign().getTopCell());
         }
      } else if (viewType.startsWith(ViewType2.ADDRESS_EDITOR.getName())) {
         if (getAddressEditorViews().size() == 0 &&
               context.getBlockDesign().hasAddressing() &&
               !AppEnvironment.isSystemView()) {
            view = new AddressEditorPanel(context);
         }
      } else if (viewType.startsWith(ViewType2.ADDRESS_MAP_HTML.getName())) {
         if (getAddressMapViews().size() == 0 &&
               context.getBlockDesign().hasAddressing() &&
               !AppEnvironment.isSystemView() &&
               canShowAddressMapHtml()) {
            if (FeatureFlags.useAddressMapHtmlView()) {
               view = new AddressMapHtmlView(context);
            } else if (FeatureFlags.useAddressMapHtmlAltView()) {
               view = new AddressMapHtmlAltView(context);
            } else {
               view = new AddressMapHtml(context);
            }
         }
      } else if (viewType.startsWith(ViewType2.ISOLATION_EDITOR_HTML.getName())) {
         if (getIsolationEditorViews().size() == 0 &&
               !AppEnvironment.isSystemView() &&
               canShowIsolationHtml() &&
               context.getBlockDesign().hasIsolation()) {
            view = new IsolationEditorView(context);
         }
      } else if (viewType.startsWith(ViewType2.PLATFORM_SETUP.getName())) {
         if (getPlatformSetupViews().size() == 0 &&
               context.getPart().hasPlatformSetup() &&
               !AppEnvironment.isSystemView()) {
            view = new PlatformSetupView(context);
         }
      } else if (viewType.startsWith(ViewType2.NOC_VIEW.getName())) {
         // Unlike the other branches, this one is not blocked in system view, and it checks the
         // device rather than the design for a NoC.
         if (getPart().getDevice().hasNoc() &&
               context.hasPendingIpUpgrade() &&
               getNocView() == null) {
            view = new NocView(context);

            // Drop the view if it failed to load.
            if (view.hasLoadError()) {
               view = null;
            }
         }
      } else {
         return super.create(viewType);
      }

      // Wraps the new view as a document component under the requested view-type name.
      if (view != null) {
         return toDocumentComponent(view, viewType);
      } else {
         return null;
      }
   }

   /**
    * Paths are matched with equals, so a second call with an equal path activates and returns the
    * existing tab instead of adding a duplicate. A non-empty name becomes the title only for a new
    * tab; an existing tab keeps its title.
    */
   public AddrPathTab openAddrPathTab(AddressPath path, String name) {
      AddrPathTab objpanel = null;

      // Find the object view in the views
      boolean addObjPanel = true;
      for (BaseView bv : getViews()) {
         if (bv instanceof AddrPathTab) {
            AddrPathTab tmpPane = (AddrPathTab) bv;
            if (tmpPane.getAddrPath().equals(path)) {
               addObjPanel = false;
               objpanel = tmpPane;
               activateView(bv);
               break;
            }
         }
      }

      if (addObjPanel) {
         objpanel = new AddrPathTab(context, path);
         if (name != null && !name.isEmpty()) {
            objpanel.setTitle(name);
         }
         addView(objpanel);
      }

      return objpanel;
   }

   /**
    * Always adds a new panel, even if one for the same cell is open; getOrCreateHierarchyView
    * reuses an open one instead.
    */
   public DesignPanel createHierarchyView(Cell hierarchy) {
      DesignPanel hierPane = new DesignPanel(context, hierarchy);
      addView(hierPane);
      return hierPane;
   }

   /**
    * Both the lookup and the creation go through the context's diagram panel rather than this
    * object's own view list.
    */
   public DesignPanel getOrCreateHierarchyView(HierBlock block) {
      Cell hierarchy = block.getHierarchy();

      DesignPanel hierPane = findHierarchyView(block.getHierarchy());
      if (hierPane != null) {
         context.getDiagramPanel().activateView(hierPane);
      }
      return hierPane != null ? hierPane :
            context.getDiagramPanel().createHierarchyView(hierarchy);
   }

   /**
    * Compares hierarchies with equals and returns the first match, or null when no design panel
    * shows that cell.
    */
   public DesignPanel findHierarchyView(Cell hierarchy) {
      // Find hierarchy view
      for (BaseView bv : context.getDiagramPanel().getViews()) {
         if (bv instanceof DesignPanel) {
            DesignPanel dv = (DesignPanel) bv;
            if (dv.getHierarchy().equals(hierarchy)) {
               return dv;
            }
         }
      }
      return null;
   }

   /**
    * Inserted as a horizontal split beside the existing views rather than as a plain tab.
    */
   public SystemBoardView addSystemBuilderGroup() {
      SystemBoardView sidePane = new SystemBoardView(context);
      insertView(sidePane, SplitGroup.Placement.HORIZONTAL, false, true);
      return sidePane;
   }

   /**
    * Any SystemBoardView counts as the default editor. bActivate only affects the case where one
    * already exists; a new group is added the same way either way.
    */
   public void ensureDefaultEditor(boolean bActivate) {
      for (BaseView bv : context.getDiagramPanel().getViews()) {
         if (bv instanceof SystemBoardView) {
            if (bActivate) {
               context.getDiagramPanel().activateView(bv);
            }
            return;
         }
      }
      addSystemBuilderGroup();
   }

   /**
    * Opened as a plain tab with no split; bActivate is passed for both activation arguments of
    * openView.
    */
   private AddressEditorPanel createAddressEditor(boolean bActivate) {
      AddressEditorPanel addrEditorPane = new AddressEditorPanel(context);
      openView(addrEditorPane, SplitGroup.Placement.NONE, false, bActivate, bActivate);
      return addrEditorPane;
   }

   /**
    * Same find-or-create pattern as ensureDefaultEditor: the first open editor is activated when
    * asked, and otherwise a new one is created.
    */
   public void ensureAddressEditor(boolean bActivate) {
      for (BaseView bv : context.getDiagramPanel().getViews()) {
         if (bv instanceof AddressEditorPanel) {
            if (bActivate) {
               context.getDiagramPanel().activateView(bv);
            }
            return;
         }
      }
      createAddressEditor(bActivate);
   }

   public PlatformSetupView createPlatformSetup(boolean bActivate) {
      PlatformSetupView platformPane = new PlatformSetupView(context);
      openView(platformPane, SplitGroup.Placement.NONE, false, bActivate, bActivate);
      return platformPane;
   }

   public void ensurePlatformSetup(boolean bActivate) {
      for (BaseView bv : context.getDiagramPanel().getViews()) {
         if (bv instanceof PlatformSetupView) {
            if (bActivate) {
               context.getDiagramPanel().activateView(bv);
            }
            return;
         }
      }
      createPlatformSetup(bActivate);
   }

   /**
    * Picks the class by flag first. Without either flag it needs a JavaFX HTML viewer, and when
    * the viewer is not supported it returns null with nothing opened. This check uses the
    * no-argument form, unlike canShowAddressMapHtml.
    */
   private BaseView createAddressMap(boolean bActivate) {
      BaseView addrMapPane;

      if (FeatureFlags.useAddressMapHtmlView()) {
         addrMapPane = new AddressMapHtmlView(context);
      } else if (FeatureFlags.useAddressMapHtmlAltView()) {
         addrMapPane = new AddressMapHtmlAltView(context);
      } else if (HtmlFxViewer.isJavaFxHtmlViewerSupported()) {
         addrMapPane = new AddressMapHtml(context);
      } else {
         return null;
      }
      openView(addrMapPane, SplitGroup.Placement.NONE, false, bActivate, bActivate);
      return addrMapPane;
   }

   /**
    * Any of the three address-map classes counts as present whatever the flags are, so changing
    * flags does not add a second map.
    */
   public void ensureAddressMap(boolean bActivate) {
      for (BaseView bv : context.getDiagramPanel().getViews()) {
         if (bv instanceof AddressMapHtml ||
               bv instanceof AddressMapHtmlView ||
               bv instanceof AddressMapHtmlAltView) {
            if (bActivate) {
               context.getDiagramPanel().activateView(bv);
            }
            return;
         }
      }
      createAddressMap(bActivate);
   }

   /**
    * Returns null with nothing opened when no JavaFX HTML viewer is supported, even if an
    * alternative view flag is set.
    */
   private IsolationEditorView createIsolationEditor(boolean bActivate) {
      if (!HtmlFxViewer.isJavaFxHtmlViewerSupported()) {
         return null;
      }
      IsolationEditorView isolationEditor = new IsolationEditorView(context);
      openView(isolationEditor, SplitGroup.Placement.NONE, false, bActivate, bActivate);
      return isolationEditor;
   }

   public void ensureIsolationEditor(boolean bActivate) {
      for (BaseView bv : context.getDiagramPanel().getViews()) {
         if (bv instanceof IsolationEditorView) {
            if (bActivate) {
               context.getDiagramPanel().activateView(bv);
            }
            return;
         }
      }
      createIsolationEditor(bActivate);
   }

   public void ensureNocView(boolean bActivate) {
      for (BaseView bv : context.getDiagramPanel().getViews()) {
         if (bv instanceof NocView) {
            if (bActivate) {
               context.getDiagramPanel().activateView(bv);
            }
            return;
         }
      }
      createNocView(bActivate);
   }

   /**
    * The special view is the IP status view; an open one is found by class without the
    * feature-flag check that getSpecialView makes.
    */
   public void ensureSpecialView(boolean bActivate) {
      for (BaseView bv : context.getDiagramPanel().getViews()) {
         if (bv instanceof IpStatusView) {
            if (bActivate) {
               context.getDiagramPanel().activateView(bv);
            }
            return;
         }
      }
      createSpecialView(bActivate);
   }

   /**
    * Returns the first NocView in the diagram panel, or null; create uses this to keep at most one
    * open.
    */
   public NocView getNocView() {
      for (BaseView bv : context.getDiagramPanel().getViews()) {
         if (bv instanceof NocView) {
            return (NocView) bv;
         }
      }
      return null;
   }

   /**
    * Returns null whenever the IP status flag is off, even if such a view is open.
    */
   public BaseView getSpecialView() {
      if (FeatureFlags.isIpStatusViewEnabled()) {
         for (BaseView bv : context.getDiagramPanel().getViews()) {
            if (bv instanceof IpStatusView) {
               return bv;
            }
         }
      }
      return null;
   }

   /**
    * A NocView that fails to load is discarded and the method returns null; outside background
    * tasks a dialog names the device.
    */
   private NocView createNocView(boolean bActivate) {
      NocView nocView = new NocView(context);
      if (!nocView.hasLoadError()) {
         openView(nocView, SplitGroup.Placement.NONE, false, bActivate, bActivate);
         return nocView;
      } else {
         if (!AppEnvironment.isBackgroundTask()) {
            MessageDialogs.showMessage(getDialogParent(),
                  "Internal Error: XGD file missing for device: '" +
                        context.getDeviceName() + "'",
                  "NoC View",
                  JOptionPane.OK_OPTION);
         }
      }
      return null;
   }

   /**
    * Unlike createNocView, a load failure here is dropped without any message.
    */
   private void createSpecialView(boolean bActivate) {
      IpStatusView dshbView = new IpStatusView(context);
      if (!dshbView.hasLoadError()) {
         openView(dshbView, SplitGroup.Placement.NONE, false, bActivate, bActivate);
      }
   }

   /**
    * Creates a timer only when none is pending, outside system view, and before addressing views
    * have been opened.
    */
   public void startOpeningTimer() {
      if (!timerStarted &&
          !AppEnvironment.isSystemView() &&
          openingTimer == null) {
         openingTimer = new ActionTimer(300, true, true,
            "Open addressing views timer") {
            @Override
            public void timerActionPerformed() {
               // The timer is not stopped here, so openingTimer stays set and startOpeningTimer
               // cannot create another until a later run stops it.
               if (AppEnvironment.isBackgroundTask()) {
                  return;
               }

               // Clearing openingTimer before the views open lets a later add-object event
               // schedule another run, unless timerStarted is set below.
               stopOpeningTimer();

               if (getPart() != null &&
                   getPart().hasNoc() &&
                   context.hasPendingIpUpgrade()) {
                  ensureNocView(false);
               }
               context.getBlockDesign().getDisplayState().setShown(true);

               // timerStarted is set only here, so designs without addressing run this again on
               // later add-object events.
               if (context.getBlockDesign().hasAddressing()) {
                  timerStarted = true;

                  // The active view is captured before the addressing tabs are added and activated
                  // again afterwards, so the user's current tab stays in front.
                  BaseView vb = getActiveView();
                  ensureAddressEditor(false);
                  if (canShowAddressMapHtml()) {
                     ensureAddressMap(false);
                  }
                  if (vb != null) {
                     activateView(vb);
                  }
               }

               if (canShowIsolationHtml() &&
                     context.getBlockDesign().hasIsolation()) {
                  ensureIsolationEditor(false);
               }

               if (getPart() != null &&
                   getPart().hasIpStatus()) {
                  ensureSpecialView(false);
               }
            }
         };
      }
   }

   /**
    * Does nothing when no timer is pending, so repeated calls are harmless.
    */
   private void stopOpeningTimer() {
      if (openingTimer != null) {
         openingTimer.stop();
         openingTimer = null;
      }
   }

   @Override
   public void handleTclEvent(TclEvent event) {
      // Dispatches on the event kind, then always passes the event on to the base class as well.
      TclEvent.Kind evt = event.getKind();
      if (evt.equals(TclEventType.RSB_ADD_OBJECT)) {
         if (event.hasAddedObjects()) {
            // New objects may bring addressing or isolation, so the opening views are scheduled
            // again; the guards in startOpeningTimer still apply.
            startOpeningTimer();
         }

      } else if (evt.equals(TclEventType.RSB_REMOVE_OBJECT)) {
         if (event.hasRemovedObjects()) {
            // Built lazily on the first non-top panel, so a removal with only the top panel open
            // never builds the lookup.
            SystemModel.Lookup lookup = null;

            ObjectSet model =
                  new ObjectSet(event.getData(), false);
            for (DesignPanel dpn : getSystemBuilderViews()) {
               Cell dc = dpn.getHierarchy();
               // Removals never close the top-cell panel.
               if (dc.equals(context.getBlockDesign().getTopCell())) {
                  continue;
               }

               if (lookup == null) {
                  lookup = new SystemModel.Lookup(model);
               }

               // A panel closes when its hierarchy's path is among the removed objects.
               if (lookup.contains(dc.getPath())) {
                  closeView(dpn);
               }
            }
         }
      } else if (evt.equals(TclEventType.RSB_WRITE_DIAGRAM)) {
         // The event data is a serialized HierBlock; argument 1 carries the output settings and
         // receives any errors.
         HierBlock hier = (HierBlock) Serializer.deserialize(event.getData());
         writeDiagram(hier, new ArtifactRef(event.getArg(1)));

      } else if (evt.equals(TclEventType.PART_MODIFIED)) {
         boolean valid = getPart() != null && getPart().hasNoc();
         if (!valid) {
            // Without a NoC, the NoC view is closed and both NoC view types are removed from the
            // workspace registry.
            closeView(getNocView());

            context.getWorkspace().getViewRegistry().remove(ViewType2.NOC_OBJECTS);
            context.getWorkspace().getViewRegistry().remove(ViewType2.NOC_CONNECTIVITY);
         }
      }

      super.handleTclEvent(event);
   }

   /**
    * Reads four values in order: output file, type, draft option and diagram selection. It then
    * clears data so that afterwards it holds only errors, which are left there for the caller when
    * the method returns early.
    */
   private void writeDiagram(HierBlock hier, ArtifactRef data) {
      ArrayList<String> outInfo = data.getValues();
      data.clear();
      String outFile = outInfo.get(0);
      String outType = outInfo.get(1);
      String draftOp = outInfo.get(2);
      String diagram = outInfo.get(3);

      // An empty draft option defaults to portrait.
      if (draftOp.isEmpty()) {
         draftOp = "portrait";
      }

      File f = new File(outFile);
      DesignPanel hv = findHierarchyView(hier.getHierarchy());
      if (hv == null) {
         hv = getOrCreateHierarchyView(hier);
      }

      if (hv == null) {
         data.addError("Hierarchy '" + hier.getName() + "'  not found.");
         return;
      } else {
         // Every path check runs and adds its own error; the export below is skipped if any error
         // was added.
         if (f.exists()) {
            if (f.isDirectory()) {
               data.addError("A directory named '" + outFile + "' already exists.");
            }
            if (!FileNames.isWritable(f)) {
               data.addError("'" + outFile + "' already exists and does not " +
                     "have write permission.");
            }
         } else {
            File parent = f.getAbsoluteFile().getParentFile();
            if (!parent.exists()) {
               data.addError("Parent directory for  '" + outFile + "'  not found.");
            } else if (!FileNames.isWritable(f)) {
               data.addError("Parent directory for  '" + outFile + "'  does not " +
                     "have write permission.");
            }
         }
      }

      if (data.size() > 0) {
         return;
      }

      // Only pdf and svg export; any other type returns without an error. A diagram value of "all"
      // passes true, and any other value passes false.
      if (outType.equals("pdf")) {
         hv.exportPdf(outFile, draftOp, diagram.equals("all"));

      } else if (outType.equals("svg")) {
         hv.exportSvg(outFile, draftOp, diagram.equals("all"));
      }
   }

   @Override
   public void cleanup() {
      // Base cleanup runs first, then the pending timer is stopped so it cannot open views
      // afterwards.
      super.cleanup();
      stopOpeningTimer();
   }
}
