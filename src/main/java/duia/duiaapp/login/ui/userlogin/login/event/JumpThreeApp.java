/*
 * Event object holding one int code, set through the constructor or the setter.
 */
package duia.duiaapp.login.ui.userlogin.login.event;

public class JumpThreeApp {

    private int code;

    public JumpThreeApp() {
    }

    public int getCode() {
        return code;
    }

    public JumpThreeApp(int code) {
        this.code = code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
