/*
 * Runs a list's multi-select edit mode. It keeps a Boolean list, selected, aligned index for index
 * with items, and derives from it the ascending selectedIndices and a cached selectedCount. The
 * edit button, toolbar, delete button label and enabled state, and the select-all label are kept
 * in step with that state. setItems must run before any selection so that selected exists.
 * ListEditManagerClickListener routes the three button clicks back here, and the adapter is
 * notified after each change so rows redraw through updateItemBackground. Deletion removes entries
 * from items itself, so the list given to setItems must allow removal.
 */
package com.zalnera.androidphone.ui;

import android.app.Activity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.util.CollectionUtils;
import com.zalnera.android.util.ListUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.EditButton;

import java.util.Collection;
import java.util.List;

/**
 * 列表编辑管理器.
 */
public class ListEditManager {

    /** View端点击监听器. */
    private final View.OnClickListener clickListener = new ListEditManagerClickListener(this);

    /** 显示Toast和生成资源的Activity. */
    private final Activity activity;

    /** 编辑按钮控件. */
    final EditButton editButton;

    /** 编辑模式时显示的工具栏. */
    private final View toolbar;

    /** 删除按钮. */
    final TextView deleteButton;

    /** 全选按钮. */
    final TextView selectAllButton;

    /** 列表装饰器. */
    final BaseAdapter adapter;

    /** 编辑(粗)删除的监听. */
    EditModeListener editModeListener;

    /** 条目删除(细)处理的监听. */
    private ItemRemovedListener removeListener;

    /** 是否处于编辑模式标记. */
    boolean editMode;

    /** 被选中的列表项数目. */
    private int selectedCount;

    /** 多选框数据. */
    List<Boolean> selected;

    /** 已经被选择的列表项的索引. */
    List<Integer> selectedIndices;

    /** 列表数据. */
    volatile List<? extends Object> items;

    /**
     *
     * 构造方法.
     *
     * @param builder
     *            提供Activity、编辑按钮、工具栏、删除按钮、全选按钮和列表数据适配器的构建器
     */
    public ListEditManager(ListEditManagerBuilder builder) {
       
    	// Every builder field must be set, because the three buttons are used right away below.
    	this.activity = builder.activity;
        this.editButton = builder.editButton;
        this.toolbar = builder.container;
        this.deleteButton = builder.deleteButton;
        this.selectAllButton = builder.selectAllButton;
        this.adapter = builder.adapter;
        

        editButton.setOnClickListener(clickListener);
        selectAllButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);

