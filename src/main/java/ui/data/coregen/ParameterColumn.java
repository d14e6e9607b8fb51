package ui.data.coregen;

/** A column of a packager table of parameters of addressing objects. */
public class ParameterColumn extends Property {

    public ParameterColumn(String label, String key, String objectKind, boolean shown) {
        super(label, key, objectKind, shown);
    }
}
