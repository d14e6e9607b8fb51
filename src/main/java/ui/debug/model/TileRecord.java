/*
 * Maps the runtime status of one tile from JSON through Jackson, skipping unknown keys at every
 * level. A tile holds its position as text, an optional core block, and an optional DMA block. The
 * DMA block nests input and output request lists and a queue of channel entries. The tile also
 * holds BD and lock lists and a map of error counts. Every list and map starts empty and its
 * setter turns null into a new empty one. The object fields (core, DMA and its parts) stay null
 * when their key is absent, so readers must check them.
 */
package ui.debug.model;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The runtime status of one tile: column and row (as text), the core state (PC and status flags),
 * the BDs, locks and DMA channels.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TileRecord {

    /**
     * Kept as the strings the JSON gives, with no numeric parsing here, so callers that compare
     * positions convert them themselves.
     */
    private String column;
    private String row;
    private Core core;
    private Dma dma;
    private List<BdRecord> bds = new ArrayList<>();
    private List<LockRecord> locks = new ArrayList<>();
    /**
     * Read from "errors", "error_events" or "events", mapping each event name to its count.
     */
    @JsonAlias({"error_events", "events"})
    private java.util.Map<String, Integer> errors = new java.util.LinkedHashMap<>();

    public String getColumn() { return column; }
    public void setColumn(String column) { this.column = column; }
    public String getRow() { return row; }
    public void setRow(String row) { this.row = row; }
    public Core getCore() { return core; }
    public void setCore(Core core) { this.core = core; }
    public Dma getDma() { return dma; }
    public void setDma(Dma dma) { this.dma = dma; }
    public List<BdRecord> getBds() { return bds; }
    public void setBds(List<BdRecord> bds) { this.bds = (bds != null) ? bds : new ArrayList<>(); }
    /** Error events of the tile: event name (e.g. "ECC_ERROR") to count. */
    public java.util.Map<String, Integer> getErrors() { return errors; }
    /**
     * A null map becomes a new empty LinkedHashMap, matching the initial value, so getErrors does
     * not hand out null.
     */
    public void setErrors(java.util.Map<String, Integer> errors) { this.errors = (errors != null) ? errors : new java.util.LinkedHashMap<>(); }
    public List<LockRecord> getLocks() { return locks; }
    public void setLocks(List<LockRecord> locks) { this.locks = (locks != null) ? locks : new ArrayList<>(); }

    /** The core of the tile: program counter and status flags (text). */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Core {
        /**
         * Read from "programCounter", "program_counter" or "pc"; it stays null when none appears.
         */
        @JsonAlias({"program_counter", "pc"})
        private String programCounter;
        /**
         * Defaults to the empty string, unlike programCounter, so a core without a status key
         * still has non-null flags; an explicit null in the JSON still sets null, since the setter
         * does not guard it.
         */
        @JsonAlias({"status", "status_flags"})
        private String statusFlags = "";

        public String getProgramCounter() { return programCounter; }
        public void setProgramCounter(String programCounter) { this.programCounter = programCounter; }
        public String getStatusFlags() { return statusFlags; }
        public void setStatusFlags(String statusFlags) { this.statusFlags = statusFlags; }
    }

    /** The DMA of the tile: input (S2MM) and output (MM2S) channels and the queue status. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Dma {
        /**
         * The snake_case aliases let one class read both naming styles; each of the three DMA
         * parts stays null when its key is missing.
         */
        @JsonAlias({"input_channels"})
        private Channels inputChannels;
        @JsonAlias({"output_channels"})
        private Channels outputChannels;
        @JsonAlias({"queue_status"})
        private QueueStatus queueStatus;

        public Channels getInputChannels() { return inputChannels; }
        public void setInputChannels(Channels inputChannels) { this.inputChannels = inputChannels; }
        public Channels getOutputChannels() { return outputChannels; }
        public void setOutputChannels(Channels outputChannels) { this.outputChannels = outputChannels; }
        public QueueStatus getQueueStatus() { return queueStatus; }
        public void setQueueStatus(QueueStatus queueStatus) { this.queueStatus = queueStatus; }
    }

    /** The requests of one DMA direction. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Channels {
        private List<RequestRecord> requests = new ArrayList<>();

        public List<RequestRecord> getRequests() { return requests; }
        public void setRequests(List<RequestRecord> requests) { this.requests = (requests != null) ? requests : new ArrayList<>(); }
    }

    /** The DMA queue entries, one per channel. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class QueueStatus {
        /**
         * Four key names fill the same list, and a null is turned into an empty list by the
         * setter.
         */
        @JsonAlias({"channel_entries", "channels", "entries"})
        private List<ChannelRecord> channelEntries = new ArrayList<>();

        public List<ChannelRecord> getChannelEntries() { return channelEntries; }
        public void setChannelEntries(List<ChannelRecord> channelEntries) { this.channelEntries = (channelEntries != null) ? channelEntries : new ArrayList<>(); }
    }
}
