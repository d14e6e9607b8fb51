/*
 * Serves a comma-separated trace log to a table view, keeping only a window of lines in memory and
 * parsing table cells out of the raw text on demand. loadLines must run first: it counts the
 * lines, picks the time unit from the first line, and records a byte offset and timestamp for
 * every BLOCK_SIZE-th row in rowIndex. findRow and loadBlock use that index to reach any row, and
 * getValueAt reloads the window before parsing a column. The search methods walk cells through
 * getValueAt and keep the last match in fields, so each call continues from where the previous one
 * stopped.
 */
package ui.aie.graph;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ui.utils.StringUtils2;
import ui.utils.StringUtils4;
import ui.utils.collections.pairs.Pair2;
import ui.utils.io.StreamUtils;

public class TraceLogReader {
    /**
     * Rows per rowIndex entry; loadBlock always starts the window on a multiple of this, and
     * findRow scans at most one block of rows.
     */
    private static final int BLOCK_SIZE = 10000;
    /**
     * Cap on the in-memory window, counted as the sum of line.length() values (characters,
     * newlines excluded): 200 * 1024 * 1024 = 209,715,200.
     */
    private static final long MAX_BLOCK_BYTES = 200 * 1024 * 1024l;

    /**
     * Column indices that getValueAt and getColumnValue dispatch on; COLUMN_COUNT is the exclusive
     * bound that all-column searches loop up to.
     */
    private static final int COLUMN_NAME = 0;
    private static final int COLUMN_TYPE = 1;
    private static final int COLUMN_SYMBOL = 2;
    private static final int COLUMN_BANK = 3;
    private static final int COLUMN_PORT = 4;
    private static final int COLUMN_CHANNEL = 5;
    private static final int COLUMN_TILE = 6;
    private static final int COLUMN_NET = 7;
    private static final int COLUMN_DETAILS = 8;
    private static final int COLUMN_DATA_TYPE = 9;
    private static final int COLUMN_OBJECT = 10;
    private static final int COLUMN_SOURCE = 11;
    private static final int COLUMN_COUNT = 12;

    /**
     * Set once by loadLines from the first line; it decides how parseTime and parseName read the
     * time field.
     */
    private boolean nanoseconds;
    private SolutionGraph device;
    private File logFile;
    private RandomAccessFile randomFile;
    /**
     * Loaded window: element i holds file row firstLoadedRow + i.
     */
    private ArrayList<String> lines = new ArrayList<>();
    private long firstLoadedRow = 0;
    /**
     * Entry k holds the byte offset (first) and parsed time (second) of row k * BLOCK_SIZE, e.g.
     * row 20000 is entry 2.
     */
    private ArrayList<Pair2<Long, Long>> rowIndex = new ArrayList<>();
    /**
     * Incremented by loadLines for every line read; all row bounds in this class are checked
     * against it.
     */
    private long lineCount = 0;
    /**
     * Running offset of the next line, advanced by line length plus one per line.
     */
    private long byteOffset = 0;
    /**
     * A non-null searchText means the last search found a match at searchRow/searchColumn, and the
     * next search continues from there.
     */
    private String searchText;
    private int searchRow;
    private int searchColumn;
    private boolean matchCase;
    private boolean wholeWord;

    /**
     * Takes the log file from the device settings and keeps the device for net, port and buffer
     * lookups.
     */
    public TraceLogReader(SolutionGraph device) {
        this.device = device;
        logFile = device.getSettings().getLogFile();
    }
    /**
     * No device is kept, so getDataType returns "" and findElementFor returns null.
     */
    public TraceLogReader(File f) {
        logFile = f;
    }
    /**
     * After this, lines and rowIndex are null, so any later call that reads them throws
     * NullPointerException; a failing close is ignored.
     */
    public void cleanup() {
        lines.clear();
        lines = null;
        rowIndex.clear();
        rowIndex = null;
        if (randomFile != null) {
            try {
                randomFile.close();
            }
            catch (IOException ex) {
            }
        }
        device = null;
    }
    /**
     * After a reset, searchForward starts at row 0, column 0 and searchBackward at the last row
     * and last column.
     */
    public void resetSearch() {
        searchText = null;
        searchRow = searchColumn = 0;
        matchCase = wholeWord = false;
    }

