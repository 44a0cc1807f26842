/*
 * Builds the home screen in code: a frame container holds HomeFragment, whose view is a ViewPager2
 * driven by LazyHomeAdapter.
 */
package com.renrilin.wallpaper.realpage.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.renrilin.wallpaper.realpage.home.adapter.LazyHomeAdapter;

/**
 * 首页：按类型分标签的壁纸。
 */
public class HomeActivity extends FragmentActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // A view built in code needs an id before a fragment transaction can target it.
        container.setId(View.generateViewId());
        setContentView(container);
        // Only a fresh start adds the fragment; with saved state the fragment manager restores the
        // fragments it saved, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(container.getId(), new HomeFragment()).commit();
        }
    }

    public static class HomeFragment extends Fragment {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            ViewPager2 pager = new ViewPager2(requireContext());
            // The adapter receives the fragment itself rather than the activity.
            pager.setAdapter(new LazyHomeAdapter(this));
            return pager;
        }
    }
}
