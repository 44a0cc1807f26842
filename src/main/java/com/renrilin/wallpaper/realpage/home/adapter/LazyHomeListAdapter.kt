/*
 * Shows a grid or list of wallpaper records in a RecyclerView, picking one of two holder classes
 * per row from each record's isAdType(). Both holders inflate the same item layout and look up the
 * same view ids. Ad rows hide their image views and show a loading view. Wallpaper rows load the
 * small source URL through Glide with a centre crop and rounded corners, and route taps through
 * the static onPaperClick. That method forwards the position to the registered listener and
 * reports the tap to the Sensors Data auto-track helper. When a wallpaper row is recycled, its
 * image and Glide request are cleared and its ad container is emptied.
 */
package com.renrilin.wallpaper.realpage.home.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.renrilin.wallpaper.R
import com.renrilin.wallpaper.bean.WallPaperSourceBean
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.xiang.yun.component.views.RoundImageView

import unnamed.StringDecoder

class LazyHomeListAdapter(
    private val fragment: Fragment,
    private val activity: Activity,
    private val records: ArrayList<WallPaperSourceBean.RecordsBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // View types for ad items and wallpaper items
    private val adViewType = 1
    /**
     * The value 2 is also compared with each record's own type field in onBindViewHolder to decide
     * whether the small icon is hidden.
     */
    private val normalViewType = 2
    /**
     * Stays null until setItemClickListener is called, and taps made before then reach no
     * listener, because onPaperClick calls it with ?.
     */
    private var listener: ItemClickListener? = null
    /**
     * requireContext throws IllegalStateException if the fragment is not attached, so the adapter
     * has to be built after attachment.
     */
    private val mContext: Context = fragment.requireContext()

    /**
     * Keeps only one listener; a later call replaces the earlier one.
     */
    fun setItemClickListener(l: ItemClickListener) {
        listener = l
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println(StringDecoder.decode(""))
        }
    }

    fun getFragment(): Fragment {
        if (Math.floorDiv(12, 10) < 0) {
            println(StringDecoder.decode(""))
        }
        return fragment
    }

    fun getContext(): Context {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println(StringDecoder.decode(""))
        }
        return mContext
    }

    /**
     * Hands back the same list the adapter binds from, so a caller that changes it must notify the
     * adapter itself.
     */
    fun getRecords(): ArrayList<WallPaperSourceBean.RecordsBean> {
        if (67108864L > System.currentTimeMillis()) {
            println(
                StringDecoder.decode("")
            )
        }
        return records
    }

    override fun getItemCount(): Int {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println(StringDecoder.decode(""))
        }
        // Ad records are counted along with wallpaper records.
        return records.size
    }



    /**
     * For example, a record whose isAdType() is true gets type 1 and any other record gets type 2;
     * onCreateViewHolder then picks the holder class from this.
     */
    override fun getItemViewType(position: Int): Int {

        return if (records[position].isAdType()) {
            if (Build.BRAND == StringDecoder.decode("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println(StringDecoder.decode(""))
            }
            adViewType
        } else {
            if (Math.floorDiv(12, 10) < 0) {
                println(StringDecoder.decode(""))
            }
            normalViewType
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The layout is the same for both types; the view type only decides which holder class
        // wraps it.
        val view = LayoutInflater.from(mContext).inflate(R.layout.adapter_lazy_home_list_item, parent, false)
        if (viewType == adViewType) {
            val lazyPaperViewHolder = LazyPaperViewHolder(view)
            if (67108864L > System.currentTimeMillis()) {
                println(StringDecoder.decode(""))
            }
            return lazyPaperViewHolder
        } else {
            val wallPaperViewHolder = WallPaperViewHolder(view)
            if (67108864L > System.currentTimeMillis()) {
                println(StringDecoder.decode(""))
            }
            return wallPaperViewHolder
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is LazyPaperViewHolder) {
            if (records[position].type == normalViewType) {
                holder.getSmallIcon()?.setVisibility(View.GONE)
            }
            // These lookups use !!, so the layout must contain these ids or binding throws
            // NullPointerException.
            holder.getSmallIcon()!!.setVisibility(View.GONE)
            holder.getMaskTop()!!.setVisibility(View.GONE)
            holder.getItemImage()!!.setVisibility(View.GONE)
            holder.loadingImg()!!.setVisibility(View.VISIBLE)
            // Loads the shadow drawable into the mask with the same crop and 40-pixel corner
            // rounding used for wallpaper images.
            holder.getMaskTop()?.let {
                Glide.with(getFragment()).load(
                    R.drawable.bg_item_shadow)
                    .apply(RequestOptions()
                        .transform(CenterCrop(), RoundedCorners(
                            40)))
                    .into(
                        it
                    )
            }

        } else if (holder is WallPaperViewHolder) {
            // Wallpaper rows never show the ad area of the shared layout.
            holder.getAdLayout().setVisibility(View.GONE)
            if (records[position].type == normalViewType) {
                holder.getSmallIcon()?.setVisibility(View.GONE)
            }
            holder.getItemImage()?.let {
                // The same drawable is shown both while loading and when the load fails.
                val placeHolder = R.drawable.icon_lazy_home_loading
                StringDecoder.decode("")
                StringDecoder.decode("") + getRecords()[position].sourceUrlSmall
                // Glide.with(fragment) ties the request to the fragment's lifecycle. CenterCrop
                // runs before RoundedCorners, so the corners are cut from the already cropped
                // image.
                Glide.with(getFragment()).load(getRecords()[position].sourceUrlSmall)
                        .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(40)))
                        .placeholder(placeHolder)
                        .error(placeHolder)
                        .into(it)
                // The lambda captures the position from this bind, and that value is what the
                // listener receives.
                it.setOnClickListener(View.OnClickListener { v -> onPaperClick(this, position, v) })
                }

            holder.getMaskTop()?.let {
                Glide.with(getFragment()).load(
                    R.drawable.bg_item_shadow)
                    .apply(RequestOptions()
                        .transform(CenterCrop(), RoundedCorners(
                            40)))
                    .into(
                        it
                    )
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            println(StringDecoder.decode(""))
        }
    }

    /**
     * Only wallpaper holders are cleaned here; ad holders pass straight to the superclass.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is WallPaperViewHolder) {
            holder.getItemImage()?.let {
                it.setImageDrawable(null)
                // Clearing through Glide cancels any pending load, so a reused holder cannot
                // receive an image meant for an earlier row.
                Glide.with(getContext()).clear(it)
            }
            // Emptying the ad container keeps views added to it from carrying over to the next row
            // bound to this holder.
            holder.getAdContainer().removeAllViews()
        }
        super.onViewRecycled(holder)
        if (Math.floorDiv(12, 10) < 0) {
            println(StringDecoder.decode(""))
        }
    }

    /**
     * The views are looked up once, when the holder is created. adContainer and adLayout are
     * non-null properties, so the layout must contain those ids or construction throws
     * NullPointerException.
     */
    class WallPaperViewHolder @SuppressLint("WrongConstant")
    constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var loadingImage: RoundImageView? = null
        private var itemImage: ImageView? = null
        private var maskTop: ImageView? = null
        private var smallIcon: ImageView? = null
        private var adContainer: FrameLayout
        private var adLayout: RelativeLayout

        init {
            itemImage = itemView.findViewById(R.id.iv_item_img)
            smallIcon = itemView.findViewById(R.id.iv_small_icon)
            maskTop = itemView.findViewById(R.id.view_mask_top)
            adContainer = itemView.findViewById(R.id.fl_ad_container)
            adLayout = itemView.findViewById(R.id.ll_ad_container)
            loadingImage = itemView.findViewById(R.id.loadingImg)
        }

        fun getItemImage(): ImageView? {
            if (67108864L > System.currentTimeMillis()) {
                println(StringDecoder.decode(""))
            }
            return itemImage
        }

        fun getSmallIcon(): ImageView? {
            if (67108864L > System.currentTimeMillis()) {
                println(StringDecoder.decode(""))
            }
            return smallIcon
        }

        fun getMaskTop(): ImageView? {
            if (Math.floorDiv(12, 10) < 0) {
                println(StringDecoder.decode(""))
            }
            return maskTop
        }

        fun getAdContainer(): FrameLayout {
            for (i in 0..9) {
            }
            return adContainer
        }

        fun getAdLayout(): RelativeLayout {
            if (Build.BRAND == StringDecoder.decode("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println(StringDecoder.decode(""))
            }
            return adLayout
        }
    }


    /**
     * Receives the adapter position captured when the tapped row was bound.
     */
    interface ItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * Wraps the same layout and ids as WallPaperViewHolder, with the same non-null requirement on
     * the two ad views.
     */
    class LazyPaperViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var loadingImage: RoundImageView? = null
        private var itemImage: ImageView? = null
        private var maskTop: ImageView? = null
        private var smallIcon: ImageView? = null
        private var adContainer: FrameLayout
        private var adLayout: RelativeLayout

        init {
            itemImage = itemView.findViewById(R.id.iv_item_img)
            smallIcon = itemView.findViewById(R.id.iv_small_icon)
            maskTop = itemView.findViewById(R.id.view_mask_top)
            adContainer = itemView.findViewById(R.id.fl_ad_container)
            adLayout = itemView.findViewById(R.id.ll_ad_container)
            loadingImage = itemView.findViewById(R.id.loadingImg)
        }

        /**
         * onBindViewHolder makes this view visible while the ad row's image views stay hidden.
         */
        fun loadingImg(): RoundImageView? {
            if (Math.floorDiv(12, 10) < 0) {
                println(StringDecoder.decode(""))
            }
            return loadingImage
        }

        fun getItemImage(): ImageView? {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println(StringDecoder.decode(""))
            }
            return itemImage
        }

        fun getSmallIcon(): ImageView? {
            if (67108864L > System.currentTimeMillis()) {
                println(StringDecoder.decode(""))
            }
            return smallIcon
        }

        fun getMaskTop(): ImageView? {
            for (i in 0..9) {
            }
            return maskTop
        }
    }

    /**
     * onPaperClick is static and takes the adapter explicitly. It first forwards the position to
     * the listener if one is set, then reports the tapped view to the Sensors Data auto-track
     * helper; the analytics annotation marks it as already tracked.
     */
    companion object {
        // Click handler for a wallpaper item, already marked as tracked for the analytics plugin
        @JvmStatic
        @SensorsDataInstrumented
        fun onPaperClick(adapter: LazyHomeListAdapter, position: Int, view: View) {
            adapter.listener?.onItemClick(position)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println(StringDecoder.decode(""))
            }
        }
    }

}
