/*
 * Searches for Star printers on TCP, Bluetooth and USB in a background AsyncTask and exposes what
 * it found. Each call to search creates a fresh pending list that the new task captures. After
 * each interface the task publishes a copy of that list to printerList, so getPrinterList returns
 * results that grow as the scan moves on. getPrinterInformation looks a printer up in that list by
 * a prefixed identifier.
 */
package com.ixneto.epos.printer;

import android.content.Context;
import android.os.AsyncTask;

import com.ixneto.epos.utils.Utils;
import com.starmicronics.stario.PortInfo;
import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;

import java.util.ArrayList;
import java.util.List;

public class SearchPrinterStar {
    private static final String TAG = "SearchPrinterStar";
    Context context = null;

    private List<PortInfo> printerList = new ArrayList<PortInfo>();
    /**
     * Set just before each task is built, because the task copies this reference when it is
     * constructed.
     */
    private List<PortInfo> pendingList = null;

    public SearchPrinterStar(Context context) {
        this.context = context;
    }

    public void search() {
        Utils.log(TAG, "Searching Star printer");

        Utils.log(TAG, "Search Tasks for IF_TYPE_ETHERNET, IF_TYPE_BLUETOOTH and IF_TYPE_USB");

        pendingList = new ArrayList<PortInfo>();
        SearchTask searchTask = new SearchTask();
        searchTask.execute("");

    }

    public List<PortInfo> getPrinterList() {
        return printerList;
    }

    /**
     * Matches id against the connection prefix plus the model name, where Bluetooth ports use the
     * port name after "BT:" as the model. Port "BT:X" matches "BT:X", and a TCP port with model
     * "M" matches "TCP:M". Returns null when nothing matches.
     */
    public PortInfo getPrinterInformation(String id) {

        for (PortInfo p : printerList) {
            String modelName = p.getModelName();

            String prefix = "TCP:";
            if (p.getPortName().startsWith("BT:")) {
                modelName = p.getPortName().substring("BT:".length());
                prefix = "BT:";
            } else {
                if (p.getPortName().startsWith("USB:")) {
                    prefix = "USB:";
                }
            }

            if ((prefix + modelName).equals(id)) {
                return p;
            }

        }

        return null;
    }

    private class SearchTask extends AsyncTask<String, Void, Void> {
        // This search's own list: a later search gives the next task a new one.
        private final List<PortInfo> found = pendingList;

        @Override
        protected Void doInBackground(String... strings) {
            String[] searchInterfaceStrings = {"TCP:", "BT:", "USB:"};

            // Interfaces are searched in order; an exception on one is logged and the remaining
            // ones still run.
            for (String searchInterfaceString : searchInterfaceStrings) {
                try {
                    Utils.log(TAG, "SearchTask Searching on -> " + searchInterfaceString);
                    List<PortInfo> searchedPrinterList = StarIOPort.searchPrinter(searchInterfaceString, context);
                    Utils.log(TAG, "SearchTask Found -> " + searchedPrinterList.toString());
                    found.addAll(searchedPrinterList);
                    // A new copy is published rather than the pending list, so a list handed to a
                    // reader is never added to afterwards.
                    printerList = new ArrayList<>(found);
                } catch (StarIOPortException e) {
                    Utils.log(TAG, "SearchTask -> " + e.getMessage());
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            for (PortInfo p : printerList) {
                addItem(p);
            }
        }
    }

    /**
     * Works out the model, MAC and paper size for a port, but only logs the port and model name;
     * nothing is stored.
     */
    private void addItem(PortInfo p) {
        String modelName = p.getModelName();
        String printerName = "";
        String macAddress = "";

        if (p.getPortName().startsWith("BT:")) {
            modelName = p.getPortName().substring("BT:".length());
            macAddress = "BT:" + p.getMacAddress();
        } else {
            printerName = p.getPortName();
            macAddress = p.getMacAddress();
        }

        int model = ModelCapability.getModel(modelName);

        int paperSize = getPaperSize(model);

        Utils.log(TAG, "add item -> "+ p.getPortName() + modelName);
    }


    // Paper width for a ModelCapability model index
    public static int getPaperSize(int model) {
        // Same mapping as SearchPrinter.getPaperSize, except that index 20 is not listed here and
        // so gets 576.
        int paperSize = 576;

        if (model == 6) {
            paperSize = 210;
        } else if (model == 13) {
            paperSize = 512;
        } else if (model == 23 || model == 24) {
            paperSize = 432;
        } else if (model == 25 || model == 26) {
            paperSize = 576;
        }

        return paperSize;
    }

}
