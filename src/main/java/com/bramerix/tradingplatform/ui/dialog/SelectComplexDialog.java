/*
 * Multi-select list of KVModel rows, each with a check box. Taps toggle a row's check flag while
 * isSelect is true. Pressing a button hands the list back through the callback, with code 3024 and
 * the caller's tag, and closes the dialog.
 */
package com.bramerix.tradingplatform.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.tools.CloneDateUtils;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.parents.BaseDialog;
import com.bramerix.tradingplatform.ui.views.dialog_views.SelectComplexDv;

import java.util.List;

public class SelectComplexDialog extends BaseDialog<SelectComplexDv> implements AdapterView.OnItemClickListener, View.OnClickListener {

	private FromCallBack<Object> callBack;
	private SelectAdapter adapter;
	private int tag;
	private List<KVModel> oldList;
	private List<KVModel> list;	
	private String title;
	/**
	 * When false, taps leave every check flag unchanged; a button press still returns the list.
	 */
	private boolean isSelect = true;

	public SelectComplexDialog(Context context, List<KVModel> list, String title,
			FromCallBack<Object> callBack, int code) {
		super(context, R.style.Dialog);
		this.callBack = callBack;
		this.oldList = list;
		// Toggles and the callback work on this result of CloneDateUtils.clone; oldList keeps the
		// argument as passed.
		this.list = CloneDateUtils.clone(list);
		this.tag = code;
		this.title = title;
	}

	@Override
	protected void initListener() {
		vu.lvDate.setOnItemClickListener(this);
		vu.btnCancel.setOnClickListener(this);
		vu.btnConfirm.setOnClickListener(this);
	}
	
	/**
	 * adapter is created in onBindVu, so this must be called only after onBindVu has run.
	 */
	public void setSelect(boolean isSelect){
		this.isSelect = isSelect;
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onBindVu() {
		setAttributes(1.0, 1.0, 1005);
		setCanceledOnTouchOutside(true);
		adapter = new SelectAdapter();
		vu.lvDate.setAdapter(adapter);
		vu.tvTitle.setText(StringUtils.showText(title));
	}

	@Override
	protected Class getVuClass() {
		return SelectComplexDv.class;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(isSelect){
			// Flips the flag on the row object itself, then redraws so the check box follows.
			list.get(position).setCheck(!list.get(position).isCheck());
			adapter.notifyDataSetChanged();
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

		/**
		 * Recycled rows reuse their holder, but its views are looked up again on every call and
		 * rebound from the row's value and check flag.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.item_select_complex, parent, false);
				holder = new ViewHolder();
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.item = (TextView) convertView.findViewById(R.id.tv_item);
			holder.cbChick = (CheckBox)convertView.findViewById(R.id.cb_chick);
			holder.item.setText(list.get(position).getValue());
			holder.cbChick.setChecked(list.get(position).isCheck());
			return convertView;
		}

		public class ViewHolder {
			private TextView item;
			private CheckBox cbChick;
		}
	}

	@Override
	public void onClick(View v) {
		// Cancel and confirm share this handler, so either button returns the working list; with
		// no callback, the dialog stays open.
		if(callBack != null){
			callBack.fromExecute(3024,tag,list);
			dismiss();
		}
	}
}
