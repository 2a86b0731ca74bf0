/*
 * Shows a row of one to four step indicators for a motion sequence. setMotions must run before the
 * view is created, because onCreateView picks a layout by list size and binds each step's tag
 * text; with an empty list no view is made. Callers then drive progress with setStepPhase, which
 * updates a step's ripple icon and animation, colours the connector before it, and records the
 * CURRENT index that getCurrentMotion reads. resetAll returns every step to UNDO.
 */
package com.brinevik.mbank.sdk.sensetime.base.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brinevik.mbank.app.R;
import com.brinevik.mbank.sdk.sensetime.base.widget.WaterRippleView;

import java.util.ArrayList;
import java.util.List;

public class MotionsControlFragment extends Fragment {

    /**
     * Holds a copy filled by setMotions; its size selects the layout and bounds every step index.
     */
    private List<MotionStatus> motions = new ArrayList<>();
    private View rootView = null;
    /**
     * Index of the step most recently set to CURRENT; it stays -1 until the first such call.
     */
    private int currentIndex = -1;

    /**
     * Maps a list size of 1 to 4 to the matching layout and returns -1 for an empty or larger
     * list.
     */
    private int getLayoutResId() {
        if (motions.isEmpty()) {
            return -1;
        }

        int layoutResId = -1;
        switch (motions.size()) {
            case 1:
                layoutResId = R.layout.layout_one_motion_step;
                break;
            case 2:
                layoutResId = R.layout.layout_two_motion_steps;
                break;
            case 3:
                layoutResId = R.layout.layout_three_motion_steps;
                break;
            case 4:
                layoutResId = R.layout.layout_four_motion_steps;
                break;
            default:
                break;
        }

        return layoutResId;
    }

    /**
     * Each bindStep method sets one step label from the tag string at its list position. It does
     * nothing before the view exists or when the list is too short.
     */
    private void bindStepOne() {
        if (rootView == null || motions.size() < 1) {
            return;
        }
        TextView txt_step_one = rootView.findViewById(R.id.txt_step_one);
        txt_step_one.setText(motions.get(0).tagResId);
    }

    private void bindStepFour() {
        if (rootView == null || motions.size() < 4) {
            return;
        }
        TextView txt_step_four = rootView.findViewById(R.id.txt_step_four);
        txt_step_four.setText(motions.get(3).tagResId);
    }

    private void bindStepTwo() {
        if (rootView == null || motions.size() < 2) {
            return;
        }
        TextView txt_step_two = rootView.findViewById(R.id.txt_step_two);
        txt_step_two.setText(motions.get(1).tagResId);
    }

    private void bindStepThree() {
        if (rootView == null || motions.size() < 3) {
            return;
        }
        TextView txt_step_three = rootView.findViewById(R.id.txt_step_three);
        txt_step_three.setText(motions.get(2).tagResId);
    }

    /**
     * Binds as many labels as the chosen layout has, for example steps one to three for size 3;
     * sizes above 4 bind nothing.
     */
    private void initView() {
        switch (motions.size()) {
            case 1:
                bindStepOne();
                break;

            case 2:
                bindStepOne();
                bindStepTwo();
                break;

            case 3:
                bindStepOne();
                bindStepTwo();
                bindStepThree();
                break;

            case 4:
                bindStepOne();
                bindStepTwo();
                bindStepThree();
                bindStepFour();
                break;

            default:
                break;
        }
    }

    public static MotionsControlFragment newInstance() {
        return new MotionsControlFragment();
    }