    public boolean isNanoseconds() {
        return nanoseconds;
    }
    /** Same as isNanoseconds (times in ns rather than ps). */
    public boolean usesNanoseconds() {
        return nanoseconds;
    }
    public long getLineCount() {
        return lineCount;
    }
    public String getTimeUnit() {
        return nanoseconds ? "ns" : "ps";
    }
    /**
     * The row must lie inside the loaded window, otherwise the list index is out of range; callers
     * use ensureRowLoaded first.
     */
    public String getLine(int row) {
        return lines.get(row - (int) firstLoadedRow);
    }
    public String getSearchText() {
        return searchText;
    }

    public int getSearchRow() {
        return searchRow;
    }

    public int getSearchColumn() {
        return searchColumn;
    }

    public boolean isMatchCase() {
        return matchCase;
    }

    public boolean isWholeWord() {
        return wholeWord;
    }
    
    /**
     * Reads the whole file once from the start, filling the window, the row count and the sparse
     * index together.
     */
    public void loadLines() {
        FileInputStream fis = null;
        lines.clear();
        byteOffset = 0;
        BufferedReader br = null;
        // Boxed so that null marks that the time unit has not been read yet; only the first line
        // sets it.
        Boolean ns = null;
        try {
            fis = new FileInputStream(logFile);
            br = new BufferedReader((new InputStreamReader(fis)));
            long blockSize = 0;
            while (br.ready()) {
                String line = br.readLine();
                blockSize += line.length();
                // Lines past the character cap are still counted and indexed, just not kept in
                // memory.
                if (blockSize < MAX_BLOCK_BYTES) {
                    lines.add(line);
                }
                if (ns == null) {
                    // The first line must have a comma after index 5, or substring throws; the
                    // field from index 5 up to that comma equal to "1000" selects nanoseconds.
                    String time = line.substring(5, line.indexOf(',', 5));
                    ns = time.equals("1000");
                    nanoseconds = ns;
                }
                // lineCount starts at zero, so row 0 is always indexed, then rows 10000, 20000 and
                // so on.
                if (lineCount % BLOCK_SIZE == 0l) {
                    Long time = TraceLog.parseTime(line, nanoseconds);
                    rowIndex.add(new Pair2<>(byteOffset, time));
                }
                lineCount++;
                byteOffset += line.length() + 1;    // add one for line.separator
            }
        }
        catch (IOException ex) {
            // I/O failures surface as unchecked exceptions to the caller.
            throw new RuntimeException(ex);
        }
        finally {
            StreamUtils.closeReader(br);
            StreamUtils.closeStream(fis);
        }
    }
    /**
     * Returns the row whose time equals search, or the row just before the first later time, or -1
     * when the block scan ends without either. The index is scanned first to pick a block, then
     * that block's rows are scanned.
     */
    public int findRow(long search) {
        // If no block start is later than search, the last block is used.
        int block = rowIndex.size() - 1;
        for (int idx = 0; idx < rowIndex.size(); idx++) {
            Long rowTime = rowIndex.get(idx).getSecond();
            long time = rowTime.longValue();
            if (time == search) {
                return idx * BLOCK_SIZE;
            }
            else if (time < search) {
                continue;
            }
            // The first block starting after search means the answer lies in the block before it.
            // Example: starts at 0, 500, 900 and search 700 give block 1, rows 10000 to 19999.
            block = Math.max(0, idx - 1);
            break;
        }
        int start = block * BLOCK_SIZE;
        // If the block start is outside the window, the rows are read straight from the file so
        // the loaded window is not replaced.
        if (start < firstLoadedRow || start >= firstLoadedRow + lines.size()) {
            try {
                // Opened lazily and reused by later calls; cleanup closes it.
                if (randomFile == null) {
                    randomFile = new RandomAccessFile(logFile, "r");
                }
                randomFile.seek(rowIndex.get(block).getFirst());
                for (int row = start; row < (block + 1) * BLOCK_SIZE; row++) {
                    if (row == lineCount) {
                        break;
                    }
                    String line = randomFile.readLine();
                    long time = parseTime(line);
                    if (time == search) {
                        return row;
                    }
                    else if (time > search) {
                        // Math.max keeps the result at 0 when row 0 is already later than search.
                        return Math.max(0, row - 1);
                    }
                }
            }
            catch (IOException ex) {
                throw new RuntimeException(ex);
            }
        }
        else {
            for (int row = start; row < start + BLOCK_SIZE; row++) {
                if (row == lineCount) {
                    break;
                }
                // Stops at the end of the loaded window as well as at the end of the file.
                if (row - firstLoadedRow == lines.size()) {
                    break;
                }
                long time = parseTime(lines.get(row - (int) firstLoadedRow));
                if (time == search) {
                    return row;
                }
                else if (time > search) {
                    return Math.max(0, row - 1);
                }
            }
        }
        return -1;
    }

