/*
 * Stand-in for the native IP command interface of the design engine (JNI class ipcmds). It is not
 * the engine: an IP of the project is a "file" engine object (its .xci path) in a file set, with
 * IP_DEF (the VLNV it instantiates), IS_LOCKED and CONFIG.<name> properties; the project keeps its
 * IP repository paths (IP_REPO_PATHS), the IP cache mode (IP_CACHE: project, global or disabled;
 * IP_CACHE_GLOBAL_REPO) and the output repository (IP_OUTPUT_REPO). Repository edits copy or delete
 * the IP folders on disk. Catalog refreshes read the repositories again (IpStatusCommands.loadCatalog)
 * and send the engine event CREATE_IP_CATALOG, flagged as a success.
 */
package ui.frmwork;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import engine.Engine;
import engine.EngineEvent;
import engine.EngineObject;
import engine.ProjectCommands;

public final class ipcmds {

  private ipcmds() {
  }

  private static EngineObject project() {
    return ProjectCommands.current();
  }

  private static EngineObject object(long handle) {
    return Engine.get(handle, EngineObject.class);
  }

  private static List<String> strings(long handle) {
    List<String> out = new ArrayList<>();
    List<?> l = Engine.get(handle, List.class);
    if (l != null) {
      synchronized (l) {
        for (Object o : l) {
          out.add(String.valueOf(o));
        }
      }
    }
    return out;
  }

  private static void setOnProject(String key, String value) {
    EngineObject p = project();
    if (p != null) {
      p.set(key, value);
    }
  }

  private static String projectProperty(long project, String key, String dflt) {
    EngineObject p = project == 0 ? project() : object(project);
    return p == null ? dflt : p.getString(key, dflt);
  }

  /** The IP file of a name (its file name without .xci) in the project, or null. */
  private static EngineObject findIp(String ipName) {
    EngineObject p = project();
    if (p == null) {
      return null;
    }
    for (EngineObject fs : p.children(designcmds.FILESET)) {
      for (EngineObject f : fs.children(designcmds.FILE)) {
        String n = new File(f.name).getName();
        if (n.equals(ipName) || n.equals(ipName + ".xci") || n.equals(ipName + ".xcix")) {
          return f;
        }
      }
    }
    return null;
  }

  private static EngineObject addIp(long fileSet, String xci, String ipName, String vlnv) {
    EngineObject fs = designcmds.fileSet(fileSet);
    if (fs == null) {
      return null;
    }
    String path = new File(xci).getAbsolutePath();
    EngineObject f = Engine.create(designcmds.FILE, path, fs).set("PATH", path).set("FILE_TYPE", "IP")
        .set("IP_DEF", vlnv).set("IP_NAME", ipName).set("IS_ENABLED", "1");
    designcmds.changed(fs);
    return f;
  }

  // ---- project IPs -----------------------------------------------------------------------------

  public static void createIP(long fileSet, String xci, String ipName, String refIpName, String version, String uniqueKey, String repo) {
    String vlnv = uniqueKey != null && !uniqueKey.isEmpty() ? uniqueKey : "user.org:user:" + refIpName + ":" + version;
    addIp(fileSet, xci, ipName, vlnv);
  }

  /** A new IP with the definition and settings of an existing one (the first name of the list). */
  public static void copyIP(long fileSet, String xci, String ipName, long from) {
    List<String> src = strings(from);
    EngineObject orig = src.isEmpty() ? null : findIp(src.get(0));
    EngineObject f = addIp(fileSet, xci, ipName, orig == null ? "" : orig.getString("IP_DEF", ""));
    if (orig != null && f != null) {
      orig.properties.forEach((k, v) -> {
        if (k.startsWith("CONFIG.")) {
          f.set(k, v);
        }
      });
    }
  }

  public static void importAndNameIP(long fileSet, String xci, String ipName) {
    addIp(fileSet, xci, ipName, "");
  }

  public static void importIP(long fileSet, long paths) {
    for (String p : strings(paths)) {
      addIp(fileSet, p, new File(p).getName().replaceFirst("\\.[^.]*$", ""), "");
    }
  }

  public static void setIPLockedByUser(String fileName, boolean locked) {
    EngineObject f = findIp(new File(fileName).getName().replaceFirst("\\.xcix?$", ""));
    if (f != null) {
      f.set("IS_LOCKED", locked ? "1" : "0");
    }
  }

  public static void postGuiIPCreate(String ipName) {
    EngineObject f = findIp(ipName);
    if (f != null) {
      f.set("GENERATE_TARGETS", "instantiation_template");
    }
  }

