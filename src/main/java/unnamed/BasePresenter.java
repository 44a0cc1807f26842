package unnamed;

/**
 * 页面的 presenter。
 */
public interface BasePresenter {
}
