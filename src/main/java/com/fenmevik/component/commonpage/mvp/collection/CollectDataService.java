/*
 * Retrofit request declarations: each posts the item id as a form field to a path resolved against
 * the Retrofit base URL. Collect and uncollect return a plain BaseEntity, while a like takes the
 * id as a string and returns a MediaAssetsLikeBean inside the BaseEntity.
 */
package com.fenmevik.component.commonpage.mvp.collection;

import com.fenmevik.component.commonres.base.entity.BaseEntity;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The news server's collect (favourite) and like calls. */
public interface CollectDataService {
    @FormUrlEncoded
    @POST("publish/clt/resource/portal/v1/favorite_add.jsp")
    Observable<BaseEntity> favorite(@Field("id") int id);

    @FormUrlEncoded
    @POST("publish/clt/resource/portal/v1/favorite_delete.jsp")
    Observable<BaseEntity> deleteFavorite(@Field("id") int id);

    @FormUrlEncoded
    @POST("publish/clt/resource/portal/v1/media_like.jsp")
    Observable<BaseEntity<MediaAssetsLikeBean>> likeMediaAssets(@Field("id") String id);
}
