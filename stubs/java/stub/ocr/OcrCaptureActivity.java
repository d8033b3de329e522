// Stand-in for the "hh" (汇好) OCR vendor's capture screen; what it recognises comes from stub.device.DeviceInput.
package stub.ocr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import stub.device.DeviceInput;

/**
 * Started with the document type ("0" ID card front, "1" ID card back, "2" bank card). It answers
 * as the callers read it: resultCode 0 with "data" (JSON: name/id, validDate or number) and "path"
 * (the picture, ocr.image), or resultCode 1 with "err" when recognition fails (ocr.error, or a
 * field the type needs is not given).
 */
public class OcrCaptureActivity extends Activity {
    private static final int RESULT_RECOGNISED = 0;
    private static final int RESULT_FAILED = 1;

    public static void start(Activity activity, String type, int requestCode) {
        activity.startActivityForResult(new Intent(activity, OcrCaptureActivity.class).putExtra("type", type), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String type = getIntent().getStringExtra("type");
        String[] keys = "0".equals(type) ? new String[]{"name", "id"} : "1".equals(type) ? new String[]{"validDate"}
                : "2".equals(type) ? new String[]{"number"} : new String[0];
        String error = DeviceInput.get("ocr.error", "");
        File picture = DeviceInput.file("ocr.image");
        JSONObject data = new JSONObject();
        try {
            for (String key : keys) {
                String value = DeviceInput.get("ocr." + key, "");
                if (value.isEmpty() && error.isEmpty()) {
                    error = "识别失败,请重新拍摄";
                }
                data.put(key, value);
            }
        } catch (JSONException e) {
            error = e.getMessage();
        }
        if (keys.length == 0 && error.isEmpty()) {
            error = "不支持的证件类型";
        }
        if (picture == null && error.isEmpty()) {
            error = "拍照失败";
        }
        if (error.isEmpty()) {
            setResult(RESULT_RECOGNISED, new Intent().putExtra("data", data.toString())
                    .putExtra("path", picture.getAbsolutePath()));
        } else {
            setResult(RESULT_FAILED, new Intent().putExtra("err", error));
        }
        finish();
    }
}