    /**
     * Inclusive on both ends; an empty window has last row firstLoadedRow - 1, so no row counts as
     * loaded.
     */
    public boolean isRowLoaded(long row) {
        return row >= firstLoadedRow && row <= getLastLoadedRow();
    }
    /**
     * Reloads only on a miss, starting the new window before the row so that nearby scrolling
     * stays inside it. Example: forward miss at row 55000 with count 100 gives start 54800, which
     * loadBlock rounds down to 50000; a backward miss at 30000 gives 10000.
     */
    public void ensureRowLoaded(long row, int count) {
        if (isRowLoaded(row)) {
            return;
        }
        long newFirstLoadedRow;
        if (row < firstLoadedRow) {
            // backwards
            newFirstLoadedRow = row - 2 * BLOCK_SIZE;
        }
        else {
            // forwards
            newFirstLoadedRow = row - 2 * count;
        }
        // Clamped so that a row near the top still loads from row 0.
        if (newFirstLoadedRow < 0) {
            newFirstLoadedRow = 0;
        }
        loadBlock(newFirstLoadedRow);
    }
    /**
     * Only the span end_row - start_row is used, as the count for ensureRowLoaded.
     */
    public void ensureRowsLoaded(long start, int start_row, int end_row) {
        ensureRowLoaded(start, end_row - start_row);
    }
    /**
     * Replaces the window with rows from the start of start's block to the end of the file, or
     * until the character cap is passed.
     */
    public void loadBlock(long start) {
        FileInputStream fis = null;
        BufferedReader br = null;
        // Rounds start down to its block number, e.g. 54800 becomes block 5.
        long block = (start - (start % BLOCK_SIZE)) / BLOCK_SIZE;
        if (block > rowIndex.size()) {
            System.out.println(block + " too large");
        }
        lines.clear();
        firstLoadedRow = block * BLOCK_SIZE;
        long end = lineCount - 1;
        long blockSize = 0;
        try {
            fis = new FileInputStream(logFile);
            br = new BufferedReader((new InputStreamReader(fis)));
            // Jumps to the block's first line using the offset loadLines recorded, instead of
            // reading every earlier line.
            br.skip(rowIndex.get((int) block).getFirst().longValue());
            for (int idx = 0; idx < end - firstLoadedRow + 1; idx++) {
                String line = br.readLine();
                blockSize += line.length();
                // The line that passes the cap is dropped, so the window ends on the last whole
                // line within it.
                if (blockSize > MAX_BLOCK_BYTES) {
                    break;
                }
                lines.add(line);
            }
        }
        catch (IOException ex) {
            throw new RuntimeException(ex);
        }
        finally {
            StreamUtils.closeReader(br);
            StreamUtils.closeStream(fis);
        }
    }
    /**
     * Last row of the window, or firstLoadedRow - 1 when it is empty.
     */
    private long getLastLoadedRow() {
        return firstLoadedRow + lines.size() - 1;
    }
    /**
     * The cast to int drops the high bits for counts above Integer.MAX_VALUE.
     */
    public int getRowCount() {
        return (int) lineCount;
    }
    /**
     * Time of a line, plus one when the third character from the end of the time field is '5'.
     * Example: field "2500" has '5' at index 1, so one is added to TraceLog.parseTime's result.
     */
    public long parseTime(String row) {
        // The time field is the text from index 5 to the next comma; it needs at least three
        // characters, or charAt below gets a negative index.
        String time_str = row.substring(5, row.indexOf(',', 5));
        long time = TraceLog.parseTime(row, nanoseconds);
        // a half-unit timestamp is rounded up
        if (time_str.charAt(time_str.length() - 3) == '5') time++;
        return time;
    }
    /**
     * Returns the time field as text. In nanoseconds mode a field longer than three characters
     * loses its last three, and ".5" is added when the first dropped one is '5'. Example: "12500"
     * becomes "12.5"; in picoseconds mode it stays "12500".
     */
    public String parseName(String row) {
        int end = row.indexOf(',', 5);
        String name = row.substring(5, nanoseconds && end > 8 ? end - 3 : end);
        if (nanoseconds && row.charAt(end - 3) == '5') return name + ".5";
        return name;
    }
    /**
     * Text after the first '=' at or past index 6, up to the next comma or the end of the line.
     * With no '=', indexOf gives -1, so the text starts at index 0.
     */
    public String parseType(String row) {
        int start = row.indexOf('=', 6) + 1;
        int end = row.indexOf(',', start);
        return row.substring(start, end == -1 ? row.length() : end);
    }
    /**
     * Returns the value that holds a DMA direction marker: from the last '=' before it up to the
     * next comma, e.g. "dst=t_S2MM_1,x" gives "t_S2MM_1". Returns "" if no marker is found or the
     * value has no following comma.
     */
    public String parseChannel(String row) {
        int start = row.indexOf("_S2MM_");
        if (start == -1) start = row.indexOf("_MM2S_");
        if (start > 0) {
            int idx = row.lastIndexOf('=', start);
            int end = row.indexOf(',', start);
            if (idx > 0 && end > 0) return row.substring(idx + 1, end);
        }
        // For the shim markers a ':' before the marker is preferred over '=', so "p=a:M_SHIM_3,x"
        // gives "M_SHIM_3".
        start = row.indexOf("M_SHIM_");
        if (start == -1) start = row.indexOf("S_SHIM_");
        if (start > 0) {
            int idx = row.lastIndexOf(':', start);
            if (idx == -1) idx = row.lastIndexOf('=', start);
            int end = row.indexOf(',', start);
            if (idx > 0 && end > 0) return row.substring(idx + 1, end);
        }
        return "";
    }
    /**
     * Returns -1 when ",id=" is absent.
     */
    public int parseId(String row) {
        String pats[] = {
            ",id=",
        };
        for (String pat : pats) {
            int idx = row.indexOf(pat);
            if (idx > 0) {
                // Reads only the single character after "id=", so "id=12" yields 1, and a
                // non-digit throws NumberFormatException.
                return Integer.parseInt(row.substring(idx + pat.length(), idx + pat.length() + 1));
            }
        }
        return -1;
    }
    public String getTileName(String row) {
        return TraceLog.resolveAddress(row, device);
    }
    public BufferNode findElement(String row) {
        return TraceLog.findLock(row, device);
    }
    /**
     * Gives null without a location or device; the location is not used beyond that check.
     */
    public BufferNode findElementFor(Location loc, String row) {
        if (loc == null || device == null) return null;
        return findElement(row);
    }
    /**
     * The first pattern found wins, so their order decides which field is shown. Without any
     * pattern, a few event types get a fixed description instead.
     */
    public String parseDetails(String row) {
        String pats[] = {
            ",data_val=",
            ",data=",
            "header_info=",
            ",value=",
            ",size=",
            ",lockvalue="
        };
        // Counts which pattern matched, so the last one, ",lockvalue=", can be told apart.
        int align_idx = 0;
        for (String pat : pats) {
            align_idx++;
            int idx = row.indexOf(pat);
            if (idx > 0) {
                String val;
                // The value runs to the next comma, or to the end of the line when it is the last
                // field.
                int end = row.indexOf(",", idx + 1);
                if (end == -1) val = row.substring(idx + pat.length());
                else val = row.substring(idx + pat.length(), end);
                // Lock values are shown as an access kind: "0" gives "write", anything else
                // "read".
                if (align_idx == pats.length) return val.equals("0") ? "write" : "read";
                // Plain integers may be split into complex parts; "0x" plus 16 hex digits (18
                // characters) is split into two 32-bit words.
                if (isNumeric(val)) val = formatComplexValue(row, val);
                else if (val.startsWith("0x") && val.length() == 18) val = decodeWordValue(row, val);
                return val;
            }
        }
        String type = parseType(row);
        if (type.equals("DMA_FIFO_SIZE")) {
            int idx = row.indexOf(",size=");
            if (idx > 0) return row.substring(idx + 1);
        }
        if (type.equals("MEMTILE_BANK_CONFLICT")) {
            int idx = row.indexOf(",dm_address=");
            if (idx > 0) return row.substring(idx + 1);
        }
        else if (type.equals("CORE_WAIT")) {
            // Order matters: "acc_stream_stall=1" also contains "stream_stall=1", so the cascade
            // check must come before the stream check.
            if (row.contains("mem_stall=1")) {
                return "Memory Stall";
            }
            if (row.contains("lock_stall=1")) {
                return "Lock Stall";
            }
            if (row.contains("acc_stream_stall=1")) {
                return "Cascade Stall";
            }
            if (row.contains("stream_stall=1")) {
                return "Stream Stall";
            }
        }
        return "";
    }

