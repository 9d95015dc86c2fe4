/*
 * Carries a BaseParameter, two logo strings, a client name, an array of slide URLs and an int
 * slide delay as a plain serializable bean. It has one getter and setter per field and a toString
 * for logging. Nothing is validated or derived, so every value is stored exactly as passed.
 */
package com.ixneto.epos.model;

import java.io.Serializable;
import java.util.Arrays;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
 * removing or retyping a field makes earlier serialized instances fail to load. Serializing also
 * fails unless the held BaseParameter is null or serializable.
 */
public class CDSHome implements Serializable {

    private BaseParameter baseParameter;
    private String logoFinalPOS;
    private String logoClient;
    private String clientName;
    private String[] slideURLs;
    private int slideDelay;

    public CDSHome() {
    }

    public CDSHome(BaseParameter baseParameter, String logoFinalPOS, String logoClient, String clientName, String[] slideURLs, int slideDelay) {
        this.baseParameter = baseParameter;
        this.logoFinalPOS = logoFinalPOS;
        this.logoClient = logoClient;
        this.clientName = clientName;
        this.slideURLs = slideURLs;
        this.slideDelay = slideDelay;
    }

    public BaseParameter getBaseParameter() {
        return baseParameter;
    }

    public void setBaseParameter(BaseParameter baseParameter) {
        this.baseParameter = baseParameter;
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

    public String[] getSlideURLs() {
        return slideURLs;
    }

    /**
     * The array is stored as given, not copied, so later edits by the caller show through
     * getSlideURLs.
     */
    public void setSlideURLs(String[] slideURLs) {
        this.slideURLs = slideURLs;
    }

    public int getSlideDelay() {
        return slideDelay;
    }

    public void setSlideDelay(int slideDelay) {
        this.slideDelay = slideDelay;
    }

    @Override
    public String toString() {
        // Arrays.toString prints {"a.png","b.png"} as [a.png, b.png], an empty array as [] and a
        // null array as null.
        return "HomeData{" +
                "baseParameter=" + baseParameter +
                ", logoFinalPOS='" + logoFinalPOS + '\'' +
                ", logoClient='" + logoClient + '\'' +
                ", clientName='" + clientName + '\'' +
                ", slideURLs=" + Arrays.toString(slideURLs) +
                ", slideDelay=" + slideDelay +
                '}';
    }
}
