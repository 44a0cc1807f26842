/*
 * Holds a page count and the records of one page, each RecordsBean describing one wallpaper
 * through plain getters and setters; no field is checked or derived here.
 */
package com.renrilin.wallpaper.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 服务器返回的一页壁纸。
 */
public class WallPaperSourceBean implements Serializable {
    /**
     * WallPaperCommonViewModel compares the page it requested with this: if that page is lower it
     * asks for page + 1 next, otherwise it wraps back to its startPage.
     */
    private int pages;
    /**
     * Passed on to LiveData observers as received, without copying or filtering.
     */
    private List<RecordsBean> records;

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public static class RecordsBean implements Serializable {
        private int id;
        private String title;
        /** 1 动态（视频）壁纸，2 静态壁纸 */
        private int type;
        private String categoryName;
        /**
         * CallSettingDialog derives the call wallpaper's file name from this through
         * WallpaperSetter.fileFor, so records whose derived names match share one file.
         */
        private String sourceUrl;
        private String sourceUrlSmall;
        private String wpEntry;
        private boolean adType;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * LazyWallpaperAdapter shows a video page only for 1; every other value, not just 2, gets
         * a static page.
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getSourceUrl() {
            return sourceUrl;
        }

        public void setSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
        }

        public String getSourceUrlSmall() {
            return sourceUrlSmall;
        }

        public void setSourceUrlSmall(String sourceUrlSmall) {
            this.sourceUrlSmall = sourceUrlSmall;
        }

        public String getWpEntry() {
            return wpEntry;
        }

        public void setWpEntry(String wpEntry) {
            this.wpEntry = wpEntry;
        }

        public boolean isAdType() {
            return adType;
        }

        public void setAdType(boolean adType) {
            this.adType = adType;
        }
    }
}
