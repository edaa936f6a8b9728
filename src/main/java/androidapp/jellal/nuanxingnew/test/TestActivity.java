/*
 * Test screen showing a vertical list of ten rows, each labelled with its position; tapping a
 * row's text opens Test2Activity. When registered with EventBus, it also logs each TestEvent on
 * the main thread at priority 100.
 */
package androidapp.jellal.nuanxingnew.test;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseActivity;

import butterknife.BindView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestActivity extends BaseActivity {

    @BindView(R.id.id_recyclerview)
    protected RecyclerView mRecyclerView;
    private MyAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scaleContentView(R.layout.activity_test);

        // Looks the list up by id; initLayoutManager below calls into it, so it must be non-null
        // by then.
        mRecyclerView = (RecyclerView) findViewById(R.id.id_recyclerview);
        // Created before initLayoutManager, which attaches it to the list.
        adapter = new MyAdapter();
        initLayoutManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initLayoutManager() {
        // 第一步：为该容器指定context，和排布方式,此处为垂直排布的LinearLayout
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // 第二步：设置适配器
        mRecyclerView.setAdapter(adapter);
    }

    private class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView adds the row to the parent itself; the
            // parent is still passed so the row's layout params are applied.
            return new MyHolder(inflate.inflate(R.layout.item_main, viewGroup, false));
        }

        /**
         * Writes the position as text, so row 3 shows "3", and sets a fresh listener on each bind
         * so a recycled row does not keep the listener of the position it showed before.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            ((MyHolder) viewHolder).id_textview.setText(i + "");
            ((MyHolder) viewHolder).id_textview.setOnClickListener(new MyOnClickListener(i));
        }

        private class MyOnClickListener implements android.view.View.OnClickListener {

            private int postion;

            public MyOnClickListener(int i) {
                this.postion = i;
            }

            @Override
            public void onClick(View view) {
                jumpAct(Test2Activity.class);
            }

        }

        @Override
        public int getItemCount() {
            // Fixed count with no backing data: positions 0 to 9 always exist.
            return 10;
        }

        class MyHolder extends RecyclerView.ViewHolder {

            private TextView id_textview;

            public MyHolder(View view) {
                super(view);
                // The text view is found once per holder and reused on every bind.
                id_textview = (TextView) view.findViewById(R.id.id_textview);

            }

        }
    }


    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onMessage(TestEvent testEvent) {
        Log.e("==========", "TestActivity");
    }
}
