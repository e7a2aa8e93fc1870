/*
 * Shows one category's items in a scrolling list, fetched through a Retrofit service and kept in a
 * local database through HolgaItemDao. Each view loads once, from onViewCreated when forceLoad is
 * set or from lazyLoad, and initData then subscribes to the bus, builds the recycler and swipe
 * refresh, and sends an autorefresh request. Every request goes through loadData. Pull-down and
 * autorefresh results go in at the top, while pull-up results go at the end after the scroll
 * footer is removed, and the first empty pull-up falls back once to older rows from the database.
 * Bus events start refreshes or remove a row, and rowRemovedAt keeps headerCount and
 * offsetPosition, which locate the divider rows, in step with those removals.
 */
package com.ixrovo.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlevio.common.bus.BusEvent;
import com.lanlevio.common.bus.EventBus;
import com.lanlevio.common.base.BaseFragment;
import com.lanlevio.common.widget.DefaultItemAnimator;
import com.valvato.Constant;
import com.valvato.DBhelper;
import com.valvato.Retrofits;
import com.valvato.greenbean.HolgaItem;
import com.valvato.greenbean.HolgaItemDao;
import com.valvato.greenbean.HolgaResult;
import com.valvato.utils.CheckUtils;
import com.valvato.utils.LangUtils;
import com.valvato.utils.SharedPrefUtil;
import com.ixrovo.R;
import com.ixrovo.clickinterface.OnOpenWebDetailClickListener;
import com.ixrovo.clickinterface.SusClickListener;
import com.lanlevio.common.widget.comment.MultiSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscription;
import rx.functions.Action1;

