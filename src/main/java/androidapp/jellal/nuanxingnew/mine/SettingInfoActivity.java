/*
 * Profile-editing screen that loads the user's current profile from the server, lets the user
 * change the avatar, nickname, age, gender and three personal photos, and sends the text edits
 * back on demand. On creation it requests the profile (request id USERINFO), and onSuccess fills
 * the text views, the avatar and the photo-slot fields that MyPhotoAdapter reads. Age and gender
 * come from one shared picker dialog, and the nickname comes back from NickActivity. Each of these
 * edits is written both to its view and to the params map, which saveInfo posts as request id 2
 * and which is cleared only after that request succeeds. Image picks go through ImagePicker, then
 * Luban compression, then sendImage, which posts the file and records the returned photo id. While
 * a slot upload is running, isUploading blocks new slot picks.
 */
package androidapp.jellal.nuanxingnew.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.API;
import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseActivity;
import androidapp.jellal.nuanxingnew.app.MyApplication;
import androidapp.jellal.nuanxingnew.bean.AvarlBean;
import androidapp.jellal.nuanxingnew.bean.AvarlBean2;
import androidapp.jellal.nuanxingnew.bean.ModifyUserInfoBean;
import androidapp.jellal.nuanxingnew.bean.MyBeans;
import androidapp.jellal.nuanxingnew.bean.UserInfoBean;
import androidapp.jellal.nuanxingnew.test.dialog.Effectstype;
import androidapp.jellal.nuanxingnew.test.dialog.NiftyDialogBuilder;
import androidapp.jellal.nuanxingnew.utils.FastJsonUtils;
import androidapp.jellal.nuanxingnew.utils.GlideImageLoader;
import androidapp.jellal.nuanxingnew.utils.HttpHelper;
import androidapp.jellal.nuanxingnew.utils.SharedPreferencedUtils;
import androidapp.jellal.nuanxingnew.utils.SnackbarUtil;
import androidapp.jellal.nuanxingnew.utils.TelephonyManagerutils;
import androidapp.jellal.nuanxingnew.utils.ToastUtils;
import androidapp.jellal.nuanxingnew.view.CircleImageView;
import androidapp.jellal.nuanxingnew.view.NumberPickerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.mas.utils.abutils.AbViewUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.shaohui.advancedluban.Luban;

import okhttp3.Call;

/**
 * Acts as its own HttpHelper.HttpCallBack, so onBegin, onSuccess and onError receive every request
 * made here and branch on the id passed to requestData: 2 for saving edits, USERINFO for loading
 * the profile.
 */
