/*
 * A step-by-step user guide overlay that shows one of four step views at a time and moves through
 * them on timers or on taps of the next button. setStage shows the step view for stages 1 to 4,
 * writes flags to MMKV and PreferenceStore, reports an event and, for stages 1 to 3, schedules a
 * hide task on GuideScheduler. That task hides the view, then posts the next stage's runnable. A
 * tap advances one stage at a time; a tap at stage 4 ends the guide, hides the view and detaches
 * the listeners. The current stage lives in a static field, so it is shared by every instance, and
 * the listener must be set before setStage runs.
 */
package com.renrilin.wallpaper.realpage.details.view.real;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renrilin.wallpaper.R;
import com.renrilin.wallpaper.databinding.ViewUserGuideRealBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mmkv.MMKV;

import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.EventReporter;
import unnamed.GuideScheduler;
import unnamed.ActionDispatcher;

public class LazyUserGuideView extends ConstraintLayout {

    public ViewUserGuideRealBinding binding;
    public int displayDuration = 4000;  // 提示的显示时长，4s
    public int hideDelay = 2000;  // 提示消失至下一条提示出现的时间，2s

    /**
     * Told of each new stage 1 to 4 from setStage and of -1 when the guide ends; setStage calls it
     * without a null check.
     */
    public OnStateListener listener;
    /**
     * Holds only the most recent runnable from createHideTask, which is the one resetState can
     * still cancel.
     */
    public Runnable hideTask;

    /**
     * Static, so all instances share it; after the final tap it becomes 5, and a later tap matches
     * neither branch of onGuideClick and only records the tap.
     */
    public static int stage;
    /**
     * Set by a tap and cleared at the end of each setStage call; a hide task that runs while it is
     * true posts the next stage with no delay.
     */
    public boolean dismissed = false;

    /**
     * Kept as final fields so resetState can remove the exact same runnable instances from
     * GuideScheduler.
     */
    public final Runnable showStage2Task = () -> {
        enterStage2();
    };
    public final Runnable showStage3Task = () -> {
        enterStage3();
    };

    public final Runnable showStage4Task = () -> {
        enterStage4();
    };


