package com.fenmevik.component.newstwo.mvp.navigation.entity;

import java.util.List;

/** The channel navigation: the chosen channels (sub) and the others. */
public class MenuEntity {
    private List<SubBean> sub;
    private List<OtherBean> other;

    public List<SubBean> getSub() {
        return sub;
    }

    public List<OtherBean> getOther() {
        return other;
    }

    public static class SubBean {
        private String id;
        private String name;
        private int sort;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getSort() {
            return sort;
        }
    }

    /** A channel not chosen: the same fields as a chosen one. */
    public static class OtherBean extends SubBean {
    }
}
