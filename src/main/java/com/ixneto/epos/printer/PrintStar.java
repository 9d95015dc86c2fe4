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

/**
 * Sends receipts, raw commands and status queries to Star printers, reporting outcomes as JSON
 * strings of the form {"status":n,"errorMessage":"..."} through a ResultCallback.
 */
public class PrintStar {
    private static final String TAG = "PrintStar";

    private static final int COMMUNICATION_TIME_OUT = 10000;

    private static final int END_CHECKED_BLOCK_TIME_OUT = 30000;

    Context context = null;

    /**
     * Overwritten by each doPrint, doPrintAll, getPrinterStatus and sendCommand call, so with
     * overlapping jobs an earlier job's result goes to the latest caller's callback.
     */
    ResultCallback resultCallback;

    public PrintStar(Context context) {
        this.context = context;
    }

    /**
     * Turns the send outcome into "Error" or "SUCCESS" for onPrinted, unlike the null-port paths,
     * which pass the JSON string itself.
     */
    private final Communication.SendCallback printCallback = new Communication.SendCallback() {
        @Override
        public void onStatus(Communication.CommunicationResult communicationResult) {
            Communication.Result result = communicationResult.getResult();
            String resultR = getResultString(result);
            Log.d(TAG, "onStatus: " + resultR);
            if (resultCallback != null) {
                try {
                    JSONObject jsonObject = new JSONObject(resultR);
                    int status = jsonObject.getInt("status");
                    String errorMessage = jsonObject.getString("errorMessage");
                    // getResultString(Communication.Result) gives status 0 with an empty message
                    // for Success and any unlisted result, and a non-zero status with a message
                    // otherwise, so either check alone would decide the same here.
                    if (status != 0 && !errorMessage.isEmpty()) {
                        resultCallback.onPrinted("Error");
                    } else {
                        resultCallback.onPrinted("SUCCESS");
                    }
                } catch (JSONException e) {
                    // The JSON was built by getResultString just above, so this is reached only if
                    // that output cannot be parsed; it is rethrown unchecked on the callback
                    // thread.
                    throw new RuntimeException(e);
                }
            }
            Utils.log(TAG,"End receipt print....");
        }
    };


    /**
     * Forwards the status JSON unchanged to onGotStatus.
     */
    private final Communication.StatusCallback statusCallback = new Communication.StatusCallback() {
        @Override
        public void onStatus(StarPrinterStatus result) {
            String resultR = getResultString(result);
            if (resultCallback != null) {
                resultCallback.onGotStatus(resultR);
            }
        }
    };


    //region Print a Receipt

    void doPrint(PortInfo portInfo, String name, Bitmap bitmap, String align, ResultCallback resultCallback, String text) {

        // Stored before the null check so the failure below reaches this caller's callback too.
        this.resultCallback = resultCallback;
        if (portInfo == null) {
            // Without a port nothing is sent and the caller gets the raw ErrorUnknown JSON,
            // {"status":1,"errorMessage":"ErrorUnknown"}, not "Error".
            Communication.Result result = Communication.Result.ErrorUnknown;

            String resultR = getResultString(result);
            if (this.resultCallback != null) {
                this.resultCallback.onPrinted(resultR);
            }
        } else {
            byte[] commands;

            String modelName = portInfo.getModelName();
            String portName = portInfo.getPortName();
            // For Bluetooth ports the model name is read from the text after "BT:" in the port
            // name, and the port is re-addressed by MAC; for "BT:TSP100" the model lookup gets
            // "TSP100".
            if (portInfo.getPortName().startsWith("BT:")) {
                modelName = portInfo.getPortName().substring("BT:".length());
                portName = "BT:" + portInfo.getMacAddress();
            }

            // The model index drives port settings, emulation and paper width; all three must come
            // from the same index.
            int preposition = ModelCapability.getModel(modelName);
            String portSettings = ModelCapability.getPortSettings(preposition);
            StarIoExt.Emulation emulation = ModelCapability.getEmulation(preposition);
            int paperSize = SearchPrinter.getPaperSize(preposition);

            // The image is scaled to the paper width before rasterising even when the text branch
            // below is taken and the bitmap goes unused.
            bitmap = PrintManager.createScaledBitmap(bitmap, paperSize, false);

            Utils.log(TAG,"Start receipt print....");
            // An empty text prints the bitmap; any other text is sent as raw bytes and the bitmap
            // is ignored. A null text throws here.
            if (text.isEmpty()) {
                commands = createRasterReceiptData(emulation, bitmap);
            } else {
                ICommandBuilder builder = StarIoExt.createCommandBuilder(emulation);
                builder.beginDocument();
                // Uses the platform default charset, so non-ASCII text depends on the device
                // encoding.
                byte[] data = text.getBytes();
                builder.append(data);
                builder.endDocument();
                commands = builder.getCommands();

            }
            Communication.sendCommands(this, commands, portName, portSettings, COMMUNICATION_TIME_OUT, END_CHECKED_BLOCK_TIME_OUT, context, printCallback);
        }
    }

