/*
 * Collects a merchant's certification details and photos, or shows an existing merchant's details
 * read-only. initView reads an optional MerchantInfo extra and creates the presenter; initData
 * then either fills and locks the form from it, or pre-fills the legal name and ID number from the
 * logged-in user's global info. Photo taps go through a runtime permission request and an image
 * picker, and onActivityResult keeps one Bitmap per request code. Submitting validates the form,
 * uploads the images one at a time through the presenter's success callbacks, and finally sends
 * the text fields as JSON.
 */
package com.gallatix.easypay.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity;
import com.gallatix.easypay.common.bean.MerchantInfo;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.listener.MultiDialogListener;
import com.gallatix.easypay.common.model.UploadImageModelImpl;
import com.gallatix.easypay.common.utils.SImageUtils;
import com.gallatix.easypay.common.utils.SUiUtils;
import com.gallatix.easypay.common.utils.SUtils;
import com.gallatix.easypay.common.widget.ActionSheetDialog;
import com.gallatix.easypay.common.widget.HorizonItemView;
import com.gallatix.easypay.main.contract.MerchantCertificationContract;
import com.gallatix.easypay.main.model.MerchantCertificationModelImpl;
import com.gallatix.easypay.main.presenter.MerchantCertificationPresenter;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.zhihu.matisse.Matisse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:商户认证
 */
public class MerchantCertificationActivity extends BaseActivity implements MerchantCertificationContract.View {

    /**
     * Request codes tie a picker result to its photo slot: tapping photo_three_iv passes 30 to
     * requestPermission, the picker is opened with 30, and onActivityResult with 30 fills
     * mThreeBitmap and photoThreeIv. The five values must stay distinct.
     */
    public static final int LOCAL_ONE_REQUEST_CODE = 10;

    public static final int LOCAL_TWO_REQUEST_CODE = 20;

    public static final int LOCAL_THREE_REQUEST_CODE = 30;

    public static final int LOCAL_FOUR_REQUEST_CODE = 40;

    public static final int LOCAL_FIVE_REQUEST_CODE = 50;

    @BindView(R.id.merchant_name_et)
    EditText merchantNameEt;
    @BindView(R.id.business_license_et)
    EditText businessLicenseEt;
    @BindView(R.id.business_license_period_value_tv)
    TextView businessLicensePeriodValueTv;
    @BindView(R.id.long_rb)
    RadioButton longRb;
    @BindView(R.id.period_rb)
    RadioButton periodRb;
    @BindView(R.id.start_date_tv)
    TextView startDateTv;
    @BindView(R.id.end_date_tv)
    TextView endDateTv;
    @BindView(R.id.select_date_llt)
    LinearLayout selectDateLlt;
    @BindView(R.id.manger_name_et)
    EditText mangerNameEt;
    @BindView(R.id.identity_card_et)
    EditText identityCardEt;
    @BindView(R.id.merchant_address_et)
    EditText merchantAddressEt;
    @BindView(R.id.register_address_hiv)
    HorizonItemView registerAddressHiv;
    @BindView(R.id.business_scope_hiv)
    HorizonItemView businessScopeHiv;
    @BindView(R.id.close_type_hiv)
    HorizonItemView closeTypeHiv;
    @BindView(R.id.close_card_et)
    EditText closeCardEt;
    @BindView(R.id.photo_one_iv)
    ImageView photoOneIv;
    @BindView(R.id.photo_second_iv)
    ImageView photoSecondIv;
    @BindView(R.id.photo_three_iv)
    ImageView photoThreeIv;
    @BindView(R.id.photo_four_iv)
    ImageView photoFourIv;
    @BindView(R.id.photo_five_iv)
    ImageView photoFiveIv;
    /**
     * Shown only after the company account settlement type is chosen and hidden for a personal
     * account; uploadDoorImageSuccess reads this visibility to decide whether the opening licence
     * image is uploaded.
     */
    @BindView(R.id.image_three_rlt)
    RelativeLayout imageThreeRlt;
    @BindView(R.id.submit_btn)
    Button submitBtn;

    /**
     * One pattern both parses the date text views to seed each picker and formats the picked date
     * back, so the text stays parseable on the next open.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    private MerchantCertificationPresenter merchantCertificationPresenter;

    /**
     * Null when the screen is opened to create a new certification; non-null switches initData
     * into read-only display mode.
     */
    private MerchantInfo merchantInfo;//商户信息

    /**
     * The five bitmaps stay null until onActivityResult sets them from a picked image; startSubmit
     * requires the first four, while the fifth is optional.
     */
    private Bitmap mOneBitmap;//营业执照的

