package com.blizzard.tool.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

/**
 * Stand-in for the maker's base activity (its base library is not served). onCreate sets the binding's view;
 * the hooks run in onPostCreate, after the subclass's onCreate has injected its @Autowired fields:
 * initViews first (it sets the views and adapters), then readIntentExtras (which uses them).
 */
public abstract class AbstractActivity extends FragmentActivity {
    public ViewBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = createBinding(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initViews();
        readIntentExtras();
    }

    public abstract ViewBinding createBinding(@NonNull LayoutInflater inflater);

    public abstract void initViews();

    public abstract void readIntentExtras();

    public Context getContext() {
        return this;
    }
}
