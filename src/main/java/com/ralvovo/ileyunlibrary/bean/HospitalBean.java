/*
 * Holds only a hospital name, null until set.
 */
package com.ralvovo.ileyunlibrary.bean;

public class HospitalBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
