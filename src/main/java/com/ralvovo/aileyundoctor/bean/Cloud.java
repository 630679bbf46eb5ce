/*
 * Serializable holder for an untyped Map and a PbDetailBean. Serializing it succeeds only if the
 * map's contents and that bean are serializable too.
 */
package com.ralvovo.aileyundoctor.bean;

import java.io.Serializable;
import java.util.Map;

public class Cloud implements Serializable{


    private Map map;
    private PbDetailBean consultUser;

    public PbDetailBean getConsultUser() {
        return consultUser;
    }

    public void setConsultUser(PbDetailBean consultUser) {
        this.consultUser = consultUser;
    }

    public Map getMap() {
        return map;
    }

    public void setMap(Map map) {
        this.map = map;
    }
}
