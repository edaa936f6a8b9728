/*
 * Orders conversations by last message date, newest first. Equal dates compare as 0, so a stable
 * sort keeps their input order.
 */
package androidapp.jellal.nuanxingnew.chatting.tools;

import cn.jpush.im.android.api.model.Conversation;

import java.util.Comparator;

public class SortConvList implements Comparator<Conversation> {

    @Override
    public int compare(Conversation o1, Conversation o2) {
        if (o1.getLastMsgDate() > o2.getLastMsgDate()) {
            return -1;
        } else if (o1.getLastMsgDate() < o2.getLastMsgDate()) {
            return 1;
        }
        return 0;
    }

}
