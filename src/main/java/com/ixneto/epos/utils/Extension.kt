/*
 * Turns a list of PrintData items into one ESC/POS byte stream by appending each item's commands,
 * in list order, to a single builder from EscFactory. typeEnum selects the handling: 1 is styled
 * text, 2 is line feeds with an optional paper cut and drawer kick, 0 is a base64 image scaled to
 * the paper width, 3 is a barcode, and other values add nothing. Any exception discards the whole
 * stream and yields an empty array. toEscPosBytes only delegates to toEscPosRasterBytes.
 */
package com.ixneto.epos.utils

import android.graphics.BitmapFactory
import android.util.Base64

import com.ixneto.epos.PrintData
import com.ixneto.epos.printer.PrintManager
import com.ixneto.epos.wifi.EscFactory
import com.rt.printerlibrary.enumerate.BmpPrintMode
import com.rt.printerlibrary.enumerate.ESCFontTypeEnum
import com.rt.printerlibrary.enumerate.SettingEnum
import com.rt.printerlibrary.exception.SdkException
import com.rt.printerlibrary.setting.BitmapSetting
import com.rt.printerlibrary.setting.CommonSetting
import com.rt.printerlibrary.setting.TextSetting

import java.io.ByteArrayOutputStream
import java.nio.charset.Charset

import kotlin.text.Charsets

