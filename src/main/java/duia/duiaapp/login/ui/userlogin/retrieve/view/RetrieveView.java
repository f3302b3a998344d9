/*
 * Groups the view contracts for the three retrieval steps: phone entry, code check and new
 * password; each presenter reads input through the getters and reports through the success and
 * error callbacks.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.view;

/**
 * 找回密码各步骤的 View 层接口
 */
public class RetrieveView {

    public interface RetrievePhoneView {
        String getInputPhone();

        void onError();

        /**
         * type 为短信 1 或语音 2
         */
        void sendSucce(String phone, int type);
    }

    public interface RetrieveVcodeView {
        String getInputPhone();

        String getInputCode();

        void verifySucce(String code);

        void verifyError();
    }

    public interface RetrieveSetNewPWView {
        String getNewPW();

        String getPhone();

        String getCode();

        void onError();

        void NewPWsetSucce();
    }
}
