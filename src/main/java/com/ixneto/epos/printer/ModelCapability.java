package com.ixneto.epos.printer;

import com.starmicronics.starioextension.StarIoExt;

/**
 * Star printer models by index: the model name a search reports, the emulation its commands are
 * built for and the port settings it is opened with. SearchPrinter.getPaperSize gives each index's
 * paper width.
 */
public class ModelCapability {
    /**
     * No entry uses index 0, so the lookups below fall back to their defaults for NONE.
     */
    public static final int NONE = 0;

    /** Index, model name prefix, emulation, port settings. */
    private static final Object[][] MODELS = {
            {1, "mC-Print3", StarIoExt.Emulation.StarPRNT, ""},
            {2, "mC-Print2", StarIoExt.Emulation.StarPRNT, ""},
            {3, "TSP100", StarIoExt.Emulation.StarGraphic, ""},
            {4, "TSP650", StarIoExt.Emulation.StarLine, ""},
            {5, "TSP700", StarIoExt.Emulation.StarLine, ""},
            {6, "SP700", StarIoExt.Emulation.StarDotImpact, ""},
            {13, "SM-T300", StarIoExt.Emulation.EscPosMobile, "mini"},
            {20, "SM-L200", StarIoExt.Emulation.StarPRNT, "Portable"},
            {23, "SM-S210", StarIoExt.Emulation.EscPosMobile, "mini"},
            {24, "SM-S220", StarIoExt.Emulation.EscPosMobile, "mini"},
            {25, "SM-T400", StarIoExt.Emulation.EscPosMobile, "mini"},
            {26, "SM-L300", StarIoExt.Emulation.StarPRNT, "Portable"},
    };

    /**
     * The index of the first model whose name starts the given name, or NONE.
     */
    public static int getModel(String modelName) {
        // A null name gives NONE.
        if (modelName != null) {
            // The first prefix that matches wins, so a name that extends another entry's prefix
            // must be listed before it.
            for (Object[] model : MODELS) {
                if (modelName.startsWith((String) model[1])) {
                    return (int) model[0];
                }
            }
        }
        return NONE;
    }

    public static String getPortSettings(int model) {
        Object[] found = find(model);
        // An unknown index opens the port with empty settings.
        return found == null ? "" : (String) found[3];
    }

    public static StarIoExt.Emulation getEmulation(int model) {
        Object[] found = find(model);
        // An unknown index builds its commands for StarLine.
        return found == null ? StarIoExt.Emulation.StarLine : (StarIoExt.Emulation) found[2];
    }

    private static Object[] find(int model) {
        for (Object[] entry : MODELS) {
            // If two entries shared an index, the first would win.
            if ((int) entry[0] == model) {
                return entry;
            }
        }
        return null;
    }
}
