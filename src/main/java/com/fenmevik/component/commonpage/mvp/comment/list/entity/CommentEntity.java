package com.fenmevik.component.commonpage.mvp.comment.list.entity;

/** One comment of a comment list. */
public class CommentEntity {
}
