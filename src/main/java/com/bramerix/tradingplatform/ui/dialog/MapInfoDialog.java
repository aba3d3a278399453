/*
 * Shows a web map page for one location with optional label filters, and clears the web view's
 * cache when closed.
 */
package com.bramerix.tradingplatform.ui.dialog;

import android.content.Context;
import android.view.View;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.UrlUtil;
import com.bramerix.tradingplatform.ui.parents.BaseDialog;
import com.bramerix.tradingplatform.ui.views.dialog_views.MapInfoDv;

import java.util.List;

public class MapInfoDialog extends BaseDialog<MapInfoDv> implements View.OnClickListener {

    public String[] weft;
    public List<KVModel> mapLable;


    public MapInfoDialog(Context context, String[] weft, List<KVModel> mapLable) {
        super(context);
        this.weft = weft;
        this.mapLable = mapLable;
    }


    @Override
    protected void initListener() {
        vu.ivBack.setOnClickListener(this);
    }

    @Override
    protected void onBindVu() {
        setAttributes(1, 1, 1005);

        // weft[0] goes in as the longitude parameter and weft[1] as the "dimension" parameter.
        // Each checked label adds one more "labels" parameter, so two checked labels add two
        // entries.
        String mapUrl = UrlUtil.addParameter("http://www.estate-map.example:2234/boutique/house/toMap", "longitude", weft[0]);
        mapUrl = UrlUtil.addParameter(mapUrl, "dimension", weft[1]);
        for (KVModel model : mapLable) {
            if (model.isCheck()) {
                mapUrl = UrlUtil.addParameter(mapUrl, "labels", model.getValue());
            }
        }
        LogUtil.e("cl", "mapUrl==>" + mapUrl);
        vu.setDate(mapUrl);
    }

    @Override
    protected Class<MapInfoDv> getVuClass() {
        return MapInfoDv.class;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
                dismiss();
                break;

        }
    }


    /**
     * The cache is cleared before the base dismiss, while the view still exists.
     */
    @Override
    public void dismiss() {
        if (vu != null) {
            vu.webView.clearCache(true);
        }
        super.dismiss();
    }
}
