/*
 * Turns a pblock resize from startRect to endRect into a change request and applies it.
 * applyResize computes grid-type bitsets from the pblock, the model and the resize, and fits a
 * candidate MultiRangeCr to endRect. It then either trims the candidate's grid types without
 * asking, or lets the user choose them in a dialog. Next it asks the resizing rectangle to write
 * the change request, starting in KEEP_ALL_MODE. The request is applied only if the resize is
 * allowed or the user confirms what happens to location constraints, and only when it has at least
 * one addition or removal.
 */
package ui.data.pblockops;

import java.awt.Component;
import java.util.BitSet;

import ui.data.BitSetUtil;
import ui.data.DesignModel;
import ui.data.common.TileRectangle;
import ui.data.floorplan.pblocks.Pblock;
import ui.data.floorplan.pblocks.PblockGridTypes;
import ui.data.floorplan.pblocks.PblockTileMatch;
import ui.dlg.props.DialogResultHolder;
import ui.dlg.props.LocationConstraintDialog;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceOtoP;
import ui.views.pblocks.editor.PblockEditorView;

public class PblockResizer {

    public void applyResize(PblockEditorView view,
                            Component parentWindow,
                            DesignModel model,
                            Pblock pblock,
                            TileRectangle startRect,
                            TileRectangle endRect,
                            PblockResizingRect resizingRect) {
        // Checked against endRect before anything else. When true, the location-constraint dialog
        // is never shown and the request keeps KEEP_ALL_MODE.
        boolean canResize = resizingRect.canResize(endRect);
        PblockGridTypes pgt = new PblockGridTypes();
        //
        //  Compute base grid types BitSets.
        //
        BitSet baseGridTypes = pgt.deriveGridTypes(pblock, model);
        BitSet pblockGridTypes = pblock.getGridTypes(model);
        BitSet allowedGridTypes = model.getAllowedGridTypes();
        //
        //  Compute explicit grid types BitSets.
        //
        PblockMultiRangeCr candidateMrCr = new PblockMultiRangeCr();
        // The candidate covers endRect using only the base grid types. Its own grid-type set, read
        // back below, becomes the dialog's initial selection.
        candidateMrCr.setWithGridTypes(model, endRect, baseGridTypes);
        BitSet candidateRemovals = pgt.deriveRemovals(pblock, model);
        BitSet targetGridTypes = candidateMrCr.getSiteGridTypeBitSet(model);
        //
        //  If the start rectangle belongs to the pblock,
        //  the collected sites are ignored.
        //
        PblockSiteCollector collector = new PblockSiteCollector(model);
        BitSet missingLocs = collector.collectSites(pblock);
        PblockTileMatch match = pblock.findTileMatch(startRect);
        BitSet domainGrids = new ResizeCandidates(model).computeCandidates(startRect, endRect);
        // If startRect matches a tile match the pblock contains, the collected sites are cleared.
        // The silent branch below needs them non-empty, so the user is then always asked.
        if (match != null && pblock.containsMatch(match)) {
            missingLocs.clear();
            if (domainGrids.isEmpty()) {
                domainGrids = BitSetUtil.copy(domainGrids);
            }
        }
        // Example: target {0}, removals {2}, pblock types {2}, domain {1}. The difference {2}
        // minus {2} is empty, so the union is {0}, and adding domain and removals gives {0,1,2}.
        BitSet unorderedGrids = BitSetUtil.union(targetGridTypes, BitSetUtil.difference(candidateRemovals, pblockGridTypes));
        BitSet selectableBits2 = BitSetUtil.union(domainGrids, candidateRemovals);
        unorderedGrids.or(selectableBits2);
        BitSet intersectBits = BitSetUtil.intersect(baseGridTypes, unorderedGrids);
        intersectBits.and(unorderedGrids);
        // Passing an all -1 rectangle queries the range as a whole, as isClockRegion does in
        // PblockMultiRange.
        TileRectangle dummy = new TileRectangle(-1, -1, -1, -1);
        //
        //  Without a clock region, with no base grid types involved and
        //  with collected sites, keep only the candidate grid types;
        //  otherwise ask the designer which resource types to constrain.
        //
        if (!candidateMrCr.isClockRegionWithin(dummy) &&
            intersectBits.isEmpty() &&
            !missingLocs.isEmpty())
        {
            // Silent path: the candidate removals are passed as the unselected set to clear from
            // the candidate.
            candidateMrCr.clearUnselected(candidateRemovals, model);
        }
        else
        {
            String title = "Resize";
            String explanationLabel = "Which of the following additional resource types do you wish " + 
                pblock.getName() + " to constrain?";
            // With no target or removal types, the only choice left is keeping the range as a
            // clock region, so the label says that.
            if (BitSetUtil.union(targetGridTypes, candidateRemovals).isEmpty()) {
                explanationLabel = "Clear the checkbox below to represent this rectangle as specific grid ranges rather than as a CLOCKREGION";
            }
            // The dialog shows the pblock's types plus the resize domain plus all allowed types.
            BitSet displayGridTypes = BitSetUtil.copy(pblockGridTypes);
            BitSet activeBits2 = BitSetUtil.union(domainGrids, allowedGridTypes);
            displayGridTypes.or(activeBits2);
            boolean showAllGridTypes = false;
            boolean showInitGridLabels = true;
            DialogResultHolder dialog = new DialogResultHolder(parentWindow, title, explanationLabel, model,
                                                               targetGridTypes, displayGridTypes,
                                                               showAllGridTypes, showInitGridLabels, true,
                                                               candidateMrCr);
            // Cancelling returns before any request is built, so the pblock is left unchanged.
            if (!dialog.isAccepted()) {
                return;
            }
            // With both flags off, the clock and SLR regions are dropped and the disabled types
            // are stored on the pblock. With labels off alone, only the SLR region is dropped.
            if (!dialog.isShowGrid() && !dialog.isShowLabels()) {
                candidateMrCr.clearClockRegion();
                candidateMrCr.clearSlrRegion();
            }
            if (!dialog.isShowLabels()) {
                candidateMrCr.clearSlrRegion();
            }
            if (!dialog.isShowGrid() && !dialog.isShowLabels()) {
                pblock.setUnselectedGridTypes(model, dialog.getDisabledIndices());
            }
            // The user's final selection trims the candidate before it is used to derive the
            // request.
            candidateMrCr.clearUnselected(dialog.getSelectedIndices(), model);
        }
        PblockChangeRequest request = new PblockChangeRequest(model, pblock);
        request.setLocMode(PblockChangeRequest.KEEP_ALL_MODE);
        // Explicit grids are the candidate's types minus the removals. Example: {0,1,2} minus {2}
        // gives {0,1}.
        resizingRect.deriveChangeRequest(startRect, endRect, candidateMrCr.isClockRegionWithin(dummy), candidateMrCr.isSlrRegion(),
                                         BitSetUtil.difference(candidateMrCr.getSiteGridTypeBitSet(model),
                                                 candidateRemovals), request);
        String msgUse0 = "Delete location constraints on sites trimmed from pblock";
        String msgUse1 = "Delete unfixed location constraints on sites trimmed from pblock";
        // Because of the short-circuit, the dialog is shown only when the resize is not allowed as
        // is. The dialog overwrites the loc mode set above.
        if (canResize || askLocationConstraintAction(parentWindow, pblock, request, msgUse0, PAResourceOtoP.PBlockUcfEditor_DELETE_LOCATION_CONSTRAINTS_ON_SITES, msgUse1, PAResourceOtoP.PBlockUcfEditor_DELETE_UNFIXED_LOCATION_CONSTRAINTS, null, PAResourceOtoP.PBlockUcfEditor_DELETE_LOCATION_CONSTRAINTS_ON_SITES)) {
            // Counts site, column-range and SLR changes together. A total of zero on both sides
            // means there is nothing to apply.
            int additionCount = request.getAdditionCount() + request.getCrAdditionCount() + request.getSlrAdditionCount();
            int removalCount = request.getRemovalCount() + request.getCrRemovalCount() + request.getSlrRemovalCount();
            if (additionCount > 0 || removalCount > 0) {
                Component contextComponent = null;
                // The editor view, when present, is used as the context for applying the change;
                // otherwise the parent window is.
                if (view != null) {
                    contextComponent = view;
                } else {
                    contextComponent = parentWindow;
                }
                PblockSiteCollector.Action.apply(contextComponent, model, pblock, request);
            }
        }
    }

