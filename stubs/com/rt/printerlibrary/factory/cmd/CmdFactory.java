/*
 * Stand-in for Rongta's printer library (not served by any registry): makes a command builder.
 */
package com.rt.printerlibrary.factory.cmd;

import com.rt.printerlibrary.cmd.Cmd;

public abstract class CmdFactory {
    public abstract Cmd create();
}
