/*
 * Runs a merchant upgrade form: a two-column RecyclerView whose header view holds the text fields
 * and pickers, and whose grid items are the document photos the merchant must supply. initData
 * reads a serialized MerchantinitBean from the intent extras, builds the picker option lists from
 * it, and asks the presenter for saved ProtocolInformation. That data comes back through
 * getProtocolInformation and fills the form. Tapping a photo item asks for camera and storage
 * permission, opens the image picker, uploads the chosen picture, and writes the returned URL both
 * into the matching ProtocolInformation field and into the tapped grid item. mProtocolInformation
 * is the shared state: checkParameter validates and copies the fields into it before it is sent as
 * Gson JSON, and onDestroy caches a partial copy of it.
 */
package com.gallatix.easypay.main.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListParser;
import com.hjq.bar.TitleBar;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity;
import com.gallatix.easypay.common.bean.AccountType;
import com.gallatix.easypay.common.bean.BankBrankList;
import com.gallatix.easypay.common.bean.MerchantType;
import com.gallatix.easypay.common.bean.MerchantUpgradeFooter;
import com.gallatix.easypay.common.bean.MerchantinitBean;
import com.gallatix.easypay.common.bean.ProtocolInformation;
import com.gallatix.easypay.common.bean.QueryBankByCardNo;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.network.Contant;
import com.gallatix.easypay.common.utils.common.PhoneUtil;
import com.gallatix.easypay.common.utils.SDialogClickListener;
import com.gallatix.easypay.common.utils.SImageUtils;
import com.gallatix.easypay.common.utils.SUiUtils;
import com.gallatix.easypay.common.widget.HorizonItemView;
import com.gallatix.easypay.main.adapter.MerchantUpgradeAdapter;
import com.gallatix.easypay.main.contract.MerchantUpgradeContract;
import com.gallatix.easypay.main.model.MerchantUpgradeModelImpl;
import com.gallatix.easypay.main.presenter.MerchantUpgradePresenter;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.List;

/**
 * 商户升级
 */

public class MerchantUpgradeActivity extends BaseActivity implements MerchantUpgradeContract.View {

    /**
     * Server setup data taken from the intent extras in initData. checkParameter, onDestoryBefore,
     * defaultCorporation, switchReMarkView and onDestroy read it directly, so they expect initData
     * to have found it.
     */
    private MerchantinitBean merchantinitBean;
    /**
     * Built in initView from the model singleton with this activity as the view. setPresenter can
     * swap it for another MerchantUpgradePresenter.
     */
    private MerchantUpgradePresenter upgradePresenter;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    /**
     * Grid adapter. merchantUpgradeFooters is handed to it as its data list, and initFootersData
     * refills that same list in place. The adapter sees the new items once notifyDataSetChanged is
     * called.
     */
    MerchantUpgradeAdapter merchantUpgradeAdapter;
    List<MerchantUpgradeFooter> merchantUpgradeFooters;
    private String protocolKey = "";
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    /**
     * Request codes for the photo picker, one for each built-in photo slot plus "other".
     * initListener maps each item's picType to one of them. onActivityResult sends every code
     * except MERCHANT_MERCHANT_OTHER_CODE to the presenter for upload.
     */
    public static final int MERCHANT_CARD_POSITIVE_CODE = 10; //身份证正面
    public static final int MERCHANT_CARD_REVERSE_CODE = 20; //身份证反面面
    public static final int MERCHANT_BUSINESS_LICENSE_CODE = 30; //营业执照
    public static final int MERCHANT_OPEN_LICENCE_CODE = 40; //开户许可证
    public static final int MERCHANT_DOORHEAD_CODE = 50; //门头照
    public static final int MERCHANT_CASHIER_CODE = 60; // 收银台
    public static final int MERCHANT_PLACE_OF_BUSINESS_CODE = 70; //经营场所照
    public static final int MERCHANT_HOUSE_NUMBER_CODE = 80; //门牌号
    public static final int MERCHANT_MERCHANT_AGREEMENT_CODE = 90; //商户协议
    public static final int MERCHANT_MERCHANT_OTHER_CODE = 100; //其他
    public static final int MERCHANT_CARD_SETTLEMENT_CODE = 110; //结算卡
    public static final int MERCHANT_CLEAN_AUTH_CERTIFICATE_CODE = 120; //清算授权书
    /**
     * Position of the last tapped grid item. uploadImageSuccess and cacheProtocolInformation read
     * it when their asynchronous result arrives, to decide which slot the result belongs to. If
     * another item is tapped before the result returns, the result goes to the newer position.
     */
    private int curPosition;
    private EditText etMerchantName, businessLicense , etNameOfLegalPerson, etCardOfLegalPerson, etSettlementName ,
            etLegalAccountNumber, etCorporateBankAccountNumber,etReservedMobilePhoneNumber ,
            etBusinessAddress ,etMobileOfLegalPerson,etDetailedAddress ;
    /**
     * Shared form model. checkParameter, onDestoryBefore, onActivityResult and uploadImageSuccess
     * create it lazily when it is null. getProtocolInformation replaces it with whatever the
     * presenter returns.
     */
    private ProtocolInformation mProtocolInformation;
    /**
     * hvBankAccountName and hvCorporateBankAccount are looked up with the same view id, so both
     * fields refer to one view.
     */
    private HorizonItemView hvMerchantType,
            hvRegistrationArea,
            hvSettlementType ,
            hvCorporateBankAccount ,
            hvBankOfSettlementCard,
            hvGonggongSubBranch ,
            hvSubBranchOfSettlementCard,
            hvBankAccountName;
    /**
     * Corporate and legal-person bank sections. switchMerchantTypeView shows exactly one of them,
     * based on mSettlementType.
     */
    private LinearLayout linearCorporateAccount, linearLegalPersonAccount;
    @BindView(R.id.submit_btn)
    Button submit_btn;
    @BindView(R.id.tv_audit_failure)
    TextView tv_audit_failure;
    private TextView tv_same_registered_address;
    TextView tv_audit_failure_value;
    /**
     * Audit result banner. switchReMarkView shows it only for status "2", "4" or "5".
     */
    RelativeLayout audit_status;
    /**
     * The single picker that is currently open. dismissDialog closes it before a new one is built,
     * so at most one merchant-type or settlement-type picker exists at a time.
     */
    private OptionsPickerView merchantDialog;
    /**
     * Decides which bank fields checkParameter and verificationBranch validate. It also sets how
     * many photo slots initFootersData creates and which view receives the bank name and the
     * branch result.
     */
    private int mSettlementType = 2; // 2为法人，1为对公
    /**
     * Display strings in the same order as merchantinitBean.getAccountType(). The settlement
     * picker uses the chosen index to read the code back from the bean.
     */
    private List<String> accountType;
    /**
     * Display strings in the same order as merchantinitBean.getMerchantType(). The merchant-type
     * picker uses the chosen index the same way.
     */
    private List<String> merchantTypes;
    /**
     * province.get(i) is the province whose city names are city.get(i). Both lists are refilled on
     * each showLocalDialog call.
     */
    List<String> province = new ArrayList<>();
    List<List<String>> city = new ArrayList<>();
    /**
     * bankNames is filled by queryBankByCardNo and passed to SelectBranchActivity. orgNo can come
     * from queryBankByCardNo, dealProtocolInfo or switchMerchantTypeView. It is passed as bankCode
     * and later saved as the settlement bank code.
     */
    private String bankNames;
    private String orgNo;
    /**
     * Request code for SelectBranchActivity. Both branch fields use it, and onActivityResult uses
     * mSettlementType to decide which field gets the result.
     */
    public static final int MERCHANT_SELECT_BRANCH = 1234;
    /**
     * Base URLs taken from the bean. cacheProtocolInformation appends session query parameters to
     * them before opening them.
     */
    private String agreementUrl; // 协议URL
    private String authCertificate; // 清算授权书URL
    private OptionsPickerView pvOptions;
    /**
     * Set by the region picker or by dealProtocolInfo. checkParameter stores these, not the
     * combined text shown in hvRegistrationArea.
     */
    private String mProvince , mCity; // 省 、 市
    /**
     * "0" when the real merchant status is "-1", "2" for any other non-empty status. It stays null
     * when the status is empty or the bean is missing. It is sent with getProtocolInformation.
     */
    private String accessType; // 准入Type
    @Override
    protected int bindLayout() {
        return R.layout.activity_merchant_upgrade;
    }

