/*
 * Text view that swaps between two background drawables and two text colors according to its
 * selected state, applying the pair in setSelected. The four style fields start as white or black
 * text and two shape drawables, and can be replaced through the accessors.
 */
package com.miremex.widget.button;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.miremex.R;

public class ZhuanChangButton extends TextView {

    /**
     * Colors and drawable ids set through these fields are read only when setSelected runs, so
     * changing one leaves the current look unchanged until the next call.
     */
    int onTextColor = Color.WHITE;
    int offTextColor = Color.BLACK;
    int onBackgroundRes = R.drawable.shape_zhuanchang_btn_bg_on;
    int offBackgroundRes = R.drawable.shape_zhuanchang_btn_bg_off;

    /**
     * No constructor applies either style, so the layout's own look stays until setSelected is
     * first called.
     */
    public ZhuanChangButton(Context context) {
        super(context);
    }

    public ZhuanChangButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZhuanChangButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public int getOnTextColor() {
        return onTextColor;
    }

    public void setOnTextColor(int onTextColor) {
        this.onTextColor = onTextColor;
    }

    public int getOffTextColor() {
        return offTextColor;
    }

    public void setOffTextColor(int offTextColor) {
        this.offTextColor = offTextColor;
    }

    public int getOnBackgroundRes() {
        return onBackgroundRes;
    }

    public void setOnBackgroundRes(int onBackgroundRes) {
        this.onBackgroundRes = onBackgroundRes;
    }

    public int getOffBackgroundRes() {
        return offBackgroundRes;
    }

    public void setOffBackgroundRes(int offBackgroundRes) {
        this.offBackgroundRes = offBackgroundRes;
    }

    @Override
    public void setSelected(boolean selected) {
        // Base state is updated first, then the matching pair replaces any earlier background or
        // color; by default setSelected(true) gives onBackgroundRes with white text.
        super.setSelected(selected);
        if (selected) {
            setBackgroundResource(onBackgroundRes);
            setTextColor(onTextColor);
        } else {
            setBackgroundResource(offBackgroundRes);
            setTextColor(offTextColor);
        }
    }
}
