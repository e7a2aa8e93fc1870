/*
 * Shows one channel: a header built from the intent extras, followed by that channel's posts
 * fetched page by page with the same placeholder-row scheme as the channel list. The follow and
 * unfollow buttons call followChannel, which sends one request at a time and, on success, swaps
 * the buttons, updates the local table of followed ids and sets Constant.wemediastate to 1 or 0
 * for the list screen to read when it resumes. The channel name in the top bar is shown or hidden
 * by scroll offset. The bus subscription made in onCreate handles no events and is ended in
 * onDestroy.
 */
package com.ixrovo.ui.wemedia;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlevio.common.bus.BusEvent;
import com.lanlevio.common.bus.EventBus;
import com.lanlevio.common.util.ToastUtils;
import com.lanlevio.common.base.BaseActivity;
import com.lanlevio.common.util.ScreenUtils;
import com.valvato.Constant;
import com.valvato.DBhelper;
import com.valvato.Retrofits;
import com.valvato.greenbean.SubChanelBean;
import com.valvato.greenbean.SubChanelBeanDao;
import com.valvato.nomalbean.HolgaResultSub;
import com.valvato.nomalbean.SubDetail;
import com.valvato.nomalbean.Subfollow;
import com.valvato.utils.LangUtils;
import com.ixrovo.R;
import com.ixrovo.ui.wemedia.model.WeMediaHeader;
import com.ixrovo.ui.wemedia.adapter.WeMediaMainAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscription;
import rx.functions.Action1;

public class WeMediaDetailActivity extends BaseActivity {

    @BindView(R.id.subname)
    TextView subname;
    @BindView(R.id.topbar)
    RelativeLayout topbar;
    @BindView(R.id.wemediadetaillist)
    RecyclerView wemediadetaillist;
    @BindView(R.id.wemediamain_back)
    ImageView wemediamain_back;
    @BindView(R.id.subbutton) TextView sub;
    @BindView(R.id.unsubbutton) TextView unsub;



