/*
 * Brings printer discovery for several brands behind one object and turns the results into a
 * single JSON list. search starts the per-brand searchers chosen by integer codes, and stop halts
 * the Epson and Rongta searches. getPrinterList later pulls each searcher's results into this
 * object's fields and serializes them, so it only reports what the searches found before it was
 * called. Code 0 selects every brand, while 1, 2, 3 and 4 select the Epson, Star, Rongta and
 * RongtaLabelPrinter searches one by one. Label-printer results arrive through a callback that
 * overwrites idPrtList, while the other lists are read on demand.
 */
package com.ixneto.epos.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.util.Log;

import com.epson.epos2.discovery.DeviceInfo;
import com.google.gson.Gson;
import com.ixneto.epos.PrinterService;
import com.ixneto.epos.printer.label.PrinterInfo;
import com.ixneto.epos.printer.label.RongtaLabelPrinter;
import com.ixneto.epos.wifi.IpScanner;
import com.starmicronics.stario.PortInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

public class SearchPrinter {
    private static final String TAG = "SearchPrinter";
    /**
     * One searcher per brand, built once in the constructor and reused for every later search.
     */
    SearchPrinterStar searchStar;
    SearchPrinterEpson searchEpson;
    SearchPrinterRongta searchRongta;
    Context context = null;
    private static SearchPrinter instance = null;
    /**
     * Per-brand result lists that getPrinterList replaces or clears and that getPrinterInformation
     * reads; after assignment epsonList is the Epson searcher's own list object, because its
     * getter returns its field.
     */
    private List<DeviceInfo> epsonList = new ArrayList<DeviceInfo>();
    private List<PortInfo> starList = new ArrayList<PortInfo>();
    private List<Object> rongtaList = new ArrayList<Object>();
    RongtaLabelPrinter searchIdPrt;

    /**
     * Written only by the label-printer search callback, which clears it and copies in the latest
     * result each time it fires.
     */
    private List<PrinterInfo> idPrtList = new ArrayList<PrinterInfo>();

    public SearchPrinter(Context context) {
        this.context = context;

        // The Rongta searcher receives this filter for Bluetooth device-found and
        // discovery-finished broadcasts, together with the default Bluetooth adapter.
        IntentFilter bluetoothIntentFilter = new IntentFilter();
        bluetoothIntentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        bluetoothIntentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);

        searchStar = new SearchPrinterStar(context);
        searchEpson = new SearchPrinterEpson(context);

        searchRongta = new SearchPrinterRongta(BluetoothAdapter.getDefaultAdapter(), bluetoothIntentFilter, context);

