package com.crm.fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.crm.util.AppUtils;
import com.crm.util.Urls;
import com.kkrote.crm.R;

import org.json.JSONObject;

/** Fills the profile fields from the answer's data, and shows and keeps the avatar. */
final class PersonalHandler extends Handler {

    private final PersonalFragment fragment;

    PersonalHandler(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        final PersonalFragment f = fragment;
        f.loadingDialog.dismiss();
        JSONObject data = msg.obj == null ? null : ((JSONObject) msg.obj).optJSONObject("data");
        if (data == null || f.getView() == null) {
            Toast.makeText(f.context, "加载失败!", Toast.LENGTH_SHORT).show();
            return;
        }
        f.infoJson = data;
        f.userName = data.optString("name");
        f.userId = data.optString("role_id");
        f.sex = "1".equals(data.optString("sex")) ? "男" : "2".equals(data.optString("sex")) ? "女" : "";
        f.department = data.optString("department_name");
        f.role = data.optString("role_name");
        f.email = data.optString("email");
        f.phone = data.optString("telephone");
        f.address = data.optString("address");
        f.nameEdit.setText(f.userName);
        f.sexEdit.setText(f.sex);
        f.departmentEdit.setText(f.department);
        f.roleEdit.setText(f.role);
        f.emailEdit.setText(f.email);
        f.phoneEdit.setText(f.phone);
        f.addressView.setText(f.address);
        String img = data.optString("img");
        if (img.length() > 0) {
            final ImageView avatarView = (ImageView) f.getView().findViewById(R.id.personal_pic);
            Glide.with(f.context).load(Urls.getHost() + img).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                    f.avatar = bitmap;
                    AppUtils.setAvatar(bitmap);
                    avatarView.setImageBitmap(bitmap);
                }
            });
        }
    }
}
