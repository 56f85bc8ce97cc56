/*
 * Exposes StringUtil's static helpers under another name and adds nothing.
 */
package com.solbelor.bannerad.util;

import com.solbelor.util.StringUtil;

public class UrlUtil extends StringUtil {
}
