/*
 * Builds the left-hand block of a waveform view: a Jide split pane holding titled Name and Value
 * columns in the center, an optional "#" index column on the west, and an optional header panel on
 * the north. The constructor runs _init, which creates the three signal lists, wraps each in a
 * titled SlackChart, and sizes a header height shared by all instances, reporting it to
 * WaveformExecutive. The name/value divider position is loaded from AppSettings or the view
 * config, saved back whenever the value column resizes, and also kept as a ratio that
 * setDividerLocation reapplies. After cleanup, setUpdating returns early.
 */
package ui.views.waveform.nameval;

import com.jidesoft.swing.JideBorderLayout;
import com.jidesoft.swing.JideSplitPaneDivider;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import ui.frmwork.AppSettings;
import ui.utils.AppEnvironment;
import ui.utils.table.CollapsibleSidePanel;
import ui.utils.collections.pairs.Pair2;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.ColorScheme;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.chart.slack.SlackChart;
import ui.views.waveform.WaveformView;
import ui.views.waveform.common.WaveformConstants;
import ui.views.waveform.executive.WaveformExecutive;

public class NameValuePanel extends BorderPanel
{
    public NameValuePanel(WaveformView param1WaveformView)
    {
        super(new JideBorderLayout(0, 0));
        // Must be set before _init, which reads the view's config for colors and column widths.
        this.waveformView = param1WaveformView;

        this._init();

    }

    /**
     * Replaces any earlier header. The zero empty border replaces the headerHeight top border
     * reserved by _init, since the header now occupies that strip, and the header's preferred
     * height is forced to the shared headerHeight. The argument must not be null.
     */
    public void setHeader(JPanel param1JPanel)
    {
        if (this.headerPanel != null)
            remove(this.headerPanel);
        this.headerPanel = param1JPanel;
        setBorder(SwingUtils.emptyBorder(0, 0, 0, 0));
        this.headerPanel.setBackground(this.waveformView.config.backgroundColor);
        Dimension localDimension = this.headerPanel.getPreferredSize();
        localDimension.height = headerHeight;
        this.headerPanel.setPreferredSize(localDimension);
        add(param1JPanel, "North");
    }

    /**
     * Each list is cleaned before its reference is dropped. Afterwards waveformView is null, so
     * applyTheme and the other methods that reach the view must not be called; setUpdating does
     * nothing.
     */
    @Override
    public void cleanup()
    {
        SwingUtils.disposeComponents(this);
        this.valueList.cleanup();
        this.valueList = null;
        this.nameList.cleanup();
        this.nameList = null;
        this.signalList.cleanup();
        this.signalList = null;
        this.removeAll();
        this.waveformView = null;
        this.signalList = null;
    }

    public int getSplitDividerLocation()
    {
        return this.nameValueSplitPane.getDividerLocation(0);
    }

    public SignalNameList getNameList()
    {
        return this.nameList;
    }

    public JPanel getHeaderPanel()
    {
        return this.headerPanel;
    }

    public SignalValueList getValueList()
    {
        return (this.valueList);
    }

    public JScrollBar getVerticalScrollBar()
    {
        return (this.waveformView.getVerticalScrollBar());
    }

    public boolean isIndexPanelVisible()
    {
        return (this.indexPanel.isVisible());
    }

    public boolean isWaveformReady()
    {
        return (this.waveformView.isWaveformReady());
    }

    public void refreshLayout()
    {
        // Queues the ratio capture from applyDividerLocation first and the re-enabling of updates
        // second; invokeLater keeps that order, so the lists resume updating only after the ratio
        // has been read.
        this.applyDividerLocation(this.nameValueDividerLocation, true);
        SwingUtilities.invokeLater(() -> this.setUpdating(true));
        return;
    }

    @Override
    public void setBackground(Color param1Color)
    {
        super.setBackground(param1Color);
    }

    public void setDividerLocation(int param1Int)
    {
        // Applies the pixel location without capturing a ratio. Once a drag or refreshLayout has
        // captured a positive ratio, that ratio is reapplied on a later event-loop pass and
        // overrides the pixel value; while savedDividerRatio is still 0.0, only the pixel value
        // counts.
        this.applyDividerLocation(param1Int, false);
        if ((!(this.savedDividerRatio <= 0.0)) && (this.nameList != null && this.valueList != null))
        {
            SwingUtilities.invokeLater(() -> SwingUtils.setDividerRatio(this.nameValueSplitPane, this.savedDividerRatio));
        }
        return;
    }

