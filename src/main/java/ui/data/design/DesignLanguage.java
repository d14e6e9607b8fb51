package ui.data.design;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import engine.Engine;
import ui.icon.Icons;

/**
 * The type of a design file, recognised by its file name extension. Each type belongs to the file
 * set categories it may be added to (sources, gate-level sources, constraints, simulation), and
 * some types are groups with a sub type (a header type of an HDL language).
 */
public enum DesignLanguage
{
	VHDL("VHDL", Category.SRCS, "vhd", "vhdl", "vho"),
	VHDL_2008("VHDL 2008", Category.SRCS),
	VHDL_2019("VHDL 2019", Category.SRCS),
	VERILOG("Verilog", Category.SRCS, "v", "vo", "vm", "vr"),
	VERILOG_HEADER("Verilog Header", Category.SRCS, "vh", "h"),
	SYSTEM_VERILOG("SystemVerilog", Category.SRCS, "sv", "svp"),
	SYSTEM_VERILOG_HEADER("SystemVerilog Header", Category.SRCS, "svh"),
	EDIF("EDIF", Category.GATELVL_SRCS, "edf", "edif", "edn", "edo"),
	NGC("NGC", Category.GATELVL_SRCS, "ngc"),
	NGO("NGO", Category.GATELVL_SRCS, "ngo"),
	MEMORY_INITIALIZATION("Memory Initialization Files", Category.SRCS, "mem"),
	COEFFICIENT("Coefficient Files", Category.SRCS, "coe", "mif"),
	DESIGN_CHECKPOINT("Design Checkpoint", Category.SRCS, "dcp"),
	BLOCK_DESIGN("Block Designs", Category.SRCS, "bd"),
	IP("IP", Category.SRCS, "xci", "xcix"),
	XDC("XDC", Category.CONSTRS, "xdc"),
	UCF("UCF", Category.CONSTRS, "ucf"),
	NCF("NCF", Category.CONSTRS, "ncf"),
	SDC("SDC", Category.CONSTRS, "sdc"),
	TCL("TCL", Category.CONSTRS, "tcl"),
	CSV("CSV", Category.IO, "csv"),
	ELF("ELF", Category.SRCS, "elf"),
	DATA("Data Files", Category.SIM, "dat", "txt", "data"),
	WAVEFORM_CONFIG("Waveform Configuration File", Category.SIM, "wcfg"),
	UNKNOWN("Unknown", Category.UNKNOWN);

	/** The file set categories a type can belong to. */
	public enum Category
	{
		SRCS, GATELVL_SRCS, CONSTRS, SIM, IO, UNKNOWN
	}

	private final String m_label;
	private final Category m_category;
	private final List<String> m_extensions;
	private long m_handle;

	DesignLanguage(String label, Category category, String... extensions)
	{
		m_label = label;
		m_category = category;
		m_extensions = Collections.unmodifiableList(Arrays.asList(extensions));
	}

	// ---- lookup ----

	/** The type of a file, by its extension (case-insensitive); UNKNOWN when none matches. */
	public static DesignLanguage forFile(File file)
	{
		if(file == null)
		{
			return UNKNOWN;
		}
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		if(dot < 0 || dot == name.length() - 1)
		{
			return UNKNOWN;
		}
		String extension = name.substring(dot + 1).toLowerCase(Locale.ROOT);
		for(DesignLanguage language : values())
		{
			if(language.m_extensions.contains(extension))
			{
				return language;
			}
		}
		return UNKNOWN;
	}

	/** The type the tool gives a newly added file: the type of its extension. */
	public static DesignLanguage detect(File file)
	{
		return forFile(file);
	}

	/** The type with the given name (case-insensitive), or null. */
	private static DesignLanguage forName(String name)
	{
		if(name == null)
		{
			return null;
		}
		for(DesignLanguage language : values())
		{
			if(language.name().equalsIgnoreCase(name) || language.m_label.equalsIgnoreCase(name))
			{
				return language;
			}
		}
		return null;
	}

	/** Whether the type with the given name belongs to the category. */
	public static boolean matches(Category category, String typeName)
	{
		DesignLanguage language = forName(typeName);
		return language != null && language.m_category == category;
	}

	public static DesignLanguage[] allLanguageArray()
	{
		return values();
	}

	public static Collection<DesignLanguage> allLanguages()
	{
		return Arrays.asList(values());
	}

	/** Whether every item is in the set (a file counts as its language). */
	public static boolean allIn(Collection<?> items, Set<DesignLanguage> set)
	{
		for (Object item : items) {
			if (!set.contains(item instanceof DesignFile ? ((DesignFile) item).getLanguage() : item)) {
				return false;
			}
		}
		return true;
	}

	/** Types whose synthesis checkpoint mode can be set. */
	public static Set<DesignLanguage> synthCheckpointModes()
	{
		return EnumSet.of(IP, BLOCK_DESIGN);
	}

