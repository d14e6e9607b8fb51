package ui.dlg.timing.wizard;

import com.jidesoft.list.StyledListCellRenderer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.data.HighlightManager;
import ui.data.ObjectType;
import ui.data.SelectableObject;
import ui.data.SelectionManager;
import ui.data.timing.constraint.TimingConstraint;
import ui.data.timing.constraints.paths.CheckablePath;
import ui.data.timing.TimingPath;
import ui.dlg.common.ObjectListPanel;
import ui.dlg.common.table.SearchablePanel;
import ui.dlg.common.panels.selection.ObjectSelectionModel;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.menu.ResourceMenuItem;
import ui.resource.PAResourceTtoZ;
import ui.utils.SystemUtils;
import ui.utils.swing.ToolTips;
import ui.utils.swing.panel.ToolBar;
import ui.views.ViewContext;

/**
 * Read-only list of constraints whose selected timing paths can be copied to the clipboard as
 * command text. A cell renders its icon from the shared icon provider, and the copy action is
 * enabled only while a selection exists.
 */
public class TclCommandPreviewDialog extends ObjectListPanel implements ActionListener {
   private static String previewTitle = "Tcl Command Preview";
   private final ToolBar toolBar;
   private ConstraintListModel listModel;
   private AbstractAction copyAction;

   private ConstraintsPanel owner;
   private boolean suspended = false;
   private static final String previewKey = "_tcl_command_preview";

   /** listeners saved from the model while we are "suspended". */
   private ListDataListener[] savedListeners;


