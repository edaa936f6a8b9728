package androidapp.jellal.nuanxingnew.bean;

/**
 * Reply to binding an Alipay account; only the status from MyBeans is read.
 */
public class BundZFBBean extends MyBeans {
}
