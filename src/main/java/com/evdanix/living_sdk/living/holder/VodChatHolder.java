/*
 * Renders one chat message row: the sender's avatar, then the tinted sender name followed by
 * either an option image or parsed rich text, inside a background picked from the content and an
 * estimated line count. refreshView reads the holder's data and, only for a non-null
 * DuiaChatMessage with a non-null rich string, runs checkItemBindingData. That method normalises
 * the text and rich strings several ways, classifies the message, and calls transRichText to
 * choose and parse the body. initView must have run first so the cached views exist.
 */
package com.evdanix.living_sdk.living.holder;

import android.app.Activity;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.living_sdk.LivingResources;
import com.evdanix.living_sdk.util.ImageLoader;
import com.evdanix.living_sdk.util2.LogUtils2;
import com.evdanix.living_sdk.living.duiachat.living.entity.DuiaChatMessage;
import com.evdanix.living_sdk.living.duiachat.living.model.ChatKitTools;
import com.evdanix.living_sdk.living.duiachat.living.util.ChatUtil;
import com.evdanix.living_sdk.living.http.HttpAsyncUtil;
import com.evdanix.living_sdk.living.util.HeadViewMap;
import com.facebook.drawee.view.SimpleDraweeView;

public class VodChatHolder<T> extends BaseHolder<T> {
    private static final String TAG = "VodChatHolder";
    private DuiaChatMessage bean;
    SimpleDraweeView iv_chat_headimg;
    RelativeLayout rl_chatbg;
    private int lineCount;
    private int lineRemainder;
    TextView tv_chat_message;
    TextView tv_chat_username;
    private Activity context = null;
    /**
     * Bubble width measured in text sizes: both the message view's maximum width and the line
     * estimate use text size times this value.
     */
    private int MAXLENTH = 16;
    /**
     * Built once in the constructor from ChatUtil.getOptionImage with 1 and 2; the same instances
     * are appended to every matching message.
     */
    private CharSequence chars_kou1 = null;
    private CharSequence chars_kou2 = null;

    public VodChatHolder(Activity context) {
        super(context);
        this.context = context;
        this.chars_kou1 = ChatUtil.getOptionImage(context, 1);
        this.chars_kou2 = ChatUtil.getOptionImage(context, 2);
    }

    @Override
    public View initView(Activity context) {
        View mViewcon = context.getLayoutInflater().inflate(LivingResources.LayoutRes.diuia_living_item_chat, null);
        this.iv_chat_headimg = (SimpleDraweeView) mViewcon.findViewById(LivingResources.LivingIds.iv_chat_headimg);
        this.tv_chat_message = (TextView) mViewcon.findViewById(LivingResources.LivingIds.tv_chat_message);
        this.rl_chatbg = (RelativeLayout) mViewcon.findViewById(LivingResources.LivingIds.rl_chat_bg);
        return mViewcon;
    }

    @Override
    public void refreshView() {
        this.bean = (DuiaChatMessage) getData();
        // A message with a null rich string is skipped entirely, so the row keeps whatever its
        // views already show.
        if (this.bean != null && this.bean.getStr_rich() != null) {
            checkItemBindingData(this.bean);
        }
    }

