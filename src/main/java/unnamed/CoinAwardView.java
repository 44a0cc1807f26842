package unnamed;

/**
 * 金币奖励页，由 {@link CoinAwardPresenter} 回调。
 */
public interface CoinAwardView {
    boolean isVideoAdAllowed();

    void showErrorToast(String message);

    void onCoinRewarded(int reward);
}
