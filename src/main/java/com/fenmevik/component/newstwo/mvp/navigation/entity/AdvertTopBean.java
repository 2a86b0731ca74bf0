/*
 * Data holder whose only field, imageurl, has a getter and no setter.
 */
package com.fenmevik.component.newstwo.mvp.navigation.entity;

/** A top advert. */
public class AdvertTopBean {
    private String imageurl;

    public String getImageurl() {
        return imageurl;
    }
}
