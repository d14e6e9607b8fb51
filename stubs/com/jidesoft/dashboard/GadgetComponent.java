// Stand-in for JIDE Dashboard's com.jidesoft.dashboard.GadgetComponent (commercial, not served): a component
// shown as a gadget of a dashboard (the project's gadget frames and wrappers implement it).
package com.jidesoft.dashboard;

public interface GadgetComponent {
}
