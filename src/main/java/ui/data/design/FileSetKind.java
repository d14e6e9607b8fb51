package ui.data.design;

/**
 * The kinds of file set of a project; the value is the engine's FILESET_TYPE.
 */
public enum FileSetKind {
    SOURCES("DesignSrcs"),
    SIMULATION("SimulationSrcs"),
    CONSTRAINTS("Constrs"),
    BLOCK_SOURCES("BlockSrcs"),
    UTILITIES("Utils");

    private final String value;

    FileSetKind(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public boolean isSources() {
        return this == SOURCES;
    }

    /** A set of design sources: the project's sources or a block's. */
    public boolean isSourcesKind() {
        return this == SOURCES || this == BLOCK_SOURCES;
    }

    public boolean isSimulation() {
        return this == SIMULATION;
    }

    public boolean isConstraints() {
        return this == CONSTRAINTS;
    }

    /** The kind of an engine FILESET_TYPE (SOURCES for an unknown one). */
    public static FileSetKind fromValue(String value) {
        for (FileSetKind k : values()) {
            if (k.value.equalsIgnoreCase(value)) {
                return k;
            }
        }
        return SOURCES;
    }
}
