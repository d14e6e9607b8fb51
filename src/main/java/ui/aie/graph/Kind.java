package ui.aie.graph;

/** The kind of tile a location lies in. */
public enum Kind {
    CORE,
    MEM_TILE,
    INTERFACE
}
