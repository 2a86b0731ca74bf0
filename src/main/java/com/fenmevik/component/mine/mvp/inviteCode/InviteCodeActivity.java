/*
 * Shows the current user's invite code, the points an invite earns, how many people joined with it
 * and a paged list of those invitees. It also lets the user copy the code, share a link or save a
 * picture card of it. initData wires the toolbar and adapter. getData then fires the header
 * request and the invitee-page request on the IO scheduler and applies both results on the main
 * thread. PAGE and isLoadMore are shared between getData, inviteeList and the refresh listener:
 * refresh starts over at page 1, and load-more moves forward until a short page arrives. Saving a
 * picture inflates a separate layout off screen, sizes it, then draws and writes it on a
 * background thread.
 */
package com.fenmevik.component.mine.mvp.inviteCode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenmevik.component.commonres.base.entity.BaseEntity;
import com.fenmevik.component.commonres.loadinglayout.LoadingLayout;
import com.fenmevik.component.commonsdk.http.Interceptor.BaseObserver;
import com.fenmevik.component.commonsdk.user.UserInfoContainer;
import com.fenmevik.component.commonsdk.user.entity.PersonalInfo;
import com.fenmevik.component.commonsdk.utils.NetUtils;
import com.fenmevik.component.commonsdk.utils.ToastUtils;
import com.fenmevik.component.commonsdk.utils.Utils;
import com.fenmevik.component.commonservice.commonpage.DispatchCommonPageService;
import com.fenmevik.component.mine.R;
import com.fenmevik.component.mine.R2;
import com.fenmevik.component.mine.app.DataService;
import com.fenmevik.component.mine.common_adapter.adapter.CommonAdapter;
import com.fenmevik.component.mine.mvp.inviteCode.entity.Invitee;
import com.fenmevik.component.mine.mvp.inviteCode.entity.MyInviteCode;
import com.fenmevik.component.mine.mvp.inviteCode.holder.MyInviteHistoryListHolder;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

@Route(path = "/mine/invite_code_activity")
public class InviteCodeActivity extends BaseActivity {


