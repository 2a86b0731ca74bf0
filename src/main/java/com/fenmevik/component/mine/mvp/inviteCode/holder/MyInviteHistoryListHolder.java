/*
 * Row holder that shows one invited user in CommonAdapter. CommonAdapter finds its public
 * (LayoutInflater, ViewGroup) constructor reflectively, and bind copies the nickname and time into
 * two text views.
 */
package com.fenmevik.component.mine.mvp.inviteCode.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmevik.component.mine.R;
import com.fenmevik.component.mine.common_adapter.adapter.CommonAdapter;
import com.fenmevik.component.mine.mvp.inviteCode.entity.Invitee;

/** One invited user: nickname and registration time. */
public class MyInviteHistoryListHolder extends CommonAdapter.Holder<Invitee> {
    private final TextView mName;
    private final TextView mTime;

    public MyInviteHistoryListHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflates with attachToRoot false, so the RecyclerView attaches the row itself.
        super(inflater.inflate(R.layout.mine_item_invitee, parent, false));
        mName = itemView.findViewById(R.id.mine_invitee_name);
        mTime = itemView.findViewById(R.id.mine_invitee_time);
    }

    @Override
    public void bind(Invitee item) {
        mName.setText(item.getNickname());
        mTime.setText(item.getTime());
    }
}