    private WeMediaMainAdapter adapter;
    /**
     * Next page to request, raised only after a response brings posts, so a failed or empty fetch
     * leaves it for the next try.
     */
    private int page = 1;
    /**
     * The first scroll that passes the load-more test only clears this flag and fetches nothing.
     */
    private boolean firstLoad = true;
    /**
     * True while a placeholder row and its page request are pending; it stays true after an empty
     * page, which stops further loading.
     */
    private boolean loading = false;
    private int visibleItemIndex = -1;
    private int lastScrollIndex = -1;
    private int scrollDistance = 0;
    private boolean canLoadMore = true;
    private boolean refreshing = false;
    private List<SubDetail> details;
    private Context context;
    /**
     * Read from the intent in readIntentExtras; subscribeState then becomes "1" or "0" after each
     * successful follow change.
     */
    private String headImage, topic, description, wemediaId, subscribeState;
    /**
     * Header data given to the adapter; it is created in readIntentExtras, so it is null until
     * that runs.
     */
    private WeMediaHeader info;
    private Subscription subscription;
    /**
     * True while no follow request is pending; followChannel sets it false and both of its
     * callbacks set it back.
     */
    private boolean requesting = true;
    private SubChanelBeanDao subChanelDao;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_we_media_detail);
        ButterKnife.bind(this);
        context = this;
        subChanelDao = DBhelper.getDaoSession(getApplication()).getSubChanelBeanDao();
        setupBackButton();
        // readIntentExtras must run before setupList and loadPage: it creates info, which
        // setupList hands to the adapter, and sets wemediaId, which the page request sends.
        readIntentExtras();
        setupList();
        loadPage(0);
        setupEmpty();
        subscribeRxBus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("WeMediaDetailActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WeMediaDetailActivity");
        MobclickAgent.onPause(this);
    }

    private void setupBackButton() {
        wemediamain_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void setupList() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(
                1,
                StaggeredGridLayoutManager.VERTICAL);
        wemediadetaillist.setLayoutManager(staggeredGridLayoutManager);
        // Row 0 stays the header for the whole life of the list, so posts start at row 1.
        details = new ArrayList();
        // row 0 is the header, which the adapter draws from info
        details.add(new SubDetail());
        adapter = new WeMediaMainAdapter(details, context, info);
        wemediadetaillist.setAdapter(adapter);
        wemediadetaillist.addOnScrollListener(createScrollListener(staggeredGridLayoutManager));
    }

    private RecyclerView.OnScrollListener createScrollListener(final StaggeredGridLayoutManager staggeredGridLayoutManager) {

        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                // The channel name in the top bar appears once the list is scrolled at least 100,
                // passed through ScreenUtils.dp2px. INVISIBLE keeps the layout space of the name.
                if (recyclerView.computeVerticalScrollOffset() >= ScreenUtils.dp2px(context, 100.0F)){
                    subname.setVisibility(View.VISIBLE);
                } else {
                    subname.setVisibility(View.INVISIBLE);
                }
                // Same load-more test as the channel list: last fully visible row within 10 of the
                // end, last visible row among the last two, more than 25 pixels down in this
                // callback and no load pending.
                boolean isBottom =
                        staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(
                                new int[1])[0] >=
                                adapter.getItemCount() - 10;
                int pastVisiblesItems = staggeredGridLayoutManager.findLastVisibleItemPositions(
                        new int[1])[0];
                int itemCount;

                itemCount = staggeredGridLayoutManager.getItemCount();
                if (isBottom && dy > 25 && pastVisiblesItems > itemCount - 3 && !loading) {
                    // load more
                    if (!firstLoad) {
                        loading = true;
                        // The placeholder is a new SubDetail with only its image set; it is the
                        // last row when loadPage(1) runs, and that method removes the last row on
                        // every outcome.
                        final SubDetail load = new SubDetail();
                        load.setImage("");
                        details.add(load);
                        // Posted because RecyclerView does not allow adapter changes inside a
                        // scroll callback.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyItemInserted(details.size() - 1);
                            }
                        });
                        loadPage(1);
                    } else {
                        firstLoad = false;
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        };
    }

    private void loadPage(int update) {
        if (update == 0) {
            // Both branches send the same request for page number page of channel wemediaId; only
            // the handling of the placeholder row differs.
            Retrofits.getService(getApplicationContext()).getDetail("p=1080", "detail", wemediaId, page, LangUtils.getLang(context)).enqueue(new Callback<HolgaResultSub>() {
                @Override
                public void onResponse(Call<HolgaResultSub> call, Response<HolgaResultSub> response) {
                    // Any null along body, page and holgasub, or an empty list, leaves the list
                    // and page as they are.
                    if (response.body() != null && response.body().page != null && response.body().page.holgasub != null && response.body().page.holgasub.size() > 0) {
                        details.addAll(response.body().page.holgasub);
                        // With only the header present, a first page of 10 makes 11 rows and
                        // inserts rows 1 to 10.
                        adapter.notifyItemRangeInserted(details.size() - response.body().page.holgasub.size(), response.body().page.holgasub.size());
                        page++;
                        loading = false;
                    }
                }

                @Override
                public void onFailure(Call<HolgaResultSub> call, Throwable t) {
                    loading = false;
                }
            });
        } else {
            Retrofits.getService(getApplicationContext()).getDetail("p=1080", "detail", wemediaId, page, LangUtils.getLang(context)).enqueue(new Callback<HolgaResultSub>() {
                @Override
                public void onResponse(Call<HolgaResultSub> call, Response<HolgaResultSub> response) {
                    if (response.body() != null && response.body().page != null && response.body().page.holgasub != null && response.body().page.holgasub.size() > 0) {
                        // Example: header, 10 posts and the placeholder make 12 rows; a page of 10
                        // removes row 11, then inserts rows 11 to 20.
                        details.remove(details.size() - 1);
                        adapter.notifyItemRemoved(details.size());
                        details.addAll(response.body().page.holgasub);
                        adapter.notifyItemRangeInserted(details.size() - response.body().page.holgasub.size(), response.body().page.holgasub.size());
                        page += 1;
                        loading = false;
                    } else {
                        // An empty page removes the placeholder but leaves loading true, so
                        // scrolling asks for no further pages.
                        details.remove(details.size() - 1);
                        adapter.notifyItemRemoved(details.size());
                    }
                }

                @Override
                public void onFailure(Call<HolgaResultSub> call, Throwable t) {
                    // Failure clears loading, so the next qualifying scroll retries the same page.
                    details.remove(details.size() - 1);
                    adapter.notifyItemRemoved(details.size());
                    loading = false;
                }
            });
        }
    }

    private void readIntentExtras() {
        headImage = getIntent().getStringExtra("head");
        topic = getIntent().getStringExtra("topic");
        description = getIntent().getStringExtra("describe");
        wemediaId = getIntent().getStringExtra("tid");
        // The intent must carry isSubscribe, since it is compared with equals below.
        subscribeState = getIntent().getStringExtra("isSubscribe");
        String fansNo = getIntent().getStringExtra("fansNumber");
        info = new WeMediaHeader();
        info.setHeadImage(headImage);
        info.setName(topic);
        info.setDescribe(description);
        info.setFansNumber(subscribeState);
        info.setFollowNum(fansNo);
        // The name is set now but stays INVISIBLE until the scroll listener shows it.
        subname.setText(topic);
        // Only "1" counts as followed; any other value shows the follow button.
        updateSubscribeButtons(subscribeState.equals("1"));

        // Both buttons get listeners; updateSubscribeButtons keeps just one of them visible and
        // clickable.
        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                followChannel(true);
            }
        });
        unsub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                followChannel(false);
            }
        });
    }


    /**
     * sub is final so the callback can read it; a call while a request is pending is dropped, not
     * queued.
     */
    private void followChannel(final boolean sub) {
        if (requesting) {
            requesting = false;
            Log.i("rxbus", "require" + sub);
            String action = "sub";
            if (!sub) action = "unsub";
            Retrofits.getService(getApplicationContext()).getFollow(action, wemediaId, LangUtils.getLang(context)).enqueue(new Callback<Subfollow>() {
                @Override
                public void onResponse(Call<Subfollow> call, Response<Subfollow> response) {
                    // Only status "1" counts as success; any other answer leaves the buttons,
                    // table and shared state as they were but still frees requesting.
                    if (response.body() != null && response.body().getStatus().equals("1")) {
                        // The buttons change only after the server confirms, so a failed request
                        // leaves the old one showing.
                        updateSubscribeButtons(sub);
                        if (sub) {
                            SubChanelBean bean = new SubChanelBean();
                            bean.setSubbid(wemediaId);
                            subChanelDao.insertOrReplace(bean);
                            subscribeState = "1";
                            // The list screen's onResume copies this onto row Constant.initentpos
                            // and then resets it to -1.
                            Constant.wemediastate = 1;
                        } else {
                            // Deletes every stored row with this channel id.
                            subChanelDao.deleteInTx(subChanelDao.queryBuilder().where(SubChanelBeanDao.Properties.Subbid.eq(wemediaId)).list());
                            subscribeState = "0";
                            Constant.wemediastate = 0;
                        }
                    }
                    requesting = true;
                }

                @Override
                public void onFailure(Call<Subfollow> call, Throwable t) {
                    // On failure a no-network toast is shown and requesting is freed for another
                    // try.
                    ToastUtils.show(context, getResources().getString(R.string.nonet_toast));
                    requesting = true;
                }
            });
        }
    }

    /**
     * INVISIBLE rather than GONE keeps both buttons' space in the layout, and the hidden one is
     * also made unclickable.
     */
    private void updateSubscribeButtons(boolean subscribed) {
        if (subscribed) {
            unsub.setVisibility(View.VISIBLE);
            unsub.setClickable(true);
            sub.setVisibility(View.INVISIBLE);
            sub.setClickable(false);
        } else {
            sub.setVisibility(View.VISIBLE);
            sub.setClickable(true);
            unsub.setVisibility(View.INVISIBLE);
            unsub.setClickable(false);
        }
    }

    private void subscribeRxBus() {
        // The subscription is kept only so onDestroy can end it; onRxEvent does nothing with the
        // events.
        subscription = EventBus.getInstance().toObservable(BusEvent.class)
                .subscribe(new Action1<BusEvent>() {
                                 @Override
                                 public void call(BusEvent busEvent) {
                                     onRxEvent(busEvent);
                                 }

                                 public void onRxEvent(BusEvent event) {
                                 }
                             },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onRxError(throwable);
                            }

                            public void onRxError(Throwable error) {

                            }
                        });
    }


    private void setupEmpty() {
    }

    @Override
    protected void onDestroy() {
        // Ends the bus subscription so events no longer reach this destroyed screen.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }




}
