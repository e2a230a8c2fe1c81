/*
 * Fills each product row with the bean's title and price.
 */
package com.bridario.module_first.home.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bridario.module_first.R;
import com.bridario.module_first.home.bean.SearchProductBean;

public class SearchProductAdapter extends BaseQuickAdapter<SearchProductBean, BaseViewHolder> {

    public SearchProductAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SearchProductBean item) {
        // The price string is shown as sent with ¥ in front, so "3399.00" becomes "¥3399.00", the
        // same form as the detail screen.
        holder.setText(R.id.tv_title, item.title).setText(R.id.tv_price, "¥" + item.price);
    }
}
