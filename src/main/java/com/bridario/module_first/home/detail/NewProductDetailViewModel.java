/*
 * Fetches one product from the shop server and posts it to goodsDetail. A failed or unparseable
 * reply is logged and shown as a toast instead.
 */
package com.bridario.module_first.home.detail;

import android.app.Application;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ToastUtils;
import com.bridario.lib_common.util.L;
import com.bridario.module_first.home.bean.SearchProductBean;
import com.bridario.module_first.net.ShopApi;

import org.json.JSONException;
import org.json.JSONObject;

public class NewProductDetailViewModel extends AndroidViewModel {
    public final MutableLiveData<SearchProductBean> goodsDetail = new MutableLiveData<>();

    public NewProductDetailViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Fetches one product; shopType is "1" for 淘宝 and "2" for 京东.
     */
    public void getGoodsDetail(String goodsId, String shopType) {
        // Both values are percent-encoded, so "jd2002" and "2" give
        // goods?goodsId=jd2002&shopType=2, and an & inside an id cannot split the query.
        String path = "goods?goodsId=" + Uri.encode(goodsId) + "&shopType=" + Uri.encode(shopType);
        ShopApi.get(getApplication(), path, new ShopApi.Callback() {
            @Override
            public void onReply(String body) throws JSONException {
                // Uses postValue, not setValue, because ShopApi calls back on a worker thread; the
                // body must be a single JSON object.
                goodsDetail.postValue(new SearchProductBean(new JSONObject(body)));
            }

            @Override
            public void onFailure(Exception e) {
                // Reached on the same worker thread for connection errors, HTTP error statuses and
                // JSON errors alike.
                L.i("detail", "请求失败 " + e);
                ToastUtils.showLong("请求数据失败，请稍后重试");
            }
        });
    }
}
