/*
 * Loads the page whose address is passed in, inside a WebView, and the back button walks the page
 * history before closing the screen.
 */
package androidapp.jellal.nuanxingnew.mine;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 用户协议: shows the page whose address comes in the "args0" extra.
 */
public class UserRulerActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.webview)
    WebView webview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scaleContentView(R.layout.activity_user_ruler);
        tvTitle.setText("用户协议");
        // Links open inside this screen rather than in a browser.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(getIntent().getStringExtra("args0"));
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        // With history, back returns one page; on the first page it closes the screen.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finishSelf();
        }
    }
}
