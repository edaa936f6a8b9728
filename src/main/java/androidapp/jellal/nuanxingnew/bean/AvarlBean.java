package androidapp.jellal.nuanxingnew.bean;

/**
 * Reply to the avatar upload; only the status from MyBeans is read.
 */
public class AvarlBean extends MyBeans {
}