  /** Moves an IP to a definition version; false (with a message) when the IP is locked or unknown. */
  public static boolean upgradeIP(long fileSet, String ipName, String version, long messages) {
    EngineObject f = findIp(ipName);
    @SuppressWarnings("unchecked")
    List<String> msg = Engine.get(messages, List.class);
    if (f == null || "1".equals(f.getString("IS_LOCKED", "0"))) {
      if (msg != null) {
        msg.add("ERROR: IP '" + ipName + "' " + (f == null ? "not found" : "is locked"));
      }
      return false;
    }
    String def = f.getString("IP_DEF", "");
    int i = def.lastIndexOf(':');
    f.set("IP_DEF", (i < 0 ? def : def.substring(0, i)) + ":" + version);
    if (msg != null) {
      msg.add("INFO: Upgraded " + ipName + " to version " + version);
    }
    return true;
  }

  public static void setIPParam(String ipName, String param, String value) {
    EngineObject f = findIp(ipName);
    if (f != null) {
      Engine.setProperty(f, "CONFIG." + param, value);
    }
  }

  public static void setIPParams(String ipName, long names, long values) {
    List<String> n = strings(names);
    List<String> v = strings(values);
    for (int i = 0; i < n.size() && i < v.size(); i++) {
      setIPParam(ipName, n.get(i), v.get(i));
    }
  }

  public static void resetIPParam(String ipName) {
    EngineObject f = findIp(ipName);
    if (f != null) {
      f.properties.keySet().removeIf(k -> k.startsWith("CONFIG."));
    }
  }

  public static void importSharedLogicFiles(String fileName, long fileSets, String viewRefName, boolean enable) {
    EngineObject f = findIp(viewRefName);
    if (f != null) {
      f.set("SHARED_LOGIC_FILE", fileName).set("SHARED_LOGIC", enable ? "1" : "0");
    }
  }

  /** The customization GUI closed: its name/value pairs are the IP's new settings. */
  public static void guiDone(String viewRefName, long callback) {
    ui.xpeguajni.GuiCallback pairs = Engine.get(callback, ui.xpeguajni.GuiCallback.class);
    if (pairs == null) {
      return;
    }
    ui.xpeguajni.PairIterator i = pairs.pairIterator();
    while (i.hasNext()) {
      ui.xpeguajni.StringPair p = i.nextPair();
      setIPParam(viewRefName, p.getFirst(), p.getSecond());
    }
  }

  // ---- repositories and catalog ----------------------------------------------------------------

  public static void setIPRepoPaths(long paths) {
    setOnProject("IP_REPO_PATHS", String.join(" ", strings(paths)));
  }

  public static void updateIPCatalog(boolean createUserRepo, boolean all) {
    EngineObject p = project();
    if (createUserRepo && p != null && p.getString("IP_REPO_PATHS", "").isEmpty()) {
      File user = new File(p.getString("DIRECTORY", "."), "ip_repo");
      user.mkdirs();
      p.set("IP_REPO_PATHS", user.getAbsolutePath());
    }
    engine.IpStatusCommands.loadCatalog(p);
    Engine.fire(new EngineEvent("CREATE_IP_CATALOG", "post", new long[] {p == null ? 0 : p.handle()}, new String[] {all ? "all" : ""}, "success"));
  }

  public static void updateStaleIPCatalog() {
    updateIPCatalog(false, false);
  }

  public static void refreshRepo(String repoPath, boolean quiet) {
    EngineObject p = project();
    engine.IpStatusCommands.loadCatalog(p);
    Engine.fire(new EngineEvent("CREATE_IP_CATALOG", "post", new long[] {p == null ? 0 : p.handle()}, new String[] {repoPath}, "success"));
  }

  /** Copies the folder of an IP (its component.xml's folder) into the repository; a zip archive is unpacked into a folder named after it. */
  public static void addIPtoRepo(String ipXml, String repoPath) {
    File src = new File(ipXml);
    if (ipXml.toLowerCase().endsWith(".zip")) {
      unzip(src, new File(repoPath, src.getName().substring(0, src.getName().length() - 4)));
      refreshRepo(repoPath, true);
      return;
    }
    File dir = src.isDirectory() ? src : src.getAbsoluteFile().getParentFile();
    copyInto(dir, new File(repoPath));
    refreshRepo(repoPath, true);
  }

