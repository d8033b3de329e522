// Stand-in for the LinkFace liveness detection screen (cn.linkface.liveness); the face picture comes from stub.device.DeviceInput.
package cn.linkface.liveness.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.linkface.liveness.bean.LFLivenessImageResult;
import cn.linkface.liveness.util.LFReturnResult;
import stub.device.DeviceInput;

/** Returns RESULT_OK with "key_detect_result" holding the face picture (face.image); with no picture the user backs out. */
public class LivenessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        byte[] face = DeviceInput.bytes("face.image");
        if (face == null) {
            setResult(RESULT_CANCELED);
        } else {
            LFReturnResult result = new LFReturnResult();
            result.setImageResults(new LFLivenessImageResult[]{new LFLivenessImageResult(face)});
            setResult(RESULT_OK, new Intent().putExtra("key_detect_result", result));
        }
        finish();
    }
}
