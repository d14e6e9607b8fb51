/*
 * Filters keystrokes in the page number field so that only digits keeping the text a valid page
 * number are accepted, and shows the typed page on Enter. keyTyped builds the text the field would
 * hold after the keystroke and consumes the event when that text falls outside 1 to the view's
 * page count. keyPressed reads the field on Enter and asks the view to show that page, and
 * PageFieldDone refreshes the fields afterwards.
 */
package ui.views.schematic;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import ui.utils.swing.SwingUtils;

/**
 * Restricts the page field to valid page numbers and shows the entered page on enter.
 */
class PageFieldKeyListener extends KeyAdapter {

    final PageControls pageControls;

    PageFieldKeyListener(PageControls pageControls) {
        this.pageControls = pageControls;
    }

    @Override
    public void keyTyped(KeyEvent e) {
        char ch = e.getKeyChar();
        // Backspace always passes; any other key is consumed once the field already holds more
        // than five characters.
        if (ch != '\b' && pageControls.pageField.getText().length() > 5) {
            e.consume();
        }
        if (!(ch >= '0' && ch <= '9') && ch != '\b') {
            e.consume(); // Swallow Key events for all non-numeric characters
        }
        if (ch >= '0' && ch <= '9') {
            // Builds the prospective text: the typed digit replaces the selection if there is one,
            // otherwise it is inserted at the caret. For example, text '12' with the caret after
            // '1' and '5' typed gives '152'.
            String str = "";
            String oldString = pageControls.pageField.getText();
            String selectedString = pageControls.pageField.getSelectedText();
            if (selectedString != null && selectedString.length() > 0) {
                int selectedStart = pageControls.pageField.getSelectionStart();
                int selectedEnd = pageControls.pageField.getSelectionEnd();
                if (selectedStart > 0) {
                    str = oldString.substring(0, selectedStart);
                }
                str += ch;
                if (selectedEnd < oldString.length()) {
                    str += oldString.substring(selectedEnd, oldString.length());
                }
            } else {
                int caretPosition = pageControls.pageField.getCaretPosition();
                if (caretPosition > 0) {
                    str = oldString.substring(0, caretPosition);
                }
                str += ch;
                if (caretPosition < oldString.length()) {
                    str += oldString.substring(caretPosition);
                }
            }
            // Swallow to force the field content to be in the 1 to pagecount range
            if (!str.isEmpty()) {
                int pageNum = 0;
                try {
                    // A parse failure leaves pageNum at 0, so the range check below also consumes
                    // the event.
                    pageNum = Integer.parseInt(str);
                } catch (NumberFormatException ex) {
                    e.consume();
                }
                // With 10 pages, typing '0' into an empty field gives 0 and is rejected, while '9'
                // is accepted.
                if (pageNum < 1 || pageNum > pageControls.view.pageCount()) {
                    e.consume();
                }
            }
        }
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (SwingUtils.isEnterKey(e)) { // User hit the enter key
            String contents = pageControls.pageField.getText();
            // Enter on an empty field does nothing.
            if (!contents.isEmpty()) {
                int pageNum = 0;
                try {
                    pageNum = Integer.parseInt(contents);
                } catch (NumberFormatException e1) {
                    pageControls.refreshFields();
                }
                // Out-of-range input, and unparsable input left at pageNum 0, only calls
                // refreshFields and shows no page.
                if (pageNum > 0 && pageNum <= pageControls.view.pageCount()) {
                    pageControls.view.showPage(pageNum, new PageFieldDone(this));
                } else {
                    pageControls.refreshFields();
                }
            }
        }
    }
}
