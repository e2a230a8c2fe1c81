/*
 * Requests the product named by the extras in initRequest. Through initLiveData, it writes the
 * product's title and ¥-prefixed price into the bound views whenever the view model posts one.
 */
package com.bridario.module_first.home.detail;

import androidx.lifecycle.ViewModelProvider;

import com.bridario.lib_common.base.BaseActivity;
import com.bridario.module_first.R;
import com.bridario.module_first.databinding.ActivityNewProductDetailBinding;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Shows the product of the extras "goodsId" and "shopType" as the shop server describes it.
 */
@AndroidEntryPoint
public class NewProductDetailActivity extends BaseActivity<ActivityNewProductDetailBinding, NewProductDetailViewModel> {

    @Override
    public NewProductDetailViewModel initViewModel() {
        return new ViewModelProvider(this).get(NewProductDetailViewModel.class);
    }

    @Override
    public void initRequest() {
        // Runs after initLiveData in BaseActivity.onCreate, so the observer is already in place
        // when the reply is posted.
        mViewModel.getGoodsDetail(getIntent().getStringExtra("goodsId"), getIntent().getStringExtra("shopType"));
    }

    @Override
    public void initView() {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_new_product_detail;
    }

    @Override
    public void initLiveData() {
        // Observed with this activity as owner, so updates stop once it is destroyed; a failed
        // request posts nothing and leaves the views as they were.
        mViewModel.goodsDetail.observe(this, goods -> {
            mBindView.tvTitle.setText(goods.title);
            mBindView.tvPrice.setText("¥" + goods.price);
        });
    }
}
