/*
 * Retrofit declaration that posts a comment as four form fields (id, content, father_id and
 * location) to a path resolved against the base URL.
 */
package com.fenmevik.component.commonpage.mvp.comment.list;

import com.fenmevik.component.commonres.base.entity.BaseEntity;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The news server's comment posting. */
public interface CommentService {
    @FormUrlEncoded
    @POST("publish/clt/resource/portal/v1/comment_add.jsp")
    Observable<BaseEntity> uploadComment(@Field("id") String id, @Field("content") String content,
                                         @Field("father_id") int fatherId, @Field("location") String location);
}
