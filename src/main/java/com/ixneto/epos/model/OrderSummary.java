/*
 * Customer display totals kept as fixed values. Item count, discount, charges and total come from
 * the constructor, and nothing here computes one from another.
 */
package com.ixneto.epos.model;

import java.io.Serializable;

/**
 * Totals below the order rows on the customer display.
 */
public class OrderSummary implements Serializable {

    private int numberOfItems;
    private double discount;
    private double charges;
    /**
     * Taken as given, not derived here. For example, total 10 with discount 2 and charges 1 stays
     * 10.
     */
    private double total;

    public OrderSummary(int numberOfItems, double discount, double charges, double total) {
        this.numberOfItems = numberOfItems;
        this.discount = discount;
        this.charges = charges;
        this.total = total;
    }

    public int getNumberOfItems() {
        return numberOfItems;
    }

    public double getDiscount() {
        return discount;
    }

    public double getCharges() {
        return charges;
    }

    public double getTotal() {
        return total;
    }
}