    public void updateIndexPanelVisibility()
    {
        // Visible only when the WAVEFORM_SHOW_SIGNAL_INDICES setting is true; a missing setting
        // means hidden.
        this.indexPanel.setVisible(AppSettings.getInstance().getBoolSetting("WAVEFORM_SHOW_SIGNAL_INDICES", false));
    }

    public void applyTheme()
    {
        Color localColor = this.waveformView.config.backgroundColor;
        this.valueList.setBackground(localColor);
        this.nameList.setBackground(localColor);
        this.signalList.setBackground(localColor);
        this.setBackground(localColor);
        // The titled wrappers made by createTitledPanel carry this name, so they are recolored
        // along with the lists.
        SwingUtils.setNamedChildBackground(this, "TITLED_PANEL_TOP_MARGIN", localColor);
    }

    public synchronized void setUpdating(boolean param1Boolean)
    {
        // This guard lets queued calls, such as the one from refreshLayout, arrive after cleanup
        // or view disposal without touching the nulled lists.
        if (this.waveformView == null || this.waveformView.isDisposed())
            return;
        this.valueList.setUpdating(param1Boolean);
        this.nameList.setUpdating(param1Boolean);
        this.signalList.setUpdating(param1Boolean);
    }

    /**
     * Wraps a component in a bordered panel inside a titled SlackChart and returns the chart
     * together with the ContentScrollPane used, which is null when the scroll flag is false. The
     * identity checks against nameList and valueList require both fields to be assigned before
     * this is called.
     */
    private Pair2<SlackChart, JScrollPane> createTitledPanel(JComponent param1JComponent, String param1String, boolean param1Boolean)
    {
        ContentScrollPane localContentScrollPane = null;
        JPanel localJPanel = new JPanel(new BorderLayout(0, 0));
        localJPanel.setBorder(SwingUtils.createTitledContentBorder());
        localJPanel.setName("TITLED_PANEL_TOP_MARGIN");
        localJPanel.setBackground(this.waveformView.config.backgroundColor);
        if (param1Boolean)
            localJPanel.add(localContentScrollPane = new NameValuePanel.ContentScrollPane(param1JComponent));
        else
            localJPanel.add(param1JComponent);
        SlackChart localSlackChart = new SlackChart(param1String, localJPanel)
        {
            @Override
            public Insets getInsets()
            {
                return WaveformConstants.ZERO_INSETS;
            }
        };

        // Each list is told which scroll pane holds it. Only the value column also gets a resize
        // listener, which persists divider locations after every resize, deferred and skipped once
        // the executive is gone or disposed.
        if (param1JComponent == this.nameList)
            this.nameList.setScrollPane(localContentScrollPane);
        else if (param1JComponent == this.valueList)
        {
            this.valueList.setScrollPane(localContentScrollPane);
            localJPanel.addComponentListener(new ComponentAdapter() {
                public void componentResized(ComponentEvent param2ComponentEvent) {
                    SwingUtilities.invokeLater(() -> {
                        if (waveformView != null && waveformView.getExecutive() != null && !waveformView.getExecutive().isDisposed())
                        {
                            saveDividerLocations();
                        }
                    });
                }
            });
        }
        if (!AppEnvironment.isVitisAnalyzer())
        {
            localSlackChart.setTitlePainter(ColorScheme.createTitlePainter());
            localSlackChart.setTitleForeground(Color.BLACK);
            localSlackChart.setBorder(null);
        }
        else
        {
            // deriveFont(int) takes a style, and 0 is Font.PLAIN, so Vitis Analyzer titles drop
            // any bold or italic style.
            Font localFont = localSlackChart.getTitleFont();
            localSlackChart.setTitleFont(localFont.deriveFont(0));
        }
        return (new Pair2<>(localSlackChart, localContentScrollPane));
    }