    /**
     * The fields below are filled from these ids by InviteCodeActivity_ViewBinding and set back to
     * null by its unbind, so they are usable only between the two.
     */
    @BindView(R2.id.tv_title)
    AppCompatTextView tvTitle;

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.invite_code)
    AppCompatTextView inviteCode;
    @BindView(R2.id.invite_get_code)
    AppCompatTextView canGetCode;
    @BindView(R2.id.invite_people_number)
    AppCompatTextView numberOfPeople;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.multiple_status_view)
    LoadingLayout multipleStatusView;
    /**
     * Service behind both invite requests. It is set in setupActivityComponent and used by every
     * getData call.
     */
    DataService service;

    private CommonAdapter<Invitee, MyInviteHistoryListHolder> adapter;
    /**
     * 1-based page of the invitee list. Refresh resets it to 1, load-more increments it and a
     * failed load-more takes it back.
     */
    int PAGE = 1;

    /**
     * Whether another page may be requested. inviteeList clears it when a page holds fewer than 10
     * items, and refresh sets it again.
     */
    boolean isLoadMore = true;
    /**
     * Filled by ARouter.inject in initData from the given service path. The share button calls it,
     * so it is null until that injection.
     */
    @Autowired(name = "/common_page/service/dispatch_page")
    DispatchCommonPageService dispatchNewsDetailService;
    /**
     * The last header response that reported success. savePic reads its code, and it is null until
     * the first such response.
     */
    MyInviteCode myInviteCode;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Takes the Retrofit-backed DataService from the app component's repository manager.
        // getData relies on this field, so it has to be set before initData.
        service = ArmsUtils.obtainAppComponentFromContext(getBaseContext()).repositoryManager().obtainRetrofitService(DataService.class);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.mine_activity_invite_code;

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // Must run before anything uses dispatchNewsDetailService, since injection is what fills
        // that @Autowired field.
        ARouter.getInstance().inject(this);

        toolbar.setTitle("");
        tvTitle.setText("邀请好友");
        // Installing the toolbar as the action bar routes the menu from onCreateOptionsMenu and
        // the home item to onOptionsItemSelected.
        setSupportActionBar(toolbar);//ToolBar

        // The adapter is created before getData, so a response always finds it in place.
        initAdapter();
        getData();
        setOnRefreshLoadMoreListener();

        // Retry from the error layout repeats getData with the current PAGE, so it asks again for
        // the page that was not loaded.
        multipleStatusView.setOnRetryClickListener(view -> getData());
    }

    void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Builds the adapter for MyInviteHistoryListHolder rows and attaches it to recyclerView.
        // inviteeList fills it.
        adapter = CommonAdapter
                .create(InviteCodeActivity.this, MyInviteHistoryListHolder.class)
                .attach(recyclerView);
    }

    /**
     * Sends two independent requests: the header info and page PAGE of invitees. When offline, it
     * shows the error layout and sends nothing. Whatever was shown before stays on a failure, and a
     * failed invitee page is asked for again by the next load-more.
     */
    final void getData() {
        // When offline, no request is sent at all. The two requests below are not chained, so
        // either may finish first.
        if (NetUtils.isConnected(Utils.getApp())) {
            service.getInvitationAndTotal()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseEntity<MyInviteCode>>() {
                        @Override
                        public void onSuccess(BaseEntity<MyInviteCode> myInviteCodeBaseEntity) {

                            // A response that is not a success leaves the three header texts as
                            // they were.
                            if (myInviteCodeBaseEntity.isSuccess()) {
                                myInviteCode = myInviteCodeBaseEntity.getData();
                                inviteCode.setText(myInviteCode.getInvitationCode());
                                canGetCode.setText("每成功邀请一位新用户注册并填写该邀请码可获得" + myInviteCode.getInvitationPoint() + "积分");
                                // A count of null or "" shows as "0". Any other string is shown
                                // unchanged.
                                numberOfPeople.setText(TextUtils.isEmpty(myInviteCode.getUserCount()) ? "0" : myInviteCode.getUserCount());
                            }

                        }

                        @Override
                        public void onFail(Throwable throwable) {
                        }
                    });


            Map<String, String> param = new HashMap<>();
            // The page goes out as a string parameter: for example, PAGE 2 sends page "2".
            param.put("page", PAGE + "");
            service.queryMyInvitationList(param)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseEntity<LinkedList<Invitee>>>() {
                        @Override
                        public void onSuccess(BaseEntity<LinkedList<Invitee>> myInviteHistoryBaseEntity) {
                            if (myInviteHistoryBaseEntity.isSuccess()) {
                                LinkedList<Invitee> invitees = myInviteHistoryBaseEntity.getData();

                                inviteeList(invitees);
                            }

                        }

                        @Override
                        public void onFail(Throwable throwable) {
                            // A failed load-more is asked for again by the next one.
                            if (PAGE > 1) {
                                PAGE--;
                            }
                        }

                    });
        } else {
            multipleStatusView.showError();
        }
    }

    /**
     * 我邀请的好友列表
     *
     * @param data
     */
    public void inviteeList(LinkedList<Invitee> data) {
        // No data counts as an empty page: it is the last one, and the content is shown.
        if (data == null) {
            data = new LinkedList<>();
        }
        // A page with fewer than 10 items is taken as the last. For example, 7 items sets
        // isLoadMore to false and the next load-more shows no more data. Exactly 10 keeps it open,
        // and the next page may come back empty.
        if (data.size() < 10) {
            isLoadMore = false;
        }
        // Page 1 replaces the list, so a refresh does not stack rows onto the old ones. Later
        // pages append.
        if (PAGE == 1) {
            adapter.clear();
        }
        adapter.addAll(data);
        adapter.notifyDataSetChanged();
        // Showing content also replaces an error layout left by an earlier offline attempt.
        multipleStatusView.showContent();
    }

    @OnClick({R2.id.copy_invite_code, R2.id.share_invite})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Copies the code text as shown, with spaces at the ends trimmed, and confirms with a
        // toast.
        if (id == R.id.copy_invite_code) {
            ClipboardManager myClipboard;
            myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            String text = inviteCode.getText().toString().trim();
            myClipboard.setText(text);
            ToastUtils.showShort("复制成功");
        } else if (id == R.id.share_invite) {
            // The link carries the current nickname and whatever code text the view shows,
            // inserted as they are.
            String url = "http://share.example/invitateCode.html?nickname=" + UserInfoContainer.getUser().getNickname() + "&code=" + inviteCode.getText().toString();
            String title = "看" + getResources().getString(R.string.global_app_name) + "，拿积分好礼";
            String text = "邀好友，下载" + getResources().getString(R.string.global_app_name) + "拿积分好礼！";
            // Hands the link, text and title to the common page service, together with this
            // activity and its fragment manager. The remaining arguments are null or empty.
            dispatchNewsDetailService.doShare(null, "", InviteCodeActivity.this, getSupportFragmentManager(), url, text, null, null, title);
        }
    }

    private void setOnRefreshLoadMoreListener() {
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and reopens load-more before fetching.
                PAGE = 1;
                isLoadMore = true;
                getData();
                // The refresh indicator stops right away, not when the responses come back.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more fetches only while isLoadMore holds. PAGE moves forward first, so
                // getData asks for the next page, and onFail moves it back. Otherwise the footer
                // shows its no-more-data state.
                if (isLoadMore) {
                    PAGE++;
                    getData();
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mine_menu_save_pic, menu);
        // Returning true makes the save-picture menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (itemId == R.id.save_to_pic) {
            savePic();
        }

        // Handled items still go on to the base class, and its result is what this method returns.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Renders a card with the nickname and invite code and writes it as an image under the DCIM
     * folder of external storage. A toast reports success or failure.
     */
    private void savePic() {

        // The card is sized from the screen. On a 1080 by 2340 screen it is measured at exactly
        // 1080 wide and at most 10000 high. It is then laid out at its measured size, say 1080 by
        // 1900, and that becomes the bitmap's size.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        View view = LayoutInflater.from(this).inflate(R.layout.mine_invite_save_picture, null, false);
        AppCompatTextView userName = view.findViewById(R.id.userName);

        // Nickname and code are filled only when known. Otherwise the layout's own texts stay.
        PersonalInfo personalInfo = UserInfoContainer.getPeople();
        if (personalInfo != null) {
            userName.setText(personalInfo.getUser().getNickname());
        }
        AppCompatTextView inviteCode = view.findViewById(R.id.inviteCode);
        if (myInviteCode != null) {
            inviteCode.setText(myInviteCode.getInvitationCode() + "");
        }
        view.layout(0, 0, screenWidth, screenHeight);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Drawing and writing run on a new thread, which captures the inflated view from here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = loadBitmapFromView(view);

                try {
                    // When external storage is not mounted, the exception below goes to the outer
                    // catch and the failure toast.
                    boolean isHasSdcard = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);

                    // The name is "pic" followed by the current time in milliseconds, with no
                    // extension.
                    String fileName = "pic" + System.currentTimeMillis();
                    if (!isHasSdcard) //检查是否有SD卡
                        throw new Exception("创建文件失败!");
                    String bitName;
                    // One device brand gets the file under DCIM/Camera. Every other brand gets it
                    // directly under DCIM.
                    if (Build.BRAND.equals("Xiaomi")) { // 小米手机
                        bitName = android.os.Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName;
                    } else {
                        bitName = android.os.Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + fileName;
                    }

                    File bitFile = new File(bitName);
                    // An existing file with the same name is removed before writing.
                    if (bitFile.exists()) {
                        bitFile.delete();
                    }
                    Log.e("ssh", bitFile.toString());
                    FileOutputStream out = new FileOutputStream(bitFile);

                    // PNG is lossless, so the quality value 90 does not change the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                    out.flush();
                    out.close();
                    ToastUtils.showShort("保存成功!");
                    // Copies the saved file into the media store so galleries list it. This runs
                    // after the success toast, and a failure here is only printed.
                    try {
                        MediaStore.Images.Media.insertImage(getContentResolver(), bitFile.getAbsolutePath(), fileName, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("保存失败!");
                }
                // Reached on success and on failure alike, since both paths end inside the try or
                // its catch.
                view.destroyDrawingCache();
            }

        }).start();

    }

    /**
     * Draws the view onto a white bitmap of the view's current size and returns it.
     */
    private Bitmap loadBitmapFromView(View view) {

        // Width and height come from the layout done in savePic. createBitmap throws
        // IllegalArgumentException when either is 0, so that layout has to come first.
        int w = view.getWidth();
        int h = view.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */
        view.layout(0, 0, w, h);
        view.draw(canvas);

        return bmp;
    }
}
