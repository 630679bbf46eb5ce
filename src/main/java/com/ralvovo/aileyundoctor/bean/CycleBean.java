/*
 * Flat, mutable record of identifiers, fields paired by _w and _m suffixes, operation and date
 * text, free-text history, lab values with their units, and a show flag. Every value except show
 * is a String kept exactly as given, so nothing here parses, range-checks or converts units. Each
 * getter returns what its setter last stored, or null if the setter was never called.
 */
package com.ralvovo.aileyundoctor.bean;

public class CycleBean {
    /**
     * Both ids are plain Strings with no format check; an empty or null id is stored as is.
     */
    private  String o_id;
    private String p_id;
    /**
     * Fields ending _w and _m come in matching pairs, but setting one side never touches the
     * other, so a caller filling both must call each setter.
     */
    private  String name_w;
    private  String name_m;
    private  String age_w;
    private  String age_m;
    private  String identif_w;
    private  String identif_m;

    /**
     * opstimes is a String, not a parsed count, so any text is kept.
     */
    private  String opsname;
    private  String opstimes;
    /**
     * Dates are free text and are not compared, so an enddate earlier than begindate is accepted.
     */
    private  String begindate;
    private  String enddate;
    private  String patientmemo;
    private  String pourout;
    /**
     * The free-text fields from patientmemo to casehistorysumm accept any length, and null.
     */
    private  String nowmedicalrecord;
    private  String diagnose;
    private  String casehistorysumm;
    /**
     * The only field with an initial value: a new CycleBean reports true until setShow is called.
     * setShow(null) is also stored, after which unboxing getShow() into a boolean throws
     * NullPointerException.
     */
    private Boolean show = true;


    /**
     * Each lab value is followed by its own _units String and the two are independent, so a value
     * such as "5.2" can only be read together with its matching units field.
     */
    private String fsh;
    private String fsh_units;
    private String lh;
    private String lh_units;
    private String e2;
    private String e2_units;
    private String prl;
    private String prl_units;
    private String t;
    private String t_units;
    private String p;
    private String p_units;
    private String amh;
    private String amh_units;
    /**
     * bloodsugar and bloodinsulin have no units field, unlike the pairs above.
     */
    private String bloodsugar;
    private String bloodinsulin;


    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public String getO_id() {
        return o_id;
    }

    public void setO_id(String o_id) {
        this.o_id = o_id;
    }

    public String getName_w() {
        return name_w;
    }

    public void setName_w(String name_w) {
        this.name_w = name_w;
    }

    public String getName_m() {
        return name_m;
    }

    public void setName_m(String name_m) {
        this.name_m = name_m;
    }

    public String getAge_w() {
        return age_w;
    }

    public void setAge_w(String age_w) {
        this.age_w = age_w;
    }

    public String getAge_m() {
        return age_m;
    }

    public void setAge_m(String age_m) {
        this.age_m = age_m;
    }

    public String getIdentif_w() {
        return identif_w;
    }

    public void setIdentif_w(String identif_w) {
        this.identif_w = identif_w;
    }

    public String getIdentif_m() {
        return identif_m;
    }

    public void setIdentif_m(String identif_m) {
        this.identif_m = identif_m;
    }

    public String getOpsname() {
        return opsname;
    }

    public void setOpsname(String opsname) {
        this.opsname = opsname;
    }

    public String getOpstimes() {
        return opstimes;
    }

    public void setOpstimes(String opstimes) {
        this.opstimes = opstimes;
    }

    public String getBegindate() {
        return begindate;
    }

    public void setBegindate(String begindate) {
        this.begindate = begindate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getPatientmemo() {
        return patientmemo;
    }

    public void setPatientmemo(String patientmemo) {
        this.patientmemo = patientmemo;
    }

    public String getPourout() {
        return pourout;
    }

    public void setPourout(String pourout) {
        this.pourout = pourout;
    }

    public String getNowmedicalrecord() {
        return nowmedicalrecord;
    }

    public void setNowmedicalrecord(String nowmedicalrecord) {
        this.nowmedicalrecord = nowmedicalrecord;
    }

    public String getDiagnose() {
        return diagnose;
    }

    public void setDiagnose(String diagnose) {
        this.diagnose = diagnose;
    }

    public String getCasehistorysumm() {
        return casehistorysumm;
    }

    public void setCasehistorysumm(String casehistorysumm) {
        this.casehistorysumm = casehistorysumm;
    }

    /**
     * Getters return the stored String unchanged. A caller that needs a number must parse it, and
     * an empty or non-numeric value fails there, not here.
     */
    public String getFsh() {
        return fsh;
    }

    public void setFsh(String fsh) {
        this.fsh = fsh;
    }

    public String getFsh_units() {
        return fsh_units;
    }

    public void setFsh_units(String fsh_units) {
        this.fsh_units = fsh_units;
    }

    public String getLh() {
        return lh;
    }

    public void setLh(String lh) {
        this.lh = lh;
    }

    public String getLh_units() {
        return lh_units;
    }

    public void setLh_units(String lh_units) {
        this.lh_units = lh_units;
    }

    public String getE2() {
        return e2;
    }

    public void setE2(String e2) {
        this.e2 = e2;
    }

    public String getE2_units() {
        return e2_units;
    }

    public void setE2_units(String e2_units) {
        this.e2_units = e2_units;
    }

    public String getPrl() {
        return prl;
    }

    public void setPrl(String prl) {
        this.prl = prl;
    }

    public String getPrl_units() {
        return prl_units;
    }

    public void setPrl_units(String prl_units) {
        this.prl_units = prl_units;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getT_units() {
        return t_units;
    }

    public void setT_units(String t_units) {
        this.t_units = t_units;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public String getP_units() {
        return p_units;
    }

    public void setP_units(String p_units) {
        this.p_units = p_units;
    }

    public String getAmh() {
        return amh;
    }

    public void setAmh(String amh) {
        this.amh = amh;
    }

    public String getAmh_units() {
        return amh_units;
    }

    public void setAmh_units(String amh_units) {
        this.amh_units = amh_units;
    }

    public String getBloodsugar() {
        return bloodsugar;
    }

    public void setBloodsugar(String bloodsugar) {
        this.bloodsugar = bloodsugar;
    }

    public String getBloodinsulin() {
        return bloodinsulin;
    }

    public void setBloodinsulin(String bloodinsulin) {
        this.bloodinsulin = bloodinsulin;
    }

    /**
     * Returns Boolean rather than boolean, so a caller can tell an explicit null from false.
     */
    public Boolean getShow() {
        return show;
    }

    public void setShow(Boolean show) {
        this.show = show;
    }
}
