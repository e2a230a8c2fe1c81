/*
 * Builds one search path per call, sends it through ShopApi and posts the parsed page to the list
 * of the shop asked for. The text watcher turns box edits into queries. It records every text in
 * searchContent and, from the second change on, fetches page 1 from the shop in searchType, which
 * the owner sets with setSearchType. A failed request posts to dismissDialog and leaves both lists
 * unchanged.
 */
package com.bridario.module_first.home.search;

import android.app.Application;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.bridario.lib_common.util.L;
import com.bridario.module_first.home.bean.SearchProductBean;
import com.bridario.module_first.net.ShopApi;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared by SearchResultActivity and its two pages: the query, and each shop's latest page of
 * products.
 */
public class SearchResultViewModel extends AndroidViewModel {
    /**
     * Each value is one page of results, replaced on every reply; nothing here joins pages
     * together.
     */
    public final MutableLiveData<List<SearchProductBean>> searchTBGoodList = new MutableLiveData<>();
    public final MutableLiveData<List<SearchProductBean>> searchJDGoodList = new MutableLiveData<>();
    public final MutableLiveData<String> searchContent = new MutableLiveData<>();
    /**
     * Set to true when the shop server does not answer.
     */
    public final MutableLiveData<Boolean> dismissDialog = new MutableLiveData<>();
    /**
     * The selected tab's shop: 1 淘宝, 2 京东.
     */
    private int searchType = 1;

    /**
     * Hands the box's query to both pages. The prefilled query is fetched by the pages
     * themselves; a later edit is a new query, fetched here from the selected tab's shop.
     */
    public final TextWatcher mSearchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // searchContent is null only before the first change, when the box gets its prefilled
            // query. For example, the prefill "手机" is only recorded, while a later edit to "耳机"
            // fetches page 1.
            boolean newQuery = searchContent.getValue() != null;
            String content = s.toString();
            // Recorded before the early return, so the pages see the prefilled query too.
            searchContent.setValue(content);
            if (!newQuery) {
                return;
            }
            if (searchType == 1) {
                getSearchTBGoodList(content, 1, 1);
            } else {
                // Any searchType other than 1 goes to searchJDGoodList with type 2.
                getSearchJDGoodList(content, 1, 2);
            }
        }
    };

    public SearchResultViewModel(@NonNull Application application) {
        super(application);
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void getSearchTBGoodList(String content, int page, int type) {
        search(content, page, type, searchTBGoodList);
    }

    public void getSearchJDGoodList(String content, int page, int type) {
        search(content, page, type, searchJDGoodList);
    }

    private void search(String content, int page, int type, MutableLiveData<List<SearchProductBean>> goodList) {
        // For content "phone case", page 2 and type 1, the path is
        // search?keyword=phone%20case&page=2&type=1.
        String path = "search?keyword=" + Uri.encode(content) + "&page=" + page + "&type=" + type;
        ShopApi.get(getApplication(), path, new ShopApi.Callback() {
            @Override
            public void onReply(String body) throws JSONException {
                // The body must be a JSON array; an empty array posts an empty list, which
                // SearchResultActivityTest treats as the end of the results.
                JSONArray array = new JSONArray(body);
                List<SearchProductBean> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(new SearchProductBean(array.getJSONObject(i)));
                }
                // If two replies post before the main thread runs, LiveData delivers only the
                // later one.
                goodList.postValue(list);
            }

            @Override
            public void onFailure(Exception e) {
                L.i("search", "请求失败 " + e);
                // Nothing is posted to the list, so the page keeps what it already showed.
                dismissDialog.postValue(true);
            }
        });
    }
}
