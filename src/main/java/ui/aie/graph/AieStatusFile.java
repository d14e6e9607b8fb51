/*
 * Loads a JSON status snapshot of a tile array and answers questions about it: which tiles stall
 * and why, which DMA channel requests are pending or stalled, which locks and stream connections a
 * stall involves, and where BD entries sit in the raw file. load parses the file with Jackson into
 * core-tile and memory-tile records keyed by (column, row) and indexes DMA requests by EdgeItem,
 * and every query then reads those maps. Many queries also consult the SolutionGraph stored by
 * setDevice, and return an empty result, null or -1 when it is absent. parseBdIndexes and
 * findIndexLine reread the file line by line instead of using the parsed records.
 */
package ui.aie.graph;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.StringTokenizer;

import ui.debug.model.BdRecord;
import ui.debug.model.ChannelRecord;
import ui.debug.model.LockRecord;
import ui.debug.model.RequestRecord;
import ui.debug.model.RowRecord;
import ui.debug.model.StatusRoot;
import ui.debug.model.TileRecord;
import ui.data.SelectableObject;
import ui.utils.StringUtils2;
import ui.utils.StringUtils4;
import ui.utils.io.StreamUtils;
import ui.utils.collections.pairs.Pair2;

/**
 * Holds one parsed snapshot and reparses it only when the file's modification time advances; the
 * record and request maps are rebuilt together on each successful load, while tile memory readers
 * are recreated lazily afterwards.
 */
public class AieStatusFile {

	/**
	 * Status flags a core tile can report; fromLabel maps the flag text of the file to a constant,
	 * and toDisplayName turns a constant back into the text shown to users.
	 */
	static public enum StallType {

		CORE_ENABLED, CORE_DISABLED, RESET, SOUTH_MEMORY_STALL, WEST_MEMORY_STALL, NORTH_MEMORY_STALL,
		EAST_MEMORY_STALL, SOUTH_LOCK_STALL, WEST_LOCK_STALL, NORTH_LOCK_STALL, EAST_LOCK_STALL,
		STREAM_STALL_SS0, STREAM_STALL_SS1, STREAM_STALL_MS0, STREAM_STALL_MS1, CASCADE_STALL_SCD, CASCADE_STALL_MCD,
		DEBUG_HALT, ECC_ERROR_STALL, ECC_SCRUBBING_STALL, ERROR_HALT, CORE_DONE, CORE_PROCESSOR_BUS_STALL,
		UNKNOWN;
		
		/**
		 * Needs the exact constant name, so an unknown name throws IllegalArgumentException,
		 * unlike fromLabel which falls back to UNKNOWN.
		 */
		static public StallType fromName(String name) { return StallType.valueOf(StallType.class, name); }

		public boolean isCascadeStall() { return this == CASCADE_STALL_MCD || this == CASCADE_STALL_SCD; }
		public boolean isStreamStall() { return this == STREAM_STALL_MS0 || this == STREAM_STALL_SS0 || this == STREAM_STALL_MS1 || this == STREAM_STALL_SS1; }
		public boolean isLockStall() { return this == WEST_LOCK_STALL || this == EAST_LOCK_STALL || this == NORTH_LOCK_STALL ||  this == SOUTH_LOCK_STALL; }
		public boolean isMemoryStall() { return this == EAST_MEMORY_STALL || this == WEST_MEMORY_STALL || this == NORTH_MEMORY_STALL ||  this == SOUTH_MEMORY_STALL;}
		public boolean isEccStall() { return this == ECC_ERROR_STALL || this == ECC_SCRUBBING_STALL; }
		public boolean isErrorHalt() { return this == ERROR_HALT; }
		public boolean isProcessorBusStall() { return this == CORE_PROCESSOR_BUS_STALL; }
		/**
		 * Covers the cascade, lock, stream, memory, ECC, error-halt and processor-bus kinds;
		 * DEBUG_HALT, CORE_DONE, the enabled, disabled and reset states and UNKNOWN do not count.
		 */
		boolean isAnyStall() { return isCascadeStall() || isLockStall() || isStreamStall() || isMemoryStall() 
				|| isEccStall() || isErrorHalt() || isProcessorBusStall(); }
		
		/**
		 * Case-insensitive, so "North_Lock_Stall" and "north_lock_stall" both give
		 * NORTH_LOCK_STALL; the plain words enabled, disabled and reset map to the core state
		 * constants, and any other text gives UNKNOWN instead of throwing.
		 */
		static StallType fromLabel(String name) {
			switch (name.toLowerCase()) {
			case "core_done": return StallType.CORE_DONE;
			case "south_memory_stall": return StallType.SOUTH_MEMORY_STALL;
			case "west_memory_stall": return StallType.WEST_MEMORY_STALL;
			case "north_memory_stall": return StallType.NORTH_MEMORY_STALL;
			case "east_memory_stall": return StallType.EAST_MEMORY_STALL;
			case "south_lock_stall": return StallType.SOUTH_LOCK_STALL;
			case "west_lock_stall": return StallType.WEST_LOCK_STALL;
			case "north_lock_stall": return StallType.NORTH_LOCK_STALL;
			case "east_lock_stall": return StallType.EAST_LOCK_STALL;
			case "stream_stall_ss0": return StallType.STREAM_STALL_SS0;
			case "stream_stall_ss1": return StallType.STREAM_STALL_SS1;
			case "stream_stall_ms0": return StallType.STREAM_STALL_MS0;
			case "stream_stall_ms1": return StallType.STREAM_STALL_MS1;
			case "cascade_stall_mcd": return StallType.CASCADE_STALL_MCD;
			case "cascade_stall_scd": return StallType.CASCADE_STALL_SCD;
			case "debug_halt": return StallType.DEBUG_HALT;
			case "ecc_error_stall": return StallType.ECC_ERROR_STALL;
			case "ecc_scrubbing_stall": return StallType.ECC_SCRUBBING_STALL;
			case "error_halt": return StallType.ERROR_HALT;
			case "enabled": return StallType.CORE_ENABLED;
			case "disabled": return StallType.CORE_DISABLED;
			case "reset": return StallType.RESET;
			case "core_processor_bus_stall": return StallType.CORE_PROCESSOR_BUS_STALL;
			}
			return StallType.UNKNOWN;
		}
		
		/**
		 * Produces the texts that describeStalls joins; SS stream channels are named input and MS
		 * output, SCD cascade input and MCD output, matching the grouped wording there.
		 */
		static String toDisplayName(StallType type) {
			switch(type) {
			case CORE_DONE: return "Done";
			case SOUTH_MEMORY_STALL: return "Memory Stall - South";
			case WEST_MEMORY_STALL: return "Memory Stall - West";
			case NORTH_MEMORY_STALL: return "Memory Stall - North";
			case EAST_MEMORY_STALL: return "Memory Stall - East";
			case SOUTH_LOCK_STALL: return "Lock Stall - South";
			case WEST_LOCK_STALL: return "Lock Stall - West";
			case NORTH_LOCK_STALL: return "Lock Stall - North";
			case EAST_LOCK_STALL: return "Lock Stall - East";
			case STREAM_STALL_SS0: return "Stream Stall - Input Ch 0";
			case STREAM_STALL_SS1: return "Stream Stall - Input Ch 1";
			case STREAM_STALL_MS0: return "Stream Stall - Output Ch 0";
			case STREAM_STALL_MS1: return "Stream Stall - Output Ch 1";
			case CASCADE_STALL_SCD: return "Cascade Stall - Input";
			case CASCADE_STALL_MCD: return "Cascade Stall - Output";
			case DEBUG_HALT: return "Debug Halt";
			case ECC_ERROR_STALL: return "ECC Error Stall";
			case ECC_SCRUBBING_STALL: return "ECC Scrubbing Stall";
			case ERROR_HALT: return "Error Halt";
			case CORE_PROCESSOR_BUS_STALL: return "Processor Bus Stall";
			case CORE_ENABLED: return "Enabled";
			case CORE_DISABLED: return "Disabled";
			case RESET: return "Reset";
			default: return "Unknown";
			}
		}
		
	}
	
	/**
	 * How a lock was last accessed, as read from a lock record's value text; each constant carries
	 * the text shown to users.
	 */
	static public enum LockAccess {  
		RELEASED_FOR_WRITE ("Released for write"),
		ACQUIRED_FOR_WRITE ("Acquired for write"),
		RELEASED_FOR_READ ("Released for read"),
		ACQUIRED_FOR_READ ("Acquired for read"), 
		NOT_FOUND ("N/A");

