/*
 * Holds one per-variation sales record as a row of the VariationRecords table in AppDatabase. It
 * has the same fields as Sell, except that it has no merchandiseId or asinName and adds a
 * variationInfo column. The DBFlow annotations declare the columns, and BaseModel provides the
 * save and delete entry points.
 */
package com.app.prettymerch.database;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

@Table(database = AppDatabase.class, name = "VariationRecords")
public class VariationRecords extends BaseModel {

    /**
     * This is the autoincrement key: a new object holds 0 until an insert assigns a value. As the
     * primary key, it identifies the row that later updates and deletes affect, so changing it
     * through setId redirects them.
     */
    @PrimaryKey(autoincrement = true)
    @Column
    int id;

    @Column
    String dateTime;

    @Column
    String marketplaceId;

    /**
     * Counts and amounts are Strings stored as text, so they compare as text: "10" sorts before
     * "9". Convert them to numbers before doing arithmetic or numeric ordering.
     */
    @Column
    String unitsSold;

    @Column
    String royaltySymbol;

    @Column
    String revenueValue;

    @Column
    String unitsReturned;

    /**
     * The annotations put no unique constraint on asin, so several variation rows can share one
     * asin.
     */
    @Column
    String asin;

    @Column
    String royaltyValue;

    /**
     * variationInfo is free text, and nothing here parses it or gives it a structure.
     */
    @Column
    String variationInfo;

    @Column
    String revenueSymbol;

    @Column
    String unitsCancelled;

    @Column
    String productType;

    /**
     * dateTime is an unparsed string. Sorting by it gives time order only if every writer uses the
     * same sortable format.
     */
    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMarketplaceId() {
        return marketplaceId;
    }

    public void setMarketplaceId(String marketplaceId) {
        this.marketplaceId = marketplaceId;
    }

    public String getUnitsSold() {
        return unitsSold;
    }

    public void setUnitsSold(String unitsSold) {
        this.unitsSold = unitsSold;
    }

    public String getRoyaltySymbol() {
        return royaltySymbol;
    }

    public void setRoyaltySymbol(String royaltySymbol) {
        this.royaltySymbol = royaltySymbol;
    }

    public String getRevenueValue() {
        return revenueValue;
    }

    public void setRevenueValue(String revenueValue) {
        this.revenueValue = revenueValue;
    }

    public String getUnitsReturned() {
        return unitsReturned;
    }

    public void setUnitsReturned(String unitsReturned) {
        this.unitsReturned = unitsReturned;
    }

    public String getAsin() {
        return asin;
    }

    public void setAsin(String asin) {
        this.asin = asin;
    }

    public String getRoyaltyValue() {
        return royaltyValue;
    }

    public void setRoyaltyValue(String royaltyValue) {
        this.royaltyValue = royaltyValue;
    }

    public String getVariationInfo() {
        return variationInfo;
    }

    public void setVariationInfo(String variationInfo) {
        this.variationInfo = variationInfo;
    }

    public String getRevenueSymbol() {
        return revenueSymbol;
    }

    public void setRevenueSymbol(String revenueSymbol) {
        this.revenueSymbol = revenueSymbol;
    }

    public String getUnitsCancelled() {
        return unitsCancelled;
    }

    public void setUnitsCancelled(String unitsCancelled) {
        this.unitsCancelled = unitsCancelled;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }
}
