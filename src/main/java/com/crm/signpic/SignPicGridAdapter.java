/*
 * Backs the sign-in picture grid straight from the shared Bimp.tempSelectBitmap list, so additions
 * there show after notifyDataSetChanged. Picture cells load their file with Glide, and the
 * trailing cell shows the add icon. Tapping a delete mark removes that item from the shared list
 * and redraws. Only then is the listener told the position and the removed item.
 */
package com.crm.signpic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.crm.interfaces.OnItemChooseListener;
import com.kkrote.crm.R;

import java.io.File;

/**
 * The sign-in pictures (Bimp.tempSelectBitmap) and, while fewer than 4, a last "add" cell. In
 * delete mode (setCheck(true)) each picture shows a mark; tapping it removes the picture and tells
 * the listener.
 */
public class SignPicGridAdapter extends BaseAdapter {

    private static final int MAX = 4;
    private final Context context;
    private final OnItemChooseListener listener;
    /**
     * Delete mode, false until setCheck(true); every picture cell reads it when drawn.
     */
    private boolean check;

    public SignPicGridAdapter(Context context, OnItemChooseListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Shows or hides the delete marks. */
    public void setCheck(boolean check) {
        this.check = check;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int n = Bimp.tempSelectBitmap.size();
        // Two pictures give 3 cells, the last one the add cell; with 4 pictures there are exactly
        // 4 cells and no add cell.
        return n < MAX ? n + 1 : MAX;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item, so this returns null for it.
        return position < Bimp.tempSelectBitmap.size() ? Bimp.tempSelectBitmap.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sign_pic_grid_item, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.item_grida_image);
        ImageView mark = (ImageView) convertView.findViewById(R.id.delete_markView);
        // A recycled view may serve either kind of cell, so both branches set the image and the
        // mark's visibility.
        if (position < Bimp.tempSelectBitmap.size()) {
            final ImageItem item = Bimp.tempSelectBitmap.get(position);
            Glide.with(context).load(new File(item.getImagePath())).centerCrop().into(image);
            mark.setVisibility(check ? View.VISIBLE : View.GONE);
            mark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bimp.tempSelectBitmap.remove(item);
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onItemChoose(position, item);
                    }
                }
            });
        } else {
            // Clearing cancels any Glide load still pending for a recycled picture cell, so it
            // cannot later replace the add icon.
            Glide.clear(image);
            image.setImageResource(R.drawable.icon_addpic);
            mark.setVisibility(View.GONE);
        }
        return convertView;
    }
}
