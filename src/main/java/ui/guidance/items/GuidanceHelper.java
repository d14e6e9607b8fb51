/*
 * Static helpers that turn guidance entities (links, references, reference lists, rule specs) into
 * UI text and navigation targets. findUrl and describe take the first URL or a readable label from
 * whichever entity they are given. describe appends a line number that parseLine reads from a
 * "line=N" URL fragment. describeAction builds the action sentence for a segment from the view
 * kind, the entity type and the URL scheme. resolveObjects maps a Reference's type and name to
 * selectable model items, using labels to locate kernels and compute units, while the remaining
 * predicates classify references and look up rule settings through a GuidanceContext.
 */
package ui.guidance.items;

import com.xilinx.frank.frameworks.Report;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import ui.views.model.items.ArgumentItem;
import ui.views.model.items.ClockItem;
import ui.profile.model.items.ComputeUnitItem;
import ui.views.model.items.ComputeUnitPortItem;
import ui.views.model.items.ComputeUnitStreamItem;
import ui.app.model.items.KernelItem;
import ui.views.model.items.KernelPortItem;
import ui.app.model.items.MemoryItem;
import ui.views.model.items.NocPortItem;
import ui.views.model.settings.RuleSetting;
import ui.profile.tables.AieCounterUtils;
import ui.profile.tables.SummaryUtils;
import ui.data.SelectableObject;
import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.dispatch.pb.Guidance;
import ui.utils.StringUtils4;

/**
 * static helper methods for Guidance.* entities
 */
public class GuidanceHelper {

  /**
   * Delimits argument markers in guidance text; GuidanceItem.decorate looks for a pair of these
   * and replaces the span between them with tooltip text.
   */
  public final static char MARKER_CHAR = '!';

  /**
   * Prefix of a URL fragment that carries a source line; for example, the fragment "line=42" makes
   * parseLine return 42.
   */
  public final static String LINE_PREFIX = "line=";
  /**
   * Compared with a DATA-scheme resource's media type in describeAction to decide whether inline
   * content can be offered as details.
   */
  public final static String HTML_MEDIA_TYPE = "text/html";

  /**
   * Only the first entry of a Links or RefList is consulted, even when later entries have URLs; an
   * entry without a URL, or any other type, yields null.
   */
  public static Guidance.Resource findUrl(Object x) {
    // get first available url from an item

    if (x instanceof Guidance.Link) {
      Guidance.Link v = (Guidance.Link) x;
      return v.hasUrl() ? v.getUrl() : null;
    }

    if (x instanceof Guidance.Links) {
      Guidance.Links v = (Guidance.Links) x;
      if (v.getUriCount() == 0)
        return null;
      var link = v.getUri(0);
      return link.hasUrl() ? link.getUrl() : null;
    }

    if (x instanceof Guidance.Reference) {
      Guidance.Reference v = (Guidance.Reference) x;
      return v.hasUrl() ? v.getUrl() : null;
    }

    if (x instanceof Guidance.RefList) {
      Guidance.RefList v = (Guidance.RefList) x;
      if (v.getRefCount() == 0)
        return null;
      Guidance.Reference reference = v.getRef(0);
      return reference.hasUrl() ? reference.getUrl() : null;
    }

    return null;
  }

