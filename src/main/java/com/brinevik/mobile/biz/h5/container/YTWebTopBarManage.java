/*
 * Wraps a web page's top bar view: a title, a left back/close button, a left cancel button, and a
 * right area with three image slots and three text slots, each with show and hide helpers. The
 * constructor looks up all child views, hides the cancel button, then applies the shared
 * ZjnxConfig settings for left-button visibility and background. The class also stores state for
 * the JS bridge (handler name, callback, page tag, home action, extra parameter) as plain fields
 * that callers read and write. The right area holds an icon layout and a text layout, and
 * showRightMode keeps exactly one of them visible for the modes "name" and "icon".
 */
package com.brinevik.mobile.biz.h5.container;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.mobile.biz.h5.R;
import com.brinevik.mobile.biz.h5.sdk.ZjnxConfig;
import com.brinevik.mobile.h5core.jsbridge.WVJBResponseCallback;
import com.brinevik.mobile.network.ServiceUrlManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brinevik.mobile.ytui.widget.topbar.TopBarManage;

/**
 * web topBar 管理器
 */
public class YTWebTopBarManage extends TopBarManage {

    // 当前正在执行的webView 事件
    private String handlerName = "";
    // 页面标识
    private String pageTag = "";
    // 返回主页的js事件，默认为 gotoHomePage()
    private String homeAction = "";
    // 额外的参数
    private String extraParam = "";

    // 回调函数
    private WVJBResponseCallback callback;


    /* ------------------------------------------------------------------ */

    private View rootView;                               //布局总View
    private TextView titleText;                          //titleBar中标题的TextView

    private ImageView leftImage;                         //titleBar左上角的图片
    private LinearLayout leftLayout;                     //titleBar左上角按钮的布局

    private RelativeLayout rightLayout;                  //titleBar右上角按钮的布局
    private ImageView rightIconOne;                      //titleBar右上角第一个图片按钮
    private ImageView rightIconTwo;                      //titleBar右上角第二个图片按钮
    private ImageView rightIconThree;                    //titleBar右上角第三个图片按钮

    private TextView rightTextOne;                       //titleBar右上角第一个文字图标
    private TextView rightTextTwo;                       //titleBar右上角第二个文字图标
    private TextView rightTextThree;                     //titleBar右上角第三个文字图标

    private LinearLayout rightIconLayout;                //titleBar右上角图片按钮的布局
    private LinearLayout rightTextLayout;                //titleBar右上角文字按钮的布局

    private LinearLayout leftCancelLayout;               //titleBar左上角关闭按钮的布局
    private ImageView leftCancelIcon;                    //titleBar左上角关闭的按钮的图标

    public YTWebTopBarManage(Context context,View headerRootView)
    {
        super(context,headerRootView);

        this.homeAction = "gotoHomePage()";
        // initViews ends with applyConfig, so the config values override the defaults set during
        // the view lookup.
        this.initViews(headerRootView);
    }

    //根据从获取到的配置信息动态配置TitleBar
    private void applyConfig(){
        ZjnxConfig zjnxConfig = ZjnxConfig.getInstance();
        String returnFlag = zjnxConfig.getReturnFlag();
        boolean isShowLeft = zjnxConfig.isShowLeft();
        boolean isShowReturn = zjnxConfig.isShowReturn();
        int color = zjnxConfig.getTopBarBackground();

        // Only the exact strings "yes" and "no" change the cancel button; any other value,
        // including null, leaves it alone.
        if ("yes".equals(returnFlag)) {
            leftCancelLayout.setVisibility(View.VISIBLE);
        } else if ("no".equals(returnFlag)) {
            leftCancelLayout.setVisibility(View.GONE);
        }

        // -1 means no background is configured; any other value is used as a resource ID.
        if(color != -1){
            rootView.setBackgroundResource(color);
        }

        leftLayout.setVisibility(isShowLeft?View.VISIBLE:View.GONE);
        // Runs after the returnFlag check and sets the cancel layout again, so isShowReturn
        // decides its final visibility.
        leftCancelLayout.setVisibility(isShowReturn?View.VISIBLE:View.GONE);
    }

