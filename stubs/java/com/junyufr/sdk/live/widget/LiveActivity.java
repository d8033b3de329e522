// Stand-in for the Junyu liveness detection screen (com.junyufr.sdk.live); the face picture comes from stub.device.DeviceInput.
package com.junyufr.sdk.live.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import stub.device.DeviceInput;

/** Returns RESULT_OK with the face picture (face.image) as the byte array "data"; with no picture the user backs out. */
public class LiveActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        byte[] face = DeviceInput.bytes("face.image");
        if (face == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("data", face));
        }
        finish();
    }
}
