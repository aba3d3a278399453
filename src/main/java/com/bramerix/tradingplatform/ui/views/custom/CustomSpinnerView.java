/*
 * Shows a clickable label that, when tapped with items present, opens a dialog listing the items.
 * Picking one stores its index, shows its text and reports the index through the callback. The
 * item list and the selected index live in the outer view, and the inner dialog and adapter read
 * them directly, so they follow the current list. A new dialog is built on every tap, and its
 * onCreate replaces the adapter field. With an empty list, a tap only switches the label to the
 * empty-list text.
 */
package com.bramerix.tradingplatform.ui.views.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.VuCallBack;

import java.util.ArrayList;
import java.util.List;

public class CustomSpinnerView extends FrameLayout {
    private TextView tv;
    private View view;
    /**
     * Index of the selected item in list, or -1 when nothing is selected; getSelectText treats any
     * value outside the list range as no selection.
     */
    private int POSITION = -1;
    private final int THEM = R.style.Dialog;
    /**
     * Label shown while nothing is picked; setHint replaces it, and addSpinnerItem compares the
     * current label against it.
     */
    private String PLEASE_SELECT = "请选择";
    private final String NO_SELECT = "暂无数据";
    private MyAdapter adapter;

    private List<String> list = new ArrayList<>();

    public CustomSpinnerView(Context context) {
        super(context);
        initView(context);
    }

    public CustomSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomSpinnerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {
        // Inflated without a parent and then added to this frame, so the layout's root becomes the
        // child that receives clicks and background changes.
        view = LayoutInflater.from(context).inflate(R.layout.view_spinner, null);
        tv = view.findViewById(R.id.sp);
        tv.setText(PLEASE_SELECT);
        addView(view);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A dialog over an empty list would show nothing, so the label switches to the
                // empty-list text instead.
                if (list.size() > 0) {
                    MyDialog dialog = new MyDialog(context);
                    dialog.show();
                } else
                    tv.setText(NO_SELECT);
            }
        });
    }

    public void addSpinnerItem(String item) {
        // Adding any item resets the label to the hint while POSITION stays as it was: after
        // picking "B", adding "C" shows the hint, yet getSelectText still returns "B".
        if (!PLEASE_SELECT.equals(tv.getText().toString())){
            tv.setText(PLEASE_SELECT);
        }
        list.add(item);
    }

    public void clearSpinner() {
        list.clear();
        POSITION = -1;
        // adapter stays null until a dialog has been created once. After clearing, nothing is
        // selected and getSelectText returns null.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setSpinnerItem(int position) {
        // Out-of-range indexes, including negatives, are ignored and leave the current selection
        // and label unchanged.
        if (list.size() > position && position >= 0) {
            POSITION = position;
            tv.setText(list.get(position));
        }
    }

    public int getSelectPositon() {
        return POSITION;
    }

    /**
     * The first item equal to text becomes the selection. Text that matches no item clears the
     * selection to -1. Either way the text is shown as the label.
     */
    public void setText(String text) {
        POSITION = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(text)) {
                POSITION = i;
                break;
            }
        }
        tv.setText(text);
    }

    public String getSelectText() {
        if (POSITION >= 0 && POSITION < list.size())
            return list.get(POSITION);
        else return null;
    }

    public void setHint(String hint) {
        // Overwrites the label even when an item is shown; the stored index is not changed.
        PLEASE_SELECT = hint;
        tv.setText(PLEASE_SELECT);
    }

    public void setHintColor(int color) {
        tv.setHintTextColor(color);
    }

    public void setTextColor(int color) {
        tv.setTextColor(color);
    }

    public void setTextSize(int size) {
        tv.setTextSize(size);
    }

    public void setBackground(int resId) {
        if (view != null) {
            view.setBackgroundResource(resId);
        }
    }

    /**
     * Receives 3007 and the chosen index after each pick in the dialog; while null, picks are only
     * shown.
     */
    private VuCallBack<Integer> callBack;

    public void setCallBack(VuCallBack<Integer> listener) {
        callBack = listener;
    }

    class MyDialog extends Dialog {
        public Context context;

        public MyDialog(Context context) {
            super(context, THEM);
            this.context = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.view_spinner_list);
            ListView view = (ListView) findViewById(R.id.lv_date);
            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Index i from the list view matches the order of the outer list because the
                    // adapter reads list directly.
                    POSITION = i;
                    tv.setText(list.get(i));
                    if (callBack != null)
                        callBack.execute(3007, i);
                    // The callback runs before dismiss, so it executes while the dialog is still
                    // showing.
                    MyDialog.this.dismiss();
                }
            });
            // Replacing the shared adapter lets clearSpinner notify the list of the most recently
            // created dialog.
            adapter = new MyAdapter(context);
            view.setAdapter(adapter);
        }
    }

    class MyAdapter extends BaseAdapter {
        Context context;

        public MyAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Recycled rows reuse their holder, and the text view lookup runs again each time, so
            // the holder points at the current row's view.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.view_item_spinner, null);
                holder = new ViewHolder();
                view.setTag(holder);
            } else
                holder = (ViewHolder) view.getTag();
            holder.tv = (TextView) view.findViewById(R.id.tv_spinner_item);
            holder.tv.setText(list.get(i));
            return view;
        }

        class ViewHolder {
            TextView tv;
        }
    }
}
