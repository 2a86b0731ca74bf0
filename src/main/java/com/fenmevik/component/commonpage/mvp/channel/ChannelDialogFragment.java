/*
 * Lets the user move news channels between a chosen and an unchosen list and sends the result
 * back. onCreateView reads both lists from the arguments and builds two titled four-column grids
 * plus a done button. Each tap moves one channel between the lists, and fill then rebuilds both
 * grids. Done posts a NewChannelEvent under a string tag, carrying both lists and the first added
 * channel id, then closes the dialog.
 */
package com.fenmevik.component.commonpage.mvp.channel;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenmevik.component.commonpage.R;
import com.fenmevik.component.commonservice.newschanneldialog.Channel;
import com.fenmevik.component.commonservice.newschanneldialog.NewChannelEvent;

import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel dialog: "dataSelected" / "dataUnSelected" channels. A tap on a chosen channel puts it back among the
 * others, a tap on another channel adds it at the end of the chosen ones; the done button posts the new lists.
 */
@Route(path = "/common_page/common_page_channel_dialog_fragment")
public class ChannelDialogFragment extends DialogFragment {
    private List<Channel> mSelected;
    private List<Channel> mUnSelected;
    /**
     * Holds the id of the first channel moved into the chosen list while the dialog was open; it
     * is null if none was, and later additions do not change it.
     */
    private String mFirstAddId;
    private GridLayout mSelectedGrid;
    private GridLayout mUnSelectedGrid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mSelected = getArguments().getParcelableArrayList("dataSelected");
        mUnSelected = getArguments().getParcelableArrayList("dataUnSelected");
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        mSelectedGrid = section(root, R.string.news_channel_mine);
        mUnSelectedGrid = section(root, R.string.news_channel_more);
        Button done = new Button(getContext());
        done.setId(R.id.news_channel_done);
        done.setText(R.string.news_channel_done);
        done.setOnClickListener(v -> {
            NewChannelEvent event = new NewChannelEvent();
            event.selectedDatas = mSelected;
            event.unSelectedDatas = mUnSelected;
            event.firstAddChannelId = mFirstAddId;
            // Only subscribers registered for this tag receive the event; the lists are sent as
            // the taps left them.
            EventBus.getDefault().post(event, "commonpage/haved_verpager_page_pass_all_data");
            dismiss();
        });
        root.addView(done);
        fill();
        return root;
    }

    private GridLayout section(LinearLayout root, int title) {
        TextView label = new TextView(getContext());
        label.setText(title);
        root.addView(label);
        GridLayout grid = new GridLayout(getContext());
        grid.setColumnCount(4);
        root.addView(grid);
        return grid;
    }

    /**
     * The grids are rebuilt from scratch after every tap, so each tab's click handler knows which
     * list the channel is now in.
     */
    private void fill() {
        mSelectedGrid.removeAllViews();
        mUnSelectedGrid.removeAllViews();
        for (Channel channel : mSelected) {
            addTab(mSelectedGrid, channel, true);
        }
        for (Channel channel : mUnSelected) {
            addTab(mUnSelectedGrid, channel, false);
        }
    }

    private void addTab(GridLayout grid, Channel channel, boolean selected) {
        TextView tab = new TextView(getContext());
        tab.setText(channel.getChannelName());
        tab.setPadding(24, 16, 24, 16);
        // Example: chosen [A, B], others [C]. Tapping C gives chosen [A, B, C] and others [], and
        // records C's id; tapping A then gives chosen [B, C] and others [A]. Removal matches by
        // Channel.equals.
        tab.setOnClickListener(v -> {
            (selected ? mSelected : mUnSelected).remove(channel);
            (selected ? mUnSelected : mSelected).add(channel);
            channel.setChannelSelect(!selected);
            if (!selected && mFirstAddId == null) mFirstAddId = channel.getChannelId();
            fill();
        });
        grid.addView(tab);
    }
}