fun List<PrintData>.toEscPosRasterBytes(): ByteArray {
    try {
        val escCmd = EscFactory().create()
        escCmd.append(escCmd.headerCmd)

        escCmd.chartsetName = Charsets.UTF_8.name()

        // This one TextSetting is shared by every text and line-break item, so font, underline and
        // alignment set by one item carry over to later items that do not override them.
        val textSetting = TextSetting()
        textSetting.escFontType = ESCFontTypeEnum.FONT_A_12x24

        /**
         * 设置默认初始化指令
         * Set default initialization instructions
         */
        escCmd.append(escCmd.headerCmd)
        this.forEach {
            when (it.typeEnum) {
                1 -> {//Text
                    // fontSize 2 or any unlisted value leaves the font chosen by an earlier item,
                    // or FONT_A_12x24 for the first.
                    when (it.fontSize) {
                        0 -> {
                            textSetting.escFontType = ESCFontTypeEnum.FONT_A_12x24
                        }

                        1 -> {
                            textSetting.escFontType = ESCFontTypeEnum.FONT_B_9x24
                        }

                        3 -> {
                            textSetting.escFontType = ESCFontTypeEnum.FONT_C_9x17
                        }

                        4 -> {
                            textSetting.escFontType = ESCFontTypeEnum.FONT_D_8x16
                        }
                    }
                    // A null linefeedCount means no extra feeds, yet two more always follow, so
                    // linefeedCount 1 puts three CR/LF pairs before the text.
                    for (i in 0 until (it.linefeedCount ?: 0)) {
                        escCmd.append(escCmd.lfcrCmd)
                    }
                    for (i in 0 until 2) {
                        escCmd.append(escCmd.lfcrCmd)
                    }

                    // A null underline throws here, and the outer catch then returns an empty
                    // array for the whole list.
                    textSetting.underline = if (it.underline!!) SettingEnum.Enable else SettingEnum.Disable

                    // Incoming align 0 and 1 are swapped to builder values 1 and 0, 2 passes
                    // through, and any other value keeps the previous alignment.
                    when (it.align) {
                        0 -> {
                            textSetting.align = 1
                        }

                        1 -> {
                            textSetting.align = 0
                        }

                        2 -> {
                            textSetting.align = 2
                        }
                    }

                    // Text holding an ESC byte, or being exactly a line break, is sent as raw
                    // UTF-8 bytes without the text settings, so embedded printer commands arrive
                    // unchanged.
                    if (it.value?.contains("\u001B") == true || (it.value == "\r\n" || it.value == "\n")) {
                        escCmd.append(it.value?.toByteArray(Charsets.UTF_8))
                    } else {
                        escCmd.append(
                            escCmd.getTextCmd(
                                textSetting,
                                it.value,
                                Charsets.UTF_8.name()
                            )
                        )
                    }
                }


                2 -> {//Line-break
                    // Here a null linefeedCount defaults to three feeds rather than zero.
                    for (i in 0 until (it.linefeedCount ?: 3)) {
                        escCmd.append(escCmd.lfcrCmd)
                    }

                    escCmd.append(
                        escCmd.getTextCmd(
                            textSetting,
                            it.value,
                            Charsets.UTF_8.name()
                        )
                    )

                    // cutPaper and openDrawer must both be non-null or the whole list fails; the
                    // cut gets two feeds first.
                    if (it.cutPaper!!) {
                        escCmd.append(escCmd.lfcrCmd)
                        escCmd.append(escCmd.lfcrCmd)
                        escCmd.append(escCmd.allCutCmd)
                    }
                    if (it.openDrawer!!) {
                        escCmd.append(escCmd.openMoneyBoxCmd)
                    }
                }

                0 -> {//Image
                    // Paper width in mm; -1 keeps the 80 mm default
                    var paperSize = 80
                    // Trace: -1 keeps 80, 58 becomes 60, 80 stays 80, and 72 also keeps 80; a null
                    // paperSize passes the first test and then throws.
                    if (it.paperSize != -1 && it.paperSize!! <= 60) {
                        paperSize = 60
                    } else if (it.paperSize == 80) {
                        paperSize = 80
                    }


                    // get the bitmap object
                    val bitmapSetting = BitmapSetting()
                    // The scale target below and the width limit set later are both paperSize * 8,
                    // e.g. 480 for 60 and 640 for 80.
                    val decodedBytes = Base64.decode(it.value, Base64.DEFAULT)
                    val imageBitmap =
                        BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)

                    // An image that does not decode is left out, as on the other printers.
                    val scaledBitmap = PrintManager.createScaledBitmap(
                        imageBitmap,
                        paperSize * 8,
                        false
                    ) ?: return@forEach

                    escCmd.append(escCmd.headerCmd)

                    val commonSetting = CommonSetting()
                    escCmd.append(escCmd.getCommonSettingCmd(commonSetting))

                    bitmapSetting.bmpPrintMode = BmpPrintMode.MODE_MULTI_COLOR

                    bitmapSetting.setBimtapLimitWidth(paperSize * 8)

                    // cmd for print image
                    try {
                        // A failed bitmap conversion only drops this image; the feeds after it are
                        // still appended.
                        escCmd.append(escCmd.getBitmapCmd(bitmapSetting, scaledBitmap))
                    } catch (e: SdkException) {
                        e.printStackTrace()
                    }

                    for (i in 0 until (it.linefeedCount ?: 3)) {
                        escCmd.append(escCmd.lfcrCmd)
                    }

                }

                else -> {
                    // Only 3 is handled; any other typeEnum adds no bytes.
                    if (it.typeEnum == 3) {
                        escCmd.append(escCmd.headerCmd)
                        escCmd.append(byteArrayOf())

                        // Barcode
                        val os = ByteArrayOutputStream()

                        // 1D codeprint instructions (GS k I)
                        val barcodeCmd =
                            byteArrayOf(29, 'k'.code.toByte(), 'I'.code.toByte())

                        // The data to be stored in the one-dimensional barcode
                        val writeData = it.value?.toByteArray(Charset.defaultCharset()) ?: byteArrayOf()
                        // The length byte counts the two code-set bytes plus the data, e.g. 12
                        // data bytes give 14; the data is encoded with the platform default
                        // charset, not UTF-8 as text items are.
                        val length = 1 + 1 + writeData.size

                        val codeSetB = byteArrayOf('{'.code.toByte(), 'B'.code.toByte())

                        os.write(barcodeCmd)

                        os.write(length)

                        os.write(codeSetB)
                        os.write(writeData)


                        escCmd.append(os.toByteArray())

                        // Barcodes get the same feeds as text: linefeedCount, defaulting to three
                        // here, plus two.
                        for (i in 0 until (it.linefeedCount ?: 3)) {
                            escCmd.append(escCmd.lfcrCmd)
                        }
                        for (i in 0 until 2) {
                            escCmd.append(escCmd.lfcrCmd)
                        }
                    }
                }
            }
        }

        // appendCmds holds every byte appended above, in order.
        return escCmd.appendCmds
    } catch (e: Exception) {
        e.printStackTrace()
        return byteArrayOf()
    }
}

fun List<PrintData>.toEscPosBytes(): ByteArray {
    return toEscPosRasterBytes()
}
