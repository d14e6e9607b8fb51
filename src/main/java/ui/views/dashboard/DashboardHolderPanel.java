/*
 * Lays out a dashboard as one fixed column of gadgets: rearranging and dragging between dashboards
 * are disabled, every gadget is wrapped in a bordered SlackChart, and column resizing stays off
 * unless setResizable(true) is called and the base dashboard also allows it.
 */
package ui.views.dashboard;

import com.jidesoft.dashboard.SingleDashboardHolder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.JComponent;

import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.BorderFactory2;
import ui.utils.swing.color.ColorScheme;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.chart.slack.SlackChart;

/**
 * A Dashboard with a single column and non-removable border.
 *
 */
public class DashboardHolderPanel extends SingleDashboardHolder   
{
   private boolean resizable = false;
   
   public DashboardHolderPanel(final String name)
   {
      super(name);
   }
   
   protected void initLayout()
   {
      setColumnCount(1);
      
      this.setColumnResizable(false);      
      // Gadgets cannot be dragged between dashboards or reordered within this one.
      this.getGadgetManager().setAllowDragBetweenDashboard(false);
      
      // remove drag handles
      getGadgetManager().setRearrangable(false);
      setLayout(new BorderLayout());
      setBorder(SwingUtils.createPanelBorder());
      add(createCenterComponent(), BorderLayout.CENTER);
   }     
   
   protected Component createCenterComponent()
   {
      return new BorderPanel();
   }
   
   protected Component createGadgetComponent(String title, JComponent component)
   {
      // Each gadget's content is wrapped in a SlackChart under its title and gets the gadget
      // border.
      SlackChart panel = new SlackChart(title, component, false, false);
      panel.setBorder(BorderFactory2.createGadgetBorder());
      return panel;
   }
   
   public void setResizable(boolean value)
   {
      this.resizable = value;
   }
   
   @Override
   protected void initDashboard()
   {
      super.initDashboard();
      // Runs after the base initialisation, so the dashboard background colour replaces whatever
      // it set.
      setBackground(ColorScheme.getDashboardBackground());
   }
   
   /** Returns true only if both this panel and the underlying dashboard allow column resizing. */
   public boolean isColumnResizable()
   {
      // resizable starts false, so resizing stays off until setResizable(true) is called.
      return resizable && super.isColumnResizable();
   }
   
   public Insets getInsets()
   {
     // Fixed insets replace any the border would report: 9 on the top, left and right, and none at
     // the bottom.
     return new Insets(9, 9, 0, 9);
   }
}
