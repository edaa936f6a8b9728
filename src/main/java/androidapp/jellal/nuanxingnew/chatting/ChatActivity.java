/*
 * Shows one chat conversation and sends text into it. onCreate looks up the single conversation in
 * JMessageClient using the intent extras and, when it is found, loads all its messages into the
 * shared list that MyAdapter draws. A tap on send creates a text message, hands it to
 * JMessageClient and appends it to that same list at once. Send results arrive later through a
 * callback that only acts on failures.
 */
package androidapp.jellal.nuanxingnew.chatting;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseActivity;
import androidapp.jellal.nuanxingnew.app.MyApplication;
import androidapp.jellal.nuanxingnew.chatting.utils.TimeFormat;
import androidapp.jellal.nuanxingnew.utils.HandleResponseCode;
import androidapp.jellal.nuanxingnew.utils.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * One-to-one chat with the user named by the TARGET_ID / TARGET_APP_KEY extras, titled with
 * CONV_TITLE: the conversation's text messages, oldest first, and a field to send a text.
 */
public class ChatActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_chat)
    RecyclerView rvChat;
    @BindView(R.id.et_chat)
    EditText etChat;
    private Conversation conversation;
    /**
     * Shared by onCreate, the send branch and the adapter. It is replaced by the list that
     * getAllMessage returns, and later sends append to that object.
     */
    private List<Message> list = new ArrayList<>();
    private MyAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scaleContentView(R.layout.activity_chat);
        tvTitle.setText(getIntent().getStringExtra(MyApplication.CONV_TITLE));
        rvChat.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before the conversation is read, so the screen starts with an
        // empty list even when no conversation is found.
        rvChat.setAdapter(adapter = new MyAdapter());
        // Null while the chat account is not logged in; the screen then only shows the title.
        conversation = JMessageClient.getSingleConversation(getIntent().getStringExtra(MyApplication.TARGET_ID),
                getIntent().getStringExtra(MyApplication.TARGET_APP_KEY));
        if (conversation != null) {
            // Replacing the field is enough for the adapter, which reads list on every call;
            // notifyDataSetChanged makes it redraw.
            list = conversation.getAllMessage();
            adapter.notifyDataSetChanged();
            // Messages run oldest first, so the last index is the newest one.
            rvChat.scrollToPosition(list.size() - 1);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishSelf();
                break;
            case R.id.tv_send:
                String text = etChat.getText().toString();
                // Only the trimmed text is tested: "   " is ignored, while " hi " is sent with its
                // spaces.
                if (TextUtils.isEmpty(text.trim())) {
                    return;
                }
                if (conversation == null) {
                    ToastUtils.show(this, "聊天未登录,请重新登录");
                    return;
                }
                Message message = conversation.createSendTextMessage(text);
                // Status 0 means sent; any other status is handed to HandleResponseCode. The
                // message stays in the list either way.
                message.setOnSendCompleteCallback(new BasicCallback() {
                    @Override
                    public void gotResult(int status, String desc) {
                        if (status != 0) {
                            HandleResponseCode.onHandle(ChatActivity.this, status);
                        }
                    }
                });
                JMessageClient.sendMessage(message);
                // Appended right after sendMessage, before the result arrives, so the text shows
                // at the bottom at once.
                list.add(message);
                adapter.notifyItemInserted(list.size() - 1);
                rvChat.scrollToPosition(list.size() - 1);
                // Cleared only after a message was created; an early return keeps the typed text.
                etChat.setText("");
                break;
        }
    }

    /**
     * Sent messages on the right, received ones on the left, each under its time.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyHolder> {
        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyHolder(inflate.inflate(R.layout.item_chat, parent, false));
        }

        @Override
        public void onBindViewHolder(MyHolder holder, int position) {
            Message message = list.get(position);
            boolean send = message.getDirect() == MessageDirect.send;
            holder.tv_time.setText(new TimeFormat(ChatActivity.this, message.getCreateTime()).getDetailTime());
            holder.tv_content.setText(message.getContent().getText());
            holder.tv_content.setBackgroundColor(send ? Color.parseColor("#ff6559") : Color.WHITE);
            holder.tv_content.setTextColor(send ? Color.WHITE : Color.parseColor("#333333"));
            ((LinearLayout.LayoutParams) holder.tv_content.getLayoutParams()).gravity = send ? Gravity.RIGHT : Gravity.LEFT;
        }

        @Override
        public int getItemCount() {
            // Guards against a null list; the length is read fresh on each call.
            return list != null ? list.size() : 0;
        }

        protected class MyHolder extends RecyclerView.ViewHolder {
            private TextView tv_time, tv_content;

            public MyHolder(View itemView) {
                super(itemView);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            }
        }
    }
}