    /**
     * COMPLETED and UNDO stop the animation and show the done or wait icon. CURRENT sets the image
     * ratio, a speed of 17 and an 8 dp stroke, then starts the ripple with the in-progress icon.
     */
    private void updateRipple(WaterRippleView rippleView, MotionStatus.MotionPhase phase) {
        switch (phase) {
            case COMPLETED:
                rippleView.stop();
                rippleView.setCenterIconResource(R.drawable.common_ic_motion_step_done);
                break;

            case UNDO:
                rippleView.setCenterIconResource(R.drawable.common_ic_motion_step_wait);
                rippleView.stop();
                break;

            case CURRENT:
                rippleView.setCenterImageRatio(0.93333334f);
                rippleView.setRippleSpeed(17);
                Activity activity = getActivity();
                if (activity != null) {
                    rippleView.setRippleStrokeWidth(WaterRippleView.dip2px(activity.getApplicationContext(), 8.0f));
                } else {
                    // Without an attached activity the stroke uses the system density and rounds
                    // by adding 0.5, so density 2.0 gives (int) 16.5 = 16 px.
                    rippleView.setRippleStrokeWidth((int) (8.0f * Resources.getSystem().getDisplayMetrics().density + 0.5));
                }
                rippleView.setCenterIconResource(R.drawable.common_ic_motion_step_ing);
                rippleView.start();
                break;

            default:
                break;
        }
    }

    /**
     * Replaces the contents rather than the reference, so the fragment keeps its own list; an
     * already created view is not rebuilt.
     */
    public void setMotions(List<MotionStatus> statuses) {
        motions.clear();
        motions.addAll(statuses);
    }

    /**
     * Returns the entry at the index recorded by the last CURRENT call to setStepPhase.
     */
    public MotionStatus getCurrentMotion() {
        return motions.get(currentIndex);
    }

    /**
     * Resets the steps one by one through setStepPhase, so the view must already exist.
     * currentIndex is left unchanged because UNDO never touches it.
     */
    public void resetAll() {
        if (motions == null || motions.isEmpty()) {
            return;
        }
        for (int indexer = 0; indexer < motions.size(); indexer++) {
            setStepPhase(indexer, MotionStatus.MotionPhase.UNDO);
        }
    }

    /**
     * currentIndex is recorded before the range check, so it follows any CURRENT call; indices
     * outside the list are then ignored. For a step n above 0, the line from step n-1 turns ginger
     * yellow when step n becomes CURRENT and light gray for any other phase, so marking step 1
     * COMPLETED turns the first connector gray again. rootView must already be set, so call this
     * only after onCreateView.
     */
    public void setStepPhase(int index, MotionStatus.MotionPhase phase) {
        if (phase == MotionStatus.MotionPhase.CURRENT) {
            currentIndex = index;
        }

        if (motions.isEmpty() || index < 0 || index > motions.size() - 1) {
            return;
        }

        switch (index) {
            case 0:
                WaterRippleView rippleView = rootView.findViewById(R.id.ripple_step_first);
                updateRipple(rippleView, phase);
                break;

            case 1:
                WaterRippleView rippleView1 = rootView.findViewById(R.id.ripple_step_second);
                updateRipple(rippleView1, phase);

                View firstToSecond = rootView.findViewById(R.id.line_first_to_second);
                firstToSecond.setBackgroundColor(phase == MotionStatus.MotionPhase.CURRENT ?
                        getResources().getColor(R.color.common_interaction_ginger_yellow)
                        : getResources().getColor(R.color.common_interaction_light_gray));
                break;

            case 2:
                WaterRippleView rippleView2 = rootView.findViewById(R.id.ripple_step_third);
                updateRipple(rippleView2, phase);

                View secondToThird = rootView.findViewById(R.id.line_second_to_third);
                secondToThird.setBackgroundColor(phase == MotionStatus.MotionPhase.CURRENT ?
                        getResources().getColor(R.color.common_interaction_ginger_yellow)
                        : getResources().getColor(R.color.common_interaction_light_gray));
                break;

            case 3:
                WaterRippleView rippleView3 = rootView.findViewById(R.id.ripple_step_fourth);
                updateRipple(rippleView3, phase);

                View thirdToFourth = rootView.findViewById(R.id.line_third_to_fourth);
                thirdToFourth.setBackgroundColor(phase == MotionStatus.MotionPhase.CURRENT ?
                        getResources().getColor(R.color.common_interaction_ginger_yellow)
                        : getResources().getColor(R.color.common_interaction_light_gray));
                break;

            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // An empty list yields no view and leaves rootView null, so callers fill the list first,
        // as initMotions does.
        if (motions.isEmpty()) {
            return null;
        }
        rootView = inflater.inflate(getLayoutResId(), container, false);
        initView();
        return rootView;
    }
}
