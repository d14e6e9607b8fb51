/*
 * Exercises GenericDialog, which is built from a protobuf DialogSpec and registered under its
 * name. One test seeds an engine-side generic GUI object with a reply keyed by the serialized
 * request, then triggers an edit and polls until the dialog rebuilds. Another routes a PdmModel
 * packet to the registered dialog. The third checks that the primary action is held back while
 * AppEnvironment reports a running background task.
 */
package ui.dialog.generic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.charset.StandardCharsets;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.binding.ComponentRegistry;
import ui.d.handshake.HandshakeTask;
import ui.d.field.RangedNumericField;
import ui.generic.model.ComponentSpec.ButtonSpec;
import ui.generic.model.ComponentSpec.DialogModel;
import ui.generic.model.ComponentSpec.DialogSpec;
import ui.generic.model.ComponentSpec.FieldGroupSpec;
import ui.generic.model.ComponentSpec.FieldSpec;
import ui.generic.model.ComponentSpec.FieldTypes.NumberType;
import ui.generic.model.ComponentSpec.FieldValueSpec;
import ui.generic.model.ComponentSpec.SectionSpec;
import ui.utils.AppEnvironment;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.Dialogs;

class GenericDialogTest {

    @BeforeAll
    static void quiet() {
        Dialogs.setSuppressed(true);
    }

    /**
     * Builds the one-field spec that every test uses. It is a Capture section with a Buffer group
     * holding a positive-integer Depth text field, bound to key depth, limited to 1..4096, and
     * holding the given text.
     */
    private static DialogSpec spec(String depth) {
        FieldValueSpec field = FieldValueSpec.newBuilder().setBindingKey("depth").setFieldKey("depth").setValue(depth)
                .setNumberType(NumberType.INTEGER_POSITIVE).setMinValue(1).setMaxValue(4096).build();
        SectionSpec section = SectionSpec.newBuilder().setTitle("Capture")
                .addFieldGroups(FieldGroupSpec.newBuilder().setTitle("Buffer")
                        .addFields(FieldSpec.newBuilder().setType(FieldSpec.Type.TEXTFIELD).setLabel("Depth:").setTextField(field)))
                .build();
        // Dialog key and name are both capture_settings. The name is what the registry lookup in
        // the packet test uses.
        return DialogSpec.newBuilder().setDialogKey("capture_settings").setName("capture_settings").setTitle("Capture Settings")
                .setSection(section).build();
    }

    /**
     * Returns the first RangedNumericField in the content pane, or null when none is present. The
     * polling loop below relies on that null.
     */
    private static RangedNumericField depthField(GenericDialog dialog) {
        for (var c : ComponentFinder.findComponents(dialog.getContentPane(), RangedNumericField.class)) {
            return (RangedNumericField) c;
        }
        return null;
    }

    /**
     * An edit goes to the engine as DialogModel{actionKey, parameter} and the dialog is rebuilt from the
     * DialogSpec the engine answers.
     */
    @Test
    void editIsSentAndDialogRebuildsFromTheReply() throws Exception {
        GenericDialog[] dialog = new GenericDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            dialog[0] = new GenericDialog(null, spec("1024"));
            dialog[0].init();
        });
        assertEquals("Capture Settings", dialog[0].getTitle());
        assertEquals("1024", depthField(dialog[0]).getText());
        // After init, the registry returns this same instance for capture_settings.
        assertSame(dialog[0], ComponentRegistry.find("capture_settings"));

        // The engine's answer to "depth = 2048": the same dialog with the new value.
        byte[] request = DialogModel.newBuilder().setAction(
                ui.generic.model.ComponentSpec.ActionSpec.newBuilder().setActionKey("depth").setParameter("2048")).build().toByteArray();
        // A new engine-side generic GUI object. The property name carries the request bytes
        // decoded as UTF-8, and its value is the serialized reply spec with depth 2048.
        long handle = ui.data.common.genericgui.new_HGenericGui();
        EngineObject engineSide = Engine.get(handle, EngineObject.class);
        engineSide.set("message:" + new String(request, StandardCharsets.UTF_8), spec("2048").toByteArray());

        // showDialog returns without waiting for the reply, so the result is polled below.
        SwingUtilities.invokeAndWait(() -> dialog[0].showDialog("depth", "2048", false));
        // The handshake runs on a worker; the rebuild follows on the event thread.
        for (int i = 0; i < 100; i++) {
            String[] text = new String[1];
            SwingUtilities.invokeAndWait(() -> text[0] = depthField(dialog[0]) == null ? null : depthField(dialog[0]).getText());
            if ("2048".equals(text[0])) break;
            Thread.sleep(50);
        }
        assertNotNull(depthField(dialog[0]));
        assertEquals("2048", depthField(dialog[0]).getText());
    }

    /** A PDM dialog packet for a registered dialog is handed to it and rebuilds it. */
    @Test
    void packetForRegisteredDialogRebuildsIt() throws Exception {
        GenericDialog[] dialog = new GenericDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            dialog[0] = new GenericDialog(null, spec("8"));
            dialog[0].init();
        });
        ui.pdm.model.data.PdmModel packet = ui.pdm.model.data.PdmModel.newBuilder()
                .setDialog(ui.pdm.model.data.DialogBody.newBuilder().setPacket(spec("16"))).build();
        // The packet makes a byte round trip as if received, and the dialog name inside it selects
        // the registered dialog.
        ui.pdm.model.data.PdmModel received = ui.pdm.model.data.PdmModel.parseFrom(packet.toByteArray());
        String name = received.getDialog().getPacket().getName();
        // handle runs on the event thread, and the rebuild is complete when it returns, since the
        // assertion follows without polling.
        SwingUtilities.invokeAndWait(() -> ComponentRegistry.find(name).handle(received.getDialog().getPacket()));
        assertEquals("16", depthField(dialog[0]).getText());
    }

    /** The primary action pressed while a background task runs is sent once, after the task has ended. */
    @Test
    void primaryActionWaitsForTheBackgroundTask() throws Exception {
        // Adds an Apply button and makes it the primary action.
        DialogSpec withApply = spec("8").toBuilder().addButtons(ButtonSpec.newBuilder().setButtonKey("apply").setText("Apply"))
                .setPrimaryActionKey("apply").build();
        int[] sent = new int[1];
        GenericDialog[] dialog = new GenericDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            dialog[0] = new GenericDialog(null, withApply) {
                @Override
                protected HandshakeTask createDialogPanel(DialogModel model, String key, boolean isFromBackgroundTask) {
                    sent[0]++;
                    return new HandshakeTask(model, key, false, this) {
                        @Override
                        public void execute() {
                        }

                        @Override
                        public void onFinished(int code) {
                        }
                    };
                }
            };
            dialog[0].init();
        });
        // Marks a background task as running before the click. The finally block ends it even if
        // the assertion fails.
        AppEnvironment.backgroundTaskStarted();
        try {
            SwingUtilities.invokeAndWait(() -> dialog[0].getPrimaryButton().doClick());
            // The sleep and two empty event-thread round trips let queued work run, so a zero
            // count means the send was held, not merely late.
            Thread.sleep(300);
            SwingUtilities.invokeAndWait(() -> { });
            SwingUtilities.invokeAndWait(() -> { });
            assertEquals(0, sent[0]);
        } finally {
            AppEnvironment.backgroundTaskFinished();
        }
        Thread.sleep(300);
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });
        // Exactly one send: the held click was neither dropped nor repeated once the task ended.
        assertEquals(1, sent[0]);
    }
}
