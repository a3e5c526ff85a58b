package com.zalnera.androidphone.ui.transfer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidphone.ui.ms.dmc.RenderDevice;

/**
 * Reads the activity's devices list directly, so it reflects the list's current contents each time
 * it is asked.
 */
public class SenderSelectDeviceActivity$DeviceAdapter
    extends BaseAdapter
{

    LayoutInflater inflater;
    final SenderSelectDeviceActivity activity;

    public SenderSelectDeviceActivity$DeviceAdapter(SenderSelectDeviceActivity activity, Context context)
    {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return activity.devices.size();
    }

    @Override
    public Object getItem(int i)
    {
        return activity.devices.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        // The id is just the position, so it is not stable across refreshes.
        return (long)i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        SenderDeviceViewHolder senderdeviceviewholder = null;
        // Only new rows are inflated. Recycled rows take their holder from the tag set below.
        if(view == null)
        {
            view = inflater.inflate(0x7f030211, null);
            senderdeviceviewholder = new SenderDeviceViewHolder(this);
            senderdeviceviewholder.icon = (ImageView)view.findViewById(0x7f0c01bd);
            senderdeviceviewholder.title = (TextView)view.findViewById(0x7f0c0799);
            view.setTag(senderdeviceviewholder);
        } else
        {
            senderdeviceviewholder = (SenderDeviceViewHolder)view.getTag();
        }
        RenderDevice renderdevice = (RenderDevice)activity.devices.get(i);
        senderdeviceviewholder.title.setText(renderdevice.name);
        return view;
    }
}
