/*
 * Rounds dip × density to the nearest pixel: 3 dip at density 1.5 gives 4.5 + 0.5, so 5.
 */
package com.solbelor.util;

import android.content.Context;

public class DimenUtil {

	public static int dipToPx(Context context, int dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
