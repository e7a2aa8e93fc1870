/*
 * newInstance puts the path into the fragment's arguments under "path". onCreateView inflates
 * fragment_gallery_child and has Glide load that path into the view with id img. Because the path
 * is kept in the arguments bundle, it is still there when the fragment is re-created.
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
 * One page of the gallery: its image, fitted to the screen.
 */
public class GalleryChild extends Fragment {

    public static Fragment newInstance(String path, int position, int width, int height, boolean fromUgc) {
        GalleryChild fragment = new GalleryChild();
        Bundle args = new Bundle();
        args.putString("path", path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_child, container, false);
        Glide.with(this).load(getArguments().getString("path")).into((ImageView) view.findViewById(R.id.img));
        return view;
    }
}