		/**
		 * Needs the exact constant name such as "ACQUIRED_FOR_READ"; any other text throws
		 * IllegalArgumentException.
		 */
		static public LockAccess fromEnumName(String name) { return LockAccess.valueOf(LockAccess.class, name); }
		
		private String m_name;
		
		LockAccess(String name) { m_name = name; }
		public String getName() { return m_name; }
		
		/**
		 * "acquired" is tested before "released", and the absence of "read" means write:
		 * "Acquired_for_read" gives ACQUIRED_FOR_READ, "Released" alone gives RELEASED_FOR_WRITE,
		 * and text with neither word gives NOT_FOUND.
		 */
		public static LockAccess fromText(String text) {
			text = text.toLowerCase();
			if (text.contains("acquired")) 
				return  text.contains("read") ? ACQUIRED_FOR_READ : ACQUIRED_FOR_WRITE;
			else if (text.contains("released")) 
				return text.contains("read") ? RELEASED_FOR_READ : RELEASED_FOR_WRITE;
			return NOT_FOUND;
		}
	}

	/**
	 * Coarse state of a DMA request, derived from its state text by getRequestState.
	 */
	static public enum CoreState {

		IDLE, STARTING, RUNNING, STALLED_ON_LOCK, UNKNOWN; 

		static public CoreState fromEnumName(String name) { return CoreState.valueOf(CoreState.class, name); }
		
		/**
		 * Tests substrings in a fixed order and the first match wins: text holding both "running"
		 * and "stall" is RUNNING, and any text holding "stall" without "idle" or "running" becomes
		 * STALLED_ON_LOCK whatever the stall is about.
		 */
		static CoreState fromText(String text) {
			text = text.toLowerCase();
			if (text.toLowerCase().contains("idle"))
				return IDLE;
			else if (text.toLowerCase().contains("running"))
				return RUNNING;
			else if (text.toLowerCase().contains("stall"))
				return STALLED_ON_LOCK;
			else if (text.toLowerCase().contains("starting"))
				return STARTING;
			return UNKNOWN;
		}
		
		public boolean isIdle() { return this == IDLE; }
		public boolean isRunning() { return this == RUNNING; }
		public boolean isStalledOnLock() { return this == STALLED_ON_LOCK; }
		public boolean isStarting() { return this == STARTING; }
		public String getName() {
			switch (this) {
			case IDLE: return "Idle";
			case STARTING: return "Starting";
			case RUNNING: return "Running";
			case STALLED_ON_LOCK: return "Stalled on requesting lock";
			default:
				return "Unknown";
			}
		}
	
	}
	
	/**
	 * Core-tile records keyed by (column, row); coordinate lists, stall flags, program counters,
	 * lock access and queue sizes all read this map, not the memory-tile one.
	 */
	private HashMap<Pair2<Integer, Integer>, TileRecord> statusByCoord = new HashMap<Pair2<Integer, Integer>, TileRecord>();
	/**
	 * Memory-tile records keyed by (column, row); among the queries only describeLockValues reads
	 * it.
	 */
	private HashMap<Pair2<Integer, Integer>, TileRecord> memTileStatusByCoord = new HashMap<Pair2<Integer, Integer>, TileRecord>();
	/**
	 * DMA requests keyed by an EdgeItem whose input (for input channels) or output (for output
	 * channels) is a BdPosition with the channel number set; the value pairs the request with its
	 * current BD record, which is null when no BD of the tile carries that label.
	 */
	private HashMap<EdgeItem, Pair2<RequestRecord, BdRecord>> requestsByPort = new HashMap<EdgeItem, Pair2<RequestRecord, BdRecord>>();
	/**
	 * Error and stall summary built from the whole parsed root; it holds a null root until a load
	 * succeeds.
	 */
	private StatusSummary tileSummary;
	/**
	 * Per-tile memory readers created on first use by getMemoryContent and dropped on every
	 * reload.
	 */
	private HashMap<CellItem, TileMemoryReader> readersByCoord = new HashMap<CellItem, TileMemoryReader>();
	/**
	 * Kept only if the file existed at construction; without it getMemoryContent returns empty
	 * text.
	 */
	private File dataFile;
	/**
	 * Set only through setDevice; the constructor and load use their device argument without
	 * storing it, so device-dependent queries return empty results until setDevice is called.
	 */
	private SolutionGraph device;
	private String filePath;
	/**
	 * Modification time of the last load attempt; load skips the file unless its current time is
	 * later.
	 */
	private long lastLoadedTime = 0;
	/**
	 * Copied from the device at construction and not updated by setDevice; it switches lock-side
	 * geometry in findLockAccesses and the BD address and lock-offset parsing used by
	 * findLockEntry.
	 */
	private boolean useAltAddressing = false;

	/**
	 * Loads once right away, so a missing or malformed file leaves empty maps and a summary with a
	 * null root rather than failing construction.
	 */
	public AieStatusFile(String filePath, File dataFile, SolutionGraph device) {

		if (dataFile != null && dataFile.exists())
			this.dataFile = dataFile;
		if (device != null)
			useAltAddressing = device.isAltAddressing();
		this.filePath = filePath;
		tileSummary = new StatusSummary(null, device);
		load(device);

	}

	public void load(SolutionGraph device) {

		// A missing file reports a modification time of 0, which never exceeds the initial
		// lastLoadedTime, so nothing is read.
		File file = new File(filePath);
		long currentModifiedTime = file.lastModified();
		if (currentModifiedTime <= lastLoadedTime)
			return;
		
		ObjectMapper mapper = new ObjectMapper();
		BufferedInputStream in = null;
		try {
			in = new BufferedInputStream(new FileInputStream(filePath));
			// With this feature, empty strings in the JSON deserialise as null objects instead of
			// failing the read.
			mapper.setConfig(mapper.getDeserializationConfig()
					.with(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT));
			StatusRoot root = mapper.readValue(in, StatusRoot.class);
			// The maps are cleared only after readValue succeeds, so a file that cannot be parsed
			// keeps the previous snapshot; an error while indexing below leaves the maps partly
			// rebuilt and the old summary in place.
			statusByCoord.clear();
			memTileStatusByCoord.clear();
			requestsByPort.clear();
			readersByCoord.clear();
			// Some files carry no top-level rows and nest them in the content of the first details
			// entry; that nested list is used instead.
			List<RowRecord> rows = root.getRows();
			if (rows.size() == 0 && root.getDetails().size() > 0
					&& root.getDetails().get(0).getContent() != null)
				rows = root.getDetails().get(0).getContent().getRows();
			for (RowRecord rowRecord : rows) {
				indexStatuses(rowRecord.getCoreTiles(), device, false);
				indexStatuses(rowRecord.getMemTiles(), device, true);
			}
			// Closing here and nulling the reference keeps the cleanup after the catch from
			// closing the stream a second time.
			in.close();
			in = null;
			tileSummary = new StatusSummary(root, device);
		} catch (Exception e) {
			System.out.println("Invalid AIE Status  file " + this.filePath);
		}
		if (in != null)
			try {
				in.close();
			} catch (Exception e2) {
			}
		// Recorded even when parsing failed, so a broken file is not retried until it is modified
		// again.
		lastLoadedTime = currentModifiedTime;
	}

