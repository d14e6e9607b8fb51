// Stand-in for the HDL language-server SDK's process manager (com.sigasi.lcm, not served): what
// runs the language server process and can tell whether it is alive and stop it.
package com.sigasi.lcm;

public interface IProcessManager {

    boolean isRunning();

    void stop();
}
