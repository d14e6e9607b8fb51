// Stand-in for the packager's native tasks (JNI class ui.data.coregen.packagerTasks): saving the packaged
// component as its IP-XACT file (component.xml) and archiving the IP's root directory as a zip file.
package ui.data.coregen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import engine.Engine;
import engine.EngineObject;

/**
 * The packager's tasks. saveComponent writes the component (the "ipx_component" engine object under
 * the handle) to its XML_FILE_NAME (ROOT_DIRECTORY/component.xml when unset): VLNV, display name,
 * description, revision, bus interfaces with port maps and parameters, memory maps (address blocks,
 * registers, subspace maps), address spaces (segments), ports, HDL and user parameters, and the
 * vendor extensions it was read with, their revision and creation time replaced.
 * archiveComponent zips the root directory (an encrypted archive needs an existing key file).
 */
public final class packagerTasks {

  private static final String NS = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1685-2009";

  private packagerTasks() {
  }

  private static EngineObject component(long handle) {
    EngineObject c = Engine.get(handle, EngineObject.class);
    if (c == null || !c.kind.equals(CoreGenParams.KIND)) {
      throw new IllegalArgumentException("no packaged component under handle " + handle);
    }
    return c;
  }

  /** The file the component is saved to. */
  public static File componentFile(EngineObject c) {
    String xml = c.getString("XML_FILE_NAME", "");
    return xml.isEmpty() ? new File(c.getString("ROOT_DIRECTORY", "."), "component.xml") : new File(xml);
  }