    /**
     * Shows a modal dialog and copies the chosen loc mode into the request whether or not the user
     * confirms. It returns whether the user confirmed.
     */
    protected boolean askLocationConstraintAction(final Component parentWindow,
                                                  final Pblock pblock,
                                                  PblockChangeRequest request,
                                                  final String title,
                                                  final HResource titleResource,
                                                  final String message,
                                                  final HResource messageResource,
                                                  final String toolTipKey,
                                                  final HResource toolTipResource) {
        String askQuestion = "Some location constraints are on sites being removed from the PBlock. What should happen to them?";
        LocationConstraintDialog dialog = new LocationConstraintDialog(parentWindow, askQuestion, null, ((HResource) (null)), null, ((HResource) (null)), "Leave all location constraints in their current position", PAResourceOtoP.PBlockUcfEditor_LEAVE_ALL_LOCATION_CONSTRAINTS_IN_THEIR, title, titleResource, message, messageResource, null, ((HResource) (null)), toolTipKey, toolTipResource);
        dialog.show();
        request.setLocMode(dialog.getLocMode());
        return dialog.isConfirmed();
    }


}

// Custom Emacs Indentation Information
// Local Variables:
// c-basic-offset: 4
// indent-tabs-mode: nil 
// tab-width: 4
// standard-indent: 4
// End:
