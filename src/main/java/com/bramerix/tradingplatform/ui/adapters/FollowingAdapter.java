/*
 * Lists FollowingModel items through FollowingVu views, each holding an image grid, and opens
 * ShowImagesActivity with a row's images when a grid cell is tapped. onBindListItemVu tags each
 * grid with its row position, and onBindClickListener makes the adapter itself the grid's click
 * listener. One handler therefore serves every row and reads the tag back to find which row was
 * tapped.
 */
package com.bramerix.tradingplatform.ui.adapters;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bramerix.tradingplatform.models.FollowingModel;
import com.bramerix.tradingplatform.ui.activitys.ShowImagesActivity;
import com.bramerix.tradingplatform.ui.parents.BaseParentAdapter;
import com.bramerix.tradingplatform.ui.views.adapter_views.FollowingVu;

import java.util.ArrayList;
import java.util.List;

public class FollowingAdapter extends BaseParentAdapter<FollowingVu> implements AdapterView.OnItemClickListener {

    private List<FollowingModel> list = new ArrayList<>();

    public FollowingAdapter() {
    }

    public void setList(List<FollowingModel> list) {
        // The caller's list is kept by reference and must not be null, since getCount and getItem
        // read it directly.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindListItemVu(int position) {
        vu.setDate(list.get(position));
        vu.cgvImage.setTag(position);
    }

    @Override
    protected void onBindClickListener(int position) {
        // The same adapter instance is registered on every row's grid; the position tag set during
        // binding is what tells the rows apart.
        vu.cgvImage.setOnItemClickListener(this);
    }

    @Override
    protected Class getVuClass() {
        return FollowingVu.class;
    }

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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the grid's tag holds the position of the list item it belongs to
        Object tag = parent.getTag();
        // If the tag is missing or not an Integer, the tapped cell's index is used as the row
        // index instead.
        int itemPosition = tag instanceof Integer ? (Integer) tag : position;
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", list.get(itemPosition).images);
        Intent intent = new Intent();
        // Only a Context is taken from vu to start the activity; the images come from the row
        // found above.
        intent.setClass(vu.getView(0).getContext(), ShowImagesActivity.class);
        intent.putExtra("BUNDLE_NAME", bundle);
        vu.getView(0).getContext().startActivity(intent);
    }
}
