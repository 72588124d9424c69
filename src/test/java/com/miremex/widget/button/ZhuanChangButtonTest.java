/*
 * Checks that ZhuanChangButton swaps its background drawable and its text colour between white and
 * black as its selected state changes.
 */
package com.miremex.widget.button;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;

import com.miremex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZhuanChangButtonTest {

    @Test
    public void selectedStateSwapsBackgroundAndTextColor() {
        ZhuanChangButton button = new ZhuanChangButton(RuntimeEnvironment.getApplication());
        button.setSelected(true);
        assertEquals(Color.WHITE, button.getCurrentTextColor());
        // Robolectric's drawable shadow records the resource id the drawable was loaded from,
        // which identifies the background.
        assertEquals(R.drawable.shape_zhuanchang_btn_bg_on, shadowOf(button.getBackground()).getCreatedFromResId());
        button.setSelected(false);
        assertEquals(Color.BLACK, button.getCurrentTextColor());
        assertEquals(R.drawable.shape_zhuanchang_btn_bg_off, shadowOf(button.getBackground()).getCreatedFromResId());
    }
}
