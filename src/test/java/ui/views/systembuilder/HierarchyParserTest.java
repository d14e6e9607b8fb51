/*
 * Checks that HierarchyParser.parse turns a sequence of brace-grouped name/label/children records
 * into a list of maps, one per top-level record. Braces group values of several words, as in
 * {Build All}, and nested records are kept as a list of maps under CHILDREN_KEY.
 */
package ui.views.systembuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The flow menu's description (output of vsi::flow_menu) parsed into nested menu nodes.
 */
class HierarchyParserTest {

    @Test
    void parsesNestedMenuDescription() {
        // There are two top-level records, and only the first has children.
        List<Map> nodes = HierarchyParser.parse(
                "{name Build label {Build All} children {{name hls label HLS} {name aie label AIE}}} {name Run label Run}");
        assertEquals(2, nodes.size());
        assertEquals("Build", nodes.get(0).get("name"));
        assertEquals("Build All", nodes.get(0).get("label"));
        List<?> children = (List<?>) nodes.get(0).get(HierarchyParser.CHILDREN_KEY);
        assertEquals(2, children.size());
        assertEquals("aie", ((Map<?, ?>) children.get(1)).get("name"));
        assertEquals("Run", nodes.get(1).get("label"));
    }
}
