package ui.data.coregen;

import java.util.List;

/** Goes once through the results of an ItemQuery (engine handles of definitions). */
public class ItemIterator extends InterfaceItemIterator {

    public ItemIterator(List<Long> items) {
        super(items);
    }
}
