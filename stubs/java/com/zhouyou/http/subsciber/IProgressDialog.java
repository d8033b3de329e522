// Stand-in for EasyHttp (com.zhouyou.http): gives the dialog that shows a request's progress.
package com.zhouyou.http.subsciber;

import android.app.Dialog;

public interface IProgressDialog {
    Dialog getDialog();
}
