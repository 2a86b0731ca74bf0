package com.fenmevik.component.mine.app;

import com.fenmevik.component.commonres.base.entity.BaseEntity;
import com.fenmevik.component.mine.mvp.inviteCode.entity.Invitee;
import com.fenmevik.component.mine.mvp.inviteCode.entity.MyInviteCode;

import java.util.LinkedList;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/** The news server's invitation calls: the user's code and totals, and a page of the users they invited. */
public interface DataService {
    @GET("publish/clt/resource/portal/v1/invitation_total.jsp")
    Observable<BaseEntity<MyInviteCode>> getInvitationAndTotal();

    @GET("publish/clt/resource/portal/v1/invitation_list.jsp")
    Observable<BaseEntity<LinkedList<Invitee>>> queryMyInvitationList(@QueryMap Map<String, String> param);
}
