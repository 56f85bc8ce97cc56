// Stand-in for the Fyber SDK (obfuscated request error).
package com.fyber.g;

public enum d {
	NOT_STARTED, NO_OFFERS
}
