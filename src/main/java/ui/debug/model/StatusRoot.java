package ui.debug.model;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Root of an AI Engine runtime status snapshot (JSON). The tile rows are either at the top level
 * ("rows") or inside the first details entry ("details"[0]."content"."rows"). "entries" lists the
 * status instances of the device; a detail may carry the graph set of the routed design.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StatusRoot {

    private List<RowRecord> rows = new ArrayList<>();
    private List<Detail> details = new ArrayList<>();
    private List<Object> entries = new ArrayList<>();

    public List<RowRecord> getRows() {
        return rows;
    }

    public void setRows(List<RowRecord> rows) {
        this.rows = (rows != null) ? rows : new ArrayList<>();
    }

    public List<Detail> getDetails() {
        return details;
    }

    public void setDetails(List<Detail> details) {
        this.details = (details != null) ? details : new ArrayList<>();
    }

    public List<Object> getEntries() {
        return entries;
    }

    public void setEntries(List<Object> entries) {
        this.entries = (entries != null) ? entries : new ArrayList<>();
    }

    /** One entry of "details": an optional content block with rows and an optional graph set. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Detail {
        private Content content;
        @JsonAlias({"graph_set", "graphset", "graphs"})
        private GraphSet graphSet;

        public Content getContent() {
            return content;
        }

        public void setContent(Content content) {
            this.content = content;
        }

        public GraphSet getGraphSet() {
            return graphSet;
        }

        public void setGraphSet(GraphSet graphSet) {
            this.graphSet = graphSet;
        }
    }

    /** The "content" of a detail: its tile rows. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Content {
        private List<RowRecord> rows = new ArrayList<>();

        public List<RowRecord> getRows() {
            return rows;
        }

        public void setRows(List<RowRecord> rows) {
            this.rows = (rows != null) ? rows : new ArrayList<>();
        }
    }
}
