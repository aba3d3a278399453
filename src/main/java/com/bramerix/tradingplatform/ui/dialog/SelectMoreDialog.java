/*
 * Shows a single-pick list of KVModel values in a dialog and reports the tapped index through a
 * FromCallBack with code 3015 and the caller's tag, then dismisses. When isHaveNull is true, which
 * is the default, an extra row is drawn above the entries at position 0, and every adapter
 * position is shifted by one before the list is read. The list is used as passed in, and its check
 * flags only colour rows; taps do not change them. The cancel button closes the dialog without
 * reporting.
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
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.parents.BaseDialog;
import com.bramerix.tradingplatform.ui.views.dialog_views.SelectMoreDv;

import java.util.List;

public class SelectMoreDialog extends BaseDialog<SelectMoreDv> implements AdapterView.OnItemClickListener,View.OnClickListener {

    private List<KVModel> list;
    private FromCallBack<Integer> callBack;
    private SelectAdapter adapter;
    private int tag;
    private String title;
    private boolean isHaveNull=true;

    public SelectMoreDialog(Context context, List<KVModel> list, String title, FromCallBack<Integer> callBack, int tag) {
        super(context, R.style.Dialog);
        this.callBack=callBack;
        // Kept as the caller's reference; setList replaces it.
        this.list=list;
        this.tag=tag;
        this.title=title;
    }

    @Override
    protected Class<SelectMoreDv> getVuClass() {
        return SelectMoreDv.class;
    }

    @Override
    protected void initListener() {
        vu.lvDate.setOnItemClickListener(this);
        vu.btnCancel.setOnClickListener(this);
    }

    @Override
    protected void onBindVu() {
        setAttributes(1.0,1.0,1005);
        setCanceledOnTouchOutside(true);
        adapter=new SelectAdapter();
        vu.lvDate.setAdapter(adapter);
        vu.tvTitle.setText(StringUtils.showText(title));
    }

    /**
     * Needs the adapter from onBindVu, so call it only after the dialog is bound.
     */
    public void setList(List<KVModel> list){
        this.list=list;
        adapter.notifyDataSetChanged();
    }
    /**
     * Also needs the bound adapter; the change shifts every row and the index that taps report.
     */
    public void isHaveNull(boolean isHaveNull){
        this.isHaveNull=isHaveNull;
        adapter.notifyDataSetChanged();
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (callBack!=null){
            // The index is into list, not the adapter. Example with isHaveNull true: a tap on
            // position 0 reports -1 for the extra row, and position 3 reports list index 2.
            // Without a callback the tap does nothing and the dialog stays open.
            callBack.fromExecute(3015,tag,isHaveNull?position-1:position);
            dismiss();
        }
    }

    class SelectAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // One extra row for the leading entry, so an empty list still shows one row when
            // isHaveNull is true.
            return isHaveNull?list.size()+1:list.size();
        }

        @Override
        public Object getItem(int position) {
            if (isHaveNull){
                // The extra row has no KVModel behind it, so it yields null.
                return position==0?null:list.get(position-1);
            }
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if(convertView==null){
                convertView=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select,parent,false);
                holder=new ViewHolder();
                convertView.setTag(holder);
            }else {
                holder= (ViewHolder) convertView.getTag();
            }
            holder.item=(TextView) convertView.findViewById(R.id.tv_item);
            if (isHaveNull){
                // The extra row is always grey because it has no check flag; real rows read their
                // flag at position-1.
                if (position==0){
                    holder.item.setText("不限");
                    holder.item.setTextColor(parent.getContext().getResources().getColor(R.color.greyText));
                }else{
                    holder.item.setText(list.get(position-1).getValue());
                    if (list.get(position-1).isCheck()){
                        holder.item.setTextColor(parent.getContext().getResources().getColor(R.color.green));
                    }else{
                        holder.item.setTextColor(parent.getContext().getResources().getColor(R.color.greyText));
                    }
                }
            }else{
                holder.item.setText(list.get(position).getValue());
                if (list.get(position).isCheck()){
                    holder.item.setTextColor(parent.getContext().getResources().getColor(R.color.green));
                }else{
                    holder.item.setTextColor(parent.getContext().getResources().getColor(R.color.greyText));
                }
            }

            return convertView;
        }
        public class ViewHolder{
            private TextView item;
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel only closes the dialog; the callback is not called.
        dismiss();
    }
}
