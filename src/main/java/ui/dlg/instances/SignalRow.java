package ui.dlg.instances;

import javax.swing.Icon;

import ui.data.SelectableObject;
import ui.data.device.bank.Bank;
import ui.data.device.io.ByteGroup;
import ui.data.signal.Net;
import ui.frmwork.core.message.MessageTypes;
import ui.icon.Icons;
import ui.utils.StringUtils3;

/**
 * A byte group of a bank and the signal group placed in it (none when free). A disabled row is a
 * byte the placer does not let the planner use; its signal group cannot be changed. The row keeps
 * the last DRC message of its signal group.
 */
public class SignalRow extends PlannerRow {
    private final Bank bank;
    private final ByteGroup byteGroup;
    private final PlanningModel planningModel;
    private final boolean enabled;
    private Net signal;
    private String message = "";
    private MessageTypes messageType;

    public SignalRow(PlannerTreeModel model, Bank bank, ByteGroup byteGroup, Net signal, PlanningModel planningModel,
            boolean disabled) {
        super(model);
        this.bank = bank;
        this.byteGroup = byteGroup;
        this.signal = signal;
        this.planningModel = planningModel;
        this.enabled = !disabled;
        if (disabled) {
            message = "Byte group " + byteGroup.getName() + " of bank " + bank.getName()
                    + " is not available to the planner.";
            messageType = MessageTypes.WARNING;
        }
    }

    public ByteGroup getByteGroup() {
        return byteGroup;
    }

    public Net getSignal() {
        return signal;
    }

    public void setSignal(Net signal) {
        this.signal = signal;
    }

    PlanningModel getPlanningModel() {
        return planningModel;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message == null ? "" : message;
    }

    public MessageTypes getMessageType() {
        return messageType;
    }

    public void setMessageType(MessageTypes messageType) {
        this.messageType = messageType;
    }

    /** The error or warning icon while the row holds such a message, else none (the planning model's). */
    public Icon getIcon() {
        if (!StringUtils3.hasText(message) || messageType == null) {
            return null;
        }
        if (messageType.isError()) {
            return Icons.ERROR.getIcon();
        }
        return messageType.isWarning() ? Icons.WARNING.getIcon() : null;
    }

    @Override
    public SelectableObject getData() {
        return byteGroup;
    }

    @Override
    public String getDisplayText(boolean fullyQualified) {
        return fullyQualified ? bank.getName() + "/" + byteGroup.getName() : byteGroup.getName();
    }

    @Override
    public Object getCellValue(int columnIndex) {
        if (columnIndex == PlannerTreeModel.COLUMN_SIGNAL_GROUP) {
            return signal == null ? null : signal.getName();
        }
        return super.getCellValue(columnIndex);
    }

    @Override
    public boolean isCellEditable(int columnIndex) {
        return enabled && columnIndex == PlannerTreeModel.COLUMN_SIGNAL_GROUP && planningModel != null;
    }
}
