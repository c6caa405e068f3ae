/*
 * Shared click handler for the add screens: each tap makes a fresh CurrentBean with only its type
 * set and starts the given screen with it. Subclasses therefore pass just the screen class and the
 * type.
 */
package com.crm.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.crm.entity.CurrentBean;

/** Opens an add screen, handing it a CurrentBean of the record's type as "b". */
class AddScreenClickListener implements View.OnClickListener {

    private final Context context;
    private final Class<?> screen;
    private final int type;

    AddScreenClickListener(Context context, Class<?> screen, int type) {
        this.context = context;
        this.screen = screen;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // A new bean on every tap, so nothing carries over from one opened screen to the next.
        CurrentBean bean = new CurrentBean();
        bean.setType(type);
        Intent intent = new Intent(context, screen);
        intent.putExtra("b", bean);
        context.startActivity(intent);
    }
}