  public static void PackagerTasks_saveComponent(long handle) {
    EngineObject c = component(handle);
    try {
      Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      Element root = doc.createElementNS(NS, "spirit:component");
      doc.appendChild(root);
      String[] vlnv = (c.getString("VLNV", "") + ":::").split(":", -1);
      text(doc, root, "vendor", vlnv[0]);
      text(doc, root, "library", vlnv[1]);
      text(doc, root, "name", vlnv[2].isEmpty() ? c.name : vlnv[2]);
      text(doc, root, "version", vlnv[3]);
      text(doc, root, "displayName", c.getString("DISPLAY_NAME", ""));
      Element bis = child(doc, root, "busInterfaces");
      for (EngineObject b : c.children(BusInterface.KIND)) {
        Element bi = child(doc, bis, "busInterface");
        text(doc, bi, "name", b.name);
        busType(doc, bi, "busType", b.getString("BUS_TYPE", ""));
        busType(doc, bi, "abstractionType", b.getString("ABSTRACTION_TYPE", ""));
        Element mode = child(doc, bi, b.getString("MODE", "slave").isEmpty() ? "slave" : b.getString("MODE", "slave"));
        for (String[] r : new String[][] {{"memoryMapRef", "MEMORY_MAP_REF"}, {"addressSpaceRef", "ADDRESS_SPACE_REF"}}) {
          if (!b.getString(r[1], "").isEmpty()) {
            child(doc, mode, r[0]).setAttributeNS(NS, "spirit:" + r[0], b.getString(r[1], ""));
          }
        }
        Element maps = child(doc, bi, "portMaps");
        for (EngineObject m : b.children(BusInterface.PORT_MAP)) {
          Element pm = child(doc, maps, "portMap");
          text(doc, child(doc, pm, "logicalPort"), "name", m.getString("LOGICAL_NAME", ""));
          text(doc, child(doc, pm, "physicalPort"), "name", m.getString("PHYSICAL_NAME", ""));
        }
        parameters(doc, bi, b, "ipx_bus_param");
      }
      Element mms = child(doc, root, "memoryMaps");
      for (EngineObject m : c.children(MemoryMap.KIND)) {
        Element mm = child(doc, mms, "memoryMap");
        text(doc, mm, "name", m.name);
        for (EngineObject a : m.children(AddressBlock.KIND)) {
          Element ab = child(doc, mm, "addressBlock");
          text(doc, ab, "name", a.name);
          for (String[] k : new String[][] {{"baseAddress", "BASE_ADDRESS"}, {"range", "RANGE"}, {"width", "WIDTH"}, {"usage", "USAGE"}}) {
            text(doc, ab, k[0], a.getString(k[1], ""));
          }
          parameters(doc, ab, a, AddressBlockParameter.KIND);
          for (EngineObject r : a.children(Register.KIND)) {
            Element reg = child(doc, ab, "register");
            text(doc, reg, "name", r.name);
            text(doc, reg, "addressOffset", r.getString("ADDRESS_OFFSET", ""));
            text(doc, reg, "size", r.getString("SIZE", ""));
            parameters(doc, reg, r, RegisterParameter.KIND);
          }
        }
        for (EngineObject s : m.children(SubspaceMap.KIND)) {
          Element sm = child(doc, mm, "subspaceMap");
          sm.setAttributeNS(NS, "spirit:masterRef", s.getString("MASTER_REF", ""));
          text(doc, sm, "name", s.name);
          text(doc, sm, "baseAddress", s.getString("BASE_ADDRESS", ""));
        }
      }
      Element ass = child(doc, root, "addressSpaces");
      for (EngineObject s : c.children(AddressSpace.KIND)) {
        Element as = child(doc, ass, "addressSpace");
        text(doc, as, "name", s.name);
        text(doc, as, "range", s.getString("RANGE", ""));
        text(doc, as, "width", s.getString("WIDTH", ""));
        Element segs = child(doc, as, "segments");
        for (EngineObject g : s.children(Segment.KIND)) {
          Element seg = child(doc, segs, "segment");
          text(doc, seg, "name", g.name);
          text(doc, seg, "addressOffset", g.getString("ADDRESS_OFFSET", ""));
          text(doc, seg, "range", g.getString("RANGE", ""));
        }
        parameters(doc, as, s, AddressSpaceParameter.KIND);
      }
      Element model = child(doc, root, "model");
      Element ports = child(doc, model, "ports");
      for (EngineObject p : c.children("ipx_port")) {
        Element port = child(doc, ports, "port");
        text(doc, port, "name", p.name);
        displayName(doc, port, p);
        Element wire = child(doc, port, "wire");
        text(doc, wire, "direction", p.getString("DIRECTION", ""));
        if (Boolean.parseBoolean(p.getString("IS_VECTOR", ""))) {
          Element v = child(doc, wire, "vector");
          text(doc, v, "left", p.getString("SIZE_LEFT", ""));
          text(doc, v, "right", p.getString("SIZE_RIGHT", ""));
        }
      }
      Element mps = child(doc, model, "modelParameters");
      for (EngineObject p : c.children(HdlParameter.KIND)) {
        Element mp = child(doc, mps, "modelParameter");
        text(doc, mp, "name", p.name);
        displayName(doc, mp, p);
        text(doc, mp, "value", p.getString("VALUE", ""));
      }
      text(doc, root, "description", c.getString("DESCRIPTION", ""));
      parameters(doc, root, c, UserParameter.KIND);
      Element read = engine.PackagerCommands.vendorExtensions(c);
      Element ext = read == null ? child(doc, root, "vendorExtensions") : (Element) root.appendChild(doc.importNode(read, true));
      trim(ext);
      extension(doc, ext, "coreRevision", c.getString("REVISION", "1"));
      extension(doc, ext, "coreCreationDateTime", c.getString("CORE_CREATION_DATE_TIME", ""));
      File out = componentFile(c);
      if (out.getParentFile() != null) {
        out.getParentFile().mkdirs();
      }
      Transformer t = TransformerFactory.newInstance().newTransformer();
      t.setOutputProperty(OutputKeys.INDENT, "yes");
      t.transform(new DOMSource(doc), new StreamResult(out));
      c.set("XML_FILE_NAME", out.getAbsolutePath());
    } catch (Exception e) {
      throw new IllegalStateException("cannot save component " + c.name + ": " + e.getMessage(), e);
    }
  }

