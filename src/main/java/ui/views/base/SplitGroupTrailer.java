/*
 * Supplies the trailing button panel of a tab row in a split document area. Close, popup,
 * activation and navigation requests are forwarded to the owning SplitGroup, and the split,
 * orientation-toggle and merge actions run on that group's document pane. Each trailer adds itself
 * to the group's trailers list when constructed. updateTrailers walks every open document and
 * refreshes the buttons of the SplitGroupTrailer at the end of its tab row. Button visibility
 * follows the number of panes and tabs and the pane's current orientation.
 */
package ui.views.base;

import com.jidesoft.document.DocumentComponent;
import com.jidesoft.document.TdiGroup;
import com.jidesoft.editor.CodeEditorDocumentPane;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;

import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import ui.utils.swing.SwingUtils;
import ui.views.BaseView;
import ui.views.DocumentViewPanel;
import ui.views.document.EditorDocument;

public class SplitGroupTrailer extends DocumentViewPanel {

   private SplitGroup documentGroup;

   public SplitGroupTrailer(SplitGroup documentGroup) {
      this(documentGroup, false);
   }

   public SplitGroupTrailer(SplitGroup documentGroup,
                            boolean rightBorder) {
      super(documentGroup.owner, rightBorder, documentGroup.isSplitEnabled());
      this.documentGroup = documentGroup;
      this.documentGroup.trailers.add(this);
      // Floating is not offered here; floatView does nothing.
      getFloatButton().setVisible(false);
   }

   /** The trailer of a group of a diagram area (the area's groups of tabs). */
   public SplitGroupTrailer(DiagramViewBase area, boolean rightBorder) {
      this(area.getSplitGroup(), rightBorder);
   }

   /** The tab group whose tab row holds the trailer, else the group in front. */
   protected TdiGroup getTabGroup() {
      // Prefers the tab group that actually holds this panel, since a split area can have several;
      // otherwise it falls back to the group's own.
      Container p = getParent();
      if (p instanceof TdiGroup) {
         return (TdiGroup) p;
      }
      return documentGroup == null ? null : documentGroup.getTdiGroup();
   }

   @Override
   public Border getBorder() {
      TdiGroup tdiGroup =
         (documentGroup != null) ? documentGroup.getTdiGroup() : null;
      // The bottom padding equals the tab area's bottom inset, or zero when there is no group or
      // no inset.
      int s = (tdiGroup != null && tdiGroup.getTabAreaInsets() != null) ?
         tdiGroup.getTabAreaInsets().bottom : 0;
      return SwingUtils.emptyBorder(0, 0, s, 0);
   }

   @Override
   protected void closeView(BaseView view) {
      documentGroup.closeView(view);
   }

   @Override
   protected void floatView(BaseView view) {
   }

   @Override
   protected void showViewPopup(BaseView view, Rectangle rect) {
      documentGroup.showViewPopup(view, rect);
   }

   @Override
   protected BaseView getActiveView() {
      // Return the document for this group
      return documentGroup.getActiveView();
   }

   @Override
   protected BaseView getNextView(boolean atOrAbove) {
      return documentGroup.getNextView(atOrAbove);
   }

   @Override
   protected boolean isSplitEnabled() {
      return documentGroup != null && documentGroup.splitEnabled;
   }

   @Override
   protected void onActivated() {
   }

   @Override
   protected void closeActiveView() {
      documentGroup.closeActiveView();
   }

   @Override
   protected void splitHorizontal(BaseView view) {
      CodeEditorDocumentPane tabPane = documentGroup.getDocumentPane();
      String docName = view.getDocumentName();
      int index = tabPane.indexOfDocument(docName);
      // Creates a new group for the document at the next index with orientation 0 and makes the
      // document active; splitVertical does the same with 1.
      tabPane.newDocumentGroup(docName, index + 1, 0);
      tabPane.setActiveDocument(docName, true);
   }