    private void _init()
    {
        setBackground(this.waveformView.config.backgroundColor);

        // Reacts after the user drops divider 0; the startDragging override only delegates.
        nameValueSplitPane = new CollapsibleSidePanel(1)
        {
            protected void startDragging(JideSplitPaneDivider divider) {
                super.startDragging(divider);
            }

            @Override
            protected void finishDraggingTo( JideSplitPaneDivider divider, int location) {
                // Offset of this drag, read before super.finishDraggingTo applies it.
                int i = location - getDividerLocation(0);

                super.finishDraggingTo(divider, location);
                SwingUtilities.invokeLater(() -> {

                    // A short drag on a narrow split pane widens both the outer
                    // split and the name column.
                    if (i >= 0 && i < 5 &&
                            nameValueSplitPane.getSize().getWidth() < 150
                            && lastDragEvent != null && lastDragEvent.getX() > 0) {
                        // Example: a divider at 100 dropped at 103 gives i = 3; with the pane 140
                        // wide and the last drag x positive, the outer divider moves from L to L +
                        // 150 and divider 0 moves from 103 to 183.
                        int nameValuePanelDivider = nameValueSplitPane.getDividerLocation(0);
                        int leftRightDivider = waveformView.layoutPanel.mainSplitPane.getDividerLocation(0);
                        waveformView.layoutPanel.mainSplitPane.setDividerLocation(
                                0,
                                leftRightDivider + 150);
                        nameValueSplitPane.setDividerLocation(
                                0,
                                nameValuePanelDivider + 80);
                    }

                    // After every drag, the visible lists are revalidated, the view is refreshed,
                    // and the new ratio is captured for setDividerLocation to reuse.
                    if (nameList != null && nameList.isShowing()) {
                        nameList.revalidate();
                    }
                    if (valueList != null && valueList.isShowing()) {
                        valueList.revalidate();
                    }
                    waveformView.refresh(false, true);

                    if (nameList != null && valueList != null) {
                        savedDividerRatio = SwingUtils.getDividerRatio(nameValueSplitPane);
                    }
                });
            }

            public Insets getInsets()
            {
                return WaveformConstants.ZERO_INSETS;
            };
        };
        this.nameValueSplitPane.setDividerSize(SwingUtils.scale(4.0F));
        // The lists are created before createTitledPanel, which compares its argument against
        // these fields.
        this.valueList = new SignalValueList(this.waveformView, this);
        this.nameList = new SignalNameList(this.waveformView, this);
        this.signalList = new SignalIndexList(this.waveformView, this);
        //createTitledPanel 后获取pair的第一个对象
        SlackChart localSlackChart1 = this.createTitledPanel(this.nameList, "Name", true).getFirst();
        SlackChart localSlackChart2 = this.createTitledPanel(this.valueList, "Value", true).getFirst();

        JLabel localJLabel = new JLabel("Gg");
        // headerHeight is static, so only the first panel in the process measures it and later
        // panels reuse the value. Example: chart height 20 plus label height 16 plus 2 gives 38,
        // which is raised to MIN_ROW_HEIGHT (56 if scale leaves it unchanged); 56 goes to
        // WaveformExecutive, and 56 - 20 = 36 is kept, excluding the chart title.
        if (headerHeight == null)
        {
            headerHeight = localSlackChart1.getPreferredSize().height
                    + localJLabel.getPreferredSize().height
                    + 2;
            int i = WaveformConstants.MIN_ROW_HEIGHT;
            if (headerHeight < i)
                headerHeight = i;
            WaveformExecutive.setHeaderHeight(headerHeight);
            headerHeight -= localSlackChart1.getPreferredSize().height;

        }
        // Reserves headerHeight at the top until setHeader installs a header and clears this
        // border.
        setBorder(BorderFactory.createEmptyBorder(headerHeight, 0, 0, 0));

        this.nameValueSplitPane.add(localSlackChart1);
        // vary is the Jide layout constraint that gives the value chart the width left over after
        // the name chart.
        this.nameValueSplitPane.add(localSlackChart2, "vary");
        this.nameValueSplitPane.setOpaque(true);
        this.splitDivider = this.nameValueSplitPane.getDividerAt(0);

        // Remembers the latest drag event so finishDraggingTo can check its x position.
        this.splitDivider.addMouseMotionListener(new MouseMotionAdapter()
        {
            @Override
            public void mouseDragged(MouseEvent param1MouseEvent)
            {
                super.mouseDragged(param1MouseEvent);
                NameValuePanel.this.lastDragEvent = param1MouseEvent;
            }
        });

        // This value is only stored here and applied later by refreshLayout. A first config column
        // width above 50 overrides the setting: 180 wins, while 40 is ignored.
        this.nameValueDividerLocation = AppSettings.getInstance().getIntSetting("WAVEFORM_NAME_VALUE_SPLITPANE_DIVIDER_LOCATION", WaveformConstants.DEFAULT_DIVIDER_LOCATION);
        ArrayList<Integer> localArrayList = this.waveformView.config.getColumnWidths();
        if ((localArrayList.size() > 0) && ((int)localArrayList.get(0) > 50))
            this.nameValueDividerLocation = (int)localArrayList.get(0);
        this.nameValueSplitPane.setInitiallyEven(false);
        add(this.nameValueSplitPane, "Center");

        JPanel indexkPanel = new JPanel(new BorderLayout(0, 0));
        indexkPanel.setBackground(this.waveformView.config.backgroundColor);
        // The preferred width follows the index list, so the "#" column is as wide as its content.
        JScrollPane localJScrollPane = new NameValuePanel.ContentScrollPane(this.signalList)
        {

            public Dimension getPreferredSize()
            {
                Dimension localDimension = super.getPreferredSize();
                localDimension.width = NameValuePanel.this.signalList.getPreferredSize().width;
                return localDimension;
            }
        };

        localJScrollPane.setBorder(SwingUtils.emptyBorder(0, 0, 0, 0));
        indexkPanel.add(localJScrollPane, "Center");
        this.signalList.setScrollPane(localJScrollPane);
        indexkPanel.setBorder(SwingUtils.emptyBorder(0, 0, 0, 0));

        // Passed false because the index list already sits in its own scroll pane.
        this.indexPanel = createTitledPanel(indexkPanel, "#", false).getFirst();
        add(this.indexPanel, "West");
        this.updateIndexPanelVisibility();
    }

