// Stand-in for the ImagePicker library: the picking screen, built in code. Shows the device's images from
// MediaStore in a 3-column grid; single mode returns the tapped image, multi mode toggles up to the select
// limit and returns them on "完成". Answers ImagePicker.RESULT_CODE_ITEMS with an ArrayList<ImageItem> under
// ImagePicker.EXTRA_RESULT_ITEMS.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public class ImageGridActivity extends Activity {
    private final ArrayList<ImageItem> images = new ArrayList<>();
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    private ImagePicker imagePicker;
    private TextView tvDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagePicker = ImagePicker.getInstance();
        loadImages();
        final int size = getResources().getDisplayMetrics().widthPixels / 3;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(size / 8, size / 8, size / 8, size / 8);
        TextView title = new TextView(this);
        title.setText("选择图片");
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        tvDone = new TextView(this);
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelected();
            }
        });
        if (imagePicker.isMultiMode()) {
            bar.addView(tvDone);
        }
        updateDone();
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout frame = new FrameLayout(this);
        final GridView grid = new GridView(this);
        grid.setNumColumns(3);
        TextView empty = new TextView(this);
        empty.setText("没有图片");
        empty.setGravity(Gravity.CENTER);
        frame.addView(grid);
        frame.addView(empty);
        grid.setEmptyView(empty);
        root.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = convertView == null ? new ImageView(ImageGridActivity.this) : (ImageView) convertView;
                imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imagePicker.getImageLoader().displayImage(ImageGridActivity.this, images.get(position).path, imageView, size, size);
                // A picked image is shown faded.
                imageView.setAlpha(selected.contains(images.get(position)) ? 0.4f : 1f);
                return imageView;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageItem item = images.get(position);
                // In multi mode a tap here selects or deselects the image. In the library's
                // picker, a tap opens a preview instead, and selection goes through a check box.
                if (!imagePicker.isMultiMode()) {
                    selected.add(item);
                    returnSelected();
                } else if (selected.contains(item)) {
                    selected.remove(item);
                } else if (selected.size() >= imagePicker.getSelectLimit()) {
                    Toast.makeText(ImageGridActivity.this, "最多选择" + imagePicker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
                } else {
                    selected.add(item);
                }
                updateDone();
                adapter.notifyDataSetChanged();
            }
        });
        setContentView(root);
    }

    /** Newest first. No media store (no provider) means no images. */
    private void loadImages() {
        // The query runs on the main thread and gathers all images into one list. The library
        // loads them with a loader and groups them by folder.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            ImageItem item = new ImageItem();
            item.path = cursor.getString(0);
            images.add(item);
        }
        cursor.close();
    }

    private void updateDone() {
        tvDone.setText("完成(" + selected.size() + "/" + imagePicker.getSelectLimit() + ")");
    }

    private void returnSelected() {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(selected));
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }
}
