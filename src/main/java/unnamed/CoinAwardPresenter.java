/*
 * Requests the video-ad reward from the server only when the view allows video ads, and reports
 * the result back to that view on the main thread.
 */
package unnamed;

import android.content.Context;

import com.blizzard.tool.network.response.IResponse;

/**
 * 看完视频广告后向服务器领取奖励。
 */
public class CoinAwardPresenter implements BasePresenter {
    private final CoinAwardView view;

    public CoinAwardPresenter(Context context, CoinAwardView view) {
        this.view = view;
    }

    public void requestVideoReward() {
        if (!view.isVideoAdAllowed()) {
            return;
        }
        new WallpaperRepository().requestVideoReward(new IResponse() {
            @Override
            public void onSuccess(Object data) {
                // The repository parses the body with getIntValue, so data is an Integer here and
                // the cast holds.
                view.onCoinRewarded((Integer) data);
            }

            @Override
            public void onFailure(String msg, String code) {
                view.showErrorToast(msg);
            }
        });
    }
}