        searchIdPrt = new RongtaLabelPrinter(context);

    }


    /**
     * Creates the shared instance on the first call only; a context passed on later calls is
     * ignored and the first one stays in use.
     */
    public static SearchPrinter getInstance(Context context) {
        if (instance == null) {
            instance = new SearchPrinter(context);
        }
        return instance;
    }

    /**
     * Returns null until getInstance(Context) has run once.
     */
    public static SearchPrinter getInstance() {
        return instance;
    }


    /**
     * Starts searches without waiting for results. With code 0 all four searches start whatever
     * else is in the list; otherwise each of codes 1 to 4 starts its own search, unknown codes do
     * nothing, and an empty list starts nothing.
     */
    public void search(List<Integer> printList) {
        Log.d(TAG, "Printer to Search" + printList.contains(0));
        if (printList.contains(0)) {
            searchStar.search();
            searchEpson.search();
            searchRongta.search();

            // The callback replaces idPrtList wholesale, so an earlier label result disappears
            // once a later one reports; returning Unit.INSTANCE satisfies the Kotlin function
            // type.
            searchIdPrt.searchWithCallback(deviceInfoList -> {
                idPrtList.clear();
                idPrtList.addAll(deviceInfoList);
                return Unit.INSTANCE;
            });

        } else {
            if (printList.contains(1)) {
                searchEpson.search();
            }
            if (printList.contains(2)) {
                searchStar.search();
            }
            if (printList.contains(3)) {
                searchRongta.search();
            }
            if (printList.contains(4)) {
                searchIdPrt.searchWithCallback(deviceInfoList -> {
                    idPrtList.clear();
                    idPrtList.addAll(deviceInfoList);
                    return Unit.INSTANCE;
                });
            }

        }
    }

    /**
     * The Star search has no stop step here because its task ends by itself after scanning its
     * interfaces; the label search is not stopped either.
     */
    public void stop() {
        searchEpson.stop();
        searchRongta.stop();
    }

    /**
     * Builds JSON of the form {"connectedPrinters":[...]}, where each item has brand,
     * connectionType, paperSize, printerData and connectionDetails. Lists for brands that were not
     * requested are cleared first, so they add no items.
     */
    public String getPrinterList(List<Integer> printList) {
        Gson gson = new Gson();
        List<Map<String, Object>> connectedPrinters = new ArrayList<>();

        // With code 0 the label list is left exactly as the callback last set it.
        if (printList.contains(0)) {
            starList = searchStar.getPrinterList();
            epsonList = searchEpson.getPrinterList();
            rongtaList = searchRongta.getPrinterList();
        } else {
            if (printList.contains(1)) {
                epsonList = searchEpson.getPrinterList();
            } else {
                // Since epsonList may be the list SearchPrinterEpson itself holds, clearing it
                // here also empties that searcher's results until its next search.
                epsonList.clear();
            }
            if (printList.contains(2)) {
                starList = searchStar.getPrinterList();
            } else {
                starList.clear();
            }
            if (printList.contains(3)) {
                rongtaList = searchRongta.getPrinterList();
            } else {
                rongtaList.clear();
            }

            if (!printList.contains(4)){
                idPrtList.clear();
            }

        }

        // The connection type comes from the port-name prefix and defaults to TCP:. For Bluetooth
        // the model is the port name minus "BT:" and the port becomes "BT:" plus the MAC: port
        // "BT:TSP100" with MAC "AA" gives model "TSP100" and port "BT:AA". Other ports keep the
        // PortInfo model name and port name.
        for (PortInfo p : starList) {
            Map<String, Object> printerItem = new HashMap<>();
            String connectionPort = "";
            String modelName = "";
            String brandName = "Star";
            String prefix = "TCP:";

            Map<String, Object> printerData = new HashMap<>();
            Map<String, String> connectionDetail = new HashMap<>();

            if (p.getPortName().startsWith("BT:")) {
                prefix = "BT:";
            } else {
                if (p.getPortName().startsWith("USB:")) {
                    prefix = "USB:";
                }
            }

            if (prefix.equals("BT:")) {
                modelName = p.getPortName().substring("BT:".length());
            } else {
                modelName = p.getModelName();
            }

            if (prefix.equals("BT:")) {
                connectionPort = "BT:" + p.getMacAddress();
            } else {
                connectionPort = p.getPortName();
            }


            printerItem.put("brand", brandName);
            printerItem.put("connectionType", prefix);

            // The paper width is looked up from the model name through ModelCapability and
            // getPaperSize; indexes not listed there give 576.
            int paperSize = getPaperSize(ModelCapability.getModel(modelName));
            printerItem.put("paperSize", paperSize);

            printerData.put("brand", brandName);
            // The PortInfo is serialized to a JSON string and stored as a string value, so the
            // outer JSON carries it as an escaped nested document.
            printerData.put("printer", gson.toJson(p));

            printerItem.put("printerData", printerData);

            connectionDetail.put("modelName", modelName);
            connectionDetail.put("portName", connectionPort);
            connectionDetail.put("macAddress", p.getMacAddress());

            //connectionDetail JSON
            printerItem.put("connectionDetails", connectionDetail);

            connectedPrinters.add(printerItem);

        }

        // The port depends on the target prefix. Bluetooth uses the Bluetooth device address and
        // USB uses the target itself. Everything else is treated as TCP: and uses the MAC address
        // rather than the IP, which goes separately into ipAddress.
        for (DeviceInfo d : epsonList) {
            Map<String, Object> printerItem = new HashMap<>();
            String connectionPort = "";
            String brandName = "Epson";
            String prefix = "TCP:";

            Map<String, Object> printerData = new HashMap<>();
            Map<String, String> connectionDetail = new HashMap<>();

            if (d.getTarget().startsWith("BT:")) {
                prefix = "BT:";
            } else {
                if (d.getTarget().startsWith("USB:")) {
                    prefix = "USB:";
                } else {
                    prefix = "TCP:";
                }
            }

            if (prefix.equals("BT:")) {
                connectionPort = d.getBdAddress();

            } else {
                if (prefix.equals("USB:")) {
                    connectionPort = d.getTarget();
                } else {
                    connectionPort = d.getMacAddress();
                }

            }

            printerItem.put("brand", brandName);
            printerItem.put("connectionType", prefix);

            // Epson entries report a fixed paper size of 380 whatever the model.
            int paperSize = 380;
            printerItem.put("paperSize", paperSize);

            printerData.put("brand", brandName);
            printerData.put("printer", gson.toJson(d));

            printerItem.put("printerData", printerData);

            connectionDetail.put("modelName", d.getDeviceName());
            connectionDetail.put("portName", connectionPort);
            connectionDetail.put("macAddress", d.getMacAddress());
            connectionDetail.put("ipAddress", d.getIpAddress());

            //connectionDetail JSON
            printerItem.put("connectionDetails", connectionDetail);

            connectedPrinters.add(printerItem);

        }

        //
        //Rongta
        //
        for (Object d : rongtaList) {
            // Rongta results are mixed objects, so each entry is built by runtime type; an object
            // of any other type yields an item with an empty prefix and empty details.
            Map<String, Object> printerItem = new HashMap<>();
            String deviceName = "";
            String connectionPort = "";
            String macAddress = "";
            String modelName = "";
            String ipAddress = "";
            String brandName = "Rongta";
            String prefix = "";

            Map<String, Object> printerData = new HashMap<>();
            Map<String, String> connectionDetail = new HashMap<>();

            if (d instanceof UsbDevice) {
                UsbDevice usbDev = (UsbDevice) d;
                prefix = "USB:";
                deviceName = usbDev.getDeviceName();

                connectionPort = deviceName;
                // USB devices carry no MAC or IP here, so the numeric device id fills both
                // macAddress and ipAddress.
                macAddress = String.valueOf(usbDev.getDeviceId());
                modelName = deviceName;
                ipAddress = macAddress;

                printerData.put("printer",deviceName);

            } else if (d instanceof BluetoothDevice) {
                BluetoothDevice bluetoothDev = (BluetoothDevice) d;
                prefix = "BT:";
                deviceName = bluetoothDev.getName();

                connectionPort = deviceName;
                macAddress = bluetoothDev.getAddress();
                modelName = deviceName;
                ipAddress = macAddress;

                // The printer string joins the name, "bledevice-" and the MAC, so name "RP" and
                // MAC "AA" give "RPbledevice-AA".
                printerData.put("printer",deviceName + "bledevice-" + macAddress);

                // Records the Bluetooth device object in PrinterService.rongtaPrinterMap under its
                // MAC each time the list is built; a repeated MAC overwrites the earlier entry.
                PrinterService.rongtaPrinterMap.put(macAddress,d);

            } else if (d instanceof IpScanner.DeviceBean) {
                IpScanner.DeviceBean deviceBean = (IpScanner.DeviceBean) d;
                prefix = "TCP:";
                deviceName = String.valueOf(deviceBean.getDevicePort());

                connectionPort = deviceName;
                macAddress = deviceBean.getMacAddress();
                modelName = deviceBean.getDeviceIp();
                ipAddress = deviceBean.getDeviceIp();

                printerData.put("printer",ipAddress + "-wifidevice-" + deviceName);

            }

            printerItem.put("brand", brandName);
            printerItem.put("connectionType", prefix);

            // Rongta entries use a fixed paper size of 560.
            int paperSize = 560;
            printerItem.put("paperSize", paperSize);

            printerData.put("brand", brandName);

            printerItem.put("printerData", printerData);
            connectionDetail.put("modelName", modelName);
            connectionDetail.put("portName", connectionPort);
            connectionDetail.put("macAddress", macAddress);
            connectionDetail.put("ipAddress", ipAddress);

            //connectionDetail JSON
            printerItem.put("connectionDetails", connectionDetail);
            connectedPrinters.add(printerItem);
        }

        //
        //ID Printer
        //
        for (PrinterInfo d : idPrtList){

            // Label printers take their connection type and printer data straight from
            // PrinterInfo, with a fixed paper size of 80. Their details carry bluetoothName
            // instead of portName and ipAddress.
            Map<String, Object> printerItem = new HashMap<>();
            printerItem.put("brand", "IdPRT");
            printerItem.put("connectionType", d.getConnectionType());
            printerItem.put("paperSize", 80);

            Map<String, String> printerData = new HashMap<>();
            printerData.put("brand", "IdPRT");
            printerData.put("printer", d.getPrinterData());

            printerItem.put("printerData", printerData);

            Map<String, Object> connectionDetail = new HashMap<>();
            connectionDetail.put("bluetoothName", d.getConnectionDetail().getBluetoothName());
            connectionDetail.put("macAddress", d.getConnectionDetail().getMacAddress());
            connectionDetail.put("modelName", d.getConnectionDetail().getModelName());

            printerItem.put("connectionDetails", connectionDetail);
            connectedPrinters.add(printerItem);
        }

        Map<String, Object> printerListMap = new HashMap<>();
        printerListMap.put("connectedPrinters", connectedPrinters);

        return gson.toJson(printerListMap);
    }

    /**
     * Returns a one-entry map with the first Star port under "Star" if starList has any, else the
     * first Epson device under "Epson", else null. The lists used are those left by the last
     * getPrinterList call.
     */
    public Map<String, Object> getPrinterInformation(String printerId) {
        Map<String, Object> printerInformation = new HashMap<>();

        for (PortInfo p : starList) {
            printerInformation.put("Star", p);
            return printerInformation;
        }

        for (DeviceInfo d : epsonList) {
            printerInformation.put("Epson", d);
            return printerInformation;
        }


        return null;
    }

    // Paper width for a ModelCapability model index
    public static int getPaperSize(int model) {
        // Each listed index overrides the default: 6 gives 210, 20 gives 384, 13 gives 512, and 23
        // or 24 give 432. Indexes 25, 26 and every other one keep 576.
        int paperSize = 576;

        if (model == 6) {
            paperSize = 210;
        } else if (model == 20) {
            paperSize = 384;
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
