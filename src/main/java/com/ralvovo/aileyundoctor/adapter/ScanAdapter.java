/*
 * Binds one scanned Bluetooth LE device per row: its name, or a placeholder when the name is
 * empty, its address, its signal strength, and a connect-button label chosen from the device's
 * connection state. Three action views are registered for child clicks.
 */
package com.ralvovo.aileyundoctor.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.bean.BleRssiDevice;

import java.util.List;

public class ScanAdapter extends BaseQuickAdapter<BleRssiDevice, BaseViewHolder> {

    public ScanAdapter(Context con, List<BleRssiDevice> databeans) {
        super(R.layout.item_scan, databeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, BleRssiDevice item) {
        //设置标签
        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getDevice().getBleName()) ? "未知设备" : item.getDevice().getBleName());
        helper.setText(R.id.tv_address, item.getDevice().getBleAddress());
        // Signal is printed as an integer with a dBm suffix, so -60 becomes -60dBm.
        helper.setText(R.id.tv_rssi, String.format("%ddBm", item.getRssi()));

        //设置连接
        switch (item.getDevice().getConnectionState()) {
            case 2504:
                helper.setText(R.id.tv_connect, "连接中");
                break;
            case 2505:
                helper.setText(R.id.tv_connect, "已连接");
                break;
            case 2503:
                helper.setText(R.id.tv_connect, "断开连接");
                break;
            case 2521:
            case 2522:
            case 2523:
                helper.setText(R.id.tv_connect, "重新连接");
                break;
            case 2510:
                helper.setText(R.id.tv_connect, "重新连接");
                break;
            default:
                helper.setText(R.id.tv_connect, "连接");
                break;
        }
        // Registering these views routes their taps to the adapter's child click listener with the
        // row position.
        helper.addOnClickListener(R.id.tv_connect);
        helper.addOnClickListener(R.id.tv_send);
        helper.addOnClickListener(R.id.tv_get);
    }
}
