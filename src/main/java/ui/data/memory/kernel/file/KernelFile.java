package ui.data.memory.kernel.file;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A math-engine kernel buffer file: one buffer per line, seven tab-separated fields
 * <pre>source-name  display-name  tile-row  tile-column  bank-id  offset  size</pre>
 * The display name may be empty (the buffer is unnamed). Numbers are decimal or 0x hex. Blank
 * lines and lines starting with '#' are skipped.
 */
public final class KernelFile {
    private final List<KernelBufferEntry> entries = new ArrayList<>();

    private KernelFile() {
    }

    /** Reads a whole kernel file; a malformed line is an IOException naming its line number. */
    public static KernelFile read(InputStream in) throws IOException {
        KernelFile file = new KernelFile();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        int lineNo = 0;
        while ((line = reader.readLine()) != null) {
            lineNo++;
            if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                continue;
            }
            String[] f = line.split("\t", -1);
            if (f.length != 7) {
                throw new IOException("line " + lineNo + ": expected 7 tab-separated fields, found " + f.length);
            }
            try {
                file.entries.add(new KernelBufferEntry(new BufferHeader(f[0].trim(), f[1].trim()),
                    new TileCell(number(f[2]), number(f[3]), number(f[4])), number(f[5]), number(f[6])));
            } catch (NumberFormatException e) {
                throw new IOException("line " + lineNo + ": " + e.getMessage(), e);
            }
        }
        return file;
    }

    private static int number(String s) {
        String t = s.trim();
        return t.startsWith("0x") || t.startsWith("0X") ? Integer.parseUnsignedInt(t.substring(2), 16) : Integer.parseInt(t);
    }

    public int getEntryCount() {
        return entries.size();
    }

    public KernelBufferEntry getEntry(int index) {
        return entries.get(index);
    }
}
