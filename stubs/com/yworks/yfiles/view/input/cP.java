/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.view.bj;

/** The context of input handling: a canvas context plus the hit-test radius jZ() in world units. */
public interface cP extends bj {
    double jZ();
}
