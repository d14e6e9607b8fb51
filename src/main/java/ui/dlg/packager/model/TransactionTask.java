package ui.dlg.packager.model;

import ui.data.coregen.ChangeTransactions;

/**
 * A change of several steps to the packaged component (perform), run as one transaction: the
 * packager pages redraw once, when it ends, even if a step fails.
 */
public abstract class TransactionTask {

    public abstract void perform();

    public void run() {
        ChangeTransactions.begin();
        try {
            perform();
        } finally {
            ChangeTransactions.end();
        }
    }
}
