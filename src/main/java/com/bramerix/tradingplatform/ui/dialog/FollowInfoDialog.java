/*
 * A full-screen dialog that shows a FollowingModel and lets the user open two linked screens. The
 * person row opens PersonInfoActivity with a new UserModel carrying only the person id and from
 * 602. The building row opens HouseDetailsActivity with model.house and from 100, unless this
 * dialog was itself created with from 100. The back icon dismisses; opening either screen leaves
 * the dialog showing.
 */
package com.bramerix.tradingplatform.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.models.FollowingModel;
import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.ui.activitys.HouseDetailsActivity;
import com.bramerix.tradingplatform.ui.activitys.PersonInfoActivity;
import com.bramerix.tradingplatform.ui.parents.BaseDialog;
import com.bramerix.tradingplatform.ui.views.dialog_views.FollowInfoDv;

public class FollowInfoDialog extends BaseDialog<FollowInfoDv> implements View.OnClickListener {
    private FollowingModel model;
    /**
     * Caller-supplied code, only ever compared with 100.
     */
    int from;

    public FollowInfoDialog(Context context, FollowingModel model, int from) {
        super(context);
        this.model = model;
        this.from = from;
    }

    @Override
    protected void initListener() {
        vu.ivBack.setOnClickListener(this);
        vu.linearBiud.setOnClickListener(this);
        vu.linearPerson.setOnClickListener(this);
    }

    @Override
    protected void onBindVu() {
        setAttributes(1.0, 1.0, 1005);
        vu.setDate(model);
    }

    @Override
    protected Class<FollowInfoDv> getVuClass() {
        return FollowInfoDv.class;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_person:
                Bundle bundle2 = new Bundle();
                // Only the user id is set on this new model; every other field keeps its default.
                UserModel userModel = new UserModel();
                userModel.setUserId(model.getPersonId());
                bundle2.putSerializable("model", userModel);
                bundle2.putInt("from", 602);
                startActivity(PersonInfoActivity.class, bundle2);
                break;
            case R.id.linear_biud:
                // Skipped when from is 100, the same value it passes to HouseDetailsActivity; with
                // from 100 the building row does nothing.
                if (from != 100) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("model", model.house);
                    bundle1.putInt("from", 100);
                    startActivity(HouseDetailsActivity.class, bundle1);
                }
                break;
            case R.id.iv_back:
                dismiss();
                break;
        }
    }
}
