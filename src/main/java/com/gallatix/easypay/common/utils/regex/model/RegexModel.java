/*
 * Carries one validation request as plain data: the validation type as an int code, optionally the
 * content to check, and optionally the message to show when the content is empty. It has no logic
 * of its own beyond getters and setters.
 */
package com.gallatix.easypay.common.utils.regex.model;

public class RegexModel {

    private int validateType;//校验类型
    private String content;//判断的内容，如果不是一次性判断，可以不用传值
    private String emptyErrorTip;//空信息提示，可以不用传

    public RegexModel(){

    }

    /**
     * Leaves emptyErrorTip null, so callers that need an empty-value message must use the
     * three-argument form or the setter.
     */
    public RegexModel(int validateType,String content){
        this.validateType=validateType;
        this.content=content;
    }

    public RegexModel(int validateType,String content,String emptyErrorTip){
        this.validateType=validateType;
        this.content=content;
        this.emptyErrorTip=emptyErrorTip;
    }

    public int getValidateType() {
        return validateType;
    }

    public void setValidateType(int validateType) {
        this.validateType = validateType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEmptyErrorTip() {
        return emptyErrorTip;
    }

    public void setEmptyErrorTip(String emptyErrorTip) {
        this.emptyErrorTip = emptyErrorTip;
    }
}
