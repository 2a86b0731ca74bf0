/*
 * Shows a tabbed news-channel screen: a SlidingTabLayout driven by a ViewPager whose adapter and
 * channel lists are injected by Dagger along with NewsNavigationPresenter. On lazy load it injects
 * the ARouter weather field, asks the presenter for the top image and navigation data, and fills
 * the weather label from the weather service. After each navigation load the presenter calls
 * refreshTabLayout, which restores the current page by channel id. Channel edits arrive as
 * event-bus events: updateChannel stores the event and sends new sort values and removed ids to
 * the presenter. When the sort succeeds, the presenter reloads navigation, which runs
 * refreshTabLayout again with the stored event.
 */
package com.fenmevik.component.newstwo.mvp.navigation;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenmevik.component.commonres.base.fragment.BackHandlerHelper;
import com.fenmevik.component.commonres.base.fragment.BaseLazyLoadFragment;
import com.fenmevik.component.commonres.base.fragment.FragmentBackHandler;
import com.fenmevik.component.commonres.loadinglayout.LoadingLayout;
import com.fenmevik.component.commonsdk.utils.StringUtils;
import com.fenmevik.component.commonservice.newschanneldialog.Channel;
import com.fenmevik.component.commonservice.newschanneldialog.NewChannelEvent;
import com.fenmevik.component.commonservice.weather.AllWeatherBean;
import com.fenmevik.component.commonservice.weather.BaseWeatherBean;
import com.fenmevik.component.commonservice.weather.OnWeatherCallBack;
import com.fenmevik.component.commonservice.weather.WeatherService;
import com.fenmevik.component.jzvideoplayer.CommonVideoView;
import com.fenmevik.component.newstwo.R;
import com.fenmevik.component.newstwo.R2;
import com.fenmevik.component.newstwo.mvp.navigation.di.DaggerNewsNavigationFragmentComponent;
import com.fenmevik.component.newstwo.mvp.navigation.entity.MenuEntity;
import com.fenmevik.component.newstwo.mvp.navigation.entity.SortBean;
import com.fenmevik.component.newstwo.util.UISettingStyleUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import me.bzcoder.easyglide.EasyGlide;

import org.simple.eventbus.Subscriber;

