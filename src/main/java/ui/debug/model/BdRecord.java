/*
 * Holds one buffer descriptor read from runtime status JSON through Jackson, which fills each
 * private field from the snake_case key named in its JsonAlias (or the field's own name) and drops
 * any other key. Every field stays null until its key appears. The packet and chaining fields are
 * read through getters whose names differ from their setters: getFirstFlag, getFirstIndex,
 * getSecondFlag and getSecondIndex return packetEnable, packetId, tlastSuppress and nextBd.
 */
package ui.debug.model;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** A buffer descriptor of a tile DMA in the runtime status; all values are kept as text. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BdRecord {

    /**
     * Where the alias matches the field name, as here, it adds no new key; the snake_case aliases
     * below are what let keys such as "active_side" reach camelCase fields.
     */
    @JsonAlias({"label"})
    private String label;
    @JsonAlias({"address"})
    private String address;
    @JsonAlias({"active_side"})
    private String activeSide;
    @JsonAlias({"address_a"})
    private String addressA;
    @JsonAlias({"address_b"})
    private String addressB;
    @JsonAlias({"lock_id_a"})
    private String lockIdA;
    @JsonAlias({"lock_id_b"})
    private String lockIdB;
    /**
     * Both spellings, "enable_packet" and "packet_enable", land in this one field.
     */
    @JsonAlias({"enable_packet", "packet_enable"})
    private String packetEnable;
    @JsonAlias({"packet_type"})
    private String packetType;
    @JsonAlias({"packet_id"})
    private String packetId;
    @JsonAlias({"tlast_suppress"})
    private String tlastSuppress;
    @JsonAlias({"next_bd"})
    private String nextBd;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getActiveSide() {
        return activeSide;
    }

    public void setActiveSide(String activeSide) {
        this.activeSide = activeSide;
    }

    public String getAddressA() {
        return addressA;
    }

    public void setAddressA(String addressA) {
        this.addressA = addressA;
    }

    public String getAddressB() {
        return addressB;
    }

    public void setAddressB(String addressB) {
        this.addressB = addressB;
    }

    public String getLockIdA() {
        return lockIdA;
    }

    public void setLockIdA(String lockIdA) {
        this.lockIdA = lockIdA;
    }

    public String getLockIdB() {
        return lockIdB;
    }

    public void setLockIdB(String lockIdB) {
        this.lockIdB = lockIdB;
    }


    /** "1" when the BD sends packets (packet type/ID apply). */
    public String getFirstFlag() { return packetEnable; }
    /**
     * Writes the value that getFirstFlag returns; each setter below likewise pairs with the getter
     * just above it.
     */
    public void setPacketEnable(String v) { this.packetEnable = v; }
    /** The packet type of the BD. */
    public String getPacketType() { return packetType; }
    public void setPacketType(String v) { this.packetType = v; }
    /** The packet ID of the BD. */
    public String getFirstIndex() { return packetId; }
    public void setPacketId(String v) { this.packetId = v; }
    /** "1" when the BD suppresses TLAST. */
    public String getSecondFlag() { return tlastSuppress; }
    public void setTlastSuppress(String v) { this.tlastSuppress = v; }
    /** The BD that follows this one. */
    public String getSecondIndex() { return nextBd; }
    public void setNextBd(String v) { this.nextBd = v; }
}
