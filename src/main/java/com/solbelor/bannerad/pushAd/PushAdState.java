/*
 * One pushed ad together with a flag saved beside it.
 */
package com.solbelor.bannerad.pushAd;

import com.solbelor.rpc.ads.model.AdInfo;

public class PushAdState {
	public AdInfo item;
	public boolean updated;
}