    public LazyUserGuideView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public LazyUserGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LazyUserGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        View root = inflate(context, R.layout.view_user_guide_real, this);
        binding = ViewUserGuideRealBinding.bind(root);
        binding.nextButton.setOnClickListener(v -> onGuideClick(v));
    }

    @SensorsDataInstrumented
    private void onGuideClick(View v) {
        // Before stage 4 the flag is set and then cleared again by the immediate setStage call,
        // whose resetState also cancels the pending timers.
        dismissed = true;
        if (stage == 4) {
            stage += 1;
            if (listener != null) listener.onStageChanged(-1);
            binding.getRoot().setVisibility(GONE);
            // Both the root and the button lose their click listeners, so the finished guide no
            // longer reacts to taps.
            binding.getRoot().setOnClickListener(null);
            binding.nextButton.setOnClickListener(null);

            ActionDispatcher.dispatch(4);
            EventReporter.trackState(StringDecoder.decode(""), true);
        } else if (stage < 4) {
            // Moves forward one stage right away instead of waiting for the timer, for example
            // from 2 to 3.
            setStage(stage + 1);
        }
        // Reports the click to the Sensors Data tracker after the stage has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void enterStage3() {
        setStage(3);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    private void enterStage2() {
        setStage(2);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    private void enterStage4() {
        setStage(4);
        if (Build.BRAND.equals(StringDecoder.decode(""))
                && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Each call replaces hideTask, so an older hide task still queued can no longer be removed
     * through resetState.
     */
    public final Runnable createHideTask(Runnable nextTask) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                setVisibility(INVISIBLE);  // 隐藏起来再显示，执行对应的下一阶段任务
                // After a tap the next stage appears at once; otherwise it waits hideDelay after
                // the hide.
                if (dismissed) {
                    GuideScheduler.post(nextTask);
                } else {
                    GuideScheduler.postDelayed(nextTask, hideDelay);
                }
                if (Build.BRAND.equals(StringDecoder.decode(""))
                        && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println(StringDecoder.decode(""));
                }
            }
        };
        hideTask = r;
        for (int i = 0; i < 10; i++) {}
        return r;
    }


    public final void setStage(int stage) {
        // The static field is written first, so the listener and later taps see the new stage even
        // when stage 4 returns early.
        LazyUserGuideView.stage = stage;
        // Cancels all pending hide and stage runnables, so a timer from the previous stage cannot
        // fire after this stage is shown.
        resetState();

        if (stage == 1) {
            // 按钮都设为不可见，再选择性显示第一个按钮
            binding.guideStep1.setVisibility(VISIBLE);
            binding.guideStep2.setVisibility(GONE);
            binding.guideStep3.setVisibility(GONE);
            binding.guideStep4.setVisibility(GONE);

            // Stage 1 writes two MMKV flags and one PreferenceStore flag before reporting its
            // event.
            MMKV.defaultMMKV().encode(StringDecoder.decode(""), true);
            MMKV.defaultMMKV().encode(StringDecoder.decode(""), true);
            PreferenceStore.putBoolean(StringDecoder.decode(""), true);

            EventReporter.trackState(StringDecoder.decode(""), false);
            // With the default durations, stage 1 appears at 0 ms and hides at 4000 ms, stage 2
            // appears at 6000 ms, stage 3 at 12000 ms and stage 4 at 18000 ms. Stage 4 schedules
            // nothing and stays until tapped.
            GuideScheduler.postDelayed(createHideTask(showStage2Task), displayDuration);
        } else if (stage == 2) {
            binding.guideStep1.setVisibility(GONE);
            binding.guideStep2.setVisibility(VISIBLE);
            binding.guideStep3.setVisibility(GONE);
            binding.guideStep4.setVisibility(GONE);
            MMKV.defaultMMKV().encode(StringDecoder.decode(""), true);

            EventReporter.trackState(StringDecoder.decode(""), false);
            GuideScheduler.postDelayed(createHideTask(showStage3Task), displayDuration);
        } else if (stage == 3) {
            binding.guideStep1.setVisibility(GONE);
            binding.guideStep2.setVisibility(GONE);
            binding.guideStep3.setVisibility(VISIBLE);
            binding.guideStep4.setVisibility(GONE);

            MMKV.defaultMMKV().encode(StringDecoder.decode(""), true);
            EventReporter.trackState(StringDecoder.decode(""), false);
            GuideScheduler.postDelayed(createHideTask(showStage4Task), displayDuration);
        } else if (stage == 4) {
            // When this stored flag is already true, the method returns after resetState, leaving
            // the view and button invisible and the listener not called.
            if (MMKV.defaultMMKV().decodeBool(StringDecoder.decode(""))) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println(StringDecoder.decode(""));
                }
                return;
            }

            binding.guideStep1.setVisibility(GONE);
            binding.guideStep2.setVisibility(GONE);
            binding.guideStep3.setVisibility(GONE);
            binding.guideStep4.setVisibility(VISIBLE);
            MMKV.defaultMMKV().encode(StringDecoder.decode(""), true);

            MMKV.defaultMMKV().encode(StringDecoder.decode(""), true);
            EventReporter.trackState(StringDecoder.decode(""), false);
            MMKV.defaultMMKV().encode(StringDecoder.decode(""), true);
        }


        // Runs for any stage other than the early stage 4 return, including values outside 1 to 4,
        // which change no step view.
        setVisibility(VISIBLE);
        binding.nextButton.setVisibility(VISIBLE);
        dismissed = false;

        // Checks the static stage, which equals the parameter here, so any value up to 4 is
        // reported.
        if (LazyUserGuideView.stage <= 4) {
            listener.onStageChanged(stage);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Leaves the view and button invisible, and setStage makes them visible again once a step view
     * is chosen.
     */
    public final void resetState() {
        GuideScheduler.removeCallbacks(hideTask);
        GuideScheduler.removeCallbacks(showStage2Task);
        GuideScheduler.removeCallbacks(showStage3Task);
        GuideScheduler.removeCallbacks(showStage4Task);
        setVisibility(INVISIBLE);
        binding.nextButton.setVisibility(INVISIBLE);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
    }


    public interface OnStateListener {
        void onStageChanged(int newState);
    }


}
