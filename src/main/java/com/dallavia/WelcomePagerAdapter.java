/*
 * Serves the welcome activity's prebuilt tabViews as ViewPager pages. A page's view is attached to
 * the container when the pager asks for it and detached when the pager drops it. The view itself
 * is the page key, so isViewFromObject is a plain reference comparison.
 */
package com.dallavia;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class WelcomePagerAdapter extends PagerAdapter
{
    final Welcome welcome;
    
    WelcomePagerAdapter(Welcome welcome)
    {
        this.welcome = welcome;
    }
    
    @Override
    public int getCount()
    {
        return welcome.tabViews.size();
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // The returned key must be the same view object that is added here, because
        // isViewFromObject compares the two by reference.
        container.addView((View) welcome.tabViews.get(position));
        
        return welcome.tabViews.get(position);
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) welcome.tabViews.get(position));
    }
}
