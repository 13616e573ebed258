/*
 * Shows the signed-in user's profile and sends each row to its own screen. onResume reads the user
 * from the application object every time, so edits made elsewhere show on return. A tap on the
 * avatar opens the picture selector with cropping. Its result comes back in onActivityResult, the
 * presenter uploads the compressed file, and onPhotoUploaded writes the new photo into the
 * application's user and the stored "user_info". The mobile row opens the bind flow when the user
 * has no mobile, and the edit screen otherwise.
 */
package com.jalverix.platform.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.platform.R;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.PictureData;
import com.jalverix.platform.entry.User;
import com.jalverix.platform.presenter.PersonalPresenter;
import com.jalverix.platform.utils.AppPreferences;
import com.jalverix.platform.utils.CommonUtils;
import com.jalverix.platform.utils.ImageLoader;
import com.jalverix.platform.utils.PictureSelectorHelper;
import com.jalverix.platform.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * The signed-in user's profile: the avatar, taken with the camera or picked from the gallery,
 * cut square and uploaded; nickname, sex, QQ and mobile, each edited on EditInfoActivity (a user
 * without a mobile binds one first); and the account security and address screens.
 */
public class PersonalActivity extends BasePActivity {
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;

    @Override
    protected BasePresenter createPresenter() {
        // The presenter is created through newPresenter, which onActivityResult's upload relies
        // on.
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        ButterKnife.bind(this);
        setTitleBarTitle("个人资料");
    }

    /**
     * Read on every resume, so the changes made on the edit screens show.
     */
    @Override
    protected void onResume() {
        super.onResume();
        User user = getApp().getUser();
        // With no signed-in user the fields keep their layout text.
        if (user != null) {
            if (!TextUtils.isEmpty(user.getPhoto())) {
                // An empty photo leaves the current image as it is, rather than loading an empty
                // address.
                ImageLoader.loadImage(this, user.getPhoto(), ivPhoto);
            }
            CommonUtils.setTextOrEmpty(tvNickname, user.getNikename());
            // The server keeps the sex as "1" (男) or "2" (女), as EditInfoActivity saves it.
            tvSex.setText("1".equals(user.getGender()) ? "男" : "2".equals(user.getGender()) ? "女" : "");
            CommonUtils.setTextOrEmpty(tvQq, user.getQq());
            // setTextOrEmpty is used for the three free-text fields, so a missing value shows as
            // empty text.
            CommonUtils.setTextOrEmpty(tvMobile, user.getMobile());
        }
    }

    @OnClick({R.id.photo_view, R.id.nickname_view, R.id.sex_view, R.id.qq_view, R.id.mobile_view, R.id.safe_view, R.id.address_view})
    public void onClick(View view) {
        User user = getApp().getUser();
        switch (view.getId()) {
            case R.id.photo_view:
                new AlertDialog.Builder(this).setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is 拍照 and item 1 is 从相册选择, in the order of the array above.
                        if (which == 0) {
                            PictureSelectorHelper.openCameraCrop(PersonalActivity.this);
                        } else {
                            PictureSelectorHelper.openCropGallery(PersonalActivity.this);
                        }
                    }
                }).show();
                break;
            case R.id.nickname_view:
                // The current nickname is passed so the edit screen can show it.
                startActivity(new Intent(this, EditInfoActivity.class).putExtra("flag", "nicheng").putExtra("hasNicheng", user.getNikename()));
                break;
            case R.id.sex_view:
                // The text shown on screen (男, 女 or empty) is passed, not the server's "1" or "2"
                // code.
                startActivity(new Intent(this, EditInfoActivity.class).putExtra("flag", "sex").putExtra("gender", tvSex.getText().toString()));
                break;
            case R.id.qq_view:
                startActivity(new Intent(this, EditInfoActivity.class).putExtra("flag", "qq").putExtra("qq", user.getQq()));
                break;
            case R.id.mobile_view:
                // An empty or null mobile means the user has none, so the bind flow through
                // SendCodeActivity starts instead of the edit screen.
                if (TextUtils.isEmpty(user.getMobile())) {
                    startActivity(new Intent(this, SendCodeActivity.class).putExtra("flag", "bind"));
                } else {
                    startActivity(new Intent(this, EditInfoActivity.class).putExtra("flag", "mobile"));
                }
                break;
            case R.id.safe_view:
                startActivity(new Intent(this, AllInfoActivity.class));
                break;
            case R.id.address_view:
                startActivity(new Intent(this, AddressListActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result of the picture selector is handled; a cancelled pick does
        // nothing.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            List<LocalMedia> pictures = PictureSelector.obtainMultipleResult(data);
            // An empty selection is skipped. Otherwise only the first picture is uploaded, from
            // its compressed path.
            if (!pictures.isEmpty()) {
                ((PersonalPresenter) presenter).uploadPhoto(this, pictures.get(0).getCompressPath());
            }
        }
    }

    protected PersonalPresenter newPresenter() {
        return new PersonalPresenter();
    }

    /**
     * The new avatar becomes the signed-in user's, and is stored with it.
     */
    public void onPhotoUploaded(PictureData data) {
        User user = getApp().getUser();
        // The signed-in user object is changed in place, so this assumes a user is signed in.
        user.setPhoto(data.getPhoto());
        getApp().setUser(user);
        // Stored under "user_info" so the new photo is kept in the saved user, not only in memory.
        AppPreferences.getInstance(this).putObject("user_info", user);
        // Loads the photo address from the server's reply, so the screen shows the uploaded image.
        ImageLoader.loadImage(this, user.getPhoto(), ivPhoto);
        ToastUtils.show(this, "头像修改成功");
    }
}
