/*
 * Plain data holder for one stored location row; TblLocationMasterDao maps each field to a column
 * of TBL_LOCATION_MASTER and builds instances through the all-fields constructor.
 */
package com.torlemex.greendaodb;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One location fix of the route history (greenDAO entity). Gson posts these rows whole, so the
 * field names are the JSON keys the server receives.
 */
@Entity
public class TblLocationMaster {
    /**
     * Null until inserted; the DAO then sets it to the SQLite row id.
     */
    @Id(autoincrement = true)
    private Long id;
    private double latitude;
    private double longitude;
    /**
     * Stored as REAL and read back with getFloat.
     */
    private float accuracy;
    /**
     * The only nullable column besides id; a null provider leaves its bound parameter NULL.
     */
    private String provider;
    private long time;

    public TblLocationMaster(Long id, double latitude, double longitude, float accuracy, String provider, long time) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.provider = provider;
        this.time = time;
    }

    public TblLocationMaster() {
    }

    public Long getId() { return this.id; }
    public void setId(Long id) { this.id = id; }
    public double getLatitude() { return this.latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return this.longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public float getAccuracy() { return this.accuracy; }
    public void setAccuracy(float accuracy) { this.accuracy = accuracy; }
    public String getProvider() { return this.provider; }
    public void setProvider(String provider) { this.provider = provider; }
    public long getTime() { return this.time; }
    public void setTime(long time) { this.time = time; }
}
