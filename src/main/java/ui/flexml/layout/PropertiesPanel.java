/*
 * Shows a read-only property form for the first selected graph element, and lays dotted attribute
 * names out in nested group panels. setProperties clears the grid, adds the name and, for methods,
 * the return type, then gathers the element's attributes. For a connection it also gathers the
 * attributes of both end ports, which it looks up in the Network that the DataSource supplies. The
 * list is then put in order by sortAndGroup, and addPropertyRows turns it into rows. countParts,
 * prefixAt and lastPart split names on dots for both steps.
 */
package ui.flexml.layout;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.data.SelectableObject;
import ui.dialog.FormPanel;
import ui.flexml.graph.Attribute;
import ui.flexml.graph.Connection;
import ui.flexml.graph.Element2;
import ui.flexml.graph.MethodInfo;
import ui.flexml.graph.Network;
import ui.flexml.graph.ParameterInfo;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.collections.pairs.Pair2;
import ui.utils.lnf.LnfMetrics;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.BorderFactory2;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.panels.basic.BasicPanel;
import ui.utils.swing.scroll.MarginPanel;

public class PropertiesPanel extends BorderPanel
{
   /**
    * Supplies the network used to look up a connection's source and target ports; it or its result
    * may be null, and then port attributes are simply left out.
    */
   interface DataSource
   {
      Network getData();
   }
   private final DataSource dataSource;
   private FormPanel propertyGrid;

   public PropertiesPanel(DataSource dataSource)
   {
      this.dataSource = dataSource;
      init();
   }

   /**
    * Header goes north and the property grid fills the centre, wrapped in a margin panel.
    */
   private void init()
   {
      setLayout(new BorderLayout());
      add(createHeaderPanel(), BorderLayout.NORTH);
      BasicPanel innerPanel = new BasicPanel();
      innerPanel.setLayout(new BorderLayout());
      propertyGrid = new FormPanel();
      innerPanel.add(propertyGrid);
      MarginPanel marginPanel = new MarginPanel(innerPanel);
      marginPanel.setBorder(SwingUtils.getPanelBorder());
      add(marginPanel);
      setBorder(BorderFactory2.getDefaultBorder());
   }

