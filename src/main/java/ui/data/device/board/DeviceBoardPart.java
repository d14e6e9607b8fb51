package ui.data.device.board;

import ui.data.Board;
import ui.data.DesignObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;

/** The device part of a board (the FPGA on it) as the board tree shows it; it can be connected to a design. */
public class DeviceBoardPart implements SelectableObject {

    private final Board board;
    private final String part;

    public DeviceBoardPart(Board board, String part) {
        this.board = board;
        this.part = part;
    }

    public Board getBoard() {
        return board;
    }

    public String getPart() {
        return part;
    }

    /** The board configuration the design targets (the board part's name), null without a board. */
    public String getBoardConfig() {
        return board == null ? null : board.getName();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DeviceBoardPart && java.util.Objects.equals(((DeviceBoardPart) o).getBoardConfig(), getBoardConfig())
                && java.util.Objects.equals(((DeviceBoardPart) o).part, part);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(getBoardConfig(), part);
    }

    @Override
    public String getName() {
        return part;
    }

    @Override
    public String getSelectableName(Object on) {
        return part;
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return DesignObjectType.RSB_BOARD_INTERFACE;
    }

    @Override
    public String getTypeName() {
        return "Board Part";
    }

    @Override
    public String getInfo(boolean word) {
        return getTypeName() + " " + part;
    }

    @Override
    public String toString() {
        return part;
    }
}
