/*
 * Turns receipt content into Star printer command bytes, sends them, and reports the outcome
 * through a ResultCallback as small JSON strings or as the words "SUCCESS" or "Error". doPrint,
 * doPrintAll and getPrinterStatus each first store their callback in the shared resultCallback
 * field. They then look up port settings, emulation and paper size for the model through
 * ModelCapability and SearchPrinter, and hand the bytes or status request to Communication
 * together with printCallback or statusCallback. Those callbacks run when Communication reports
 * back and read the field at that moment, so a second call made before the first completes
 * receives the first call's result. Both getResultString overloads encode results as JSON with
 * status and errorMessage keys.
 */
package com.ixneto.epos.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.ixneto.epos.PrintData;
import com.ixneto.epos.utils.Utils;
import com.starmicronics.stario.PortInfo;
import com.starmicronics.stario.StarPrinterStatus;
import com.starmicronics.starioextension.ICommandBuilder;
import com.starmicronics.starioextension.StarIoExt;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PrintStar {
    private static final String TAG = "PrintStar";

    /**
     * Communication timeout passed to every sendCommands and retrieveStatus call in this class.
     */
    private static final int COMMUNICATION_TIME_OUT = 10000;

    /**
     * Timeout for ending the checked block, passed to every sendCommands call; retrieveStatus does
     * not take it.
     */
    private static final int END_CHECKED_BLOCK_TIME_OUT = 30000;

    /**
     * Android context handed to Communication on each send or status request; the constructor is
     * its only setter.
     */
    Context context = null;

    /**
     * Each entry method overwrites this on entry, and printCallback and statusCallback read it
     * only when Communication reports back, so it must be set before the send starts.
     */
    ResultCallback resultCallback;

    public PrintStar(Context context) {
        this.context = context;
    }

    /**
     * Turns a send result into the word passed to onPrinted: the result is encoded with
     * getResultString and parsed back, and only a nonzero status with a nonempty message gives
     * "Error". For example, ErrorWritePort encodes as status 5 with "ErrorWritePort" and gives
     * "Error", while Success matches no branch of that overload, encodes as status 0 with an empty
     * message and gives "SUCCESS".
     */
    private final Communication.SendCallback printCallback = new Communication.SendCallback() {
        @Override
        public void onStatus(Communication.CommunicationResult communicationResult) {
            Communication.Result result = communicationResult.getResult();
            String resultJson = getResultString(result);
            Log.d(TAG, "onStatus: " + resultJson);
            // With no callback stored, the result is only logged.
            if (resultCallback != null) {
                try {
                    JSONObject jsonObject = new JSONObject(resultJson);
                    int status = jsonObject.getInt("status");
                    String errorMessage = jsonObject.getString("errorMessage");
                    if (status != 0 && !errorMessage.isEmpty()) {
                        resultCallback.onPrinted("Error");
                    } else {
                        resultCallback.onPrinted("SUCCESS");
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
            Utils.log(TAG,"End receipt print....");
        }
    };


    /**
     * Forwards a status read by Communication.retrieveStatus to onGotStatus as JSON from the
     * StarPrinterStatus overload of getResultString; a jam, for example, gives status 10 with
     * errorMessage "jamError".
     */
    private final Communication.StatusCallback statusCallback = new Communication.StatusCallback() {
        @Override
        public void onStatus(StarPrinterStatus result) {
            String resultJson = getResultString(result);
            if (resultCallback != null) {
                resultCallback.onGotStatus(resultJson);
            }
        }
    };


    //region Print a Receipt

    void doPrint(PortInfo portInfo, String name, Bitmap bitmap, String align, ResultCallback resultCallback, String text) {

        // Stored first so that printCallback, which fires after the send completes, reports to
        // this caller.
        this.resultCallback = resultCallback;
        // Without a port nothing is sent: onPrinted receives the ErrorUnknown JSON with status 1,
        // not the SUCCESS or Error word that printCallback gives.
        if (portInfo == null) {
            String resultJson = getResultString(Communication.Result.ErrorUnknown);
            if (this.resultCallback != null) {
                this.resultCallback.onPrinted(resultJson);
            }
        } else {
            byte[] commands;

            String modelName = portInfo.getModelName();
            String portName = portInfo.getPortName();
            // Bluetooth ports carry the model name after the "BT:" prefix, so it is cut out and
            // the port is rebuilt from the MAC address; for a port named "BT:ABC" the model looked
            // up is "ABC" and the port becomes "BT:" followed by the MAC.
            if (portInfo.getPortName().startsWith("BT:")) {
                modelName = portInfo.getPortName().substring("BT:".length());
                portName = "BT:" + portInfo.getMacAddress();
            }

            // The model decides the port settings used to open the port, the emulation for the
            // command builder and the paper size used for scaling.
            int model = ModelCapability.getModel(modelName);
            String portSettings = ModelCapability.getPortSettings(model);
            StarIoExt.Emulation emulation = ModelCapability.getEmulation(model);
            int paperSize = SearchPrinter.getPaperSize(model);

            // Scaled to the model's paper size; the scaled bitmap is used only when text is empty.
            bitmap = PrintManager.createScaledBitmap(bitmap, paperSize, false);

            Utils.log(TAG,"Start receipt print....");
            // Empty text prints the bitmap as a raster job; any other text is sent as raw bytes in
            // the platform default charset, with no bitmap, alignment or cut.
            if (text.isEmpty()) {
                commands = createRasterReceiptData(emulation, bitmap);
            } else {
                ICommandBuilder builder = StarIoExt.createCommandBuilder(emulation);
                builder.beginDocument();
                builder.append(text.getBytes());
                builder.endDocument();
                commands = builder.getCommands();

            }
            Communication.sendCommands(this, commands, portName, portSettings, COMMUNICATION_TIME_OUT, END_CHECKED_BLOCK_TIME_OUT, context, printCallback);
        }
    }

    /**
     * Builds one document from the list, with each item's commands following the previous item's,
     * and sends it as a single job; a null port reports the ErrorUnknown JSON to onPrinted
     * instead. An empty list still sends a bare begin/end document.
     */
    public void doPrintAll(PortInfo portInfo, String name, List<PrintData> list, ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
        if (portInfo == null) {
            String resultJson = getResultString(Communication.Result.ErrorUnknown);
            if (this.resultCallback != null) {
                this.resultCallback.onPrinted(resultJson);
            }
        } else {
            byte[] commands;


            String modelName = portInfo.getModelName();
            String portName = portInfo.getPortName();
            // Same Bluetooth rewrite as doPrint: the model comes from the port name after "BT:"
            // and the port from the MAC address.
            if (portInfo.getPortName().startsWith("BT:")) {
                modelName = portInfo.getPortName().substring("BT:".length());
                portName = "BT:" + portInfo.getMacAddress();
            }

            int model = ModelCapability.getModel(modelName);
            String portSettings = ModelCapability.getPortSettings(model);
            StarIoExt.Emulation emulation = ModelCapability.getEmulation(model);
            int paperSize = SearchPrinter.getPaperSize(model);
            Log.d("*****", "Star Paper size " + paperSize);
            // One builder collects every item, so all items land in a single byte stream in list
            // order.
            ICommandBuilder builder = StarIoExt.createCommandBuilder(emulation);
            builder.beginDocument();
            for (PrintData printData : list) {
//                0 = center, 1 = left, 2 = right
                switch (printData.getAlign()) {
                    case 0:
                        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
                        break;
                    case 1:
                        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);
                        break;
                    case 2:
                        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Right);
                        break;
                }
//                0 = Base64 image, 1 = text, 2 = line feed / cut / drawer, 3 = barcode
                switch (printData.getTypeEnum()) {
                    // A malformed Base64 value makes Base64.decode throw, which ends the whole
                    // call before anything is sent; type codes outside 0 to 3 add nothing beyond
                    // the alignment.
                    case 0:
                        byte[] decodedBytes = Base64.decode(printData.getValue(), Base64.DEFAULT);
                        // decodeByteArray returns null for undecodable data; that image is left
                        // out, as on the other printers.
                        Bitmap image = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                        if (image == null) {
                            break;
                        }

                        // Each image is scaled to the model's paper size, then rendered as its own
                        // raster document whose bytes are appended inside this one.
                        image = PrintManager.createScaledBitmap(image, paperSize, false);
                        Log.d("*****", "Star Scaled image width " + image.getWidth());
                        commands = createRasterReceiptData(emulation, image);
                        builder.append(commands);
                        break;
                    case 1:
                        // Font size 1 selects font B; 0 and any other value keep the default font
                        // A.
                        ICommandBuilder.FontStyleType fontStyleType = ICommandBuilder.FontStyleType.A;
//                    Font type Default:A
                        switch (printData.getFontSize()) {
                            case 0:
                                fontStyleType = ICommandBuilder.FontStyleType.A;
                                break;
                            case 1:
                                fontStyleType = ICommandBuilder.FontStyleType.B;
                                break;
                        }
                        builder.appendFontStyle(fontStyleType);
                        // A text item's line feeds come before its text.
                        for (int l = 0; l < printData.getLinefeedCount(); l++) {
                            builder.appendLineFeed();
                        }

                        // Underline is set from the item on every text item, so one item's
                        // underline does not carry into the next text item.
                        builder.appendUnderLine(printData.getUnderline());
                        // Text bytes use the platform default charset and no line feed follows
                        // them, so a line break must come from the value or from a later item.
                        builder.append(printData.getValue().getBytes());
                        break;
                    // Control item: line feeds first, then a full cut with feed, then a kick on
                    // drawer channel 1, each only when its flag or count asks for it.
                    case 2:
                        for (int l = 0; l < printData.getLinefeedCount(); l++) {
                            builder.appendLineFeed();
                        }
                        if (printData.getCutPaper()) {
                            builder.appendCutPaper(ICommandBuilder.CutPaperAction.FullCutWithFeed);
                        }

                        if (printData.getOpenDrawer()) {
                            builder.appendPeripheral(ICommandBuilder.PeripheralChannel.No1);
                        }
                        break;
                    case 3:
                        // Code128 barcode built from the value with "{B" put in front, width Mode1
                        // and height 40, always left aligned whatever alignment the item set, and
                        // followed by a line feed.
                        builder.appendBarcodeWithAlignment(("{B" + printData.getValue()).getBytes(), ICommandBuilder.BarcodeSymbology.Code128, ICommandBuilder.BarcodeWidth.Mode1, 40, true, ICommandBuilder.AlignmentPosition.Left);
                        builder.appendLineFeed();
                        break;
                }
            }
            Utils.log(TAG,"Start receipt print....");
            builder.endDocument();
            // Commands are taken only after endDocument, so the document framing is part of the
            // single job sent with printCallback.
            commands = builder.getCommands();
            Communication.sendCommands(this, commands, portName, portSettings, COMMUNICATION_TIME_OUT, END_CHECKED_BLOCK_TIME_OUT, context, printCallback);

        }
    }

    //endregion


    //region Command Data

    byte[] createRasterReceiptData(StarIoExt.Emulation emulation, Bitmap bitmap) {
        // Wraps the bitmap in its own begin/end document; doPrint sends these bytes alone, while
        // doPrintAll appends them inside its larger document.
        ICommandBuilder builder = StarIoExt.createCommandBuilder(emulation);

        builder.beginDocument();
        builder.appendBitmap(bitmap, false);
        builder.endDocument();
        return builder.getCommands();
    }

    /**
     * Builds a bare command job: one line feed, a cut and a drawer kick, each only when asked for.
     */
    byte[] createCommandData(StarIoExt.Emulation emulation, boolean lineFeed, boolean cutPaper, boolean openDrawer) {
        // Unlike doPrintAll, the cut here is FullCut rather than FullCutWithFeed; with all three
        // flags false, the job holds only the document framing.
        ICommandBuilder builder = StarIoExt.createCommandBuilder(emulation);
        builder.beginDocument();
        if (lineFeed)
            builder.appendLineFeed();


        if (cutPaper) {
            builder.appendCutPaper(ICommandBuilder.CutPaperAction.FullCut);
        }

        if (openDrawer) {
            builder.appendPeripheral(ICommandBuilder.PeripheralChannel.No1);
        }
        builder.endDocument();

        return builder.getCommands();
    }

    //endregion

    //region Getting Printer Status

    void getPrinterStatus(PortInfo portInfo, String name, ResultCallback resultCallback) {
        // Stored before the request so that statusCallback can reach this caller when the status
        // arrives.
        this.resultCallback = resultCallback;
        JSONObject result = new JSONObject();

        if (portInfo == null) {

            // A missing port is reported as an offline printer.
            StarPrinterStatus starPrinterStatus = new StarPrinterStatus();
            starPrinterStatus.offline = true;
            // Gives status 10 with errorMessage "offline", the same JSON that an offline printer
            // produces through statusCallback.
            String resultJson = getResultString(starPrinterStatus);
            if (this.resultCallback != null) {
                this.resultCallback.onGotStatus(resultJson);
            }
        } else {
            // Names are used as PortInfo gives them, without the Bluetooth rewrite that the print
            // methods apply.
            String modelName = portInfo.getModelName();
            String portName = portInfo.getPortName();

            int model = ModelCapability.getModel(modelName);
            String portSettings = ModelCapability.getPortSettings(model);

            // Communication reports back through statusCallback, which calls onGotStatus with the
            // encoded status.
            Communication.retrieveStatus(result, portName, portSettings, COMMUNICATION_TIME_OUT, context, statusCallback);
        }

    }


    //endregion

    //region Sending a Command

    String sendCommand(PortInfo portInfo, String name, boolean lineFeed, boolean cutPaper, boolean openDrawer, ResultCallback resultCallback) {
        // The returned JSON only says whether the commands were handed to Communication; no send
        // callback is passed, so the printer's own outcome is not reported.
        this.resultCallback = resultCallback;
        // Stays ErrorUnknown when the port is null, which returns status 1 with errorMessage
        // "ErrorUnknown".
        Communication.Result result = Communication.Result.ErrorUnknown;
        if (portInfo != null) {
            byte[] commands;

            String modelName = portInfo.getModelName();
            String portName = portInfo.getPortName();
            if (portInfo.getPortName().startsWith("BT:")) {
                modelName = portInfo.getPortName().substring("BT:".length());
                portName = "BT:" + portInfo.getMacAddress();
            }

            int model = ModelCapability.getModel(modelName);
            String portSettings = ModelCapability.getPortSettings(model);
            StarIoExt.Emulation emulation = ModelCapability.getEmulation(model);
            SearchPrinter.getPaperSize(model);


            commands = createCommandData(emulation, lineFeed, cutPaper, openDrawer);
            Communication.sendCommands(this, commands, portName, portSettings, COMMUNICATION_TIME_OUT, END_CHECKED_BLOCK_TIME_OUT, context, null);
            // Set as soon as the send is started, without waiting for it; Success matches no
            // branch of the Result overload, so the return is status 0 with an empty message.
            result = Communication.Result.Success;
        }
        return getResultString(result);
    }

    //endregion

    //region Utility

    public static String getResultString(StarPrinterStatus result) {
        // Flags are checked in a fixed order and the first true one names the error; every error
        // gives status 10, and a printer with no flag set gives status 0 with an empty message.
        // With coverOpen and jamError both true, the message is "coverOpen".
        int status = 10;
        String errorMessage = "";
        if (result.offline) {
            status = 10;
            errorMessage = "offline";
        } else if (result.coverOpen) {
            status = 10;
            errorMessage = "coverOpen";
        } else if (result.cutterError) {
            status = 10;
            errorMessage = "cutterError";
        } else if (result.headThermistorError) {
            status = 10;
            errorMessage = "headThermistorError";
        } else if (result.headUpError) {
            status = 10;
            errorMessage = "headUpError";
        } else if (result.jamError) {
            status = 10;
            errorMessage = "jamError";
        } else if (result.mechError) {
            status = 10;
            errorMessage = "mechError";
        } else if (result.pageModeCmdError) {
            status = 10;
            errorMessage = "pageModeCmdError";
        } else if (result.paperDetectionError) {
            status = 10;
            errorMessage = "paperDetectionError";
        } else if (result.presenterPaperJamError) {
            status = 10;
            errorMessage = "presenterPaperJamError";
        } else if (result.unrecoverableError) {
            status = 10;
            errorMessage = "unrecoverableError";
        } else if (result.voltageError) {
            status = 10;
            errorMessage = "voltageError";
        } else if (result.blackMarkError) {
            status = 10;
            errorMessage = "blackMarkError";
        } else {
            status = 0;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
            jsonObject.put("errorMessage", errorMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


    //endregion

    public static String getResultString(Communication.Result result) {
        // Maps ErrorUnknown through ErrorReadPort to statuses 1 to 6, with the enum name as the
        // message; any other value, Success included, keeps status 0 and an empty message, which
        // printCallback treats as success.
        int status = 0;
        String errorMessage = "";
        if (result == Communication.Result.ErrorUnknown) {
            status = 1;
            errorMessage = "ErrorUnknown";
        } else if (result == Communication.Result.ErrorOpenPort) {
            status = 2;
            errorMessage = "ErrorOpenPort";
        } else if (result == Communication.Result.ErrorBeginCheckedBlock) {
            status = 3;
            errorMessage = "ErrorBeginCheckedBlock";
        } else if (result == Communication.Result.ErrorEndCheckedBlock) {
            status = 4;
            errorMessage = "ErrorEndCheckedBlock";
        } else if (result == Communication.Result.ErrorWritePort) {
            status = 5;
            errorMessage = "ErrorWritePort";
        } else if (result == Communication.Result.ErrorReadPort) {
            status = 6;
            errorMessage = "ErrorReadPort";
        }


        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
            jsonObject.put("errorMessage", errorMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