    @Override
    protected void initView() {
        // Must run before initData and initListener, which use the presenter and the adapter
        // created here.
        upgradePresenter = new MerchantUpgradePresenter(MerchantUpgradeModelImpl.getInstance(), this);
        initRcv();
    }

    private void initRcv() {
        merchantUpgradeFooters = new ArrayList<>();
        // Fills the list before the adapter is built, using the default mSettlementType of 2, so
        // the grid starts with eleven slots.
        initFootersData();
        rcv.setLayoutManager(new GridLayoutManager(this, 2));
        merchantUpgradeAdapter = new MerchantUpgradeAdapter(R.layout.item_merchant_upgrade,merchantUpgradeFooters);
        rcv.setAdapter(merchantUpgradeAdapter);
        // Must come after the adapter exists, because the header is attached through
        // merchantUpgradeAdapter.setHeaderView.
        initHeadView();
    }

    private void initHeadView() {
        // Inflated with no parent, so root layout params are not applied. The header's child views
        // are then found through headView rather than the activity.
        View headView = LayoutInflater.from(this).inflate(R.layout.item_merchant_upgrade_head, null);
        merchantUpgradeAdapter.setHeaderView(headView);
        // These two views are looked up in the activity's own hierarchy, not in the header.
        audit_status = findViewById(R.id.audit_status);
        tv_audit_failure_value = findViewById(R.id.tv_audit_failure_value);
        hvMerchantType=headView.findViewById(R.id.hv_merchant_type);
        etMerchantName = headView.findViewById(R.id.main_business_et);
        businessLicense = headView.findViewById(R.id.edit_business_license);
        hvRegistrationArea = headView.findViewById(R.id.edit_merchant_registration_area);
        hvBankAccountName = headView.findViewById(R.id.corporate_bank_account_bank);
        etDetailedAddress = headView.findViewById(R.id.edit_detailed_address);
        etBusinessAddress = headView.findViewById(R.id.edit_business_address);
        etNameOfLegalPerson = headView.findViewById(R.id.edit_name_of_legal_person);
        etMobileOfLegalPerson = headView.findViewById(R.id.edit_mobile_of_legal_person);
        etCardOfLegalPerson = headView.findViewById(R.id.edit_card_of_legal_person);
        hvSettlementType = headView.findViewById(R.id.settlement_type);
        etSettlementName = headView.findViewById(R.id.edit_settlement_name);
        hvCorporateBankAccount = headView.findViewById(R.id.corporate_bank_account_bank);
        hvGonggongSubBranch = headView.findViewById(R.id.gonggong_sub_branch);
        etCorporateBankAccountNumber = headView.findViewById(R.id.edit_corporate_bank_account_number);
        linearCorporateAccount = headView.findViewById(R.id.linear_corporate_account);
        linearLegalPersonAccount = headView.findViewById(R.id.linear_legal_person_account);
        hvBankOfSettlementCard = headView.findViewById(R.id.bank_of_settlement_card);
        etLegalAccountNumber = headView.findViewById(R.id.edit_account_number_of_settlement_bank);
        hvSubBranchOfSettlementCard = headView.findViewById(R.id.sub_branch_of_settlement_card);
        etReservedMobilePhoneNumber = headView.findViewById(R.id.edit_reserved_mobile_phone_number);
        tv_same_registered_address = headView.findViewById(R.id.tv_same_registered_address);
    }

    @OnClick({R.id.submit_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                break;
        }
    }

    /**
     * Sends the form only when both checks pass. checkParameter runs first and has already copied
     * the fields into mProtocolInformation by the time the JSON is built. SaveProtocolInformation
     * receives the presenter's reply.
     */
    public void commit() {
        if(checkParameter()&&checkUrlParameter()){
            String json = GsonUtils.toJson(mProtocolInformation);
            Log.d(TAG, "commit-->");
            Log.d(TAG, "mProtocolInformation-->");
            upgradePresenter.SaveProtocolInformation(json);
        }
    }

    /**
     * Checks the fields in display order. On the first empty one it shows that field's message and
     * returns false. All values are copied into mProtocolInformation only after every check
     * passes. Remark "1" and the status are set before any check, so they remain even when
     * validation fails.
     */
    private boolean checkParameter() {
        if(mProtocolInformation==null){
            mProtocolInformation = new ProtocolInformation();
        }
        mProtocolInformation.setRemark("1");
        mProtocolInformation.setState(merchantinitBean.getRealMerchantStatus());
        // The tag holds the merchant type code, set by the picker or by dealProtocolInfo, not the
        // text shown. A null tag means no type was chosen yet.
        if (hvMerchantType.rightTitleView().getTag() == null) {
            showError(getString(R.string.please_select_merchant_type));
            return false;
        }
        String merchantTypeText = hvMerchantType.rightTitleView().getTag().toString();
        if (TextUtils.isEmpty(merchantTypeText)) {
            showError(getString(R.string.please_select_merchant_type));
            return false;
        }
        String merchantNameText = etMerchantName.getText().toString();
        if (TextUtils.isEmpty(merchantNameText)) {
            showError(getString(R.string.please_input_merchant_name));
            return false;
        }
        String businessLicenseText = businessLicense.getText().toString();
        if (TextUtils.isEmpty(businessLicenseText)) {
            showError(getString(R.string.please_enter_the_business_license_number));
            return false;
        }
        // Only the presence of the shown region text is checked. The saved province and city come
        // from mProvince and mCity.
        String merchantRegistrationAreaText = hvRegistrationArea.getRightTitleText();
        if (TextUtils.isEmpty(merchantRegistrationAreaText)) {
            showError(getString(R.string.please_select_your_region));
            return false;
        }
        String detailedaddressText = etDetailedAddress.getText().toString();
        if (TextUtils.isEmpty(detailedaddressText)) {
            showError(getString(R.string.please_enter_the_detailed_address_of_the_merchant));
            return false;
        }
        String businessAddressText = etBusinessAddress.getText().toString();
        if (TextUtils.isEmpty(businessAddressText)) {
            showError(getString(R.string.please_enter_the_actual_business_address));
            return false;
        }
        String legalnameText = etNameOfLegalPerson.getText().toString();
        if (TextUtils.isEmpty(legalnameText)) {
            showError(getString(R.string.please_enter_legal_name));
            return false;
        }
        String mobileOfLegalText = etMobileOfLegalPerson.getText().toString();
        if (TextUtils.isEmpty(mobileOfLegalText)) {
            showError(getString(R.string.please_enter_legal_moblie));
            return false;
        }
        String cardNumOfLegalText = etCardOfLegalPerson.getText().toString();
        if (TextUtils.isEmpty(cardNumOfLegalText)) {
            showError(getString(R.string.please_enter_legal_card_number));
            return false;
        }
        String settlementTypeText = hvSettlementType.getRightTitleText();
        if (TextUtils.isEmpty(settlementTypeText)) {
            showError(getString(R.string.please_select_settlement_type));
            return false;
        }
        String settlementName = etSettlementName.getText().toString();
        if (TextUtils.isEmpty(settlementName)) {
            showError(getString(R.string.please_select_settlement_name));
            return false;
        }
        // Corporate accounts (1) need the account number, bank and branch. Any other value uses
        // the legal-person path, which also needs the card's reserved phone number.
        if (mSettlementType ==1) {
            String corporateBankAccountNumText = etCorporateBankAccountNumber.getText().toString();
            if (TextUtils.isEmpty(corporateBankAccountNumText)) {
                showError(getString(R.string.please_input_corporate_bank_account_number));
                return false;
            }
            String bankAccountOfCorporateText = hvBankAccountName.getRightTitleText();
            if (TextUtils.isEmpty(bankAccountOfCorporateText)) {
                showError(getString(R.string.please_select_the_bank_of_corporate_account));
                return false;
            }
            String corporateBankAccountText = hvGonggongSubBranch.getRightTitleText();
            if (TextUtils.isEmpty(corporateBankAccountText)) {
                showError(getString(R.string.please_select_the_branch_of_corporate_account));
                return false;
            }
            mProtocolInformation.setSettlementType("1");
            mProtocolInformation.setSettlementAccount(corporateBankAccountNumText);
            mProtocolInformation.setSettlementBankName(bankAccountOfCorporateText);
            mProtocolInformation.setSettlementBranchBank(corporateBankAccountText);
        } else {
            // Set before the legal-person checks run, so this value stays even if a later check
            // fails.
            mProtocolInformation.setSettlementType("2");
            String bankAccountNumText = etLegalAccountNumber.getText().toString();
            if (TextUtils.isEmpty(bankAccountNumText)) {
                showError(getString(R.string.please_input_legal_bank_account_number));
                return false;
            }
            String bankOfSettlementCardText = hvBankOfSettlementCard.getRightTitleText();
            if (TextUtils.isEmpty(bankOfSettlementCardText)) {
                showError(getString(R.string.please_select_the_legal_persons_Bank));
                return false;
            }
            String subBranchOfSettlementCardText = hvSubBranchOfSettlementCard.getRightTitleText();
            if (TextUtils.isEmpty(subBranchOfSettlementCardText)) {
                showError(getString(R.string.please_select_the_legal_persons_branch_Bank));
                return false;
            }
            String reservedMobilePhoneNumberText = etReservedMobilePhoneNumber.getText().toString();
            if (TextUtils.isEmpty(reservedMobilePhoneNumberText)) {
                showError(getString(R.string.please_input_the_mobile_phone_number_reserved_by_the_settlement_card));
                return false;
            }
            mProtocolInformation.setSettlementAccount(bankAccountNumText);
            mProtocolInformation.setSettlementBankName(bankOfSettlementCardText);
            mProtocolInformation.setSettlementBranchBank(subBranchOfSettlementCardText);
            mProtocolInformation.setSettlementPhone(reservedMobilePhoneNumberText);
        }
        // Reached only after every check has passed, so these writes never store a half-validated
        // form.
        mProtocolInformation.setMerchantType(merchantTypeText);
        mProtocolInformation.setMerchantName(merchantNameText);
        mProtocolInformation.setLicenseNo(businessLicenseText);
        mProtocolInformation.setProvince(mProvince);
        mProtocolInformation.setCity(mCity);
        mProtocolInformation.setAddressDetail(detailedaddressText);
        mProtocolInformation.setActualAddress(businessAddressText);
        mProtocolInformation.setLegalName(legalnameText);
        mProtocolInformation.setLegalPhone(mobileOfLegalText);
        mProtocolInformation.setLegalCard(cardNumOfLegalText);
        mProtocolInformation.setSettlementName(settlementName);
        return true;
    }

