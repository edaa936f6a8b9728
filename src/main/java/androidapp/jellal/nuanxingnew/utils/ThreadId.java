/*
 * Only int constants, each labelled by a comment, with no behaviour. The values run 1 to 9, 16 to
 * 25 and 32 to 40. WALLEY and IN_MONEY both equal 4, so code that switches on these values sees
 * them as a single case.
 */
package androidapp.jellal.nuanxingnew.utils;

public class ThreadId {
    // 个人信息
    public static final int MY_INFO=1;
    // 设置
    public static final int SETINFO=2;
    // 更改头像
    public static final int MY_PICTURE=3;
    // 余额
    public static final int WALLEY=4;
    // 充值
    public static final int IN_MONEY=4;
    // 提现
    public static final int OUT_MONEY=5;
    // 支付宝
    public static final int ZFB=6;
    // 银行卡信息
    public static final int TI_XIAN_INFO=7;
    // 提现
    public static final int TI_XIAN=8;
    //太过界面
    public static final int TAIGUO=9;
    // 分类界面
    public static final int FEN_LEI = 16;
    // 发布界面
    public static final int FABU_ORDER = 17;
    // 微信支付
    public static final int WEIXIN = 18;
    // 我发布订单的详情
    public static final int HELP_ORDER_DETAIL = 19;
    // 取消订单
    public static final int CANCEL_ORDER=20;
    // 选择同行人
    public static final int CHOOSE_PERSON=21;
    // 选择同行人
    public static final int CHOOSE_PERSON2=22;
    // 选择同行人
    public static final int SURE_PERSON=23;
    // 代领取信息
    public static final int ORDER_FINISH=24;
    // 代领取信息
    public static final int ORDER_SURE_FINISH=25;
    // 评论
    public static final int PINGLUN=32;
    //钱包
    public static final int QIANBAO=33;
    //红包
    public static final int HONGBAO_ORDER=34;
    //红包钱包
    public static final int HONGBAO_QIANBAO=35;
    // 服务中心
    public static final int SERVICE_CENTER=36;
    // 太热城市
    public static final int TAI_HOT_CITY=37;
    //台国城市
    public static final int TAI__CITY=38;
    // 搜索城市
    public static final int SERCH_CITY=39;
    // 认证
    public static final int REN_ZHENG=40;
}
