/*
 * Holds one BLE scan result: the BleDevice, its ScanRecord and an rssi value. Setters can replace
 * each of them, so one instance can be refreshed in place.
 */
package com.ralvovo.aileyundoctor.bean;

import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.com.heaton.blelibrary.ble.model.ScanRecord;

public class BleRssiDevice {
    private BleDevice device;
    private ScanRecord scanRecord;
    private int rssi;
    /**
     * The constructor does not set this, so it reads 0 until setRssiUpdateTime is called. Nothing
     * here ties it to setRssi, so callers must update both.
     */
    private long rssiUpdateTime;

    public BleRssiDevice(BleDevice device, ScanRecord scanRecord, int rssi) {
        this.device = device;
        this.scanRecord = scanRecord;
        this.rssi = rssi;
    }

    public BleDevice getDevice() {
        return device;
    }

    public void setDevice(BleDevice device) {
        this.device = device;
    }

    public ScanRecord getScanRecord() {
        return scanRecord;
    }

    public void setScanRecord(ScanRecord scanRecord) {
        this.scanRecord = scanRecord;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public long getRssiUpdateTime() {
        return rssiUpdateTime;
    }

    public void setRssiUpdateTime(long rssiUpdateTime) {
        this.rssiUpdateTime = rssiUpdateTime;
    }
}
