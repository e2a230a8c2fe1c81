/*
 * Runs the search flow end to end under Robolectric against ShopServer, which is started before
 * each test. It opens the results from the launcher's search button and waits for replies from
 * ShopApi's worker threads. It checks the product ids each page shows, paging, new queries per
 * tab, opening a detail screen, and behaviour with the server stopped. Lists are read straight
 * from each page's SearchProductAdapter.
 */
package com.bridario.module_first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.bridario.module_first.home.adapter.SearchProductAdapter;
import com.bridario.module_first.home.bean.SearchProductBean;
import com.bridario.module_first.home.detail.NewProductDetailActivity;
import com.bridario.module_first.home.search.SearchResultActivity;
import com.bridario.module_first.home.search.SearchResultJDFragment;
import com.bridario.module_first.home.search.SearchResultTBFragment;
import com.bridario.module_first.home.search.SearchResultViewModel;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {
    private SearchResultActivity activity;

    @Before
    public void startServer() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        // Utils.init gives utilcodex the application, which UserInfoManager and ToastUtils in the
        // code under test rely on.
        ShopServer.start();
    }

    /** Types the query on the launcher, taps search and opens what it starts. */
    private void openSearch(String query) {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ((EditText) main.findViewById(R.id.et_query)).setText(query);
        main.findViewById(R.id.btn_search).performClick();
        // Robolectric records the started intent instead of launching it, so the test builds the
        // activity itself from that intent, extras included.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }

    private static void await(BooleanSupplier condition) {
        // Each round advances the main looper by 50 ms, delivering anything sent with postValue,
        // then parks 10 ms of real time so worker threads can finish. After 100 rounds, about 5 s
        // of looper time, the assertion fails.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            LockSupport.parkNanos(10_000_000);
        }
        assertTrue(condition.getAsBoolean());
    }

    private RecyclerView list(Class<?> page) {
        // Takes the first fragment of the page class; get() throws if that page has not been
        // created.
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(page::isInstance).findFirst().get().requireView().findViewById(R.id.rl_product);
    }

    private List<String> ids(Class<?> page) {
        List<String> ids = new ArrayList<>();
        for (SearchProductBean goods : ((SearchProductAdapter) list(page).getAdapter()).getData()) {
            ids.add(goods.item_id);
        }
        return ids;
    }

    private void awaitIds(Class<?> page, String... expected) {
        // List.of compares order and count, so an extra or missing product keeps the wait going.
        await(() -> ids(page).equals(List.of(expected)));
    }

    @Test
    public void taobaoPageShowsFirstPageAndClosesLoadingDialog() {
        openSearch("手机");
        assertEquals("手机", ((EditText) activity.findViewById(R.id.et_search)).getText().toString());
        // 2 is the length of "手机", so the cursor must sit at the end of the prefilled query.
        assertEquals(2, ((EditText) activity.findViewById(R.id.et_search)).getSelectionStart());
        awaitIds(SearchResultTBFragment.class, "tb1001", "tb1002", "tb1003", "tb1004");
        // The latest dialog must be closed once the first page has arrived.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loadMoreAppendsUntilEmptyPageAndRefreshReplaces() {
        openSearch("手机");
        awaitIds(SearchResultTBFragment.class, "tb1001", "tb1002", "tb1003", "tb1004");
        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh_product);
        // autoLoadMore returns true when a load starts; page 2 adds tb1005 after the first four.
        assertTrue(refresh.autoLoadMore());
        awaitIds(SearchResultTBFragment.class, "tb1001", "tb1002", "tb1003", "tb1004", "tb1005");
        await(() -> refresh.getState() == RefreshState.None);
        assertTrue(refresh.autoLoadMore());
        SearchResultViewModel viewModel = new ViewModelProvider(activity).get(SearchResultViewModel.class);
        // The next page comes back empty, and after that load more must be refused.
        await(() -> viewModel.searchTBGoodList.getValue().isEmpty());
        await(() -> refresh.getState() == RefreshState.None);
        assertFalse(refresh.autoLoadMore());
        assertEquals(5, ids(SearchResultTBFragment.class).size());

        // A refresh replaces the five items with page 1 and allows load more again.
        assertTrue(refresh.autoRefresh());
        awaitIds(SearchResultTBFragment.class, "tb1001", "tb1002", "tb1003", "tb1004");
        await(() -> refresh.getState() == RefreshState.None);
        assertTrue(refresh.autoLoadMore());
    }

    @Test
    public void newQueryAndTabChoseTheShopThatIsFetched() {
        openSearch("手机");
        awaitIds(SearchResultTBFragment.class, "tb1001", "tb1002", "tb1003", "tb1004");
        EditText box = activity.findViewById(R.id.et_search);
        box.setText("耳机");
        // This is the second change to the box, so it is a new query and the first tab's page
        // fetches it at once.
        awaitIds(SearchResultTBFragment.class, "tb1006", "tb1007");

        TabLayout tabs = activity.findViewById(R.id.tab_search_result);
        tabs.getTabAt(1).select();
        // Selecting the second tab shows SearchResultJDFragment's results for the current query
        // "耳机".
        awaitIds(SearchResultJDFragment.class, "jd2003");
        box.setText("手机");
        awaitIds(SearchResultJDFragment.class, "jd2001", "jd2002");
        // Only the selected tab's shop was fetched for the edit back to "手机", so the first page
        // keeps its earlier list.
        assertEquals(List.of("tb1006", "tb1007"), ids(SearchResultTBFragment.class));
    }

    @Test
    public void tappingJdProductOpensItsDetail() {
        openSearch("手机");
        activity.<TabLayout>findViewById(R.id.tab_search_result).getTabAt(1).select();
        awaitIds(SearchResultJDFragment.class, "jd2001", "jd2002");
        RecyclerView jdList = list(SearchResultJDFragment.class);
        // The row must be laid out before its view can be clicked.
        await(() -> jdList.findViewHolderForAdapterPosition(1) != null);
        jdList.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewProductDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("jd2002", intent.getStringExtra("goodsId"));
        // shopType "2" is the same value the second tab's fetches send as type.
        assertEquals("2", intent.getStringExtra("shopType"));
        NewProductDetailActivity detail = Robolectric.buildActivity(NewProductDetailActivity.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.tv_title);
        await(() -> title.getText().toString().equals("一加手机 9"));
        // The price is the server's string with ¥ in front.
        assertEquals("¥3399.00", ((TextView) detail.findViewById(R.id.tv_price)).getText().toString());
    }

    @Test
    public void serverDownClosesDialogThenToastsAfterFiveSeconds() {
        ShopServer.stop();
        openSearch("手机");
        // With the server stopped the request fails, dismissDialog is posted and the loading
        // dialog must close.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The toast must not have shown yet; it is expected only after five more seconds of looper
        // time.
        assertFalse(ShadowToast.showedCustomToast("请求数据失败，请稍后重试", android.R.id.message));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(ShadowToast.showedCustomToast("请求数据失败，请稍后重试", android.R.id.message));
    }

    @Test
    public void detailToastsWhenServerIsDown() {
        ShopServer.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewProductDetailActivity.class)
                .putExtra("goodsId", "jd2002").putExtra("shopType", "2");
        Robolectric.buildActivity(NewProductDetailActivity.class, intent).setup();
        // The detail view model toasts from the worker thread on failure; the await loop idles the
        // looper until the toast shows.
        await(() -> ShadowToast.showedCustomToast("请求数据失败，请稍后重试", android.R.id.message));
    }
}
