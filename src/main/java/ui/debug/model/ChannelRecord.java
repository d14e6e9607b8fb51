package ui.debug.model;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** A DMA queue entry in the runtime status: channel label and queue size. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChannelRecord {

    @JsonAlias({"label"})
    private String label;
    @JsonAlias({"queue_size"})
    private String queueSize;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getQueueSize() {
        return queueSize;
    }

    public void setQueueSize(String queueSize) {
        this.queueSize = queueSize;
    }

}