public class SettingInfoActivity extends BaseActivity  implements HttpHelper.HttpCallBack{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.cv_cicle)
    CircleImageView cvCicle;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_years_old)
    TextView tvYearsOld;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_mother_land)
    TextView tvMotherLand;
    @BindView(R.id.tv_mother_language)
    TextView tvMotherLanguage;
    @BindView(R.id.tv_second_lanvage)
    TextView tvSecondLanvage;
    @BindView(R.id.button_sure_real)
    TextView buttonSureReal;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.button_real_icon)
    LinearLayout buttonRealIcon;
    @BindView(R.id.button_real_nick)
    LinearLayout buttonRealNick;
    @BindView(R.id.button_real_old)
    LinearLayout buttonRealOld;
    @BindView(R.id.button_real_sex)
    LinearLayout buttonRealSex;
    @BindView(R.id.button_real_land)
    LinearLayout buttonRealLand;
    @BindView(R.id.button_real_fisrt_language)
    LinearLayout buttonRealFisrtLanguage;
    @BindView(R.id.button_real_second_language)
    LinearLayout buttonRealSecondLanguage;
    @BindView(R.id.button_real_card)
    LinearLayout buttonRealCard;
    /**
     * One dialog instance serves both the age and the gender choice; the flag type tells its
     * confirm button which field the current value belongs to.
     */
    private NiftyDialogBuilder dialog;
    private View dialogView;
    private NumberPickerView pikcer;

    /**
     * Holds the picked avatar file handed to Luban; it is cleared before each new pick, so only
     * the latest selection is compressed.
     */
    private ArrayList<File> images =new ArrayList<>();
    /**
     * Request code for the avatar pick; NICK_CODE below is the request code used when opening
     * NickActivity.
     */
    private int PHOTO_CODE = 0X0001;
    private int NICK_CODE = 0X0002;

    /**
     * Age choices as text: ages[i] holds i+1, so ages[0] is "1" and ages[99] is "100".
     */
    private String[] ages = new String[100];
    private String[] genders = {"男","女"};
    /**
     * True while the shared dialog shows ages, false while it shows genders; set in onClick before
     * the dialog is shown and read by its confirm handler.
     */
    private boolean type;

    /**
     * Pending edits keyed by server field name ("age", "gender", "username"); saveInfo sends
     * exactly these entries, and a successful save empties the map.
     */
    private Map<String,String> params=new HashMap<>();
    /**
     * Request id for the profile fetch, kept distinct from the id 2 used by the save request so
     * the shared callbacks can tell them apart.
     */
    private int USERINFO=0X00068;


    private ImagePicker imagePicker;

    private MyPhotoAdapter adapter;

    /**
     * Request codes for the three photo slots; slot N (adapter position N-1) uses PHOTO_CODEN and
     * uploads with sendImage type N.
     */
    private int PHOTO_CODE1=0X0004;
    private int PHOTO_CODE2=0X0005;
    private int PHOTO_CODE3=0X0006;

    /**
     * Local file URI of a photo just picked for each slot; when set, the adapter shows it in
     * preference to the server URL.
     */
    private Uri image_uri1, image_uri2, image_uri3;
    /**
     * photoUrlN is the slot's image URL from the profile; photoIdN is sent as photoMainId when
     * that slot is uploaded and is replaced by the id the server returns.
     */
    private String photoUrl1, photoUrl2, photoUrl3,photoId1,photoId2,photoId3;

    private Snackbar snackbar;
    /**
     * Set only for photo-slot uploads (sendImage types 1 to 3) and cleared when that upload errors
     * or answers; avatar uploads never touch it.
     */
    private boolean isUploading = false;
    @BindView(R.id.recyclerview_xc)
    protected RecyclerView recyclerview_xc;
    private GridLayoutManager manager;
    @BindView(R.id.tv_realName)
    protected TextView tv_realName;
    @BindView(R.id.card_type)
    TextView cardType;
    @BindView(R.id.card_number)
    TextView cardNumber;
    /**
     * First entry of the profile list returned by the USERINFO request; null until that request
     * succeeds.
     */
    private ModifyUserInfoBean.BodyBean.MyModifyListBean myModifyListBean;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The adapter is created and attached before the profile request is made, because the
        // request's success handler calls notifyDataSetChanged on it.
        super.onCreate(savedInstanceState);
        scaleContentView(R.layout.activity_setting_info);
        initView();
        // Three columns, so the three slots reported by getItemCount sit in a single row.
        manager = new GridLayoutManager(getApplicationContext(),3);
        adapter = new MyPhotoAdapter();
        recyclerview_xc.setLayoutManager(manager);
        recyclerview_xc.setHasFixedSize(true);//设置Item大小是否固定
        recyclerview_xc.setAdapter(adapter);
        // No body params; the ModifyUserInfoBean result arrives in onSuccess under id USERINFO.
        HttpHelper.requestData(this,this,USERINFO,MyApplication.getServerIP()+API.USERINFO,null,ModifyUserInfoBean.class,this);
    }

    /**
     * Prepares the picker dialog and snackbar, then configures ImagePicker; since getInstance
     * returns a shared picker, these settings apply to the avatar pick and every slot pick alike.
     */
    private void initView() {

        setDialog();

        snackbar  = SnackbarUtil.IndefiniteSnackbar3(buttonSureReal);
        tvTitle.setText(getString(R.string.setting_text13));
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                            //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        // Together with single mode this makes every pick return one item, which is why the result
        // handlers only ever use list index 0 or files index 0.
        imagePicker.setSelectLimit(1);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setMultiMode(false);
        // Crop frame and output are both 720 scaled by AbViewUtil for this screen, so every saved
        // image is square.
        imagePicker.setFocusWidth(AbViewUtil.scale(this,720));                 //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(AbViewUtil.scale(this,720));                //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(AbViewUtil.scale(this,720));                   //保存文件的宽度。单位像素
        imagePicker.setOutPutY(AbViewUtil.scale(this,720));                   //保存文件的高度。单位像素
    }

    /**
     * Fills the age choices and builds the shared picker dialog once; each later open only swaps
     * the displayed values.
     */
    private void setDialog() {

        // The loop bound must match the length of ages (100).
        for (int i = 0; i < 100; i++) {
            ages[i] =  ""+(i+1);
        }

        // inflate comes from BaseActivity, so this must run after that base setup in onCreate.
        dialogView = inflate.inflate(R.layout.age_dialog, null);
        pikcer = (NumberPickerView) dialogView.findViewById(R.id.pikcer);
        dialog = new NiftyDialogBuilder(this, dialogView);
        //取消
        dialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        //确定
        dialogView.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes the choice both to the visible field and to params, so saveInfo sends it;
                // the value is trimmed before use.
                if (type){
                    tvYearsOld.setText(pikcer.getContentByCurrValue().trim());
                    params.put("age",pikcer.getContentByCurrValue().trim());
                }else{
                    tvSex.setText(pikcer.getContentByCurrValue().trim());
                    params.put("gender",pikcer.getContentByCurrValue().trim());
                }

                dialog.dismiss();
            }
        });
    }

    /**
     * Handles the title-bar and row buttons; the photo grid items have their own listeners in
     * MyPhotoAdapter.
     */
    @OnClick({R.id.iv_back, R.id.button_real_icon, R.id.button_real_nick, R.id.button_real_old, R.id.button_real_sex, R.id.button_sure_real})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_sure_real:

                // Posts any pending edits; if nothing was edited saveInfo only shows a toast.
                saveInfo();
                break;

            case R.id.iv_back:
                finishSelf();
                break;
            case R.id.button_real_icon:
                Intent intent = new Intent(SettingInfoActivity.this, ImageGridActivity.class);
                // The result comes back to onActivityResult with PHOTO_CODE and is treated as the
                // avatar.
                startActivityForResult(intent, PHOTO_CODE);
                break;
            case R.id.button_real_nick:
                Intent intent1 = new Intent(SettingInfoActivity.this, NickActivity.class);
                startActivityForResult(intent1, NICK_CODE);
                break;

            case R.id.button_real_old:


                // Set before the dialog appears so the confirm handler stores the value as "age"
                // and not "gender".
                type = true;
                // Swaps the picker's contents to the 100 age strings.
                pikcer.refreshByNewDisplayedValues(ages);
                dialog.withDuration(700)
                        .isCancelable(true)       //取消
                        .isCancelableOnTouchOutside(true)        //触摸取消
                        .withEffect(Effectstype.RotateBottom)
                        .show();
                break;
            case R.id.button_real_sex:
                // False routes the confirm handler to the gender field and the "gender" key.
                type = false;
                pikcer.refreshByNewDisplayedValues(genders);
                dialog.withDuration(700)
                        .isCancelable(true)       //取消
                        .isCancelableOnTouchOutside(true)        //触摸取消
                        .withEffect(Effectstype.RotateBottom)
                        .show();
                break;
            default:
                break;
        }
    }



    /**
     * 保存信息
     */
    private void saveInfo() {
        // An empty map means no edit since the last successful save, so no request is sent.
        if(params ==null||params .size()==0){
            ToastUtils.show(this, "暂无信息修改");
        }else{
            // Request id 2 drives onBegin, onSuccess and onError, which disable, relabel and
            // re-enable the save button.
            HttpHelper.requestData(this, this, 2, MyApplication.getServerIP()+ API.SET_INFO, params, UserInfoBean.class, this);
        }

    }


    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // All picker results use ImagePicker.RESULT_CODE_ITEMS; the request code then tells avatar
        // from slot.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == PHOTO_CODE) {
                // A missing or empty result list does nothing.
                if(data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS)==null||((ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS)).size()<=0){

                }else{
                    ArrayList<ImageItem> list = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    if (images.size() > 0) {
                        images.clear();
                    }
                    for (int i = 0; i < list.size(); i++) {
                        images.add(new File(list.get(i).path));

                    }
                    // Compression finishes asynchronously; when it does, the first compressed file
                    // is shown in the round avatar view and uploaded as type 0.
                    Luban.compress(this, images)
                            .putGear(Luban.THIRD_GEAR)      // set the compress quality
                            .asListObservable()
                            .subscribe(new Consumer<List<File>>() {
                                @Override
                                public void accept(List<File> files) throws Exception {
                                    cvCicle.setImageURI(Uri.fromFile(files.get(0)));
                                    sendImage(files.get(0), 0);
                                }
                            });
                }

            } else if (data != null && (requestCode == PHOTO_CODE1 || requestCode == PHOTO_CODE2 || requestCode == PHOTO_CODE3)) {
                // Same empty-result guard as for the avatar pick.
                if(data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS)==null|| ((ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS)).size()<=0){

                }else{
                    ArrayList<ImageItem> list = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    // Only the first picked item is compressed, which matches the single-select
                    // limit.
                    Luban.compress(this, new File(list.get(0).path))
                            .putGear(Luban.THIRD_GEAR)      // set the compress quality
                            .asListObservable()
                            .subscribe(new Consumer<List<File>>() {
                                @Override
                                public void accept(List<File> files) throws Exception {

                                    // requestCode is final, so the callback still knows the slot;
                                    // e.g. PHOTO_CODE2 stores image_uri2, refreshes adapter
                                    // position 1 and uploads as type 2.
                                    if (requestCode == PHOTO_CODE1) {
                                        image_uri1 = Uri.fromFile(files.get(0));
                                        adapter.notifyItemChanged(0);
                                        sendImage(files.get(0), 1);
                                    } else if (requestCode == PHOTO_CODE2) {
                                        image_uri2 = Uri.fromFile(files.get(0));
                                        adapter.notifyItemChanged(1);
                                        sendImage(files.get(0), 2);
                                    } else if (requestCode == PHOTO_CODE3) {
                                        image_uri3 = Uri.fromFile(files.get(0));
                                        adapter.notifyItemChanged(2);
                                        sendImage(files.get(0), 3);
                                    }
                                }

                            });
                }

            } else {
                // Reached for a picker result with null data or with a request code that is
                // neither the avatar nor a slot.
                SnackbarUtil.snakeBarShow(snackbar, "没有数据");
            }


        } else if (resultCode == NICK_CODE) {
            // Only a non-empty "nickName" extra is applied; it goes to the view and to params
            // under "username", to be sent by the next save.
            if(data!=null&& !TextUtils.isEmpty(data.getStringExtra("nickName"))){
                tvNickName.setText(data.getStringExtra("nickName"));
                params.put("username",data.getStringExtra("nickName"));
            }
        }
    }


    /**
     * Posts a compressed image as the request body to the personal image upload URL; type 0 is the
     * avatar, types 1 to 3 are photo slots.
     */
    private void sendImage(final File file, final int type) {


        String url;
        if (type == 0) {
            // Query string carries the device id from getTelId as token, the stored uid, the file
            // name and type=avarl.
            url = MyApplication.getPersonalImageUploadUrl() + "?token=" + TelephonyManagerutils.getTelId(this) + "&uid=" + SharedPreferencedUtils.getUID(sharedPreferenced) + "&fileName=" + file.getName() + "&type=avarl";
        } else {
            // Raised before the request so slot taps are refused until onError or onResponse
            // clears it.
            isUploading = true;
            if (type == 1) {
                url = MyApplication.getPersonalImageUploadUrl() + "?token=" + TelephonyManagerutils.getTelId(this) + "&uid=" + SharedPreferencedUtils.getUID(sharedPreferenced) + "&fileName=" + file.getName() + "&type=picture&photoMainId="+photoId1;
            } else if (type == 2) {
                // Slot uploads add the slot's current photoMainId; e.g. type 2 appends photoId2,
                // the id loaded from the profile or returned by the previous upload to slot 2.
                url = MyApplication.getPersonalImageUploadUrl() + "?token=" + TelephonyManagerutils.getTelId(this) + "&uid=" + SharedPreferencedUtils.getUID(sharedPreferenced) + "&fileName=" + file.getName() + "&type=picture&photoMainId="+photoId2;
            } else {
                url = MyApplication.getPersonalImageUploadUrl() + "?token=" + TelephonyManagerutils.getTelId(this) + "&uid=" + SharedPreferencedUtils.getUID(sharedPreferenced) + "&fileName=" + file.getName() + "&type=picture&photoMainId="+photoId3;
            }
        }

        OkHttpUtils
                .postFile()
                .url(url)
                .file(file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.show(SettingInfoActivity.this, e.getMessage());
                        // Only slot uploads own the flag, so an avatar failure leaves it alone.
                        if (type != 0) {
                            isUploading = false;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("zzl", response);

                        if (type == 0) {
                            AvarlBean bean = FastJsonUtils.getObject(response, AvarlBean.class);
                            // The avatar branch continues only when the parsed status carries
                            // respCode "10000"; any other or unparsable response produces no
                            // message.
                            if (bean != null && bean.getStatus() != null && !TextUtils.isEmpty(bean.getStatus().getRespCode()) && TextUtils.equals(bean.getStatus().getRespCode(), "10000")) {
                                if (TextUtils.equals(bean.getStatus().getRespCode(), "10000")) {
                                    // The same file is also set as the avatar of the
                                    // JMessageClient account, and the success toast appears only
                                    // when that call reports 0.
                                    JMessageClient.updateUserAvatar(file, new BasicCallback() {
                                        @Override
                                        public void gotResult(int i, String s) {
                                            if (i == 0) {
                                                ToastUtils.show(SettingInfoActivity.this, "头像修改成功!");
                                            }
                                        }
                                    });
                                }

                            }
                        }else{
                            // Cleared before parsing, so even an unparsable reply frees the photo
                            // slots for new picks.
                            isUploading = false;
                            AvarlBean2 bean = FastJsonUtils.getObject(response, AvarlBean2.class);
                            if (bean != null && bean.getStatus() != null && !TextUtils.isEmpty(bean.getStatus().getRespCode()) && TextUtils.equals(bean.getStatus().getRespCode(), "10000")) {
                                // Stores the server's photoMainId for the uploaded slot so the
                                // next upload to it refers to this photo; a missing body stores
                                // "".
                                if(type ==1){
                                    photoId1=bean.getBody()!=null?bean.getBody().getPhotoMainId():"";
                                }else if(type ==2){
                                    photoId2=bean.getBody()!=null?bean.getBody().getPhotoMainId():"";
                                }else if(type ==3){
                                    photoId3=bean.getBody()!=null?bean.getBody().getPhotoMainId():"";
                                }

                                // Shown only after the respCode check above passes.
                                ToastUtils.show(SettingInfoActivity.this,"图片上传成功!" );

                            }
                        }
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                    }
                });
    }


    @Override
    public void onBegin(int id) {
        // Only the save request changes the button: it shows the modifying text and is disabled
        // until success or error.
        if (2 == id) {
            buttonSureReal.setText(getString(R.string.login_modifying));
            buttonSureReal.setEnabled(false);
        }
    }

    @Override
    public void onSuccess(MyBeans bean, int id) {
            if (2==id) {
                // Clearing here means a second save with no new edits sends nothing; the button is
                // re-enabled with the success text.
                params .clear();
                buttonSureReal.setText(getString(R.string.login_modify_right));
                buttonSureReal.setEnabled(true);

        }else if(id==USERINFO){
            ModifyUserInfoBean modifyUserInfoBean= (ModifyUserInfoBean) bean;
                // Only the first profile entry is used; a null body or an empty list leaves every
                // view as inflated.
                if(modifyUserInfoBean.getBody()!=null&&modifyUserInfoBean.getBody().getMyModifyList()!=null&&modifyUserInfoBean.getBody().getMyModifyList().size()>0){
                    myModifyListBean = modifyUserInfoBean.getBody().getMyModifyList().get(0);
                    if(!TextUtils.isEmpty(myModifyListBean.getHeadPortrait())){
                        Log.e("==getHeadPortrait==",myModifyListBean.getHeadPortrait());

                        // Downloads the avatar URL as a bitmap; a failed download is ignored and
                        // the current image stays.
                        OkHttpUtils.get().url(myModifyListBean.getHeadPortrait().trim()).id(0).build().execute(new BitmapCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(Bitmap response, int id) {
                                if(response!=null){
                                    cvCicle.setImageBitmap(response);
                                }
                            }
                        });
                    }
                    // Up to three server photos fill the slots in list order; extra entries are
                    // ignored, and missing ones leave that slot's fields unset.
                    if( modifyUserInfoBean.getBody().getMyModifyList().get(0).getPersonalityPhoto() !=null){
                        List<ModifyUserInfoBean.BodyBean.MyModifyListBean.PersonalityPhotoBean> urls= modifyUserInfoBean.getBody().getMyModifyList().get(0).getPersonalityPhoto();

                        if(urls.size()>0){
                            photoUrl1= urls.get(0).getPersonalityPhotoUrl();
                            photoId1= urls.get(0).getPhotoMainId();
                        }
                        if(urls.size()>1){
                            photoUrl2= urls.get(1).getPersonalityPhotoUrl();
                            photoId2= urls.get(1).getPhotoMainId();
                        }
                        if(urls.size()>2){
                            photoUrl3= urls.get(2).getPersonalityPhotoUrl();
                            photoId3= urls.get(2).getPhotoMainId();
                        }
                        Log.e("图片测试=", photoUrl1 + " 1 " + photoUrl2 + " 2 " + photoUrl3);
                        // Rebinds all three slots so positions with a URL now load it through
                        // Glide.
                        adapter.notifyDataSetChanged();

                    }


                    // Empty fields show placeholder strings. Gender falls back to the first entry
                    // of genders.
                    tvNickName.setText(TextUtils.isEmpty( myModifyListBean.getUserName())?getString(R.string.real_name_textss1): myModifyListBean.getUserName());
                    // Age is shown as returned, with no placeholder text.
                    tvYearsOld.setText(""+ myModifyListBean.getAge());
                    // The fallback literal is the same value as genders[0].
                    tvSex.setText(TextUtils.isEmpty( myModifyListBean.getGender())?"男": myModifyListBean.getGender());
                    tvMotherLand.setText(TextUtils.isEmpty( myModifyListBean.getNationality())?getString(R.string.real_name_texts5): myModifyListBean.getNationality());
                    tvMotherLanguage.setText(TextUtils.isEmpty( myModifyListBean.getMotherTongue())?getString(R.string.real_name_texts5): myModifyListBean.getMotherTongue());
                    tvSecondLanvage.setText(TextUtils.isEmpty( myModifyListBean.getSecondLanguage())?getString(R.string.real_name_texts5): myModifyListBean.getSecondLanguage());
                    tv_realName.setText(TextUtils.isEmpty( myModifyListBean.getRealName())?getString(R.string.real_name_texts5): myModifyListBean.getRealName());
                    cardType.setText(TextUtils.isEmpty( myModifyListBean.getDocumentType())?getString(R.string.real_name_texts5): myModifyListBean.getDocumentType());
                    cardNumber.setText(TextUtils.isEmpty( myModifyListBean.getIdentificationNumber())?getString(R.string.real_name_texts5): myModifyListBean.getIdentificationNumber());


                }


        }

    }

    @Override
    public void onError(Exception e, int id) {
        // Only the save request reacts; the button is re-enabled with the failure text and params
        // are kept, so the next save retries them.
        if (2 == id) {
            buttonSureReal.setText(getString(R.string.login_modify_wrong));
            buttonSureReal.setEnabled(true);
        }
    }



    /**
     * Fixed grid of three photo slots; position 0, 1 or 2 reads the matching image_uri, photoUrl
     * and request code.
     */
    private class MyPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View  view = inflate.inflate(R.layout.xc_item3, parent,false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // A freshly picked local URI wins over the server URL; with neither set, the slot's
            // image view is left untouched.
            if(position==0){
                if (image_uri1 != null) {
                    ((MyHolder)holder).iv_image_bg.setVisibility(View.VISIBLE);
                    ((MyHolder)holder).iv_image_bg.setImageURI(image_uri1);
                } else if (!TextUtils.isEmpty(photoUrl1)) {
                    ((MyHolder)holder).iv_image_bg.setVisibility(View.VISIBLE);
                    // Glide shows wd_pic_moren while loading and if the load fails.
                    Glide.with(SettingInfoActivity.this).load(photoUrl1).placeholder(R.mipmap.wd_pic_moren).error(R.mipmap.wd_pic_moren).into(((MyHolder)holder).iv_image_bg);
                }
            }else if(position==1){
                if (image_uri2 != null) {
                    ((MyHolder)holder).iv_image_bg.setVisibility(View.VISIBLE);
                    ((MyHolder)holder).iv_image_bg.setImageURI(image_uri2);
                } else if (!TextUtils.isEmpty(photoUrl2)) {
                    ((MyHolder)holder).iv_image_bg.setVisibility(View.VISIBLE);
                    Glide.with(SettingInfoActivity.this).load(photoUrl2).placeholder(R.mipmap.wd_pic_moren).error(R.mipmap.wd_pic_moren).into(((MyHolder)holder).iv_image_bg);
                }
            }else{
                if (image_uri3 != null) {
                    ((MyHolder)holder).iv_image_bg.setVisibility(View.VISIBLE);
                    ((MyHolder)holder).iv_image_bg.setImageURI(image_uri3);
                } else if (!TextUtils.isEmpty(photoUrl3)) {
                    ((MyHolder)holder).iv_image_bg.setVisibility(View.VISIBLE);
                    Glide.with(SettingInfoActivity.this).load(photoUrl3).placeholder(R.mipmap.wd_pic_moren).error(R.mipmap.wd_pic_moren).into(((MyHolder)holder).iv_image_bg);
                }
            }

             // The listener is set on every bind with the bound position; while a slot upload is
             // running it only shows a wait toast, otherwise it opens the picker with that slot's
             // request code.
             holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isUploading){
                        ToastUtils.show(SettingInfoActivity.this,"图片上传中,请稍后!");
                    }else{
                        if (position == 0) {
                            Intent intent = new Intent(SettingInfoActivity.this, ImageGridActivity.class);
                            startActivityForResult(intent, PHOTO_CODE1);
                        } else if (position == 1) {
                            Intent intent = new Intent(SettingInfoActivity.this, ImageGridActivity.class);
                            startActivityForResult(intent, PHOTO_CODE2);
                        } else  {

                            Intent intent = new Intent(SettingInfoActivity.this, ImageGridActivity.class);
                            startActivityForResult(intent, PHOTO_CODE3);

                        }
                    }

                }
            });
        }


        @Override
        public int getItemCount() {
            // Always three slots, whether or not the profile holds any photos.
            return 3;
        }


        /**
         * Scales each item layout once at creation and caches its two image views.
         */
        private class MyHolder extends RecyclerView.ViewHolder{

            ImageView iv_delecte;
            ImageView iv_image_bg;
            public MyHolder(View itemView) {
                super(itemView);
                AbViewUtil.scaleContentView((ViewGroup) itemView);
                iv_image_bg =(ImageView)itemView.findViewById(R.id.iv_image_bg);
                iv_delecte =(ImageView)itemView.findViewById(R.id.iv_delecte);
            }
        }

    }
}
