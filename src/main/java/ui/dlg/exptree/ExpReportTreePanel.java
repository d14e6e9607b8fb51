/*
 * Shows a project's runs and their run reports as rows of a tree table. setDesigns builds the rows
 * from a list of designs, while setResults (also reached through init) builds them from an
 * experiment set. Both fill the shared rows list, create or reset treeModel and install it on
 * treeTable, so every selection helper below needs one of them to have run first. Selected view
 * rows are mapped through treeModel to ExpGroupRow objects. The right-click popup, double-click
 * and the two background tasks act on what those helpers return. The tasks build command strings
 * for AppController.executeTcl and run inside a TaskDialog; cleanup nulls the fields, so nothing
 * may be called on the panel after it.
 */
package ui.dlg.exptree;

import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.grid.RolloverTableUtils;
import com.jidesoft.swing.StyleRange;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.AppController;
import ui.data.SelectableObject;
import ui.data.common.BuildInfo;
import ui.data.experiment.ConfigIterator;
import ui.data.Design;
import ui.data.experiment.ExperimentConfig;
import ui.data.experiment.ExperimentInfo;
import ui.data.experiment.ExperimentNode;
import ui.data.experiment.ExperimentSet;
import ui.data.experiment.NodeIterator;
import ui.data.experiment.ReportHelper;
import ui.data.experiment.Run;
import ui.data.experiment.RunReport;
import ui.dialog.CellTypeSource;
import ui.dialog.TaskDialog;
import ui.dlg.common.table.SearchablePanel;
import ui.dlg.exptree.options.ReportOptionsDialog;
import ui.frmwork.AppSettings;
import ui.frmwork.GuiCommand;
import ui.icon.Icons;
import ui.menu.ResourceMenuItem;
import ui.menu.ResourcePopupMenu;
import ui.resource.PAResourceEtoH;
import ui.utils.StringUtils3;
import ui.utils.swing.Dialogs;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.scroll.MarginPanel;
import ui.utils.table.grid.TableUtils2;
import ui.utils.table.grid.TreeTable2;
import ui.utils.table.grid.renderers.BaseCellRenderer;
import ui.utils.table.grid.render.ResultRenderer;
import ui.utils.table.grid.render.StateRenderer;
import ui.utils.table.link.LinkLabel;
import ui.views.ViewContext;
import ui.views.design.DesignKind;
import ui.views.container.ViewContainer;
import ui.views.results.analysis.viewer.ResultsViewer;
import ui.frmwork.BackgroundTask;

/**
 * Searchable panel whose search runs over the tree table; all report actions go through the
 * selection of that one table.
 */
public class ExpReportTreePanel extends SearchablePanel {
   
   /**
    * Static, so each panel instance shares these two renderers; the report renderer and link
    * editor are instead created anew on every lookup.
    */
   static final TableCellRenderer stateRenderer = new StateRenderer();
   static final TableCellRenderer resultRenderer = new ResultRenderer();

   /**
    * Config name that countDistinctConfigs leaves out when it counts jobs for report generation.
    */
   private static final String INIT_DESIGN_NAME= "init_design";
   TreeTable2 treeTable;
   private MarginPanel scrollPane;
   private ExpTreeTableModel treeModel;
   ViewContainer context;
   /**
    * Designs last passed to setDesigns. It stays null if only setResults has been used, and
    * addReport then falls back to every design in the project.
    */
   private ArrayList<Design> runs;
   /**
    * Top-level rows shared with treeModel, which receives this same list in its constructor and in
    * setOriginalRows; each rebuild clears it first.
    */
   private ArrayList<ExpGroupRow> rows= new ArrayList<ExpGroupRow>();
   /**
    * Builds the table with per-column renderers and editors, installs the mouse listener and wraps
    * the table in a margin panel filling the layout.
    */
   public ExpReportTreePanel(ViewContainer context) {
      super(PAResourceEtoH.ExpReportTreePanel_EXP_REPORT_TREE_TABLE);

      treeTable = new TreeTable2(getResource()) {
         @Override
         public String getColumnsKey() {
            return "ExpReport_TREE_COLUMNS";
         }

         // The body does not call super, so no mouse-motion listener registered on the table
         // receives drag or move events.
         @Override
         protected void processMouseMotionEvent(MouseEvent e) {
            // ignore mouse motion
         }
         // Tree view: fixed column 0 gets the report renderer, fixed column 1 gets a report
         // renderer forced to plain text, and the first two columns past the fixed ones get the
         // result and state renderers. Flat view: columns 0 to 3 map directly to the report,
         // result, state and link renderers. Every other column falls through to the default.
         @Override
         public TableCellRenderer getCellRenderer(int column) {
            
            if (BuildInfo.isTreeView()) {
                if (column < ExpTreeTableModel.FIXED_COLUMNS.length) {
                   // fixed columns use the report cell renderer
                   if (column == 0) {
                      return new ReportCellRenderer();
                   } else if (column == 1) {
                      return new ReportCellRenderer(true);
                   }
                } else {
                   // Numbers the columns after the fixed ones from 1; with N fixed columns, column
                   // N gives vcolumn 1 (result) and column N+1 gives vcolumn 2 (state).
                   int vcolumn = column - ExpTreeTableModel.FIXED_COLUMNS.length + 1;
                   if (vcolumn == 1) {
                      return resultRenderer;
                   } else if (vcolumn == 2) {
                      return stateRenderer;
                   } 
                }
                return super.getCellRenderer(column);
             }
             switch(column) {
                case 0:
                   return new ReportCellRenderer();
                case 1:
                    return resultRenderer;
                case 2:
                    return stateRenderer;
                case 3:
                    // The link editor class is also a renderer, so column 3 draws the same
                    // hyperlink that it edits.
                    return new ReportCellEditor();
             }
            return super.getCellRenderer(column);
         }
         @Override
         public TableCellEditor getCellEditor(int column) {
             // Only the flat view makes column 3 editable, so the link reacts to clicks only
             // there.
             if (!BuildInfo.isTreeView()) {
                if (column == 3) {
                   return new ReportCellEditor();
                }
             }
             return super.getCellEditor(column);
         }
      };

      treeTable.setSortable(false);
      RolloverTableUtils.install(treeTable);

      this.context = context;

      installMouseListener();
      setLayout(new BorderLayout());
      scrollPane = new MarginPanel(treeTable);
      SwingUtils.decorate(scrollPane);

      add(scrollPane);
      TableUtils2.setup(treeTable);
   }