    /**
     * Splits a 64-bit hex word into its low half (last 8 digits) and high half (digits after
     * "0x"), printed low first and read by the port's data type. Other types get the hex back
     * unchanged.
     */
    public String decodeWordValue(String row, String hex) {
        String type = getDataType(row);
        String packed16low = hex.substring(10);
        String packed16high = hex.substring(2, 10);
        // "uint32" also contains "int32", so the inner test separates unsigned from signed.
        if (type.contains("int32")) {
            long val = Long.parseLong(packed16low, 16);
            long val2 = Long.parseLong(packed16high, 16);
            if (type.contains("uint32")) {
                return val + " " + val2;
            }
            // The cast to int turns each unsigned half signed. Example: "0xFFFFFFFF00000001" gives
            // "1 -1".
            return (int) val + " " + (int) val2;
        }
        else if (type.contains("cint16") || type.contains("cuint16")) {
            Long val = Long.parseLong(packed16low, 16);
            Long val2 = Long.parseLong(packed16high, 16);
            return formatComplexValue(row, val.toString()) + " " + formatComplexValue(row, val2.toString());
        }
        return hex;
    }
    /**
     * Splits an integer into real and imaginary parts, low bits first, by the port's data type;
     * other types return val unchanged. Long.parseLong throws when val does not fit a long.
     */
    public String formatComplexValue(String row, String val) {
        String type = getDataType(row);
        if (type.contains("cint16")) {
            Long value = Long.parseLong(val);
            // Both parts become signed 16-bit. Example: 65535 gives low 0xFFFF, which is -1, and
            // high 0, so "-1 0".
            return (short) (value & 0xFFFF) + " " + (short) (value >> 16);
        }
        else if (type.contains("cint32")) {
            Long value = Long.parseLong(val);
            // The cast to int keeps the low 32 bits as signed; shifting by 32 gives the high part.
            return (int) (value & 0xFFFFFFFF) + " " + (int) (value >> 32);
        }
        else if (type.contains("cuint16")) {
            Long value = Long.parseLong(val);
            // The low part stays unsigned, 0 to 65535.
            return (int) (value & 0xFFFF) + " " + (int) (value >> 16);
        }
        return val;
    }

