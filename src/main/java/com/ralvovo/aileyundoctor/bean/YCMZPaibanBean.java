/*
 * Bundles a list of Long ids under delIdList with a list of PbDetailChildItemYCMZBean entries.
 * Both lists are stored and returned as the same references, and nothing here checks for overlap
 * between them.
 */
package com.ralvovo.aileyundoctor.bean;

import java.util.List;

public class YCMZPaibanBean {
    private List<Long> delIdList;
    private List<PbDetailChildItemYCMZBean> cloudScheduleList;

    public List<Long> getDelIdList() {
        return delIdList;
    }

    public void setDelIdList(List<Long> delIdList) {
        this.delIdList = delIdList;
    }

    public List<PbDetailChildItemYCMZBean> getCloudScheduleList() {
        return cloudScheduleList;
    }

    public void setCloudScheduleList(List<PbDetailChildItemYCMZBean> cloudScheduleList) {
        this.cloudScheduleList = cloudScheduleList;
    }
}