   @Override
   public CellTypeSource getSearchTarget() {
      return treeTable;
   }

   public void expandAll() {
      treeTable.expandAll();
   }
   
   public void collapseAll() {
      treeTable.collapseAll();
   }
   
   @Override
   public void paint(Graphics g) {
      // Re-read on each paint, so a change to the window background colour setting shows at the
      // next repaint.
      updateBackground();
      // Any exception thrown while painting the children is caught and dropped, so painting does
      // not propagate it further.
      try {
         super.paint(g);
      } catch(Exception ex) {}
   }

   /** Install mouse popup menu listener */
   private void installMouseListener() {
      // Double-click opens the lead report; a right press rebuilds the whole popup from the
      // selection at that moment.
      treeTable.addMouseListener(new MouseAdapter() {

         @Override
         public void mouseClicked(MouseEvent evt) {
            // double-click to open report viewer
            if (SwingUtils.isDoubleClick(evt)) {
               // openSelectedReport reads the lead selection row, so the row under the
               // double-click must already be selected.
               openSelectedReport();
            }
         }

         @Override
         public void mousePressed(MouseEvent evt) {
            // Each right press builds a new popup whose enabled states reflect the current
            // selection and read-only mode.
            if (SwingUtilities.isRightMouseButton(evt)) {
               // select the row under the mouse so that popup items act on the selection
               treeTable.selectRowAt(evt);

               ResourcePopupMenu popup = new ResourcePopupMenu();

               // Captured as final so the Edit and Open actions use the row that was current when
               // the popup was built.
               final SelectableObject selReport = getSelectedReport();
               boolean deleteEnabled = false;
               boolean inReadOnlyMode = context.getProject().isReadOnly();
               String resourceKey = null;
               String resourceText = null;

               // With both flags true this holds only run reports that are not unavailable;
               // design, run and other rows are dropped.
               ArrayList<SelectableObject> selReports = getSelectedReports(true, true);
               if (BuildInfo.isTreeView()) {
                  int selReportCount = countReports(selReports, true);
                  // True when at least one available run report is selected; it gates Remove, Edit
                  // and both toggles.
                  deleteEnabled = selReportCount > 0;

                  resourceKey = "Add Report";
                  resourceText = "Add Report";
                  ResourceMenuItem add = new ResourceMenuItem(resourceKey, Icons.ADD, PAResourceEtoH.ExpReportTreePanel_ADD_REPORT);
                  add.addActionListener(new ActionListener() {
                     @Override
                     public void actionPerformed(ActionEvent evt) {
                        addReport();
                     }
                  });
                  popup.add(add);
                 if(inReadOnlyMode) {
                    add.setEnabled(false);
                 } else {
                    // Add depends on whether the run of the selected report or run row is enabled;
                    // see isReportEnabled.
                    add.setEnabled(isReportEnabled());
                 }

                  resourceKey = "Remove Report";
                  resourceText = "Remove Report";
                  ResourceMenuItem remove = new ResourceMenuItem(resourceKey, Icons.REMOVE, PAResourceEtoH.ExpReportTreePanel_REMOVE_REPORT);
                  remove.addActionListener(new ActionListener() {
                     @Override
                     public void actionPerformed(ActionEvent evt) {
                        removeReports();
                     }
                  });
                  if(inReadOnlyMode) {
                    remove.setEnabled(false);
                  } else {
                    remove.setEnabled(deleteEnabled);
                  }
                  popup.add(remove);
                  popup.addSeparator();

                  resourceKey = "Edit Report Options";
                  resourceText = "Edit Report Options";
                  // Edit and the first toggle are added only when the lead row carries an object
                  // and at least one usable report is selected.
                  if (selReport != null && deleteEnabled) {
                     ResourceMenuItem edit = new ResourceMenuItem(resourceKey, Icons.EDIT, PAResourceEtoH.ExpReportTreePanel_EDIT_REPORT_OPTIONS);
                     edit.setTextVisible(false);
                     edit.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent evt) {
                           // Only run reports have option dialogs; wizard mode picks
                           // ReportEditDialog, otherwise ReportOptionsDialog, both given the
                           // report's design.
                           if (selReport instanceof RunReport) {
                               if (BuildInfo.isWizardMode()){
                                   ReportEditDialog dialog = new ReportEditDialog(context.getViewContext(), ((RunReport)selReport).getDesign(), selReport);
                                   dialog.show();
                               } else {
                               ReportOptionsDialog dialog = new ReportOptionsDialog(context.getViewContext(), ((RunReport)selReport).getDesign(), selReport);
                               dialog.show();
                               }
                           }
                        }
                     });
                     if (inReadOnlyMode) {
                       edit.setEnabled(false);
                     } else {
                       // Editing is offered for exactly one selected report, and only when
                       // ReportHelper reports it editable.
                       edit.setEnabled(selReportCount == 1 && ReportHelper.isEditable(selReport));
                     }
                     popup.add(edit);
                     
                     // allOn is true only when every selected run report is enabled; the toggle
                     // then disables. Example: two reports, one disabled, gives allOn false, so
                     // the item reads Enable and the task sets IS_ENABLED true on both.
                     final boolean allOn = allEnabled(selReports);
                     String resourceKeyToggle = (deleteEnabled && allOn) ? "Disable Report" : "Enable Report"; 
                     String resourceKeyDisable = "Disable Report";
                     String resourceKeyEnable = "Enable Report";
                     ResourceMenuItem toggle = new ResourceMenuItem(resourceKeyToggle, (deleteEnabled && allOn) ? PAResourceEtoH.ExpReportTreePanel_DISABLE_REPORT : PAResourceEtoH.ExpReportTreePanel_ENABLE_REPORT);
                     toggle.addActionListener(new ActionListener() {
                         @Override
                         public void actionPerformed(ActionEvent evt) {
                            // The task reads the selection again when it runs instead of using
                            // selReports, and passes allOn as its disable flag.
                            EnableDisableReportsAction edrp = new EnableDisableReportsAction(allOn);
                            new TaskDialog(ExpReportTreePanel.this, edrp).execute();                           
                        }
                     });
                     if(inReadOnlyMode) {
                        toggle.setEnabled(false);
                     } else {
                        // The toggle is live only if some selected report allows toggling;
                        // anyCanToggle casts each element, which works because selReports holds
                        // run reports only.
                        toggle.setEnabled(deleteEnabled && anyCanToggle(selReports));
                     }
                     popup.add(toggle);
                     popup.addSeparator();
                  }
               }              

               // Open is added in both views; it is enabled for a viewable lead report, and
               // openReport checks canOpen again before opening.
               resourceKey = "Open Report";
               resourceText = "Open Report";
               ResourceMenuItem open = new ResourceMenuItem(resourceKey, null, PAResourceEtoH.ExpReportTreePanel_OPEN_REPORT);
               open.setTextVisible(false);
               open.addActionListener(new ActionListener() {
                  @Override
                  public void actionPerformed(ActionEvent evt) {
                     openReport(selReport);
                  }
               });
               open.setEnabled(selReport != null && ReportHelper.isViewable(selReport));
               popup.add(open);

               // In tree view a second toggle and a Generate item follow Open; when the lead-row
               // block above ran, the popup shows the toggle twice.
               if (BuildInfo.isTreeView()) {
                  final boolean allOn = allEnabled(selReports);
                  String resourceKeyToggle = (deleteEnabled && allOn) ? "Disable Report" : "Enable Report";
                  String resourceKeyDisable = "Disable Report";
                  String resourceKeyEnable = "Enable Report"; 
                  ResourceMenuItem toggle = new ResourceMenuItem(resourceKeyToggle, (deleteEnabled && allOn) ? PAResourceEtoH.ExpReportTreePanel_DISABLE_REPORT : PAResourceEtoH.ExpReportTreePanel_ENABLE_REPORT);
                  
                  toggle.addActionListener(new ActionListener() {
                     @Override
                     public void actionPerformed(ActionEvent evt) {
                        EnableDisableReportsAction edrp = new EnableDisableReportsAction(allOn);
                        new TaskDialog(ExpReportTreePanel.this,edrp).execute();
                     }

                  });
                  // Same rule as the earlier toggle: writable project, at least one usable report,
                  // and one of them allows toggling.
                  toggle.setEnabled(!inReadOnlyMode && deleteEnabled && anyCanToggle(selReports));
                  popup.add(toggle);
                                    
                  ResourceMenuItem genReport = new ResourceMenuItem("Generate Report", Icons.GENERATE_REPORTS, PAResourceEtoH.ExpReportTreePanel_GENERATE_REPORT);
                  genReport.setTextVisible(true);
                  genReport.addActionListener(new ActionListener() {
                     @Override
                     public void actionPerformed(ActionEvent evt) {
                        generateReports();
                     }
                  });
                  // collectSelectedReports expands design groups and runs, so Generate can be
                  // enabled with only a design or run row selected.
                  int genable = collectSelectedReports().size();
                  if(inReadOnlyMode) {
                    genReport.setEnabled(false);
                  } else {
                    genReport.setEnabled(genable > 0);
                  }
                  popup.add(genReport);
              }
               ViewContext viewContext = context.getViewContext();
              // The timing summary item needs a lead report named with the "Timing Summary"
              // prefix, timing data in its run summary, and an available command in the view
              // context.
              if (selReport != null && selReport.getName().startsWith("Timing Summary")) {
                    if (ReportHelper.getRunSummary(selReport).isTimingAvailable() && viewContext != null && viewContext.getCommand(GuiCommand.OPEN_TIMING_SUMMARY) != null && viewContext.getCommand(GuiCommand.OPEN_TIMING_SUMMARY).isAvailable()) {
                       ResourceMenuItem menuItem = null;
                       try {
                          // The command-based constructor may throw IllegalStateException; the
                          // item is then left out and the popup still shows.
                          menuItem = new ResourceMenuItem(GuiCommand.OPEN_TIMING_SUMMARY, viewContext);
                       } catch (IllegalStateException ise) {
                          // command item could not be created; leave it out
                       }
                       if (menuItem != null) {
                          popup.add(menuItem);
                       }
                    }
                 }
              
              SwingUtils.showPopup(popup, treeTable, evt);
            }
         }
      });
   }

   /**
    * Checks the run of the first available selected report, then the first selected run row;
    * returns false when neither gives a run. The RunReport cast holds because includeGrayed true
    * returns run reports only.
    */
   final boolean isReportEnabled() {
       SelectableObject selReport = getFirstReport(true, false);
       if (selReport != null) {
           Run run = ReportHelper.findRun(((RunReport)selReport).getDesign(), ((RunReport)selReport).getConfigName());
           if (run != null) {
               return run.isEnabled();
           }
       }

       Run run = getSelectedRun();
       if (run != null) {
           return run.isEnabled();
       }

       
       return false;
   }
   
   /*
    * Generates selected reports
    */
   public void generateReports(){
      // Runs GenerateReportsAction under a TaskDialog; the task builds one command from the
      // collected selection.
      GenerateReportsAction grp = new GenerateReportsAction();
      new TaskDialog(this, grp).execute();
   }

   /**
    * Precondition: every element is a RunReport, else the cast throws. Stops at the first report
    * allowing a toggle; an empty collection gives false.
    */
   final boolean anyCanToggle(Collection<SelectableObject> selReports) {
      for (SelectableObject o : selReports) {
         RunReport r = (RunReport) o;
         if (r.canToggle()) {
            return true;
         }
      }
      return false;
   }
   
   public void openSelectedReport() {
      openReport(getSelectedReport());
   }

   /**
    * Does nothing for null or for reports ReportHelper cannot open; otherwise the view navigator
    * opens the report.
    */
   final void openReport(SelectableObject selReport) {
      if (selReport != null && ReportHelper.canOpen(selReport)) {
         context.getViewContext().getNavigator().open(selReport);
      }
   }

   /**
    * Picks a target design and run, from the first available selected report or else from the
    * selected design group and run row, and hands them to the wizard task or to
    * ReportHelper.addToRunStep.
    */
   final void addReport() {
      SelectableObject selReport = getFirstReport(true, false);

      ArrayList<Design> designs;
      // runs is set only by setDesigns; a panel filled by setResults offers every project design
      // instead.
      if (runs == null) {
          // Loop all designs
          designs = context.getViewContext().getProject().getDesigns();
      } else {
          // Loop only designs in ExperimentSet
          designs = new ArrayList<Design>();
          designs.addAll(runs);
      }

      Design design = null;

      Run run = null;
      
      if (selReport != null) {
         design = ((RunReport) selReport).getDesign();
         // The report's config name is looked up in its design to find the run the new report
         // should join.
         run = ReportHelper.findRun(design, ((RunReport) selReport).getConfigName());
      }

      // else find design and run from the selected rows
      else {
         design = findSelectedDesign(designs);
         run = getSelectedRun();
      }
      // fall back to the design of the selected run
      if (run != null && design == null) {
         // A selected run row with no matching design-group row still gives a design through the
         // run itself.
         design =  run.getDesign();
      }
      // Adding is abandoned only when there are no candidate designs and no selected design.
      if ((designs == null || designs.size() == 0) && design == null) {
         Dialogs.showMessage(this, "Couldn't obtain a valid run. Cannot add a report to any run.", "Add report", JOptionPane.ERROR_MESSAGE);
         return;
      }
      boolean failed = false;
      if (BuildInfo.isWizardMode()) {
         AddReportTask addReport = new AddReportTask(context.getViewContext(), designs, design, selReport);
         // When the wizard task cannot proceed, its dialog is not shown and the same run-step
         // error as the helper path is reported.
         if (addReport.canProceed()) {
            addReport.setRun(run);
            addReport.show();
         } else {
            failed= true;
         }
      } else {
         // The helper returns false when no run step could be used, which sets failed.
         failed = !ReportHelper.addToRunStep(context.getViewContext(), designs, design, selReport, run);
      }
      // display error message if no run step was created
      if (failed) {
         Dialogs.showMessage(this, "Couldn't obtain a valid run step. Cannot add a report to current run which doesn't have any run step.", "Add report", JOptionPane.ERROR_MESSAGE);
      }
   }

   /**
    * Asks for confirmation and then deletes the available selected run reports in a background
    * task; it does nothing when none are selected.
    */
   final void removeReports() {
      ArrayList<SelectableObject> selReports = getSelectedReports(true, true);
      if (selReports != null && selReports.size() > 0) {

         String msg = "OK to delete run report?";
         String prompt = "OK to delete ";
         // Example: one report named r1 asks "OK to delete run report 'r1'"; three reports ask "OK
         // to delete these 3 selected run reports".
         if (selReports.size() == 1) {
            msg = prompt + "run report '" + selReports.get(0).getName() + "'";
         } else {
            msg = prompt + "these " + selReports.size() + " selected run reports";
         }

         int answer = Dialogs.confirm(context.getParentWindow(), msg, "Delete Run Report", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
         // Any answer other than Yes, including closing the dialog, cancels the deletion.
         if (answer != JOptionPane.YES_OPTION) {
            return;
         }
         RemoveReportsTask delReports = new RemoveReportsTask(selReports);
         new TaskDialog(this, delReports).execute();
      }
   }

   /**
    * Gets the currently selected report or <code>null</code> if no suitable
    * report is selected.
    * 
    * @return the selected report or <code>null</code>
    */
   public SelectableObject getSelectedReport() {
      // get lead selection row
      int rowInd = treeTable.getSelectionModel().getLeadSelectionIndex();
      // The lead index can point at a row that is no longer selected, so this may return that
      // row's object. treeModel must be set, because it is read here.
      if (rowInd >= 0 && treeTable.getRowCount() != 0) {
         // Converts the table row into the model's row index before reading the ExpGroupRow from
         // column 0.
         int viewRow = treeTable.getActualRowAt(rowInd);
         ExpGroupRow row = (ExpGroupRow) treeModel.getValueAt(viewRow, 0);
         if (row.hasObject()) {
            return row.getObject();
         }
      }
      return null;
   }

   /**
    * Gets the objects of the selected rows.
    * 
    * @param includeGrayed <code>true</code> to leave out objects that are not run reports
    * @param includeDisabled <code>true</code> to leave out unavailable run reports
    * @return the selected objects
    */
   public ArrayList<SelectableObject> getSelectedReports(boolean includeGrayed, boolean includeDisabled) {
      // Keeps the selected-row order; rows with no object or without a model row are skipped.
      ArrayList<SelectableObject> selected = new ArrayList<SelectableObject>();
      // get selected rows
      int rows[] = treeTable.getSelectedRows();
      for (int row : rows) {
         int viewRow = treeTable.getActualRowAt(row);
         if (viewRow >= 0) {
            ExpGroupRow expGrpRow = (ExpGroupRow) treeModel.getValueAt(viewRow, 0);
            SelectableObject selObj = expGrpRow.getObject();
            if (selObj != null) {
               // Example: with (true, true), an available report is kept, an unavailable report is
               // dropped, and a non-report object is dropped.
               if (selObj instanceof RunReport) {
                  RunReport report = (RunReport) selObj;
                  if (!includeDisabled || !report.isUnavailable()) {
                     selected.add(report);
                  }
               } else {
                  if (!includeGrayed) {
                     selected.add(selObj);
                  }
               }
            }
         }
      }
      return selected;
   }

   /**
    * Returns null once cleanup has cleared the table.
    */
   public ListSelectionModel getSelection() {
      if (treeTable == null) {
         return null;
      }
      return treeTable.getSelectionModel();
   }

   /**
    * Gets the first selected report in the set of selected reports.
    * 
    * @param includeGrayed passed to {@link #getSelectedReports(boolean, boolean)}
    * @param includeDisabled passed to {@link #getSelectedReports(boolean, boolean)}
    * @return the first selected report
    */
   public SelectableObject getFirstReport(boolean includeGrayed, boolean includeDisabled) {
      ArrayList<SelectableObject> selReports = getSelectedReports(includeGrayed, includeDisabled);
      if (selReports.size() > 0) {
         return selReports.get(0);
      }
      return null;
   }

   /**
    * Gets the run of the first selected run row.
    * 
    * @return the selected run or <code>null</code> if none can be found
    */
   public Run getSelectedRun() {
      // get selected rows
      int rows[] = treeTable.getSelectedRows();
      // Returns the run of the first selected row that has one, in selection order; other selected
      // rows are ignored.
      for (int row : rows) {
         int viewRow = treeTable.getActualRowAt(row);
         if (viewRow >= 0) {
            ExpGroupRow expGrpRow = (ExpGroupRow) treeModel.getValueAt(viewRow, 0);
            if (expGrpRow.hasRun()) {
               return expGrpRow.run;
            }
         }
      }
      return null;
   }

   /**
    * Gets a design from a design set and the selected rows in the tree.
    * @param designs all designs
    * @return the design named by the first selected design group
    */
   public Design findSelectedDesign(ArrayList<Design> designs) {
      // get selected rows
      int rows[] = treeTable.getSelectedRows();
      // Matches the first selected design-group row to a design by exact name; a group with no
      // matching design moves on to the next selected row.
      for (int row : rows) {
         int viewRow = treeTable.getActualRowAt(row);
         if (viewRow >= 0) {
            ExpGroupRow expGrpRow = (ExpGroupRow) treeModel.getValueAt(viewRow, 0);
            if (expGrpRow.isDesignGroup()) {
               String designName = expGrpRow.getName();

               // find design
               for (Design d : designs) {
                  if (d.getName().equals(designName)) {
                     return d;
                  }
               }
            }
         }
      }
      return null;
   }

   /**
    * Collects all selected reports in this panel using the selection model.
    * 
    * @return the selected, recursively collected reports from the table
    */
   public Collection<SelectableObject> collectSelectedReports() {
      // A set, so a report reached both through its group and directly is kept once. Outside tree
      // view the result is always empty.
      HashSet<SelectableObject> reports = new HashSet<SelectableObject>();
      if (BuildInfo.isTreeView()) {
         int rows[] = treeTable.getSelectedRows();
         for (int row : rows) {
            int viewRow = treeTable.getActualRowAt(row);
            if (viewRow >= 0) {
               ExpGroupRow expGrpRow = (ExpGroupRow) treeModel.getValueAt(viewRow, 0);
   
               if (expGrpRow.isDesignGroup()) {
                  collectFromGroup(expGrpRow, reports);
               } else if (expGrpRow.hasRun()) {
                  // Rows that have a run are treated as ExpRunRow; the cast relies on that.
                  collectFromRun((ExpRunRow) expGrpRow, reports);
               } else if (expGrpRow.hasObject()) {
                  // A directly selected report row is added only if ReportHelper counts it as
                  // included.
                  if (ReportHelper.isIncluded(expGrpRow.getObject(), true)) {
                     reports.add(expGrpRow.getObject());
                  }
               }
            }
         }
      }
      return reports;
   }

   /**
    * Visits only the ExpRunRow children of a design group; other child types are ignored.
    */
   private void collectFromGroup(ExpGroupRow design, HashSet<SelectableObject> reports) {
      if (design.isDesignGroup()) {
         for (Object object : design.getChildren()) {
            if (object instanceof ExpRunRow) {
               collectFromRun((ExpRunRow) object, reports);
            }
         }
      }
   }

   /**
    * Looks one level down: each ExpRunRow child of the run is a candidate leaf; deeper levels are
    * not visited.
    */
   private void collectFromRun(ExpRunRow selRun, HashSet<SelectableObject> reports) {
      if (selRun.hasRun()) {
         // collect subruns
         for (Object object : selRun.getChildren()) {
            if (object instanceof ExpRunRow) {
               collectLeaf((ExpRunRow) object, reports);
            }
         }
      }
   }

   /**
    * Adds the leaf's object when it has one and ReportHelper includes it.
    */
   private void collectLeaf(ExpRunRow selObj, HashSet<SelectableObject> reports) {
      if (selObj.hasObject()) {
         if (ReportHelper.isIncluded(selObj.getObject(), true)) {
            reports.add(selObj.getObject());
         }
      }
   }

   /**
    * True when at least one element is a RunReport; allEnabled uses it to reject selections
    * without reports.
    */
   private boolean hasReportItems(Collection<SelectableObject> selReports) {
      for (SelectableObject so : selReports) {
         if (so instanceof RunReport) {
            return true;
         }
      }
      return false;
   }

   /**
    * Example: reports with config names "a", "a", "b", "init_design" and an empty name count as 2,
    * because duplicates collapse and the last two are skipped.
    */
   private int countDistinctConfigs(Collection<SelectableObject> selReports) {
      // a set contains only distinct items
      HashSet<String> uniqueConfigNames = new HashSet<String>();

      for (SelectableObject so : selReports) {
         if (so instanceof RunReport) {
            RunReport repConfig = (RunReport) so;
            String name = repConfig.getConfigName();
            // skip empty config names and the initial design
            if (StringUtils3.hasContent(name) && !INIT_DESIGN_NAME.equals(name)) {
               uniqueConfigNames.add(name);
            }
         }
      }
      return uniqueConfigNames.size();
   }

   /**
    * Counts RunReport elements; with excludeGray true an unavailable report is not counted.
    */
   final int countReports(Collection<SelectableObject> selReports, boolean excludeGray) {
      int count= 0;
      for(SelectableObject so : selReports) {
         if (so instanceof RunReport) {
            if(!excludeGray || !((RunReport)so).isUnavailable()) {
               count += 1;
            }
         }
      }
      return count;
   }
   
   /**
    * False for an empty selection or one without reports, so the toggle then offers Enable;
    * otherwise true only if no report is disabled.
    */
   final boolean allEnabled(Collection<SelectableObject> selReports) {
      if(!hasReportItems(selReports)) {
          return false;
      }
      for (SelectableObject so : selReports) {
         if (so instanceof RunReport) {
            if(!((RunReport)so).isEnabled()) {
                return false;
            }
         }
      }
      return true;
   }
   
   /** Select all Tree Rows. */
   public void selectAllRows() {
      treeTable.selectAll();
   }

   /** Clears the row selection. */
   public void clearRowSelection() {
      treeTable.clearSelection();
   }

   /**
    * Loads the project's experiment info for this container and rebuilds the rows from it through
    * setResults.
    */
   public void init() {
      setResults(context.getProject().getExperimentInfo().load(context, true));
   }

   /**
    * Shows one design alone; it also becomes runs, so addReport then offers only that design.
    */
   public void showDesign(Design design) {
      ArrayList<Design> designs= new ArrayList<Design>();
      designs.add(design);
      setDesigns(designs);
      TableUtils2.refresh(treeTable);
   }

   /**
    * Rebuilds the rows from designs. More than one design with any modular one gives one Synthesis
    * group plus an Implementation group per other design; otherwise one row per run.
    */
   public void setDesigns(ArrayList<Design> designs) {
      this.runs= designs;
      
      rows.clear();

      // A model that already exists is emptied and reused, so the table keeps the same model
      // instance.
      if (this.treeModel != null) {
         this.treeModel.clear();
         this.treeModel.reloadRows();
      } else {
         this.treeModel= new ExpTreeTableModel(rows);
      }
      ArrayList<Design> synthesisDesigns;

      if (needsGrouping(designs)) {
         synthesisDesigns = new ArrayList<Design>();
         ArrayList<Design> implementationDesigns = new ArrayList<Design>();
         for (Design design : designs) {
            if (design.isSynthesis()) {
               synthesisDesigns.add(design);
            } else {
               implementationDesigns.add(design);
            }
         }

         if (synthesisDesigns.size() > 0) {
            // All existing model rows are dropped before the single synthesis group is built over
            // the synthesis designs.
            treeModel.removeAllRows();
            ExpGroupRow synthesisGroup = new ExpGroupRow("Synthesis", synthesisDesigns, context.getProject(), treeModel);
            rows.add(synthesisGroup);
         }
         for (Design design : implementationDesigns) {
            ConfigIterator configs = design.getConfigs();
            ExpGroupRow implementationGroup = new ExpGroupRow("Implementation", configs, treeModel);
            rows.add(implementationGroup);
         }
      } else {
         for (Design design : designs) {
            ConfigIterator configs = design.getConfigs();
            // Tree view adds an ExpRunRow for every run; the flat view adds a group only for runs
            // that have subruns.
            while (configs.hasNext()) {
               Run run = configs.nextRun();
               if(BuildInfo.isTreeView()) {
                  String name = design.getName();
                  ExpRunRow group = new ExpRunRow(run, this.treeModel);
                  rows.add(group);
               } 
               else {
                  // only runs with subruns get a group
                  if(run.getSubRunCount() > 0) {
                     ExpGroupRow resultsGroup = new ExpGroupRow(run, this.treeModel);
                     rows.add(resultsGroup);
                  }
               }
            }
         }
      }
      // Original rows are set before the model is installed, so the table sees the finished tree.
      this.treeModel.setOriginalRows(rows);
      this.treeTable.setModel(treeModel);
      // Default widths are applied only when no saved column layout exists; 220, 80 and 130 are
      // scaled for the display before use.
      if (!this.treeTable.hasSavedLayout()) {
         treeTable.getColumnModel().getColumn(0).setPreferredWidth(SwingUtils.scale(220.0F));
         treeTable.getColumnModel().getColumn(2).setPreferredWidth(SwingUtils.scale(80.0F));
         treeTable.getColumnModel().getColumn(1).setPreferredWidth(SwingUtils.scale(130.0F));
      }
      if (BuildInfo.isTreeView()) {
         expandAll();
      }
   }

   public void setResults(ExperimentSet resultSet) {
      // Delegates with updateResetModel set to true.
      setResults(resultSet, true); 
   }
   /**
    * Sets the results into this table.
    *
    * @param resultSet the results
    */
   public void setResults(ExperimentSet resultSet, boolean updateResetModel) {
      // Rebuilds the rows from an experiment set. Out-of-context module runs go under a Synthesis
      // root kept at index 0, the locked-state-dependent synthesis design gets its own row, and
      // the implementation design is appended last.
      rows.clear();

      if (this.treeModel != null) {
         this.treeModel.clear();
         this.treeModel.reloadRows();
      } else {
         this.treeModel= new ExpTreeTableModel(rows);
      }

      ExperimentInfo exp= context.getProject().getExperimentInfo();
      NodeIterator iter= resultSet.getNodeIterator();
      ExpGroupRow moduleRoot= null;
      ExpGroupRow moduleNode= null;
      while (iter.hasNext()) {
         ExperimentNode node= (ExperimentNode)iter.next();
         // containsNode and addNode make each node appear once even if the iterator returns it
         // again.
         if (node == null || treeModel.containsNode(node)) {
            continue;
         }
         treeModel.addNode(node);

         if (node.isModuleRun()) {
            // A hidden module node is already recorded by addNode above, so a later repeat of it
            // is also skipped.
            if (node.isHidden())
               continue;
            // The first module run creates the root and puts it at index 0 so it stays first; the
            // root's first child becomes the group later module runs join.
            if (moduleRoot == null) {
               moduleRoot= new ExpGroupRow("Synthesis", "Out-of-Context Module Runs", node, context.getProject(), treeModel);
               if (rows.size() > 0) {
                  rows.add(0, moduleRoot);
               } else {
                  rows.add(moduleRoot);
               }
               // the new root holds the module group as its first child
               moduleNode= (ExpGroupRow) moduleRoot.getChildAt(0);
            } else if (moduleNode == null) {
               moduleNode= new ExpGroupRow("Out-of-Context Module Runs", node, context.getProject(), treeModel);
               moduleRoot.addChild(moduleNode);
            } else {
               // With a group in place, each further module run is appended as a child built by
               // the group itself.
               moduleNode.addChild(moduleNode.createChild(node, context.getProject(), treeModel));
            }
         } else if (node.hasDesign()) {
            Design design = node.getDesign();
            // A node that claims a design but returns null is skipped.
            if( design == null) continue;
            if (design.isOutOfContext()) {
               // Out-of-context designs follow the same three cases as module runs, but a third or
               // later node is added through createRunChild.
               if (moduleNode == null) {
                  if (moduleRoot == null) {
                     moduleRoot= new ExpGroupRow("Synthesis", "Out-of-Context Module Runs", node, context.getProject(), treeModel);
                     if (rows.size() > 0) {
                        rows.add(0, moduleRoot);
                     } else {
                        rows.add(moduleRoot);
                     }
                     // the new root holds the module group as its first child
                     moduleNode= (ExpGroupRow) moduleRoot.getChildAt(0);
                  } else {
                     moduleNode= new ExpGroupRow("Out-of-Context Module Runs", node, context.getProject(), treeModel);
                     moduleRoot.addChild(moduleNode);
                  }

               } else {
                  moduleNode.addChild(moduleNode.createRunChild(node, context.getProject(), treeModel));
               }
               
            // Insert synthesis
            } else if ((context.getProject() == null || !context.getProject().isLocked()) && design.isSynthesis() && design.equals(exp.getSynthesisDesign())) {
               ArrayList<Design> designs= new ArrayList<Design>();
               designs.add(design);

               // Example: the synthesis design arrives first and becomes moduleRoot; a later
               // out-of-context design then sees moduleNode null and adds its group under this
               // synthesis row.
               moduleRoot= new ExpGroupRow("Synthesis", node, context.getProject(), treeModel);
               rows.add(moduleRoot);
            }
         }
      }

      // Implementation design(s)
      Design design= exp.getImplementationDesign();
      // Without an implementation design the implementation group is left out.
      if (design != null) {
         ExpGroupRow designGroup= new ExpGroupRow("Implementation", design, treeModel);
         rows.add(designGroup);
         if (context.getProject().isShowingChildren()) {
            // Child design groups are attached under the row that findChild returns for the
            // design; when there is none, the child group is dropped.
            for (Design childDesign : design.getChildDesigns(context.getProject())) {
               ConfigIterator configs = childDesign.getConfigs();
               ExpGroupRow childRunGrp = new ExpGroupRow(childDesign.getName(), configs, treeModel);
              if (designGroup.findChild(design) != null) {
                 designGroup.findChild(design).addChild(childRunGrp);
              }
            } 
         }

      }

      // Same order as setDesigns: original rows, then model installation, then default widths,
      // then expansion in tree view, and finally a refresh.
      this.treeModel.setOriginalRows(rows);
      this.treeTable.setModel(treeModel);
      if (!this.treeTable.hasSavedLayout()) {
         treeTable.getColumnModel().getColumn(0).setPreferredWidth(SwingUtils.scale(220.0F));
         treeTable.getColumnModel().getColumn(2).setPreferredWidth(SwingUtils.scale(80.0F));
         treeTable.getColumnModel().getColumn(1).setPreferredWidth(SwingUtils.scale(130.0F));
      }
      if (BuildInfo.isTreeView()) {
         expandAll();
      }
      TableUtils2.refresh(treeTable);
   }

   /**
    * Expands two levels of the tree: first the top level, then the next one.
    */
   private void expandLevels() {
      treeTable.expandFirstLevel();
      treeTable.expandNextLevel();
   }

   /**
    * Gets whether the designs are to be grouped.
    *
    * @param designs the designs to check
    * @return <code>true</code> if there is more or less than one design and at
    *         least one of them is modular
    */
   private boolean needsGrouping(ArrayList<Design> designs) {
      // Example: two designs with one modular gives true; one modular design gives false; an empty
      // list gives false.
      boolean modular = false;

      for (Design design : designs) {
         if(design.isModular()){
            modular = true;
            break;
         }
      }
      if ((designs.size() == 1) || (modular == false)) {
         return false;
      } else {
         return true;
      }
   }

   /**
    * Colours the scroll pane's viewport with the current window background setting; paint calls it
    * each time.
    */
   private void updateBackground() {
      Color bg= AppSettings.current().getColor(AppSettings.ColorKey.WINDOW_BACKGROUND);
      scrollPane.getViewport().setBackground(bg);
   }

   @Override
   public void cleanup() {
      super.cleanup();
      for(ExpGroupRow row : rows) {
         row.cleanup();
      }
      treeTable.setModel(new DefaultTableModel());
      treeTable= null;
      scrollPane= null;
      treeModel.cleanup();
      treeModel= null;
      context= null;
      if(runs != null) {
         runs.clear();
      }
      rows.clear();
      runs= null;
      rows= null;
   }

   /**
    * Needs treeModel, so it must follow setDesigns or setResults and come before cleanup.
    */
   public void clearModel() {
      this.treeModel.clear();
   }

   /**
    * Reloads the current model; like clearModel, it needs treeModel to be set.
    */
   public void resetModel() {
      this.treeModel.reload();
   }

   /**
    * Collapses every node and then the root itself.
    */
   public void collapseModel() {
      treeModel.collapseAll();
      treeModel.collapseRoot();
   }

   /**
    * Renders rows with their icons and grays out disabled ones.
    */
   private class ReportCellRenderer extends BaseCellRenderer {

      /**
       * When true, group rows are drawn as plain values without the name-and-icon handling below.
       */
      private boolean forceDefault= false;

      public ReportCellRenderer() {
         this(false);
      }

      public ReportCellRenderer(boolean forceDeflt) {
         forceDefault= forceDeflt;
      }

      @Override
      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

         // Group rows show their name and icon in three states: a disabled row is gray with its
         // normal icon, a disabled config or report is gray with the disabled icon, and anything
         // else uses the normal colours.
         if (value instanceof ExpGroupRow && !forceDefault) {
            ExpGroupRow groupRow= (ExpGroupRow)value;
            JLabel label= (JLabel)super.getTableCellRendererComponent(table, groupRow.getName(), isSelected, hasFocus, row, column);

            Icons icn= groupRow.getIconType();
            if (groupRow.isDisabled()) {
               label.setEnabled(false);
               label.setForeground(isSelected ? table.getSelectionForeground() : Color.gray);
               label.setIcon(icn != null ? icn.getIcon() : null);
            } else if (groupRow.hasObject() && (groupRow.getObject() instanceof ExperimentConfig && !groupRow.isConfigEnabled() || groupRow.getObject() instanceof RunReport && !groupRow.isReportEnabled())) {
               // Gray out
               label.setEnabled(false);
               label.setForeground(isSelected ? table.getSelectionForeground() : Color.gray);
               setIcon(icn != null ? icn.getDisabledIcon() : null);
            } else {
               label.setEnabled(true);
               label.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
               label.setIcon(icn != null ? icn.getIcon() : null);

            }
            return label;
         }
         return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      }

      @Override
      protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
         super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);
         // Grays the text from the first "(" to the end; example: in "impl_1 (active)" the gray
         // starts at index 7. A "(" at index 0 adds no style.
         if (value instanceof String) {
            String name= (String)value;
            int firstParentheses= name.indexOf("(");
            if (firstParentheses > 0) {
               addStyleRange(new StyleRange(firstParentheses, name.length(), Color.gray));
            }
         }
      }
   }

   /**
    * Hyperlink renderer and editor for the report link column.
    */
   private class ReportCellEditor extends HyperlinkTableCellEditorRenderer {

      public ReportCellEditor() {
         super();
         // A click on a link with non-empty text opens the results analysis view for this
         // container's view context; other sources are ignored.
         setActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
               Object source= e.getSource();
               // a blank link opens nothing
               if (source instanceof LinkLabel && !((LinkLabel)source).getText().isEmpty()) {
                  ResultsViewer.openView(DesignKind.RESULTS_ANALYSIS, context.getViewContext());
               }
            }
         });
      }

      @Override
      public Component createTableCellEditorRendererComponent(JTable table, int row, int column) {
         // Converts the view column to the model column, so the link still appears when columns
         // are reordered.
         int modelColumn= treeTable.convertColumnIndexToModel(column);
         if (modelColumn == 3) {
            // Model column 3 gets a link label with the open-report resource; other columns use
            // the default component.
            LinkLabel label= new LinkLabel(0);
            String msg_openGUITooltip="Open GUI report";
            label.setResource(PAResourceEtoH.ExpReportTreePanel_OPEN_GUI_REPORT);
            return label;
         }
         return super.createTableCellEditorRendererComponent(table, row, column);
      }
   }

   /**
    * Sets IS_ENABLED on every selected report that allows toggling, with one command per report,
    * batched when more than one report is selected.
    */
   class EnableDisableReportsAction extends BackgroundTask {

        /**
         * True when the task disables reports; fixed when the task is created.
         */
        private boolean disable;
        
        /**
         * Command value: "false" when disabling, "true" when enabling.
         */
        private String propertyValue;
        
        public EnableDisableReportsAction(boolean disable) {
            this.disable= disable;
            propertyValue = disable ? "false" : "true";
         }
        
        @Override
        public void execute() {
          // The selection is read when the task runs, keeping only available run reports.
          Collection<SelectableObject> runReports = getSelectedReports(true, true);
          AppController appCon = AppController.getInstance();
          try {
            if(runReports.size() > 1) {
              appCon.beginBatch();
            }
            for( SelectableObject selObj : runReports) {
              if (selObj instanceof RunReport) {
                RunReport report = (RunReport)selObj;
                if (report.canToggle()) { 

                  if(report.getDesign() != null) 
                  {
                    String designName = report.getDesign().getName();
                    String runName = designName;
                    // The run is named after the report's design. Example: disabling report r1 on
                    // design impl_1 gives "set_property IS_ENABLED false [get_report_config
                    // -of_object [get_runs impl_1] r1]"; reports without a design are skipped.
                    String in_prop = " [get_report_config -of_object [get_runs " + runName + "] "+ report.getReportName() + "]";
                    String tcl = "set_property IS_ENABLED " + propertyValue + in_prop;
                    AppController.getInstance().executeTcl(tcl);
                  }
                }
              }
            }
          } finally {
            // In finally, so the batch is closed even when a command throws part way through the
            // loop.
            if (runReports.size() > 1 && appCon.isBatching()) {
              appCon.endBatch();
            }
          }
        }
        
        @Override
        public String getTitle() {
           // The title and message follow the same disable flag that chose the command value.
           if (disable) {
              return "Disable Run Report";
           } else {
              return "Enable Run Report";
           }
        }

        @Override
        public String getMessage() {
           if (disable) {
              return "Disable Run Report ...";
           } else {
              return "Enable Run Report ...";
           }
        }
     }

   /**
    * Builds one generate command covering all collected reports, adding a jobs option when they
    * span several configs.
    */
   private class GenerateReportsAction extends BackgroundTask {

      /*
       * Runs one generate_reports command for the selected reports, e.g.
       * generate_reports [get_report_config -of_object [get_runs synth_1] report1] -jobs 2
       */
      @Override
      public void execute() {
        // Uses the expanded selection, so reports under selected design groups and runs are
        // included.
        Collection<SelectableObject> selReports = collectSelectedReports();
        // one Tcl command for multiple selection
        String cmd = "generate_reports ";
        for (SelectableObject selObj : selReports) {
          if (selObj instanceof RunReport) {
           
            RunReport report = (RunReport)selObj;
            if (report.getDesign() != null) {
                String reportName = report.getReportName();
                String runName = report.getDesign().getName();
                // Each report adds one report-config term named by its design. Example: r1 on
                // synth_1 and r2 on impl_1 give two terms; with configs c1 and c2 the command ends
                // in "-jobs 2".
                cmd = cmd + "[get_report_config -of_object ["+ "get_runs " + runName + "] " + reportName + "] ";
            }
          }
        }
        // get number of selected configs
        int configCount = countDistinctConfigs(selReports);
        // A single config, or none, adds no jobs option; if no report qualifies, the command is
        // just the bare prefix.
        if (configCount > 1) {
           cmd += "-jobs " + configCount;
        }
        AppController.getInstance().executeTcl(cmd);
      }

      @Override
      public String getTitle() {
         // Title and progress message the task dialog shows while the command runs.
         return "Generate Report";
      }

      @Override
      public String getMessage() {
         return "Generate Report ...";
      }
   }
}