    /**
     * Finds the net named in the row and uses its source port's data type, falling back to the
     * net's destination port. Returns "" when there is no device or no type is found.
     */
    public String getDataType(String row) {
        if (device == null) return "";
        String net_name = parseNetName(row);
        AieStreamNet net = device.findNet(net_name);
        ConnectionEntry port = null;
        if (net != null) port = net.getSrcEnd();
        // If no net is named, the net comes from the buffer element at the row's tile location.
        // The net is set whenever a port is found this way.
        if (port == null) {
            String tname = getTileName(row);
            if (StringUtils4.isNotEmpty(tname)) {
                Location loc = findSymbol(row);
                if (loc != null) {
                    BufferNode elem = findElementFor(loc, row);
                    if (elem != null && elem.getNet() != null) {
                        net = elem.getNet();
                        port = elem.getNet().getSrcEnd();
                    }
                }
            }
        }
        if (port != null) {
            String dt = port.getPortInfo().getDataType();
            if (!StringUtils4.isNotEmpty(dt)) {
                dt = net.getDstEnd().getPortInfo().getDataType();
            }
            if (StringUtils4.isNotEmpty(dt)) {
                return dt;
            }
        }
        return "";
    }

    /**
     * An optional leading '-' followed only by digits; null or empty is not numeric.
     */
    public boolean isNumeric(String str) {
        if (str == null || str.isEmpty()) return false;
        int i = 0;
        if (str.charAt(0) == '-') {
            i = 1;
        }
        for ( ; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Value of ",data_type=" up to the next comma or the end of the line; "" when absent.
     */
    public String parseDataType(String row) {
        String pats[] = {
            ",data_type=",
        };
        for (String pat : pats) {
            int idx = row.indexOf(pat);
            if (idx > 0) {
                int end = row.indexOf(",", idx + 1);
                if (end == -1) return row.substring(idx + pat.length());
                return row.substring(idx + pat.length(), end);
            }
        }
        return "";
    }
    /**
     * Net name from ",net_id=" or ",net=", otherwise derived from the port or buffer for a few
     * event types; "" when none applies.
     */
    public String parseNetName(String row) {
        String pats[] = {
            ",net_id=",
            ",net=",
        };
        for (String pat : pats) {
            int idx = row.indexOf(pat);
            if (idx > 0) {
                int end = row.indexOf(',', idx + pat.length());
                int idx2 = row.indexOf(':', idx + pat.length());
                // The name ends at a ':' if one comes before the next comma. A value with no comma
                // after it is not taken, and the next pattern is tried.
                if (idx2 < end && idx2 > 0) {
                    end = idx2;
                }
                if (end > 0) {
                    return row.substring(idx + pat.length(), end);
                }
            }
        }
        // Rows without a net field: cascade events use the first net of their port, FIFO events
        // the buffer's net, and S2MM events the first net of their port.
        String type = parseType(row);
        if (type.equals("CORE_CASCADE_INSTREAM") || type.equals("CORE_CASCADE_OUTSTREAM")) {
            ConnectionEntry port = findObject(row);
            if (port != null && port.getNets() != null && port.getNets().size() > 0) {
                return port.getNets().iterator().next().getName();
            }
        }
        else if (type.contains("DMA_FIFO_SIZE")) {
            BufferNode buf = findElement(row);
            if (buf != null && buf.getNet() != null) {
                return buf.getNet().getName();
            }
        }
        else if (type.contains("DMA_S2MM")) {
            ConnectionEntry port = TraceLog.findPort(row, device);
            if (port != null && port.getNets().size() > 0) {
                return port.getNets().iterator().next().getName();
            }
        }
        return "";
    }
    /**
     * Name of the port found by findObject, or "" when none is found.
     */
    public String getObjectName(String row) {
        ConnectionEntry port = findObject(row);
        if (port != null) {
            return port.getName();
        }
        return "";
    }
    public ConnectionEntry findObject(String row) {
        return TraceLog.findPort(row, device);
    }
    /**
     * Builds an edge item for the DMA channel a row refers to. The tile position goes in the first
     * slot for S2MM and the second for MM2S. Returns null for FIFO events and when no direction or
     * channel id can be found.
     */
    public EdgeItem makeChannelAccess(Location loc, String row) {
        String type = parseType(row);
        if (type.startsWith("DMA_FIFO_SIZE")) return null;
        boolean mem_s2mm = row.contains("M_S2MM_DMA_ch");
        boolean stream_mm2s = mem_s2mm ? false : row.contains("S_MM2S_DMA_ch");
        // S2MM is tested first, so a row naming both directions counts as S2MM.
        if (mem_s2mm || stream_mm2s) {
            // The channel id is the single character after "_ch_", so only ids 0 to 9 parse.
            int id_pos = row.indexOf("_ch_") + 4;
            int id = Integer.parseInt(row.substring(id_pos, id_pos + 1));
            BdPosition pos = new BdPosition(loc.getColumn(), loc.getRow());
            EdgeItem ca = new EdgeItem(mem_s2mm ? pos : null, stream_mm2s ? pos : null);
            if (mem_s2mm) {
                ca.setS2mmChannel(id);
            }
            else {
                ca.setMm2sChannel(id);
            }
            return ca;
        }
        type = parseType(row);
        boolean outgoing = type.contains("_S2MM_");
        boolean incoming = outgoing ? false : type.contains("_MM2S_");
        EdgeItem ca = null;
        if (outgoing || incoming) {
            BdPosition pos = new BdPosition(loc.getColumn(), loc.getRow());
            int id = TraceLog.parseChannelId(row);
            // A negative id from the row falls back to the channel id of the buffer element at
            // this location, for the given direction.
            if (id < 0) {
                BufferNode buf = findElementFor(loc, row);
                if (buf != null && buf.getNet() != null) {
                    id = buf.getChannelId(outgoing);
                }
            }
            if (id >= 0) {
                ca = new EdgeItem(outgoing ? pos : null, incoming ? pos : null);
                if (outgoing) {
                    ca.setS2mmChannel(id);
                }
                else {
                    ca.setMm2sChannel(id);
                }
            }
        }
        return ca;
    }
    /**
     * Location parsed from the row, then corrected for direction by TraceLog.
     */
    public Location findSymbol(String row) {
        return TraceLog.adjustForDirection(device, row, TraceLog.parseLocation(device, row));
    }
    /**
     * For DM_ events, gives the bank number and parity. For MEMTILE_BANK_CONFLICT events, gives
     * the raw bank id. Otherwise returns "".
     */
    public String parseBank(String row) {
        String type = parseType(row);
        if (type.startsWith("DM_")) {
            int idx = row.indexOf("bankid=");
            if (idx > 0) {
                int end = row.indexOf(",", idx);
                // Uses the last character of the bankid value, and " even" only when "even=1"
                // appears after it.
                return (end > 0 ? row.charAt(end - 1) : row.charAt(row.length() - 1))
                        + (row.indexOf("even=1", end) > 0 ? " even" : " odd");
            }
            else {
                idx = row.indexOf("port=");
                if (idx > 0) {
                    int end = row.indexOf(",", idx);
                    // Reads only the last digit of the port value; bank is port >> 1 and parity is
                    // its low bit. Example: port=5 gives "2 odd" and port=4 gives "2 even".
                    int port = (end > 0 ? row.charAt(end - 1) : row.charAt(row.length() - 1)) - '0';
                    if (port % 2 > 0) {
                        return (port >> 1) + " odd";
                    }
                    else {
                        return (port >> 1) + " even";
                    }
                }
            }
        }
        else if (type.equals("MEMTILE_BANK_CONFLICT")) {
            int idx = row.indexOf("bankid=");
            if (idx > 0) {
                // Takes the whole bankid value, which needs a following comma or substring throws.
                return row.substring(idx + 7, row.indexOf(',', idx + 7));
            }
        }
        return "";
    }
    /**
     * Finds the next match after the last one and records it. If nothing is found from the
     * continuation point, it tries once more from row 0, column 0.
     */
    public boolean searchForward(String val, int column, boolean caseMatch, boolean wholeWord) {
        int row = searchText != null ? searchRow : 0;
        // In all-column mode the search continues one column to the right on the match row.
        int col = searchText != null ? searchColumn + 1 : 0;
        // Searching a single column moves straight to the next row, wrapping to row 0 after the
        // last.
        if (column >= 0 && searchText != null) {
            row++;
            if (row >= lineCount) {
                row = 0;
            }
        }
        boolean found = searchForwardFrom(val, column, row, col, caseMatch, wholeWord);
        if (!found && row != 0) {
            found = searchForwardFrom(val, column, 0, 0, caseMatch, wholeWord);
        }
        return found;
    }
    /**
     * Scans rows from row to the end of the file, checking one column or all columns from
     * startCol. Every cell goes through getValueAt, so a long scan reloads the window as it goes.
     */
    public boolean searchForwardFrom(String val, int column, int row, int startCol, boolean caseMatch, boolean wholeWord) {
        // After a match in the last column, the scan moves to column 0 of the next row.
        if (column < 0 && startCol == COLUMN_COUNT) {
            startCol = 0;
            row++;
        }
        // A start past the end is clamped to the last row; with an empty log the row becomes -1
        // and nothing is scanned.
        if (row >= lineCount) {
            row = (int) lineCount - 1;
        }
        long stopRow = -1;
        for (int searchRow = row; searchRow < lineCount; searchRow++) {
            if (column >= 0) {
                if (matchesCell(val, searchRow, column, caseMatch, wholeWord)) {
                    return true;
                }
            }
            else {
                for (int col = startCol; col < COLUMN_COUNT; col++) {
                    if (matchesCell(val, searchRow, col, caseMatch, wholeWord)) {
                        return true;
                    }
                }
            }
            if (searchRow == stopRow) {
                break;
            }
            if (searchRow == 0) {
                stopRow = row;
                searchRow = 0;
            }
            startCol = 0;
        }
        // A failed scan clears the search, so the next search starts from scratch.
        searchText = null;
        return false;
    }

    /**
     * Tests one cell and, on a match, saves row, column, text and flags as the point the next
     * search continues from. An empty cell never matches.
     */
    private boolean matchesCell(String val, int searchRow, int col, boolean caseMatch, boolean wholeWord) {
        String value = getValueAt(searchRow, col).toString();
        if (!StringUtils4.isNotEmpty(value)) {
            return false;
        }
        // In whole-word mode the cell is compared token by token, using tokens from
        // StringUtils2.tokenize with the characters '|', space and '.'.
        List values = wholeWord ? StringUtils2.tokenize(value, "| .") : Collections.singletonList(value);
        for (String v : (List<String>) values) {
            // A token of a different length cannot equal the search text, so it is skipped before
            // lowercasing.
            if (wholeWord && v.length() != val.length()) {
                continue;
            }
            v = caseMatch ? v : v.toLowerCase();
            String to_match = caseMatch ? val : val.toLowerCase();
            // Whole words need equality, otherwise containment is enough; an empty search text is
            // contained in any non-empty cell.
            if (wholeWord && v.equals(to_match) || (!wholeWord && v.contains(to_match))) {
                this.searchRow = searchRow;
                searchColumn = col;
                searchText = val;
                matchCase = caseMatch;
                this.wholeWord = wholeWord;
                return true;
            }
        }
        return false;
    }

    /**
     * Continues one column to the left of the last match, or from the last row and last column. In
     * single-column mode it starts one row up.
     */
    public boolean searchBackward(String val, int column, boolean matchCase, boolean wholeWord) {
        int row = searchText != null ? searchRow : (int) lineCount - 1;
        int col = searchText != null ? searchColumn - 1 : COLUMN_COUNT - 1;
        if (column >= 0 && searchText != null) {
            row--;
        }
        return searchBackwardFrom(val, column, row, col, matchCase, wholeWord);
    }
    /**
     * Scans upward and wraps to the bottom, stopping when it comes back to the start row. Example:
     * 10 rows starting at row 3 checks 3, 2, 1, 0, 9, 8, 7, 6, 5, 4.
     */
    public boolean searchBackwardFrom(String val, int column, int row, int startCol, boolean matchCase, boolean wholeWord) {
        // After a match in column 0, the scan moves to the last column of the previous row.
        if (column < 0 && startCol < 0) {
            startCol = COLUMN_COUNT - 1;
            row--;
        }
        if (row < 0) {
            row = (int) lineCount - 1;
        }
        int stopRow = -1;
        for (int searchRow = row; searchRow >= 0 && searchRow != stopRow; searchRow--) {
            if (column >= 0) {
                if (matchesCell(val, searchRow, column, matchCase, wholeWord)) {
                    return true;
                }
            }
            else {
                for (int col = startCol; col >= 0; col--) {
                    if (matchesCell(val, searchRow, col, matchCase, wholeWord)) {
                        return true;
                    }
                }
            }
            // Only the start row begins at startCol; every later row is checked from its last
            // column.
            startCol = COLUMN_COUNT - 1;
            // wrap around to the last row after the first one
            if (searchRow == 0) {
                // Setting searchRow to lineCount makes the loop's decrement land on the last row.
                stopRow = row;
                searchRow = (int) lineCount;
            }
        }
        searchText = null;
        return false;
    }
    /**
     * Moves the window to the row if needed, then parses the requested column from its line. An
     * unknown column returns the raw line.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        // With count 100, a forward reload starts 200 rows before the row, before rounding down to
        // a block start.
        ensureRowLoaded(rowIndex, 100);
        String row = getLine(rowIndex);

        switch (columnIndex) {
            case COLUMN_DETAILS:
                return parseDetails(row);
            case COLUMN_SYMBOL:
                Location loc = findSymbol(row);
                return loc != null ? loc : "";

            case COLUMN_NAME:
                return parseName(row);

            case COLUMN_TYPE:
                return parseType(row);

            case COLUMN_BANK:
                return parseBank(row);

            case COLUMN_CHANNEL:
                return getObjectName(row);

            case COLUMN_NET:
                return parseNetName(row);

            case COLUMN_OBJECT:
                return TraceLog.parsePc(row);

            case COLUMN_SOURCE:
                return parseChannel(row);

            case COLUMN_PORT:
                return TraceLog.resolvePortName(row, device);

            case COLUMN_TILE:
                return getTileName(row);

            case COLUMN_DATA_TYPE:
                return parseDataType(row);
        }
        return row;
    }

    /**
     * Same dispatch as getValueAt, but applied to a line passed in by the caller, without touching
     * the loaded window.
     */
    public Object getColumnValue(int column, String row) {
        switch (column) {
            case COLUMN_DETAILS:
                return parseDetails(row);

            case COLUMN_SYMBOL:
                Location loc = findSymbol(row);
                return loc != null ? loc : "";

            case COLUMN_NAME:
                return parseName(row);

            case COLUMN_TYPE:
                return parseType(row);

            case COLUMN_BANK:
                return parseBank(row);

            case COLUMN_CHANNEL:
                return getObjectName(row);

            case COLUMN_NET:
                return parseNetName(row);

            case COLUMN_OBJECT:
                return TraceLog.parsePc(row);

            case COLUMN_SOURCE:
                return parseChannel(row);

            case COLUMN_PORT:
                return TraceLog.resolvePortName(row, device);

            case COLUMN_TILE:
                return getTileName(row);

            case COLUMN_DATA_TYPE:
                return parseDataType(row);
        }
        return row;
    }
}
