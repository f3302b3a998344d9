package com.garvador.app.Tiiku.Duia.KJZ.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.util.WeChatOfficialAccountHelper;

/**
 * 关注微信公众号：复制公众号并打开微信。
 */
public class AttentionWxDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_attention_wx, container, false);
        view.findViewById(R.id.tv_attention_wx_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeChatOfficialAccountHelper.copyAccountAndOpenWeChat(AttentionWxDialog.this, getActivity());
            }
        });
        view.findViewById(R.id.iv_attention_wx_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
