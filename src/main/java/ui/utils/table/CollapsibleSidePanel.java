package ui.utils.table;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingConstants;

import com.jidesoft.swing.JideSplitPane;

/**
 * A proportional split pane whose first pane (the side panel) collapses and comes back with a
 * double click on a divider.
 */
public class CollapsibleSidePanel extends JideSplitPane
{
    private double[] savedProportions;

    public CollapsibleSidePanel()
    {
        this(JideSplitPane.HORIZONTAL_SPLIT);
    }

    /**
     * @param orientation as JideSplitPane's: HORIZONTAL_SPLIT (1, side by side) or VERTICAL_SPLIT
     *        (0, one above the other), as the callers pass it
     */
    public CollapsibleSidePanel(int orientation)
    {
        super(orientation == JideSplitPane.VERTICAL_SPLIT ? JideSplitPane.VERTICAL_SPLIT : JideSplitPane.HORIZONTAL_SPLIT);
        setContinuousLayout(true);
    }

    /**
     * A split of the side and the main component with the side's share given by proportions;
     * orientation: SwingConstants.HORIZONTAL (side by side) or VERTICAL.
     */
    public CollapsibleSidePanel(int orientation, Component side, Component main, double[] proportions)
    {
        this(orientation == SwingConstants.VERTICAL ? JideSplitPane.VERTICAL_SPLIT : JideSplitPane.HORIZONTAL_SPLIT);
        addPane(side);
        addPane(main);
        setProportionalLayout(true);
        if (proportions != null)
            setProportions(proportions);
        installCollapse();
    }

    private void installCollapse()
    {
        for (int i = 0; i < getPaneCount() - 1; i++)
        {
            Component divider = getDividerAt(i);
            if (divider != null)
                divider.addMouseListener(new MouseAdapter()
                {
                    @Override
                    public void mouseClicked(MouseEvent e)
                    {
                        if (e.getClickCount() == 2)
                            toggleCollapsed();
                    }
                });
        }
    }

    public boolean isCollapsed()
    {
        return savedProportions != null;
    }

    /** Hides the side panel (keeping its share to bring it back) or shows it again. */
    public void setCollapsed(boolean collapsed)
    {
        if (collapsed == isCollapsed() || getPaneCount() < 2)
            return;
        if (collapsed)
        {
            double[] current = getProportions();
            savedProportions = current == null ? new double[] {0.25} : current.clone();
            setProportionalLayout(true);
            double[] none = new double[getPaneCount() - 1];
            setProportions(none);
        }
        else
        {
            setProportionalLayout(true);
            setProportions(savedProportions);
            savedProportions = null;
        }
        revalidate();
        repaint();
    }

    public void toggleCollapsed()
    {
        setCollapsed(!isCollapsed());
    }
}
