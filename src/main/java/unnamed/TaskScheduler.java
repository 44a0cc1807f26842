package unnamed;

/**
 * 与 {@link GuideScheduler} 同一个主线程调度器。
 */
public class TaskScheduler extends GuideScheduler {
}
