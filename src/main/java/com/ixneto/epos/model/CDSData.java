/*
 * Serializable bundle for the customer display. The constructor sets all three parts, and only the
 * rows and the summary have getters.
 */
package com.ixneto.epos.model;

import java.io.Serializable;

/**
 * Order rows and their totals for the customer display's row-data state.
 */
public class CDSData implements Serializable {

    private BaseParameter baseParameter;
    private OrderRow[] orderRows;
    private OrderSummary orderSummary;

    public CDSData(BaseParameter baseParameter, OrderRow[] orderRows, OrderSummary orderSummary) {
        this.baseParameter = baseParameter;
        this.orderRows = orderRows;
        this.orderSummary = orderSummary;
    }

    /**
     * Returns the stored array itself, so a caller's changes to its elements show in this object.
     */
    public OrderRow[] getOrderRows() {
        return orderRows;
    }

    public OrderSummary getOrderSummary() {
        return orderSummary;
    }
}