	/**
	 * Fills one of the tile maps and requestsByPort from a row's tile records; a later record for
	 * the same coordinate replaces the earlier one.
	 */
	private void indexStatuses(List<TileRecord> tileRecords, SolutionGraph device, boolean isMemTile) {

		for (TileRecord status : tileRecords) {
			// A non-numeric column or row throws NumberFormatException, which load catches and
			// reports as an invalid file.
			Pair2<Integer, Integer> coord = new Pair2<Integer, Integer>(Integer.parseInt(status.getColumn()),
					Integer.parseInt(status.getRow()));
			if (isMemTile)
				memTileStatusByCoord.put(coord, status);
			else
				statusByCoord.put(coord, status);
			
			// Build BD lookup
			HashMap<String, BdRecord> bdByName = new HashMap<String, BdRecord>();
			for (BdRecord bd : status.getBds())
				bdByName.put(bd.getLabel(), bd);
			
			// Index requests by port
			if (status.getDma() == null)
				continue;
			if (status.getDma().getInputChannels() != null)
				for (RequestRecord reqRecord : status.getDma().getInputChannels().getRequests()) {
					// Input-channel keys put the BdPosition on the input side with the channel
					// taken from the request id; output-channel keys below use the output side
					// instead.
					EdgeItem key = new EdgeItem(new BdPosition(coord.getLeft(), coord.getRight(), isMemTile), null);
					key.setInputChannel(Integer.parseInt(reqRecord.getId()));
					((BdPosition) key.getInput()).setPending(!reqRecord.getState().equalsIgnoreCase("idle"));
					// Idle requests are kept only when the device marks the channel as used, so
					// idle unused channels never enter the index; without a device only non-idle
					// requests are kept.
					if (!reqRecord.getState().toLowerCase().equals("idle") ||
							device != null && device.isChannelUsed((BdPosition) key.getInput(), true, key.getInputChannel()))
						requestsByPort.put(key, new Pair2<RequestRecord, BdRecord>(reqRecord, bdByName.get(reqRecord.getCurrentBd())));
				}
			if (status.getDma().getOutputChannels() != null)
				for (RequestRecord reqRecord : status.getDma().getOutputChannels().getRequests()) {
					EdgeItem key = new EdgeItem(null, new BdPosition(coord.getLeft(), coord.getRight(), isMemTile));
					key.setOutputChannel(Integer.parseInt(reqRecord.getId()));
					((BdPosition) key.getOutput()).setPending(!reqRecord.getState().equalsIgnoreCase("idle"));
					if (!reqRecord.getState().toLowerCase().equals("idle") ||
								device != null && device.isChannelUsed( (BdPosition) key.getOutput(), false, key.getOutputChannel()))
						requestsByPort.put(key, new Pair2<RequestRecord, BdRecord>(reqRecord, bdByName.get(reqRecord.getCurrentBd())));				}	
		}
	}

	public Path getPath() {
		return new File(filePath).toPath();
	}

	/**
	 * Must be called before any query that looks at channels, nets or buffers; the summary
	 * receives the same device.
	 */
	public void setDevice(SolutionGraph device) {
		this.device = device;
		tileSummary.setDevice(device);
	}

	public StatusSummary getSummary() {
		return tileSummary;
	}

	/** The error and stall summary of the snapshot (the same as getSummary()). */
	public StatusSummary getTileConfig() {
		return tileSummary;
	}

	/** The core tiles of the snapshot (the same as getTiles()). */
	public ArrayList<CellItem> getCells() {
		return getTiles();
	}

	/**
	 * The two arguments form the key in the same order as (column, row) in indexStatuses; only
	 * core tiles are found.
	 */
	public TileRecord getStatus(int window, int frame) {
		return statusByCoord.get(new Pair2<Integer, Integer>(window, frame));
	}

	/** The core tiles of the snapshot, in the order of listCoords. */
	public ArrayList<CellItem> getTiles() {
		return listCoords();
	}

	/**
	 * Duplicates between device endpoints and status tiles fall away in the HashSet, so CellItem
	 * equality decides what counts as one tile; the result is sorted by column, then row, e.g.
	 * (1,3), (0,5), (1,2) becomes (0,5), (1,2), (1,3).
	 */
	public ArrayList<CellItem> listCoords() {

		HashSet<CellItem> coords = new HashSet<CellItem>();

		// Add all nodes that have a stream
		if (device != null && device.getEndpointMap() != null)
			for (StreamEndpoint point : device.getEndpointMap().keySet())
				coords.add(new CellItem(point));

		// Add all nodes that have a status report
		coords.addAll(coordsFromStatus());

		// Sort and return
		ArrayList<CellItem> sorted = new ArrayList<CellItem>(coords);
		sorted.sort(new Comparator<CellItem>() {

			// Lower column first; within the same column, lower row first.
			public int compareCells(CellItem o1, CellItem o2) {
				if (o1.equals(o2))
					return 0;
				if (o1.getColumn() != o2.getColumn())
					return o1.getColumn() < o2.getColumn() ? -1 : 1;
				return o1.getRow() < o2.getRow() ? -1 : 1;
			}

			@Override
			public int compare(CellItem arg0, CellItem arg1) {
				return compareCells(arg0, arg1);
			}

		});

		return sorted;

	}

	/**
	 * Lists core tiles only; memory tiles in memTileStatusByCoord are not included.
	 */
	public ArrayList<CellItem> coordsFromStatus() {
		ArrayList<CellItem> coords = new ArrayList<CellItem>();
		for (Pair2<Integer, Integer> key : statusByCoord.keySet())
			coords.add(new CellItem(key.getLeft(), key.getRight()));
		return coords;
	}

	/**
	 * Live key view of the request index, so its contents follow the next reload.
	 */
	public Collection<EdgeItem> getRequestKeys() {
		return requestsByPort.keySet();
	}

	/**
	 * Combines requests whose described reason mentions a stall with the stalled edges of the
	 * summary; the HashSet merges duplicates by EdgeItem equality.
	 */
	public Collection<EdgeItem> getStallRequests() {
		
		HashSet<EdgeItem> stalled = new HashSet<EdgeItem>();
		for (Map.Entry<EdgeItem, Pair2<RequestRecord, BdRecord>> entry : requestsByPort.entrySet()) {
			if (isStalled(entry.getKey()))
				stalled.add(entry.getKey());
		}
		stalled.addAll(tileSummary.getStalledEdges());
		return stalled;
	}

	// A request is stalled if its described reason mentions a stall
	public boolean isStalled(EdgeItem key) {
		// Goes through describeReason, so a raw "Stalled_Lock_Acq" becomes "Stalled on lock
		// acquire request" and counts; keys without a request or with an empty reason give "" and
		// are not stalled.
		return describeReason(key).toLowerCase().contains("stall");
	}

	/**
	 * Tests the raw reason rather than the described text: both "stalled" and "lock" must appear
	 * case-insensitively, as in "Stalled_Lock_Rel".
	 */
	public boolean isStalledOnLockRequest(EdgeItem key) {
		Pair2<RequestRecord, BdRecord> request = requestsByPort.get(key);
		if (request == null || request.getFirst().getReason().isEmpty())
			return false;
		String reason = request.getFirst().getReason().toLowerCase();
		return reason.contains("stalled") && reason.contains("lock");
	}

	/**
	 * Reads the core's program counter, which must start with a lowercase "0x": "0x1A0" gives 416;
	 * any other form, an empty value or a tile missing from the snapshot gives -1.
	 */
	public int getHexValue(CellItem item) {
		Pair2<Integer, Integer> key = new Pair2<Integer, Integer>(item.getColumn(), item.getRow());
		if (statusByCoord.containsKey(key)) {
			String text = statusByCoord.get(key).getCore().getProgramCounter();
			if (!StringUtils4.isEmpty(text) && text.startsWith("0x")) {
				text = text.substring(2);
				return Integer.parseInt(text, 16);
			}
		}
		return -1;
	}

	/**
	 * Looks up the function at the program counter through a TileMemoryReader built from dataFile
	 * on first request and cached per cell; a -1 from getHexValue is passed through unchanged.
	 */
	public String getMemoryContent(CellItem item) {
		if (readersByCoord.containsKey(item))
			return readersByCoord.get(item).lookupFunction(getHexValue(item));
		else if (dataFile != null && dataFile.exists()) {
			TileMemoryReader reader = new TileMemoryReader(item.getColumn(), item.getRow(), dataFile);
			readersByCoord.put(item, reader);
			return reader.lookupFunction(getHexValue(item));
		}
		return "";
	}

