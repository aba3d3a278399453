/*
 * Single-choice list: each KVModel row shows its value. A tap reports the row's position to the
 * callback with code 3010 and the caller's tag, then closes the dialog. setList swaps in new rows
 * and redraws.
 */
package com.bramerix.tradingplatform.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.ui.parents.BaseDialog;
import com.bramerix.tradingplatform.ui.views.dialog_views.SelectDv;

import java.util.List;

public class SelectDialog extends BaseDialog<SelectDv> implements
		AdapterView.OnItemClickListener {

	private FromCallBack<Integer> callBack;
	private SelectAdapter adapter;
	private int tag;
	/**
	 * Held by reference; setList replaces it, and the adapter reads it on every count and row
	 * request.
	 */
	private List<KVModel> list;
	private String title;

	public SelectDialog(Context context, List<KVModel> list,
			FromCallBack<Integer> callBack, String title, int code) {
		super(context, R.style.Dialog);
		this.callBack = callBack;
		this.list = list;
		this.title = title;
		this.tag = code; 
	}

	@Override
	protected void initListener() {
		vu.lvDate.setOnItemClickListener(this);
	}

	@Override
	protected void onBindVu() {
		setAttributes(0.7, 1005);
		setCanceledOnTouchOutside(true);
		vu.tvTitle.setText(title);
		adapter = new SelectAdapter();
		vu.lvDate.setAdapter(adapter);
	}
	
	/**
	 * adapter exists only after onBindVu has run, so this must not be called earlier.
	 */
	public void setList(List<KVModel> list){
		this.list = list;
		adapter.notifyDataSetChanged();
	}

	@Override
	protected Class getVuClass() {
		return SelectDv.class;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(callBack != null){
			// position is the index into list; for example, a tap on the second row sends 1. With
			// no callback, the tap does nothing and the dialog stays open.
			callBack.fromExecute(3010, tag, position);
			dismiss();
		}
	}

	class SelectAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.item_select, parent, false);
				holder = new ViewHolder();
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The text view is looked up on every call, even when the holder was reused, then set
			// from the row's value.
			holder.item = (TextView) convertView.findViewById(R.id.tv_item);
			holder.item.setText(list.get(position).getValue());

			return convertView;
		}

		public class ViewHolder {
			private TextView item;
		}
	}

}
