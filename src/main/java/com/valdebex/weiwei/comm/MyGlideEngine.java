/*
 * Lets Matisse load pictures through Glide. Thumbnail methods load the uri into a resize×resize
 * square, center-cropped, over the given placeholder. Full-image methods use resizeX×resizeY at
 * high priority with no crop or placeholder. The GIF methods build the same requests as their
 * static counterparts.
 */
package com.valdebex.weiwei.comm;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.zhihu.matisse.engine.ImageEngine;

public class MyGlideEngine implements ImageEngine {
    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // Overriding the size keeps decoded bitmaps small for grid cells; for example, resize 300
        // with centerCrop yields a 300×300 crop.
        Glide.with(context)
                .load(uri)
                .placeholder(placeholder) //占位图
                .override(resize, resize) // 这里可以对图片进行压缩, 防止图片过大, 主要用来做列表时的显示
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        Glide.with(context)
                .load(uri)
                .placeholder(placeholder)
                .override(resize, resize)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        Glide.with(context)
                .load(uri)
                .override(resizeX, resizeY)
                .priority(Priority.HIGH)
                .into(imageView);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        Glide.with(context)
                .load(uri)
                .override(resizeX, resizeY)
                .priority(Priority.HIGH)
                .into(imageView);
    }

    @Override
    public boolean supportAnimatedGif() {
        // Reports to the picker that this engine can show animated GIFs.
        return true;
    }
}
