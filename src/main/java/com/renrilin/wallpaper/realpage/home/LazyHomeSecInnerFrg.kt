/*
 * Shows one tab's wallpaper records as a two-column staggered grid, loaded through
 * WallPaperCommonViewModel. Pull-to-refresh and load-more both call fetchRecords with a page size
 * of 20. Before each call they set isRefreshing or isLoadingMore, and the LiveData observer reads
 * those flags to decide whether to clear the list first and which refresh animation to finish. The
 * records list is the same instance the adapter holds, so every change to it is followed by a
 * notify call. EventBus is registered only between onStart and onStop, so ScrollEvent is handled
 * only in that window.
 */
package com.renrilin.wallpaper.realpage.home

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.renrilin.wallpaper.R
import com.renrilin.wallpaper.bean.ScrollEvent
import com.renrilin.wallpaper.bean.WallPaperSourceBean.RecordsBean
import com.renrilin.wallpaper.databinding.FragmentHomeSecInnerBinding
import com.renrilin.wallpaper.realpage.home.adapter.LazyHomeListAdapter
import com.renrilin.wallpaper.realpage.home.vm.WallPaperCommonViewModel
import com.renrilin.wallpaper.view.CusLoadMoreLayout
import com.renrilin.wallpaper.view.CusRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.blizzard.tool.base.fragment.AbstractFragment
import com.bumptech.glide.Glide
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.EventReporter
import unnamed.RecordCache
import unnamed.SettingEvent
import unnamed.StringDecoder

class LazyHomeSecInnerFrg : AbstractFragment<FragmentHomeSecInnerBinding>() {
    /**
     * Read from the arguments. It is passed to every fetch and scroll report, and it picks the
     * last navigation extra: 21 when it equals 1, otherwise 22.
     */
    var pageType = 0
        private set

    var isVisibleToUser = false
    var adapter: LazyHomeListAdapter? = null

    /**
     * Set only in parseArguments and never cleared here, so once the arguments are parsed, every
     * ScrollEvent scrolls the grid back to the top.
     */
    private var needScrollToTop = false

    /**
     * isRefreshing and the flag below are raised by the refresh-layout listeners and lowered by
     * the observer when data arrives.
     */
    private var isRefreshing = false
    private var isLoadingMore = false
    var categoryId: Int = 0
        private set
    private var sortId: Int = 0
    /**
     * Passed by reference to the adapter, so clearing or appending here changes what the adapter
     * shows; replacing the reference would leave the adapter on the old list.
     */
    private var records: ArrayList<RecordsBean> = ArrayList()
    private val viewModel: WallPaperCommonViewModel by viewModels()
    private var keyword: String = ""
    /**
     * Constant 1, passed as the page argument in all three fetchRecords calls.
     */
    private val startPage = 1
    var tabIndex = 0
        private set
    private var viewCache: MutableMap<Int, View> = LinkedHashMap()