	// Return a short, user-friendly description of the possible stalls
	public String describeStalls(CellItem key) {

		// A single status is shown as is
		ArrayList<StallType> stalls = getStallTypes(key);
		// A lone flag, including a lone enabled flag, is shown by its display name; an empty flag
		// list falls through every group and yields "".
		if (stalls.size() == 1)
			return StallType.toDisplayName(stalls.get(0));
		// Removes only the first CORE_ENABLED; once it is gone a single remaining flag is again
		// shown alone.
		stalls.remove(AieStatusFile.StallType.CORE_ENABLED);
		if (stalls.size() == 1)
			return StallType.toDisplayName(stalls.get(0));

		// Gather similar stalls together for display
		ArrayList<StallType> streamStalls = new ArrayList<StallType>();
		ArrayList<StallType> cascadeStalls = new ArrayList<StallType>();
		ArrayList<StallType> lockStalls = new ArrayList<StallType>();
		ArrayList<StallType> memoryStalls = new ArrayList<StallType>();
		ArrayList<StallType> otherStalls = new ArrayList<StallType>();
		for (StallType key2 : stalls) {
			if (key2.isStreamStall())
				streamStalls.add(key2);
			else if (key2.isCascadeStall())
				cascadeStalls.add(key2);
			else if (key2.isLockStall())
				lockStalls.add(key2);
			else if (key2.isMemoryStall())
				memoryStalls.add(key2);
			else
				otherStalls.add(key2);
		}

		// Groups are joined with ", " in a fixed order: stream, cascade, lock, memory, then the
		// others one by one. Flags "enabled, stream_stall_ss0, stream_stall_ms1, north_lock_stall"
		// give "Stream Stalls (Input ch0, Output ch1), Lock Stall - North".
		String text = "";

		// Stream stalls
		if (streamStalls.size() > 0) {
			if (streamStalls.size() == 1)
				text += StallType.toDisplayName(streamStalls.get(0));
			else {
				String channels = "";
				for (StallType stall : streamStalls) {
					if (!channels.isEmpty())
						channels += ", ";
					// SS constants are input channels and MS output; constants ending in 0 name
					// ch0 and the rest ch1.
					channels += (!stall.equals(StallType.STREAM_STALL_SS0) && !stall.equals(StallType.STREAM_STALL_SS1)  ?
							"Output " : "Input ");
					channels += (!stall.equals(StallType.STREAM_STALL_SS0) && !stall.equals(StallType.STREAM_STALL_MS0) ?
							"ch1" : "ch0");
				}
				text += "Stream Stalls (" + channels + ")";
			}
		}

		// Cascade stalls
		if (cascadeStalls.size() > 0) {
			if (!text.isEmpty())
				text += ", ";
			// With more than one cascade entry both directions are assumed, so the text is fixed.
			if (cascadeStalls.size() == 1)
				text += StallType.toDisplayName(cascadeStalls.get(0));
			else
				text += "Cascade Stalls (Input, Output)";
		}

		// Lock stalls
		if (lockStalls.size() > 0) {
			if (!text.isEmpty())
				text += ", ";
			if (lockStalls.size() == 1)
				text += StallType.toDisplayName(lockStalls.get(0));
			else {
				// Lists directions in flag order, e.g. a west then a north flag gives "Locks
				// Stalls (West, North)".
				String names = "";
				for (StallType stall: lockStalls) {
					if (!names.isEmpty())
						names += ", ";
					if (stall.equals(StallType.EAST_LOCK_STALL))
						names += "East";
					else if (stall.equals(StallType.WEST_LOCK_STALL))
						names += "West";
					else if (stall.equals(StallType.NORTH_LOCK_STALL))
						names += "North";
					else if (stall.equals(StallType.SOUTH_LOCK_STALL))
						names += "South";
				}
				text += "Locks Stalls (" + names + ")";
			}
		}

		// Memory stalls
		if (memoryStalls.size() > 0) {
			if (!text.isEmpty())
				text += ", ";
			if (memoryStalls.size() == 1)
				text += StallType.toDisplayName(memoryStalls.get(0));
			else {
				// Same direction listing as for locks, applied to memory stalls.
				String names = "";
				for (StallType stall: memoryStalls) {
					if (!names.isEmpty())
						names += ", ";
					if (stall.equals(StallType.EAST_MEMORY_STALL))
						names += "East";
					else if (stall.equals(StallType.WEST_MEMORY_STALL))
						names += "West";
					else if (stall.equals(StallType.NORTH_MEMORY_STALL))
						names += "North";
					else if (stall.equals(StallType.SOUTH_MEMORY_STALL))
						names += "South";
				}
				text += "Memory Stalls (" + names + ")";
			}
		}

		// Other kinds
		if (otherStalls.size() > 0)
			for (StallType key2 : otherStalls) {
				if (!text.isEmpty())
					text += ", ";
				text += StallType.toDisplayName(key2);
			}

		return text;

	}

	/**
	 * Splits the core's status flags on commas and spaces, so "core_done, north_lock_stall" gives
	 * [CORE_DONE, NORTH_LOCK_STALL]; unrecognised flags become UNKNOWN, duplicates are kept, and
	 * tiles missing from the core map give an empty list.
	 */
	public ArrayList<StallType> getStallTypes(CellItem key) {
		ArrayList<StallType> stalls = new ArrayList<StallType>();
		Pair2<Integer, Integer> key2 = new Pair2<Integer, Integer>(key.getColumn(), key.getRow());
		if (statusByCoord.containsKey(key2)) {
			String reasons = statusByCoord.get(key2).getCore().getStatusFlags();
			StringTokenizer tokens = new StringTokenizer(reasons, ", ");
			while (tokens.hasMoreTokens()) {
				String reason = tokens.nextToken();
				if (!reason.isEmpty())
					stalls.add(StallType.fromLabel(reason));
			}
		}
		return stalls;
	}

	/**
	 * Maps the request's state text through CoreState.fromText, so "Running" gives RUNNING; keys
	 * without a request give UNKNOWN.
	 */
	public CoreState getRequestState(EdgeItem key) {
		Pair2<RequestRecord, BdRecord> request = requestsByPort.get(key);
		return request != null ? CoreState.fromText(request.getFirst().getState()) : CoreState.UNKNOWN;
	}

	/**
	 * Returns the label of the request's current BD, which findIndexLine parses as a BD number; ""
	 * when no request is indexed for the key.
	 */
	public String getRequestId(EdgeItem key) {
		Pair2<RequestRecord, BdRecord> request = requestsByPort.get(key);
		return request != null ? request.getFirst().getCurrentBd() : "";
	}

	/**
	 * Rewrites the raw reason for display: tokens are split on spaces and commas, Channel_Running
	 * and okay are dropped, known codes are replaced and other tokens are kept verbatim, so
	 * "Stalled_Lock_Acq, Channel_Running" becomes "Stalled on lock acquire request".
	 */
	public String describeReason(EdgeItem key) {
		
		Pair2<RequestRecord, BdRecord> request = requestsByPort.get(key);
		if (request == null || request.getFirst().getReason().isEmpty())
			return "";
		
		ArrayList<String> tokens = StringUtils2.tokenize(request.getFirst().getReason(), " ,");
		StringBuilder builder = new StringBuilder();
		
		for (String text : tokens) {
			
			// Ignore false positives
			if (text.equals("Channel_Running") || text.equals("okay"))
				continue;
			
			// Comma separated
			if (builder.length() > 0) builder.append(", ");
			
			// Remove AIE prefixes and adjust readability
			if (text.equals("Stalled_Lock_Acq"))
				builder.append("Stalled on lock acquire request");
			else if (text.equals("Stalled_Lock_Rel"))
				builder.append("Stalled on lock release request");
			else if (text.equals("Stalled_Stream_Starvation"))
				builder.append("Stalled due to empty stream");
			else if (text.equals("Stalled_Stream_Backpressure"))
				builder.append("Stalled due to full stream");	
			else if (text.equals("Error_BD_Invalid"))
				builder.append("Invalid BD");
			else if (text.equals("stalled"))
				builder.append("Stalled");
			else 
				builder.append(text);
			
		}
		
		return builder.toString();
		
	}

	/**
	 * Raw detail text of the request, or "" when none is indexed.
	 */
	public String getRequestDetail(EdgeItem key) {
		Pair2<RequestRecord, BdRecord> request = requestsByPort.get(key);
		return request != null ? request.getFirst().getDetail() : "";
	}

	/**
	 * Reads only core-tile records; the first lock record whose numeric name is among the buffer's
	 * lock ids decides the access, so record order, not id order, picks among several matches. A
	 * non-numeric lock name throws NumberFormatException to the caller.
	 */
	public LockAccess lockAccessOf(BufferNode lock) {
		TileRecord status = statusByCoord.get(new Pair2<Integer, Integer>(lock.getTileColumn(), lock.getTileRow()));
		if (status == null)
			return LockAccess.NOT_FOUND;
		if (lock.getLockIds() != null)
			for (LockRecord lockRecord: status.getLocks()) {
				int index = Integer.parseInt(lockRecord.getName());
				if (lock.getLockIds().contains(index))
					return LockAccess.fromText(lockRecord.getValue());
			}
		return LockAccess.NOT_FOUND;
	}

