/*
 * Builds a network status record. The action defaults to "netStatus", delay and packet loss
 * default to 0, and the label defaults to the general string resource. setNetState turns a delay
 * in milliseconds into one of six labels by counting the thresholds the delay falls below. It
 * changes only the label, so callers set the delay separately with setDelay.
 */
package com.bokecc.sskt.base.bean;

import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.R;

/**
 * 通讯的网络信息 Bean
 * 
 */
public class CCPublicNetInfo
{
    private String action = "netStatus";// 操作
    private String netState = Tools.getString(R.string.cc_netStatus_general);// 网络状态信息
    private int delay = 0;// 延迟毫秒数
    private int packetLost = 0;// 丢包率
    private int type;//类型


    public String getAction()
    {
        return action;
    }

    public void setAction(String action)
    {
        this.action = action;
    }

    public String getNetState()
    {
        return netState;
    }

    public void setNetState(int delayMs){

        // 延迟越小，满足的阈值越多，网络等级越高
        int  type = 0;
        type += delayMs < 0 ? 1 : 0;
        type += delayMs < 200 ? 1 : 0;
        type += delayMs < 500 ? 1 : 0;
        type += delayMs < 800 ? 1 : 0;
        type += delayMs < 1000 ? 1 : 0;
        // Zero means the delay is 1000 ms or more. Every non-zero count has a case in the switch
        // and returns early, so the very-bad label below is set only for zero.
        if (type != 0){
            switch (type){
                case 1:
                    netState= Tools.getString(R.string.cc_netStatus_bad);
                    break;
                case 2:
                    netState= Tools.getString(R.string.cc_netStatus_general);
                    break;
                case 3:
                    netState= Tools.getString(R.string.cc_netStatus_good);
                    break;
                case 4:
                    netState= Tools.getString(R.string.cc_netStatus_very_good);
                    break;
                case 5:
                    netState= Tools.getString(R.string.cc_netStatus_supper_good);
                    break;
            }

            return ;
        }
        netState = Tools.getString(R.string.cc_netStatus_very_bad);

    }

    public int getDelay()
    {
        return delay;
    }

    public void setDelay(int delay)
    {
        this.delay = delay;
    }

    public int getPacketLost()
    {
        return packetLost;
    }

    public void setPacketLost(int packetLost)
    {
        this.packetLost = packetLost;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
