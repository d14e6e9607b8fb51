package ui.data.design;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import engine.Engine;
import engine.EngineObject;

/**
 * A source of a file set as the file commands see it: the same engine "file" object as its
 * DesignFile, with the settings the commands change (IS_GLOBAL_INCLUDE, IS_MANAGED, IS_STATIC,
 * USED_IN, LIBRARY, the IP it instantiates in IP_DEF).
 */
public class SourceFile extends DesignFile {

  /** What kind of source the file is, from its language. */
  public static final class Kind {
    private final DesignLanguage m_language;

    Kind(DesignLanguage language) {
      m_language = language;
    }

    public DesignLanguage getLanguage() {
      return m_language;
    }

    /** A source that the tool manages itself: an IP or a block design. */
    public boolean isManagedKind() {
      return m_language != null && (m_language.isIp() || m_language.isBlockDesign());
    }

    /** A source whose top HDL is made by the second wrapper generator: a block design. */
    public boolean isHdlV2() {
      return m_language != null && m_language.isBlockDesign();
    }

    /** A source that simulation never uses: constraints and I/O files. */
    public boolean isSimExcluded() {
      return m_language == null || m_language.getCategory() == DesignLanguage.Category.CONSTRS
          || m_language.getCategory() == DesignLanguage.Category.IO;
    }
  }

  /** The set the source belongs to, as a source type. */
  public static final class SourceType {
    private final FileSetType m_type;

    SourceType(FileSetType type) {
      m_type = type;
    }

    public boolean isSynthesisSource() {
      return m_type != null && (m_type.isDesignSources() || m_type.isBlockSet());
    }

    public boolean isSimulationSource() {
      return m_type != null && m_type.isSimulationSources();
    }
  }

  /** The steps of the flow that use the source (USED_IN). */
  public static final class UsedIn {
    private final String[] m_values;

    UsedIn(String[] values) {
      m_values = values;
    }

    public String[] values() {
      return m_values.clone();
    }
  }

  public SourceFile(long handle) {
    super(handle);
  }

  /** The source of a design file (the same engine object). */
  public static SourceFile of(DesignFile file) {
    return file == null ? null : file instanceof SourceFile ? (SourceFile) file : new SourceFile(file.getHandle());
  }

  public long nativeHandle() {
    return getHandle();
  }

  /** The handle by which a constraints file is named as a target constraints file. */
  public long getConstrsRef() {
    return getHandle();
  }

  private boolean flag(String key) {
    String v = property(key);
    return v.equals("1") || v.equalsIgnoreCase("true");
  }

  public Kind getKind() {
    return new Kind(getLanguage());
  }

  public SourceType getSourceType() {
    FileSet set = getFileSet();
    return new SourceType(set == null ? null : set.getType());
  }

  /** The library of the source, null when the engine no longer has it. */
  public String getLibrary() {
    return Engine.get(getHandle(), EngineObject.class) == null ? null : getLibraryName();
  }

  public UsedIn getUsedIn() {
    List<String> out = new ArrayList<>();
    for (String s : Engine.split(property("USED_IN"))) {
      if (!s.isEmpty() && !s.equalsIgnoreCase("none")) {
        out.add(s.toLowerCase());
      }
    }
    return new UsedIn(out.toArray(new String[0]));
  }

  public boolean isGlobalInclude() {
    return flag("IS_GLOBAL_INCLUDE");
  }

  /** A source that is not regenerated (a locked IP or an imported netlist). */
  public boolean isStatic() {
    return flag("IS_STATIC") || flag("IS_LOCKED");
  }

  /** The VLNV of the IP that the source instantiates, when it is an IP source. */
  public Optional<String> getIpInfo() {
    String def = property("IP_DEF");
    return isIpSource() && !def.isEmpty() ? Optional.of(def) : Optional.empty();
  }

  public boolean isIpSource() {
    DesignLanguage l = getLanguage();
    return l != null && l.isIp();
  }

  /** The engine still has the file and it is enabled. */
  public boolean isUsable() {
    return Engine.get(getHandle(), EngineObject.class) != null && isEnabled();
  }

  /** The IP instance of an IP source: its name and the definition (VLNV) it instantiates. */
  public static final class IpInstance {
    private final String m_name;
    private final String m_definition;

    IpInstance(String name, String definition) {
      m_name = name;
      m_definition = definition;
    }

    public String getName() {
      return m_name;
    }

    /** The VLNV of the IP, or null when the engine does not know it. */
    public String getDefinition() {
      return m_definition;
    }
  }

  /** The IP instance the source is (null for a source that is not an IP). */
  public IpInstance getIpInstance() {
    if (!isIpSource()) {
      return null;
    }
    String def = property("IP_DEF");
    return new IpInstance(getName().replaceFirst("\\.[^.]*$", ""), def.isEmpty() ? null : def);
  }
}
