/*
 * Binds a list of sync device entries to list rows showing name, IP address and port, plus an
 * optional selection checkbox. Rows are recycled through a ViewHolder kept as the view tag, which
 * toggleCheckbox later reads back. The adapter shares its backing list with the caller, so
 * removeItem and setData change what getCount and getView see. The checkbox flag applies to every
 * row bound after it is set.
 */
package com.landenor.unodiary2.devicelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.landenor.unodiary2.R;
import com.landenor.unodiary2.devicelist.item.SyncDeviceItem;

import java.util.ArrayList;

public class DeviceListAdapter extends BaseAdapter
{

    Context mContext = null;
    /**
     * Backing list is held by reference, not copied, and every position argument indexes straight
     * into it.
     */
    ArrayList<SyncDeviceItem> mData = null;
    LayoutInflater mLayoutInflater = null;

    /**
     * When false, checkboxes are hidden. The flag only affects rows bound after it changes.
     */
    boolean mCheckBoxVisible = false;

    public DeviceListAdapter(Context context, ArrayList<SyncDeviceItem> data)
    {
        super();
        this.mContext = context;
        this.mData = data;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public boolean getCheckBoxVisible()
    {
        return mCheckBoxVisible;
    }

    public void setCheckBoxVisible(boolean _visible)
    {
        this.mCheckBoxVisible = _visible;
    }


    /**
     * Flips the item's checked state and mirrors it on the row's checkbox. _view must be a row
     * produced by getView, because its tag holds the ViewHolder.
     */
    public void toggleCheckbox(int _pos, View _view)
    {
        ViewHolder viewHolder = (ViewHolder) _view.getTag();
        SyncDeviceItem sdi = mData.get(_pos);
        sdi.toggleChecked();

        viewHolder.chkSelect.setChecked(sdi.getChecked());
    }

    @Override
    public int getCount()
    {
        return mData.size();
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are positions, so the id of an item shifts after a removal.
        return position;
    }

    @Override
    public SyncDeviceItem getItem(int position) {
        return mData.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View itemLayout = convertView;

        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // child views are cached in a ViewHolder tag.
        if(itemLayout == null)
        {
            itemLayout = mLayoutInflater.inflate(R.layout.listview_device_item, null);

            viewHolder = new ViewHolder();
            viewHolder.chkSelect = itemLayout.findViewById(R.id.chk_select);
            viewHolder.txtName = itemLayout.findViewById(R.id.txt_device_name);
            viewHolder.txtIPAddr = itemLayout.findViewById(R.id.txt_device_ip);
            viewHolder.txtPortNum = itemLayout.findViewById(R.id.txt_device_port);

            itemLayout.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder)itemLayout.getTag();
        }

        viewHolder.txtName.setText(mData.get(position).getName());
        viewHolder.txtIPAddr.setText(mData.get(position).getIPAddr());
        viewHolder.txtPortNum.setText(String.valueOf(mData.get(position).getPortNum()));

        if(mCheckBoxVisible)
        {
            viewHolder.chkSelect.setVisibility(View.VISIBLE);
            viewHolder.chkSelect.setChecked(mData.get(position).getChecked());
        }
        else
        {
            // A hidden checkbox keeps whatever checked state a recycled row had, and that state is
            // refreshed the next time the box is shown.
            viewHolder.chkSelect.setVisibility(View.GONE);
        }

        return itemLayout;
    }


    public void removeItem(int _pos)
    {
        mData.remove(_pos);
    }

    public void setData(ArrayList<SyncDeviceItem> _arrData) { this.mData = _arrData; }

    public ArrayList<SyncDeviceItem> getData() { return mData; }

    class ViewHolder {
        CheckBox chkSelect;
        TextView txtName;
        TextView txtIPAddr;
        TextView txtPortNum;
    }
}
