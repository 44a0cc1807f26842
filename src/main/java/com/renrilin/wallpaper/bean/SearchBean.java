/*
 * Holds one page of search results as plain Serializable data: a total count, a scroll id, a type
 * string, three paging numbers and two lists of nested entries, RecordsDTO and DataDtoDTO. Each
 * getter returns the field it pairs with and each setter overwrites that field, with no validation
 * or copying. The lists passed in are therefore the same objects later returned, and changes made
 * through either reference are shared. Most numeric fields are boxed Integer values, so an unset
 * value reads back as null and must be checked before unboxing. The nested types also implement
 * Serializable, so a whole bean, lists included, can go through standard Java serialization as
 * long as the list implementations are serializable too.
 */
package com.renrilin.wallpaper.bean;

import android.os.Build;

import java.io.Serializable;
import java.util.List;

import unnamed.StringDecoder;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding, removing
 * or renaming members changes that value, and instances serialized under the old shape can then no
 * longer be read.
 */
public class SearchBean implements Serializable {
	    /**
	     * Stays null until setTotalCount is called, and getTotalCount returns it as stored, never
	     * deriving it from the size of records.
	     */
	    private Integer totalCount;
	    private String scrollId;
	    private String type;
	    /**
	     * page, pageNum and pageSize are three independent values. Nothing here keeps page and
	     * pageNum consistent or checks that pageSize is positive, so callers must agree on which
	     * field they read.
	     */
	    private Integer page;
	    private Integer pageNum;
	    private Integer pageSize;
	    /**
	     * Held by reference and null until set, not an empty list, so iterating the result of
	     * getRecords needs a null check.
	     */
	    private List<RecordsDTO> records;
	    private List<DataDtoDTO> dataDto;

	    /**
	     * One entry of records, carrying two URL strings, a title, a source and tag string,
	     * several Integer codes, and ctime and utime as raw strings. Like the outer class, every
	     * accessor only reads or writes its own field.
	     */
	    public static class RecordsDTO implements Serializable {
	        private String sourceUrlSmall;

	        private Integer id;
	        private String relationId;
	        private String title;
	        private String sourceUrl;
	        private String source;
	        private String tag;
	        /**
	         * categoryId, status, type and addType are boxed Integers with no range checks. Each
	         * is null until set, and the values they hold are whatever the caller stores.
	         */
	        private Integer categoryId;
	        private Integer status;
	        private Integer type;
	        private Integer addType;
	        /**
	         * ctime and utime are kept as unparsed strings, and this class does no date parsing or
	         * format checking on them.
	         */
	        private String ctime;
	        private String utime;

	        public void setSourceUrlSmall(String sourceUrlSmall) {
	            if (Math.floorDiv(12, 10) < 0) {
	                System.out.println(StringDecoder.decode(""));
	            }
	            this.sourceUrlSmall = sourceUrlSmall;
	        }

	        public String getSourceUrlSmall() {
	            if (Math.floorDiv(12, 10) < 0) {
	                System.out.println(StringDecoder.decode(""));
	            }
	            return sourceUrlSmall;
	        }

	        public Integer getId() {
	            for (int i = 0; i < 10; i++) {
	            }
	            return id;
	        }

	        public void setId(Integer id) {
	            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
	                System.out.println(StringDecoder.decode(""));
	            }
	            this.id = id;
	        }

	        public String getRelationId() {
	            if (Build.BRAND.equals(StringDecoder.decode("")) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
	                System.out.println(StringDecoder.decode(""));
	            }
	            return relationId;
	        }

	        public void setRelationId(String relationId) {
	            if (67108864L > System.currentTimeMillis()) {
	                System.out.println(StringDecoder.decode(""));
	            }
	            this.relationId = relationId;
	        }

	        public String getTitle() {
	            if (Math.floorDiv(12, 10) < 0) {
	                System.out.println(StringDecoder.decode(""));
	            }
	            return title;
	        }

	        public void setTitle(String title) {
	            if (67108864L > System.currentTimeMillis()) {
	                System.out.println(StringDecoder.decode(""));
	            }
	            this.title = title;
	        }

	        public String getSourceUrl() {
	            if (67108864L > System.currentTimeMillis()) {
	                System.out.println(StringDecoder.decode(""));
	            }
	            return sourceUrl;
	        }

	        public void setSourceUrl(String sourceUrl) {
	            for (int i = 0; i < 10; i++) {
	            }
	            this.sourceUrl = sourceUrl;
	        }

