package ui.debug.model;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** One lock of a tile in the runtime status: its index (name) and state (value). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LockRecord {

    @JsonAlias({"name"})
    private String name;
    @JsonAlias({"value"})
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
