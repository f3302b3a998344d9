/*
 * Base span for clickable agreement links. Drawing paints the text in the cl_47c88a colour with no
 * underline, and subclasses supply onClick.
 */
package duia.duiaapp.login.core.view;

import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

import duia.duiaapp.login.LoginResource;
import duia.duiaapp.login.core.helper.ApplicationsHelper;

/**
 * 协议文字里可点击的链接：主题绿色、无下划线，点击由子类处理。
 */
public abstract class LinkClickSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(ApplicationsHelper.context(), LoginResource.Color2.cl_47c88a));
        ds.setUnderlineText(false);
    }
}
