package ui.data.coregen;

import java.util.ArrayList;

/** A list of bus interfaces of a packaged component (the packager pages fill and read it). */
public class BusInterfaceList extends ArrayList<BusInterface> {

    private static final long serialVersionUID = 1L;
}
