/*
 * Reacts to USB attach and detach broadcasts by checking whether any connected USB device exposes
 * a video-class interface, then tells the FaceConnection to re-attach or remove its video track.
 * onReceive calls hasCamera, which scans UsbManager's device list, and then calls
 * reAttachVideoTrack or removeVideoTrack on the connection passed to the constructor. A nested
 * enum pairs camera descriptions with vendor and product ids.
 */
package com.quavirex.android.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;

import com.quavirex.android.sdk.util.FaceLogger;

import java.util.HashMap;

/**
 * 当摄像头插拔时动态更改通道中摄像头的Track
 */
public class USBBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "USBReceiver";
    /**
     * The connection whose video track is changed; it is set once in the constructor and is not
     * null-checked before use.
     */
    private FaceConnection faceConnection;
    public USBBroadcastReceiver(FaceConnection faceConnection){
        this.faceConnection = faceConnection;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
            FaceLogger.d(TAG,"设备插入");
            // The track is re-attached only if at least one video device is present, so plugging
            // in a non-camera device such as a keyboard makes no call.
            boolean hasCamera = hasCamera(context);
            if (hasCamera){
                FaceLogger.d(TAG,"onReceive: 摄像头");
                faceConnection.reAttachVideoTrack();
            }
        } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
            FaceLogger.d(TAG,"设备拔出");
            // The track is removed only when the scan finds no camera at all, so unplugging one of
            // two cameras keeps the track.
            boolean hasCamera = hasCamera(context);
            if (!hasCamera){
                FaceLogger.e(TAG,"onReceive: 无摄像头");
                faceConnection.removeVideoTrack();
            }
        }
    }
    /**
     * Returns true if any device in UsbManager's list has at least one video-class interface, and
     * false when there is no USB service or no device. The break leaves only the interface loop,
     * so later devices are still scanned and logged, but hasCamera never goes back to false.
     */
    protected boolean hasCamera(Context context){
        boolean hasCamera = false;
        UsbManager mUsbManager = (UsbManager)context.getSystemService(Context.USB_SERVICE);
        if (mUsbManager == null) {
            // 没有USB主机功能
            return false;
        }
        HashMap<String, UsbDevice> deviceHashMap = mUsbManager.getDeviceList();
        for (UsbDevice device : deviceHashMap.values()) {
            FaceLogger.d(TAG,device.toString());
            // On API 21 and above, interfaces are read through the device's first configuration;
            // on older levels they are read from the device directly.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                UsbConfiguration configuration = device.getConfiguration(0);
                if (configuration.getInterfaceCount()!= 0){
                    for (int i1 = 0; i1 < configuration.getInterfaceCount(); i1++) {
                        UsbInterface usbInterface = configuration.getInterface(i1);
                        // 14 is the USB video class, the same value as
                        // UsbConstants.USB_CLASS_VIDEO in the other branch.
                        if (usbInterface.getInterfaceClass() == 14) {
                            hasCamera = true;
                            break;
                        }
                    }
                }
            }else {
                if (device.getInterfaceCount()> 0) {
                    for (int interfaceIndex = 0; interfaceIndex < device.getInterfaceCount(); interfaceIndex++) {
                        UsbInterface usbInterface = device.getInterface(interfaceIndex);
                        if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_VIDEO) {
                            hasCamera = true;
                            break;
                        }
                    }
                }
            }
        }
        return hasCamera;
    }

    /**
     * Known camera models keyed by vendor and product id, with UNKNOW_DEVICE using -1 for both.
     */
    public enum DeviceList{
        VHD_USB_CAMERA("VHD的USB摄像头",11902,1809),
        C20_USB_CAMERA("C20的USB摄像头",4429,35840),
        UNKNOW_DEVICE("没有适配的未知设备",-1,-1);
        public String deviceDesc;
        public Integer vendorId;
        public Integer productId;

        DeviceList(String deviceDesc, Integer vendorId, Integer productId) {
            this.deviceDesc = deviceDesc;
            this.vendorId = vendorId;
            this.productId = productId;
        }

        @Override
        public String toString() {
            return "DeviceList{" +
                    "deviceDesc='" + deviceDesc + '\'' +
                    ", deviceId=" + vendorId +
                    ", productId=" + productId +
                    '}';
        }
    }

}
