/*
 * Shows a paged, single-column list of channels fetched from the server and lets the user follow
 * or unfollow each one. Pages load in onCreate and, as the user scrolls near the end, through a
 * placeholder row that loadPage removes when the answer arrives. Follow taps reach onRxEvent as
 * bus events carrying a type and a row position; followChannel sends one request at a time and, on
 * success, updates the local table of followed ids and that row. Constant.wemediastate and
 * Constant.initentpos are shared with the channel detail screen, and onResume copies a follow
 * change made there onto the list.
 */
package com.ixrovo.ui.wemedia;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlevio.common.bus.BusEvent;
import com.lanlevio.common.bus.EventBus;
import com.lanlevio.common.util.ToastUtils;
import com.lanlevio.common.base.BaseActivity;
import com.valvato.Constant;
import com.valvato.DBhelper;
import com.valvato.Retrofits;
import com.valvato.greenbean.SubChanelBean;
import com.valvato.greenbean.SubChanelBeanDao;
import com.valvato.nomalbean.Suballlist;
import com.valvato.nomalbean.Subfollow;
import com.valvato.nomalbean.Sublist;
import com.valvato.utils.LangUtils;
import com.ixrovo.R;
import com.ixrovo.ui.wemedia.adapter.WeMediaListAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscription;
import rx.functions.Action1;

public class WeMediaActivity extends BaseActivity {

    /**
     * Number of the next page to request; it grows only after a response brings items, so a failed
     * or empty fetch leaves the same number for the next try.
     */
    private int page = 1;
    /**
     * The first scroll that passes the load-more test only clears this flag and fetches nothing.
     */
    private boolean firstLoad = true;
    private WeMediaListAdapter adapter;
    private List<Suballlist> suballlists;
    private Context context;
    /**
     * True from the moment a placeholder row is added until that page request ends, which keeps a
     * second placeholder and request from starting; after an empty page it stays true, so
     * scrolling fetches no further pages.
     */
    private boolean loading = false;
    private Subscription subscription;
    /**
     * Row and channel id of the follow request in flight, set from the bus event before
     * followChannel runs and read by its callback.
     */
    private int position;
    private String subId;
    /**
     * "sub" or "unsub" for the request in flight; the callback reads it to choose between storing
     * and deleting the channel id.
     */
    private String action;
    private SubChanelBeanDao subChanelDao;
    /**
     * True while no follow request is pending; followChannel sets it false and both of its
     * callbacks set it back.
     */
    private boolean requesting = true;


