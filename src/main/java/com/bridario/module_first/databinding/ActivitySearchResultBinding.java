/*
 * Holds the search box, tab bar and pager of the search result layout, each found by id once at
 * bind time, plus a view model reference set through setVm.
 */
package com.bridario.module_first.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.bridario.module_first.R;
import com.bridario.module_first.home.search.SearchResultViewModel;

/**
 * The views of activity_search_result, bound by id.
 */
public class ActivitySearchResultBinding {
    public final EditText etSearch;
    public final TabLayout tabSearchResult;
    public final ViewPager viewPagerSearchResult;
    private SearchResultViewModel vm;

    private ActivitySearchResultBinding(View root) {
        etSearch = root.findViewById(R.id.et_search);
        tabSearchResult = root.findViewById(R.id.tab_search_result);
        viewPagerSearchResult = root.findViewById(R.id.view_pager_search_result);
    }

    /**
     * Found by reflection in BaseActivity.bind, so its name and single View parameter must not
     * change.
     */
    public static ActivitySearchResultBinding bind(View root) {
        return new ActivitySearchResultBinding(root);
    }

    public void setVm(SearchResultViewModel vm) {
        this.vm = vm;
    }
}
