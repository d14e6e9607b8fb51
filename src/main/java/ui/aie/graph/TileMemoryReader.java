package ui.aie.graph;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Symbols of one tile's program memory, read from a map file: each line "address symbol"
 * (address decimal or 0x-hex); a line may start with "tile_&lt;column&gt;_&lt;row&gt;" to apply
 * to that tile only. The file is the given file, or, for a directory, "&lt;c&gt;_&lt;r&gt;.map"
 * in its "&lt;c&gt;_&lt;r&gt;" subdirectory or in the directory itself. An address is resolved to the
 * symbol with the greatest address at or below it; "" when there is none.
 */
public class TileMemoryReader {

    private final int column;
    private final int row;
    private final TreeMap<Long, String> symbols = new TreeMap<>();

    public TileMemoryReader(int column, int row, File fileOrDir) {
        this.column = column;
        this.row = row;
        File map = locate(fileOrDir);
        if (map != null)
            read(map);
    }

    private File locate(File f) {
        if (f == null || !f.exists())
            return null;
        if (f.isFile())
            return f;
        String base = column + "_" + row;
        File inSub = new File(new File(f, base), base + ".map");
        if (inSub.isFile())
            return inSub;
        File inDir = new File(f, base + ".map");
        return inDir.isFile() ? inDir : null;
    }

    private void read(File map) {
        String tileKey = "tile_" + column + "_" + row;
        try (BufferedReader br = new BufferedReader(new FileReader(map))) {
            String line;
            while ((line = br.readLine()) != null) {
                String[] tokens = line.trim().split("\\s+");
                int i = 0;
                if (tokens.length > 0 && tokens[0].startsWith("tile_")) {
                    if (!tokens[0].equals(tileKey))
                        continue;
                    i = 1;
                }
                if (tokens.length < i + 2)
                    continue;
                Long address = parseAddress(tokens[i]);
                if (address != null)
                    symbols.put(address, tokens[i + 1]);
            }
        } catch (IOException e) {
            symbols.clear();
        }
    }

    private static Long parseAddress(String text) {
        try {
            if (text.startsWith("0x") || text.startsWith("0X"))
                return Long.parseLong(text.substring(2), 16);
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The symbol (function) holding the address. */
    public String lookupFunction(int address) {
        Map.Entry<Long, String> e = symbols.floorEntry((long) address);
        return e != null ? e.getValue() : "";
    }

    /** The function holding the program counter. */
    public String lookupProgramCounter(int pc) {
        return lookupFunction(pc);
    }
}
