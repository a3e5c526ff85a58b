/*
 * Collects the Activity, edit button, toolbar container and adapter that the ListEditManager
 * constructor reads from its fields; each setter returns the builder so calls can be chained.
 */
package com.zalnera.androidphone.ui;

import android.app.Activity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.EditButton;

public class ListEditManagerBuilder{
	
	/** 显示Toast和生成资源的Activity. */
	Activity activity;
	
	/** 编辑按钮控件. */
	EditButton editButton;
	
	/** 编辑模式时显示的工具栏. */
	View container;
	
	/** 删除按钮. */
	TextView deleteButton;
	
	/** 全选按钮. */
	TextView selectAllButton;
	
	/** 列表装饰器. */
    BaseAdapter adapter;
    
    public ListEditManagerBuilder setActivity(Activity activity){
    	this.activity = activity;
    	return this;
    }
    
    public ListEditManagerBuilder setContainer(View container){
    	this.container = container;
    	// Both buttons are looked up inside the container by id, so the container must already
    	// hold views with those ids.
    	this.deleteButton=(TextView)this.container.findViewById(R.id.delete_btn);
        this.selectAllButton=(TextView)this.container.findViewById(R.id.select_all_btn);
        return this;
    }
    
    public ListEditManagerBuilder setAdapter(BaseAdapter adapter){
    	this.adapter = adapter;
    	return this;
    }
    
    public ListEditManagerBuilder setEditButton(EditButton editButton){
    	this.editButton=editButton;
    	return this;
    }
}
