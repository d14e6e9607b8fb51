/*
 * Models a host processor node of the system diagram. The constructor keeps the node's name and a
 * copy of its device list. It then classifies the name into a HostKind, which supplies the image
 * key, view path and symbol definition used to draw the host. The remaining methods answer the
 * ColumnValue queries with the name and a fixed object type.
 */
package ui.sysdiagram.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import ui.core.sysdiagram.ColumnValue;
import ui.core.model.ObjectTypes;
import ui.data.ResourceBackedObject;

/**
 * Represents a Host CPU node
 */
public class HostNode implements ColumnValue {
	public enum HostKind {
        X86 ("X86", "hostx86", "nlview/hostx86"),
        Zynq("Zynq","hostzynq","nlview/hostzynq"),
        CIPS("CIPS","hostcips","nlview/hostcips"),
        UNDEF("UNDEF","hostchip","nlview/hostgeneric");
		
		private String m_name;
		private String hostKey;
		private String nlviewPath;

		/**
		 * Matches the constant name exactly, so "Zynq" works but "ZYNQ" does not; Enum.valueOf
		 * throws IllegalArgumentException for any other string.
		 */
		public static HostKind fromName(String name) {
			return HostKind.valueOf(HostKind.class, name);
		}
		private HostKind(String name, String hostkey, String nlviewPath) {
			m_name = name;
			this.hostKey = hostkey; 
			this.nlviewPath = nlviewPath;
		}
		public String getName() { return m_name; }
		public String getHostKey() { return hostKey; }
		public String getNlviewPath() { return nlviewPath; }
		
		public String getSymbolName() {
			return hostKey+"_sym";
		}
		
		/**
		 * Builds the symbol text from getSymbolName and hostKey, so X86 yields a symbol named
		 * "hostx86_sym" that shows the "hostx86" image and has four pins, I, O, Y and R, on its
		 * sides.
		 */
		public String getSymbolDefinition() {
			return "load symbol "+getSymbolName()+
					// Symbol body
					"  v DEF pin I input -loc -30 0 -30 0 "+
					"pin O output -loc 30 0 30 0 "+
					"pinattrdsp @name -lc 45 19 12 "+
					"pin Y output -loc 0 -30 0 -30  "+
					"pin R output -loc 0 30 0 30  "+
					"imagedsp "+hostKey+" -cc 0 0 56 56 "+
					"fpath -30 -30 30 -30 30 30 -30 30 -30 -30 "+
					"linewidth 2 boxcolor 9 "+
					"attrdsp value -lc 0 -33  12 ";
		}
		
		public static ArrayList<HostKind> getAllTypes() {
			ArrayList<HostKind> types = new ArrayList<HostKind>();
			Collections.addAll(types, HostKind.values());
			return types;
		}
		/**
		 * Checks in a fixed order: "86" case-sensitively, then "zynq" and "cips" ignoring case. A
		 * name holding both "86" and "zynq" is therefore X86, a name with none of them is UNDEF,
		 * and a null name throws.
		 */
		public static HostKind detect(String name) {
			if( name.contains("86") ) { return X86; }
			if( name.toLowerCase().contains("zynq")) { return Zynq; }
			if( name.toLowerCase().contains("cips")) { return CIPS; }
			return UNDEF;
		}
	};

    private String m_name;
    private ArrayList<Device> devices;
	private HostKind hostType;
  
	public HostNode(String name, Collection<Device> devices) {
		m_name = name;
		// Copies the collection, so later changes to the caller's collection don't alter this
		// node's list.
		this.devices = new ArrayList<Device>(devices);
		this.hostType = HostKind.detect(name);
    }

	@Override
	public String getName() {
		return m_name;
    }
    
	public ArrayList<Device> getDevices() {
		return devices;
    }
    
	public HostKind getHostType() { return hostType; }

	@Override
	public String getSelectableName(Object aSelectedObject) {
		return getName();
	}

	@Override
	public ResourceBackedObject getObjectType() {
		return ObjectTypes.FRANK_HOST;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	@Override
	public String getInfo(boolean isPlural) {
		return "";
	}
}
