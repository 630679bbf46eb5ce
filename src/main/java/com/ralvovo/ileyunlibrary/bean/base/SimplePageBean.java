/*
 * One page of a paged result: that page's records as untyped objects, plus total, size, current
 * and pages counters.
 */
package com.ralvovo.ileyunlibrary.bean.base;

import java.util.List;

public class SimplePageBean {
    /**
     * Records are List<Object>, so the caller must cast or convert each element to its real type.
     */
    private List<Object> records;
    /**
     * The counters are boxed Integer and null when absent. Nothing here checks that current lies
     * within pages or that records matches size.
     */
    private Integer total;
    private Integer size;
    private Integer current;
    private Integer pages;

    public List<Object> getRecords() {
        return records;
    }

    public void setRecords(List<Object> records) {
        this.records = records;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public Integer getCurrent() {
        return current;
    }

    public void setCurrent(Integer current) {
        this.current = current;
    }

    public Integer getPages() {
        return pages;
    }

    public void setPages(Integer pages) {
        this.pages = pages;
    }
}
