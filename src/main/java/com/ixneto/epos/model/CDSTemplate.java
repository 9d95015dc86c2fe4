/*
 * Carries the values a template needs as a serializable bean: a BaseParameter, an int template
 * type, two logo strings, a client name, and eight further labels (item name, quantity, price,
 * amount, number of items, discount, charges, total). Each field has one getter and one setter.
 * The all-arguments constructor fills every field in declaration order. No value is validated,
 * defaulted or derived, so consumers receive exactly what was set, nulls included.
 */
package com.ixneto.epos.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding or
 * renaming any of the label fields makes earlier serialized instances unreadable. A non-null
 * BaseParameter must be serializable too.
 */
public class CDSTemplate implements Serializable {

    private BaseParameter baseParameter;
    /**
     * This is a raw int with no range check here, so any value is accepted, including the 0 left
     * by the no-argument constructor.
     */
    private int templateType;
    private String logoFinalPOS;
    private String logoClient;
    private String clientName;
    private String itemNameLabel;
    private String quantityLabel;
    private String priceLabel;
    private String amountLabel;
    private String numberOfItemsNameLabel;
    private String discountLabel;
    private String chargesLabel;
    private String totalLabel;

    /**
     * Leaves every String field null and templateType at 0 until the setters are called.
     */
    public CDSTemplate() {
    }

    /**
     * The constructor takes thirteen arguments, eleven of them consecutive Strings, so swapping
     * two of them still compiles. Pass them in declaration order: the two logos, the client name,
     * then the item name, quantity, price, amount, number of items, discount, charges and total
     * labels.
     */
    public CDSTemplate(BaseParameter baseParameter, int templateType, String logoFinalPOS, String logoClient, String clientName,
                       String itemNameLabel, String quantityLabel, String priceLabel, String amountLabel,
                       String numberOfItemsNameLabel, String discountLabel, String chargesLabel, String totalLabel) {
        this.baseParameter = baseParameter;
        this.templateType = templateType;
        this.logoFinalPOS = logoFinalPOS;
        this.logoClient = logoClient;
        this.clientName = clientName;
        this.itemNameLabel = itemNameLabel;
        this.quantityLabel = quantityLabel;
        this.priceLabel = priceLabel;
        this.amountLabel = amountLabel;
        this.numberOfItemsNameLabel = numberOfItemsNameLabel;
        this.discountLabel = discountLabel;
        this.chargesLabel = chargesLabel;
        this.totalLabel = totalLabel;
    }

    public BaseParameter getBaseParameter() {
        return baseParameter;
    }

    public void setBaseParameter(BaseParameter baseParameter) {
        this.baseParameter = baseParameter;
    }

    public int getTemplateType() {
        return templateType;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public String getLogoFinalPOS() {
        return logoFinalPOS;
    }

    public void setLogoFinalPOS(String logoFinalPOS) {
        this.logoFinalPOS = logoFinalPOS;
    }

    public String getLogoClient() {
        return logoClient;
    }

    public void setLogoClient(String logoClient) {
        this.logoClient = logoClient;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getItemNameLabel() {
        return itemNameLabel;
    }

    public void setItemNameLabel(String itemNameLabel) {
        this.itemNameLabel = itemNameLabel;
    }

    public String getQuantityLabel() {
        return quantityLabel;
    }

    public void setQuantityLabel(String quantityLabel) {
        this.quantityLabel = quantityLabel;
    }

    public String getPriceLabel() {
        return priceLabel;
    }

    public void setPriceLabel(String priceLabel) {
        this.priceLabel = priceLabel;
    }

    public String getAmountLabel() {
        return amountLabel;
    }

    public void setAmountLabel(String amountLabel) {
        this.amountLabel = amountLabel;
    }

    public String getNumberOfItemsNameLabel() {
        return numberOfItemsNameLabel;
    }

    public void setNumberOfItemsNameLabel(String numberOfItemsNameLabel) {
        this.numberOfItemsNameLabel = numberOfItemsNameLabel;
    }

    public String getDiscountLabel() {
        return discountLabel;
    }

    public void setDiscountLabel(String discountLabel) {
        this.discountLabel = discountLabel;
    }

    public String getChargesLabel() {
        return chargesLabel;
    }

    public void setChargesLabel(String chargesLabel) {
        this.chargesLabel = chargesLabel;
    }

    public String getTotalLabel() {
        return totalLabel;
    }

    public void setTotalLabel(String totalLabel) {
        this.totalLabel = totalLabel;
    }

    @Override
    public String toString() {
        // templateType is printed inside single quotes like the string fields, so type 2 appears
        // as templateType='2'. A null label appears as 'null'.
        return "CDSTemplate{" +
                "baseParameter=" + baseParameter +
                ", templateType='" + templateType + '\'' +
                ", logoFinalPOS='" + logoFinalPOS + '\'' +
                ", logoClient='" + logoClient + '\'' +
                ", clientName='" + clientName + '\'' +
                ", itemNameLabel='" + itemNameLabel + '\'' +
                ", quantityLabel='" + quantityLabel + '\'' +
                ", priceLabel='" + priceLabel + '\'' +
                ", amountLabel='" + amountLabel + '\'' +
                ", numberOfItemsNameLabel='" + numberOfItemsNameLabel + '\'' +
                ", discountLabel='" + discountLabel + '\'' +
                ", chargesLabel='" + chargesLabel + '\'' +
                ", totalLabel='" + totalLabel + '\'' +
                '}';
    }
}
