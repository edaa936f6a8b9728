package androidapp.jellal.nuanxingnew.bean;

/**
 * Reply for one order's details; nothing beyond the status from MyBeans is read.
 */
public class OrderDetailsBean extends MyBeans {
}
