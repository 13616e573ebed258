package com.jalverix.platform.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.jalverix.platform.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 图片选择相关的帮助类.
 */
public class PictureSelectorHelper {

    /**
     * 打开相册选择图片，不显示剪切框.
     * @param activity
     * @param selectedList 已经被选择的图片列表
     */
    public static void openGallery2(Activity activity, List<LocalMedia> selectedList) {
        //参数很多，根据需要添加
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、照片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式设置
                .maxSelectNum(9)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选PictureConfig.SINGLE PictureConfig.MULTIPLE
                .previewImage(false)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .glideOverride(260, 260)// int glide加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .showCropFrame(false)//是否显示裁剪框
                .showCropGrid(false)//是否显示裁剪框网格
                .selectionMedia(selectedList)//是否传入已选图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(188);//结果回调onActivityResult code
    }

    /**
     * 打开相册,可以剪切选择的图片.
     *
     * @param fragment
     * @param selectedList 已经被选择的图片列表.
     */
    public static void openGalleryFromFragment(Fragment fragment, List<LocalMedia> selectedList) {
        //参数很多，根据需要添加
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、照片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式设置
                .maxSelectNum(9)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选PictureConfig.SINGLE PictureConfig.MULTIPLE
                .previewImage(false)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .glideOverride(260, 260)// int glide加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .showCropFrame(false)//是否显示裁剪框
                .showCropGrid(false)//是否显示裁剪框网格
                .selectionMedia(selectedList)//是否传入已选图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(188);//结果回调onActivityResult code
    }

    /**
     * 裁剪唯一图片.
     * @param activity
     */
    public static void openCropGallery(Activity activity){
        // Single selection with a 1:1 crop and no camera button; the result comes back with
        // request code 188, like the other pickers, so callers cannot tell them apart by code.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(false)
                .imageSpanCount(3)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(true)// 是否裁剪
                .withAspectRatio(1,1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .compress(true)// 是否压缩
                .glideOverride(260, 260)// int glide加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .showCropFrame(true)//是否显示裁剪框
                .showCropGrid(true)//是否显示裁剪框网格
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(188);//结果回调onActivityResult code
    }

    /**
     * Goes straight to the camera and crops the shot 1:1; no theme is set here, unlike the gallery
     * pickers.
     */
    public static void openCameraCrop(Activity activity){
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())//单独拍照，也可录像或也可音频 看你传入的类型是图片or视频
                .enableCrop(true)
                .showCropFrame(true)//是否显示裁剪框
                .compress(true)// 是否压缩
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .withAspectRatio(1,1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .showCropGrid(true)//是否显示裁剪框网格
                .glideOverride(260, 260)// int glide加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .forResult(188);//结果回调onActivityResult code
    }
}
