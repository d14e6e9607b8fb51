package ui.data;

/** A component of a board (a memory, a switch, an interface) shown in a block design. */
public interface BoardComponent extends DataObject {
}
