package ui.data.coregen;

import java.util.Arrays;
import java.util.List;

/** Gives the settings (columns) the packager shows for a kind of object of a packaged component. */
public final class PropertyCollector {

    private PropertyCollector() {
    }

    private static List<FacetType> parameterFacets() {
        return Arrays.asList(FacetTypes.firstFacet(), FacetTypes.secondFacet(), FacetTypes.thirdFacet(), FacetTypes.fourthFacet(),
            FacetTypes.fifthFacet(), FacetTypes.sixthFacet(), FacetTypes.seventhFacet(), FacetTypes.eighthFacet(), FacetTypes.ninthFacet(),
            FacetTypes.tenthFacet(), FacetTypes.eleventhFacet(), FacetTypes.twelfthFacet(), FacetTypes.thirteenthFacet(),
            FacetTypes.fourteenthFacet(), FacetTypes.fifteenthFacet(), FacetTypes.sixteenthFacet(), FacetTypes.seventeenthFacet());
    }

    /** Adds the settings of an object's kind (user or HDL parameter) to a list; other objects have none. */
    public static void collect(Object object, PropertyList out) {
        String kind = object instanceof UserParameter ? UserParameter.KIND : object instanceof HdlParameter ? HdlParameter.KIND : null;
        if (kind == null) {
            return;
        }
        for (FacetType f : parameterFacets()) {
            out.add(f.forKind(kind));
        }
    }
}
