/*
 * Presents a list of KVModel entries as tappable tags in a dialog and reports their checked state
 * back through a FromCallBack. Taps change the check flags on the list returned by
 * CloneDateUtils.clone, not on the list passed in. That working list is what the callback
 * receives, with code 3024 and the caller's tag. In multi-pick mode taps only toggle flags, and
 * the confirm or cancel button does the reporting; in single-pick mode a tap checks one entry,
 * reports and dismisses at once. Colour strings read in the constructor, or the resource ids given
 * to the setters, decide how getView draws each state.
 */
package com.bramerix.tradingplatform.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.tools.CloneDateUtils;
import com.bramerix.tradingplatform.tools.IconUtils;
import com.bramerix.tradingplatform.tools.ScreenUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.parents.BaseDialog;
import com.bramerix.tradingplatform.ui.views.custom.RoundTextView;
import com.bramerix.tradingplatform.ui.views.dialog_views.SelectGrideDv;

import java.util.List;
import java.util.Map;

public class SelectGrideDialog extends BaseDialog<SelectGrideDv> implements AdapterView.OnItemClickListener,View.OnClickListener {

    private List<KVModel> oldList;
    private List<KVModel> list;
    private FromCallBack<Object> callBack;
    private SelectAdapter adapter;
    private int tag;
    private String title;
    private boolean isSelect=true;
    private boolean isComplex=true;
    private int selectColor= R.color.green;
    private int unSelectColor= R.color.greyText;
    private int selectBg=R.drawable.button_gray;
    private int unSelectBg=R.drawable.button_gray;
    private int textSize=14;
    private int topAndBottpm=5;
    private String colorOn;
    private String colorOff;
    private String bgOn;
    private String bgOff;
    private boolean isNet=false;
    /**
     * callBack may be null; then neither the buttons nor a single-pick tap report anything or
     * dismiss the dialog.
     */
    public SelectGrideDialog(Context context, List<KVModel> list, String title, FromCallBack<Object> callBack, int tag) {
        super(context, R.style.Dialog);
        this.callBack=callBack;
        this.oldList=list;
        // Check flags are flipped on this working list, and it is the list handed to the callback;
        // oldList keeps the reference that was passed in.
        this.list= CloneDateUtils.clone(list);
        this.tag=tag;
        this.title=title;
        // Only keys found in the map are copied. Missing ones stay null, and getView then falls
        // back to the resource ids from the setters for that state.
        Map<String,String> color= IconUtils.getColor(context,"other");
        if (color.containsKey("LabelSelectText")){
            colorOn=color.get("LabelSelectText");
        }
        if (color.containsKey("LabelSelectTextNo")){
            colorOff=color.get("LabelSelectTextNo");
        }
        if (color.containsKey("LabelSelectBg")){
            bgOn=color.get("LabelSelectBg");
        }
        if (color.containsKey("LabelSelectBgNo")){
            bgOff=color.get("LabelSelectBgNo");
        }
    }
    /**
     * With false, onItemClick ignores every tap. It redraws through the adapter, which onBindVu
     * creates, so the dialog must be bound first.
     */
    public void setSelect(boolean select){
        isSelect=select;
        adapter.notifyDataSetChanged();
    }
    /**
     * Passing false turns on single-pick mode, where a tap reports and dismisses on its own; the
     * confirm button is hidden whatever value is passed, and vu must already be bound.
     */
    public void isComplex(boolean isComplex){
        this.isComplex=isComplex;
        vu.btnConfirm.setVisibility(View.GONE);
    }
    /**
     * Only read in getView, where it picks between the colour strings and the resource ids.
     */
    public void isNetConfig(boolean is){
        this.isNet=is;
    }
    /**
     * 设置标签字体颜色
     * @param onColor
     * @param offColor
     */
    public void setItemTextColor(int onColor,int offColor){
        // These are colour resource ids passed to getResources().getColor, not colour values.
        selectColor=onColor;
        unSelectColor=offColor;
    }
    /**
     * The value is in dp; getView converts it with ScreenUtil.dp2px and uses it for top and bottom
     * padding only, default 5.
     */
    public void setItemTextPadding(int topAndBottpm){
        this.topAndBottpm=topAndBottpm;
    }
    /**
     * Drawable resource ids used with setBackgroundResource; both defaults are the same drawable,
     * so by default only the text colour marks a checked tag.
     */
    public void setItemSelectBg(int onBg,int offBg){
        selectBg=onBg;
        unSelectBg=offBg;
    }
    @Override
    protected Class<SelectGrideDv> getVuClass() {
        return SelectGrideDv.class;
    }

