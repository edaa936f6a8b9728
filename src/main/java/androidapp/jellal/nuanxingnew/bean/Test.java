/*
 * Empty subclass of MyBeans; it adds no fields or methods.
 */
package androidapp.jellal.nuanxingnew.bean;

public class Test extends MyBeans {
}
