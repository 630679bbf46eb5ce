/*
 * Holds a record's scalar settings plus two maps from String keys to PbDetailItemBean. Because it
 * is Serializable, serializing an instance with Java serialization needs the map objects and their
 * values to be serializable too.
 */
package com.ralvovo.aileyundoctor.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and any field
 * change alters it.
 */
public class PbDetailBean implements Serializable {
    private Long id;
    private Integer type;
    /**
     * isOpen and open are separate Integers with getters getIsOpen and getOpen; setting one leaves
     * the other unchanged.
     */
    private Integer isOpen;
    private Integer open;
    /**
     * price is text, so arithmetic on it needs parsing by the caller, and a value such as "12.50"
     * keeps its formatting.
     */
    private String price;
    /**
     * A boxed Boolean: null when never set, which is distinct from false.
     */
    private Boolean smsNotice;
    private String startTime;
    private String endTime;
    private Integer unit;
    private String address;
    /**
     * Both maps are stored and returned as the same references, so edits made through a getter
     * change this bean.
     */
    private Map<String, PbDetailItemBean> consultVideoUserSubjectTimeMap;
    private Map<String, PbDetailItemBean> scheduleMap;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(Integer isOpen) {
        this.isOpen = isOpen;
    }

    public Integer getOpen() {
        return open;
    }

    public void setOpen(Integer open) {
        this.open = open;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Boolean getSmsNotice() {
        return smsNotice;
    }

    public void setSmsNotice(Boolean smsNotice) {
        this.smsNotice = smsNotice;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Integer getUnit() {
        return unit;
    }

    public void setUnit(Integer unit) {
        this.unit = unit;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Map<String, PbDetailItemBean> getConsultVideoUserSubjectTimeMap() {
        return consultVideoUserSubjectTimeMap;
    }

    public void setConsultVideoUserSubjectTimeMap(Map<String, PbDetailItemBean> consultVideoUserSubjectTimeMap) {
        this.consultVideoUserSubjectTimeMap = consultVideoUserSubjectTimeMap;
    }

    public Map<String, PbDetailItemBean> getScheduleMap() {
        return scheduleMap;
    }

    public void setScheduleMap(Map<String, PbDetailItemBean> scheduleMap) {
        this.scheduleMap = scheduleMap;
    }
}