  public static String describe(Object x) {
    // Get human-readable description for an item, including line number

    if (x instanceof Guidance.Link) {
      Guidance.Link v = (Guidance.Link) x;
      return v.getLinkText();
    }

    if (x instanceof Guidance.Links) {
      Guidance.Links v = (Guidance.Links) x;
      List<Guidance.Link> linkList = v.getUriList();
      if (linkList == null || linkList.isEmpty())
        return "";
      // Each link is rendered with its toString and joined by commas with no spaces; a null entry
      // becomes an empty string.
      return String.join(",", linkList.stream().map(n -> Objects.toString(n, "")).collect(Collectors.toList()));
    }

    if (x instanceof Guidance.Reference) {
      Guidance.Reference v = (Guidance.Reference) x;

      // A value, when present, replaces the name as the label; for example, name "cu1" with
      // fragment "line=12" gives "cu1:12", while a missing or non-positive line adds nothing.
      String descr = v.getName();
      if (v.hasValue()) {
        descr = GuidanceUtils.scalarToString(v.getValue());
      }

      int line = -1;
      if (v.hasUrl()) {
        Guidance.Resource res = v.getUrl();
        // The line is read only when the URL has a non-empty path; otherwise line stays -1 and no
        // suffix is added.
        if (!res.getPath().isEmpty())
          line = parseLine(res);
      }

      if (line > 0)
        descr += (":" + line);

      return descr;
    }

    if (x instanceof Guidance.RefList) {
      Guidance.RefList v = (Guidance.RefList) x;
      List<Guidance.Reference> result = v.getRefList();
      if (result == null || result.isEmpty())
        return "";
      return String.join(",", result.stream().map(n -> Objects.toString(n, "")).collect(Collectors.toList()));
    }

    return "Unknown";
  }

  /**
   * Returns the integer after "line=", or 0 when the resource is null, the fragment is empty, the
   * prefix is missing or the rest is not an integer, as with "line=abc". Negative numbers still
   * parse, so callers test line > 0.
   */
  public static int parseLine(Guidance.Resource res) {
    // returns 0 if no valid val
    if (res == null || res.getFragment().isEmpty())
      return 0;
    String f = res.getFragment();
    if (f.startsWith(LINE_PREFIX)) {
      String s = f.substring(LINE_PREFIX.length());
      try {
        return Integer.parseInt(s);
      }
      catch (NumberFormatException ignored) {
      }
    }
    return 0;
  }

  /**
   * The checks run in order: the rule spec's inline description, a threshold edit, report
   * navigation, a locatable reference without a URL, and finally the URL scheme. An empty string
   * means no action applies.
   */
  public static String describeAction(Object x, GuidanceUtils.ViewKind kind, Guidance.Resource parentUrl) {
    Guidance.Resource url = parentUrl; // may be replaced by the RuleSpec description

    // currently implemented for .data only
    if (kind.equals(GuidanceUtils.ViewKind.RULE_SPEC) && x instanceof Guidance.RuleSpec) {
      Guidance.RuleSpec ruleSpec = (Guidance.RuleSpec) x;
      // For RULE_SPEC the spec's own description replaces parentUrl for every later check, even
      // when the DATA early return is not taken.
      url = ruleSpec.getDescription();
      if (url != null && url.getScheme().equals(Guidance.Resource.Scheme.DATA)) {
        if (!url.getData().isEmpty())
          return "Show description for Rulespec '" + ruleSpec.getKey() + "'";
      }
    }

    if (kind.equals(GuidanceUtils.ViewKind.THRESHOLD)) {
      // The threshold view returns here whatever the type of x; empty threshold text means no
      // action.
      String text = GuidanceUtils.getThresholdText(x);
      return text.isEmpty() ? "" : "Modify value for threshold '" + text + "'";
    }

    if (isReport(x)) {
      // isReport has already ensured that x is a Reference, so the cast holds; an unknown report
      // type gives no action.
      Report.ReportType rt = GuidanceUtils.toReportType((Guidance.Reference) x);
      if (rt != null && !rt.equals(Report.ReportType.RT_UNKNOWN))
        return "Navigate to " + rt.getDisplayName();
      else
        return "";
    }

    // if x was a reference, we might not have url
    if (x instanceof Guidance.Reference && url == null) {
      Guidance.Reference ref = (Guidance.Reference) x;
      // Reached only when there is no URL. A HOST reference offers navigation only when it has a
      // value; without one the result is an empty string.
      if (GuidanceUtils.isLocatableRefType(ref.getType())) {
        String arg = "";
        if (ref.getType().equals(Guidance.Reference.RefType.HOST)) {
          if (ref.hasValue())
            arg = "Navigate to Profile Summary report";
        } else {
          arg = "Select " + describeRefType(ref) + " '" + ref.getName() + "'";
          if (ref.hasValue())
            arg += " and navigate to Profile Summary report";
        }
        return arg;
      }
    }

    if (url == null)
      // note RuleSpec may have null description
      return "";

    // The link word depends only on whether the view is DETAILS; every other kind reads
    // "resolution".
    String linkText = kind == GuidanceUtils.ViewKind.DETAILS ? "details" : "resolution";

    switch(url.getScheme()) {
      case HTTP:
      case HTTPS:
        return "View " + linkText + " web page";

      case FILE:
        if (!url.getPath().isEmpty()) {
          String filePath = url.getPath();
          File source = new File(filePath);
          String arg = "Open file " + source.getName();
          int line = parseLine(url);
          if (line > 0)
            arg += ", line " + line;
          return arg;
        }
        break;

      case DATA:
        // Only HTML data gets an action; any other media type falls through to the empty result.
        if (HTML_MEDIA_TYPE.equals(url.getMediaType()))
          return "View " + linkText + " details";
        break;

      case EXEC:
        return "Launch " + url.getExecData().getExecName();
    }
    return "";
  }

