/*
 * Builds the right-click menu for Pblocks and Pblock rectangles in a floorplan view, putting
 * Pblock entries ahead of the base menu's leaf-cell entries. onInit creates the items and sets,
 * once, whether Clear Rectangle and Select Children are enabled. Select Children walks each
 * selected Pblock's child tree through the model's equivalent objects and applies the result as
 * one selection. Clear Rectangle skips rectangles of the active Pblock and may ask about their
 * location constraints. It then clears the rest, grouped when there are several.
 */
package ui.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import ui.bdcmd.PblockCommands;
import ui.data.ObjectType;
import ui.data.SelectableObject;
import ui.data.SelectionManager;
import ui.data.common.ProjectHolder;
import ui.data.floorplan.pblocks.Pblock;
import ui.data.floorplan.pblock.PblockIterator;
import ui.data.floorplan.shape.PblockRect;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceOtoP;
import ui.resource.utils.HResourceUtils;
import ui.utils.AppEnvironment;
import ui.utils.swing.Dialogs;
import ui.views.ViewContext;

public class PblockMenu extends LeafCellMenu {
   /**
    * Assigned only in onInit; the getters and addToMenu return null for these until it has run.
    */
   private ResourceMenuItem clearRectangleItem;
   private ResourceMenuItem setPblockSizeModeItem;
   private ResourceMenuItem selectChildrenItem;
   private ResourceMenuItem addPblockRectModeItem;

   public PblockMenu(ViewContext view, Pblock pblock) {
      super(view, view.getFloorplan(), pblock);
   }

   public PblockMenu(ViewContext view, PblockRect rect) {
      super(view, view.getFloorplan(), rect);
   }


   public PblockMenu(ViewContext view, Collection<SelectableObject> selection) {
      super(view, view.getFloorplan(), selection);
   }

