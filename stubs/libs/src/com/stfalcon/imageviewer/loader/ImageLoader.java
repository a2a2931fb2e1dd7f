// Stand-in for StfalconImageViewer (com.github.stfalcon-studio:StfalconImageViewer), written for
// this project with only the members the app calls.
package com.stfalcon.imageviewer.loader;

import android.widget.ImageView;

public interface ImageLoader<T> {

    void loadImage(ImageView imageView, T image);
}
