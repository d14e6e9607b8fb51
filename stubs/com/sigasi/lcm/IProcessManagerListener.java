// Stand-in for the HDL language-server SDK's process listener (com.sigasi.lcm, not served): told
// when the language server process fails for good.
package com.sigasi.lcm;

public interface IProcessManagerListener {

    void unrecoverableErrorOccurred(IProcessManager manager, Throwable error);
}
