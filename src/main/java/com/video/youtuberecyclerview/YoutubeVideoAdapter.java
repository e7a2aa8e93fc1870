/*
 * Binds the video feed's items to three kinds of rows, choosing the kind from each item's fields.
 * A tap on a video row tells both listeners, records its position in VideoState and starts
 * VideoDetailActivity with the item's fields as extras; a tap on the separator row posts a bus
 * event carrying the item's cid instead. The adapter keeps the caller's list itself, not a copy,
 * so the caller changes it and then calls the notify methods. Both listeners must be set before a
 * video row can be tapped, since the tap calls them without a null check.
 */
package com.video.youtuberecyclerview;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanlevio.common.bus.BusEvent;
import com.lanlevio.common.bus.EventBus;
import com.valvato.greenbean.HolgaItem;
import com.video.youtuberecyclerview.clickinterface.OnOpenWebDetailClickListener;
import com.video.youtuberecyclerview.clickinterface.SusClickListener;
import com.video.youtuberecyclerview.util.TimeFormatter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The video feed's rows: a video (thumbnail, duration, title, source) that opens the video page,
 * the "last read" separator that refreshes the feed, and the loading row at the bottom (an item
 * with an empty image).
 */
public class YoutubeVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only the distinctness of these values matters: getItemViewType returns them and
     * onCreateViewHolder compares against them.
     */
    private static final int TYPE_VIDEO = 1000, TYPE_LOAD = 100, TYPE_LAST_READ = 101;

    private Context context;
    private List<HolgaItem> items;
    private OnOpenWebDetailClickListener onOpenWebDetailClickListener;
    private SusClickListener susClickListener;

    public YoutubeVideoAdapter(Context context, List<HolgaItem> items, FragmentManager fragmentManager,
                               VideoListFragment fragment) {
        this.context = context;
        this.items = items;
    }

    public void setOnOpenWebDetailClickListener(OnOpenWebDetailClickListener listener) {
        onOpenWebDetailClickListener = listener;
    }

    public void setSusClickListener(SusClickListener listener) {
        susClickListener = listener;
    }

    /** The rows play nothing themselves (a tap opens the video page), so no player is held. */
    public void releasePlayer() {
    }

    public void destroy() {
        releasePlayer();
    }

    @Override
    public int getItemViewType(int position) {
        HolgaItem item = items.get(position);
        // The checks run in order: an item with otheritem set is a separator even when its image
        // is empty. Otherwise an image of exactly "" marks the loading row, and any other image,
        // null included, gives a video row, since "".equals(null) is false.
        if (item.getOtheritem() != null) {
            return TYPE_LAST_READ;
        }
        return "".equals(item.getImage()) ? TYPE_LOAD : TYPE_VIDEO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_LAST_READ) {
            return new LastReadHolder(inflater.inflate(R.layout.lastread_item, parent, false));
        } else if (viewType == TYPE_LOAD) {
            // The loading row shows nothing item-specific, so an anonymous holder wraps the
            // inflated view and onBindViewHolder binds nothing to it.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_load, parent, false)) {
            };
        }
        return new VideoHolder(inflater.inflate(R.layout.layout_youtube_video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HolgaItem item = items.get(position);
        // Holders are reused, so the separator's listener is set again on every bind, capturing
        // the final item now bound; the posted id is therefore always the cid of the row currently
        // shown.
        if (holder instanceof LastReadHolder) {
            ((LastReadHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the feed of this category refreshes on an event named by its id
                    EventBus.getInstance().post(new BusEvent(item.getCid()));
                }
            });
        } else if (holder instanceof VideoHolder) {
            VideoHolder videoHolder = (VideoHolder) holder;
            videoHolder.title.setText(item.getTitle());
            videoHolder.source.setText(item.getDomain());
            // The thumbnail URL sits in nested JSON text: videoInfo's imageUrl field is a string
            // that itself parses to an object, whose medium field is again a string parsing to an
            // object with url.
            try {
                JSONObject videoInfo = new JSONObject(item.getVideoInfo());
                JSONObject imageUrl = new JSONObject(videoInfo.getString("imageUrl"));
                String thumbnail = new JSONObject(imageUrl.getString("medium")).getString("url");
                // The placeholder image shows until Glide finishes loading the thumbnail into the
                // view.
                Glide.with(context).load(thumbnail).apply(RequestOptions.placeholderOf(R.mipmap.placehold))
                        .into(videoHolder.thumbnail);
                // The duration is set after the thumbnail, so an item whose duration key is
                // missing still gets its thumbnail loaded before the exception stops the block.
                videoHolder.duration.setText(TimeFormatter.formatDuration(Integer.parseInt(videoInfo.getString("duration"))));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private class LastReadHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;

        LastReadHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.lastreaditem);
        }
    }

    private class VideoHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView title;
        TextView source;
        TextView duration;

        VideoHolder(final View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.youtube_thumbnail_view);
            title = (TextView) itemView.findViewById(R.id.youtube_video_title);
            source = (TextView) itemView.findViewById(R.id.news_from);
            duration = (TextView) itemView.findViewById(R.id.news_time);
            // The listener is set once per holder rather than per bind, so it must look the item
            // up by position at tap time instead of capturing one.
            itemView.findViewById(R.id.item_parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is read at the moment of the tap, since the holder shows
                    // different positions over its life.
                    int position = getLayoutPosition();
                    HolgaItem item = items.get(position);
                    susClickListener.onClick(v, itemView, thumbnail, item, position);
                    onOpenWebDetailClickListener.onOpenDetail(item, position);
                    // VideoState keeps this position, as the row opened last, for the feed to use
                    // on its way back.
                    VideoState.playingPosition = position;

                    // The item's fields travel under fixed keys, most prefixed extra_ and a few
                    // bare (importImage, newsstid, atype, videoInfo, sourceId); the screen that
                    // reads them must use the same keys.
                    Intent intent = new Intent(context, VideoDetailActivity.class);
                    intent.putExtra("extra_id", item.getId());
                    intent.putExtra("extra_title", item.getTitle());
                    intent.putExtra("extra_url", item.getUrl());
                    intent.putExtra("extra_atime", item.getAtime());
                    intent.putExtra("extra_content", item.getTcontent());
                    intent.putExtra("extra_uuid", item.getUuid());
                    intent.putExtra("extra_domain", item.getDomain());
                    intent.putExtra("extra_topicActCount", item.getTaCount());
                    intent.putExtra("extra_cid", item.getCid());
                    intent.putExtra("extra_image", item.getImage());
                    intent.putExtra("extra_subjson", item.getSubscribeJson());
                    intent.putExtra("extra_sid", item.getSid());
                    intent.putExtra("importImage", item.getImportImage());
                    intent.putExtra("newsstid", item.getStrategyId());
                    intent.putExtra("atype", item.getAtype());
                    intent.putExtra("videoInfo", item.getVideoInfo());
                    intent.putExtra("sourceId", item.getSourceId());
                    context.startActivity(intent);
                }
            });
        }
    }
}