    //初始化View
    private void initViews(View rootView){
        this.rootView =rootView;
        titleText = (TextView) this.rootView.findViewById(R.id.tvTopTextTitle);
        leftImage = (ImageView) this.rootView.findViewById(R.id.ivTopLeft);
        rightLayout = (RelativeLayout) this.rootView.findViewById(R.id.rlTopRight);
        rightIconLayout = (LinearLayout) this.rootView.findViewById(R.id.llIvTopRight);
        rightTextLayout = (LinearLayout) this.rootView.findViewById(R.id.llTvTopRight);
        rightIconOne = (ImageView) this.rootView.findViewById(R.id.ivTopRightOne);
        rightIconTwo = (ImageView) this.rootView.findViewById(R.id.ivTopRightTwo);
        rightIconThree = (ImageView) this.rootView.findViewById(R.id.ivTopRightThree);
        rightTextOne = (TextView) this.rootView.findViewById(R.id.tvTopRightOne);
        rightTextTwo = (TextView) this.rootView.findViewById(R.id.tvTopRightTwo);
        rightTextThree = (TextView) this.rootView.findViewById(R.id.tvTopRightThree);
        leftLayout = (LinearLayout) this.rootView.findViewById(R.id.llTopLeft);
        leftCancelLayout = (LinearLayout) this.rootView.findViewById(R.id.llTopLeftCancel);
        leftCancelIcon = (ImageView) this.rootView.findViewById(R.id.ivTopLeftCancel);
        // Hidden by default before the config runs.
        leftCancelLayout.setVisibility(View.GONE);

        applyConfig();
    }

