/*
 * Builds one MeasurementType for each entry of a map from type name to measurement names, all
 * sharing one SmonMeasurementIndex. The constructor sets that index before it calls loadTypes,
 * because each new type resolves its measurements through it.
 */
package ui.data.coregen.parameters;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class MeasurementGroup {
    private String groupName;
    private HashMap<String, Vector<String> > typeMap;
    private Vector<MeasurementType> types;
    private SmonMeasurementIndex paramSource;

    public MeasurementGroup(String name, HashMap<String,Vector<String> > types, SmonMeasurementIndex param) {
        groupName = name;
        typeMap = types;
        paramSource = param;
        this.types = new Vector<MeasurementType>();
        loadTypes(typeMap);
    }

    public void loadTypes(HashMap< String,Vector<String> > types) {
        // Each reload replaces the whole list and skips entries whose name list is null; the order
        // follows HashMap iteration, not the source text.
        this.types.clear();
        Iterator<Map.Entry< String,Vector<String> > > iter = types.entrySet().iterator();
        while(iter.hasNext()) {
            Map.Entry< String,Vector<String> > e = iter.next();
            String typeName = e.getKey();
            Vector<String> v = e.getValue();
            if(v == null)
                continue;

            MeasurementType type = new MeasurementType(typeName, v, paramSource);
            this.types.add(type);
        }
    }

    public Vector<MeasurementType> getTypes() {
        return types;
    }

    public String getGroupName() {
        return groupName;
    }
}
