package ui.data.coregen.parameters;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads a parameter table definition from an XML file:
 * <pre>
 * &lt;table&gt;
 *   &lt;columns&gt;
 *     &lt;column title="Name" width="200" readonly="true" header="true"/&gt;
 *     &lt;column title="Value" editor="combo" width="120"/&gt;
 *   &lt;/columns&gt;
 *   &lt;group name="Clocks"&gt;
 *     &lt;condition param="SOME_ENABLE" op="equals" value="1"/&gt;
 *     &lt;item name="Clock 0"&gt;
 *       &lt;cell column="0" text="Clock 0"/&gt;
 *       &lt;cell column="1" param="CLOCK0_SOURCE"/&gt;
 *     &lt;/item&gt;
 *   &lt;/group&gt;
 * &lt;/table&gt;
 * </pre>
 * Groups and items nest freely; a condition applies to the node that holds it (and its subtree).
 * A cell with a param attribute is a ParamRef, one with text a literal. A relative file in an
 * &lt;include file="..."/&gt; element is read from the file's folder and its rows are added where
 * the element stands.
 * <p>
 * One definition serves every SLR (super logic region): the base path names the variant, e.g.
 * "ClockMonitor_1" or just "1", and its trailing number n makes every "${slr}" in parameter names,
 * texts and conditions read "_n" (nothing for SLR 0), so PMC_CLKMON0_CONFIG${slr}_BASE_CLK_SRC
 * is PMC_CLKMON0_CONFIG_1_BASE_CLK_SRC on SLR 1.
 */
public class TableDefinition {
    private final String xmlPath;
    private final String basePath;
    private final List<ColumnSpec> columnSpecs = new ArrayList<>();
    private final TableNode rootNode = TableNode.root();
    private final String slrSuffix;

    public TableDefinition(String xmlPath) {
        this(xmlPath, null);
    }

    public TableDefinition(String xmlPath, String basePath) {
        this.xmlPath = xmlPath;
        this.basePath = basePath;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?:^|_)(\\d+)$").matcher(basePath == null ? "" : basePath);
        this.slrSuffix = m.find() && Integer.parseInt(m.group(1)) > 0 ? "_" + m.group(1) : "";
        Element root = parse(new File(xmlPath));
        NodeList columns = root.getElementsByTagName("column");
        for (int i = 0; i < columns.getLength(); i++) {
            Element c = (Element) columns.item(i);
            columnSpecs.add(new ColumnSpec(slr(c.getAttribute("title")), c.getAttribute("editor"),
                toInt(c.getAttribute("width")), Boolean.parseBoolean(c.getAttribute("readonly")),
                Boolean.parseBoolean(c.getAttribute("header"))));
        }
        readChildren(root, rootNode);
    }

    private static Element parse(File file) {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setExpandEntityReferences(false);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document doc = f.newDocumentBuilder().parse(file);
            return doc.getDocumentElement();
        } catch (ParserConfigurationException | SAXException | IOException e) {
            throw new IllegalArgumentException("Cannot read table definition " + file + ": " + e.getMessage(), e);
        }
    }

    private void readChildren(Element element, TableNode node) {
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) {
                continue;
            }
            Element e = (Element) n;
            switch (e.getTagName()) {
                case "group": {
                    TableNode g = TableNode.group(slr(e.getAttribute("name")));
                    readChildren(e, g);
                    node.addChild(g);
                    break;
                }
                case "item": {
                    TableNode item = TableNode.item(slr(e.getAttribute("name")));
                    readChildren(e, item);
                    node.addChild(item);
                    break;
                }
                case "cell": {
                    int column = toInt(e.getAttribute("column"));
                    if (e.hasAttribute("param")) {
                        node.setCell(column, new ParamRef(slr(e.getAttribute("param"))));
                    } else {
                        node.setCell(column, slr(e.hasAttribute("text") ? e.getAttribute("text") : e.getTextContent().trim()));
                    }
                    break;
                }
                case "condition":
                    node.addCondition(new TableNode.NodeCondition(slr(e.getAttribute("param")), e.getAttribute("op"), e.getAttribute("value")));
                    break;
                case "include": {
                    File f = new File(e.getAttribute("file"));
                    if (!f.isAbsolute()) {
                        f = new File(new File(java.net.URI.create(e.getOwnerDocument().getDocumentURI())).getParentFile(), f.getPath());
                    }
                    readChildren(parse(f), node);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /** The text with "${slr}" replaced by this variant's SLR suffix. */
    private String slr(String text) {
        return text.replace("${slr}", slrSuffix);
    }

    private static int toInt(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getXmlPath() {
        return xmlPath;
    }

    public String getBasePath() {
        return basePath;
    }

    public List<ColumnSpec> getColumnSpecs() {
        return columnSpecs;
    }

    public TableNode getRootNode() {
        return rootNode;
    }
}
