// Stand-in for JIDE Charts' com.jidesoft.chart.axis.CategoryAxis (commercial, not served): an axis with one
// tick per category of a (jide-oss) CategoryRange, at positions 1..n.
package com.jidesoft.chart.axis;

import java.util.ArrayList;
import java.util.List;

import com.jidesoft.range.Category;
import com.jidesoft.range.CategoryRange;
import com.jidesoft.range.Range;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class CategoryAxis extends Axis {

    public CategoryAxis(CategoryRange range) {
        super(range);
    }

    public CategoryAxis(CategoryRange range, String label) {
        super(range, label);
    }

    public CategoryRange getCategoryRange() {
        return (CategoryRange) getRange();
    }

    @Override
    public Tick[] getTicks() {
        if (getTickCalculator() != null) {
            return super.getTicks();
        }
        Range range = getRange();
        List<Tick> ticks = new ArrayList<>();
        if (range instanceof CategoryRange) {
            for (Object o : (CategoryRange) range) {
                Category c = (Category) o;
                ticks.add(new Tick(c.position(), c.getName()));
            }
        }
        return ticks.toArray(new Tick[0]);
    }
}
