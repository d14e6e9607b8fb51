/*
 * Draws a horizontal bar chart of kernel executions, with one bar per execution, its total time in
 * ms on the X axis and a category label on the Y axis. buildChart copies and reverses the entry
 * list, records the positions of each kernel name's executions, and appends " (n)" to the labels
 * of kernels that ran more than once. The tooltip undoes that labeling: findExecution parses a
 * label back into a name and an occurrence number to find the execution whose counts and times it
 * shows. The constructor must call buildChart first, because executions and chart are only set
 * there.
 */
package ui.profile.tables;

import ui.views.vitis.profile.tables.ProfileTypes;
import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.CategoryAxis;
import com.jidesoft.chart.model.ChartCategory;
import com.jidesoft.chart.model.Chartable;
import com.jidesoft.chart.model.DefaultChartModel;
import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.range.CategoryRange;
import com.jidesoft.range.NumericRange;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;

import ui.app.profile.chart.base.ProfileChart;
import ui.app.profile.chart.base.ProfileChartPanel;
import ui.data.vitis.protobuf.Profile;
import ui.dialog.FormPanel;
import ui.utils.table.chart.ChartTooltip;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.ColorScheme;

class KernelExecutionChart extends ProfileChartPanel {
    private Profile.KernelExecutionData kernelExecutionData;
    private ProfileChart chart;
    /**
     * Entries in reversed order; the positions stored in kernelIndexes and the scan in
     * findExecution both index into this list.
     */
    private List<Profile.KernelExecution> executions;
    /**
     * Maps each kernel name to its positions in executions, with the largest position first.
     */
    private Map<String, List<Integer>> kernelIndexes = new HashMap<>();

    public KernelExecutionChart( Profile.KernelExecutionData kernelData ) {
        this.kernelExecutionData = kernelData;
        buildChart();
        // The height grows by 50 px per execution, with a floor of 175: three executions give 175
        // and five give 250.
        int currentHeight = Math.max(175, executions.size() * 50);
        chartContainer.setPreferredSize(SwingUtils.createDimension(chart.getChartWidth(), currentHeight));
        chartContainer.add(chart, BorderLayout.CENTER);
        titleLabel.setText(chart.getName());
    }

    private Profile.KernelExecution findExecution(String kernelExecName) {
        if ( null == kernelExecutionData ) return null;
        int nthOccurrence = -1;
        // A label such as "K (2)" is split into "K" and 2, and the number selects the second entry
        // of K's index list; the scan below must then meet that position.
        if( kernelExecName.endsWith(")") ) { // Chart is adding nth instance
            String nthText = kernelExecName.substring( kernelExecName.lastIndexOf("(")+1 ).replace(")", "");
            kernelExecName = kernelExecName.substring(0, kernelExecName.lastIndexOf(" ("));
            List<Integer> indexes = kernelIndexes.get( kernelExecName );
            if( null != indexes ) {
                int nthIdx = Integer.valueOf( nthText ) - 1;
                // An out-of-range number leaves nthOccurrence at -1, so the first execution with
                // that name is returned.
                if ( (nthIdx >= 0) && (nthIdx < indexes.size()) ) {
                    nthOccurrence = indexes.get( nthIdx );
                }
            }
        }
        int entryIndex = 0;
        for ( Profile.KernelExecution itemEntry : executions) {
            if (itemEntry.getKernel().getName().equals(kernelExecName)) {
                // Without an occurrence number, any entry with the name matches; with one, only
                // the entry at the recorded position matches.
                if ( (-1 == nthOccurrence) || (nthOccurrence == entryIndex) ) {
                    return itemEntry;
                }
            }
            entryIndex++;
        }
        return null;
    }

