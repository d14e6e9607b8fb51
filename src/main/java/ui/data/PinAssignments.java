package ui.data;

import java.util.LinkedHashMap;

/**
 * The connections chosen for a board: each board connector mapped to the daughter-card connector
 * joined to it.
 */
public class PinAssignments extends LinkedHashMap<BoardComponentPart, BoardComponentPart> {

    private static final long serialVersionUID = 1L;
}
