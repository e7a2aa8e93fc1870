/*
 * Shows related articles as a list. Each row takes its title and domain from its item. The image
 * field is read as a JSON array, and its first entry is loaded with Glide once setShowImage(true)
 * has been called. setShowImage and setClickListener configure the adapter, and a tap reports the
 * view, the item and the holder's current position to the listener.
 */
package com.ixrovo.web;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixrovo.R;
import com.ixrovo.web.interfaces.Interface2web;
import com.valvato.greenbean.HolgaItemRelated;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;

/**
 * The related articles under an article: title and source, and the first picture when the server
 * asks for pictures. A tap on a row goes to the listener with the row view (R.id.linear_related).
 */
public class RelatedAdapter extends RecyclerView.Adapter<RelatedAdapter.RelatedHolder> {
    private final Context context;
    private final List<HolgaItemRelated> items;
    /**
     * Off until setShowImage(true); a change shows only on rows bound after it.
     */
    private boolean showImage = false;
    private Interface2web listener;

    public RelatedAdapter(Context context, List<HolgaItemRelated> items) {
        this.context = context;
        this.items = items;
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

    public void setClickListener(Interface2web listener) {
        this.listener = listener;
    }

    @Override
    public RelatedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RelatedHolder(LayoutInflater.from(context).inflate(R.layout.item_related, parent, false));
    }

    @Override
    public void onBindViewHolder(final RelatedHolder holder, int position) {
        HolgaItemRelated item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.domain.setText(item.getDomain());
        // The picture comes from a JSON array text held in the item. A text that doesn't parse, or
        // is null, is logged and leaves image null; an empty array leaves it null too, and then
        // the row shows no picture.
        String image = null;
        try {
            JSONArray images = new JSONArray(item.getImage());
            if (images.length() > 0) {
                image = images.getString(0);
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        // Both branches set the visibility, because a recycled holder may still show the picture
        // of the row it held before.
        if (showImage && image != null) {
            holder.image.setVisibility(View.VISIBLE);
            Glide.with(context).load(image).apply(RequestOptions.placeholderOf(R.mipmap.placehold)).into(holder.image);
        } else {
            holder.image.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not captured at bind time, so a row moved by
                // inserts or removals reports where it is now.
                int pos = holder.getAdapterPosition();
                listener.onClick(v, items.get(pos), pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class RelatedHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView domain;
        final ImageView image;

        RelatedHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.related_title);
            domain = itemView.findViewById(R.id.related_domain);
            image = itemView.findViewById(R.id.related_img);
        }
    }
}
