/*
 * A RecyclerView adapter that lists subscribable media accounts, with a loading row mixed in where
 * an entry's id is "load". For each account row, binding loads the avatar as a circle, fills the
 * description and name, and shows either the subscribe or the unsubscribe button. Button taps are
 * not handled here: they post a "sub" or "unsub" BusEvent with the row position for whatever
 * listens on the shared EventBus. Tapping the card opens WeMediaDetailActivity with the account's
 * fields and records the tapped row in Constant.initentpos.
 */
package com.ixrovo.ui.wemedia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlevio.common.bus.BusEvent;
import com.lanlevio.common.bus.EventBus;
import com.lanlevio.common.widget.CircleTransform;
import com.valvato.Constant;
import com.valvato.nomalbean.Suballlist;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixrovo.R;
import com.ixrovo.ui.wemedia.WeMediaDetailActivity;

import java.util.List;

public class WeMediaListAdapter extends RecyclerView.Adapter<WeMediaListAdapter.BaseHolder> {
    /**
     * Backing rows in display order, held by reference, so changes made by the caller show after a
     * notify call; an entry with id "load" stands for the loading footer.
     */
    private List<Suballlist> subList;
    private Context mContext;

    public WeMediaListAdapter(Context mContext, List<Suballlist> subList) {
        this.mContext = mContext;
        this.subList = subList;
    }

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
        // The literal "load" id marks the loading row (type 25); every other entry is an account
        // row (type 1), and getId() must not be null.
        return subList.get(position).getId().equals("load") ? 25 : 1;
    }

    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        // Only type 1 gets the account layout; any other type, including 25, falls through to the
        // loading layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_sub, parent, false);
            return new WeMediaListHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_load, parent, false);
            return new LoadHolder(view);
        }
    }

    /**
     * Loading rows need no data, so only type 1 holders are filled; the branch follows the
     * holder's type, which matches createHolder's choice for this position.
     */
    public void bindHolder(BaseHolder baseHolder, final int position) {
        Suballlist sub = subList.get(position);
        if (baseHolder.getItemViewType() == 1) {
            final WeMediaListHolder weMediaListHolder = (WeMediaListHolder) baseHolder;
            Glide.with(mContext).load(sub.getHeadimage())
                    .apply(RequestOptions.bitmapTransform(new CircleTransform(mContext)))
                    .into(weMediaListHolder.mNewsPhoto);
            weMediaListHolder.mNewsFrom.setText(sub.getDescribe());
            weMediaListHolder.mNewsTitle.setText(sub.getName());
            // "1" means already subscribed, so only unsubscribe is offered; any other value shows
            // subscribe. The hidden button is also made unclickable, and both are set on each bind
            // because holders are recycled.
            if (sub.getIsSubscribe().equals("1")) {
                weMediaListHolder.unsub.setVisibility(View.VISIBLE);
                weMediaListHolder.unsub.setClickable(true);
                weMediaListHolder.sub.setVisibility(View.INVISIBLE);
                weMediaListHolder.sub.setClickable(false);
            } else {
                weMediaListHolder.sub.setVisibility(View.VISIBLE);
                weMediaListHolder.sub.setClickable(true);
                weMediaListHolder.unsub.setVisibility(View.INVISIBLE);
                weMediaListHolder.unsub.setClickable(false);
            }
            // Listeners are replaced on each bind so the captured position matches the row now
            // shown; the subscriber receives this bind-time index, not the live adapter position.
            weMediaListHolder.sub.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventBus.getInstance().post(new BusEvent("sub", position));
                        }
                    }
            );
            weMediaListHolder.unsub.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventBus.getInstance().post(new BusEvent("unsub", position));
                        }
                    }
            );
        }
    }


    @Override
    public int getItemCount() {
        return subList.size();
    }

    /**
     * Common holder type so one adapter generic covers both row kinds.
     */
    class BaseHolder extends RecyclerView.ViewHolder {
        public BaseHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Non-static so its click handler can read the adapter's subList and mContext.
     */
    public class WeMediaListHolder extends BaseHolder {

        @BindView(R.id.card)
        LinearLayout newsheader;
        @BindView(R.id.img_sampleimage)
        ImageView mNewsPhoto;
        @BindView(R.id.text_name)
        TextView mNewsFrom;
        @BindView(R.id.text_title)
        TextView mNewsTitle;
        @BindView(R.id.subbutton)
        TextView sub;
        @BindView(R.id.unsubbutton)
        TextView unsub;

        public WeMediaListHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
            newsheader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looked up when tapped rather than at construction, since the holder is
                    // reused for other rows.
                    Suballlist sub = subList.get(getLayoutPosition());
                    Intent intent = new Intent(mContext, WeMediaDetailActivity.class);
                    intent.putExtra("topic", sub.getName());
                    intent.putExtra("head", sub.getHeadimage());
                    intent.putExtra("describe", sub.getDescribe());
                    intent.putExtra("tid", sub.getId());
                    intent.putExtra("isSubscribe", sub.getIsSubscribe());
                    intent.putExtra("fansNumber", sub.getFansNumber());
                    // The tapped index goes into a shared static before the activity starts, so
                    // code that runs after the detail screen can find which row it came from.
                    Constant.initentpos = getLayoutPosition();
                    mContext.startActivity(intent);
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
