/*
 * Holds one sync device entry: an id, name, IP address, port and a selection flag. The adapter
 * reads the fields for display and flips the flag through toggleChecked, which is the only way to
 * change it.
 */
package com.landenor.unodiary2.devicelist.item;

import java.io.Serializable;

public class SyncDeviceItem implements Serializable
{
    private int mID = 0;
    private String mName;
    private String mIPAddr;
    private int mPortNum;

    /**
     * Starts unchecked. There is no setter, so the state changes only by toggling.
     */
    private boolean mChecked = false;

    public SyncDeviceItem() {}

    public SyncDeviceItem(int _id, String _name, String _ip, int _port)
    {
        this.mID = _id;
        this.mName = _name;
        this.mIPAddr = _ip;
        this.mPortNum = _port;
    }

    public boolean getChecked()
    {
        return mChecked;
    }

    public void toggleChecked()
    {
        this.mChecked = !this.mChecked;
    }

    public int getID() {
        return mID;
    }

    public void setID(int _id) {
        this.mID = _id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String _name) {
        this.mName = _name;
    }

    public String getIPAddr() {
        return mIPAddr;
    }

    public void setIPAddr(String _ip) {
        this.mIPAddr = _ip;
    }

    public int getPortNum() {
        return mPortNum;
    }

    public void setPortNum(int _port) {
        this.mPortNum = _port;
    }
}
