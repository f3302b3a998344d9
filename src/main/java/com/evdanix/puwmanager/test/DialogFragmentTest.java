/*
 * Builds a simple alert dialog inside a support DialogFragment for manual testing. The dialog has
 * a title, a cancel listener that does nothing, and two buttons that each show a short toast. The
 * class and its click handlers carry instrumentation annotations from the imported SDKs.
 */
package com.evdanix.puwmanager.test;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DialogFragmentTest extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

//设置标题
        builder.setTitle("哈哈 我第二次跑单元测试")
//设置取消事件响应
                .setOnCancelListener(new DialogInterface.OnCancelListener()
                {
                    // Left empty, so cancelling with back or an outside touch just closes the
                    // dialog.
                    @Override
                    public void onCancel(DialogInterface dialog)
                    {
                    }
                })
//设置"取消"按钮和点击响应
                .setPositiveButton("取消", new DialogInterface.OnClickListener()
                {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        Toast.makeText(getActivity(), "我第二次跑单元测试",
                                Toast.LENGTH_SHORT).show();
                    }
                })
//设置确定按钮和点击事件响应
                .setNegativeButton("确定", new DialogInterface.OnClickListener()
                {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        Toast.makeText(getActivity(), "我第三次跑单元测试",
                                Toast.LENGTH_SHORT).show();
                    }
                });
        // create() only builds the dialog; DialogFragment shows and dismisses it along with the
        // fragment.
        return builder.create();
    }
}
