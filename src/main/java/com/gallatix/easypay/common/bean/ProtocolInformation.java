/*
 * Holds a merchant's sign-up record as plain String fields: business identity and addresses, the
 * legal person's details, the settlement bank account with its bank, province, city and branch
 * names and codes, the image fields listed in the field comments, and a remark. Each field has a
 * getter that returns it and a setter that overwrites it, with no validation, conversion or
 * cross-field checks, so every field is null until set and no order of calls is required.
 */
package com.gallatix.easypay.common.bean;

/**
 * Has only the implicit no-argument constructor, so an instance starts empty and is filled through
 * setters; tools that map by bean property name use the accessor names exactly as spelled, such as
 * settlemenBankFront and settlementBankProvice.
 */
public class ProtocolInformation {
    // 协议版本
    private String protocol;
    // 商户类型
    private String merchantType;
    //启用状态
    private String state;
    // 商户名称
    private String merchantName;
    // 营业执照
    private String licenseNo;
    // 省(营业)
    private String province;
    // 市(营业)
    private String city;
    // 地址
    private String addressDetail;
    // 实际经营地址
    private String actualAddress;
    // 法人姓名
    private String legalName;
    // 法人电话
    private String legalPhone;
    // 法人身份证号码
    private String legalCard;
    // 结算类型
    private String settlementType;
    // 客户姓名
    private String settlementName;
    // 卡号
    private String settlementAccount;
    // 开户行名称
    private String settlementBankName;
    // 开户行银行编号
    private String settlementBankCode;
    // 银行Province
    private String settlementBankProvice;
    // 银行Province编号
    private String settlementProviceCode;
    // 银行City
    private String settlementBankCity;
    // 银行City编号
    private String settlementCityCode;
    // 开户支行名称
    private String settlementBranchBank;
    // 开户支行编号
    private String settlementAreaCode;
    // 预留手机号
    private String settlementPhone;
    // 法人身份证正面照
    private String legalCardFront;
    // 法人身份证反面照
    private String legalCardReverse;
    // 营业执照照
    private String licenseImage;
    // 开户许可证
    private String licence;
    // 店面门头照
    private String doorHead;
    // 收银台照
    private String checkstand;
    // 经营地址
    private String businessAddress;
    // 门牌号
    private String houseNo;
    // 结算银行卡(前)
    private String settlemenBankFront;
    // 证书
    private String certificate;
    // 备注信息
    private String remark;

    /**
     * Returns the stored state unchanged; the class does not limit it to any set of values, so
     * callers must handle null and whatever text a setter stored.
     */
    public String getState() {
        return state;
    }

