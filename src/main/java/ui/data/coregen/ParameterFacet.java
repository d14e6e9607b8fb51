package ui.data.coregen;

/** A column of the packager's bus parameter table: a setting of a bus interface's parameter. */
public class ParameterFacet extends Property {

    public ParameterFacet(String label, String key, boolean shown) {
        super(label, key, BusParameter.KIND, shown);
    }
}
