// Stand-in for JIDE's com.jidesoft.editor.language.LanguageSpecManager (the commercial JIDE Code
// Editor is not served): the registry of language specs by (case-insensitive) name, holding the
// comment syntax of the languages the product's editor knows.
package com.jidesoft.editor.language;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LanguageSpecManager
{
  private static final LanguageSpecManager INSTANCE = new LanguageSpecManager();

  private final Map<String, LanguageSpec> specs = new ConcurrentHashMap<>();

  private LanguageSpecManager()
  {
    register(new LanguageSpec("vhdl", "--", "/*", "*/"));
    register(new LanguageSpec("verilog", "//", "/*", "*/"));
    register(new LanguageSpec("systemverilog", "//", "/*", "*/"));
    register(new LanguageSpec("tcl", "#", null, null));
    register(new LanguageSpec("xdc", "#", null, null));
    register(new LanguageSpec("c", "//", "/*", "*/"));
    register(new LanguageSpec("cpp", "//", "/*", "*/"));
    register(new LanguageSpec("java", "//", "/*", "*/"));
    register(new LanguageSpec("python", "#", null, null));
    register(new LanguageSpec("text", null, null, null));
  }

  public static LanguageSpecManager getInstance()
  {
    return INSTANCE;
  }

  /** Adds (or replaces) the spec of a language. */
  public void register(LanguageSpec spec)
  {
    specs.put(spec.getName().toLowerCase(Locale.ROOT), spec);
  }

  /** The spec of the named language, or null for an unknown or null name. */
  public LanguageSpec getLanguageSpec(String name)
  {
    return name == null ? null : specs.get(name.toLowerCase(Locale.ROOT));
  }
}
