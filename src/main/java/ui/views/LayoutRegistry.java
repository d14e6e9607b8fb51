package ui.views;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ui.utils.collections.pairs.Pair2;

/**
 * Named window layouts and the layout file each one loads from the resources folder "layouts/".
 * Subclasses list the names and files; a later entry with the same name replaces an earlier one.
 */
public abstract class LayoutRegistry {

  /** The folder of the layout files in the resources. */
  public static final String LAYOUT_DIR = "layouts/";

  private final Map<String, String> m_files = new LinkedHashMap<>();

  /** The (name, file) pairs of the layouts. */
  protected abstract Collection<Pair2<String, String>> getLayoutFiles();

  /** The version of the layout format; saved layouts of another version are not restored. */
  public abstract short getLayoutVersion();

  /** Reads the layout list. */
  protected void loadLayouts() {
    m_files.clear();
    for (Pair2<String, String> p : getLayoutFiles()) {
      m_files.put(p.getFirst(), p.getSecond());
    }
  }

  /** The layout names, in listing order. */
  public List<String> getLayoutNames() {
    return new ArrayList<>(m_files.keySet());
  }

  public boolean hasLayout(String name) {
    return m_files.containsKey(name);
  }

  /** The file name of a layout, or null for an unknown name. */
  public String getLayoutFile(String name) {
    return m_files.get(name);
  }

  /** The resource of a layout's file, or null when the name is unknown or the file is missing. */
  public URL getLayoutResource(String name) {
    String file = getLayoutFile(name);
    return file == null ? null : LayoutRegistry.class.getClassLoader().getResource(LAYOUT_DIR + file);
  }
}
