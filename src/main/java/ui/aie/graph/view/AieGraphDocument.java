package ui.aie.graph.view;

import ui.views.ViewContext2;

/**
 * The document of an AIE graph view: the view context (window) that holds the graph. Dialogs of the
 * graph, such as AieGraphOptionsDialog, are placed over the owner view's window, and events about
 * the graph's options name the document as their source.
 */
public class AieGraphDocument {

    private final ViewContext2 ownerView;

    public AieGraphDocument(ViewContext2 ownerView) {
        this.ownerView = ownerView;
    }

    /** The view context holding the graph; its window parents the graph's dialogs. */
    public ViewContext2 getOwnerView() {
        return ownerView;
    }
}
