package ui.data.device.state;

/**
 * The device-selection state of a dialog that lets the user pick a part or a board (e.g. the
 * project's default part): the choosers of the dialog share it, so that one chooser's choice is
 * seen by the others. The choosers only keep it and hand it on.
 */
public class DeviceStateMachine {
}
