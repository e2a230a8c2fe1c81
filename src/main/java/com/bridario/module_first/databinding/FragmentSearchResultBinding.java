/*
 * Holds the refresh layout and product list of one search result page, found by id when
 * BaseFragment binds the page.
 */
package com.bridario.module_first.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bridario.module_first.R;

/**
 * The views of fragment_search_result, bound by id.
 */
public class FragmentSearchResultBinding {
    public final SmartRefreshLayout refreshProduct;
    public final RecyclerView rlProduct;

    private FragmentSearchResultBinding(View root) {
        refreshProduct = root.findViewById(R.id.refresh_product);
        rlProduct = root.findViewById(R.id.rl_product);
    }

    /**
     * Reached reflectively through BaseActivity.bind, so the signature must stay bind(View).
     */
    public static FragmentSearchResultBinding bind(View root) {
        return new FragmentSearchResultBinding(root);
    }
}
