package ui.data.coregen;

/** A column of a packager table of addressing objects (address spaces, memory maps...). */
public class ChildItem extends Property {

    public ChildItem(String label, String key, String objectKind, boolean shown) {
        super(label, key, objectKind, shown);
    }
}
