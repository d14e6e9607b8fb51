/*
 * Wraps one native generic GUI object, created lazily and then shared, and forwards protobuf
 * message queries to it through the native handle inherited from NativeInterface.
 */
package app.dialog;

import ui.data.common.NativeInterface;
import ui.data.common.genericgui;

public class GenericGuiBridge extends NativeInterface {
    private GenericGuiBridge() {
        super(genericgui.new_HGenericGui());
    }

    private static GenericGuiBridge instance;

    /**
     * Builds the bridge on the first call and returns that same instance afterwards; the private
     * constructor leaves this as the only way to get one.
     */
    public static GenericGuiBridge getInstance() {
        if (instance == null) {
            instance = new GenericGuiBridge();
        }
        return instance;
    }

    @Override
    public final void deleteNative() {
        genericgui.delete_HGenericGui(nativeHandle);
    }

    // JNI:

    public int getMessageSize(byte[] tag, int queryMode) {
        return (int) genericgui.HGenericGui_getProtobufMessageSize(nativeHandle, tag, queryMode);
    }

    public void getMessageBytes(byte[] bytes, int len) {
        genericgui.HGenericGui_getProtobufMessageByteArray(nativeHandle, bytes, len);
    }
}
