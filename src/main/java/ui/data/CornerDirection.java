/*
 * The four compass corners, parsed from their exact constant names.
 */
package ui.data;

public enum CornerDirection {
    NW, NE, SE, SW;

    public static CornerDirection parseCorner(String st) {
        return Enum.valueOf(CornerDirection.class, st);
    }
}
