/*
 * Builds the column descriptors of the address space table. Each columnN method returns a
 * ChildItem that carries a label, a property key, the address space kind and whether the column is
 * shown by default. The number in the method name gives the column's place in the table. The
 * shared helper builds every descriptor, and it makes a new one on each call.
 */
package ui.data.coregen;

/** The columns of the packager's address space table, in their order (name, display name, description, range and width are shown by default). */
public final class AddressSpaceColumns {

    /**
     * The class holds only static factories, so it is never instantiated.
     */
    private AddressSpaceColumns() {
    }

    /**
     * Every column passes AddressSpace.KIND, so all eighteen columns name the same object kind.
     * Only the label, the key and the shown flag differ between them.
     */
    private static ChildItem column(String label, String key, boolean shown) {
        return new ChildItem(label, key, AddressSpace.KIND, shown);
    }

    public static ChildItem column1() {
        return column("Name", "NAME", true);
    }

    public static ChildItem column2() {
        return column("Display Name", "DISPLAY_NAME", true);
    }

    public static ChildItem column3() {
        return column("Description", "DESCRIPTION", true);
    }

    public static ChildItem column4() {
        return column("Range", "RANGE", true);
    }

    public static ChildItem column5() {
        return column("Width", "WIDTH", true);
    }

    /**
     * From this column to the last, shown is false, so these columns start hidden.
     */
    public static ChildItem column6() {
        return column("Range Dependency", "RANGE_DEPENDENCY", false);
    }

    public static ChildItem column7() {
        return column("Width Dependency", "WIDTH_DEPENDENCY", false);
    }

    public static ChildItem column8() {
        return column("Range Format", "RANGE_FORMAT", false);
    }

    public static ChildItem column9() {
        return column("Width Format", "WIDTH_FORMAT", false);
    }

    public static ChildItem column10() {
        return column("Range Minimum", "RANGE_MINIMUM", false);
    }

    public static ChildItem column11() {
        return column("Range Maximum", "RANGE_MAXIMUM", false);
    }

    public static ChildItem column12() {
        return column("Width Minimum", "WIDTH_MINIMUM", false);
    }

    public static ChildItem column13() {
        return column("Width Maximum", "WIDTH_MAXIMUM", false);
    }

    public static ChildItem column14() {
        return column("Range Resolve Type", "RANGE_RESOLVE_TYPE", false);
    }

    public static ChildItem column15() {
        return column("Width Resolve Type", "WIDTH_RESOLVE_TYPE", false);
    }

    public static ChildItem column16() {
        return column("Address Unit Bits", "ADDRESS_UNIT_BITS", false);
    }

    public static ChildItem column17() {
        return column("Is Present", "IS_PRESENT", false);
    }

    public static ChildItem column18() {
        return column("ID", "ID", false);
    }
}
