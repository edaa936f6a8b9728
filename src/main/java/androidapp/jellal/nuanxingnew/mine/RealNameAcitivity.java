/*
 * Runs the real-name verification screen, which sends the user's chosen profile values and
 * identity details to the server. On create it sets up the shared image picker for one cropped
 * square photo and requests the user profile (USERINFO); the first profile entry fills the avatar,
 * nickname, age and gender. All picker rows share one NumberPickerView dialog. The `type` field,
 * set before the dialog opens, tells the shared confirm button which label and which modifyItems
 * key to fill. A picked photo is compressed, shown and uploaded, and on success it also becomes
 * the chat account avatar. Submitting runs canSubmit, adds the typed fields to modifyItems and
 * posts them as SUBMIT; onBegin, onSuccess and onError then set the button state and open
 * RealResultActivity with "1" or "0".
 */
package androidapp.jellal.nuanxingnew.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.API;
import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseActivity;
import androidapp.jellal.nuanxingnew.app.MyApplication;
import androidapp.jellal.nuanxingnew.bean.AvarlBean;
import androidapp.jellal.nuanxingnew.bean.ModifyUserInfoBean;
import androidapp.jellal.nuanxingnew.bean.MyBeans;
import androidapp.jellal.nuanxingnew.test.dialog.Effectstype;
import androidapp.jellal.nuanxingnew.test.dialog.NiftyDialogBuilder;
import androidapp.jellal.nuanxingnew.utils.FastJsonUtils;
import androidapp.jellal.nuanxingnew.utils.GlideImageLoader;
import androidapp.jellal.nuanxingnew.utils.HttpHelper;
import androidapp.jellal.nuanxingnew.utils.IDCard;
import androidapp.jellal.nuanxingnew.utils.SharedPreferencedUtils;
import androidapp.jellal.nuanxingnew.utils.Stringutils;
import androidapp.jellal.nuanxingnew.utils.TelephonyManagerutils;
import androidapp.jellal.nuanxingnew.utils.ToastUtils;
import androidapp.jellal.nuanxingnew.view.CircleImageView;
import androidapp.jellal.nuanxingnew.view.NumberPickerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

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
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.shaohui.advancedluban.Luban;

import okhttp3.Call;

/**
 * 实名制认证
 */