    public String getHomeAction() {
        return homeAction;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public String getExtraParam() {
        return extraParam;
    }

    public WVJBResponseCallback getCallback() {
        return callback;
    }

    public String getPageTag() {
        return pageTag;
    }

    public void setTitleText(String content)
    {
        titleText.setText(content);
        // Drops any click listener set on the title earlier.
        titleText.setOnClickListener(null);//取消TitleBar文字的点击事件
    }

    public void setHomeAction(String action) {
        this.homeAction = action;
    }

    public void setLeftCancelListener(View.OnClickListener onClickListener)
    {
        leftCancelLayout.setOnClickListener(onClickListener);
    }

    public void showLeftCancel()
    {
        leftCancelLayout.setVisibility(View.VISIBLE);
    }


    //显示左上角按钮，并根据类型设置返回或关闭图标
    private void showLeftButton(LinearLayout leftLayout, ImageView leftIcon, boolean isShow, String flag, View.OnClickListener onClickListener)
    {

        // Hiding returns before touching the listener or the icon, so both keep their earlier
        // values.
        if(!isShow)
        {
            leftLayout.setVisibility(View.GONE);
            return ;
        }

        leftLayout.setVisibility(View.VISIBLE);
        leftLayout.setOnClickListener(onClickListener);
        // flag must not be null; strings other than "back" and "close" keep the layout visible
        // with its current icon.
        if(flag.equals("back"))
        {
            leftIcon.setImageResource(R.drawable.zjrcu_left_white_arrow);
        }
        else if(flag.equals("close"))
        {
            leftIcon.setImageResource(R.drawable.zjrcu_nav_close_white);
        }
    }

    public void showLeftAction(boolean isShow , String leftType, View.OnClickListener onClickListener)
    {
        // Always works on the main left button, never on the cancel button.
        this.showLeftButton(leftLayout,leftImage,isShow,leftType,onClickListener);
    }

    public void setHandlerName(String event) {
        this.handlerName = event;
    }

    public void setExtraParam(String param) {
        this.extraParam = param;
    }

    public void setCallback(WVJBResponseCallback callback) {
        this.callback = callback;
    }

    //显示右侧布局
    private void setRightLayoutVisible(RelativeLayout rightLayout, boolean isShow)
    {
        if(isShow){
            rightLayout.setVisibility(View.VISIBLE);
        }else {
            rightLayout.setVisibility(View.GONE);
        }
    }

    //控制右侧布局的显示
    public void showRightLayout(boolean isShow)
    {
        this.setRightLayoutVisible(rightLayout,isShow);
    }

    //判断显示图片布局还是显示文字布局
    private void setLayoutVisible(LinearLayout layout, boolean isShow)
    {
        if(isShow)
        {
            layout.setVisibility(View.VISIBLE);
        }
        else
        {
            layout.setVisibility(View.GONE);
        }
    }

    //显示图片标题或者文字标题
    public void showRightMode(boolean isShow,String mode)
    {
        // Any mode other than "name" or "icon" changes nothing; mode must not be null.
        if(mode.equals("name"))
        {
            this.setLayoutVisible(rightTextLayout, isShow);
            // E.g. (true, "name") shows the text layout and hides the icons; (false, "name") does
            // the opposite.
            this.setLayoutVisible(rightIconLayout,!isShow);
        }

        if(mode.equals("icon"))
        {
            this.setLayoutVisible(rightIconLayout, isShow);
            this.setLayoutVisible(rightTextLayout,!isShow);
        }
    }

    //显示加号图标按钮
    private void showAddIcon(ImageView iconView, boolean isShow, View.OnClickListener onClickListener){

        if(!isShow)
        {
            iconView.setVisibility(View.GONE);
            return ;
        }
        iconView.setVisibility(View.VISIBLE);
        iconView.setOnClickListener(onClickListener);
        // Shows the fixed add drawable, replacing any image loaded into this slot earlier.
        iconView.setImageResource(R.drawable.zjrcu_add);
    }

    //显示加号图标
    public void showRightAddIcon(boolean isShow,View.OnClickListener onClickListener){
        // Uses slot one, the same view showRightIcon and showRightIconAt(0, ...) use.
        this.showAddIcon(rightIconOne,isShow,onClickListener);
    }

    //从URL网址中获取图片并显示图片
    private void showImageIcon(ImageView iconView, String iconUrl, boolean isShow, View.OnClickListener onClickListener)
    {
        if(!isShow)
        {
            iconView.setVisibility(View.GONE);
            return ;
        }
        iconView.setVisibility(View.VISIBLE);
        iconView.setOnClickListener(onClickListener);
        // iconUrl is first turned into an absolute resource address, then ImageLoader fetches it
        // and fills the view asynchronously.
        ImageLoader.getInstance().displayImage(ServiceUrlManager.getResourceAbsUrl(iconUrl), iconView);
    }

    //显示右侧图片
    public void showRightIcon(boolean isShow , String iconUrl , View.OnClickListener onClickListener)
    {
        this.showImageIcon(rightIconOne,iconUrl,isShow,onClickListener);
    }

    //在某个位置显示图片
    public void showRightIconAt(int position,boolean isShow,String iconUrl,View.OnClickListener onClickListener){
        // Only positions 0, 1 and 2 map to a slot; any other position is ignored.
        if(position==0)
        {
            this.showImageIcon(rightIconOne,iconUrl,isShow,onClickListener);
        }
        if(position==1)
        {
            this.showImageIcon(rightIconTwo,iconUrl,isShow,onClickListener);
        }
        if(position==2)
        {
            this.showImageIcon(rightIconThree,iconUrl,isShow,onClickListener);
        }
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    //显示文字按钮
    private void showTextButton(TextView textView, String text,  boolean isShow, View.OnClickListener onClickListener)
    {
        if(!isShow)
        {
            textView.setVisibility(View.GONE);
            return ;
        }
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
        textView.setOnClickListener(onClickListener);
    }

    //设置右侧文字
    public void showRightText(boolean isShow,String text,View.OnClickListener onClickListener)
    {
        // Same as showRightTextAt(0, ...).
        this.showTextButton(rightTextOne,text,isShow,onClickListener);
    }

    //在某个位置显示文字按钮
    public void showRightTextAt(int position,boolean isShow,String text,View.OnClickListener onClickListener){
        // Only positions 0 to 2 map to a text slot; any other value does nothing.
        if(position==0)
        {
            this.showTextButton(rightTextOne,text,isShow,onClickListener);
        }
        if(position==1)
        {
            this.showTextButton(rightTextTwo,text,isShow,onClickListener);
        }
        if(position==2)
        {
            this.showTextButton(rightTextThree,text,isShow,onClickListener);
        }
    }

}
