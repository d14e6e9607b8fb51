/*
 * Gathers the top-level lists of a dataflow IR file as Jackson binds them, skipping unknown keys
 * and accepting "data_transfers" for the transfer list. Each list starts empty and its setter
 * turns null into a new empty list, so a file that omits a section, or writes it as null, still
 * yields an empty list. The getters return the held lists themselves, so changes made through them
 * show in the document.
 */
package ui.core.model.flexml.def;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** The body of a dataflow IR file: types, layers, blocks, data transfers, designs, connections. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Document {
    private List<TypeDef> types = new ArrayList<>();
    private List<LayerDef> layers = new ArrayList<>();
    private List<BlockDef> blocks = new ArrayList<>();
    /**
     * Top-level transfers; each block keeps its own in BlockDef.getDataTransfers.
     */
    @JsonAlias({"data_transfers"})
    private List<DataTransferDef> dataTransfers = new ArrayList<>();
    private List<DesignDef> designs = new ArrayList<>();
    private List<ConnectionDef> connections = new ArrayList<>();

    public List<TypeDef> getTypes() { return types; }
    public void setTypes(List<TypeDef> types) { this.types = types != null ? types : new ArrayList<>(); }
    public List<LayerDef> getLayers() { return layers; }
    public void setLayers(List<LayerDef> layers) { this.layers = layers != null ? layers : new ArrayList<>(); }
    public List<BlockDef> getBlocks() { return blocks; }
    public void setBlocks(List<BlockDef> blocks) { this.blocks = blocks != null ? blocks : new ArrayList<>(); }
    public List<DataTransferDef> getDataTransfers() { return dataTransfers; }
    public void setDataTransfers(List<DataTransferDef> dataTransfers) { this.dataTransfers = dataTransfers != null ? dataTransfers : new ArrayList<>(); }
    public List<DesignDef> getDesigns() { return designs; }
    public void setDesigns(List<DesignDef> designs) { this.designs = designs != null ? designs : new ArrayList<>(); }
    public List<ConnectionDef> getConnections() { return connections; }
    public void setConnections(List<ConnectionDef> connections) { this.connections = connections != null ? connections : new ArrayList<>(); }
}