    private void buildChart() {
        executions = new ArrayList<>( kernelExecutionData.getEntriesList() );
        // The list is copied before reversing because the protobuf entry list cannot be modified
        // in place.
        Collections.reverse( executions );
        CategoryRange category = new CategoryRange();
        Iterator iter =  executions.iterator();
        int entryIndex = 0;
        while ( iter.hasNext() ) {
            Profile.KernelExecution kernelExecutionEntry = (Profile.KernelExecution) iter.next();
            String kernelName = kernelExecutionEntry.getKernel().getName();
            List<Integer> indexes = kernelIndexes.containsKey( kernelName ) ? kernelIndexes.get( kernelName ) : new ArrayList<>();
            // Inserting at the front keeps each list in descending order. For data entries A, B,
            // A' the reversed list is A', B, A, so A maps to [2, 0].
            indexes.add( 0, entryIndex);
            kernelIndexes.put( kernelName, indexes );
            entryIndex++;
        }
        DefaultChartModel model = new DefaultChartModel();
        entryIndex = 0;
        iter =  executions.iterator();
        while ( iter.hasNext() ) {
            Profile.KernelExecution kernelExecutionEntry = (Profile.KernelExecution) iter.next();
            String kernelName = kernelExecutionEntry.getKernel().getName();
            List<Integer> indexes = kernelIndexes.get( kernelName );
            // Only repeated names get a suffix, and the suffix is one plus where entryIndex sits
            // in the descending list. With A mapped to [2, 0], position 0 (A') is labeled "A (2)"
            // and position 2 (the first A in the data) "A (1)", so suffixes follow the original
            // data order.
            if( indexes.size() > 1 ) {
                int instanceIdx = 0;
                for ( int idx = 0; idx < indexes.size(); ++idx ) {
                  if ( indexes.get( idx ) == entryIndex ) {
                      kernelName = kernelName + " (" + (instanceIdx + 1) + ")";
                      break; // Can be multiple instances of same kernel mapped to different iteration index
                   }
                  ++instanceIdx;
                }
            }
            // Incremented before the annotation is added, so annotations are numbered from 1.
            ++entryIndex;
            ChartCategory category1 = new ChartCategory( kernelName );
            category.add( category1 );
            float val = kernelExecutionEntry.getTotalTime().getValue();
            model.addPoint( val, category1);
            model.addAnnotation( createAnnotation( entryIndex, val, false, "") );
        }
        chart = new ProfileChart();
        chart.setYAxis(new CategoryAxis(category, ""));
        // The axis runs 10% past the largest total time, for example to 22 ms when the longest bar
        // is 20 ms.
        chart.setXAxis(new Axis(new NumericRange(0.0D, model.getXRange().maximum() * 1.1D),"Time (ms)"));
        ChartStyle style = new ChartStyle(ColorScheme.getChartColor(), false, false, true);
        chart.addModel(model, style);
        chart.setDataModel( model );

        chart.setName( ProfileTypes.SummaryChart.KERNEL_EXEC.getTitle() );
        int currentHeight = Math.max( 175, executions.size() * 50 );
        chart.setChartHeight(currentHeight);

        // The supplier runs on each tooltip request and reads whichever chart point is current at
        // that moment.
        ChartTooltip tooltip = new ChartTooltip(chart, () -> {
            Chartable ch = chart.getCurrentChartPoint();
            return createTooltip( ch );
        });
        tooltip.setEnabled(true);
    }

    private Component createTooltip( Chartable ch ) {
        // Returns null, meaning no tooltip, when there is no current point or when the label
        // matches no execution.
        if( null == ch ) return null;
        String kernelName = ((ChartCategory) ch.getY()).getName();
        Profile.KernelExecution kernel = findExecution( kernelName );
        if( null == kernel ) return null;
        FormPanel result = new FormPanel(false, new Insets(2, 2, 2, 2));
        result.setOpaque(false);
        int row = 0;
        // Shows a bold category label, then caption and value rows for the enqueue count and the
        // total, min, average and max times, each time printed with four decimals and " ms".
        JLabel label = result.addLabel(0, row++, kernelName, true);
        label.setFont(label.getFont().deriveFont(Font.BOLD));
        result.addCaption(0, row, ProfileTypes.KernelColumn.ENQUEUE_COL.getLabel());
        result.addLabel(1, row++, Long.toString(kernel.getNumEnqueues()), true);
        result.addCaption(0, row, ProfileTypes.KernelColumn.TOTAL_TIME_COL.getLabel());
        result.addLabel(1, row++, SummaryUtils.fourDecimalFormat.format(kernel.getTotalTime().getValue()) + " ms", true);
        result.addCaption(0, row, ProfileTypes.KernelColumn.MIN_TIME_COL.getLabel());
        result.addLabel(1, row++, SummaryUtils.fourDecimalFormat.format(kernel.getMinTime().getValue()) + " ms", true);
        result.addCaption(0, row, ProfileTypes.KernelColumn.AVG_TIME_COL.getLabel());
        result.addLabel(1, row++, SummaryUtils.fourDecimalFormat.format(kernel.getAvgTime().getValue()) + " ms", true);
        result.addCaption(0, row, ProfileTypes.KernelColumn.MAX_TIME_COL.getLabel());
        result.addLabel(1, row, SummaryUtils.fourDecimalFormat.format(kernel.getMaxTime().getValue()) + " ms", true);
        return result;
    }

}
