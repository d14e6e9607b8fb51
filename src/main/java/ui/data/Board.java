package ui.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import engine.Engine;
import engine.EngineObject;
import ui.data.device.card.DaughterCard;
import ui.project.Project;
import ui.utils.StringUtils3;

/**
 * A board of the board repository (an engine object of kind "board"): vendor, name, number and
 * revision, the part it carries (and the parts it may carry), its picture, and its connectors
 * (children of kind "board_connector", see BoardComponentPart). Its properties are "vendor",
 * "board_name", "board_number", "revision", "display_name", "image", "part" and "parts".
 */
public class Board {

  private final EngineObject object;

  public Board(EngineObject object) {
    this.object = object;
  }

  EngineObject getEngineObject() {
    return object;
  }

  // ---- the repository --------------------------------------------------------------------------

  /** All boards of the repository, in the order they were added. */
  public static List<Board> getAllBoards(Project project) {
    List<Board> out = new ArrayList<>();
    for (EngineObject o : Engine.all("board")) {
      out.add(new Board(o));
    }
    return out;
  }

  /** The boards offered for a project (all boards of the repository). */
  public static List<Board> getBoards(Project project) {
    return getAllBoards(project);
  }

  /** Of each board (vendor, name and number), the latest revision. */
  public static List<Board> getLatestBoards(Project project) {
    Map<String, Board> latest = new LinkedHashMap<>();
    for (Board b : getAllBoards(project)) {
      String key = b.getVendor() + ":" + b.getBoardName() + ":" + b.getBoardNumber();
      Board cur = latest.get(key);
      if (cur == null || StringUtils3.compareNatural(b.getRevision(), cur.getRevision()) > 0) {
        latest.put(key, b);
      }
    }
    return new ArrayList<>(latest.values());
  }

  /** The connectors that fit a connector, each from the latest revision of its board. */
  public static ArrayList<BoardComponentPart> getLatestConnectors(Project project, BoardComponentPart connector) {
    List<Board> latest = getLatestBoards(project);
    ArrayList<BoardComponentPart> out = new ArrayList<>();
    for (Board b : latest) {
      for (BoardComponentPart c : b.getConnectors()) {
        if (c.getCompatibility(connector) != BoardComponentPart.Compatibility.NONE && !c.equals(connector)) {
          out.add(c);
        }
      }
    }
    return out;
  }

  // ---- the board -------------------------------------------------------------------------------

  private String get(String key) {
    return object.getString(key, "");
  }

  /** The board part name, e.g. "vendor.com:board:part0:1.1". */
  public String getName() {
    return object.name;
  }

  public String getVendor() {
    return get("vendor");
  }

  public String getBoardName() {
    return get("board_name");
  }

  public String getBoardNumber() {
    return get("board_number");
  }

  public String getRevision() {
    return get("revision");
  }

  /** The version of the board's description file (its "version" property, else its revision). */
  public String getVersion() {
    String v = get("version");
    return v.isEmpty() ? getRevision() : v;
  }

  public String getBoardRev() {
    return getRevision();
  }

  public String getDisplayName() {
    String d = get("display_name");
    return d.isEmpty() ? getBoardName() : d;
  }

  public String getImagePath() {
    return get("image");
  }

  /** The name of the part the board carries ("" when none). */
  public String getPart() {
    return get("part");
  }

  /** The names of the parts the board can carry (its part when no list is given). */
  public List<String> getParts() {
    List<String> out = new ArrayList<>();
    Object p = object.get("parts");
    if (p instanceof Collection) {
      for (Object o : (Collection<?>) p) {
        out.add(String.valueOf(o));
      }
    } else if (!getPart().isEmpty()) {
      out.add(getPart());
    }
    return out;
  }

  /** The device of the board's part, or null when the engine knows no such part. */
  public DaughterCard getDevice() {
    EngineObject part = Engine.find("part", getPart());
    return part == null ? null : new DaughterCard(part.handle());
  }

  public DaughterCard getDaughterCard() {
    return getDevice();
  }

  public List<BoardComponentPart> getConnectors() {
    List<BoardComponentPart> out = new ArrayList<>();
    for (EngineObject c : object.children("board_connector")) {
      out.add(new BoardComponentPart(this, c));
    }
    return out;
  }

  /** The connectors of all boards that a connector of this board can be joined to. */
  public ConnectorSet getCompatibleConnectors(Project project, BoardComponentPart connector) {
    List<BoardComponentPart> out = new ArrayList<>();
    for (Board b : getAllBoards(project)) {
      for (BoardComponentPart c : b.getConnectors()) {
        if (!c.equals(connector) && c.getCompatibility(connector) != BoardComponentPart.Compatibility.NONE) {
          out.add(c);
        }
      }
    }
    return new ConnectorSet(out);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Board && ((Board) o).object == object;
  }

  @Override
  public int hashCode() {
    return System.identityHashCode(object);
  }

  @Override
  public String toString() {
    return getDisplayName();
  }

}
