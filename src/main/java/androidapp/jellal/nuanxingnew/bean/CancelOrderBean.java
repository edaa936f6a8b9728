package androidapp.jellal.nuanxingnew.bean;

/**
 * Reply to cancelling, finishing or confirming an order; only the status from MyBeans is read.
 */
public class CancelOrderBean extends MyBeans {
}
