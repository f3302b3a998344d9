/*
 * Plain holder for the nickname and phone entered on one page, with the index of the page it came
 * from and the page to move to.
 */
package duia.duiaapp.login.ui.userlogin.auth.event;


public class EventAuth2CodeJump {
    public int jump2Index;
    public int fromIndex;
    public String inputNick;
    public String phone;
    public EventAuth2CodeJump(String inputNick, String phone, int fromIndex,int jump2Index){
        this.fromIndex = fromIndex;
        this.jump2Index = jump2Index;
        this.phone = phone;
        this.inputNick = inputNick;
    }
}
