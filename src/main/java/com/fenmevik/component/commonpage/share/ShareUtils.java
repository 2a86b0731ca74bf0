/*
 * Builds share requests for a link with its title, text and cover image, and sends them through
 * the ShareSDK OnekeyShare panel. The two dialog overloads show ShareDialogFragment and map each
 * grid position to a platform name, a complaint page or a clipboard copy. Each platform choice
 * goes to an overload that picks the image source, writing a default drawable to the cache
 * directory when no cover is given. All paths end in share, which configures one reused
 * OnekeyShare. The PointBehavior overloads store the behavior and id in fields that the success
 * callback later reads for point tracking and repost reporting.
 */
package com.fenmevik.component.commonpage.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.DrawableRes;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.sharesdk.dingding.friends.Dingding;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chinablue.report.ReportActionEntity;
import com.chinablue.report.ReportActionType;
import com.fenmevik.component.commonres.R;
import com.fenmevik.component.commonsdk.utils.NewsBlueReportUtil;
import com.fenmevik.component.commonsdk.utils.StringUtils;
import com.fenmevik.component.commonsdk.utils.ToastUtils;
import com.fenmevik.component.commonservice.commonpage.DispatchCommonPageService;
import com.fenmevik.component.commonservice.point.PointBehavior;
import com.fenmevik.component.commonservice.point.PointService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * 分享
 */
public class ShareUtils {
    /**
     * Filled only by the ARouter injection in the two-argument constructor; the position 4 handler
     * of the PointBehavior dialog checks it for null.
     */
    @Autowired(name = "/common_page/service/dispatch_page")
    DispatchCommonPageService dispatchNewsDetailService;

    /**
     * Filled by the same injection; the share success callback skips point tracking when it is
     * null.
     */
    @Autowired(name = "/mine/PointServiceSetting")
    PointService pointService;

    /**
     * Created on the first share and reused, so each share call sets its fields again on the same
     * instance.
     */
    private OnekeyShare oks;
    private ShareDialogFragment mShareDialog;
    private Context mContext;
    private FragmentManager mFragmentManager;

    /**
     * Drawable written to the cache as the cover when a share has no cover URL or bitmap.
     */
    private @DrawableRes int DefaultSharePic = R.drawable.loading;

    /**
     * Set only by the PointBehavior overloads and read later in the asynchronous onComplete
     * callback, not passed as a parameter.
     */
    private PointBehavior mPointBehavior;
    /**
     * Besides point tracking, this id must parse as an int for the repost report to be sent; for
     * example "123" is reported and "abc" or null is not.
     */
    private String mId;


    public ShareUtils(Context context, FragmentManager fragmentManager, @DrawableRes int defaultSharePicRes) {
        this.mContext = context;
        this.mFragmentManager = fragmentManager;
        this.DefaultSharePic = defaultSharePicRes;
    }

    /**
     * Runs the ARouter injection after delegating, so the Autowired services above are filled.
     */
    public ShareUtils(Context context, FragmentManager fragmentManager) {
        this(context,fragmentManager,R.drawable.loading );
        ARouter.getInstance().inject(this);
    }

    /**
     * Shows the share grid with seven positions: 0 to 4 are Weibo, WeChat, Moments, QQ and
     * DingTalk, 5 opens the complaint page with a fixed id of 11, and 6 copies the URL.
     */
    public void doShare(String url, String content, String shareId, String cover, String title) {
        if (mShareDialog == null) {
            mShareDialog = ShareDialogFragment.getInstance();
        }

        // The listener is replaced on every call, so a reused dialog always shares the arguments
        // from the latest call.
        mShareDialog.setGridViewListener((AdapterView<?> parent, View view, int position, long id1) -> {
            if (position == 0) {
                doShare(url, content, shareId, cover, title, SinaWeibo.NAME);
            } else if (position == 1) {
                doShare(url, content, shareId, cover, title, Wechat.NAME);
            } else if (position == 2) {
                doShare(url, content, shareId, cover, title, WechatMoments.NAME);
            } else if (position == 3) {
                doShare(url, content, shareId, cover, title, QQ.NAME);
            } else if (position == 4) {
                doShare(url, content, shareId, cover, title, Dingding.NAME);
            } else if (position == 5) {
                ARouter.getInstance().build("/common_page/complain_activity")
                        .withInt("id", 11)
                        .navigation();
            } else if (position == 6) {
                ToastUtils.showShort("复制成功");
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Label", url);
                cmb.setPrimaryClip(clipData);
            }
        });
        mShareDialog.show(mFragmentManager, "mShareFragment");
    }