  /** Copies an interface definition file into the repository's "interfaces" folder. */
  public static void addInterfacetoRepo(String source, String repoPath) {
    File src = new File(source);
    File to = new File(repoPath, "interfaces");
    try {
      to.mkdirs();
      Files.copy(src.toPath(), new File(to, src.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
    } catch (IOException e) {
      Engine.output("ERROR: cannot copy " + source + ": " + e.getMessage() + "\n");
    }
    refreshRepo(repoPath, true);
  }

  public static void deleteIPfromRepo(String repoPath, String ipFolder) {
    File dir = new File(ipFolder).isAbsolute() ? new File(ipFolder) : new File(repoPath, ipFolder);
    deleteTree(dir.toPath());
    refreshRepo(repoPath, true);
  }

  public static void deleteMultIPFromRepo(long folders, String repoPath) {
    for (String f : strings(folders)) {
      deleteIPfromRepo(repoPath, f);
    }
  }

  /** Enables or disables an IP of a repository (the repository's DISABLED_IPS list). */
  public static void enableIPinIPRepo(String repo, String ipName, boolean enable) {
    EngineObject p = project();
    if (p == null) {
      return;
    }
    List<String> off = new ArrayList<>(Engine.split(p.getString("DISABLED_IPS", "")));
    off.remove(repo + "/" + ipName);
    if (!enable) {
      off.add(repo + "/" + ipName);
    }
    p.set("DISABLED_IPS", String.join(" ", off));
    // the IPs named (by name or vendor:library:name) are disabled or enabled in the catalog
    for (EngineObject ip : p.children("ip")) {
      String vlnv = ip.getString("VLNV", "");
      String key = vlnv.lastIndexOf(':') < 0 ? vlnv : vlnv.substring(0, vlnv.lastIndexOf(':'));
      if (ipName.equals(key) || ipName.equals(ip.name) || ipName.equals(vlnv)) {
        ip.set("DISABLED", enable ? "0" : "1");
      }
    }
  }

  private static void unzip(File zip, File to) {
    try (java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(Files.newInputStream(zip.toPath()))) {
      for (java.util.zip.ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
        Path t = to.toPath().resolve(e.getName()).normalize();
        if (e.isDirectory()) {
          Files.createDirectories(t);
        } else {
          Files.createDirectories(t.getParent());
          Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    } catch (IOException e) {
      Engine.output("ERROR: cannot unpack " + zip + ": " + e.getMessage() + "\n");
    }
  }

  private static void copyInto(File dir, File repo) {
    Path target = new File(repo, dir.getName()).toPath();
    try (Stream<Path> walk = Files.walk(dir.toPath())) {
      for (Path s : (Iterable<Path>) walk::iterator) {
        Path t = target.resolve(dir.toPath().relativize(s).toString());
        if (Files.isDirectory(s)) {
          Files.createDirectories(t);
        } else {
          Files.createDirectories(t.getParent());
          Files.copy(s, t, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    } catch (IOException e) {
      Engine.output("ERROR: cannot copy " + dir + ": " + e.getMessage() + "\n");
    }
  }

  private static void deleteTree(Path dir) {
    if (!Files.exists(dir)) {
      return;
    }
    try (Stream<Path> walk = Files.walk(dir)) {
      walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
    } catch (IOException e) {
      Engine.output("ERROR: cannot delete " + dir + ": " + e.getMessage() + "\n");
    }
  }

  // ---- IP cache --------------------------------------------------------------------------------

  public static void ipCacheUseGlobal(String globalRepo) {
    setOnProject("IP_CACHE", "global");
    setOnProject("IP_CACHE_GLOBAL_REPO", globalRepo);
  }

  public static void ipCacheDisable() {
    setOnProject("IP_CACHE", "disabled");
  }

  public static void ipCacheUseProject() {
    setOnProject("IP_CACHE", "project");
  }

  /** Deletes the cached IP outputs (the cache folder's contents). */
  public static void clearIpCache() {
    String loc = ipCacheIsProjectCache(0) ? ipCacheProjectLocation(0) : ipCacheGetGlobalRepo(0);
    File dir = new File(loc);
    File[] files = loc.isEmpty() ? null : dir.listFiles();
    if (files != null) {
      for (File f : files) {
        deleteTree(f.toPath());
      }
    }
  }

  public static String ipCacheGetGlobalRepo(long project) {
    return projectProperty(project, "IP_CACHE_GLOBAL_REPO", "");
  }

  public static boolean ipCacheIsProjectCache(long project) {
    return projectProperty(project, "IP_CACHE", "project").equals("project");
  }

  public static boolean ipCacheIsEnabled(long project) {
    return !projectProperty(project, "IP_CACHE", "project").equals("disabled");
  }

  /** The output repository is the last repository path (none set explicitly). */
  public static boolean isOutputRepoImplicitLastRepoPath(long project) {
    return projectProperty(project, "IP_OUTPUT_REPO", "").isEmpty();
  }

  public static boolean ipCacheIsReadable(long project) {
    String loc = ipCacheIsProjectCache(project) ? ipCacheProjectLocation(project) : ipCacheGetGlobalRepo(project);
    return !loc.isEmpty() && new File(loc).canRead();
  }

  public static String ipCacheProjectLocation(long project) {
    String dir = projectProperty(project, "DIRECTORY", "");
    String name = projectProperty(project, "NAME", "");
    EngineObject p = project == 0 ? project() : object(project);
    if (name.isEmpty() && p != null) {
      name = p.name;
    }
    return dir.isEmpty() ? "" : new File(dir, name + ".cache" + File.separator + "ip").getAbsolutePath();
  }

  public static String ipCacheOutputRepo(long project) {
    String out = projectProperty(project, "IP_OUTPUT_REPO", "");
    if (out.isEmpty()) {
      List<String> repos = Engine.split(projectProperty(project, "IP_REPO_PATHS", ""));
      return repos.isEmpty() ? "" : repos.get(repos.size() - 1);
    }
    return out;
  }
}
