/*
 * Printer-library command factory whose create method returns this package's EscCmd instances.
 */
package com.ixneto.epos.wifi;

import com.rt.printerlibrary.factory.cmd.CmdFactory;

public class EscFactory extends CmdFactory {
    public EscFactory() {
        super();
    }

    @Override
    public EscCmd create() {
        return new EscCmd();
    }
}
