/*
 * Holds fixed settings for the local API (port, user name, password, debug flag), the command
 * strings for the show requests, and the numeric cases that pick what the second display shows. It
 * also holds two mutable static slots for the current CDSTemplate and CDSHome, which every caller
 * in the process shares. Both slots start as null.
 */
package com.ixneto.epos.utils;

import com.ixneto.epos.model.CDSHome;
import com.ixneto.epos.model.CDSTemplate;

public class CDSConstants {

    public static final String         FPOS_POST_DATA                       = "postData";
    public static final String         FPOS_LOG_TAG                         = "FPOS_LOG";

    //Local options related data
    public static final int            FPOS_API_PORT                        = 20055;
    public static final String         FPOS_API_USER                        = "Fpcdsuser";
    public static final String         FPOS_API_PASS                        = "<API_PASSWORD>";
    public static final boolean        FPOS_API_DEBUG_MODE                  = true;

    //command related Data
    public static final String         FPOS_API_URI_POST_SHOW_CDS_TEMPLATE  = "ShowCDSTemplate";
    public static final String         FPOS_API_URI_POST_SHOW_CDS_HOME      = "ShowCDSHome";
    public static final String         FPOS_API_URI_POST_SHOW_CDS_DATA      = "ShowCDSData";

    //Display Related Data
    public static final short          SECOND_DISPLAY_CASE_HOME                 = 0;
    public static final short          SECOND_DISPLAY_CASE_TEMPLATE_1_EMPTY_ROW = 1;
    public static final short          SECOND_DISPLAY_CASE_TEMPLATE_1_ROW       = 2;
    public static final short          SECOND_DISPLAY_CASE_PAYMENT              = 3;

    public static CDSTemplate     cdsTemplate      = null;
    public static CDSHome         cdsHome      = null;
    public static final String         FPOS_API_URI_POST_SHOW_CDS_PAYMENT   = "ShowCDSPayment";
}