   private JPanel createHeaderPanel()
   {
      JPanel headerPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 7, 7));
      headerPanel.setBorder(BorderFactory2.createBorder(false));
      JLabel thePropertyPanelTitleLabel = new JLabel("Properties");
      thePropertyPanelTitleLabel.setFont(LnfMetrics.getFont(Font.BOLD));
      headerPanel.add(thePropertyPanelTitleLabel);
      return headerPanel;
   }

   public void setProperties(ArrayList<SelectableObject> objects)
   {
      // Rows from the previous selection are removed first, so an empty list leaves a blank grid.
      propertyGrid.clearGrid();

      if (objects.size() > 0)
      {
         // Only the first selected object is shown, and it must be an Element2 or the cast throws.
         Element2 e = (Element2)objects.get(0);

         int rowCount = 0;
         propertyGrid.addBorderedTextField(0, rowCount++, "Name:", e.getName(), true);
         if (e instanceof MethodInfo)
         {
            propertyGrid.addBorderedTextField(0, rowCount++, "Type:", ((MethodInfo)e).getReturnType(), true);
         }
         // Copied into a new list so that sorting and the added port attributes never reorder or
         // grow the element's own attribute collection.
         ArrayList<Attribute> attributes = new ArrayList<>(e.getAttributes());
         if (e instanceof Connection)
         {
            if (dataSource != null && dataSource.getData() != null)
            {
               ParameterInfo parameterInfo = dataSource.getData().getPort(((Connection)e).getSourceKey());
               if (parameterInfo != null)
               {
                  attributes.addAll(parameterInfo.getAttributes());
               }
               parameterInfo = dataSource.getData().getPort(((Connection)e).getTargetKey());
               if (parameterInfo != null)
               {
                  attributes.addAll(parameterInfo.getAttributes());
               }
            }
         }
         // Sorting must come before adding rows, because row indices are given out in list order.
         sortAndGroup(attributes);
         addPropertyRows(rowCount, attributes);
      }
      // The grid's children changed, so the layout is recomputed and the panel redrawn.
      this.revalidate();
      this.repaint();
   }

   // Dotted attribute names are shown inside nested group panels, one per prefix
   private void addPropertyRows(int rowCount, ArrayList<Attribute> attributes)
   {
      // Maps each prefix to a pair whose first item is the group panel made for it, so later
      // attributes with the same prefix go into the existing group.
      HashMap<String, Pair2<?, ?>> nestedGroups = new HashMap<>();
      FormPanel currentGrid = propertyGrid;
      for (Attribute attribute : attributes)
      {
         // Hidden attributes appear only in developer mode.
         if (attribute.isHidden() && !AppEnvironment.isDeveloperMode())
            continue;
         String key = attribute.getName();
         int depth = countParts(key);

         // A null value is shown as an empty field.
         String value = attribute.getValue() != null ? attribute.getValue().toString() : "";
         if (depth > 1)
         {
            for (int level = 0; level < depth; level++ )
            {
               String prefix = prefixAt(level, key);
               if (level == depth - 1)
               {
                  // The leaf row carries only the last name part; currentGrid is then reset so the
                  // next attribute starts again from the top-level grid.
                  currentGrid.addBorderedTextField(0, rowCount++, lastPart(key) + ":", value, true);
                  currentGrid = propertyGrid;
               }
               else
               {
                  Pair2<?, ?> pair = nestedGroups.get(prefix);
                  FormPanel groupPanel;
                  if (pair == null)
                  {
                     // A new group is titled with the last part of its prefix and added as a row
                     // of the enclosing grid. For "clock.freq", a group titled "clock" is created
                     // once, and "freq:" goes inside it.
                     groupPanel = new FormPanel(lastPart(prefix));
                     nestedGroups.put(prefix, new Pair2<>(groupPanel, 0));
                     currentGrid.addComponent(0, rowCount++, groupPanel, true);
                  }
                  else
                  {
                     groupPanel = (FormPanel)pair.getFirst();
                  }
                  currentGrid = groupPanel;
               }
            }
         }
         else
         {
            propertyGrid.addBorderedTextField(0, rowCount++, key + ":", value, true);
         }
      }
   }

   // Sorts by name depth, then moves attributes sharing a prefix next to each other
   public static boolean sortAndGroup(List<Attribute> attributes)
   {
      boolean ret = false;
      // Orders by number of dot-separated parts, fewest first. List.sort is stable, so names of
      // equal depth keep their relative order.
      attributes.sort((at1, at2) -> countParts(at1.getName()) > countParts(at2.getName()) ? 1 : countParts(at1.getName()) == countParts(at2.getName()) ? 0 : -1);
      // For each multi-part name, later names that start with one of its prefixes are pulled up
      // directly behind it. Example: with a, b.x, c.y, b.z and prefix "b" for b.x, b.z moves from
      // index 3 to index 2, giving a, b.x, b.z, c.y, and the method returns true.
      for (int i = 0; i < attributes.size(); ++i)
      {
         Attribute outer = attributes.get(i);
         int depth = countParts(outer.getName());
         if (depth > 1)
         {
            for (int part = 0; part < depth - 1; ++part)
            {
               String prefix = prefixAt(part, outer.getName());
               int dest = i;
               for (int k = i + 1; k < attributes.size(); ++k)
               {
                  Attribute inner = attributes.get(k);
                  if (inner.getName().startsWith(prefix))
                  {
                     dest++;
                     if (dest != k)
                     {
                        attributes.add(dest, attributes.remove(k));
                        if (!ret)
                        {
                           ret = true;
                        }
                     }
                  }
               }
            }
         }
      }
      // True only if at least one attribute was moved by the grouping pass; the first sort does
      // not count.
      return ret;
   }

   public static int countParts(String key)
   {
      // Splits on a literal dot, so "a.b.c" gives 3 and a name with no dot gives 1.
      return key.split("\\.").length;
   }

   public static String prefixAt(int sourceParts, String key)
   {
      // The dot position comes from StringUtils3.indexOfChar with sourceParts as its count; if no
      // dot is found, null is returned.
      int pos = StringUtils3.indexOfChar(key, '.', sourceParts);
      if (pos != -1)
         return key.substring(0, pos);
      return null;
   }

   public static String lastPart(String key)
   {
      // "a.b.c" gives "c", and a name without a dot is returned whole.
      int pos = key.lastIndexOf(".");
      if (pos != -1)
         return key.substring(pos + 1);
      return key;
   }
}
