/*
 * Adapter and click handler in one: it draws each item's title as a TextView and tracks a single
 * chosen index. Tapping sets the index, redraws so the highlight moves, and reports the position;
 * a new list clears the choice and reports the item count.
 */
package com.galratro.core.usercenter.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galratro.core.usercenter.widgetv2.bean.LeftBarItemBean;
import com.welrilio.union.res.ItemChangeListener;

import java.util.List;

/**
 * The user centre's left navigation bar: one title per item. A tap reports the chosen index, and a
 * new item list reports its count.
 */
public class LeftNavBarAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	private final Context context;
	private final ItemChangeListener indexListener;
	private final ItemChangeListener countListener;
	private List<LeftBarItemBean> itemBeanList;
	/**
	 * -1 means nothing is chosen; getCurrentTitle then returns an empty string.
	 */
	private int currentIndex = -1;

	public LeftNavBarAdapter(Context context, ItemChangeListener indexListener, ItemChangeListener countListener) {
		this.context = context;
		this.indexListener = indexListener;
		this.countListener = countListener;
	}

	public List<LeftBarItemBean> getItemBeanList() {
		return itemBeanList;
	}

	public void setItemBeanList(List<LeftBarItemBean> itemBeanList) {
		this.itemBeanList = itemBeanList;
		// Reset before the count is reported, so an index from the old list never points into the
		// new one.
		currentIndex = -1;
		notifyDataSetChanged();
		// A null list reports 0, since getCount treats it as empty.
		countListener.change(getCount());
	}

	public String getCurrentTitle() {
		return currentIndex < 0 ? "" : itemBeanList.get(currentIndex).getTitle();
	}

	@Override
	public int getCount() {
		return itemBeanList == null ? 0 : itemBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row only when it is a TextView; otherwise builds a fresh one.
		TextView item = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		item.setPadding(24, 24, 24, 24);
		item.setText(itemBeanList.get(position).getTitle());
		// the chosen item stands out: white on blue, the others dark on light grey
		item.setTextColor(position == currentIndex ? Color.WHITE : Color.DKGRAY);
		item.setBackgroundColor(position == currentIndex ? Color.rgb(30, 136, 229) : Color.rgb(238, 238, 238));
		return item;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Stored before notifyDataSetChanged so the redraw already highlights this position.
		currentIndex = position;
		notifyDataSetChanged();
		indexListener.change(position);
	}
}
