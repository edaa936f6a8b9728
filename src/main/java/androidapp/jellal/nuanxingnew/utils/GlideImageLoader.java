/*
 * Implements the image picker's loader interface with Glide, treating each path as a local file.
 */
package androidapp.jellal.nuanxingnew.utils;

import android.app.Activity;
import android.widget.ImageView;

import androidapp.jellal.nuanxingnew.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * 图片选择器用的 Glide 图片加载器
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // The placeholder shows while loading and also replaces a failed load.
        // DiskCacheStrategy.ALL caches both the source and the resized results.
        Glide.with(activity)
                .load(new File(path))
                .placeholder(R.mipmap.wd_pic_moren)
                .error(R.mipmap.wd_pic_moren)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
    }
}
