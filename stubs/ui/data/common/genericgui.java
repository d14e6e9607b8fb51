/*
 * Stand-in for the native "generic GUI" interface of the engine (JNI class genericgui): the engine
 * hands the GUI protobuf messages (dialog descriptions, handshake data) by tag. The messages are
 * the byte[] properties "message:<tag>" of the engine object behind the handle, or the replies of
 * its "handler" property (a Function<byte[], byte[]>), put there by the engine stand-ins that
 * answer the GUI.
 */
package ui.data.common;

import java.nio.charset.StandardCharsets;

import engine.Engine;
import engine.EngineObject;

public final class genericgui {

  private genericgui() {
  }

  public static long new_HGenericGui() {
    EngineObject o = Engine.find("genericgui", "HGenericGui");
    return o != null ? o.handle() : Engine.create("genericgui", "HGenericGui", null).handle();
  }

  public static void delete_HGenericGui(long handle) {
    Engine.release(handle);
  }

  private static byte[] message(long handle, byte[] tag) {
    EngineObject o = Engine.get(handle, EngineObject.class);
    if (o == null || tag == null) {
      return null;
    }
    Object m = o.get("message:" + new String(tag, StandardCharsets.UTF_8));
    return m instanceof byte[] ? (byte[]) m : null;
  }

  /**
   * The size of the message of a tag (0 when there is none); it becomes the current message. When
   * no message is stored for the tag and the object has a "handler" (a Function from the request
   * bytes to the reply bytes), the handler's reply is the message.
   */
  @SuppressWarnings("unchecked")
  public static long HGenericGui_getProtobufMessageSize(long handle, byte[] tag, int queryMode) {
    byte[] m = message(handle, tag);
    EngineObject o = Engine.get(handle, EngineObject.class);
    if (m == null && o != null && o.get("handler") instanceof java.util.function.Function) {
      m = ((java.util.function.Function<byte[], byte[]>) o.get("handler")).apply(tag);
    }
    if (o != null) {
      o.set("current", m);
    }
    return m == null ? 0 : m.length;
  }

  /** Copies up to len bytes of the current message into bytes. */
  public static void HGenericGui_getProtobufMessageByteArray(long handle, byte[] bytes, int len) {
    EngineObject o = Engine.get(handle, EngineObject.class);
    Object m = o == null ? null : o.get("current");
    if (m instanceof byte[]) {
      byte[] src = (byte[]) m;
      System.arraycopy(src, 0, bytes, 0, Math.min(Math.min(len, src.length), bytes.length));
    }
  }
}
