package com.app.essapp.ess.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import java.io.File;

/**
 * A slide that loads its image with Glide instead of the slider's Picasso; built in code.
 */
public class CustomSliderView extends BaseSliderView {

    private File file;

    public CustomSliderView(Context context) {
        super(context);
    }

    /**
     * Kept here as well: the base class has no getter for the file.
     */
    @Override
    public BaseSliderView image(File file) {
        this.file = file;
        return super.image(file);
    }

    @Override
    public View getView() {
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(getScaleType() == ScaleType.CenterInside ? ImageView.ScaleType.CENTER_INSIDE : ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(v -> {
            if (mOnSliderClickListener != null) {
                mOnSliderClickListener.onSliderClick(this);
            }
        });
        Glide.with(getContext()).load(file != null ? file : getUrl()).into(imageView);
        return imageView;
    }
}
