/*
 * Shows a list of items in a dialog pinned to the bottom of the window and reports the user's
 * choice. Tapping an item dismisses the dialog and passes that item to the listener. The cancel
 * entry or the back key cancels the dialog instead, which reaches onCancel.
 */
package com.brinevik.mobile.ytui.widget.operatedialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brinevik.mobile.biz.h5.R;

import java.util.List;

/**
 * A bottom sheet listing the operators by their labels (toString) with a cancel entry.
 */
public class OperatorDialog<T> {

    public interface OperatorListener<T> {
        void onSelectOperator(T operator);

        void onCancel();
    }

    private final Dialog dialog;

    public OperatorDialog(Activity activity, final List<T> operators, final OperatorListener<T> listener) {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.h5_operator_dialog);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        ListView list = dialog.findViewById(R.id.h5_operator_list);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, operators));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // dismiss, not cancel, so the cancel listener does not fire and a selection never
                // also reports onCancel.
                dialog.dismiss();
                listener.onSelectOperator(operators.get(position));
            }
        });
        dialog.findViewById(R.id.h5_operator_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel, not dismiss, goes through the OnCancelListener below, so this button and
                // the back key share one onCancel path.
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(d -> listener.onCancel());
    }

    public void showDialog() {
        dialog.show();
    }
}