        // selectedCount is still 0 here, so the delete button starts with its plain label.
        refreshDeleteCount();
    }

    /**
     * 刷新编辑标签的显示状态.
     */
    private void updateEditButtonVisibility() {
        // Called after setItems and after deletions, so the edit button disappears once the list
        // is empty.
        if (null != this.editButton) {
            if (null == items || (items.size() == 0)) {
                this.editButton.setVisibility(View.GONE);
            } else {
                this.editButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 控制删除按钮的显示状态.
     */
    final void refreshDeleteEnabled() {
        // Delete is enabled only when items is non-empty and at least one index has been
        // collected, so collectSelectedIndices must run first.
        if (null == items || items.isEmpty() || CollectionUtils.isEmpty(selectedIndices)) {
            disableDeleteButton();
        } else {
            enableDeleteButton();
        }
    }

    /**
     * 显示工具栏.
     */
    private void showToolbar() {
        this.toolbar.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏工具栏.
     */
    private void hideToolbar() {
        this.toolbar.setVisibility(View.GONE);
    }

    /**
     * 计算已经选中的条目，保存条目的位置信息
     */
    final void collectSelectedIndices() {
        // Builds a new ascending index list, e.g. selected [false, true, true] gives [1, 2]; when
        // selected is null the previous indices are kept.
        if (selected != null) {
            int count = selected.size();
            List<Integer> indices = ListUtils.newArrayList();
            for (int i = 0; i < count; i++) {
                if (selected.get(i)) {
                    indices.add(i);
                }
            }
            this.selectedIndices = indices;
        }
    }

    /**
     * 根据已经选择的条目数目设置全选按钮显示的文本.
     */
    final void updateSelectAllText() {
        // Needs selectedIndices and items to be non-null. When every item is selected the button
        // offers deselect-all, otherwise select-all; e.g. 3 of 3 gives deselect, 2 of 3 gives
        // select.
        if (this.selectedIndices.size() == this.items.size()) {
            this.selectAllButton.setText(activity.getString(R.string.list_edit_deselect_all));
        } else {
            this.selectAllButton.setText(activity.getString(R.string.list_edit_select_all));
        }
    }

    /**
     * 刷新选中条目计数.
     */
    final void refreshSelectionCount() {
        // Counting comes first because refreshDeleteCount only reads the cached selectedCount.
        this.countSelected();
        refreshDeleteCount();
    }

    /**
     * 将已经选择的列表项从内存删除.
     */
    private void removeSelectedItems() {
    	// Stops before any change if the lists are empty, of different lengths, or the largest
    	// index is out of range.
    	if(isStateInconsistent()){
    		return;
    	}
    	
        int removedCount = 0;
        // 计算已经删除的数目，修正索引位置，删除被选中的列表项
        for (Integer selectedPos : this.selectedIndices) {
            // 已删除多少个，索引就向前移位了多少个
            int revisedIndex = selectedPos - removedCount;
            // Indices are ascending, so each earlier removal shifts later items down by one: [1,
            // 3] removes index 1, then finds the former index 3 at index 2.
            Object item = items.get(revisedIndex);
            if (removeListener != null) {
                // The listener sees the item while it is still in the list, at its shifted index.
                removeListener.onItemRemoved(revisedIndex, item);
            }
           
            items.remove(revisedIndex);
            // Removing from selected as well keeps it the same length and order as items.
            selected.remove(revisedIndex);

            ++removedCount;
        }

        this.selectedIndices.clear();
    }

    /**
     * 状态是否不一致.
     * 
     * @return boolean 返回值.
     */
    private boolean isStateInconsistent() {
        // Checking only the last index is enough because selectedIndices is ascending, so the last
        // entry is the largest position.
        return CollectionUtils.isAnyEmpty(new Collection[]{selectedIndices, items, selected})
                || (selected.size() != items.size())
                || items.size() <= selectedIndices.get(selectedIndices.size() - 1);
    }

    /**
     * 清空修改的内容.
     */
    private void clearSelection() {
        if (null != this.selected) {
            int count = this.selected.size();
            for (int i = 0; i < count; i++) {
                this.selected.set(i, false);
            }
        }
    }

    /**
     * 返回编辑按钮.
     *
     * @return 编辑按钮.
     */
    public EditButton getEditButton() {
        return this.editButton;
    }

    /**
     * 删除已选信息.
     *
     * @param pos
     *            需要删除已选的position
     */
    public void removeSelectionAt(int pos) {
        // Lets a caller that removes an item elsewhere drop its flag too; a position past the end
        // is ignored.
        if ((null != this.selected) && (this.selected.size() > pos)) {
            this.selected.remove(pos);
        }
    }

    /**
     * 移动选中状态.
     *
     * @param fromPosition
     *            被拖动的item，原来的位置
     * @param toPosition
     *            拖动到了新的位置
     */
    public void moveSelection(int fromPosition, int toPosition) {
        if ((null == this.selected) || (fromPosition < 0) || (toPosition < 0)) {
            return;
        }

        int count = this.selected.size();
        // Moves a dragged row's flag with it: [true, false, false] moved from 0 to 2 becomes
        // [false, false, true]. The size never changes, and positions past the end are ignored.
        if ((count > fromPosition) && (count > toPosition)) {
            boolean value = this.selected.get(fromPosition).booleanValue();
            this.selected.remove(fromPosition);
            this.selected.add(toPosition, value);
        }
    }

    /**
     * 显示选中背景.
     *
     * @param selectedOverlay
     *            selectedOverlay
     * @param position
     *            position
     */
    public void updateItemBackground(View selectedOverlay, int position) {
        if ((null != this.selected) && (this.selected.size() > position)) {
            if (this.selected.get(position)) {
                selectedOverlay.setBackgroundResource(R.drawable.list_edit_item_selected);
            } else {
                selectedOverlay.setBackgroundResource(R.drawable.list_edit_item_unselected);
            }
        }
    }

    /**
     * 设置条目删除的监听器.
     *
     * @param removeListener
     *            removeListener
     */
    public void setRemoveListener(ItemRemovedListener removeListener) {
        this.removeListener = removeListener;
    }

    /**
     * 设置列表数据.
     *
     * @param objects
     *            objects
     */
    public void setItems(List<? extends Object> objects) {
        this.items = objects;
        updateEditButtonVisibility();

        synchronized (this) {
            // A new all-false list matches the new size, or is empty for null; selectedIndices and
            // selectedCount keep their old values until recomputed.
            selected = ListUtils.newArrayList();
            CollectionUtils.fill(selected, false, objects != null ? objects.size() : 0);
        }
    }

    /**
     * 切换指定条目的选中状态并刷新界面.
     *
     * @param position
     *            position
     */
    public void selectItem(int position) {
        // The toggle comes first so the count and indices reflect it, and indices are collected
        // before refreshDeleteEnabled and updateSelectAllText read them.
        this.setSelected(position);
        this.refreshSelectionCount();
        this.collectSelectedIndices();
        this.refreshDeleteEnabled();
        this.updateSelectAllText();
        this.adapter.notifyDataSetChanged();
    }

    /**
     * 是否处在编辑模式.
     *
     * @return boolean
     */
    public boolean isEditMode() {
        return this.editMode;
    }

    /**
     * 禁用删除按钮.
     */
    public void disableDeleteButton() {
        this.deleteButton.setEnabled(false);
    }

    /**
     * 已选删除条目计数.
     *
     * @param selectedCount
     *            selectedCount
     */
    public void updateDeleteCount(int selectedCount) {
        // A nonzero count is formatted into the counted label, e.g. 2 selected shows that label
        // with 2; zero shows the plain delete label.
        if (selectedCount != 0) {
            this.deleteButton.setText(this.activity.getString(R.string.list_edit_delete_count,
                    selectedCount));
        } else {
            this.deleteButton.setText(this.activity.getString(R.string.list_edit_delete));
        }
    }

    /**
     * 启用删除按钮.
     */
    public void enableDeleteButton() {
        this.deleteButton.setEnabled(true);
    }

    /**
     * 无论点击事件是选中还是未选中这个列表项，当都应该以一个Y、N来鉴别其是不是已经被选中了
     * 。如果已经是被选中了，则再点击一次就需要将其置为未被选中状态，反之亦然。
     * 
     * @param pos
     *            pos
     */
    protected void setSelected(int pos) {
        ListUtils.toggleAt(this.selected, pos);
    }

    /**
     * 根据被选中的条目的数据重新刷新删除按钮显示.
     */
    public void refreshDeleteCount() {
        updateDeleteCount(selectedCount);
    }

    /**
     * 相加被选中的条目的数目.
     */
    public void countSelected() {
        // Recomputes the cached count from selected, e.g. [true, false, true] gives 2; with no
        // selected list the old count stays.
        if (null != this.selected) {
            int count = 0;
            for (Boolean select : selected) {
                count = select ? count + 1 : count;
            }
            this.selectedCount = count;
        }
    }

    /**
     * 还原编辑状态.
     */
    protected void resetEditMode() {
        // Leaving edit mode is always allowed, but entering it needs a non-empty list. Delete
        // starts disabled either way, since entering clears every selection.
        if (this.editMode || ((null != this.items) && (!this.items.isEmpty())))
        {
            disableDeleteButton();
            toggleEditMode();
        }
    }

    /**
     * 删除被选中项.
     */
    protected void deleteSelected() {
        // With no collected indices nothing is removed and the mode stays as it is.
        if (CollectionUtils.isEmpty(this.selectedIndices)) {
            return;
        }

        removeSelectedItems();
        this.adapter.notifyDataSetChanged();

        // The click goes through ListEditManagerClickListener, which informs editModeListener and
        // toggles edit mode via resetEditMode; afterwards the edit button hides if the list is now
        // empty.
        this.editButton.performClick();
        updateEditButtonVisibility();
    }

    /**
     * 切换取消编辑模式.
     */
    public void toggleEditMode() {
        // Leaving keeps the flags and only hides the toolbar; entering first clears every flag and
        // recounts so the delete label shows no count.
        if (this.editMode) {
            this.editMode = false;
            editButton.showLabel(this.editMode);
            hideToolbar();
            this.adapter.notifyDataSetChanged();
        } else {
            clearSelection();
            refreshSelectionCount();

            this.editMode = true;
            editButton.showLabel(this.editMode);
            showToolbar();
            this.adapter.notifyDataSetChanged();
        }
    }
}
