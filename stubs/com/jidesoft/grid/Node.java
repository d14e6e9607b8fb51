// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): a node of a row tree.
package com.jidesoft.grid;

public interface Node
{
    Expandable getParent();

    void setParent(Expandable parent);

    Node getPreviousSibling();

    Node getNextSibling();

    int getLevel();
}
