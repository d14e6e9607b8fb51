/*
 * Narrows the CDC table model to paths that are not marked recommended, and gives column 3 its own
 * header.
 */
package ui.dlg.timing.wizard;

import ui.data.timing.TimingPath;
import ui.data.timing.constraints.paths.cdc.CdcPath;
import ui.data.timing.constraints.paths.cdc.PathTree;
import ui.resource.PAResourceAtoD;

public class NonRecommendedTableModel extends CdcTableModel {
    public NonRecommendedTableModel(PathTree tree) {
        super(tree);
    }

   @Override
   protected boolean acceptsRow(TimingPath path) {
      // For a CdcPath, the superclass result is replaced outright by the negated isRecommended();
      // any other path keeps the superclass decision.
      boolean acceptsRow = super.acceptsRow(path);
      if (path instanceof CdcPath) {
          acceptsRow = !((CdcPath)path).isRecommended();
      }
      return acceptsRow;
   }

   @Override
   public String getColumnHeader(int column) {
      String header = null;


      switch (column) {
      case 3:
         String tooltip = "The existing constraints or issue that prevents a constraint recommendation.";
         // Column 3's header comes from resource text; every other column uses the parent header.
         header = resolveText(PAResourceAtoD.ClockDomainCrossingsNotRecommendedTableModel_EXISTING_CONSTRAINTS_OR_ISSUE_THAT);
         break;
      default:
         header = super.getColumnHeader(column);
      }
      return header;
   }
}