	/**
	 * Picks one end of the request's net: for a memory-tile position an input key gives the
	 * destination end and an output key the source end, and for other tiles the reverse; null
	 * without a device or net.
	 */
	public ConnectionEntry getTileEntry(EdgeItem key) {
		AieStreamNet details = getDetails(key);
		if (details != null) 
			if (key.getInput() != null ? key.getInput().isMemTile() : key.getOutput().isMemTile())
				return key.getInput() != null ? details.getDstEnd() : details.getSrcEnd();
			else
				return key.getInput() != null ? details.getSrcEnd() : details.getDstEnd();
		return null;
	}

	public AieStreamNet getDetails(EdgeItem key) {
		if (device == null)
			return null;
		return device.getNetFor(key);
	}

	/**
	 * Only keys with a BdPosition output, that is output-channel requests, can match, and the BD's
	 * first flag must be the exact text "1".
	 */
	public boolean hasPacketEnableFlag(EdgeItem key) {
		if (!(key.getOutput() instanceof BdPosition))
			return false;
		Pair2<RequestRecord, BdRecord> request = requestsByPort.get(key);
		return request != null && request.getSecond() != null && StringUtils4.isInteger(request.getSecond().getFirstFlag()) && request.getSecond().getFirstFlag().equals("1");		
	}

	/**
	 * Returns the BD's first index for output-channel requests, or -1 when the key's output is not
	 * a BdPosition, there is no current BD or the index is not an integer.
	 */
	public int getIndexA(EdgeItem key) {
		if (!(key.getOutput() instanceof BdPosition))
			return -1;
		Pair2<RequestRecord, BdRecord> request = requestsByPort.get(key);
		return request != null && request.getSecond() != null && StringUtils4.isInteger(request.getSecond().getFirstIndex()) ?
				Integer.parseInt(request.getSecond().getFirstIndex()) : -1;		
	}

	/** True when the current BD of the request sends packets (flag A). */
	public boolean isPacketSwitched(EdgeItem key) {
		return hasPacketEnableFlag(key);
	}

	/** The packet ID of the request's current BD, -1 when none. */
	public int getPacketId(EdgeItem key) {
		return getIndexA(key);
	}

	/** The packet type of the request's current BD, -1 when none. */
	public int getPacketType(EdgeItem key) {
		// Parsed from the BD's packet type text under the same conditions as getIndexA.
		if (!(key.getOutput() instanceof BdPosition))
			return -1;
		Pair2<RequestRecord, BdRecord> request = requestsByPort.get(key);
		return request != null && request.getSecond() != null && StringUtils4.isInteger(request.getSecond().getPacketType()) ?
				Integer.parseInt(request.getSecond().getPacketType()) : -1;
	}

	/** True when the request's current BD suppresses TLAST (flag B). */
	public boolean isTlastSuppressed(EdgeItem key) {
		return hasTlastSuppressFlag(key);
	}

	/**
	 * Same rule as getIndexA, applied to the BD's second index.
	 */
	public int getIndexB(EdgeItem key) {
		if (!(key.getOutput() instanceof BdPosition))
			return -1;
		Pair2<RequestRecord, BdRecord> request = requestsByPort.get(key);
		return request != null && request.getSecond() != null && StringUtils4.isInteger(request.getSecond().getSecondIndex()) ?
				Integer.parseInt(request.getSecond().getSecondIndex()) : -1;		
	}

	/**
	 * Same rule as hasPacketEnableFlag, applied to the BD's second flag.
	 */
	public boolean hasTlastSuppressFlag(EdgeItem key) {
		if (!(key.getOutput() instanceof BdPosition))
			return false;
		Pair2<RequestRecord, BdRecord> request = requestsByPort.get(key);
		return request != null && request.getSecond() != null && StringUtils4.isInteger(request.getSecond().getSecondFlag()) && request.getSecond().getSecondFlag().equals("1");		
	}

	// Get the channel edges for a tile that need attention
	public ArrayList<ConnectionEntry> getTileStatuses(CellItem coord) {

		// If no device initialized, return an empty list
		ArrayList<ConnectionEntry> finalEntries = new ArrayList<ConnectionEntry>();
		if (device == null)
			return finalEntries;

		// Get the channel endpoints on the tile
		ArrayList<Channel> channels = device.getChannelsAt(coord.getColumn(), coord
				.getRow());
		// No channels at this tile also yields an empty list.
		if (channels == null)
			return finalEntries;

		// Find possible source entries for each stall
		for (StallType stall : getStallTypes(coord)) {
			ConnectionEntry entry = findStallSource(stall, coord, channels);
			if (entry != null)
				finalEntries.add(entry);
		}
		return finalEntries;
	}

	/**
	 * Returns null for memory, ECC, halt and other kinds; cascade and stream stalls try a direct
	 * port match first and, when none is found, fall through to the lock-based guess at the end,
	 * which lock stalls use directly.
	 */
	private ConnectionEntry findStallSource(StallType stall, CellItem coord,  ArrayList<Channel> channels) {

		// Cannot find a source without channels or for other kinds of stalls
		if (channels == null || !(stall.isStreamStall() || stall.isCascadeStall() || stall.isLockStall()))
			return null;

		if (stall.isCascadeStall()) {

			// Look for an identified cascade entry
			if (stall.equals(StallType.CASCADE_STALL_MCD)) {
				for (Channel channel : channels)
					for (ConnectionEntry entry : channel.getOutputs())
						if (entry.getLink().getPortType()
								.equals(LockLink.PortType.CASCADE))
							return entry;
			} else if (stall.equals(StallType.CASCADE_STALL_SCD)) {
				for (Channel channel : channels)
					for (ConnectionEntry entry : channel.getInputs())
						if (entry.getLink().getPortType()
								.equals(LockLink.PortType.CASCADE))
							return entry;
			}

		} else if (stall.isStreamStall()) {

			// Find a channel matching the endpoint index
			if (stall.equals(StallType.STREAM_STALL_SS0) || stall.equals(StallType.STREAM_STALL_SS1)) {
				// The stall's channel number must equal the entry's port index: SS0 matches input
				// port 0, SS1 input port 1, and the MS kinds below do the same on outputs.
				int channel = stall.equals(StallType.STREAM_STALL_SS0) ? 0 : 1;
				for (Channel tileChannel : channels)
					for (ConnectionEntry entry : tileChannel.getInputs())
						if (entry.getPortIndex() != null && entry.getPortIndex().equals(channel))
							return entry;
			} else {
				int channel = stall.equals(StallType.STREAM_STALL_MS0) ? 0 : 1;
				for (Channel tileChannel : channels)
					for (ConnectionEntry entry : tileChannel.getOutputs())
						if (entry.getPortIndex() != null && entry.getPortIndex().equals(channel))
							return entry;
			}
			
		}

		// See if we can find possible match with one of the logical streams on this tile
		ArrayList<BufferNode> locks = getLocks(coord);
		ArrayList<AieStreamNet> candidates = new ArrayList<AieStreamNet>();
		for (BufferNode lock : locks)
			if (lock.getNet() != null && !candidates.contains(lock.getNet()))
		 		candidates.add(lock.getNet());
		if (candidates.size() == 1) {
			AieStreamNet stream = candidates.get(0);
			if (stream != null)
				if (coord.equals(stream.getSrcEnd().getChannel().getTile()))
					return stream.getSrcEnd();
				else if (coord.equals(stream.getDstEnd().getChannel().getTile()))
					return stream.getDstEnd();
		}
		
		return null;

	}

	// Return the streams involved in a tile stall
	public ArrayList<AieStreamNet> getOutputs(CellItem coord) {
		// A single resolved lock with a net decides alone; otherwise the nets of every entry from
		// getTileStatuses are gathered, duplicates included.
		ArrayList<AieStreamNet> nets = new ArrayList<AieStreamNet>();
		ArrayList<BufferNode> locks = getLocks(coord);
		if (locks.size() == 1 && locks.get(0).getNet() != null) {
			nets.add(locks.get(0).getNet());
			return nets;
		}
		for (ConnectionEntry entry: getTileStatuses(coord))
			if (entry != null)
				nets.addAll(entry.getNets());
		return nets;
	}

