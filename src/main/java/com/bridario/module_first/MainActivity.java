/*
 * Sets up the reward helper with the unit id from resources, then wires two buttons. Search starts
 * SearchResultActivity with the typed query as the searchContent extra. Reward shows a
 * RewardVideoDialog that toasts the transId once a video has been watched.
 */
package com.bridario.module_first;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.bridario.lib_common.base.BaseDialog;
import com.bridario.lib_common.dialogFragment.RewardVideoDialog;
import com.bridario.lib_common.gromore.GroMoreRewardUtils;
import com.bridario.lib_common.util.ActivityUtil;
import com.bridario.module_first.home.search.SearchResultActivity;

/**
 * The launcher: a query box that opens the search results, and a button that opens the reward
 * video.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Done in onCreate, so the helper is set up before the reward button can be tapped.
        GroMoreRewardUtils.getInstance().initReward(this, getString(R.string.gromore_reward_unit_id));

        EditText etQuery = findViewById(R.id.et_query);
        // The text is read inside the listener, so the extra holds the query as it stands at tap
        // time.
        findViewById(R.id.btn_search).setOnClickListener(v -> ActivityUtil.startActivity(
                this, SearchResultActivity.class, "searchContent", etQuery.getText().toString()));
        findViewById(R.id.btn_reward).setOnClickListener(v -> new RewardVideoDialog.Builder(this, "main")
                .setListener(new RewardVideoDialog.Builder.OnListener() {
                    @Override
                    public void onLook(BaseDialog dialog, String transId) {
                        // RewardVideoTest matches this exact text, including an empty transId on
                        // one path.
                        ToastUtils.showLong("视频已看完 transId:" + transId);
                    }
                })
                .showAndLoad());
    }
}
