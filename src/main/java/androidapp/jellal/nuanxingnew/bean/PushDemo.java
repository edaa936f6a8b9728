package androidapp.jellal.nuanxingnew.bean;

/**
 * A push message payload; it is only parsed, no field of it is read.
 */
public class PushDemo {
}
