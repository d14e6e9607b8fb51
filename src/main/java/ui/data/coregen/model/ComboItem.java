package ui.data.coregen.model;

import ui.customizerjni.HACGCPairStrStr;

/**
 * One choice of a combo-box parameter: the pair (value id, display text). It shows its display
 * text (the id when there is none).
 */
public class ComboItem {
    private final HACGCPairStrStr pair;

    public ComboItem(HACGCPairStrStr pair) {
        this.pair = pair;
    }

    public HACGCPairStrStr getPair() {
        return pair;
    }

    /** The same pair, read as (key, value). */
    public HACGCPairStrStr getKeyValue() {
        return pair;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ComboItem && ((ComboItem) o).pair.getFirst().equals(pair.getFirst());
    }

    @Override
    public int hashCode() {
        return pair.getFirst().hashCode();
    }

    @Override
    public String toString() {
        String text = pair.getSecond();
        return text == null || text.isEmpty() ? pair.getFirst() : text;
    }
}
