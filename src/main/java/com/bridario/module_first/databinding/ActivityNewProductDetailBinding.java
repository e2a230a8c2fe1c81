/*
 * Looks up the title and price views of the detail layout once, for NewProductDetailActivity to
 * fill in.
 */
package com.bridario.module_first.databinding;

import android.view.View;
import android.widget.TextView;

import com.bridario.module_first.R;

/**
 * The views of activity_new_product_detail, bound by id.
 */
public class ActivityNewProductDetailBinding {
    public final TextView tvTitle;
    public final TextView tvPrice;

    private ActivityNewProductDetailBinding(View root) {
        tvTitle = root.findViewById(R.id.tv_title);
        tvPrice = root.findViewById(R.id.tv_price);
    }

    /**
     * BaseActivity.bind finds this by reflection, by name and View parameter, so it must stay
     * public static bind(View).
     */
    public static ActivityNewProductDetailBinding bind(View root) {
        return new ActivityNewProductDetailBinding(root);
    }
}