    /**
     * Overwrites state with whatever is passed, including null or an empty string.
     */
    public void setState(String state) {
        this.state = state;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * merchantType is kept as free text; no constant or enum ties it to known types.
     */
    public String getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    /**
     * licenseNo is returned exactly as stored; neither this getter nor its setter checks format or
     * length.
     */
    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    /**
     * province and city are the business location and are separate from settlementBankProvice and
     * settlementBankCity; setting one pair never changes the other.
     */
    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * addressDetail and actualAddress are independent fields; neither getter falls back to the
     * other when one is null.
     */
    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getActualAddress() {
        return actualAddress;
    }

    public void setActualAddress(String actualAddress) {
        this.actualAddress = actualAddress;
    }

    /**
     * The legal person's name, phone and ID number are three separate fields; nothing checks that
     * they belong together.
     */
    public String getLegalName() {
        return legalName;
    }

    public void setLegalName(String legalName) {
        this.legalName = legalName;
    }

    public String getLegalPhone() {
        return legalPhone;
    }

    public void setLegalPhone(String legalPhone) {
        this.legalPhone = legalPhone;
    }

    public String getLegalCard() {
        return legalCard;
    }

    public void setLegalCard(String legalCard) {
        this.legalCard = legalCard;
    }

    /**
     * settlementType is stored as given; no setter in this class clears or fills the bank fields
     * based on it.
     */
    public String getSettlementType() {
        return settlementType;
    }

    public void setSettlementType(String settlementType) {
        this.settlementType = settlementType;
    }

    public String getSettlementName() {
        return settlementName;
    }

    public void setSettlementName(String settlementName) {
        this.settlementName = settlementName;
    }

    /**
     * Returns the settlement account exactly as last set, with no masking or trimming.
     */
    public String getSettlementAccount() {
        return settlementAccount;
    }

    public void setSettlementAccount(String settlementAccount) {
        this.settlementAccount = settlementAccount;
    }

    public String getSettlementBankName() {
        return settlementBankName;
    }

    public void setSettlementBankName(String settlementBankName) {
        this.settlementBankName = settlementBankName;
    }

    /**
     * settlementBankCode and settlementBankName are set separately, so a caller that changes one
     * must set the other itself to keep them matching.
     */
    public String getSettlementBankCode() {
        return settlementBankCode;
    }

    public void setSettlementBankCode(String settlementBankCode) {
        this.settlementBankCode = settlementBankCode;
    }

    /**
     * The accessors keep the field's spelling, so the bean property is named
     * settlementBankProvice.
     */
    public String getSettlementBankProvice() {
        return settlementBankProvice;
    }

    public void setSettlementBankProvice(String settlementBankProvice) {
        this.settlementBankProvice = settlementBankProvice;
    }

    /**
     * Paired with settlementBankProvice but not derived from it; both must be set.
     */
    public String getSettlementProviceCode() {
        return settlementProviceCode;
    }

    public void setSettlementProviceCode(String settlementProviceCode) {
        this.settlementProviceCode = settlementProviceCode;
    }

    public String getSettlementBankCity() {
        return settlementBankCity;
    }

    public void setSettlementBankCity(String settlementBankCity) {
        this.settlementBankCity = settlementBankCity;
    }

    /**
     * As with the province code, settlementCityCode is not derived from settlementBankCity.
     */
    public String getSettlementCityCode() {
        return settlementCityCode;
    }

    public void setSettlementCityCode(String settlementCityCode) {
        this.settlementCityCode = settlementCityCode;
    }

    public String getSettlementBranchBank() {
        return settlementBranchBank;
    }

    public void setSettlementBranchBank(String settlementBranchBank) {
        this.settlementBranchBank = settlementBranchBank;
    }

    /**
     * settlementBranchBank and settlementAreaCode are stored independently; setting the branch
     * name does not update this code.
     */
    public String getSettlementAreaCode() {
        return settlementAreaCode;
    }

    public void setSettlementAreaCode(String settlementAreaCode) {
        this.settlementAreaCode = settlementAreaCode;
    }

    public String getSettlementPhone() {
        return settlementPhone;
    }

    public void setSettlementPhone(String settlementPhone) {
        this.settlementPhone = settlementPhone;
    }


    /**
     * Image fields such as legalCardFront hold a String that is passed through untouched; this
     * class does not load, check or encode any image.
     */
    public String getLegalCardFront() {
        return legalCardFront;
    }

    public void setLegalCardFront(String legalCardFront) {
        this.legalCardFront = legalCardFront;
    }

    public String getLegalCardReverse() {
        return legalCardReverse;
    }

    public void setLegalCardReverse(String legalCardReverse) {
        this.legalCardReverse = legalCardReverse;
    }

    public String getLicenseImage() {
        return licenseImage;
    }

    public void setLicenseImage(String licenseImage) {
        this.licenseImage = licenseImage;
    }

    public String getLicence() {
        return licence;
    }

    public void setLicence(String licence) {
        this.licence = licence;
    }

    /**
     * doorHead and checkstand follow the same rule as the other image fields: stored and returned
     * as plain strings.
     */
    public String getDoorHead() {
        return doorHead;
    }

    public void setDoorHead(String doorHead) {
        this.doorHead = doorHead;
    }

    public String getCheckstand() {
        return checkstand;
    }

    public void setCheckstand(String checkstand) {
        this.checkstand = checkstand;
    }

    /**
     * businessAddress and houseNo are separate from addressDetail and actualAddress; no getter
     * combines them.
     */
    public String getBusinessAddress() {
        return businessAddress;
    }

    public void setBusinessAddress(String businessAddress) {
        this.businessAddress = businessAddress;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    /**
     * The accessors use the field's spelling, so the bean property is settlemenBankFront.
     */
    public String getSettlemenBankFront() {
        return settlemenBankFront;
    }

    public void setSettlemenBankFront(String settlemenBankFront) {
        this.settlemenBankFront = settlemenBankFront;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }
}