    private void saveDividerLocations()
    {
        // Returns early when any part is missing, for example after cleanup.
        if (this.waveformView == null || this.waveformView.config == null || this.nameValueSplitPane == null || this.nameValueSplitPane.getComponentCount() < 2)
            return ;
        // Children 0 and 2 are read as the name and value widths and stored in the view config;
        // then both the outer split divider and this split's divider go to AppSettings, and the
        // latter key is the one _init reads back.
        Component component1 = this.nameValueSplitPane.getComponent(0);
        Component component3 = this.nameValueSplitPane.getComponent(2);
        this.waveformView.config.setColumnWidths(component1.getWidth(), component3.getWidth());

        AppSettings.getInstance().setIntSetting("WAVEFORM_SPLITPANE_DIVIDER_LOCATION", this.waveformView.layoutPanel.mainSplitPane.getDividerLocation(0));
        AppSettings.getInstance().setIntSetting("WAVEFORM_NAME_VALUE_SPLITPANE_DIVIDER_LOCATION", this.nameValueSplitPane.getDividerLocation(0));
    }

    private void applyDividerLocation(int param1Int, boolean paramBoolean)
    {
        if (this.nameValueSplitPane == null)
            return;
        this.nameValueSplitPane.setDividerLocation(0, param1Int);
        // With capture set, the ratio is read on a later event-loop pass, after the split pane has
        // laid out the new location.
        if (paramBoolean)
            SwingUtilities.invokeLater(() -> this.savedDividerRatio = SwingUtils.getDividerRatio(this.nameValueSplitPane));
    }

    public SignalIndexList signalList;

    public SlackChart indexPanel;

    private JPanel headerPanel;

    public CollapsibleSidePanel nameValueSplitPane;

    private JideSplitPaneDivider splitDivider;

    public SignalValueList valueList;

    public SignalNameList nameList;

    public WaveformView waveformView;

    /**
     * 0.0 means no ratio has been captured; setDividerLocation reapplies only positive values.
     */
    private double savedDividerRatio;

    /**
     * Shared by every instance and set once by the first _init.
     */
    private static Integer headerHeight = null;

    private static final String TOP_MARGIN_KEY = "TITLED_PANEL_TOP_MARGIN";

    /**
     * Loaded in _init and applied by refreshLayout.
     */
    private int nameValueDividerLocation = 0;

    private MouseEvent lastDragEvent;

    /**
     * Scroll pane for the list columns, with the view's background painted on the viewport.
     */
    class ContentScrollPane extends JScrollPane
    {
        ContentScrollPane(Component param1Component)
        {
            super(param1Component);
            setBorder(null);
            // These are JScrollPane constants: 21 is VERTICAL_SCROLLBAR_NEVER and 32 is
            // HORIZONTAL_SCROLLBAR_ALWAYS.
            setVerticalScrollBarPolicy(21);
            setHorizontalScrollBarPolicy(32);
            getViewport().setBackground(NameValuePanel.this.waveformView.config.backgroundColor);
            if ((param1Component == NameValuePanel.this.nameList) || (param1Component == NameValuePanel.this.valueList));
        }

        /**
         * Returning false for every keystroke means none of JScrollPane's own key bindings, such
         * as arrow-key scrolling, act on this pane.
         */
        protected boolean processKeyBinding(KeyStroke param1KeyStroke, KeyEvent param1KeyEvent, int param1Int, boolean param1Boolean)
        {
            return false;
        }
    }
}
