/*
 * Binds a list of ImageBean folder entries to RecyclerView rows. Each row shows a folder name, an
 * image count in parentheses and a cover picture that Glide loads from the entry's top image path.
 * A row falls back to the wd_pic_moren drawable when that path is not an existing regular file, or
 * when starting the load throws. Taps go to the optional OnItemClick listener. The listener is
 * read at click time, so setOnItemClick can be called before or after rows are bound.
 */
package androidapp.jellal.nuanxingnew.chatting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.chatting.entity.ImageBean;

import com.bumptech.glide.Glide;
import com.mas.utils.abutils.AbViewUtil;

import java.io.File;
import java.util.List;

public class MyAlbumAdapter extends RecyclerView.Adapter<MyAlbumAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Stored as the reference passed in. Changes the caller makes to it appear after a notify
     * call, and null is allowed and reads as zero rows.
     */
    private List<ImageBean> list;
    private LayoutInflater mInflater;
    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onItemClick(int position);
    }

    public MyAlbumAdapter(Context context, List<ImageBean> list) {
        this.mContext = context;
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public MyAlbumAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyAlbumAdapter.ViewHolder(mInflater.inflate(R.layout.item_pick_picture_total, parent, false));
    }

    @Override
    public void onBindViewHolder(MyAlbumAdapter.ViewHolder holder, final int position) {
        holder.title.setText(list.get(position).getFolderName());
        // E.g. a count of 12 is shown as "(12)".
        String count = "(" + Integer.toString(list.get(position).getImageCounts()) + ")";
        holder.countTv.setText(count);
        File mFile = new File(list.get(position).getTopImagePath());
        // Both checks matter: a directory at the path exists but is not a file, so it takes the
        // placeholder branch.
        if (mFile.exists() && mFile.isFile()) {
            try {
                Glide.with(mContext)
                        .load(mFile)
                        .into(holder.imageView);
            } catch (Exception e) {
                holder.imageView.setImageResource(R.mipmap.wd_pic_moren);
            }
        } else {
            // A load still pending for the row's earlier folder is dropped first.
            Glide.clear(holder.imageView);
            holder.imageView.setImageResource(R.mipmap.wd_pic_moren);
        }


        // A new listener replaces the previous item's listener on every bind, and it reports the
        // position captured at this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.onItemClick(position);
                    Log.e("onItemClick", position + "");
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never reached with it.
        return list != null ? list.size() : 0;
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView title, countTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // Scaling runs once per inflated row, before the child views are looked up.
            AbViewUtil.scaleContentView((ViewGroup) itemView);
            imageView = (ImageView) itemView.findViewById(R.id.group_image);
            title = (TextView) itemView.findViewById(R.id.group_title);
            countTv = (TextView) itemView.findViewById(R.id.group_count);

        }
    }

}
