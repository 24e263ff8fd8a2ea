/*
 * Holds five text values for one record, written and read through paired setters and getters that
 * store and return each value as given, with no checks or conversion.
 */
package com.app.prettymerch.model;

public class Products {
    /**
     * These fields are package-private and start as null, so each getter returns null until its
     * setter runs.
     */
    String totalSales,totalCancellation,royalties,asinName,asin;


    public String getTotalSales() {
        return totalSales;
    }

    public void setTotalSales(String totalSales) {
        this.totalSales = totalSales;
    }

    public String getTotalCancellation() {
        return totalCancellation;
    }

    public void setTotalCancellation(String totalCancellation) {
        this.totalCancellation = totalCancellation;
    }

    public String getRoyalties() {
        return royalties;
    }

    public void setRoyalties(String royalties) {
        this.royalties = royalties;
    }

    public String getAsinName() {
        return asinName;
    }

    public void setAsinName(String asinName) {
        this.asinName = asinName;
    }

    public String getAsin() {
        return asin;
    }

    public void setAsin(String asin) {
        this.asin = asin;
    }
}
