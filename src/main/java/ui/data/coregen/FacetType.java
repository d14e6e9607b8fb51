package ui.data.coregen;

/** A column of the packager's parameter table: a setting of a parameter of the packaged component. */
public class FacetType extends Property {

    public FacetType(String label, String key, String objectKind, boolean shown) {
        super(label, key, objectKind, shown);
    }

    @Override
    public FacetType forKind(String objectKind) {
        return new FacetType(getLabel(), getKey(), objectKind, isShownByDefault());
    }
}