public class RealNameAcitivity extends BaseActivity implements HttpHelper.HttpCallBack {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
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
    @BindView(R.id.button_real_card)
    LinearLayout buttonRealCard;
    @BindView(R.id.button_real_fisrt_language)
    LinearLayout buttonRealFisrtLanguage;
    @BindView(R.id.button_real_second_language)
    LinearLayout buttonRealSecondLanguage;
    @BindView(R.id.button_real_land)
    LinearLayout buttonRealLand;
    @BindView(R.id.tv_mother_land)
    TextView tvMotherLand;
    @BindView(R.id.tv_mother_language)
    TextView tvMotherLanguage;
    @BindView(R.id.tv_second_lanvage)
    TextView tvSecondLanvage;
    @BindView(R.id.tv_years_old)
    TextView tvYearsOld;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.card_type)
    TextView cardType;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id_card)
    EditText etIdCard;
    @BindView(R.id.button_sure_real)
    TextView buttonSureReal;
    @BindView(R.id.cv_cicle)
    protected CircleImageView cv_cicle;
    /**
     * First profile entry from the USERINFO response; assigned only in onSuccess, and only when
     * that list is non-empty.
     */
    private ModifyUserInfoBean.BodyBean.MyModifyListBean myModifyListBean;
    /**
     * USERINFO (104) and SUBMIT (106) are HttpHelper request ids, and the callbacks branch on
     * them. NICK_CODE (105) and PHOTO_CODE (1) are activity request codes. The two request ids
     * must stay distinct, or a profile response would run the submit branch.
     */
    private int USERINFO = 104;
    private int NICK_CODE = 105;
    /**
     * Form values keyed by server field names. The dialog's confirm button adds age, gender,
     * languages, document type and nationality, and submit adds username, realname and
     * identificationNumber. The whole map is the SUBMIT request body, so before a first submit it
     * is non-empty only once a picker choice has been confirmed.
     */
    private Map<String, String> modifyItems = new HashMap<>();
    private ImagePicker imagePicker;
    private int PHOTO_CODE = 1;
    private TextView tv_title_dialog;
    private NumberPickerView pikcer;
    /**
     * Selects the list shown in the shared dialog: 0 age, 1 gender, 2 mother tongue, 3 second
     * language, 4 document type, 5 nationality. onClick writes it before showing the dialog, and
     * the confirm button reads it.
     */
    private int type;
    private NiftyDialogBuilder dialog;
    private View dialogView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scaleContentView(R.layout.activity_real_name_acitivity);
        tvTitle.setText(getString(R.string.submitright));
        // Must run before any picker row is clicked, because it creates tv_title_dialog, pikcer
        // and dialog, which onClick uses directly.
        setDialog();
        // Sets the picker to single selection with camera and rectangular crop. The focus box and
        // the output both use the same scaled 720 value, so the cropped image is square.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(1);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setMultiMode(false);
        imagePicker.setFocusWidth(AbViewUtil.scale(this, 720.0F));
        imagePicker.setFocusHeight(AbViewUtil.scale(this, 720.0F));
        imagePicker.setOutPutX(AbViewUtil.scale(this, 720.0F));
        imagePicker.setOutPutY(AbViewUtil.scale(this, 720.0F));
        // No parameters are sent; the answer arrives in onSuccess or onError with id USERINFO.
        HttpHelper.requestData(this, this, USERINFO, MyApplication.getServerIP() + API.USERINFO, null, ModifyUserInfoBean.class, this);

    }

    @OnClick({R.id.tv_nick_name, R.id.button_sure_real, R.id.iv_back, R.id.tv_skip, R.id.button_real_icon, R.id.button_real_nick, R.id.button_real_old, R.id.button_real_sex, R.id.button_real_land, R.id.button_real_fisrt_language,
            R.id.button_real_second_language, R.id.button_real_card})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_nick_name:
                Intent intent = new Intent(this, NickActivity.class);
                // The picked nickname returns through onActivityResult under NICK_CODE and is
                // accepted only with result code 2.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, NICK_CODE);
                break;
            case R.id.button_sure_real:
                if (canSubmit()) {
                    Log.e("zzl", "昵称======" + tvNickName.getText().toString().trim());
                    // These three fields are read from the views at submit time and overwrite any
                    // earlier entries, so a retry sends the current text.
                    modifyItems.put("username", tvNickName.getText().toString().trim());
                    modifyItems.put("realname", etName.getText().toString().trim());
                    modifyItems.put("identificationNumber", etIdCard.getText().toString().trim());
                    // The outcome arrives in onBegin, then onSuccess or onError, with id SUBMIT.
                    HttpHelper.requestData(this, this, SUBMIT, MyApplication.getServerIP() + API.VERTIFY, modifyItems, MyBeans.class, this);
                }
                break;
            case R.id.iv_back:
                // Back and skip both close the screen without sending anything.
                finishSelf();
                break;
            case R.id.tv_skip:
                finishSelf();
                break;
            case R.id.button_real_icon:
                Intent intent_pick = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent_pick, PHOTO_CODE);
                break;
            case R.id.button_real_old:
                // Each picker case sets type, title and list before showing the dialog. Mother
                // tongue and second language share the languages array and differ only in type.
                type = 0;
                tv_title_dialog.setText("选择年龄");
                pikcer.refreshByNewDisplayedValues(ages);
                dialog.show();
                break;
            case R.id.button_real_sex:
                type = 1;
                tv_title_dialog.setText("选择性别");
                pikcer.refreshByNewDisplayedValues(genders);
                dialog.show();
                break;
            case R.id.button_real_land:
                type = 5;
                tv_title_dialog.setText("选择国籍");
                pikcer.refreshByNewDisplayedValues(nationalities);
                dialog.show();
                break;
            case R.id.button_real_fisrt_language:
                type = 2;
                tv_title_dialog.setText("选择母语");
                pikcer.refreshByNewDisplayedValues(languages);
                dialog.show();
                break;
            case R.id.button_real_second_language:
                type = 3;
                tv_title_dialog.setText("选择第二语言");
                pikcer.refreshByNewDisplayedValues(languages);
                dialog.show();
                break;
            case R.id.button_real_card:
                type = 4;
                tv_title_dialog.setText("选择护照类型");
                pikcer.refreshByNewDisplayedValues(documentTypes);
                dialog.show();
                break;
        }
    }

    /**
     * Filled in setDialog with "1" through "100".
     */
    private String[] ages = new String[100];
    private String[] genders = new String[]{"男", "女"};
    private String[] languages = new String[]{"汉语", "英语", "法语", "西班牙语", "葡萄牙语", "俄罗斯语", "阿拉伯语", "德语", "印度语", "泰语", "韩语", "日语"};
    private String[] nationalities = new String[]{"中国", "美国", "英国", "法国", "西班牙", "葡萄牙", "俄罗斯", "阿拉伯", "德国", "印度", "泰国", "韩国", "朝鲜", "日本"};
    private String[] documentTypes = new String[]{"身份证", "护照"};

    /**
     * Builds the age values and the one picker dialog reused by every selection row. The dialog
     * slides in from the bottom over 500 and can be dismissed by cancel, back or an outside touch.
     */
    private void setDialog() {
        for (int i = 0; i < 100; i++) {
            // Evaluated left to right: integer addition first, then conversion to text, so index 0
            // holds "1" and index 99 holds "100".
            ages[i] = i + 1 + "";
        }
        dialogView = inflate.inflate(R.layout.age_dialog, null);
        tv_title_dialog = (TextView) dialogView.findViewById(R.id.tv_title_dialog);
        pikcer = (NumberPickerView) dialogView.findViewById(R.id.pikcer);

        dialog = new NiftyDialogBuilder(this, dialogView);
        dialog.withDuration(500)
                .isCancelable(true).isCancelableOnTouchOutside(true)
                .withEffect(Effectstype.SlideBottom);
        dialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the selected entry into the label and the modifyItems key chosen by type,
                // then closes the dialog. For example, type 1 with "女" selected sets tvSex and
                // gender to "女". Choosing again for the same row overwrites that key.
                if (type == 0) {
                    tvYearsOld.setText(pikcer.getContentByCurrValue().trim());
                    modifyItems.put("age", pikcer.getContentByCurrValue().trim());
                } else if (type == 1) {
                    tvSex.setText(pikcer.getContentByCurrValue().trim());
                    modifyItems.put("gender", pikcer.getContentByCurrValue().trim());
                } else if (type == 2) {
                    tvMotherLanguage.setText(pikcer.getContentByCurrValue().trim());
                    modifyItems.put("motherTongue", pikcer.getContentByCurrValue().trim());//母语
                } else if (type == 3) {
                    tvSecondLanvage.setText(pikcer.getContentByCurrValue().trim());
                    modifyItems.put("secondLanguage", pikcer.getContentByCurrValue().trim());//第二语言
                } else if (type == 4) {
                    cardType.setText(pikcer.getContentByCurrValue().trim());
                    modifyItems.put("documentType", pikcer.getContentByCurrValue().trim());//证件类型
                } else if (type == 5) {
                    tvMotherLand.setText(pikcer.getContentByCurrValue().trim());
                    modifyItems.put("nationality", pikcer.getContentByCurrValue().trim());//国籍
                }
                dialog.dismiss();
            }
        });
    }


    /**
     * Checks the fields in a fixed order; the first failure shows a toast and returns false. For
     * example, a five-character Chinese name passes the empty and isChine checks but stops at the
     * length limit.
     */
    private boolean canSubmit() {
        if (modifyItems == null || modifyItems.size() == 0) {
            ToastUtils.show(this, "没有要修改写信息");
            return false;
        }
        // Only this exact placeholder text is rejected; any other nickname label passes.
        if (TextUtils.equals(tvNickName.getText().toString(), "未设置请先设置")) {
            ToastUtils.show(this, "请输入昵称");
            return false;
        }
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            ToastUtils.show(this, "请输入真实姓名");
            return false;
        }
        if (!Stringutils.isChine(etName.getText().toString().trim())) {
            ToastUtils.show(this, "真实姓名必须是汉字");
            return false;
        }
        if (etName.getText().toString().trim().length() > 4) {
            ToastUtils.show(this, "真实姓名长度最多4个汉字");
            return false;
        }
        // The document type label must hold a value; with the picker lists shown it is either
        // "身份证" or "护照".
        if (TextUtils.isEmpty(cardType.getText().toString().trim())) {
            ToastUtils.show(this, "请选择证件类型");
            return false;
        }
        if (TextUtils.isEmpty(etIdCard.getText().toString().trim())) {
            ToastUtils.show(this, "请输入证件号码");
            return false;
        }
        // For an ID card, IDCard.IDCardValidate returns an error message, empty when valid, and
        // that message is shown as is. A ParseException also counts as a failure.
        if (TextUtils.equals("身份证", cardType.getText().toString().trim())) {
            try {
                String error = IDCard.IDCardValidate(etIdCard.getText().toString().trim());
                if (!TextUtils.isEmpty(error)) {
                    ToastUtils.show(this, error);
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                ToastUtils.show(this, "身份证校验错误");
                return false;
            }
        }
        if (TextUtils.equals("护照", cardType.getText().toString().trim())) {
            // A passport number is accepted if either isHZ or isHZ2 matches it. Document types
            // other than these two get no format check here.
            if ((!Stringutils.isHZ(etIdCard.getText().toString().trim()))&&(!Stringutils.isHZ2(etIdCard.getText().toString().trim()))) {
                ToastUtils.show(this, "护照号码不正确!");
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == NICK_CODE && resultCode == 2) {
            tvNickName.setText(data.getStringExtra("nickName"));
        } else if (requestCode == PHOTO_CODE && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == PHOTO_CODE) {
                if (data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) != null && ((ArrayList) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS)).size() > 0) {
                    ArrayList<ImageItem> list = (ArrayList) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    // images is reused between picks, so it is cleared first. Only the current
                    // selection is compressed, and with the limit of one it holds a single file.
                    if (images.size() > 0) {
                        images.clear();
                    }
                    for (int i = 0; i < list.size(); i++) {
                        images.add(new File(list.get(i).path));
                    }

                    // files.get(0) is the compressed copy of that single pick. It is shown in the
                    // circle view first and then uploaded.
                    Luban.compress(this, images)
                            .putGear(Luban.THIRD_GEAR)//调整压缩等级
                            .asListObservable()
                            .subscribe(new Consumer<List<File>>() {
                                @Override
                                public void accept(List<File> files) throws Exception {
                                    cv_cicle.setImageURI(Uri.fromFile(files.get(0)));
                                    sendImage(files.get(0));
                                }
                            });
                }
            }
        }
    }

    /**
     * Compression input for the current pick; refilled on each photo result.
     */
    private ArrayList<File> images = new ArrayList<>();
    private int SUBMIT = 106;

    /**
     * Uploads the file as the request body. The query string carries a token from
     * TelephonyManagerutils.getTelId, the stored uid, the file name and type=avarl.
     */
    private void sendImage(final File file) {
        String url = MyApplication.getPersonalImageUploadUrl() + "?token=" + TelephonyManagerutils.getTelId(this) + "&uid=" + SharedPreferencedUtils.getUID(sharedPreferenced) + "&fileName=" + file.getName() + "&type=avarl";
        OkHttpUtils
                .postFile()
                .url(url)
                .file(file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(final Call call, Exception e, final int id) {
                        // An upload failure only shows the exception message; the avatar already
                        // shown locally stays in place.
                        ToastUtils.show(RealNameAcitivity.this, e.getMessage());
                    }

                    @Override
                    public void onResponse(final String response, final int id) {
                        Log.e("zzl", response);
                        AvarlBean bean = FastJsonUtils.getObject(response, AvarlBean.class);
                        // The upload counts as successful only when the parsed response has a
                        // status whose respCode equals "10000". Otherwise the method returns
                        // without a message.
                        if (bean == null || bean.getStatus() == null || TextUtils.isEmpty(bean.getStatus().getRespCode()) || !TextUtils.equals(bean.getStatus().getRespCode(), "10000")) {
                            return;
                        } else {
                            // Uses the same compressed file as the chat account avatar; the
                            // success toast shows only when the callback code is 0.
                            JMessageClient.updateUserAvatar(file, new BasicCallback() {
                                @Override
                                public void gotResult(int i, String s) {
                                    if (i == 0) {
                                        ToastUtils.show(RealNameAcitivity.this, "头像修改成功!");
                                    }
                                }
                            });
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
        if (id == SUBMIT) {
            buttonSureReal.setEnabled(false);
            buttonSureReal.setText(getString(R.string.submiting));
        }
    }

    @Override
    public void onSuccess(MyBeans bean, int id) {
        // The id decides the cast: USERINFO responses are ModifyUserInfoBean, and SUBMIT uses only
        // the id.
        if (id == USERINFO) {
            ModifyUserInfoBean modifyUserInfoBean = (ModifyUserInfoBean) bean;
            // Only the first list entry is used. A missing or empty list leaves every view
            // unchanged.
            if (modifyUserInfoBean.getBody() != null && modifyUserInfoBean.getBody().getMyModifyList() != null && modifyUserInfoBean.getBody().getMyModifyList().size() > 0) {
                myModifyListBean = modifyUserInfoBean.getBody().getMyModifyList().get(0);
                if (!TextUtils.isEmpty(myModifyListBean.getHeadPortrait())) {
                    // Downloads the stored avatar as a bitmap; errors are ignored and the current
                    // image stays.
                    OkHttpUtils
                            .get()
                            .url(myModifyListBean.getHeadPortrait().trim())
                            .id(0)
                            .build()
                            .execute(new BitmapCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {

                                }

                                @Override
                                public void onResponse(Bitmap response, int id) {
                                    if (response != null) {
                                        cv_cicle.setImageBitmap(response);
                                    }
                                }
                            });
                }
                tvNickName.setText(TextUtils.isEmpty(myModifyListBean.getUserName()) ? getString(R.string.real_name_textss1) : myModifyListBean.getUserName());
                // Age and gender are only displayed, not put into modifyItems, so they are sent
                // only if picked again in the dialog.
                tvYearsOld.setText(myModifyListBean.getAge() + "");
                // An empty gender is shown as "男".
                tvSex.setText(TextUtils.isEmpty(myModifyListBean.getGender()) ? "男" : myModifyListBean.getGender());
            }
        } else if (id == SUBMIT) {
            // On success: restore the button, store certification "1", open the result screen with
            // "1", return RESULT_OK to the caller and close.
            buttonSureReal.setEnabled(true);
            buttonSureReal.setText(getString(R.string.submitright));
            SharedPreferencedUtils.setCertification(sharedPreferenced, "1");
            jumpACWithArgs(RealResultActivity.class, "1");
            setResult(RESULT_OK);
            finishSelf();
        }
    }


    @Override
    public void onError(Exception e, int id) {
        // On failure the button shows the error text and becomes usable again. The result screen
        // opens with "0", and this screen stays open so the user can resubmit.
        if (id == SUBMIT) {
            buttonSureReal.setEnabled(true);
            buttonSureReal.setText(getString(R.string.submiterro));
            jumpACWithArgs(RealResultActivity.class, "0");
        }
    }

}
