/*
 * Parses a per-line trace log into stall events for each tile of a SolutionGraph: memory, lock,
 * accumulator and stream (cascade) stalls, which callers then list or look up by tile and start
 * time. The constructor reads the file once through load, which hands each line to parseLine.
 * Lines are grouped by timestamp, and when the time changes, the tiles that saw a wait line at the
 * previous timestamp are turned into events by flushPendingWaits. The inner TileState keeps
 * per-tile parse state: the open event, recent bank accesses, waiting locks and the latest wait
 * line. The outer maps hold lock allocations, stream data times and DMA lines shared across tiles,
 * and the static helpers pull fields such as col=, row=, pc=, addrinfo= and address= out of a line
 * and map them to locks, buffers, ports and neighbouring tiles.
 */
package ui.aie.graph;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;

import ui.utils.StringUtils2;
import ui.utils.StringUtils4;
import ui.utils.collections.pairs.Pair2;
import ui.utils.collections.tuples.Triple;
import ui.utils.io.StreamUtils;

/**
 * One instance per log file: all parsing happens inside the constructor, and the public queries
 * afterwards read the lists and maps filled there.
 */
public class TraceLog {

    /**
     * May be null; the helpers given a null device skip every device lookup, and findLock,
     * findPort and findBufferLock then return null.
     */
    private SolutionGraph device;

    private File logFile;

    /**
     * Memory stalls in the order flushPendingWaits created them; the three lists below hold the
     * lock, accumulator and stream stalls the same way.
     */
    private ArrayList<MemStallEvent> memStalls = new ArrayList<>();

    private ArrayList<ElementWithCounterpart> lockStalls = new ArrayList<>();

    private ArrayList<AccStallEvent> accStalls = new ArrayList<>();

    private ArrayList<CascadeStall> streamStalls = new ArrayList<>();

    /**
     * Every stall created, of all four kinds, in creation order; findEvent scans this list.
     */
    private ArrayList<CounterEvent> events = new ArrayList<>();

    /**
     * Tile to its open event, meaning one whose duration is still 0, refreshed after each tile
     * line. Its values are handed to new lock, accumulator and stream stalls as the open events at
     * that moment.
     */
    private HashMap<CellItem,CounterEvent> latestByTile = new HashMap<>();

    /**
     * Per-tile parse state, created on the first line for a tile or on the first DM_ read or write
     * that touches it.
     */
    private HashMap<Location,TileState> tileStates = new HashMap<>();

    /**
     * Lock to the time of its latest LOCK_ALLOC, split by whether the line carried lockvalue=0.
     * The next other LOCK_ event for that lock removes it from one map. A lock present in either
     * map counts as allocated, both for ACQ_ handling and for a lock stall's active flag.
     */
    private HashMap<BufferNode, Long> lockAllocTimes = new HashMap<>();
    private HashMap<BufferNode, Long> lockZeroAllocTimes = new HashMap<>();

    /**
     * Stream key from DATA_START lines to their time. dataEndInfo holds the DATA_END time with the
     * tvalid=1 and tready=1 flags. instreamTimes and outstreamTimes hold CORE_INSTREAM and
     * CORE_OUTSTREAM times keyed by endpoint and id. All of them are read when a stream stall
     * resolves its ports.
     */
    private HashMap<EdgeItem, Long> dataStartTimes = new HashMap<>();
    private HashMap<EdgeItem, Long> instreamTimes = new HashMap<>();
    private HashMap<EdgeItem, Long> outstreamTimes = new HashMap<>();
    private HashMap<EdgeItem, Triple<Long,Boolean,Boolean>> dataEndInfo = new HashMap<>();

    /**
     * Timestamp of the group of lines being read. While pending waits are flushed it still holds
     * the time those waits were seen, so the new events start there.
     */
    private Long lastTime = 0l;

    /**
     * Tiles whose CORE_WAIT line arrived at lastTime; they are turned into events when the time
     * advances or loading ends.
     */
    private ArrayList<CellItem> pendingWaitTiles = new ArrayList<>();

    /**
     * DM_BANK_CONFLICT accesses (bank and even flag) gathered since the last flush that tried a
     * memory stall.
     */
    private ArrayList<Pair2<Bank,Boolean>> bankAccesses = new ArrayList<>();

    /**
     * DMA line pairs for two consecutive timestamps, with the read lines first and the write lines
     * second; evenPhase says which pair is being filled.
     */
    private Pair2<ArrayList<String>,ArrayList<String>> evenDmaLines = new Pair2<>(new ArrayList<>(),new ArrayList<>());

    private Pair2<ArrayList<String>,ArrayList<String>> oddDmaLines = null;

    private boolean evenPhase = true;

    /**
     * Event ids: each created stall takes the next value, so the first id is 1.
     */
    private int eventCounter = 0;

    /**
     * Time of the first CORE_READY or AIE_CORE_READY line per tile.
     */
    private HashMap<CellItem, Long> readyTimes = new HashMap<>();

    /**
     * True when the log's first line marks a scale of 1000. Times are then stored with their last
     * three digits dropped, and times being compared are matched against the stored value
     * multiplied back by 1000.
     */
    private boolean thousandScale = true;

    public TraceLog(File logFile,SolutionGraph device)
    {
        this.device = device;
        this.logFile = logFile;

        // A null or missing file leaves every list empty and the scale flag true.
        if (this.logFile != null && this.logFile.exists())
            load();

        // the parsing state is only needed while loading
        oddDmaLines = null;
        oddDmaLines = null;
        pendingWaitTiles = null;
        dataStartTimes = null;
        dataEndInfo = null;
        lockAllocTimes = null;
        lockZeroAllocTimes = null;
        tileStates = null;
        bankAccesses = null;
        instreamTimes = null;
        outstreamTimes = null;
    }

    public File getLogFile() { return logFile; }

    /**
     * Builds a new list on each call, grouped by kind (memory, stream, accumulator, lock) rather
     * than ordered by time.
     */
    public ArrayList<CounterEvent> getAllEvents() {
        ArrayList<CounterEvent> result = new ArrayList<>();
        result.addAll(getMemStalls());
        result.addAll(getStreamStalls());
        result.addAll(getAccStalls());
        result.addAll(getLockStalls());
        return result;
    }

    public ArrayList<MemStallEvent> getMemStalls() {
        return memStalls;
    }

    public ArrayList<CascadeStall> getStreamStalls() {  return streamStalls; }

    /** The stream (cascade) stalls, under the name the stall tables use. */
    public ArrayList<CascadeStall> getCascadeStalls() { return streamStalls; }

    public ArrayList<AccStallEvent> getAccStalls() { return accStalls; }

    public ArrayList<ElementWithCounterpart> getLockStalls() {
        return lockStalls;
    }

