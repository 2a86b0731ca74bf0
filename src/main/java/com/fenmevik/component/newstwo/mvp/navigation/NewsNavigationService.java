/*
 * Declares the Retrofit calls of the news navigation screen. Each call returns an RxJava
 * Observable of a BaseEntity, so nothing is sent until a caller subscribes. The sort call sends
 * its three values as form fields.
 */
package com.fenmevik.component.newstwo.mvp.navigation;

import com.fenmevik.component.commonres.base.entity.BaseEntity;
import com.fenmevik.component.newstwo.mvp.navigation.entity.AdvertTopBean;
import com.fenmevik.component.newstwo.mvp.navigation.entity.MenuEntity;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/** The news server's channel navigation, channel sort and top advert calls. */
public interface NewsNavigationService {
    @GET
    Observable<BaseEntity<List<MenuEntity>>> getNewsNavigation(@Url String url);

    @FormUrlEncoded
    @POST("publish/clt/resource/portal/v1/navigation_sort.jsp")
    Observable<BaseEntity> sort(@Field("updateList") String updateList, @Field("type") String type,
                                @Field("delList") String delList);

    @GET("publish/clt/resource/portal/v1/advert_top.jsp")
    Observable<BaseEntity<List<AdvertTopBean>>> advertTop();
}
