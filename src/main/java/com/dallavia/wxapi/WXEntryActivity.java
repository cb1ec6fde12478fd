/*
 * Passes intent handling unchanged to the inherited Frontia Weixin share activity.
 */
package com.dallavia.wxapi;

import com.baidu.frontia.activity.share.FrontiaWeixinShareActivity;

public class WXEntryActivity extends FrontiaWeixinShareActivity {
@Override
protected boolean handleIntent() {
	return super.handleIntent();
}

}