    private Bitmap mTwoBitmap;//经营场所的

    private Bitmap mThreeBitmap;//门头照的

    private Bitmap mFourBitmap;//收银台的

    private Bitmap mFiveBitmap;//开户许可证的

    @Override
    protected int bindLayout() {
        return R.layout.activity_merchant_certification;
    }

    @Override
    protected void initView() {
        // Extras may be absent, in which case merchantInfo stays null and the editable form is
        // shown.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            merchantInfo = (MerchantInfo) bundle.getSerializable("modelInfo");
        }
        // The view passes itself to the presenter, which reports each upload and the final
        // submission back through the contract callbacks below.
        merchantCertificationPresenter = new MerchantCertificationPresenter(MerchantCertificationModelImpl.getInstance(), UploadImageModelImpl.getInstance(), this);
        // The fixed-period option starts selected.
        periodRb.setChecked(true);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Read-only mode: inputs, pickers and photo taps are disabled, pickers lose their arrow
        // and turn gray, and the submit button is hidden, so startSubmit cannot be reached here.
        if (merchantInfo != null) {//如果有基本信息
            merchantNameEt.setEnabled(false);
            businessLicenseEt.setEnabled(false);
            mangerNameEt.setEnabled(false);
            merchantAddressEt.setEnabled(false);
            identityCardEt.setEnabled(false);
            closeCardEt.setEnabled(false);
            longRb.setVisibility(View.GONE);
            periodRb.setVisibility(View.GONE);
            businessLicensePeriodValueTv.setVisibility(View.VISIBLE);
            selectDateLlt.setVisibility(View.GONE);
            merchantNameEt.setText(merchantInfo.getMerchantName());
            // Puts the cursor after the last character of the loaded name.
            merchantNameEt.setSelection(merchantNameEt.getText().toString().length());
            businessLicenseEt.setText(merchantInfo.getBusinessLice());
            mangerNameEt.setText(merchantInfo.getLegalName());
            identityCardEt.setText(merchantInfo.getIdentity());
            merchantAddressEt.setText(merchantInfo.getAddress());
            registerAddressHiv.setRightTitleText(merchantInfo.getAddress());
            registerAddressHiv.setEnabled(false);
            registerAddressHiv.setRightImgVisible(View.GONE);
            registerAddressHiv.setRightTitleColor(R.color.font_gray);
            businessScopeHiv.setRightTitleText(merchantInfo.getBusinessScope());
            businessScopeHiv.setEnabled(false);
            businessScopeHiv.setRightImgVisible(View.GONE);
            businessScopeHiv.setRightTitleColor(R.color.font_gray);
            closeTypeHiv.setRightTitleText(merchantInfo.getSettlementType());
            closeCardEt.setText(merchantInfo.getSettlementAccount());
            closeTypeHiv.setEnabled(false);
            closeTypeHiv.setRightImgVisible(View.GONE);
            closeTypeHiv.setRightTitleColor(R.color.font_gray);
            submitBtn.setVisibility(View.GONE);
            photoOneIv.setEnabled(false);
            photoSecondIv.setEnabled(false);
            photoThreeIv.setEnabled(false);
            photoFourIv.setEnabled(false);
            photoFiveIv.setEnabled(false);
            SImageUtils.showLicenseImage(this, merchantInfo.getBusinessLiceImg(), photoOneIv);
            SImageUtils.showLicenseImage(this, merchantInfo.getPremisesImg(), photoSecondIv);
            SImageUtils.showLicenseImage(this, merchantInfo.getDoorImg(), photoThreeIv);
            SImageUtils.showLicenseImage(this, merchantInfo.getCashImg(), photoFourIv);
            SImageUtils.showLicenseImage(this, merchantInfo.getOpeningLicenceImg(), photoFiveIv);
        } else {
            // In create mode, only the legal name and ID number are locked, filled from the global
            // user info, so they always match the logged-in user.
            mangerNameEt.setEnabled(false);
            identityCardEt.setEnabled(false);
            mangerNameEt.setText(GlobalData.getInstance().getUserInfo().getRealName());
            identityCardEt.setText(GlobalData.getInstance().getUserInfo().getIdentity());
        }
    }

    @OnClick({R.id.start_date_tv, R.id.end_date_tv, R.id.long_rb, R.id.period_rb, R.id.register_address_hiv, R.id.business_scope_hiv, R.id.close_type_hiv, R.id.photo_one_iv,
            R.id.photo_second_iv, R.id.photo_three_iv, R.id.photo_four_iv, R.id.photo_five_iv, R.id.submit_btn})
    public void onViewClicked(View view) {
        // Drops taps that come too quickly after the previous one, which keeps a double tap on
        // submit from starting two upload chains.
        if (SUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.end_date_tv:
                // The picker opens on the date already shown; when the text yields no date, such
                // as before anything is picked, it opens on the current time.
                final Calendar calendar2 = Calendar.getInstance();
                Date date2 = TimeUtils.string2Date(endDateTv.getText().toString(), simpleDateFormat);
                if (date2 != null) {
                    calendar2.setTime(date2);
                }
                TimePickerBuilder builder2 = new TimePickerBuilder(this, (Date date, View v) -> {
                    Date startDate = TimeUtils.string2Date(startDateTv.getText().toString(), simpleDateFormat);
                    // A chosen end earlier than the shown start is rejected with a toast and the
                    // text is left unchanged; with no start set yet, any end is accepted.
                    if (startDate != null && date.getTime() < startDate.getTime()) {
                        ToastUtils.showShort("结束时间不能小于开始时间");
                        return;
                    }
                    String endDate = TimeUtils.date2String(date, simpleDateFormat);
                    endDateTv.setText(endDate);
                });
                builder2.setDate(calendar2).build().show();
                break;
            case R.id.start_date_tv:
                final Calendar calendar = Calendar.getInstance();
                Date date = TimeUtils.string2Date(startDateTv.getText().toString(), simpleDateFormat);
                if (date != null) {
                    calendar.setTime(date);
                }
                TimePickerBuilder builder = new TimePickerBuilder(this, (Date date1, View v) -> {
                    Date endDate = TimeUtils.string2Date(endDateTv.getText().toString(), simpleDateFormat);
                    // Mirrors the end date check: a start later than the shown end is refused, and
                    // an equal date is allowed because only strictly greater is rejected.
                    if (endDate != null && date1.getTime() > endDate.getTime()) {
                        ToastUtils.showShort("开始时间不能大于结束时间");
                        return;
                    }
                    String startDate = TimeUtils.date2String(date1, simpleDateFormat);
                    startDateTv.setText(startDate);
                });
                builder.setDate(calendar).build().show();
                break;
            case R.id.submit_btn:
                startSubmit();
                break;
            // The two radio buttons are kept mutually exclusive by hand here, each tap checking
            // one and clearing the other.
            case R.id.long_rb:
                longRb.setChecked(true);
                periodRb.setChecked(false);
                break;
            case R.id.period_rb:
                longRb.setChecked(false);
                periodRb.setChecked(true);
                break;
            case R.id.business_scope_hiv:
                // Hides the keyboard so the bottom picker isn't covered by it.
                KeyboardUtils.hideSoftInput(businessScopeHiv);
                final List<String> stringList1 = SUtils.getBusinessScopeList();
                OptionsPickerView build = new OptionsPickerBuilder(MerchantCertificationActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Only the first column's index is read, so the scope shown comes from
                        // stringList1 alone, even though a second list is passed to setPicker
                        // below.
                        String scope = stringList1.get(options1);
                        businessScopeHiv.setRightTitleText(scope);
                    }
                }).setSelectOptions(0, 0, 0).isRestoreItem(true).build();
                // setSelectOptions with isRestoreItem makes each opening start at the first entry
                // rather than the last choice.
                build.setPicker(stringList1, SUtils.getBusinessScopeList1());
                build.show();
                break;
            case R.id.close_type_hiv:
                KeyboardUtils.hideSoftInput(businessScopeHiv);
                final ActionSheetDialog actionSheetDialog = new ActionSheetDialog(MerchantCertificationActivity.this).builder();
                actionSheetDialog.setCancelable(true).setCanceledOnTouchOutside(true).addSheetItem("个人账户", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // A personal account hides the opening licence slot, so a licence picked
                        // earlier is skipped by uploadDoorImageSuccess.
                        imageThreeRlt.setVisibility(View.GONE);
                        List<ActionSheetDialog.SheetItem> sheetItems = actionSheetDialog.getSheetItemList();
                        // The code treats which as starting at 1, so the first added item, the
                        // personal account, is index 0 of the sheet list.
                        ActionSheetDialog.SheetItem item = sheetItems.get(which - 1);
                        closeTypeHiv.setRightTitleText(item.getName());
                    }
                }).addSheetItem("公司账户", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // A company account shows the opening licence slot; choosing it, the
                        // second item, gives which 2 and index 1.
                        imageThreeRlt.setVisibility(View.VISIBLE);
                        List<ActionSheetDialog.SheetItem> sheetItems = actionSheetDialog.getSheetItemList();
                        ActionSheetDialog.SheetItem item = sheetItems.get(which - 1);
                        closeTypeHiv.setRightTitleText(item.getName());
                    }
                }).show();
                break;
            case R.id.photo_one_iv:
                requestPermission(LOCAL_ONE_REQUEST_CODE);
                break;
            case R.id.photo_second_iv:
                requestPermission(LOCAL_TWO_REQUEST_CODE);
                break;
            case R.id.photo_three_iv:
                requestPermission(LOCAL_THREE_REQUEST_CODE);
                break;
            case R.id.photo_four_iv:
                requestPermission(LOCAL_FOUR_REQUEST_CODE);
                break;
            case R.id.photo_five_iv:
                requestPermission(LOCAL_FIVE_REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    /**
     * 开始提交数据
     */
    private void startSubmit() {
        // Checks run in order and only the first missing item is reported; the account type,
        // account number and opening licence are not checked here.
        if (TextUtils.isEmpty(merchantNameEt.getText().toString())) {
            ToastUtils.showShort(R.string.please_input_merchant_name);
        } else if (TextUtils.isEmpty(businessLicenseEt.getText().toString())) {
            ToastUtils.showShort(R.string.please_input_business_license);
        } else if (TextUtils.isEmpty(merchantAddressEt.getText().toString())) {
            ToastUtils.showShort(R.string.please_input_merchant_address);
        } else if (TextUtils.isEmpty(businessScopeHiv.getRightTitleText())) {
            ToastUtils.showShort(R.string.please_select_business_scope);
        } else if (mOneBitmap == null || mTwoBitmap == null || mThreeBitmap == null || mFourBitmap == null) {
            ToastUtils.showShort(R.string.please_improve_the_photo_data);
        } else {
            showLoading();
            // This starts a strictly sequential chain: business licence, then premises, then door,
            // then a picked opening licence, then checkstand, then addMerchantInfo. Each success
            // callback sends the next image.
            // The loading shown above is dismissed only in addMerchantInfoSuccess.
            byte[] bitmapByte = ImageUtils.bitmap2Bytes(mOneBitmap, Bitmap.CompressFormat.JPEG, 100);
            merchantCertificationPresenter.uploadBusinessLicense(bitmapByte, null);
        }
    }

    /**
     * 请求权限
     *
     * @param requestCode 请求码
     */
    private void requestPermission(int requestCode) {
        // Camera and storage write access are both requested before the picker opens, since the
        // picker offers capture as well as selection.
        AndPermission.with(this)
                .runtime()
                .permission(Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE)
                .rationale((context, permissions, executor) -> SUiUtils.showOkCancelDialog(context, R.string.warm_tips_title, context.getString(R.string.message_permission_rationale,
                        TextUtils.join("\n", Permission.transformText(context, permissions))), R.string.confirm, new MultiDialogListener() {
                    @Override
                    public void onSuccess() {
                        executor.execute();
                    }

                    @Override
                    public void onFinish() {

                    }
                }))
                .onGranted(permissions -> SImageUtils.goSelectImageAndCapture(MerchantCertificationActivity.this, requestCode))
                .onDenied(permissions -> {
                    // A plain denial does nothing, so the user can tap again; only a permission
                    // denied permanently leads to the settings dialog.
                    if (AndPermission.hasAlwaysDeniedPermission(MerchantCertificationActivity.this, permissions)) {
                        SUiUtils.showSettingDialog(MerchantCertificationActivity.this, permissions);
                    }
                }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored and keep any bitmap already chosen for that slot.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                ToastUtils.showShort("照片获取失败，请重新选择");
                return;
            }
            // Only the first Uri is used, so a multi-selection still fills a single slot.
            List<Uri> uriList = Matisse.obtainResult(data);
            if (uriList == null || uriList.size() == 0) {
                ToastUtils.showShort("照片获取失败，请重新选择");
                return;
            }
            switch (requestCode) {
                case LOCAL_ONE_REQUEST_CODE://营业执照的
                    // Picking again for a slot replaces both the stored bitmap and its preview.
                    mOneBitmap = SImageUtils.uri2Bitmap(this, uriList.get(0));
                    photoOneIv.setImageBitmap(mOneBitmap);
                    break;
                case LOCAL_TWO_REQUEST_CODE://经营场所的
                    mTwoBitmap = SImageUtils.uri2Bitmap(this, uriList.get(0));
                    photoSecondIv.setImageBitmap(mTwoBitmap);
                    break;
                case LOCAL_THREE_REQUEST_CODE://门头照的
                    mThreeBitmap = SImageUtils.uri2Bitmap(this, uriList.get(0));
                    photoThreeIv.setImageBitmap(mThreeBitmap);
                    break;
                case LOCAL_FOUR_REQUEST_CODE://收银台
                    mFourBitmap = SImageUtils.uri2Bitmap(this, uriList.get(0));
                    photoFourIv.setImageBitmap(mFourBitmap);
                    break;
                case LOCAL_FIVE_REQUEST_CODE://开户许可证
                    mFiveBitmap = SImageUtils.uri2Bitmap(this, uriList.get(0));
                    photoFiveIv.setImageBitmap(mFiveBitmap);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void uploadBusinessLicenseSuccess(String result) {
        // Each image is encoded as JPEG at quality 100 just before its own upload rather than all
        // at once.
        byte[] bitmapByte = ImageUtils.bitmap2Bytes(mTwoBitmap, Bitmap.CompressFormat.JPEG, 100);
        merchantCertificationPresenter.uploadManageLocation(bitmapByte, null);
    }

    @Override
    public void uploadManageLocationSuccess(String result) {
        byte[] bitmapByte = ImageUtils.bitmap2Bytes(mThreeBitmap, Bitmap.CompressFormat.JPEG, 100);
        merchantCertificationPresenter.uploadDoorImage(bitmapByte, null);
    }

    @Override
    public void uploadDoorImageSuccess(String result) {
        // The opening licence of a company account, when picked, goes next; then the checkstand,
        // the last image upload, whose success triggers the merchant info submission.
        if (mFiveBitmap != null && imageThreeRlt.getVisibility() == View.VISIBLE) {
            merchantCertificationPresenter.uploadOpeningLicence(ImageUtils.bitmap2Bytes(mFiveBitmap, Bitmap.CompressFormat.JPEG, 100), null);
            return;
        }
        byte[] bitmapByte = ImageUtils.bitmap2Bytes(mFourBitmap, Bitmap.CompressFormat.JPEG, 100);
        merchantCertificationPresenter.uploadCheckStand(bitmapByte, null);
    }

    /**
     * Success callback for the opening licence upload; it continues with the checkstand image, the
     * same step uploadDoorImageSuccess takes when the licence is skipped.
     */
    @Override
    public void uploadOpeningLicence(String result) {
        byte[] bitmapByte = ImageUtils.bitmap2Bytes(mFourBitmap, Bitmap.CompressFormat.JPEG, 100);
        merchantCertificationPresenter.uploadCheckStand(bitmapByte, null);
    }

    @Override
    public void uploadCheckStandSuccess(String result) {
        // Built only after the images are uploaded. The keys match the MerchantInfo getter
        // names used in initData (getBusinessLice, getLegalName and so on).
        JSONObject jsonObject = new JSONObject();
        // The values are read from the views at this point, after all uploads, so edits made while
        // uploading are included.
        String merchantName = merchantNameEt.getText().toString();
        String businessLicen = businessLicenseEt.getText().toString();
        String legalName = mangerNameEt.getText().toString();
        String address = merchantAddressEt.getText().toString();
        String identity = identityCardEt.getText().toString();
        String businessScope = businessScopeHiv.getRightTitleText();
        try {
            jsonObject.put("merchantName", merchantName);
            jsonObject.put("businessLice", businessLicen);
            jsonObject.put("legalName", legalName);
            jsonObject.put("address", address);
            jsonObject.put("identity", identity);
            jsonObject.put("businessScope", businessScope);
            // The account type is the text of the chosen sheet item, and may be empty because
            // startSubmit does not check it.
            jsonObject.put("settlementType", closeTypeHiv.getRightTitleText());
            jsonObject.put("settlementAccount", closeCardEt.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        merchantCertificationPresenter.addMerchantInfo(jsonObject);
    }

    @Override
    public void addMerchantInfoSuccess(String result) {
        // The loading shown by startSubmit is dismissed here, on success; the screen closes after
        // the toast.
        dismissLoading();
        ToastUtils.showShort("提交申请成功");
        finish();
    }

    @Override
    public void setPresenter(MerchantCertificationContract.Presenter presenter) {
        // Replaces the presenter created in initView; the cast throws ClassCastException unless
        // the concrete MerchantCertificationPresenter is passed.
        this.merchantCertificationPresenter = (MerchantCertificationPresenter) presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing lets the presenter drop pending work so no upload callback arrives after
        // the activity is gone.
        merchantCertificationPresenter.unSubscribe();
    }
}
