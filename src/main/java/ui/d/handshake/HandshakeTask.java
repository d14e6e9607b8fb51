/*
 * Runs one request and reply exchange through GenericGuiBridge as a progress-showing background
 * task. execute serializes the DialogModel, asks the bridge how many bytes the reply needs, fills
 * a buffer through the bridge and parses it into a DialogSpec. onFinished then hands that spec to
 * the source dialog's reloadSpec.
 */
package ui.d.handshake;

import ui.generic.model.ComponentSpec;
import ui.dialog.generic.GenericDialog;
import ui.utils.AppEnvironment;
import ui.frmwork.BackgroundTask;
import app.dialog.GenericGuiBridge;

public class HandshakeTask extends BackgroundTask {

    protected GenericDialog source;
    /**
     * Stays null when the bridge reports no reply bytes or parsing fails, and is passed as it
     * stands to reloadSpec.
     */
    protected ComponentSpec.DialogSpec response = null;
    protected ComponentSpec.DialogModel request = null;
    private String componentId;
    private boolean blocking = false ;

    public HandshakeTask(ComponentSpec.DialogModel request, String componentId,boolean blocking, GenericDialog source) {
        this.request = request;
        this.source = source;
        this.componentId = componentId;
        this.blocking=blocking;
    }

    @Override
    public String getTitle() {
        // Without a source dialog, both the title and the message fall back to "Updating".
        return source != null ? source.getTitle() : "Updating";
    }

    @Override
    public String getMessage() {
        return source != null ? source.getTitle() : "Updating";
    }

    public boolean isClosable() {
        return false;
    }

    @Override
    public boolean showsProgress() {
        return true;
    }

    @Override
    public void execute() {
        performHandshake();
    }

    @Override
    public void onFinished(int code) {
        source.reloadSpec(response);
    }

    private void performHandshake() {
        final int length = requestSize();
        if (length <= 0) return;
        // The buffer has one spare byte beyond the reported size; only the first length bytes are
        // parsed.
        final byte request[] = new byte[length + 1];
        sendRequest(request, length);
        parseResponse(request, length);
    }

    protected void parseResponse(byte[] response, int length) {
        try {
            final ComponentSpec.DialogSpec.Builder dialogBuilder = ComponentSpec.DialogSpec.newBuilder();
            // Replies above this size are logged with the method name and byte count but are still
            // parsed.
            int maxLength = 100000;
            if (length > maxLength) {
                AppEnvironment.logAndPrint(new Throwable().getStackTrace()[0].getMethodName(), false, AppEnvironment.getDefaultLogger());
                AppEnvironment.logAndPrint("GenericGui Handshake Length(bytes): " + length, false, AppEnvironment.getDefaultLogger());
            }
            this.response = dialogBuilder.mergeFrom(response, 0, length).build();
        } catch (Exception e) {
            // Parse errors are only logged, which leaves response unchanged.
            AppEnvironment.debug(e);
        }
    }

    protected void sendRequest(byte[] data, int length) {
        GenericGuiBridge.getInstance().getMessageBytes(data, length);
    }

    protected int requestSize() {
        final byte[] byteArray = request.toByteArray();
        // The bridge receives the serialized request and returns the size used for the reply
        // buffer.
        return GenericGuiBridge.getInstance().getMessageSize(byteArray, byteArray.length);
    }

    @Override
    public boolean isBlocking() {
        return this.blocking ;
    }
}
