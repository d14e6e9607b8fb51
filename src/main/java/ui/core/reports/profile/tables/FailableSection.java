/*
 * A navigation tree node that also carries a failed flag. The shorter constructor starts the flag
 * as false. The flag can be changed later with setFailed, and the report's tree renderer reads it
 * to choose the node's icon.
 */
package ui.core.reports.profile.tables;

import ui.utils.swing.navtree.SectionLabel;
import ui.utils.swing.navtree.SectionNode;

public class FailableSection extends SectionNode {
   private boolean failed;

   public FailableSection(SectionLabel section, boolean allowsChildren) {
      this(section, allowsChildren, false);
   }

   public FailableSection(SectionLabel section, boolean allowsChildren, boolean failed) {
      super(section, allowsChildren);
      this.setFailed(failed);
   }

   public void setFailed(boolean failed) {
      this.failed = failed;
   }

   public boolean isFailed() {
      return this.failed;
   }
}
