/*
 * Shows search results for one query in two swipeable tabs, each backed by its own fragment, with
 * a search box above them. The query comes from the "searchContent" intent extra and is put into
 * the box and passed to both fragments, which get types 1 and 2. The activity and both fragments
 * obtain SearchResultViewModel with the activity as owner, so they share one instance. Selecting a
 * tab writes the matching type into that shared view model.
 */
package com.bridario.module_first.home.search;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayout;
import com.bridario.lib_common.base.BaseActivity;
import com.bridario.module_first.R;
import com.bridario.module_first.databinding.ActivitySearchResultBinding;
import com.bridario.module_first.shop.adapter.ShopChildAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class SearchResultActivity extends BaseActivity<ActivitySearchResultBinding, SearchResultViewModel> {

    /**
     * Tab captions by position; index 0 and 1 must line up with the fragments added in initView,
     * and index 0 is also the text the tab listener compares against.
     */
    private final String[] titleList = new String[]{"淘宝", "京东"};
    private final List<Fragment> fragmentList = new ArrayList<>();

    @Override
    public SearchResultViewModel initViewModel() {
        return new ViewModelProvider(this).get(SearchResultViewModel.class);
    }

    @Override
    public void initRequest() {

    }

    @Override
    public void initView() {
        hideTitleBar();
        mBindView.setVm(mViewModel);

        String searchContent = getIntent().getStringExtra("searchContent");
        // The watcher is registered before setText so the prefilled query also passes through the
        // view model's watcher; setSelection then puts the cursor after the last character.
        mBindView.etSearch.addTextChangedListener(mViewModel.mSearchTextWatcher);
        mBindView.etSearch.setText(searchContent);
        mBindView.etSearch.setSelection(searchContent.length());

        hideInput(mBindView.etSearch);

        fragmentList.add(SearchResultTBFragment.newInstance(1, searchContent));
        fragmentList.add(SearchResultJDFragment.newInstance(2, searchContent));

        // Only the visible page is resumed, while an offscreen limit equal to the page count (2)
        // keeps both fragments alive when the user swipes between them.
        ShopChildAdapter adapter = new ShopChildAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentList);
        mBindView.viewPagerSearchResult.setAdapter(adapter);
        mBindView.viewPagerSearchResult.setOffscreenPageLimit(fragmentList.size());
        mBindView.tabSearchResult.setupWithViewPager(mBindView.viewPagerSearchResult);

        // setupWithViewPager builds the tabs from the adapter, so tabs exist only after it runs;
        // this loop then overwrites their captions.
        for (int i = 0; i < titleList.length; i++) {
            mBindView.tabSearchResult.getTabAt(i).setText(titleList[i]);
        }

        mBindView.tabSearchResult.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab whose caption equals the first title maps to search type 1 and any other
                // tab maps to 2, the same type values given to the two fragments.
                mViewModel.setSearchType(Objects.equals(tab.getText(), "淘宝") ? 1 : 2);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public int initLayout() {
        return R.layout.activity_search_result;
    }

    /**
     * Asks the input method to hide the keyboard attached to the given view's window;
     * HIDE_NOT_ALWAYS leaves it open if the user opened it explicitly.
     */
    protected void hideInput(View editText) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void initLiveData() {

    }
}
