/*
 * Builds an options dialog from the check boxes that an item group source supplies. Chart boxes go
 * on one tab and entry boxes on another, and each tab is added only when its list or map is
 * non-empty. Entry boxes are grouped under their section names in sorted order. The boxes take
 * effect as soon as they are clicked, so the apply button is hidden. The dialog records each box's
 * selection when it is built so that reset can restore it.
 */
package ui.core.reports.profile.tables;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import ui.frmwork.resource.HResource;
import ui.profile.tables.ItemGroupSource;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.swing.dialog.DialogOwner;
import ui.utils.swing.dialog.OptionsDialogBase;
import ui.utils.swing.layout.ColumnLayout;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.scroll.MarginPanel;
import ui.utils.swing.tabs.TabbedPane;
import ui.views.ViewContext;

public class ItemGroupOptionsDialog extends OptionsDialogBase {
   private TabbedPane tabs;
   private ItemGroupSource itemGroupSource;

   /**
    * Tabs are built first and the initial states recorded last, so reset restores the selections
    * the boxes had when this dialog was constructed.
    */
   public ItemGroupOptionsDialog(DialogOwner dialogOwner, ViewContext context, ItemGroupSource itemGroupSource) {
      super(dialogOwner, context, "Options");
      this.itemGroupSource = itemGroupSource;
      this.buildTabs();
      this.setPreferredSize(SwingUtils.scaledDimension(300, 150));
      this.rememberStates();
   }

   /** The check boxes as they were when the dialog opened. */
   private final Map<ResourceCheckBox, Boolean> initialStates = new java.util.LinkedHashMap<ResourceCheckBox, Boolean>();

   /**
    * Reads the boxes straight from the source rather than from the tabs. A box that appears in
    * both collections is stored once, because a later put replaces the earlier value for the same
    * key.
    */
   private void rememberStates() {
      for (ResourceCheckBox box : this.itemGroupSource.getChartCheckBoxes()) {
         initialStates.put(box, box.isSelected());
      }
      for (List<ResourceCheckBox> boxes : this.itemGroupSource.getEntryCheckBoxes().values()) {
         for (ResourceCheckBox box : boxes) {
            initialStates.put(box, box.isSelected());
         }
      }
   }

   /** Puts every check box back as it was when the dialog opened (they act at once, so this undoes the changes). */
   @Override
   protected void reset() {
      for (Map.Entry<ResourceCheckBox, Boolean> e : initialStates.entrySet()) {
         // Only boxes whose selection differs from the recorded value are touched. doClick toggles
         // a box the way a user click does and fires its action listeners, so the change it undoes
         // is applied again in reverse; setSelected would not fire those listeners.
         if (e.getKey().isSelected() != e.getValue()) {
            e.getKey().doClick();
         }
      }
   }

   private void buildTabs() {
      String title = "Tabbed Pane";
      this.tabs = new TabbedPane(1, (HResource)null);
      this.setApplyButtonVisible(false);
      this.setContent(this.tabs);
      List<ResourceCheckBox> charts = this.itemGroupSource.getChartCheckBoxes();
      // When the source has neither chart nor entry boxes, the tabbed pane has no pages.
      if (!charts.isEmpty()) {
         this.tabs.addPage("Charts", this.createChartsPane(charts), (HResource)null);
      }

      Map<String, List<ResourceCheckBox>> entries = this.itemGroupSource.getEntryCheckBoxes();
      if (!entries.isEmpty()) {
         this.tabs.addPage("Entries", this.createEntriesPane(entries), (HResource)null);
      }

      this.tabs.addChangeListener((ce) -> {
      });
      // The dialog's buttons sit in the tab strip's trailing area rather than below the content.
      this.tabs.setTabTrailingComponent(this.getButtonPanel());
   }

   private Component createChartsPane(List<ResourceCheckBox> charts) {
      JComponent cpnls = ToolBar.createCheckBoxPanel(charts, false);
      JScrollPane result = new MarginPanel(cpnls);
      result.setVerticalScrollBarPolicy(20);
      return result;
   }

   private Component createEntriesPane(Map<String, List<ResourceCheckBox>> entries) {
      JPanel entrieslbls = new BorderPanel(new ColumnLayout());
      // The keys are copied and sorted so the layout does not depend on the map's iteration order.
      // For example, keys {"b", "a"} lay out as label a, a's boxes, label b, b's boxes.
      List<String> sectionNames = new ArrayList<>(entries.keySet());
      Collections.sort(sectionNames);
      // section labels are only shown when there is more than one section
      boolean hasSectionNames = sectionNames.size() > 1;

      for(String sectionName : sectionNames) {
         if (hasSectionNames) {
            entrieslbls.add(new JLabel(sectionName));
         }

         // With a single section, such as a key "X" alone, only its check box panel is added and
         // no label is shown.
         entrieslbls.add(ToolBar.createCheckBoxPanel(entries.get(sectionName), false));
      }

      JScrollPane result = new MarginPanel(entrieslbls);
      result.setVerticalScrollBarPolicy(20);
      return result;
   }
}
