/*
 * Lighter top bar manager for the network container, covering the title, a centred logo and a left
 * button that shows either an icon or a text label. The fragment builds it with its header view
 * and sets the title, logo mode and left action. Later the fragment's onKeyDown reads the handler
 * name and callback to route the back key to the page. Child views are looked up once in
 * initViews.
 */
package com.brinevik.mobile.biz.h5.container;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.mobile.biz.h5.R;
import com.brinevik.mobile.h5core.jsbridge.WVJBResponseCallback;
import com.brinevik.mobile.ytui.widget.topbar.TopBarManage;

/**
 * web topBar 管理器
 */
public class YTWebTopBarNetworkManage extends TopBarManage {

    // 当前正在执行的webView 事件
    private String handlerName = "";

    // 回调函数
    private WVJBResponseCallback callback;

    private String pageTag = "";

    private View rootView;

    //TitleBar中标题的TextView
    private TextView titleText;

    //TitleBar左上角按钮
    private ImageView leftIcon;
    private LinearLayout leftLayout;

    //居中的图标
    private ImageView titleIcon;

    //左上角按钮的TextView控件便于修改内容
    private TextView leftText;

    public YTWebTopBarNetworkManage(Context context, View headerRootView)
    {
        super(context,headerRootView);

        pageTag = "gotoHomePage()";
        this.initViews(headerRootView);
    }

    //初始化View
    private void initViews(View rootView){
        this.rootView =rootView;
        titleText = (TextView) this.rootView.findViewById(R.id.tvTopTextTitle);
        leftIcon = (ImageView) this.rootView.findViewById(R.id.ivTopLeft);
        leftLayout = (LinearLayout) this.rootView.findViewById(R.id.llTopLeft);
        titleIcon = (ImageView) this.rootView.findViewById(R.id.iv_TopTitle);

        leftText = (TextView) this.rootView.findViewById(R.id.tvTopLeft);
    }

    public String getHandlerName() {
        return handlerName;
    }

    public WVJBResponseCallback getCallback() {
        return callback;
    }

    //设置TitleBar的文字
    public void setTitleText(String content)
    {
        titleText.setText(content);
        // Drops any click listener set on the title earlier.
        titleText.setOnClickListener(null);

    }

    //判断左上角按钮是X模式还是返回模式,是文字模式还是图片模式
    private void setLeftButton(LinearLayout leftLayout,TextView leftText,String leftType,ImageView leftIcon,View.OnClickListener onClickListener){
        // The layout is always shown and its listener attached, whichever mode is chosen.
        leftLayout.setVisibility(View.VISIBLE);
        leftLayout.setOnClickListener(onClickListener);
        // E.g. "back" shows the back icon, "close" or "" shows the close icon, and "Done" hides
        // the icon and shows "Done" as text; null throws.
        if(leftType.equals("back"))
        {
            leftIcon.setVisibility(View.VISIBLE);
            leftText.setVisibility(View.GONE);
            leftIcon.setImageResource(R.drawable.zjrcu_network_back);
        }
        else if(leftType.equals("close"))
        {
            leftIcon.setVisibility(View.VISIBLE);
            leftText.setVisibility(View.GONE);
            leftIcon.setImageResource(R.drawable.zjrcu_network_close);
        }else if(leftType.equals("")){
            leftIcon.setVisibility(View.VISIBLE);
            leftText.setVisibility(View.GONE);
            leftIcon.setImageResource(R.drawable.zjrcu_network_close);
        }else {
            leftIcon.setVisibility(View.GONE);
            leftText.setVisibility(View.VISIBLE);
            leftText.setText(leftType);
        }
    }

    //控制左上角按钮的模式
    public void setLeftAction(String leftType, View.OnClickListener onClickListener)
    {
        this.setLeftButton(leftLayout,leftText,leftType,leftIcon,onClickListener);
    }

    public void setHandlerName(String event) {
        this.handlerName = event;
    }



    public void setCallback(WVJBResponseCallback callback) {
        this.callback = callback;
    }

    private void setTitleIconMode(int titleIconMode, ImageView titleIcon){
        // Values other than 0 and 1 leave the logo's current visibility unchanged.
        if(titleIconMode==0){
            titleIcon.setVisibility(View.GONE);
        }else if (titleIconMode==1){
            titleIcon.setVisibility(View.VISIBLE);
            titleIcon.setImageResource(R.drawable.zjrcu_logo);
        }
    }

    //显示图片LOGO,0不显示，1显示
    public void showTitleIcon(int showOrNot)
    {
        this.setTitleIconMode(showOrNot, titleIcon);
    }
}
