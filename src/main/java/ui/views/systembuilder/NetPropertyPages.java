/*
 * Builds a read-only property dialog for a Net with three tabs: a general form showing its name
 * and its blocks, a table of its net-connection automations, and a table of its interface
 * connections. buildPanels creates each tab's panel once, and loadNet then fills them from the
 * given Net, so the same panels are reused for each net shown. The block panels on the general tab
 * form a growing pool that is shown or hidden to match the current net's block count.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JPanel;

import ui.data.SelectableObject;
import ui.data.model.Automation;
import ui.data.model.InterfaceConnection;
import ui.data.model.NetConnectionAutomation;
import ui.data.model.Net;
import ui.dialog.FormPanel;
import ui.dialog.FormPanel2;
import ui.dialog.PropDialogBase;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.swing.text.TextField;
import ui.views.ViewContext;

public class NetPropertyPages extends PropDialogBase {

   /**
    * Tab indices used by getTabPanel, getTabTitle and getTabResource; PINS_TAB is the highest
    * index, so PAGE_COUNT is 3.
    */
   public static final int GENERAL_TAB = 0;
   private static final int INTERFACE_TAB = 1;
   private static final int PINS_TAB = 2;
   public static final int PAGE_COUNT = PINS_TAB + 1;

   private FormPanel2 generalPanel;
   private TextField nameField;
   /**
    * Pool of block panels kept across loads; it only grows, and unused entries are hidden rather
    * than removed.
    */
   private ArrayList<BlockPanel> blockPanels = new ArrayList<BlockPanel>();
   /**
    * Form row of the "Blocks: " label; block panel i sits at row blockRow + i.
    */
   private int blockRow;
   private NetTablePanel netPanel;
   private InterfaceConnTablePanel interfacePanel;

   private Net currentNet;

   public NetPropertyPages(ViewContext context, Component helpComponent) {
      super(context, helpComponent);   
   }
   
   @Override
   protected boolean usesDefaultLayout () {
      return true;
   }
   
   @Override
   protected void buildPanels() {
      buildGeneralPanel ();
      buildNetsPanel ();
      buildInterfacePanel ();
   }
   
   private void buildGeneralPanel () {
      generalPanel = new FormPanel2();
      
      FormPanel form = generalPanel.getForm();
      
      int col = 0;
      int row = 0;
      
      String name = "Name";
      nameField = addTextField(form, 0, col, row, name + ": ","", null, PAResourceQtoS.RSBBundleNetPropPanels_NAME, true, false);
      
      row ++;
      form.addLabel(col, row, "Blocks: ", (Component)null, (Character)null);
      // Records the label's row so refreshGeneral can place block panels beside it and on the rows
      // below.
      blockRow = row;
   }
   
  
   private void buildNetsPanel () {
      netPanel = new NetTablePanel( blockDesignView );
      netPanel.setSelectionManager(selectionManager);
   }
   
   private void buildInterfacePanel () {
      interfacePanel = new InterfaceConnTablePanel ( blockDesignView );
      interfacePanel.setSelectionManager(selectionManager);
   }
      
   @Override
   protected void loadNet ( SelectableObject so ) {
      // currentNet must be set before the refresh calls, since each of them reads it.
      currentNet = (Net) so;
   
      resetPages();
      
      refreshGeneral();
      refreshNets();
      refreshInterfaces();
      
   }
   
   private void refreshGeneral () {
      nameField.setText(currentNet.getName());
      // The name is display-only, which is why hasUnsavedChanges always reports false.
      nameField.setEditable(false);
   
      ArrayList list = currentNet.getBlocks();
      
      
      // Example: with 2 pooled panels and 5 blocks, 3 panels are added at rows blockRow+2 to
      // blockRow+4; with 5 panels and 2 blocks, none are added and the last 3 are hidden.
      if ( blockPanels.size() < list.size() ) {
         //Must add enough panels to make up difference
         int toAdd = list.size() - blockPanels.size();
         
         for (int i=0; i < toAdd; i++ ) {
            BlockPanel panel = new BlockPanel( blockDesignView, selectionManager);
            
            // Read before the add, so the pool size equals the new panel's index and rows stay
            // consecutive.
            int nextRow = blockRow + blockPanels.size();
            
            // Column 1 places the panel to the right of the "Blocks: " label in column 0.
            generalPanel.getForm().addComponent(1, nextRow, panel, true);
            blockPanels.add(panel);
         }
         
      } 
      
      //Update all panels until done
      for (int i=0; i < list.size(); i++  ) {
         // Panels hidden by an earlier load with more blocks are made visible again before they
         // are reused.
         blockPanels.get(i).setVisible(true);
         blockPanels.get(i).setObject( (SelectableObject)list.get(i) );
      }
      
      //Hide the remaining.
      for ( int i = list.size(); i < blockPanels.size(); i++ ) {
         blockPanels.get(i).setVisible(false);
      }     
   }
   
   private void refreshNets () {
      
      ArrayList list = new ArrayList();
      
      // Keeps only NetConnectionAutomation entries; the interface tab applies the same filter for
      // InterfaceConnection.
      for (Automation obj : currentNet.getAutomations()) {
         if ( obj instanceof NetConnectionAutomation ) {
            list.add ((NetConnectionAutomation) obj);
         }
      }
      
      netPanel.setItems(list.iterator());      
   }
   
   private void refreshInterfaces () {
      
      ArrayList list = new ArrayList();
         
      for (Automation obj : currentNet.getAutomations()) {
         if ( obj instanceof InterfaceConnection ) {
            list.add ((InterfaceConnection) obj);
         }
      }
      
      interfacePanel.setItems(list.iterator());
   }
   

   @Override
   public int pageCount () { return PAGE_COUNT; }
   
   @Override
   public JPanel getTabPanel ( int pageNum ) {
        switch ( pageNum ) {
        case GENERAL_TAB : return generalPanel; 
        case PINS_TAB :  return netPanel;
        case INTERFACE_TAB :  return interfacePanel;
        // Indices outside the three tabs fall back to the superclass.
        default  : return super.getTabPanel (pageNum);
        }
   }
   
   @Override
   public String getTabTitle ( int pageNum ) {
       switch ( pageNum ) {
       case GENERAL_TAB : return "General";
       case PINS_TAB :    return "Nets";
       case INTERFACE_TAB :    return "Interface Connections";
       default    : return super.getTabTitle(pageNum);
       }
   }
   
   @Override
   public HResource getTabResource ( int pageNum ) {
       // Returns null when the superclass also has no resource for the page.
       HResource resource =  null;
       String defaultText ="";
       
       switch (pageNum) {
       case GENERAL_TAB :
           defaultText = "General";
           resource    = PAResourceQtoS.RSBBundleNetPropPanels_GENERAL;
           break;
       case INTERFACE_TAB :
           defaultText = "Interface Connections";
           resource    = PAResourceQtoS.RSBBundleNetPropPanels_INTERFACE_CONNECTIONS;
           break;
       case PINS_TAB :
           defaultText = "Pins";
           resource    = PAResourceQtoS.RSBBundleNetPropPanels_PINS;
           break;
      default  : resource = super.getTabResource(pageNum);
      }
 
      return resource;
   }
   
   
   @Override
   public void onTabSelected ( int page ) {
       super.onTabSelected(page);
   }

   
   @Override
   public void onTabHidden (int page) {
       super.onTabHidden (page);
   }
   
   @Override
   public boolean hasUnsavedChanges ( int page ) {
       // Nothing on these tabs can be edited, so there is never anything to save.
       return false;   
   }
   
   
   
}
