/*
 * Holds a BaseParameter, a title label, three further labels and three double amounts as a
 * serializable bean. Each amount field is named like one of the labels, but the class does not
 * relate them. Totals are never computed or checked against payments here; each setter overwrites
 * exactly one field.
 */
package com.ixneto.epos.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the fields and methods.
 * Changing the class breaks loading of instances serialized before the change. A non-null
 * BaseParameter must itself be serializable for serialization to succeed.
 */
public class CDSPayment implements Serializable {

    private BaseParameter baseParameter;
    private String titleLabel;
    private String totalLabel;
    private String paymentLabel;
    private String tipChargeDueLabel;
    /**
     * The amounts are binary doubles, so 0.1 + 0.2 is held as 0.30000000000000004. This class does
     * no rounding, so any rounding for display happens wherever the value is shown.
     */
    private double total;
    private double payment;
    private double tipChargeDue;

    /**
     * The no-argument constructor leaves all five labels null and all three amounts at 0.0 until
     * the setters run.
     */
    public CDSPayment() {
    }

    public CDSPayment(BaseParameter baseParameter, String titleLabel, String totalLabel, String paymentLabel,
                      String tipChargeDueLabel, double total, double payment, double tipChargeDue) {
        this.baseParameter = baseParameter;
        this.titleLabel = titleLabel;
        this.totalLabel = totalLabel;
        this.paymentLabel = paymentLabel;
        this.tipChargeDueLabel = tipChargeDueLabel;
        this.total = total;
        this.payment = payment;
        this.tipChargeDue = tipChargeDue;
    }

    public BaseParameter getBaseParameter() {
        return baseParameter;
    }

    public void setBaseParameter(BaseParameter baseParameter) {
        this.baseParameter = baseParameter;
    }

    public String getTitleLabel() {
        return titleLabel;
    }

    public void setTitleLabel(String titleLabel) {
        this.titleLabel = titleLabel;
    }

    public String getTotalLabel() {
        return totalLabel;
    }

    public void setTotalLabel(String totalLabel) {
        this.totalLabel = totalLabel;
    }

    public String getPaymentLabel() {
        return paymentLabel;
    }

    public void setPaymentLabel(String paymentLabel) {
        this.paymentLabel = paymentLabel;
    }

    public String getTipChargeDueLabel() {
        return tipChargeDueLabel;
    }

    public void setTipChargeDueLabel(String tipChargeDueLabel) {
        this.tipChargeDueLabel = tipChargeDueLabel;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getPayment() {
        return payment;
    }

    public void setPayment(double payment) {
        this.payment = payment;
    }

    public double getTipChargeDue() {
        return tipChargeDue;
    }

    public void setTipChargeDue(double tipChargeDue) {
        this.tipChargeDue = tipChargeDue;
    }

    @Override
    public String toString() {
        // Doubles print through Double.toString, so a total of 12.5 shows as 12.5 and 10 shows as
        // 10.0. A null label prints inside the quotes as 'null'.
        return "CDSPayment{" +
                "baseParameter=" + baseParameter +
                ", titleLabel='" + titleLabel + '\'' +
                ", totalLabel='" + totalLabel + '\'' +
                ", paymentLabel='" + paymentLabel + '\'' +
                ", tipChargeDueLabel='" + tipChargeDueLabel + '\'' +
                ", total=" + total +
                ", payment=" + payment +
                ", tipChargeDue=" + tipChargeDue +
                '}';
    }
}
