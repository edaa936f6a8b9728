/*
 * Screen for entering a nickname and handing it back to the activity that started it. A text
 * watcher shows the clear icon only while the field has text. Save returns the entered text as the
 * "nickName" extra, or shows a snackbar message if the field is empty.
 */
package androidapp.jellal.nuanxingnew.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseActivity;
import androidapp.jellal.nuanxingnew.utils.SnackbarUtil;

import butterknife.BindView;
import butterknife.OnClick;

public class NickActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.delecte)
    ImageView delecte;
    private Snackbar snackbar;
    /**
     * The caller has to match this value to recognise a saved nickname, because it is passed to
     * setResult as the result code.
     */
    private int NICK_CODE = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scaleContentView(R.layout.activity_nick);
        initView();
    }

    private void initView() {
        // One snackbar is created, anchored to the input field, and then reused for every
        // empty-save warning.
        snackbar = SnackbarUtil.IndefiniteSnackbar3(etName);
        tvTitle.setText(getString(R.string.nick_text3));
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after each edit, including programmatic ones. Typing "a" shows the icon, and
            // clearing the field back to "" hides it again. INVISIBLE keeps the icon's space in
            // the layout.
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    delecte.setVisibility(View.INVISIBLE);
                } else {
                    delecte.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick({R.id.tv_save, R.id.delecte, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // The check is for length zero only, so a name made of spaces counts as non-empty
                // and is returned as typed.
                if (!TextUtils.isEmpty(etName.getText().toString())) {
                    Intent intent = new Intent();
                    intent.putExtra("nickName", etName.getText().toString());
                    setResult(NICK_CODE, intent);
                    finishSelf();
                } else {
                    SnackbarUtil.snakeBarShow(snackbar, getString(R.string.nick_text4));
                }

                break;
            case R.id.delecte:
                // Setting empty text fires afterTextChanged, which then hides this clear icon.
                etName.setText("");
                break;
            case R.id.iv_back:
                // Leaving without calling setResult gives the caller the default cancelled result
                // with no data.
                finishSelf();
                break;
        }
    }
}
