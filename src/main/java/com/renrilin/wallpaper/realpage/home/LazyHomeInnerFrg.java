/*
 * One home tab for a given type: newInstance stores the type in the arguments, and the view starts
 * as an empty ViewPager2. Once the category request for that type succeeds, the pager gets a
 * LazyHomeInnerAdapter over the returned categories.
 */
package com.renrilin.wallpaper.realpage.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.blizzard.tool.network.response.IResponse;
import com.renrilin.wallpaper.bean.WallPaperCategoryBean;
import com.renrilin.wallpaper.realpage.home.adapter.LazyHomeInnerAdapter;

import java.util.List;

import unnamed.ToastUtil;
import unnamed.WallpaperRepository;

/**
 * 首页的一个类型标签：该类型的每个分类一页。
 */
public class LazyHomeInnerFrg extends Fragment {
    private static final String TYPE = "type";

    public static Fragment newInstance(int type) {
        LazyHomeInnerFrg fragment = new LazyHomeInnerFrg();
        Bundle args = new Bundle();
        // Arguments survive fragment recreation, so the type is read back from them instead of
        // being kept in a field.
        args.putInt(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No adapter yet: the pager stays empty until the request succeeds, and it stays empty
        // after a failure.
        return new ViewPager2(requireContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        int type = requireArguments().getInt(TYPE);
        new WallpaperRepository().requestCategories(type, new IResponse() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Object data) {
                // The reply can arrive after the fragment has been removed; this check skips
                // setting an adapter on a detached fragment's view.
                if (isAdded()) {
                    ((ViewPager2) view).setAdapter(new LazyHomeInnerAdapter(type, (List<WallPaperCategoryBean>) data, type, LazyHomeInnerFrg.this));
                }
            }

            @Override
            public void onFailure(String msg, String code) {
                ToastUtil.show(msg);
            }
        });
    }
}
