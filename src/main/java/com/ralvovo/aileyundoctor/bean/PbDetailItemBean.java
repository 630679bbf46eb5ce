/*
 * Serializable, mutable record holding ids, status and type codes, start and end hour text, visit
 * counts and a nested child list. The counts are morning and afternoon totals, plus reserved and
 * remaining figures. Audit fields record who created or modified the record and when. Nothing is
 * computed: every count is stored as given, so this class does not keep the reserved and remaining
 * numbers in step with the totals.
 */
package com.ralvovo.aileyundoctor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 个人排班详情的item（子item）
 */
public class PbDetailItemBean implements Serializable {

    /**
     * Ids are boxed Longs that start null, and id, basicsTimeId and userId are never checked
     * against each other.
     */
    private Long id;
    private Long basicsTimeId;
    private Integer status;

    private Integer type;

    private Long userId;
    /**
     * Times are Strings, so a start later than the end is accepted.
     */
    private String startTime;//开始时间hour
    private String endTime;//结束时间hour
    private Integer recevieNum;//已经就诊人数
    /**
     * morningNum and afternoonNum have no link to recevieNum. For example, totals of 10 and 8 with
     * recevieNum 3 are all stored unchanged.
     */
    private Integer morningNum;
    private Integer afternoonNum;



    /**
     * creates and modifys are Longs, while createDate and modifyDate are kept as unparsed Strings.
     */
    private Long    creates;
    private String    createDate;
    private Long    modifys;
    private String    modifyDate;

    private String    subjectsDate;
    private Boolean del;
    private Integer pos;
    private String apm;
    /**
     * The list reference is stored and returned as is, so changes made through getList() change
     * this bean's data. For Java serialization to succeed, its elements must be serializable.
     */
    private List<PbDetailChildItemYCMZBean> list;//上下午的数据

    public List<PbDetailChildItemYCMZBean> getList() {
        return list;
    }

    public void setList(List<PbDetailChildItemYCMZBean> list) {
        this.list = list;
    }

    /**
     * These four counts sit beside morningNum and afternoonNum but are set separately. If
     * morningNum is 10 and morningReservedNum is 4, morningRestNum stays whatever was set, not 6.
     */
    private Integer morningReservedNum;//上午已约数量
    private Integer afternoonReservedNum;//下午已约数量
    private Integer morningRestNum;//上午剩余数量
    private Integer afternoonRestNum;//下午剩余数量

    public Integer getMorningReservedNum() {
        return morningReservedNum;
    }

    public void setMorningReservedNum(Integer morningReservedNum) {
        this.morningReservedNum = morningReservedNum;
    }

    public Integer getAfternoonReservedNum() {
        return afternoonReservedNum;
    }

    public void setAfternoonReservedNum(Integer afternoonReservedNum) {
        this.afternoonReservedNum = afternoonReservedNum;
    }

    public Integer getMorningRestNum() {
        return morningRestNum;
    }

    public void setMorningRestNum(Integer morningRestNum) {
        this.morningRestNum = morningRestNum;
    }

    public Integer getAfternoonRestNum() {
        return afternoonRestNum;
    }

    public void setAfternoonRestNum(Integer afternoonRestNum) {
        this.afternoonRestNum = afternoonRestNum;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getMorningNum() {
        return morningNum;
    }

    public void setMorningNum(Integer morningNum) {
        this.morningNum = morningNum;
    }

    public Integer getAfternoonNum() {
        return afternoonNum;
    }

    public void setAfternoonNum(Integer afternoonNum) {
        this.afternoonNum = afternoonNum;
    }

    /**
     * del is a boxed Boolean and is null until setDel is called.
     */
    public Boolean getDel() {
        return del;
    }

    public void setDel(Boolean del) {
        this.del = del;
    }

    public Integer getPos() {
        return pos;
    }

    public void setPos(Integer pos) {
        this.pos = pos;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getSubjectsDate() {
        return subjectsDate;
    }

    public void setSubjectsDate(String subjectsDate) {
        this.subjectsDate = subjectsDate;
    }

    public Long getBasicsTimeId() {
        return basicsTimeId;
    }

    public void setBasicsTimeId(Long basicsTimeId) {
        this.basicsTimeId = basicsTimeId;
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


    public Long getCreates() {
        return creates;
    }

    public void setCreates(Long creates) {
        this.creates = creates;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public Long getModifys() {
        return modifys;
    }

    public void setModifys(Long modifys) {
        this.modifys = modifys;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    /**
     * apm and pos are stored without validation, and pos is a boxed Integer that is null until
     * set.
     */
    public String getApm() {
        return apm;
    }

    public void setApm(String apm) {
        this.apm = apm;
    }
}
