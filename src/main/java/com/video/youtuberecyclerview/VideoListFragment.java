/*
 * Loads a category's feed from a Retrofit service into a RecyclerView, caches the items in a local
 * database through a DAO, and falls back to cached rows when the server has nothing more. The
 * first load comes from onViewCreated or from setUserVisibleHint through lazyLoad, and it builds
 * the list, adapter, scroll listener and bus subscription. After that, swipe, scroll and bus
 * events all go through loadPage, whose callback edits the shared items list and sends matching
 * adapter notifications. Flags and indices track a marker row added at the top or above cached
 * rows, so a later refresh can remove the old one. The instance is retained, so its state outlives
 * each view.
 */
package com.video.youtuberecyclerview;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlevio.common.bus.BusEvent;
import com.lanlevio.common.bus.EventBus;
import com.lanlevio.common.widget.DefaultItemAnimator;
import com.lanlevio.common.widget.comment.MultiSwipeRefreshLayout;
import com.valvato.Constant;
import com.valvato.DBhelper;
import com.valvato.Retrofits;
import com.valvato.greenbean.HolgaItem;
import com.valvato.greenbean.HolgaItemDao;
import com.valvato.greenbean.HolgaResult;
import com.valvato.utils.CheckUtils;
import com.valvato.utils.LangUtils;
import com.valvato.utils.SharedPrefUtil;
import com.video.youtuberecyclerview.clickinterface.OnOpenWebDetailClickListener;
import com.video.youtuberecyclerview.clickinterface.SusClickListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Shows the feed for one category. Data loads at once when forceLoad is set, otherwise the first
 * time the page becomes visible; a later view of the retained instance without forceLoad shows the
 * items it kept. Pull-down (mode 0) and auto refresh (mode 2) add items at the top; scrolling to
 * the end (mode 1, then mode 3) adds them at the bottom.
 */
public class VideoListFragment extends Fragment {
    RecyclerView recyclerView;
    MultiSwipeRefreshLayout refreshLayout;
    RelativeLayout notifyView;
    TextView notifyText;
    LinearLayout networkErrorView;
    ImageView refreshButton;
    ImageView placeHolder;
    private String tag;

    private int page = 1;
    private int categoryId = 0;
    private Context context;
    /**
     * Set when a bottom load starts and cleared by the callbacks, so the scroll listener starts
     * only one at a time.
     */
    private boolean loading = false;
    /**
     * Sent with the next request and reset to "0" after each reply. Bus events set "1", "2" or "4"
     * first, and "4" makes the callback post bottom_refresh_c.
     */
    private String refreshReason = "0";

    private YoutubeVideoAdapter adapter;
    /**
     * Rows the adapter shows; every change made here is followed by the matching adapter
     * notification so positions stay in step.
     */
    private List<HolgaItem> items;
    private GridLayoutManager layoutManager;
    private int viewPagerIndex;
    private int selectedPosition;
    private String loadMode;
    /**
     * Value of Constant.batch when loadData ran; the cached fallback only reads rows from batches
     * older than this.
     */
    private long batch;
    private Subscription busSubscription;

    private HolgaItemDao itemDao;

    private boolean initialLoaded = false;
    private boolean viewCreated = false;
    /**
     * False while nothing has been shown; a pull-down then prepends plainly instead of adding a
     * marker row.
     */
    private boolean hasData = true;
    /**
     * Set once cached rows have been appended at the end. Later bottom loads use mode 3 and, if
     * empty, only show the no-more notice.
     */
    private boolean relatedAppended = false;
    /**
     * headerAdded and headerCount track the marker row a pull-down puts after its new items.
     * headerCount is the new item count plus one, so the marker sits at index headerCount - 1
     * until the next top insert.
     */
    private boolean headerAdded = false;
    /**
     * relatedInserted and relatedPosition track a marker put ahead of cached rows; relatedPosition
     * is the marker's index plus one.
     */
    private boolean relatedInserted = false;
    private int headerCount = 0;
    private int relatedPosition = 0;
    private boolean userVisible = false;
    private boolean forceLoad;