    /**
     * Lenient version of checkParameter used before the draft is cached on destroy. It copies only
     * non-empty values, so fields already in mProtocolInformation survive when the on-screen field
     * is blank. Without a merchant type tag it returns after setting only the status.
     */
    public void onDestoryBefore(){
        if(mProtocolInformation==null){
            mProtocolInformation = new ProtocolInformation();
        }
        mProtocolInformation.setState(merchantinitBean.getRealMerchantStatus());
        if (hvMerchantType.rightTitleView().getTag() == null) {
            return;
        }
        String merchantTypeText = hvMerchantType.rightTitleView().getTag().toString();
        String merchantNameText = etMerchantName.getText().toString();
        String businessLicenseText = businessLicense.getText().toString();
        String merchantRegistrationAreaText = hvRegistrationArea.getRightTitleText();
        String detailedaddressText = etDetailedAddress.getText().toString();
        String businessAddressText = etBusinessAddress.getText().toString();
        String legalnameText = etNameOfLegalPerson.getText().toString();
        String mobileOfLegalText = etMobileOfLegalPerson.getText().toString();
        String cardNumOfLegalText = etCardOfLegalPerson.getText().toString();
        hvSettlementType.getRightTitleText();
        String settlementName = etSettlementName.getText().toString();
        // Chooses which section's bank values to copy, the same way as checkParameter, but without
        // rejecting empty values.
        if (mSettlementType ==1) {
            String corporateBankAccountNumText = etCorporateBankAccountNumber.getText().toString();
            String bankAccountOfCorporateText = hvBankAccountName.getRightTitleText();
            String corporateBankAccountText = hvGonggongSubBranch.getRightTitleText();
            mProtocolInformation.setSettlementType("1");
            if(!TextUtils.isEmpty(corporateBankAccountNumText)) {
                mProtocolInformation.setSettlementAccount(corporateBankAccountNumText);
            }
            if(!TextUtils.isEmpty(bankAccountOfCorporateText)) {
                mProtocolInformation.setSettlementBankName(bankAccountOfCorporateText);
            }
            if(!TextUtils.isEmpty(corporateBankAccountText)) {
                mProtocolInformation.setSettlementBranchBank(corporateBankAccountText);
            }
        } else {
            mProtocolInformation.setSettlementType("2");
            String bankAccountNumText = etLegalAccountNumber.getText().toString();
            String bankOfSettlementCardText = hvBankOfSettlementCard.getRightTitleText();
            String subBranchOfSettlementCardText = hvSubBranchOfSettlementCard.getRightTitleText();
            String reservedMobilePhoneNumberText = etReservedMobilePhoneNumber.getText().toString();
            if(!TextUtils.isEmpty(bankAccountNumText)) {
                mProtocolInformation.setSettlementAccount(bankAccountNumText);
            }
            if(!TextUtils.isEmpty(bankOfSettlementCardText)) {
                mProtocolInformation.setSettlementBankName(bankOfSettlementCardText);
            }
            if(!TextUtils.isEmpty(subBranchOfSettlementCardText)) {
                mProtocolInformation.setSettlementBranchBank(subBranchOfSettlementCardText);
            }
            if(!TextUtils.isEmpty(reservedMobilePhoneNumberText)) {
                mProtocolInformation.setSettlementPhone(reservedMobilePhoneNumberText);
            }

        }
        if(!TextUtils.isEmpty(merchantTypeText)) {
            mProtocolInformation.setMerchantType(merchantTypeText);
        }
        if(!TextUtils.isEmpty(merchantNameText)) {
            mProtocolInformation.setMerchantName(merchantNameText);
        }
        if(!TextUtils.isEmpty(businessLicenseText)) {
            mProtocolInformation.setLicenseNo(businessLicenseText);
        }
        // Tied to the shown region text. The province is copied separately below, based on its own
        // value.
        if(!TextUtils.isEmpty(merchantRegistrationAreaText)) {
            mProtocolInformation.setCity(mCity);
        }
        if(!TextUtils.isEmpty(detailedaddressText)) {
            mProtocolInformation.setAddressDetail(detailedaddressText);
        }
        if(!TextUtils.isEmpty(businessAddressText)) {
            mProtocolInformation.setActualAddress(businessAddressText);
        }
        if(!TextUtils.isEmpty(legalnameText)) {
            mProtocolInformation.setLegalName(legalnameText);
        }
        if(!TextUtils.isEmpty(mobileOfLegalText)) {
            mProtocolInformation.setLegalPhone(mobileOfLegalText);
        }
        if(!TextUtils.isEmpty(cardNumOfLegalText)) {
            mProtocolInformation.setLegalCard(cardNumOfLegalText);
        }
        if(!TextUtils.isEmpty(settlementName)) {
            mProtocolInformation.setSettlementName(settlementName);
        }
        if(!TextUtils.isEmpty(mProvince)) {
            mProtocolInformation.setProvince(mProvince);
        }

    }

    /**
     * Goes through the grid in display order, including any "other" items. It stops at the first
     * item whose getUrl is empty, showing that item's error name, so the first missing photo is
     * the one reported.
     */
    private boolean checkUrlParameter() {
        for (int i = 0; i < merchantUpgradeFooters.size(); i++) {
            String picType = merchantUpgradeFooters.get(i).getPicType();
            Log.d(TAG, "checkUrlParameter--" + picType);
            if (TextUtils.isEmpty(merchantUpgradeFooters.get(i).getUrl())) {
                showError(merchantUpgradeFooters.get(i).getErrorName());
                return false;
            }
        }
        return true;
    }

