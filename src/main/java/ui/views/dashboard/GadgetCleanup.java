/*
 * Releases the resources of a dashboard gadget removed from view. It unwraps a GadgetWrapper down
 * to a DockingFrame and examines only the first child of that frame's content pane. An ActualPanel
 * held in a ComponentFactory, or a CleanableComponent, gets its cleanup call; any other shape is
 * left alone.
 */
package ui.views.dashboard;

import com.jidesoft.dashboard.GadgetComponent;

import java.awt.Component;

import javax.swing.JComponent;

import ui.utils.table.ComponentFactory;
import ui.utils.gadget.frame.DockingFrame;
import ui.utils.gadget.frame.GadgetWrapper;
import ui.views.dashboard.content.ActualPanel;
import ui.views.dashboard.scan.gadget.view.CleanableComponent;

public class GadgetCleanup
{
   public static void cleanupGadget(GadgetComponent component)
   {
      if (component instanceof GadgetWrapper)
      {
         GadgetComponent actual = ((GadgetWrapper)component).getWrappedGadget();
         if (actual instanceof DockingFrame)
         {
            // Only the first child of the content pane is examined.
            Component child = ((DockingFrame)actual).getContentPane().getComponent(0);
            if (child instanceof ComponentFactory)
            {
               // A ComponentFactory is unwrapped one level, and its component is cleaned only when
               // it is an ActualPanel.
               JComponent comp = ((ComponentFactory)child).getActualComponent();
               if (comp instanceof ActualPanel)
               {
                  ((ActualPanel)comp).cleanup();
               }
            } 
            else if (child instanceof CleanableComponent) 
            {
               ((CleanableComponent)child).cleanup();
            }
         }
      }
   }      
}