    private String contentType;
    private boolean titleBarVisible = true;

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * The arguments are read back in onCreateView.
     */
    public static VideoListFragment newInstance(int bid, @Nullable String tag, int indexInViewPager, boolean forceLoad) {
        VideoListFragment f = new VideoListFragment();
        Bundle b = new Bundle();
        b.putInt("bid", bid);
        b.putInt("index_in_viewpager", indexInViewPager);
        b.putBoolean("forceLoad", forceLoad);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept across configuration changes: items, the DAO and the flags survive while the view
        // is rebuilt, which the initialLoaded branch of onViewCreated relies on.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read on every view creation, so forceLoad comes back true for each new view of an
        // instance made with it, and that view loads again.
        if (getArguments() != null) {
            categoryId = getArguments().getInt("bid");
            forceLoad = getArguments().getBoolean("forceLoad");
            viewPagerIndex = getArguments().getInt("index_in_viewpager");
        }
        View view = inflater.inflate(R.layout.fragment_video_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        viewCreated = true;
        // Forced pages load as soon as the view exists; other pages wait for lazyLoad when they
        // become visible.
        if (forceLoad) {
            loadData(true);
            initialLoaded = true;
            forceLoad = false;
        } else if (initialLoaded) {
            // A retained instance that already loaded shows the items it kept in the new view.
            setupRefresh();
            initLayoutManager();
            initAdapter();
            subscribeBus();
        }
    }

    protected void lazyLoad() {
        // setUserVisibleHint can arrive before the view exists, so loading waits for both, and
        // initialLoaded makes it happen once.
        if (!viewCreated || initialLoaded) {
            return;
        }

        loadData(false);
        initialLoaded = true;
        forceLoad = false;
    }

    private void loadData(boolean isForce) {
        // The DAO is fetched here and kept. saveItems, the cache queries and the dislike handler
        // all need it, so loadData must run before any of them.
        itemDao = DBhelper.getDaoSession(getContext()).getHolgaItemDao();
        context = getContext();

        // A fresh list each time, so the adapter built next is given this new list.
        items = new ArrayList<>();
        setupRefresh();
        initLayoutManager();
        initAdapter();
        subscribeBus();

        refreshLayout.setRefreshing(true);
        // Snapshot of the shared batch counter, used as the upper bound of the cached fallback
        // query.
        batch = Constant.batch;
        if (isForce){
            // Show the cached first batch before asking the server
            List<HolgaItem> firstPageItems = itemDao.queryBuilder()
                    .where(HolgaItemDao.Properties.Batch.eq(Constant.VIDEO_FIRST_BATCH))
                    .orderAsc(HolgaItemDao.Properties.Id)
                    .limit(20).list();
            items.addAll(firstPageItems);

            // With no cached batch (-1) or no rows, the page asks the server with an autorefresh.
            // Otherwise the cached rows are shown and no request is sent.
            if (Constant.VIDEO_FIRST_BATCH == -1L || items.isEmpty()) {
                hasData = false;
                loadPage(2);

            } else {
                placeHolder.setVisibility(View.GONE);
                networkErrorView.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                hasData = true;
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        } else {
            loadPage(2);
        }


    }

    private SusClickListener createClickListener() {
        return new SusClickListener() {
            @Override
            public void onClick(View v, final View itemView, View thumbView, HolgaItem item, int position) {

            }
        };
    }

    private void loadPage(final int mode) {
        if (mode == 0) {
            loadMode = "pulldown";
        } else if (mode == 1) {
            loadMode = "pullup";
        } else if (mode == 2) {
            loadMode = "autorefresh";
        } else if (mode == 3) {
            loadMode = "history";
        }

        // Category 9 asks for articles; every other category asks for videos.
        if (this.categoryId == 9) {
            contentType = "article";
        } else {
            contentType = "video";
        }


        // The mode picks loadMode, and refreshReason goes along with the request. Retrofit
        // delivers the reply to the callback on the main thread.
        Call<HolgaResult> callDetail = Retrofits.getService(getActivity().getApplicationContext()).getHolgadata("p=1080", contentType, loadMode, categoryId, LangUtils.getLang(getContext()), refreshReason, "1");
        callDetail.enqueue(new Callback<HolgaResult>() {
            @Override
            public void onResponse(Call<HolgaResult> call, Response<HolgaResult> response) {
                // The reply can arrive after the fragment was detached; then its views and
                // resources must not be touched.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                // The stored uid is replaced only while it still equals the temporary id from
                // CheckUtils, so a saved uid that differs from it is not overwritten.
                if (response.body() != null && response.body().uid != null && SharedPrefUtil.getString(context, "uid", "-1").equals(CheckUtils.getTempId(context))) {
                    SharedPrefUtil.saveString(context, "uid", response.body().uid);
                }

                // Modes 0 and 2 add at the top; modes 1 and 3 add at the bottom.
                if (mode == 0 || mode == 2) {
                    Log.i("goingway", "0");
                    if (response.body() != null && response.body().page.holgaItems.size() > 0) {
                        placeHolder.setVisibility(View.GONE);
                        networkErrorView.setVisibility(View.GONE);
                        List<HolgaItem> holgaItems = response.body().page.holgaItems;
                        // Only a pull-down on a page that already has rows adds the marker. The n
                        // new items take indices 0 to n-1 and the marker takes n, so the
                        // notification covers n + 1 rows.
                        if (hasData && mode == 0) {
                            HolgaItem item = new HolgaItem();
                            item.setOtheritem(1);
                            item.setCid(categoryId + "");
                            items.add(0, item);
                            items.addAll(0, holgaItems);
                            adapter.notifyItemRangeInserted(0, holgaItems.size() + 1);
                            // The rows go in above the ones shown, so the list returns to the top.
                            recyclerView.scrollToPosition(0);
                            Log.i("goingway", "01");


                            // The previous marker shifted down by n + 1. Example: a first refresh
                            // of 10 items leaves it at 10 (headerCount 11); a second refresh of 5
                            // moves it to 5 + 1 + 11 - 1 = 16, and that row is removed.
                            if (headerAdded) {
                                Log.i("goingway", "02");

                                items.remove(holgaItems.size() + 1 + headerCount - 1);
                                adapter.notifyItemRemoved(holgaItems.size() + 1 + headerCount - 1);
                            }
                            headerCount = holgaItems.size() + 1;
                            headerAdded = true;
                            // A marker ahead of cached rows also shifted by n + 1. With 20 rows
                            // before it, it sat at 20 (relatedPosition 21); after 5 new items it
                            // is at 21 + 5 + 1 - 1 = 26.
                            if (relatedInserted) {
                                Log.i("goingway", "03");

                                items.remove(relatedPosition + holgaItems.size() + 1 - 1);
                                adapter.notifyItemRemoved(relatedPosition + holgaItems.size() + 1 - 1);
                                relatedInserted = false;
                            }


                        } else {
                            // An autorefresh, or a page with nothing yet, prepends without a
                            // marker.
                            items.addAll(0, holgaItems);
                            adapter.notifyItemRangeInserted(0, holgaItems.size());
                            hasData = true;
                        }
                        final int holgaItemsSize = holgaItems.size();
                        // Each successful top load starts a new batch number shared through
                        // Constant, and the new items are tagged with it before being saved.
                        Constant.batch += 1;

                        for (int i = 0; i < holgaItemsSize; i++) {
                            // Way 1 marks top-loaded rows, the only ones the cached fallback reads
                            // back.
                            holgaItems.get(i).setWay(1);
                            holgaItems.get(i).setCid(categoryId + "");
                            holgaItems.get(i).setBatch(Constant.batch);
                        }

                        if (categoryId == 9) {
                            // Category 9 records this batch as the one a forced load reads from
                            // the cache.
                            Constant.VIDEO_FIRST_BATCH = Constant.batch;
                        }

                        // Type 0 shows the count of new items through the update pattern.
                        showNotify(0, holgaItemsSize + "");
                        saveItems(holgaItems);
                    } else {
                        showNotify(1, getResources().getString(R.string.nomore));
                    }
                } else {
                    Log.i("goingway", "1");
                    placeHolder.setVisibility(View.GONE);
                    networkErrorView.setVisibility(View.GONE);
                    // The last row is the empty footer the scroll listener added. After the
                    // removal, items.size() is its old index.
                    if (items.size() > 0) {
                        items.remove(items.size() - 1);
                        adapter.notifyItemRemoved(items.size());
                    }
                    if (response.body() != null && response.body().page.holgaItems.size() > 0) {
                        Log.i("goingway", "2");
                        int curSize = items.size();
                        List<HolgaItem> holgaItems = response.body().page.holgaItems;
                        items.addAll(holgaItems);
                        adapter.notifyItemRangeInserted(curSize, holgaItems.size());
                        for (int i = 0, size = holgaItems.size(); i < size; i++) {
                            // Bottom-loaded rows get way 0, so the cached fallback never returns
                            // them.
                            holgaItems.get(i).setWay(0);
                            holgaItems.get(i).setCid(categoryId + "");
                        }
                        saveItems(holgaItems);
                        loading = false;
                    } else {
                        // The first empty bottom load appends up to 50 cached top-loaded rows of
                        // this category from older batches, newest batch first. Later empty loads
                        // only show the no-more notice.
                        if (!relatedAppended) {
                            int curSize = items.size();
                            // Fall back to items cached for this category from earlier refreshes
                            List<HolgaItem> relatedItems = itemDao.queryBuilder()
                                    .where(HolgaItemDao.Properties.Cid.eq(categoryId))
                                    .where(HolgaItemDao.Properties.Way.eq(1))
                                    .where(HolgaItemDao.Properties.Batch.lt(batch))
                                    .orderDesc(HolgaItemDao.Properties.Batch)
                                    .orderAsc(HolgaItemDao.Properties.Id)
                                    .limit(50).list();
                            // A marker goes ahead of the cached rows only when no pull-down marker
                            // exists yet.
                            if (relatedItems.size() > 0 && !headerAdded) {
                                HolgaItem item = new HolgaItem();
                                item.setOtheritem(1);
                                item.setCid(categoryId + "");
                                relatedItems.add(0, item);
                            }
                            items.addAll(relatedItems);
                            if (items.size() == 0) {
                                hasData = false;
                            }
                            Log.i("goingway", "3");

                            // The range starts at the old size and includes the marker when one
                            // was added.
                            adapter.notifyItemRangeInserted(curSize, relatedItems.size());
                            if (relatedItems.size() > 0 && !headerAdded) {
                                // curSize is the marker's index, so relatedPosition ends one past
                                // it: with 20 rows before, the marker is at 20 and relatedPosition
                                // is 21.
                                relatedPosition = (++curSize);
                                relatedInserted = true;
                            }
                            relatedAppended = true;
                            loading = false;
                        } else {
                            Log.i("goingway", "4");

                            showNotify(1, getResources().getString(R.string.nomore));
                            loading = false;
                        }
                    }
                }

                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                // Reason 4 came from a bottom_refresh event, and the reply is announced with
                // bottom_refresh_c whether it succeeded or failed. The reset to "0" keeps a reason
                // from going with later requests.
                if (TextUtils.equals(refreshReason, "4")) {
                    EventBus.getInstance().post(new BusEvent("bottom_refresh_c"));
                }
                refreshReason = "0";
            }

            @Override
            public void onFailure(Call<HolgaResult> call, Throwable t) {
                if (getActivity() != null && isAdded()) {
                    // Failures are reported while the refresh spinner shows or after a bottom load,
                    // whose loading footer is then removed.
                    if (refreshLayout.isRefreshing() || mode == 1 || mode == 3) {
                        showNotify(2, getResources().getString(R.string.nonet));
                        // With rows present only the footer goes; an empty page shows the network
                        // error view instead.
                        if (items.size() > 0) {
                            placeHolder.setVisibility(View.GONE);
                            networkErrorView.setVisibility(View.GONE);
                            if (mode == 1 || mode == 3) {
                                items.remove(items.size() - 1);
                                adapter.notifyItemRemoved(items.size());
                            }
                        } else {
                            placeHolder.setVisibility(View.GONE);
                            networkErrorView.setVisibility(View.VISIBLE);
                        }
                        loading = false;
                        refreshLayout.setRefreshing(false);
                        // The retry button asks again with an autorefresh while the spinner shows.
                        refreshButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                refreshLayout.setRefreshing(true);
                                loadPage(2);
                            }
                        });
                    }
                    if (TextUtils.equals(refreshReason, "4")) {
                        EventBus.getInstance().post(new BusEvent("bottom_refresh_c"));
                    }
                }
                refreshReason = "0";
            }
        });

    }

    private void setupRefresh() {
        // The view may not be bound yet, hence the check; a swipe runs a pull-down load.
        if (refreshLayout != null) {
            refreshLayout.setColorSchemeResources(R.color.main, R.color.main, R.color.main);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadPage(0);
                }
            });
        }
    }

    private void bindViews(View view) {
        refreshLayout = view.findViewById(R.id.refreshlayout);
        recyclerView = view.findViewById(R.id.recyclerview);
        notifyView = view.findViewById(R.id.notify_view);
        notifyText = view.findViewById(R.id.notify_view_text);
        networkErrorView = view.findViewById(R.id.network_error);
        refreshButton = view.findViewById(R.id.refresh);
        placeHolder = view.findViewById(R.id.placeHolder);
    }

    /**
     * Shows the bar at once, waits 500 ms, then slides it up by its own height over 500 ms and
     * hides it when the slide ends. Type 0 expects a decimal count in text and formats it; other
     * types show text as it is.
     */
    private void showNotify(int type, String text) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                notifyView.setVisibility(View.INVISIBLE);

            }
        });
        notifyView.setVisibility(View.VISIBLE);
        if (type == 0) {
            notifyText.setText(String.format(getString(R.string.ss_pattern_update), Integer.valueOf(text)));
        } else {
            notifyText.setText(text);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyView.startAnimation(animation);
            }
        }, 500);
    }

    private void saveItems(List<HolgaItem> list) {
        // The rows are written in one transaction, and rows whose key already exists are replaced.
        itemDao.insertOrReplaceInTx(list);

    }

    private void subscribeBus() {
        // Every event on the shared bus reaches this handler. Branches match on the event type,
        // and several also check visibility or position so only the intended page acts. The
        // subscription ends in onDestroyView.
        busSubscription = EventBus.getInstance().toObservable(BusEvent.class).subscribe(new Action1<BusEvent>() {
            @Override
            public void call(BusEvent busEvent) {
                handleEvent(busEvent);
            }

            private void handleEvent(BusEvent busEvent) {
                // An event named after this category id refreshes the page with reason 2 and
                // scrolls to the top.
                if (busEvent.getType().equals(categoryId + "")) {
                    Log.i("state", "recvicecid");

                    refreshLayout.setRefreshing(true);
                    refreshReason = "2";
                    loadPage(0);
                    recyclerView.scrollToPosition(0);
                } else if (busEvent.getType().equals("video_back")) {
                    Log.i("state", "recvice" + VideoState.playingPosition);
                    // returning stays true for 300 ms after the playing row is reset and the list
                    // redrawn.
                    VideoState.returning = true;
                    items.get(VideoState.playingPosition).setVedioplay(0);
                    adapter.notifyDataSetChanged();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            VideoState.returning = false;
                        }
                    }, 300);
                } else if (busEvent.getType().equals("report") && getUserVisibleHint()) {

                    showNotify(3, getString(R.string.reduced_related));
                    items.remove(selectedPosition);
                    adapter.notifyItemRemoved(selectedPosition);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    }, 500);
                } else if (busEvent.getType().equals("dislike") && getUserVisibleHint()) {

                    // The dislike is sent to the server, then the row is deleted from the cache,
                    // then it is removed from the list. The list removal comes last because the
                    // first two steps read the row by position.
                    reportItem(items.get(busEvent.getPosition()).getUuid(), 0);
                    itemDao.delete(items.get(busEvent.getPosition()));
                    items.remove(busEvent.getPosition());
                    adapter.notifyItemRemoved(busEvent.getPosition());
                    showNotify(1, getResources().getString(R.string.reducerelated));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    }, 568);
                } else if (busEvent.getType().equals("bottom_refresh")) {

                    // Position 0 targets category 9 and position 1 any other category, and only
                    // while the page is visible.
                    if (getUserVisibleHint() && (((busEvent.getPosition() == 0) && categoryId == 9) || ((busEvent.getPosition() == 1) && categoryId != 9))) {

                        refreshLayout.setRefreshing(true);
                        refreshReason = "4";
                        loadPage(0);
                        recyclerView.scrollToPosition(0);
                    }

                } else if (busEvent.getType().equals("release_youtube_fragment")) {
                    // The mapping is the reverse of bottom_refresh: position 0 pauses pages other
                    // than 9, and position 1 pauses category 9.
                    if (((busEvent.getPosition() == 0) && categoryId != 9) || ((busEvent.getPosition() == 1) && categoryId == 9)) {
                        pauseAdapter();
                    }
                } else if (busEvent.getType().equals("tab_refresh" + categoryId)) {
                    // A tab refresh aimed at this category reloads with reason 1.
                    refreshLayout.setRefreshing(true);
                    refreshReason = "1";
                    loadPage(0);
                    recyclerView.scrollToPosition(0);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError(throwable);
            }

            private void handleError(Throwable throwable) {
            }
        });
    }

    private void reportItem(String uuid, int updown) {
        // The reply is ignored on both success and failure.
        Call<String> call = Retrofits.getService(context).getHolgadataDis(uuid, "0", categoryId, "1", updown, LangUtils.getLang(context));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    private void initAdapter() {
        Log.i("state", "initadapter");

        // Each view build creates a new adapter over the current items.
        adapter = new YoutubeVideoAdapter(getContext(), items, getActivity().getSupportFragmentManager(), this);
        recyclerView.setAdapter(adapter);
        adapter.setOnOpenWebDetailClickListener(createDetailListener());
        adapter.setSusClickListener(createClickListener());
        // Loads more when a downward scroll brings the last row into view. Example: 5 children
        // shown from position 15 with 20 rows gives 5 + 15 >= 20, so a load starts.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int visibleCount, totalCount, firstVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    visibleCount = layoutManager.getChildCount();
                    totalCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    if (!loading) {
                        if (visibleCount + firstVisibleItem >= totalCount) {
                            loading = true;
                            // Empty item shown as the loading footer
                            HolgaItem item = new HolgaItem();
                            item.setImage("");
                            items.add(item);
                            // The notification is deferred with post, so the adapter is not
                            // changed from inside the scroll callback.
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyItemInserted(items.size() - 1);
                                }
                            });
                            // Bottom loads use mode 1 until cached rows have been appended, then
                            // mode 3.
                            if (!relatedAppended) {
                                loadPage(1);
                            } else {
                                loadPage(3);
                            }
                        }
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Only category 9 drives the title bar. A vertical velocity above 1000 hides it and one
        // below -1000 shows it; titleBarVisible keeps each event from repeating, and returning
        // false leaves the fling to RecyclerView.
        if (categoryId == 9) {
            recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
                @Override
                public boolean onFling(int velocityX, int velocityY) {
                    if (velocityY > 1000 && titleBarVisible) {
                        EventBus.getInstance().post(new BusEvent("hide_title_bar"));
                        titleBarVisible = false;
                    } else if (velocityY < -1000 && !titleBarVisible) {
                        EventBus.getInstance().post(new BusEvent("show_title_bar"));
                        titleBarVisible = true;
                    }
                    return false;
                }
            });
        }
    }

    private void initLayoutManager() {
        Log.i("state", "initmanager");

        // A span count of 1 gives a single column.
        layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onDestroy() {
        // The adapter's destroy runs when the fragment itself goes, not with each view.
        super.onDestroy();
        if (adapter != null) {
            adapter.destroy();
            adapter = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A pager calls this on page changes. Becoming visible may start the first load, and
        // leaving releases the adapter's player.
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            userVisible = true;
            lazyLoad();
        } else {
            userVisible = false;
            onUserInvisible();
        }
    }

    protected void onUserInvisible() {
        pauseAdapter();
    }

    private void pauseAdapter() {
        if (adapter != null) {
            adapter.releasePlayer();
        }
    }

    @Override
    public void onDestroyView() {
        // The bus handler uses this view's widgets, so the subscription ends with them, and the
        // next view build subscribes again.
        if (busSubscription != null && !busSubscription.isUnsubscribed()) {
            busSubscription.unsubscribe();
        }

        super.onDestroyView();
    }

    private OnOpenWebDetailClickListener createDetailListener() {
        return new OnOpenWebDetailClickListener() {
            @Override
            public void onOpenDetail(HolgaItem item, int position) {
                // Records the opened row's position for a later report event.
                selectedPosition = position;
            }
        };
    }
}
