/*
 * Keeps one static timer and the seconds left, shared by the whole process. Start cancels any
 * running countdown and sets the new start value, and each tick lowers that value until onFinish
 * sets it to 0.
 */
package duia.duiaapp.login.core.util;

import android.os.CountDownTimer;

/**
 * 发送验证码后的全局倒计时：各页面据此判断同一手机号是否还在等待期内，不必重复发送。
 */
public class CountDownTimerUtil {
    private static CountDownTimer timer;
    private static int currentTime;

    public static void Start(int seconds) {
        stopTimer();
        currentTime = seconds;
        // seconds * 1000L uses long math, so a large count of seconds cannot overflow int.
        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the value, so 59400 ms left reads as 59.
                currentTime = (int) (millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                currentTime = 0;
            }
        };
        timer.start();
    }

    /**
     * 剩余秒数，倒计时结束或未开始时为 0
     */
    public static int getCurrentTime() {
        return currentTime;
    }

    public static void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        currentTime = 0;
    }
}
