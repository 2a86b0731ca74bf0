package com.fenmevik.component.commonservice.newschanneldialog;

import java.util.List;

/** Posted by the channel dialog: the chosen channels in their new order, the others, and the first one added. */
public class NewChannelEvent {
    public List<Channel> selectedDatas;
    public List<Channel> unSelectedDatas;
    public String firstAddChannelId;
}
