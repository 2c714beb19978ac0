/*
 * Describes one parking assignment for a vehicle, identified by ParkingVal, mapped field by field
 * to JSON keys with Gson's @SerializedName. Slot number, sticker number, vehicle type,
 * registration and parking status are all plain strings, so numeric-looking values keep leading
 * zeros and no set of allowed statuses is enforced. The constructor and accessors only copy
 * references; there is no validation or derived state.
 */
package com.nordetor.www.nordetor.PojoObjects;

import com.google.gson.annotations.SerializedName;

public class Vehicles {

    @SerializedName("ParkingVal")
    private String ParkingVal;

    @SerializedName("parking_slot_no")
    private String parking_slot_no;

    @SerializedName("sticker_no")
    private String sticker_no;

    @SerializedName("vehicle_type")
    private String vehicle_type;

    @SerializedName("vehicle_no")
    private String vehicle_no;

    /**
     * Status is free text; nothing in this class limits it to particular values.
     */
    @SerializedName("parking_status")
    private String parking_status;

    /**
     * All six arguments are Strings in a fixed order, so a swapped pair at a call site compiles
     * without warning.
     */
    public Vehicles(String parkingVal, String parking_slot_no, String sticker_no, String vehicle_type, String vehicle_no, String parking_status) {
        ParkingVal = parkingVal;
        this.parking_slot_no = parking_slot_no;
        this.sticker_no = sticker_no;
        this.vehicle_type = vehicle_type;
        this.vehicle_no = vehicle_no;
        this.parking_status = parking_status;
    }

    public String getParkingVal() {
        return ParkingVal;
    }

    public void setParkingVal(String parkingVal) {
        ParkingVal = parkingVal;
    }

    public String getParking_slot_no() {
        return parking_slot_no;
    }

    public void setParking_slot_no(String parking_slot_no) {
        this.parking_slot_no = parking_slot_no;
    }

    public String getSticker_no() {
        return sticker_no;
    }

    public void setSticker_no(String sticker_no) {
        this.sticker_no = sticker_no;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    public String getVehicle_no() {
        return vehicle_no;
    }

    public void setVehicle_no(String vehicle_no) {
        this.vehicle_no = vehicle_no;
    }

    public String getParking_status() {
        return parking_status;
    }

    public void setParking_status(String parking_status) {
        this.parking_status = parking_status;
    }
}
