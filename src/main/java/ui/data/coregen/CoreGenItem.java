package ui.data.coregen;

import ui.data.SelectableObject;

/** An object of a packaged component that a facet table shows as a row (a port, an interface...). */
public interface CoreGenItem extends SelectableObject {
}
