/*
 * Turns a list of HolgaItem into RecyclerView rows: getItemViewType picks a number per position,
 * createNewsViewHolder inflates the layout and holder for that number, and bindNewsItem fills the
 * holder from the item. Ad items are typed through viewTypeMap, which the constructor builds;
 * other items are typed by otheritem, atype, listMode and the length of their image JSON array.
 * Tapping a news row notifies onOpenWebDetailClickListener and opens WebActivity, while video rows
 * open VideoDetailActivity. Dislike buttons disable the row and post a BusEvent with its position,
 * so removing it is up to the receiver. imageCount, elapsedMinutes and elapsedHours are shared by
 * all positions.
 */
package com.ixrovo.ui.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlevio.common.CommentPopup;
import com.lanlevio.common.bus.BusEvent;
import com.lanlevio.common.bus.EventBus;
import com.lanlevio.common.util.ScreenUtils;
import com.lanlevio.common.widget.CircleTransform;
import com.valvato.Constant;
import com.valvato.greenbean.HolgaItem;
import com.valvato.utils.CheckUtils;
import com.valvato.utils.SharedPrefUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.solvivo.admob.mkitmoblib.MobViewOne;
import com.ixrovo.R;
import com.ixrovo.clickinterface.OnOpenWebDetailClickListener;
import com.ixrovo.clickinterface.SusClickListener;
import com.ixrovo.util.TimeUtil;
import com.ixrovo.web.WebActivity;
import com.video.youtuberecyclerview.VideoDetailActivity;
import com.video.youtuberecyclerview.util.ResourceUtils;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * items is read by position in getItemViewType, bindNewsItem and every tap handler, so the list
 * must keep matching what the RecyclerView currently shows.
 */
public class HomeListAdapter extends RecyclerView.Adapter{
    /**
     * Number of entries in the image array of the last item that getItemViewType parsed, or -1 for
     * an empty image string. It is not reset per call, so an item whose image is null or fails to
     * parse is typed with the previous item's count.
     */
    private int imageCount;
    private boolean paused = false;
    /**
     * Only the exact string "1" switches getItemViewType to the compact types 100, 2001 and 2003.
     * Null, empty or any other value keeps types 0 to 5.
     */
    private String listMode;
    private final String uid;
    /**
     * Minutes and hours since the item's rTime. bindNewsItem starts the minutes at 96 hours, each
     * bind branch writes them just before calling formatTime, and all rows share them.
     */
    long elapsedMinutes;
    long elapsedHours;
    /**
     * Display density scale from the context's resources, read once in the constructor and used
     * for textSize and itemWidth.
     */
    private final float density;
    private Paint textPaint;
    /**
     * Fifteen times density; at density 3.0 it is 45 px, and it is applied to textPaint in the
     * constructor.
     */
    private final float textSize;
    private int itemWidth;
    /**
     * Screen width kept as the string read from shared preferences under "display", with "1080"
     * when nothing is stored.
     */
    private String displayWidth;
    /**
     * 80 dp converted to pixels by ScreenUtils.dp2px; it and largeImageWidth (160 dp) are computed
     * once and do not follow later configuration changes.
     */
    private int smallImageWidth;
    private int largeImageWidth;

    private int itemStyle;
    private int categoryId;
    private List<String> themeList;
    private List<String> autoList;
    private Context context;
    /**
     * The caller's list is stored by reference, not copied, so items the caller adds or removes
     * are seen here. Positions index it directly.
     */
    private List<HolgaItem> items;
    private int selectedPosition = -1;
    private SusClickListener susClickListener;
    /**
     * One popup shared by every row, created on the first dislike tap on a version other than
     * Android 7.0. Each tap replaces its click listener, so a confirm acts for the row whose
     * button was tapped last.
     */
    private CommentPopup commentPopup;
    private OnOpenWebDetailClickListener onOpenWebDetailClickListener;
    /**
     * Maps a concatenated ad type key to a view type number. It is filled only in the constructor
     * and read by getItemViewType for items with an adId.
     */
    private HashMap<String,Integer> viewTypeMap;
    /**
     * Supplies the activity that CommentPopup is created with.
     */
    private HomeListFragment fragment;

    /**
     * context must be non-null and usable at once, since the constructor reads its resources,
     * shared preferences and CheckUtils.checkUID before returning.
     */
    public HomeListAdapter(List<HolgaItem> items, Context context, List<String> themeList,List<String> autoList,int categoryId,int itemStyle,HomeListFragment fragment) {
        super();
        this.items = items;
        this.context = context;
        this.themeList = themeList;
        this.autoList = autoList;
        this.categoryId = categoryId;
        this.itemStyle = itemStyle;
        this.fragment = fragment;
        List<String> keyStrings = Arrays.asList(Constant.AD_LIST_DATA);
        List<Integer> typeValues = Arrays.asList(Constant.AD_LIST_TYPE);
        viewTypeMap = new HashMap<String,Integer>();
        // Pairs key i with value i. A duplicate key keeps the value of its last occurrence, and a
        // value array shorter than the key array makes typeValues.get throw
        // IndexOutOfBoundsException.
        for (int i = 0; i < keyStrings.size(); i++){
            viewTypeMap.put(keyStrings.get(i),typeValues.get(i));
        }
        smallImageWidth = ScreenUtils.dp2px(context,80);
        largeImageWidth = ScreenUtils.dp2px(context,160);
        // Integer.valueOf below throws NumberFormatException if the stored preference is not a
        // plain integer string, which would abort construction.
        displayWidth = SharedPrefUtil.getString(context,"display","1080");
        density = this.context.getResources().getDisplayMetrics().density;
        textSize = 15 * density;
        // Width left after 77 density-scaled pixels on each side. Example: display "1080" at
        // density 3.0 gives 1080 - 77*2*3 = 1080 - 462 = 618.
        itemWidth = (int) (Integer.valueOf(displayWidth) - 77 * 2 * density);
        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        uid = CheckUtils.checkUID(this.context);
    }

    /**
     * Takes effect on the next getItemViewType call. Rows already laid out keep their holder type
     * until the adapter is notified and they are rebound.
     */
    public void setListMode(String listMode) {
        this.listMode = listMode;
    }

    /**
     * Ad items are typed first, from viewTypeMap. For other items, the checks below run in a fixed
     * order: otheritem, then atype, then listMode, then the image count. The image string is
     * parsed here on every call, and bindNewsItem parses it again for the photos.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (items.get(position).getAdId() != null){
            // ad items are mapped to a view type by their combined type fields
            String key = items.get(position).getActType() + items.get(position).getAtype() + items.get(position).getShowType() + items.get(position).getExActType();
            // An ad key that viewTypeMap lacks gives 10001, which createNewsViewHolder turns into
            // the errordata_layout row.
            if (viewTypeMap.get(key) == null){
                viewType = 10001;
            }else {
                viewType = viewTypeMap.get(key);
            }
        }else {
            try {
                // A null image skips this block, so imageCount keeps whatever the previous call
                // left in it.
                if (items.get(position).getImage() != null) {
                    if (items.get(position).getImage().length() == 0) {
                        imageCount = -1;
                    } else {
                        // Example: an image string holding a JSON array of two URLs gives
                        // imageCount 2, so the type is 2 in the normal mode and 2001 when listMode
                        // is "1".
                        JSONArray jsonArray = new JSONArray(items.get(position).getImage());
                        imageCount = jsonArray.length();
                    }
                }
            } catch (JSONException e) {
                // On malformed JSON only the stack trace is printed, and imageCount keeps its
                // previous value for the switch below.
                e.printStackTrace();
            }
            // Checked before atype and listMode, so any non-ad item with otheritem set becomes
            // type 101, the lastread_item row.
            if (items.get(position).getOtheritem() != null){
                viewType = 101;
            }else {
                // atype "1" gives 1000, the video row, in both list modes because it is tested
                // before listMode.
                if (items.get(position).getAtype()!=null && items.get(position).getAtype().equals("1")){
                    viewType = 1000;
                }else {
                    if (!TextUtils.isEmpty(listMode) && listMode.equals("1")){
                        // Compact mode: -1 maps to 100, one or two images map to 2001 (the
                        // single-photo layout), and every other count, including 0 and three or
                        // more, maps to 2003.
                        switch (imageCount){
                            case -1:
                                viewType = 100;
                                break;
                            case 1:
                                viewType = 2001;
                                break;
                            case 2:
                                viewType = 2001;
                                break;
                            default:
                                viewType = 2003;
                                break;
                        }
                    }else {
                        if (items.get(position).getAtype()!=null && items.get(position).getAtype().equals("1")){
                            viewType = 1000;
                        }else {
                            // Normal mode: counts 0 to 4 map to the same type number, and five or
                            // more images all give 5, whose bind reads only the first five
                            // entries.
                            switch (imageCount){
                                case -1:
                                    viewType = 100;
                                    break;
                                case 0:
                                    viewType = 0;
                                    break;
                                case 1:
                                    viewType = 1;
                                    break;
                                case 2:
                                    viewType = 2;
                                    break;
                                case 3:
                                    viewType = 3;
                                    break;
                                case 4:
                                    viewType = 4;
                                    break;
                                case 5:
                                    viewType = 5;
                                    break;
                                case 6:
                                    viewType = 5;
                                    break;
                                default:
                                    viewType = 5;
                                    break;
                            }
                        }
                    }
                }
            }
        }
        return viewType;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // createNewsViewHolder returns null for any type it has no case for.
        return createNewsViewHolder(parent,viewType);
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder that createNewsViewHolder returns extends BaseViewHolder, which is what
        // makes this cast hold.
        bindNewsItem((BaseViewHolder)holder,position);
    }

    @Override
    public int getItemCount() {
        // Counts every entry, including ad, last-read and error rows, so positions here equal list
        // indexes.
        return items.size();
    }

    public void setSusClickListener(SusClickListener susClickListener) {
        this.susClickListener = susClickListener;
    }


    /**
     * Common supertype so that bindNewsItem and createNewsViewHolder can handle every row kind
     * through one type.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Row for type 0, an item with an empty image array. It finds its views with findViewById
     * rather than ButterKnife, and a tap on the whole item opens the detail screen.
     */
    public class NopicViewHolder extends BaseViewHolder {
        RelativeLayout header;
        TextView titleView;
        TextView fromView;
        TextView timeView;
        View dislikeView;
        ImageView subscribeButton;

