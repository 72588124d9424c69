/*
 * Shows an image chosen by the caller in a square crop view and returns the crop as a file path.
 * The caller passes a path in the "bitmap_to_crop" extra. initData decodes that file, falling back
 * to the launcher icon when decoding fails, and initView loads the result into the crop view.
 * Pressing submit saves the cropped bitmap, puts its absolute path in the
 * "bitmap_had_been_cropped" extra, sets result code 201 and finishes.
 */
package com.miremex.common.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.miremex.R;
import com.miremex.common.util.cropperimage.CropImageView;
import com.miremex.library.LogUtils;

import java.io.File;

public class ImageCropperActivity extends Activity {

    private String imageFilePath;
    private CropImageView cropImageView;
    private Button btnSubmit;
    private Bitmap mCropBitmap;
    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d("");
        setContentView(R.layout.activity_image_cropper);

        initData();//mBitmap需在initView()之前加载
        initView();
        setListener();
    }

    private void setListener() {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //将剪切的结果保存到本地，并把文件路径返回给调用方
                mCropBitmap =  cropImageView.getCroppedImage();
                // Only the saved file's path goes back to the caller, so the caller must read the
                // bitmap from that file.
                File fileCropBitmap = FileUtils.saveBitmap(ImageCropperActivity.this,mCropBitmap,"avatar_cropped");
                String fileCropBitmapPath = fileCropBitmap.getAbsolutePath();
                LogUtils.d(fileCropBitmapPath);

                Intent intentCropperMain = new Intent();
                intentCropperMain.putExtra("bitmap_had_been_cropped",fileCropBitmapPath);
                // Callers must check for 201 in onActivityResult; this is not RESULT_OK.
                setResult(201, intentCropperMain);
                ImageCropperActivity.this.finish();
            }
        });
    }

    /**
     * .setImageBitmap()在setAspectRatio()之前调用
     */
    private void initView() {
        cropImageView = findViewById(R.id.iv_crop_image);
        cropImageView.setImageBitmap(mBitmap);
        // A 1:1 ratio made fixed by the next call keeps the crop frame square, so the saved crop
        // is square.
        cropImageView.setAspectRatio(1, 1);
        cropImageView.setFixedAspectRatio(true);

        btnSubmit = findViewById(R.id.btn_submit);
    }

    private void initData() {
        //getIntent
        Intent intentToCrop = getIntent();
        imageFilePath = intentToCrop.getStringExtra("bitmap_to_crop");
        LogUtils.d(imageFilePath + " size:" + FileUtils.getFileSize(2, imageFilePath));
        mBitmap = BitmapFactory.decodeFile(imageFilePath);
        // decodeFile gives null for a missing or undecodable file. The launcher icon keeps
        // initView from handing the crop view a null bitmap.
        if (mBitmap == null) {
            mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        }
    }
}