	// Find the core block at this coordinate
	public Channel findCoreBlock(CellItem coord) {

		if (device == null)
			return null;

		ArrayList<Channel> channels = device.getChannelsAt(coord.getColumn(), coord
				.getRow());
		// The function at the program counter decides the channel; an empty lookup, names starting
		// with _main or __cxa, the name _fini, or a tile without channels give null.
		String funcName = getMemoryContent(coord);
		if (channels == null
				|| StringUtils4.isEmpty(funcName)
				|| funcName.startsWith("_main")
				|| funcName.startsWith("__cxa")
				|| funcName.equals("_fini"))
			return null;
		if (channels.size() == 1)
			return channels.get(0);

		// With several channels, the first whose kernel function name appears inside the looked-up
		// name wins; if none does, the first channel is returned anyway.
		for (Channel channel : channels)
			if (funcName.contains(channel.getKernel().getFunctionName()))
				return channel;
	
		return channels.get(0);

	}

	// Get the locks at a tile that matter for the stalls
	public ArrayList<BufferNode> getLocks(CellItem coord) {

		// Concatenates the locks found for each stall flag, so a lock matching two lock-stall
		// flags appears twice; only lock stalls contribute.
		ArrayList<BufferNode> locks = new ArrayList<BufferNode>();
		if (device == null)
			return locks;

		for (StallType stall : getStallTypes(coord))
			locks.addAll(findLockAccesses(stall, coord));

		return locks;
	}

	/**
	 * Guesses which buffers a lock stall concerns in three steps: collect buffers of the tile's
	 * channels lying in the stall's direction, keep those whose current access fits the link
	 * direction, else fall back to the first released-for-write buffer, else to every candidate.
	 */
	private ArrayList<BufferNode> findLockAccesses(StallType stall, CellItem coord) {

		// Return an empty list without a device
		ArrayList<BufferNode> locks = new ArrayList<BufferNode>();
		if (device == null)
			return locks;

		// Ignore if not a lock stall 
		if (!stall.isLockStall())
				return locks;

		// Find a core channel or list of channels for this coordinate
		Channel core = findCoreBlock(coord);
		ArrayList<Channel> drivers = new ArrayList<Channel>();
		if (core == null) {
			ArrayList<Channel> list = device.getChannelsAt(coord.getColumn(), coord.getRow());
			if (list != null)
				drivers.addAll(list);
		} else
			drivers.add(core);

		// Collect all locks that can be affected by the stall
		ArrayList<Pair2<LockLink.Direction, BufferNode>> candidates = new ArrayList<Pair2<LockLink.Direction, BufferNode>>();
		for (Channel channel: drivers)
			for (ConnectionEntry entry: channel.getEntries())
				if (entry.hasBuffers())
					for (BufferNode node: entry.getBuffers(true)) {
						// Each buffer is considered once, and buffers without lock ids are never
						// candidates.
						if (candidates.stream().anyMatch(pair -> pair.getSecond().equals(node)) || node.getLockIds() == null)
							continue;
						int entryRow = node.getTileRow(), entryWindow = node.getTileColumn();
						// Lock side depends on row parity unless alternate addressing is used
						boolean inCenterColumn = coord.getRow() % 2 != 0 && !useAltAddressing? 
								false : true;
						// A buffer in a higher row fits NORTH, a lower row SOUTH, a higher column
						// EAST and a lower column WEST, each test independent; a buffer on the
						// tile itself fits EAST when inCenterColumn holds and WEST otherwise.
						// Without alternate addressing, row 3 makes inCenterColumn false so a
						// local buffer fits WEST_LOCK_STALL, while row 4 makes it true and fits
						// EAST_LOCK_STALL.
						if ((entryRow > coord.getRow() && stall == StallType.NORTH_LOCK_STALL) ||
								entryRow < coord.getRow() && stall == StallType.SOUTH_LOCK_STALL ||
								(entryWindow == coord.getColumn() && entryRow == coord.getRow()) && 
									((inCenterColumn && stall == StallType.EAST_LOCK_STALL) ||
									(!inCenterColumn && stall == StallType.WEST_LOCK_STALL)) ||
								entryWindow > coord.getColumn() && stall == StallType.EAST_LOCK_STALL ||
								entryWindow < coord.getColumn() && stall == StallType.WEST_LOCK_STALL)
							candidates.add(new Pair2<LockLink.Direction, BufferNode>(entry.getLink().getDirection(), node));
					}

		// Select candidates whose lock access matches the port direction
		for (Pair2<LockLink.Direction, BufferNode> lockRequest: candidates) {
			BufferNode lock = lockRequest.getSecond();
			LockAccess access = lockAccessOf(lock);
			if (lockRequest.getFirst().equals(LockLink.Direction.IN)) {
				if (access.equals(LockAccess.ACQUIRED_FOR_WRITE) || access.equals(LockAccess.RELEASED_FOR_WRITE))
					locks.add(lock);
			} else if (access.equals(LockAccess.ACQUIRED_FOR_READ) || access.equals(LockAccess.RELEASED_FOR_READ))
				locks.add(lock);
		}

		// If no locks are found, select the first one released for write
		if (locks.size() == 0) {
			for (Pair2<LockLink.Direction, BufferNode> lockRequest: candidates) {
				BufferNode lock = lockRequest.getSecond();
				if (lockAccessOf(lock) == LockAccess.RELEASED_FOR_WRITE) {
					locks.add(lock);
					break;
				}
			}
		}

		// If still no locks found, select all candidates
		if (locks.size() == 0)
			for (Pair2<LockLink.Direction, BufferNode> lockRequest: candidates)
				locks.add(lockRequest.getSecond());

		return locks;

	}

	/**
	 * Picks the memory-tile or core-tile map by the buffer's kind and lists each matching lock as
	 * Lock_<id>=<value> in record order: ids [3, 4] with values 1 and 0 give "Lock_3=1, Lock_4=0".
	 * Returns "" when the tile or lock ids are missing.
	 */
	public String describeLockValues(BufferNode lock) {
		String description = "";
		TileRecord status = lock.isMemTile() ? memTileStatusByCoord.get(new Pair2<Integer, Integer>(lock.getTileColumn(), lock.getTileRow())) :
				statusByCoord.get(new Pair2<Integer, Integer>(lock.getTileColumn(), lock.getTileRow()));
		if (status == null)
			return description;
		if (lock.getLockIds() != null)
			for (LockRecord lockRecord: status.getLocks()) {
				int index = Integer.parseInt(lockRecord.getName());
				if (lock.getLockIds().contains(index)) {
					if (description.length() > 0)
						description += ", ";
					description += "Lock_" + index + "=" + lockRecord.getValue();
				}
			}
		return description;
	}

	/**
	 * Finds the queue size for the buffer's DMA channel in its core tile: a channel label ending
	 * in 0 counts as channel 0 and any other label as channel 1, and the first match in record
	 * order wins. Returns -1 for a negative channel index, a missing tile or queue status, or no
	 * match.
	 */
	public int getChannelValue(BufferNode lock) {
		
		if (lock.getChannelIndex() < 0)
			return -1;

		TileRecord tileRecord = statusByCoord.get(new Pair2<Integer, Integer>(lock.getTileColumn(), lock.getTileRow()));
		if (tileRecord != null && tileRecord.getDma().getQueueStatus() != null)
			for (ChannelRecord entry: tileRecord.getDma().getQueueStatus().getChannelEntries()) {
				int index = entry.getLabel().endsWith("0") ? 0 : 1;
					if (lock.getChannelIndex() == index)
						return Integer.parseInt(entry.getQueueSize());
			}
		
		return -1;
		
	}

