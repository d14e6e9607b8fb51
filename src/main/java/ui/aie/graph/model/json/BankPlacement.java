package ui.aie.graph.model.json;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** The memory bank a connection's buffers were placed in. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BankPlacement {
    @JsonAlias({"bank", "bank_id"})
    private Integer id;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
}
