/*
 * Checks how PlaceApi.checkLutEquation turns a LUT equation into a Verilog-style INIT literal
 * sized to the LUT, or into an ERROR string. Bad inputs are an input pin the LUT lacks, unbalanced
 * parentheses, or a cell type that is not a LUT.
 */
package ui.data.place;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** LUT equations: the INIT of the truth table (input j is bit j of the row), or an error. */
class PlaceApiTest {

    @Test
    void equationsGiveTheirInitOrAnError() {
        // AND is true only on row 3 (I0=1, I1=1), so bit 3 is set: 4'h8.
        assertEquals("4'h8", PlaceApi.checkLutEquation("I0*I1", "LUT2"));
        // An optional O = prefix is accepted. OR is true on rows 1, 2 and 3, giving 1110 binary:
        // 4'hE.
        assertEquals("4'hE", PlaceApi.checkLutEquation("O = I0 + I1", "LUT2"));
        // @ acts as XOR here, true on rows 1 and 2: 0110 binary, 4'h6.
        assertEquals("4'h6", PlaceApi.checkLutEquation("I0 @ I1", "LUT2"));
        assertEquals("2'h1", PlaceApi.checkLutEquation("~I0", "LUT1"));
        // A contradiction is false on every one of the 64 rows, so all sixteen hex digits are
        // zero.
        assertEquals("64'h0000000000000000", PlaceApi.checkLutEquation("I5*~I5", "LUT6"));
        // True only on row 7, where all three inputs are 1, giving bit 7: 8'h80.
        assertEquals("8'h80", PlaceApi.checkLutEquation("(I0*I1)*I2", "LUT3"));
        assertTrue(PlaceApi.checkLutEquation("I2", "LUT2").startsWith("ERROR"), "no input I2 on a LUT2");
        assertTrue(PlaceApi.checkLutEquation("(I0", "LUT2").startsWith("ERROR"));
        assertTrue(PlaceApi.checkLutEquation("I0", "FDRE").startsWith("ERROR"), "no LUT");
    }
}
