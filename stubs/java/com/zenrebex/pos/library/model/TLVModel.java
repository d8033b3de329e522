// Stand-in for the AnFu card reader SDK's TLV item (com.zenrebex.pos.library).
package com.zenrebex.pos.library.model;

public class TLVModel {
    private final String tag;
    private final String value;

    public TLVModel(String tag, String value) {
        this.tag = tag;
        this.value = value;
    }

    public String getTag() {
        return tag;
    }

    /** The value as upper-case hex. */
    public String getValue() {
        return value;
    }
}
