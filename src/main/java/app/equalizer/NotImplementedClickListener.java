/*
 * Click listener whose only action is a short toast saying the function is not ready yet.
 */
package app.equalizer;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

public final class NotImplementedClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        ToastUtils.showShort("兄嘚，功能还没好呢");
    }
}
