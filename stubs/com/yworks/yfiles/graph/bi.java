/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph;

import com.yworks.yfiles.geometry.SizeD;

/** A label whose text, preferred size and tag can be set directly. */
public interface bi extends ILabel {
    void setText(String text);

    void setPreferredSize(SizeD size);
}
