/*
 * Row of five level icons that share one image and show as many icons as the given level. init
 * binds the five ImageViews from an inflated layout, setImage gives all five the same drawable,
 * and setLevel first hides every icon with setGone and then reveals the first N. Every constructor
 * runs init, so the icon fields are set before either public method is called.
 */
package com.bramerix.tradingplatform.ui.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bramerix.tradingplatform.R;

/**
 * 个人等级
 * 包含五个图标，按当前级别显示与否
 */
public class CustomPersonLevel extends LinearLayout {
    private ImageView ivOne, ivTwo, ivThree, ivFour, ivFive;

    public CustomPersonLevel(Context context) {
        super(context);
        init(context);
    }

    public CustomPersonLevel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomPersonLevel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Inflated with no parent and added as the only child, so the layout's own root params are
        // not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.view_person_level, null);
        ivOne = (ImageView) view.findViewById(R.id.iv1);
        ivTwo = (ImageView) view.findViewById(R.id.iv2);
        ivThree = (ImageView) view.findViewById(R.id.iv3);
        ivFour = (ImageView) view.findViewById(R.id.iv4);
        ivFive = (ImageView) view.findViewById(R.id.iv5);
        addView(view);
    }

    /**
     * 设置图片
     *
     * @param resId
     * @param backId
     */
    public void setImage(int resId, int backId) {
        // All five icons take the same drawable; which of them show is left to setLevel.
        ivOne.setImageResource(resId);
        ivTwo.setImageResource(resId);
        ivThree.setImageResource(resId);
        ivFour.setImageResource(resId);
        ivFive.setImageResource(resId);
    }

    /**
     * setGone runs first so a lower level set after a higher one leaves no extra icons showing.
     * Example: setLevel(3) after setLevel(5) hides all five, then shows the first three, leaving
     * the fourth and fifth hidden. Level 0, a negative level or one above 5 shows no icons.
     */
    public void setLevel(int level) {
        setGone();
        switch (level) {
            case 0:
                break;
            case 1:
                ivOne.setVisibility(View.VISIBLE);
                break;
            case 2:
                ivOne.setVisibility(View.VISIBLE);
                ivTwo.setVisibility(View.VISIBLE);
                break;
            case 3:
                ivOne.setVisibility(View.VISIBLE);
                ivTwo.setVisibility(View.VISIBLE);
                ivThree.setVisibility(View.VISIBLE);
                break;
            case 4:
                ivOne.setVisibility(View.VISIBLE);
                ivTwo.setVisibility(View.VISIBLE);
                ivThree.setVisibility(View.VISIBLE);
                ivFour.setVisibility(View.VISIBLE);
                break;
            case 5:
                ivOne.setVisibility(View.VISIBLE);
                ivTwo.setVisibility(View.VISIBLE);
                ivThree.setVisibility(View.VISIBLE);
                ivFour.setVisibility(View.VISIBLE);
                ivFive.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * INVISIBLE rather than GONE keeps each hidden icon's space, so the row keeps the same width
     * at every level.
     */
    private void setGone() {
        ivOne.setVisibility(INVISIBLE);
        ivTwo.setVisibility(INVISIBLE);
        ivThree.setVisibility(INVISIBLE);
        ivFour.setVisibility(INVISIBLE);
        ivFive.setVisibility(INVISIBLE);
    }
}
