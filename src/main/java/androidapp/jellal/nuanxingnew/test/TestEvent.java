/*
 * Carries one message string, fixed at construction, as an event payload.
 */
package androidapp.jellal.nuanxingnew.test;

/**
 * 测试界面之间用 EventBus 传递的事件
 */
public class TestEvent {
    private String msg;

    public TestEvent(String msg) {
        this.msg = msg;
    }
}