  /** Zips the component's root directory (but not the archive itself) into the file. */
  public static void PackagerTasks_archiveComponent(long handle, String zipPath, boolean encrypt, String keyFile) {
    EngineObject c = component(handle);
    if (encrypt && (keyFile == null || keyFile.isEmpty() || !new File(keyFile).isFile())) {
      throw new IllegalArgumentException("encrypted archive of " + c.name + " needs an existing key file: '" + keyFile + "'");
    }
    Path rootDir = new File(c.getString("ROOT_DIRECTORY", ".")).toPath().toAbsolutePath();
    File zip = new File(zipPath).getAbsoluteFile();
    if (zip.getParentFile() != null) {
      zip.getParentFile().mkdirs();
    }
    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
      for (Path p : (Iterable<Path>) Files.walk(rootDir)::iterator) {
        if (Files.isRegularFile(p) && !p.toAbsolutePath().equals(zip.toPath())) {
          out.putNextEntry(new ZipEntry(rootDir.relativize(p).toString().replace(File.separatorChar, '/')));
          Files.copy(p, out);
          out.closeEntry();
        }
      }
      if (encrypt) {
        out.putNextEntry(new ZipEntry("encryption_key_ref.txt"));
        out.write(new File(keyFile).getAbsolutePath().getBytes());
        out.closeEntry();
      }
    } catch (IOException e) {
      throw new IllegalStateException("cannot archive " + c.name + " to " + zipPath + ": " + e.getMessage(), e);
    }
  }

  private static Element child(Document doc, Element parent, String name) {
    Element e = doc.createElementNS(NS, "spirit:" + name);
    parent.appendChild(e);
    return e;
  }

  private static void text(Document doc, Element parent, String name, String value) {
    child(doc, parent, name).setTextContent(value == null ? "" : value);
  }

  /** Sets the text of the extensions' element of a local name, at any depth (a new child of them when there is none). */
  private static void extension(Document doc, Element ext, String name, String value) {
    org.w3c.dom.NodeList all = ext.getElementsByTagName("*");
    for (int i = 0; i < all.getLength(); i++) {
      Element e = (Element) all.item(i);
      if (name.equals(e.getLocalName() != null ? e.getLocalName() : e.getNodeName().replaceFirst("^[^:]*:", ""))) {
        e.setTextContent(value == null ? "" : value);
        return;
      }
    }
    text(doc, ext, name, value);
  }

  /** Drops the blank text between elements that were read (the writer indents them again). */
  private static void trim(org.w3c.dom.Node n) {
    for (org.w3c.dom.Node k = n.getFirstChild(), next; k != null; k = next) {
      next = k.getNextSibling();
      if (k.getNodeType() == org.w3c.dom.Node.TEXT_NODE && k.getNodeValue().trim().isEmpty()) {
        n.removeChild(k);
      } else {
        trim(k);
      }
    }
  }

  private static void displayName(Document doc, Element parent, EngineObject o) {
    if (!o.getString("DISPLAY_NAME", "").isEmpty()) {
      text(doc, parent, "displayName", o.getString("DISPLAY_NAME", ""));
    }
  }

  private static void busType(Document doc, Element parent, String name, String vlnv) {
    if (vlnv.isEmpty()) {
      return;
    }
    String[] v = (vlnv + ":::").split(":", -1);
    Element e = child(doc, parent, name);
    e.setAttributeNS(NS, "spirit:vendor", v[0]);
    e.setAttributeNS(NS, "spirit:library", v[1]);
    e.setAttributeNS(NS, "spirit:name", v[2]);
    e.setAttributeNS(NS, "spirit:version", v[3]);
  }

  private static void parameters(Document doc, Element parent, EngineObject owner, String kind) {
    if (owner.children(kind).isEmpty()) {
      return;
    }
    Element ps = child(doc, parent, "parameters");
    for (EngineObject p : owner.children(kind)) {
      Element pe = child(doc, ps, "parameter");
      text(doc, pe, "name", p.name);
      displayName(doc, pe, p);
      text(doc, pe, "value", p.getString("VALUE", ""));
    }
  }
}