    /**
     * Falls back to the title when content is empty. With no cover, it writes the default drawable
     * as a full-quality PNG into the cache directory and passes that path on. The path is still
     * passed even if writing fails, because the exception is ignored.
     */
    public void doShare(String url, String content, String shareId, String cover, String title, String shareWhich) {

        if (content == null || content.isEmpty())
            content = title;
        String defaultCoverPath = "";
        if (cover == null || cover.isEmpty()) {
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), DefaultSharePic);    //get the resource
            defaultCoverPath = mContext.getCacheDir().getPath() + File.separator + "default_share_holder.png";
            try {
                OutputStream fOut = null;
                fOut = new FileOutputStream(defaultCoverPath);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.close();
            } catch (Exception ignored) {
            }
        }
        share(url,content,shareId,cover,null,title,defaultCoverPath,shareWhich);
    }


    /**
     * Same as the six-argument overload, but first stores the behavior and id that the success
     * callback uses for tracking and reporting.
     */
    public void doShare(PointBehavior pointBehavior, String id, String url, String content, String shareId, String cover, String title, String shareWhich) {
        mPointBehavior = pointBehavior;
        mId=id;
        if (content == null || content.isEmpty())
            content = title;
        String defaultCoverPath = "";
        if (cover == null || cover.isEmpty()) {
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), DefaultSharePic);    //get the resource
            defaultCoverPath = mContext.getCacheDir().getPath() + File.separator + "default_share_holder.png";
            try {
                OutputStream fOut = null;
                fOut = new FileOutputStream(defaultCoverPath);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.close();
            } catch (Exception ignored) {
            }
        }
        share(url,content,shareId,cover,null,title,defaultCoverPath,shareWhich);
    }


    /**
     * The default image is only written when both cover and bitmap are missing. A positive
     * defaultCoverId takes priority over DefaultSharePic; 0 or less uses DefaultSharePic.
     */
    public void doShare(String url, String content, String shareId, String cover, Bitmap bitmap,int defaultCoverId,String title,String shareWhich) {

        if (content == null || content.isEmpty())
            content = title;
        String defaultCoverPath = "";
        if (TextUtils.isEmpty(cover) && bitmap==null ) {
            Bitmap defaultBitmap = BitmapFactory.decodeResource(mContext.getResources(), defaultCoverId > 0 ? defaultCoverId : DefaultSharePic);    //get the resource
            defaultCoverPath = mContext.getCacheDir().getPath() + File.separator + "default_share_holder.png";
            try {
                OutputStream fOut = null;
                fOut = new FileOutputStream(defaultCoverPath);
                defaultBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.close();
            } catch (Exception ignored) {
            }
        }
        share(url,content,shareId,cover,bitmap,title,defaultCoverPath,shareWhich);
    }
    /**
     * Unlike the other dialog, position 4 here is the complaint page and position 5 is DingTalk.
     * There is no clipboard entry.
     */
    public void doShare(PointBehavior pointBehavior, String id, String url, String content, String shareId, String cover, String title) {
        mPointBehavior = pointBehavior;
        mId=id;
        if (mShareDialog == null) {
            mShareDialog = ShareDialogFragment.getInstance();
        }
        mShareDialog.setGridViewListener((AdapterView<?> parent, View view, int position, long id1) -> {
            if (position == 0) {
                doShare(pointBehavior, id, url, content, shareId, cover, title, SinaWeibo.NAME);
            } else if (position == 1) {
                doShare(pointBehavior, id, url, content, shareId, cover, title, Wechat.NAME);
            } else if (position == 2) {
                doShare(pointBehavior, id, url, content, shareId, cover, title, WechatMoments.NAME);
            } else if (position == 3) {
                doShare(pointBehavior, id, url, content, shareId, cover, title, QQ.NAME);
            } else if (position == 4) {
                // An empty id means there is nothing to complain about, so the handler shows a
                // toast and opens no page.
                if(StringUtils.isEmpty(id)){
                    ToastUtils.showShort("该处暂不支持投诉功能");
                    return;
                }
                if (dispatchNewsDetailService != null) {
                    dispatchNewsDetailService.startComplainActivity(id);
                }else{
                    ToastUtils.showShort("未知错误");
                }
            } else if (position == 5) {
                doShare(pointBehavior, id, url, content, shareId, cover, title, Dingding.NAME);
            }
        });
        mShareDialog.show(mFragmentManager, "mShareFragment");
    }


    /**
     * Image priority is: the cached default path first, then the bitmap, then the cover URL only
     * if it contains "jpg" or "png". Because the callers set a default path whenever cover is
     * empty and there is no bitmap, cover is only checked for "jpg" or "png" when it is non-empty.
     */
    private void share(String url, String content, String shareId, String cover, Bitmap bitmap, String title, String defaultCoverPath, String shareWhich) {
        if (oks == null) {
            oks = new OnekeyShare();
        }
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // Runs per platform just before sending. Weibo gets the URL added to its text and an empty
        // URL field. QQ, QZone and DingTalk keep the parameters set below. Both WeChat targets are
        // sent as web pages.
        oks.setShareContentCustomizeCallback((Platform platform, Platform.ShareParams paramsToShare) -> {
            if (SinaWeibo.NAME.equals(platform.getName())) {  //新浪微博分享文字加上链接
                paramsToShare.setText(title + " " + url);
                paramsToShare.setUrl("");
                // Removing a valid Weibo account and its cookies makes every Weibo share go
                // through authorization again.
                if(platform.isAuthValid()) {
                    platform.removeAccount(true);
                    ShareSDK.removeCookieOnAuthorize(true);
                }
            } else if (QZone.NAME.equals(platform.getName()) || QQ.NAME.equals(platform.getName()) || Dingding.NAME.equals(platform.getName())) {
            } else if (WechatMoments.NAME.equals(platform.getName())) {  //朋友圈分享
                paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
            } else if (Wechat.NAME.equals(platform.getName())) {   //微信
                paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
            }
        });

        // An empty shareWhich leaves the platform unset, so OnekeyShare shows its own platform
        // list instead of going straight to one.
        if (!shareWhich.equals("")) {
            oks.setSilent(false);
            oks.setPlatform(shareWhich);
        }
        // titleUrl是标题的网络链接，QQ和QQ空间等使用
        // text是分享文本，所有平台都需要这个字段
        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setUrl(url);
        oks.setText(content);
        if (!defaultCoverPath.isEmpty()) {
            oks.setImagePath(defaultCoverPath);
        }else if(bitmap!=null){
            oks.setImageData(bitmap);
        } else if (cover.contains("jpg") || cover.contains("png")) {
            oks.setImageUrl(cover);
        }

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Tracking needs both the injected service and a behavior set by a PointBehavior
                // overload.
                if(pointService!=null && mPointBehavior!=null){
                    pointService.track(mPointBehavior,mId);
                }
                ToastUtils.showShort("分享成功");
                // push上报
                int originItemId;
                // Integer.parseInt throws NumberFormatException for null or non-numeric ids, and
                // this ends the callback before any report.
                try {
                    originItemId = Integer.parseInt(mId);
                } catch (NumberFormatException e) {
                    // 无有效id时不上报
                    return;
                }
                ReportActionEntity entity = new ReportActionEntity();
                entity.setOrigin_item_id(originItemId);
                entity.setAction_type(ReportActionType.REPOST.getValue());
                NewsBlueReportUtil.pushAction(entity); // 上报
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.showShort("分享失败=" + throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.showShort("分享已经取消");
            }
        });
        oks.show(mContext);
    }
}
