/*
 * Switches an empty-state view between preset looks by setting the image in R.id.iv_empty and the
 * text in R.id.tv_empty from an integer type code. One overload works on an XRefreshView, enables
 * its empty view and accepts codes 0 to 3. The other works on any View holding those two children
 * and accepts only 0 and 1.
 */
package androidapp.jellal.nuanxingnew.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.R;

import com.andview.refreshview.XRefreshView;

public class EmptyViewUtil {

    public static void setEmptyViewType(XRefreshView emptyView,int type){
        if(emptyView != null){
            // The empty view is enabled before the type is checked, so an unknown type still turns
            // it on but leaves its previous image and text.
            emptyView.enableEmptyView(true);
            if(type == 0){
                ((ImageView) (emptyView.getEmptyView().findViewById(R.id.iv_empty))).setImageResource(R.mipmap.xx_zwwl);
                ((TextView) (emptyView.getEmptyView().findViewById(R.id.tv_empty))).setText("没有网络,请重试");
            }else if(type == 1){
                ((ImageView) (emptyView.getEmptyView().findViewById(R.id.iv_empty))).setImageResource(R.mipmap.xx_zwxx);
                ((TextView) (emptyView.getEmptyView().findViewById(R.id.tv_empty))).setText("暂无数据");
            }else if(type==2){
                ((ImageView) (emptyView.getEmptyView().findViewById(R.id.iv_empty))).setImageResource(R.mipmap.dwz);
                ((TextView) (emptyView.getEmptyView().findViewById(R.id.tv_empty))).setText("定位中");
            }else if (type==3){
                ((ImageView) (emptyView.getEmptyView().findViewById(R.id.iv_empty))).setImageResource(R.mipmap.dwsb);
                ((TextView) (emptyView.getEmptyView().findViewById(R.id.tv_empty))).setText("定位失败");
            }
        }
    }
    public static void setEmptyViewType(View emptyView,int type){
        if(emptyView != null){
            // Unlike the overload above, nothing is enabled or shown here, and codes other than 0
            // and 1 change nothing.
            if(type == 0){
                ((ImageView) (emptyView.findViewById(R.id.iv_empty))).setImageResource(R.mipmap.xx_zwwl);
                ((TextView) (emptyView.findViewById(R.id.tv_empty))).setText("没有网络,请重试");
            }else if(type == 1){
                ((ImageView) (emptyView.findViewById(R.id.iv_empty))).setImageResource(R.mipmap.xx_zwxx);
                ((TextView) (emptyView.findViewById(R.id.tv_empty))).setText("暂无数据");
            }
        }
    }

}
