package ui.debug.model;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** A DMA channel request in the runtime status: channel id, state and the label of the current BD. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RequestRecord {

    @JsonAlias({"id"})
    private String id;
    @JsonAlias({"state"})
    private String state;
    @JsonAlias({"current_bd"})
    private String currentBd = "";
    @JsonAlias({"reason"})
    private String reason = "";
    @JsonAlias({"detail", "details"})
    private String detail = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCurrentBd() {
        return currentBd;
    }

    public void setCurrentBd(String currentBd) {
        this.currentBd = currentBd;
    }


    /** Why the request waits (e.g. "Stalled on lock"), empty when it does not. */
    public String getReason() {
        return reason != null ? reason : "";
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getDetail() {
        return detail != null ? detail : "";
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
