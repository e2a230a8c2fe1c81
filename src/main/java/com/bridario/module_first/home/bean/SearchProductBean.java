/*
 * Reads one product's id, title and price from a JSON object, for both the search lists and the
 * detail screen.
 */
package com.bridario.module_first.home.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One product as the shop server describes it.
 */
public class SearchProductBean {
    public final String item_id;
    public final String title;
    public final String price;

    /**
     * getString throws JSONException for a missing key; it leaves onReply, and ShopApi passes it
     * to onFailure.
     */
    public SearchProductBean(JSONObject json) throws JSONException {
        item_id = json.getString("item_id");
        title = json.getString("title");
        price = json.getString("price");
    }
}