    private void checkItemBindingData(DuiaChatMessage chatMessage) {
        String headUrl;
        LogUtils2.logError("chat:>" + chatMessage.toString());
        // An empty head image falls back to an image looked up by sender name. Otherwise the
        // stored path becomes a full encoded URL through HttpAsyncUtil.getFileUrl.
        if (TextUtils.isEmpty(chatMessage.getHeadImg())) {
            headUrl = HeadViewMap.getInstence().getImage(chatMessage.getSendName());
        } else {
            headUrl = HttpAsyncUtil.getFileUrl(chatMessage.getHeadImg());
        }
        ImageLoader.setImageWithPlaceholder(this.iv_chat_headimg, headUrl, LivingResources.DrawableRes.headmoren);
        SpannableStringBuilder sendAppendSpace = new SpannableStringBuilder();
        SpannableString space = new SpannableString(chatMessage.getSendName() + "：");
        space.setSpan(new ForegroundColorSpan(-7829368), 0, space.length(), 33);
        sendAppendSpace.append(space);
        String str_text = TextUtils.isEmpty(chatMessage.getStr_text()) ? "" : chatMessage.getStr_text();
        String str_rich = TextUtils.isEmpty(chatMessage.getStr_rich()) ? "" : chatMessage.getStr_rich();
        String liaotiankou = this.context.getResources().getString(LivingResources.LivingStrings.liaotiankou);
        String liaotiankou1 = this.context.getResources().getString(LivingResources.LivingStrings.liaotiankou1);
        String liaotiankou2 = this.context.getResources().getString(LivingResources.LivingStrings.liaotiankou2);
        // Variants compared below: denoised by ChatKitTools (suffix 2), and with "<br>" removed
        // and "&nbsp;" turned into spaces (suffix 4). The rich string is also stripped of tags
        // non-greedily, so "<b>1</b>" becomes "1", and then has every 【...】 group replaced by 位.
        String str_text2 = ChatKitTools.strToDenoise(str_text);
        String str_rich2 = ChatKitTools.strToDenoise(str_rich);
        String str_rich3 = str_rich.replaceAll("<br>", "");
        String str_text3 = str_text.replaceAll("<br>", "");
        String str_rich4 = str_rich3.replaceAll("&nbsp;", " ");
        String str_text4 = str_text3.replaceAll("&nbsp;", " ");
        String noTagRich_text = str_rich.replaceAll("<.*?>", "");
        String noTagRich_text2 = noTagRich_text.replaceAll("【.+?】", "位");
        // Estimate the number of lines the message takes to choose the bubble background
        TextPaint paint = this.tv_chat_message.getPaint();
        // Measures the ASCII-colon prefix plus the tag-free rich text; this only drives the
        // background choice, not the displayed text.
        float w = paint.measureText((TextUtils.isEmpty(chatMessage.getSendName()) ? "" : chatMessage.getSendName()) + ":" + noTagRich_text2);
        // With text size 30, one line is 480 pixels. w = 500 gives 1 full line plus remainder 20,
        // hence 2 lines; w = 450 gives 0 plus 450, hence 1. The remainder is cut to an int, so an
        // overflow under one pixel adds no line.
        this.lineCount = (int) ((int) w / (paint.getTextSize() * this.MAXLENTH));
        this.lineRemainder = (int) ((int) w % (paint.getTextSize() * this.MAXLENTH));
        if (this.lineRemainder > 0) {
            this.lineCount++;
        }
        // A single line ending between one and two text sizes short of the limit counts as two.
        // With size 30, w = 430 gives wx = -50, inside (-60, -30); w = 450 gives -30, which fails
        // the strict test.
        if (this.lineCount == 1) {
            int wx = (int) (w - (paint.getTextSize() * this.MAXLENTH));
            if (wx < (-paint.getTextSize()) && wx > (-paint.getTextSize()) * 2.0f) {
                this.lineCount++;
            }
        }
        this.tv_chat_message.setMaxWidth((int) (paint.getTextSize() * this.MAXLENTH));
        // A message counts as an option if any variant equals "1" or "2" or contains liaotiankou.
        // Inside, "1" and liaotiankou1 are checked before "2" and liaotiankou2; a match on
        // liaotiankou alone falls through to rich text. Every message in this branch gets duoren5
        // whatever its line count.
        if ("1".equals(str_text4) || "2".equals(str_text4) || "1".equals(str_text2) || "2".equals(str_text2) || "1".equals(str_rich2) || "2".equals(str_rich2) || str_text4.contains(liaotiankou) || str_rich4.contains(liaotiankou) || "1".equals(noTagRich_text2) || "2".equals(noTagRich_text2)) {
            if ("1".equals(str_text4) || "1".equals(str_text2) || "1".equals(str_rich2) || str_text4.contains(liaotiankou1) || str_rich4.contains(liaotiankou1) || "1".equals(noTagRich_text2)) {
                sendAppendSpace.append(this.chars_kou1);
                this.tv_chat_message.setText(sendAppendSpace);
            } else if ("2".equals(str_text4) || "2".equals(str_text2) || "2".equals(str_rich2) || str_text4.contains(liaotiankou2) || str_rich4.contains(liaotiankou2) || "2".equals(noTagRich_text2)) {
                sendAppendSpace.append(this.chars_kou2);
                this.tv_chat_message.setText(sendAppendSpace);
            } else {
                sendAppendSpace.append(transRichText(str_text4, str_rich4));
                this.tv_chat_message.setText(sendAppendSpace, TextView.BufferType.SPANNABLE);
            }
            this.rl_chatbg.setBackgroundResource(LivingResources.DrawableRes.duia_zb_liaotian_duoren5);
        } else {
            sendAppendSpace.append(transRichText(str_text4, str_rich4));
            this.tv_chat_message.setText(sendAppendSpace, TextView.BufferType.SPANNABLE);
            // More than one estimated line gives duoren5. Otherwise an empty cleaned text clears
            // the background with resource 0, even when the rich string has content; anything else
            // gets danren.
            if (this.lineCount > 1) {
                this.rl_chatbg.setBackgroundResource(LivingResources.DrawableRes.duia_zb_liaotian_duoren5);
            } else if (str_text4.length() == 0) {
                this.rl_chatbg.setBackgroundResource(0);
            } else {
                this.rl_chatbg.setBackgroundResource(LivingResources.DrawableRes.duia_zb_liaotian_danren);
            }
        }
    }

    /**
     * Uses the rich string whenever the plain text contains an escaped closing span; otherwise it
     * takes the longer string, with ties going to rich, so text "hi" and rich "<b>hi</b>" yield
     * the rich one. A target containing an emotion image tag goes to convetRichToExpression
     * unchanged; anything else is denoised and passed to parseFaceMsg.
     */
    public Spanned transRichText(String str_text, String str_rich) {
        String targetString;
        if (str_text.contains("&lt;/span")) {
            targetString = str_rich;
        } else {
            targetString = str_rich.length() >= str_text.length() ? str_rich : str_text;
        }
        if (targetString.contains("<IMG src=\"emotion")) {
            return ChatKitTools.convetRichToExpression(targetString);
        }
        String temp = ChatKitTools.strToDenoise(targetString);
        return ChatKitTools.parseFaceMsg(temp);
    }
}