    /**
     * Builds one document from the list in order, so alignment and font settings carry over to
     * later entries until changed.
     */
    public void doPrintAll(PortInfo portInfo, String name, List<PrintData> list, ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
        if (portInfo == null) {
            Communication.Result result = Communication.Result.ErrorUnknown;

            String resultR = getResultString(result);
            if (this.resultCallback != null) {
                this.resultCallback.onPrinted(resultR);
            }
        } else {
            byte[] commands;


            String modelName = portInfo.getModelName();
            String portName = portInfo.getPortName();
            if (portInfo.getPortName().startsWith("BT:")) {
                modelName = portInfo.getPortName().substring("BT:".length());
                portName = "BT:" + portInfo.getMacAddress();
            }

            int preposition = ModelCapability.getModel(modelName);
            String portSettings = ModelCapability.getPortSettings(preposition);
            StarIoExt.Emulation emulation = ModelCapability.getEmulation(preposition);
            int paperSize = SearchPrinter.getPaperSize(preposition);
            Log.d("*****", "Star Paper size " + paperSize);
            ICommandBuilder builder = StarIoExt.createCommandBuilder(emulation);
            builder.beginDocument();
            for (PrintData printData : list) {
                ICommandBuilder.AlignmentPosition alignmentPosition;
                ICommandBuilder.CutPaperAction cutPaperAction;
                ICommandBuilder.PeripheralChannel peripheralChannel;
//                0 = center, 1 = left, 2 = right
                switch (printData.getAlign()) {
                    case 0:
                        alignmentPosition = ICommandBuilder.AlignmentPosition.Center;
                        builder.appendAlignment(alignmentPosition);
                        break;
                    case 1:
                        alignmentPosition = ICommandBuilder.AlignmentPosition.Left;
                        builder.appendAlignment(alignmentPosition);
                        break;
                    case 2:
                        alignmentPosition = ICommandBuilder.AlignmentPosition.Right;
                        builder.appendAlignment(alignmentPosition);
                        break;
                }
//                0 = Base64 image, 1 = text, 2 = line feed / cut / drawer, 3 = barcode
                switch (printData.getTypeEnum()) {
                    case 0:
                        // Each image becomes a full begin/end raster document appended inside the
                        // outer document.
                        byte[] decodedString = Base64.decode(printData.getValue(), Base64.DEFAULT);
                        // decodeByteArray returns null for undecodable data; that image is left
                        // out, as on the other printers.
                        Bitmap image = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        if (image == null) {
                            break;
                        }

                        image = PrintManager.createScaledBitmap(image, paperSize, false);
                        Log.d("*****", "Star Scaled image width " + image.getWidth());
                        commands = createRasterReceiptData(emulation, image);
                        builder.append(commands);
                        break;
                    case 1:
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
                        // Line feeds are emitted before the text, so linefeedCount spaces this
                        // entry from the previous one.
                        for (int l = 0; l < printData.getLinefeedCount(); l++) {
                            builder.appendLineFeed();
                        }

                        builder.appendUnderLine(printData.getUnderline());
                        builder.append(printData.getValue().getBytes());
                        break;
                    case 2:
                        for (int l = 0; l < printData.getLinefeedCount(); l++) {
                            builder.appendLineFeed();
                        }
                        // Feed, then cut, then drawer kick, in that order, within one entry.
                        if (printData.getCutPaper()) {
                            cutPaperAction = ICommandBuilder.CutPaperAction.FullCutWithFeed;
                            builder.appendCutPaper(cutPaperAction);
                        }

                        if (printData.getOpenDrawer()) {
                            peripheralChannel = ICommandBuilder.PeripheralChannel.No1;
                            builder.appendPeripheral(peripheralChannel);
                        }
                        break;
                    case 3:
                        // "{B" is prefixed to the value so Code128 starts in code set B; the
                        // barcode is 40 dots high with human-readable text, always left-aligned
                        // regardless of the entry's alignment.
                        String data = "{B" + printData.getValue();
                        commands = data.getBytes();
                        builder.appendBarcodeWithAlignment(commands, ICommandBuilder.BarcodeSymbology.Code128, ICommandBuilder.BarcodeWidth.Mode1, 40, true, ICommandBuilder.AlignmentPosition.Left);
                        builder.appendLineFeed();
                        break;
                }
            }
            Utils.log(TAG,"Start receipt print....");
            builder.endDocument();
            commands = builder.getCommands();
            Communication.sendCommands(this, commands, portName, portSettings, COMMUNICATION_TIME_OUT, END_CHECKED_BLOCK_TIME_OUT, context, printCallback);

        }
    }