        public NopicViewHolder(View itemView) {
            super(itemView);
            header = (RelativeLayout) itemView.findViewById(R.id.news_header);
            titleView = (TextView) itemView.findViewById(R.id.news_title);
            fromView = (TextView) itemView.findViewById(R.id.news_from);
            timeView = (TextView) itemView.findViewById(R.id.news_time);
            dislikeView = itemView.findViewById(R.id.news_dislike);
            subscribeButton = (ImageView)itemView.findViewById(R.id.cvsub);
            // Set once per holder. The handler reads getLayoutPosition at tap time, so a recycled
            // holder opens the item it currently shows, not the one it was created for.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HolgaItem item=items.get(getLayoutPosition());
                    // The listener must already be set when a row is tapped; it is called before
                    // the activity starts and before the item is marked read.
                    onOpenWebDetailClickListener.onOpenDetail(item, getLayoutPosition());
                    Intent intent = new Intent(context, WebActivity.class);

                    // Each extra is an item field passed as it is, including the image JSON string
                    // and the subscribe JSON string.
                    intent.putExtra("extra_id",item.getId());
                    intent.putExtra("extra_title",item.getTitle());
                    intent.putExtra("extra_url",item.getUrl());
                    intent.putExtra("extra_atime",item.getAtime());
                    intent.putExtra("extra_content",item.getTcontent());
                    intent.putExtra("extra_uuid",item.getUuid());
                    intent.putExtra("extra_domain",item.getDomain());
                    intent.putExtra("extra_topicActCount",item.getTaCount());
                    intent.putExtra("extra_cid",item.getCid());
                    intent.putExtra("extra_image",item.getImage());
                    intent.putExtra("extra_subjson",item.getSubscribeJson());
                    intent.putExtra("extra_sid",item.getSid());
                    intent.putExtra("rtime",item.getRTime());
                    intent.putExtra("importImage",item.getImportImage());
                    intent.putExtra("newsfe",item.getFlagExplor());
                    intent.putExtra("newssc",item.getSubCategory());
                    intent.putExtra("newsstid",item.getStrategyId());
                    intent.putExtra("atype",item.getAtype());
                    intent.putExtra("sourceId",item.getSourceId());
                    context.startActivity(intent);
                    // Marking the item read makes later binds paint the title #888888; Color.GRAY
                    // has that same value and greys it at once without waiting for a rebind.
                    item.setIsRead(true);
                    titleView.setTextColor(Color.GRAY);
                }
            });

        }
    }

    /**
     * Single-photo row from item_type1. It is created for type 1 and also for type 2001, so both
     * bind branches fill these same fields.
     */
    public class OneViewHolder extends BaseViewHolder {
        @BindView(R.id.news_title)
        TextView news_title;
        @BindView(R.id.news_time)
        TextView news_time;
        @BindView(R.id.news_from)
        TextView news_from;
        @BindView(R.id.news_like)
        TextView news_like;
        @BindView(R.id.news_photo)
        ImageView news_photo;
        @BindView(R.id.dislike_btn)
        ImageView dislike_btn;
        @BindView(R.id.news_head)
        ImageView news_head;
        public OneViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills every @BindView field from itemView and throws if the layout
            // lacks one of the ids, so it has to run before bindNewsItem reads them.
            ButterKnife.bind(this,itemView);

            // Tap handling is the same as in NopicViewHolder: notify the listener, open
            // WebActivity with the same extras, mark the item read and grey the title.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HolgaItem item=items.get(getLayoutPosition());
                    onOpenWebDetailClickListener.onOpenDetail(item, getLayoutPosition());

                    Intent intent = new Intent(context, WebActivity.class);

                    intent.putExtra("extra_id",item.getId());
                    intent.putExtra("extra_title",item.getTitle());
                    intent.putExtra("extra_url",item.getUrl());
                    intent.putExtra("extra_atime",item.getAtime());
                    intent.putExtra("extra_content",item.getTcontent());
                    intent.putExtra("extra_uuid",item.getUuid());
                    intent.putExtra("extra_domain",item.getDomain());
                    intent.putExtra("extra_topicActCount",item.getTaCount());
                    intent.putExtra("extra_cid",item.getCid());
                    intent.putExtra("extra_image",item.getImage());
                    intent.putExtra("extra_subjson",item.getSubscribeJson());
                    intent.putExtra("extra_sid",item.getSid());
                    intent.putExtra("rtime",item.getRTime());
                    intent.putExtra("importImage",item.getImportImage());
                    intent.putExtra("newsfe",item.getFlagExplor());
                    intent.putExtra("newssc",item.getSubCategory());
                    intent.putExtra("newsstid",item.getStrategyId());
                    intent.putExtra("atype",item.getAtype());
                    intent.putExtra("sourceId",item.getSourceId());
                    context.startActivity(intent);
                    item.setIsRead(true);
                    news_title.setTextColor(Color.GRAY);

                }
            });
        }
    }

    /**
     * Two-photo row from item_type2, for items with exactly two images in the normal mode.
     */
    public class TwoViewHolder extends BaseViewHolder {

        @BindView(R.id.news_title)
        TextView news_title;
        @BindView(R.id.news_time)
        TextView news_time;
        @BindView(R.id.news_from)
        TextView news_from;
        @BindView(R.id.news_like)
        TextView news_like;
        @BindView(R.id.news_photo1)
        ImageView news_photo1;
        @BindView(R.id.news_photo2)
        ImageView news_photo2;
        @BindView(R.id.dislike_btn)
        ImageView dislike_btn;
        @BindView(R.id.news_head)
        ImageView news_head;
        public TwoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HolgaItem item=items.get(getLayoutPosition());
                    onOpenWebDetailClickListener.onOpenDetail(item, getLayoutPosition());

                    Intent intent = new Intent(context, WebActivity.class);

                    intent.putExtra("extra_id",item.getId());
                    intent.putExtra("extra_title",item.getTitle());
                    intent.putExtra("extra_url",item.getUrl());
                    intent.putExtra("extra_atime",item.getAtime());
                    intent.putExtra("extra_content",item.getTcontent());
                    intent.putExtra("extra_uuid",item.getUuid());
                    intent.putExtra("extra_domain",item.getDomain());
                    intent.putExtra("extra_topicActCount",item.getTaCount());
                    intent.putExtra("extra_cid",item.getCid());
                    intent.putExtra("extra_image",item.getImage());
                    intent.putExtra("extra_subjson",item.getSubscribeJson());
                    intent.putExtra("extra_sid",item.getSid());
                    intent.putExtra("rtime",item.getRTime());
                    intent.putExtra("importImage",item.getImportImage());
                    intent.putExtra("newsfe",item.getFlagExplor());
                    intent.putExtra("newssc",item.getSubCategory());
                    intent.putExtra("newsstid",item.getStrategyId());
                    intent.putExtra("atype",item.getAtype());
                    intent.putExtra("sourceId",item.getSourceId());
                    context.startActivity(intent);
                    item.setIsRead(true);
                    news_title.setTextColor(Color.GRAY);
                }
            });
        }
    }

    /**
     * Three-photo row from item_type3. Its generated binding takes linearLayout from item3_parent;
     * bindNewsItem does not touch that field.
     */
    public class ThreeViewHolder extends BaseViewHolder {

        @BindView(R.id.news_title)
        TextView news_title;
        @BindView(R.id.news_time)
        TextView news_time;
        @BindView(R.id.news_from)
        TextView news_from;
        @BindView(R.id.news_like)
        TextView news_like;
        @BindView(R.id.news_photo1)
        ImageView news_photo1;
        @BindView(R.id.news_photo2)
        ImageView news_photo2;
        @BindView(R.id.news_photo3)
        ImageView news_photo3;
        @BindView(R.id.dislike_btn)
        ImageView dislike_btn;
        @BindView(R.id.item3_parent)
        LinearLayout linearLayout;
        @BindView(R.id.news_head)
        ImageView news_head;
        public ThreeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HolgaItem item=items.get(getLayoutPosition());
                    onOpenWebDetailClickListener.onOpenDetail(item, getLayoutPosition());

                    Intent intent = new Intent(context, WebActivity.class);

                    intent.putExtra("extra_id",item.getId());
                    intent.putExtra("extra_title",item.getTitle());
                    intent.putExtra("extra_url",item.getUrl());
                    intent.putExtra("extra_atime",item.getAtime());
                    intent.putExtra("extra_content",item.getTcontent());
                    intent.putExtra("extra_uuid",item.getUuid());
                    intent.putExtra("extra_domain",item.getDomain());
                    intent.putExtra("extra_topicActCount",item.getTaCount());
                    intent.putExtra("extra_cid",item.getCid());
                    intent.putExtra("extra_image",item.getImage());
                    intent.putExtra("extra_subjson",item.getSubscribeJson());
                    intent.putExtra("extra_sid",item.getSid());
                    intent.putExtra("rtime",item.getRTime());
                    intent.putExtra("importImage",item.getImportImage());
                    intent.putExtra("newsfe",item.getFlagExplor());
                    intent.putExtra("newssc",item.getSubCategory());
                    intent.putExtra("newsstid",item.getStrategyId());
                    intent.putExtra("atype",item.getAtype());
                    intent.putExtra("sourceId",item.getSourceId());
                    context.startActivity(intent);
                    item.setIsRead(true);
                    news_title.setTextColor(Color.GRAY);
                }
            });
        }
    }

    /**
     * Four-photo row from item_type4, bound by ButterKnife like the other photo rows.
     */
    public class FourViewHolder extends BaseViewHolder {

        @BindView(R.id.news_title)
        TextView news_title;
        @BindView(R.id.news_time)
        TextView news_time;
        @BindView(R.id.news_from)
        TextView news_from;
        @BindView(R.id.news_like)
        TextView news_like;
        @BindView(R.id.news_photo1)
        ImageView news_photo1;
        @BindView(R.id.news_photo2)
        ImageView news_photo2;
        @BindView(R.id.news_photo3)
        ImageView news_photo3;
        @BindView(R.id.news_photo4)
        ImageView news_photo4;
        @BindView(R.id.dislike_btn)
        ImageView dislike_btn;
        @BindView(R.id.news_head)
        ImageView news_head;
        public FourViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HolgaItem item=items.get(getLayoutPosition());
                    onOpenWebDetailClickListener.onOpenDetail(item, getLayoutPosition());

                    Intent intent = new Intent(context, WebActivity.class);

                    intent.putExtra("extra_id",item.getId());
                    intent.putExtra("extra_title",item.getTitle());
                    intent.putExtra("extra_url",item.getUrl());
                    intent.putExtra("extra_atime",item.getAtime());
                    intent.putExtra("extra_content",item.getTcontent());
                    intent.putExtra("extra_uuid",item.getUuid());
                    intent.putExtra("extra_domain",item.getDomain());
                    intent.putExtra("extra_topicActCount",item.getTaCount());
                    intent.putExtra("extra_cid",item.getCid());
                    intent.putExtra("extra_image",item.getImage());
                    intent.putExtra("extra_subjson",item.getSubscribeJson());
                    intent.putExtra("extra_sid",item.getSid());
                    intent.putExtra("rtime",item.getRTime());
                    intent.putExtra("importImage",item.getImportImage());
                    intent.putExtra("newsfe",item.getFlagExplor());
                    intent.putExtra("newssc",item.getSubCategory());
                    intent.putExtra("newsstid",item.getStrategyId());
                    intent.putExtra("atype",item.getAtype());
                    intent.putExtra("sourceId",item.getSourceId());
                    context.startActivity(intent);
                    item.setIsRead(true);
                    news_title.setTextColor(Color.GRAY);
                }
            });
        }
    }

    /**
     * Five-photo row, inflated from either item_type5 or item_type5_2. Both layouts must therefore
     * contain every id bound here with the same view classes.
     */
    public class FiveViewHolder extends BaseViewHolder {

        @BindView(R.id.news_title)
        TextView news_title;
        @BindView(R.id.news_time)
        TextView news_time;
        @BindView(R.id.news_from)
        TextView news_from;
        @BindView(R.id.news_like)
        TextView news_like;
        @BindView(R.id.news_photo1)
        ImageView news_photo1;
        @BindView(R.id.news_photo2)
        ImageView news_photo2;
        @BindView(R.id.news_photo3)
        ImageView news_photo3;
        @BindView(R.id.news_photo4)
        ImageView news_photo4;
        @BindView(R.id.news_photo5)
        ImageView news_photo5;
        @BindView(R.id.dislike_btn)
        ImageView dislike_btn;
        @BindView(R.id.news_head)
        ImageView news_head;
        public FiveViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HolgaItem item=items.get(getLayoutPosition());
                    onOpenWebDetailClickListener.onOpenDetail(item, getLayoutPosition());

                    Intent intent = new Intent(context, WebActivity.class);

                    intent.putExtra("extra_id",item.getId());
                    intent.putExtra("extra_title",item.getTitle());
                    intent.putExtra("extra_url",item.getUrl());
                    intent.putExtra("extra_atime",item.getAtime());
                    intent.putExtra("extra_content",item.getTcontent());
                    intent.putExtra("extra_uuid",item.getUuid());
                    intent.putExtra("extra_domain",item.getDomain());
                    intent.putExtra("extra_topicActCount",item.getTaCount());
                    intent.putExtra("extra_cid",item.getCid());
                    intent.putExtra("extra_image",item.getImage());
                    intent.putExtra("extra_subjson",item.getSubscribeJson());
                    intent.putExtra("extra_sid",item.getSid());
                    intent.putExtra("rtime",item.getRTime());
                    intent.putExtra("importImage",item.getImportImage());
                    intent.putExtra("newsfe",item.getFlagExplor());
                    intent.putExtra("newssc",item.getSubCategory());
                    intent.putExtra("newsstid",item.getStrategyId());
                    intent.putExtra("atype",item.getAtype());
                    intent.putExtra("sourceId",item.getSourceId());
                    context.startActivity(intent);
                    item.setIsRead(true);
                    news_title.setTextColor(Color.GRAY);
                }
            });
        }
    }

    /**
     * Six-photo row from item_type6, with the twelve fields that
     * HomeListAdapter$SixViewHolder_ViewBinding fills and clears.
     */
    public class SixViewHolder extends BaseViewHolder {

        @BindView(R.id.news_title)
        TextView news_title;
        @BindView(R.id.news_time)
        TextView news_time;
        @BindView(R.id.news_from)
        TextView news_from;
        @BindView(R.id.news_like)
        TextView news_like;
        @BindView(R.id.news_photo1)
        ImageView news_photo1;
        @BindView(R.id.news_photo2)
        ImageView news_photo2;
        @BindView(R.id.news_photo3)
        ImageView news_photo3;
        @BindView(R.id.news_photo4)
        ImageView news_photo4;
        @BindView(R.id.news_photo5)
        ImageView news_photo5;
        @BindView(R.id.news_photo6)
        ImageView news_photo6;
        @BindView(R.id.dislike_btn)
        ImageView dislike_btn;
        @BindView(R.id.news_head)
        ImageView news_head;
        public SixViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HolgaItem item=items.get(getLayoutPosition());
                    onOpenWebDetailClickListener.onOpenDetail(item, getLayoutPosition());

                    Intent intent = new Intent(context, WebActivity.class);

                    intent.putExtra("extra_id",item.getId());
                    intent.putExtra("extra_title",item.getTitle());
                    intent.putExtra("extra_url",item.getUrl());
                    intent.putExtra("extra_atime",item.getAtime());
                    intent.putExtra("extra_content",item.getTcontent());
                    intent.putExtra("extra_uuid",item.getUuid());
                    intent.putExtra("extra_domain",item.getDomain());
                    intent.putExtra("extra_topicActCount",item.getTaCount());
                    intent.putExtra("extra_cid",item.getCid());
                    intent.putExtra("extra_image",item.getImage());
                    intent.putExtra("extra_subjson",item.getSubscribeJson());
                    intent.putExtra("extra_sid",item.getSid());
                    intent.putExtra("rtime",item.getRTime());
                    intent.putExtra("importImage",item.getImportImage());
                    intent.putExtra("newsfe",item.getFlagExplor());
                    intent.putExtra("newssc",item.getSubCategory());
                    intent.putExtra("newsstid",item.getStrategyId());
                    intent.putExtra("atype",item.getAtype());
                    intent.putExtra("sourceId",item.getSourceId());
                    context.startActivity(intent);
                    item.setIsRead(true);
                    news_title.setTextColor(Color.GRAY);
                }
            });
        }
    }


    /**
     * Holder for type 100 (item_load layout). bindNewsItem has no branch for that type, so the row
     * shows its layout as inflated.
     */
    public class LoadViewHolder extends BaseViewHolder {

        public LoadViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * itemLayout gets its click listener in bindNewsItem rather than here, because the listener
     * needs the cid of the item bound at that moment.
     */
    private class LastReadViewHolder extends BaseViewHolder{
        RelativeLayout itemLayout;
        public LastReadViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.lastreaditem);
        }
    }

    /**
     * Row for ad items whose type key is missing from viewTypeMap. Its bind branch does nothing,
     * so the layout shows as inflated.
     */
    private class ErrorViewHolder extends BaseViewHolder{
        public ErrorViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Each case inflates a layout whose ids must match the fields the holder binds, otherwise
     * ButterKnife throws while the holder is built.
     */
    public BaseViewHolder createNewsViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                // attachToRoot is false, so parent only supplies layout parameters and the
                // RecyclerView attaches the row itself.
                View viewNopic = LayoutInflater.from(context).inflate(R.layout.item_no_pic,parent,false);
                return new NopicViewHolder(viewNopic);
            case 1:
                View viewOne = LayoutInflater.from(context).inflate(R.layout.item_type1,parent,false);
                return new OneViewHolder(viewOne);
            case 2:
                View viewTwo = LayoutInflater.from(context).inflate(R.layout.item_type2,parent,false);
                return new TwoViewHolder(viewTwo);
            case 3:
                View viewThree = LayoutInflater.from(context).inflate(R.layout.item_type3,parent,false);
                return new ThreeViewHolder(viewThree);
            case 4:
                View viewFour = LayoutInflater.from(context).inflate(R.layout.item_type4,parent,false);
                return new FourViewHolder(viewFour);
            case 5:
                View viewFive = null;
                // pick one of the two five-image layouts at random
                if ((float) (Math.random() * 100) < 50.0f){
                    // The choice is made once per created holder, so a recycled type 5 holder
                    // keeps the same layout for every later item it shows.
                    viewFive = LayoutInflater.from(context).inflate(R.layout.item_type5,parent,false);
                }else {
                    viewFive = LayoutInflater.from(context).inflate(R.layout.item_type5_2,parent,false);
                }
                return new FiveViewHolder(viewFive);
            case 6:
                View viewSix = LayoutInflater.from(context).inflate(R.layout.item_type6,parent,false);
                return new SixViewHolder(viewSix);


            case 1000:
                View viewyoutube = LayoutInflater.from(context).inflate(R.layout.layout_youtube_video_main,parent,false);
                return new YoutubeViewHolder(viewyoutube);

            // Type 2001 reuses item_type1 and OneViewHolder; only its bind branch differs from
            // type 1.
            case 2001:
                View onesmall = LayoutInflater.from(context).inflate(R.layout.item_type1,parent,false);
                return new OneViewHolder(onesmall);

            case 2003:
                // Compact three-photo layout, for listMode "1" items that have zero or at least
                // three images.
                View threesmall = LayoutInflater.from(context).inflate(R.layout.item_type3_small,parent,false);
                return new ThreeSmallViewHolder(threesmall);

            // Types 3001 and 3002 are never returned for non-ad items, so they only appear when
            // viewTypeMap maps an ad key to them.
            case 3001:
                View ad1 = LayoutInflater.from(context).inflate(R.layout.item_ad1,parent,false);
                return new Ad1ViewHolder(ad1);

            case 3002:
                View ad1big = LayoutInflater.from(context).inflate(R.layout.item_ad1big,parent,false);
                return new Ad1BigViewHolder(ad1big);

            // Holder for type 100, an item whose image string is empty.
            case 100:
                View viewLoad = LayoutInflater.from(context).inflate(R.layout.item_load,parent,false);
                return new LoadViewHolder(viewLoad);
            case 101:
                View viewLastRead = LayoutInflater.from(context).inflate(R.layout.lastread_item,parent,false);
                return new LastReadViewHolder(viewLastRead);
            case 10001:
                View errorData = LayoutInflater.from(context).inflate(R.layout.errordata_layout,parent,false);
                return new ErrorViewHolder(errorData);
        }
        // Reached for any type without a case above, such as 4001, and the caller receives null.
        return null;
    }

    /**
     * Ad row from item_ad1. It holds a close button and a MobViewOne, both bound by ButterKnife,
     * and it has no row-level tap listener.
     */
    public class Ad1ViewHolder extends BaseViewHolder {
        @BindView(R.id.ad_close)
        ImageView ad_close;

        @BindView(R.id.item_mob1)
        MobViewOne mobViewOne;

        public Ad1ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }


    }

    /**
     * Same fields as Ad1ViewHolder, inflated from item_ad1big for type 3002.
     */
    public class Ad1BigViewHolder extends BaseViewHolder {
        @BindView(R.id.ad_close)
        ImageView ad_close;

        @BindView(R.id.item_mob1)
        MobViewOne mobViewOne;

        public Ad1BigViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }


    }

    /**
     * Compact three-photo row from item_type3_small. It has the ThreeViewHolder fields without
     * linearLayout and the same tap handling as the other news rows.
     */
    public class ThreeSmallViewHolder extends BaseViewHolder {
        @BindView(R.id.news_title)
        TextView news_title;
        @BindView(R.id.news_time)
        TextView news_time;
        @BindView(R.id.news_from)
        TextView news_from;
        @BindView(R.id.news_like)
        TextView news_like;
        @BindView(R.id.news_photo1)
        ImageView news_photo1;
        @BindView(R.id.news_photo2)
        ImageView news_photo2;
        @BindView(R.id.news_photo3)
        ImageView news_photo3;
        @BindView(R.id.dislike_btn)
        ImageView dislike_btn;
        @BindView(R.id.news_head)
        ImageView news_head;
        public ThreeSmallViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HolgaItem item=items.get(getLayoutPosition());
                    onOpenWebDetailClickListener.onOpenDetail(item, getLayoutPosition());

                    Intent intent = new Intent(context, WebActivity.class);

                    intent.putExtra("extra_id",item.getId());
                    intent.putExtra("extra_title",item.getTitle());
                    intent.putExtra("extra_url",item.getUrl());
                    intent.putExtra("extra_atime",item.getAtime());
                    intent.putExtra("extra_content",item.getTcontent());
                    intent.putExtra("extra_uuid",item.getUuid());
                    intent.putExtra("extra_domain",item.getDomain());
                    intent.putExtra("extra_topicActCount",item.getTaCount());
                    intent.putExtra("extra_cid",item.getCid());
                    intent.putExtra("extra_image",item.getImage());
                    intent.putExtra("extra_subjson",item.getSubscribeJson());
                    intent.putExtra("extra_sid",item.getSid());
                    intent.putExtra("rtime",item.getRTime());
                    intent.putExtra("importImage",item.getImportImage());
                    intent.putExtra("newsfe",item.getFlagExplor());
                    intent.putExtra("newssc",item.getSubCategory());
                    intent.putExtra("newsstid",item.getStrategyId());
                    intent.putExtra("atype",item.getAtype());
                    intent.putExtra("sourceId",item.getSourceId());
                    context.startActivity(intent);
                    item.setIsRead(true);
                    news_title.setTextColor(Color.GRAY);
                }
            });
        }


    }

    /**
     * Video row for type 1000. Views are found with findViewById, and only itemParent carries the
     * tap listener, so the row must contain the id item_parent.
     */
    private class YoutubeViewHolder extends BaseViewHolder {
        ImageView thumbnail;
        FrameLayout playerContainer;
        TextView videoTitle;
        ImageView playButton;
        TextView sourceView;
        TextView viewCountView;
        TextView durationView;
        View shapeView;
        ImageView dislikeButton;
        RelativeLayout itemParent;

        public YoutubeViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.youtube_thumbnail_view);
            playerContainer = (FrameLayout) itemView.findViewById(R.id.youtube_fragment_container);
            videoTitle = (TextView) itemView.findViewById(R.id.youtube_video_title);
            playButton = (ImageView) itemView.findViewById(R.id.video_play_button);
            sourceView = (TextView) itemView.findViewById(R.id.news_from);
            viewCountView = (TextView) itemView.findViewById(R.id.news_views);
            durationView = (TextView) itemView.findViewById(R.id.news_time);
            shapeView = (View) itemView.findViewById(R.id.video_shape);
            dislikeButton = (ImageView) itemView.findViewById(R.id.dislike_btn);
            itemParent = (RelativeLayout) itemView.findViewById(R.id.item_parent);
            itemParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HolgaItem item=items.get(getLayoutPosition());
                    onOpenWebDetailClickListener.onOpenDetail(item, getLayoutPosition());

                    // Unlike news rows, this intent adds videoInfo and carries no rtime, newsfe or
                    // newssc extras. The item is not marked read afterwards.
                    Intent intent = new Intent(context, VideoDetailActivity.class);

                    intent.putExtra("extra_id",item.getId());
                    intent.putExtra("extra_title",item.getTitle());
                    intent.putExtra("extra_url",item.getUrl());
                    intent.putExtra("extra_atime",item.getAtime());
                    intent.putExtra("extra_content",item.getTcontent());

                    intent.putExtra("extra_uuid",item.getUuid());
                    intent.putExtra("extra_domain",item.getDomain());
                    intent.putExtra("extra_topicActCount",item.getTaCount());
                    intent.putExtra("extra_cid",item.getCid());
                    intent.putExtra("extra_image",item.getImage());
                    intent.putExtra("extra_subjson",item.getSubscribeJson());
                    intent.putExtra("extra_sid",item.getSid());
                    intent.putExtra("importImage",item.getImportImage());
                    intent.putExtra("newsstid",item.getStrategyId());
                    intent.putExtra("atype",item.getAtype());
                    intent.putExtra("videoInfo",item.getVideoInfo());
                    intent.putExtra("sourceId",item.getSourceId());
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Must be set before the first tap on a news or video row, because each of those tap handlers
     * calls it directly.
     */
    public void setOnOpenWebDetailClickListener(OnOpenWebDetailClickListener onOpenWebDetailClickListener) {
        this.onOpenWebDetailClickListener = onOpenWebDetailClickListener;
    }

    /**
     * Dispatches on the holder's view type, not on the item. The two agree because RecyclerView
     * creates or reuses a holder of the type that getItemViewType returned for this position.
     * Photo branches need each image URL to have at least four characters before its last dot;
     * otherwise substring throws StringIndexOutOfBoundsException, which the JSONException handlers
     * do not catch.
     */
    @SuppressLint("SimpleDateFormat")
    public void bindNewsItem(BaseViewHolder holder, int position) {
        // Captured once per bind; the last-read listener below keeps this item, while tap handlers
        // look the item up again when tapped.
        HolgaItem item=items.get(position);
        // An item without an rTime has no age: it shows its atime date, as formatTime does from
        // 96 hours on.
        elapsedMinutes = 96 * 60;
        if (holder.getItemViewType()==1) {
            OneViewHolder oneViewHolder= (OneViewHolder)holder;

            // Re-enables the row, because this recycled holder may have been disabled by a dislike
            // on the item it showed before.
            oneViewHolder.itemView.setEnabled(true);
            try {
                // A parse failure only skips the photo; the time, title and head image below are
                // still bound.
                JSONArray jsonArray = new JSONArray(item.getImage());
                Object imagestring = jsonArray.get(0);
                String image1 = imagestring.toString();
                // replace the 4 characters before the extension with the size suffix
                int lastIndex1 = image1.lastIndexOf(".");
                StringBuilder newSubUrl1 = new StringBuilder();
                // Example: "pic_1234.jpg" has its last dot at index 8, so substring(0, 4) keeps
                // "pic_" and the result is "pic_-360.jpg".
                String im1 = newSubUrl1.append(image1.substring(0,lastIndex1 - 4)).append("-360").append(image1.substring(lastIndex1)).toString();
                // Glide shows the placeholder until the load finishes and replaces any earlier
                // request on this reused ImageView.
                Glide.with(context).load(im1).apply(RequestOptions.placeholderOf(R.mipmap.placehold)).into(oneViewHolder.news_photo);
            } catch (JSONException e) {
                e.printStackTrace();
            }



            // rTime holds epoch seconds as a decimal string, compared with currentTimeMillis /
            // 1000. Example: an rTime 5400 s in the past gives 90 minutes and 1 hour, shown as "1h
            // ". An empty or null rTime keeps the 96 hours set above, so the atime date shows.
            if (!TextUtils.isEmpty(item.getRTime())){
                // A non-empty rTime must be an integer string; Long.valueOf throws
                // NumberFormatException otherwise, and nothing here catches it.
                elapsedMinutes = ((System.currentTimeMillis() / 1000 - Long.valueOf(item.getRTime())) / 60);
            }
            // Java division truncates toward zero: 119 minutes give 1 hour, and -30 minutes give
            // 0.
            elapsedHours = (elapsedMinutes / 60);
            oneViewHolder.news_time.setText(formatTime(Long.valueOf(elapsedMinutes),Long.valueOf(elapsedHours),item.getAtime()));
            // Concatenating with "" turns a null title into the text "null" instead of passing
            // null to setText.
            oneViewHolder.news_title.setText(item.getTitle() + "");
            oneViewHolder.news_from.setText(item.getDomain() + "");
            // Both colours are set on every bind, because a recycled holder may still carry the
            // grey of another item.
            if (item.getIsRead()){
                oneViewHolder.news_title.setTextColor(Color.parseColor("#888888"));
            }else {
                oneViewHolder.news_title.setTextColor(Color.parseColor("#000000"));
            }

            try {
                // getString throws JSONException when "headimage" is missing, and news_head then
                // keeps the visibility and image it had for the holder's previous item.
                JSONObject subJson = new JSONObject(item.getSubscribeJson());
                String headimage = subJson.getString("headimage");
                if (!TextUtils.isEmpty(headimage)){
                    oneViewHolder.news_head.setVisibility(View.VISIBLE);
                    Glide.with(context).load(headimage).apply(RequestOptions.bitmapTransform(new CircleTransform(context))).into(oneViewHolder.news_head);
                }else {
                    oneViewHolder.news_head.setVisibility(View.GONE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Called on every bind so the button's listener refers to this holder and row.
            setupDislikeButton(oneViewHolder.dislike_btn,oneViewHolder,oneViewHolder.itemView);

        }else if (holder.getItemViewType()==2) {
            // Same steps as type 1 with two photos, both with the suffix -290. Both entries are
            // read before any load starts, so an array with one entry throws at get(1) and neither
            // photo is reloaded.
            TwoViewHolder twoViewHolder = (TwoViewHolder)holder;
            twoViewHolder.itemView.setEnabled(true);
            try {
                JSONArray jsonArray = new JSONArray(item.getImage());
                Object imagestring1 = jsonArray.get(0);
                Object imagestring2 = jsonArray.get(1);
                String image1 = imagestring1.toString();
                int lastIndex1 = image1.lastIndexOf(".");
                StringBuilder newSubUrl1 = new StringBuilder();
                String im1 = newSubUrl1.append(image1.substring(0,lastIndex1 - 4)).append("-290").append(image1.substring(lastIndex1)).toString();

                String image2 = imagestring2.toString();
                int lastIndex2 = image2.lastIndexOf(".");
                StringBuilder newSubUrl2 = new StringBuilder();
                String im2 = newSubUrl2.append(image2.substring(0,lastIndex2 - 4)).append("-290").append(image2.substring(lastIndex2)).toString();

                Glide.with(context).load(im1).apply(RequestOptions.placeholderOf(R.mipmap.placehold)).into(twoViewHolder.news_photo1);
                Glide.with(context).load(im2).apply(RequestOptions.placeholderOf(R.mipmap.placehold)).into(twoViewHolder.news_photo2);
            } catch (JSONException e) {
                e.printStackTrace();
            }



            if (!TextUtils.isEmpty(item.getRTime())){
                elapsedMinutes = ((System.currentTimeMillis() / 1000 - Long.valueOf(item.getRTime())) / 60);
            }
            elapsedHours = (elapsedMinutes / 60);
            twoViewHolder.news_time.setText(formatTime(Long.valueOf(elapsedMinutes),Long.valueOf(elapsedHours),item.getAtime()));
            twoViewHolder.news_title.setText(item.getTitle() + "");
            twoViewHolder.news_from.setText(item.getDomain() + "");
            if (item.getIsRead()){
                twoViewHolder.news_title.setTextColor(Color.parseColor("#888888"));
            }else {
                twoViewHolder.news_title.setTextColor(Color.parseColor("#000000"));
            }

            try {
                JSONObject subJson = new JSONObject(item.getSubscribeJson());
                String headimage = subJson.getString("headimage");
                if (!TextUtils.isEmpty(headimage)){
                    twoViewHolder.news_head.setVisibility(View.VISIBLE);
                    Glide.with(context).load(headimage).apply(RequestOptions.bitmapTransform(new CircleTransform(context))).into(twoViewHolder.news_head);
                }else {
                    twoViewHolder.news_head.setVisibility(View.GONE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            setupDislikeButton(twoViewHolder.dislike_btn,twoViewHolder,twoViewHolder.itemView);

        }else if (holder.getItemViewType()==3) {
            // The first photo gets the suffix -400 and the other two get -216; all three entries
            // are read before any load starts.
            ThreeViewHolder threeViewHolder = (ThreeViewHolder)holder;
            threeViewHolder.itemView.setEnabled(true);
            try {
                JSONArray jsonArray = new JSONArray(item.getImage());
                Object imagestring1 = jsonArray.get(0);
                Object imagestring2 = jsonArray.get(1);
                Object imagestring3 = jsonArray.get(2);
                String image1 = imagestring1.toString();
                int lastIndex1 = image1.lastIndexOf(".");
                StringBuilder newSubUrl1 = new StringBuilder();
                String im1 = newSubUrl1.append(image1.substring(0,lastIndex1 - 4)).append("-400").append(image1.substring(lastIndex1)).toString();

                String image2 = imagestring2.toString();
                int lastIndex2 = image2.lastIndexOf(".");
                StringBuilder newSubUrl2 = new StringBuilder();
                String im2 = newSubUrl2.append(image2.substring(0,lastIndex2 - 4)).append("-216").append(image2.substring(lastIndex2)).toString();

                String image3 = imagestring3.toString();
                int lastIndex3 = image3.lastIndexOf(".");
                StringBuilder newSubUrl3 = new StringBuilder();
                String im3 = newSubUrl3.append(image3.substring(0,lastIndex3 - 4)).append("-216").append(image3.substring(lastIndex3)).toString();

                Glide.with(context).load(im1).apply(RequestOptions.placeholderOf(R.mipmap.placehold)).into(threeViewHolder.news_photo1);
                Glide.with(context).load(im2).apply(RequestOptions.placeholderOf(R.mipmap.placehold)).into(threeViewHolder.news_photo2);
                Glide.with(context).load(im3).apply(RequestOptions.placeholderOf(R.mipmap.placehold)).into(threeViewHolder.news_photo3);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            if (!TextUtils.isEmpty(item.getRTime())){
                elapsedMinutes = ((System.currentTimeMillis() / 1000 - Long.valueOf(item.getRTime())) / 60);
            }
            elapsedHours = (elapsedMinutes / 60);
            threeViewHolder.news_time.setText(formatTime(Long.valueOf(elapsedMinutes),Long.valueOf(elapsedHours),item.getAtime()));
            threeViewHolder.news_title.setText(item.getTitle() + "");
            threeViewHolder.news_from.setText(item.getDomain() + "");
            if (item.getIsRead()){
                threeViewHolder.news_title.setTextColor(Color.parseColor("#888888"));
            }else {
                threeViewHolder.news_title.setTextColor(Color.parseColor("#000000"));
            }

            try {
                JSONObject subJson = new JSONObject(item.getSubscribeJson());
                String headimage = subJson.getString("headimage");
                if (!TextUtils.isEmpty(headimage)){
                    threeViewHolder.news_head.setVisibility(View.VISIBLE);
                    Glide.with(context).load(headimage).apply(RequestOptions.bitmapTransform(new CircleTransform(context))).into(threeViewHolder.news_head);
                }else {
                    threeViewHolder.news_head.setVisibility(View.GONE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            setupDislikeButton(threeViewHolder.dislike_btn,threeViewHolder,threeViewHolder.itemView);

        }else if (holder.getItemViewType()==4) {
            // Only entries 0 and 3 are rewritten with -216, and the array needs at least four
            // entries or get throws JSONException.
            FourViewHolder fourViewHolder = (FourViewHolder)holder;
            fourViewHolder.itemView.setEnabled(true);
            try {
                JSONArray jsonArray = new JSONArray(item.getImage());
                Object imagestring1 = jsonArray.get(0);
                Object imagestring4 = jsonArray.get(3);
                String image1 = imagestring1.toString();
                int lastIndex1 = image1.lastIndexOf(".");
                StringBuilder newSubUrl1 = new StringBuilder();
                String im1 = newSubUrl1.append(image1.substring(0,lastIndex1 - 4)).append("-216").append(image1.substring(lastIndex1)).toString();

                String image4 = imagestring4.toString();
                int lastIndex4 = image4.lastIndexOf(".");
                StringBuilder newSubUrl4 = new StringBuilder();
                String im4 = newSubUrl4.append(image4.substring(0,lastIndex4 - 4)).append("-216").append(image4.substring(lastIndex4)).toString();


                Glide.with(context).load(im1).apply(RequestOptions.placeholderOf(R.mipmap.placehold)).into(fourViewHolder.news_photo1);
                // Entries 1 and 2 are loaded as stored, with no size suffix.
                Glide.with(context).load(jsonArray.get(1).toString()).apply(RequestOptions.placeholderOf(R.mipmap.placehold)).into(fourViewHolder.news_photo2);
                Glide.with(context).load(jsonArray.get(2).toString()).apply(RequestOptions.placeholderOf(R.mipmap.placehold)).into(fourViewHolder.news_photo3);

                Glide.with(context).load(im4).apply(RequestOptions.placeholderOf(R.mipmap.placehold)).into(fourViewHolder.news_photo4);

            } catch (JSONException e) {
                e.printStackTrace();
            }


            if (!TextUtils.isEmpty(item.getRTime())){
                elapsedMinutes = ((System.currentTimeMillis() / 1000 - Long.valueOf(item.getRTime())) / 60);
            }
            elapsedHours = (elapsedMinutes / 60);
            fourViewHolder.news_time.setText(formatTime(Long.valueOf(elapsedMinutes),Long.valueOf(elapsedHours),item.getAtime()));
            fourViewHolder.news_title.setText(item.getTitle() + "");
            fourViewHolder.news_from.setText(item.getDomain() + "");
            if (item.getIsRead()){
                fourViewHolder.news_title.setTextColor(Color.parseColor("#888888"));
            }else {
                fourViewHolder.news_title.setTextColor(Color.parseColor("#000000"));
            }

            try {
                JSONObject subJson = new JSONObject(item.getSubscribeJson());
                String headimage = subJson.getString("headimage");
                if (!TextUtils.isEmpty(headimage)){
                    fourViewHolder.news_head.setVisibility(View.VISIBLE);
                    Glide.with(context).load(headimage).apply(RequestOptions.bitmapTransform(new CircleTransform(context))).into(fourViewHolder.news_head);
                }else {
                    fourViewHolder.news_head.setVisibility(View.GONE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            setupDislikeButton(fourViewHolder.dislike_btn,fourViewHolder,fourViewHolder.itemView);

        }else if (holder.getItemViewType()==5) {
            // Like type 4, plus entry 4 loaded as stored. Only indexes 0 to 4 are read, so images
            // past the fifth are not shown.
            FiveViewHolder fiveViewHolder = (FiveViewHolder)holder;
            fiveViewHolder.itemView.setEnabled(true);
            try {
                JSONArray jsonArray = new JSONArray(item.getImage());
                Object imagestring1 = jsonArray.get(0);
                Object imagestring4 = jsonArray.get(3);
                String image1 = imagestring1.toString();
                int lastIndex1 = image1.lastIndexOf(".");
                StringBuilder newSubUrl1 = new StringBuilder();
                String im1 = newSubUrl1.append(image1.substring(0,lastIndex1 - 4)).append("-216").append(image1.substring(lastIndex1)).toString();

                String image4 = imagestring4.toString();
                int lastIndex4 = image4.lastIndexOf(".");
                StringBuilder newSubUrl4 = new StringBuilder();
                String im4 = newSubUrl4.append(image4.substring(0,lastIndex4 - 4)).append("-216").append(image4.substring(lastIndex4)).toString();

                Glide.with(context).load(im1).apply(RequestOptions.placeholderOf(R.mipmap.placehold)).into(fiveViewHolder.news_photo1);
                Glide.with(context).load(jsonArray.get(1).toString()).apply(RequestOptions.placeholderOf(R.mipmap.placehold)).into(fiveViewHolder.news_photo2);
                Glide.with(context).load(jsonArray.get(2).toString()).apply(RequestOptions.placeholderOf(R.mipmap.placehold)).into(fiveViewHolder.news_photo3);

                Glide.with(context).load(im4).apply(RequestOptions.placeholderOf(R.mipmap.placehold)).into(fiveViewHolder.news_photo4);
                Glide.with(context).load(jsonArray.get(4).toString()).apply(RequestOptions.placeholderOf(R.mipmap.placehold)).into(fiveViewHolder.news_photo5);


            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(item.getRTime())){
                elapsedMinutes = ((System.currentTimeMillis() / 1000 - Long.valueOf(item.getRTime())) / 60);
            }
            elapsedHours = (elapsedMinutes / 60);
            fiveViewHolder.news_time.setText(formatTime(Long.valueOf(elapsedMinutes),Long.valueOf(elapsedHours),item.getAtime()));
            fiveViewHolder.news_title.setText(item.getTitle() + "");
            fiveViewHolder.news_from.setText(item.getDomain() + "");
            if (item.getIsRead()){
                fiveViewHolder.news_title.setTextColor(Color.parseColor("#888888"));
            }else {
                fiveViewHolder.news_title.setTextColor(Color.parseColor("#000000"));
            }

            try {
                JSONObject subJson = new JSONObject(item.getSubscribeJson());
                String headimage = subJson.getString("headimage");
                if (!TextUtils.isEmpty(headimage)){
                    fiveViewHolder.news_head.setVisibility(View.VISIBLE);
                    Glide.with(context).load(headimage).apply(RequestOptions.bitmapTransform(new CircleTransform(context))).into(fiveViewHolder.news_head);
                }else {
                    fiveViewHolder.news_head.setVisibility(View.GONE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            setupDislikeButton(fiveViewHolder.dislike_btn,fiveViewHolder,fiveViewHolder.itemView);
        }else if (holder.getItemViewType()==6) {
            // Only entry 0 is rewritten (-290); entries 1 to 5 load as stored, and all six must
            // exist.
            SixViewHolder sixViewHolder = (SixViewHolder)holder;
            sixViewHolder.itemView.setEnabled(true);
            try {
                JSONArray jsonArray = new JSONArray(item.getImage());
                Object imagestring1 = jsonArray.get(0);
                String image1 = imagestring1.toString();
                int lastIndex1 = image1.lastIndexOf(".");
                StringBuilder newSubUrl1 = new StringBuilder();
                String im1 = newSubUrl1.append(image1.substring(0,lastIndex1 - 4)).append("-290").append(image1.substring(lastIndex1)).toString();

                Glide.with(context).load(im1).apply(RequestOptions.placeholderOf(R.mipmap.placehold)).into(sixViewHolder.news_photo1);
                Glide.with(context).load(jsonArray.get(1).toString()).apply(RequestOptions.placeholderOf(R.mipmap.placehold)).into(sixViewHolder.news_photo2);
                Glide.with(context).load(jsonArray.get(2).toString()).apply(RequestOptions.placeholderOf(R.mipmap.placehold)).into(sixViewHolder.news_photo3);
                Glide.with(context).load(jsonArray.get(3).toString()).apply(RequestOptions.placeholderOf(R.mipmap.placehold)).into(sixViewHolder.news_photo4);
                Glide.with(context).load(jsonArray.get(4).toString()).apply(RequestOptions.placeholderOf(R.mipmap.placehold)).into(sixViewHolder.news_photo5);
                Glide.with(context).load(jsonArray.get(5).toString()).apply(RequestOptions.placeholderOf(R.mipmap.placehold)).into(sixViewHolder.news_photo6);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(item.getRTime())){
                elapsedMinutes = ((System.currentTimeMillis() / 1000 - Long.valueOf(item.getRTime())) / 60);
            }
            elapsedHours = (elapsedMinutes / 60);
            sixViewHolder.news_time.setText(formatTime(Long.valueOf(elapsedMinutes),Long.valueOf(elapsedHours),item.getAtime()));
            sixViewHolder.news_title.setText(item.getTitle() + "");
            sixViewHolder.news_from.setText(item.getDomain() + "");
            if (item.getIsRead()){
                sixViewHolder.news_title.setTextColor(Color.parseColor("#888888"));
            }else {
                sixViewHolder.news_title.setTextColor(Color.parseColor("#000000"));
            }

            try {
                JSONObject subJson = new JSONObject(item.getSubscribeJson());
                String headimage = subJson.getString("headimage");
                if (!TextUtils.isEmpty(headimage)){
                    sixViewHolder.news_head.setVisibility(View.VISIBLE);
                    Glide.with(context).load(headimage).apply(RequestOptions.bitmapTransform(new CircleTransform(context))).into(sixViewHolder.news_head);
                }else {
                    sixViewHolder.news_head.setVisibility(View.GONE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            setupDislikeButton(sixViewHolder.dislike_btn,sixViewHolder,sixViewHolder.itemView);
        }else if (holder.getItemViewType() == 0){
            // Binds only time, title, source and read colour. This branch sets no head image and
            // no listener on dislikeView.
            NopicViewHolder noPicViewHolder = (NopicViewHolder)holder;
            noPicViewHolder.itemView.setEnabled(true);


            if (!TextUtils.isEmpty(item.getRTime())){
                elapsedMinutes = ((System.currentTimeMillis() / 1000 - Long.valueOf(item.getRTime())) / 60);
            }
            elapsedHours = (elapsedMinutes / 60);
            // Uses elapsedMinutes from the shared field, which bindNewsItem resets to 96 hours at
            // the start of each call.
            noPicViewHolder.timeView.setText(formatTime(Long.valueOf(elapsedMinutes),Long.valueOf(elapsedHours),item.getAtime()));
            noPicViewHolder.titleView.setText(item.getTitle() + "");
            noPicViewHolder.fromView.setText(item.getDomain() + "");

            if (item.getIsRead()){
                noPicViewHolder.titleView.setTextColor(Color.parseColor("#888888"));
            }else {
                noPicViewHolder.titleView.setTextColor(Color.parseColor("#000000"));
            }
        }else if (holder.getItemViewType() == 101){

            // A fresh listener is attached on every bind because it holds this item's cid.
            LastReadViewHolder lastReadViewHolder = (LastReadViewHolder)holder;

            lastReadViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("click","ss");
                    // Posts the item's cid on the shared bus; whatever reacts to it subscribes
                    // outside this adapter.
                    EventBus.getInstance().post(new BusEvent(item.getCid()));
                }
            });

        }else if (holder.getItemViewType() == 1000) {
            // Video row: the thumbnail, view count and duration come from nested JSON, while the
            // title and source are plain fields.
            YoutubeViewHolder youtubeViewHolder = (YoutubeViewHolder)holder;
            youtubeViewHolder.itemView.setEnabled(true);
            try {
                // imageUrl and its medium entry are JSON text stored as strings, so each level is
                // parsed again with new JSONObject.
                JSONObject videoObject = new JSONObject(item.getVideoInfo());
                JSONObject imageInfo = new JSONObject(videoObject.getString("imageUrl"));
                JSONObject mediumObject = new JSONObject(imageInfo.getString("medium"));
                String imurl = mediumObject.getString("url");
                // Low priority and no fade; the thumbnail shows the placeholder until the image
                // arrives.
                Glide.with(context).load(imurl).apply(RequestOptions.placeholderOf(R.mipmap.placehold).priority(Priority.LOW).dontAnimate()).into(youtubeViewHolder.thumbnail);
                JSONObject ta = new JSONObject(item.getTaCount());
                String readCount = ta.getString("readCount");
                // A count of "0" skips setText, so the view keeps whatever text the recycled
                // holder showed before.
                if (!readCount.equals("0")){
                    String readStr = null;
                    int readIntCount = Integer.valueOf(readCount);
                    // Example: 12345 becomes 12.345, rounded half-up to 12.3, shown as "12.3K"
                    // followed by the views string.
                    if (readIntCount < 1000000 && readIntCount > 1000){
                        double scaled = readIntCount / 1000.0;
                        BigDecimal bg = new BigDecimal(scaled);
                        double rounded = bg.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                        readStr = rounded + "K" + ResourceUtils.getResourceString(R.string.views,context);
                    }else if (readIntCount > 1000000){
                        double scaled = readIntCount / 1000000.0;
                        BigDecimal bg = new BigDecimal(scaled);
                        double rounded = bg.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                        readStr = rounded + "M" + ResourceUtils.getResourceString(R.string.views,context);
                    }else {
                        readStr = readIntCount + ResourceUtils.getResourceString(R.string.views,context);
                    }
                    youtubeViewHolder.viewCountView.setText(readStr);
                }

                // duration is in seconds, read from a string, and Integer.valueOf throws
                // NumberFormatException, which is not caught here, if it is not numeric.
                int duration = Integer.valueOf(videoObject.getString("duration"));
                if (duration < 60){
                    // Example: 7 gives "00:07", and 45 gives "00:45".
                    youtubeViewHolder.durationView.setText("00:" + (duration < 10 ? "0" : "") + duration);
                }else {
                    if (duration / 60 < 10){
                        if (duration % 60 < 10){
                            // Example: 125 gives 2 minutes 5 seconds, shown as "02:05".
                            youtubeViewHolder.durationView.setText("0" + duration / 60 + ":" + "0" + duration % 60);
                        }else {
                            youtubeViewHolder.durationView.setText("0" + duration / 60 + ":" + duration % 60);
                        }
                    }
                    else {
                        // Minutes are not split into hours: 3725 seconds show as "62:05".
                        youtubeViewHolder.durationView.setText(duration / 60 + ":" + (duration % 60 < 10 ? "0" : "") + duration % 60);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Set outside the try block, so the title and source still appear when the video JSON
            // fails to parse.
            youtubeViewHolder.videoTitle.setText(item.getTitle());
            youtubeViewHolder.sourceView.setText(item.getDomain());
            setupDislikeButton(youtubeViewHolder.dislikeButton,youtubeViewHolder,youtubeViewHolder.itemView);
        }else if (holder.getItemViewType() == 2003) {
            // Compact three-photo bind with the same suffixes as type 3, but it checks for an
            // empty image string before parsing.
            ThreeSmallViewHolder threeSmallViewHolder = (ThreeSmallViewHolder)holder;
            threeSmallViewHolder.itemView.setEnabled(true);
            try {
                // Item types 0 and 3 or more reach this type in compact mode; for an empty string
                // the photos keep their previous content.
                if (!TextUtils.isEmpty(item.getImage())){
                    JSONArray jsonArray = new JSONArray(item.getImage());
                    Object imagestring1 = jsonArray.get(0);
                    Object imagestring2 = jsonArray.get(1);
                    Object imagestring3 = jsonArray.get(2);
                    String image1 = imagestring1.toString();
                    int lastIndex1 = image1.lastIndexOf(".");
                    StringBuilder newSubUrl1 = new StringBuilder();
                    String im1 = newSubUrl1.append(image1.substring(0,lastIndex1 - 4)).append("-400").append(image1.substring(lastIndex1)).toString();

                    String image2 = imagestring2.toString();
                    int lastIndex2 = image2.lastIndexOf(".");
                    StringBuilder newSubUrl2 = new StringBuilder();
                    String im2 = newSubUrl2.append(image2.substring(0,lastIndex2 - 4)).append("-216").append(image2.substring(lastIndex2)).toString();

                    String image3 = imagestring3.toString();
                    int lastIndex3 = image3.lastIndexOf(".");
                    StringBuilder newSubUrl3 = new StringBuilder();
                    String im3 = newSubUrl3.append(image3.substring(0,lastIndex3 - 4)).append("-216").append(image3.substring(lastIndex3)).toString();

                    Glide.with(context).load(im1).apply(RequestOptions.placeholderOf(R.mipmap.placehold)).into(threeSmallViewHolder.news_photo1);
                    Glide.with(context).load(im2).apply(RequestOptions.placeholderOf(R.mipmap.placehold)).into(threeSmallViewHolder.news_photo2);
                    Glide.with(context).load(im3).apply(RequestOptions.placeholderOf(R.mipmap.placehold)).into(threeSmallViewHolder.news_photo3);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(item.getRTime()) && !item.getRTime().equals("")){
                elapsedMinutes = ((System.currentTimeMillis() / 1000 - Long.valueOf(item.getRTime())) / 60);
            }
            elapsedHours = (elapsedMinutes / 60);
            threeSmallViewHolder.news_time.setText(formatTime(Long.valueOf(elapsedMinutes),Long.valueOf(elapsedHours),item.getAtime()));
            threeSmallViewHolder.news_title.setText(item.getTitle() + "");
            threeSmallViewHolder.news_from.setText(item.getDomain() + "");
            if (item.getIsRead()){
                threeSmallViewHolder.news_title.setTextColor(Color.parseColor("#888888"));
            }else {
                threeSmallViewHolder.news_title.setTextColor(Color.parseColor("#000000"));
            }

            try {
                JSONObject subJson = new JSONObject(item.getSubscribeJson());
                String headimage = subJson.getString("headimage");
                if (!TextUtils.isEmpty(headimage)){
                    threeSmallViewHolder.news_head.setVisibility(View.VISIBLE);
                    Glide.with(context).load(headimage).apply(RequestOptions.bitmapTransform(new CircleTransform(context))).into(threeSmallViewHolder.news_head);
                }else {
                    threeSmallViewHolder.news_head.setVisibility(View.GONE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            setupDislikeButton(threeSmallViewHolder.dislike_btn,threeSmallViewHolder,threeSmallViewHolder.itemView);
        }
        else if (holder.getItemViewType() == 2001) {
            // Compact single-photo bind into the OneViewHolder fields, with the empty-image check
            // added.
            OneViewHolder oneSmallViewHolder = (OneViewHolder)holder;
            oneSmallViewHolder.itemView.setEnabled(true);
            try {
                if (!TextUtils.isEmpty(item.getImage())){
                    JSONArray jsonArray = new JSONArray(item.getImage());
                    Object imagestring1 = jsonArray.get(0);
                    String image1 = imagestring1.toString();
                    int lastIndex1 = image1.lastIndexOf(".");
                    StringBuilder newSubUrl1 = new StringBuilder();
                    String im1 = newSubUrl1.append(image1.substring(0,lastIndex1 - 4)).append("-360").append(image1.substring(lastIndex1)).toString();
                    Glide.with(context).load(im1).apply(RequestOptions.placeholderOf(R.mipmap.placehold)).into(oneSmallViewHolder.news_photo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(item.getRTime()) && !item.getRTime().equals("")){
                elapsedMinutes = ((System.currentTimeMillis() / 1000 - Long.valueOf(item.getRTime())) / 60);
            }
            elapsedHours = (elapsedMinutes / 60);
            oneSmallViewHolder.news_time.setText(formatTime(Long.valueOf(elapsedMinutes),Long.valueOf(elapsedHours),item.getAtime()));
            oneSmallViewHolder.news_title.setText(item.getTitle() + "");
            oneSmallViewHolder.news_from.setText(item.getDomain() + "");
            if (item.getIsRead()){
                oneSmallViewHolder.news_title.setTextColor(Color.parseColor("#888888"));
            }else {
                oneSmallViewHolder.news_title.setTextColor(Color.parseColor("#000000"));
            }

            try {
                JSONObject subJson = new JSONObject(item.getSubscribeJson());
                String headimage = subJson.getString("headimage");
                if (!TextUtils.isEmpty(headimage)){
                    oneSmallViewHolder.news_head.setVisibility(View.VISIBLE);
                    Glide.with(context).load(headimage).apply(RequestOptions.bitmapTransform(new CircleTransform(context))).into(oneSmallViewHolder.news_head);
                }else {
                    oneSmallViewHolder.news_head.setVisibility(View.GONE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            setupDislikeButton(oneSmallViewHolder.dislike_btn,oneSmallViewHolder,oneSmallViewHolder.itemView);
        }
        else if (holder.getItemViewType() == 3001) {
            // The close button gets its listener only on the first bind of each holder.
            Ad1ViewHolder ad1ViewHolder = (Ad1ViewHolder)holder;
            ad1ViewHolder.itemView.setEnabled(true);
            // MobViewOne is initialised once per holder, and later binds only call loadData with
            // the new item. The close-button listener is attached at that first init only and
            // reads the card's position when it is clicked.
            if (!ad1ViewHolder.mobViewOne.getInit()){
                ad1ViewHolder.mobViewOne.init(context,item);
                setupAdDislikeButton(ad1ViewHolder.ad_close,ad1ViewHolder,ad1ViewHolder.mobViewOne,ad1ViewHolder.itemView);
            }else {
                // Later binds only hand the new item to the already initialised ad view.
                ad1ViewHolder.mobViewOne.loadData(context,item);
            }
        }else if (holder.getItemViewType() == 3002) {
            Ad1BigViewHolder ad1BigViewHolder = (Ad1BigViewHolder)holder;
            ad1BigViewHolder.itemView.setEnabled(true);
            // Same init-once logic for the large ad layout.
            if (!ad1BigViewHolder.mobViewOne.getInit()){
                ad1BigViewHolder.mobViewOne.init(context,item);
                setupAdDislikeButton(ad1BigViewHolder.ad_close,ad1BigViewHolder,ad1BigViewHolder.mobViewOne,ad1BigViewHolder.itemView);
            }else {
                ad1BigViewHolder.mobViewOne.loadData(context,item);
            }
        }else if (holder.getItemViewType() == 4001){
        }else if (holder.getItemViewType() == 10001){
        }


    }

    /**
     * Picks a label from the elapsed hours, falling back to the atime date. Examples: 0 minutes
     * gives "Just now", 45 gives "45m ", 90 gives "1h ", 1500 (25 hours) gives "1d ", and 96 hours
     * or more gives TimeUtil.formatDate(atime). Relative labels end with a space, but "Just now"
     * does not.
     */
    private String formatTime(Long minute, Long hour,String atime){
        if (hour < 1) {
            if (minute >= 0 && minute < 1){
                return "Just now";
            }else {
                // Negative minutes, from an rTime in the future, also land here: -70 minutes gives
                // hour -1, so the label is "70m ".
                return Math.abs(minute) + "m" + " ";
            }
        } else if (hour < 24) {
            // Only hours 1 to 23 reach this line, because negative hours are caught by the first
            // test.
            return Math.abs(hour) + "h" + " ";
        } else if (hour < 48 && hour >= 24) {
            return "1d" + " ";
        } else if (hour < 72 && hour >= 48) {
            return "2d" + " ";
        } else if (hour < 96 && hour >= 72) {
            return "3d" + " ";
        }else {
            // Also reached for items without rTime, because bindNewsItem preloads 96 hours for
            // them.
            return TimeUtil.formatDate(atime);
        }
    }
    /**
     * On Android 7.0 (API 24) a dislike is posted at once; on other versions it goes through
     * CommentPopup first. Either way itemView is disabled and a "dislike" BusEvent is posted with
     * the row's position at the time of the click.
     */
    private void setupDislikeButton(final ImageView imageView,final RecyclerView.ViewHolder holder, final View itemView) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // on Android 7.0 the popup is skipped and the item is dismissed directly
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N){
                    // A disabled row ignores taps until the next bind of this holder enables it
                    // again.
                    itemView.setEnabled(false);
                    // getAdapterPosition is read at tap time; it is -1 (RecyclerView.NO_POSITION)
                    // if the holder no longer has a position, and that value is posted as it is.
                    EventBus.getInstance().post(new BusEvent("dislike",holder.getAdapterPosition()));
                }else {
                    if (commentPopup == null){
                        // getActivity returns null when the fragment is not attached, so this
                        // needs the fragment to be attached on the first tap.
                        commentPopup = new CommentPopup(fragment.getActivity());
                    }
                    commentPopup.showPopup(imageView);
                    // The listener is set after showPopup and replaced on each tap, so confirming
                    // acts on the row whose button was tapped last.
                    commentPopup.setOnCommentPopupClickListener(new CommentPopup.OnCommentPopupClickListener() {

                        @Override
                        public void onCommentClick(View v) {
                            itemView.setEnabled(false);
                            EventBus.getInstance().post(new BusEvent("dislike",holder.getAdapterPosition()));
                        }
                    });

                }

            }
        });

    }

    /**
     * Same flow for ad rows, but it also calls sendDislike on the ad view and posts "dislikead"
     * with the card's position at the time of the click.
     */
    private void setupAdDislikeButton(final ImageView imageView, final RecyclerView.ViewHolder holder, final MobViewOne mobViewOne, final View itemView){
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N){
                    // Here v is the tapped close button, so unlike news rows only the button is
                    // disabled, not the row.
                    v.setEnabled(false);
                    // The ad view is told about the dislike before the bus event is posted.
                    mobViewOne.sendDislike();
                    EventBus.getInstance().post(new BusEvent("dislikead",holder.getAdapterPosition()));
                }else {
                    if (commentPopup == null){
                        commentPopup = new CommentPopup(fragment.getActivity());
                    }
                    commentPopup.showPopup(imageView);
                    commentPopup.setOnCommentPopupClickListener(new CommentPopup.OnCommentPopupClickListener() {

                        @Override
                        public void onCommentClick(View v) {
                            // Inside the popup callback, v is the view passed to onCommentClick,
                            // and that view is the one disabled.
                            v.setEnabled(false);
                            mobViewOne.sendDislike();
                            EventBus.getInstance().post(new BusEvent("dislikead",holder.getAdapterPosition()));
                        }
                    });

                }
            }
        });
    }
}
