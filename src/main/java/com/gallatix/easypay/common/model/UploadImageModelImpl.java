/*
 * Uploads one picture per subscription and turns the server's reply into a single string. On
 * subscription it puts the login id from GlobalData, the image type and the optional card-holder
 * fields into a JSON object, hands that object with the bytes to NetworkManger, and maps the
 * callback onto the emitter.
 */
package com.gallatix.easypay.common.model;

import com.blankj.utilcode.util.JsonUtils;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.network.HttpCallBack;
import com.gallatix.easypay.common.network.NetworkManger;
import com.zhouyou.http.body.UIProgressResponseCallBack;

import io.reactivex.Observable;

import org.json.JSONObject;

/**
 * Each subscription posts the picture to ImageServlet. The card pictures sent for review (5001,
 * 7001) emit the reply's result ("0000"); all other types emit the stored picture's address.
 */
public class UploadImageModelImpl implements UploadImageModel {
    private static UploadImageModelImpl INSTANCE;

    private UploadImageModelImpl() {
    }

    public static UploadImageModelImpl getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UploadImageModelImpl();
        }
        return INSTANCE;
    }

    @Override
    public Observable<String> uploadImage(String imageType, byte[] image, UIProgressResponseCallBack callBack) {
        // Delegates with a null name, identity and card number, so those fields are left out of
        // the request.
        return uploadImage(imageType, null, null, null, image, callBack);
    }

    @Override
    public Observable<String> uploadImage(String imageType, String name, String identity, String creditCard,
                                          byte[] image, UIProgressResponseCallBack callBack) {
        // Nothing is sent until subscription, and every new subscription posts the picture again.
        return Observable.create(emitter -> {
            JSONObject object = new JSONObject();
            object.put("functionName", "uploadImage");
            // The login id is read at subscription time and sent under both key spellings; after
            // logout it is null, and put with null removes the key, so neither key is sent.
            object.put("loginID", GlobalData.getInstance().getLoginId());
            object.put("loginId", GlobalData.getInstance().getLoginId());
            object.put("imageType", imageType);
            // putOpt leaves out the fields the 3-argument form has not got
            object.putOpt("name", name);
            object.putOpt("identity", identity);
            object.putOpt("creditCard", creditCard);
            NetworkManger.getInstance().postUploadRequest("uploadImage", object, image, new HttpCallBack() {
                @Override
                public void onSuccess(String json) {
                    // For example, imageType "5001" reads the reply's result field, while "2001"
                    // reads userHeadUrl, the stored address.
                    boolean review = "5001".equals(imageType) || "7001".equals(imageType);
                    emitter.onNext(JsonUtils.getString(json, review ? "result" : "userHeadUrl"));
                    emitter.onComplete();
                }

                @Override
                public void onError(String code, String msg) {
                    // The server's code is dropped; only its message reaches the subscriber, as
                    // the Throwable's message.
                    emitter.onError(new Throwable(msg));
                }
            }, callBack);
        });
    }
}
