/*
 * Shows one message at a time from the given list, with previous and next buttons that wrap around
 * the ends. Each render calls updateReadStatus(2), and getJson puts the shown message's id into
 * the request body and queues that message. Each showData call takes the oldest queued message and
 * sets its state to "1". Closing sends empty message 0 to the supplied Handler before dismissing.
 */
package com.bramerix.tradingplatform.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.models.NewsModel;
import com.bramerix.tradingplatform.presenters.NewsPresenter;
import com.bramerix.tradingplatform.tools.DateUtils;
import com.bramerix.tradingplatform.tools.JsonUtils;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.parents.BaseDialog;
import com.bramerix.tradingplatform.ui.views.dialog_views.ReadNewsDv;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReadNewsDialog extends BaseDialog<ReadNewsDv> implements View.OnClickListener, NetCallBack {
	
	List<NewsModel> nmList;
	private Handler handler;
	/**
	 * Index into nmList of the shown message; it must be valid for the list when the dialog binds.
	 */
	private int position;
	
	private NewsPresenter presenter;
	// Messages whose read-status request has been built, oldest first.
	private final LinkedList<NewsModel> pendingReads = new LinkedList<NewsModel>();
	
	public ReadNewsDialog(Context context,List<NewsModel> nmList,int position,Handler handler) {
		super(context);
		this.nmList = nmList;
		this.position = position;
		this.handler = handler;
		presenter = new NewsPresenter(context,this);
	}

	@Override
	protected void initListener() {
		vu.ivBack.setOnClickListener(this);
		vu.btnUp.setOnClickListener(this);
		vu.btnNext.setOnClickListener(this);
	}

	@Override
	protected void onBindVu() {
		setAttributes(1.0, 1.0, 1005);
		vu.tvTitle.setText("消息详情");
		
		setShowData();
		
	}

	@Override
	protected Class getVuClass() {
		return ReadNewsDv.class;
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_up){ // 上一条
			// Wraps around: with three messages, Up from index 0 goes to 2, and Next from index 2
			// goes to 0.
			if(position > 0){
				position--;
			}else if(position == 0){
				position = nmList.size()-1;
			}
			setShowData();
		}else if(v.getId() == R.id.btn_next){ // 下一条
			if(position < nmList.size()-1){
				position++;
			}else if(position == nmList.size()-1){
				position = 0;
			}
			setShowData();
		}else{
			// Back, and any other click that reaches this listener, lands here.
			handler.sendEmptyMessage(0);
			dismiss();
		}
	}
	
	/**
	 * 设置显示
	 */
	public void setShowData(){
		// Every render sends another read-status request, even when it shows the same message
		// again, as a one-item list does on each wrap.
		NewsModel nm = nmList.get(position);
		if(nm != null){
			vu.tvName.setText(StringUtils.showText(nm.getTitle()));
			vu.tvTime.setText(DateUtils.showDate(nm.getTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
			vu.tvContent.setText(StringUtils.showText(nm.getContent()));
			vu.tvType.setText(StringUtils.showText(nm.getMessageTypeName()));
			// The page count is shown 1-based; for example, index 0 of 3 prints "1/3".
			vu.tvPage.setText(String.valueOf((position+1))+"/"+nmList.size());
			
			presenter.updateReadStatus(2);
		}
		
	}
	
	@Override
	public Map<String, String> getMap(int code) {
		return null;
	}

	@Override
	public JSONObject getJson(int code) {
		JSONObject json = JsonUtils.getJson();
		JSONArray array = JsonUtils.getJsonArray();
		// Reads position when the request is built, so the queued message matches the id sent even
		// if the user moves on before the reply.
		NewsModel sent = nmList.get(position);
		array.put(sent.getId());
		pendingReads.add(sent);
		JsonUtils.putJosnString(json, "messageIds", array);
		return json;
	}

	@Override
	public void showLoading() {
		ProgressDialog.getInstance(context).Show();
	}

	@Override
	public void dismissLoading() {
		ProgressDialog.getInstance(context).Dismiss();
	}

	@Override
	public void showData(int code, Object object) {
		// poll returns null on an empty queue, so an extra reply changes nothing.
		NewsModel sent = pendingReads.poll();
		if(sent != null){
			sent.setState("1");
		}
	}

}
