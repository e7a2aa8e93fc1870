/*
 * Shows a list of related-video items in a RecyclerView and reports row taps to a listener. Every
 * row is inflated from the same layout into an MViewHolder, whose views ButterKnife binds.
 * bindItem fills only rows of type 1000, reading the thumbnail, duration and read count from JSON
 * strings held on the item. Taps go to the Interface2web listener given to setOnItemClickListener,
 * which must be set before any row is tapped.
 */
package com.video.youtuberecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvato.greenbean.HolgaItemRelated;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.video.youtuberecyclerview.interfaces.Interface2web;
import com.video.youtuberecyclerview.util.ResourceUtils;
import com.video.youtuberecyclerview.util.TimeFormatter;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoRelatedAdapter extends RecyclerView.Adapter<VideoRelatedAdapter.BaseViewHolder> {
    Context context;
    /**
     * Position lookups, the row count and click callbacks all read this same list.
     */
    List<HolgaItemRelated> items;
    LayoutInflater inflater;
    private Interface2web listener;

    public VideoRelatedAdapter(Context context, List<HolgaItemRelated> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);

    }

    public void setOnItemClickListener(Interface2web listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // 1001: ad placeholder (uuid "-1"), 1000: regular content
        return (items.get(position).getUuid().equals("-1")) ? 1001 : 1000;
    }
    @Override
    public VideoRelatedAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so rows of type 1001 also get this layout.
        return new MViewHolder(inflater.inflate(R.layout.item_video_related, parent, false));
    }

    public void bindItem(BaseViewHolder viewHolder, int position) {
        // Only regular rows are filled, so a 1001 row shows the layout's defaults.
        if (getItemViewType(position) == 1000) {
            MViewHolder holder = (MViewHolder) viewHolder;
            HolgaItemRelated item = items.get(position);
            String title = item.getTitle();
            String domain = item.getDomain();

            // A JSONException ends this block early and skips whatever of thumbnail, duration and
            // view count is not yet set. The title, domain and click handler below are still
            // applied.
            try {
                // 获取缩略图
                JSONObject obj_videoInfo = new JSONObject(item.getVideoInfo());
                // videoInfo is JSON text. Its imageUrl entry, and that entry's default entry, are
                // each read with getString and parsed again, three levels down to the thumbnail
                // url.
                JSONObject obj_imageUrl = new JSONObject(obj_videoInfo.getString("imageUrl"));

                String thumbnail = new JSONObject(obj_imageUrl.getString("default")).getString("url");
                String duration = obj_videoInfo.getString("duration");


                Glide.with(context).load(thumbnail)
                        .apply(RequestOptions.placeholderOf(R.mipmap.placehold)).into(holder.iv_thub);

                // duration is parsed as a whole number before it is formatted.
                holder.tv_duration.setText(TimeFormatter.formatDuration(Integer.parseInt(duration)));
                // Cleared first so a recycled holder drops the previous item's count. It then
                // stays empty when taCount is null or readCount is "0".
                holder.tv_views.setText("");
                if (item.getTaCount() != null) {
                    JSONObject topicActCount = new JSONObject(item.getTaCount());
                    String views = topicActCount.getString("readCount");
                    // A readCount of "0" leaves tv_views empty.
                    if (!views.equals("0")) {
                        int intV = Integer.valueOf(views);
                        // The bounds are strict. 1250 gives 1.25, rounded half-up to one place as
                        // "1.3K", and 2500000 gives "2.5M". Exactly 1000 or 1000000 falls to the
                        // else branch and prints in full.
                        if (intV < 1000000 && intV > 1000) {
                            BigDecimal bigDecimal = new BigDecimal(intV / 1000.0);
                            views = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP) + "K" + ResourceUtils.getResourceString(R.string.views, context);
                        } else if (intV > 1000000) {
                            BigDecimal bigDecimal = new BigDecimal(intV / 1000000.0);
                            views = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP) + "M" + ResourceUtils.getResourceString(R.string.views, context);
                        } else {
                            views = intV + ResourceUtils.getResourceString(R.string.views, context);
                        }
                        holder.tv_views.setText(views);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            holder.tv_title.setText(title);
            holder.tv_domain.setText(domain);
            // Each bind sets a new listener that replaces the old one. getAdapterPosition is read
            // at tap time, so the listener gets the row's current item and position even if the
            // list shifted after binding.
            holder.ll_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClick(view, items.get(viewHolder.getAdapterPosition()), viewHolder.getAdapterPosition());
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The holder type the adapter is declared over; MViewHolder is its only subclass here.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class MViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_thub)
        ImageView iv_thub;
        @BindView(R.id.tv_duration_related)
        TextView tv_duration;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_domain)
        TextView tv_domain;
        @BindView(R.id.tv_views)
        TextView tv_views;
        @BindView(R.id.ll_root)
        View ll_root;

        public MViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView through the matching binding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