  /**
   * Default labels come from the enum name, lowercased, with underscores turned into spaces and
   * "aie"/"noc" replaced, so KERNEL_PORT gives "kernel port". AIE_TILE is classified by its name:
   * containing "ch" means an interface channel, otherwise a comma means a tile, otherwise an
   * interface tile.
   */
  public static String describeRefType(Guidance.Reference x) {
    Guidance.Reference.RefType type = x.getType();
    String s = type.name();
    return switch (type) {
      case AIE_TILE -> x.getName().contains("ch") ? "AI Engine interface channel" :
              (x.getName().contains(",") ? "AI Engine tile" : "AI Engine interface tile");
      default -> s.toLowerCase().replace("_", " ").
              replace("aie", "AI Engine").replace("noc", "NOC");
    };
  }

  /**
   * Convenience method to find best match for a Reference; may return more than one object
   * @param summary - summary report - may be null
   * @param ref  - reference object
   * @param names -  labels used to locate the kernel and compute unit
   * @return List of selectable objects
   */
  public static List<SelectableObject> resolveObjects(Profile.ProfileSummary summary, Guidance.Reference ref, List<String> names) {
    // Reference types without a case below leave this list empty.
    List<SelectableObject> result = new ArrayList<>();

    String name = ref.getName();
    switch (ref.getType()) {
      case AIE_TILE:
        SelectableObject selectable = AieCounterUtils.parseSource(name);
        if (selectable != null)
          result.add(selectable);
        break;

      case KERNEL:
        // The kernel is built from the name alone. Compute units come from the labels first, and
        // from the summary only when the labels give none and summary is non-null.
        VitisObject.Kernel freshKernel = VitisObject.Kernel.newBuilder().setName(name).build(); // see whether we can find by name
        List<ComputeUnitItem> matches = new ArrayList<>();
        ComputeUnitItem hit = SummaryUtils.computeUnitFromLabels(names);
        if (hit != null) matches.add(hit);
        if (matches.isEmpty() && summary != null)
          matches = SummaryUtils.computeUnitsOf(summary, freshKernel);
        result.add(new KernelItem(freshKernel, matches));
        break;

      case KERNEL_PORT:
        // A kernel port needs a kernel resolved from the labels, otherwise nothing is added; a
        // missing compute unit is passed as null.
        KernelItem kernelItem = SummaryUtils.kernelFromLabels(names);
        ComputeUnitItem cu = SummaryUtils.computeUnitFromLabels(names);
        if (kernelItem != null)
          result.add(new KernelPortItem(name, kernelItem.getKernel(), (cu != null) ? cu.getComputeUnit() : null));
        break;

      case ARGUMENT:
      case KERNEL_ARGUMENT:
        KernelItem kernelItem1 = SummaryUtils.kernelFromLabels(names);
        ComputeUnitItem cu1 = SummaryUtils.computeUnitFromLabels(names);
        // Same rule as kernel ports: no kernel from the labels means no item, and the compute unit
        // is optional.
        if (kernelItem1 != null)
          result.add(new ArgumentItem(name, kernelItem1.getKernel(), (cu1 != null) ? cu1.getComputeUnit() : null));
        break;

      case COMPUTE_UNIT:
        // A compute unit item is always added; the kernel is attached only when the labels resolve
        // one.
        KernelItem kernelItem2 = SummaryUtils.kernelFromLabels(names); // may not be available
        VitisObject.ComputeUnit cu2;
        VitisObject.Kernel kernel = kernelItem2 != null ? kernelItem2.getKernel() : null;
        VitisObject.ComputeUnit.Builder builder = VitisObject.ComputeUnit.newBuilder().setName(name);
        if (kernel != null)
          builder.setKernel(kernel);
        cu2 = builder.build();

        result.add(new ComputeUnitItem(cu2));
        break;

      case COMPUTE_UNIT_PORT:
        List<String> parts = StringUtils4.split(name, "/");
        // Needs exactly two parts from the "/" split, compute unit then port; for example,
        // "cu1/p0" gives compute unit "cu1" and port "p0". Any other count adds nothing.
        if (parts.size() != 2)
          break;
        VitisObject.ComputeUnit cu3 = VitisObject.ComputeUnit.newBuilder().setName(parts.get(0)).build();
        result.add(new ComputeUnitPortItem(cu3, parts.get(1)));
        break;

      case MEMORY:
        result.add(new MemoryItem(name));
        break;

      case STREAM:
        // A stream name holds two ports joined by "-", each written "cu/port", such as
        // "cu1/out-cu2/in", and the first becomes the master. A malformed half returns early with
        // the still-empty list.
        parts = StringUtils4.split(name, "-");
        if (parts.size() != 2)
          break;
        List<VitisObject.ComputeUnitPort> ports = new ArrayList<>(2);
        for (String portName : parts) {
          List<String> pair = StringUtils4.split(portName, "/");
          if (pair.size() != 2)
            return result;
          VitisObject.ComputeUnit cu4 = VitisObject.ComputeUnit.newBuilder().setName(pair.get(0)).build();
          VitisObject.ComputeUnitPort port = VitisObject.ComputeUnitPort.newBuilder().setComputeUnit(cu4).setName(pair.get(1)).build();
          ports.add(port);
        }
        VitisObject.ComputeUnitStream cuStream = VitisObject.ComputeUnitStream.newBuilder()
                .setMaster(ports.get(0)).setSlave(ports.get(1)).build();
        result.add(new ComputeUnitStreamItem(cuStream));
        break;

      case NOC_PORT:
        NocPortItem item = new NocPortItem(name);
        result.add(item);
        break;

      case CLOCK:
        result.add(new ClockItem(name));
        break;
    }
    return result;
  }

  public static boolean isReport(Object x) {
    return x instanceof Guidance.Reference &&
            ((Guidance.Reference) x).getType().equals(Guidance.Reference.RefType.REPORT);
  }

  /**
   * Returns true for an empty list, and false as soon as any reference has a type that is not
   * locatable.
   */
  public static boolean allTypesKnown(Guidance.RefList list) {
    for (Guidance.Reference ref : list.getRefList()) {
      if (!GuidanceUtils.isLocatableRefType(ref.getType()))
        return false;
    }
    return true;
  }

  public static RuleSetting lookup(GuidanceContext context, String key) {
    return context.findSetting(key);
  }

  /**
   * Only the listed types count as kernel-related; all others, including AIE_TILE, NOC_PORT and
   * CLOCK, return false.
   */
  public static boolean isKernelRelated(Guidance.Reference ref) {
    return switch (ref.getType()) {
      case KERNEL, KERNEL_PORT, ARGUMENT, KERNEL_ARGUMENT, COMPUTE_UNIT, COMPUTE_UNIT_PORT,
              MEMORY, STREAM, DDR_BANK, FUNCTION, HOST, NET, PORT -> true;
      default -> false;
    };
  }
}
