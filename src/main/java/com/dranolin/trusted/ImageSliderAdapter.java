/*
 * Supplies an image slider with a list of URL strings. getCount gives the slide count, and
 * onCreateViewHolder builds each slide from slide_image. On bind, loadImage posts a Glide request
 * that loads the URL at that position into the holder's image view with fitCenter scaling.
 */
package com.dranolin.trusted;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

class ImageSliderAdapter extends SliderViewAdapter<ImageSliderAdapter.ImageSliderViewHolder> {

    private Context context;
    private List imageUrls = new ArrayList();

    class ImageSliderViewHolder extends SliderViewAdapter.ViewHolder {

        ImageView imageView;
        View rootView;

        public ImageSliderViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.myimage);
            rootView = itemView;
        }
    }

    public ImageSliderAdapter(Context context, List imageUrls) {
        this.context = context;
        // Keeps the caller's list itself rather than a copy, so passing null makes getCount throw.
        this.imageUrls = imageUrls;
    }

    @Override
    public ImageSliderViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.slide_image,null);
        return new ImageSliderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageSliderViewHolder viewHolder, int position) {
        loadImage(viewHolder,position);
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    public void loadImage(ImageSliderViewHolder holder, int position) {
        // The catch covers only creating the Handler and posting. The Glide load runs afterwards
        // on this thread's looper and reads the list at that moment, so the position must still
        // exist then.
        try {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // Glide.with(rootView) ties the request to whatever hosts the view, and a
                    // non-String element throws ClassCastException here.
                    Glide.with(holder.rootView).load((String)imageUrls.get(position)).fitCenter().into(holder.imageView);
                }
            });
        }catch (Exception e) {

        }
    }
}
