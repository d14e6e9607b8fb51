package ui.data.model;

/**
 * An aperture of an address path with the interface it belongs to.
 */
public class ApertureEntry {

    private final BlockInstance instance;
    private final Aperture aperture;

    public ApertureEntry(BlockInstance instance, Aperture aperture) {
        this.instance = instance;
        this.aperture = aperture;
    }

    public BlockInstance getInstance() {
        return instance;
    }

    public Aperture getAperture() {
        return aperture;
    }

    public ApertureRow getRow() {
        return new ApertureRow(aperture);
    }
}