   @Override protected void onInit() {
      super.onInit();

      // The caption goes into a static shared field right before the item is created, and is set
      // again before the next custom item, so the field keeps whichever caption was assigned last.
      HResourceUtils.ms_tipUseCaption = "Clear Pblock Rectangle";
      clearRectangleItem= new ResourceMenuItem("Clear Rectangle", PAResourceOtoP.PblockMenu_CLEAR_RECTANGLE);
      clearRectangleItem.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent actionEvent) {
            clearRectangles();
         }});
      updateClearRectangleEnabled();

      setPblockSizeModeItem = createItem(GuiCommand.SET_PBLOCK_SIZE_MODE);

      HResourceUtils.ms_tipUseCaption = "Select Pblock Children";
      selectChildrenItem = new ResourceMenuItem("Select Children", PAResourceOtoP.PblockMenu_SELECT_CHILDREN);
      selectChildrenItem.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent actionEvent) {
            selectChildren();
         }});
      updateSelectChildrenEnabled();

      addPblockRectModeItem = createItem(GuiCommand.ADD_PBLOCK_RECT_MODE);
   }

   /**
    * Only descendants end up selected, because the clear drops the Pblocks that were selected.
    * Example: P is selected, with children A and B, and A holds C; this yields A, C, B in that
    * depth-first order, applied to the model once at the end.
    */
   private void selectChildren() {
      // Read before the clear below; the loop walks this collection, not the manager.
      Collection pblocks = model.getSelectionManager().getObjectsOfType(ObjectType.PBLOCK);
      model.getSelectionManager().clearSelection();
      for (SelectableObject pblock : (Collection<SelectableObject>)pblocks) {
         selectChildrenRecursive((Pblock)pblock);
      }
      model.getSelectionManager().applySelection(model);
   }

   /**
    * Resolves the Pblock and each child to the model's equivalent, selects each child and then
    * descends into it, so the walk covers every level of nesting below the start.
    */
   private void selectChildrenRecursive(Pblock pblock) {
      SelectionManager selection = model.getSelectionManager();
      Pblock actualPblock = (Pblock)model.findEquivalent(pblock);
      PblockIterator children = actualPblock.getChildIterator();
      while (children.hasNext()) {
         Pblock childPblock = children.nextChild();
         Pblock actualChild = (Pblock)model.findEquivalent(childPblock);
         selection.select(actualChild, model);
         selectChildrenRecursive(actualChild);
      }
  }

  private void updateClearRectangleEnabled() {
      // Counts every directly selected rectangle, including those of the active Pblock that
      // clearRectangles later skips.
      Collection<SelectableObject> directlySelectedPblockRect = selection2.getObjectsOfType(ObjectType.PBLOCK_RECT);
      boolean enabled = directlySelectedPblockRect.size() > 0;
      clearRectangleItem.setEnabled(enabled);
   }

   private void clearRectangles() {
      boolean hasContants = false;
      ArrayList<SelectableObject> rectangles = new ArrayList<SelectableObject>();
      Collection<SelectableObject> directlySelectedPblockRects = selection2.getObjectsOfType(ObjectType.PBLOCK_RECT);
      for (SelectableObject object : directlySelectedPblockRects) {
         PblockRect rect = (PblockRect)object;
         // rectangles of the active Pblock are skipped
         PblockRect r = (PblockRect)model.findEquivalent(rect);
         Pblock pbk = r.getPblock();
         if (pbk.equals(model.getActivePblock())) {
            continue;
         }
         // Set once any kept rectangle has a site constraint; the short-circuit then skips further
         // lookups.
         if (! hasContants && model.getSiteConstraints().hasSiteConstraint(r)) {
            hasContants = true;
         }
         rectangles.add(new PblockRect(r));
      }
      boolean clearLocations = true;
      if (hasContants) {
         String message = "Also clear the location constraints belonging to "
            + ((rectangles.size() > 1)?"these Pblock rectangles" : "this Pblock rectangle") + "?";

         int result = Dialogs.showChoice(commands.getOwner(), message, "Clear Pblock Rectangle", 1);
         // Any answer but Yes, such as No, passes false; Cancel returns before any rectangle is
         // touched.
         clearLocations = (result == JOptionPane.YES_OPTION);
         if (result == JOptionPane.CANCEL_OPTION) {
            return;
         }
      }
      // A group is opened only for more than one rectangle and only when no group is already
      // active. Example: three rectangles with no open group are cleared as one group, while a
      // single rectangle runs as a plain command.
      boolean willExecuteGroup = rectangles.size() > 1 && ! application.isGroupActive();
      try {
         if (willExecuteGroup) {
            application.beginGroup((ProjectHolder) model);
         }
         // A CommandFailedException ends the loop at the failing rectangle, so later rectangles
         // are not attempted, and the error is shown.
         for (SelectableObject object : rectangles) {
            PblockRect rect = (PblockRect)object;
            PblockCommands.clearRectangle(model, rect.getPblock(), rect, clearLocations);
         }
      } catch (CommandFailedException e) {
         Dialogs.showError(commands.getOwner(), e, AppEnvironment.getProductDisplayName(), 0);
      }
      // Sits outside the try so that a group opened here is also closed after a caught failure.
      if (willExecuteGroup) {
         application.endGroup();
      }
   }

   /**
    * Enabled when any selected Pblock, resolved in the model, has children; the loop stops at the
    * first match and ignores other object types.
    */
   private void updateSelectChildrenEnabled() {
      boolean enabled = false;
      for (SelectableObject selectable : getSelection()) {
         if (selectable.getObjectType() != ObjectType.PBLOCK) {
            continue;
         }
         Pblock pblock = (Pblock)selectable;
         Pblock actualPblock = (Pblock)model.findEquivalent(pblock);
         if (actualPblock.hasChildren()) {
            enabled = true;
            break;
         }
      }
      selectChildrenItem.setEnabled(enabled);
   }

   public ResourceMenuItem getClearRectangleItem() {
      return clearRectangleItem;
   }

   @Override
   public ResourceMenuItem setPblockSizeModeItem() {
      return setPblockSizeModeItem;
   }

   public ResourceMenuItem getSelectChildrenItem() {
      return selectChildrenItem;
   }

   public ResourceMenuItem getAddPblockRectModeItem() {
      return addPblockRectModeItem;
   }

   public void addToMenu(JPopupMenu menu) {
      menu.add(getClearRectangleItem());
      menu.add(setPblockSizeModeItem());
      menu.add(getAddPblockRectModeItem());
      menu.add(getSelectChildrenItem());
      menu.addSeparator();

      menu.add(getSelectLeafCellsItem());
      menu.add(getSelectParentCellsItem());
      addHighlightLeafCellsMenu(menu);
      menu.add(getUnhighlightItem());
      menu.addSeparator();
      menu.add(fixCellsItem);
      menu.add(unfixCellsItem);
   }
}
