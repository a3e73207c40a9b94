/*
 * Serializable holder for one TblMyLocation row, filled by DbHelper.getAllLocation.
 */
package com.app.collection;

import java.io.Serializable;

public class TblMyLocation implements Serializable {
    public int id;
    public String Title;
    public String Address;
    public double Latitude;
    public double Longitude;
}