    private fun initGridPaper() {
        // The adapter receives this fragment, the activity and the shared records list.
        adapter = LazyHomeListAdapter(this, requireActivity(), records).also {
            it.setItemClickListener(object : LazyHomeListAdapter.ItemClickListener {
                // position indexes the records list. The whole list is saved to RecordCache before
                // navigating, and the same position is sent as an int extra.
                override fun onItemClick(position: Int) {
                    EventReporter.reportPaperClick(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        records[position].type,
                        records[position].categoryName,
                        records[position].id,
                        records[position].title
                    )
                    EventReporter.trackEvent(StringDecoder.decode(""))
                    RecordCache.save(records)
                    ARouter.getInstance()
                        .build(StringDecoder.decode(""))
                        .withString(StringDecoder.decode(""), categoryId.toString())
                        .withInt(
                            StringDecoder.decode(""),
                            viewModel.sortOrder
                        )
                        .withInt(
                            StringDecoder.decode(""),
                            position
                        )
                        .withInt(StringDecoder.decode(""), 1)
                        .withInt(StringDecoder.decode(""), pageType)
                        .withInt(
                            StringDecoder.decode(""),
                            1
                        )
                        .withInt(
                            StringDecoder.decode(""), tabIndex
                        )
                        .withInt(
                            StringDecoder.decode(""),
                            1
                        )
                        .withInt(
                            StringDecoder.decode(""),
                            if (pageType == 1) 21 else 22
                        )
                        .navigation()
                }
            })
        }
        // Two columns, laid out vertically.
        val spanCount = 2
        val staggeredGridLayoutManager = StaggeredGridLayoutManager(
            spanCount,
            StaggeredGridLayoutManager.VERTICAL
        )
        val offset = requireContext().resources.getDimensionPixelSize(R.dimen.base_dp_12)
        val offsetFirst = requireContext().resources.getDimensionPixelSize(R.dimen.base_dp_12)
        // Gives each column a full outer margin and half a gap on its inner side. With a 12 px
        // offset: column 0 gets left 12 and right 6, column 1 gets left 6 and right 12, so the
        // middle gap is 6 + 6 = 12, the same as the edges.
        val gridItemDecoration = object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val layoutParams = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
                val index = layoutParams.spanIndex
                // Adapter positions 0 and 1 form the top row, one in each column, so they take
                // offsetFirst; both values come from the same dimension resource.
                if (layoutParams.getViewAdapterPosition() == 0 || layoutParams.getViewAdapterPosition() == 1) {
                    outRect.top = offsetFirst
                } else {
                    outRect.top = offset
                }
                if (index == 0) {
                    outRect.left = offset
                    outRect.right = offset / 2
                } else {
                    outRect.right = offset
                    outRect.left = offset / 2
                }
            }
        }
        binding.recyclerView.addItemDecoration(gridItemDecoration)
        binding.recyclerView.layoutManager = staggeredGridLayoutManager
        binding.recyclerView.adapter = adapter
        // The listener is removed again in onDestroyView.
        binding.recyclerView.addOnScrollListener(scrollListener)
    }

    var scrollOffset = 0

    /**
     * scrollOffset keeps only the dy of the most recent onScrolled call, so the direction reported
     * at idle is that of the final scroll step.
     */
    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            scrollOffset = dy
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Glide image requests are paused while the list is dragging or settling, and resumed
            // once it comes to rest.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                Glide.with(this@LazyHomeSecInnerFrg).resumeRequests()
                // canScrollVertically(1) returns false at the bottom edge; any remaining scroll is
                // stopped there.
                if (!binding.recyclerView.canScrollVertically(1)) {
                    binding.recyclerView.stopScroll()
                }
                // A positive dy means the content moved up as the user scrolled down, and a
                // negative dy the opposite. A zero offset reports nothing.
                if (scrollOffset > 0) {
                    EventReporter.reportScroll(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        pageType
                    )
                } else if (scrollOffset < 0) {
                    EventReporter.reportScroll(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        pageType
                    )
                }
            } else {
                Glide.with(this@LazyHomeSecInnerFrg).pauseRequests()
            }
        }
    }

    /**
     * 下拉刷新  上拉加载更多
     */
    private fun initRefreshLayout() {
        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setEnableFooterTranslationContent(true)
        binding.refreshLayout.setEnableNestedScroll(true)
        binding.refreshLayout.setRefreshHeader(CusRefreshLayout(this@LazyHomeSecInnerFrg.context))
        binding.refreshLayout.setRefreshFooter(CusLoadMoreLayout(this@LazyHomeSecInnerFrg.context))
        // The flag must be set before the fetch so the observer knows to call finishLoadMore when
        // the data arrives.
        binding.refreshLayout.setOnLoadMoreListener {

            // 处理加载更多的逻辑
            isLoadingMore = true
            viewModel.fetchRecords(
                categoryId,
                viewModel.sortOrder,
                20,
                pageType,
                keyword,
                startPage
            )
        }
        // Setting isRefreshing makes the observer clear the old items before appending the new
        // page.
        binding.refreshLayout.setOnRefreshListener {

            // 处理下拉刷新的逻辑
            isRefreshing = true
            viewModel.fetchRecords(
                categoryId,
                viewModel.sortOrder,
                20,
                pageType,
                keyword,
                startPage
            )
        }
    }

    /**
     * Runs on the main thread, and only while the fragment is registered between onStart and
     * onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getScrollEvent(event: ScrollEvent) {
        if (needScrollToTop) {
            binding.recyclerView.scrollToPosition(0)
        }
    }

    override fun parseArguments() {
        // getInt returns 0 for a missing key, so these `!!` calls throw only if there is no
        // arguments bundle at all. getString returns null for a missing key, so the keyword line
        // also throws if that key is absent.
        pageType = arguments?.getInt(StringDecoder.decode(""))!!
        categoryId = arguments?.getInt(StringDecoder.decode(""))!!
        sortId = arguments?.getInt(StringDecoder.decode(""))!!
        keyword = arguments?.getString(StringDecoder.decode(""))!!
        tabIndex = arguments?.getInt(StringDecoder.decode("")) ?: 0
        needScrollToTop = true
        // Both setup steps touch binding, so the view must already be inflated when parseArguments
        // runs.
        initGridPaper()
        initRefreshLayout()
    }

    fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHomeSecInnerBinding {
        // container is ignored, so the view is inflated without a parent.
        return FragmentHomeSecInnerBinding.inflate(inflater)
    }

    override fun shouldLoadLazily(): Boolean {
        return false
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHomeSecInnerBinding {
        return inflateBinding(inflater, container)
    }

    /**
     * Only records the flag; it does not trigger any loading.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        this.isVisibleToUser = isVisibleToUser
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws if an already-registered subscriber is registered again, so the check
        // guards against a second onStart.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Synchronized
    fun onSetting(settingEvent: SettingEvent?) {
    }

    override fun onDestroyView() {
        // Removed before super.onDestroyView so that binding is still reachable.
        binding.recyclerView.removeOnScrollListener(scrollListener)
        super.onDestroyView()
        clearViewCache()
    }

    override fun observeViewModel() {
        viewModel.getRecordsLiveData().observe(
            viewLifecycleOwner
        ) { records: List<RecordsBean>? ->
            // 更新RecyclerView的数据源并通知适配器
            if (isRefreshing) {
                this@LazyHomeSecInnerFrg.records.clear()
                adapter?.notifyDataSetChanged()
                isRefreshing = false
                binding.refreshLayout.finishRefresh()
            }
            if (isLoadingMore) {
                isLoadingMore = false
                binding.refreshLayout.finishLoadMore()
            }
            val newItems: MutableList<RecordsBean> = ArrayList()
            if (records != null) {
                newItems.addAll(records)
                // The size is captured before addAll. With 20 existing items and 20 new ones, this
                // gives notifyItemRangeInserted(20, 20). addAll returns false for an empty result,
                // so nothing is notified.
                val oldItemCount = this@LazyHomeSecInnerFrg.records.size
                if (this@LazyHomeSecInnerFrg.records.addAll(newItems)) {

                    // 如果是第一页，直接刷新
                    if (oldItemCount == 0) {
                        adapter?.notifyDataSetChanged()
                    } else {
                        // 否则，只刷新新添加的数据
                        adapter?.notifyItemRangeInserted(oldItemCount, newItems.size)
                    }
                }
            }
        }
        // Issues the initial load right after the observer is attached, so its result reaches the
        // observer.
        viewModel.fetchRecords(
            categoryId,
            viewModel.sortOrder,
            20,
            pageType,
            keyword,
            startPage
        )
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    companion object {
        /**
         * The keys written here must match the ones read back in parseArguments.
         */
        fun newInstance(pageType: Int, categoryId: Int, sortId: Int, keyword: String, tabIndex: Int): LazyHomeSecInnerFrg {
            val fragment = LazyHomeSecInnerFrg()
            val args = Bundle()
            args.putInt(StringDecoder.decode(""), pageType)
            args.putInt(StringDecoder.decode(""), categoryId)
            args.putInt(StringDecoder.decode(""), sortId)
            args.putString(StringDecoder.decode(""), keyword)
            args.putInt(StringDecoder.decode(""), tabIndex)
            fragment.arguments = args
            return fragment
        }
    }
}
