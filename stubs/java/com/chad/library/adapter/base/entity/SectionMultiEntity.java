// Stand-in for BRVAH 2.9 (com.chad.library.adapter.base): a section header or a typed item of a sectioned list.
package com.chad.library.adapter.base.entity;

public abstract class SectionMultiEntity<T> implements MultiItemEntity {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionMultiEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionMultiEntity(T t) {
        this.isHeader = false;
        this.t = t;
    }
}