@Route(path = "/news/news_navigation_fragment")
public class NewsNavigationFragment extends BaseLazyLoadFragment<NewsNavigationPresenter>
     implements NewsNavigationContract.View, FragmentBackHandler {
  @BindView(R2.id.tab_layout) SlidingTabLayout tabLayout;
  @BindView(R2.id.view_pager) ViewPager viewPager;
  @BindView(R2.id.rl_search) RelativeLayout rlSearch;
  @BindView(R2.id.base_loading_view) LoadingLayout loadingLayout;
  @BindView(R2.id.iv_weather_logo) ImageView ivWeatherLogo;
  @BindView(R2.id.tab_add_tvId) TextView tabAdd;
  @BindView(R2.id.tv_weather_logo) TextView tvWeatherLogo;
  @BindView(R2.id.guoqiId) ImageView guoqiImageView;

  /**
   * Stays null until lazyLoadData runs ARouter.getInstance().inject(this), and also if the route
   * yields nothing, which is why requestData checks it before use.
   */
  @Autowired(name = "/weather/service/weather_setting")
  WeatherService weatherService;

  /**
   * Index of the current page. It is updated on every page change and is the fallback position
   * when the current channel id no longer exists after a reload.
   */
  private int mSelectedIndex;
  /**
   * Id of the channel on the current page, used after a reload to find the same channel again even
   * if its index has moved.
   */
  private String mSelectedChannelId;
  /**
   * Latest channel-edit event. It is null until the first event and is never cleared, so every
   * later navigation reload lets it steer the page choice in refreshTabLayout.
   */
  private NewChannelEvent newChannelEvent;

  /**
   * Channels shown as tabs. onPageSelected and setViewpagerPosition index it by ViewPager
   * position.
   */
  @Inject List<MenuEntity.SubBean> mSelectData;
  /**
   * Channels not shown. They are passed to the channel dialog as the unselected set, and
   * requestSort compares the dialog's unselected list against them.
   */
  @Inject List<MenuEntity.OtherBean> mUnSelectData;

  @Inject NewsNavigationAdapter mAdapter;

  @Override
  public void lazyLoadData() {
    // Must run before requestData, because requestData reads weatherService, which is only set by
    // this injection.
    ARouter.getInstance().inject(this);
    requestData();
  }

  /** 加载广告图、导航数据和天气 */
  private void requestData() {
    // Starts three independent requests (top image, navigation, weather); the loading layout's
    // retry button reruns all of them.
    mPresenter.advertTop();
    mPresenter.requestNavigationData();

    if (weatherService != null) {
      weatherService.getBaseWeatherData(new OnWeatherCallBack() {

        @Override
        public void loadBaseWeatherData(BaseWeatherBean baseWeatherBean) {
          if (baseWeatherBean != null) {
            try {
              // Only the first lives entry is used. If the list is empty or an entry is
              // incomplete, the exception is caught and the label and icon keep what they showed
              // before.
              tvWeatherLogo.setText(baseWeatherBean.getLives().get(0).getTemperature() + " C°");
              ivWeatherLogo.setImageResource(baseWeatherBean.getLives().get(0).getWeatherIcon());
            } catch (Exception e) {

            }
          }

        }

        @Override
        public void loadAllWeatherData(AllWeatherBean allWeatherBean) {

        }
      });
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.newstwo_fragment_news_nav;
  }

  @Override
  public void setupFragmentComponent(@NonNull AppComponent appComponent) {
    // Passing view(this) gives the presenter this fragment as its view, and inject(this) fills
    // mPresenter, both channel lists and mAdapter.
    DaggerNewsNavigationFragmentComponent //如找不到该类,请编译一下项目
        .builder()
        .appComponent(appComponent)
        .view(this)
        .build()
        .inject(this);
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    loadingLayout.setLoadingImage(R.mipmap.loading_news_list);
    loadingLayout.setOnRetryClickListener((v) -> requestData());

    viewPager.setAdapter(mAdapter);
    // Keeps up to 10 pages on each side of the current one alive, so switching between nearby
    // channels does not recreate their pages.
    viewPager.setOffscreenPageLimit(10);

    viewPager.addOnPageChangeListener(
        new ViewPager.SimpleOnPageChangeListener() {
          @Override
          public void onPageSelected(int position) {
            mSelectedIndex = position;
            // Records the page's channel id together with its index, so a later reload can find
            // the channel again by id.
            mSelectedChannelId = mSelectData.get(position).getId();

            // A current player that is still preparing is released outright. goOnPlayOnPause runs
            // on every page change either way.
            if (JZVideoPlayerManager.getCurrentJzvd() != null
                && (JZVideoPlayerManager.getCurrentJzvd().currentState == JZVideoPlayer.CURRENT_STATE_PREPARING
                    || JZVideoPlayerManager.getCurrentJzvd().currentState == JZVideoPlayer.CURRENT_STATE_PREPARING_CHANGING_URL)) {
              CommonVideoView.releaseAllVideos();
            }
            CommonVideoView.goOnPlayOnPause();
          }
        });
    // Must follow setAdapter, because the tab layout builds its tabs from the pager's adapter.
    tabLayout.setViewPager(viewPager);

    UISettingStyleUtils.setMiddleStyle(tabAdd, tabLayout, "NewsNavigationFragment");
  }

  @Override
  public void advertTopSuccess(String imageUrl) {
    // Clears the search bar background to fully transparent before loading the image URL into
    // guoqiImageView.
    rlSearch.setBackgroundColor(Color.parseColor("#00000000"));
    EasyGlide.loadImage(getActivity(), imageUrl, guoqiImageView);
  }

  @Override
  public void showLoading() {
    loadingLayout.showLoading();
  }

  @Override
  public void hideLoading() {
    loadingLayout.showContent();
  }

  @Override
  public void showMessage(@NonNull String message) {}

  @Override
  public void showError() {
    loadingLayout.showError();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void refreshTabLayout() {
    tabLayout.notifyDataSetChanged();
    // Before any channel edit there is nothing to adjust, so the pager keeps its position.
    if (newChannelEvent == null) return;

    List<String> selectIds = new ArrayList<>();
    for (Channel channel : newChannelEvent.selectedDatas) {
      selectIds.add(channel.getChannelId());
    }
    if (TextUtils.isEmpty(newChannelEvent.firstAddChannelId)) {
      // Without braces, the try block belongs to this if and the else below pairs with it. If the
      // list is empty the index becomes -1, get throws, and the catch leaves the pager where it
      // was.
      if (!selectIds.contains(mSelectedChannelId))
        try {
          mSelectedIndex = Math.min(mSelectedIndex, mSelectData.size() - 1);
          mSelectedChannelId = mSelectData.get(mSelectedIndex).getId();
          // Moves immediately without animation, unlike setViewpagerPosition, which delays the
          // move.
          viewPager.setCurrentItem(mSelectedIndex, false);
        } catch (Exception e) {
        }
      else setViewpagerPosition(mSelectedChannelId);
    } else {
      setViewpagerPosition(newChannelEvent.firstAddChannelId);
    }
  }

  @Override
  public FragmentManager getViewFragmentManager() {
    // Returns the child fragment manager, so fragments managed through it are nested in this
    // fragment's lifecycle.
    return getChildFragmentManager();
  }

  @Override
  public Context getViewActivity() {
    return getActivity();
  }

  private void showTabDialog() {

    if (mPresenter == null || mSelectData == null || mSelectData.size() == 0) {
      return;
    }
    ArrayList<Channel> selectedDatas = new ArrayList<>();
    ArrayList<Channel> unSelectedDatas = new ArrayList<>();
    for (MenuEntity.SubBean subBean : mSelectData) {
      Channel channel = new Channel();
      channel.setChannelId(subBean.getId());
      channel.setChannelName(subBean.getName());
      channel.setChannelSortId(subBean.getSort());
      channel.setChannelSelect(true);
      selectedDatas.add(channel);
    }

    for (MenuEntity.OtherBean otherBean : mUnSelectData) {
      Channel channel = new Channel();
      channel.setChannelId(otherBean.getId());
      channel.setChannelName(otherBean.getName());
      channel.setChannelSortId(otherBean.getSort());
      channel.setChannelSelect(false);
      unSelectedDatas.add(channel);
    }
    DialogFragment dialog =
        (DialogFragment)
            ARouter.getInstance()
                .build("/common_page/common_page_channel_dialog_fragment")
                .withParcelableArrayList("dataSelected", selectedDatas)
                .withParcelableArrayList(
                    "dataUnSelected", unSelectedDatas)
                .navigation();
    dialog.show(getChildFragmentManager(), "TAB_DIALOG");
  }

  @OnClick({
    R2.id.iv_weather_logo,
    R2.id.tv_weather_logo,
    R2.id.iv_tel,
    R2.id.iv_top_search,
    R2.id.iv_report,
    R2.id.tab_add_tvId
  })
  public void onClick(View view) {
    // The annotation lists R2 ids, but the runtime comparison uses R ids. The weather icon and the
    // weather text both open the same weather route.
    if (view.getId() == R.id.iv_top_search) {
      // 搜索
      ARouter.getInstance().build("/search/search_activity").navigation();
    } else if (view.getId() == R.id.iv_tel) {

      // 电话弹窗
      DialogFragment telDialog =
          (DialogFragment) ARouter.getInstance().build("/common_page/tel_dialog_fragment").navigation();
      telDialog.show(getChildFragmentManager(), "TEL");
    } else if (view.getId() == R.id.iv_report) {

      ARouter.getInstance().build("/news/news_activity_and_factlist_activity").navigation();
    } else if (view.getId() == R.id.iv_weather_logo || view.getId() == R.id.tv_weather_logo) {

      ARouter.getInstance().build("/weather/weather_activity").navigation();
    } else if (R.id.tab_add_tvId == view.getId()) {
      showTabDialog();
    }
  }

  /**
   * 通过Id设置Viewpager的当前页
   *
   * @param channelId
   */
  @Subscriber(tag = "commonpage/haved_verpager_page_pass_channel_id")
  private void selectChannelEvent(String channelId) {
    setViewpagerPosition(channelId);
  }

  @Subscriber(tag = "commonpage/haved_verpager_page_pass_all_data")
  private void updateChannel(NewChannelEvent channelEvent) {
    if (channelEvent == null) return;

    newChannelEvent = channelEvent;
    if (null != channelEvent.selectedDatas) requestSort(channelEvent);
  }

  /**
   * 根据指定的频道id设置当前Viewpager的位置
   *
   * @param channelId
   */
  private void setViewpagerPosition(String channelId) {
    if (mSelectData == null || StringUtils.isEmpty(channelId)) {
      return;
    }
    for (int i = 0; i < mSelectData.size(); i++) {
      if (TextUtils.equals(mSelectData.get(i).getId(), channelId)) {
        mSelectedChannelId = mSelectData.get(i).getId();
        mSelectedIndex = i;
        break;
      }
    }
    // 延迟切换到选中的页面
    viewPager.postDelayed(
        new Runnable() {
          @Override
          public void run() {
            if (null != viewPager) {
              viewPager.setCurrentItem(mSelectedIndex, false);
            }
          }
        },
        100);
  }

  /**
   * 新闻导航排序
   *
   * @param newChannelEvent
   */
  private void requestSort(NewChannelEvent newChannelEvent) {
    // 重新排序新闻导航
    List<Integer> sorts = new ArrayList<>();
    for (Channel channel : newChannelEvent.selectedDatas) {
      sorts.add(channel.getChannelSortId());
    }
    // Sorting only the values, not the channels, is what ties the lowest sort value to the first
    // channel in the dialog order.
    Collections.sort(sorts);
    List<SortBean> sortList = new ArrayList<>();
    for (int i = 0; i < newChannelEvent.selectedDatas.size(); i++) {
      SortBean sort = new SortBean();
      sort.setId(newChannelEvent.selectedDatas.get(i).getChannelId());
      sort.setSort(sorts.get(i));
      sortList.add(sort);
    }
    // 需要删除的
    Collection<Channel> unselectedDatas = new ArrayList<>(newChannelEvent.unSelectedDatas);
    // removeAll drops each entry that equals an element of mUnSelectData according to Channel's
    // equals.
    unselectedDatas.removeAll(mUnSelectData);
    List<String> delUnSelectedList = new ArrayList<>();
    for (Channel channel : unselectedDatas) {
      delUnSelectedList.add(channel.getChannelId());
    }
    Log.i("NewsNavigation", "list=" + new Gson().toJson(sortList));
    Log.i("NewsNavigation", "delList=" + new Gson().toJson(delUnSelectedList));
    mPresenter.sort(
        new Gson().toJson(sortList), new Gson().toJson(delUnSelectedList));
  }

  @Override
  public void setData(@Nullable Object data) {}

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Releases every video player once the fragment itself is destroyed.
    JZVideoPlayer.releaseAllVideos();
  }

  @Override
  public boolean onBackPressed() {
    // An active video player gets the first chance to consume Back. Otherwise the result is
    // whatever BackHandlerHelper reports for this fragment.
    if (JZVideoPlayer.backPress()) {
      return true;
    }
    return BackHandlerHelper.handleBackPress(this);
  }
}
