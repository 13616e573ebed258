// Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelectorActivity): picks pictures through the system's
// picker (ACTION_GET_CONTENT, offered with the camera's ACTION_IMAGE_CAPTURE when asked), copies them to this app's
// cache, cuts them to the asked ratio and compresses them, and hands them back as LocalMedia; in preview mode it
// shows given pictures full screen in a pager.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike PictureSelector 2.x, which shows its own grid of pictures and stops the user at the
 * maximum, this stub hands picking to whatever app answers ACTION_GET_CONTENT, so the maximum and
 * single choice are applied only afterwards in collect, by dropping the extra pictures.
 */
public class PictureSelectorActivity extends Activity {
    static final String EXTRA_MODE = "picture_mode";
    static final String EXTRA_THEME = "picture_theme";
    static final String EXTRA_POSITION = "picture_position";
    static final String EXTRA_MAX = "picture_max";
    static final String EXTRA_MIN = "picture_min";
    static final String EXTRA_MULTIPLE = "picture_multiple";
    static final String EXTRA_CAMERA = "picture_camera";
    static final String EXTRA_CROP = "picture_crop";
    static final String EXTRA_COMPRESS = "picture_compress";
    static final String EXTRA_MIN_COMPRESS_KB = "picture_min_compress_kb";
    static final String EXTRA_RATIO_X = "picture_ratio_x";
    static final String EXTRA_RATIO_Y = "picture_ratio_y";
    static final int MODE_GALLERY = 0;
    static final int MODE_CAMERA = 1;
    static final int MODE_PREVIEW = 2;
    private static final int REQUEST_PICK = 1;
    private static final int MAX_SIDE = 1920;

    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        int mode = getIntent().getIntExtra(EXTRA_MODE, MODE_GALLERY);
        if (mode == MODE_PREVIEW) {
            showPreview();
        } else if (savedInstanceState != null) {
            String camera = savedInstanceState.getString("camera_file");
            cameraFile = camera == null ? null : new File(camera);
        } else {
            openPicker(mode);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("camera_file", cameraFile.getPath());
        }
    }

    private void openPicker(int mode) {
        Intent camera = mode == MODE_CAMERA || getIntent().getBooleanExtra(EXTRA_CAMERA, false) ? cameraIntent() : null;
        Intent pick;
        if (mode == MODE_CAMERA) {
            pick = camera;
        } else {
            pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(EXTRA_MULTIPLE, false));
            if (camera != null) {
                pick = Intent.createChooser(pick, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
            }
        }
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /** The camera writes into a file of the cache through the app's FileProvider, else hands back a thumbnail. */
    private Intent cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraFile = new File(workDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS);
            for (ProviderInfo provider : info.providers == null ? new ProviderInfo[0] : info.providers) {
                if (FileProvider.class.isAssignableFrom(Class.forName(provider.name))) {
                    Uri uri = FileProvider.getUriForFile(this, provider.authority, cameraFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri).addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    break;
                }
            }
        } catch (Exception e) {
            intent.removeExtra(MediaStore.EXTRA_OUTPUT);
        }
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        final List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        final Object thumbnail = data == null || data.getExtras() == null ? null : data.getExtras().get("data");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<LocalMedia> result = collect(uris, thumbnail);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Too few pictures cancels the whole pick here, whereas the library keeps
                        // its picker open and asks for at least the minimum.
                        if (result.isEmpty() || result.size() < getIntent().getIntExtra(EXTRA_MIN, 0)) {
                            setResult(RESULT_CANCELED);
                        } else {
                            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, result));
                        }
                        finish();
                    }
                });
            }
        }).start();
    }

    /** The pictures picked before, then the new ones, up to the maximum; one new picture in single mode. */
    private ArrayList<LocalMedia> collect(List<Uri> uris, Object thumbnail) {
        boolean multiple = getIntent().getBooleanExtra(EXTRA_MULTIPLE, false);
        ArrayList<LocalMedia> result = new ArrayList<>();
        ArrayList<LocalMedia> before = getIntent().getParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        if (multiple && before != null) {
            result.addAll(before);
        }
        int max = multiple ? getIntent().getIntExtra(EXTRA_MAX, 9) : 1;
        try {
            if (uris.isEmpty() && cameraFile != null) {
                if (thumbnail instanceof Bitmap) {
                    save((Bitmap) thumbnail, cameraFile, 100);
                }
                if (cameraFile.length() > 0 && result.size() < max) {
                    result.add(process(cameraFile));
                }
            }
            for (Uri uri : uris) {
                if (result.size() >= max) {
                    break;
                }
                File copy = new File(workDir(), "pick_" + System.nanoTime() + ".jpg");
                InputStream in = getContentResolver().openInputStream(uri);
                try {
                    copy(in, copy);
                } finally {
                    in.close();
                }
                result.add(process(copy));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /** Cuts the picture to the asked ratio and compresses it when it is not smaller than the given size. */
    private LocalMedia process(File file) throws IOException {
        boolean compress = getIntent().getBooleanExtra(EXTRA_COMPRESS, false);
        int rx = getIntent().getIntExtra(EXTRA_RATIO_X, 0);
        int ry = getIntent().getIntExtra(EXTRA_RATIO_Y, 0);
        boolean crop = getIntent().getBooleanExtra(EXTRA_CROP, false) && rx > 0 && ry > 0;
        long minBytes = getIntent().getIntExtra(EXTRA_MIN_COMPRESS_KB, 100) * 1024L;
        if (!crop && (!compress || file.length() < minBytes)) {
            return new LocalMedia(file.getPath(), compress ? file.getPath() : null);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return new LocalMedia(file.getPath(), compress ? file.getPath() : null);
        }
        // The library lets the user frame the crop in its crop screen; this stub cuts the largest
        // centred rectangle of the ratio without asking. For example, a 4000x3000 photo is decoded
        // at 1000x750 (sample size 4), and a 1:1 ratio keeps 750x750 from x=125.
        if (crop) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int cw = Math.min(w, h * rx / ry);
            int ch = Math.min(h, w * ry / rx);
            bitmap = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, Math.max(1, cw), Math.max(1, ch));
        }
        File out = new File(workDir(), "compress_" + System.nanoTime() + ".jpg");
        // The library compresses with Luban, but this stub only re-encodes as JPEG at quality 80
        // after the down-sampling above, so the output sizes differ.
        save(bitmap, out, compress ? 80 : 100);
        // The library records a crop in LocalMedia's cut path and leaves path on the original.
        // This stub instead puts the cropped file in path when not compressing; when compressing,
        // it keeps the original path and stores the cropped, compressed file as the compress path.
        return compress ? new LocalMedia(file.getPath(), out.getPath()) : new LocalMedia(out.getPath(), null);
    }

    private File workDir() {
        File dir = new File(getCacheDir(), "picture_selector");
        dir.mkdirs();
        return dir;
    }

    private static void save(Bitmap bitmap, File file, int quality) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            out.close();
        }
    }

    private static void copy(InputStream in, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
        }
    }

    private void showPreview() {
        final List<LocalMedia> medias = getIntent().getParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        setContentView(pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return medias == null ? 0 : medias.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(PictureSelectorActivity.this);
                LocalMedia media = medias.get(position);
                String path = media.getCompressPath() != null ? media.getCompressPath() : media.getPath();
                Glide.with(PictureSelectorActivity.this).load(path == null ? null : new File(path)).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0));
    }
}
