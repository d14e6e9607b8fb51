package ui.data.model;

/**
 * A port of the design (or of the hierarchy shown), as the find results and the icons see it.
 */
public interface ExternalPort extends RsbObject {
    PortDirection getDirection();

    boolean isScalar();
}