   @Override
   protected void splitVertical(BaseView view) {
      CodeEditorDocumentPane tabPane = documentGroup.getDocumentPane();
      String docName = view.getDocumentName();
      int index = tabPane.indexOfDocument(docName);
      tabPane.newDocumentGroup(docName, index + 1, 1);
      tabPane.setActiveDocument(docName, true);
   }

   @Override
   protected void toggleSplitOrientation(final BaseView view) {
      CodeEditorDocumentPane tabPane = documentGroup.getDocumentPane();
      if (tabPane.getPaneCount() > 1) {
         // Flips between 0 and 1 only when more than one pane exists; the trailers are refreshed
         // on a later event-thread turn, after the change has been applied.
         tabPane.setOrientation(tabPane.getOrientation() == 1 ? 0 : 1);
         SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
               updateTrailers();
            }
         });
      }
   }

   @Override
   protected void mergeView(BaseView view) {
      documentGroup.mergeGroups();
      documentGroup.getDocumentPane().setActiveDocument(view.getDocumentName(), true);
   }

   @Override
   protected void updateTrailers() {
      CodeEditorDocumentPane tabPane = documentGroup.getDocumentPane();
      // Walks the documents from last to first and updates any tab row whose trailing component is
      // a SplitGroupTrailer; a row holding several documents is updated once per document.
      for (int i = tabPane.getDocumentCount() - 1; i >= 0; i--) {
         DocumentComponent document = tabPane.getDocumentAt(i);
         Container tabbedPane = document.getComponent().getParent();
         if (tabbedPane instanceof JideTabbedPane) {
            Component com = ((JideTabbedPane) tabbedPane).getTabTrailingComponent();
            if (com instanceof SplitGroupTrailer) {
               ((SplitGroupTrailer) com).updateButtons((JideTabbedPane) tabbedPane);
            }
         }
      }
   }

   @Override
   protected void updateButtons(final JideTabbedPane tabbedPane) {
      if (showSplitButtons) {
         CodeEditorDocumentPane tabPane = documentGroup.getDocumentPane();
         int tabCount = tabbedPane.getTabCount();

         boolean bVisibleLeftRight = false;
         boolean bVisibleTopBottom = false;
         // With one pane both split directions are offered; with two, only the split matching the
         // current orientation is offered (0 gives left-right). A row with a single tab offers
         // neither.
         if (tabPane.getComponentCount() == 1) {  // single
            bVisibleLeftRight = true;
            bVisibleTopBottom = true;
         } else if (tabPane.getOrientation() == 0) {
            bVisibleLeftRight = true;
         } else {
            bVisibleTopBottom = true;
         }
         if (tabCount == 1) {
            bVisibleLeftRight = false;
            bVisibleTopBottom = false;
         }

         if (tabPane.isGroupsAllowed()) {
            getSplitLeftRightButton().setVisible(bVisibleLeftRight);
            getSplitTopBottomButton().setVisible(bVisibleTopBottom);

            // Toggle and merge are shown only once at least two panes exist.
            boolean bVisibleRemoveSingleTabGroup = tabPane.getPaneCount() > 1;
            getToggleOrientationButton().setVisible(bVisibleRemoveSingleTabGroup);
            getMergeButton().setVisible(bVisibleRemoveSingleTabGroup);
         } else {
            getSplitLeftRightButton().setVisible(false);
            getSplitTopBottomButton().setVisible(false);
            getToggleOrientationButton().setVisible(false);
            getMergeButton().setVisible(false);
         }
      }

      if (showEditButton) {
         BaseView view = getActiveView();
         // The edit button follows canEdit for editor documents and is shown for any other active
         // view.
         if (view instanceof EditorDocument) {
            EditorDocument sourceBook = (EditorDocument) view;
            getEditButton().setVisible(sourceBook.canEdit());
         } else {
            getEditButton().setVisible(true);
         }
      }

      revalidate();
      repaint();
   }
}
