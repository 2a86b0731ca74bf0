// Stand-in for the chinablue behaviour report SDK (not served): one user action on an item.
package com.chinablue.report;

public class ReportActionEntity {
    private int origin_item_id;
    private int item_type;
    private int action_type;

    public void setOrigin_item_id(int origin_item_id) {
        this.origin_item_id = origin_item_id;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public void setAction_type(int action_type) {
        this.action_type = action_type;
    }

    public int getOrigin_item_id() {
        return origin_item_id;
    }

    public int getAction_type() {
        return action_type;
    }
}
