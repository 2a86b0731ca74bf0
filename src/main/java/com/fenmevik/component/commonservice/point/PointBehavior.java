package com.fenmevik.component.commonservice.point;

/** The user actions that earn points. */
public enum PointBehavior {
    Share, ReadNews, ReadPaper, CollectionNews, Comment, JoinActivity
}
