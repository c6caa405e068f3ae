/*
 * Handles the profile answer. It dismisses the loading dialog and gives up with a 加载失败 toast when
 * data is missing or the fragment has no view. Otherwise it copies each field into the fragment
 * and its edit views, then loads the avatar with Glide as a bitmap. The bitmap is kept both on the
 * fragment and in AppUtils.
 */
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
        fragment.loadingDialog.dismiss();
        // Both a null answer and an answer without a data object lead to the failure toast.
        JSONObject data = msg.obj == null ? null : ((JSONObject) msg.obj).optJSONObject("data");
        // The view check stops updates to a fragment whose view is gone.
        if (data == null || fragment.getView() == null) {
            Toast.makeText(fragment.context, "加载失败!", Toast.LENGTH_SHORT).show();
            return;
        }
        fragment.infoJson = data;
        fragment.userName = data.optString("name");
        fragment.userId = data.optString("role_id");
        // A sex value of "1" gives 男, "2" gives 女, and anything else leaves the field blank.
        fragment.sex = "1".equals(data.optString("sex")) ? "男" : "2".equals(data.optString("sex")) ? "女" : "";
        fragment.department = data.optString("department_name");
        fragment.role = data.optString("role_name");
        fragment.email = data.optString("email");
        fragment.phone = data.optString("telephone");
        fragment.address = data.optString("address");
        fragment.nameEdit.setText(fragment.userName);
        fragment.sexEdit.setText(fragment.sex);
        fragment.departmentEdit.setText(fragment.department);
        fragment.roleEdit.setText(fragment.role);
        fragment.emailEdit.setText(fragment.email);
        fragment.phoneEdit.setText(fragment.phone);
        fragment.addressView.setText(fragment.address);
        String img = data.optString("img");
        // An empty img skips loading and leaves the current picture in place.
        if (img.length() > 0) {
            final ImageView avatarView = (ImageView) fragment.getView().findViewById(R.id.personal_pic);
            // The answer's image path is appended to Urls.getHost().
            Glide.with(fragment.context).load(Urls.getHost() + img).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                    fragment.avatar = bitmap;
                    AppUtils.setAvatar(bitmap);
                    avatarView.setImageBitmap(bitmap);
                }
            });
        }
    }
}
