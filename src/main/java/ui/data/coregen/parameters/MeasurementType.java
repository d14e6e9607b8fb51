/*
 * Turns a list of measurement names into SmonMeasurement objects, one per name in list order, each
 * resolved through the shared SmonMeasurementIndex; the constructor sets that index first because
 * loadMeasurements reads it.
 */
package ui.data.coregen.parameters;

import java.util.Vector;

public class MeasurementType {
    private String typeName;
    private Vector<String> measNames;
    private Vector<SmonMeasurement> measurements;
    private SmonMeasurementIndex paramSource;

    public MeasurementType(String name, Vector<String> measurementNames, SmonMeasurementIndex param) {
        typeName = name;
        paramSource = param;
        measurements = new Vector<SmonMeasurement>();
        measNames = measurementNames;
        loadMeasurements(measNames);
    }

    public void loadMeasurements(Vector<String> meas) {
        // Clearing first means a repeated call rebuilds the list instead of appending duplicates.
        this.measurements.clear();
        for(String m : meas) {
            SmonMeasurement measurement = new SmonMeasurement(m, paramSource);
            this.measurements.add(measurement);
        }
    }

    public Vector<SmonMeasurement> getMeasurements() {
        return measurements;
    }

    public String getTypeName() {
        return typeName;
    }
}