	/**
	 * Pairs a lock stall's source entry with its lock only when exactly one lock was resolved for
	 * the tile, giving at most one pair per lock-stall flag; tiles without a core record are
	 * skipped, and without a device findStallSource gets null channels so no pairs are made.
	 */
	public ArrayList<Pair2<ConnectionEntry, BufferNode>> getLockPairs() {
		ArrayList<Pair2<ConnectionEntry, BufferNode>>  pairs = new ArrayList<Pair2<ConnectionEntry, BufferNode>> ();
		for (Map.Entry<Pair2<Integer, Integer>, TileRecord> entry: statusByCoord.entrySet()) {
			if (entry.getValue().getCore() == null)
				continue;
			CellItem coord = new CellItem(entry.getKey().getLeft(), entry.getKey().getRight());
			for (StallType stallType: getStallTypes(coord)) {
				if (stallType.isLockStall()) {
					ArrayList<BufferNode> locks = getLocks(coord);
					ConnectionEntry sourceEntry = findStallSource(stallType, coord,
							device != null ? device.getChannelsAt(coord.getColumn(), coord.getRow()) : null);
					if (sourceEntry != null && locks.size() == 1)
						pairs.add(new Pair2<ConnectionEntry, BufferNode> (sourceEntry, locks.get(0)));	
				}
			}	
		}
		return pairs;
	}

	/**
	 * Every StallType except CORE_ENABLED, CORE_DISABLED, RESET, CORE_DONE and UNKNOWN, as a
	 * fixed-size list; getTargetsAt and getAllTargets use it to ignore plain core states.
	 */
	static public Collection<StallType> getStallKinds() {
		return Arrays.asList (StallType.SOUTH_MEMORY_STALL, StallType.WEST_MEMORY_STALL, StallType.NORTH_MEMORY_STALL,
				StallType.EAST_MEMORY_STALL, StallType.SOUTH_LOCK_STALL, StallType.WEST_LOCK_STALL, StallType.NORTH_LOCK_STALL,
				StallType.EAST_LOCK_STALL, StallType.STREAM_STALL_SS0, StallType.STREAM_STALL_SS1, StallType.STREAM_STALL_MS0, 
				StallType.STREAM_STALL_MS1, StallType.CASCADE_STALL_SCD, StallType.CASCADE_STALL_MCD, StallType.DEBUG_HALT,
				StallType.ECC_ERROR_STALL, StallType.ECC_SCRUBBING_STALL, StallType.ERROR_HALT, StallType.CORE_PROCESSOR_BUS_STALL);
	}
	
	// Get all targets for all stalls throughout the status
	public Collection<SelectableObject> getAllTargets() {
		// Merges the per-tile targets of every visible stall with the summary's primary and
		// secondary targets; the HashSet drops duplicates, so the result has no order.
		HashSet<SelectableObject> allTargets = new HashSet<SelectableObject>(collectAllTargets(getStallKinds()));
		allTargets.addAll(tileSummary.getPrimaryTargets());
		allTargets.addAll(tileSummary.getSecondaryTargets());
		return allTargets;
	}

	// Return all items that will be relevant to the stall
	public Collection<SelectableObject> getTargetsAt(CellItem current) {
		// Unlike getAllTargets this keeps duplicates and order, and leaves out the summary's
		// targets.
		ArrayList<SelectableObject> targets = new ArrayList<SelectableObject>();
		Collection<StallType> visibleTypes = getStallKinds();
		for (StallType stall: getStallTypes(current))
			if (visibleTypes.contains(stall))
				targets.addAll(collectTargets(stall, current));
		return targets;
	}

	// Get all relevant targets for a connection or core stall
	private ArrayList<SelectableObject> collectTargets(StallType stall, CellItem coord) {
		
		// Builds the selectable items for one stall from the source entry found by
		// findStallSource, its nets, the tile's core block, and for lock stalls the resolved
		// locks; without a device nothing is returned.
		ArrayList<SelectableObject> targets = new ArrayList<SelectableObject>();
		if (device == null)
			return targets;
		ArrayList<Channel> coreBlocks = device.getChannelsAt(coord.getColumn(), coord
				.getRow());
		ConnectionEntry entry = findStallSource(stall, coord, coreBlocks);
		// The entry's own channel takes precedence over the program-counter lookup, so the core
		// block agrees with the found entry whenever there is one.
		Channel core = entry != null ? entry.getChannel() : findCoreBlock(coord);

		// Add channels connections for stream stalls only
		if (stall.isStreamStall()) {

			// Get the input endpoint for channels 0 and 1
			if (stall.equals(StallType.STREAM_STALL_SS0) || stall.equals(StallType.STREAM_STALL_SS1)) {
				// Stream stalls always add a StreamEndpoint edge for the tile, on the input side
				// for SS and the output side for MS, with channel 0 or 1 taken from the stall
				// kind.
				EdgeItem point = new EdgeItem(new StreamEndpoint(coord), null);
				point.setInputChannel(stall.equals(StallType.STREAM_STALL_SS0) ? 0 : 1);
				targets.add(point);

			// Get the output endpoint for channels 0 and 1
			} else {
				EdgeItem point = new EdgeItem(null, new StreamEndpoint(coord));
				point.setOutputChannel(stall == StallType.STREAM_STALL_MS0 ? 0 : 1);
				targets.add(point);
			}

			// Add the stream entry and its nets, if available
			if (entry != null) {
				targets.add(entry);
				targets.addAll(entry.getNets());
			}
	
			// Add the core block, if available
			if (core != null)
				targets.add(core);

		// Memory stalls - add the core block if available, otherwise the tile
		} else if (stall.isMemoryStall())
			targets.add(Objects.requireNonNullElse (core,  coord));

		// Add all locks, selecting those that match the stall type geometry
		else if (stall.isLockStall()) {

			// Add the core block, if available
			if (core != null)
				targets.add(core);
			
			// Locks are resolved even without an entry; a SelectionKey pairing the entry with its
			// locks is added only when both exist, and the entry's nets only when there is more
			// than one.
			ArrayList<BufferNode> locks = getLocks(coord);
			if (entry != null) {
				targets.add(entry);
				if (locks.size() > 0)
					targets.add(new SelectionKey(entry, locks));
				if (entry.getNets().size() > 1)
					targets.addAll(entry.getNets());
			}

			// If neither was available, add tile and locks
			if (entry == null && core == null)
				targets.add(coord);

			// Add all locks
			targets.addAll(locks);

		// Add cascade stream and core block, if available
		} else if (stall.isCascadeStall()) {
			if (entry != null) {
				targets.add(entry);
				targets.addAll(entry.getNets());
			}
			if (core != null)
				targets.add(core);

		// Other stalls add the tile as a target
		} else
			targets.add(coord);

		return targets;
	
	}

	/**
	 * Walks core tiles that have a core record and adds targets for each flag in visibleTypes; the
	 * HashSet merges items shared between tiles.
	 */
	public Collection<SelectableObject> collectAllTargets(Collection<StallType> visibleTypes) {
		HashSet<SelectableObject> targets = new HashSet<SelectableObject>();
		for (Map.Entry<Pair2<Integer, Integer>, TileRecord> entry: statusByCoord.entrySet()) {
			if (entry.getValue().getCore() == null)
				continue;
			CellItem coord = new CellItem(entry.getKey().getLeft(), entry.getKey().getRight());
			for (StallType stall: getStallTypes(coord))
				if (visibleTypes.contains(stall))
					targets.addAll(collectTargets(stall, coord));
		}
		return targets;
	}
	
	/**
	 * Scans the status file as text instead of JSON, recording for each BD block the 1-based line
	 * numbers of its index lines. Each line is split on commas, colons, spaces, quotes, braces and
	 * brackets, so a line such as "column": 2, gives [column, 2].
	 */
	public HashMap<Location, ArrayList<Integer>> parseBdIndexes() {
		BufferedReader in = null;

		// Line parsing variables
		boolean isMemTile = false;
		// Column and row lines update the current tile; a bds line opens a new list keyed by a
		// BdPosition for that tile, and a locks line closes it so index lines inside lock sections
		// are ignored.
		int row = -1, window = -1, lineNumber = 0;
		BdPosition bdBlock = null;
		
		// Collect the line numbers of BD indices for each tile
		HashMap<Location, ArrayList<Integer>> bds = new HashMap<Location, ArrayList<Integer>>();
		ArrayList<Integer> indexes = null;
		try {
			in = new BufferedReader(new InputStreamReader(
					new FileInputStream(this.filePath)));
			while (in.ready()) {
				String line = in.readLine();
				lineNumber++;
				ArrayList<String> tokens = StringUtils2.tokenize(line, ",: \"{}[]");

				// Mem tile entry
				if (tokens.size() == 1 && tokens.get(0).equals("mem_tile")) {
					// Once a mem_tile line is seen every later BD block is keyed as a memory-tile
					// position; nothing sets the flag back.
					isMemTile = true;
					continue;
				// New block start
				} else if (tokens.size() == 2 && tokens.get(0).equals("column")) {
					window = Integer.parseInt(tokens.get(1));
					continue;
					// New block start
				} else if (tokens.size() == 2 && tokens.get(0).equals("row")) {
					row = Integer.parseInt(tokens.get(1));
					continue;
					// New block start
				} else if (tokens.size() == 1 && tokens.get(0).equals("bds")) {
					bdBlock = new BdPosition(window, row, isMemTile);
					indexes = new ArrayList<Integer>();
					// A later bds block for an equal position replaces the earlier list in the
					// map.
					bds.put(bdBlock, indexes);
					continue;
				} else if (tokens.size() == 1 && tokens.get(0).equals("locks")) {
					bdBlock = null;
					indexes = null;
					continue;
				}
				
				if (indexes != null)
					if (tokens.size() == 2 && tokens.get(0).equals("index"))
						indexes.add(Integer.valueOf(lineNumber));
				
			}
		} catch (Exception e) {
			// Any failure ends the scan, and the lines gathered so far are still returned.
			System.out.println(e.getMessage());
		}
		StreamUtils.closeQuietly(in);
		return bds;
	}
	
