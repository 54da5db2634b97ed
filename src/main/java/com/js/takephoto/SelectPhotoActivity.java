/*
 * Lets the user take a photo with the camera app or pick one from the gallery, and returns a local
 * file path to the caller. A camera capture writes straight into a new cache file exposed through
 * a FileProvider URI, while a gallery pick is copied from its content URI into such a file. Either
 * way onActivityResult sends the absolute path under "protrait" with result code RESULT_PHOTO and
 * finishes. Cancel just finishes without setting a result.
 */
package com.js.takephoto;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import com.renverix.wisdomparty.BaseActivity;
import com.renverix.wisdomparty.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选择照片：拍照或从相册选择。选好后以结果码 1003 返回，图片文件的路径放在 "protrait" 里。
 */
public class SelectPhotoActivity extends BaseActivity {

    /**
     * A custom result code rather than RESULT_OK, so the caller must test for this value.
     */
    public static final int RESULT_PHOTO = 1003;
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;

    /**
     * Target of the pending camera capture, set just before launching the camera and read when its
     * result returns.
     */
    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);
        findViewById(R.id.btn_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoFile = newPhotoFile();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera app writes the full image to this URI; the authority string must
                // match a declared FileProvider authority or getUriForFile throws.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(SelectPhotoActivity.this,
                        "com.renverix.wisdomparty.fileprovider", photoFile));
                // Lets the camera app write to the provider URI.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, REQUEST_CAMERA);
            }
        });
        findViewById(R.id.btn_pick_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, REQUEST_ALBUM);
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private File newPhotoFile() {
        // Prefers the external cache and falls back to the internal cache when external storage is
        // unavailable; the millisecond timestamp keeps names distinct between photos.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        return new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery leaves this screen open with no result.
        if (resultCode != RESULT_OK) {
            return;
        }
        String path = null;
        // The file must exist, since a capture that wrote nothing gives no path.
        if (requestCode == REQUEST_CAMERA && photoFile != null && photoFile.exists()) {
            path = photoFile.getAbsolutePath();
        } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            path = copyToFile(data.getData());
        }
        if (path == null) {
            Toast.makeText(this, "未能读取照片", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent result = new Intent();
        result.putExtra("protrait", path);
        setResult(RESULT_PHOTO, result);
        finish();
    }

    /**
     * 把相册里选中的图片复制成文件，返回文件路径。
     */
    private String copyToFile(Uri uri) {
        File file = newPhotoFile();
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at end of stream; copying in 8 KB chunks keeps memory flat for large
            // images.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
