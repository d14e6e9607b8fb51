// Stand-in for the schematic renderer library's (de.concept.nlview, not served) argument-list error:
// thrown when a text is not a well-formed Tcl list.
package de.concept.nlview;

public class NlviewArgListException extends Exception {

    public NlviewArgListException(String message) {
        super(message);
    }
}