	/**
	 * Returns the 1-based line of the index entry whose value equals the request's current BD
	 * number, inside the BD block of the key's tile, using the same line rules as parseBdIndexes;
	 * -1 when the BD label is not an integer, no such line exists or reading fails.
	 */
	public int findIndexLine (EdgeItem key) {
		
		Pair2<RequestRecord, BdRecord> request = requestsByPort.get(key);
		if (!StringUtils4.isInteger(getRequestId(key)))
			return -1;
		int bdId = Integer.parseInt(getRequestId(key));
		
		BufferedReader in = null;

		// Line parsing variables
		boolean isMemTile = false;
		int row = -1, window = -1, lineNumber = 0;
		BdPosition bdBlock = null;
		
		// Input-channel keys carry the position on the input side, output-channel keys on the
		// output side.
		Location endpoint = key.getInput() != null ? key.getInput() : key.getOutput();
		HashMap<Location, ArrayList<Integer>> bds = new HashMap<Location, ArrayList<Integer>>();
		try {
			in = new BufferedReader(new InputStreamReader(
					new FileInputStream(this.filePath)));
			while (in.ready()) {
				String line = in.readLine();
				lineNumber++;
				ArrayList<String> tokens = StringUtils2.tokenize(line, ",: \"{}[]");

				// Blank lines yield no tokens and are skipped, so tokens.get(0) below always has
				// an element.
				if (tokens.size() == 0)
					continue;
				
				// Mem tile entry
				if (tokens.size() == 1 && tokens.get(0).equals("mem_tile")) {
					isMemTile = true;
					continue;
				// New block start
				} else if (tokens.size() == 2 && tokens.get(0).equals("column")) {
					window = Integer.parseInt(tokens.get(1));
					continue;
					// New block start
				} else if (tokens.size() == 2 && tokens.get(0).equals("row")) {
					row = Integer.parseInt(tokens.get(1));
					continue;
					// New block start
				} else if (tokens.size() == 1 && tokens.get(0).equals("bds")) {
					// Memory-tile blocks use the three-argument BdPosition and ordinary tiles the
					// two-argument one, so equality with the key's position decides the match.
					bdBlock = isMemTile ? new BdPosition(window, row, true) : new BdPosition(window, row);
					continue;
				} else if (tokens.size() == 1 && tokens.get(0).equals("locks")) {
					bdBlock = null;
					continue;
				}
				
				// Returns on the first match after closing the reader; an index token without a
				// value throws, which the catch turns into -1.
				if (endpoint.equals(bdBlock) && tokens.get(0).equals("index") && Integer.parseInt(tokens.get(1)) == bdId) {
					StreamUtils.closeQuietly(in);
					return lineNumber;
				}
				
			}
		} catch (Exception e) {
		}
		StreamUtils.closeQuietly(in);
		
		return -1;

	}
		
	/**
	 * With alternate addressing the BD address field is scaled by 4, so "256" gives 1024;
	 * otherwise the address of the active side, A for "0" and B for "1", is used as is. Returns -1
	 * when the needed fields are not integers.
	 */
	private int parseMemAddress(BdRecord bd) {
		if (useAltAddressing) {
			if (StringUtils4.isInteger(bd.getAddress())) {
				return Integer.parseInt(bd.getAddress()) * 4;
			}
		} else if (StringUtils4.isInteger(bd.getActiveSide())) {
			if (bd.getActiveSide().equals("0") && StringUtils4.isInteger(bd.getAddressA())) 
				return Integer.parseInt(bd.getAddressA());
			if (bd.getActiveSide().equals("1") && StringUtils4.isInteger(bd.getAddressB()))
				return Integer.parseInt(bd.getAddressB());
		}
		return -1;
	}

	
	/**
	 * Lock id of the active side, A for "0" and B for "1"; always -1 with alternate addressing.
	 */
	private int parseOffset(BdRecord bd) {
		if (!useAltAddressing && StringUtils4.isInteger(bd.getActiveSide())) {
			if (bd.getActiveSide().equals("0") && StringUtils4.isInteger(bd.getLockIdA())) 
				return Integer.parseInt(bd.getLockIdA());
			if (bd.getActiveSide().equals("1") && StringUtils4.isInteger(bd.getLockIdB()))
				return Integer.parseInt(bd.getLockIdB());
		}
		return -1;
	}

	// Correlate lock entries
	public BufferNode findLockEntry(EdgeItem key) {
		if (device == null)
			return null;
		// The key's BdPosition is taken from the input side when that is one, otherwise from the
		// output side.
		BdPosition bdPoint = key.getInput() instanceof BdPosition ? (BdPosition) key.getInput() : (BdPosition) key.getOutput();
		// Memory-tile positions search every buffer at the tile, others only the buffers the
		// device links to this key; a single candidate is returned without looking at the BD.
		ArrayList<BufferNode> candidates = bdPoint.isMemTile() ? device.getBuffersAt(bdPoint.getColumn(), bdPoint.getRow()) :
			device.getBuffersFor(key);
		if (candidates.size() == 1)
			return candidates.get(0);
		else if (candidates.size() > 0) {
			Pair2<RequestRecord, BdRecord> status = requestsByPort.get(key);
			if (status != null && status.getSecond() != null) {
				
				// Try to find the locks by index
				if (!useAltAddressing) {
					// First tries the active side's lock id against buffers holding exactly one
					// lock id, and falls through to the address check when none matches.
					Integer offset = parseOffset(status.getSecond());
					for (BufferNode entry: candidates)
						if (entry.getLockIds().size() == 1 && offset.equals(entry.getLockIds().get(0)))
							return entry;
				}
				
				// Then matches the BD address against each candidate's range, from bank index
				// times bank size plus offset up to that start plus size; memory-tile and
				// core-tile buffers use their own bank sizes from the device.
				int address = parseMemAddress(status.getSecond());
				// Worked through for a memory tile: 300000 stays as is and searches the left
				// neighbour, 600000 becomes 75712 within the tile itself, and 1100000 becomes
				// 51424 in the right neighbour.
				if (address >= 0) {
					// Memory tile addresses span the left neighbour, the tile itself and the right neighbour
					if (bdPoint.isMemTile())
						if (address < 524288) {
							// Memory tile on the left
							candidates = device.getBuffersAt(bdPoint.getColumn()-1, bdPoint.getRow());
						} else 	if (address >= 1048576) {
							// Memory tile on the right
							candidates = device.getBuffersAt(bdPoint.getColumn()+1, bdPoint.getRow());
							address -= 1048576;
						} else
							address -= 524288;
					for (BufferNode entry: candidates) {
						// With a bank size of 8192, bank index 1, offset 256 and size 1024 give a
						// range from 8448 up to 9471 inclusive.
						int entryAddress = entry.getBankIndex() * (entry.isMemTile() ? device.getMemTileBankSize() : device.getBankSize()) + entry.getOffset();
						if (address >= entryAddress && address < entryAddress + entry.getSize())
							return entry;
					}
				}
			}
		}
		// Null when there are no candidates, no request or BD for the key, or no candidate
		// matches.
		return null;
	}
	
}
