/*
 * Tests how SelectionManager delivers events, using two LabelNode objects of different
 * ObjectTypes. The first test batches a select and an add between beginUpdate and endUpdate, then
 * checks the events sent at the end, the primary selection and filtering by type. The second
 * registers a listener for a single object and checks which changes reach it.
 */
package ui.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import ui.data.common.LabelNode;
import ui.frmwork.event.Event2;

class SelectionManagerTest {

  @Test
  void updatesAreSentOnceWithTheNewObjectsFirst() {
    SelectionManager sm = new SelectionManager();
    List<Event2> events = new ArrayList<>();
    sm.addListener(events::add);
    LabelNode a = new LabelNode(ObjectType.NET, "a");
    LabelNode b = new LabelNode(ObjectType.PORT, "b");

    sm.beginUpdate();
    sm.select(a, "tree");
    sm.add(b, "tree");
    // Nothing is sent while the update is open; both changes wait for endUpdate.
    assertEquals(0, events.size());
    sm.endUpdate();

    // One "objects selected" event (id 1) with both objects, then one "selection changed" (id 7).
    assertEquals(2, events.size());
    assertEquals(SelectionManager.OBJECTS_SELECTED, events.get(0).getId());
    assertEquals(Arrays.asList(a, b), events.get(0).getObject());
    assertEquals(SelectionManager.SELECTION_CHANGED, events.get(1).getId());
    // The object added last, b, becomes the primary selection.
    assertSame(b, sm.getPrimarySelection());
    // Filtering by PORT keeps only b; a is a NET.
    assertEquals(Arrays.asList(b), sm.getSelected(new ResourceBackedObject[] {ObjectType.PORT}));

    // Toggling b off leaves a as both the primary selection and the single selected object.
    sm.toggle(b, null);
    assertSame(a, sm.getPrimarySelection());
    assertSame(a, sm.getSelectedObject());
  }

  @Test
  void objectListenerHearsOnlyChangesOfItsObjects() {
    SelectionManager sm = new SelectionManager();
    LabelNode a = new LabelNode(ObjectType.NET, "a");
    LabelNode b = new LabelNode(ObjectType.PORT, "b");
    List<Event2> heard = new ArrayList<>();
    ui.frmwork.event.EventListener2 panel = heard::add;
    // The listener is registered for the objects given by the iterator, here only a.
    sm.addListener(Arrays.asList(a).iterator(), panel);

    sm.select(b, "tree");
    assertEquals(0, heard.size());
    // Registering does not select: only a's own selection and deselection reach the panel.
    assertEquals(Arrays.asList(b), new ArrayList<>(sm.getSelection()));
    // Adding a and then deselecting it gives the panel one event for each change.
    sm.add(a, "tree");
    sm.deselect(a, "tree");
    assertEquals(2, heard.size());
    assertEquals(SelectionManager.SELECTION_CHANGED, heard.get(0).getId());
  }
}
