package ui.aie.graph.model.json;

import java.util.LinkedHashMap;
import java.util.Map;

import com.fasterxml.jackson.annotation.JsonAnySetter;

/** A JSON object read as name to entry, in file order. */
public class Table<T> {
    private final Map<String, T> entries = new LinkedHashMap<>();

    @JsonAnySetter
    public void put(String name, T entry) {
        entries.put(name, entry);
    }

    public Map<String, T> getEntries() { return entries; }
}
