package com.brinevik.mobile.ytui.widget.photo.event;

/**
 * The image chosen or taken for a page, as base64 JPEG.
 */
public class ImageDataEvent {

    public final String imageData;

    public ImageDataEvent(String imageData) {
        this.imageData = imageData;
    }
}
