/*
 * Moves the "on" marker among the four welcome page indicator icons when the pager settles on a
 * page. Only the selected icon and its direct neighbours are reset.
 */
package com.dallavia;

import android.support.v4.view.ViewPager;

public class WelcomePageChangeListener implements ViewPager.OnPageChangeListener
{
    final Welcome welcome;
    
    public WelcomePageChangeListener(Welcome welcome)
    {
        this.welcome = welcome;
    }
    
    /**
     * Scroll state is ignored, so the icons change only in onPageSelected.
     */
    @Override
    public void onPageScrollStateChanged(int state)
    {
        
    }

    /**
     * Partial scroll progress does not move the indicator.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        
    }

    @Override
    public void onPageSelected(int position)
    {
        // Only the icons next to the new page are set to off, which covers a move of one page. For
        // example, going from page 1 to page 0 turns icon 1 on and icon 2 off and leaves icons 3
        // and 4 unchanged. Positions above 3 change nothing.
        switch(position)
        {
            case 0:
                welcome.iconImage1.setImageDrawable(welcome.getResources().getDrawable(
                    R.drawable.welcome_page_on));
                welcome.iconImage2.setImageDrawable(welcome.getResources().getDrawable(
                    R.drawable.welcome_page_off));
            break;
            
            case 1:
                welcome.iconImage1.setImageDrawable(welcome.getResources().getDrawable(
                    R.drawable.welcome_page_off));
                welcome.iconImage2.setImageDrawable(welcome.getResources().getDrawable(
                    R.drawable.welcome_page_on));
                welcome.iconImage3.setImageDrawable(welcome.getResources().getDrawable(
                    R.drawable.welcome_page_off));
            break;
            
            // Page 2 does not touch icon 1, which was already turned off when page 1 was left.
            case 2:
                welcome.iconImage2.setImageDrawable(welcome.getResources().getDrawable(
                    R.drawable.welcome_page_off));
                welcome.iconImage3.setImageDrawable(welcome.getResources().getDrawable(
                    R.drawable.welcome_page_on));
                welcome.iconImage4.setImageDrawable(welcome.getResources().getDrawable(
                    R.drawable.welcome_page_off));
            break;
            
            case 3:
                welcome.iconImage3.setImageDrawable(welcome.getResources().getDrawable(
                    R.drawable.welcome_page_off));
                welcome.iconImage4.setImageDrawable(welcome.getResources().getDrawable(
                    R.drawable.welcome_page_on));
            break;
        }
    }

}
