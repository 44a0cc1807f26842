/*
 * Binding for fragment_home_sec_inner: it captures the SmartRefreshLayout and the RecyclerView by
 * id once in the constructor, and getRoot returns the inflated root.
 */
package com.renrilin.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renrilin.wallpaper.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * View binding of {@code R.layout.fragment_home_sec_inner}, written as the Android Gradle plugin would generate it.
 */
public final class FragmentHomeSecInnerBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * These are the only lookups this binding makes.
     */
    private FragmentHomeSecInnerBinding(@NonNull View rootView) {
        this.rootView = rootView;
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeSecInnerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root comes back detached; a fragment returns it from
        // onCreateView and the fragment manager attaches it.
        return new FragmentHomeSecInnerBinding(inflater.inflate(R.layout.fragment_home_sec_inner, null, false));
    }
}
