package com.fenmevik.component.commonpage.mvp.tel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenmevik.component.commonpage.R;

/** The phone dialog of the news home's header (its numbers are not part of the app yet): a title and a close button. */
@Route(path = "/common_page/tel_dialog_fragment")
public class TelDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setTitle(R.string.news_tel)
                .setNegativeButton(R.string.news_close, null).create();
    }
}
