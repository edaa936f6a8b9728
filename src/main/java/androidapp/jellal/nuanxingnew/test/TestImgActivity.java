/*
 * Test screen that sets up the shared ImagePicker for one cropped rectangular image and opens the
 * picker grid when the root view is clicked. On return, it compresses the picked files with Luban
 * and shows the results in three image views. The picker is configured in onCreate before any
 * click, the result arrives in onActivityResult under request code 100, and the compressed files
 * are placed in order into mImageViews.
 */
package androidapp.jellal.nuanxingnew.test;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseActivity;
import androidapp.jellal.nuanxingnew.utils.GlideImageLoader;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.mas.utils.abutils.AbViewUtil;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.advancedluban.Luban;

public class TestImgActivity extends BaseActivity {

    @BindView(R.id.iv_1)
    protected ImageView iv_1;
    @BindView(R.id.iv_2)
    protected ImageView iv_2;
    @BindView(R.id.iv_3)
    protected ImageView iv_3;
    private ImagePicker imagePicker;

    /**
     * Files to compress; each result appends here and nothing clears the list, so picking A and
     * then B compresses [A, B] the second time, with A in iv_1 and B in iv_2.
     */
    private ArrayList<File> images;
    private List<ImageView> mImageViews;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scaleContentView(R.layout.activity_test_img);
        images = new ArrayList<>();
        mImageViews = new ArrayList<>();
        // The order of these adds decides which view gets which file: index 0 goes to iv_1.
        mImageViews.add(iv_1);
        mImageViews.add(iv_2);
        mImageViews.add(iv_3);

        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                            //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);        //是否按矩形区域保存
        imagePicker.setSelectLimit(1);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setMultiMode(false);
        // Crop box and output size are both 720 by 360 before AbViewUtil.scale, keeping a 2:1
        // shape.
        imagePicker.setFocusWidth(AbViewUtil.scale(this,720));                        //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(AbViewUtil.scale(this,360));                       //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(AbViewUtil.scale(this,720));                        //保存文件的宽度。单位像素
        imagePicker.setOutPutY(AbViewUtil.scale(this,360));                         //保存文件的高度。单位像素
    }

    @OnClick(R.id.root)
    protected void click(View v) {
        Intent intent = new Intent(this, ImageGridActivity.class);
        // onActivityResult accepts a result only under request code 100.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1004 is handled; any other code does nothing.
        if (resultCode == 1004) {
            if (data != null && requestCode == 100) {
                if (data.getSerializableExtra("extra_result_items") != null) {
                    // A missing or empty selection is skipped without a message.
                    if (((ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items")).size() > 0) {
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        for (int i = 0; i < images.size(); i++) {
                            // Each picked path becomes a File appended to the field list.
                            this.images.add(new File(images.get(i).path));
                        }
                        // Compresses the whole accumulated list and emits the outputs together as
                        // one list, which accept then spreads over the views.
                        Luban.compress(this, this.images)
                                .putGear(3)
                                .asListObservable()
                                .subscribe(new Consumer<List<File>>() {
                                    @Override
                                    public void accept(List<File> files) throws Exception {
                                        // Walks from last to first, putting file i into view i;
                                        // files past the three views are not shown.
                                        for (int i = Math.min(files.size(), mImageViews.size()); i-- > 0; ) {
                                            mImageViews.get(i).setImageURI(Uri.fromFile(files.get(i)));

                                        }
                                    }
                                });
                    }
                }

            } else {
                // Reached when the result code is 1004 but data is null or the request code is not
                // 100.
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
