package ui.views.model.items;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import ui.data.SelectableObject;
import ui.dispatch.pb.Guidance;
import ui.guidance.items.GuidanceHelper;

/** A stream named by guidance is typed and described as a stream, not as a compute unit port. */
class ComputeUnitStreamItemTest {

    @Test
    void aStreamReferenceIsDescribedAsAStream() {
        Guidance.Reference ref = Guidance.Reference.newBuilder()
                .setType(Guidance.Reference.RefType.STREAM).setName("cu1/out-cu2/in").build();
        List<SelectableObject> items = GuidanceHelper.resolveObjects(null, ref, List.of());
        assertEquals(1, items.size());
        assertEquals("Compute Unit Stream cu1/out-cu2/in", items.get(0).getInfo(false));
    }
}
