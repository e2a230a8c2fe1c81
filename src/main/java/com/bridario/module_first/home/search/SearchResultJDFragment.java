/*
 * Shows a paged two-column grid of products for the second search tab (type 2) and requests pages
 * through the activity-scoped SearchResultViewModel. initView reads the type and query from the
 * arguments and wires the grid and refresh layout. initRequest then shows a dialog, starts a
 * 5-second timeout and asks for page 1. The searchJDGoodList observer fills or extends the list
 * and advances currentPage. Refresh, load-more and query changes from the shared view model all
 * run through that page counter.
 */
package com.bridario.module_first.home.search;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.bridario.lib_common.base.BaseFragment;
import com.bridario.lib_common.util.ActivityUtil;
import com.bridario.lib_common.util.L;
import com.bridario.module_first.R;
import com.bridario.module_first.databinding.FragmentSearchResultBinding;
import com.bridario.module_first.home.adapter.SearchProductAdapter;
import com.bridario.module_first.home.detail.NewProductDetailActivity;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class SearchResultJDFragment extends BaseFragment<FragmentSearchResultBinding, SearchResultViewModel>{

    /**
     * Next page to request; the result observer sets it back to 1 on a fresh load and bumps it
     * after each successful page.
     */
    private int currentPage = 1;

    private SearchProductAdapter mProductAdapter;
    private String content;
    private int type;
    public static SearchResultJDFragment newInstance(int type, String content){
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("content", content);
        SearchResultJDFragment fragment = new SearchResultJDFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Set once any result arrives and never cleared here, so after the first data the timer stays
     * silent.
     */
    private boolean getNetData = false;

    /**
     * Fires onFinish after 5000 ms; if no data arrived by then it closes the loading dialog and
     * shows a failure toast.
     */
    CountDownTimer timer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            if (!getNetData) {
                dismissDialog();
                ToastUtils.showLong("请求数据失败，请稍后重试");
            }
        }
    };

    @Override
    public SearchResultViewModel initViewModel() {
        return new ViewModelProvider(requireActivity()).get(SearchResultViewModel.class);
    }

    /**
     * The page counter is reset before the call so the observer treats the reply as a first page
     * and replaces the list.
     */
    @Override
    public void initRequest() {
        showDialog();
        timer.start();
        currentPage = 1;
        mViewModel.getSearchJDGoodList(content, currentPage, type);
    }

    @Override
    public void initView() {
        type = getArguments().getInt("type");
        content = getArguments().getString("content");
        mProductAdapter = new SearchProductAdapter(R.layout.item_first_goods);
        mBindView.rlProduct.setLayoutManager(new GridLayoutManager(mContext, 2));
        mBindView.rlProduct.setAdapter(mProductAdapter);

        // Opens the detail screen with the clicked item's id and shop type "2", matching this
        // tab's type.
        mProductAdapter.setOnItemClickListener((adapter, view, position) -> {
            ActivityUtil.startActivity(mContext, NewProductDetailActivity.class, "goodsId", mProductAdapter.getItem(position).item_id, "shopType", "2");
        });

        initRefresh();
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_search_result;
    }

    private void initRefresh() {
        mBindView.refreshProduct.setEnableAutoLoadMore(true);
        mBindView.refreshProduct.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more reuses currentPage, which the observer already advanced; after page 1
                // arrives it is 2, so this asks for page 2.
                mViewModel.getSearchJDGoodList(content, currentPage, type);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 1;
                mViewModel.getSearchJDGoodList(content, currentPage, type);
            }
        });
    }

    @SuppressLint("FragmentLiveDataObserve")
    @Override
    public void initLiveData() {
        mViewModel.searchJDGoodList.observe(this, list -> {
            L.i("wwb_jd","数据更新");

            getNetData = true; //已经获取到了网络数据
            dismissDialog();
            // A reply counts as page 1 when currentPage is still 1: the list is replaced, refresh
            // and load-more are re-enabled, and the counter becomes 2.
            if (currentPage == 1) {
                mBindView.refreshProduct.finishRefresh();
                mBindView.refreshProduct.setEnableRefresh(true);
                mBindView.refreshProduct.setEnableLoadMore(true);
                mProductAdapter.setList(list);
                currentPage++;
            } else {
                // On later pages an empty reply disables load-more and leaves the counter, while a
                // non-empty one appends and advances it; either way the load-more spinner is
                // finished.
                if (list.size() > 0) {
                    mProductAdapter.addData(list);
                    mBindView.refreshProduct.setEnableLoadMore(true);
                    currentPage++;
                } else {
                    mBindView.refreshProduct.setEnableLoadMore(false);
                }
                mBindView.refreshProduct.finishLoadMore();
            }
        });

        // A new query only resets the page and stores the text; it issues no request itself.
        mViewModel.searchContent.observe(this, content -> {
            currentPage = 1;
            this.content = content;
        });

        mViewModel.dismissDialog.observe(this,dismiss ->{
            if(dismiss){
                dismissDialog();
            }
        });
    }

    /**
     * Cancelling the timer stops a late timeout from touching the dialog after the fragment is
     * gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

}
