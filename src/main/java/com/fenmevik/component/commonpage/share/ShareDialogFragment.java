/*
 * Dialog fragment whose view is a grid of share targets read from a string array. The caller sets
 * a click listener, and a tap dismisses the dialog before passing the tap on.
 */
package com.fenmevik.component.commonpage.share;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.fenmevik.component.commonpage.R;

/** The share menu: a grid of targets (Weibo, WeChat, Moments, QQ, complaint, DingTalk); a pick closes it. */
public class ShareDialogFragment extends DialogFragment {
    /**
     * Set by the caller after getInstance. It is not saved, so a dialog the system recreates has
     * no listener.
     */
    private AdapterView.OnItemClickListener mListener;

    public static ShareDialogFragment getInstance() {
        return new ShareDialogFragment();
    }

    public void setGridViewListener(AdapterView.OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        GridView grid = (GridView) inflater.inflate(R.layout.commonpage_dialog_share, container, false);
        // Each array entry becomes one cell, so the position given to the listener is the entry's
        // index in commonpage_share_targets.
        grid.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.commonpage_share_targets)));
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // Dismissal comes first, so the dialog closes even when no listener is set.
            dismiss();
            if (mListener != null) mListener.onItemClick(parent, view, position, id);
        });
        return grid;
    }
}
