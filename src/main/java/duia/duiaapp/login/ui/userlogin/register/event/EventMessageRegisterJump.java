/*
 * Holds only the source and target page indexes; unlike the other jump events, it carries no phone
 * number or code.
 */
package duia.duiaapp.login.ui.userlogin.register.event;

/**
 * 多步页面返回：从 fromIndex 页跳到 jump2Index 页，jump2Index 小于 0 时关闭页面。
 */
public class EventMessageRegisterJump {
    public int jump2Index;
    public int fromIndex;

    public EventMessageRegisterJump(int fromIndex, int jump2Index) {
        this.fromIndex = fromIndex;
        this.jump2Index = jump2Index;
    }
}
