/*
 * Reads the SMON measurement settings from a parameter source and builds lookups limited to one
 * slr id. groups maps group name to type name to measurement names. measIndexByName maps each
 * measurement name to its SMON_MEAS index. paramToGroup maps each kept measurement to a
 * two-element vector of its group and type. The constructor fills all of them at once, and
 * SmonMeasurement and MeasurementType later read the results through the package-level getters.
 */
package ui.data.coregen.parameters;

import java.util.HashMap;
import java.util.Vector;

import org.apache.commons.lang.StringUtils;

public class SmonMeasurementIndex {
    private HashMap<String,Vector<String> > paramToGroup;
    private HashMap< String, HashMap <String, Vector<String> > > groups;
    private DrcModelBase paramSource;
    private HashMap<String, Integer> measIndexByName;
    private String slrId;

    /*
        Maps each measurement parameter to the group and type to which it belongs
        and how that group or type lookup can reach the measurement object
     */
    public SmonMeasurementIndex(DrcModelBase param, String slr) {
        paramSource = param;
        slrId = slr;
        paramToGroup = new HashMap<String,Vector<String> >();
        groups = new HashMap< String, HashMap<String, Vector<String> > >();
        measIndexByName = new HashMap<String, Integer>();

        // Both passes need the maps above to exist already; neither pass reads what the other
        // builds.
        parseMeasurementList();
        indexMeasurements();
    }

    public HashMap< String, HashMap <String, Vector<String> > > getGroups() {
        return groups;
    }

    HashMap<String, Integer> getMeasIndexes() {
        return measIndexByName;
    }

    DrcModelBase getParamSource() {
        return paramSource;
    }

    /**
     * Maps each measurement name to the index of its SMON_MEAS* parameters
     */
    void indexMeasurements() {
        String mName;
        String measCount;
        int count;

        measCount = paramSource.getParamValue("SMON_MEASUREMENT_COUNT");
        // A count that is not a whole number makes parseInt throw, and the exception leaves the
        // constructor.
        count = Integer.parseInt(measCount);

        for(int i = 0; i < count; i++) {
            String measParam = "SMON_MEAS" + i + "_NAME";
            String measNameCheck = paramSource.getParamValue(measParam);
            // With a count of 3, SMON_MEAS0_NAME to SMON_MEAS2_NAME are read, and each is kept
            // only when the "slr id" property of its name equals this object's slr id.
            String slrForMeas = paramSource.getParamProperty(measNameCheck, "slr id");
            if (slrForMeas.equals(slrId)) {
                mName = paramSource.getParamValue(measParam);
                if (mName.isEmpty())
                    continue;
                // If two indexes carry the same name, the later index wins.
                measIndexByName.put(mName,i);
            }
        }
    }



    void parseMeasurementList() {

        String measList = paramSource.getParamValue("SMON_MEASUREMENT_LIST");
        // An empty list leaves groups empty; indexMeasurements still runs afterwards.
        if (measList.isEmpty())
            return;

        // The list has the form "group:type-meas,meas#type-meas|group:...". Before the slr filter,
        // "G1:T1-a,b#T2-c|G2:T3-d" gives G1 with T1 {a, b} and T2 {c}, and G2 with T3 {d}. A split
        // limit of separator count plus one keeps trailing empty pieces.
        int numGroups = StringUtils.countMatches(measList,"|") + 1;
        String [] groupStrings = measList.split("\\|", numGroups);
        for(String gr : groupStrings) {
            int numTypes;
            String [] groupKeys = gr.split(":", 2);
            // A group piece with no colon is skipped.
            if(groupKeys.length <= 1)
                continue;

            String groupName = groupKeys[0];
            numTypes = StringUtils.countMatches(groupKeys[1],"#");

            String [] typeStrings = groupKeys[1].split("#",numTypes + 1);
            HashMap< String,Vector<String> > types = new HashMap<String,Vector<String> >();
            for(String tp : typeStrings) {
                String typeName;
                int measCount;
                String [] typeKeys = tp.split("-",2);
                typeName = typeKeys[0];
                measCount = StringUtils.countMatches(typeKeys[1], ",");
                String [] measStrings = typeKeys[1].split(",",measCount + 1);

                Vector<String> meas = new Vector<String>();
                for(String m : measStrings) {
                    String slrForMeas = paramSource.getParamProperty(m, "slr id");
                    // Measurements whose slr id differs are dropped and get no entry in
                    // paramToGroup.
                    if(!slrForMeas.equals(slrId))
                        continue;
                    meas.add(m);
                    Vector<String> gt= new Vector<String>();
                    gt.add(groupName);
                    gt.add(typeName);
                    paramToGroup.put(m,gt);
                }
                // A type left with no measurements is not stored, but its group is still added,
                // even if all of its types end up empty.
                if(meas.size() == 0)
                    continue;
                types.put(typeName, meas);
            }
            // A later group with the same name replaces the earlier one.
            groups.put(groupName,types);
        }
    }
}
