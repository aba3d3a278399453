/*
 * Builds the content of an update dialog: version line, title, release notes, a numeric progress
 * bar and confirm and close controls. initData sets a default title, hides the bar and clears the
 * notes. setContent, setTitle, setConfirm and setProgress then overwrite those parts for a given
 * update. The close icon, confirm text and bar are public, while the other text fields are
 * reachable only through the setters.
 */
package com.bramerix.tradingplatform.ui.views.dialog_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.models.UpGradeModel;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.views.custom.NumberProgressBar;

public class UpGradeView implements ViewUI {
    View view;
    public ImageView ivClose;
    private TextView tvVersion, tvTitle, tvContent;
    public TextView tvConfirm;
    public NumberProgressBar bar;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup root) {
        view = inflater.inflate(R.layout.dialog_update, root, false);
        ivClose = view.findViewById(R.id.iv_close);
        tvVersion = view.findViewById(R.id.tv_version);
        tvTitle = view.findViewById(R.id.tv_title);
        bar = view.findViewById(R.id.bar);
        tvContent = view.findViewById(R.id.tv_content);
        tvConfirm = view.findViewById(R.id.tv_confirm);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        tvTitle.setText("版本升级");
        // The bar stays hidden until something outside makes it visible; setProgress only changes
        // its value.
        bar.setVisibility(View.INVISIBLE);
        tvContent.setText("");
    }

    @Override
    public View getView() {
        return view;
    }

    public void setTitle(String title) {
        tvTitle.setText(StringUtils.showText(title));
    }

    public void setConfirm(String text) {
        tvConfirm.setText(StringUtils.showText(text));
    }

    public void setProgress(int progress) {
        bar.setProgress(progress);

    }

    public void setContent(UpGradeModel upGradeModel) {
        // An empty version or empty info each fall back to fixed text instead of the model value;
        // a non-empty version gets a fixed label and "V " prefix, so 2.1 shows as the label
        // followed by "V 2.1".
        if (StringUtils.isEmpty(upGradeModel.version)) {
            tvVersion.setText(StringUtils.showText(""));
        } else {
            String version = "版本：V " + upGradeModel.version;
            tvVersion.setText(StringUtils.showText(version));
        }
        if (StringUtils.isEmpty(upGradeModel.info)) {
            tvContent.setText("发现新版本");
        } else {
            tvContent.setText(StringUtils.showText(upGradeModel.info));
        }


    }

}
