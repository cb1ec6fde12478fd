/*
 * Removes one saved entry when its confirm control is tapped. The entry leaves the local list at
 * once, the dialog closes and the list refreshes, and then a background task receives the entry's
 * id through a shared field.
 */
package com.dallavia;

import android.view.View;

class ShoucangDeleteListener implements View.OnClickListener
{
    final AdsShoucang shoucang;
    private final int position;
    private final String text;
    
    ShoucangDeleteListener(AdsShoucang shoucang, int position, String text)
    {
        this.shoucang = shoucang;
        this.position = position;
        this.text = text;
    }

    @Override
    public void onClick(View view)
    {
        // position was fixed when this listener was created, so it is only right while the list
        // has not shifted since then.
        shoucang.items.remove(position);
     
        shoucang.tipsDialog.dismiss();
        shoucang.adapter.notifyDataSetChanged();
        
        // deleteAdsId must be set before the thread starts, because the delete task reads the id
        // from this shared field.
        shoucang.deleteAdsId = text;
        shoucang.deleteThread = new Thread(new ShoucangDeleteTask(shoucang));
        shoucang.deleteThread.start();
    }
    
}
