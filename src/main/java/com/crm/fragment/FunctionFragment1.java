/*
 * Shows one full-screen welcome picture per page: the page's item entity supplies an id, and that
 * id picks which of five drawables Glide loads, cross-fading, into the layout's image view.
 */
package com.crm.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.kkrote.crm.R;

import github.chenupt.multiplemodel.ItemEntity;
import github.chenupt.multiplemodel.ItemEntityUtil;

public class FunctionFragment1 extends Fragment {
    View view;
    ItemEntity itemEntity;
    /**
     * Indexed by the item id, so ids 0 to 4 map to these pictures in order; for example, id 2
     * loads welcome_funtion3.
     */
    int[] imgs = {R.drawable.welcome_function0, R.drawable.welcome_funtion2, R.drawable.welcome_funtion3
            , R.drawable.welcome_function4, R.drawable.welcome_function5
    };
    ImageView imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.function_1, null, false);
        itemEntity = ItemEntityUtil.getModelData(this);
        long id = itemEntity.getId();
        imageView = (ImageView) view.findViewById(R.id.image);
        int index = (int) itemEntity.getId();
        // Ids of 5 or more leave the image empty; a negative id makes the array lookup throw
        // inside the try, where the exception is only printed.
        if (index < 5) {
            try {
                Glide.with(getActivity()).load(imgs[index]).crossFade().into(imageView);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return view;
    }

}
