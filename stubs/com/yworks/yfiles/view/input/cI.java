/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.view.bI;

import java.util.function.Predicate;

/** Recognizes kinds of mouse events: u(sender, event) tells whether the event is of the kind. */
public final class cI {
    /** A button was pressed. */
    public static final cI dhd = new cI(e -> e.getKind() == bI.Kind.PRESSED);
    /** The mouse moved with a button down. */
    public static final cI dgW = new cI(e -> e.getKind() == bI.Kind.DRAGGED);
    /** A button was released. */
    public static final cI dhi = new cI(e -> e.getKind() == bI.Kind.RELEASED);
    /** The mouse moved with no button down. */
    public static final cI dhe = new cI(e -> e.getKind() == bI.Kind.MOVED);
    /** A click. */
    public static final cI dgT = new cI(e -> e.getKind() == bI.Kind.CLICKED);
    /** The wheel turned. */
    public static final cI dhk = new cI(e -> e.getKind() == bI.Kind.WHEEL);

    private final Predicate<bI> test;

    private cI(Predicate<bI> test) {
        this.test = test;
    }

    public boolean u(Object sender, bI event) {
        return event != null && test.test(event);
    }
}
