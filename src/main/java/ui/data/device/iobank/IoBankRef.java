package ui.data.device.iobank;

import ui.data.device.bank.Bank;

/** An I/O bank of the device (an engine object of kind "iobank") as the properties pages link to it. */
public class IoBankRef extends Bank {

    public static final String KIND = "iobank";

    public IoBankRef(long handle) {
        super(handle);
    }
}