	/** Types for which a synthesis checkpoint can be generated. */
	public static Set<DesignLanguage> synthGenerateSet()
	{
		return EnumSet.of(IP);
	}

	// The types of the RTL source set (the last two are the gate-level ones).
	public static DesignLanguage rtlLanguage0() { return VHDL; }
	public static DesignLanguage rtlLanguage1() { return VHDL_2008; }
	public static DesignLanguage rtlLanguage2() { return VHDL_2019; }
	public static DesignLanguage rtlLanguage3() { return VERILOG; }
	public static DesignLanguage rtlLanguage4() { return VERILOG_HEADER; }
	public static DesignLanguage rtlLanguage5() { return SYSTEM_VERILOG; }
	public static DesignLanguage rtlLanguage6() { return EDIF; }
	public static DesignLanguage rtlLanguage7() { return NGC; }
	public static DesignLanguage rtlLanguage8() { return SYSTEM_VERILOG_HEADER; }
	public static DesignLanguage rtlLanguage9() { return MEMORY_INITIALIZATION; }

	public static DesignLanguage vhdl() { return VHDL; }
	public static DesignLanguage verilog() { return VERILOG; }
	public static DesignLanguage xdc() { return XDC; }
	public static DesignLanguage ucf() { return UCF; }
	public static DesignLanguage csv() { return CSV; }

	// ---- properties ----

	public String getLabel()
	{
		return m_label;
	}

	public String getDisplayName()
	{
		return m_label;
	}

	public Category getCategory()
	{
		return m_category;
	}

	public List<String> getExtensions()
	{
		return m_extensions;
	}

	/** The engine handle of the type, for calls into the engine. */
	public synchronized long getCPtr()
	{
		if(m_handle == 0)
		{
			m_handle = Engine.register(this);
		}
		return m_handle;
	}

	public boolean isVhdl()
	{
		return this == VHDL || this == VHDL_2008 || this == VHDL_2019;
	}

	public boolean isVerilog()
	{
		return this == VERILOG || this == VERILOG_HEADER;
	}

	public boolean isSystemVerilog()
	{
		return this == SYSTEM_VERILOG || this == SYSTEM_VERILOG_HEADER;
	}

	/** HDL source types (VHDL, Verilog, SystemVerilog and their headers). */
	public boolean isRtl()
	{
		return isVhdl() || isVerilog() || isSystemVerilog();
	}

	/** Hardware description languages: VHDL, Verilog, SystemVerilog and their headers. */
	public boolean isHdl()
	{
		return isRtl();
	}

	/** Gate-level netlist types. */
	public boolean isGate()
	{
		return m_category == Category.GATELVL_SRCS;
	}

	public boolean isNgc()
	{
		return this == NGC;
	}

	public boolean isNgo()
	{
		return this == NGO;
	}

	public boolean isBlockDesign()
	{
		return this == BLOCK_DESIGN;
	}

	public boolean isIp()
	{
		return this == IP;
	}

	/** Types that later flows no longer read (NGC/NGO netlists, UCF constraints). */
	public boolean isDeprecated()
	{
		return this == NGC || this == NGO || this == UCF || this == NCF;
	}

	/** A file of a deprecated type is stale: it has to be replaced. */
	public boolean isStale()
	{
		return isDeprecated();
	}

	/** Types that are never offered to the user. */
	public boolean isHidden()
	{
		return this == UNKNOWN || this == VHDL_2019;
	}

	/** Types that can be added to a source file set. */
	public boolean isEnabledForSources()
	{
		return m_category == Category.SRCS || m_category == Category.GATELVL_SRCS;
	}

	/** Types the user may choose for a file. */
	public boolean isUserSelectable()
	{
		return this != UNKNOWN;
	}

	/** The header type of an HDL group type, or null. */
	public DesignLanguage getSubType()
	{
		switch(this)
		{
			case VERILOG:
				return VERILOG_HEADER;
			case SYSTEM_VERILOG:
				return SYSTEM_VERILOG_HEADER;
			default:
				return null;
		}
	}

	public boolean hasSubType()
	{
		return getSubType() != null;
	}

	/** The group type of a header type, or null. */
	public DesignLanguage getGroupType()
	{
		for(DesignLanguage language : values())
		{
			if(language.getSubType() == this)
			{
				return language;
			}
		}
		return null;
	}

	/** Whether the type is the header type of a group. */
	public boolean isGroup()
	{
		return getGroupType() != null;
	}

	/** The icon shown for files of the type. */
	public Icons getIconValue()
	{
		if(isGate() || this == DESIGN_CHECKPOINT)
		{
			return Icons.NETLIST_FILE;
		}
		if(m_category == Category.CONSTRS)
		{
			return Icons.CONSTRAINT_SET;
		}
		if(this == BLOCK_DESIGN)
		{
			return Icons.RSB_DIAGRAM;
		}
		if(this == IP)
		{
			return Icons.IP_CUSTOMIZED;
		}
		return Icons.INFO_FILE;
	}

	@Override
	public String toString()
	{
		return m_label;
	}
}
