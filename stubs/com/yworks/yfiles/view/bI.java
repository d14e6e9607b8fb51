/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.view;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.utils.z;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

/** A mouse event on a canvas, with the location in world coordinates. */
public class bI extends z {
    /** What happened. */
    public enum Kind {
        PRESSED, DRAGGED, RELEASED, MOVED, CLICKED, WHEEL, ENTERED, EXITED
    }

    private final Kind kind;
    private final PointD location;
    private final Point viewLocation;
    private final int button;
    private final int modifiers;
    private final int clickCount;
    private final int wheelRotation;
    private final MouseEvent mouseEvent;

    public bI(Kind kind, PointD location, Point viewLocation, int button, int modifiers, int clickCount, int wheelRotation,
            MouseEvent mouseEvent) {
        this.kind = kind;
        this.location = location;
        this.viewLocation = viewLocation;
        this.button = button;
        this.modifiers = modifiers;
        this.clickCount = clickCount;
        this.wheelRotation = wheelRotation;
        this.mouseEvent = mouseEvent;
    }

    public Kind getKind() {
        return kind;
    }

    /** The location in world coordinates. */
    public PointD getLocation() {
        return location;
    }

    /** The location in component pixels. */
    public Point getViewLocation() {
        return viewLocation;
    }

    /** MouseEvent.BUTTON1..3, or NOBUTTON. */
    public int getButton() {
        return button;
    }

    /** The extended modifiers (InputEvent.*_DOWN_MASK). */
    public int getModifiers() {
        return modifiers;
    }

    public boolean isShiftDown() {
        return (modifiers & InputEvent.SHIFT_DOWN_MASK) != 0;
    }

    public boolean isControlDown() {
        return (modifiers & InputEvent.CTRL_DOWN_MASK) != 0;
    }

    public boolean isLeftButtonDown() {
        return (modifiers & InputEvent.BUTTON1_DOWN_MASK) != 0 || button == MouseEvent.BUTTON1;
    }

    public int getClickCount() {
        return clickCount;
    }

    public int getWheelRotation() {
        return wheelRotation;
    }

    public MouseEvent getMouseEvent() {
        return mouseEvent;
    }

    @Override
    public String toString() {
        return kind + " at " + location;
    }
}