    @BindView(R.id.wemedia_back) ImageView wemedia_back;
    @BindView(R.id.wemedialist) RecyclerView wemedialist;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_we_media);
        ButterKnife.bind(this);
        context = this;
        // A follow change made on a channel page before this list opened is in the list the
        // server sends, and no row here is the one it was made for.
        Constant.wemediastate = -1;
        subChanelDao = DBhelper.getDaoSession(getApplication()).getSubChanelBeanDao();
        // setupList runs before loadPage because the page callbacks write into suballlists and
        // adapter, which setupList creates.
        subscribeRxBus();
        setupBackButton();
        setupList();
        // 0 selects the first-load branch, which has no placeholder row to remove.
        loadPage(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WeMediaActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A value of 1 or 0 mirrors a follow change made on the detail screen onto row initentpos,
        // once: it is then cleared, so a return from a channel left unchanged leaves its row as it
        // is. Any other value, such as the -1 set in onDestroy, leaves the list as it is.
        if (Constant.wemediastate == 1) {
            // Constant.initentpos must be a row index of suballlists here, or get throws.
            suballlists.get(Constant.initentpos).setIsSubscribe("1");
            adapter.notifyItemChanged(Constant.initentpos);
        } else if (Constant.wemediastate == 0) {
            suballlists.get(Constant.initentpos).setIsSubscribe("0");
            adapter.notifyItemChanged(Constant.initentpos);
        }
        Constant.wemediastate = -1;

        MobclickAgent.onPageStart("WeMediaActivity");
        MobclickAgent.onResume(this);
    }

    private void subscribeRxBus() {
        // The subscription is kept so onDestroy can end it; events whose type is neither "sub" nor
        // "unsub" are ignored.
        subscription = EventBus.getInstance().toObservable(BusEvent.class)
                .subscribe(new Action1<BusEvent>() {
                                 @Override
                                 public void call(BusEvent busEvent) {
                                     onRxEvent(busEvent);
                                 }

                                 public void onRxEvent(BusEvent event) {
                                     // A tap while a follow request is pending is dropped here,
                                     // before it changes the row the pending answer is for.
                                     if (!requesting) {
                                         return;
                                     }
                                     if (event.getType().equals("sub")) {
                                         Log.i("rxbus", "sub");
                                         position = event.getPosition();
                                         // The channel id is read when the tap arrives, so the
                                         // callback acts on the channel tapped even if more rows
                                         // are appended meanwhile.
                                         subId = suballlists.get(event.getPosition()).getId();
                                         followChannel(true);
                                     } else if (event.getType().equals("unsub")) {
                                         Log.i("rxbus", "unsub");
                                         position = event.getPosition();
                                         subId = suballlists.get(event.getPosition()).getId();
                                         followChannel(false);
                                     }
                                 }
                             },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onRxError(throwable);
                            }

                            // Errors are dropped; in RxJava an error also ends the subscription,
                            // so later bus events would no longer reach this screen.
                            public void onRxError(Throwable error) {

                            }
                        });
    }


    /**
     * update 0 appends the first page directly; any other value is a load-more, which also removes
     * the placeholder row that the scroll listener put at the end. Example: 20 channels plus the
     * placeholder make 21 rows; a page of 10 removes row 20, then inserts rows 20 to 29.
     */
    private void loadPage(int update) {
        Log.i("work", "" + page);
        if (update == 0) {
            Retrofits.getService(getApplicationContext()).getSublist("list", page, LangUtils.getLang(context)).enqueue(new Callback<Sublist>() {
                @Override
                public void onResponse(Call<Sublist> call, Response<Sublist> response) {
                    // A null body or an empty page leaves the list and page unchanged.
                    if (response.body() != null && response.body().page.suballlist.size() > 0) {
                        suballlists.addAll(response.body().page.suballlist);
                        // The inserted range starts at the new size minus the page size, e.g. 10
                        // items into an empty list give rows 0 to 9.
                        adapter.notifyItemRangeInserted(suballlists.size() - response.body().page.suballlist.size(), response.body().page.suballlist.size());
                        page += 1;
                        loading = false;
                    }
                }

                @Override
                public void onFailure(Call<Sublist> call, Throwable t) {
                    loading = false;
                }
            });
        } else {
            Retrofits.getService(getApplicationContext()).getSublist("list", page, LangUtils.getLang(context)).enqueue(new Callback<Sublist>() {
                @Override
                public void onResponse(Call<Sublist> call, Response<Sublist> response) {
                    if (response.body() != null && response.body().page.suballlist.size() > 0) {
                        suballlists.remove(suballlists.size() - 1);
                        adapter.notifyItemRemoved(suballlists.size());
                        suballlists.addAll(response.body().page.suballlist);
                        adapter.notifyItemRangeInserted(suballlists.size() - response.body().page.suballlist.size(), response.body().page.suballlist.size());
                        page += 1;
                        loading = false;
                    } else {
                        // An empty page still removes the placeholder but keeps loading true.
                        suballlists.remove(suballlists.size() - 1);
                        adapter.notifyItemRemoved(suballlists.size());
                    }
                }

                @Override
                public void onFailure(Call<Sublist> call, Throwable t) {
                    // On failure the placeholder goes and loading is cleared, so the next
                    // qualifying scroll asks for the same page again.
                    suballlists.remove(suballlists.size() - 1);
                    adapter.notifyItemRemoved(suballlists.size());
                    loading = false;
                }
            });
        }
    }

    private void setupList() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        wemedialist.setLayoutManager(staggeredGridLayoutManager);
        suballlists = new ArrayList();
        adapter = new WeMediaListAdapter(context, suballlists);
        wemedialist.setAdapter(adapter);
        wemedialist.addOnScrollListener(createScrollListener(staggeredGridLayoutManager));
    }

    private RecyclerView.OnScrollListener createScrollListener(final StaggeredGridLayoutManager staggeredGridLayoutManager) {

        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                // The test needs the last fully visible row within 10 of the end, the last visible
                // row among the last two, a downward move of more than 25 pixels in this callback
                // and no load in progress; with 30 rows that means row 20 or later fully visible
                // and row 28 or 29 visible. The one-element arrays match the single span.
                boolean isBottom =
                        staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(
                                new int[1])[0] >=
                                adapter.getItemCount() - 10;
                int pastVisiblesItems = staggeredGridLayoutManager.findLastVisibleItemPositions(
                        new int[1])[0];
                int itemCount;

                itemCount = staggeredGridLayoutManager.getItemCount();
                if (isBottom && dy > 25 && pastVisiblesItems > itemCount - 3 && !loading) {

                    if (!firstLoad) {
                        loading = true;
                        // placeholder item shown while the next page loads
                        final Suballlist load = new Suballlist();
                        load.setId("load");
                        suballlists.add(load);
                        // RecyclerView does not allow adapter changes during a scroll callback, so
                        // the insert notice is posted to run after it.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyItemInserted(suballlists.size() - 1);
                            }
                        });
                        // The placeholder is now the last row, and loadPage(1) removes the last
                        // row on every outcome.
                        loadPage(1);
                    } else {
                        firstLoad = false;
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        };
    }

    private void setupBackButton() {
        wemedia_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Ends the bus subscription so events no longer reach this destroyed screen.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        Constant.wemediastate = -1;
        super.onDestroy();
    }


    /**
     * Only one follow request runs at a time; a call while one is pending is dropped, not queued.
     */
    private void followChannel(boolean sub) {
        if (requesting) {
            requesting = false;
            Log.i("rxbus", "require" + sub);
            action = "sub";
            if (!sub) action = "unsub";
            Retrofits.getService(getApplicationContext()).getFollow(action, subId, LangUtils.getLang(context)).enqueue(new Callback<Subfollow>() {
                @Override
                public void onResponse(Call<Subfollow> call, Response<Subfollow> response) {
                    // Only status "1" counts as success; any other answer leaves the row and local
                    // table as they were but still frees requesting.
                    if (response.body() != null && response.body().getStatus().equals("1")) {
                        if (action.equals("sub")) {
                            SubChanelBean bean = new SubChanelBean();
                            bean.setSubbid(subId);
                            subChanelDao.insertOrReplace(bean);
                            suballlists.get(position).setIsSubscribe("1");
                        } else {
                            // Deletes every stored row with this channel id.
                            subChanelDao.deleteInTx(subChanelDao.queryBuilder().where(SubChanelBeanDao.Properties.Subbid.eq(subId)).list());
                            suballlists.get(position).setIsSubscribe("0");
                        }
                        adapter.notifyItemChanged(position);
                    }
                    requesting = true;
                }

                @Override
                public void onFailure(Call<Subfollow> call, Throwable t) {
                    // On failure a no-network toast is shown and the row keeps its state.
                    ToastUtils.show(context, getResources().getString(R.string.nonet_toast));
                    requesting = true;
                }
            });
        }
    }


}