    /**
     * The stall event a waveform transaction stands for: the first wave object name that names a
     * tile ("..._<column>_<row>...", e.g. "Tile_2_1" or "tile_2_1.core") at the transaction's time
     * (a number, optionally followed by a unit, in the trace's time base). Null when none matches.
     */
    public CounterEvent findCounterEvent(java.util.List<String> objects, String time, boolean primary) {
        if (objects == null || time == null) {
            return null;
        }
        // Keeps only the leading digits, so "1200 ns" and "1200.5" both give 1200. A string that
        // does not start with a digit yields an empty first piece or none at all; the parse then
        // fails and the method returns null.
        long t;
        try {
            t = Long.parseLong(time.trim().split("[^0-9]")[0]);
        } catch (RuntimeException e) {
            return null;
        }
        // A name without the "_<digits>_<digits>" pattern, or with no event at that tile and time,
        // is skipped rather than ending the search.
        java.util.regex.Pattern tile = java.util.regex.Pattern.compile("_(\\d+)_(\\d+)");
        for (String name : objects) {
            java.util.regex.Matcher m = tile.matcher(name == null ? "" : name);
            if (m.find()) {
                CounterEvent ev = findEvent(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), t);
                if (ev != null) {
                    return ev;
                }
            }
        }
        return null;
    }

    /**
     * Linear scan of events. Stored start times are in the loaded scale, so with the 1000 scale a
     * start of 12 matches a time of 12000, and a time of 12500 never matches.
     */
    public CounterEvent findEvent(int col, int row, long time) {
        int scale = isThousandScale() ? 1000 : 1;

        for (CounterEvent ev :events) {
            if (ev.getTile().getCol() == col && ev.getTile().getRow() == row && ev.getStartTime()*scale == time)
                return ev;
        }

        return null;
    }

    public boolean contains(CounterEvent ev) {
        return containsEvent(ev);
    }

    /**
     * Each kind is looked up in its own list using the event's equals; an event of any other type
     * is reported as not held.
     */
    public boolean containsEvent(CounterEvent ev) {
        if (ev instanceof ElementWithCounterpart)
            return lockStalls.contains(ev);
        else if (ev instanceof MemStallEvent)
            return memStalls.contains(ev);
        else if (ev instanceof CascadeStall )
            return streamStalls.contains(ev);
        else if (ev instanceof  AccStallEvent)
            return accStalls.contains(ev);
        else
            return false;
    }

    public long getLastTime() { return lastTime; }

    /**
     * 0 when the tile never reported ready.
     */
    public long getReadyTime(CellItem tile) {
       Long result = readyTimes.get(tile);
       if (result != null)
           return result;
       else
           return 0l;
    }

    public void load() {
        FileInputStream in = null;
        BufferedReader rdr = null;
        String line;
        // Null until the first line has been read; that line alone decides the scale.
        Boolean thousandScale = null;

        try {
            in = new FileInputStream(logFile);
            rdr = new BufferedReader(new InputStreamReader(in));
            while (rdr.ready()) {
                line = rdr.readLine();
                if (thousandScale == null) {
                    // The value from character 5 of the first line up to the next comma must read
                    // exactly "1000" for the 1000 scale.
                    thousandScale = line.substring(5, line.indexOf(',', 5)).equals("1000");
                    this.thousandScale = thousandScale;
                }
                // Lines of 25 characters or fewer are not parsed, though the first line still sets
                // the scale.
                if (line.length() > 25)
                    parseLine(line);
            }
        }
        catch (IOException ex) {
            throw new RuntimeException(ex);
        }
        finally {
            StreamUtils.closeReader(rdr);
            StreamUtils.closeStream(in);
        }

        // The last timestamp's waits have no later change of time to trigger them, so they are
        // flushed here first. Every still-open event is then given its length up to the final
        // time.
        flushPendingWaits();
        finishTiles();
    }

    public boolean isThousandScale() {
        return thousandScale;
    }

    /**
     * Called in file order. A change of time is what closes a group, so lines at one time must be
     * adjacent to be grouped. The tile's state is updated first, then the shared maps for the
     * line's event family.
     */
    private void parseLine(String line) {
        String eventName = parseEventName(line);
        Location loc = parseLocation(device, line);
        Long time = parseTime(line, thousandScale);

        // On a new timestamp the previous timestamp's waits become events first, while lastTime
        // and evenPhase still describe it. Then the other DMA pair is renewed and becomes current,
        // so the pair left over holds the previous timestamp's lines. Example: lines at 10 fill
        // the even pair; when 11 arrives the odd pair is renewed and filled; a memory stall made
        // when 12 arrives gets the odd pair as current and the even pair as previous.
        if (!lastTime.equals(time)) {
            flushPendingWaits();

            if (evenPhase)
                oddDmaLines = new Pair2<>(new ArrayList<>(), new ArrayList<>());
            else
                evenDmaLines = new Pair2<>(new ArrayList<>(), new ArrayList<>());
            evenPhase = !evenPhase;
            lastTime = time;
        }

        // Only core-tile lines drive TileState. Afterwards latestByTile keeps the tile's event
        // only while its duration is still 0.
        if (loc instanceof CellItem) {
            TileState state = tileStates.get(loc);
            if (state == null) {
                state = new TileState();
                tileStates.put(loc, state);
            }

            state.processLine(line,eventName,time,(CellItem) loc);
            if (state.getCurrentEvent() != null && state.getCurrentEvent().getDuration() == 0)
                latestByTile.put((CellItem) loc, state.getCurrentEvent());
            else
                latestByTile.remove(loc);

            // Only the first ready line per tile is kept.
            if (!readyTimes.containsKey(loc)) {
                if (eventName.startsWith("AIE_CORE_READY") || eventName.startsWith("CORE_READY"))
                    readyTimes.put((CellItem) loc, time);
            }
        }

        if (eventName.startsWith("LOCK_")) {
            BufferNode lock = findLock(line,device);
            if (lock != null) {
                if (eventName.startsWith("LOCK_ALLOC")) {
                    // lockvalue=0 allocations are kept apart from the others, but both kinds count
                    // as allocated.
                    if (line.contains("lockvalue=0"))
                        lockZeroAllocTimes.put(lock, time);
                    else
                        lockAllocTimes.put(lock, time);
                } else {
                    // Any non-alloc LOCK_ event releases the lock. If the lock is connected and
                    // still allocated, the tile of its write port's channel, when that channel has
                    // an owner, stops waiting on it. Otherwise every neighbouring tile that has a
                    // state stops waiting on it.
                    Channel lockChannel = null;

                    if (lock.getConnection() != null && lockAllocTimes.containsKey(lock)) {
                        Channel channel = lock.getConnection().getWritePort().getChannel();
                        if (channel.getOwner() != null)
                            lockChannel = channel;
                    } else if (lock.getConnection() != null && lockZeroAllocTimes.containsKey(lock)) {
                        Channel channel = lock.getConnection().getWritePort().getChannel();
                        if (channel.getOwner() != null)
                            lockChannel = channel;
                    }

                    if (lockChannel != null) {
                        // Looks up the state of the channel's tile by its coordinates; that tile
                        // is expected to have a state already.
                        tileStates.get(new CellItem(lockChannel.getColumnIndex().intValue(), lockChannel.getRowIndex().intValue())).removeWaitingLock(lock);
                    } else {
                        ArrayList<CellItem> neighbors = new ArrayList<>(device.getNeighbors(lock.getColumnIndex(), lock.getRowIndex()));
                        for (CellItem neighbor : neighbors) {
                            if (tileStates.containsKey(neighbor))
                                tileStates.get(neighbor).removeWaitingLock(lock);
                        }
                    }

                    // The lock leaves the alloc map, or the zero-alloc map when it was not in the
                    // first one.
                    if (lockAllocTimes.remove(lock) == null) {
                        lockZeroAllocTimes.remove(lock);
                    }
                }
            }
        } else if (eventName.equals("DATA_START") || eventName.equals("DATA_END")){
            // The key is the text after the first ':' up to the next comma. An open stream stall
            // at the key's endpoint tile collects it.
            EdgeItem stream = parseDataKey(line);

            if (stream != null) {
               // The endpoint is the input side when present, otherwise the output side.
               Location srcLoc = (stream.getInputTile() != null) ? stream.getInputTile() : stream.getOutputTile();

                if (srcLoc instanceof StreamEndpoint) {
                    tileStates.get(new CellItem(srcLoc.getCol(), srcLoc.getRow())).attachStreamKey(stream);
                }

                if (eventName.equals("DATA_START"))
                    dataStartTimes.put(stream, time);
                else
                    dataEndInfo.put(stream, new Triple<>(time, line.indexOf("tvalid=1") > 0, line.indexOf("tready=1") > 0));
            }
        } else if (eventName.startsWith("DM_DMA_") || eventName.equals("DM_READ_REQ") || eventName.equals("DM_WRITE_REQ") || eventName.equals("DM_BANK_CONFLICT")) {
            // Read lines (DM_R…, DM_DMA_R…) and write lines go into the current timestamp's pair.
            // Core-side requests (DM_READ_REQ, DM_WRITE_REQ) also record the access on the tile
            // whose port made it, found by portNeighbour; this feeds that tile's next memory
            // stall. Bank conflicts are queued in bankAccesses.
            Pair2<Bank, Boolean> bank = parseBankAccess(line,loc);
            if (bank != null) {
                if (eventName.startsWith("DM_R") || eventName.startsWith("DM_DMA_R")) {
                    if (evenPhase)
                        evenDmaLines.getFirst().add(line);
                    else
                        oddDmaLines.getFirst().add(line);

                    if (eventName.startsWith("DM_R"))
                        tileStates.computeIfAbsent(portNeighbour(line, loc), k -> new TileState()).addReadAccess(bank);
                } else if (eventName.startsWith("DM_W") || eventName.startsWith("DM_DMA_W")) {
                    if (evenPhase)
                        evenDmaLines.getSecond().add(line);
                    else
                        oddDmaLines.getSecond().add(line);

                    if (eventName.startsWith("DM_W"))
                        tileStates.computeIfAbsent(portNeighbour(line, loc), k -> new TileState()).addWriteAccess(bank);
                } else if (eventName.startsWith("DM_BANK")) {
                    bankAccesses.add(bank);
                }
            }
        } else if (eventName.startsWith("CORE_INSTREAM")) {
            // The key is the tile endpoint plus the single-digit id, with -1 on the unused side.
            // This is the same shape that parseStreamStallPorts builds for its candidates.
            if (loc != null) {
                EdgeItem stream = new EdgeItem(new StreamEndpoint(loc.getCol(),loc.getRow()), null);
                stream.setInputPort(parseIdField(line));
                stream.setOutputPort(-1);
                instreamTimes.put(stream, time);
            }
        } else if (eventName.startsWith("CORE_OUTSTREAM")) {
            if (loc != null) {
                EdgeItem stream = new EdgeItem(null, new StreamEndpoint(loc.getCol(), loc.getRow()));
                stream.setOutputPort(parseIdField(line));
                stream.setInputPort(-1);
                outstreamTimes.put(stream, time);
            }
        }
    }

    /**
     * Classifies each waiting tile by the flags of its wait line, in the order memory, lock,
     * accumulator, stream, so a line flagged for several kinds becomes the first one that matches.
     * A kind whose maker returns null (no bank, or no waiting lock) leaves the tile's current
     * event unchanged.
     */
    private void flushPendingWaits() {
        if (pendingWaitTiles.size() == 0)
            return;

        boolean dmaFlush = false;

        for (CellItem loc:pendingWaitTiles) {
            CounterEvent event = null;
            TileState state = tileStates.get(loc);
            if (state.isMemStall()) {
                event = makeMemStall(loc, state);
                dmaFlush = true;
            } else if (state.isLockStall()) {
                event = makeLockStall(loc, state);
            } else if (state.isAccStall()) {
                event = makeAccStall(loc, state);
            } else if (state.isStreamStall()) {
                event = makeStreamStall(loc, state);
            }
            if (event != null) {
                events.add(event);
                state.setCurrentEvent(event);
            }
        }

        pendingWaitTiles.clear();

        // Bank conflicts are cleared only after a memory-stall wait has been tried, even if no
        // event came of it; otherwise they carry over into later timestamps.
        if (dmaFlush)
            bankAccesses.clear();
    }

    private void finishTiles() {
        // Closes each tile's open event at the last timestamp read.
        tileStates.values().forEach(s -> s.finish(lastTime));
    }

    /**
     * The bank is the tile's most recent read or write access, unless exactly one bank conflict
     * was queued, in which case the conflict's bank is used. With no bank the stall is not
     * recorded. The stall starts at lastTime and is passed !even, which is true for an odd bank.
     * It also receives the current and previous timestamps' DMA line pairs.
     */
    private CounterEvent makeMemStall(CellItem loc, TileState tileState) {
        Pair2<Bank, Boolean> conflictBank = tileStates.get(loc).latestAccess();

        if (bankAccesses.size() == 1)
            conflictBank = bankAccesses.get(0);

        if (conflictBank != null) {
            eventCounter++;
            MemStallEvent memStall = new MemStallEvent(eventCounter, loc, lastTime, tileState.getPortName(),
                    conflictBank.getFirst(), !conflictBank.getSecond(), tileStates.get(loc).isLastRead(),
                    evenPhase ? evenDmaLines : oddDmaLines, evenPhase ? oddDmaLines : evenDmaLines,
                    tileState.getStallPc() , device);
            memStalls.add(memStall);
            return memStall;
        }

        return null;
    }

    /**
     * Uses the lock the tile most recently started waiting on; without one there is no event. The
     * start is the time of the tile's last line, which is the wait. The lock counts as active
     * while it is still in either alloc map, and the tile's last two acquires are passed along.
     */
    private CounterEvent makeLockStall(CellItem loc, TileState tileState) {
        BufferNode lock = tileState.latestWaitingLock();
        if (lock != null) {
            eventCounter++;
            boolean lockIsActive = lockAllocTimes.containsKey(lock) || lockZeroAllocTimes.containsKey(lock);
            ElementWithCounterpart event = new ElementWithCounterpart(eventCounter,
                    loc,
                    tileState.getEventTime(),
                    lock,
                    tileState.getAcquireHistory(),
                    lockIsActive,
                    latestByTile.values(),
                    tileState.getStallPc(),
                    device);
            event.setPortName(tileState.getPortName());
            lockStalls.add(event);
            return event;
        }

        return null;
    }

    /**
     * Always records a stall. When the wait line resolves to a single port on the device, that
     * port is set directly. Otherwise every port in the line's stream_port list becomes a
     * candidate, and the stall narrows the candidates using the recorded data and stream times.
     */
    private CounterEvent makeStreamStall(CellItem loc, TileState tileState) {
        eventCounter++;
        CascadeStall cascadeStall = new CascadeStall(eventCounter, loc, lastTime, latestByTile.values(),
                dataStartTimes,
                dataEndInfo,
                tileState.getStallPc());
        cascadeStall.setPortName(tileState.getPortName());
        ConnectionEntry stallPort = tileState.getStreamPort();
        if (stallPort != null) {
            cascadeStall.setPort(stallPort, device);
        } else {
            ArrayList<EdgeItem> ports = parseStreamStallPorts(tileState.getCurrentLine());
            cascadeStall.resolvePorts(ports, dataStartTimes, dataEndInfo, instreamTimes, outstreamTimes, device);
        }
        streamStalls.add(cascadeStall);
        return cascadeStall;
    }

    /**
     * Always records a stall; the wait line's acc_stream_port=IN flag says whether the input side
     * stalled.
     */
    private CounterEvent makeAccStall(CellItem loc, TileState tileState) {
        eventCounter++;
        AccStallEvent stall = new AccStallEvent(eventCounter, loc, lastTime,
                latestByTile.values(),
                tileState.isAccInputPort(),
                tileState.getStallPc(),
                device);
        stall.setPortName(tileState.getPortName());
        accStalls.add(stall);
        return stall;
    }

    /**
     * Example: "…:s1_2,…" gives the key "s1_2". A line whose first ':' is not after index 0 gives
     * null.
     */
    private static EdgeItem parseDataKey(String line) {
        EdgeItem result=null;

        int posKey = line.indexOf(":");
        if (posKey > 0) {
            String key = line.substring(posKey + 1, line.indexOf(',', posKey));
            result = new EdgeItem(key, "");
        }
        return result;
    }

    /**
     * Drops the last three digits of the first value and appends ".5" when the first dropped digit
     * is 5. Examples: "12500" gives "12.5" and "12345" gives "12".
     */
    public static String formatTime(String line) {
        int commaPos = line.indexOf(',',5);
        String result = line.substring(5,commaPos-3);
        if (line.charAt(commaPos-3) == '5')
            return result + ".5";
        else
            return result;
    }

    /**
     * Reads the value from character 5 to the first comma after it. With the 1000 scale and more
     * than three digits, the last three digits are dropped, so 12345 becomes 12; values of three
     * digits or fewer are kept whole.
     */
    public static Long parseTime(String line, boolean thousandScale) {
        int commaPos = line.indexOf(',',5);
        return Long.parseLong(line.substring(5,thousandScale && commaPos > 8 ? commaPos-3 : commaPos));
    }

    /**
     * Takes the text after the first '=' at or after index 6, up to the next comma or the line
     * end; this is the value of the field that follows the time.
     */
    public static String parseEventName(String line) {
        int posStart = line.indexOf('=',6);
        int posEnd = line.indexOf(',',posStart + 1);
        return line.substring(posStart + 1,posEnd == -1 ? line.length() : posEnd);
    }

    /**
     * Examples: "col=3,row=2," gives CellItem(3,2); "col=3,mem_row=1," gives MemTileLocation(3,1)
     * when the device has memory tiles or is null; "col=3," alone gives InterfaceTile(3). A line
     * without col= gives null. The key ,mem_row= does not contain ,row=, so the two keys are never
     * confused.
     */
    public static Location parseLocation(SolutionGraph device, String line) {
        int posStart = line.indexOf("col=");
        if (posStart < 0)
            return null;

        int comma = line.indexOf(',',posStart);
        int col = Integer.parseInt(line.substring(posStart + 4, comma));

        int posRow = line.indexOf(",row=",posStart + 5);
        if (posRow == -1) {
            if (device == null || device.hasMemTiles()) {
                posRow = line.indexOf(",mem_row=", posStart + 5);
                if (posRow > 0)
                    return new MemTileLocation(col, Integer.parseInt(line.substring(posRow + 9, line.indexOf(',', posRow + 1))));
            }

            return new InterfaceTile(col);
        } else {
            return new CellItem(col, Integer.parseInt(line.substring(posRow + 5, line.indexOf(',', posRow + 1))));
        }
    }

    /**
     * Returns the digit right after the first '.' following ,info=, so "info=k.3" gives 3. Returns
     * -1 when there is no such '.' or the next character is not a digit.
     */
    public int parseInfoIndex(String line) {
        int start = line.indexOf(",info=");
        if (start > 0) {
            int dot = line.indexOf('.', start);
            if (dot > 0) {
                int slotId = line.charAt(dot + 1) - '0';
                return (slotId >= 0 && slotId <= 9) ? slotId : -1;
            }
        }
        return -1;
    }

    /**
     * Empty string when absent, which parsePcInt turns into -1. The key ,stall_pc= does not
     * contain ,pc=, so the two fields never collide.
     */
    public static String parsePc(String line) {
        String key = ",pc=";
        int start = line.indexOf(key);
        if (start > 0) {
            int end = line.indexOf(',', start + key.length());
            if (end == -1)
                return line.substring(start + key.length());
            else
                return line.substring(start + key.length(), end);
        } else {
            return "";
        }
    }

    public static String parseStallPc(String line) {
        String key = ",stall_pc=";
        int start = line.indexOf(key);
        if (start > 0) {
            int end = line.indexOf(',', start + key.length());
            if (end == -1)
                return line.substring(start + key.length());
            else
                return line.substring(start + key.length(), end);
        } else {
            return "";
        }
    }

    /**
     * -1 for an empty or non-numeric value.
     */
    public static int parseStallPcInt(String line) {
        String stallPc = parseStallPc(line);
        try {
            return Integer.parseInt(stallPc);
        }
        catch (NumberFormatException ex) {
            return -1;
        }
    }

    public static int parsePcInt(String line) {
        String pc = parsePc(line);
        try {
            return Integer.parseInt(pc);
        }
        catch (NumberFormatException ex) {
            return -1;
        }
    }

    /**
     * With ,info= the name runs to the first comma after a '+' (or, failing that, after a '>'), so
     * commas before that mark stay in the name: "info=a,b+4,x" gives "a,b+4". Without ,info=, a
     * PL_TO_SHIM line is named after the channel in its column that has output ports and the
     * line's channel id. Otherwise the result is empty.
     */
    public static String resolvePortName(String line,SolutionGraph device) {
        int start = line.indexOf(",info=");
        if (start > 0) {
            String result;
            int plus = line.indexOf('+',start + 6);
            int end = plus > 0 ? plus : line.indexOf('>',start + 6);
            int comma = line.indexOf(',',end > 0 ? end : start + 6);
            if (comma > 0)
                result = line.substring(start + 6,comma);
            else
                result = line.substring(start + 6);
            return result;
        } else if (line.contains("PL_TO_SHIM") && device != null) {
            Location loc = parseLocation(device, line);
            if (loc != null) {
                int channelId = parseChannelId(line);
                ArrayList<Channel> channels = device.getNodesInColumn(loc.getCol());
                if (channels != null && channelId >= 0) {
                    for (Channel ch:channels) {
                        if (ch.getOutputPorts().size() > 0 && ch.getChannelId() == channelId)
                            return ch.getName();
                    }
                }
            }
        }

        return "";
    }

    /**
     * For DM_ lines with bankid=, the label is the character before the next comma plus " even"
     * when even=1 follows, else " odd". With port= instead, the last digit d gives bank d>>1, odd
     * when d is odd: port=5 gives "2 odd" and port=4 gives "2 even". Any other line gives an empty
     * label.
     */
    public static String bankLabel(String line) {
        if (parseEventName(line).startsWith("DM_")) {
            int bankid = line.indexOf("bankid=");
            if (bankid > 0) {
                int comma = line.indexOf(",",bankid);
                char bank = comma > 0 ? line.charAt(comma-1) : line.charAt(line.length() - 1);
                return bank + ((line.indexOf("even=1",comma) > 0) ? " even" : " odd");
            } else {
                int posStart = line.indexOf("port=");
                if (posStart > 0) {
                    int comma = line.indexOf(",",posStart);
                    char portDigit = comma > 0 ? line.charAt(comma - 1) : line.charAt(line.length() - 1);
                    int port = portDigit - '0';
                    if (port %2  > 0)
                        return (port>>1) + " odd";
                    else
                        return (port>>1) + " even";
                }
            }
        }
        return "";
    }

    /**
     * Same decoding as bankLabel, but as a Bank at loc paired with true for even: port=5 gives
     * bank 2 with false. Only one character is read, so the id is a single digit. loc must be
     * non-null for a DM_ line that matches.
     */
    public static Pair2<Bank,Boolean> parseBankAccess(String line,Location loc) {
        if (parseEventName(line).startsWith("DM_")) {
            int bankid = line.indexOf("bankid=");
            if (bankid > 0) {
                int comma = line.indexOf(",", bankid);
                char bank = comma > 0 ? line.charAt(comma - 1) : line.charAt(line.length() - 1);
                return new Pair2<>(new Bank(loc.getCol(), loc.getRow(), bank - '0'), line.indexOf("even=1") > 0);
            } else {
                int posStart = line.indexOf("port=");
                if (posStart > 0) {
                    int comma = line.indexOf(",", posStart);
                    char portDigit = comma > 0 ? line.charAt(comma - 1) : line.charAt(line.length() - 1);
                    int port = portDigit - '0';
                    return new Pair2<>(new Bank(loc.getCol(), loc.getRow(), port >> 1), (port % 2 == 0));
                }
            }
        }
        return null;
    }

    /**
     * Tries the keys in order and returns the first single digit right after one of them: "ch=3"
     * gives 3 and "M_AIE_IN_ch1" gives 1. Returns -1 otherwise.
     */
    public static int parseChannelId(String line) {
        String[] fields = { ",ch=", "channelId=","M_AIE_IN_ch", "S_AIE_OUT_ch"};
        for (String field:fields) {
            int start = line.indexOf(field);
            if (start > 0 && (start + field.length()) < line.length()) {
                int digit = line.charAt(start + field.length()) - '0';
                if (digit >= 0 && digit <= 9)
                    return digit;
            }
        }

        return -1;
    }

    /**
     * Reads the one character after ,id=. Returns -1 when the key is absent and throws
     * NumberFormatException when the character is not a digit.
     */
    public static int parseIdField(String line) {
        String[] fields = { ",id="};
        for (String field:fields) {
            int start = line.indexOf(field);
            if (start > 0)
                return Integer.parseInt(line.substring(start + field.length(), start + field.length() + 1));
        }

        return -1;
    }

    /**
     * Prefers the addrinfo name when it has a '+' and does not start with "Unknown". Otherwise it
     * names the buffer findLock finds, with the offset from resolveAddressOffset appended. Failing
     * both, it returns any Unknown name, or an empty string.
     */
    public static String resolveAddress(String line, SolutionGraph device) {
        String key = ",addrinfo=";
        String addrName = null;
        int start = line.indexOf(key);
        if (start > 0) {
            int plus = line.indexOf('+', start + key.length());
            if (plus > 0) {
                int comma = line.indexOf(',', plus);
                if (comma > 0)
                    addrName = line.substring(start + key.length(), comma);
                else
                    addrName = line.substring(start + key.length());
                if (!addrName.startsWith("Unknown"))
                    return addrName;
            }
        }

        BufferNode lock = findLock(line, device);
        if (lock != null) {
            int offset = resolveAddressOffset(line, lock, device);
            if (offset != -1)
                return lock.getName() + "+" + offset;
            else
                return lock.getName();
        }

        return (addrName != null) ? addrName : "";
    }

    /**
     * The address is decimal, and each 32K window from 0x20000 to 0x3ffff folds onto 0..0x7fff. If
     * the folded address is below 0x8000 and at or past the buffer's start (bank index × bank size
     * + bank offset), the offset is taken from that start; otherwise it is the folded address.
     * Example with bank size 8192, bank 1 and bank offset 256: 172544 (0x2a200) folds to 8704, and
     * 8704 − 8448 gives 256. Returns -1 without ,address=.
     */
    public static int resolveAddressOffset(String line, BufferNode lock, SolutionGraph device) {
        int offset;
        String key = ",address=";
        int start = line.indexOf(key);
        if (start > 0) {
            int comma = line.indexOf(',', start + key.length());
            int addr;

            if (comma > 0)
                addr = Integer.parseInt(line.substring(start + key.length(),comma));
            else
                addr = Integer.parseInt(line.substring(start + key.length()));

            // fold the 0x20000-0x3ffff address windows back onto local offsets
            if (addr >= 0x20000) {
                if (addr <= 0x27fff)
                    addr -= 0x20000;
                else if (addr <= 0x2ffff)
                    addr -= 0x28000;
                else if (addr <= 0x37fff)
                    addr -= 0x30000;
                else if (addr <= 0x3ffff)
                    addr -= 0x38000;
            }

            if (addr < 0x8000 && addr >= lock.getBankIndex() * device.getBankSize() + lock.getBankOffset())
                offset = addr - (lock.getBankIndex() * device.getBankSize() + lock.getBankOffset());
            else
                offset = addr;
        } else {
            offset = -1;
        }
        return offset;
    }

    /**
     * Takes the number after ,lock_id= or ,lockid=. Failing both, it takes the digit two
     * characters after the direction letter that opens the ,lock_dir_id= value, and otherwise
     * returns -1.
     */
    public static int parseLockId(String line) {
        int lockId;
        String key = ",lock_id=";
        int start = line.indexOf(key);
        if (start == -1) {
            key = ",lockid=";
            start = line.indexOf(key);
        }

        if (start > 0) {
            int comma = line.indexOf(',', start + key.length());
            if (comma > 0)
                lockId = Integer.parseInt(line.substring(start + key.length(), comma));
            else
                lockId = Integer.parseInt(line.substring(start + key.length()));
        } else {
            lockId = -1;
            int dirStart = line.indexOf(",lock_dir_id=");
            if (dirStart > 0)
                lockId = line.charAt(dirStart + 15) - '0';
        }

        return lockId;
    }

    /**
     * Tries these in order, returning on the first hit: a DMA buffer for DMA_FIFO_SIZE lines; a
     * buf/rtp addrinfo name at the direction-adjusted tile or its neighbours; a lock id at the
     * adjusted tile; a lock_dir_id digit; a buffer covering the address within its bank; and
     * finally the tile's default buffer when an addrinfo name was seen. Returns null without a
     * device.
     */
    public static BufferNode findLock(String line, SolutionGraph device) {
        int start;

        if (device == null)
            return null;

        String event = parseEventName(line);

        if (event.startsWith("DMA_FIFO_SIZE")) {
            Location loc = parseLocation(device, line);
            // Channel 0 only when the line names M_S2MM_DMA_ch0; every other line maps to channel
            // 1.
            int channel = line.contains("M_S2MM_DMA_ch0") ? 0 : 1;
            if (loc != null) {
                for (BufferNode lock : device.getLocksAt(loc.getCol(), loc.getRow())) {
                    if (lock.isDmaBuffer() && lock.getDmaChannel() == channel)
                        return lock;
                }
            }
        }

        String addressName = null;
        String key = ",addrinfo=";
        start = line.indexOf(key);
        if (start > 0) {
            int plus = line.indexOf('+', start + key.length());
            if (plus > 0) {
                addressName = line.substring(start + key.length(), plus);
                if (addressName.startsWith("buf") || addressName.startsWith("rtp")) {
                    Location loc = parseLocation(device, line);
                    if (loc != null) {
                        // The adjusted tile is searched before the neighbours, so a name found
                        // there wins over a neighbour's buffer of the same name.
                        ArrayList<Location> locs = new ArrayList<>();
                        locs.add(adjustForDirection(device, line, loc));
                        locs.addAll(device.getNeighborsCopy(loc.getCol(), loc.getRow()));
                        for (Location test : locs) {
                            for (BufferNode lock : device.getLocksAt(test.getCol(), test.getRow())) {
                                if (lock.getName().equals(addressName))
                                    return lock;
                            }
                        }
                    }
                }
            }
        }

        Location loc;
        int lockId;
        key = ",lock_id=";
        start = line.indexOf(key);
        if (start == -1) {
            key = ",lockid=";
            start = line.indexOf(key);
        }
        if (start > 0) {
            int comma = line.indexOf(',', start + key.length());
            if (comma > 0)
                lockId = Integer.parseInt(line.substring(start + key.length(),comma));
            else
                lockId = Integer.parseInt(line.substring(start + key.length()));

            loc = adjustForDirection(device, line, parseLocation(device, line));
            // Memory-tile locations look up locks with getLocksAtRow instead of getLocksAt.
            Collection<BufferNode> locks = (loc instanceof MemTileLocation) ? device.getLocksAtRow(loc.getCol(), loc.getRow()) : device.getLocksAt(loc.getCol(), loc.getRow());
            for (BufferNode lock : locks) {
                if (lock.getLockIds() != null && lock.getLockIds().contains(lockId))
                    return lock;
            }
        }

        int address;

        int dirStart = line.indexOf(",lock_dir_id=");
        loc = parseLocation(device, line);
        if (dirStart > 0) {
            int dirId = line.charAt(dirStart + 15) - '0';
            loc = adjustForDirection(device, line, loc);
            for (BufferNode lock:device.getLocksAt(loc.getCol(), loc.getRow())) {
                if (lock.getLockIds() != null && lock.getLockIds().contains(dirId))
                    return lock;
            }
        }

        key = ",address=";
        start  = line.indexOf(key);
        if (start > 0) {
            int comma = line.indexOf(',', start + key.length());

            if (comma > 0)
                address = Integer.parseInt(line.substring(start + key.length(), comma));
            else
                address = Integer.parseInt(line.substring(start + key.length()));

            // Addresses from 0x20000 up are folded into 0..0x7fff as in resolveAddressOffset. Core
            // read and write lines then move to the tile named by the direction, and DM_DMA_ lines
            // below 0x20000 use the adjusted tile as well. Other lines keep loc as it was set
            // above.
            if (event.startsWith("DM_DMA_") || address >= 0x20000) {
                if (address >= 0x20000) {
                    if (event.startsWith("CORE_READ_") || event.startsWith("CORE_WRITE"))
                        loc = adjustForDirection(device, line, loc);
                    if (address <= 0x27fff)
                        address -= 0x20000;
                    else if (address <= 0x2ffff)
                        address -= 0x28000;
                    else if (address <= 0x37fff)
                        address -= 0x30000;
                    else if (address <= 0x3ffff)
                        address -= 0x38000;
                } else {
                    loc = adjustForDirection(device, line, parseLocation(device, line));
                }

                if (loc != null) {
                    // Example with bank size 8192: address 8704 gives bank 1 and offset 512, and
                    // the result is the buffer in that bank whose range from its bank offset to
                    // bank offset plus size covers 512.
                    int offset = (address % device.getBankSize());
                    int bufNumber = (address - offset)/device.getBankSize();
                    ArrayList<BufferNode> nodes = device.getBuffersInBank(loc.getCol(), loc.getRow(), bufNumber, false);
                    if (nodes != null) {
                        for (BufferNode node : nodes) {
                            if (offset >= node.getBankOffset() && offset < node.getBankOffset() + node.getSize())
                                return node;
                        }
                    }
                }
            }
        }

        // Reached only when nothing matched: a non-DMA line that carried a non-empty addrinfo name
        // before a '+' falls back to the tile's default buffer.
        if (!StringUtils4.isEmpty(addressName) && !line.contains("DM_DMA_") && loc != null)
            return device.getDefaultBuffer(loc.getCol(), loc.getRow());

        return null;
    }

    /**
     * Starts from loc, or from the tile holding the buf/rtp buffer named in addrinfo when that
     * differs, then steps by the ,port= direction letter. N adds 1 to the row and S subtracts 1. E
     * moves to col+1 on even rows, or on any row when memory tiles exist, and to col-1 on odd
     * rows. W, or any other letter, keeps the tile. Example: without memory tiles, port=E at (4,3)
     * gives (3,3).
     */
    public CellItem portNeighbour(String line, Location loc) {
        BufferNode lock = findBufferLock(line, device);
        if (lock != null && !loc.equals(lock.getHolder().getLocation()))
            loc = lock.getHolder().getLocation();

        int posStart = line.indexOf(",port=");

        if (posStart > 0) {
            char direction = line.charAt(posStart + 6);

            if (direction == 'N')
                return new CellItem(loc.getCol(), loc.getRow() + 1);
            else if (direction == 'S')
                return new CellItem(loc.getCol(), loc.getRow() - 1);

            boolean evenRow = device.hasMemTiles() || loc.getRow() % 2 == 0;

            if (evenRow) {
                if (direction == 'W')
                    return (CellItem) loc;
                else if (direction == 'E')
                    return new CellItem(loc.getCol() + 1, loc.getRow());
            } else {
                if (direction == 'W')
                    return (CellItem) loc;
                else if (direction == 'E')
                    return new CellItem(loc.getCol() - 1, loc.getRow());
            }
        }

        return (CellItem) loc;
    }

    /**
     * Works like findLock's addrinfo step but only at the line's own tile, without a direction
     * adjustment or the neighbours.
     */
    public static BufferNode findBufferLock(String line, SolutionGraph device) {
        if (device == null)
            return null;

        String addressName = null;
        int start;
        String key = ",addrinfo=";
        start = line.indexOf(key);
        if (start > 0) {
            int plus = line.indexOf('+', start + key.length());
            if (plus > 0) {
                addressName = line.substring(start + key.length(),plus);
                if (addressName.startsWith("buf") || addressName.startsWith("rtp")) {
                    Location loc = parseLocation(device, line);
                    if (loc != null) {
                        for (BufferNode lock : device.getLocksAt(loc.getCol(), loc.getRow())) {
                            if (lock.getName().equals(addressName))
                                return lock;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * The direction comes from dir=, or else from the first character of ,lock_dir_id=. N and S
     * step the row up or down. E moves to col+1 only on odd rows of a device without memory tiles,
     * and W moves to col-1 only on even rows or when memory tiles exist. Every other case keeps
     * loc. Example: (4,3) with dir=E gives (5,3), while (4,2) with dir=E is unchanged.
     */
    public static Location adjustForDirection(SolutionGraph device, String line, Location loc) {
        char direction = '\0';
        int dirStart = line.indexOf("dir=");
        if (dirStart > 0)
            direction = line.charAt(dirStart + 4);

        if (dirStart < 0) {
            dirStart = line.indexOf(",lock_dir_id=");
            if (dirStart > 0)
                direction = line.charAt(dirStart + 13);
        }

        if (direction == 'N' || direction == 'n')
            loc = new CellItem(loc.getCol(), loc.getRow() + 1);
        else if (direction == 'S' || direction == 's')
            loc = new CellItem(loc.getCol(), loc.getRow() - 1);
        else {
            if (!(device != null && device.hasMemTiles()) && loc.getRow() % 2 > 0) {
                if (direction == 'E' || direction == 'e')
                    loc = new CellItem(loc.getCol() + 1, loc.getRow());
            } else if ((device != null && device.hasMemTiles()) || loc.getRow() % 2 == 0) {
                if (direction == 'W' || direction == 'w')
                    loc = new CellItem(loc.getCol() - 1, loc.getRow());
            }
        }
        return loc;
    }

    /**
     * Only for CORE_WAIT lines with stream_stall=1. The stream_port value is split on '.', and the
     * last character of each token is its port number; SS and WSS tokens become inputs and the
     * rest outputs. Example: "SS0.MS1" gives input port 0 and output port 1 at the line's tile.
     * The result is empty when the line has no location.
     */
    public ArrayList<EdgeItem> parseStreamStallPorts(String line) {
        String eventName = parseEventName(line);
        ArrayList<EdgeItem> result = new ArrayList<>();
        if (eventName.equals("CORE_WAIT") && line.contains(",stream_stall=1")) {
            String key = ",stream_port=";
            int posPorts = line.indexOf(key);
            ArrayList<String> ports = StringUtils2.tokenize(line.substring(posPorts + key.length(),line.indexOf(',',posPorts + key.length())), ".");

            Location loc = parseLocation(device, line);
            if (loc == null)
                return result;

            for (String portString:ports) {
                int portNumber = portString.charAt(portString.length() - 1) - '0';
                boolean instream = portString.startsWith("SS") || portString.startsWith("WSS");
                StreamEndpoint endPoint = new StreamEndpoint(loc.getCol(),loc.getRow());
                EdgeItem stream = new EdgeItem(instream  ? endPoint : null, !instream ? endPoint : null);
                if (instream) {
                    stream.setInputPort(portNumber);
                    stream.setOutputPort(-1);
                } else {
                    stream.setOutputPort(portNumber);
                    stream.setInputPort(-1);
                }
                result.add(stream);
            }
        }
        return result;
    }

    /**
     * Builds one endpoint key from the id field of CORE_INSTREAM/CORE_OUTSTREAM lines, from the
     * channel digit of M_AIE_IN_/S_AIE_OUT_ lines, or from a single-port stream_port on a
     * stream-stall wait ("stream_port=MS1" gives output port 1). A stream_port listing several
     * ports joined by '.' gives null, as does any line that matches none of these or has no
     * location.
     */
    public static EdgeItem parseStreamKey(SolutionGraph device, String line) {
        EdgeItem result = null;
        String eventName = parseEventName(line);
        boolean instream = eventName.startsWith("CORE_INSTREAM");
        boolean outstream = !instream && eventName.startsWith("CORE_OUTSTREAM");
        int portNumber = -1;
        if (instream || outstream) {
            portNumber = parseIdField(line);
        } else {
            instream = line.contains("M_AIE_IN_");
            outstream = !instream && line.contains("S_AIE_OUT_");
            if (instream || outstream) {
                portNumber = parseChannelId(line);
            } else if (eventName.equals("CORE_WAIT") && line.contains(",stream_stall=1")) {
                int posPorts = line.indexOf(",stream_port=");
                String portSegment = line.substring(posPorts + 1, line.indexOf(',',posPorts + 1));
                if (portSegment.contains("."))
                    return null;

                instream = portSegment.contains("=WSS") || portSegment.contains("=SS");
                outstream = !instream && (portSegment.contains("=WMS") || portSegment.contains("=MS"));
                if (instream || outstream)
                    portNumber = portSegment.charAt(portSegment.length() - 1) - '0';
            }
        }

        if (instream || outstream) {
            Location loc = parseLocation(device, line);
            if (loc != null) {
                StreamEndpoint endPoint = new StreamEndpoint(loc.getCol(),loc.getRow());
                result = new EdgeItem(instream  ? endPoint : null, outstream ? endPoint : null);
                if (instream)
                    result.setInputPort(portNumber);
                else
                    result.setOutputPort(portNumber);
            }
        }

        return result;
    }

    /**
     * Channel 0 when the line contains _ch0, otherwise 1; null for other lines or without a
     * location.
     */
    public static FifoSize parseFifoSize(String line, SolutionGraph device) {
        if (line.contains("STREAM_SWITCH_FIFO_SIZE")) {
            Location loc = parseLocation(device, line);
            if (loc != null)
                return new FifoSize(loc.getCol(),loc.getRow(), line.contains("_ch0") ? 0 :1);
        }

        return null;
    }

    /**
     * Tries, in order: the device's port for the line's stream key; the read or write port of the
     * connection of the lock that a core read or write touches; the first cascade port of the
     * channel named by resolvePortName; and, for memory tiles, a DMA port whose channel-info
     * number equals the line's last character. Returns null without a device or a location.
     */
    public static ConnectionEntry findPort(String line, SolutionGraph device) {
        ConnectionEntry result = null;

        if (device == null)
            return null;

        EdgeItem stream = parseStreamKey(device, line);
        Location loc = parseLocation(device, line);

        if (loc == null)
            return null;

        if (stream != null) {
            result = device.getPortForStream(stream);

            if (result != null)
                return result;
        }

        String eventName = parseEventName(line);
        if (eventName.contains("CORE_READ_") || eventName.contains("CORE_WRITE_")) {
            BufferNode lock = findLock(line, device);
            if (lock != null && lock.getConnection() != null) {
                if (eventName.contains("CORE_READ_"))
                    return lock.getConnection().getReadPort();
                else if (eventName.contains("CORE_WRITE_"))
                    return lock.getConnection().getWritePort();
            }
        }

        if (eventName.equals("CORE_CASCADE_INSTREAM") || eventName.equals("CORE_CASCADE_OUTSTREAM")) {
            boolean instream = eventName.equals("CORE_CASCADE_INSTREAM");

            Channel channel = device.findChannel(loc.getCol(),loc.getRow(), resolvePortName(line, device));
            if (channel != null) {
                Collection<ConnectionEntry> ports = instream ? channel.getInputPorts() : channel.getOutputPorts();
                for (ConnectionEntry p:ports) {
                    if (p.getLink().getPortType().equals(LockLink.PortType.CASCADE))
                        return p;
                }
            }
        }

        if (loc instanceof MemTileLocation) {
            String[] fields = new String[] { ",ch=", ",port="};
            for (String field:fields) {
                if (line.indexOf(field) > 0) {
                    boolean streamToMem = line.contains("DMA_S2MM");
                    boolean memToStream = !streamToMem && line.contains("DMA_MM2S");
                    if (memToStream || streamToMem) {
                        // The port number is the digit that ends the line.
                        int portNumber = ((int) line.charAt(line.length() - 1)) - '0';
                        ArrayList<Channel> channels = (ArrayList<Channel>) (ArrayList) device.getMemTileChannels().get(loc);
                        for (Channel channel:channels) {
                            Collection<ConnectionEntry> matchingPorts = streamToMem ? channel.getInputPorts() : channel.getOutputPorts();
                            for (ConnectionEntry port:matchingPorts) {
                                Pair2<?, ?> portInfo = port.getChannelInfo();
                                if (portInfo != null && ((Integer) portInfo.getSecond()).intValue() == portNumber)
                                    return port;
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Strips commas and splits at the first space into number and unit. ps values are parsed
     * whole. For other units the integer and fraction digits are joined, with a leading 0 dropped,
     * and any unit other than ns gets three zeros appended. Examples: "1,234 ns" gives 1234, "12
     * us" gives 12000 and "500 ps" gives 500. Text without content gives 0.
     */
    public static long parseDuration(String s) {
        long result = 0l;
        if (StringUtils4.hasText(s)) {
            String num = s.replace(",","");
            String unit = num.substring(num.indexOf(' ') + 1);
            String intg;
            String frac = "";
            if (unit.equals("ps")) {
                return Long.valueOf(Long.parseLong(num.substring(0,num.indexOf(' '))));
            } else {
                if (num.indexOf('.') > 0) {
                    intg = num.substring(0, num.indexOf('.'));
                    if (intg.equals("0"))
                        intg = "";
                    frac = num.substring(num.indexOf('.') + 1,num.indexOf(' '));
                } else {
                    intg = num.substring(0,num.indexOf(' '));
                }

                if (unit.equals("ns")) {
                    return Long.valueOf(Long.parseLong(intg + frac));
                } else {
                    return Long.valueOf(Long.parseLong(intg + frac + "000"));
                }
            }
        }

        return result;
    }

    /**
     * Removes a leading "All" from the caller's list itself. A match needs a positive duration,
     * which under the 1000 scale must be a multiple of 1000. For a leaf the trail must include the
     * element "Functions"; otherwise its last element must contain that text. The first element's
     * tokens, with "(), " as delimiters, must be "Tile", column, row. Example:
     * ["All","Tile(2,1)","Functions"] with "12 us" and leaf gives tile (2,1)'s event at 12000.
     */
    public CounterEvent findFunctionEvent(ArrayList<String> trail, String durationText, boolean leaf) {
        if (trail.size() == 0)
            return null;

        long time = parseDuration(durationText);
        if (trail.get(0).equals("All"))
            trail.remove(0);

        if (trail.size() > 0) {
            if (time > 0 && (!isThousandScale() || (time % 1000) == 0)) {
               boolean correctLeaf = leaf ? trail.contains("Functions") : trail.get(trail.size() - 1).contains("Functions");
               if (correctLeaf) {
                   ArrayList<String> parts = StringUtils2.tokenize(trail.get(0),"(), ");
                   if (parts.size() > 2) {
                       if (parts.get(0).equals("Tile")) {
                           CounterEvent ev = findEvent(Integer.parseInt(parts.get(1)),Integer.parseInt(parts.get(2)),time);
                           if (ev != null)
                               return ev;
                       }
                   }
               }
            }
        }

        return null;
    }

    /**
     * Created per tile by the outer parseLine, which feeds it each of the tile's lines.
     * flushPendingWaits reads its wait line and its lock and bank history to build events, and
     * finish closes whatever is still open.
     */
    private class TileState {
        private CellItem tile;
        private String portName;

        private int slot;
        /**
         * The last core line seen for each port that a line resolved to.
         */
        HashMap<ConnectionEntry,String> portLines = new HashMap<>();

        private CounterEvent pendingEvent;

        private Long eventTime;

        /**
         * The latest CORE_WAIT line, which the stall tests below read their flags from. It is null
         * until the first wait and set to empty whenever an event ends.
         */
        private String currentLine;

        private CounterEvent currentEvent;

        private CounterEvent previousEvent;

        /**
         * At most five recent accesses each, as are kept in writeAccesses; when a sixth arrives,
         * the oldest is dropped first.
         */
        private ArrayList<Pair2<Bank,Boolean>> readAccesses = new ArrayList<>();

        private ArrayList<Pair2<Bank,Boolean>> writeAccesses = new ArrayList<>();

        /**
         * Tells which list holds the newest access, read or write.
         */
        private boolean lastWasRead = false;

        /**
         * Locks this tile is waiting on; the newest one names a lock stall.
         */
        private ArrayList<BufferNode> waitingLocks = new ArrayList<>();

        /**
         * Only the two latest acquires are kept.
         */
        private Deque<Pair2<BufferNode, Long>> acquireHistory = new ArrayDeque<>();

        public String getCurrentLine() { return currentLine; }

        /**
         * Prefers the wait line's stall_pc, falls back to its pc, and returns -1 when neither
         * parses or no wait line is held.
         */
        public int getStallPc() {
            int stallPc=-1;

            if (!StringUtils4.isEmpty(currentLine)) {
                stallPc = parseStallPcInt(currentLine);
                if (stallPc < 0)
                    stallPc = parsePcInt(currentLine);
            }

            return stallPc;
        }

        public void processLine(String line,String eventName,Long time,CellItem tile) {
            this.tile = tile;
            this.eventTime = time;

            // Every line replaces the port name; a line naming no port sets it to the empty
            // string.
            String onStreamPort = resolvePortName(line,device);

            if (onStreamPort != null)
                this.portName = onStreamPort;

            if (isCoreEvent(eventName)) {
                // Core read, write, stream and cascade lines are remembered per port, then may
                // refine or close the open event.
                ConnectionEntry port = findPort(line,device);
                if (port != null)
                    portLines.put(port,line);

                if (currentEvent != null) {
                    if (currentEvent instanceof CascadeStall)
                    {
                        // A stream stall without a root takes its stream id and port from a later
                        // core stream line.
                        if (eventName.startsWith("CORE_INSTREAM") || eventName.startsWith("CORE_OUTSTREAM")) {
                            CascadeStall stall = (CascadeStall) currentEvent;
                            if (stall.getStallRoot() == null) {
                                int id = parseIdField(line);
                                stall.setStreamId(eventName.startsWith("CORE_INSTREAM"), id);

                                ConnectionEntry stallPort = findPort(line, device);
                                stall.setPort(stallPort,device);
                            }
                        }
                    }

                    if (currentEvent instanceof AccStallEvent) {
                        // A cascade line ends an accumulator stall at this time, recording whether
                        // it was the input side.
                        if (eventName.startsWith("CORE_CASCADE")) {
                              ((AccStallEvent) currentEvent).setCascadeInput(eventName.startsWith("CORE_CASCADE_INSTREAM"));
                              endCurrentEvent();
                              setCurrentEvent(null);
                        }
                    }

                    if (currentEvent instanceof  MemStallEvent) {
                        if (eventName.startsWith("CORE_READ_") || eventName.startsWith("CORE_WRITE_")) {
                            BufferNode lock = findLock(line,device);
                            if (lock != null) {
                                // Only accesses within 3 time units of the stall's start are
                                // attached, with the odd-bank flag taken from bank=odd.
                                if (time - currentEvent.getStartTime() < 3)
                                    ((MemStallEvent) currentEvent).addBufferAccess(lock, line, eventName.startsWith("CORE_READ_"), line.contains("bank=odd"), device);
                            }
                        }
                    }
                }
            } else if (eventName.startsWith("CORE_WAIT")) {
                // The wait line is kept for the flush at the next time change. An open memory
                // stall is marked finished and cleared first, so that this wait can start a new
                // stall.
                currentLine = line;
                pendingWaitTiles.add(tile);
                if (currentEvent instanceof MemStallEvent) {
                    ((MemStallEvent)currentEvent).markFinished();
                    setCurrentEvent(null);
                }

                // For lock stalls the lock named on the wait line joins the waiting list, whose
                // newest entry makeLockStall uses.
                if (isLockStall()) {
                    BufferNode lock = findLock(line,device);
                    if (lock != null)
                        waitingLocks.add(lock);
                }
            } else if (eventName.startsWith("AIE_CORE_READY") || eventName.startsWith("CORE_READY")) {
                // The ready line ends the open event at this time. Lock stalls, and stream stalls
                // that have a root, stop being current. Other kinds stay current with their length
                // now set, so latestByTile drops them.
                endCurrentEvent();
                currentLine = "";
                if (currentEvent instanceof ElementWithCounterpart) {
                    setCurrentEvent(null);
                }
                if (currentEvent instanceof CascadeStall) {
                    CascadeStall stall = (CascadeStall)currentEvent;
                    if (stall.getStallRoot() != null)
                        setCurrentEvent(null);
                }
                waitingLocks.clear();
            } else if (eventName.startsWith("ACQ_")) {
                // Acquiring a lock that is still allocated counts as waiting on it until a release
                // or a ready line removes it.
                BufferNode lock = findLock(line,device);
                if (lock != null) {
                    acquireHistory.add(new Pair2<>(lock, time));
                    if (acquireHistory.size() > 2)
                        acquireHistory.removeFirst();
                    if (lockAllocTimes.containsKey(lock) || lockZeroAllocTimes.containsKey(lock))
                        waitingLocks.add(lock);
                }
            }
        }

        public void removeWaitingLock(BufferNode lock) {
            waitingLocks.remove(lock);
        }

        /**
         * Sets the length only once: an event whose duration is already non-zero keeps it.
         */
        private void endCurrentEvent() {
            if (currentEvent != null && currentEvent.getDuration() == 0)
                currentEvent.setDuration(eventTime - currentEvent.getStartTime());
            currentLine = "";
        }

        private void finish(long finalTime) {
            // A stream stall still open here never ended: it is marked stalled before it is given the length to the end.
            if (currentEvent instanceof CascadeStall && currentEvent.getDuration() == 0)
                ((CascadeStall)currentEvent).setStall(true, 0);
            if (currentEvent != null && currentEvent.getDuration() == 0)
                currentEvent.setDuration(finalTime - currentEvent.getStartTime());
            // clearTimes is called on stream stalls once they are closed, as setCurrentEvent does
            // when one is replaced.
            if (currentEvent instanceof CascadeStall)
                ((CascadeStall)currentEvent).clearTimes();
            currentLine = "";
        }

        private void attachStreamKey(EdgeItem key) {
            // Only an open stream stall collects the key; otherwise it is ignored.
            if (currentEvent instanceof CascadeStall) {
                ((CascadeStall) currentEvent).addStreamKey(device, key);
            }
        }

        public void addReadAccess(Pair2<Bank,Boolean> access) {
            if (readAccesses.size() > 4)
                readAccesses.remove(0);
            readAccesses.add(access);
            lastWasRead = true;
        }

        public void addWriteAccess(Pair2<Bank,Boolean> access) {
            if (writeAccesses.size() > 4)
                writeAccesses.remove(0);
            writeAccesses.add(access);
            lastWasRead = false;
        }

        /**
         * lastWasRead is set true only by addReadAccess, so the read list is non-empty whenever it
         * is true. With no reads flagged and no writes recorded, the result is null.
         */
        public Pair2<Bank,Boolean> latestAccess() {
            if (lastWasRead) {
                return readAccesses.get(readAccesses.size() - 1);
            } else {
                if (writeAccesses.size() > 0)
                    return writeAccesses.get(writeAccesses.size() - 1);
                else
                    return null;
            }
        }

        public boolean isLastRead() { return lastWasRead; }

        public Collection<Pair2<Bank, Boolean>> getReadAccesses() {
            return readAccesses;
        }

        public Collection<Pair2<Bank, Boolean>> getWriteAccesses() {
            return writeAccesses;
        }

        public void setCurrentEvent(CounterEvent ev) {
            // An outgoing stream stall has clearTimes called on it before it is replaced.
            if (currentEvent instanceof CascadeStall) {
                ((CascadeStall) currentEvent).clearTimes();
            }
            currentEvent = ev;
        }

        public CounterEvent getCurrentEvent() { return currentEvent; }

        public Long getEventTime() { return eventTime; }

        public BufferNode latestWaitingLock() {
            if (waitingLocks.size() > 0)
                return waitingLocks.get(waitingLocks.size() - 1);
            else
                return null;
        }

        public Collection<Pair2<BufferNode,Long>> getAcquireHistory() { return acquireHistory; }

        public String getPortName() { return portName; }

        /**
         * Each of the four stall tests checks its flag on the current wait line and is false when
         * no wait line is held.
         */
        public boolean isMemStall() {
            if (!StringUtils4.isEmpty(currentLine))
                return currentLine.contains(",mem_stall=1");
            else
                return false;
        }

        public boolean isStreamStall() {
            if (!StringUtils4.isEmpty(currentLine))
                return currentLine.contains(",stream_stall=1");
            else
                return false;
        }

        public boolean isAccStall() {
            if (!StringUtils4.isEmpty(currentLine))
                return currentLine.contains(",acc_stream_stall=1");
            else
                return false;
        }

        public boolean isLockStall() {
            if (!StringUtils4.isEmpty(currentLine))
                return currentLine.contains(",lock_stall=1");
            else
                return false;
        }

        public ConnectionEntry getStreamPort() {
            // Resolves the port only for stream-stall waits, through findPort on the wait line.
            if (isStreamStall())
                return findPort(currentLine, device);
            else
                return null;
        }

        /**
         * Called only for accumulator stalls, when currentLine is non-empty.
         */
        public boolean isAccInputPort() { return currentLine.contains(",acc_stream_port=IN");}

        /**
         * Matches by prefix, so CORE_CASCADE covers both cascade directions.
         */
        private boolean isCoreEvent(String eventName) {
            String[] fields = new String[] { "CORE_READ_", "CORE_WRITE_", "CORE_INSTREAM", "CORE_OUTSTREAM", "CORE_CASCADE" };
            for (String f:fields) {
                if (eventName.startsWith(f))
                    return true;
            }

            return false;
        }
    }
}
