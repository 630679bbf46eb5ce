/*
 * ObjectBox entity for a selectable named entry, holding an id, a name and a selected flag.
 */
package com.ralvovo.ileyunlibrary.bean;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class ProvinceBean {
    /**
     * Box id of the object. ObjectBox assigns it when a new object whose id is null or zero is
     * put.
     */
    @Id
    Long id;
    private String name;
    private boolean isSelected;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
