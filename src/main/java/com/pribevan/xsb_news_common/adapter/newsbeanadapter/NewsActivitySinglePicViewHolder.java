/*
 * Binds one activity-style news row, reusing the no-picture row's title, source and bottom-info
 * views and adding a picture, a status tag, a participant count and a start–end date line. The
 * constructor looks up the extra views and reads two integer resources. One decides whether an
 * empty count becomes INVISIBLE or GONE; the other moves the status tag to the bottom of its
 * frame. bindData fills each part from the NewsBean, using getStatusInfo to turn the numeric
 * status into a label and icon. It ends by hiding the whole bottom container when it has no
 * children or when isViewHidden reports all four tracked info views hidden.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pribevan.view.CircleImageView;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 * 活动单图列表项：展示活动图片、活动状态、参与人数与活动时间
 */
public class NewsActivitySinglePicViewHolder extends NewsNoPicViewHolder {

    /**
     * 活动图片
     */
    private CircleImageView picView;
    /**
     * 活动状态标识控件
     */
    private RoundTextView tagView;
    /**
     * 活动参与人数
     */
    private TextView registerView;

    /**
     * Integer resource value: when non-zero, an empty count is made INVISIBLE so it keeps its
     * layout space; when zero, it is made GONE.
     */
    private int registerWeight;

    NewsActivitySinglePicViewHolder(View itemView, int type) {
        super(itemView, type);
        picView = itemView.findViewById(R.id.civ_pic_with_tag);
        tagView = itemView.findViewById(R.id.tv_tag_video);
        registerView = itemView.findViewById(R.id.rtv_activity_register);

        registerWeight = resources.getInteger(R.integer.new_news_item_rtv_activity_register_layout_weight);

        //标签位置配置不为0时，标签放到底部并避开时间控件
        if (resources.getInteger(R.integer.news_list_leftTag_location) != 0) {
            if (tagView != null) {
                // The cast requires the tag's parent to be a FrameLayout; any other parent type
                // would throw ClassCastException here.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tagView.getLayoutParams();
                layoutParams.gravity = Gravity.BOTTOM;

                int margin = layoutParams.bottomMargin;
                // The time view's layout height is added to the existing bottom margin so the tag
                // clears it; e.g. a margin of 8 plus a height of 20 gives 28, and a missing time
                // view adds 0.
                margin += (timeView == null) ? 0 : timeView.getLayoutParams().height;
                layoutParams.bottomMargin = margin;
                tagView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 根据活动状态，获取状态名称以及对应icon
     */
    private Pair<String, Drawable> getStatusInfo(int status) {
        // Statuses 0 to 3 map to a fixed label and icon; any other value yields (null, null),
        // which bindData treats as "hide the tag".
        Pair<String, Drawable> pair;
        switch (status) {
            case 1://进行中
                pair = new Pair<>("进行中", itemView.getContext().getResources().getDrawable(R.drawable.newslistpage_list_cell_icon_activity_playing));
                break;
            case 2://已结束
                pair = new Pair<>("已结束", itemView.getContext().getResources().getDrawable(R.drawable.newslistpage_list_cell_icon_activity_done));
                break;
            case 0://未开始
                pair = new Pair<>("未开始", itemView.getContext().getResources().getDrawable(R.drawable.newslistpage_list_cell_icon_activity_unstart));
                break;
            case 3: //名单公布
                pair = new Pair<>("名单公布", itemView.getContext().getResources().getDrawable(R.drawable.newslistpage_list_cell_icon_activity_listname));
                break;
            default:
                pair = new Pair<>(null, null);
                break;
        }
        // Bounds are set to the intrinsic size because setCompoundDrawables, used in bindData,
        // draws a drawable only within bounds already set on it.
        Drawable drawable = pair.second;
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return pair;
    }

    @Override
    public void bindData(int position, NewsBean bean) {
        // Title, source and shared bottom info are bound first, before the container check at the
        // end reads those info views' visibility.
        bindTitle(bean).bindSource(bean);
        bindBottomInfo(bean);

        //活动人数
        if (TextUtils.isEmpty(bean.activity_register_count)
                || TextUtils.equals("0", bean.activity_register_count)) {
            // An empty count or the literal "0" hides the count view.
            NewsCommonUtils.setVisibility(registerView, registerWeight != 0 ? View.INVISIBLE : View.GONE);
        } else {
            NewsCommonUtils.setVisibility(registerView, View.VISIBLE).setText(bean.activity_register_count);
        }

        //icon
        if (!NewsCommonUtils.isListEmpty(bean.list_pics)) {
            // Only the first picture is shown; with an empty or absent list no image call is made.
            displayImg(bean, picView, bean.list_pics.get(0));
        }

        //状态显示
        Pair<String, Drawable> pair = getStatusInfo(bean.activity_status);
        String status = pair.first;
        // An unknown status gives a null label, so the tag is taken out of layout.
        if (TextUtils.isEmpty(status)) {
            NewsCommonUtils.setVisibility(tagView, View.GONE);
        } else {
            NewsCommonUtils.setVisibility(tagView, View.VISIBLE);
            tagView.setText(status);
            Drawable drawable = pair.second;
            if (drawable != null) {
                tagView.setCompoundDrawables(drawable, null, null, null);
            }
        }

        //活动时间
        if (bean.activity_start == 0 && bean.activity_end == 0) {
            // Both times being 0 hides the date line. If only one is 0 its side is blank; e.g.
            // start 0 with a set end renders " — " followed by the end date.
            NewsCommonUtils.setVisibility(timeView, View.GONE);
        } else {
            String start = bean.activity_start == 0 ? "" : NewsCommonUtils.displayTimeByMS_YMD(bean.activity_start);
            String end = bean.activity_end == 0 ? "" : NewsCommonUtils.displayTimeByMS_YMD(bean.activity_end);
            NewsCommonUtils.setVisibility(timeView, View.VISIBLE);
            timeView.setText(String.format("%s — %s", start, end));
        }

        //根据子控件可见性控制底部布局显示
        int childCount = bottomContainer.getChildCount();
        // A null view counts as hidden, so a row lacking any of these four views can still
        // collapse the container.
        boolean hideAll = isViewHidden(registerView) && isViewHidden(thirdInfoView) && isViewHidden(firstInfoView) && isViewHidden(secondInfoView);
        if (childCount > 0) {
            // The last child's right padding is zeroed so the final item sits flush with the
            // container's edge.
            View view = bottomContainer.getChildAt(childCount - 1);
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), 0, view.getPaddingBottom());
        } else {
            NewsCommonUtils.setVisibility(bottomContainer, View.GONE);
        }
        // Final say on the container: GONE when it has no children or all four tracked views are
        // hidden, VISIBLE otherwise, overriding the GONE set just above.
        NewsCommonUtils.setVisibility(bottomContainer, childCount <= 0 || hideAll ? View.GONE : View.VISIBLE);
    }

    public boolean isViewHidden(View v) {
        // INVISIBLE counts as hidden just like GONE, since either leaves nothing shown to the
        // user.
        return v == null || v.getVisibility() == View.GONE || v.getVisibility() == View.INVISIBLE;
    }
}
