/*
 * Loads a server image into a view with Glide, turning a relative path into a full address.
 */
package com.crm.imagecache;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.crm.util.Urls;

/** Shows server images (paths relative to the server, or full addresses), cached by Glide. */
public class ImageLoader {
    private final Context context;

    public ImageLoader(Context context, String sessionId) {
        this.context = context;
    }

    public void DisplayImage(String url, ImageView view) {
        // Every "./" is removed, so ./Uploads/a.jpg becomes Uploads/a.jpg and then the host plus
        // that path. Paths starting with http, https included, are kept as they are, and null is
        // treated as an empty path so the prefix test doesn't throw.
        String path = url == null ? "" : url.replace("./", "");
        Glide.with(context).load(path.startsWith("http") ? path : Urls.getHost() + path).into(view);
    }
}
