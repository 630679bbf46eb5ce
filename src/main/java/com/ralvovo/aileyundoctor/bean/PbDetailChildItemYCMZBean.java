/*
 * Holds one entry with an id, start and end time, a count and a date as mutable fields. It is
 * Serializable, and YCMZPaibanBean carries a list of them.
 */
package com.ralvovo.aileyundoctor.bean;

import java.io.Serializable;

public class PbDetailChildItemYCMZBean implements Serializable {
    private Long id;
    /**
     * Times and the date are text; nothing here checks that start comes before end.
     */
    private String startTime;
    private String endTime;
    /**
     * Boxed: unset reads as null, not 0.
     */
    private Integer recevieNum;
    private String scheduleDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public Integer getRecevieNum() {
        return recevieNum;
    }

    public void setRecevieNum(Integer recevieNum) {
        this.recevieNum = recevieNum;
    }

    public String getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
    }
}
