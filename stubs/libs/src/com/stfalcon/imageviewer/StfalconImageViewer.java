// Stand-in for StfalconImageViewer (com.github.stfalcon-studio:StfalconImageViewer), written for
// this project with only the members the app calls: a full-screen dialog with one image; a tap
// shows the next image, a tap on the last one closes it.
package com.stfalcon.imageviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.stfalcon.imageviewer.loader.ImageLoader;

import java.util.List;

public class StfalconImageViewer<T> {

    public static class Builder<T> {

        private final Context context;
        private final List<T> images;
        private final ImageLoader<T> loader;
        private int position = 0;

        public Builder(Context context, List<T> images, ImageLoader<T> loader) {
            this.context = context;
            this.images = images;
            this.loader = loader;
        }

        public Builder<T> withStartPosition(int position) {
            this.position = position;
            return this;
        }

        public void show() {
            Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundColor(Color.BLACK);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(v -> {
                position++;
                if (position < images.size()) {
                    loader.loadImage(imageView, images.get(position));
                } else {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(imageView);
            if (position >= 0 && position < images.size()) {
                loader.loadImage(imageView, images.get(position));
            }
            dialog.show();
        }
    }
}
