package ui.dlg.instances;

import ui.data.SelectableObject;
import ui.data.device.bank.Bank;

/**
 * A bank of the byte planner, labelled with its name and voltage class; its children are the
 * byte groups to plan.
 */
public class BankRow extends PlannerRow {
    private final Bank bank;
    private final String text;

    public BankRow(PlannerTreeModel model, Bank bank, String text) {
        super(model);
        this.bank = bank;
        this.text = text;
    }

    public Bank getBank() {
        return bank;
    }

    @Override
    public SelectableObject getData() {
        return bank;
    }

    @Override
    public String getDisplayText(boolean fullyQualified) {
        return text;
    }
}
