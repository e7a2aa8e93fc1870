/*
 * A RecyclerView adapter for one media account's page: position 0 is a header row filled from a
 * WeMediaHeader, and the remaining positions show SubDetail articles. getItemViewType parses each
 * article's image field as a JSON array to choose between an article row (at least one image) and
 * the loading layout, and bindHolder fills the matching holder. Article rows show the first image,
 * the title, a formatted time and a read count from the taCount JSON. Tapping an article opens
 * WebActivity with its fields and then marks it read.
 */
package com.ixrovo.ui.wemedia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlevio.common.widget.CircleTransform;
import com.valvato.nomalbean.SubDetail;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixrovo.R;
import com.ixrovo.ui.wemedia.model.WeMediaHeader;
import com.ixrovo.web.WebActivity;
import com.ixrovo.web.util.TimeUtils;
import com.video.youtuberecyclerview.util.ResourceUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeMediaMainAdapter extends RecyclerView.Adapter<WeMediaMainAdapter.BaseHolder> {
    /**
     * Indexed directly by adapter position, so index 0 must hold an entry even though that row
     * shows the header rather than an article.
     */
    private List<SubDetail> subDetails;
    private Context mContext;
    private SimpleDateFormat dateFormat;
    private WeMediaHeader header;

    public WeMediaMainAdapter(List<SubDetail> subDetails, Context mContext, WeMediaHeader header) {
        this.subDetails = subDetails;
        this.mContext = mContext;
        this.header = header;
        // Pattern gives day, English month abbreviation, three spaces, then 24-hour time; the
        // fixed locale keeps month names in English whatever the device locale.
        dateFormat = new SimpleDateFormat("dd-MMM   HH:mm", Locale.ENGLISH);
    }

    /**
     * Scratch value written by getItemViewType: the number of entries in the image array, or -1
     * when the image string is empty.
     */
    private int imageCount = 0;

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // The first row is always the header, whatever subDetails holds at index 0.
        if (position == 0) {
            return 1000;
        }
        try {
            if (subDetails.get(position).getImage().length() == 0) {
                imageCount = -1;
            } else {
                JSONArray jsonArray = new JSONArray(subDetails.get(position).getImage());
                imageCount = jsonArray.length();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Any article with one or more images becomes type 1, so "[a,b,c]" (3) and "[a]" (1) give
        // the same row; an empty image string (-1) gives -1, which createHolder turns into the
        // loading layout.
        return imageCount >= 3 ? 1 : imageCount >= 1 ? 1 : -1;
    }

    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        // Type 1000 is the header, 1 the article row; every other value, such as -1, gets the
        // loading layout.
        if (viewType == 1000) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.wemedia_top, parent, false);
            return new TopHolder(view);
        }
        if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.wemedia_item, parent, false);
            return new ItemHolder1(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_load, parent, false);
            return new LoadHolder(view);
        }
    }

    public void bindHolder(BaseHolder baseHolder, final int position) {
        SubDetail subDetail = subDetails.get(position);
        if (baseHolder.getItemViewType() == 3) {
            ThreeImgHolder holder = (ThreeImgHolder) baseHolder;
            try {
                JSONArray image = new JSONArray(subDetail.getImage());
                Glide.with(mContext).load(image.get(0)).apply(RequestOptions.placeholderOf(R.mipmap.placehold).dontAnimate()).into(holder.imgf);
                Glide.with(mContext).load(image.get(1)).apply(RequestOptions.placeholderOf(R.mipmap.placehold).dontAnimate()).into(holder.imgs);
                Glide.with(mContext).load(image.get(2)).apply(RequestOptions.placeholderOf(R.mipmap.placehold).dontAnimate()).into(holder.imgt);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                holder.mNewsTime.setText(dateFormat.format(Long.valueOf(TimeUtils.parseTime(subDetail.getAtime()))));
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.mNewsTitle.setText("" + subDetail.getTitle());
        } else if (baseHolder.getItemViewType() == 1000) {
            TopHolder holder = (TopHolder) baseHolder;
            Glide.with(mContext).load(header.getHeadImage())
                    .apply(RequestOptions.bitmapTransform(new CircleTransform(mContext)))
                    .into(holder.headimg);
            holder.subname.setText(header.getName());
            holder.subdescribe.setText(header.getDescribe());
            // followNum is a String, so setText shows it as text rather than treating it as a
            // resource id.
            holder.follownum.setText(header.getFollowNum());
        } else if (baseHolder.getItemViewType() == 1) {
            ItemHolder1 holder = (ItemHolder1) baseHolder;
            try {
                // Only the first image is shown; getItemViewType has already made sure the array
                // has at least one entry for this row type.
                JSONArray image = new JSONArray(subDetail.getImage());
                Glide.with(mContext).load(image.get(0)).apply(RequestOptions.centerCropTransform()).into(holder.news_img);
                JSONObject taCount = new JSONObject(subDetail.getTaCount());

                String readCount = taCount.getString("readCount");
                String viewsText;
                // A "0" count is shown as the bare digit with no views suffix.
                if (!readCount.equals("0")) {
                    int count = Integer.valueOf(readCount);
                    // Counts from 1001 to 999999 are shown in thousands to one decimal, rounded
                    // half up: 1250 becomes 1.25 and then "1.3K" plus the views string.
                    if (count < 1000000 && count > 1000) {
                        viewsText = new BigDecimal(count / 1000.0).setScale(1, BigDecimal.ROUND_HALF_UP) + "K" + ResourceUtils.getResourceString(R.string.views, mContext);
                    } else if (count > 1000000) {
                        viewsText = new BigDecimal(count / 1000000.0).setScale(1, BigDecimal.ROUND_HALF_UP) + "M" + ResourceUtils.getResourceString(R.string.views, mContext);
                    } else {
                        viewsText = count + ResourceUtils.getResourceString(R.string.views, mContext);
                    }
                } else {
                    viewsText = readCount;
                }
                holder.news_views.setText(viewsText);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            holder.news_title.setText(subDetail.getTitle());
            try {
                // Long.valueOf makes SimpleDateFormat read the parsed value as milliseconds since
                // the epoch; any failure is logged and the time text is left unchanged.
                holder.news_time.setText(dateFormat.format(Long.valueOf(TimeUtils.parseTime(subDetail.getAtime()))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return subDetails.size();
    }

    /**
     * Shared base so the adapter's generic type covers the header, article and loading holders.
     */
    class BaseHolder extends RecyclerView.ViewHolder {
        public BaseHolder(View itemView) {
            super(itemView);
        }
    }

    class TopHolder extends BaseHolder {
        @BindView(R.id.subheadimg)
        ImageView headimg;
        @BindView(R.id.subname)
        TextView subname;
        @BindView(R.id.subdescribe)
        TextView subdescribe;
        @BindView(R.id.follownum)
        TextView follownum;

        public TopHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class OneImgHolder extends BaseHolder {
        @BindView(R.id.news_header)
        RelativeLayout newsheader;
        @BindView(R.id.news_from)
        TextView mNewsFrom;
        @BindView(R.id.news_photo)
        ImageView mNewsPhoto;
        @BindView(R.id.news_title)
        TextView mNewsTitle;
        @BindView(R.id.news_time)
        TextView mNewsTime;

        protected OneImgHolder() {
            super(null);
        }
    }

    class ThreeImgHolder extends BaseHolder {
        @BindView(R.id.news_header)
        RelativeLayout newsheader;
        @BindView(R.id.news_from)
        TextView mNewsFrom;
        @BindView(R.id.imgf)
        ImageView imgf;
        @BindView(R.id.imgs)
        ImageView imgs;
        @BindView(R.id.imgt)
        ImageView imgt;
        @BindView(R.id.news_title)
        TextView mNewsTitle;
        @BindView(R.id.news_time)
        TextView mNewsTime;

        protected ThreeImgHolder() {
            super(null);
        }
    }

    /**
     * Non-static so its click handler can reach the adapter's subDetails and mContext.
     */
    class ItemHolder1 extends BaseHolder {
        @BindView(R.id.news_parent)
        RelativeLayout news_parent;
        @BindView(R.id.news_img)
        ImageView news_img;
        @BindView(R.id.news_title)
        TextView news_title;
        @BindView(R.id.news_time)
        TextView news_time;
        @BindView(R.id.news_views)
        TextView news_views;

        public ItemHolder1(View view) {
            super(view);
            ButterKnife.bind(this, view);
            news_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looked up by the current layout position when tapped, since the holder is
                    // recycled across rows.
                    final SubDetail subDetail = subDetails.get(getLayoutPosition());
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("extra_title", subDetail.getTitle());
                    intent.putExtra("extra_url", subDetail.getUrl());
                    intent.putExtra("extra_atime", subDetail.getAtime());
                    intent.putExtra("extra_content", subDetail.getTcontent());
                    intent.putExtra("extra_uuid", subDetail.getUuid());
                    intent.putExtra("extra_domain", subDetail.getDomain());
                    intent.putExtra("extra_topicActCount", subDetail.getTaCount());
                    intent.putExtra("extra_cid", subDetail.getCid());
                    intent.putExtra("extra_image", subDetail.getImage());
                    intent.putExtra("extra_subjson", subDetail.getSubscribeJson());
                    intent.putExtra("extra_sid", subDetail.getSid());
                    intent.putExtra("rtime", subDetail.getrTime());
                    intent.putExtra("importImage", subDetail.getImportImage());
                    // Flags to WebActivity that the article was opened from an account page.
                    intent.putExtra("fromsub", true);
                    intent.putExtra("newsstid", subDetail.getStrategyId());
                    intent.putExtra("atype", subDetail.getAtype());
                    intent.putExtra("sourceId", subDetail.getSourceId());
                    mContext.startActivity(intent);
                    // Set after startActivity on the shared SubDetail object, so the read state
                    // lives in the list entry itself.
                    subDetail.setRead(true);
                }
            });
        }

    }

    private class LoadHolder extends BaseHolder {

        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

}
