/*
 * Shows a paged, pull-to-refresh list of messages with source, state and type filters, a keyword
 * search on a chosen search field, and a sort toggle. onBindVu reads the fragment arguments, seeds
 * the filter models and requests page one. Each filter, sort or search change goes through
 * onRefreshing, which resets the page and the list before asking personPresenter again. Requests
 * use the codes 0, 1 and 2: getMap builds each one's parameters from the fragment's fields, and
 * showData handles the matching result. The chosen filter entries live in fields that getMap
 * reads, so they must be set before a refresh starts.
 */
package com.bramerix.tradingplatform.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.interfaces.VuCallBack;
import com.bramerix.tradingplatform.models.EventMessage;
import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.models.MenuModel;
import com.bramerix.tradingplatform.models.NewsModel;
import com.bramerix.tradingplatform.models.SearchModel;
import com.bramerix.tradingplatform.presenters.HousingPresenter;
import com.bramerix.tradingplatform.presenters.PersonPresenter;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.dialog.MessageInfoDialog;
import com.bramerix.tradingplatform.ui.dialog.ProgressDialog;
import com.bramerix.tradingplatform.ui.own.SearchOtherView;
import com.bramerix.tradingplatform.ui.parents.BaseFragment;
import com.bramerix.tradingplatform.ui.views.fragment_views.FocusMessageFu;
import com.bramerix.tradingplatform.values.StaticDate;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FocusMessageFragment extends BaseFragment<FocusMessageFu>
		implements View.OnClickListener, VuCallBack<Integer>, NetCallBack, TextView.OnEditorActionListener, AdapterView.OnItemClickListener {

	private PersonPresenter personPresenter;
	private HousingPresenter housingPresenter;


	/**
	 * Sent as currentPage; reset to 1 on refresh and derived from the list size on load more.
	 */
	private int page = 1;
	/**
	 * Title menu position last tapped in execute; showData reuses it to open the type picker once
	 * the types arrive.
	 */
	private int index = 0;
	/**
	 * Position of the message being reported through code 2, kept until both getMap case 2 and
	 * showData case 2 have used it.
	 */
	private int lookIndex = 0;
	/**
	 * Sent as sortSymbol; the sort button toggles it between "1" and "2".
	 */
	private String sort="1";
	/**
	 * Mode taken from the "from" argument, or 0 when absent; passed to vu.showView and checked for
	 * 100 and 401 in onBindVu.
	 */
	private int from;
	/**
	 * Collects every loaded page in display order; onItemClick and lookIndex index into it by list
	 * position.
	 */
	private List<NewsModel> newsList = new ArrayList<>();
	private HouseModel houseModel;
	private SearchModel typeSearch;
	/**
	 * Each pair holds the selected entry, whose key is sent as a parameter, and the full option
	 * model shown in its picker.
	 */
	private SearchModel fromDate,searchFromDate;
	private SearchModel stateDate,searchStateDate;
	private SearchModel typeDate,searchTypeDate;
	/**
	 * Title menu items; positions 0, 1 and 2 open the source, state and type pickers in execute,
	 * and an item's check flag marks an active filter.
	 */
	private List<MenuModel> searchList;
	/**
	 * Latest text of the search box, updated on every change and sent as searchContent only when
	 * not empty.
	 */
	private String key;
	/**
	 * Search field chosen in showSearchView; its key is sent as searchType.
	 */
	private SearchModel childType;

	@Override
	protected void onBindVu() {
		typeSearch = StaticDate.getSearchMessageType();
		Bundle bundle = getArguments();
		if (bundle!=null) {
			if (bundle.containsKey("from")) {
				from = bundle.getInt("from");
			}
			if (bundle.containsKey("model")) {
				houseModel = (HouseModel) bundle.getSerializable("model");
			}
		}
		personPresenter =new PersonPresenter(getActivity(),this);
		housingPresenter =new HousingPresenter(getActivity(),this);
		vu.showView(from);
		searchList = StaticDate.getMessageSearchList(getActivity());
		searchFromDate = StaticDate.getMessageSearchComeFromList();
		searchStateDate = StaticDate.getMessageSearchStateList();
		// Mode 100 needs the "model" argument, because it shows the house name in a search box
		// that cannot take focus. Mode 401 preselects the second source and second state options,
		// checks menu items 0 and 1, and removes the third search type.
		switch (from){
			case 100:
				vu.etSearch.setText(StringUtils.showText(houseModel.getName()));
				vu.etSearch.setFocusable(false);
				break;
			case 401:
				searchFromDate.searchList.get(1).setCheck(true);
				fromDate = searchFromDate.searchList.get(1);
				searchList.get(0).setCheck(true);
				searchStateDate.searchList.get(1).setCheck(true);
				stateDate = searchStateDate.searchList.get(1);
				searchList.get(1).setCheck(true);
				typeSearch.searchList.remove(2);
				break;
		}
		// The label starts on the first search type, which is also the fallback in showSearchView.
		vu.tvState.setText(typeSearch.searchList.get(0).getValue());
		vu.title.setMenuList(searchList);
		ProgressDialog.getInstance(getActivity()).Dismiss();
		getNetworksDate();
	}

	@Override
	protected void onBindListener() {
		vu.etSearch.setOnEditorActionListener(this);
		vu.title.setClickListener(this);
		vu.ivBack.setOnClickListener(this);
		vu.tvState.setOnClickListener(this);
		vu.ivState.setOnClickListener(this);
		vu.ivSort.setOnClickListener(this);
		vu.lvDate.setOnItemClickListener(this);
		// Pull down reloads from page 1 and pull up loads the next page; showData sets the mode
		// that decides whether pull up is allowed.
		vu.ptr.setPtrHandler(new PtrDefaultHandler2() {
			@Override
			public void onLoadMoreBegin(PtrFrameLayout ptrFrameLayout) {
				LogUtil.e("cl", "onLoadMoreBegin==>" + ptrFrameLayout);
				onLoadMore();
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
				LogUtil.e("cl", "onRefreshBegin==>" + ptrFrameLayout);
				onRefreshing();
			}
		});
		vu.etSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only stores the text; the search itself runs when the keyboard search action
				// reaches onEditorAction.
				key = s.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});


	}

	@Override
	protected Class getVuClass() {
		return FocusMessageFu.class;
	}

	public void onRefreshing() {
		// The list is emptied and shown empty before the request, so the page 1 reply is appended
		// to an empty list instead of to old items.
		page = 1;
		newsList.clear();
		vu.setDate(newsList);
		getNetworksDate();
	}

	/**
	 * With 20 messages loaded, page becomes 20 / 10 + 1 = 3.
	 */
	public void onLoadMore() {
		// The page number is set from the messages already loaded before the request, and getMap(0)
		// reads it. Each pull-up asks for the next page, and the results are appended to newsList.
		page = newsList.size() / 10 + 1;
		getNetworksDate();
	}

	/**
	 * Every list load uses code 0, whose parameters getMap builds from the current page, filters,
	 * sort and key.
	 */
	private void getNetworksDate() {
		personPresenter.subscribeList(0);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.iv_back:
				bus.post(EventMessage.getMessage(10023));
				break;
			case R.id.tv_state:
			case R.id.iv_state:
				showSearchView();
				break;
			case R.id.iv_sort:
				// Flips the sort and reloads from page 1 behind a progress dialog, which
				// dismissLoading later hides.
				if (sort.equals("1")) {
					sort = "2";
				} else {
					sort = "1";
				}
				ProgressDialog.getInstance(getActivity()).Show();
				onRefreshing();
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A message in state "1" is first sent through code 2 with its id, and showData then
		// updates it and opens the detail dialog. Any other state opens the dialog at once.
		if ("1".endsWith(newsList.get(position).getState())) {
			ProgressDialog.getInstance(getActivity()).Show();
			lookIndex = position;
			personPresenter.updateOnline(2);
		} else {
			new MessageInfoDialog(getActivity(),newsList.get(position),null,null).show();
		}
	}

	@Override
	public void execute(int code,Integer position) {
		index=position;
		switch (position) {
			case 0:
				showFromDiaolog(position);
				break;
			case 1:
				showStateDiaolog(position);
				break;
			case 2:
				// Message types are loaded once, then reused
				if (searchTypeDate==null) {
					ProgressDialog.getInstance(getActivity()).Show();
					housingPresenter.dictGetByKey(1);
				}else {
					showTypeDiaolog(position);
				}
				break;
		}
	}

	/**
	 * On confirm, the last checked entry becomes childType, sets the label, and sets a hint chosen
	 * by its key ("1", "2", "3" or other). If none is checked, childType is cleared and the first
	 * entry is checked and shown. Confirm reloads page 1; both confirm and cancel close the
	 * picker.
	 */
	private void showSearchView() {
		SearchOtherView searchOtherView = new SearchOtherView(getActivity(), typeSearch);
		vu.frameHome.removeAllViews();
		vu.frameHome.addView(searchOtherView);
		searchOtherView.setCallBack(new SearchOtherView.SearchCallBack() {
			@Override
			public void onSearchCallBack(int search, boolean b, SearchModel searchModel) {
				if (b) {
					typeSearch = searchModel;
					boolean isFirst = false;
					for (SearchModel searchModel1 : typeSearch.searchList) {
						if (searchModel1.isCheck()) {
							childType = searchModel1;
							isFirst = true;
							vu.tvState.setText(searchModel1.getValue());
							if ("1".equals(searchModel1.getKey())) {
								vu.etSearch.setHint("请输入房源名称");
							}else if ("2".equals(searchModel1.getKey())) {
								vu.etSearch.setHint("请输入收件人姓名或手机号");
							}else if ("3".equals(searchModel1.getKey())) {
								vu.etSearch.setHint("请输入发件人姓名或手机号");
							}else {
								vu.etSearch.setHint("请输入搜索关键字");
							}
						}
					}
					if (!isFirst) {
						childType = null;
						vu.tvState.setText(typeSearch.searchList.get(0).getValue());
						typeSearch.searchList.get(0).setCheck(true);
						vu.etSearch.setHint("请输入搜索关键字");
					}
					ProgressDialog.getInstance(getActivity()).Show();
					onRefreshing();
				}
				vu.frameHome.removeAllViews();
			}
		},0);
	}


	/**
	 * The last checked entry becomes fromDate. If nothing is checked or that entry's key is empty,
	 * the filter is cleared and the title item at index is unchecked, so an empty-key entry works
	 * like no choice.
	 */
	private void showFromDiaolog(int index) {
		SearchOtherView searchOtherView = new SearchOtherView(getActivity(),searchFromDate);
		vu.frameHome.removeAllViews();
		vu.frameHome.addView(searchOtherView);
		searchOtherView.setCallBack(new SearchOtherView.SearchCallBack() {
			@Override
			public void onSearchCallBack(int search, boolean b, SearchModel searchModel) {
				if (b) {
					searchFromDate = searchModel;
					boolean isFirst = false;
					for (SearchModel searchModel1 : searchFromDate.searchList) {
						if (searchModel1.isCheck()) {
							fromDate = searchModel1;
							isFirst = true;
						}
					}
					if (!isFirst) {
						fromDate = null;
						searchList.get(index).setCheck(false);
					}else {
						if (StringUtils.isEmpty(fromDate.getKey())) {
							fromDate = null;
							searchList.get(index).setCheck(false);
						}else {
							searchList.get(index).setCheck(true);
						}

					}
					vu.title.setMenuList(searchList);
					ProgressDialog.getInstance(getActivity()).Show();
					onRefreshing();
				}
				vu.frameHome.removeAllViews();
			}
		},0);
	}

	/**
	 * Same rules as the source picker, applied to stateDate and the state options.
	 */
	private void showStateDiaolog(int index) {
		SearchOtherView searchOtherView = new SearchOtherView(getActivity(), searchStateDate);
		vu.frameHome.removeAllViews();
		vu.frameHome.addView(searchOtherView);
		searchOtherView.setCallBack(new SearchOtherView.SearchCallBack() {
			@Override
			public void onSearchCallBack(int search, boolean b, SearchModel searchModel) {
				if (b) {
					searchStateDate = searchModel;
					boolean isFirst = false;
					for (SearchModel searchModel1 : searchStateDate.searchList) {
						if (searchModel1.isCheck()) {
							stateDate = searchModel1;
							isFirst = true;
						}
					}
					if (!isFirst) {
						stateDate = null;
						searchList.get(index).setCheck(false);
					}else {
						if (StringUtils.isEmpty(stateDate.getKey())) {
							stateDate = null;
							searchList.get(index).setCheck(false);
						}else {
							searchList.get(index).setCheck(true);
						}
					}
					vu.title.setMenuList(searchList);
					ProgressDialog.getInstance(getActivity()).Show();
					onRefreshing();
				}
				vu.frameHome.removeAllViews();
			}
		},0);
	}
	/**
	 * Unlike the other two pickers, a checked entry with an empty key still checks the title item,
	 * but getMap does not send its empty key.
	 */
	private void showTypeDiaolog(int index) {
		SearchOtherView searchOtherView = new SearchOtherView(getActivity(), searchTypeDate);
		vu.frameHome.removeAllViews();
		vu.frameHome.addView(searchOtherView);
		searchOtherView.setCallBack(new SearchOtherView.SearchCallBack() {
			@Override
			public void onSearchCallBack(int search, boolean b, SearchModel searchModel) {
				if (b) {
					searchTypeDate = searchModel;
					boolean isFirst = false;
					for (SearchModel searchModel1 : searchTypeDate.searchList) {
						if (searchModel1.isCheck()) {
							typeDate = searchModel1;
							isFirst = true;
						}
					}
					if (!isFirst) {
						typeDate = null;
						searchList.get(index).setCheck(false);
					}else {
						searchList.get(index).setCheck(true);
					}
					vu.title.setMenuList(searchList);
					ProgressDialog.getInstance(getActivity()).Show();
					onRefreshing();
				}
				vu.frameHome.removeAllViews();
			}
		},0);
	}

	@Override
	public JSONObject getJson(int i) {
		return null;
	}

	/**
	 * Case 0 always sends the page, a size of 10 and sortSymbol, and adds each filter only when it
	 * is set with a non-empty key. For example, page 2 with no filters gives currentPage=2,
	 * pageSize=10, sortSymbol=1. Case 1 asks for the leave_type dictionary, and case 2 sends the
	 * id of the message at lookIndex.
	 */
	@Override
	public Map<String, String> getMap(int i) {
		Map<String, String> map = new HashMap<>();
		switch (i){
			case 0:
				map.put("currentPage", page+"");
				map.put("pageSize", "10");
				if (houseModel!=null) {
					map.put("houseId", houseModel.getBoutiqueHouseId());
				}
				if (fromDate!=null&&!StringUtils.isEmpty(fromDate.getKey())) {
					map.put("source", fromDate.getKey());
				}
				if (stateDate!=null&&!StringUtils.isEmpty(stateDate.getKey())) {
					map.put("status", stateDate.getKey());
				}
				if (typeDate!=null&&!StringUtils.isEmpty(typeDate.getKey())) {
					map.put("leaveType", typeDate.getKey());
				}
				if (childType!=null&&!StringUtils.isEmpty(childType.getKey())) {
					map.put("searchType", childType.getKey());
				}
				map.put("sortSymbol", sort);
				if (!StringUtils.isEmpty(key)) {
					map.put("searchContent", key);
				}
				break;
			case 1:
				map.put("key", "leave_type");
				break;
			case 2:
				map.put("messageId", newsList.get(lookIndex).getId());
			default:
				break;
		}
		return map;
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void dismissLoading() {
		// vu is null once the view is gone; otherwise this also ends any running pull animation.
		if (vu == null)return;
		ProgressDialog.getInstance(getActivity()).Dismiss();
		vu.ptr.refreshComplete();

	}

	@Override
	public void showData(int index, Object o) {
		if (vu == null)return;
		switch (index){
			case 0:
				List<NewsModel> listM = (List<NewsModel>) o;
				for (NewsModel newsModel : listM) {
					newsList.add(newsModel);
				}
				// A full page of 10 allows pull up; a shorter page is taken as the end, so a page
				// of 7 leaves only REFRESH.
				if (listM.size() == 10) {
					vu.ptr.setMode(PtrFrameLayout.Mode.BOTH);
				}else {
					vu.ptr.setMode(PtrFrameLayout.Mode.REFRESH);
				}
				// An empty page still refreshes the list but also shows a toast.
				if (listM.size()==0) {
					toastUtils.showToast(getActivity(),"暂无更多信息");
				}
				vu.setDate(newsList);
				break;
			case 1:
				// Builds the type picker model once, with a label and one entry per dictionary
				// item keyed by its id, then opens the picker for the saved menu position.
				List<KVModel> modelList = (List<KVModel>) o;
				if (searchTypeDate==null) {
					searchTypeDate = new SearchModel();
					searchTypeDate.setValue("类型");
				}
				for (KVModel kvModel : modelList) {
					SearchModel model = new SearchModel();
					model.setKey(kvModel.getId());
					model.setValue(kvModel.getValue());
					searchTypeDate.searchList.add(model);
				}
				showTypeDiaolog(this.index);
				break;
			case 2:
				// Setting state to "2" locally means later taps skip the request and open the
				// dialog directly.
				newsList.get(lookIndex).setState("2");
				new MessageInfoDialog(getActivity(),newsList.get(lookIndex),null,null).show();
				vu.setDate(newsList);
				break;
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the keyboard search action runs a search: it hides the keyboard, then reloads page
		// 1 with the key stored by the text watcher. Other actions return false and get default
		// handling.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if(imm.isActive()){
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken() , 0);
			}
			ProgressDialog.getInstance(getActivity()).Show();
			onRefreshing();
			return true;
		}
		return false;
	}

}