    @Override
    protected void initData() {
        // The bean is optional here. Without extras or the bean, both option lists stay null, and
        // the picker listeners then show the "reload" messages.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            merchantinitBean = (MerchantinitBean) bundle.getSerializable("merchantinitBean");
            if (merchantinitBean != null) {
                merchantTypes = new ArrayList<>();
                accountType = new ArrayList<>();
                agreementUrl = merchantinitBean.getWebURL();
                authCertificate = merchantinitBean.getFrURL();
                String realMerchantStatus =  merchantinitBean.getRealMerchantStatus();
                if(!TextUtils.isEmpty(realMerchantStatus)){
                    // Converts the real merchant status into the access type sent with the query.
                    // For example "-1" gives "0", and "3" gives "2".
                    if("-1".equals(realMerchantStatus)){
                        accessType = "0" ;
                    }else{
                        accessType = "2" ;
                    }
                }
                List<MerchantType> merchantType = merchantinitBean.getMerchantType();
                List<AccountType> accountTypeList = merchantinitBean.getAccountType();
                // Builds the display lists in the same order as the bean's lists, which the
                // pickers rely on when they map an index back to a code.
                for (int i = 0; i < merchantType.size(); i++) {
                    merchantTypes.add(merchantType.get(i).getProperty01Desc());
                }
                for (int i = 0; i < accountTypeList.size(); i++) {
                    accountType.add(accountTypeList.get(i).getProperty01Desc());
                }
            }
        }
        // Needs the adapter from initView and the bean from above, because it may call
        // switchMerchantTypeView.
        defaultCorporation();
        Log.d(TAG, "initData-->agreementUrl:" + agreementUrl);
        upgradePresenter.getProtocolInformation(protocolKey,accessType);
    }

    /**
     * Rebuilds the photo slots for the current mSettlementType. Corporate gets nine slots.
     * Legal-person gets the same nine plus a settlement card slot ("100010") and an authorization
     * letter slot ("100020"). The picType string is the key that initListener, uploadImageSuccess,
     * switchMerchantTypeView and cacheProtocolInformation all match on. Any "other" photos added
     * at runtime are dropped.
     */
    private void initFootersData() {
        merchantUpgradeFooters.clear();
        if (mSettlementType ==1) {
            merchantUpgradeFooters.add(new MerchantUpgradeFooter(getUri(R.mipmap.card_positive), "10000", "请上传法人身份证正面", "身份证正面"));
            merchantUpgradeFooters.add(new MerchantUpgradeFooter(getUri(R.mipmap.card_reverse), "10001", "请上传法人身份证反面", "身份证反面"));
            merchantUpgradeFooters.add(new MerchantUpgradeFooter(getUri(R.mipmap.business_license), "10002", "请上传营业执照", "营业执照"));
            merchantUpgradeFooters.add(new MerchantUpgradeFooter(getUri(R.mipmap.open_licence), "10003", "请上传开户许可证", "开户许可证"));
            merchantUpgradeFooters.add(new MerchantUpgradeFooter(getUri(R.mipmap.doorhead), "10004", "请上传门头照", "门头照"));
            merchantUpgradeFooters.add(new MerchantUpgradeFooter(getUri(R.mipmap.cashier), "10005", "请上传收银台照片", "收银台照"));
            merchantUpgradeFooters.add(new MerchantUpgradeFooter(getUri(R.mipmap.place_of_business), "10006", "请上传经营场所照", "经营场所照"));
            merchantUpgradeFooters.add(new MerchantUpgradeFooter(getUri(R.mipmap.house_number), "10007", "请上传门牌号", "门牌号"));
            merchantUpgradeFooters.add(new MerchantUpgradeFooter(getUri(R.mipmap.merchant_agreement), "10008", "请上传协议", "协议"));
        } else {
            merchantUpgradeFooters.add(new MerchantUpgradeFooter(getUri(R.mipmap.card_positive), "10000", "请上传法人身份证正面", "身份证正面"));
            merchantUpgradeFooters.add(new MerchantUpgradeFooter(getUri(R.mipmap.card_reverse), "10001", "请上传法人身份证反面", "身份证反面"));
            merchantUpgradeFooters.add(new MerchantUpgradeFooter(getUri(R.mipmap.business_license), "10002", "请上传营业执照", "营业执照"));
            merchantUpgradeFooters.add(new MerchantUpgradeFooter(getUri(R.mipmap.open_licence), "10003", "请上传开户许可证", "开户许可证"));
            merchantUpgradeFooters.add(new MerchantUpgradeFooter(getUri(R.mipmap.doorhead), "10004", "请上传门头照", "门头照"));
            merchantUpgradeFooters.add(new MerchantUpgradeFooter(getUri(R.mipmap.cashier), "10005", "请上传收银台照片", "收银台照片"));
            merchantUpgradeFooters.add(new MerchantUpgradeFooter(getUri(R.mipmap.place_of_business), "10006", "请上传经营场所照", "经营场所照"));
            merchantUpgradeFooters.add(new MerchantUpgradeFooter(getUri(R.mipmap.house_number), "10007", "请上传门牌号", "门牌号"));
            merchantUpgradeFooters.add(new MerchantUpgradeFooter(getUri(R.mipmap.merchant_agreement), "10008", "请上传协议", "协议"));
            merchantUpgradeFooters.add(new MerchantUpgradeFooter(getUri(R.mipmap.corporate_settlement_card), "100010", "请上传法人结算卡正面", "法人结算卡正面"));
            merchantUpgradeFooters.add(new MerchantUpgradeFooter(getUri(R.mipmap.author_certificate), "100020", "请上传法人清算授权书", "法人清算授权书"));
        }
    }

    private Uri getUri(int resId) {
        return Uri.parse("android.resource://" + this.getPackageName() + "/" + resId);
    }

    @Override
    protected void initListener() {
        // Sends a tap to the photo picker or the agreement dialog based on the item's picType. The
        // position is saved first so the later upload result can find the slot again.
        merchantUpgradeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                curPosition = position;
                // The position is used directly as an index into the adapter's data list.
                MerchantUpgradeFooter merchantUpgradeFooter = merchantUpgradeAdapter.getData().get(position);
                if (merchantUpgradeFooter != null) {
                    String picType = merchantUpgradeFooter.getPicType();
                    switch (picType) {
                        case "10000":
                            requestPermission(MERCHANT_CARD_POSITIVE_CODE);
                            break;
                        case "10001":
                            requestPermission(MERCHANT_CARD_REVERSE_CODE);
                            break;
                        case "10002":
                            requestPermission(MERCHANT_BUSINESS_LICENSE_CODE);
                            break;
                        case "10003":
                            requestPermission(MERCHANT_OPEN_LICENCE_CODE);
                            break;
                        case "10004":
                            requestPermission(MERCHANT_DOORHEAD_CODE);
                            break;
                        case "10005":
                            requestPermission(MERCHANT_CASHIER_CODE);
                            break;
                        case "10006":
                            requestPermission(MERCHANT_PLACE_OF_BUSINESS_CODE);
                            break;
                        case "10007":
                            requestPermission(MERCHANT_HOUSE_NUMBER_CODE);
                            break;
                        // Agreement slots open a dialog instead of going straight to the camera.
                        // The dialog can either open the signing link or start a photo pick with
                        // the given code.
                        case "10008":
                            showAgreementDialog(MERCHANT_MERCHANT_AGREEMENT_CODE);
                            break;
                        case "100010":
                            requestPermission(MERCHANT_CARD_SETTLEMENT_CODE);
                            break;
                        case "100020":
                            showAgreementDialog(MERCHANT_CLEAN_AUTH_CERTIFICATE_CODE);
                            break;
                        case "10009":
                            if(verificationType()){
                                requestPermission(MERCHANT_MERCHANT_OTHER_CODE);
                            }else{
                                showError("最多上传3张图片");
                            }
                            break;
                    }
                }
            }
        });
        hvMerchantType.rightTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is null or empty when initData found no bean, so the picker is not
                // opened.
                if(null==merchantTypes||merchantTypes.size()<=0){
                    showError("获取下拉列表失败,请重新进入");
                }else{
                    showMerchantTypeDialog();
                }

            }
        });
        // Looks up the bank for the typed corporate card number. The answer comes back through
        // queryBankByCardNo, which fills the bank field.
        hvBankAccountName.rightTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((TextUtils.isEmpty(etCorporateBankAccountNumber.getText().toString()))){
                    showError(getString(R.string.please_input_corporate_bank_account_number));
                } else {
                    upgradePresenter.queryBankByCardNo(etCorporateBankAccountNumber.getText().toString());
                }

            }
        });
        // Same lookup for the legal-person card number.
        hvBankOfSettlementCard.rightTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if((TextUtils.isEmpty(etLegalAccountNumber.getText().toString()))){
                    showError(getString(R.string.please_input_legal_bank_account_number));
                } else {
                    upgradePresenter.queryBankByCardNo(etLegalAccountNumber.getText().toString());
                }
            }
        });
        hvRegistrationArea.rightTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLocalDialog();
            }
        });
        hvSettlementType.rightTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null==accountType||accountType.size()<=0){
                    showError("获取结算类型列表失败,请重新进入");
                }else{
                    showSettlementTypeDialog();
                }
            }
        });
        // Branch selection needs an account number and a bank name first. bankNames and orgNo from
        // the last bank lookup are passed on to SelectBranchActivity.
        hvSubBranchOfSettlementCard.rightTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(verificationBranch()){
                    Bundle bundle = new Bundle();
                    bundle.putString("bankName", bankNames);
                    bundle.putString("bankCode",orgNo);
                    skipActivityForResult(SelectBranchActivity.class, bundle, MERCHANT_SELECT_BRANCH);
                }

            }
        });
        // Shares the request code with the legal-person branch field. onActivityResult picks the
        // target field from mSettlementType.
        hvGonggongSubBranch.rightTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(verificationBranch()){
                    Bundle bundle = new Bundle();
                    bundle.putString("bankName", bankNames);
                    bundle.putString("bankCode",orgNo);
                    skipActivityForResult(SelectBranchActivity.class, bundle, MERCHANT_SELECT_BRANCH);
                }
            }
        });
        // Copies the registered address into the business address. It refuses when the registered
        // address is empty.
        tv_same_registered_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(etDetailedAddress.getText().toString())){
                    etBusinessAddress.setText(etDetailedAddress.getText().toString());
                } else {
                    showError("请先输入详细地址");
                }
            }
        });

    }

    /**
     * Checks the two fields of the current settlement type that a branch search depends on: the
     * account number and the bank name. The bank name is normally filled in by queryBankByCardNo.
     */
    private boolean verificationBranch() {
        Log.d(TAG,"verificationBranch-->"+mSettlementType);
        if (mSettlementType ==1) {
                if (TextUtils.isEmpty(etCorporateBankAccountNumber.getText().toString())) {
                    showError(getString(R.string.please_input_corporate_bank_account_number));
                    return false;
                }
                if (TextUtils.isEmpty(hvBankAccountName.getRightTitleText().toString())) {
                    showError(getString(R.string.please_select_the_bank_of_corporate_account));
                    return false;
                }
        } else {
            if (TextUtils.isEmpty(etLegalAccountNumber.getText().toString())) {
                showError(getString(R.string.please_input_legal_bank_account_number));
                return false;
            }
            if (TextUtils.isEmpty(hvBankOfSettlementCard.getRightTitleText().toString())) {
                showError(getString(R.string.please_input_bank_of_settlement_card));
                return false;
            }
        }
        return true;
    }

    /**
     * 显示协议弹框
     */
    private void showAgreementDialog(int code) {
        // The first listener validates the whole form. If it passes, the listener caches the draft
        // through the presenter, using "0" and the legal person's phone; the reply reaches
        // cacheProtocolInformation, which opens the signing link. The second listener closes the
        // dialog and starts a photo pick with the given request code.
        SUiUtils.showAgreementDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkParameter()) {
                    SUiUtils.dismissAgreementDialog();
                    String json = GsonUtils.toJson(mProtocolInformation);
                    Log.d(TAG, "JSON------>");
                    upgradePresenter.cacheProtocolInformation("0", etMobileOfLegalPerson.getText().toString(), json);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SUiUtils.dismissAgreementDialog();
                requestPermission(code);
            }
        });
    }

    /**
     * Counts the runtime "other" items (picType "-1"). Another one is allowed while the count is
     * below three; for example, two existing items let one more be added, making three.
     */
    private boolean verificationType() {
        int otherCount = 0 ;
        for (int i = 0; i<merchantUpgradeAdapter.getData().size(); i++){
            if("-1".equals(merchantUpgradeAdapter.getData().get(i).getPicType())){
                otherCount ++;
            }
        }
        if(otherCount<3){
            return true;
        }
        return false;
    }

    /**
     * 权限申请
     */
    private void requestPermission(int requestCode) {
        // Requests camera and external storage permission through AndPermission. The rationale
        // dialog either continues or cancels the request. Once granted, the image picker opens
        // with requestCode, so its result comes back to onActivityResult with that code. A
        // permanent denial shows a dialog pointing to the settings.
        AndPermission.with(this)
                .runtime()
                .permission(Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE)
                .rationale((context, permissions, executor) -> SUiUtils.showOkCancelDialog(context, R.string.warm_tips_title, context.getString(R.string.message_permission_rationale,
                        TextUtils.join("\n", Permission.transformText(context, permissions))), R.string.confirm, new SDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        executor.execute();
                    }

                    @Override
                    public void onNegativeClick() {
                        executor.cancel();
                    }
                }))
                .onGranted(permissions -> SImageUtils.goSelectImageAndCapture(MerchantUpgradeActivity.this, requestCode)
                ).onDenied(permissions -> {
            if (AndPermission.hasAlwaysDeniedPermission(MerchantUpgradeActivity.this, permissions)) {
                SUiUtils.showSettingDialog(MerchantUpgradeActivity.this, permissions);
            }
        })
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled or failed results are ignored completely, so the tapped slot stays unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case MERCHANT_SELECT_BRANCH:
                    if (data != null) {
                        // Extras returned by SelectBranchActivity. Nothing is stored unless a
                        // branch object came back.
                        BankBrankList selectOpenBank = (BankBrankList) data.getSerializableExtra("selectOpenBank");
                        String settlementBankProvice = data.getStringExtra("settlementBankProvice");
                        String settlementBankCity = data.getStringExtra("settlementBankCity");
                        String cityId = data.getStringExtra("cityId");
                        String settlementProviceCode = data.getStringExtra("settlementProviceCode");
                        if (selectOpenBank != null) {
                            if (mProtocolInformation == null) {
                                mProtocolInformation = new ProtocolInformation();
                            }
                            mProtocolInformation.setSettlementBankProvice(settlementBankProvice);
                            // Stores whichever orgNo is current when the result arrives, which is
                            // normally the bank from the last lookup.
                            mProtocolInformation.setSettlementBankCode(orgNo);
                            mProtocolInformation.setSettlementBankCity(settlementBankCity);
                            mProtocolInformation.setSettlementCityCode(cityId);
                            mProtocolInformation.setSettlementAreaCode(selectOpenBank.getBankBranchId());
                            mProtocolInformation.setSettlementProviceCode(settlementProviceCode);
                            // The shown branch name goes to whichever section is visible for the
                            // current settlement type.
                            if (mSettlementType ==1) {
                                hvGonggongSubBranch.setRightTitleText(selectOpenBank.getBankBranchName());
                            } else {
                                hvSubBranchOfSettlementCard.setRightTitleText(selectOpenBank.getBankBranchName());
                            }
                        }
                    }
                    break;
                case MERCHANT_CARD_POSITIVE_CODE:
                case MERCHANT_CARD_REVERSE_CODE:
                case MERCHANT_BUSINESS_LICENSE_CODE:
                case MERCHANT_OPEN_LICENCE_CODE:
                case MERCHANT_DOORHEAD_CODE:
                case MERCHANT_CASHIER_CODE:
                case MERCHANT_PLACE_OF_BUSINESS_CODE:
                case MERCHANT_HOUSE_NUMBER_CODE:
                case MERCHANT_MERCHANT_AGREEMENT_CODE:
                case MERCHANT_CARD_SETTLEMENT_CODE:
                case MERCHANT_CLEAN_AUTH_CERTIFICATE_CODE:
                    if (data != null) {
                        List<Uri> uriList = Matisse.obtainResult(data);
                        if (uriList != null && uriList.size() > 0) {
                            Uri uri = uriList.get(0);
                            // Only the first chosen image is used. It is turned into a bitmap and
                            // encoded as JPEG at quality 100 before upload. uploadImageSuccess
                            // then stores the URL against curPosition.
                            byte[] bytes = ImageUtils.bitmap2Bytes(SImageUtils.uri2Bitmap(this, uri), Bitmap.CompressFormat.JPEG, 100);
                            upgradePresenter.uploadImage(bytes, null);
                        } else {
                            ToastUtils.showShort("照片获取失败，请重新选择");
                        }
                    }
                    break;
                case MERCHANT_MERCHANT_OTHER_CODE:
                    if (data != null) {
                        List<Uri> uriList = Matisse.obtainResult(data);
                        if (uriList != null && uriList.size() > 0) {
                            Uri uri = uriList.get(0);
                            // "Other" photos are only added to the grid with picType "-1" and the
                            // local URI. They are not uploaded here, and verificationType counts
                            // them.
                            merchantUpgradeAdapter.getData().add(new MerchantUpgradeFooter(uri, "-1", "其他", ""));
                            merchantUpgradeAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort("照片获取失败，请重新选择");
                        }
                    }
                    break;

            }
        }

    }

    /**
     * Clears the field after dismissing, so the check here also prevents dismissing the same
     * picker twice.
     */
    private void dismissDialog() {
        if (merchantDialog != null) {
            merchantDialog.dismiss();
            merchantDialog = null;
        }
    }

    private void defaultCorporation() {
        // Picks the first account type whose code parses to 2 and shows that layout.
        // Integer.parseInt throws on a non-numeric code. If no entry has code 2, the layout is not
        // switched and the settlement title stays empty.
        for (int i = 0; i < merchantinitBean.getAccountType().size(); i++) {
            int type = Integer.parseInt(merchantinitBean.getAccountType().get(i).getProperty01());
            String cardName = merchantinitBean.getAccountType().get(i).getProperty01Desc();
            if (type ==2) {
                switchMerchantTypeView(type);
                hvSettlementType.setRightTitleText(cardName);
                break;
            }
        }
    }

    /**
     * 商户类型
     */
    private void showMerchantTypeDialog() {
        // Closes any earlier picker so only one merchant or settlement picker is on screen.
        dismissDialog();
        final List<String> stringList = merchantTypes;
        merchantDialog = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String selectType = stringList.get(options1);
                hvMerchantType.setRightTitleText(selectType);
                // Reads the code at the same index as the shown text. This works because
                // merchantTypes was built in the bean's order. The code is stored in the tag that
                // checkParameter reads.
                String type = merchantinitBean.getMerchantType().get(options1).getProperty01();
                Log.d(TAG, "showMerchantTypeDialog-->type:" + type);
                hvMerchantType.rightTitleView().setTag(type);
            }
        }).setSelectOptions(0, 0, 0).isRestoreItem(true).build();
        merchantDialog.setPicker(stringList);
        merchantDialog.show();
    }

    /**
     * 结算类型
     */
    private void showSettlementTypeDialog() {
        dismissDialog();
        final List<String> stringList = accountType;
        merchantDialog = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String selectType = stringList.get(options1);
                hvSettlementType.setRightTitleText(selectType);
                // Turns the chosen account type code into the settlement mode and rebuilds the
                // views. For example, code "1" switches to the corporate layout.
                int type = Integer.parseInt(merchantinitBean.getAccountType().get(options1).getProperty01());
                Log.d(TAG, "type--->" + type + "--" + merchantinitBean.getAccountType().get(options1).getProperty01Desc());
                switchMerchantTypeView(type);
            }
        }).setSelectOptions(0, 0, 0).isRestoreItem(true).build();
        merchantDialog.setPicker(stringList);
        merchantDialog.show();
    }

    /**
     * 结算类型视图切换
     *
     * @param type
     */
    private void switchMerchantTypeView(int type) {
        // Switches the form to settlement type 1 (corporate) or anything else (legal person). It
        // rebuilds the photo slots, which drops any "other" items, then toggles the bank sections.
        // Finally it copies any URLs already in mProtocolInformation back into the slots by
        // picType, so uploaded photos survive the switch.
        mSettlementType = type;
        Log.d(TAG, "settlementType:" + mSettlementType);
        merchantUpgradeAdapter.getData().clear();
        initFootersData();
        merchantUpgradeAdapter.notifyDataSetChanged();
        if (mSettlementType ==1) {
            linearCorporateAccount.setVisibility(View.VISIBLE);
            linearLegalPersonAccount.setVisibility(View.GONE);
            // In corporate mode the legal-person account number and the settlement name are
            // cleared and made editable. The focus moves to the name field and the soft keyboard
            // is forced open.
            etLegalAccountNumber.setFocusable(true);
            etLegalAccountNumber.setClickable(true);
            etLegalAccountNumber.setText("");
            etLegalAccountNumber.setFocusableInTouchMode(true);
            etLegalAccountNumber.requestFocus();
            etSettlementName.setFocusable(true);
            etSettlementName.setClickable(true);
            etSettlementName.setText("");
            etSettlementName.setFocusableInTouchMode(true);
            etSettlementName.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(etSettlementName,InputMethodManager.SHOW_FORCED) ;
            inputMethodManager.toggleSoftInput( InputMethodManager.SHOW_FORCED , InputMethodManager.HIDE_IMPLICIT_ONLY);
        } else {
            linearLegalPersonAccount.setVisibility(View.VISIBLE);
            linearCorporateAccount.setVisibility(View.GONE);
            // In legal-person mode the name and account number cannot be edited. They are filled
            // from the bean's card number and from the logged-in user's real name.
            etSettlementName.setFocusable(false);
            etSettlementName.setClickable(false);
            etLegalAccountNumber.setFocusable(false);
            etLegalAccountNumber.setClickable(false);
            if (merchantinitBean != null) {
                if(!TextUtils.isEmpty(merchantinitBean.getBankOrgName())) {
                    hvBankOfSettlementCard.setRightTitleText(merchantinitBean.getBankOrgName());
                }
                // Overwrites orgNo with the bean's bank group id, even when that value is empty.
                orgNo = merchantinitBean.getBankGroupId();
                if(!TextUtils.isEmpty(merchantinitBean.getCardNo())) {
                    etLegalAccountNumber.setText(merchantinitBean.getCardNo());
                }
            }

            etSettlementName.setText(GlobalData.getInstance().getUserInfo().getRealName());
        }
        // Maps each stored URL back to its slot. A field that is null in mProtocolInformation also
        // clears the matching slot's URL.
        if (mProtocolInformation != null) {
            String legalCardFront = mProtocolInformation.getLegalCardFront();
            String legalCardReverse = mProtocolInformation.getLegalCardReverse();
            String licenseImage = mProtocolInformation.getLicenseImage();
            String licence = mProtocolInformation.getLicence();
            String doorHead =mProtocolInformation.getDoorHead();
            String checkstand =mProtocolInformation.getCheckstand();
            String businessAddress =mProtocolInformation.getBusinessAddress();
            String houseNo = mProtocolInformation.getHouseNo();
            String protocol = mProtocolInformation.getProtocol();
            String settlemenBankFront = mProtocolInformation.getSettlemenBankFront();
            String certificate = mProtocolInformation.getCertificate();
            for (int i = 0; i < merchantUpgradeAdapter.getData().size(); i++) {
                final MerchantUpgradeFooter merchantUpgradeFooter = merchantUpgradeAdapter.getData().get(i);
                String picType = merchantUpgradeFooter.getPicType();
                if ("10000".equals(picType)) {
                    merchantUpgradeFooter.setUrl(legalCardFront);
                }else if ("10001".equals(picType)) {
                    merchantUpgradeFooter.setUrl(legalCardReverse);
                }else if ("10002".equals(picType)) {
                    merchantUpgradeFooter.setUrl(licenseImage);
                }else if ("10003".equals(picType)) {
                    merchantUpgradeFooter.setUrl(licence);
                }else if ("10004".equals(picType)) {
                    merchantUpgradeFooter.setUrl(doorHead);
                }else if ("10005".equals(picType)) {
                    merchantUpgradeFooter.setUrl(checkstand);
                }else if ("10006".equals(picType)) {
                    merchantUpgradeFooter.setUrl(businessAddress);
                }else if ("10007".equals(picType)) {
                    merchantUpgradeFooter.setUrl(houseNo);
                }else if ("10008".equals(picType)) {
                    merchantUpgradeFooter.setUrl(protocol);
                }else if ("100010".equals(picType)) {
                    merchantUpgradeFooter.setUrl(settlemenBankFront);
                }else if ("100020".equals(picType)) {
                    merchantUpgradeFooter.setUrl(certificate);
                }
            }
        }
        merchantUpgradeAdapter.notifyDataSetChanged();
    }

    /**
     * 判断备注是否展示
     */
    private void switchReMarkView(){
        // Sets the title-bar action and audit banner from the real merchant status. "2" or "5"
        // shows the rejection with the stored remark. "4" shows success and locks the grid. Any
        // other non-empty status shows a plain submit action. It reads mProtocolInformation
        // without a check and is only called from dealProtocolInfo, after that method has tested
        // for null.
        String remark = mProtocolInformation.getRemark();
        String realMerchantStatus = merchantinitBean.getRealMerchantStatus();
        if(!TextUtils.isEmpty(realMerchantStatus)){
            if("2".equals(realMerchantStatus) || "5".equals(realMerchantStatus)){//驳回
                titleBar.setRightTitle(getString(R.string.re_submit));
                audit_status.setVisibility(View.VISIBLE);
                tv_audit_failure_value.setText(getString(R.string.reason)+remark);
                tv_audit_failure.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.merchants_fail, null), null, null, null);
            }else if("4".equals(realMerchantStatus)){
                tv_audit_failure.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.merchants_ok, null), null, null, null);
                titleBar.setRightTitle("");
                audit_status.setVisibility(View.VISIBLE);
                tv_audit_failure_value.setVisibility(View.GONE);
                tv_audit_failure.setText(getString(R.string.upgrade_successful));
                tv_audit_failure.setTextColor(Color.parseColor("#00CC99"));
                // Runs only in the success state, so a finished upgrade cannot change its photos.
                switchControlEvent();
            }else{
                titleBar.setRightTitle(getString(R.string.submit));
                audit_status.setVisibility(View.GONE);
                tv_audit_failure_value.setText("");
            }
        }
    }
    @Override
    public void queryBankByCardNo(QueryBankByCardNo queryResult) {
        if (queryResult != null) {
            bankNames = queryResult.getBankName();
            orgNo = queryResult.getOrgNo();
            if(!TextUtils.isEmpty(bankNames)) {
                if (mSettlementType == 1) {
                    hvBankAccountName.setRightTitleText(bankNames);
                } else {
                    hvBankOfSettlementCard.setRightTitleText(bankNames);
                }
            }else{
                hvBankAccountName.setRightTitleText("");
                hvBankOfSettlementCard.setRightTitleText("");
            }
        }
    }

    @Override
    public void getProtocolInformation(ProtocolInformation mProtocolInformation) {
        this.mProtocolInformation = mProtocolInformation;
        dealProtocolInfo(this.mProtocolInformation);
    }

    @Override
    public void uploadImageSuccess(String url) {
        Log.d(TAG, "uploadImageSuccess--->" + url);
        if (mProtocolInformation == null) {
            mProtocolInformation = new ProtocolInformation();
        }
        MerchantUpgradeFooter merchantUpgradeFooter = merchantUpgradeAdapter.getData().get(curPosition);
        if (merchantUpgradeFooter != null) {
            String picType = merchantUpgradeFooter.getPicType();

            switch (picType) {
                case "10000":
                    mProtocolInformation.setLegalCardFront(url);
                    break;
                case "10001":
                    mProtocolInformation.setLegalCardReverse(url);
                    break;
                case "10002":
                    mProtocolInformation.setLicenseImage(url);
                    break;
                case "10003":
                    mProtocolInformation.setLicence(url);
                    break;
                case "10004":
                    mProtocolInformation.setDoorHead(url);
                    break;
                case "10005":
                    mProtocolInformation.setCheckstand(url);
                    break;
                case "10006":
                    mProtocolInformation.setBusinessAddress(url);
                    break;
                case "10007":
                    mProtocolInformation.setHouseNo(url);
                    break;
                case "10008":
                    mProtocolInformation.setProtocol(url);
                    break;
                case "100010":
                    mProtocolInformation.setSettlemenBankFront(url);
                    break;
                case "100020":
                    mProtocolInformation.setCertificate(url);
                    break;
            }
        }
        // Updates the tapped slot so the grid shows the uploaded image, and so checkUrlParameter
        // sees a URL for it.
        merchantUpgradeAdapter.getData().get(curPosition).setUrl(url);
        merchantUpgradeAdapter.notifyDataSetChanged();
    }

    @Override
    public void cacheProtocolInformation(String result) {
        // curPosition still points to the agreement slot that opened the dialog, which decides
        // which link gets opened.
        final MerchantUpgradeFooter merchantUpgradeFooter = merchantUpgradeAdapter.getData().get(curPosition);
        if (merchantUpgradeFooter != null) {
            String picType = merchantUpgradeFooter.getPicType();
            switch (picType) {
                case "10008":
                    // 每次基于原始地址拼接参数，避免重复追加
                    String agreementLink = agreementUrl + "?loginID=" + GlobalData.getInstance().getLoginId() + "&memberCode=" + GlobalData.getInstance().getMemberCode() + "&oemCode=" + Contant.MOBILE_CHANNEL + "&sessionId=" + GlobalData.getInstance().getSessionId() + "&platformCode=9900&deviceType=1&appCode="+PhoneUtil.getVersionName()+"&terminalCode=IMEI:jfues_"+ DeviceUtils.getAndroidID();
                    dealClipboard(agreementLink);
                    break;
                case "100020":
                    String authCertificateLink = authCertificate + "?loginID=" + GlobalData.getInstance().getLoginId() + "&memberCode=" + GlobalData.getInstance().getMemberCode() + "&oemCode=" + Contant.MOBILE_CHANNEL + "&sessionId=" + GlobalData.getInstance().getSessionId() + "&platformCode=9900&deviceType=1&appCode="+PhoneUtil.getVersionName()+"&terminalCode=IMEI:jfues_"+ DeviceUtils.getAndroidID();
                    dealClipboard(authCertificateLink);
                    break;
            }

        }
    }

    @Override
    public void saveCache() {
    }

    @Override
    public void SaveProtocolInformation(String information) {
        SUiUtils.showOnlyOkDialog(this, getString(R.string.warm_tips_title), "申请成功", getString(R.string.confirm), new SDialogClickListener() {
            @Override
            public void onPositiveClick() {
                finish();
            }

            @Override
            public void onNegativeClick() {

            }
        });
    }


    /**
     * 拷贝到剪贴板
     *
     * @param url
     */
    private void dealClipboard(String url) {
        // 链接带有会话标识，不写入日志，剪贴板上的链接也不带它
        Log.d(TAG, "dealClipboard--1-");
        // The regex removes the first "&sessionId=" parameter up to the next "&". For example,
        // "u?a=1&sessionId=xyz&b=2" becomes "u?a=1&b=2".
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", url.replaceFirst("&sessionId=[^&]*", ""));
        cmb.setPrimaryClip(clipData);
        Log.d(TAG, "dealClipboard--2-");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The browser intent gets the full link, including the session parameter. startActivity
        // throws ActivityNotFoundException if no app can handle the URL.
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    /**
     * 显示后台返回数据
     *
     * @param protocolInformation
     */
    private void dealProtocolInfo(ProtocolInformation protocolInformation) {
        // Fills the form from server data. A null argument leaves the form unchanged.
        if (protocolInformation != null) {

            if (!TextUtils.isEmpty(protocolInformation.getMerchantType())) {
                // Merchant type code "1" shows 企业, and any other non-empty code shows 个人. The raw
                // code goes into the tag, which is what checkParameter reads.
                if ("1".equals(protocolInformation.getMerchantType())) {
                    hvMerchantType.setRightTitleText("企业");
                } else {
                    hvMerchantType.setRightTitleText("个人");
                }
                hvMerchantType.rightTitleView().setTag(protocolInformation.getMerchantType());
            }
            // Runs before the fields are filled. It needs mProtocolInformation, which
            // getProtocolInformation has just set.
            switchReMarkView();
            etMerchantName.setText(protocolInformation.getMerchantName());
            businessLicense.setText(protocolInformation.getLicenseNo());
            String city = "";
            if(!(TextUtils.isEmpty(protocolInformation.getCity()))){
                city = protocolInformation.getCity();
                mCity = city;
            }
            // The shown area is the province followed by the city with no separator. For example,
            // province "P" and city "C" show "PC", and a missing province shows just "C".
            String registrationArea = city;
            if(!(TextUtils.isEmpty(protocolInformation.getProvince()))){
                registrationArea = protocolInformation.getProvince()+city;
            }
            mProvince = protocolInformation.getProvince();
            hvRegistrationArea.setRightTitleText(registrationArea);
            etDetailedAddress.setText(protocolInformation.getAddressDetail());
            etBusinessAddress.setText(protocolInformation.getActualAddress());
            etNameOfLegalPerson.setText(protocolInformation.getLegalName());
            etMobileOfLegalPerson.setText(protocolInformation.getLegalPhone());
            etCardOfLegalPerson.setText(protocolInformation.getLegalCard());
            orgNo = protocolInformation.getSettlementBankCode();
            if (!TextUtils.isEmpty(protocolInformation.getSettlementType())) {
                if ("1".equals(protocolInformation.getSettlementType())) {
                    hvSettlementType.setRightTitleText("对公账户");
                } else {
                    hvSettlementType.setRightTitleText("法人账户");
                }
            }
            etSettlementName.setText(protocolInformation.getSettlementName());
            // 对公账户结算信息
            etCorporateBankAccountNumber.setText(protocolInformation.getSettlementAccount());
            hvCorporateBankAccount.setRightTitleText(protocolInformation.getSettlementBankName());
            if (!TextUtils.isEmpty(protocolInformation.getSettlementBranchBank())) {
                hvGonggongSubBranch.setRightTitleText(protocolInformation.getSettlementBranchBank());
            }
            // 法人账户结算信息
            etLegalAccountNumber.setText(protocolInformation.getSettlementAccount());
            hvBankOfSettlementCard.setRightTitleText(protocolInformation.getSettlementBankName());
            if (!TextUtils.isEmpty(protocolInformation.getSettlementBranchBank())) {
                hvSubBranchOfSettlementCard.setRightTitleText(protocolInformation.getSettlementBranchBank());
            }
            etReservedMobilePhoneNumber.setText(protocolInformation.getSettlementPhone());
            //填充申请过的数据
            if ("1".equals(protocolInformation.getSettlementType())) {
                switchMerchantTypeView(1);
                etSettlementName.setText(protocolInformation.getSettlementName());
                hvSettlementType.setRightTitleText("对公账户");
            } else {
                switchMerchantTypeView(2);
                hvSettlementType.setRightTitleText("法人账户");
            }
        }
    }

    /**
     * 基本信息省市区选择器
     */
    private void showLocalDialog() {
        // 重新解析前清空，避免重复打开时列表数据叠加
        province.clear();
        city.clear();
        try {
            // Expects the asset to be an array of dictionaries, each with a "state" string and a
            // "cities" array. Any parse or cast error is caught below, and the picker then shows
            // whatever was added before the failure.
            NSArray infos = (NSArray) PropertyListParser.parse(getAssets().open("merchant_cities.plist"));
            for (int i = 0; i < infos.count(); i++) {
                NSDictionary data = (NSDictionary) infos.objectAtIndex(i);
                Object[] cities = (Object[]) data.objectForKey("cities").toJavaObject();
                String state = data.objectForKey("state").toJavaObject().toString();
                province.add(state);
                List<String> list = new ArrayList<>();
                for (int a = 0; a < cities.length; a++) {
                    list.add(cities[a].toString());
                }
                city.add(list);
            }
            System.out.println(province);
            System.out.println(city);

        } catch (Exception e) {
            e.printStackTrace();
        }
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(MerchantUpgradeActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                final String txt = province.get(options1)
                        + city.get(options1).get(options2);
                mProvince = province.get(options1);
                mCity = city.get(options1).get(options2);
                hvRegistrationArea.setRightTitleText(txt);
            }
        }).setSelectOptions(0, 0, 0)
                .isRestoreItem(true)
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("地区选择")
                .setSubCalSize(18)
                .setTitleColor(Color.BLACK)
                .setTitleSize(20)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setDividerColor(Color.BLACK)
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setContentTextSize(18)
                .setLabels("", "", "")
                .isCenterLabel(false)
                .setCyclic(false, false, false).setSelectOptions(0, 0)
                .setOutSideCancelable(true)
                .isDialog(false)
                .build();
        // Two linked columns: the city column shows city.get(i) for the selected province i.
        optionsPickerView.setPicker(province, city);
        optionsPickerView.show();
    }

    /**
     * 递归取所有子view
     * @param v
     * @return
     */
    private List<View> getAllChildViews(View v) {
        // Collects the descendants of v depth-first, each parent before its own children. v itself
        // is not included, and a view that is not a ViewGroup yields an empty list.
        List<View> allChildren = new ArrayList<View>();
        if (v instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) v;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View viewChild = vp.getChildAt(i);
                allChildren.add(viewChild);
                //再次 调用本身（递归）
                allChildren.addAll(getAllChildViews(viewChild));
            }
        }
        return allChildren;
    }

    /**
     * 切换控件事件
     */
    private void switchControlEvent(){
        // Disables only the views that are currently children of the RecyclerView, then removes
        // the adapter's item click listener so no photo slot can be tapped.
        List<View> allChildViews = getAllChildViews(rcv);
        for (int i=0;i<allChildViews.size();i++){
            View view = allChildViews.get(i);
            view.setFocusable(false);
            view.setClickable(false);
            view.setOnClickListener(null);
            merchantUpgradeAdapter.setOnItemClickListener(null);
        }

    }

    @Override
    protected void onDestroy() {

        // Caches a draft unless the status is empty or "4" (upgrade complete). The status check
        // dereferences merchantinitBean, so a missing bean means an exception here.
        // onDestoryBefore fills the model from the screen before it is serialized.
        if(null !=upgradePresenter&&!TextUtils.isEmpty(merchantinitBean.getRealMerchantStatus())&&
                !"4".equals(merchantinitBean.getRealMerchantStatus())){
            onDestoryBefore();
            if(mProtocolInformation!=null){
                String json = GsonUtils.toJson(mProtocolInformation);
                // Same arguments as the cache call in the agreement dialog: "0", the legal
                // person's phone, and the model as JSON.
                upgradePresenter.saveCache("0" , etMobileOfLegalPerson.getText().toString(),json);
            }
        }
        super.onDestroy();
    }
    @Override
    public void setPresenter(MerchantUpgradeContract.Presenter presenter) {
        // Casts to the concrete presenter type. Any other Presenter implementation causes a
        // ClassCastException.
        upgradePresenter = (MerchantUpgradePresenter) presenter;
    }

}
