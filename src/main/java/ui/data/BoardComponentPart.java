package ui.data;

import java.util.Collection;
import java.util.Locale;

import engine.EngineObject;

/**
 * A connector of a board (an engine object of kind "board_connector" under its board): its name,
 * category (e.g. "FMC_HPC"), description, and the boards (as "vendor:name:number") and categories it
 * is made to be joined with (the properties "boards" and "connects").
 */
public class BoardComponentPart {

  /** How well two connectors fit. */
  public enum Compatibility {
    /** Made for each other (the other's board is named). */
    FULL,
    /** Of categories that can be joined. */
    PARTIAL,
    /** Can't be joined. */
    NONE
  }

  private final Board board;
  private final EngineObject object;

  public BoardComponentPart(Board board, EngineObject object) {
    this.board = board;
    this.object = object;
  }

  public Board getBoard() {
    return board;
  }

  public String getName() {
    return object.name;
  }

  public String getCategory() {
    return object.getString("category", "");
  }

  public String getDescription() {
    return object.getString("description", "");
  }

  private boolean listHas(String key, String value) {
    Object l = object.get(key);
    if (!(l instanceof Collection) || value == null) {
      return false;
    }
    for (Object o : (Collection<?>) l) {
      if (value.equalsIgnoreCase(String.valueOf(o))) {
        return true;
      }
    }
    return false;
  }

  /** Whether this connector is made for the board "vendor:name:number". */
  public boolean matchesBoard(String vendorBoardNumber) {
    return listHas("boards", vendorBoardNumber);
  }

  /** How well this connector fits another (either side may name the other). */
  public Compatibility getCompatibility(BoardComponentPart other) {
    if (other == null || other.equals(this)) {
      return Compatibility.NONE;
    }
    Board ob = other.getBoard();
    String obKey = ob == null ? null : ob.getVendor() + ":" + ob.getBoardName() + ":" + ob.getBoardNumber();
    String myKey = board == null ? null : board.getVendor() + ":" + board.getBoardName() + ":" + board.getBoardNumber();
    if (matchesBoard(obKey) || other.matchesBoard(myKey)) {
      return Compatibility.FULL;
    }
    String c = other.getCategory().toLowerCase(Locale.ROOT);
    if (listHas("connects", c) || other.listHas("connects", getCategory()) || (!c.isEmpty() && c.equalsIgnoreCase(getCategory()))) {
      return Compatibility.PARTIAL;
    }
    return Compatibility.NONE;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof BoardComponentPart && ((BoardComponentPart) o).object == object;
  }

  @Override
  public int hashCode() {
    return System.identityHashCode(object);
  }

  @Override
  public String toString() {
    return getName();
  }
}
