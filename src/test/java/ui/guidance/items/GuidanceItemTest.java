/*
 * Builds Guidance protobuf messages for one rule and wraps a violation in a ViolationItem whose
 * GuidanceContext holds the session and the rule settings. Row texts are read through the
 * descriptor that RuleChecker picks for the item. decorate turns the descriptor's raw text for a
 * view kind into display text, and records segments and style ranges for that kind. The second
 * test compares items of the same rule, two violations and an affirmation.
 */
package ui.guidance.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import ui.dispatch.pb.Guidance;
import ui.views.model.settings.RuleSetting;

/** A guidance row: placeholders become tooltip targets; a threshold shows a changed setting. */
class GuidanceItemTest {

  @Test
  void violationRowDecoratesPlaceholdersAndThreshold() {
    Guidance.Reference kernel = Guidance.Reference.newBuilder()
        .setType(Guidance.Reference.RefType.KERNEL).setName("krnl_vadd").build();
    Guidance.Violation violation = Guidance.Violation.newBuilder()
        .setRuleKey("KERNEL_UTIL")
        .setDetails(Guidance.Message.newBuilder().setText("Kernel !ref0! is  idle")
            .addArgs(Guidance.Arg.newBuilder().setRef(kernel)))
        .setThreshold(Guidance.Scalar.newBuilder().setIntValue(80).setUnit("%"))
        .setComparator(">=")
        .build();
    Guidance.SessionResult session = Guidance.SessionResult.newBuilder()
        .addRuleSpec(Guidance.RuleSpec.newBuilder().setKey("KERNEL_UTIL").setGroup("profile"))
        .addViolation(violation).build();
    // The setting pairs 80 with 90, and the threshold text below reports the change to 90.
    RuleSetting setting = new RuleSetting("profile", "KERNEL_UTIL", "80", "90", true);
    GuidanceContext context = new GuidanceContext(session, List.of(setting), true);
    // a violation row is a ViolationItem: it finds its rule spec (and so the setting) in the context
    GuidanceItem item = new ViolationItem(violation, context);

    ItemDescriptor descriptor = RuleChecker.descriptorOf(item);
    assertEquals("KERNEL_UTIL", item.getName());
    assertEquals("Violated", descriptor.getStatus(item));

    String details = item.decorate(descriptor.getDetails(item), GuidanceUtils.ViewKind.DETAILS);
    // The placeholder becomes the kernel's name, and the double space collapses to one.
    assertEquals("Kernel krnl_vadd is idle", details);
    assertEquals(1, item.getSegments(GuidanceUtils.ViewKind.DETAILS).size());
    // The style range starts at 7, the length of "Kernel ", where krnl_vadd begins.
    assertEquals(7, item.getStyleRanges(GuidanceUtils.ViewKind.DETAILS).get(0).getStart());

    String threshold = item.decorate(descriptor.getThreshold(item), GuidanceUtils.ViewKind.THRESHOLD);
    // The threshold shows the comparator, the value and the unit, followed by the changed setting
    // in parentheses.
    assertEquals(">= 80 % (changed to 90)", threshold);
  }

  @Test
  void rowsOfOneRuleAreOrderedByTheirDetails() {
    Guidance.Violation idle = Guidance.Violation.newBuilder().setRuleKey("KERNEL_UTIL")
        .setDetails(Guidance.Message.newBuilder().setText("Kernel b is idle")).build();
    Guidance.Violation busy = Guidance.Violation.newBuilder().setRuleKey("KERNEL_UTIL")
        .setDetails(Guidance.Message.newBuilder().setText("Kernel a is busy")).build();
    Guidance.Affirmation met = Guidance.Affirmation.newBuilder().setRuleKey("KERNEL_UTIL")
        .setDetails(Guidance.Message.newBuilder().setText("Kernel c is used")).build();
    Guidance.SessionResult session = Guidance.SessionResult.newBuilder()
        .addRuleSpec(Guidance.RuleSpec.newBuilder().setKey("KERNEL_UTIL").setGroup("profile"))
        .addViolation(idle).addViolation(busy).addAffirmation(met).build();
    // No settings are given this time, only the session.
    GuidanceContext context = new GuidanceContext(session, List.of(), true);

    // The row whose details read "Kernel b is idle" sorts after "Kernel a is busy".
    assertTrue(new ViolationItem(idle, context).compareItems(new ViolationItem(busy, context)) > 0);
    // "Kernel a" comes before "Kernel c", so this order holds from the details alone, whatever the
    // item kinds.
    assertTrue(new ViolationItem(busy, context).compareItems(new ViolationItem(met, context)) < 0);
  }
}
