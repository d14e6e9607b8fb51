package ui.utils.swing.list;

import java.awt.event.MouseEvent;

import javax.swing.JList;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;

/**
 * A list of design objects (modules, partition definitions...) named by its resource, so the GUI
 * robot finds it. Each row can have its own tooltip: subclasses return it from
 * {@link #getItemTooltip(MouseEvent)}.
 */
@SuppressWarnings("rawtypes")
public class ModuleJList extends JList implements iResourceComponent {

   private static final long serialVersionUID = 1L;

   private HResource resource;

   public ModuleJList(HResource resource) {
      setResource(resource);
      // registers the list with the tooltip manager, so getToolTipText(MouseEvent) is asked
      setToolTipText("");
   }

   @Override
   public HResource getResource() {
      return resource;
   }

   @Override
   public void setResource(HResource resource) {
      this.resource = resource;
      if (resource != null) {
         setName(resource.toString());
      }
   }

   /** The tooltip of the row under the mouse (its item's text), or null for none. */
   protected String getItemTooltip(MouseEvent e) {
      Object item = getModel().getElementAt(locationToIndex(e.getPoint()));
      return item == null ? null : item.toString();
   }

   @Override
   public String getToolTipText(MouseEvent e) {
      // A point below the last row maps to the last row: no tooltip there.
      int index = e == null ? -1 : locationToIndex(e.getPoint());
      if (index < 0 || getCellBounds(index, index) == null || !getCellBounds(index, index).contains(e.getPoint())) {
         return null;
      }
      return getItemTooltip(e);
   }
}