    @Override
    protected void initListener() {
        vu.lvDate.setOnItemClickListener(this);
        vu.btnCancel.setOnClickListener(this);
        vu.btnConfirm.setOnClickListener(this);
    }

    @Override
    protected void onBindVu() {
        setAttributes(1.0,1.0,1005);
        setCanceledOnTouchOutside(true);
        adapter=new SelectAdapter();
        vu.lvDate.setAdapter(adapter);
        vu.tvTitle.setText(StringUtils.showText(title));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // After setSelect(false), taps change nothing.
        if (isSelect){
            if (isComplex){
                // Multi-pick flips only the tapped entry, so tapping the same tag twice leaves it
                // as it was.
                list.get(position).setCheck(!list.get(position).isCheck());
                adapter.notifyDataSetChanged();
            }else {
                // Single-pick clears every flag first so that exactly one entry ends up checked.
                // Example: with entries 0 and 2 checked, a tap on 1 leaves only 1 checked.
                for (KVModel kvModel : list) {
                    if (kvModel.isCheck()){
                        kvModel.setCheck(false);
                    }
                }
                list.get(position).setCheck(true);
                adapter.notifyDataSetChanged();
                // Without a callback the check still moves, but the dialog stays open.
                if (callBack!=null){
                    callBack.fromExecute(3024,tag,list);
                    dismiss();
                }
            }
        }
    }

    class SelectAdapter extends BaseAdapter{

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
            // The holder lives only as the view tag, and the RoundTextView is looked up again on
            // every call, including for recycled views.
            if(convertView==null){
                convertView=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_complex_gride,parent,false);
                holder=new ViewHolder();
                convertView.setTag(holder);
            }else {
                holder= (ViewHolder) convertView.getTag();
            }
            holder.item=(RoundTextView) convertView.findViewById(R.id.tv_item);
            holder.item.setText(list.get(position).getValue());
            holder.item.setPadding(0, ScreenUtil.dp2px(topAndBottpm,context),0,ScreenUtil.dp2px(topAndBottpm,context));
            holder.item.setTextSize(textSize);
            if (list.get(position).isCheck()){
                // isNet draws from the parsed colour strings read in the constructor when both are
                // present. Otherwise it uses the resource ids from the setters.
                if (!isNet || colorOn==null || bgOn==null){
                    holder.item.setTextColor(context.getResources().getColor(selectColor));
                    holder.item.setBackgroundResource(selectBg);
                }else {
                    // Color.parseColor throws IllegalArgumentException if the stored string is not
                    // a colour it can parse.
                    holder.item.setTextColor(Color.parseColor(colorOn));
                    holder.item.setRtvBackgroungColor(Color.parseColor(bgOn));
                }
            }else{
                if (!isNet || colorOff==null || bgOff==null){
                    holder.item.setTextColor(context.getResources().getColor(unSelectColor));
                    holder.item.setBackgroundResource(unSelectBg);
                }else {
                    holder.item.setTextColor(Color.parseColor(colorOff));
                    holder.item.setRtvBackgroungColor(Color.parseColor(bgOff));
                }
            }
            return convertView;
        }
        public class ViewHolder{
            private RoundTextView item;
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel and confirm share this handler, so cancel also reports the working list with
        // whatever checks it holds.
        if (callBack!=null){
            callBack.fromExecute(3024,tag,list);
            dismiss();
        }
    }
}