    //endregion


    //region Command Data

    byte[] createRasterReceiptData(StarIoExt.Emulation emulation, Bitmap bitmap) {
        byte[] commands;

        ICommandBuilder builder = StarIoExt.createCommandBuilder(emulation);

        builder.beginDocument();
        builder.appendBitmap(bitmap, false);
        builder.endDocument();
        commands = builder.getCommands();
        return commands;
    }

    /**
     * Builds a bare command job; pageModeCheckBox here only adds one line feed.
     */
    byte[] createCommandData(StarIoExt.Emulation emulation, boolean pageModeCheckBox, boolean cutPaperCheckBox, boolean kickCashDrawerCheckBox) {
        ICommandBuilder builder = StarIoExt.createCommandBuilder(emulation);
        builder.beginDocument();
        if (pageModeCheckBox == true)
            builder.appendLineFeed();


        if (cutPaperCheckBox == true) {
            // Plain FullCut, unlike the FullCutWithFeed used for receipts.
            ICommandBuilder.CutPaperAction cutPaperAction = ICommandBuilder.CutPaperAction.FullCut;
            builder.appendCutPaper(cutPaperAction);
        }

        if (kickCashDrawerCheckBox == true) {
            ICommandBuilder.PeripheralChannel peripheralChannel = ICommandBuilder.PeripheralChannel.No1;
            builder.appendPeripheral(peripheralChannel);
        }
        builder.endDocument();

        return builder.getCommands();
    }

    //endregion

    //region Getting Printer Status

    void getPrinterStatus(PortInfo portInfo, String name, ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
        JSONObject result = new JSONObject();

        if (portInfo == null) {

            // A missing port is reported as an offline printer.
            StarPrinterStatus starPrinterStatus = new StarPrinterStatus();
            starPrinterStatus.offline = true;
            String resultR = getResultString(starPrinterStatus);
            if (this.resultCallback != null) {
                this.resultCallback.onGotStatus(resultR);
            }
        } else {
            // No "BT:" rewrite here, so Bluetooth ports are opened by their listed port name.
            String modelName = portInfo.getModelName();
            String portName = portInfo.getPortName();

            int preposition = ModelCapability.getModel(modelName);
            String portSettings = ModelCapability.getPortSettings(preposition);

            Communication.retrieveStatus(result, portName, portSettings, COMMUNICATION_TIME_OUT, context, statusCallback);
        }

    }


    //endregion

    //region Sending a Command

    String sendCommand(PortInfo portInfo, String name, boolean pageModeCheckBox, boolean cutPaperCheckBox, boolean kickCashDrawerCheckBox, ResultCallback resultCallback) {
        // Sets the callback though the send below passes a null callback, so nothing is reported
        // back for this job.
        this.resultCallback = resultCallback;
        Communication.Result result = Communication.Result.ErrorUnknown;
        if (portInfo != null) {
            byte[] commands;

            String modelName = portInfo.getModelName();
            String portName = portInfo.getPortName();
            if (portInfo.getPortName().startsWith("BT:")) {
                modelName = portInfo.getPortName().substring("BT:".length());
                portName = "BT:" + portInfo.getMacAddress();
            }

            int preposition = ModelCapability.getModel(modelName);
            String portSettings = ModelCapability.getPortSettings(preposition);
            StarIoExt.Emulation emulation = ModelCapability.getEmulation(preposition);
            SearchPrinter.getPaperSize(preposition);


            commands = createCommandData(emulation, pageModeCheckBox, cutPaperCheckBox, kickCashDrawerCheckBox);
            Communication.sendCommands(this, commands, portName, portSettings, COMMUNICATION_TIME_OUT, END_CHECKED_BLOCK_TIME_OUT, context, null);
            // Success means the send was started, not that the printer accepted it; real failures
            // are not seen here.
            result = Communication.Result.Success;
        }
        String resultR = getResultString(result);
        return resultR;
    }

    //endregion

    //region Utility

    public static String getResultString(StarPrinterStatus result) {
        // Any printer fault gives status 10; only the first matching flag in this order is
        // reported, so offline hides a cover-open state.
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
            // No flag set: status 0 with an empty message.
            status = 0;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
            jsonObject.put("errorMessage", errorMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String resultR = jsonObject.toString();
        return resultR;
    }


    //endregion

    public static String getResultString(Communication.Result result) {
        // Success and any result not listed keep status 0 and an empty message; errors map to 1-6.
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
        String resultR = jsonObject.toString();
        return resultR;
    }
}
