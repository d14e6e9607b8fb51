package ui.data.model;

/**
 * One row of the apertures table of an address path: base, range and high address.
 */
public class ApertureRow {

    private final Aperture aperture;

    public ApertureRow(Aperture aperture) {
        this.aperture = aperture;
    }

    public AddressValue getBaseAddress() {
        return aperture.getBaseAddress();
    }

    public AddressValue getHighAddress() {
        return aperture.getHighAddress();
    }

    public AddressValue getRange() {
        return aperture.getSize();
    }
}
