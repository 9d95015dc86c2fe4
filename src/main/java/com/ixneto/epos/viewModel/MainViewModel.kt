package com.ixneto.epos.viewModel

import com.ixneto.epos.LimeOrderApp
import com.ixneto.epos.MainActivity
import com.ixneto.epos.databinding.ActivityMainBinding
import com.ixneto.epos.model.CDSData
import com.ixneto.epos.model.CDSHome
import com.ixneto.epos.model.CDSPayment
import com.ixneto.epos.model.CDSTemplate

class MainViewModel {


    private var binding : ActivityMainBinding
    init {
        // Construct this only while LimeOrderApp.activity is a MainActivity, or the cast throws.
        // The binding is read once here, so a later change of activity is not picked up.
        binding = (LimeOrderApp.activity as MainActivity).binding
    }

    /**
     * Each setter passes the case code listed above setDisplayOfComponents. Keep those codes and
     * that table in step.
     */
    fun setHomeData(homeData: CDSHome) {
        setDisplayOfComponents(0)
    }

    fun setPaymentData(paymentData: CDSPayment) {
        setDisplayOfComponents(3)
    }

    fun setTemplateData(templateData: CDSTemplate) {
        setDisplayOfComponents(1)
    }

    fun setCDSData(cdsData: CDSData) {
        setDisplayOfComponents(2)
    }


    /*
    * 0 - setting HOME
    * 1 - setting template
    * 2 - setting CDS
    * 3 - setting Payment
    * */
    private fun setDisplayOfComponents(caseType: Short) {
    }
}
