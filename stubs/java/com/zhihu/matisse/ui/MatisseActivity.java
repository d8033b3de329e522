// Stand-in for Matisse's picking screen (com.zhihu.matisse): returns the images named by System property "matisse.pick".
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;

/** Picks the file paths or uris (comma separated) of "matisse.pick", at most the maximum asked; cancels when it names none. */
public class MatisseActivity extends Activity {
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_MAX_SELECTABLE = "extra_max_selectable";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int max = getIntent().getIntExtra(EXTRA_MAX_SELECTABLE, 1);
        ArrayList<Uri> picked = new ArrayList<>();
        for (String item : System.getProperty("matisse.pick", "").split(",")) {
            String pick = item.trim();
            if (!pick.isEmpty() && picked.size() < max) {
                picked.add(pick.contains(":") ? Uri.parse(pick) : Uri.fromFile(new File(pick)));
            }
        }
        if (picked.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, picked));
        }
        finish();
    }
}
