/*
 * Routes customer-display data to the presentation on the second display. Home and template data
 * go into shared CDSConstants fields, while row and payment data stay in this instance. Each
 * setter stores its data first, then calls setDisplayOfComponents with a case code. The
 * constructor casts LimeOrderApp.activity to MainActivity, so that activity must already be set
 * and be a MainActivity.
 */
package com.ixneto.epos.viewModel

import com.ixneto.epos.LimeOrderApp
import com.ixneto.epos.MainActivity
import com.ixneto.epos.databinding.ActivityMainBinding
import com.ixneto.epos.model.CDSData
import com.ixneto.epos.model.CDSHome
import com.ixneto.epos.model.CDSPayment
import com.ixneto.epos.model.CDSTemplate
import com.ixneto.epos.utils.CDSConstants

class MainViewModel {


    private var binding : ActivityMainBinding
    /**
     * Null until setCDSData runs, and passed on as is for the row case.
     */
    private var cdsData: CDSData? = null
    private var paymentData: CDSPayment? = null
    init {
        binding = (LimeOrderApp.activity as MainActivity).binding
    }

    fun setHomeData(homeData: CDSHome) {
        CDSConstants.cdsHome = homeData
        setDisplayOfComponents(CDSConstants.SECOND_DISPLAY_CASE_HOME)
    }

    fun setPaymentData(paymentData: CDSPayment) {
        this.paymentData = paymentData
        setDisplayOfComponents(CDSConstants.SECOND_DISPLAY_CASE_PAYMENT)
    }

    fun setTemplateData(templateData: CDSTemplate) {
        CDSConstants.cdsTemplate = templateData
        setDisplayOfComponents(CDSConstants.SECOND_DISPLAY_CASE_TEMPLATE_1_EMPTY_ROW)
    }

    fun setCDSData(cdsData: CDSData) {
        this.cdsData = cdsData
        setDisplayOfComponents(CDSConstants.SECOND_DISPLAY_CASE_TEMPLATE_1_ROW)
    }


    /*
    * 0 - setting HOME
    * 1 - setting template
    * 2 - setting CDS
    * 3 - setting Payment
    * */
    private fun setDisplayOfComponents(caseType: Short) {
        // With no presentation, the method returns and nothing is shown, but the stored data stays
        // for later setter calls.
        val presentation = (LimeOrderApp.activity as MainActivity).presentation ?: return
        // A case code matching no branch does nothing.
        when (caseType) {
            CDSConstants.SECOND_DISPLAY_CASE_HOME -> presentation.setHomeComponentOnForm()
            CDSConstants.SECOND_DISPLAY_CASE_TEMPLATE_1_EMPTY_ROW -> presentation.setTemplateComponentOnForm()
            CDSConstants.SECOND_DISPLAY_CASE_TEMPLATE_1_ROW -> presentation.setRowDataComponentOnForm(cdsData)
            CDSConstants.SECOND_DISPLAY_CASE_PAYMENT -> presentation.setPaymentComponentOnForm(paymentData)
        }
    }
}
