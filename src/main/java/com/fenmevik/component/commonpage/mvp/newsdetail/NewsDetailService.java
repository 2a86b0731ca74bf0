/*
 * Retrofit interface for the article detail endpoint; NewsDetailModel obtains its implementation
 * from the repository manager.
 */
package com.fenmevik.component.commonpage.mvp.newsdetail;

import com.fenmevik.component.commonpage.mvp.newsdetail.entity.NewDetail;
import com.fenmevik.component.commonres.base.entity.BaseEntity;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The news server's article detail. */
public interface NewsDetailService {
    /**
     * The id goes out as the id query parameter, so id 42 appends ?id=42 to this path.
     */
    @GET("publish/clt/resource/portal/v1/news_detail.jsp")
    Observable<BaseEntity<NewDetail>> requestNewsDetail(@Query("id") String id);
}
