/*
 * Holds one sales record for a merchandise item as a row of the Sell table in AppDatabase.
 * Sell_Table reads and writes the package-private fields directly when it binds statements and
 * loads cursors, and BaseModel provides the save and delete entry points that go through it.
 */
package com.app.prettymerch.database;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

@Table(database = AppDatabase.class, name = "Sell")
public class Sell extends BaseModel {

    /**
     * SQLite assigns this key on the first insert, and Sell_Table.updateAutoIncrement writes it
     * back into the object. Until then it holds the int default 0, which Sell_Table.exists treats
     * as not yet stored.
     */
    @PrimaryKey(autoincrement = true)
    @Column
    int id;

    @Column
    String dateTime;

    @Column
    String merchandiseId;

    /**
     * Every column other than id is a String stored as TEXT, so counts and amounts compare as
     * text: in an ORDER BY, "10" sorts before "9".
     */
    @Column
    String unitsSold;

    /**
     * dateTime is a plain string, and nothing here parses or checks its format.
     */
    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    @Column
    String royaltySymbol;

    @Column
    String unitsReturned;

    @Column
    String revenueSymbol;

    @Column
    String marketplaceId;

    @Column
    String revenueValue;

    @Column
    String asin;

    @Column
    String royaltyValue;

    /**
     * The creation query puts no UNIQUE constraint on asin or asinName, so the same asin can
     * appear in many rows.
     */
    @Column
    String asinName;

    @Column
    String unitsCancelled;

    @Column
    String productType;

    public int getId() {
        return id;
    }

    /**
     * Changing id changes which row Sell_Table's update and delete statements affect, because both
     * match on WHERE `id`=?.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getMerchandiseId() {
        return merchandiseId;
    }

    public void setMerchandiseId(String merchandiseId) {
        this.merchandiseId = merchandiseId;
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

    public String getUnitsReturned() {
        return unitsReturned;
    }

    public void setUnitsReturned(String unitsReturned) {
        this.unitsReturned = unitsReturned;
    }

    public String getRevenueSymbol() {
        return revenueSymbol;
    }

    public void setRevenueSymbol(String revenueSymbol) {
        this.revenueSymbol = revenueSymbol;
    }

    public String getMarketplaceId() {
        return marketplaceId;
    }

    public void setMarketplaceId(String marketplaceId) {
        this.marketplaceId = marketplaceId;
    }

    public String getRevenueValue() {
        return revenueValue;
    }

    public void setRevenueValue(String revenueValue) {
        this.revenueValue = revenueValue;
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

    public String getAsinName() {
        return asinName;
    }

    public void setAsinName(String asinName) {
        this.asinName = asinName;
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
