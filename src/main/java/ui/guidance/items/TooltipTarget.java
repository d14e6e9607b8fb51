package ui.guidance.items;

import java.util.ArrayList;
import java.util.List;

import ui.dispatch.pb.Guidance;

/**
 * A decorated span of a guidance row's text: the placeholder argument (or the whole threshold or
 * rule description) that the span shows, and the text shown for it.
 */
public class TooltipTarget {

  private final GuidanceUtils.ViewKind kind;
  private final GuidanceUtils.ArgKind argKind;
  private final int index;
  private final Object owner;

  /**
   * @param owner the GuidanceItem whose text holds the span, or the RuleSpec described
   * @param index the placeholder's argument index
   */
  public TooltipTarget(GuidanceUtils.ViewKind kind, GuidanceUtils.ArgKind argKind, int index, Object owner) {
    this.kind = kind;
    this.argKind = argKind;
    this.index = index;
    this.owner = owner;
  }

  public GuidanceUtils.ViewKind getKind() {
    return kind;
  }

  public GuidanceUtils.ArgKind getArgKind() {
    return argKind;
  }

  /**
   * The text that the span shows: the rule's threshold or (inline) description for GENERIC spans, else the
   * argument the placeholder names ("" when the message has no such argument).
   */
  public String tooltipText() {
    if (argKind == GuidanceUtils.ArgKind.GENERIC) {
      if (kind == GuidanceUtils.ViewKind.THRESHOLD)
        return GuidanceUtils.getThresholdText(owner);
      Guidance.RuleSpec spec = owner instanceof Guidance.RuleSpec ? (Guidance.RuleSpec) owner
          : owner instanceof GuidanceItem ? ((GuidanceItem) owner).getRuleSpec() : null;
      return GuidanceUtils.getDataDescription(spec);
    }
    Guidance.Arg arg = argument();
    return arg != null ? describe(arg) : "";
  }

  /** The argument of the message that the placeholder names, or null. */
  private Guidance.Arg argument() {
    if (!(owner instanceof GuidanceItem))
      return null;
    Object obj = ((GuidanceItem) owner).getObject();
    Guidance.Message message = null;
    if (obj instanceof Guidance.Violation) {
      Guidance.Violation v = (Guidance.Violation) obj;
      message = kind == GuidanceUtils.ViewKind.RESOLUTION ? v.getResolution() : v.getDetails();
    } else if (obj instanceof Guidance.Affirmation) {
      message = ((Guidance.Affirmation) obj).getDetails();
    }
    if (message == null || index < 0 || index >= message.getArgsCount())
      return null;
    return message.getArgs(index);
  }

  private static String describe(Guidance.Arg arg) {
    switch (arg.getValueCase()) {
      case REF:
        return describe(arg.getRef());
      case REF_LIST: {
        List<String> names = new ArrayList<>();
        for (Guidance.Reference ref : arg.getRefList().getRefList())
          names.add(describe(ref));
        return String.join(",", names);
      }
      case LINK:
        return arg.getLink().getLinkText();
      case LINKS: {
        List<String> texts = new ArrayList<>();
        for (Guidance.Link link : arg.getLinks().getUriList())
          texts.add(link.getLinkText());
        return String.join(",", texts);
      }
      case SCALAR:
        return GuidanceUtils.scalarToString(arg.getScalar());
      case TEXT:
        return arg.getText();
      default:
        return "";
    }
  }

  /** A reference's name, or its value when it has one. */
  private static String describe(Guidance.Reference ref) {
    return ref.hasValue() ? GuidanceUtils.scalarToString(ref.getValue()) : ref.getName();
  }
}
