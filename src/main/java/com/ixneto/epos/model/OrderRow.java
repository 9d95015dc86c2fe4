/*
 * A row's item name, quantity, unit price and line amount are set only by the constructor and read
 * through getters. Being Serializable, a row can travel inside CDSData.
 */
package com.ixneto.epos.model;

import java.io.Serializable;

/**
 * One line of the order shown on the customer display.
 */
public class OrderRow implements Serializable {

    private String itemName;
    private double quantity;
    private double price;
    /**
     * Stored as given and not checked against quantity times price. For example, quantity 2 at
     * price 3.5 passed with amount 6.0 keeps 6.0.
     */
    private double amount;

    public OrderRow(String itemName, double quantity, double price, double amount) {
        this.itemName = itemName;
        this.quantity = quantity;
        this.price = price;
        this.amount = amount;
    }

    public String getItemName() {
        return itemName;
    }

    public double getQuantity() {
        return quantity;
    }

    public double getPrice() {
        return price;
    }

    public double getAmount() {
        return amount;
    }
}
