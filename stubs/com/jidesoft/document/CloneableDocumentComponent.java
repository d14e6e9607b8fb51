// Stand-in for JIDE's document module (com.jidesoft.document, commercial): a document that can be opened a second
// time (split view of the same document): the pane asks it for a copy.
package com.jidesoft.document;

public interface CloneableDocumentComponent extends Cloneable
{
    Object clone();
}
