package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Stand-in for androidx.databinding:viewbinding (not served): the interface that generated view bindings implement.
 */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