public class HomeListFragment extends BaseFragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.refreshlayout)
    MultiSwipeRefreshLayout refreshLayout;
    @BindView(R.id.notify_view)
    RelativeLayout notify_view;
    @BindView(R.id.notify_view_text)
    TextView notify_view_text;
    @BindView(R.id.network_error)
    LinearLayout network_error;
    @BindView(R.id.refresh)
    ImageView refresh;
    @BindView(R.id.placeHolder)
    ImageView placeHolder;

    private GridLayoutManager layoutManager;
    private HomeListAdapter adapter;
    /**
     * refreshMode goes to the server with each request. Bus events set it to "1", "2" or "4" just
     * before a refresh, and it goes back to "0" after every response or failure.
     */
    private String pageTitle, loadType, refreshMode = "0";
    private List<String> themeList, autoList;
    private String themeSetting, autoSetting;
    /**
     * clickedPosition is written by the detail listener and read by the "report" event.
     * headerCount is the number of rows the last pull-down inserted, divider included, so that
     * divider sits at headerCount - 1. offsetPosition is one past the history divider added by the
     * database fallback.
     */
    private int pageIndex = 1, itemStyle, clickedPosition, categoryId = 0, offsetPosition=0;
    private List<HolgaItem> items;
    private Subscription busSubscription;
    private Context context;
    /**
     * loadingMore blocks the scroll trigger while a pull-up runs. reachedEnd is set once the
     * database fallback has run. hasItems is false when that fallback left the list empty, and the
     * two has... flags record which divider rows are in the list.
     */
    private boolean forceLoad, loadingMore = false, loaded = false, viewCreated = false, hasItems = true,reachedEnd=false,hasHeaderInserted=false,hasOffsetItem=false;
    private boolean titleBarVisible=true;
    private HolgaItemDao itemDao;
    /**
     * Holds Constant.batch as it was at initData. The database fallback reads only rows with a
     * lower batch, which leaves out the rows saved since this view loaded, because each of those
     * was tagged with an incremented value.
     */
    private long batch;
    private int headerCount=0;

    @Override
    public void setPageTitle(String title) {
        pageTitle = title;
    }

    /**
     * onCreateView reads the arguments back. cid becomes categoryId, which tags saved rows and
     * selects bus events, and forceLoad makes the view load as soon as it is created.
     */
    public static HomeListFragment newInstance(@Nullable int cid, @Nullable String language, int index, boolean forceLoad) {
        HomeListFragment fragment = new HomeListFragment();
        Bundle args = new Bundle();
        args.putInt("cid", cid);
        args.putInt("index", index);
        args.putBoolean("forceLoad", forceLoad);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        categoryId = args.getInt("cid");
        forceLoad = args.getBoolean("forceLoad");
        return inflater.inflate(R.layout.fragment_home_list, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        ButterKnife.bind(this, v);
        // The DAO must exist before initData, because every response handler saves through it.
        itemDao = DBhelper.getDaoSession(getActivity().getApplication()).getHolgaItemDao();
        viewCreated = true;
        if (forceLoad) {
            initData();
            loaded = true;
            forceLoad = false;
        }
    }

    @Override
    protected void lazyLoad() {
        // Each view of the fragment loads only once, either here when it becomes visible or in
        // onViewCreated when forceLoad is set.
        if (viewCreated && !loaded) {
            initData();
            loaded = true;
            forceLoad = false;
        }
    }

    private void initData() {
        // A subscription is made on each load. onDestroyView ends it, so a view that is made again
        // subscribes again.
        registerBusEvents();
        // context is kept for the preference reads in setupRecycler and for the response handlers.
        context = getContext();
        items = new ArrayList<>();
        // The new list has none of the earlier list's dividers.
        hasHeaderInserted = false;
        hasOffsetItem = false;
        setupRecycler();
        setupRefresh();
        // The spinner shows until the response handler or failure handler clears it.
        refreshLayout.setRefreshing(true);
        // This must run before loadData, because a response increments Constant.batch.
        batch= Constant.batch;
        loadData(2);
    }

    private void registerBusEvents() {
        busSubscription = EventBus
                .getInstance()
                .toObservable(BusEvent.class)
                .subscribe(new Action1<BusEvent>() {
                    @Override
                    public void call(BusEvent busEvent) {
                        handleEvent(busEvent);
                    }

                    public void handleEvent(BusEvent busEvent) {
                        // Matches the bare category id, so categoryId 7 matches the type "7".
                        if (busEvent.getType().equals("" + categoryId)) {
                            refreshLayout.setRefreshing(true);
                            refreshMode = "2";
                            loadData(0);
                            recyclerView.scrollToPosition(0);
                        } else if (busEvent.getType().equals("dislike") && getUserVisibleHint()) {
                            reportDislike(items.get(busEvent.getPosition()).getUuid(), items.get(busEvent.getPosition()).getSourceId());
                            itemDao.delete(items.get(busEvent.getPosition()));
                            items.remove(busEvent.getPosition());
                            adapter.notifyItemRemoved(busEvent.getPosition());
                            rowRemovedAt(busEvent.getPosition());
                            showNotifyBar(1, getResources().getString(R.string.reducerelated));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                }
                            }, 568);
                        } else if (busEvent.getType().equals("bottom_refresh")) {
                            // Position 0 is required as well. Mode "4" makes the finished request
                            // post "bottom_refresh_c".
                            if (getUserVisibleHint() && busEvent.getPosition() == 0) {
                                refreshLayout.setRefreshing(true);
                                refreshMode = "4";
                                loadData(0);
                                recyclerView.scrollToPosition(0);
                            }
                        } else if (busEvent.getType().equals("tab_refresh" + categoryId)) {
                            refreshLayout.setRefreshing(true);
                            refreshMode = "1";
                            loadData(0);
                            recyclerView.scrollToPosition(0);
                        } else if (busEvent.getType().equals("report") && getUserVisibleHint()) {
                            showNotifyBar(3, getString(R.string.reduced_related));
                            items.remove(clickedPosition);
                            adapter.notifyItemRemoved(clickedPosition);
                            rowRemovedAt(clickedPosition);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                }
                            }, 500);

                        } else if (busEvent.getType().equals("dislikead") && getUserVisibleHint()) {
                            items.get(busEvent.getPosition()).getSourceId();
                            itemDao.delete(items.get(busEvent.getPosition()));
                            items.remove(busEvent.getPosition());
                            adapter.notifyItemRemoved(busEvent.getPosition());
                            rowRemovedAt(busEvent.getPosition());
                            showNotifyBar(1, getResources().getString(R.string.reducerelated));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                }
                            }, 568);
                        }
                    }


                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {

                    }
                });

    }

    /** A divider below the removed row moves up by one. */
    private void rowRemovedAt(int position) {
        // With 10 new rows plus a divider, headerCount is 11 and the divider is at 10. Removing
        // row 3 makes headerCount 10, and the divider is now at 9.
        if (position < headerCount) headerCount--;
        if (position < offsetPosition) offsetPosition--;
    }

    private void reportDislike(String uuid, int sid) {
        // The request is fire-and-forget: its response and any failure are ignored.
        Call<String> call = Retrofits.getService(getActivity().getApplicationContext()).getHolgadataDis(uuid, "0", categoryId, "0", sid, LangUtils.getLang(context));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {


            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * A swipe sends a pull-down with the current refreshMode, which is normally "0" by then.
     */
    private void setupRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setColorSchemeResources(R.color.main, R.color.main, R.color.main);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadData(0);
                }
            });

        }
    }

    private void setupRecycler() {
        themeList = new ArrayList<>();
        autoList = new ArrayList<>();
        // items gets a new list here and is handed to the adapter. From then on, every change goes
        // through this field and is followed by a notify call.
        items = new ArrayList<>();
        adapter = new HomeListAdapter(items, getContext(), themeList, autoList, categoryId, itemStyle, this);
        // The preference defaults are "standard" and "auto".
        themeSetting = SharedPrefUtil.getString(context, "theme", "standard");
        autoSetting = SharedPrefUtil.getString(context, "auto", "auto");
        themeList.add(themeSetting);
        autoList.add(autoSetting);
        // A grid with one column, so the rows stack like a vertical list.
        layoutManager = new GridLayoutManager(context, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter.setOnOpenWebDetailClickListener(createDetailListener());
        adapter.setSusClickListener(createClickListener());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            int childCount, itemCount, firstVisible;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) { //check for scroll down
                    childCount = layoutManager.getChildCount();
                    itemCount = layoutManager.getItemCount();
                    firstVisible = layoutManager.findFirstVisibleItemPosition();

                    // Runs when the last adapter item is on screen. For example, with 5 children,
                    // first visible 15 and 20 items, 5+15>=20. loadingMore stays true until a
                    // response or a failure clears it, so a single load runs at a time.
                    if (!loadingMore && (childCount + firstVisible >= itemCount)) {
                        loadingMore = true;
                        // The footer is a blank item with an empty image. The response or failure
                        // handler removes it as the last item.
                        HolgaItem footer = new HolgaItem();
                        footer.setImage("");
                        items.add(footer);
                        // The notify is posted because RecyclerView rejects adapter changes made
                        // while it is scrolling.
                        recyclerView.post(new Runnable() {
                            public void run() {
                                adapter.notifyItemInserted(items.size() - 1);
                            }
                        });
                        // Pull-ups ask for "pullup" until the database fallback has run, and for
                        // "history" after that.
                        if(!reachedEnd) {
                            loadData(1);
                        }else{
                            loadData(3);
                        }
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // The flag sends each hide or show event only once per change. Returning false
                // keeps the default fling.
                if (velocityY > 1000&&titleBarVisible) {
                    EventBus.getInstance().post(new BusEvent("hide_title_bar"));
                    titleBarVisible = false;
                } else if (velocityY < -1000&&!titleBarVisible) {
                    EventBus.getInstance().post(new BusEvent("show_title_bar"));
                    titleBarVisible = true;
                }
                return false;
            }
        });
    }

    private SusClickListener createClickListener() {
        return new SusClickListener() {
            @Override
            public void onClick(View v, View itemView, View thumbView, HolgaItem item, int position) {

            }
        };
    }

    /**
     * lastLoad is 0 for pull-down, 1 for pull-up, 2 for autorefresh and 3 for history. Any other
     * value reuses the previous loadType. The callbacks read lastLoad to choose between prepending
     * and appending.
     */
    private void loadData(int lastLoad) {
        if (lastLoad == 0) {

            loadType = "pulldown";
        } else if (lastLoad == 1) {

            loadType = "pullup";
        } else if(lastLoad==2) {
            loadType = "autorefresh";
        }else if (lastLoad==3){
            loadType="history";
        }
        Call<HolgaResult> call = Retrofits.getService(getActivity().getApplicationContext()).getHolgadata("p=1080", "article", loadType, categoryId,LangUtils.getLang(getContext()), refreshMode, "1");
        call.enqueue(new Callback<HolgaResult>() {

            @Override
            public void onResponse(final Call<HolgaResult> call, final Response<HolgaResult> response) {
                // Late responses are dropped once the fragment has left its activity, since its
                // views and context may be gone.
                if (getActivity() == null || !isAdded()) return;

                // The server uid is stored only while the stored uid still equals the temporary
                // id, so it replaces that temporary id once.
                if (response.body() != null && response.body().uid != null && SharedPrefUtil.getString(context, "uid", "-1").equals(CheckUtils.getTempId(context))) {
                    SharedPrefUtil.saveString(context, "uid", response.body().uid);
                }
                if(lastLoad==0||lastLoad==2){
                    if (response.body() != null && response.body().page != null && response.body().page.holgaItems != null && response.body().page.holgaItems.size() > 0) {
                        placeHolder.setVisibility(View.GONE);
                        network_error.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(response.body().itemMode)) {
                            adapter.setListMode(response.body().itemMode);
                        }
                        final List<HolgaItem> holgaItems = response.body().page.holgaItems;
                        // Only a pull-down adds a divider below the new rows. An autorefresh, or a
                        // pull-down after an empty fallback, inserts the rows alone and sets
                        // hasItems again.
                        if(hasItems&&lastLoad==0) {
                            HolgaItem divider = new HolgaItem();
                            divider.setOtheritem(1);
                            divider.setCid("" + categoryId);
                            items.add(0, divider);
                            items.addAll(0, holgaItems);
                            adapter.notifyItemRangeInserted(0, holgaItems.size() + 1);
                            // The rows go in above the ones shown, so the list returns to the top.
                            recyclerView.scrollToPosition(0);
                            Log.i("goingway", "01");
                            //drop the divider left by the previous pull down
                            if(hasHeaderInserted){
                                Log.i("goingway", "02");
                                // The old divider at headerCount - 1 has moved down by the n + 1
                                // rows just inserted. With a previous headerCount of 11 and 5 new
                                // rows, it is at 10 + 6 = 16.
                                items.remove(headerCount-1+holgaItems.size()+1);
                                adapter.notifyItemRemoved(headerCount-1+holgaItems.size()+1);
                            }
                            // The new divider is now at holgaItems.size().
                            headerCount=holgaItems.size()+1;
                            hasHeaderInserted=true;
                            // This runs only on the first pull-down after a history fallback. The
                            // fallback adds its divider only while no pull-down divider exists, so
                            // nothing was removed above. The history divider sits at
                            // offsetPosition - 1 and has moved down by n + 1, so with
                            // offsetPosition 31 and 5 rows it is at 36.
                            if(hasOffsetItem) {
                                Log.i("goingway", "03");
                                items.remove(offsetPosition + holgaItems.size() + 1 - 1);
                                adapter.notifyItemRemoved(offsetPosition + holgaItems.size() + 1 - 1);
                                hasOffsetItem=false;
                            }

                        }else{
                            items.addAll(0, holgaItems);
                            adapter.notifyItemRangeInserted(0, holgaItems.size());
                            hasItems=true;
                        }
                        // Incremented before tagging, so this response's rows get a batch value
                        // newer than the one captured in initData.
                        Constant.batch++;

                        for(int k=0;k<holgaItems.size();k++){
                            // way 1 marks top-loaded rows. Only these are read back by the
                            // database fallback.
                            holgaItems.get(k).setWay(1);
                            holgaItems.get(k).setCid(""+categoryId);
                            holgaItems.get(k).setBatch(Constant.batch);
                        }

                        // Type 0 formats the count into the update message.
                        showNotifyBar(0, holgaItems.size() + "");
                        saveItems(holgaItems);
                    } else {
                        // No rows came back, so the list stays as it was.
                        showNotifyBar(1, getResources().getString(R.string.nomore));
                    }

                }else {
                    placeHolder.setVisibility(View.GONE);
                    network_error.setVisibility(View.GONE);
                    Log.i("goingway", "1");
                    //remove last footer item & notify to blank
                    if (items.size() > 0) {
                        items.remove(items.size() - 1);
                        adapter.notifyDataSetChanged();
                    }
                    if (response.body() != null && response.body().page != null && response.body().page.holgaItems != null && response.body().page.holgaItems.size() > 0) {
                        Log.i("goingway", "2");
                        if (!TextUtils.isEmpty(response.body().itemMode)) {
                            adapter.setListMode(response.body().itemMode);
                        }

                        //insert items back after blank footer
                        int startPos=items.size();
                        List<HolgaItem> holgaItems = response.body().page.holgaItems;
                        items.addAll(holgaItems);
                        adapter.notifyItemRangeInserted(startPos, holgaItems.size());
                        for(int k=0;k<holgaItems.size();k++){
                            // way 0 keeps pulled-up rows out of the history fallback.
                            holgaItems.get(k).setWay(0);
                            holgaItems.get(k).setCid(""+categoryId);
                        }
                        saveItems(holgaItems);
                        loadingMore = false;

                    } else if(!reachedEnd){
                        int startPos=items.size();
                        //load from db
                        List<HolgaItem> fromDB=itemDao.queryBuilder()
                                .where(HolgaItemDao.Properties.Cid.eq(categoryId))
                                .where(HolgaItemDao.Properties.Way.eq(1))
                                .where(HolgaItemDao.Properties.Batch.lt(batch))
                                .where(HolgaItemDao.Properties.Atype.notEq("4"))
                                .where(HolgaItemDao.Properties.AdId.isNull())
                                .orderDesc(HolgaItemDao.Properties.Batch).orderAsc(HolgaItemDao.Properties.Id).limit(50).list();
                        if(fromDB.size()>0) {
                            // The history rows get a divider of their own only when no pull-down
                            // divider exists yet.
                            if(!hasHeaderInserted) {
                                //if history not load, need insert divider
                                HolgaItem divider = new HolgaItem();
                                divider.setOtheritem(1);
                                divider.setCid("" + categoryId);
                                fromDB.add(0, divider);
                            }
                        }
                        items.addAll(fromDB);
                        if(items.size()==0){
                            hasItems=false;
                        }

                        Log.i("goingway", "3");
                        // The count includes the divider, because it was added to fromDB.
                        adapter.notifyItemRangeInserted(startPos, fromDB.size());
                        if(fromDB.size()>0&&!hasHeaderInserted){
                            // The divider sits at the old startPos, so offsetPosition is one past
                            // it. For example, startPos 30 puts the divider at 30 and sets
                            // offsetPosition to 31.
                            offsetPosition=++startPos;
                            hasOffsetItem=true;
                        }
                        // The fallback runs only once. After it, pull-ups ask for "history", and
                        // an empty result shows the no-more message.
                        reachedEnd=true;
                        loadingMore=false;
                    }else {
                        Log.i("goingway", "4");
                        showNotifyBar(1, getResources().getString(R.string.nomore));
                        loadingMore = false;

                    }
                }
                // Clears the spinner for every load type.
                if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                if (TextUtils.equals(refreshMode, "4")) EventBus.getInstance().post(new BusEvent("bottom_refresh_c"));
                // Until the config-updated flag is stored, every response posts
                // "update_user_config" while a real uid is stored, meaning one that is neither
                // "-1" nor the temporary id.
                if (!SharedPrefUtil.getBoolean(context, "isConfigUpdated", false)) {
                    String uid = SharedPrefUtil.getString(context, "uid", "-1");
                    String tempId = CheckUtils.getTempId(context);
                    if (!uid.equals("-1") && !uid.equals(tempId)) {
                        EventBus.getInstance().post(new BusEvent("update_user_config"));
                    }

                }
                // The next request sends "0" unless an event sets the mode again.
                refreshMode = "0";
            }

            @Override
            public void onFailure(final Call<HolgaResult> call, Throwable t) {
                if (getActivity() != null && isAdded()) {
                    Log.i("exciption", t + "");
                    // Failure handling runs while the spinner shows or after a pull-up. A pull-up
                    // (types 1 and 3) removes its loading footer, the last item. When there are
                    // no items, the network error view appears, and its refresh button retries as
                    // autorefresh.
                    if (refreshLayout.isRefreshing() || lastLoad == 1 || lastLoad == 3) {
                        showNotifyBar(2, getResources().getString(R.string.nonet));
                        //remove the pull-up footer from items
                        if (items.size() > 0) {
                            placeHolder.setVisibility(View.GONE);
                            network_error.setVisibility(View.GONE);
                            if (lastLoad == 1 || lastLoad == 3) {
                                int lastPos = items.size() - 1;
                                items.remove(lastPos);
                                adapter.notifyItemRemoved(lastPos);
                            }
                        } else {
                            placeHolder.setVisibility(View.GONE);
                            network_error.setVisibility(View.VISIBLE);

                        }

                        loadingMore = false;
                        refreshLayout.setRefreshing(false);
                        // A new retry listener is set on each failure. It replaces the previous
                        // one.
                        refresh.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                refreshLayout.setRefreshing(true);
                                loadData(2);
                            }
                        });
                    }
                    if (TextUtils.equals(refreshMode, "4")) EventBus.getInstance().post(new BusEvent("bottom_refresh_c"));
                }

                // The mode is reset even when the fragment has left, unlike the rest of the
                // failure handling.
                refreshMode = "0";
            }
        });
    }

    /**
     * Type 0 expects text to be a number, because Integer.valueOf parses it. Every other type
     * shows text as it is. The bar appears, waits 500 ms, slides up by its own height over 500 ms,
     * and then becomes invisible.
     */
    private void showNotifyBar(int op, String text) {
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        anim.setDuration(500l);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                notify_view.setVisibility(View.INVISIBLE);
            }
        });
        notify_view.setVisibility(View.VISIBLE);
        if (op == 0) {
            notify_view_text.setText(String.format(getString(R.string.ss_pattern_update), Integer.valueOf(text)));
        } else {
            notify_view_text.setText(text);
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                notify_view.startAnimation(anim);
            }
        }, 500);
    }

    private void saveItems(List<HolgaItem> shortItems) {
        // Rows whose key is already stored are replaced, and the whole list is written in one
        // transaction.
        itemDao.insertOrReplaceInTx(shortItems);
    }

    @Override
    public void onDestroyView() {
        // Stops bus events from reaching views that are being released. A view made again
        // loads again.
        if (this.busSubscription != null && !this.busSubscription.isUnsubscribed()) {
            this.busSubscription.unsubscribe();
        }
        // Clearing loaded lets lazyLoad or onViewCreated run initData for the next view.
        loaded = false;
        super.onDestroyView();

    }

    private OnOpenWebDetailClickListener createDetailListener() {
        return new OnOpenWebDetailClickListener() {
            @Override
            public void onOpenDetail(HolgaItem item, int position) {
                // Only the position is kept, for a later "report" event.
                clickedPosition = position;
            }
        };
    }

}
