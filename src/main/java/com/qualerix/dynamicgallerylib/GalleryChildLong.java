/*
 * newInstance stores the path, width and height in the fragment's arguments. onCreateView inflates
 * fragment_gallery_child_long, sizes the image view to the stored width and height, and then has
 * Glide load the path into it.
 */
package com.qualerix.dynamicgallerylib;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * One page of the gallery for an image taller than the screen: shown at the given width and height
 * (the screen's width), scrolling down.
 */
public class GalleryChildLong extends Fragment {

    public static Fragment newInstance(String path, int position, int width, int height, boolean fromUgc) {
        GalleryChildLong fragment = new GalleryChildLong();
        Bundle args = new Bundle();
        args.putString("path", path);
        args.putInt("width", width);
        args.putInt("height", height);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_child_long, container, false);
        ImageView image = (ImageView) view.findViewById(R.id.img);
        // The size is written into the inflated view's existing layout params before the load, so
        // the view takes these pixel values instead of the layout's own. With no "width" or
        // "height" key, getInt returns 0.
        image.getLayoutParams().width = getArguments().getInt("width");
        image.getLayoutParams().height = getArguments().getInt("height");
        Glide.with(this).load(getArguments().getString("path")).into(image);
        return view;
    }
}
