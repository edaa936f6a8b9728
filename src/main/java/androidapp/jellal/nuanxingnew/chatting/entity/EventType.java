package androidapp.jellal.nuanxingnew.chatting.entity;

/**
 * Conversation event kinds. Each constant's comment gives its meaning.
 */
public enum EventType{
    createConversation,//会话界面
    deleteConversation,//删除会话
    draft,//草稿
    addFriend//新增朋友
}
