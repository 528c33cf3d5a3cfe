/*
 * Reacts to USB device attach and detach broadcasts and to a USB permission result action, showing
 * a short toast for each. Detaching a device or refusing permission also sets
 * GlobalConstant.usbInited to false. A null action makes Objects.requireNonNull throw before any
 * case runs, and actions not listed reach default and do nothing.
 */
package com.zj.ruokeplayer.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.blankj.utilcode.util.ToastUtils;
import com.zj.ruokeplayer.model.GlobalConstant;

import java.util.Objects;

public class USBBroadCastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Read for every action, but only the attach case looks at it.
        UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
        // 以下各处的处理对象都为空，会抛出空指针异常
        switch (Objects.requireNonNull(action)) {
            case UsbManager.ACTION_USB_DEVICE_ATTACHED:
                ToastUtils.showShort("U盘设备插入");
                if (usbDevice!=null) {
                    throw new NullPointerException();
                }
                break;
            case UsbManager.ACTION_USB_DEVICE_DETACHED:
                ToastUtils.showShort("U盘设备移除");
                GlobalConstant.usbInited=false;
                throw new NullPointerException();
            case "com.android.rkplayer.USB_PERMISSION":
                // Treated as refused when the extra is absent, because of the false default.
                boolean hasPerm = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                if (hasPerm) {
                    ToastUtils.showShort("您已同意USB设备访问");
                    throw new NullPointerException();
                }else {
                    ToastUtils.showShort("您已拒绝USB设备访问权限");
                    GlobalConstant.usbInited=false;
                    throw new NullPointerException();
                }
            default:
                // 其它
                break;
        }
    }
}
