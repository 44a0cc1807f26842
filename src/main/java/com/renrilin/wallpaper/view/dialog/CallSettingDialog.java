/*
 * Dialog with one checkbox for a record's call wallpaper; the initial tick mirrors whether the
 * file exists. Toggling first clears the call_wallpaper folder. Switching off reports off at once;
 * switching on downloads the record, copies it into the folder and reports on. The hosting
 * activity receives every outcome and must be a ChargeStateListener.
 */
package com.renrilin.wallpaper.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.renrilin.wallpaper.R;
import com.renrilin.wallpaper.bean.WallPaperSourceBean.RecordsBean;
import com.renrilin.wallpaper.view.CusCheckBox;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import unnamed.ChargeStateListener;
import unnamed.DownloadCallback;
import unnamed.WallpaperSetter;

/**
 * 来电壁纸设置：开关打开时下载这张壁纸作为来电壁纸，关闭时取消；结果交给页面的 {@link ChargeStateListener}。
 */
public class CallSettingDialog extends DialogFragment {
    private final RecordsBean record;

    public CallSettingDialog(RecordsBean record) {
        this.record = record;
    }

    /** 来电壁纸的文件，未设置时不存在 */
    public static File callWallpaperFile(Context context, RecordsBean record) {
        // The file name follows the record's sourceUrl through WallpaperSetter.fileFor.
        return new File(new File(context.getFilesDir(), "call_wallpaper"), WallpaperSetter.fileFor(record.getSourceUrl()).getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        CusCheckBox checkBox = new CusCheckBox(requireContext());
        checkBox.contentText.setText(R.string.call_wallpaper);
        // Set before the listener is attached, so the initial state doesn't trigger onToggled.
        checkBox.setChecked(callWallpaperFile(requireContext(), record).isFile());
        checkBox.setOnCheckedChangeListener((box, checked) -> onToggled(checked));
        return new AlertDialog.Builder(requireContext()).setTitle(record.getTitle()).setView(checkBox).create();
    }

    private void onToggled(boolean checked) {
        ChargeStateListener listener = (ChargeStateListener) requireActivity();
        File target = callWallpaperFile(requireContext(), record);
        // Each toggle starts from an empty folder; listFiles returns null when the folder doesn't
        // exist yet, hence the empty array.
        File[] previous = target.getParentFile().listFiles();
        for (File file : previous == null ? new File[0] : previous) {
            file.delete();
        }
        if (!checked) {
            listener.onSetToggled(false);
            return;
        }
        WallpaperSetter.getInstance().download(record, new DownloadCallback() {
            @Override
            public void onSuccess(RecordsBean data, File file) {
                try {
                    // The folder may not exist on first use; Files.copy also fails if the target
                    // already exists, which the earlier clearing prevents.
                    target.getParentFile().mkdirs();
                    Files.copy(file.toPath(), target.toPath());
                } catch (IOException e) {
                    fail();
                    return;
                }
                listener.onSetToggled(true);
                // Allows state loss because the download can finish after the activity has saved
                // its state.
                dismissAllowingStateLoss();
            }

            @Override
            public void fail() {
                listener.onSetToggled(false);
            }
        }, false, WallpaperSetter.defaultOption);
    }
}
