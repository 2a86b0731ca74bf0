/*
 * Picks, among the rows a RecyclerView has laid out, the single video row and the single banner
 * row that should play, and stops playback in rows scrolled mostly out of view. Both methods walk
 * the layout manager's attached children in the same way and measure each candidate holder's
 * visible height against the list. Each keeps the tallest playable holder above a threshold.
 * Stopping goes through the shared VideoPlayerViewManager singleton, or through the adapter's
 * recorded banner holder, and the matching adapter field is then cleared.
 */
package com.pribevan.xsb_news_common.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.utils.LogUtils;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBannerViewPager2ViewHolder;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsRecommendNewsVerticalViewHolder;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsVideoSinglePicViewHolder;

public class AdapterUtils {
   

    /**
     * 找出新闻列表中当前可视的视频，并停止非可视视频播放
     */
    public static NewsVideoSinglePicViewHolder findVisibleVideoHolder(LinearLayoutManager layoutManager, RecyclerView listView, NewsBeanListAdapter adapter) {
        NewsVideoSinglePicViewHolder visibleHolder = null;
        int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePos = layoutManager.findLastVisibleItemPosition();

        // Children are read by index 0 to count-1, pairing the visible-position span with attached
        // children in layout order; with an empty list both positions are NO_POSITION (-1), the
        // count is 1, and child 0 comes back null.
        int visibleChildCount = lastVisiblePos - firstVisiblePos + 1;
        for (int i = 0; i < visibleChildCount; i++) {
            View visibleChild = layoutManager.getChildAt(i);
            // A missing child ends the scan with null, discarding any holder already chosen in
            // earlier iterations.
            if (visibleChild == null) return null;
            RecyclerView.ViewHolder viewHolder = listView.getChildViewHolder(visibleChild);
            NewsVideoSinglePicViewHolder videoHolder = null;
            if (viewHolder instanceof NewsVideoSinglePicViewHolder) {
                videoHolder = (NewsVideoSinglePicViewHolder) viewHolder;
            } else if (viewHolder instanceof NewsRecommendNewsVerticalViewHolder) {
                // A vertical recommendation row may embed a video cell, and its inner holder is
                // then treated exactly like a top-level video row.
                NewsRecommendNewsVerticalViewHolder recommendVericalViewHolder = (NewsRecommendNewsVerticalViewHolder) viewHolder;
                videoHolder = recommendVericalViewHolder.getVideoViewHolder();
            }
            // A non-playable video row showing less than 100 of height stops the shared player
            // outright, whichever row it was playing, and drops the adapter's playing reference.
            if (videoHolder != null && (!videoHolder.canPlay()
                    && videoHolder.getVisibleHeight(listView) < 100)) {
                LogUtils.l("-----------findVideoItem---------->");
                VideoPlayerViewManager.getInstance().stopPlay();
                adapter.playingVideoHolder = null;
            }
            //找出列表中可见播放的视频holder
            if (videoHolder != null && videoHolder.canPlay()) {
                // Keeps the playable row with the largest visible height, counting only heights
                // over 300; e.g. heights 250, 400, 350 give 250 skipped (not over 300), 400 chosen
                // (over 0 and 300), and 350 rejected (not over 400).
                int curVisibleHeight = videoHolder.getVisibleHeight(listView);
                // The current best is re-measured on every comparison rather than cached, and 0
                // stands in when nothing has been chosen yet.
                int lastVisibleHeight = visibleHolder == null ? 0 : visibleHolder.getVisibleHeight(listView);
                if (curVisibleHeight > lastVisibleHeight) {
                    if (curVisibleHeight > 300) {
                        visibleHolder = videoHolder;
                    }
                }
            }

        }
        // Null when no playable video row was taller than 300.
        return visibleHolder;
    }

    /**
     * 找出新闻列表中当前可视的轮播视频，并释放非可视轮播视频
     */
    public static NewsBannerViewPager2ViewHolder findVisibleBannerHolder(LinearLayoutManager layoutManager, RecyclerView listView, NewsBeanListAdapter adapter) {
        NewsBannerViewPager2ViewHolder visibleHolder = null;
        int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePos = layoutManager.findLastVisibleItemPosition();

        int visibleChildCount = lastVisiblePos - firstVisiblePos + 1;
        for (int i = 0; i < visibleChildCount; i++) {
            View visibleChild = layoutManager.getChildAt(i);
            if (visibleChild == null) return null;
            RecyclerView.ViewHolder viewHolder = listView.getChildViewHolder(visibleChild);
            NewsBannerViewPager2ViewHolder bannerViewHolder = null;
            if (viewHolder instanceof NewsBannerViewPager2ViewHolder) {
                bannerViewHolder = (NewsBannerViewPager2ViewHolder) viewHolder;
            }
            // Unlike the video path, a hidden non-playable banner row releases the banner the
            // adapter records as playing, which may be a different row, then clears that record.
            if (bannerViewHolder != null && (!bannerViewHolder.canPlay()
                    && bannerViewHolder.getVisibleHeight(listView) < 100)) {
                LogUtils.l("-----------findVideoItem--bannerViewHolder-------->");
                NewsBannerViewPager2ViewHolder playingHolder = adapter.playingBannerHolder;
                if (playingHolder != null) {
                    playingHolder.releaseCurrentVideo();
                }
                adapter.playingBannerHolder = null;
            }
            //找出列表中可见播放的视频holder
            if (bannerViewHolder != null && bannerViewHolder.canPlay() && bannerViewHolder.canPlayCurrent()) {
                int curVisibleHeight = bannerViewHolder.getVisibleHeight(listView);
                int lastVisibleHeight = visibleHolder == null ? 0 : visibleHolder.getVisibleHeight(listView);
                if (curVisibleHeight > lastVisibleHeight) {
                    if (curVisibleHeight > 300) {
                        visibleHolder = bannerViewHolder;
                    }
                }
            }
        }
        // Null if the scan hit a missing child or no banner row qualified.
        return visibleHolder;
    }

}
