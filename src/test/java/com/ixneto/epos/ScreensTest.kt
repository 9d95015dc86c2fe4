package com.ixneto.epos

import android.graphics.Bitmap
import android.os.Looper
import android.view.Display
import android.view.View
import android.widget.ImageView
import android.widget.TableLayout
import android.widget.TextView
import com.ixneto.epos.model.BaseParameter
import com.ixneto.epos.model.CDSData
import com.ixneto.epos.model.CDSHome
import com.ixneto.epos.model.CDSPayment
import com.ixneto.epos.model.CDSTemplate
import com.ixneto.epos.model.OrderRow
import com.ixneto.epos.model.OrderSummary
import com.ixneto.epos.viewModel.MainViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.internal.DisplayConfig
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDisplayManager
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import java.util.function.Consumer
import java.io.File
import java.time.Duration
import java.net.ServerSocket

/** The main screen shows the printers' connection broadcasts. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun showsConnectedThenDisconnectedPrinter() = StandInPrinter().use { printer ->
        val binding = app.activity.get().binding
        app.post("/printLabel", """{"printerData":"TCP,label_127.0.0.1:${printer.port}","labelData":"^XA^XZ"}""")
        assertTrue(app.await(5_000) { binding.txtPrinterStatus.text == "Printer connected" })
        assertEquals("wifidevice-127.0.0.1:${printer.port}", binding.txtConnectedPrinter.text.toString())

        val closedPort = ServerSocket(0).use { it.localPort }
        app.post("/printLabel", """{"printerData":"TCP,label_127.0.0.1:$closedPort","labelData":"^XA^XZ"}""")
        assertTrue(app.await(5_000) { binding.txtPrinterStatus.text == "Printer disconnected" })

        // No presentation display: the customer display's data is kept and nothing fails.
        assertNull(app.activity.get().presentation)
        MainViewModel().setPaymentData(CDSPayment())
    }
}

/** The customer display on a presentation display, switched by MainViewModel. */
@RunWith(RobolectricTestRunner::class)
class CustomerDisplayTest {
    @get:Rule
    val app = AppRule {
        // A second screen: an external display that can show presentations.
        val id = ShadowDisplayManager.addDisplay("w1280dp-h800dp")
        ReflectionHelpers.callStaticMethod<Unit>(
            ShadowDisplayManager::class.java, "changeDisplay", from(Int::class.javaPrimitiveType, id),
            from(Consumer::class.java, Consumer<DisplayConfig> { it.type = Display.TYPE_EXTERNAL; it.flags = Display.FLAG_PRESENTATION })
        )
    }

    private fun image(name: String): String {
        val file = File(app.app.filesDir, name)
        file.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return "file://${file.absolutePath}"
    }

    private fun view(id: Int): View = app.activity.get().presentation!!.findViewById<View>(id)!!
    private fun text(id: Int) = (view(id) as TextView).text.toString()
    private fun visible(id: Int) = view(id).isShown

    @Test
    fun switchesBetweenHomeTemplateRowsAndPayment() {
        assertTrue(app.activity.get().presentation!!.isShowing)
        val model = MainViewModel()

        model.setHomeData(CDSHome(BaseParameter(), image("pos.png"), image("client.png"), "Corner Shop", arrayOf(image("slide.png")), 4000))
        assertEquals("Corner Shop", text(R.id.tvClientName))
        assertTrue(app.await(5_000) { listOf(R.id.ivLogo1, R.id.ivLogo2, R.id.ivSlideShow).all { (view(it) as ImageView).drawable != null } })
        assertTrue(visible(R.id.ivSlideShow) && !visible(R.id.tableOrderRows) && !visible(R.id.tblPayment))

        model.setTemplateData(CDSTemplate(BaseParameter(), 1, "", "", "Corner Shop", "Item", "Qty", "Price", "Amount", "Items", "Discount", "Charges", "Total"))
        assertEquals(listOf("Items", "Discount", "Charges", "Total"), listOf(R.id.tv_NumberOfItems_Label, R.id.tv_Discount_Label, R.id.tv_Charges_Label, R.id.tv_Total_Label).map(::text))
        assertEquals(listOf("0", "0.00", "0.00", "$0.00"), listOf(R.id.tv_NumberOfItems_Value, R.id.tv_Discount_Value, R.id.tv_Charges_Value, R.id.tv_Total_Value).map(::text))
        assertEquals(1, (view(R.id.tableOrderHeader) as TableLayout).childCount)
        assertEquals(0, (view(R.id.tableOrderRows) as TableLayout).childCount)
        assertTrue(!visible(R.id.ivSlideShow) && visible(R.id.tableOrderHeader) && visible(R.id.tableOrderRows) && visible(R.id.tv_Total_Value))

        val rows = arrayOf(OrderRow("Tea", 2.0, 2.5, 5.0), OrderRow("Cake", 1.0, 8.0, 8.0))
        model.setCDSData(CDSData(BaseParameter(), rows, OrderSummary(3, 1.0, 0.5, 12.5)))
        assertEquals(2, (view(R.id.tableOrderRows) as TableLayout).childCount)
        assertEquals(listOf("3", "1.00", "0.50", "$12.50"), listOf(R.id.tv_NumberOfItems_Value, R.id.tv_Discount_Value, R.id.tv_Charges_Value, R.id.tv_Total_Value).map(::text))

        model.setPaymentData(CDSPayment(BaseParameter(), "Thank you", "Total", "Paid", "Tip", 20.5, 25.0, 4.5))
        assertEquals(listOf("Thank you", "Total", "$20.50", "Paid", "$25.00", "Tip", "$4.50"),
            listOf(R.id.tv_Payment_Title_Label, R.id.tv_Payment_Total_Label, R.id.tv_Payment_Total_Value, R.id.tv_Payment_Payment_Label,
                R.id.tv_Payment_Payment_Value, R.id.tv_Payment_Tip_Label, R.id.tv_Payment_Tip_Value).map(::text))
        assertTrue(visible(R.id.tv_Payment_Title_Label) && visible(R.id.tv_Payment_Tip_Value) && !visible(R.id.tableOrderRows) && !visible(R.id.tv_Total_Value) && !visible(R.id.ivSlideShow))
        assertNotNull(view(R.id.tvClientName))
    }

    @Test
    fun slideShowRunsOnceAndEndsWithThePresentation() {
        val presentation = app.activity.get().presentation!!
        val slide = view(R.id.ivSlideShow)
        val looper = shadowOf(Looper.getMainLooper())
        // Frames run at their own time, so a slide's 900 ms fade-in shows part way.
        ShadowChoreographer.setPaused(true)
        val home = CDSHome(BaseParameter(), "", "", "Corner Shop", arrayOf(image("slide.png")), 4000)
        val model = MainViewModel()
        model.setHomeData(home)
        looper.idleFor(Duration.ofMillis(1000))
        // Home again: its slide show replaces the first, which would fade a slide in at 2 s.
        model.setHomeData(home)
        looper.idleFor(Duration.ofMillis(1050))
        println("ALPHA " + slide.alpha + " " + android.animation.ValueAnimator.getDurationScale()); assertEquals(1f, slide.alpha)
        // Dismissed before the next fade at 3 s, the presentation changes no slide.
        presentation.dismiss()
        looper.idleFor(Duration.ofMillis(1000))
        println("ALPHA " + slide.alpha + " " + android.animation.ValueAnimator.getDurationScale()); assertEquals(1f, slide.alpha)
    }
}