   public TclCommandPreviewDialog(ViewContext viewContext, ConstraintsPanel owner, HResource resource) {
      super(viewContext, resource);


      // Must be assigned before initModel runs, because initModel takes the selection manager from
      // the owner.
      this.owner = owner;

      toolBar = createToolBar();

      initModel();
      // The model is created after initModel and then handed to the list, so objectList and
      // listModel refer to the same instance.
      listModel = new TclCommandPreviewDialog.ConstraintListModel();
      setModel(listModel);

      objectList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
         @Override
         public void valueChanged(ListSelectionEvent e) {
            updateCopyState();
         }
      });
      objectList.setCellRenderer(new StyledListCellRenderer() {
         @Override
         public Component getListCellRendererComponent(JList list, Object value,
               int index, boolean isSelected, boolean cellHasFocus) {
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            Icon icon = iconProvider.getIcon((SelectableObject) value, false);
            setIcon(icon);
            return this;
         }
      });



   }


   /**
    * Fires an add event for rows that are already in the model. Nothing is inserted here; index0
    * to index1 is an inclusive range.
    */
   public void notifyIntervalAdded(int index0, int index1) {
      listModel.notifyRowsAdded(index0, index1);
   }

   /**
    * Create the tool bar.
    *
    * @return the tool bar.
    */
   protected ToolBar createToolBar() {
      ToolBar toolBar = new ToolBar("TCL_PREVIEW", this, iconProvider, 1);

      SearchablePanel.attachSearchAction(this, toolBar, this, previewKey, false);

      return toolBar;
   }

   /**
    * Retrieve the tool bar.
    *
    * @return the tool bar.
    */
   public ToolBar getToolBar() {
      return toolBar;
   }

   /**
    * Return the selection model used for constraints.
    *
    * @return The selection model used for constraints.
    */
   public ObjectSelectionModel getConstraintSelectionModel() {
      return (ObjectSelectionModel)objectList.getSelectionModel();
   }



   /**
    * Invoked when an action occurs.
    *
    */
   @Override
   public void actionPerformed(ActionEvent e) {}

   @Override
   protected void objectSelected(SelectableObject constraint) {
      int rowIndex = objectList.getSelectedIndex();
      if (rowIndex > -1) {
         // Scrolls only when the selected row lies outside the visible range. A result of -1 means
         // nothing is selected, and the method then does nothing.
         if (rowIndex < objectList.getFirstVisibleIndex() || rowIndex > objectList.getLastVisibleIndex()) {
            objectList.ensureIndexIsVisible(rowIndex);
         }
      }
   }

   @Override
   public SelectableObject getConstraintAt(int index) {
      // A CheckablePath element is unwrapped to its selectable object. Any other element is cast
      // directly, so an element that is neither type throws ClassCastException.
      Object element = listModel.get(index);

      if (element instanceof CheckablePath) {
         return ((CheckablePath)element).getSelectable();
      }

      return (SelectableObject)element;
   }

   @Override
   public String getName() {
      return getSource() == null ? previewTitle :
                             previewTitle + " (" + getSourceName() + ")";
   }

   @Override
   protected void initModel() {
      // With an owner, selections are shared with the owner's panel. Without one, this panel gets
      // its own manager. The highlight manager is never shared.
      selectionManager = owner != null ? owner.getSelectionManager() : new SelectionManager();
      highlightManager = new HighlightManager();

      super.initModel();
      initView();
   }

   @Override
   protected void resetModel(Iterator it) {
      // The iterator is ignored. listModel is replaced with an empty model, but that model is not
      // passed to setModel here.
      listModel = new TclCommandPreviewDialog.ConstraintListModel();
   }


   @Override
   protected void updateView() {
      // View refreshes are dropped while suspended. Unsuspending calls updateView once to catch
      // up.
      if (suspended) {
         return;
      }

      super.updateView();
   }

   /**
    * Suspends/unsuspends the widget.  While it is suspended, any model events
    * coming from the object are ignored.  When it is unsuspended any such
    * events are forwarded once again.
    *
    * @param suspend - true to suspend the model, false to unsuspend the model
    */
   public void setSuspended(boolean suspend) {
      // Calls must alternate. Unsuspending before any suspend iterates a null savedListeners and
      // throws. Suspending twice in a row overwrites savedListeners with the now-empty listener
      // array.
      if (suspend) {
         /* save a reference to each listener, then remove them all.  Do the
          * opposite when unsuspended.
          */
         savedListeners = listModel.getListDataListeners();
         for (ListDataListener l : savedListeners) {
            listModel.removeListDataListener(l);
         }
      } else {
         for (ListDataListener l : savedListeners) {
            listModel.addListDataListener(l);
         }
      }

      // The flag is cleared before updateView, otherwise the refresh would return early.
      suspended = suspend;
      if (!suspended) {
         updateView();
      }
   }

   /**
    * Returns true if this widget is suspended (blocking events).
    *
    * @return true if this widget is suspended (blocking events).
    * @see #setSuspended(boolean)
    */
   public boolean isSuspended() {
      return suspended;
   }

   public void addConstraint(TimingConstraint tc) {
      listModel.addElement(tc);
   }

   public void insertConstraint(TimingConstraint tc, int index) {
      listModel.insertElementAt(tc, index);
   }

   public boolean containsConstraint(TimingPath tp) {
      return listModel.contains(tp);
   }

   public void clearConstraints() {
      if (!listModel.isEmpty()) {
         listModel.clear();
      }
   }


   /**
    * Adds the copy action to the popup menu.
    *
    * @param popupMenu menu to which items should be added
    */
   @Override
   protected void buildPopupMenu(JPopupMenu popupMenu) {
      String updateText = "Copy text from selected constraints";
      ResourceMenuItem item = new ResourceMenuItem(getCopyAction(),
                                                   PAResourceTtoZ.WizardViewerListPanel_COPY_TEXT_FROM_SELECTED_CONSTRAINTS);

      item.setIconVisible(false);


      popupMenu.add(item);


   }

   public AbstractAction getCopyAction() {
      if (copyAction == null) {
         String updateText = "Copy text from selected constraints";
         // Created lazily, once. It starts disabled, and updateCopyState turns it on when the
         // selection becomes non-empty.
         copyAction = new AbstractAction("Copy",
                                         Icons.COPY.getIcon()) {


            @Override
            public void actionPerformed(ActionEvent e) {
               copySelectedCommands();
            }
         };
         copyAction.putValue(Action.LONG_DESCRIPTION, getCopyDescription());
         copyAction.putValue(Action.SHORT_DESCRIPTION, getCopyDescription());
         copyAction.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("ctrl C"));
         copyAction.setEnabled(false);
      }
      return copyAction;
   }

   private String getCopyDescription() {
      return ToolTips.textTip("Copy",
                              PAResourceTtoZ.WizardViewerListPanel_COPY);
   }

   public void copySelectedCommands() {
      StringBuilder clipboard = new StringBuilder();
      Collection results;

      results = null;
         // Nothing is collected while the panel is hidden.
         if (isVisible()) {
            results = getSelectedObjects(ObjectType.XDC_COMMAND);
         }

      if (results != null) {
         SelectableObject lastpath = null;
         for (SelectableObject obj : (Collection<SelectableObject>)results) {
            if (obj == null) continue;
            // Only TimingPath objects are copied, one command per line. Only a repeat of the
            // previous copied path is skipped. Example: a selection of A, A, B, A gives
            // "A\nB\nA\n".
            if ((obj instanceof TimingPath) && !(obj.equals(lastpath))) {
               TimingPath path = (TimingPath)obj;
               lastpath = path;
               clipboard.append(path.getCmdStr()).append("\n");
            }
         }
      }

      // Always runs, so an empty or hidden selection replaces the clipboard contents with an empty
      // string.
      SystemUtils.copyToClipboard(clipboard.toString());
   }

   protected void updateCopyState() {
      getCopyAction().setEnabled(!getSelection().isEmpty());
   }

   /**
    * A specialized {@link DefaultListModel list model} with the following
    * features:
    * <ul>
    *   <li>Provides access to the event notification mechanism.
    * </ul>
    */
   private static class ConstraintListModel extends DefaultListModel {
      /**
       * Notify listeners that a range of rows has been added.
       *
       * @param index0
       *           index of the first row added.
       * @param index1
       *           index of the last row added.
       */
      public void notifyRowsAdded(int index0, int index1) {
         // Exposes the protected fireIntervalAdded so the enclosing panel can announce rows it
         // already holds.
         fireIntervalAdded(this, index0, index1);
      }
   }


   }
