package ui.data.coregen.psconfig.tree;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * A tree document (for example MIOTree.xml): its parameter entries and its named trees.
 *
 * <pre>
 * &lt;document&gt;
 *   &lt;params&gt;&lt;param id="1" name="UART0_ENABLE" value="1"/&gt;&lt;/params&gt;
 *   &lt;tree name="Peripheral Tree"&gt;
 *     &lt;node name="UART 0" param="1"&gt;&lt;node name="..."/&gt;&lt;/node&gt;
 *   &lt;/tree&gt;
 * &lt;/document&gt;
 * </pre>
 *
 * A node's param attribute is the id of a param entry; a node without one is a heading.
 */
public class TreeDocument {

  private final HashMap<Integer, ParamValue> paramValues = new HashMap<Integer, ParamValue>();
  private final LinkedHashMap<String, PinTree> trees = new LinkedHashMap<String, PinTree>();

  /** Reads the document; an unreadable file throws IllegalArgumentException naming it. */
  public TreeDocument(String path) {
    Element root = parse(new File(path));
    NodeList params = root.getElementsByTagName("param");
    for (int i = 0; i < params.getLength(); i++) {
      Element p = (Element) params.item(i);
      Integer id = toId(p.getAttribute("id"));
      if (id != null) {
        paramValues.put(id, new ParamValue(id, p.getAttribute("name"), p.getAttribute("value")));
      }
    }
    NodeList treeList = root.getElementsByTagName("tree");
    for (int i = 0; i < treeList.getLength(); i++) {
      Element t = (Element) treeList.item(i);
      PinTree tree = new PinTree(t.getAttribute("name"));
      readNodes(t, tree.getNodes());
      trees.put(tree.getName(), tree);
    }
  }

  /** The tree of that name, or null. */
  public PinTree getTree(String name) {
    return trees.get(name);
  }

  /** The param entries by id. */
  public HashMap<Integer, ParamValue> getParamValues() {
    return paramValues;
  }

  private static void readNodes(Element parent, java.util.List<PinTree.Node> out) {
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element && ((Element) n).getTagName().equals("node")) {
        Element e = (Element) n;
        PinTree.Node node = new PinTree.Node(e.getAttribute("name"), toId(e.getAttribute("param")));
        readNodes(e, node.getChildren());
        out.add(node);
      }
    }
  }

  private static Integer toId(String s) {
    try {
      return s == null || s.trim().isEmpty() ? null : Integer.valueOf(s.trim());
    } catch (NumberFormatException e) {
      return null;
    }
  }

  private static Element parse(File file) {
    try {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setExpandEntityReferences(false);
      f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      return f.newDocumentBuilder().parse(file).getDocumentElement();
    } catch (ParserConfigurationException | SAXException | IOException e) {
      throw new IllegalArgumentException("Cannot read tree document " + file + ": " + e.getMessage(), e);
    }
  }
}
