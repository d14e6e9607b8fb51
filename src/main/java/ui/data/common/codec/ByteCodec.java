package ui.data.common.codec;

import java.nio.charset.StandardCharsets;

/**
 * Bytes that the engine passes as a Java string (a serialized message): each character of the
 * string carries one byte (ISO-8859-1).
 */
public final class ByteCodec {

    private ByteCodec() {
    }

    /** The bytes the string carries (empty for null). */
    public static byte[] decode(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.ISO_8859_1);
    }
}
