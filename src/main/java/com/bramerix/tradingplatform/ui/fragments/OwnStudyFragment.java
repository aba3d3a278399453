/*
 * Shows a paged, searchable list of articles, either browsed by subject tabs or, when from is 403,
 * the user's favorites, and lets each be opened, counted as read and saved to or removed from
 * favorites. NewsPresenter fetches subjects, pages and read marks, and HousingPresenter saves or
 * removes favorites. Both read request parameters from getMap and reply through showData with the
 * same what code. The fields index and lookIndex carry the row a request concerns, so they must be
 * set before the request that reads them, and the list field backs the view and is cleared on
 * every refresh.
 */
package com.bramerix.tradingplatform.ui.fragments;

import android.content.Context;
import android.os.Bundle;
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
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.models.NewsModel;
import com.bramerix.tradingplatform.presenters.HousingPresenter;
import com.bramerix.tradingplatform.presenters.NewsPresenter;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.NumberUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.dialog.ProgressDialog;
import com.bramerix.tradingplatform.ui.dialog.StudyInfoDialog;
import com.bramerix.tradingplatform.ui.parents.BaseFragment;
import com.bramerix.tradingplatform.ui.views.fragment_views.OwnStudyFu;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的学习Fragment
 */
public class OwnStudyFragment extends BaseFragment<OwnStudyFu> implements
          VuCallBack<Integer>, TextView.OnEditorActionListener, AdapterView.OnItemClickListener, NetCallBack, View.OnClickListener {
    /**
     * Articles loaded across pages; the view, dialog callbacks and favorite toggles all index into
     * it.
     */
    private List<NewsModel> list = new ArrayList<>();
    private HousingPresenter housingPresenter;
    /**
     * Subject tabs from showData(0); execute picks one by tab position.
     */
    private List<KVModel> menu;
    private NewsPresenter presenter;
    /**
     * Selected subject; while null, no subjectId filter is sent.
     */
    private KVModel key;
    //来源
    private int from=-1;
    private int page = 1;
    /**
     * Row whose favorite button was tapped, read by getMap(1000) and showData(1000).
     */
    private int index;
    /**
     * Row opened in the detail dialog, or -1; used for the read count and for dropping unfavorited
     * rows on resume.
     */
    private int lookIndex = -1;
    @Override
    protected void onBindVu() {
        Bundle bundle = getArguments();
        if(bundle !=null){
            if(bundle.containsKey("from")){
                from = bundle.getInt("from");
            }
        }
        housingPresenter=new HousingPresenter(getActivity(),this);
        presenter=new NewsPresenter(getActivity(),this);
        ProgressDialog.getInstance(getActivity()).Show();
        // Favorites need no subject tabs, so they load at once; otherwise the subject list is
        // fetched first.
        if(from != 403){
            presenter.subjectList(0);
        }else{
            onRefreshing();
        }
    }

    @Override
    protected void onBindListener() {
          vu.etSearch.setOnEditorActionListener(this);
          vu.rlvDate.setOnItemClickListener(this);
          vu.ivBack.setOnClickListener(this);
          vu.ptr.setPtrHandler(new PtrDefaultHandler2() {

              @Override
              public void onLoadMoreBegin(PtrFrameLayout frame) {
                  LogUtil.e("cl", "onLoadMoreBegin==>" + frame);
                  onLoadMore();
              }

              @Override
              public void onRefreshBegin(PtrFrameLayout frame) {
                  LogUtil.e("cl", "onRefreshBegin==>" + frame);
                  onRefreshing();
              }
          });
          vu.studyAdapter.setCallBack(new VuCallBack<NewsModel>() {
              @Override
              public void execute(int index, NewsModel data) {
                  OwnStudyFragment.this.index = index;
                  // The current flag picks the call: a collected article is removed, any other is
                  // saved; both use what 1000, and the reply flips the flag locally.
                  if(data.isCollection()){
                      housingPresenter.favoritesRemove(1000);
                  }else{
                      housingPresenter.favoritesSave(1000);
                  }
              }
          });
    }

    @Override
    protected Class getVuClass() {
        return OwnStudyFu.class;
    }


    @Override
    public void afterResume() {
        // In favorites, an opened article that is no longer collected on resume is dropped, and
        // lookIndex resets so no second row is removed.
        if(from == 403){
            if(lookIndex >=0){
                if(!list.get(lookIndex).isCollection()){
                    list.remove(lookIndex);
                    lookIndex = -1;
                    vu.setDate(list,from);
                }
            }
        }
        super.afterResume();
    }

    @Override
    public void execute(int index, Integer data) {
        // data is the tapped tab's position in menu.
        key = menu.get(data);
        ProgressDialog.getInstance(getActivity()).Show();
        onRefreshing();
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        lookIndex = position;
        // The read count is raised later in showData(2) at lookIndex, so lookIndex must be set
        // before this request.
        presenter.readArticle(2);
        StudyInfoDialog dialog =new StudyInfoDialog(getActivity(),list.get(position),14);
        dialog.show();
        dialog.setCallBack(new VuCallBack<NewsModel>() {
            @Override
            public void execute(int index, NewsModel data) {
                // Copies the dialog's favorite state back so both the row and afterResume see it.
                list.get(lookIndex).setCollection(data.isCollection());
                vu.setDate(list,from);
            }
        });
    }


    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only the search key hides the keyboard and reloads with the current text; other actions
        // return false and keep their default handling.
        if (EditorInfo.IME_ACTION_SEARCH == i) {
            InputMethodManager imm = (InputMethodManager) textView
                    .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(
                        textView.getApplicationWindowToken(), 0);
            }
            onRefreshing();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
           if(view.getId() == R.id.iv_back){
               // Back is sent as bus event 10023 rather than handled in this fragment.
               bus.post(EventMessage.getMessage(10023));
           }

    }

    public void onRefreshing() {
        page = 1;
        if(list.size() !=0){
            list.clear();
        }
        vu.setDate(list,from);
        getNetDate();
    }

    public void onLoadMore() {
        // Pages advance by one per load, whatever the size of the last page.
        page++;
        getNetDate();
    }

    private void getNetDate() {
        // Both list requests use what 1, so getMap builds the same paging and filter parameters
        // for favorites and articles.
        switch (from){
            case 403:
                presenter.pageFavorites(1);
                break;
            default:
                presenter.articlePage(1);
                break;
        }

    }
    @Override
    public Map<String, String> getMap(int what) {
        Map<String, String> map = new HashMap<>();
        switch (what){
            case 0:
            case 1:
                map.put("currentPage",""+page);
                map.put("pageSize","10");
                // No selected subject id or blank search text leaves that key out of the request.
                if(key!=null&&!StringUtils.isEmpty(key.getId()))
                    map.put("subjectId",key.getId());
                String search = vu.etSearch.getText().toString().trim();
                if(!StringUtils.isEmpty(search))
                    map.put("title",search);
                break;
            case 2:
                // Both id lookups rely on the index field being set by the click that started the
                // request.
                map.put("articleId",list.get(lookIndex).getId());
                break;
            case 1000:
                map.put("relationId",list.get(index).getId());
                map.put("relationType","lm_article");
                break;
        }
        return map;
    }

    @Override
    public JSONObject getJson(int what) {
        // No request here sends a JSON body.
        return null;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
        if(vu == null)return;
        ProgressDialog.getInstance(getActivity()).Dismiss();
        vu.ptr.refreshComplete();
    }

    @Override
    public void showData(int what, Object data) {
        if(vu == null)return;
        // This local list hides the field; this.list is the accumulated data.
        List<NewsModel> list;
        switch (what){
            case 0:
                menu = (List<KVModel>) data;
                vu.titleAdapter.setCallBack(this);
                // For favorites the tabs are not shown and menu is emptied.
                if(from != 403){
                    vu.titleAdapter.setList(menu,0);
                }else{
                    menu.clear();
                }
                break;
            case 1:
                list = (List<NewsModel>) data;
                for (NewsModel news : list
                ) {
                    this.list.add(news);
                }
                // Exactly 10 items may mean more exist, so pull-up loading is enabled; fewer turns
                // it off.
                if (list.size() == 10) {
                    vu.ptr.setMode(PtrFrameLayout.Mode.BOTH);
                } else {
                    vu.ptr.setMode(PtrFrameLayout.Mode.REFRESH);
                }

                if (list.size() == 0) {
                    toastUtils.showToast(getActivity(), "暂无更多信息");
                }
                vu.setDate(this.list,from);
                break;
            case 2:
                // The read count is held as a string, so "7" becomes "8"; 0 is the fallback passed
                // to strToInt.
                int read = NumberUtil.strToInt(this.list.get(lookIndex).getRead(),0)+1;
                this.list.get(lookIndex).setRead(""+read);
                vu.setDate(this.list,from);
                // Keeps the opened row in view after the redraw.
                vu.rlvDate.setSelection(lookIndex);
                break;
            case 1000:
                // Flips the local favorite flag once the server has accepted the save or removal.
                this.list.get(index).setCollection(!this.list.get(index).isCollection());
                vu.setDate(this.list,from);
                break;

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }




}
