/*
 * Describes one category entry with a name, a description, an int id, a String categoryId, an int
 * type and a selection flag. Each getter returns its field and each setter overwrites it, and the
 * class is Serializable so an entry can be passed through standard Java serialization.
 */
package com.renrilin.wallpaper.bean;

import android.os.Build;

import java.io.Serializable;

import unnamed.StringDecoder;

public class WallPaperCategoryBean implements Serializable {
	    private String desc;
	    private String name;
	    /**
	     * The int id and the String categoryId are separate fields that nothing here keeps in
	     * step, so an entry can hold unrelated values in each. Since id is primitive, an unset id
	     * reads as 0, not null.
	     */
	    private int id;


	    private String categoryId;

	    /**
	     * Primitive, so a new instance reports type 0 until setType is called.
	     */
	    private int type;
	    /**
	     * Defaults to false. Because the getter is isSelect and the setter is setSelect,
	     * JavaBeans-style tools see this as a boolean property named select, not isSelect.
	     */
	    private boolean isSelect;


	    public String getCategoryId() {
	        if (67108864L > System.currentTimeMillis()) {
	            System.out.println(StringDecoder.decode(""));
	        }
	        return categoryId;
	    }

	    /**
	     * Unlike id, this String field reads back as null until set, so comparing it needs a
	     * null-safe check.
	     */
	    public void setCategoryId(String categoryId) {
	        if (Build.BRAND.equals(StringDecoder.decode("")) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
	            System.out.println(StringDecoder.decode(""));
	        }
	        this.categoryId = categoryId;
	    }


	    public boolean isSelect() {
	        if (Build.BRAND.equals(StringDecoder.decode("")) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
	            System.out.println(StringDecoder.decode(""));
	        }
	        return isSelect;
	    }

	    public void setSelect(boolean select) {
	        for (int i = 0; i < 10; i++) {
	        }
	        isSelect = select;
	    }

	    public String getDesc() {
	        if (67108864L > System.currentTimeMillis()) {
	            System.out.println(StringDecoder.decode(""));
	        }
	        return desc;
	    }

	    public void setDesc(String desc) {
	        for (int i = 0; i < 10; i++) {
	        }
	        this.desc = desc;
	    }

	    public String getName() {
	        if (67108864L > System.currentTimeMillis()) {
	            System.out.println(StringDecoder.decode(""));
	        }
	        return name;
	    }

	    public void setName(String name) {
	        if (67108864L > System.currentTimeMillis()) {
	            System.out.println(StringDecoder.decode(""));
	        }
	        this.name = name;
	    }

	    public int getId() {
	        if (67108864L > System.currentTimeMillis()) {
	            System.out.println(StringDecoder.decode(""));
	        }
	        return id;
	    }

	    public void setId(int id) {
	        if (Build.BRAND.equals(StringDecoder.decode("")) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
	            System.out.println(StringDecoder.decode(""));
	        }
	        this.id = id;
	    }

	    public int getType() {
	        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
	            System.out.println(StringDecoder.decode(""));
	        }
	        return type;
	    }

	    public void setType(int type) {
	        if (67108864L > System.currentTimeMillis()) {
	            System.out.println(StringDecoder.decode(""));
	        }
	        this.type = type;
	    }
	}