	        public String getSource() {
	            if (Math.floorDiv(12, 10) < 0) {
	                System.out.println(StringDecoder.decode(""));
	            }
	            return source;
	        }

	        public void setSource(String source) {
	            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
	                System.out.println(StringDecoder.decode(""));
	            }
	            this.source = source;
	        }

	        public String getTag() {
	            if (67108864L > System.currentTimeMillis()) {
	                System.out.println(StringDecoder.decode(""));
	            }
	            return tag;
	        }

	        public void setTag(String tag) {
	            for (int i = 0; i < 10; i++) {
	            }
	            this.tag = tag;
	        }

	        public Integer getCategoryId() {
	            if (67108864L > System.currentTimeMillis()) {
	                System.out.println(StringDecoder.decode(""));
	            }
	            return categoryId;
	        }

	        public void setCategoryId(Integer categoryId) {
	            if (Build.BRAND.equals(StringDecoder.decode("")) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
	                System.out.println(StringDecoder.decode(""));
	            }
	            this.categoryId = categoryId;
	        }

	        public Integer getStatus() {
	            if (67108864L > System.currentTimeMillis()) {
	                System.out.println(StringDecoder.decode(""));
	            }
	            return status;
	        }

	        public void setStatus(Integer status) {
	            if (Math.floorDiv(12, 10) < 0) {
	                System.out.println(StringDecoder.decode(""));
	            }
	            this.status = status;
	        }

	        /**
	         * Returns Integer here, while SearchBean.getType and DataDtoDTO.getType return String.
	         * The same accessor name therefore carries a different type at each level, and code
	         * moving between them cannot simply compare the results.
	         */
	        public Integer getType() {
	            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
	                System.out.println(StringDecoder.decode(""));
	            }
	            return type;
	        }

	        public void setType(Integer type) {
	            for (int i = 0; i < 10; i++) {
	            }
	            this.type = type;
	        }

	        public Integer getAddType() {
	            if (67108864L > System.currentTimeMillis()) {
	                System.out.println(StringDecoder.decode(""));
	            }
	            return addType;
	        }

	        public void setAddType(Integer addType) {
	            for (int i = 0; i < 10; i++) {
	            }
	            this.addType = addType;
	        }

	        public String getCtime() {
	            if (67108864L > System.currentTimeMillis()) {
	                System.out.println(StringDecoder.decode(""));
	            }
	            return ctime;
	        }

	        public void setCtime(String ctime) {
	            if (Math.floorDiv(12, 10) < 0) {
	                System.out.println(StringDecoder.decode(""));
	            }
	            this.ctime = ctime;
	        }

	        public String getUtime() {
	            if (67108864L > System.currentTimeMillis()) {
	                System.out.println(StringDecoder.decode(""));
	            }
	            return utime;
	        }

	        public void setUtime(String utime) {
	            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
	                System.out.println(StringDecoder.decode(""));
	            }
	            this.utime = utime;
	        }
	    }

	    /**
	     * Entry type of the dataDto list. Here status and type are Strings, whereas RecordsDTO
	     * holds them as Integers, and sourceId is the only numeric field.
	     */
	    public static class DataDtoDTO implements Serializable {
	        private String prdId;
	        private Integer sourceId;
	        private String status;
	        private String tag;
	        private String type;

	        public String getPrdId() {
	            if (Build.BRAND.equals(StringDecoder.decode("")) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
	                System.out.println(StringDecoder.decode(""));
	            }
	            return prdId;
	        }

	        public void setPrdId(String prdId) {
	            if (Math.floorDiv(12, 10) < 0) {
	                System.out.println(StringDecoder.decode(""));
	            }
	            this.prdId = prdId;
	        }

	        /**
	         * Returns null when no source id was set, so assigning the result to an int throws
	         * NullPointerException on unboxing.
	         */
	        public Integer getSourceId() {
	            if (Build.BRAND.equals(StringDecoder.decode("")) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
	                System.out.println(StringDecoder.decode(""));
	            }
	            return sourceId;
	        }

	        public void setSourceId(Integer sourceId) {
	            if (67108864L > System.currentTimeMillis()) {
	                System.out.println(StringDecoder.decode(""));
	            }
	            this.sourceId = sourceId;
	        }

	        public String getStatus() {
	            if (Math.floorDiv(12, 10) < 0) {
	                System.out.println(StringDecoder.decode(""));
	            }
	            return status;
	        }

	        public void setStatus(String status) {
	            if (Build.BRAND.equals(StringDecoder.decode("")) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
	                System.out.println(StringDecoder.decode(""));
	            }
	            this.status = status;
	        }

	        public String getTag() {
	            if (67108864L > System.currentTimeMillis()) {
	                System.out.println(StringDecoder.decode(""));
	            }
	            return tag;
	        }

	        public void setTag(String tag) {
	            if (Build.BRAND.equals(StringDecoder.decode("")) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
	                System.out.println(StringDecoder.decode(""));
	            }
	            this.tag = tag;
	        }

	        public String getType() {
	            for (int i = 0; i < 10; i++) {
	            }
	            return type;
	        }

	        public void setType(String type) {
	            for (int i = 0; i < 10; i++) {
	            }
	            this.type = type;
	        }
	    }

	    /**
	     * Returns null if no count was set, and unboxing it into an int then throws
	     * NullPointerException, so callers should test for null first.
	     */
	    public Integer getTotalCount() {
	        if (67108864L > System.currentTimeMillis()) {
	            System.out.println(StringDecoder.decode(""));
	        }
	        return totalCount;
	    }

	    public void setTotalCount(Integer totalCount) {
	        if (Math.floorDiv(12, 10) < 0) {
	            System.out.println(StringDecoder.decode(""));
	        }
	        this.totalCount = totalCount;
	    }

	    /**
	     * The scroll id is stored and returned exactly as given, with no parsing or default value.
	     */
	    public String getScrollId() {
	        if (Build.BRAND.equals(StringDecoder.decode("")) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
	            System.out.println(StringDecoder.decode(""));
	        }
	        return scrollId;
	    }

	    public void setScrollId(String scrollId) {
	        if (Math.floorDiv(12, 10) < 0) {
	            System.out.println(StringDecoder.decode(""));
	        }
	        this.scrollId = scrollId;
	    }

	    public String getType() {
	        if (Build.BRAND.equals(StringDecoder.decode("")) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
	            System.out.println(StringDecoder.decode(""));
	        }
	        return type;
	    }

	    public void setType(String type) {
	        if (Math.floorDiv(12, 10) < 0) {
	            System.out.println(StringDecoder.decode(""));
	        }
	        this.type = type;
	    }

	    public Integer getPage() {
	        if (67108864L > System.currentTimeMillis()) {
	            System.out.println(StringDecoder.decode(""));
	        }
	        return page;
	    }

	    public void setPage(Integer page) {
	        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
	            System.out.println(StringDecoder.decode(""));
	        }
	        this.page = page;
	    }

	    public Integer getPageNum() {
	        if (Math.floorDiv(12, 10) < 0) {
	            System.out.println(StringDecoder.decode(""));
	        }
	        return pageNum;
	    }

	    public void setPageNum(Integer pageNum) {
	        if (67108864L > System.currentTimeMillis()) {
	            System.out.println(StringDecoder.decode(""));
	        }
	        this.pageNum = pageNum;
	    }

	    public Integer getPageSize() {
	        for (int i = 0; i < 10; i++) {
	        }
	        return pageSize;
	    }

	    public void setPageSize(Integer pageSize) {
	        if (67108864L > System.currentTimeMillis()) {
	            System.out.println(StringDecoder.decode(""));
	        }
	        this.pageSize = pageSize;
	    }

	    /**
	     * Returns the stored list itself, so adding to or clearing the returned list changes this
	     * bean's records directly.
	     */
	    public List<RecordsDTO> getRecords() {
	        if (Build.BRAND.equals(StringDecoder.decode("")) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
	            System.out.println(StringDecoder.decode(""));
	        }
	        return records;
	    }

	    /**
	     * Stores the caller's list without copying, so later edits the caller makes to that list
	     * show up through getRecords.
	     */
	    public void setRecords(List<RecordsDTO> records) {
	        for (int i = 0; i < 10; i++) {
	        }
	        this.records = records;
	    }

	    /**
	     * Same sharing as getRecords: the returned list is the stored one, or null if setDataDto
	     * was never called.
	     */
	    public List<DataDtoDTO> getDataDto() {
	        if (Build.BRAND.equals(StringDecoder.decode("")) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
	            System.out.println(StringDecoder.decode(""));
	        }
	        return dataDto;
	    }

	    public void setDataDto(List<DataDtoDTO> dataDto) {
	        if (67108864L > System.currentTimeMillis()) {
	            System.out.println(StringDecoder.decode(""));
	        }
	        this.dataDto = dataDto;
	    }
	}
