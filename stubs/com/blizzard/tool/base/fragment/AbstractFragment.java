package com.blizzard.tool.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * Stand-in for the maker's base fragment (its base library is not served). The view comes from
 * createViewBinding; once it exists, parseArguments runs, then observeViewModel — at once, or on the first
 * resume when shouldLoadLazily says so.
 */
public abstract class AbstractFragment<VB extends ViewBinding> extends Fragment {
    protected VB binding;
    private boolean loaded;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = createViewBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loaded = false;
        parseArguments();
        if (!shouldLoadLazily()) {
            load();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    private void load() {
        if (!loaded) {
            loaded = true;
            observeViewModel();
        }
    }

    protected abstract VB createViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    protected abstract void parseArguments();

    protected abstract boolean shouldLoadLazily();

    protected abstract void observeViewModel();
}
