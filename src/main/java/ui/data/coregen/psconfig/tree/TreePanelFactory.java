/*
 * Builds the tree-table panels for the configuration pages. createPanel maps a page id to a tree
 * XML file and loads it through loadTree. It then wraps the named tree and the file's parameter
 * values in a TreeTablePanel, or in an XmpuTreeTablePanel for the isolation page. loadTree
 * resolves the file under the PS install path and switches to an EP subfolder when the EP mode
 * parameter is not "0". One shared instance is kept in a static field, and getInstance ignores its
 * model argument once that instance exists, so resetInstance must run before a different model can
 * take effect.
 */
package ui.data.coregen.psconfig.tree;

import java.util.HashMap;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.frmwork.AppSettings;
import ui.resource.PAResourceOtoP;

public class TreePanelFactory {

  TreeView primaryTree;
  TreeDocument secondaryTree;
  private HACGCJModel customizerModel;
  /**
   * Shared instance; public and writable, set by getInstance and cleared by resetInstance.
   */
  public static TreePanelFactory instance = null;

  private TreePanelFactory(HACGCJModel model) {
    customizerModel = model;
  }

  /**
   * Creates the instance with the first model passed; later calls return the same instance even
   * when given a different model.
   */
  public static TreePanelFactory getInstance(HACGCJModel model) {
    if (instance == null) {
      instance = new TreePanelFactory(model);
    }
    return instance;
  }

  public static void resetInstance() {
    instance = null;
  }

  /**
   * Known page ids pick a fixed file and tree name; any other id serves as both, e.g. "Foo" loads
   * Foo.xml and asks it for tree "Foo".
   */
  public TreeTablePanel createPanel(String id) {

    // One descriptor map from the registry is passed to every panel built here.
    HashMap<String, ParamDescriptor> descMap = GuiRegistry.getInstance(customizerModel).getParamDescriptors();  
    
    if (id.equals("I/O Configuration")) {
      TreeDocument tdoc = loadTree("MIOTree");
      String desc_key = "MIO Tree";
      return new TreeTablePanel(customizerModel, tdoc.getTree("Peripheral Tree"), tdoc.getParamValues(), descMap, true, PAResourceOtoP.PSSTreeTablePanelBuilder_MIO_TREE);
    }
    if (id.equals("Isolation Configuration")) {
      // For isolation the file supplies only parameter values; the rows come from the XmpuModel.
      TreeDocument tdoc = loadTree("XMPUTree");
      XmpuModel model = new XmpuModel(customizerModel);
      String desc_key = "XMPU Tree";
      return new XmpuTreeTablePanel(customizerModel, model, tdoc.getParamValues(), descMap, true, PAResourceOtoP.PSSTreeTablePanelBuilder_XMPU_TREE);
    }
    if( id.equals("PS-PL Configuration")){
          TreeDocument tdoc = loadTree("PSPLTree");
          String desc_key="PSPL Tree";
          return new TreeTablePanel(customizerModel,tdoc.getTree("PSPLTree"),tdoc.getParamValues(), descMap, true,PAResourceOtoP.PSSTreeTablePanelBuilder_PSPL_TREE);
      }
    if (id.equals("DDR Configuration")) {
      TreeDocument tdoc = loadTree("DDRTree");
      String desc_key = "DDR Tree";
      return new TreeTablePanel(customizerModel, tdoc.getTree("DDRTree"), tdoc.getParamValues(), descMap, true, PAResourceOtoP.PSSTreeTablePanelBuilder_DDR_TREE);
    }
    if (id.equals("Clock Configuration")) {
      TreeDocument tdoc = loadTree("CLKTree");
      String desc_key = "CLK Tree";
      return new TreeTablePanel(customizerModel, tdoc.getTree("CLKTree"), tdoc.getParamValues(), descMap, true, PAResourceOtoP.PSSTreeTablePanelBuilder_CLK_TREE);
    }
     if( id.equals("Advance Clock Configuration")){
          TreeDocument tdoc = loadTree("ADVClkTree");
          String desc_key="Adv CLK Tree";
          return new TreeTablePanel(customizerModel,tdoc.getTree("ADVClkTree"),tdoc.getParamValues(), descMap, true,PAResourceOtoP.PSSTreeTablePanelBuilder_ADV_CLK_TREE);
      }
    
    TreeDocument tdoc = loadTree(id);
    String desc_key = "General Tree";
    return new TreeTablePanel(customizerModel, tdoc.getTree(id), tdoc.getParamValues(), descMap, true, PAResourceOtoP.PSSTreeTablePanelBuilder_GENERAL_TREE);
  }

  private TreeDocument loadTree(String fileName) {

    // The extension is added only when missing, so "MIOTree" and "MIOTree.xml" resolve to the same
    // file.
    if (!fileName.endsWith(".xml")) {
      fileName = fileName + ".xml";
    }
    String treepath = AppSettings.getInstance().getInstallPath("PS") + "/PS/8series/data/zynqconfig/guidata/" + fileName;
    // When the EP mode parameter is absent the default folder is kept.
    HACGCGuiParam param = (HACGCGuiParam) HACGCJModel.HACGPGuiParam_downcast(customizerModel.getCustomizer().getIpView().getGuiParam(GuiParamNames.EP_MODE, false));
    if (param != null) {
      String val = param.getXmlData(GuiParamNames.EP_MODE).getCurrentValue();
      // Any value other than exactly "0" selects the EP subfolder.
      if (!val.equals("0")) {
        treepath = AppSettings.getInstance().getInstallPath("PS") + "/PS/8series/data/zynqconfig/guidata/EP/" + fileName;
      }
    }
    TreeDocument tdoc = new TreeDocument(treepath);
    return tdoc;
  }

  // find the pin tree for the given description
  public PinTree findPinTree(String desc) {
    // "MIO Pin Tree" is read from MIOTree.xml; any other non-empty description is used as the file
    // name too, and an empty one returns null without loading anything.
    TreeDocument primary = null;

    if (desc.equals("MIO Pin Tree")) {
      primary = loadTree("MIOTree");
      return primary.getTree(desc);
    }

    if (!desc.isEmpty()) {
      primary = loadTree(desc);
      if (primary != null) {
        return primary.getTree(desc);
      }

    }

    return null;
  }

}
