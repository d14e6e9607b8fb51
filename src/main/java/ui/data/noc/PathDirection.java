package ui.data.noc;

import javax.swing.Icon;

import ui.icon.Icons;

/** The direction of the traffic of a NoC net: read (data back to the manager) or write (data to the subordinate). */
public enum PathDirection {
    READ("Read", Icons.PAN_LEFT),
    WRITE("Write", Icons.PAN_RIGHT);

    private final String name;
    private final Icons icon;

    PathDirection(String name, Icons icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public Icon getIcon() {
        return icon.getIcon();
    }

    public boolean isWrite() {
        return this == WRITE;
    }

    public boolean isRead() {
        return this == READ;
    }
}
